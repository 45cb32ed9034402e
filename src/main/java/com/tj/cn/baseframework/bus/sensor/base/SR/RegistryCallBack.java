/*
 * Receives a text result message for each registry operation, either success or error.
 */
package com.tj.cn.baseframework.bus.sensor.base.SR;

public interface RegistryCallBack {
    void onSuccess(String message);

    void onError(String message);
}
