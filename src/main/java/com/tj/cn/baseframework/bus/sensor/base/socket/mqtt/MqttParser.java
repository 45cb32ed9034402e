/*
 * Routes each incoming ResponseMqttWrapper to the package's own MqttCallback by its tag, choosing
 * onSuccess or onError from the wrapper's success flag.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseMqttWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class MqttParser extends MultiSensorStrategy {

    public MqttParser(String tag,MqttCallback callback) {
        super(tag,callback);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean flag = false;
        // Only response wrappers are claimed; any other wrapper returns false.
        if (wrapper instanceof ResponseMqttWrapper) {
            ResponseMqttWrapper response = (ResponseMqttWrapper)wrapper;
            String tag = response.getTag();
            MqttCallback callback = (MqttCallback) getCallback();
            if (callback != null) {
                byte[] _content = response.getData();
                if (response.isSuccess()) {
                    callback.onSuccess(tag, _content);
                } else {
                    callback.onError(tag, _content);
                }
            }
            // The frame is reported as parsed even when no callback is set, in which case its data
            // is dropped.
            flag = true;
        }
        return flag;
    }
}
