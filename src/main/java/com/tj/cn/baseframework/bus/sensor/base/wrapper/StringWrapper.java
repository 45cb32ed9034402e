/*
 * Text content under the STRING method code; display returns the text, or "" when it is null.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

/**
 * 文本数据
 */
public class StringWrapper extends Wrapper {
    private String data;

    public StringWrapper() {
        super(WrapperMethod.STRING);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String display() {
        return data == null ? "" : data;
    }
}
