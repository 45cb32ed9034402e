/*
 * Receives the scaled, filtered value that ElectricSubject.notifyElectric forwards.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric;

import com.tj.cn.baseframework.bus.base.Observer;

public interface ElectricObserver extends Observer {
    void notifyElectric(float weight);
}
