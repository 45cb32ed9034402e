/*
 * Listener side for frequency results; FrequencySubject delivers the decoded selection value
 * through notifyFrSelect.
 */
package com.tj.cn.baseframework.bus.sensor.expand.frequency;

import com.tj.cn.baseframework.bus.base.Observer;

public interface FrequencyObserver extends Observer {

    void notifyFrStart(int FrStart);

    void notifyFrStop(int FrStop);

    void notifyFrUpdata(int FrUpdata);

    void notifyFrSelect(int FrSelect);
}
