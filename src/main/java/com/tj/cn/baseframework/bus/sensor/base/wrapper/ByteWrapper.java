/*
 * Wraps raw bytes under the BYTES method code. The array is stored and returned as given, not
 * copied. display renders it as hex through ByteUtils and gives "" when no bytes are set.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;

/**
 * 字节数据；文本形式为空格分隔的十六进制，如 "01 03 00 56"
 */
public class ByteWrapper extends Wrapper {
    private byte[] bytes;

    public ByteWrapper() {
        super(WrapperMethod.BYTES);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String display() {
        return bytes == null ? "" : ByteUtils.bytesToHex(bytes);
    }
}
