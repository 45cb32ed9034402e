/*
 * HTTP result under the HTTP_RESPONSE code, holding the request tag, the text and a success flag.
 * When success is false, data holds the error text.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

/**
 * Http回应：请求的 tag、回应文本（失败时为错误信息）和是否成功
 */
public class ResponseWrapper extends Wrapper {
    private String tag;
    private String data;
    /**
     * The flag is false until setSuccess(true), so an unfilled wrapper reads as a failure.
     */
    private boolean success;

    public ResponseWrapper() {
        super(WrapperMethod.HTTP_RESPONSE);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String display() {
        return data == null ? "" : data;
    }
}
