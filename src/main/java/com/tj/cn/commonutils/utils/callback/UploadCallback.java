/*
 * Two-way outcome callback: success or failed, each receiving an untyped result object.
 */
package com.tj.cn.commonutils.utils.callback;

public interface UploadCallback {
    void success(Object result);
    void failed(Object result);
}
