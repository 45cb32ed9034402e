/*
 * Listener contract for receiving decoded pull-force values.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pull;

import com.tj.cn.baseframework.bus.base.Observer;

public interface PullObserver extends Observer {
    //拉力通知
    void notifyPull(float value);
}
