/*
 * Gives every channel event an empty default handler, so subclasses such as the one in
 * AbsCommunication override only the events they handle; sendOk and sendFail carry no payload.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import com.tj.cn.baseframework.bus.base.Observer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class ChannelObserver implements Observer {

    public void onConnectFail(){

    }

    public void onConnect(){

    }

    public void onDisconnect(){

    }

    public void onConnectFailed(){

    }

    public void sendOk() {

    }

    public void sendFail() {

    }

    public void onReceive(Wrapper msg){

    }

    public void onError(String msg){

    }
}
