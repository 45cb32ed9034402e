/*
 * Turns a compass heading in degrees into a Chinese direction label, and rotates a 2D point by a
 * yaw angle with a sign convention picked by coordinate system; both are stateless statics.
 */
package com.tj.cn.commonutils.utils;

import com.tj.cn.commonutils.utils.mathHelper.jfzMatLib;

import java.util.Locale;

public class AngleUtils {
private static  final String TAG="AngleUtils";
    //判断方向
    public static String judgeDirection(double angle) {
        String direction = null;
        if (angle == Double.NaN){
        }else{
            // Multiples of 90 give cardinal labels; any other than 0, 90, 180 and 360, such as 270
            // or 450, falls to 西方向.
            if(angle % 90 == 0){
                if(angle == 0 || angle == 360){
                    direction = "北方向";
                }else if(angle == 90){
                    direction = "东方向";
                }else if(angle == 180){
                    direction = "南方向";
                }else{
                    direction = "西方向";
                }
            }else if(angle > 0 && angle < 90){
                direction = String.format(Locale.CHINA,"北偏东%.2f", angle);
            }else if(angle > 90 && angle < 180){
                direction = String.format(Locale.CHINA,"东偏南%.2f", (angle - 90));
            }else if(angle > 180 && angle < 270){
                direction = String.format(Locale.CHINA,"南偏西%.2f", (angle - 180));
            }else if(angle > 270 && angle < 360){
                direction = String.format(Locale.CHINA,"北偏西%.2f", (360 - angle));
            }
        }
        return direction;
    }

    /**
     *
     * @param pt pt={x,y}
     * @param degree 偏航角
     * @param UTMorPixlel 0:UTM  1:像素坐标系
     * @return 旋转后的点，pt 无效时为 null
     */
    public static double[] rotationMatrix2D(double[] pt, float degree, int UTMorPixlel)
    {
        double[] result = null;
        // pt为输入的点  pt={x,y}
        if (pt != null && pt.length >= 2) {
            double[] mat = null;
            // Mode 0 builds {cos, sin, -sin, cos} and any other mode its transpose, so the
            // rotation sign flips; at 90 degrees mode 0 gives {0, 1, -1, 0}.
            if(UTMorPixlel == 0){
                mat = new double[] { Math.cos(Math.toRadians(degree)), Math.sin(Math.toRadians(degree)),
                        (Math.sin(Math.toRadians(degree)) * -1.0), Math.cos(Math.toRadians(degree)) };
            }else{
                mat = new double[] { Math.cos(Math.toRadians(degree)), (Math.sin(Math.toRadians(degree)) * -1.0),
                        Math.sin(Math.toRadians(degree)), Math.cos(Math.toRadians(degree)) };
            }
            //获得实际的输出点
            result = jfzMatLib.MatMul(mat, 2, 2, pt, 2, 1);
        }
        return result;
    }
}
