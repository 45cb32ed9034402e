package com.tj.cn.baseframework.bus.track.raster;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

//记录每段轨迹的栅格码
public class RasterCacheQueue {

    /**
     * Counts every put call, including repeats of the same cell, so it can exceed the number of
     * distinct rasters stored.
     */
    private AtomicInteger count = new AtomicInteger(0);
    private ConcurrentHashMap<Long, RasterData> dataQueue = new ConcurrentHashMap<>();

    public RasterCacheQueue(){

    }

    public ConcurrentHashMap<Long, RasterData> getDataQueue() {
        return dataQueue;
    }

    public int getCount() {
        return count.get();
    }

    public void reset() {
        count.set(0);
        dataQueue.clear();
    }

    /**
     * The check and the create are two separate steps, so two threads putting a new rid together
     * can each create a RasterData and one may replace the other.
     */
    public void put(long rid,Raster raster){
        if (dataQueue.get(rid)==null){
            dataQueue.put(rid,new RasterData(rid));
        }
        dataQueue.get(rid).offerRaster(raster.row, raster.col, raster);
        count.incrementAndGet();
    }
}
