/*
 * Lets threads block on a condition until another thread calls set, which wakes all current
 * waiters; no signalled state is kept, so a set that happens before a wait is not seen by that
 * waiter. An attachment object can carry data alongside, read and written outside the lock.
 */
package com.tj.cn.commonutils.vo;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ManualResetEvent {

    private static final String TAG = "ManualResetEvent";

    private Object mAttachmentMsg;

    private Lock mLock = new ReentrantLock();
    private Condition mAskToWait = mLock.newCondition();

    public void set(){
        mLock.lock();
        mAskToWait.signalAll();
        mLock.unlock();
    }

    /**
     *
     * @param time
     * @param unit
     * @return true 表示没有超时
     */
    public boolean wait(long time,TimeUnit unit) {
        mLock.lock();
        boolean signalled = false;
        try {
            // An interrupt is logged and yields false, the same result as a timeout.
            signalled = mAskToWait.await(time,unit);
        } catch (InterruptedException e) {
            Log.e(TAG,String.valueOf(e.getMessage()));
        } finally {
            mLock.unlock();
        }
        return signalled;
    }

    public void waitUntilSignal(){
        mLock.lock();
        try {
            // Returns after a signal or an interrupt, with no way for the caller to tell which.
            mAskToWait.await();
        } catch (InterruptedException e) {
            Log.e(TAG,String.valueOf(e.getMessage()));
        } finally {
            mLock.unlock();
        }
    }

    public Object getAttachmentMsg() {
        return mAttachmentMsg;
    }

    public void setAttachmentMsg(Object attachmentMsg) {
        mAttachmentMsg = attachmentMsg;
    }
}
