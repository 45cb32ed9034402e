/*
 * Abstract bridge whose key is set once in the constructor; subclasses decide how a SensorServer
 * is bound and unbound as a source or a destination observer.
 */
package com.tj.cn.baseframework.bus.sensor.base.SB;

import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;

//抽象的服务桥接类
public abstract class SensorSeverBridge {

    private String key;

    public String getKey() {
        return key;
    }

    public SensorSeverBridge(String  key)
    {
        this.key=key;
    }

    public abstract void bindSrcObserver(SensorServer servser);

    public abstract void bindDstObserver(SensorServer servser);

    public abstract void unBindSrcObserver(SensorServer servser);

    public abstract void unBindDstObserver(SensorServer servser);

}
