package com.tj.cn.commonutils.utils.decode.base64;

public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }
}
