package com.fenvanex.sdk.base;

/**
 * Per-call monitor: a caller waits on it while the handler thread stores rescode and notifies it.
 */
public class NativeFlag {
    public String mthName;
    /**
     * Stays at zero, which is FENVANEX_RET_OK, until the handler writes a result.
     */
    public int rescode;

    public NativeFlag(String mthName) {
        this.mthName = mthName;
    }
}
