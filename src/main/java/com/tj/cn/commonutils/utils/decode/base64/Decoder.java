/*
 * Generic decoding contract that may signal failure with DecoderException.
 */
package com.tj.cn.commonutils.utils.decode.base64;

public interface Decoder {

    Object decode(Object source) throws DecoderException;
}
