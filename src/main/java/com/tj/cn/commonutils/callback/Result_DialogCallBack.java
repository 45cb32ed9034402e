/*
 * Callback whose click passes an object and int type, or cancel.
 */
package com.tj.cn.commonutils.callback;

public  interface  Result_DialogCallBack {
    void click(Object args,int type);
    void cancel();
}
