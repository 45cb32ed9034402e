/*
 * Moves mould track updates onto a map on a background thread. When bound, the mould component's
 * observer queues each MouldTrack and signals ownerReset. The Owner thread, started by the
 * constructor, waits for that signal and takes one track. It uses the track's position to pick the
 * nearby region, recentres the map when the point falls outside it, and sets the map's heading
 * from the track angle. The strategy's data source is handed to the map whenever either the map or
 * the strategy becomes available.
 */
package com.tj.cn.baseframework.bus.track;

import android.util.Log;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.strategy.StrategyNode;
import com.tj.cn.baseframework.bus.track.map.Map;
import com.tj.cn.commonutils.track.base.base.IDrawCar;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.vo.ManualResetEvent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrackComponent {

    private static final String TAG = "TrackComponent";

    private final Object mLock = new Object();
    private LinkedBlockingQueue<MouldTrack> ownerQueue;
    private AtomicBoolean isStart = new AtomicBoolean(false);
    private ManualResetEvent ownerReset;
    private Map map;

    public TrackComponent() {
        this.ownerReset = new ManualResetEvent();
        this.ownerQueue = new LinkedBlockingQueue<MouldTrack>();
        isStart.set(true);
        Owner owner = new Owner();
        // The worker starts before any map is bound; tracks it takes while map is null are
        // dropped.
        owner.start();
    }

    public void bindDataSource() {
        StrategyNode strategyNode = CanBus.Instance().getStrategy();
        IDataSource dataSource = strategyNode.getDataSource();
        // Without a map the source is not kept; bindMap calls this again once a map arrives.
        if (map != null) {
            map.setDataSource(dataSource);
        }
    }

    public void updateCar() {
        if (map != null) {
            IDrawCar car = map.getMachineCar();
            if (car != null) {
                // Refreshes the car drawn on the map; does nothing without a map or a car.
                car.updateModel();
            }
        }
    }

    public void bindOwnerData() {
        MouldNode node = CanBus.Instance().getMould();
        if (node != null) {
            MouldComponent component = node.getMould();
            if (component != null) {
                // The key must match the one unBindOwnerData removes.
                component.bindSubject("TrackComponent", new MouldObserver() {
                    @Override
                    public void mouldTrackNotify (MouldTrack track ) {
                        try {
                            ownerQueue.put(track);
                            // The event is set after the put, so a woken worker finds the track
                            // already queued.
                            ownerReset.set();
                        } catch (InterruptedException e) {
                            Log.e(TAG, "trackNotify:" + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    public void unBindOwnerData() {
        MouldNode node = CanBus.Instance().getMould();
        if (node != null) {
            MouldComponent component = node.getMould();
            if (component != null) {
                component.unBindSubject("TrackComponent");
            }
        }
    }

    public IDataSource getDataSource() {
        IDataSource source = null;
        StrategyNode node = CanBus.Instance().getStrategy();
        source = node.getDataSource();
        return source;
    }

    public void bindMap(final Map map) {
        // The map must be assigned first, since bindDataSource skips the source while map is null.
        this.map = map;
        bindDataSource();
    }

    class Owner extends Thread {
        @Override
        public void run() {
            while(isStart.get()) {
                // mLock is held for a whole iteration, including the wait for the signal.
                synchronized (mLock ) {
                    try {
                        ownerReset.waitUntilSignal();
                        MouldTrack data = ownerQueue.poll();
                        if (map != null) {
                            // Y is passed first and X second, matching the centre built by
                            // RTreeManager.
                            Point2D p = new Point2D(data.getMouldY(), data.getMouldX());
                            map.nearRegon(p);
                            // The map is recentred only when map.contains reports the point
                            // outside it, not on every update.
                            if (!map.contains(p)) {
                                map.setCenterEx(p);
                            }
                            map.setDegress((float) data.getAngle());
                        }
                    } catch (Exception ex) {
                        // Each failure is logged and the loop goes on to wait for the next signal.
                        Log.e(TAG, "" + ex.getMessage());
                    }
                }
            }
        }
    }
}
