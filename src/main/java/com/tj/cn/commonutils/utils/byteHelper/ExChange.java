/*
 * Collects a frame in one in-memory stream, where each Add call appends after the last, so the
 * call order is the field layout. The stream is never cleared, and GetAllBytes returns everything
 * written so far. The read methods leave the stream alone, work on any array and use the writers'
 * byte order.
 */
package com.tj.cn.commonutils.utils.byteHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Builds a byte frame field by field and reads fields back. Numbers are big-endian unless the
 * constructor asks for little-endian; a string is its UTF-8 length as an int, then its bytes.
 */
public class ExChange {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final ByteOrder order;
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public ExChange(boolean littleEndian) {
        this.order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    public void AddByte(byte value) {
        stream.write(value);
    }

    /**
     * reverse writes the bytes in the opposite order.
     */
    public void AddBytes(byte[] bytes, boolean reverse) {
        for (int i = 0; i < bytes.length; i++) {
            stream.write(bytes[reverse ? bytes.length - 1 - i : i]);
        }
    }

    private void add(ByteBuffer buffer) {
        // allocate sized the buffer to the value, so its backing array holds exactly the 4 or 8
        // bytes just put.
        AddBytes(buffer.array(), false);
    }

    public void AddIntAsBytes(int value) {
        add(ByteBuffer.allocate(4).order(order).putInt(value));
    }

    public void AddLongAsBytes(long value) {
        add(ByteBuffer.allocate(8).order(order).putLong(value));
    }

    public void AddFloatAsBytes(float value) {
        add(ByteBuffer.allocate(4).order(order).putFloat(value));
    }

    public void AddDoubleAsBytes(double value) {
        add(ByteBuffer.allocate(8).order(order).putDouble(value));
    }

    public void AddStringAsBytes(String value) {
        // Null is written as a zero length, the same as an empty string.
        byte[] bytes = value == null ? new byte[0] : value.getBytes(UTF8);
        AddIntAsBytes(bytes.length);
        AddBytes(bytes, false);
    }

    public byte[] GetAllBytes() {
        return stream.toByteArray();
    }

    public int BytestoInt(byte[] bytes, int offset) {
        // Reads with this instance's byte order, so a frame must be read back by an ExChange made
        // with the same flag.
        return ByteBuffer.wrap(bytes, offset, 4).order(order).getInt();
    }

    public String BytestoString(byte[] bytes, int offset, int len, boolean reverse) {
        byte[] dst = new byte[len];
        for (int i = 0; i < len; i++) {
            // With reverse, offset 2 and len 3 copy bytes[4], bytes[3], bytes[2] in that order.
            dst[i] = bytes[offset + (reverse ? len - 1 - i : i)];
        }
        return new String(dst, UTF8);
    }
}
