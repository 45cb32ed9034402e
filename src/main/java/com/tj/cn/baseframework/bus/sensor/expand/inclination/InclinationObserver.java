/*
 * Receives each angle update: X and Y after offsets, Z, and the slope value.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.base.Observer;

public interface InclinationObserver extends Observer{
    void notifyAngle(float x,float y,float z,float vertical);
}
