/*
 * Callback with a click carrying any object, or cancel.
 */
package com.tj.cn.commonutils.callback;

public  interface  DialogCallBack{
    void click(Object obj);
    void cancel();
}
