/*
 * Holds one polyline as ordered PointF vertices drawn in a single color.
 */
package com.tj.cn.commonutils.track.base.base;

import android.graphics.PointF;

import java.util.ArrayList;

public class CADLineData {
	public ArrayList<PointF> points = new ArrayList<PointF>();
	public int color;
}
