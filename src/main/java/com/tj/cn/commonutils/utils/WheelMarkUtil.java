/*
 * Computes a mark's centre and its left and right points from two successive positions.
 * calPosition extends the step from lastp to currentp by mDistance to get the centre, then places
 * the side points perpendicular to that direction at the given lengths. Any exception is logged
 * and turns into a null result.
 */
package com.tj.cn.commonutils.utils;

import android.util.Log;

import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.track.base.module.WheelMarkData;

/**
 * <p>
 * 添加轮标的工具类
 * </p>
 */

public class WheelMarkUtil {
    private final static String TAG = "WheelMarkUtil";

    public static WheelMarkData calPosition(Point2D lastp, Point2D currentp, double mLeftLen, double mRightLen, double mDistance) {
        try {
            Point2D startpt = new Point2D(lastp.getX(), lastp.getY());
            Point2D endpt = new Point2D(currentp.getX(), currentp.getY());

            // Null when lastp and currentp coincide, since they then give no direction.
            Point2D centerPoint = getVectorPoint(startpt, endpt, mDistance);
            if (centerPoint == null)
                return null;
            // Example: lastp (0,0), currentp (0,10) and mDistance 2 put the centre at (0,12); with
            // side lengths 1 and 1.5 the left point is (−1,12) and the right point is (1.5,12).
            Point2D[] lrPointPair = CalculateCornerPoints(startpt, centerPoint, mLeftLen, mRightLen);
            // The helper returns an array even when the centre lands on lastp (mDistance equal to
            // minus the step length), and both of its entries are then null.
            if (lrPointPair != null) {
                WheelMarkData markData = new WheelMarkData();
                markData.CPt = centerPoint;
                markData.LPt = lrPointPair[0];
                markData.RPt = lrPointPair[1];
                return markData;
            }
        } catch (Exception ex) {
            Log.e(TAG, "calPosition Exception:" + ex.getMessage());
        }
        return null;
    }


    private static Point2D getVectorPoint(Point2D pt1, Point2D pt2, double topt1Len) {
        double _x = pt2.getX() - pt1.getX();
        double _y = pt2.getY() - pt1.getY();
        double len = Math.sqrt(_x * _x + _y * _y);
        if (len == 0) { //重合
            return null;
        }
        // The unit direction times topt1Len is added to pt2, so a negative length steps back
        // toward pt1.
        double x = (pt2.getX() - pt1.getX()) * topt1Len / len + pt2.getX();
        double y = (pt2.getY() - pt1.getY()) * topt1Len / len + pt2.getY();
        return new Point2D(x, y);
    }

    private static Point2D[] CalculateCornerPoints(Point2D startPoint, Point2D endPoint, double llen, double rlen) {
        Point2D[] ret = new Point2D[2];
        try {
            double distance = Math.sqrt(Math.pow(endPoint.getX() - startPoint.getX(), 2) + Math.pow(endPoint.getY() - startPoint.getY(), 2));
            if (distance != 0) {

                // The offset (−dy, dx)·llen/distance turns the direction 90° counterclockwise for
                // the left point; the right point uses the opposite turn scaled by rlen.
                double deltaX = (endPoint.getY() - startPoint.getY()) * llen / distance;
                double deltaY = (endPoint.getX() - startPoint.getX()) * llen / distance;
                Point2D LPoint = new Point2D(endPoint.getX() - deltaX, endPoint.getY() + deltaY);

                deltaX = (endPoint.getY() - startPoint.getY()) * rlen / distance;
                deltaY = (endPoint.getX() - startPoint.getX()) * rlen / distance;
                Point2D RPoint = new Point2D(endPoint.getX() + deltaX, endPoint.getY() - deltaY);

                ret[0] = LPoint;
                ret[1] = RPoint;
                return ret;
            }
        } catch (Exception ex) {
            Log.e(TAG, "CalculateCornerPoints:" + ex.getMessage());
        }
        return ret;
    }


    /**
     * Same construction with the two sides swapped: for the example above it gives a left point of
     * (1,12) and a right point of (−1.5,12).
     */
    private static Point2D[] CalculateCornerPointsWCS(Point2D startPoint, Point2D endPoint, double llen, double rlen) {
        Point2D[] ret = new Point2D[2];
        try {
            double distance = Math.sqrt(Math.pow(endPoint.getX() - startPoint.getX(), 2) + Math.pow(endPoint.getY() - startPoint.getY(), 2));
            if (distance != 0) {

                double deltaX = (endPoint.getY() - startPoint.getY()) * llen / distance;
                double deltaY = (endPoint.getX() - startPoint.getX()) * llen / distance;
                Point2D LPoint = new Point2D(endPoint.getX() + deltaX, endPoint.getY() - deltaY);

                deltaX = (endPoint.getY() - startPoint.getY()) * rlen / distance;
                deltaY = (endPoint.getX() - startPoint.getX()) * rlen / distance;
                Point2D RPoint = new Point2D(endPoint.getX() - deltaX, endPoint.getY() + deltaY);

                ret[0] = LPoint;
                ret[1] = RPoint;
                return ret;
            }
        } catch (Exception ex) {
            Log.e(TAG, "CalculateCornerPoints:" + ex.getMessage());
        }
        return ret;
    }
}
