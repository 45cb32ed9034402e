/*
 * An MQTT client that runs over MqttChannel2. getRecv refreshes the last-receive time to now
 * whenever that channel reports connected. As a result, a connected but quiet link still reads as
 * recently active to code that checks getRecv.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class ImpMqttClient2 extends AbsCommunication {

    private static final String TAG = "ImpMqttClient2";

    /**
     * 构造方法
     *
     * @param key        服务标准标志
     * @param connection 服务连接参数
     */
    public ImpMqttClient2(@NonNull String key, @NonNull ConnectionParam connection) {
        super(key, connection, MqttChannel2.class);
    }

    @Override
    public long getRecv() {
        // When not connected, the stored time is left alone, so it ages until the link comes back.
        if (getChannel().isConnected()) {
            System.out.println("MQTT2连接正正常，更新接收时间");
            setRecv(System.currentTimeMillis());
        }
        return super.getRecv();
    }
}
