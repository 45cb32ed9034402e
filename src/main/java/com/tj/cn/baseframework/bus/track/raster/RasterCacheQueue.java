/*
 * Collects rasters per track segment id. put files each raster under its rid in a concurrent map
 * of RasterData and bumps a shared counter, and reset empties both.
 */
package com.tj.cn.baseframework.bus.track.raster;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

//记录每段轨迹的栅格码
public class RasterCacheQueue {

    /**
     * Counts put calls, not distinct rids or cells, so each repeat of the same cell adds one.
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

    /**
     * The counter is zeroed before the map is cleared, and the two steps are not one atomic
     * action.
     */
    public void reset() {
        count.set(0);
        dataQueue.clear();
    }

    /**
     * The create uses putIfAbsent, so two threads putting a new rid together share one RasterData.
     */
    public void put(long rid,Raster raster){
        RasterData data = dataQueue.get(rid);
        if (data==null){
            RasterData created = new RasterData(rid);
            data = dataQueue.putIfAbsent(rid, created);
            if (data==null){
                data = created;
            }
        }
        data.offerRaster(raster.row, raster.col, raster);
        count.incrementAndGet();
    }
}
