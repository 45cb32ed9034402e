/*
 * Turns transport frames into HttpCallback calls. parserFrame accepts only ResponseWrapper frames
 * and forwards tag and data to onSuccess or onError according to the success flag. Any other
 * wrapper returns false and is left unhandled.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

/**
 * Http 控制
 */

public class HttpParser extends MultiSensorStrategy {

    public HttpParser(String tag, HttpCallback callback) {
        super(tag, callback);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        if (wrapper instanceof ResponseWrapper) {
            ResponseWrapper responseWrapper = (ResponseWrapper) wrapper;
            String tag = responseWrapper.getTag();

            // The cast relies on getCallback returning the HttpCallback handed to the constructor.
            HttpCallback callback = (HttpCallback) getCallback();
            if (callback != null) {
                String data = responseWrapper.getData();
                if (responseWrapper.isSuccess()) {
                    callback.onSuccess(tag, data);
                }
                else {
                    callback.onError(tag, data);
                }
            }
            // True is returned even when no callback is set, so a response frame counts as handled
            // either way.
            return true;
        }
        else {
            return false;
        }
    }
}
