/*
 * Abstract base for HTTP back ends. Subclasses implement the six request methods, each carrying a
 * tag. They report results by calling onSuccess or onError, which package the tag and text into a
 * ResponseWrapper with the success flag set. That wrapper goes to the registered
 * TransceiverCallback. The callback has to be set before responses arrive, because with none set
 * the result is dropped.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseWrapper;

import java.util.Map;

/**
 * Http请求实现
 */

public abstract class HttpTranseiver {

    /**
     * 发送普通的GET请求
     */
    public abstract void get(String tag, String url, Map<String, String> map);

    /**
     * 发送普通的POST请求
     */
    public abstract void post(String tag, String url, Map<String, String> map);

    /**
     * 发送PostJson请求
     */
    public abstract void postJson(String tag, String url, String json);

    /**
     * 提交阻塞的Get请求
     */
    public abstract boolean getBlock(String tag, String url, Map<String, String> map);

    /**
     * 提交阻塞的Post请求
     */
    public abstract boolean postBlock(String tag, String url, Map<String, String> map);

    /**
     * 提交阻塞的Json请求
     */
    public abstract void postJsonBlock(String tag, String url, String json);

    /**
     * Set by HttpChannel.process right after the transceiver is created.
     */
    private TransceiverCallback callback;

    public void setCallback(TransceiverCallback callback) {
        this.callback = callback;
    }

    public TransceiverCallback getCallback() {
        return callback;
    }


    public void onSuccess(String tag, String data) {
        ResponseWrapper wrapper = new ResponseWrapper();
        wrapper.setSuccess(true);
        wrapper.setData(data);
        wrapper.setTag(tag);

        TransceiverCallback callback = getCallback();
        if (callback != null) {
            callback.onSuccess(wrapper);
        }
    }

    public void onError(String tag, String errorMsg) {
        ResponseWrapper wrapper = new ResponseWrapper();
        wrapper.setSuccess(false);
        // The error message travels in the data field, which HttpParser later hands on as
        // errorMsg.
        wrapper.setData(errorMsg);
        wrapper.setTag(tag);

        TransceiverCallback callback = getCallback();
        if (callback != null) {
            callback.onError(wrapper);
        }
    }

}
