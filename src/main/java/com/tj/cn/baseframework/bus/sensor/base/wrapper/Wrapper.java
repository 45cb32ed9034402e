package com.tj.cn.baseframework.bus.sensor.base.wrapper;

/**
 * 数据包装：通道上收发的数据单元，method 为 WrapperMethod 中的编码，说明如何发送
 */
public class Wrapper {

    private int method;

    public Wrapper() {
        this(WrapperMethod.BYTES);
    }

    public Wrapper(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Text form of the content; subclasses give their own.
     */
    public String display() {
        return "";
    }

    @Override
    public String toString() {
        return display();
    }
}
