/*
 * Receives the scaled, filtered value that ElectricSubject2.notifyElectric forwards.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric2;

import com.tj.cn.baseframework.bus.base.Observer;

public interface ElectricObserver2 extends Observer {
    void notifyElectric2(float weight);
}
