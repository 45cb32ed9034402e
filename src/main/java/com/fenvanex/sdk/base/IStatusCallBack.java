package com.fenvanex.sdk.base;

/**
 * Receives state changes as the FenvanexCode values numbered from 1001 upward.
 */
public interface IStatusCallBack {
    void getstatus(int status);
}
