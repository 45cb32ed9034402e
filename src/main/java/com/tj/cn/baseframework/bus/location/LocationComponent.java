/*
 * Keeps the latest GNSS fix from the board sensor server and, on a fixed schedule, copies it into
 * a new ReqLocationDataBean. The observer that bindBoardServer registers under the tag
 * "LocationComponent" writes the fix fields while holding this component's monitor. Caller reads
 * the same fields under that monitor, so each bean holds values from a single fix. start schedules
 * HeartDamon every 10 seconds after a 5-second delay, each run submits a Caller to a new
 * single-thread executor, and stop cancels the schedule.
 */
package com.tj.cn.baseframework.bus.location;

import android.util.Log;

import com.tj.cn.baseframework.bean.ReqLocationDataBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardEntity;
import com.tj.cn.baseframework.bus.sensor.expand.iot.IotServer;
import com.tj.cn.commonutils.utils.TimeConvert;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LocationComponent {

    private static final String TAG = "LocationComponent";


    private ScheduledFuture<?> future;
    /**
     * A single scheduler thread, so HeartDamon runs never overlap; with scheduleAtFixedRate a long
     * run delays the next one instead of running beside it.
     */
    private ScheduledExecutorService pollingExecutor = Executors.newScheduledThreadPool(1);

    /*组装位置上报数据*/
    class Caller implements Callable<Boolean> {
        @Override
        public Boolean call() throws Exception {
            try {

                // A fresh bean on every call, so no value from an earlier report carries over;
                // only the fields set under the lock below come from the shared fix.
                ReqLocationDataBean intact = new ReqLocationDataBean();
                synchronized (LocationComponent.this) {
                    intact.setDateTime(Time);
                    intact.setLat(Lat);
                    intact.setLon(Lon);
                    intact.setElevation(Elevation);
                    intact.setDiffertime(Diff);
                    intact.setSatCount(SatsNum);
                    intact.setGnssLocation(StateLocation);
                    intact.setGnssOrienteering(StateOrienteering);
                    intact.setGnssHigth(StateHigth);
                    intact.setCourseAngle(Angle);
                }
                intact.setSensorAttribute("");

                SsmNode ssm = CanBus.Instance().getSsm();
                if (ssm != null) {
                    IotServer iot = (IotServer) ssm.get("SSM_IOT");//获取服务节点
                }
                Log.d(TAG, "位置上报中...");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception is printed and the call still returns true, so the Future always
            // completes normally.
            return true;
        }
    }

    /*回调任务*/
    class HeartDamon implements Runnable {

        @Override
        public void run() {
            ExecutorService executors = Executors.newSingleThreadExecutor();
            Future<Boolean> future = executors.submit(new Caller());
            try {
                future.get(0, TimeUnit.MILLISECONDS);
            } catch (Exception e) { // 当捕获到任务终止异常后，将当前线程池关闭
                executors.shutdownNow();
            } finally {
                // shutdown runs whether or not get threw, so the per-tick executor takes no new
                // tasks and its thread can end once the Caller finishes.
                executors.shutdown();
            }
        }
    }

    public void polling() {
        // Initial delay 5 * 1000 = 5000 ms, period 10 * 1000 = 10000 ms. Calling polling twice
        // overwrites future, so cancelPoll can cancel only the latest schedule.
        future = pollingExecutor.scheduleAtFixedRate(new HeartDamon(), 5 * 1000,
                10 * 1000, TimeUnit.MILLISECONDS);
    }

    public void cancelPoll() {
        if (future != null) {
            // cancel(true) may interrupt a HeartDamon run in progress; pollingExecutor itself
            // stays open, so start can schedule again.
            future.cancel(true);
        }
    }


    /**
     * true registers the observer and false removes it by the same tag; if the SSM node or
     * SSM_BOARD is absent, nothing happens.
     */
    protected void bindBoardServer(boolean isOpen) {

        SsmNode ssm = CanBus.Instance().getSsm();
        if (ssm != null) {
            BoardServer board = (BoardServer) ssm.get("SSM_BOARD");//获取服务节点

            if (board != null) {
                if (isOpen) {
                    board.bindSubject("LocationComponent", new BoardTrackObserver() {
                        @Override
                        public void entityNotify(BoardEntity entity) {
                            if (entity != null) {
                              synchronized (LocationComponent.this) {
                                SatsNum = entity.numSatellites;//卫星数
                                // Diff is set to 0 on every fix and is not taken from the entity.
                                Diff = 0;//差分数
                                StateLocation = entity.GpsQuality1;//数据定位状态
                                StateOrienteering = entity.GpsQuality2;//方向定位状态
                                Lat = entity.latGps1;//纬度
                                Lon = entity.lngGps1;//经度
                                Elevation = entity.altGps1;//高程
                                Time = TimeConvert.getDateToString(entity.timestamp);//定位时间
                                Angle = entity.angle;
                              }
                            }
                        }
                    });
                } else {
                    board.unBindSubject("LocationComponent");
                }
            }

        }
    }

    /**
     * These fields are written by the board observer and read by Caller on the polling side; the
     * writes and the reads in Caller hold the LocationComponent monitor.
     */
    private int SatsNum;//卫星数
    private int Diff;//差分数
    private int StateLocation;//数据定位状态
    private int StateOrienteering;//方向定位状态
    private int StateHigth;//高程定位状态
    private double Lat;//纬度
    private double Lon;//经度
    private double Elevation;//高程
    private String Time;//定位时间
    private String Property;//数据属性
    private double Angle;//路线角度


    public void start() {
        polling();
    }

    public void stop() {
        cancelPoll();
    }
}
