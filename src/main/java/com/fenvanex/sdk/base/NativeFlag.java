package com.fenvanex.sdk.base;

/**
 * Per-call monitor: a caller waits on it while the handler thread stores rescode and notifies it.
 */
public class NativeFlag {
    public String mthName;
    /**
     * Set to FENVANEX_RET_FAILED as each call is sent, until the handler writes its result.
     */
    public int rescode;

    public NativeFlag(String mthName) {
        this.mthName = mthName;
    }
}
