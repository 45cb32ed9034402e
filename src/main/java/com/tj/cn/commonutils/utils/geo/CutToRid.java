/*
 * Converts planar east/north coordinates to cell numbers 30 units wide, packs the two cell numbers
 * into one long as a decimal string, and unpacks it to the cell's corner coordinate.
 */
package com.tj.cn.commonutils.utils.geo;

import com.tj.cn.commonutils.track.base.module.Point2D;

/**
 * 通过网格编号进行计算和转换。例如通过当前地理坐标，获取所在网格的编号。
 * 网格编号由北坐标除以R_LEN与东坐标除以R_LEN组成（高32位为北，低32位为东）。
 */
public class CutToRid {
	/**
	 * Cell side length; a cell index is the coordinate divided by it, truncated toward zero, so
	 * east -10 and 10 both fall in cell 0.
	 */
	private static final int R_LEN = 30;

	public static String combine2Rid(double east, double north) {
		int high = (int) (north / R_LEN);
		int low = (int) (east / R_LEN);
		return combineInt2Rid(high, low);
	}

	public static int north2High(double north) {
		return (int) (north / R_LEN);
	}

	public static int east2Low(double east) {
		return (int) (east / R_LEN);
	}

	/**
	 * 用于格子坐标合为网格编号
	 *
	 */
	public static String combineInt2Rid(int high, int low) {

		// Masking low keeps its sign bits out of the high half; example high=1, low=-1 gives
		// 0x00000001FFFFFFFF, i.e. "8589934591".
		long rid = (((long) high << 32) & 0xFFFFFFFF00000000L) | ((long) low
				& 0xFFFFFFFFL);
		return String.valueOf(rid);
	}

	/**
	 * 当前编号转换为左上角的坐标
	 *
	 */
	public static Point2D rid2combine(String stringRid) {
		Point2D leftTop = new Point2D();
		long rid = Long.parseLong(stringRid);
		// The unsigned shift followed by the int cast recovers the signed high index; example east
		// 65 gives low 2, which maps back to X = 60.
		leftTop.Y = (((int) (rid >>> 32))) * R_LEN;
		leftTop.X = ((int) (rid & 0xFFFFFFFFL)) * R_LEN;

		return leftTop;
	}

}
