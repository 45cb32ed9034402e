/*
 * Singleton that runs SDK calls on one HandlerThread. Each public call posts a Message whose what
 * code selects a JNICall method in NativeHandler. It then blocks for up to 500 ms on a NativeFlag
 * monitor until the handler stores the native result and notifies. A separate TickThread posts a
 * tick message about every 80 ms while ticking is true. sdkInit creates the handler thread and a
 * successful sdkFinal tears it down, so the other calls return FENVANEX_RET_NOT_INITIALIZED
 * outside that window.
 */
package com.fenvanex.sdk.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.fenvanex.sdk.conf.SdkConf;
import com.fenvanex.sdk.utils.LogUtils;

public class FenvanexSDKManagerImp implements IFenvanexSDKManager {

    private static final String TAG = FenvanexSDKManagerImp.class.getSimpleName();
    private static final int MSG_INIT = 0;
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_FINAL = 3;
    private static final int MSG_GGA_STR = 4;
    private static final int MSG_GGA = 5;
    private static final int MSG_TICK = 6;
    private static final int MSG_GEO = 7;
    /**
     * There is one flag per message code. Each flag is the lock, the wait/notify monitor and the
     * result slot for its call, and its name string matches the JNICall method the handler runs
     * for it.
     */
    private final NativeFlag initFlag = new NativeFlag("c");
    private final NativeFlag startFlag = new NativeFlag("b");
    private final NativeFlag stopFlag = new NativeFlag("e");
    private final NativeFlag finalFlag = new NativeFlag("x");
    private final NativeFlag ggaStrFlag = new NativeFlag("r");
    private final NativeFlag ggaFlag = new NativeFlag("f");
    private final NativeFlag tickFlag = new NativeFlag("k");
    private final NativeFlag geoFlag = new NativeFlag("g");
    private HandlerThread mHandlerThread;
    private NativeHandler mNativeHandler;
    private TickThread tickThread;
    /**
     * Read by TickThread's loop condition and written by callers. Clearing it lets the tick loop
     * end after its current sleep.
     */
    private boolean ticking = false;

    private FenvanexSDKManagerImp() {

    }

    public static FenvanexSDKManagerImp getInstance() {
        return FenvanexSDKManagerImpHolder.INSTANCE;
    }

    /**
     * 向NativeHandler发送消息，并最多等待500毫秒取回结果
     *
     * @param msg        消息
     * @param mNativeFlag NativeFlag
     * @return 整数
     */
    private int sdkSendMessageSync(Message msg, NativeFlag mNativeFlag) {
        // The monitor is held while the message is sent, so the handler's synchronized block
        // cannot reach notify until this thread is inside wait. A fast reply therefore cannot be
        // missed.
        synchronized (mNativeFlag) {
            // Cleared first, so that a call the handler has not answered within 500 ms reports a
            // failure and not the rescode left by an earlier call.
            mNativeFlag.rescode = FenvanexCode.FENVANEX_RET_FAILED;
            mNativeHandler.sendMessage(msg);
            try {
                // wait releases the monitor. After 500 ms with no notify, FENVANEX_RET_FAILED is
                // returned.
                mNativeFlag.wait(500);
            } catch (InterruptedException e) {
                LogUtils.e("Error on wait init :" + e);
            }
            // A message answered after the timeout still runs on the handler thread later and
            // writes its result into the flag, where the next call's reset overwrites it.
            return mNativeFlag.rescode;
        }
    }

    @Override
    public int sdkInit(SdkConf sdkConf) {
        if (sdkConf == null) {
            throw new RuntimeException("SDK config can not be null!");
        }
        if (mNativeHandler == null) {
            // Unlike the other native calls, this one runs on the caller's thread, because the
            // handler thread is created only after it succeeds. On failure nothing is created and
            // a later sdkInit can try again.
            initFlag.rescode = JNICall.c(sdkConf);
            if (initFlag.rescode != FenvanexCode.FENVANEX_RET_OK) {
                return initFlag.rescode;
            }
            //初始化Handler
            mHandlerThread = new HandlerThread("native_handler");
            mHandlerThread.start();
            mNativeHandler = new NativeHandler(mHandlerThread.getLooper());
            // The INIT message only passes the already-known OK result through the handler thread,
            // so the return confirms that the thread is running and processing messages.
            Message msg = mNativeHandler.obtainMessage(MSG_INIT, initFlag.rescode);
            return sdkSendMessageSync(msg, initFlag);
        } else {
            return FenvanexCode.FENVANEX_RET_INVALID_STATUS;
        }
    }

    @Override
    public int sdkStart() {
        if (mNativeHandler == null) {
            return FenvanexCode.FENVANEX_RET_NOT_INITIALIZED;
        }
        // Example: after sdkStop clears ticking, a call here within the 80 ms sleep finds the old
        // thread still alive and only sets ticking to true, so that thread keeps looping. Once it
        // has exited (TERMINATED), a new thread is started instead.
        if (!ticking) {
            if (tickThread == null) {
                tickThread = new TickThread("tickThread");
                tickThread.start();
                ticking = true;
            } else if (tickThread.isAlive()) {
                ticking = true;
            } else if (tickThread.getState() == Thread.State.TERMINATED) {
                tickThread = null;
                tickThread = new TickThread("tickThread");
                tickThread.start();
                ticking = true;
            }
        }
        Message message = mNativeHandler.obtainMessage(MSG_START);
        return sdkSendMessageSync(message, startFlag);
    }

    @Override
    public int sdkSendGGAStr(String gga) {
        if (mNativeHandler == null) {
            return FenvanexCode.FENVANEX_RET_NOT_INITIALIZED;
        }
        Message message = mNativeHandler.obtainMessage(MSG_GGA_STR, gga);
        return sdkSendMessageSync(message, ggaStrFlag);
    }

    @Override
    public int sdkSendGGA(double latitude, double longitude, double height) {
        if (mNativeHandler == null) {
            return FenvanexCode.FENVANEX_RET_NOT_INITIALIZED;
        }
        // The three values are packed into one array because a Message carries a single object.
        // The handler reads indexes 0, 1 and 2 in this order.
        double[] gps_info = new double[3];
        gps_info[0] = latitude;
        gps_info[1] = longitude;
        gps_info[2] = height;
        Message message = mNativeHandler.obtainMessage(MSG_GGA, gps_info);
        return sdkSendMessageSync(message, ggaFlag);
    }

    @Override
    public int sdkSendGeo(double latitude, double longitude, int glonass_satellite_count) {
        if (mNativeHandler == null) {
            return FenvanexCode.FENVANEX_RET_NOT_INITIALIZED;
        }
        double[] gps_info = new double[2];
        gps_info[0] = latitude;
        gps_info[1] = longitude;
        Message message = mNativeHandler.obtainMessage(MSG_GEO);
        message.arg1 = glonass_satellite_count;
        message.obj = gps_info;
        return sdkSendMessageSync(message, geoFlag);
    }

    @Override
    public int sdkStop() {
        if (mNativeHandler == null) {
            return FenvanexCode.FENVANEX_RET_NOT_INITIALIZED;
        }
        // This only stops ticking. The tick thread exits by itself after its current sleep, and
        // tickThread is kept so that sdkStart can reuse or replace it.
        if (ticking) {
            ticking = false;
        }
        Message message = mNativeHandler.obtainMessage(MSG_STOP);
        return sdkSendMessageSync(message, stopFlag);
    }

    @Override
    public int sdkFinal() {
        if (mNativeHandler == null) {
            return FenvanexCode.FENVANEX_RET_NOT_INITIALIZED;
        }
        // Clearing ticking and interrupting the sleep make the tick loop exit promptly instead of
        // after up to 80 ms.
        if (tickThread != null) {
            if (tickThread.isAlive()) {
                if (ticking) {
                    ticking = false;
                }
                tickThread.interrupt();
                tickThread = null;
            } else {
                tickThread = null;
            }
        }
        Message message = mNativeHandler.obtainMessage(MSG_FINAL);
        int ret = sdkSendMessageSync(message, finalFlag);
        // Teardown happens only on success. On any failure, including the 500 ms timeout, the
        // handler stays, so sdkFinal can be called again and sdkInit keeps returning
        // FENVANEX_RET_INVALID_STATUS.
        if (ret == FenvanexCode.FENVANEX_RET_OK) {
            // Pending messages, such as queued ticks, are dropped before the looper quits. Setting
            // the handler to null makes the tick thread skip sending and lets sdkInit start
            // afresh.
            mNativeHandler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();
            mNativeHandler = null;
            mHandlerThread = null;
        }
        return ret;
    }

    /**
     * If ticking is false, this starts a new tick thread when none exists or the last one has
     * terminated, and otherwise reuses the running one.
     */
    public int sdktick() {
        if (!ticking) {
            if (tickThread == null || tickThread.getState() == Thread.State.TERMINATED) {
                tickThread = new TickThread("tickThread");
                tickThread.start();
            }
            ticking = true;
        }
        // The handler is dereferenced here without a check, so call this only between a successful
        // sdkInit and sdkFinal.
        Message message = mNativeHandler.obtainMessage(MSG_TICK);
        return sdkSendMessageSync(message, tickFlag);
    }

    @Override
    public String sdkGetVer() {
        return "1.1.2";
    }

    public class TickThread extends Thread {

        TickThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            do {
                try {
                    // Copied to a local so that the null check and the send use the same reference
                    // while sdkFinal may be setting the field to null.
                    NativeHandler handler = mNativeHandler;
                    if (handler != null) {
                        Message message = handler.obtainMessage(MSG_TICK);
                        handler.sendMessage(message);
                    }
                    // The 80 ms sleep sets the tick rate at about 12.5 ticks per second. These
                    // posts bypass sdkSendMessageSync and never wait for the tick's result.
                    sleep(80);
                } catch (InterruptedException e) {
                    // An interrupt only ends the sleep early, and the loop still exits only when
                    // ticking is false.
                    LogUtils.ii(TAG, "tickThread is interrupt");
                }
            } while (ticking);
        }

    }

    /**
     * 该handler的消息处理都在同一个线程中进行，以保证执行native的JNI函数不会带来线程调用问题
     */
    private class NativeHandler extends Handler {

        public NativeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The work below runs on the handler thread. Each branch writes its flag's rescode and
            // notifies under that flag's lock, which wakes the caller blocked in
            // sdkSendMessageSync.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INIT:
                    // The result of c, taken by sdkInit and passed in obj, is stored back before
                    // the waiter is woken.
                    synchronized (initFlag) {
                        initFlag.rescode = (Integer) msg.obj;
                        initFlag.notify();
                    }
                    break;
                case MSG_START:
                    synchronized (startFlag) {
                        startFlag.rescode = JNICall.b();
                        startFlag.notify();
                    }
                    break;
                case MSG_STOP:
                    synchronized (stopFlag) {
                        stopFlag.rescode = JNICall.e();
                        stopFlag.notify();
                    }
                    break;
                case MSG_FINAL:
                    synchronized (finalFlag) {
                        finalFlag.rescode = JNICall.x();
                        finalFlag.notify();
                    }
                    break;
                case MSG_GGA_STR:
                    String gga_str = (String) msg.obj;
                    synchronized (ggaStrFlag) {
                        ggaStrFlag.rescode = JNICall.r(gga_str);
                        ggaStrFlag.notify();
                    }
                    break;
                case MSG_GGA:
                    double[] ggainfo = (double[]) msg.obj;
                    synchronized (ggaFlag) {
                        ggaFlag.rescode = JNICall.f(ggainfo[0], ggainfo[1], ggainfo[2]);
                        ggaFlag.notify();
                    }
                    break;
                case MSG_TICK:
                    synchronized (tickFlag) {
                        // The tick has no result code, so a finished tick reports OK.
                        JNICall.k();
                        tickFlag.rescode = FenvanexCode.FENVANEX_RET_OK;
                        tickFlag.notify();
                    }
                    break;
                case MSG_GEO:
                    int arg1 = msg.arg1;
                    double[] locations = (double[]) msg.obj;
                    synchronized (geoFlag) {
                        geoFlag.rescode = JNICall.g(locations[0], locations[1], arg1);
                        geoFlag.notify();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen only once across threads.
     */
    private static class FenvanexSDKManagerImpHolder {
        private static FenvanexSDKManagerImp INSTANCE = new FenvanexSDKManagerImp();
    }
}
