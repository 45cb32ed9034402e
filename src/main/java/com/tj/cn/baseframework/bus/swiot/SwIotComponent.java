/*
 * Collects piling track points and pile results and sends them to the SSM_SWIOT upload server.
 * Once bindProcessSource has registered an observer with the process WorkShop, each track point is
 * converted to a mixing request and put on a queue. A loop started by start() takes items from
 * that queue on a pool thread and uploads them until stop() clears the flag. addResult takes a
 * separate path: it builds a result model from the report and pile point, then posts a result
 * request at once on the caller's thread. The iotServer field is refreshed by the lookups in
 * addUploadBean and addResult and read by the upload loop.
 */
package com.tj.cn.baseframework.bus.swiot;

import android.util.Log;

import com.tj.cn.baseframework.bean.ReqSwMixingDataBean;
import com.tj.cn.baseframework.bean.ReqSwResultDataBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.process.ProcessNode;
import com.tj.cn.baseframework.bus.process.ProcessTrackObserver;
import com.tj.cn.baseframework.bus.process.WorkShop;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.swiot.SwIotServer;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SwIotComponent {

    private static final String TAG = "SwIotComponent";

    /***
     * 物联网上传服务
     */
    private SwIotServer iotServer;

    /**
     * Written by start/stop and read by the upload loop on another thread; it is volatile, so the
     * loop sees stop() on its next pass.
     */
    private volatile boolean brunThread = false;
    /**
     * Unbounded buffer between the observer, which puts converted points, and the upload loop,
     * which takes them; stop() does not clear it, so points left when the loop ends are uploaded
     * after the next start().
     */
    private LinkedBlockingQueue<ReqSwMixingDataBean> pilingPilingQueue = new LinkedBlockingQueue<>();
    /**
     * Upload loop submitted by start(); it sends each item through the iotServer field, last set
     * by a lookup in addUploadBean or addResult.
     */
    private Runnable postPiling2Server = new Runnable() {
        @Override
        public void run() {
            while (brunThread) {
                try {
                    // The 10 ms poll timeout lets an idle loop wake and recheck brunThread instead
                    // of blocking; with the sleep below, each pass takes at most one item, so the
                    // queue drains at roughly one point per 10 ms plus upload time.
                    ReqSwMixingDataBean pilingDataBean = pilingPilingQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (pilingDataBean != null)
                        iotServer.uploadRoad(pilingDataBean);
                    Thread.sleep(10);
                } catch (Exception e) {
                    Log.e(TAG, "数据上传:" + e.getMessage());
                }
            }
        }
    };
    /**
     * The pool is shut down in stop() and cannot be reused, so start() after stop() creates a new
     * one.
     */
    private ExecutorService executors = Executors.newFixedThreadPool(2);

    /**
     * 绑定报文资源
     */
    public void bindProcessSource() {
        // The PROCESS node or its WorkShop may not exist yet; then nothing is bound and no error
        // is raised, which is why SwIotNode calls this again when those components register.
        ProcessNode process = (ProcessNode) CanBus.Instance().get("PROCESS");
        if (process != null) {
            WorkShop workShop = process.getWorkShop();
            if (workShop != null) {
                // The observer is keyed by SWIOT_COMPONENT, the same key unBindProcessSource
                // removes.
                workShop.bindProcessTrackObserver("SWIOT_COMPONENT", new ProcessTrackObserver() {
                    @Override
                    public void ownerTrackNotify(PilingProcessModel data) {
                        // Runs on whichever thread the WorkShop notifies from; it only converts
                        // and queues, leaving the network upload to the loop.
                        addUploadBean(data);
                        Log.i(TAG, data.toString());
                    }
                });
            }
        }

    }

    //上传桩结果
    public void addResult(ReportModel reportModel, PilePointModel pilePointModel, float verticality, int reprintpileTag) {
        try {
            ResultModel resultModel = new ResultModel();
            // The actual position is X and Y with eight decimals and H with two, joined by λ; e.g.
            // 12.5, 3.25 and 1.234 give 12.50000000λ3.25000000λ1.23.
            String currentX = DecimalConvert.numberFormat(pilePointModel.getInfactX(), "0.00000000");
            String currentY = DecimalConvert.numberFormat(pilePointModel.getInfactY(), "0.00000000");
            String currentH = DecimalConvert.numberFormat(pilePointModel.getInfactH(), "0.00");
            String acctualloc = currentX + "λ" + currentY + "λ" + currentH;

            resultModel.setActualloc(acctualloc);

            resultModel.setPileNo(pilePointModel.getPileName());//桩号
            resultModel.setHoleDeviationX(reportModel.getHoleDeviationX());
            resultModel.setHoleDeviationY(reportModel.getHoleDeviationY());
            resultModel.setCpLength(pilePointModel.getCpLength());
            resultModel.setDpLength(pilePointModel.getDpLength());

            resultModel.setPileDepth(reportModel.getPileDrillDepth());
            resultModel.setSinksTime(reportModel.getSinksTime());
            resultModel.setSinkeTime(reportModel.getSinkeTime());
            resultModel.setLiftsTime(reportModel.getLiftsTime());
            resultModel.setLifteTime(reportModel.getLifteTime());
            resultModel.setLiftaTime(reportModel.getLiftaTime());
            resultModel.setSinkaTime(reportModel.getSinkaTime());
            resultModel.setTimesTamp(reportModel.getTimesTamp());

            resultModel.setAvliftspd(reportModel.getAvliftspd());

            resultModel.setRemarks(reportModel.getRemarks());
            resultModel.setCooileTop(reportModel.getCooileTop());
            resultModel.setTopHeight(reportModel.getTopHeight());

            resultModel.setVerticality(verticality);

            resultModel.setStatus(reportModel.getStatus());
            resultModel.setConclusion(reprintpileTag + "");
            resultModel.setHolePeople(reportModel.getHolePeople());
            resultModel.setHolePhone(reportModel.getHolePhone());
            resultModel.setPilePeople(reportModel.getPilePeople());
            resultModel.setPilePhone(reportModel.getPilePhone());
            resultModel.setSinkAvgCurrent(reportModel.getAvgElectirc());
            resultModel.setCurrentCount(reportModel.getCurrentCount());
            resultModel.setPileDepthCount(reportModel.getPileDepthCount());
            resultModel.setHoldingI(reportModel.getHoldingI());
            resultModel.setCementVolume(reportModel.getCementVolume());
            resultModel.setLonAndLat(reportModel.getLonAndLat());
            resultModel.setStirCount(reportModel.getStirCount());
            resultModel.setPressure(reportModel.getPressure());
            resultModel.setDensity(reportModel.getDensity());
            resultModel.setStirringTime(reportModel.getStringTime());
            resultModel.setAxleNum(reportModel.getAxleNumString());
            resultModel.setWaterCementRatio(reportModel.getWaterRatio());
            resultModel.setWeigh(reportModel.getWeigh());
            resultModel.setLinearWeigh(reportModel.getLinearWeigh());


            // A zero lift time would divide by zero below, so the per-minute volume is set to 0
            // instead.
            if (reportModel.getLiftaTime() == 0) {
                resultModel.setMinuteCementVolume((float) 0);
            } else {
                // Dividing lift time by 1000 × 60 treats it as milliseconds and yields minutes;
                // e.g. volume 3.0 over 90000 ms is 3.0 / 1.5 = 2.0 per minute.
                double fvm = resultModel.getCementVolume() / (reportModel.getLiftaTime() / (1000f * 60));
                String FillingVolumeMinute = null;
                // If formatting throws, the string stays null, Float.valueOf then throws, and the
                // outer catch ends the method before anything is posted.
                try {
                    FillingVolumeMinute = DecimalConvert.numFormat(fvm, 2, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultModel.setMinuteCementVolume(Float.valueOf(FillingVolumeMinute));
            }
            resultModel.setGeoCondition(reportModel.getGeoCondition());
            resultModel.setType(PilingZoneTypeEnum.network.type);

            // The device serial from ConfigUtil identifies the sender, both in this result and in
            // each track point.
            String sn = ConfigUtil.getInstance().getSwSn();
            ReqSwResultDataBean reqResultDataBean = new ReqSwResultDataBean();
            reqResultDataBean.setSn(sn);
            // Index 0 of lonAndLat is written as latitude and index 1 as longitude, and all five
            // coordinate pairs receive the same position.
            reqResultDataBean.setPilelat1(CharUtils.substring(0, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng1(CharUtils.substring(1, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat2(CharUtils.substring(0, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng2(CharUtils.substring(1, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat3(CharUtils.substring(0, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng3(CharUtils.substring(1, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat4(CharUtils.substring(0, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng4(CharUtils.substring(1, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat5(CharUtils.substring(0, resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng5(CharUtils.substring(1, resultModel.getLonAndLat()));
            // The start lift time is taken from the sink start time, and the end time from the
            // lift end time.
            reqResultDataBean.setStartlifttime(reportModel.getSinksTime());
            reqResultDataBean.setEndtime(reportModel.getLifteTime());
            reqResultDataBean.setDepth(resultModel.getPileDepth());
            // These statistics are sent as fixed constants, not taken from the report.
            reqResultDataBean.setStirringfrequency(0);
            reqResultDataBean.setShotcretenumber(0);
            reqResultDataBean.setAvgstoptime(20);
            reqResultDataBean.setFlowsum(resultModel.getCementVolume());
            reqResultDataBean.setMinutessum(resultModel.getMinuteCementVolume());
            reqResultDataBean.setAvgliftspeed(0f);
            reqResultDataBean.setAvgprocessspeed(0f);
            reqResultDataBean.setAvgperpendicularity(resultModel.getVerticality());
            reqResultDataBean.setGroundelevation(pilePointModel.getInfactH());
            reqResultDataBean.setTrackstate(0);
            reqResultDataBean.setAvgpressure(resultModel.getPressure());
            reqResultDataBean.setPilename(resultModel.getPileNo());
            // The server is looked up here as well, so a result can be posted before any track
            // point has arrived.
            iotServer = (SwIotServer) CanBus.Instance().getSsm().get("SSM_SWIOT");
            // The post runs on the caller's thread, not through the queue; if the lookup returns
            // null this call throws and the catch below only prints the trace.
            iotServer.postResult(reqResultDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除绑定报文资源
     */
    public void unBindProcessSource() {
        // Removes the observer bound under the same key as in bindProcessSource; if the node or
        // WorkShop is absent, nothing happens.
        ProcessNode process = (ProcessNode) CanBus.Instance().get("PROCESS");
        if (process != null) {
            WorkShop workShop = process.getWorkShop();
            if (workShop != null) {
                workShop.unBindProcessTrackObserver("SWIOT_COMPONENT");
            }
        }
    }

    /***
     * 启动上传轨迹
     */
    public void start() {
        // The flag keeps a second loop from being submitted while one is running.
        if (!brunThread) {
            if (executors.isShutdown()) {
                executors = Executors.newFixedThreadPool(2);
            }
            // The flag is set before the task is submitted so the loop's first check passes.
            brunThread = true;
            executors.execute(postPiling2Server);
        } else {
            Log.d(TAG, "上传管理器已经开启");
        }
    }

    /***
     * 关闭上传管理器
     */
    public void stop() {
        // Clearing the flag first lets the loop leave at its next check; the pool then gets 100 ms
        // to finish before its thread is interrupted.
        brunThread = false;
        try {
            executors.shutdown();
            if (!executors.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executors.shutdownNow();
            }
        } catch (Exception e) {
            Log.e(TAG, "stop Exception:" + e.getMessage());
        }
    }

    /***
     * 添加同步到服务器的消息
     * @param data 轨迹信息
     */
    private void addUploadBean(PilingProcessModel data) {
        try {
            // The server is looked up for each point; when SSM_SWIOT is absent the point is
            // dropped, not queued.
            iotServer = (SwIotServer) CanBus.Instance().getSsm().get("SSM_SWIOT");
            if (iotServer != null) {
                String sn = ConfigUtil.getInstance().getSwSn();
                ReqSwMixingDataBean reqPilingDataBean = new ReqSwMixingDataBean();
                reqPilingDataBean.setSn(sn);
                reqPilingDataBean.setTime(data.getTimetemp());
                reqPilingDataBean.setLat(CharUtils.substring(0, data.getLonAndLat()));
                reqPilingDataBean.setLng(CharUtils.substring(1, data.getLonAndLat()));
                // Stirring frequency and shotcrete number are sent as a fixed 1 for every point.
                reqPilingDataBean.setStirringfrequency(1);
                reqPilingDataBean.setShotcretenumber(1);
                // Measurements are rounded to three decimals, e.g. depth 1.23456 becomes
                // round(1234.56) = 1235, then 1.235.
                reqPilingDataBean.setDepth(Math.round(data.getOffsetZ() * 1000f) / 1000f);
                reqPilingDataBean.setState(data.getIsUp());
                reqPilingDataBean.setSpeed(Math.round(data.getDrillingSpeed() * 1000f) / 1000f);
                reqPilingDataBean.setFlow(Math.round(data.getMinuteCementVolume() * 1000f) / 1000f);
                reqPilingDataBean.setSumflow(Math.round(data.getCementVolume() * 1000f) / 1000f);
                reqPilingDataBean.setElectric(Math.round(data.getElectric() * 1000f) / 1000f);
                reqPilingDataBean.setPressure(Math.round(data.getPressure() * 1000f) / 1000f);
                reqPilingDataBean.setPilename(data.getPileName());
                // The queue has no capacity limit, so put does not block the notifying thread.
                pilingPilingQueue.put(reqPilingDataBean);
            }
        } catch (Exception ex) {
            Log.e(TAG, "addUploadBean Exception:" + ex.getMessage());
        }
    }

}
