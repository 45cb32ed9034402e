/*
 * Empty default handlers, so subclasses override only the outcomes they need.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import com.tj.cn.baseframework.bus.base.Observer;

public class MqttObserver implements Observer {

    public void onSuccess(String tag){

    }

    public void onError(String tag){

    }

}
