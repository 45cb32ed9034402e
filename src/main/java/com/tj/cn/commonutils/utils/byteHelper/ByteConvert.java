package com.tj.cn.commonutils.utils.byteHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConvert {
    /**
     * 4字节单精度浮点数 at offset, in the given byte order.
     */
    public static float toSingle(byte[] bytes, int offset, ByteOrder order) {
        return ByteBuffer.wrap(bytes, offset, 4).order(order).getFloat();
    }
}
