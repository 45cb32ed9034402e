/*
 * Publishes one drag pump reading through Subject.notifySubject. It passes a callback that
 * forwards perfusion, working time and current unchanged to each DragPumpObserver it is applied
 * to.
 */
package com.tj.cn.baseframework.bus.sensor.expand.dragpump;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

/**
 * 主题发布 - 拖地泵
 */

public class DragPumpSubject extends Subject<DragPumpObserver> {
    /**
     * DragPumpServer calls this after each parsed frame, passing the working milliseconds as a
     * float.
     */
    public void notifyDragPumpData(float perfusion, float timetemp,float electirc){
        notifySubject(new ObserverNotify<DragPumpObserver>() {
            @Override
            public void notify(DragPumpObserver dragPumpObserver) {
                dragPumpObserver.notifyDragPumpData(perfusion,timetemp,electirc);
            }
        });
    }
}
