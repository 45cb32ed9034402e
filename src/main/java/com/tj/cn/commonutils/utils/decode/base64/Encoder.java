/*
 * Generic encoding contract that may signal failure with EncoderException.
 */
package com.tj.cn.commonutils.utils.decode.base64;

public interface Encoder {

    Object encode(Object source) throws EncoderException;
}
