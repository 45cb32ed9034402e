/* Stands in for the IEStruct part of the native library "clib": Construct, Clone, Destruct and the
 * field getters/setters of the obmeto.IEStruct wrappers whose structs ClibLibrary's reached
 * routines take (see clib.h). */
#include <stdlib.h>
#include "clib.h"

#define ACCESS(S, t, f) \
  JNIEXPORT J_##t JNICALL Java_obmeto_IEStruct_00024##S##__1##f##__J(JNIEnv *e, jclass c, jlong h) \
  { return PTR(S, h)->f; } \
  JNIEXPORT void JNICALL Java_obmeto_IEStruct_00024##S##__1##f##__J##t(JNIEnv *e, jclass c, jlong h, J_##t v) \
  { PTR(S, h)->f = v; }
#define WRAPPER(S) \
  JNIEXPORT jlong JNICALL Java_obmeto_IEStruct_00024##S##_Construct(JNIEnv *e, jclass c) \
  { return (jlong)(intptr_t)calloc(1, sizeof(S)); } \
  JNIEXPORT jlong JNICALL Java_obmeto_IEStruct_00024##S##_Clone(JNIEnv *e, jclass c, jlong h) \
  { S *p = malloc(sizeof(S)); *p = *PTR(S, h); return (jlong)(intptr_t)p; } \
  JNIEXPORT void JNICALL Java_obmeto_IEStruct_00024##S##_Destruct(JNIEnv *e, jclass c, jlong h) \
  { free(PTR(S, h)); } \
  S##_F(ACCESS, S)

STRUCTS(WRAPPER)
