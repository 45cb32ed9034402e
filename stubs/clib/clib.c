/* Stands in for the native coordinate library "clib" (libclib.so) behind obmeto/ClibLibrary.java:
 * the routines the app reaches. Projections and the geocentric conversion go to PROJ; the plane,
 * seven-parameter and height-fitting models and the four-parameter solution are worked out here.
 * Angles are radians, plane x is north and y east, as in ZHD/Coordlib. */
#include <math.h>
#include <stdio.h>
#include <string.h>
#include <proj.h>
#include "clib.h"

#define CLIB(r, name) JNIEXPORT r JNICALL Java_obmeto_ClibLibrary_##name
#define DEG(r) ((r) * 180 / M_PI)

static double get1(JNIEnv *e, jdoubleArray a)
{
    double v;
    (*e)->GetDoubleArrayRegion(e, a, 0, 1, &v);
    return v;
}

static void set1(JNIEnv *e, jdoubleArray a, double v)
{
    (*e)->SetDoubleArrayRegion(e, a, 0, 1, &v);
}

/* the ellipsoid's flattening also comes as its inverse (298.257...) */
static double flat(double f)
{
    return f > 1 ? 1 / f : f;
}

/* One PROJ context per thread; the last operation is kept, as a receiver repeats the same one. */
static __thread PJ_CONTEXT *ctx;
static __thread PJ *last;
static __thread char lastdef[600];

static PJ *op(const char *def)
{
    if (!ctx) {
        ctx = proj_context_create();
        proj_log_level(ctx, PJ_LOG_NONE);
    }
    if (last && !strcmp(def, lastdef))
        return last;
    proj_destroy(last);
    last = proj_create(ctx, def);
    snprintf(lastdef, sizeof lastdef, "%s", def);
    return last;
}

/* runs def on (u, v, w); NaN when PROJ refuses the setup */
static PJ_COORD run(const char *def, PJ_DIRECTION dir, double u, double v, double w)
{
    PJ *p = op(def);
    PJ_COORD c = proj_coord(u, v, w, 0);
    if (!p)
        return proj_coord(NAN, NAN, NAN, 0);
    return proj_trans(p, dir, c);
}

/* PROJ definition, without false origin, of projection nModel (ZHD/Coordlib/Enum/ProjectionEnum) */
static void projdef(char *s, int m, double a, double f, const ZHDProjPars *p)
{
    double e2 = f * (2 - f), sb = sin(p->Bc), so = sin(p->Bo);
    double k = p->Ko != 0 ? p->Ko : 1;
    /* the origin latitude Bo is offered for models 6 to 12; the Gauss and UTM zones start at the equator */
    int n = sprintf(s, "+a=%.17g +b=%.17g +lat_0=%.17g ", a, a * (1 - f), m >= 6 && m <= 12 ? DEG(p->Bo) : 0.0);
    char *t = s + n;
    if (m <= 3) /* plane raised by PH, with the mean radius at the average latitude Bc */
        k *= 1 + p->PH * (1 - e2 * sb * sb) / (a * sqrt(1 - e2));
    switch (m) {
    case 0: case 1: case 2: case 5:
        sprintf(t, "+proj=tmerc +k_0=%.17g", k);
        break;
    case 4:
        sprintf(t, "+proj=tmerc +k_0=0.9996");
        break;
    case 3: /* true scale Ko at the latitude Bo */
        sprintf(t, "+proj=merc +k_0=%.17g", k * cos(p->Bo) / sqrt(1 - e2 * so * so));
        break;
    case 6:
        sprintf(t, "+proj=lcc +lat_1=%.17g +k_0=%.17g", DEG(p->Bo), k);
        break;
    case 7:
        sprintf(t, "+proj=lcc +lat_1=%.17g +lat_2=%.17g", DEG(p->B1), DEG(p->B2));
        break;
    case 8:
        sprintf(t, "+proj=stere +k_0=%.17g", k);
        break;
    case 9: case 10: /* B1 azimuth of the centre line, B2 angle from rectified to skew grid */
        sprintf(t, "+proj=omerc +lonc=%.17g +alpha=%.17g +gamma=%.17g +k_0=%.17g%s", DEG(p->Lo),
                DEG(p->B1), DEG(p->B2), k, m == 10 ? " +no_uoff" : "");
        return;
    case 11:
        sprintf(t, "+proj=sterea +k_0=%.17g", k);
        break;
    case 12:
        sprintf(t, "+proj=cass");
        break;
    case 13:
        sprintf(t, "+proj=webmerc");
        break;
    default:
        sprintf(t, "+proj=unknown");
    }
    sprintf(s + strlen(s), " +lon_0=%.17g", DEG(p->Lo));
}

/* northing added south of the equator by the transverse Mercator zones */
static double south(int m, int bNorth)
{
    return !bNorth && (m <= 2 || m == 4) ? 1e7 : 0;
}

CLIB(void, BLtoxy)(JNIEnv *e, jclass c, jint nModel, jdouble ea, jdouble ef, jlong par, jdouble dB,
                   jdouble dL, jdoubleArray H, jdoubleArray dx, jdoubleArray dy, jboolean bNorth,
                   jboolean bEast)
{
    ZHDProjPars *p = PTR(ZHDProjPars, par);
    char def[600];
    projdef(def, nModel, ea, flat(ef), p);
    PJ_COORD r = run(def, PJ_FWD, dL, dB, 0);
    double x = r.xy.y, y = r.xy.x, add = p->bAdd ? p->Add * 1e6 : 0;
    if (nModel == 5) { /* south orientated: x southing, y westing */
        x = -x;
        y = -y;
    }
    set1(e, dx, x + p->NF + south(nModel, bNorth));
    set1(e, dy, y + p->EF + add);
}

CLIB(void, xytoBL)(JNIEnv *e, jclass c, jint nModel, jdouble ea, jdouble ef, jlong par, jdouble dx,
                   jdouble dy, jdouble dh, jdoubleArray dB, jdoubleArray dL, jdoubleArray dH,
                   jboolean bNorth, jboolean bEast)
{
    ZHDProjPars *p = PTR(ZHDProjPars, par);
    char def[600];
    double x = dx - p->NF - south(nModel, bNorth), y = dy - p->EF - (p->bAdd ? p->Add * 1e6 : 0);
    if (nModel == 5) {
        x = -x;
        y = -y;
    }
    projdef(def, nModel, ea, flat(ef), p);
    PJ_COORD r = run(def, PJ_INV, y, x, 0);
    set1(e, dB, r.lp.phi);
    set1(e, dL, r.lp.lam);
    set1(e, dH, dh);
}

static void cart(double a, double f, char *def)
{
    sprintf(def, "+proj=cart +a=%.17g +b=%.17g", a, a * (1 - flat(f)));
}

CLIB(void, BtoX)(JNIEnv *e, jclass c, jdouble a, jdouble f, jdouble B, jdouble L, jdouble H,
                 jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
    char def[200];
    cart(a, f, def);
    PJ_COORD r = run(def, PJ_FWD, L, B, H);
    set1(e, X, r.xyz.x);
    set1(e, Y, r.xyz.y);
    set1(e, Z, r.xyz.z);
}

CLIB(void, XtoB)(JNIEnv *e, jclass c, jdouble a, jdouble f, jdouble X, jdouble Y, jdouble Z,
                 jdoubleArray B, jdoubleArray L, jdoubleArray H)
{
    char def[200];
    cart(a, f, def);
    PJ_COORD r = run(def, PJ_INV, X, Y, Z);
    set1(e, B, r.lpz.phi);
    set1(e, L, r.lpz.lam);
    set1(e, H, r.lpz.z);
}

/* Seven-parameter similarity with small rotations (ppm scale K), the linear form of
 * clib.XtoX_Bursa; the inverse solves it exactly: (I + A)^-1 = (I - A + w w') / (1 + |w|^2). */
static void bursa(JNIEnv *e, const ZHDSevenPar *p, jdoubleArray X, jdoubleArray Y, jdoubleArray Z,
                  int inv)
{
    double m = 1 + p->K * 1e-6, a = p->WX, b = p->WY, g = p->WZ;
    double x = get1(e, X), y = get1(e, Y), z = get1(e, Z), d, w;
    if (!inv) {
        set1(e, X, p->DX + m * (x + g * y - b * z));
        set1(e, Y, p->DY + m * (-g * x + y + a * z));
        set1(e, Z, p->DZ + m * (b * x - a * y + z));
        return;
    }
    x = (x - p->DX) / m;
    y = (y - p->DY) / m;
    z = (z - p->DZ) / m;
    d = 1 + a * a + b * b + g * g;
    w = a * x + b * y + g * z;
    set1(e, X, (x - g * y + b * z + a * w) / d);
    set1(e, Y, (g * x + y - a * z + b * w) / d);
    set1(e, Z, (-b * x + a * y + z + g * w) / d);
}

CLIB(void, XtoX_1Bursa_1Simple_1_1)(JNIEnv *e, jclass c, jlong s, jdoubleArray X, jdoubleArray Y,
                                     jdoubleArray Z)
{
    bursa(e, PTR(ZHDSevenPar, s), X, Y, Z, 0);
}

CLIB(void, XtoX_1Bursa_1Simple_1False_1_1)(JNIEnv *e, jclass c, jlong s, jdoubleArray X,
                                            jdoubleArray Y, jdoubleArray Z)
{
    bursa(e, PTR(ZHDSevenPar, s), X, Y, Z, 1);
}

/* full rotation, as clib.XtoX_Bursa (Coord.XtoX with helmertformula set by the datum file) */
CLIB(void, X2XBursa)(JNIEnv *e, jclass c, jlong s, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
    ZHDSevenPar *p = PTR(ZHDSevenPar, s);
    double cx = cos(p->WX), cy = cos(p->WY), cz = cos(p->WZ), sx = sin(p->WX), sy = sin(p->WY);
    double sz = sin(p->WZ), m = 1 + p->K * 1e-6, x = get1(e, X), y = get1(e, Y), z = get1(e, Z);
    set1(e, X, p->DX + m * (x * cy * cz + y * (sx * sy * cz + cx * sz) + z * (sx * sz - cx * sy * cz)));
    set1(e, Y, p->DY + m * (-x * cy * sz + y * (cx * cz - sx * sy * sz) + z * (cx * sy * sz + sx * cz)));
    set1(e, Z, p->DZ + m * (x * sy - y * sx * cy + z * cx * cy));
}

/* Four-parameter plane transform about (x0, y0): x' = x0 + dx + k R(t) (x - x0). */
static void four(JNIEnv *e, double dx, double dy, double t, double k, double x0, double y0,
                 jdoubleArray X, jdoubleArray Y, int inv)
{
    double c = cos(t), s = sin(t), u = get1(e, X) - x0, v = get1(e, Y) - y0;
    if (!inv) {
        set1(e, X, x0 + dx + k * (u * c - v * s));
        set1(e, Y, y0 + dy + k * (u * s + v * c));
        return;
    }
    u -= dx;
    v -= dy;
    set1(e, X, x0 + (u * c + v * s) / k);
    set1(e, Y, y0 + (v * c - u * s) / k);
}

#define FOUR(name, S, dx, dy, x0, y0, inv) \
  CLIB(void, name)(JNIEnv *e, jclass c, jlong h, jdoubleArray x, jdoubleArray y) \
  { S *p = PTR(S, h); four(e, p->dx, p->dy, p->T, p->K, x0, y0, x, y, inv); }
FOUR(xtox, ZHDFourPar, Dx, Dy, 0, 0, 0)
FOUR(xtox_1false, ZHDFourPar, Dx, Dy, 0, 0, 1)
FOUR(TGO_1xtox, ZHDTGOFourPar, DX, DY, p->X0, p->Y0, 0)
FOUR(TGO_1xtox_1false, ZHDTGOFourPar, DX, DY, p->X0, p->Y0, 1)
FOUR(Free_1xtox, ZHDFreeFourPar, DX, DY, p->X0, p->Y0, 0)
FOUR(Free_1xtox_1false, ZHDFreeFourPar, DX, DY, p->X0, p->Y0, 1)

/* Least-squares four parameters from nNum point pairs (source SX, SY; target DX, DY). */
CLIB(jboolean, GetFourPar)(JNIEnv *e, jclass c, jint nNum, jlongArray pXY, jlong fPar)
{
    ZHDFourPar *f = PTR(ZHDFourPar, fPar);
    jlong *h = (*e)->GetLongArrayElements(e, pXY, NULL);
    double sx = 0, sy = 0, dx = 0, dy = 0, q = 0, a = 0, b = 0;
    int i;
    for (i = 0; i < nNum; i++) {
        ZHDCalusFour *p = PTR(ZHDCalusFour, h[i]);
        sx += p->SX / nNum;
        sy += p->SY / nNum;
        dx += p->DX / nNum;
        dy += p->DY / nNum;
    }
    for (i = 0; i < nNum; i++) {
        ZHDCalusFour *p = PTR(ZHDCalusFour, h[i]);
        double u = p->SX - sx, v = p->SY - sy, U = p->DX - dx, V = p->DY - dy;
        q += u * u + v * v;
        a += u * U + v * V;
        b += u * V - v * U;
    }
    (*e)->ReleaseLongArrayElements(e, pXY, h, JNI_ABORT);
    if (nNum < 2 || q == 0)
        return JNI_FALSE;
    a /= q;
    b /= q;
    f->Dx = dx - a * sx + b * sy;
    f->Dy = dy - b * sx - a * sy;
    f->K = hypot(a, b);
    f->T = atan2(b, a);
    return JNI_TRUE;
}

/* Height anomaly of HFixEnum model Model at (x, y), with u, v taken from the origin (X0, Y0):
 * Constant A; Pane A + Bu + Cv; Curve adds Du^2 + Euv + Fv^2; Zonal A + Bs + Cs^2 along the
 * distance s from the origin. */
CLIB(void, HFixCalus2)(JNIEnv *e, jclass c, jint Model, jlong par, jdouble x, jdouble y,
                       jdoubleArray re)
{
    ZHDHFixPar *p = PTR(ZHDHFixPar, par);
    double u = x - p->X0, v = y - p->Y0, s = hypot(u, v), r = 0;
    switch (Model) {
    case 1: r = p->A; break;
    case 2: r = p->A + p->B * u + p->C * v; break;
    case 3: r = p->A + p->B * u + p->C * v + p->D * u * u + p->E * u * v + p->F * v * v; break;
    case 4: r = p->A + p->B * s + p->C * s * s; break;
    }
    set1(e, re, r);
}

/* TGO vertical adjustment: H0 plus slopes Kb (north) and Kl (east) in ppm from (N0, E0). */
CLIB(void, TGOHFixCalus2)(JNIEnv *e, jclass c, jlong par, jdouble x, jdouble y, jdoubleArray re)
{
    ZHDTGOHFixPar *p = PTR(ZHDTGOHFixPar, par);
    set1(e, re, p->H0 + 1e-6 * (p->Kb * (x - p->N0) + p->Kl * (y - p->E0)));
}

/* The same plane in B, L: slopes in ppm over the WGS84 arcs from (B0, L0). */
CLIB(void, FreeHFixCalus2)(JNIEnv *e, jclass c, jlong par, jdouble dB, jdouble dL, jdoubleArray re)
{
    ZHDFreeHFixPar *p = PTR(ZHDFreeHFixPar, par);
    double a = 6378137, e2 = 0.00669437999014, w = 1 - e2 * sin(dB) * sin(dB);
    double n = a / sqrt(w), m = n * (1 - e2) / w;
    set1(e, re, p->H0 + 1e-6 * (p->Kb * m * (dB - p->B0) + p->Kl * n * cos(dB) * (dL - p->L0)));
}
