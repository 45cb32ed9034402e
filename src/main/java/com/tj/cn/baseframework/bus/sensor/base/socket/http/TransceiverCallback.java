package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseWrapper;

/**
 * 发送请求后，回调数据内容实体
 */

public interface TransceiverCallback {
    /**
     * 请求成功的回调方法
     */
    void onSuccess(ResponseWrapper wrapper);

    /**
     * 请求失败的回调方法
     */
    void onError(ResponseWrapper wrapper);

    /**
     * 下游出现的断连问题
     */
    void onDisconnect();
}
