/*
 * Maps grid-file types to an integer mode and a lowercase file suffix, and sorts file names by the
 * text from their last dot onward. A static SparseArray built from values() backs fromInt. The
 * name-based helpers lowercase the name and compare whole suffixes, so "A.ZGF" matches ZGF.
 */
package com.tj.cn.commonutils.coord;

import android.util.SparseArray;

public enum GridFileTypeEnum {
	ZGF(1, ".zgf"), GGF(2, ".ggf"), BinGEOID99(3, ".bin"), GRD(4, ".grd");
	
	private int mode;
	private String suffix;
	
	public int getMode() {
		return mode;
	}

	public String getSuffix() {
		return suffix;
	}
	
	private GridFileTypeEnum(int mode, String suffix) {
		this.mode = mode;
		this.suffix = suffix;
	}
	
	private static SparseArray<GridFileTypeEnum> hashmap = new SparseArray<GridFileTypeEnum>();
	static {
		for(GridFileTypeEnum gfte : GridFileTypeEnum.values()) 
			hashmap.put(gfte.mode, gfte);
	}
	
	/**
	 * Returns null for a mode with no constant, such as 0.
	 */
	public static GridFileTypeEnum fromInt(int mode) {
		return hashmap.get(mode);
	}
	
	/**
	 * Returns 0 when no suffix matches. A name with no dot throws here, since lastIndexOf gives -1
	 * and substring(-1) fails.
	 */
	public static int suffix2type(String sgridfile) {
		String extent = sgridfile.toLowerCase().substring(sgridfile.lastIndexOf("."));
		GridFileTypeEnum typeEnum;
		int ans = 0;
		for(GridFileTypeEnum gfte : GridFileTypeEnum.values()) {
			typeEnum = gfte;
			if(typeEnum.suffix.equals(extent)) {
				ans = typeEnum.mode;
				break;
			}
		}
		return ans;
	}
	
	public static boolean isXyGrid(String sgridfile) {
		String extent = sgridfile.toLowerCase().substring(sgridfile.lastIndexOf("."));
		return extent.equals(GRD.suffix);
	}
	
	public static boolean isHGrid(String sgridfile) {
		String extent = sgridfile.toLowerCase().substring(sgridfile.lastIndexOf("."));
		return (extent.equals(ZGF.suffix) || extent.equals(BinGEOID99.suffix) || 
				extent.equals(GRD.suffix) || extent.equals(GGF.suffix));
	}
}
