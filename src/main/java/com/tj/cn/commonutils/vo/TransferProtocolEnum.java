package com.tj.cn.commonutils.vo;

import java.util.HashMap;

/**
 * Codes transfer protocols 0 to 2, and maps an int back to its protocol through a map filled at
 * class load.
 */
public enum  TransferProtocolEnum {
    NULL(0),TCP(1),ADDRESS(2);

    static HashMap<Integer,TransferProtocolEnum> int2Map = new HashMap<>();

    static {
        for (TransferProtocolEnum protocol : TransferProtocolEnum.values()) {
            int2Map.put(protocol.mode, protocol);
        }
    }
    public static TransferProtocolEnum int2Mode(int mode)
    {
        // Unknown codes, e.g. 3, give the NULL constant, not a Java null.
        return int2Map.containsKey(mode) ? int2Map.get(mode) : NULL;
    }
    private int mode;
    TransferProtocolEnum(int mode) {
        this.mode = mode;
    }
}
