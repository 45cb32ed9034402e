/*
 * Observer with empty handlers for raw counts, lengths, and height with quality, so an observer
 * overrides only what it uses.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 * 编码器观察者
 */
public class EncoderObserver implements Observer {

    public void notifyEncoder(int encoder) {

    }

    public void notifyLength(float length) {

    }

    public void NotifyHight(double height,int Quality){

    }


}
