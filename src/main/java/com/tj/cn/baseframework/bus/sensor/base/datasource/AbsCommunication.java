/*
 * Ties one keyed data source to a TransChannel and republishes the channel's events to
 * DataSourceObserver listeners through a DataSourceSubject. The three-argument constructor creates
 * the channel by reflection from the given class. It binds an inner ChannelObserver that updates
 * the receive time and the connection flag before forwarding each event. Start and Stop connect
 * and detach the channel under this key, write sends only while the channel reports it is
 * connected, and reset restarts the channel only when the channel's vote passes.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.StringWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public abstract class AbsCommunication {

    private static final String TAG = "AbsCommunication";

    /**
     * Used both as the binding name on the channel and as the key passed in every notification.
     */
    private String key;

    private boolean isConnection; //通道是否连接
    private ConnectionParam connection;  //连接参数
    private DataSourceSubject subject;  //数据订阅

    /**
     * Epoch milliseconds; both start at construction time, recv is refreshed on each received
     * packet and write on each accepted write.
     */
    private long recv; //最后一次接受数据
    private long write; //最后一次发送数据

    private Class<? extends TransChannel> clz;

    protected TransChannel channel; //通道

    public ChannelObserver observer; //观察者

    public boolean isConnection() {
        return isConnection;
    }

    public TransChannel getChannel() {
        return channel;
    }

    public ChannelObserver getObserver() {
        return observer;
    }

    /**
     * Unbinds this key from the old channel before binding it to the new one, so the key is never
     * bound on two channels; a null channel only detaches.
     */
    public void registerChannel(TransChannel channel, ChannelObserver observer) {
        this.observer = observer;
        if (this.channel != null) {
            this.channel.unBindChannelObserver(key);
        }
        this.channel = channel;
        if (this.channel != null) {
            this.channel.bindChannelObserver(key, observer);
        }
    }

    /**
     * Works on the given channel and key only; this.channel and the observer are left as they are.
     */
    public void unRegisterChannel(TransChannel transChannel, String key) {
        if (transChannel != null) transChannel.unBindChannelObserver(key);
    }

    /**
     * This form creates no channel or observer, so Start, Stop and write do nothing until
     * registerChannel is called.
     */
    public AbsCommunication(@NonNull String key, @NonNull ConnectionParam connection) {
        this.key = key;
        this.connection = connection;
        this.subject = new DataSourceSubject();
        this.recv = System.currentTimeMillis();
        this.write = System.currentTimeMillis();
    }


    public AbsCommunication(@NonNull String key, @NonNull ConnectionParam connection, Class<? extends TransChannel> clz) {
        try {
            this.key = key;
            this.connection = connection;
            this.subject = new DataSourceSubject();
            this.recv = System.currentTimeMillis();
            this.write = System.currentTimeMillis();
            this.observer = new ChannelObserver() {
                @Override
                public void onConnectFail() {
                    Log.e(TAG, "onConnectFail");
                }

                @Override
                public void onError(String msg) {
                    Log.e(TAG, "onError:" + msg);
                }

                @Override
                public void onConnect() {
                    // The session is opened before observers are told, and dataSourceConnect then
                    // sets the connection flag to true.
                    channel.openSession(); //打开数据通道
                    StringWrapper stringHex = new StringWrapper();
                    stringHex.setData("连接成功");
                    dataSourceConnect(stringHex); }

                @Override
                public void onConnectFailed() {
                    channel.openSession(); //打开数据通道
                    StringWrapper stringHex = new StringWrapper();
                    stringHex.setData("连接失败");
                    dataSourceFail(stringHex);
                }

                @Override
                public void onReceive(Wrapper wrapper) {
                    // Receive time is recorded before observers run, so a listener reading getRecv
                    // sees this packet's time.
                    AbsCommunication.this.setRecv(System.currentTimeMillis());
                    AbsCommunication.this.dataSourceRecv(wrapper);
                }

                @Override
                public void onDisconnect() {
                    StringWrapper stringHex = new StringWrapper();
                    stringHex.setData("断开连接");
                    dataSourceDisconnect(stringHex);
                }
            };

            this.clz = clz;
            // Needs a public no-argument constructor; if creation fails, the exception is logged
            // below and channel stays null.
            this.channel = clz.newInstance();
            registerChannel(this.channel, this.observer);

        } catch (Exception e) {
            Log.e(TAG, ""+e.getMessage());
        }
    }

    public void setRecv(long recv) {
        this.recv = recv;
    }

    public void setWrite(long write) {
        this.write = write;
    }

    public long getRecv() {
        return recv;
    }

    public long getWrite() {
        return write;
    }

    public String getKey() {
        return key;
    }

    public ConnectionParam getConnection() {
        return connection;
    }

    public void bindDeviceState(String key, DataSourceObserver observer) {
        if(subject != null)
            this.subject.addObserver(key, observer);
    }

    public void unBindDeviceState(String key) {
        if(subject != null)
            this.subject.removeObserver(key);
    }

    public void dataSourceConnect(Wrapper wrapper) {
        isConnection = true;
        if(subject != null) {
            subject.dataSourceConnect(getKey(), wrapper);
        }
    }

    public void dataSourceFail(Wrapper wrapper) {
        isConnection = false;
        if(subject != null) {
            subject.dataSourceFail(getKey(), wrapper);
        }
    }

    /**
     * The flag is cleared only after observers run, so during the callback isConnection still
     * reports the earlier state.
     */
    public void dataSourceDisconnect(Wrapper wrapper) {

        if(subject != null) {
            subject.dataSourceDisconnect(getKey(), wrapper);
        }
        isConnection = false;
    }

    public void dataSourceRecv(Wrapper wrapper) {
        isConnection = true;
        if(subject != null) {
            subject.dataSourceRecv(getKey(), wrapper);
        }
    }

    public void dataSourceSendOk(Wrapper wrapper){
        if(subject != null) {
            subject.dataSourceSendOk(getKey(), wrapper);
        }
    }
    public void dataSourceSendFail(Wrapper wrapper){
        if(subject != null) {
            subject.dataSourceSendFail(getKey(), wrapper);
        }
    }
    public void dataSourceClose(){
        isConnection = false;
        if(subject != null) {
            subject.dataSourceClose(getKey());
        }
    }

    /**
     * Connects with the stored parameters, then records this key's vote as OPPOSITION so it does
     * not back a restart until reset is called.
     */
    public void Start() {
        if(channel != null){
            channel.connect(connection);
            channel.motionVoting(key, MemberState.OPPOSITION);
        }
    }

    public void Stop() {
        if(channel != null) {
            channel.disconnect(key);
            channel.removeMember(key);
        }
    }

    /**
     * True means the wrapper was handed to the channel, not that it was delivered; false means
     * there is no channel or it is not connected.
     */
    public boolean write(Wrapper wrapper){
        boolean b = false;
        if(channel != null && channel.isConnected()){
            setWrite(System.currentTimeMillis());
            channel.send(wrapper);
            b = true;
        }
        return b;
    }

    public void reset(){
        try {
            // Switches this key's vote to FAVOR; recess and reset run only when channel.vote()
            // returns true. Any exception, including one from a null channel, is logged and
            // swallowed.
            channel.motionVoting(key, MemberState.FAVOR);
            boolean vote = channel.vote();
            if (vote) {
                channel.recess();
                System.out.println("议案<"+key+">投票超过半数,进行重启");
                channel.reset();
            }else {
                System.out.println("议案<"+key+">投票未超过半数,不进行重启");
            }
        }catch (Exception e){
            Log.e(TAG,"reset:"+e.getMessage());
        }
    }

}
