/*
 * Stand-in for com.tencent.bugly.beta.interfaces.BetaPatchListener of the Bugly upgrade service, which
 * no registry serves: the callbacks of a hot-patch download. The stand-in Beta never downloads one.
 */
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {
    void onPatchReceived(String patchFileUrl);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
