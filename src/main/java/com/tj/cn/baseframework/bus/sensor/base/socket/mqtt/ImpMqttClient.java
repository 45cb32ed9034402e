/*
 * An MQTT client that runs over MqttChannel. getRecv refreshes the last-receive time to now
 * whenever the channel reports connected. As a result, a connected but quiet link still reads as
 * recently active to code that checks getRecv.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * MQTT服务
 */
public class ImpMqttClient extends AbsCommunication {
    private static final String TAG = "ImpMqttClient";

    /**
     * 构造方法
     *
     * @param key        服务标准标志
     * @param connection 服务连接参数
     */
    public ImpMqttClient(@NonNull String key, @NonNull ConnectionParam connection) {
        super(key, connection, MqttChannel.class);
    }

    @Override
    public long getRecv() {
        // MqttChannel.isConnected first syncs its stored flag from the paho client, so this check
        // reflects the live connection.
        if(getChannel().isConnected()){
            System.out.println("MQTT1连接正正常，更新接收时间");
            setRecv(System.currentTimeMillis());
        }
        return super.getRecv();
    }
}
