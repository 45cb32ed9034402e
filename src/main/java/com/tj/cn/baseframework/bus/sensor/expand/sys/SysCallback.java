/*
 * Result callback for a request id: success, or an error with a detail text.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

public interface SysCallback {
    void onError(String reqid,String detail);

    void onSuccess(String reqid);
}
