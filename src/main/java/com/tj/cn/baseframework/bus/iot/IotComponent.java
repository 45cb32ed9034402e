/*
 * Collects live piling process samples and finished pile results, keeps them in local SQLite and
 * forwards them to two upload servers. Samples reach add() through a process observer. add()
 * buffers them in a bounded queue and turns service-type samples into request beans on an
 * unbounded upload queue. The buffer is written to the database by a worker every five seconds, or
 * at once when it fills. uploadResult merges a report and a pile point into a stored result row,
 * updates the pile point and queues the result for a worker that posts it. start() binds the
 * servers and runs three worker loops on a shared executor while a volatile flag is set; stop()
 * clears the flag, shuts the pool down and saves what is left.
 */
package com.tj.cn.baseframework.bus.iot;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.ReqPilingDataBean;
import com.tj.cn.baseframework.bean.ReqResultDataBean;
import com.tj.cn.baseframework.bean.ReqSwMixingDataBean;
import com.tj.cn.baseframework.bean.ReqSwResultDataBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.process.ProcessNode;
import com.tj.cn.baseframework.bus.process.ProcessTrackObserver;
import com.tj.cn.baseframework.bus.process.WorkShop;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.iot.IotServer;
import com.tj.cn.baseframework.bus.sensor.expand.swiot.SwIotServer;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.callback.UploadCallback;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.PilingDataTypeEnum;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Results queued by uploadResult are posted only while the workers run, so without start() they
 * wait in resultQueue until it is full.
 */
public class IotComponent {

    private static final String TAG = "IotComponent";
    /**
     * Capacity shared by the process and result queues; add() flushes the process queue to the
     * database once it holds this many samples, so at most ten samples wait between saves.
     */
    private static final int QUEUE_MAX = 10;
    /**
     * Set by bindUploadServer and cleared by unBindUploadServer; add, addUploadBean, postResult
     * and uploadResult read it without taking a lock.
     */
    private IotServer serviceServer;
    /**
     * Assigned only by bindUploadServer; add() checks it before building a bean for the second
     * server, and postResult posts to it after the first server.
     */
    private SwIotServer swIotServer;
    /**
     * Volatile so the three worker loops see the false written by stop() and leave their while
     * loops.
     */
    private volatile boolean brunThread = false;
    /**
     * Bounded buffer of process samples awaiting a database write; filled by add() and drained
     * both by the periodic save and by add() itself when full.
     */
    private LinkedBlockingQueue<PilingProcessModel> dataQueue = new LinkedBlockingQueue<>(QUEUE_MAX);
    /**
     * Bounded, so the put in uploadResult blocks the caller when ten results are already pending.
     */
    private LinkedBlockingQueue<ResultModel> resultQueue = new LinkedBlockingQueue<>(QUEUE_MAX);
    /**
     * Unbounded, so queuing a request bean never blocks, and the backlog grows without limit if
     * uploads are slower than samples arrive.
     */
    private LinkedBlockingQueue<ReqPilingDataBean> pilingPilingQueue = new LinkedBlockingQueue<>();

    /**
     * Starts true before any binding; afterwards it follows whether the SSM_IOT server was found,
     * and it chooses the result type and whether uploadResult queues anything.
     */
    private boolean isNeedUpload = true;
    /**
     * Saves a snapshot of the buffer, then sleeps five seconds; any exception, including an
     * interrupt during the sleep, is logged and the loop rechecks the flag, so it leaves only
     * after stop() clears it.
     */
    private Runnable savePiling2Db = new Runnable() {
        @Override
        public void run() {
            while (brunThread) {
                try {
                    saveProcess2Db(dataQueue);
                    Thread.sleep(5 * 1000);
                } catch (Exception ex) {
                    Log.e(TAG, "过程数据保存:" + ex.getMessage());
                }
            }
        }
    };

    /**
     * Takes at most one bean per pass: a 10 ms poll plus a 10 ms sleep, so roughly fifty beans a
     * second at most.
     */
    private Runnable postPiling2Server = new Runnable() {
        @Override
        public void run() {
            while (brunThread) {
                try {
                    ReqPilingDataBean dataBean = pilingPilingQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (dataBean != null) {
                        // The bean has already been taken from the queue, so one whose upload
                        // throws is logged and not retried.
                        serviceServer.uploadPiling(dataBean);
                    }
                    Thread.sleep(10);
                } catch (Exception ex) {
                    Log.e(TAG, "数据上传:" + ex.getMessage());
                }
            }
        }
    };

    /**
     * Sends at most one result about every two seconds: up to one second waiting in poll, then one
     * second of sleep.
     */
    private Runnable postResult2Server = new Runnable() {
        @Override
        public void run() {
            while (brunThread) {
                try {
                    ResultModel resultModel = resultQueue.poll(1000, TimeUnit.MILLISECONDS);
                    if (resultModel != null) {
                        Log.d(TAG, "上传成果");
                        // A null callback is passed, so results sent from here report their
                        // outcome only through the log.
                        postResult(resultModel, null);
                    }
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    Log.e(TAG, "成果数据上传:" + ex.getMessage());
                }
            }
        }
    };

    /**
     * Three threads, one for each loop submitted by start().
     */
    private ExecutorService executors = Executors.newFixedThreadPool(3);

    /**
     * Registers under the key UPLOAD_COMPONENT, so every sample the workshop tracks goes to add();
     * does nothing when the PROCESS node or its workshop is absent.
     */
    public void bindProcessSource() {
        ProcessNode node = (ProcessNode) CanBus.Instance().get("PROCESS");
        if (node != null) {
            WorkShop workShop = node.getWorkShop();
            if (workShop != null) {
                workShop.bindProcessTrackObserver("UPLOAD_COMPONENT", new ProcessTrackObserver() {
                    @Override
                    public void ownerTrackNotify(PilingProcessModel data) {
                        // Runs on the observer's thread, which can block here while add() flushes
                        // under the lock or waits on a full queue.
                        IotComponent.this.add(data);
                        Log.i(TAG, data.toString());
                    }
                });
            }
        }
    }

    /**
     * Removes the observer by the same key that bindProcessSource used; silently does nothing when
     * the node or workshop is absent.
     */
    public void unBindProcessSource() {
        ProcessNode node = (ProcessNode) CanBus.Instance().get("PROCESS");
        if (node != null) {
            WorkShop workShop = node.getWorkShop();
            if (workShop != null) {
                workShop.unBindProcessTrackObserver("UPLOAD_COMPONENT");
            }
        }
    }

    /**
     * 保存过程数据
     *
     * @param sourceQueue 过程数据队列
     */
    private synchronized void saveProcess2Db(final LinkedBlockingQueue sourceQueue) {
        // The column order must match the bind indices below, 1 to 37; a new column has to be
        // appended both here and as the next bind index.
        SqlParam sqlParam = new SqlParam.Builder(PilingProcessModel.class)
                .columns(new String[]{"CurrentX", "CurrentY", "CurrentH", "DrillingDepth", "IsUp",
                        "DrillingSpeed", "Electric", "Timetemp", "DegreeX", "DegreeY", "Verticality",
                        "UUID", "OffsetX", "OffsetY", "OrderNumber", "OffsetZ", "DataType", "PileName",
                        "HoldingElectric", "CementVolume", "MinuteCementVolume", "LonAndLat", "StirCount",
                        "Pressure", "Density", "AxleNum", "Weigh", "EmptyStirDepth", "WaterCementRatio",
                        "StirringTime", "MachineId", "DesignDepth", "LinearMeterString", "GpsQualitylnd1", "altGps", "Angle",
                        //旋转角度
                        "RotationAngle"
                })
                .build();
        Strategy strategy = Strategy.NULL;
        PilingProcessDao processDao = new PilingProcessDaoImpl();
        // Snapshots the queue before inserting. Only the snapshotted items are removed afterwards,
        // so items added by add() during the insert stay queued for the next save.
        final Object[] processModels = sourceQueue.toArray();
        Log.i("saveProcess2Db", "saveProcess2Db" + processModels.length);
        // The range 0 to the snapshot length gives the indices passed as i, so each call binds one
        // snapshotted sample into the prepared statement.
        processDao.insertAll(sqlParam, 0, processModels.length, strategy, new InsertAllCallback() {
            @Override
            public SQLiteStatement insertAllReal(SQLiteStatement sqLiteStatement, int i) {
                PilingProcessModel pilingProcessModel = (PilingProcessModel) processModels[i];
                sqLiteStatement.bindDouble(1, pilingProcessModel.getCurrentX());
                sqLiteStatement.bindDouble(2, pilingProcessModel.getCurrentY());
                sqLiteStatement.bindDouble(3, pilingProcessModel.getCurrentH());
                sqLiteStatement.bindDouble(4, pilingProcessModel.getDrillingDepth());
                sqLiteStatement.bindLong(5, pilingProcessModel.getIsUp());
                sqLiteStatement.bindDouble(6, pilingProcessModel.getDrillingSpeed());
                sqLiteStatement.bindDouble(7, pilingProcessModel.getElectric());
                sqLiteStatement.bindLong(8, pilingProcessModel.getTimetemp());
                sqLiteStatement.bindDouble(9, pilingProcessModel.getDegreeX());
                sqLiteStatement.bindDouble(10, pilingProcessModel.getDegreeY());
                sqLiteStatement.bindDouble(11, pilingProcessModel.getVerticality());
                // Android's bindString throws on a null value, so UUID, PileName, LonAndLat,
                // AxleNum and LinearMeterString must be non-null for a sample to be bound.
                sqLiteStatement.bindString(12, pilingProcessModel.getUUID());
                sqLiteStatement.bindDouble(13, pilingProcessModel.getOffsetX());
                sqLiteStatement.bindDouble(14, pilingProcessModel.getOffsetY());
                sqLiteStatement.bindLong(15, pilingProcessModel.getOrderNumber());
                sqLiteStatement.bindDouble(16, pilingProcessModel.getOffsetZ());
                sqLiteStatement.bindLong(17, pilingProcessModel.getDataType());
                sqLiteStatement.bindString(18, pilingProcessModel.getPileName());
                sqLiteStatement.bindDouble(19, pilingProcessModel.getHoldingElectric());
                sqLiteStatement.bindDouble(20, pilingProcessModel.getCementVolume());
                sqLiteStatement.bindDouble(21, pilingProcessModel.getMinuteCementVolume());
                sqLiteStatement.bindString(22, pilingProcessModel.getLonAndLat());
                sqLiteStatement.bindLong(23, pilingProcessModel.getStirCount());
                sqLiteStatement.bindDouble(24, pilingProcessModel.getPressure());
                sqLiteStatement.bindDouble(25, pilingProcessModel.getDensity());
                sqLiteStatement.bindString(26, pilingProcessModel.getAxleNum());
                sqLiteStatement.bindDouble(27, pilingProcessModel.getWeigh());
                sqLiteStatement.bindDouble(28, pilingProcessModel.getEmptyStirDepth());
                sqLiteStatement.bindDouble(29, pilingProcessModel.getWaterCementRatio());
                sqLiteStatement.bindLong(30, pilingProcessModel.getStirringTime());
                sqLiteStatement.bindLong(31, pilingProcessModel.getMachineId());
                sqLiteStatement.bindDouble(32, pilingProcessModel.getDesignDepth());
                sqLiteStatement.bindString(33, pilingProcessModel.getLinearMeterString());
                sqLiteStatement.bindLong(34, pilingProcessModel.getGpsQualitylnd1());
                sqLiteStatement.bindDouble(35, pilingProcessModel.getAltGps());
                sqLiteStatement.bindDouble(36, pilingProcessModel.getAngle());
                sqLiteStatement.bindDouble(37, pilingProcessModel.getRotationAngle());

                return sqLiteStatement;
            }
        });
        // The snapshot is removed even if the insert failed, so a failed batch is not retried.
        for (Object processModel : processModels) {
            // Removal goes by equality, one match per call, so each snapshotted sample is removed
            // once.
            sourceQueue.remove(processModel);
        }
    }

    /**
     * The guard prevents starting the loops twice. The executor cannot be reused after stop(),
     * because shutdown is permanent, so a later start() on this instance creates a new one.
     */
    public void start() {
        if (!brunThread) {
            if (executors.isShutdown()) {
                executors = Executors.newFixedThreadPool(3);
            }
            // Binding happens before the flag is set and the loops are submitted, so their first
            // pass already sees the current servers.
            bindUploadServer();
            brunThread = true;
            executors.execute(savePiling2Db);
            executors.execute(postPiling2Server);
            executors.execute(postResult2Server);
        } else {
            Log.d(TAG, "上传管理器已经开启");
        }

    }

    /**
     * Called by start(); isNeedUpload follows whether the SSM_IOT server is present, and without
     * an SSM node upload is turned off.
     */
    public void bindUploadServer() {
        SsmNode node = CanBus.Instance().getSsm();
        if (node != null) {
            IotServer serviceServer = (IotServer) node.get("SSM_IOT");
            // Stored as returned, possibly null; when there is no SSM node this field keeps its
            // previous value.
            swIotServer = (SwIotServer) node.get("SSM_SWIOT");
            if (serviceServer != null) {
                isNeedUpload = true;
            } else {
                isNeedUpload = false;
            }
            this.serviceServer = serviceServer;
        } else {
            isNeedUpload = false;
            this.serviceServer = null;
        }
    }

    /**
     * Drops the "SSM_IOT" server and turns upload off; the second server stays as it is.
     */
    public void unBindUploadServer() {
        isNeedUpload = false;
        this.serviceServer = null;
    }

    public void stop() {
        brunThread = false;
        try {
            executors.shutdown();
            // The 100 ms wait is short compared with the save loop's five-second sleep;
            // shutdownNow interrupts the sleeping loops so they reach the flag check and exit.
            if (!executors.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executors.shutdownNow();
            }
        } catch (Exception ex) {
            Log.e(TAG, "stop Exception:" + ex.getMessage());
        }
        // Saves whatever the workers left in the buffer; being synchronized, it waits for a save
        // already running. Beans still in the upload and result queues stay in memory only.
        saveProcess2Db(dataQueue);
    }

    /**
     * Exceptions, including an interrupt while waiting in put, are logged and the sample is
     * dropped.
     */
    public void add(PilingProcessModel pilingProcess) {
        try {
            synchronized (this) {
            if (dataQueue.size() >= QUEUE_MAX) {
                // Built from the table name with no columns; each sample is written through its
                // own getContentValues instead of the bound column list.
                SqlParam sqlParam = new SqlParam.Builder("PilingProcessModel").build();
                Strategy strategy = Strategy.NULL;
                PilingProcessDao processDao = new PilingProcessDaoImpl();
                while (!dataQueue.isEmpty()) {
                    // Each insert callback polls one element, and the loop ends when the queue is
                    // empty. The save thread cannot drain the queue meanwhile, as both hold the lock.
                    processDao.insert(sqlParam, strategy, new InsertCallback() {
                        @Override
                        public ContentValues insertReal(int i) {
                            PilingProcessModel pilingProcessModel = dataQueue.poll();
                            return pilingProcessModel.getContentValues();
                        }
                    });
                }
            }
            }
            // The put is outside the lock; after a flush there is room, but it still blocks while
            // another thread has refilled the queue.
            dataQueue.put(pilingProcess);
            // Service beans are built only while the IoT server is bound and upload is on; a
            // sample goes into the buffer even when neither server is bound.
            if (serviceServer != null && isNeedUpload) {
                addUploadBean(pilingProcess);
            }
            if (swIotServer != null) {
                addUploadBeanSw(pilingProcess);
            }
        } catch (Exception ex) {
            Log.e(TAG, "add Exception:" + ex.getMessage());
        }
    }

    /**
     * 上传成果
     */
    private void postResult(ResultModel data, UploadCallback callback) {
        // Every step sits in one try, so a parse failure or a missing server stops the rest of the
        // method, and the exception is only printed.
        try {
            String machineid = data.getMachineId();
            String siteintervalid = data.getSiteIntervalId();
            // Only pile number and UUID are replaced by an empty string when null; the other
            // strings are passed on as they are.
            String pileno = data.getPileNo() == null ? "" : data.getPileNo();
            int dpdimeter = data.getPileDiameter();
            double dplegth = data.getDpLength();
            String sinkstarttime = TimeConvert.getDateToString(data.getSinksTime());
            String sinkendtime = TimeConvert.getDateToString(data.getSinkeTime());
            String liftstarttime = TimeConvert.getDateToString(data.getLiftsTime());
            String liftendtime = TimeConvert.getDateToString(data.getLifteTime());
            // Milliseconds become whole seconds by rounding: 12345 ms gives 12.345 and then 12,
            // and 12500 ms gives 13.
            long sinktotaltime = Math.round(data.getSinkaTime() / 1000F);
            long lifttotaltime = Math.round(data.getLiftaTime() / 1000F);
            double piledepth = data.getPileDepth();
            int piledepthcount = data.getPileDepthCount();
            String uuid = data.getUUID() == null ? "" : data.getUUID();
            double verticality = data.getVerticality();
            double deviationx = data.getHoleDeviationX();
            double deviationy = data.getHoleDeviationY();
            int row = data.getRow();
            int sequence = data.getSequence();

            float avgspeed = data.getAvliftspd();//平均提升速度

            float Holding = data.getHoldingI();//钻进平均电流
            String LonAndlat = data.getLonAndLat();//经纬度
            float CementVolume = data.getCementVolume();//水泥用量
            int StirCount = data.getStirCount();//搅拌次数

            float Pressure = data.getPressure();
            float Density = data.getDensity();
            String AxleNum = data.getAxleNum();
            float Weigh = data.getWeigh();
            float EmptyStirDepth = data.getEmptyStirDepth();
            float WaterCementRatio = data.getWaterCementRatio();
            String LinearWeigh = data.getLinearWeigh();
            int StirringTime = data.getStirringTime();
            // String concatenation turns a null remark into the text null.
            String remk = "" + data.getRemarks();
            // The stored conclusion is the text of an int; text that is not a number throws here,
            // and nothing is sent to either server.
            int Conclusion = Integer.valueOf(data.getConclusion());

            ReqResultDataBean dataBean = new ReqResultDataBean();
            dataBean.setUuid(uuid);
            dataBean.setPileareaId(siteintervalid);
            dataBean.setPileName(pileno);
            dataBean.setDesignLength(dplegth);
            dataBean.setPileDiameter(dpdimeter);
            dataBean.setSinksTime(sinkstarttime);
            dataBean.setSinkeTime(sinkendtime);
            dataBean.setSinkaTime(sinktotaltime);
            dataBean.setLiftsTime(liftstarttime);
            dataBean.setLifteTime(liftendtime);
            dataBean.setLiftaTime(lifttotaltime);
            // The two durations are rounded separately before adding: 12500 ms and 20500 ms give
            // 13 + 21 = 34, where rounding their 33.0-second sum would give 33.
            dataBean.setPileTime(Math.round(data.getSinkaTime() / 1000F) + Math.round(data.getLiftaTime() / 1000F));

            // Uses whole minutes of sink time, rounded. A sink time under 30000 ms rounds to 0, and
            // then the value is 0. For example, 90000 ms rounds to 2 minutes, so a volume of 10
            // becomes 5.
            int sinkMinutes = Math.round(data.getSinkaTime() / 60000F);
            float MinuteCementVolume = sinkMinutes == 0 ? 0 : data.getMinuteCementVolume() / sinkMinutes;
            dataBean.setAvliftspeed(avgspeed);

            //单个钻孔深度
            dataBean.setPileDepth(piledepth);
            //钻孔深度测量次数
            dataBean.setProcessCount(piledepthcount);
            // The machine id is stored as text and must parse as an int here.
            dataBean.setMachineId(Integer.parseInt(machineid));
            dataBean.setRow(row);
            dataBean.setSequence(sequence);
            dataBean.setOffsetX(deviationx);
            dataBean.setOffsetY(deviationy);
            // Locations are three parts joined by λ, X, Y then H, as uploadResult writes them, for
            // example 1.00000000λ2.00000000λ3.00; fewer parts make the index access throw.
            String[] actualloc = data.getActualloc().split("λ");
            String[] designloc = data.getDesignloc().split("λ");
            double currentX = Double.parseDouble(actualloc[0]);
            double currentY = Double.parseDouble(actualloc[1]);
            double currentH = Double.parseDouble(actualloc[2]);
            dataBean.setCurrentX(currentX);
            dataBean.setCurrentY(currentY);
            dataBean.setCurrentH(currentH);

            double designX = Double.parseDouble(designloc[0]);
            double designY = Double.parseDouble(designloc[1]);
            double designH = Double.parseDouble(designloc[2]);
            dataBean.setDesignX(designX);
            dataBean.setDesignY(designY);
            dataBean.setDesignH(designH);
            dataBean.setElectirc(Holding);//钻进平均电流
            dataBean.setLonAndlat(LonAndlat);//经纬度
            dataBean.setCementVolume(CementVolume);//水泥用量
            dataBean.setMinuteCementVolume(MinuteCementVolume);//每分钟水泥用量
            dataBean.setStirCount(StirCount);//搅拌次数
            dataBean.setPressure(Pressure);//压力
            dataBean.setDensity(Density);//浆液密度
            dataBean.setVertical(verticality);//垂直度
            dataBean.setLinearVolume(remk);//备注
            dataBean.setAxleNum(AxleNum);//车轴
            dataBean.setWeigh(Weigh);//累计重量
            dataBean.setEmptyStirDepth(EmptyStirDepth); // 空浆输送管道深度
            dataBean.setWaterCementRatio(WaterCementRatio);//水灰比
            dataBean.setLinearWeigh(LinearWeigh);//每米重量
            dataBean.setStirringTime(StirringTime); // 搅拌时间

            // A conclusion of 1 gives tag 0, and any other number gives tag 1.
            if (Conclusion == 1) {
                dataBean.setPileTag(0);//0：合格，1：不合格
            } else {
                dataBean.setPileTag(1);//0：合格，1：不合格
            }

            dataBean.setFreedom1("");
            dataBean.setFreedom2("");
            dataBean.setFreedom3("");
            dataBean.setFreedom4("");
            dataBean.setFreedom5("");
            // The first server is called before the second bean is built, so if the second part
            // throws, the first upload has already been made.
            serviceServer.UploadPileResult(dataBean);

            // The serial number is read from the configuration on every call, not kept on the
            // component.
            String sn = ConfigUtil.getInstance().getSwSn();
            ReqSwResultDataBean reqSwReqResultDataBean = new ReqSwResultDataBean();
            reqSwReqResultDataBean.setSn(sn);
            // All five latitude and longitude pairs take index 0 and 1 of the same LonAndLat
            // string.
            reqSwReqResultDataBean.setPilelat1(CharUtils.substring(0, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelng1(CharUtils.substring(1, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelat2(CharUtils.substring(0, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelng2(CharUtils.substring(1, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelat3(CharUtils.substring(0, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelng3(CharUtils.substring(1, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelat4(CharUtils.substring(0, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelng4(CharUtils.substring(1, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelat5(CharUtils.substring(0, data.getLonAndLat()));
            reqSwReqResultDataBean.setPilelng5(CharUtils.substring(1, data.getLonAndLat()));
            // Raw time values go to this bean, unlike the formatted strings used for the first
            // server.
            reqSwReqResultDataBean.setStartlifttime(data.getSinksTime());
            reqSwReqResultDataBean.setEndtime(data.getLifteTime());
            reqSwReqResultDataBean.setDepth(data.getPileDepth());
            reqSwReqResultDataBean.setStirringfrequency(0);
            reqSwReqResultDataBean.setShotcretenumber(0);
            reqSwReqResultDataBean.setAvgstoptime(20);
            reqSwReqResultDataBean.setFlowsum(data.getCementVolume());
            reqSwReqResultDataBean.setMinutessum(data.getMinuteCementVolume());
            reqSwReqResultDataBean.setAvgliftspeed(data.getAvliftspd());
            reqSwReqResultDataBean.setAvgprocessspeed(data.getMinuteCementVolume());
            reqSwReqResultDataBean.setAvgperpendicularity(data.getVerticality());
            // Ground elevation is the H part of the actual location parsed above, narrowed to
            // float.
            reqSwReqResultDataBean.setGroundelevation((float) currentH);
            //成桩鉴定状态 0成桩，1未成桩
            reqSwReqResultDataBean.setTrackstate(0);
            reqSwReqResultDataBean.setAvgpressure(data.getPressure());
            reqSwReqResultDataBean.setPilename(data.getPileNo());
            swIotServer.postResult(reqSwReqResultDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a request bean only for samples whose data type is SERVICE and puts it on the upload
     * queue for the postPiling2Server loop.
     */
    private void addUploadBean(PilingProcessModel pilingProcessModel) {
        try {
            if (serviceServer != null && pilingProcessModel.getDataType() == PilingDataTypeEnum.SERVICE.getType()) {
                String time = TimeConvert.getTimeToString(pilingProcessModel.getTimetemp());
                ReqPilingDataBean reqPilingDataBean = new ReqPilingDataBean();
                reqPilingDataBean.setCurrentX(pilingProcessModel.getCurrentX());
                reqPilingDataBean.setCurrentY(pilingProcessModel.getCurrentY());
                reqPilingDataBean.setCurrentH(pilingProcessModel.getCurrentH());
                // Depth is taken from OffsetZ, not from DrillingDepth.
                reqPilingDataBean.setDepth(pilingProcessModel.getOffsetZ());
                reqPilingDataBean.setIsUp(pilingProcessModel.getIsUp());
                reqPilingDataBean.setSpeed(pilingProcessModel.getDrillingSpeed());
                reqPilingDataBean.setPileName(pilingProcessModel.getPileName());
                reqPilingDataBean.setUuid(pilingProcessModel.getUUID());
                reqPilingDataBean.setElectric(pilingProcessModel.getElectric());
                reqPilingDataBean.setTimeStamp(time);
                reqPilingDataBean.setVertical(pilingProcessModel.getVerticality());
                reqPilingDataBean.setCementVolume(pilingProcessModel.getCementVolume());
                reqPilingDataBean.setMinuteCementVolume(pilingProcessModel.getMinuteCementVolume());
                reqPilingDataBean.setOffsetX(pilingProcessModel.getOffsetX());
                reqPilingDataBean.setOffsetY(pilingProcessModel.getOffsetY());
                reqPilingDataBean.setLonAndLat(pilingProcessModel.getLonAndLat());
                reqPilingDataBean.setOrderNumber(pilingProcessModel.getOrderNumber());
                // Site interval and machine id come from SysOperator when the bean is built, not
                // from the sample; if the machine id does not parse, the sample is logged and not
                // queued, though it already sits in the database buffer.
                reqPilingDataBean.setPileareaId(SysOperator.getSiteIntervalId());
                reqPilingDataBean.setStirCount(pilingProcessModel.getStirCount());
                reqPilingDataBean.setPressure(pilingProcessModel.getPressure());
                reqPilingDataBean.setDensity(pilingProcessModel.getDensity());
                reqPilingDataBean.setAxleNuml(pilingProcessModel.getAxleNum());
                reqPilingDataBean.setWeigh(pilingProcessModel.getWeigh());
                reqPilingDataBean.setEmptyStirDepth(pilingProcessModel.getEmptyStirDepth());
                reqPilingDataBean.setWaterCementRatio(pilingProcessModel.getWaterCementRatio());
                reqPilingDataBean.setStirringTime(pilingProcessModel.getStirringTime());
                reqPilingDataBean.setMachineId(Integer.parseInt(SysOperator.getMachineId()));

                // Freedom2 carries the design depth as text.
                reqPilingDataBean.setFreedom2("" + pilingProcessModel.getDesignDepth());

                pilingPilingQueue.put(reqPilingDataBean);
            }
        } catch (Exception ex) {
            Log.e(TAG, "addUploadBean Exception:" + ex.getMessage());
        }
    }

    private void addUploadBeanSw(PilingProcessModel pilingProcessModel) {
        try {

            // Looks the server up on the bus on each call rather than using the field; a missing
            // SSM node makes this throw, and the exception is logged.
            SwIotServer swiotServer = (SwIotServer) CanBus.Instance().getSsm().get("SSM_SWIOT");
            if (swiotServer != null) {
                String sn = ConfigUtil.getInstance().getSwSn();
                ReqSwMixingDataBean reqPilingDataBean = new ReqSwMixingDataBean();
                reqPilingDataBean.setSn(sn);
                reqPilingDataBean.setTime(pilingProcessModel.getTimetemp());
                reqPilingDataBean.setLat(CharUtils.substring(0, pilingProcessModel.getLonAndLat()));
                reqPilingDataBean.setLng(CharUtils.substring(1, pilingProcessModel.getLonAndLat()));
                reqPilingDataBean.setStirringfrequency(1);
                reqPilingDataBean.setShotcretenumber(1);
                // Each value is rounded to three decimals: 1.23456 becomes 1234.56, rounds to 1235
                // and divides back to 1.235.
                reqPilingDataBean.setDepth((float) (Math.round(pilingProcessModel.getOffsetZ() * 1000)) / 1000);
                reqPilingDataBean.setState(pilingProcessModel.getIsUp());
                reqPilingDataBean.setSpeed((float) (Math.round(pilingProcessModel.getDrillingSpeed() * 1000)) / 1000);
                // The per-minute volume is divided by 60 before rounding, so 12 becomes 0.2.
                reqPilingDataBean.setFlow((float) (Math.round((pilingProcessModel.getMinuteCementVolume() / 60) * 1000)) / 1000);
                reqPilingDataBean.setSumflow((float) (Math.round((pilingProcessModel.getCementVolume()) * 1000)) / 1000);
                reqPilingDataBean.setElectric((float) (Math.round(pilingProcessModel.getElectric() * 1000)) / 1000);
                if (pilingProcessModel.getPressure() > 0.5) {
                    reqPilingDataBean.setPressure(Math.round(100) / 1000f);
                } else {
                    reqPilingDataBean.setPressure((float) (Math.round(pilingProcessModel.getPressure() * 1000)) / 1000);
                }
                reqPilingDataBean.setPilename(pilingProcessModel.getPileName());
            }
        } catch (Exception ex) {
            Log.e(TAG, "addUploadBean Exception:" + ex.getMessage());
        }
    }

    /**
     * Saves the result and the pile point locally first, then reports whether the result was
     * queued for upload; the callback, when given, hears the same outcome as text.
     */
    public boolean uploadResult(final ReportModel reportModel, final PilePointModel pilePointModel, final UploadCallback callback,
                                float verticality, final int reprintpileTag) {
        boolean success = false;
        try {
            final ResultModel resultModel = new ResultModel();
            ResultDao resultDao = new ResultDaoImpl();
            String uuid = pilePointModel.getUUID();
            String machineId = SysOperator.getMachineId();
            SqlParam resultSql = new SqlParam.Builder(ResultModel.class)
                    .selection("UUID = ? AND MachineId = ?", new String[]{uuid, machineId})
                    .build();
            // The query uses the same UUID and MachineId selection that the update below uses; its
            // returned flag chooses between update and insert.
            boolean stored = resultDao.query(resultSql, new QueryCallback() {
                @Override
                protected void queryReal(Cursor cursor) {
                    resultModel.fromDdCursor(cursor);
                }

                @Override
                protected void queryEmptyReal(String s) {
                    // Defaults are filled only when no stored row exists; a stored row keeps its
                    // own values, apart from those overwritten below.
                    resultModel.setMachineId(SysOperator.getMachineId());
                    resultModel.setMileValue(pilePointModel.getMileValue());
                    resultModel.setDesignL(pilePointModel.getDpLength());
                    resultModel.setDesignH(pilePointModel.getDesignH());
                    resultModel.setSiteIntervalId(pilePointModel.getSiteIntervalId());
                    resultModel.setUUID(pilePointModel.getUUID());
                    resultModel.setPileDiameter(pilePointModel.getPileDiameter());
                    resultModel.setPileNo(pilePointModel.getPileName());
                    String x = DecimalConvert.numberFormat(pilePointModel.getInfactX(), "0.00000000");
                    String y = DecimalConvert.numberFormat(pilePointModel.getInfactY(), "0.00000000");
                    String h = DecimalConvert.numberFormat(pilePointModel.getInfactH(), "0.00");
                    String acctual = x + "λ" + y + "λ" + h;
                    resultModel.setActualloc(acctual);
                    String designX = DecimalConvert.numberFormat(pilePointModel.getDesignX(), "0.00000000");
                    String designY = DecimalConvert.numberFormat(pilePointModel.getDesignY(), "0.00000000");
                    String designH = DecimalConvert.numberFormat(pilePointModel.getDesignH(), "0.00");
                    String designLoc = designX + "λ" + designY + "λ" + designH;
                    resultModel.setDesignloc(designLoc);
                    resultModel.setMaterial(pilePointModel.getMaterial());
                    resultModel.setDrillDiameter(pilePointModel.getPileDiameter());
                    double A = Math.abs(pilePointModel.getInfactX() - pilePointModel.getDesignX());
                    double B = Math.abs(pilePointModel.getInfactY() - pilePointModel.getDesignY());
                    // Planar distance scaled by 1000 and truncated: offsets of 0.003 and 0.004
                    // give 0.005, then 5. The report's value replaces it below.
                    int HoleDeviation = (int) (Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2)) * 1000);
                    resultModel.setHoleDeviationY(HoleDeviation);
                    resultModel.setOldUUID(pilePointModel.getOldUUID());
                    resultModel.setRow(pilePointModel.getRow());
                    resultModel.setSequence(pilePointModel.getSequence());
                }
            });

            // The actual location is rewritten on every call, stored rows included, so it follows
            // the pile point's current coordinates in the format postResult splits.
            String x = DecimalConvert.numberFormat(pilePointModel.getInfactX(), "0.00000000");
            String y = DecimalConvert.numberFormat(pilePointModel.getInfactY(), "0.00000000");
            String h = DecimalConvert.numberFormat(pilePointModel.getInfactH(), "0.00");
            String acctual = x + "λ" + y + "λ" + h;
            resultModel.setActualloc(acctual);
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
            // Verticality comes from the parameter, not from the report.
            resultModel.setVerticality(verticality);
            resultModel.setStatus(reportModel.getStatus());
            // The conclusion is stored as the text of reprintpileTag; postResult later maps 1 to
            // tag 0 and any other value to tag 1.
            resultModel.setConclusion(reprintpileTag + "");
            resultModel.setHolePeople(reportModel.getHolePeople());
            resultModel.setHolePhone(reportModel.getHolePhone());
            resultModel.setPilePeople(reportModel.getPilePeople());
            resultModel.setPilePhone(reportModel.getPilePhone());
            resultModel.setSinkAvgCurrent(reportModel.getAvgElectirc());
            resultModel.setCurrentCount(reportModel.getCurrentCount());

            //测量次数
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

            // A zero lift time gives zero, which avoids dividing by zero; otherwise volume 30 over
            // 120000 ms is 2 minutes, giving 15.00 with two decimals.
            if (reportModel.getLiftaTime() == 0) {
                resultModel.setMinuteCementVolume(Float.valueOf(0));
            } else {
                resultModel.setMinuteCementVolume(
                        Float.valueOf(DecimalConvert.numFormat((double) (resultModel.getCementVolume() / (reportModel.getLiftaTime() / 60000F)), 2, false)));
            }
            resultModel.setGeoCondition(reportModel.getGeoCondition());

            // The type records whether upload was on when this result was saved.
            if (isNeedUpload) {
                resultModel.setType(PilingZoneTypeEnum.network.type);
            } else {
                resultModel.setType(PilingZoneTypeEnum.manully.type);
            }
            // Updates a stored row by the same UUID and MachineId selection used for the query,
            // and inserts a new one.
            if (stored) {
                resultDao.update(resultSql, new UpdateCallback() {
                    @Override
                    public ContentValues updateReal(int i) {
                        return resultModel.getContentValues();
                    }
                });
            } else {
                resultDao.insert(resultSql, Strategy.NULL, new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int i) {
                        return resultModel.getContentValues();
                    }
                });
            }
            // Writes back the caller's pile point by its UUID, whatever the upload outcome below.
            PilePointDao pilePointDao = new PilePointDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder("PilePointModel")
                    .selection("UUID = ?", new String[]{String.valueOf(pilePointModel.getUUID())})
                    .build();
            pilePointDao.update(sqlParam, new UpdateCallback() {
                @Override
                public ContentValues updateReal(int i) {
                    return pilePointModel.getContentValues();
                }
            });
            //上传
            if (isNeedUpload) {
                if (serviceServer != null) {
                    resultQueue.put(resultModel);
                    if (callback != null) {
                        callback.success("已加入上传队列");
                    }
                    success = true;
                } else {
                    if (callback != null) {
                        callback.failed("未开启网络上传");
                    }
                    success = false;
                }
            } else {
                if (callback != null) {
                    callback.failed("当前桩区非下载无法上传");
                }
                success = false;
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.failed("未知异常");
            }
            Log.e(TAG, ex.getMessage() + "");
            success = false;
        }
        // False also follows any exception, including one from the database steps above.
        return success;
    }
}
