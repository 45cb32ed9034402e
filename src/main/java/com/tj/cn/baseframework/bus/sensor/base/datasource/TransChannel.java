/*
 * Base class for a shared, reference-counted transport channel that runs its subclass's process()
 * on a worker thread and fans connection, send and receive events out to observers keyed by
 * device. Each connect adds one reference and only the first starts the thread. Each disconnect
 * gives one back, and the last one closes the channel through afterDisConnect. Subclasses report
 * what happens through onConnect, onDisconnect, onConnectFail, onReceive, onError, sendOk and
 * sendFail, which update the connected flag and the reference count and then notify the subject. A
 * separate committee map lets devices vote, and a session is opened, voted and recessed in that
 * order.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TransChannel implements Runnable {
    private static final String TAG = "TransChannel";
    /**
     * Only onConnect sets this true, and onDisconnect and onConnectFail set it false; disconnect
     * and reset check it to decide whether afterDisConnect runs.
     */
    private boolean connected;
    //投票表决对象
    private ConcurrentHashMap<String, MemberState> committee = new ConcurrentHashMap<>();

    /**
     * Holds the observers by device key; every on* and send* notification is forwarded to it.
     */
    private ChannelSubject subject = new ChannelSubject();

    //连接计数，每次连接增1.
    private AtomicInteger mRefCount = new AtomicInteger(0);

    /*
    * 添加对应连接注册当的监听器
    * */
    public void bindChannelObserver(String key, ChannelObserver observer) {
        if (subject != null) {
            Log.e(TAG, "添加监听:" + key);
            subject.addObserver(key, observer);
        }
    }

    /*
    * 移除对应设备的回调监听
    * */
    public void unBindChannelObserver(String key) {
        if (subject != null) {
            Log.e(TAG, "解除监听:" + key);
            subject.removeObserver(key);
        }
    }


    public void setConnected(boolean mConnect) {
        this.connected = mConnect;
    }

    public boolean isConnected() {
        return connected;
    }


    /**
     * 连接
     */
    public void connect(ConnectionParam param) {
        beforeConnect(param);
        // beforeConnect runs for every caller before the count check, so a later caller's
        // parameters reach the subclass too; only the 0 -> 1 transition starts a thread, and
        // callers after that share the running channel.
        if (mRefCount.incrementAndGet() == 1) {
            // The increment operation created a new connection. Set the thread in motion.
            new Thread(this).start();
        } else {

            System.out.println(("通道正在运行:" + param.toString()));
        }
    }

    /*
    *断开连接
    */
    public void disconnect(String key) {
        // Each disconnect gives back one reference, so a disconnect by one of two users leaves
        // the channel open and the last one closes it.
        if (mRefCount.get() > 0) {
            //没有其他设备引用该通道，则直接关闭通道
            if (mRefCount.decrementAndGet() == 0 && isConnected()) {
                // Only the reference that brings the count to zero closes the channel, and only
                // while it is marked connected; with a count of 2, the first disconnect leaves 1
                // and the channel keeps running.
                afterDisConnect();
            }

        }
        if (subject != null) {
            subject.removeObserver(key);
        }
    }


    public void reset() {
        try {
            if (isConnected()) {
                afterDisConnect();
            }
        } catch (Exception ex) {
            Log.e(TAG, "reset:" + ex.getMessage());
        }
        // Starts a new worker thread whether or not the close succeeded, and leaves the reference
        // count unchanged.
        new Thread(this).start();
    }

    /*
    * 发送数据
    * */
    public abstract void send(Wrapper wrapper);

    @Override
    public void run() {
        process();
    }

    public abstract void process();

    /**
     * 连接前所需要进行的操作
     */
    public abstract void beforeConnect(ConnectionParam param);

    /**
     * 停止后，需要的操作
     */
    public abstract void afterDisConnect();

    /**
     * 对应通道断开链接通知
     */
    public void onDisconnect() {
        connected = false;
        if (subject != null) {
            subject.onDisconnect();
        }
        // The channel-lost path gives back one reference, and the guard keeps the count from going
        // below zero; for example, a count of 1 drops to 0, so the next connect starts a new
        // thread.
        if (mRefCount.get() != 0) {
            mRefCount.decrementAndGet();
        }
    }

    /*
    * 对应通道数据发送，数据失败通知
     */
    protected void sendFail() {
        if (subject != null) {
            subject.sendFail();
        }
    }

    /*
    * 对应通道数据发送成功通知，数据发送成功通知
     */
    protected void sendOk() {
        if (subject != null) {
            subject.sendOk();
        }
    }

    /*
    * 对应通道连接失败
    */
    protected void onConnectFail() {
        connected = false;
        if (subject != null) {
            subject.onConnectFail();
        }
        // Same reference release as onDisconnect: a failed attempt should not keep the count above
        // zero, or later connects would never start a thread.
        if (mRefCount.get() != 0) {
            mRefCount.decrementAndGet();
        }
    }

    /*
    *对应通道连接成功
    */
    public void onConnect() {
        connected = true;
        if (subject != null) {
            subject.onConnect();
        }
    }

    /*
    * 对应通道接受到数据后，进行的通知
     */
    public void onReceive(Wrapper wrapper) {
        if (subject != null) {
            subject.onReceive(wrapper);
        }

    }

    /*
    * 对应通道报错，通道
    */
    public void onError(String error) {
        if (subject != null) {
            subject.onError(error);
        }
    }

    /**
     * 退出本次投票
     *
     * @param deviceKey
     */
    public void removeMember(String deviceKey) {
        // Removing a member takes it out of the denominator used by vote.
        committee.remove(deviceKey);
    }

    /*
    * 设置选项
    *
     */
    public void motionVoting(String deviceKey, MemberState state) {
        committee.put(deviceKey, state);
    }

    /**
     * 投票表决
     */
    public boolean vote() {
        // FAVOR votes are divided by the committee size. With 2 FAVOR out of 3, 0.67 >= 0.5 gives
        // true, and with 1 out of 2 the tie passes. An empty committee gives 0/0f, which is NaN,
        // so the comparison is false.
        int liveNum = 0;
        for (MemberState state : committee.values()) {
            liveNum += state == MemberState.FAVOR ? 1 : 0;
        }
        int all = committee.size();
        return liveNum * 1.0f / all >= 0.5f ? true : false;
    }

    /**
     * 清空投票（当每次投票意见完成后，必须清空之前的数据）
     */
    public void recess() {
        // Members stay in the committee but move to WAIVER, which vote counts the same as not in
        // favour.
        for (String key : committee.keySet()) {
            committee.put(key, MemberState.WAIVER);
        }
    }

    /**
     * 规定下次投票的程序
     */
    public void openSession() {
        // Every member starts the session as OPPOSITION, so a motion passes only when members
        // explicitly switch to FAVOR through motionVoting.
        for (String key : committee.keySet()) {
            committee.put(key, MemberState.OPPOSITION);
        }
    }

}
