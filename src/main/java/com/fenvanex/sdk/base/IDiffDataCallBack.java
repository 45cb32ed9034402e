/*
 * Single-method callback that receives a byte array together with an int size.
 */
package com.fenvanex.sdk.base;

public interface IDiffDataCallBack {
    void diffdata(byte[] data, int size);
}
