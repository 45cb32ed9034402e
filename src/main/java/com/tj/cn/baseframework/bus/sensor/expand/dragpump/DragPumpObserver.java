/*
 * Receives drag pump readings: perfusion volume, accumulated working milliseconds and current.
 */
package com.tj.cn.baseframework.bus.sensor.expand.dragpump;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 *
 * 拖地泵 观察者接口
 *
 */

public interface DragPumpObserver extends Observer {
    void notifyDragPumpData(float perfusion, float timetemp,float electric);
}
