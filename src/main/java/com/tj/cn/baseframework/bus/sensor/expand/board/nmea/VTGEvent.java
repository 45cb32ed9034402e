/*
 * Carries one speed value as the payload of a VTG event.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

/**
 * VTG事件
 */

public class VTGEvent {

    public float mSpeed;  //速度

    public VTGEvent(float speed){
        this.mSpeed = speed;
    }

}
