/*
 * Byte-array encoding contract layered on the generic Object-based Encoder.
 */
package com.tj.cn.commonutils.utils.decode.base64;

public interface BinaryEncoder extends Encoder{

    byte[] encode(byte[] source) throws EncoderException;
}
