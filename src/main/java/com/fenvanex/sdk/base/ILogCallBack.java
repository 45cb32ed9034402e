/*
 * Single-method callback that receives a log string and an int level.
 */
package com.fenvanex.sdk.base;

public interface ILogCallBack {

    void getLog(String log, int level);

}
