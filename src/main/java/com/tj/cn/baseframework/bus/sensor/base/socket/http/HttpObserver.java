package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 * Http观察者
 */

public class HttpObserver implements Observer{

    /**
     * 请求成功回调
     *
     * @param tag 当前请求标志
     */
    public void onSuccess(String tag) {

    }

    /**
     * 请求出错时的回调
     *
     * @param tag 当前请求标志
     */
    public void onError(String tag) {

    }
}
