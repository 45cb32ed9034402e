/*
 * Computes the straight-line distance between two planar points and converts degrees to and from
 * "d:m:s" text through DegreeUtils.
 */
package com.tj.cn.commonutils.utils.geo;

/**
 * 计算平面坐标间的距离及度分秒格式转换
 *
 */
public class GeoUtils {
	public static double distance(double x1, double y1, double x2, double y2) {
		double dist = 0.0D;
		double xd = x2 - x1;
		double yd = y2 - y1;
		dist = Math.sqrt(xd * xd + yd * yd);
		return dist;
	}
	
	public static String formatDegree(double degree){
		DegreeUtils degreeUtils = DegreeUtils.convert(degree);
		String format = "%s:%s:%s";
		// Example: 30.25 is split by DegreeUtils.convert(double) into 30, 25, 0.0 and prints as
		// "30:25:0.0".
		return String.format(format,degreeUtils.getDegree(),degreeUtils.getMin(),degreeUtils.getSec());
	}

	public static double parseFormat(String format){
		// Needs three colon-separated numbers; fewer parts throw ArrayIndexOutOfBoundsException,
		// and non-numeric parts throw NumberFormatException.
		String[] split = format.split(":");
		int degree = Integer.parseInt(split[0]);
		int min = Integer.parseInt(split[1]);
		double sec = Double.parseDouble(split[2]);
		return DegreeUtils.convert(degree,min,sec);
	}
}
