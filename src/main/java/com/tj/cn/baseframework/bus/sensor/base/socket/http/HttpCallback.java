package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/**
 * Every method is an empty default, so a subclass overrides only the overloads it needs.
 * HttpServer calls the tagged overloads on its own instance and the untagged ones on the caller's
 * callback.
 */
public class HttpCallback implements ParserCallback{

    /**
     * 请求成功后的回调，一般用于数据处理的返回，或者是页面数据更新。阻塞回调方法
     *
     * @param data 返回值字符串
     */
    public void onSuccess(String data) {

    }

    /**
     * 请求成功后的回调，一般用于数据处理的返回，或者是页面数据更新。阻塞回调方法
     *
     * @param tag 请求标志，用于匹配请求和回调结果
     * @param data 返回值字符串
     */
    public void onSuccess(String tag, String data) {

    }

    /**
     * 请求出错后的回调
     *
     *  @param errorMsg 错误信息
     */
    public void onError(String errorMsg) {

    }

    /**
     * 请求出错后的回调
     *
     * @param tag 请求标志
     * @param errorMsg 错误信息
     */
    public void onError(String tag, String errorMsg) {

    }
}
