/*
 * Coordinate system kinds, each tied to an integer code. A static map filled from values() lets
 * fromInt turn a code back into its constant, giving null for codes not listed.
 */
package com.tj.cn.commonutils.coord;

import java.util.HashMap;
import java.util.Map;

public enum E_COOR_SYSTEM_TYPE {
	E_COOR_SYSTEM_TYPE_UNKNOWN(0),
	E_COOR_SYSTEM_TYPE_GEO(1),
	E_COOR_SYSTEM_TYPE_PRJ(2);

	int native_code;

	E_COOR_SYSTEM_TYPE(int value) {
		native_code = value;
	}

	public int toInt() {
		return this.native_code;
	}
	private static final Map<Integer,E_COOR_SYSTEM_TYPE> intToEnum = new HashMap<Integer, E_COOR_SYSTEM_TYPE>();
	static {
		for (E_COOR_SYSTEM_TYPE val : E_COOR_SYSTEM_TYPE.values()){
			intToEnum.put(val.native_code, val);
		}
	}
	public static E_COOR_SYSTEM_TYPE fromInt(int i) {
		return intToEnum.get(Integer.valueOf(i));

	}
}
