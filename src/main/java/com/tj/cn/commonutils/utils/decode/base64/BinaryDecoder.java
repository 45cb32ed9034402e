/*
 * Byte-array decoding contract layered on the generic Object-based Decoder.
 */
package com.tj.cn.commonutils.utils.decode.base64;

public interface BinaryDecoder extends Decoder{
    byte[] decode(byte[] source) throws DecoderException;
}
