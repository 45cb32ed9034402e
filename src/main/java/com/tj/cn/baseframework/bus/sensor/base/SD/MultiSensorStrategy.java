/*
 * Default frame strategy. searchHeader returns the cursor and searchEnd returns the array length,
 * so the whole remaining buffer forms one frame, and parserFrame accepts every frame. It also
 * holds tagged request wrappers, which a device's heartbeat queues for sending each period.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：解析策略类，主要是为了实现多个传感器数据的灵活解析开发
 */
public  class MultiSensorStrategy
{
   /**
    * Keyed by tag, so registering a tag again replaces its request; getRequests and requestFrame
    * both return this same live map.
    */
   private ConcurrentHashMap<String,Wrapper> requests=new ConcurrentHashMap<String,Wrapper>();

    private int address;
    private String manufacture;
    private ParserCallback callback;

    public ParserCallback getCallback() {
        return callback;
    }

    public void setCallback(ParserCallback callback) {
        this.callback = callback;
    }

    public MultiSensorStrategy(String manufacture, int address, ParserCallback callback) {
        this.address = address;
        this.manufacture = manufacture;
        this.callback=callback;
    }

    public ConcurrentHashMap<String, Wrapper> getRequests() {
        return requests;
    }

    public void registerRequest(String tag, Wrapper request) {
        requests.put(tag, request);
    }

    public MultiSensorStrategy(String manufacture,ParserCallback callback)
    {
        this(manufacture,1,callback);
    }

    /**
     * Identity used to compare strategies; for example ("abc", 1) gives "abc-1".
     */
    public  String manufacturer()
    {
        return manufacture+"-"+address;
    }

    public ConcurrentHashMap<String,Wrapper> requestFrame()
    {
        return requests;
    }

    public int searchHeader(byte[] bytes,int cursor)
    {
        return  cursor;
    }

    public  int searchEnd(byte [] bytes,int headerCursor)
    {
        return  bytes.length;
    }

    public byte[] searchFrame(byte[] bytes,int cursor)
    {
        return bytes;
    }

    public boolean parserFrame(Wrapper response)
    {

        return  true;
    }

}
