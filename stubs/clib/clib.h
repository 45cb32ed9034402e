/* Stands in for the native coordinate library "clib" (libclib.so) that obmeto/ClibLibrary.java and
 * obmeto/IEStruct.java bind to: the C structs behind the IEStruct handles the app reaches. */
#ifndef CLIB_H
#define CLIB_H
#include <jni.h>
#include <stdint.h>

#define T_D double
#define T_I int
#define J_D jdouble
#define J_I jint

/* X(S, type, field) for every field of a struct, in IEStruct's order */
#define ZHDProjPars_F(X, S) X(S, I, IsEncrypted) X(S, D, EncryptionPWD) X(S, D, Rc) X(S, D, Ac) \
  X(S, D, Lo) X(S, D, Bo) X(S, D, NF) X(S, D, EF) X(S, D, EC) X(S, D, NC) X(S, D, FE) X(S, D, FN) \
  X(S, D, B1) X(S, D, B2) X(S, D, Bf) X(S, D, Lf) X(S, D, Bc) X(S, D, Lc) X(S, D, Bp) X(S, D, Li) \
  X(S, D, Ko) X(S, D, Kc) X(S, D, Kp) X(S, I, W) X(S, D, PH) X(S, I, Add) X(S, I, bAdd) \
  X(S, I, North) X(S, I, Eath)
#define ZHDFourPar_F(X, S) X(S, I, IsEncrypted) X(S, D, EncryptionPWD) X(S, D, Dx) X(S, D, Dy) \
  X(S, D, T) X(S, D, K)
#define ZHDCalusFour_F(X, S) X(S, I, ID) X(S, D, SX) X(S, D, SY) X(S, D, DX) X(S, D, DY)
#define ZHDTGOFourPar_F(X, S) X(S, D, DX) X(S, D, DY) X(S, D, T) X(S, D, K) X(S, D, X0) X(S, D, Y0)
#define ZHDFreeFourPar_F ZHDTGOFourPar_F
#define ZHDSevenPar_F(X, S) X(S, I, IsEncrypted) X(S, D, EncryptionPWD) X(S, D, DX) X(S, D, DY) \
  X(S, D, DZ) X(S, D, WX) X(S, D, WY) X(S, D, WZ) X(S, D, K)
#define ZHDHFixPar_F(X, S) X(S, I, IsEncrypted) X(S, D, EncryptionPWD) X(S, D, A) X(S, D, B) \
  X(S, D, C) X(S, D, D) X(S, D, E) X(S, D, F) X(S, D, X0) X(S, D, Y0)
#define ZHDTGOHFixPar_F(X, S) X(S, D, E0) X(S, D, H0) X(S, D, Kb) X(S, D, Kl) X(S, D, N0)
#define ZHDFreeHFixPar_F(X, S) X(S, D, H0) X(S, D, Kb) X(S, D, Kl) X(S, D, B0) X(S, D, L0)

#define MEMBER(S, t, f) T_##t f;
#define STRUCTS(X) X(ZHDProjPars) X(ZHDFourPar) X(ZHDCalusFour) X(ZHDTGOFourPar) X(ZHDFreeFourPar) \
  X(ZHDSevenPar) X(ZHDHFixPar) X(ZHDTGOHFixPar) X(ZHDFreeHFixPar)
#define TYPEDEF(S) typedef struct { S##_F(MEMBER, S) } S;
STRUCTS(TYPEDEF)

/* the struct behind a Priv() handle */
#define PTR(S, h) ((S *)(intptr_t)(h))
#endif
