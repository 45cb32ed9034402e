/*
 * Callback contract that reports a network request's outcome as a success string or an error
 * string.
 */
package com.tj.cn.commonutils.utils.httpHelper;

/**
 * des: 网络回调接口
 **/

public interface NetWorkCallBack {

    void onSuccess(String result);

    void onError(String error);
}
