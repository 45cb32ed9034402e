/*
 * Listener contract for receiving decoded pressure values.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pressure;

import com.tj.cn.baseframework.bus.base.Observer;

public interface PressureObserver extends Observer {
    //压力值通知
    void notifyPressure(float value);
}
