/*
 * Base listener for hall readings; subclasses override hallValue, whose default does nothing.
 */
package com.tj.cn.baseframework.bus.sensor.expand.hall;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 * 霍尔传感器
 */

public class HallObserver implements Observer {

    public void hallValue(int speed, int direction) {

    }
}
