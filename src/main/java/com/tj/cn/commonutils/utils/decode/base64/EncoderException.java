package com.tj.cn.commonutils.utils.decode.base64;

public class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }
}
