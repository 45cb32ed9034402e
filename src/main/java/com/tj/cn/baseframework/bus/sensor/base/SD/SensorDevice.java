/*
 * Wraps one sensor connection. The client reports events to the inner observer, which updates the
 * shared state, stream and frame snapshots and pushes them to observers through deviceSubject.
 * Received bytes are appended to a fixed 6144-byte buffer and cut into frames with the strategy's
 * searchHeader and searchEnd; each frame the strategy accepts is published and counted as RECV.
 * Commands go out either at once through blockWrite or through a queue that a send thread drains
 * at most one per second. While the connection is not active, a heartbeat scheduled on connect
 * queues every request registered on the strategy.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ChannelObserver;
import com.tj.cn.baseframework.bus.sensor.base.datasource.DataSourceObserver;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.StringWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.vo.ManualResetEvent;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能：通用传感器封装
 */
public abstract class SensorDevice extends DataSourceObserver
{
    /**
     * Transport for reads and writes; refreshClient replaces it, and the send thread reads this
     * field on each pass, so queued commands follow the new client.
     */
    private AbsCommunication client;
    private String deviceKey;
    /**
     * May be null; then received bytes are still cut into frames, but none is parsed or published,
     * and checkChange keys it as unknow.
     */
    private MultiSensorStrategy strategy;
    private SensorDeviceSubject deviceSubject;
    /**
     * These three snapshots are created once and changed in place by updateState, updateStream and
     * updateFrame, so observers get the same instance every time.
     */
    private SensorDeviceState state;
    private SensorDeviceStream stream;
    private SensorDeviceFrame frame;

    private static final String TAG = "SensorDevice";

    public SensorDevice(String deviceKey, AbsCommunication client, MultiSensorStrategy strategy)
    {
        this.client = client;
        this.deviceKey = deviceKey;
        this.strategy = strategy;
        this.deviceSubject = new SensorDeviceSubject();
        this.state = new SensorDeviceState(getDeviceKey());
        this.stream = new SensorDeviceStream(getDeviceKey());
        this.frame = new SensorDeviceFrame(getDeviceKey());

        // True means no heartbeat is scheduled; polling flips it to false.
        this.mPollCounter = new AtomicBoolean(true);
        // Single-thread scheduler for the heartbeat, shut down in stop.
        this.pollingExecutor = Executors.newScheduledThreadPool(1);
    }

    public void shareChannel(AbsCommunication other)
    {
        // Takes this device's key off its own channel, then registers the other client's channel
        // with this client's existing observer, so both clients use one channel.
        TransChannel channel = client.getChannel();
        ChannelObserver observer = client.getObserver();
        if(channel != null)
            channel.disconnect(getDeviceKey());
        client.registerChannel(other.getChannel(),observer);
    }

    public void refreshClient(AbsCommunication client)
    {
        // CLOSE is reported here for the old client; the same inner observer is then bound to the
        // new client before it starts.
        if(this.client != null){
            this.client.unBindDeviceState(getDeviceKey());
            this.client.Stop();
            updateState(DeviceStateEnum.CLOSE,0);
        }
        this.client = client;
        this.client.bindDeviceState(getDeviceKey(),observer);
        this.client.Start();
    }

    public AbsCommunication getClient() {
        return client;
    }

    public MultiSensorStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(MultiSensorStrategy strategy) {
        this.strategy = strategy;
    }

    public ScheduledFuture<?> getFuture() {
        return future;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }


    //轮询

    private AtomicBoolean mPollCounter;

    private ScheduledExecutorService pollingExecutor;

    private ScheduledFuture<?> future;

    public void polling(Runnable runnable, int delay, int period)
    {
        // compareAndSet lets only one caller schedule while the flag is true, so a second call
        // while a heartbeat is scheduled does nothing; delay and period are milliseconds.
        if(mPollCounter.compareAndSet(true, false)){
            ScheduledFuture<?> future = pollingExecutor.scheduleAtFixedRate(runnable,
                    delay, period, TimeUnit.MILLISECONDS);
            setFuture(future);
        }
    }

    public  boolean cancelPoll()
    {
        ScheduledFuture<?> future = getFuture();
        if(future != null){
            // cancel(true) may interrupt a tick in progress; the flag takes cancel's result, so
            // polling can be scheduled again only after a cancel that succeeds.
            boolean reuslt = future.cancel(true);
            mPollCounter.set(reuslt);
        }
        return false;
    }

    public ConnectionParam getConnection()
    {
        return client.getConnection();
    }

    public String getDeviceKey()
    {
        return deviceKey;
    }

    private static final int mCoreSize = 1;
    private static final int maxLength = 6*1024;
    private static final String UNKNOW = "unknow";

    private byte[] buffer = new byte[maxLength];

    /**
     * Count of unconsumed bytes at the start of buffer; it carries a partial frame from one
     * receive callback into the next.
     */
    private int bufferCount;

    /**
     * Every client event lands here; each one updates the device state first and then calls the
     * matching hook, such as connected or failed, which subclasses may override.
     */
    private DataSourceObserver observer = new DataSourceObserver()
    {
        @Override
        public void dataSourceConnect(String tag, Wrapper msg) {
            updateState(DeviceStateEnum.CONNECT,0);
            connected();
        }

        @Override
        public void dataSourceFail(String tag, Wrapper msg) {
            updateState(DeviceStateEnum.FAIL,0);
            failed(tag,msg);
        }

        @Override
        public void dataSourceDisconnect(String tag, Wrapper msg) {
            updateState(DeviceStateEnum.DISCONNECT,0);
            disConnected();
        }

        @Override
        public void dataSourceRecv(String tag, Wrapper wrapper)
        {
            try
            {
                // Raw data reaches stream observers before framing, whether or not it later
                // parses.
                updateStream(wrapper);
                if(wrapper instanceof ByteWrapper){
                    ByteWrapper recvWrapper = (ByteWrapper) wrapper;
                    byte[] recv = recvWrapper.getBytes();
                    int available = recv.length;
                    if(bufferCount < 0){//越界1
                        bufferCount = 0;
                    }else if(available > maxLength - bufferCount){
                        LogToFile.e(TAG,"缓冲区剩余长度不足:"+available+"/"+(maxLength-bufferCount));
                        bufferCount = 0;
                    }

                    System.arraycopy(recv,0,buffer,bufferCount,available);
                    bufferCount += available;

                    int cursor = 0,maxCursor = bufferCount;
                    // Frames are searched in a snapshot of the buffered bytes, so buffer can be
                    // compacted in place afterwards.
                    byte[] value = new byte[maxCursor];
                    System.arraycopy(buffer,0,value,0,maxCursor);
                    // With the base strategy the header is the cursor and the end is the length,
                    // so a 30-byte snapshot gives one 30-byte frame and the loop ends; a strategy
                    // must return an end past the header or the cursor does not advance.
                    while (cursor < maxCursor){
                        int headerCursor = searchHeader(value, cursor);
                        if(headerCursor < 0){//不匹配
                            break;
                        }
                        int endCursor = searchEnd(value, headerCursor);
                        if(endCursor <= 0){//不匹配
                            break;
                        }
                        int len = endCursor - headerCursor;
                        byte[] frame = new byte[len];
                        System.arraycopy(value,headerCursor,frame,0,len);
                        // The cursor jumps to the frame end, so any bytes between the previous
                        // cursor and the header are consumed along with the frame.
                        cursor = endCursor;
                        ByteWrapper frameWrapper = new ByteWrapper();
                        frameWrapper.setBytes(frame);
                        if(strategy != null){
                            boolean result = false;
                            try{
                                result = strategy.parserFrame(frameWrapper);
                            }catch (Exception e){
                                Log.e(TAG,"解析失败:"+tag+" "+e.getMessage());
                            }
                            if(result){
                                updateFrame(frameWrapper);
                                // The RECV count grows by the frame length in bytes.
                                updateState(DeviceStateEnum.RECV,frame.length);
                            }else{
                                Log.e(TAG,"解析失败:"+tag);
                            }
                        }else{
                            Log.e(TAG,"无解析实例:"+tag);
                        }
                    }

                    // Bytes after the last complete frame are kept: 30 buffered and a cursor of 12
                    // leave 18, moved to index 0 for the next callback.
                    bufferCount -= cursor;
                    if(bufferCount > 0 && cursor>0){//越界2
                        System.arraycopy(buffer,cursor,buffer,0,bufferCount);
                    }
                }else{
                    // Non-byte wrappers are parsed whole without buffering; each accepted one adds
                    // 1 to the RECV count.
                    boolean result = false;
                    if(strategy != null){
                        result = strategy.parserFrame(wrapper);
                    }
                    if(result){
                        updateFrame(wrapper);
                        updateState(DeviceStateEnum.RECV,1);
                    }
                }

            }catch (Exception  ex)
            {

                Log.d(getDeviceKey(),"dataSourceRecv:"+ex.getMessage());
            }

        }

        @Override
        public void dataSourceSendOk(String tag, Wrapper bytes)
        {
            // The wrapper is expected to be a StringWrapper; the reported length is its data
            // encoded in the platform default charset.
            StringWrapper wrapper=(StringWrapper)bytes;
            String data=wrapper.getData();
            int length=data.getBytes().length;
            updateState(DeviceStateEnum.SENDOK,length);
            sendOk();
        }

        @Override
        public void dataSourceSendFail(String tag, Wrapper bytes)
        {
            StringWrapper wrapper=(StringWrapper)bytes;
            String data=wrapper.getData();
            int length=data.getBytes().length;
            updateState(DeviceStateEnum.SENDFAIL,length);
            sendFail();
        }

        @Override
        public void dataSourceClose(String tag) {
            updateState(DeviceStateEnum.CLOSE,0);
            closed();
        }
    };


    /**
     * 功能：发送指令的控制，包括了同步和异步的指令，增强了系统的命令处理能力
     */
    private ConcurrentLinkedQueue<Wrapper> queue=new ConcurrentLinkedQueue<>();
    /**
     * Keeps the send thread looping; stopAsyn clears it and interrupts the sleep, the
     * InterruptedException is caught and logged, and the loop then exits on the cleared flag.
     */
    private AtomicBoolean isStart=new AtomicBoolean(false);

    //线程暂停
    private ManualResetEvent manualReset = new ManualResetEvent();

    //异步发送命令
    private Thread asynThread=new Thread(new Runnable() {

        @Override
        public void run() {
           while (isStart.get())
           {
               try
               {
                   if(client != null){
                       Wrapper wrapper=queue.poll();
                       if (wrapper!=null){
                           client.write(wrapper);
                       }
                   }
                   // Each pass sleeps one second and sends at most one command, so N queued
                   // commands take about N seconds to go out.
                   Thread.sleep(1000);
               }catch (Exception ex){
                   Log.e(getDeviceKey(), "异步发送命令错误:"+ex.getMessage());
               }
           }
        }
    });

    private boolean isAsyn=true; //传感器异步属性


    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException,
     * which is caught and logged.
     */
    public void startAsyn()
    {
        try  {
            if(isAsyn) {
                isStart.set(true);
                asynThread.start();
            }
        }catch (Exception  ex){
            Log.e(TAG, "startAsyn:"+ex.getMessage() );
        }
    }

    public void stopAsyn()
    {
        try  {
            isStart.set(false);
            asynThread.interrupt();
        }catch (Exception  ex){
            Log.e(TAG, "stopAsyn:"+ex.getMessage() );
        }
    }

    public void beforeStart(){

    }

    /**
     * The observer is bound and OPEN reported before the client starts, so events raised by Start
     * have a listener; the send thread starts after the client.
     */
    public void start()
    {
        beforeStart();
        client.bindDeviceState(getDeviceKey(),observer);
        updateState(DeviceStateEnum.OPEN,0);
        client.Start();
        startAsyn();//开启异步发送命令
        afterStart();
    }

    public void afterStart(){

    }

    public void beforeStop(){

    }

    public void stop()
    {
        // Polling and the send thread are stopped before the client; the scheduler is shut down,
        // so polling cannot schedule again after stop.
        beforeStop();
        cancelPoll(); //取消轮询
        stopAsyn();//关闭异步发送命令
        client.Stop();
        updateState(DeviceStateEnum.CLOSE,0);
        client.unBindDeviceState(getDeviceKey());
        if(pollingExecutor != null){
            pollingExecutor.shutdown();
        }
        afterStop();
    }

    public void afterStop(){

    }


    /**
     *
     * @param bytes
     * @return 这个是同步的
     */
    public  boolean blockWrite(Wrapper bytes)
    {
        boolean result=false;

        try  {
            if(client != null)
                result=client.write(bytes);
        }catch (Exception  ex){
            Log.e(getDeviceKey(), "write:"+ex.getMessage() );
        }

        return result;
    }

    /**
     * @return 这个是异步队列
     */
    public  boolean asynWrite(Wrapper bytes)
    {
        try  {
           // The queue is unbounded, so offer does not block; a null wrapper makes it throw, which
           // is logged.
           queue.offer(bytes);
        }catch (Exception  ex){
            LogToFile.e(getDeviceKey(), "asynWrite:"+ex.getMessage() );
        }

        return false;
    }

    /**
     * 功能：传感器数据流相关模块
     */

     public SensorDeviceStream getStream()
     {
         return  stream;
     }

    public void updateStream(Wrapper wrapper)
    {
        // The hex flag is read from the connection at each update, and all stream observers get
        // the same stream object.
        SensorDeviceStream stream = getStream();
        stream.setWrapper(wrapper);
        stream.setIsHex(getConnection().isHex());
        stream.setTimestamp(NTP.currentTimeMillis());

        if (deviceSubject!=null)
            deviceSubject.notifyStreamObserver(stream);
    }

    public void bindDeviceObserver(String tag ,SensorDeviceObserver observer)
     {
         if (deviceSubject!=null)
            deviceSubject.addObserver(tag,observer);
     }

    public void unBindDeviceObserver(String tag) {
        if (deviceSubject!=null)
            deviceSubject.removeObserver(tag);
    }

    /**
     * 功能：传感器状态模块
     */

    public  SensorDeviceState getState()
     {
         return  state;
     }


    public void updateState(DeviceStateEnum state,int total)
    {
        // RECV adds total to the running count; any other state calls clear instead.
        SensorDeviceState deviceState = this.state;
        deviceState.setType(state.getType());
        deviceState.setTimestamp(NTP.currentTimeMillis());
        deviceState.setMsg(state.getMsg());
        if(state == DeviceStateEnum.RECV){
            deviceState.increase(total);
         }else{
            deviceState.clear();
        }
        if (deviceSubject!=null)
            deviceSubject.notifyStateObserver(deviceState);
    }

    /**
     * 功能：传感器数据帧模块
     */
    public SensorDeviceFrame getFrame() {
        return frame;
    }

    public void updateFrame(Wrapper wrapper)
    {
        SensorDeviceFrame sensorDeviceFrame = this.frame;
        sensorDeviceFrame.setWrapper(wrapper);
        // Hex and save flags come from the current connection settings at each frame.
        sensorDeviceFrame.setHex(getConnection().isHex());
        sensorDeviceFrame.setSave(getConnection().isRecord());
        sensorDeviceFrame.setTimestamp(NTP.currentTimeMillis());

        if (deviceSubject!=null)
            deviceSubject.notifyFrameObserver(sensorDeviceFrame);
    }



    /**
     * 功能：更新传感器的相关参数
     * @param newDevice
     */
    public void updataCommon(SensorDevice newDevice){
        MultiSensorStrategy newStrategy = newDevice.getStrategy();
        MultiSensorStrategy oldStrategy = getStrategy();
        // The strategy is replaced only when the manufacturer-address keys differ, or whenever
        // either side is null, in which case the new one is taken even if null.
        if(newStrategy != null && oldStrategy != null){
            if(!newStrategy.manufacturer().equals(oldStrategy.manufacturer())){
                setStrategy(newStrategy);
            }
        }else{
            setStrategy(newStrategy);
        }

        boolean oldActive = getConnection().getActive();
        boolean newActive = newDevice.getConnection().getActive();

        // Active going from true to false starts the heartbeat at once with the new period; false
        // to true cancels a scheduled one. The flag is copied last so these checks see the old
        // value.
        if(oldActive){
            if(!newActive){
                int period = newDevice.getConnection().getPeriod();
                polling(new HeartDamon(),0,period);
            }
        }else{
            if(newActive){
                ScheduledFuture<?> oldFuture = getFuture();
                if(oldFuture != null){
                    cancelPoll();
                }
            }
        }

        getConnection().setActive(newActive);
    }

    /**
     * 功能：检测传感器参数是否发生变化
     * @param device
     * @return
     */
    public boolean checkChange(SensorDevice device){
        boolean isChange;
        // Any address change counts as a change; otherwise the active flag and strategy keys are
        // compared, a null strategy keyed as unknow, so two null strategies match.
        if(!device.getConnection().getAddress().equals(getConnection().getAddress())){
            isChange = true;
        }else{
            isChange = false;
        }
        if(!isChange){
            boolean newActive = device.getConnection().getActive();
            boolean oldActive = getConnection().getActive();
            MultiSensorStrategy oldStrategy = getStrategy();
            MultiSensorStrategy newStrategy = device.getStrategy();
            String newKey, oldKey;
            if(newStrategy == null){
                newKey = UNKNOW;
            }else{
                newKey = newStrategy.manufacturer();
            }
            if(oldStrategy == null){
                oldKey = UNKNOW;
            }else{
                oldKey = oldStrategy.manufacturer();
            }
            if((newActive == oldActive) && newKey.equals(oldKey)){
                isChange = false;
            }else{
                isChange = true;
            }
        }
        return isChange;
    }

    class HeartDamon implements Runnable {

        @Override
        public void run() {
            // Each tick runs the request burst on its own executor; the executor is always shut
            // down, and shut down at once if the result is not ready at once.
            ExecutorService executors = Executors.newSingleThreadExecutor();
            Future<Boolean> future = executors.submit(new Caller());
            try {
                future.get(0, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                executors.shutdownNow();
            } finally {
                executors.shutdown();
            }
        }
    }

    class Caller implements Callable<Boolean> {

        @Override
        public Boolean call() throws Exception {
            try {
                // Runs only while the client reports a connection; each request is queued, not
                // sent, so the send thread releases them one per second. Exceptions are printed
                // and the result is true either way.
                if(getClient().isConnection() && strategy != null){
                    ConcurrentHashMap<String, Wrapper> requests = strategy.requestFrame();
                    for (Wrapper wrapper : requests.values()) {
                        asynWrite(wrapper);
                        Log.d(TAG, "call: "+wrapper.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Without a strategy the header is the cursor and the end is the array length, so the
     * remaining bytes form one frame.
     */
    public int searchHeader(byte[] bytes,int cursor)
    {
        return strategy != null? strategy.searchHeader(bytes,cursor):cursor;
    }

    public  int searchEnd(byte [] bytes,int headerCursor)
    {
        return strategy != null?strategy.searchEnd(bytes,headerCursor):bytes.length;
    }

    public void connected(){
        // Only devices that are not active get a heartbeat, with its first tick 1000 ms after
        // connecting.
        if(!getConnection().getActive()){
            int period = getConnection().getPeriod();
            polling(new HeartDamon(),1000,period);
        }
    }

    public void disConnected(){

    }

    public void failed(String tag, Wrapper msg){

    }

    public void closed(){

    }

    public void sendOk(){

    }

    public void sendFail(){

    }
}
