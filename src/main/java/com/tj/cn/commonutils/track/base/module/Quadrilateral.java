/*
 * Holds four corner points plus attribute data and moves them to and from Android database rows.
 * getContentValues writes the corners as columns X1 to Y4 and lets the attribute field add its own
 * columns. fromDdCursor reads the corners back from cursor columns 0 to 7 and the attribute from
 * column 8. The static byte helpers pack the eight coordinates as big-endian IEEE doubles into 64
 * bytes and unpack them in the same order.
 */
package com.tj.cn.commonutils.track.base.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.track.base.base.IAttributeField;
import com.tj.cn.commonutils.track.base.base.IFieldHelper;

public class Quadrilateral {

    public static String curAttrfieldName = "";

    public Point2D pt1;

    public Point2D pt2;

    public Point2D pt3;

    public Point2D pt4;

    public IAttributeField attrfield;

    /** 当前列的 Field */
    public Object curAttrfield;

    /**
     * Starts all four corners at (0,0), so the getters and fromDdCursor can write into them
     * without null checks.
     */
    public Quadrilateral() {
        pt1 = new Point2D();
        pt2 = new Point2D();
        pt3 = new Point2D();
        pt4 = new Point2D();
    }

    /**
     * @return 中心点
     */
    public Point2D getCenterPoint() {
        // Midpoint of the pt1–pt3 diagonal only: for example, (0,0) and (4,2) give (2,1), whatever
        // pt2 and pt4 are.
        Point2D pt = new Point2D();
        pt.setX((pt1.getX()+pt3.getX())/2);
        pt.setY((pt1.getY()+pt3.getY())/2);
        return pt;
    }

    /**
     * @return 得到内容数组
     */
    public ContentValues getContentValues() {
        ContentValues cvs = new ContentValues();

        cvs.put("X1", pt1.getX());
        cvs.put("Y1", pt1.getY());

        cvs.put("X2", pt2.getX());
        cvs.put("Y2", pt2.getY());

        cvs.put("X3", pt3.getX());
        cvs.put("Y3", pt3.getY());

        cvs.put("X4", pt4.getX());
        cvs.put("Y4", pt4.getY());

        if (attrfield != null) {
            attrfield.putContentValues(cvs);
        }

        return cvs;
    }

    /**
     * @param cur
     *            游标
     * @param helper
     *            帮助获得游标数据
     */
    public void fromDdCursor(Cursor cur, IFieldHelper helper) {

        // Relies on the query listing the columns in X1, Y1 … X4, Y4 order, with the attribute
        // column at index 8.
        pt1.setX(cur.getDouble(0));
        pt1.setY(cur.getDouble(1));

        pt2.setX(cur.getDouble(2));
        pt2.setY(cur.getDouble(3));

        pt3.setX(cur.getDouble(4));
        pt3.setY(cur.getDouble(5));

        pt4.setX(cur.getDouble(6));
        pt4.setY(cur.getDouble(7));

        curAttrfield = helper.getCurField(cur, 8);
    }

    /** 将四个点转化成byte */
    public static byte[] doubleToBytes(
            Point2D pt1, Point2D pt2, Point2D pt3, Point2D pt4) {
        byte[] writeBuffer = new byte[Double.SIZE / 8 * 8];

        double[] ds = new double[]{
                pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(),
                pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY()
        };

        for (int i = 0; i < ds.length; i++) {
            long v = Double.doubleToLongBits(ds[i]);
            // Writes the most significant byte first, so value i fills bytes i*8 to i*8+7 in
            // big-endian order.
            writeBuffer[i * 8 + 0] = (byte) (v >>> 56);
            writeBuffer[i * 8 + 1] = (byte) (v >>> 48);
            writeBuffer[i * 8 + 2] = (byte) (v >>> 40);
            writeBuffer[i * 8 + 3] = (byte) (v >>> 32);
            writeBuffer[i * 8 + 4] = (byte) (v >>> 24);
            writeBuffer[i * 8 + 5] = (byte) (v >>> 16);
            writeBuffer[i * 8 + 6] = (byte) (v >>> 8);
            writeBuffer[i * 8 + 7] = (byte) (v >>> 0);
        }
        return writeBuffer;
    }

    /** 将byte转化成四个点 */
    public static double[] bytesToDouble(byte[] readBuffer) {
        // Expects at least 64 bytes; a shorter buffer throws ArrayIndexOutOfBoundsException.
        double[] ret = new double[8];
        for (int i = 0; i < ret.length; i++) {
            long value = 0;
            // The first byte is left unmasked because the shift by 56 pushes its sign-extended
            // bits out of the long; the other bytes are masked with 0xff to stop sign extension.
            value += ((long) readBuffer[i * 8] << 56);
            value += ((long) (readBuffer[i * 8 + 1] & 0xff) << 48);
            value += ((long) (readBuffer[i * 8 + 2] & 0xff) << 40);
            value += ((long) (readBuffer[i * 8 + 3] & 0xff) << 32);
            value += ((long) (readBuffer[i * 8 + 4] & 0xff) << 24);
            value += ((readBuffer[i * 8 + 5] & 0xff) << 16);
            value += ((readBuffer[i * 8 + 6] & 0xff) << 8);
            value += ((readBuffer[i * 8 + 7] & 0xff) << 0);
            ret[i] = Double.longBitsToDouble(value);
        }
        return ret;
    }

}
