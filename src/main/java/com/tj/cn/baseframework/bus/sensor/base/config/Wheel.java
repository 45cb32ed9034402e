/*
 * Holds four float measurements of a measuring wheel. It has setters but no getters, and every
 * value defaults to 0.
 */
package com.tj.cn.baseframework.bus.sensor.base.config;

/**
 * 测距轮参数：轮长、离地高度、左右距离
 */
public class Wheel {
    private float len;
    private float ground;
    private float left;
    private float right;

    public void setLen(float len) {
        this.len = len;
    }

    public void setGround(float ground) {
        this.ground = ground;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setRight(float right) {
        this.right = right;
    }
}
