/*
 * Pairs the two zone sources with ints 0 and 1 in a public field, with no reverse lookup.
 */
package com.tj.cn.commonutils.vo;

public enum PilingZoneTypeEnum{
    manully(0),
    network(1);

    public int type;

    PilingZoneTypeEnum(int type) {
        this.type = type;
    }
}
