/*
 * Buffers piling process records pushed by the process workshop, writes them to SQLite in batches,
 * and streams per-record sensor beans and finished pile results to an upload service. start()
 * binds the upload service and runs three loops on a fixed pool of three threads: one flushes
 * dataQueue to the database every five seconds, one drains the four sensor queues, and one drains
 * resultQueue. add() feeds dataQueue and, when uploading is enabled, turns each SERVICE-type
 * record into four sensor beans. uploadResult() saves a result row, updates the pile point, then
 * queues the result for upload. The volatile brunThread flag keeps every loop running until stop()
 * clears it, shuts the pool down and does a final flush.
 */
package com.tj.cn.baseframework.bus.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.ReqDepthDataBean;
import com.tj.cn.baseframework.bean.ReqDeviationDataBean;
import com.tj.cn.baseframework.bean.ReqElectricDataBean;
import com.tj.cn.baseframework.bean.ReqInclinationDataBean;
import com.tj.cn.baseframework.bean.ResultBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.process.ProcessNode;
import com.tj.cn.baseframework.bus.process.ProcessTrackObserver;
import com.tj.cn.baseframework.bus.process.WorkShop;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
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
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.callback.UploadCallback;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;
import com.tj.cn.commonutils.utils.fileHelper.GetRawData;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.PilingDataTypeEnum;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责将所有数据保存，并实时上传至服务器
 */

@SuppressWarnings({"unused", "ConstantConditions", "Convert2Lambda"})
public class BusinessComponent {

    private static final String TAG = "BusinessComponent";
    // Capacity of dataQueue and resultQueue; add() drains dataQueue itself once it holds this many
    // records, so its put() finds room instead of blocking.
    private static final int QUEUE_MAX = 100;
    // Volatile because start() and stop() write it on the caller's thread while the three pool
    // loops read it on every pass to decide whether to continue.
    private volatile boolean brunThread = false;
    // Incremented once per observer notification; its value is only logged and is not copied into
    // the record.
    private AtomicInteger order = new AtomicInteger(0);

    // Filled by add() and emptied in two ways: saveProcess2Db takes a snapshot and removes what it
    // wrote, and add() drains it row by row when it reaches QUEUE_MAX.
    private LinkedBlockingQueue<PilingProcessModel> dataQueue = new LinkedBlockingQueue<>(QUEUE_MAX);      //数据库处理队列
    // Bounded, so uploadResult() blocks in put() while 100 results are still waiting for the
    // once-a-second result loop.
    private LinkedBlockingQueue<ResultModel> resultQueue = new LinkedBlockingQueue<>(QUEUE_MAX);
    // The four sensor queues are unbounded and are filled together by addUploadBean, one bean each
    // per SERVICE record. postPiling2Server takes at most one bean from each queue per pass.
    private LinkedBlockingQueue<ReqDepthDataBean> pilingDepthQueue = new LinkedBlockingQueue<>();
    private LinkedBlockingQueue<ReqElectricDataBean> pilingElctricQueue = new LinkedBlockingQueue<>();
    private LinkedBlockingQueue<ReqInclinationDataBean> pilingInclinationQueue = new LinkedBlockingQueue<>();
    private LinkedBlockingQueue<ReqDeviationDataBean> pilingDeviationQueue = new LinkedBlockingQueue<>();
    // Set by bindUploadServer and cleared by unBindUploadServer. It gates the sensor fan-out in
    // add(), the queueing in uploadResult(), and the network or manual type written into each
    // result.
    private boolean isNeedUpload = true;
    // Null until bindUploadServer finds the SSM_UPLOAD service; every post method calls through
    // it.
    private UploadServer uploadServer;

    /**
     * 数据库处理线程
     */
    private Runnable savePiling2Db = new Runnable() {

        // Flushes whatever dataQueue holds, then waits five seconds. Any exception, including an
        // interrupt from shutdownNow during the sleep, is logged and the loop checks brunThread
        // again before it goes on.
        @Override
        public void run() {
            while (brunThread) {
                try {
                    //存储桩基过程数据
                    saveProcess2Db(dataQueue);

                    // Records pile up for up to five seconds between flushes; if 100 arrive
                    // sooner, add() writes them itself.
                    Thread.sleep(5000);
                } catch (Exception ex) {
                    Log.e(TAG, "过程数据保存:" + ex.getMessage());
                }
            }
        }
    };

    /**
     * 向服务端发送数据线程
     */
    private Runnable postPiling2Server = new Runnable() {

        // Runs one pass over the four sensor queues in a fixed order: depth, current, deviation,
        // inclination.
        @Override
        public void run() {
            while (brunThread) {
                try {
                    // Each poll waits at most 10 ms, so an idle pass lasts about 50 ms counting
                    // the sleep below, and a busy pass sends at most one bean of each kind.
                    ReqDepthDataBean depthBean = pilingDepthQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (depthBean != null) {
                        postDepth(depthBean);
                    }

                    ReqElectricDataBean perBean = pilingElctricQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (perBean != null) {
                        postPer(perBean);
                    }

                    ReqDeviationDataBean reqDeviationDataBean = pilingDeviationQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (reqDeviationDataBean != null) {
                        postDeviation(reqDeviationDataBean);
                    }

                    ReqInclinationDataBean reqInclinationDataBean = pilingInclinationQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (reqInclinationDataBean != null) {
                        postIncIination(reqInclinationDataBean);
                    }
                    // Short pause between passes; the loop leaves only when brunThread is false at
                    // the top of a pass.
                    Thread.sleep(10);
                } catch (Exception ex) {
                    Log.e(TAG, "数据上传:" + ex.getMessage());
                }
            }
        }

    };

    /**
     * 向服务端发送报告数据线程
     */
    private Runnable postResult2Server = new Runnable() {

        // Sends queued results one at a time, without a caller callback, so each outcome only
        // shows up in the log and in the database flag that postResult sets on success.
        @Override
        public void run() {
            while (brunThread) {
                try {
                    // Waits up to one second for a result, then sleeps another second, so a steady
                    // stream of results goes out at roughly one every one to two seconds.
                    ResultModel resultModel = resultQueue.poll(1000, TimeUnit.MILLISECONDS);
                    if (resultModel != null) {
                        Log.d(TAG, "上传成果");
                        postResult(resultModel, null);
                    }
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    Log.e(TAG, "成果数据上传:" + ex.getMessage());
                }
            }
        }

    };

    // Shared response handler for every sensor upload. Both outcomes are recorded through
    // GetRawData and the log; nothing is retried or queued again.
    private HttpCallback uploadCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            GetRawData.getIntance().CollectData("onSuccess:" + data);
            Log.d(TAG, "onSuccess:" + data);
        }

        @Override
        public void onError(String errorMsg) {
            GetRawData.getIntance().CollectData("onError:" + errorMsg);
            Log.e(TAG, "onError:" + errorMsg);
        }
    };
    //---------生产者消费者模型

    private ExecutorService executors = Executors.newFixedThreadPool(3);

    /**
     * 绑定过程数据源
     */
    public void bindProcessSource() {
        // Registers an observer under the key UPLOAD_COMPONENT, the same key unBindProcessSource
        // removes. If the PROCESS node or its workshop is missing, the method returns without
        // binding anything.
        ProcessNode process = (ProcessNode) CanBus.Instance().get("PROCESS");
        if (process != null) {
            WorkShop workShop = process.getWorkShop();
            if (workShop != null) {
                workShop.bindProcessTrackObserver("UPLOAD_COMPONENT", new ProcessTrackObserver() {
                    @Override
                    public void ownerTrackNotify(PilingProcessModel data) {
                        // The counter value appears only in the log line below.
                        int or = order.incrementAndGet();
                        Log.d(TAG, "Or:" + or);
                        // Replaces the record's timestamp with NTP time before queueing. Both the
                        // stored row and the upload timestamp string built in addUploadBean use
                        // this value.
                        data.setTimetemp(NTP.currentTimeMillis());
                        // Runs on the notifier's thread, so a full-queue drain inside add() also
                        // runs on that thread.
                        add(data);
                        Log.i(TAG, data.toString());
                    }
                });
            }
        }
    }

    /**
     * 解绑过程数据源
     */
    public void unBindProcessSource() {
        // Looks up the same PROCESS node and workshop as bindProcessSource and removes only the
        // observer keyed UPLOAD_COMPONENT.
        ProcessNode process = (ProcessNode) CanBus.Instance().get("PROCESS");
        if (process != null) {
            WorkShop workShop = process.getWorkShop();
            if (workShop != null) {
                workShop.unBindProcessTrackObserver("UPLOAD_COMPONENT");
            }
        }
    }

    /**
     * 启动上传
     *
     */
    public void start() {
        // Guards against a second start while the loops are still running.
        if (!brunThread) {
            if (executors.isShutdown()) {
                // A pool shut down by stop() rejects new tasks, so a fresh pool of three threads
                // is created before restarting.
                executors = Executors.newFixedThreadPool(3);
            }
            // Binds the upload service before the loops start, so the first pass already sees
            // uploadServer and isNeedUpload.
            bindUploadServer();
            // Must be set before execute(); otherwise each loop would see false and exit at once.
            brunThread = true;
            executors.execute(savePiling2Db);
            executors.execute(postPiling2Server);
            executors.execute(postResult2Server);
        } else {
            Log.d(TAG, "上传管理器已经开启");
        }
    }

    // Leaves isNeedUpload true only when the SSM node exists and holds an SSM_UPLOAD service. In
    // every other case both the flag and uploadServer end up cleared.
    public void bindUploadServer() {
        //获取上传服务
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {

            // Returns null when no upload service is registered, which turns uploading off below.
            UploadServer server = (UploadServer) ssmNode.get("SSM_UPLOAD");
            if (server != null) {
                isNeedUpload = true;
            } else {
                isNeedUpload = false;
            }
            this.uploadServer = server;
        } else {
            uploadServer = null;
            isNeedUpload = false;
        }
    }

    /**
     * 解绑上传服务
     */
    public void unBindUploadServer() {
        // Later calls to add() and uploadResult() stop queueing uploads. Beans already in the
        // sensor queues are still polled by the upload loop.
        uploadServer = null;
        isNeedUpload = false;
    }

    /**
     * 停止上传
     */

    public void stop() {
        // Clears the flag first so each loop ends after its current pass.
        brunThread = false;
        try {
            // Gives the loops 100 ms to finish. Because their sleeps are longer than that,
            // shutdownNow usually has to interrupt them.
            executors.shutdown();
            if (!executors.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executors.shutdownNow();
            }
        } catch (Exception ex) {
            Log.e(TAG, "stop Exception:" + ex.getMessage());
        }
        // Final flush on the caller's thread, so records still queued are written even though the
        // database loop is gone. The method is synchronized, so it waits for any flush still
        // running.
        saveProcess2Db(dataQueue);
    }

    /**
     * 增加过程数据
     *
     * @param data 过程数据
     */
    public void add(PilingProcessModel data) {
        // The whole body is wrapped in a try, so a failed drain or an interrupted put() is only
        // logged and the record is dropped.
        try {

            // Locks the same monitor as the synchronized saveProcess2Db, so an overflow drain and
            // a periodic flush never write at the same time.
            synchronized (this) {
            // At 100 or more waiting records, the queue is written out row by row before the new
            // record is added, which keeps put() below from blocking on a full queue.
            if (dataQueue.size() >= QUEUE_MAX) {
                SqlParam param = new SqlParam.Builder("PilingProcessModel").build();
                Strategy strategy = Strategy.NULL;
                PilingProcessDao dao = new PilingProcessDaoImpl();
                while (!dataQueue.isEmpty()) {
                    // Each insert pulls the next record through poll() in insertReal, and the loop
                    // repeats until the queue is empty.
                    dao.insert(param, strategy, new InsertCallback() {
                        @Override
                        public ContentValues insertReal(int position) {
                            return dataQueue.poll().getContentValues();
                        }
                    });
                }
            }
            }
            // Sits outside the lock; it blocks only if other producers filled the queue again in
            // the meantime.
            dataQueue.put(data);

            // Every record is queued for the database; only the upload fan-out depends on a bound
            // and enabled server.
            if (uploadServer != null && isNeedUpload) {
                addUploadBean(data);
            }
        } catch (Exception ex) {
            Log.e(TAG, "add Exception:" + ex.getMessage());
        }
    }

    /**
     * 上传成果数据
     *
     * @param resultModel 成果数据结构
     * @param callback    回调
     */

    private void postResult(final ResultModel resultModel, final UploadCallback callback) {

        // A new random key is generated for each request. Nullable string fields become empty
        // strings, and decimals are formatted with a fixed number of places per field before being
        // passed on.
        String key = SysOperator.getRandomCode();
        String machineid = resultModel.getMachineId();
        String siteintervalid = resultModel.getSiteIntervalId();
        String pileno = (resultModel.getPileNo() == null) ? "" : resultModel.getPileNo();
        String milevalue = DecimalConvert.numberFormat(resultModel.getMileValue(), "0.0");

        int pilediameter = resultModel.getPileDiameter();
        String designl = DecimalConvert.numberFormat(resultModel.getDpLength(), "0.00");
        String coblelength = DecimalConvert.numberFormat(resultModel.getCpLength(), "0.00");
        String cobletop = DecimalConvert.numberFormat(resultModel.getCooileTop(), "0.00");
        String designlengthelevation = DecimalConvert.numberFormat(resultModel.getDesignL(), "0.00");
        String designtopelevation = DecimalConvert.numberFormat(resultModel.getDesignH(), "0.000");
        String topelevation = DecimalConvert.numberFormat(resultModel.getTopHeight(), "0.000");
        String geologicalcondition = (resultModel.getGeoCondition() == null) ? "" : resultModel.getGeoCondition();
        String actualloc = (resultModel.getActualloc() == null) ? "" : resultModel.getActualloc();
        String designloc = (resultModel.getDesignloc() == null) ? "" : resultModel.getDesignloc();
        // The four sink and lift times are converted to date strings by TimeConvert.
        String isendtime = TimeConvert.getDateToString(resultModel.getSinksTime());
        String ieendtime = TimeConvert.getDateToString(resultModel.getSinkeTime());
        String isstarttime = TimeConvert.getDateToString(resultModel.getLiftsTime());
        String ieendtime2 = TimeConvert.getDateToString(resultModel.getLifteTime());
        // Converts milliseconds to whole seconds with rounding. For example, 125400 ms becomes
        // 125.4, which rounds to 125, and 125600 ms rounds to 126.
        long isTOTALTIME = Math.round((float) resultModel.getSinkaTime() / 1000);
        long ieTOTALTIME = Math.round((float) resultModel.getLiftaTime() / 1000);
        // Uses a double division, unlike the two float divisions above, so large epoch millisecond
        // values keep their precision before rounding.
        long gpstime = Math.round((double) resultModel.getTimesTamp() / 1000);
        String iIAverage = DecimalConvert.numberFormat(resultModel.getAvliftspd(), "0.00");
        String ieCurrentAverage = DecimalConvert.numberFormat(resultModel.getSinkAvgCurrent(), "0.0");
        String isCurrentAverage = DecimalConvert.numberFormat(resultModel.getHoldingI(), "0.0");
        int pileprocurem = resultModel.getDrillDiameter();
        String drilledlength = DecimalConvert.numberFormat(resultModel.getPileDepth(), "0.000");
        String totalvolumeofgrouting = DecimalConvert.numberFormat(resultModel.getCementVolume(), "0.00000");
        String steelcagematerialsprocuredinarea = (resultModel.getStatus() == null) ? "" : resultModel.getStatus();
        String cageisinthequalifiedarea = (resultModel.getConclusion() == null) ? "" : resultModel.getConclusion();
        int numberofbottomcurrentreached = resultModel.getPileDepthCount();
        int numberofthebottomofthepile = resultModel.getCurrentCount();
        String uuid = (resultModel.getUUID() == null) ? "" : resultModel.getUUID();
        String builderunitpersonliable = (resultModel.getHolePeople() == null) ? "" : resultModel.getHolePeople();
        String builderphone = (resultModel.getHolePhone() == null) ? "" : resultModel.getHolePhone();
        String gtupersonliable = (resultModel.getPilePeople() == null) ? "" : resultModel.getPilePeople();
        String gtuphone = (resultModel.getPilePhone() == null) ? "" : resultModel.getPilePhone();
        String remarks = (resultModel.getRemarks() == null) ? "" : resultModel.getRemarks();
        String verticality = DecimalConvert.numberFormat(resultModel.getVerticality(), "0.0000");
        String vendors = (resultModel.getVendors() == null) ? "" : resultModel.getVendors();
        String dllVersion = (resultModel.getDllVer() == null) ? "" : resultModel.getDllVer();
        // The raw deviation values are turned into text with String.valueOf, not DecimalConvert,
        // so they keep the full number form.
        String rawOffsetX = String.valueOf(resultModel.getHoleDeviationX());
        String rawOffsetY = String.valueOf(resultModel.getHoleDeviationY());
        String oldUuid = (resultModel.getOldUUID() == null) ? "" : resultModel.getOldUUID();
        String row = String.valueOf(resultModel.getRow());
        String sequence = String.valueOf(resultModel.getSequence());

        // Arguments are positional, so their order must match the UploadPileResult parameter list
        // exactly; swapping two fields of the same type would compile without error.
        uploadServer.UploadPileResult(
                key, siteintervalid, pileno, milevalue, pilediameter, designl, coblelength,
                cobletop, designlengthelevation, designtopelevation, topelevation,
                geologicalcondition, actualloc, gpstime, machineid, isendtime, ieendtime,
                isstarttime, ieendtime2, isTOTALTIME, ieTOTALTIME, iIAverage,
                ieCurrentAverage, isCurrentAverage, pileprocurem, drilledlength, totalvolumeofgrouting,
                steelcagematerialsprocuredinarea, cageisinthequalifiedarea, numberofbottomcurrentreached, numberofthebottomofthepile, uuid,
                builderunitpersonliable, builderphone, gtupersonliable, gtuphone, remarks,
                verticality, vendors, dllVersion, rawOffsetX, rawOffsetY,
                oldUuid, row, sequence, designloc,
                new HttpCallback() {

                    @Override
                    public void onSuccess(String data) {
                        // The response body is parsed with Gson into a ResultBean, and a result
                        // code of "0" counts as accepted.
                        ResultBean resultBean = null;

                        try {
                            Gson gson = new Gson();
                            resultBean = gson.fromJson(data, ResultBean.class);
                            String code = resultBean.getResultcode();
                            if (code.equals("0")) {

                                //返回成功，更新标志位
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResultModel resultModelTemp = resultModel;
                                        resultModelTemp.setIsUpload(1);
                                        ResultDao dao = new ResultDaoImpl();
                                        SqlParam param = new SqlParam.Builder("ResultModel")
                                                .selection("UUID = ?", new String[]{String.valueOf(resultModelTemp.getUUID())}).build();
                                        dao.update(param, new UpdateCallback() {
                                            @Override
                                            public ContentValues updateReal(int position) {
                                                return resultModelTemp.getContentValues();
                                            }
                                        });
                                        Log.e(TAG, "更新数据成果字段");
                                    }
                                }).start();

                                Log.e(TAG, "上传成功:" + data);
                            } else {
                                Log.e(TAG, "上传失败:" + data);
                            }

                        } catch (Exception ex) {
                            LogToFile.e(TAG, "postResult Exception:" + ex.getMessage());
                        } finally {
                            // Reports the outcome to the caller's callback, if one was given. An
                            // exception while reading the code falls through to the inner catch,
                            // which logs the raw body and reports a generic failure.
                            try {
                                if (resultBean == null && callback != null) {
                                    callback.failed("返回内容为空");
                                }

                                String code = resultBean.getResultcode();
                                if (code.equals("0")) {

                                    if (callback != null) {
                                        callback.success("上传成功");
                                    }

                                } else {
                                    if (callback != null) {
                                        callback.failed(resultBean.getData());
                                    }
                                }
                            } catch (Exception ex) {
                                LogToFile.e(TAG, "" + data);
                                if (callback != null) {
                                    callback.failed("未知异常 上传失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (callback != null) {
                            callback.failed(errorMsg);
                        }
                    }
                }
        );
    }

    // Only records whose data type equals the SERVICE type are uploaded. Each one becomes four
    // beans that share the record's timestamp string and UUID, and put() on the unbounded queues
    // does not block.
    private void addUploadBean(PilingProcessModel data) {
        try {
            if (uploadServer != null) {
                if (data.getDataType() == PilingDataTypeEnum.SERVICE.getType()) {
                    // Formats the NTP time that the observer set in bindProcessSource.
                    String timestamp = TimeConvert.getTimeToString(data.getTimetemp());
                    ReqDepthDataBean depthBean = new ReqDepthDataBean();
                    depthBean.setTimestamp(timestamp);
                    depthBean.setUuid(data.getUUID());
                    depthBean.setVertical(data.getVerticality());
                    depthBean.setDepthValue(data.getDrillingDepth());
                    pilingDepthQueue.put(depthBean);

                    ReqElectricDataBean electricBean = new ReqElectricDataBean();
                    electricBean.setTimestamp(timestamp);
                    electricBean.setUuid(data.getUUID());
                    electricBean.setCurrentvalue(data.getElectric());
                    pilingElctricQueue.put(electricBean);

                    ReqDeviationDataBean reqDeviationDataBean = new ReqDeviationDataBean();
                    reqDeviationDataBean.setTimestamp(timestamp);
                    reqDeviationDataBean.setUuid(data.getUUID());
                    reqDeviationDataBean.setOffsetX(data.getOffsetX());
                    reqDeviationDataBean.setOffsetY(data.getOffsetY());
                    pilingDeviationQueue.put(reqDeviationDataBean);

                    ReqInclinationDataBean reqInclinationDataBean = new ReqInclinationDataBean();
                    reqInclinationDataBean.setTimestamp(timestamp);
                    reqInclinationDataBean.setUuid(data.getUUID());
                    reqInclinationDataBean.setDegreeX(data.getDegreeX());
                    reqInclinationDataBean.setDegreeY(data.getDegreeY());
                    reqInclinationDataBean.setVertical(data.getVerticality());
                    pilingInclinationQueue.put(reqInclinationDataBean);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "addUploadBean Exception:" + ex.getMessage());
        }
    }

    // Sends the current value formatted with pattern 0.00 through UpLoadPerData, with the bean's
    // count and an empty string in place of a null UUID.
    private void postPer(ReqElectricDataBean perBean) {
        try {
            Log.d(TAG, "上传转速数据");
            String key = SysOperator.getRandomCode();
            String timestamp = perBean.getTimestamp();
            String per = DecimalConvert.numberFormat(perBean.getCurrentvalue(), "0.00");
            int count = perBean.getOr();
            String uuid = perBean.getUuid() == null ? "" : perBean.getUuid();

            // Every sensor post uses uploadCallBack and a new random key for each request.
            uploadServer.UpLoadPerData(key, timestamp, per, count, uuid, uploadCallBack);
        } catch (Exception ex) {
            Log.e(TAG, "postElectric Exception:" + ex.getMessage());
        }
    }

    // Unlike the other sensor posts, the count is sent as a string here, and vertical is sent
    // unformatted through String.valueOf.
    private void postDepth(ReqDepthDataBean depthBean) {
        try {
            String key = SysOperator.getRandomCode();
            String timestamp = depthBean.getTimestamp();
            String count = String.valueOf(depthBean.getOr());
            String offset = DecimalConvert.numberFormat(depthBean.getDepthValue(), "0.00");
            String vertical = String.valueOf(depthBean.getVertical());
            String uuid = depthBean.getUuid() == null ? "" : depthBean.getUuid();

            uploadServer.UpLoadDepthData(key, timestamp, offset, count, uuid, vertical, uploadCallBack);
        } catch (Exception ex) {
            Log.e(TAG, "postDepth Exception:" + ex.getMessage());
        }
    }

    // Both offsets are formatted with pattern 0.00 and sent together in one deviation request.
    private void postDeviation(ReqDeviationDataBean reqDeviationDataBean) {
        try {
            String key = SysOperator.getRandomCode();
            String timestamp = reqDeviationDataBean.getTimestamp();
            String offsetX = DecimalConvert.numberFormat(reqDeviationDataBean.getOffsetX(), "0.00");
            String offsetY = DecimalConvert.numberFormat(reqDeviationDataBean.getOffsetY(), "0.00");
            int count = reqDeviationDataBean.getOr();
            String uuid = reqDeviationDataBean.getUuid() == null ? "" : reqDeviationDataBean.getUuid();

            uploadServer.UpLoadDeviationData(key, timestamp, offsetX, offsetY, count, uuid, uploadCallBack);
        } catch (Exception ex) {
            Log.e(TAG, "postDepth Exception:" + ex.getMessage());
        }
    }

    // Both degrees and the verticality are formatted with pattern 0.00; note that the depth upload
    // sends verticality without formatting.
    private void postIncIination(ReqInclinationDataBean reqInclinationDataBean) {
        try {
            String key = SysOperator.getRandomCode();
            String timestamp = reqInclinationDataBean.getTimestamp();
            String degreeX = DecimalConvert.numberFormat(reqInclinationDataBean.getDegreeX(), "0.00");
            String degreeY = DecimalConvert.numberFormat(reqInclinationDataBean.getDegreeY(), "0.00");
            String vertical = DecimalConvert.numberFormat(reqInclinationDataBean.getVertical(), "0.00");
            int count = reqInclinationDataBean.getOr();
            String uuid = reqInclinationDataBean.getUuid() == null ? "" : reqInclinationDataBean.getUuid();

            uploadServer.UpLoadIncIinationData(key, timestamp, degreeX, degreeY, vertical, count, uuid, uploadCallBack);
        } catch (Exception ex) {
            Log.e(TAG, "postDepth Exception:" + ex.getMessage());
        }
    }

    /**
     * 上传成果请显示在其他线程
     *
     * @param reportModel   报告页实体
     * @param pilePointModel 桩体
     * @param callback      云端回调
     */
    public boolean uploadResult(ReportModel reportModel, PilePointModel pilePointModel, final UploadCallback callback) {
        // Builds a result by starting from a stored row or seeding it from the pile point, then
        // overlays the report values and saves it. It then writes the pile point back and queues
        // the result. It returns true only when the result was queued for upload; the server
        // outcome arrives later through postResult.
        boolean success;
        try {
            final ResultModel resultModel = new ResultModel();
            final ResultDao resultDao = new ResultDaoImpl();
            final String uuid = pilePointModel.getUUID();
            final String machineId = SysOperator.getMachineId();
            SqlParam resultSql = new SqlParam.Builder("ResultModel")
                    .selection("UUID = ? AND MachineId = ?", new String[]{uuid, machineId}).build();

            // The boolean returned by the query decides below whether the row is updated or
            // inserted. queryReal loads the existing row from the cursor, and queryEmptyReal seeds
            // the fields from the pile point.
            boolean stored = resultDao.query(resultSql, new QueryCallback() {
                @Override
                protected void queryReal(Cursor cursor) {
                    resultModel.fromDdCursor(cursor);
                }

                @Override
                protected void queryEmptyReal(String info) {
                    // These fields are seeded only when the query finds nothing; a stored row
                    // keeps its own values for them.
                    resultModel.setMachineId(SysOperator.getMachineId());
                    resultModel.setMileValue(pilePointModel.getMileValue());
                    resultModel.setDesignL(pilePointModel.getDpLength());
                    resultModel.setDesignH(pilePointModel.getDesignH());
                    resultModel.setSiteIntervalId(pilePointModel.getSiteIntervalId());
                    resultModel.setUUID(pilePointModel.getUUID());
                    resultModel.setPileDiameter(pilePointModel.getPileDiameter());
                    resultModel.setPileNo(pilePointModel.getPileName());
                    String currentX = DecimalConvert.numberFormat(pilePointModel.getInfactX(), "0.00000000");
                    String currentY = DecimalConvert.numberFormat(pilePointModel.getInfactY(), "0.00000000");
                    String currentH = DecimalConvert.numberFormat(pilePointModel.getInfactH(), "0.00");
                    // The location is stored as X, Y and H joined by "λ". X and Y use eight
                    // decimals and H uses two.
                    String acctualloc = currentX + "λ" + currentY + "λ" + currentH;
                    resultModel.setActualloc(acctualloc);

                    String designX = DecimalConvert.numberFormat(pilePointModel.getDesignX(), "0.00000000");
                    String designY = DecimalConvert.numberFormat(pilePointModel.getDesignY(), "0.00000000");
                    String designH = DecimalConvert.numberFormat(pilePointModel.getDesignH(), "0.00");
                    String designloc = designX + "λ" + designY + "λ" + designH;
                    resultModel.setDesignloc(designloc);

                    resultModel.setMaterial(pilePointModel.getMaterial());
                    resultModel.setDrillDiameter(pilePointModel.getPileDiameter());
                    double offsetX = pilePointModel.getInfactX() - pilePointModel.getDesignX();
                    double offsetY = pilePointModel.getInfactY() - pilePointModel.getDesignY();
                    double limitX = Math.abs(offsetX);
                    double limitY = Math.abs(offsetY);
                    // The planar distance between the actual and design position is scaled by 1000
                    // and truncated. For example, offsets of 0.003 and 0.004 give 0.005, which
                    // becomes 5, while 0.0049 becomes 4.
                    int holeError = (int) (Math.sqrt(Math.pow(limitX, 2) + Math.pow(limitY, 2)) * 1000); //计算偏差值
                    resultModel.setHoleDeviationY(holeError);
                    resultModel.setOldUUID(pilePointModel.getOldUUID());
                    resultModel.setRow(pilePointModel.getRow());
                    resultModel.setSequence(pilePointModel.getSequence());
                }
            });

            // The actual location is rebuilt whichever branch ran, so a stored row also takes the
            // pile point's current position.
            String currentX = DecimalConvert.numberFormat(pilePointModel.getInfactX(), "0.00000000");
            String currentY = DecimalConvert.numberFormat(pilePointModel.getInfactY(), "0.00000000");
            String currentH = DecimalConvert.numberFormat(pilePointModel.getInfactH(), "0.00");
            String acctualloc = currentX + "λ" + currentY + "λ" + currentH;
            resultModel.setActualloc(acctualloc);

            //以下数据来自于报告
            resultModel.setHoleDeviationX(reportModel.getHoleDeviationX());
            // Deviation Y comes from the report and replaces the value computed in queryEmptyReal.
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
            resultModel.setHoldingI(reportModel.getHoldingI());
            resultModel.setSinkAvgCurrent(reportModel.getAvgElectirc());
            resultModel.setRemarks(reportModel.getRemarks());
            resultModel.setCooileTop(reportModel.getCooileTop());
            resultModel.setTopHeight(reportModel.getTopHeight());
            resultModel.setVerticality(reportModel.getVerticality());
            resultModel.setStatus(reportModel.getStatus());
            resultModel.setConclusion(reportModel.getConclusion());
            resultModel.setHolePeople(reportModel.getHolePeople());
            resultModel.setHolePhone(reportModel.getHolePhone());
            resultModel.setPilePeople(reportModel.getPilePeople());
            resultModel.setPilePhone(reportModel.getPilePhone());
            resultModel.setSinkAvgCurrent(reportModel.getAvgElectirc());
            resultModel.setCurrentCount(reportModel.getCurrentCount());
            resultModel.setPileDepthCount(reportModel.getPileDepthCount());
            resultModel.setGeoCondition(reportModel.getGeoCondition());
            // Marks the result as network when uploading is enabled and as manual otherwise,
            // recorded at save time whether or not it is later queued.
            resultModel.setType(isNeedUpload ? PilingZoneTypeEnum.network.type : PilingZoneTypeEnum.manully.type);
            // A stored row is matched on both UUID and MachineId, the same selection used for the
            // query above; a new result is inserted.
            if (stored) {
                resultDao.update(resultSql, new UpdateCallback() {
                    @Override
                    public ContentValues updateReal(int position) {
                        return resultModel.getContentValues();
                    }
                });
            } else {
                resultDao.insert(resultSql, Strategy.NULL, new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int position) {
                        return resultModel.getContentValues();
                    }
                });
            }

            //同步更新桩体数据
            PilePointDao pilePointDao = new PilePointDaoImpl();
            // Writes the passed pile point back, matching its row by UUID alone.
            SqlParam pileSql = new SqlParam.Builder("PilePointModel").
                    selection("UUID = ?", new String[]{String.valueOf(pilePointModel.getUUID())}).build();
            pilePointDao.update(pileSql, new UpdateCallback() {
                @Override
                public ContentValues updateReal(int position) {
                    return pilePointModel.getContentValues();
                }
            });

            // A success here means only that the result was queued. put() can block while
            // resultQueue already holds 100 results.
            if (isNeedUpload) {
                if (uploadServer != null) {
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
            // Any failure during the query, save or queueing reports a generic failure and returns
            // false. Writes that completed before the failure stay in place.
            if (callback != null) {
                callback.failed("未知异常");
            }
            Log.e(TAG, "" + ex.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * 将过程数据从缓存空间写入数据库中
     *
     * @param queue 过程数据队列
     */
    private synchronized void saveProcess2Db(LinkedBlockingQueue queue) {
        // The order of the 37 column names must match the 37 bind calls in insertAllReal one to
        // one; adding or moving a column means changing both lists.
        SqlParam param = new SqlParam.Builder(PilingProcessModel.class).columns(new String[]{"CurrentX", "CurrentY",
                "CurrentH", "DrillingDepth", "IsUp", "DrillingSpeed", "Electric", "Timetemp", "DegreeX", "DegreeY",
                "Verticality", "UUID", "OffsetX", "OffsetY", "OrderNumber", "OffsetZ", "DataType", "PileName",
                "HoldingElectric", "CementVolume", "MinuteCementVolume", "LonAndLat", "StirCount", "Pressure",
                "Density", "AxleNum", "Weigh", "EmptyStirDepth", "WaterCementRatio", "StirringTime", "MachineId",
                "DesignDepth", "LinearMeterString", "GpsQualitylnd1", "altGps", "Angle", "RotationAngle"})
                .build();
        Strategy strategy = Strategy.NULL;
        PilingProcessDao dao = new PilingProcessDaoImpl();
        // Works on a snapshot, so records added during the insert are not part of this batch. An
        // empty queue gives a batch of length zero.
        final Object[] processModels = queue.toArray();
        Log.i("saveProcess2Db", "saveProcess2Db" + processModels.length);
        dao.insertAll(param, 0, processModels.length, strategy, new InsertAllCallback() {

            @Override
            public SQLiteStatement insertAllReal(SQLiteStatement sqLiteStatement, int position) {
                PilingProcessModel model = (PilingProcessModel) processModels[position];
                // SQLiteStatement bind positions start at 1, and each bind is followed by an
                // increment.
                int index = 1;
                sqLiteStatement.bindDouble(index, model.getCurrentX());
                ++index;
                sqLiteStatement.bindDouble(index, model.getCurrentY());
                ++index;
                sqLiteStatement.bindDouble(index, model.getCurrentH());
                ++index;
                sqLiteStatement.bindDouble(index, model.getDrillingDepth());
                ++index;
                sqLiteStatement.bindLong(index, model.getIsUp());
                ++index;
                sqLiteStatement.bindDouble(index, model.getDrillingSpeed());
                ++index;
                sqLiteStatement.bindDouble(index, model.getElectric());
                ++index;
                sqLiteStatement.bindLong(index, model.getTimetemp());
                ++index;
                sqLiteStatement.bindDouble(index, model.getDegreeX());
                ++index;
                sqLiteStatement.bindDouble(index, model.getDegreeY());
                ++index;
                sqLiteStatement.bindDouble(index, model.getVerticality());
                ++index;
                // bindString rejects null, so a record with a null UUID, PileName, LonAndLat,
                // AxleNum or LinearMeterString makes this bind throw.
                sqLiteStatement.bindString(index, model.getUUID());
                ++index;
                sqLiteStatement.bindDouble(index, model.getOffsetX());
                ++index;
                sqLiteStatement.bindDouble(index, model.getOffsetY());
                ++index;
                sqLiteStatement.bindLong(index, model.getOrderNumber());
                ++index;
                sqLiteStatement.bindDouble(index, model.getOffsetZ());
                ++index;
                sqLiteStatement.bindLong(index, model.getDataType());
                ++index;
                sqLiteStatement.bindString(index, model.getPileName());
                ++index;
                sqLiteStatement.bindDouble(index, model.getHoldingElectric());
                ++index;
                sqLiteStatement.bindDouble(index, model.getCementVolume());
                ++index;
                sqLiteStatement.bindDouble(index, model.getMinuteCementVolume());
                ++index;
                sqLiteStatement.bindString(index, model.getLonAndLat());
                ++index;
                sqLiteStatement.bindLong(index, model.getStirCount());
                ++index;
                sqLiteStatement.bindDouble(index, model.getPressure());
                ++index;
                sqLiteStatement.bindDouble(index, model.getDensity());
                ++index;
                sqLiteStatement.bindString(index, model.getAxleNum());
                ++index;
                sqLiteStatement.bindDouble(index, model.getWeigh());
                ++index;
                sqLiteStatement.bindDouble(index, model.getEmptyStirDepth());
                ++index;
                sqLiteStatement.bindDouble(index, model.getWaterCementRatio());
                ++index;
                sqLiteStatement.bindLong(index, model.getStirringTime());
                ++index;
                sqLiteStatement.bindLong(index, model.getMachineId());
                ++index;
                sqLiteStatement.bindDouble(index, model.getDesignDepth());
                ++index;
                sqLiteStatement.bindString(index, model.getLinearMeterString());
                ++index;
                sqLiteStatement.bindLong(index, model.getGpsQualitylnd1());
                ++index;
                sqLiteStatement.bindDouble(index, model.getAltGps());
                ++index;
                sqLiteStatement.bindDouble(index, model.getAngle());
                ++index;
                sqLiteStatement.bindDouble(index, model.getRotationAngle());
                ++index;
                // Returns the same statement, now holding all 37 bound values for this row.
                return sqLiteStatement;
            }
        });
        // The records just written are removed only after insertAll returns, so they are not
        // written again on the next five-second pass. Records added during the insert stay queued.
        for (Object processModel : processModels) {
            // Removes each snapshotted object individually instead of clearing the queue, so
            // records put in after the snapshot stay queued.
            queue.remove(processModel);
        }
    }
}
