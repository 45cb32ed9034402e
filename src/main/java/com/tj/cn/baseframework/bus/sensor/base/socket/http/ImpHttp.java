/*
 * Names HttpChannel as the channel class for AbsCommunication, passing key and connection
 * parameters straight through. Tagging and matching of concurrent requests happen in HttpChannel
 * and HttpServer.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * Http服务类，负责接收请求，即便是可能同一时间请求很多次也是没有关系的，所有请求都会有对应的tag标志
 */
public class ImpHttp extends AbsCommunication {

    private static final String TAG = "ImpHttp";

    /**
     * 构造方法
     *
     * @param key        服务标准标志
     * @param connection 服务连接参数
     */
    public ImpHttp(@NonNull String key, @NonNull ConnectionParam connection) {
        super(key, connection, HttpChannel.class);
    }
}
