/*
 * Maps points between an object frame and a sensor frame using a 3×3 rotation built from three
 * Euler angles in degrees, plus a translation offset. An2Bn applies an offset, and Param recovers
 * one from a point pair. AnCn2Bn compares a measured point with An2Bn's prediction; when they
 * differ by more than 0.1 it re-solves the third angle with AnCn2Phi, then maps the point with a
 * second offset.
 */
package com.tj.cn.commonutils.utils;

import Jama.Matrix;

import android.util.Log;

import com.tj.cn.commonutils.utils.mathHelper.jfzMatLib;

public class SINS {
    private final static String TAG = "SINS";

    /**
     * @param An:
     *            点的物体坐标（n系）
     * @param Param:
     *            传感器参数（平行偏移部分）
     * @param Rotate:
     *            欧拉角TXYZ
     * @return Bn:点的传感器坐标（n系）
     */
    public static double[] An2Bn(double[] An, double[] Param, double[] Rotate) {
        // Rotating An, adding Param, then rotating back by the transpose gives An plus the
        // transposed rotation applied to Param, since a rotation's transpose is its inverse; with
        // all angles zero the result is simply An + Param.
        double[] Cbn = T2BCbn(Rotate);

        double[] Ab = jfzMatLib.MatMul(Cbn, 3, 3, An, 3, 1);
        // A null from any matrix step is returned unchanged as the result.
        if (Ab == null)
            return null;
        Ab = jfzMatLib.MatAdd(Ab, Param, 3, 1);
        if (Ab == null)
            return null;
        Cbn = jfzMatLib.MatT(Cbn, 3, 3);
        double[] Bn = jfzMatLib.MatMul(Cbn, 3, 3, Ab, 3, 1);
        if (Bn == null)
            return null;
        return Bn;
    }


    /**
     * @param Rotate : TXYZ
     */
    private static double[] T2BCbn(double[] Rotate) {
        // Rotate is read in degrees as gamma, theta, phi, so it needs at least three entries;
        // all-zero angles give entries 1,0,0, 0,1,0, 0,0,1, and phi 90 alone gives 0,-1,0, 1,0,0,
        // 0,0,1.
        double gamma = Rotate[0];
        double theta = Rotate[1];
        double phi = Rotate[2];
        double cosGamma = Math.cos(Math.toRadians(gamma));
        double sinGamma = Math.sin(Math.toRadians(gamma));
        double cosPhi = Math.cos(Math.toRadians(phi));
        double sinPhi = Math.sin(Math.toRadians(phi));
        double cosTheata = Math.cos(Math.toRadians(theta));
        double sinTheata = Math.sin(Math.toRadians(theta));
        double[] Cbn = new double[] {
                cosGamma * cosPhi + sinGamma * sinTheata * sinPhi,
                -1 * cosGamma * sinPhi + sinGamma * sinTheata * cosPhi,
                -1 * sinGamma * cosTheata,// 第一列
                cosTheata * sinPhi, cosTheata * cosPhi, sinTheata, // 第二列
                sinGamma * cosPhi - cosGamma * sinTheata * sinPhi,
                -1 * sinGamma * sinPhi - cosGamma * sinTheata * cosPhi,
                cosGamma * cosTheata// 第三列
        };
        return Cbn;
    }

    /**
     * @param An     点的物体坐标（n系）
     * @param Bn     点的传感器坐标（n系）n = Cbn * b +Param ExOXYZ
     * @param Rotate 欧拉角TXYZ
     * @return 平行偏移部分（传感器参数）
     */
    public static double[] Param(double[] An, double[] Bn, double[] Rotate) {
        // The inverse of the transposed rotation is the rotation itself, so the result is Cbn·(Bn
        // − An); with zero angles, An (1,2,3) and Bn (1.5,2,3) give (0.5,0,0).
        double[] Cnb = T2BCbn(Rotate);
        double[] InvTCnb = jfzMatLib.MatT(Cnb, 3, 3);
        InvTCnb = jfzMatLib.MatInv(InvTCnb, 3, 3);
        // Bn=Cnb*b;
        Bn = jfzMatLib.MatMul(InvTCnb, 3, 3, Bn, 3, 1);
        // An=Cbn*a
        double[] Ab = jfzMatLib.MatMul(Cnb, 3, 3, An, 3, 1);
        double[] Param = jfzMatLib.MatSub(Bn, Ab, 3, 1);
        return Param;
    }


    /**
     * @param An      点的物体坐标（n系）
     * @param Cn      点的桩体坐标（n系）
     * @param Rotate  欧拉角TXYZ
     * @param CarParam TRACKpld
     * @param PileParam PILEpld
     * @return 桩体位置
     */
    public static double[] AnCn2Bn(double[] An, double[] Cn, double[] CarParam,
                                   double[] PileParam, double[] Rotate) {
        double[] cn = An2Bn(An, CarParam, Rotate);
        boolean isfix = isFix(Cn, cn);
        Log.i(TAG,"定位定向:"+Rotate[2]);
        // A re-solved phi is written into the caller's Rotate array, so it persists after the call
        // and is used for the pile offset below.
        if (!isfix) {
            double phi = AnCn2Phi(An, Cn, Rotate,CarParam);
            Rotate[2] = phi;
            Log.e(TAG,"倾角旋转:"+Rotate[2]);
         }
        double[] bn = An2Bn(An, PileParam, Rotate);
        return bn;
    }

    /**
     * Sums over a's length, so b needs at least as many entries; differences 0.05, −0.03 and 0.01
     * total 0.09, within 0.1, so the point counts as fitting.
     */
    private static boolean isFix(double[] a, double[] b) {
        double dis = 0;
        for (int i = 0; i < a.length; i++) {
            // Sums the absolute differences, so opposite errors on different axes cannot cancel.
            dis += Math.abs(a[i] - b[i]);
        }
        if (Math.abs(dis) <= 0.1) {
            return true;
        } else {
            return false;
        }
    }

    public static double AnCn2Phi(double[] An, double[] Cn, double[] Rotate,double[] CarParam) {// rotate[123]-txyz
        double a1 = Math.sin(Math.toRadians(Rotate[1]));
        double a2 = Math.cos(Math.toRadians(Rotate[1]));
        double b1 = Math.sin(Math.toRadians(Rotate[0]));
        double b2 = Math.cos(Math.toRadians(Rotate[0]));
        double c1 =CarParam[0];  //传感器参数;
        double c2 =CarParam[1];

        double dlta1 = Cn[0] - An[0];
        double dlta2 = Cn[1] - An[1];
        double dlta3 = Cn[2] - An[2];
        double E11 = dlta1 * b2 + dlta2 * b1 * a1;
        double E12 = dlta1 * b1 * a1 - dlta2 * b2;
        double E21 = dlta2 * a2;
        double E22 = dlta1 * a2;
        double[][] E = { { E11, E12 }, //
                { E21, E22 } };
        double[][] I = { { dlta3 * b1 * a2 + c1 }, //
                {  c2 - dlta3 * a1 } }; //

        // The determinant of E is cos theta · cos gamma · (dlta1² + dlta2²); when it is zero,
        // Jama's inverse throws a RuntimeException that is not caught here.
        Matrix MatrixE = new Matrix(E);
        Matrix MatrixI = new Matrix(I);
        MatrixE = MatrixE.inverse();
        Matrix MatrixX = MatrixE.times(MatrixI);

        // The solved pair need not be a unit vector: the angle comes from sin, with cos only
        // choosing the half circle, and values at or past ±1 are clamped to the axis angles,
        // giving a result from 0 up to 360.
        double sin = MatrixX.get(1, 0);
        double cos = MatrixX.get(0, 0);
        double degree = 0;
        if (sin >= 0) {
            if (sin >= 1) {
                degree = 90;
            } else {
                if (cos >= 0) {
                    if (cos >= 1) {
                        degree = 0;
                    } else {
                        degree = Math.toDegrees(Math.asin(sin));
                    }
                } else {
                    if (cos <= -1) {
                        degree = 180;
                    } else {
                        degree = 180 - Math.toDegrees(Math.asin(sin));
                    }
                }
            }
        } else {
            if (sin <= -1) {
                degree = 270;
            } else {
                // Example: sin −0.5 with cos 0.866 gives 360 − 30 = 330; with cos −0.866 the other
                // branch gives 180 + 30 = 210.
                if (cos >= 0) {
                    if (cos >= 1) {
                        degree = 0;
                    } else {
                        degree = 360 + Math.toDegrees(Math.asin(sin));
                    }
                } else {
                    if (cos <= -1) {
                        degree = 180;
                    } else {
                        degree = 180 - Math.toDegrees(Math.asin(sin));
                    }
                }
            }
        }
        return degree;
    }

}
