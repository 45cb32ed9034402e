/*
 * Coordinate unit kinds, each tied to an integer code from 0 to 5. A static map filled from
 * values() lets fromInt turn a code back into its constant, giving null for any other code.
 */
package com.tj.cn.commonutils.coord;

import java.util.HashMap;
import java.util.Map;

public enum E_COOR_UNIT_TYPE {

	E_COOR_UNIT_TYPE_UNKNOWN (0),
	E_COOR_UNIT_TYPE_DEGREE (1),
	E_COOR_UNIT_TYPE_RADIAN (2),
	E_COOR_UNIT_TYPE_METER (3),
	E_COOR_UNIT_TYPE_CM (4),
	E_COOR_UNIT_TYPE_MM (5)
	;

	int native_code;

	E_COOR_UNIT_TYPE(int value) {
		native_code = value;
	}
	public int toInt() {
		return this.native_code;
	}
	private final static Map<Integer, E_COOR_UNIT_TYPE> intToEnum = new HashMap<Integer, E_COOR_UNIT_TYPE>();
	static {
		for (E_COOR_UNIT_TYPE val : E_COOR_UNIT_TYPE.values()) {
			intToEnum.put(val.native_code, val);
		}
	}
	public static E_COOR_UNIT_TYPE fromInt(int i) {
		return intToEnum.get(Integer.valueOf(i));
	}
}
