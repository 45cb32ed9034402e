/*
 * Results queued through init are handled one at a time by a single worker thread, which starts a
 * ProcessTask for each one and waits on that task's latch before taking the next. The task reads
 * that pile's process records in timestamp order. For each record it works out drill speed, hole
 * depth, current averages and re-descent totals, and sends the record to the IoT server. Its
 * post-execute step then writes the totals into the result, updates the stored row and uploads the
 * result, and Clear resets the shared counters. init must run before results can flow, because it
 * sets iotServer and QueueElectric.
 */
package com.tj.cn.baseframework.bus.process;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.ReqPilingDataBean;
import com.tj.cn.baseframework.bean.ReqResultDataBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.expand.iot.IotServer;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that queues finished pile results, replays each pile's stored process records to the
 * IoT server, then updates and uploads the result. The stir counters and current lists are shared
 * fields that carry across tasks until Clear() runs at the end of the result upload.
 */
public class DataProcess {
    private static final String TAG = "DataProcess";
    /**
     * Capacity of resultQueue; once ten results are waiting, the put in init blocks its caller
     * until the worker takes one.
     */
    private static final int QUEUE_MAX = 10;
    private static volatile DataProcess instance;
    private LinkedBlockingQueue<ResultModel> resultQueue = new LinkedBlockingQueue<>(QUEUE_MAX);  //最大容量定义为10
    /**
     * Sliding window of the latest down-drill currents, at most five, created lazily in init and
     * used only by getMaxElectric.
     */
    private LinkedBlockingQueue<Float> QueueElectric;
    /**
     * Becomes true on the first record ordered after the deepest record and stays true until
     * Clear, so later records are treated as lift phase.
     */
    boolean isLifted = false;                                                                    //标记上提状态
    /**
     * Largest current above 10 within the latest window of five down-drill readings; stays 0 until
     * the window first fills.
     */
    float uptomaxCurrent = 0;
    float intoCurrent = 0;
    float downCurrent = 0;
    float upCurrent = 0;
    /**
     * lasttime is set to the first record's time and time to the latest non-lift record's time;
     * the code shown only writes them.
     */
    long lasttime = NTP.currentTimeMillis();
    long time = NTP.currentTimeMillis();
    /**
     * Re-descent totals after lifting: repeatDepth sums the depth gained, repeatDuration sums
     * whole seconds, and repeattime counts separate descents.
     */
    float repeatDepth = 0;
    int repeatDuration = 0;
    int repeattime = 0;
    /**
     * True while inside one continuous descent, so a descent spanning several records raises
     * repeattime only once.
     */
    boolean isCount = false;                                                                    //是否记录空边下探   第一次才需要记录
    /**
     * Previous record built in the task loop, used for speed and depth deltas; after the loop it
     * holds the last record, whose drilling depth becomes the pile depth.
     */
    PilingProcessModel lastPilingProcess = null;
    /**
     * Currents collected per phase (down, up, re-descent), each averaged into the matching
     * *Current field.
     */
    private List<Float> downelectric = new ArrayList<Float>();
    private List<Float> upelectric = new ArrayList<Float>();
    private List<Float> intoelectric = new ArrayList<Float>();
    private IotServer iotServer;
    private DataProcess() {
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees a
     * fully built object.
     */
    public static DataProcess getUniqueInstance() {
        if (instance == null) {
            synchronized (DataProcess.class) {
                if (instance == null) {
                    instance = new DataProcess();
                }
            }
        }
        return instance;
    }

    /**
     * On first use, fetches the IoT sensor registered under "SSM_IOT" and creates the current
     * window. If put is interrupted while the queue is full, the exception is printed and that
     * result is dropped.
     */
    public void init(ResultModel resultModel) {
        try {
            if (iotServer == null) {
                iotServer = (IotServer) CanBus.Instance().getSsm().get("SSM_IOT");
            }
            if (QueueElectric == null) {
                QueueElectric = new LinkedBlockingQueue<>(5);  //电流
            }
            resultQueue.put(resultModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算电流列表的平均值
     *
     * @param listelectric 电流值列表
     * @return 平均值，列表为空时为0
     */
    private float getDown_Upcurrent(List<Float> listelectric) {
        // avg is recomputed on every pass, so its final value is sum divided by size, e.g. [2, 4,
        // 6] gives 12 / 3 = 4; an empty list gives 0.
        float avg = 0;
        float sum = 0;
        if (listelectric.size() > 0) {
            for (int i = 0; i < listelectric.size(); i++) {
                sum += listelectric.get(i);
                avg = sum / listelectric.size();
            }
        }
        return avg;
    }

    /**
     * 队列满5个后，获取其中大于10的电流值的最大值
     */
    private float getMaxElectric(float electric) {
        // Each call adds one reading. Once five are held, it returns the largest value above 10
        // among them and then drops the oldest, so the window slides by one per call. Example: 8,
        // 12, 15, 9, 11 gives 15, while 3, 5, 7, 9, 10 gives 0. The first four calls return 0.
        float holdElectricreckon = 0;
        try {
            QueueElectric.put(electric);
            if (QueueElectric.size() >= 5) {
                Iterator<Float> it = QueueElectric.iterator();
                while (it.hasNext()) {
                    float electricnext = it.next();
                    if (electricnext > 10 && holdElectricreckon < electricnext) {
                        holdElectricreckon = electricnext;
                    }
                }
                // Removing one here keeps the size at four between calls, so the put above never
                // blocks on the capacity of five.
                QueueElectric.poll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holdElectricreckon;
    }

    /**
     * 获取深度最大的记录
     */
    private PilingProcessModel MaxDepth(List<PilingProcessModel> list) {
        // Picks the record with the greatest offsetZ as deepest; Collections.max throws on an
        // empty list, and the task calls this only with a non-empty one.
        PilingProcessModel maxModel = Collections.max(list, new Comparator<PilingProcessModel>() {
            @Override
            public int compare(PilingProcessModel o1, PilingProcessModel o2) {
                return o1.getOffsetZ() - o2.getOffsetZ() < 0 ? -1 : o1.getOffsetZ() - o2.getOffsetZ() > 0 ? 1 : 0;
            }
        });
        return maxModel;
    }

    /**
     * Maps one processed record to a request and sends it. Depth is offsetZ, speed is the drilling
     * speed, and emptyStirDepth carries the record's drilling (hole) depth. Nothing is sent when
     * iotServer is null. Errors are only logged, so the task loop goes on to the next record.
     */
    private void addUploadBean(PilingProcessModel data) {
        try {
            if (iotServer != null) {
                String timestamp = TimeConvert.getTimeToString(data.getTimetemp());
                ReqPilingDataBean reqPilingDataBean = new ReqPilingDataBean();
                reqPilingDataBean.setCurrentX(data.getCurrentX());
                reqPilingDataBean.setCurrentY(data.getCurrentY());
                reqPilingDataBean.setCurrentH(data.getCurrentH());
                reqPilingDataBean.setDepth(data.getOffsetZ());
                reqPilingDataBean.setEmptyStirDepth(data.getDrillingDepth());
                reqPilingDataBean.setIsUp(data.getIsUp());
                reqPilingDataBean.setSpeed(data.getDrillingSpeed());//传下钻速度
                reqPilingDataBean.setPileName(data.getPileName());
                reqPilingDataBean.setUuid(data.getUUID());
                reqPilingDataBean.setElectric(data.getElectric());
                reqPilingDataBean.setTimeStamp(timestamp);
                reqPilingDataBean.setStirCount(data.getStirCount());
                reqPilingDataBean.setCementVolume(data.getCementVolume());
                reqPilingDataBean.setVertical(data.getVerticality());
                reqPilingDataBean.setOffsetX(data.getOffsetX());
                reqPilingDataBean.setOffsetY(data.getOffsetY());
                reqPilingDataBean.setOrderNumber(data.getOrderNumber());
                reqPilingDataBean.setLonAndLat(data.getLonAndLat());
                reqPilingDataBean.setFreedom1("0");
                iotServer.uploadPiling(reqPilingDataBean);
            }
        } catch (Exception ex) {
            Log.e(TAG, "addUploadBean Exception:" + ex.getMessage());
        }
    }

    /**
     * Builds and sends the pile result, then resets the shared state. setPileDiameter runs twice,
     * and the drill diameter written second is the value sent.
     */
    private void uploadResult(ResultModel resultModel) {
        try {
            ReqResultDataBean reqResultDataBean = new ReqResultDataBean();
            reqResultDataBean.setPileDiameter(resultModel.getPileDiameter());
            reqResultDataBean.setUuid(resultModel.getUUID());
            reqResultDataBean.setPileareaId(resultModel.getSiteIntervalId());
            reqResultDataBean.setPileName(resultModel.getPileNo());
            reqResultDataBean.setDesignLength(resultModel.getDesignL());
            reqResultDataBean.setPileDiameter(resultModel.getDrillDiameter());
            String sinkstarttime = TimeConvert.getDateToString(resultModel.getSinksTime());
            String sinkendtime = TimeConvert.getDateToString(resultModel.getSinkeTime());
            String liftstarttime = TimeConvert.getDateToString(resultModel.getLiftsTime());
            String liftendtime = TimeConvert.getDateToString(resultModel.getLifteTime());
            // Durations are stored in milliseconds and rounded to whole seconds, e.g. 125400 ms
            // gives 125 and 125500 ms gives 126. pileTime is the sum of the two rounded values.
            long sinktotaltime = Math.round(resultModel.getSinkaTime() / 1000.0f);
            long lifttotaltime = Math.round(resultModel.getLiftaTime() / 1000.0f);
            reqResultDataBean.setSinksTime(sinkstarttime);
            reqResultDataBean.setSinkeTime(sinkendtime);
            reqResultDataBean.setSinkaTime(sinktotaltime);
            reqResultDataBean.setLiftsTime(liftstarttime);
            reqResultDataBean.setLifteTime(liftendtime);
            reqResultDataBean.setLiftaTime(lifttotaltime);
            reqResultDataBean.setPileTime(Math.round(resultModel.getSinkaTime() / 1000.0f) + Math.round(resultModel.getLiftaTime() / 1000.0f));
            reqResultDataBean.setAvliftSpeed(resultModel.getAvliftspd());
            reqResultDataBean.setPileDepth(resultModel.getPileDepth());
            reqResultDataBean.setProcessCount(resultModel.getPileDepthCount());
            // A machine id that is not numeric throws here. The catch then skips the upload.
            reqResultDataBean.setMachineId(Integer.parseInt(resultModel.getMachineId()));
            reqResultDataBean.setRow(resultModel.getRow());
            reqResultDataBean.setSequence(resultModel.getSequence());
            reqResultDataBean.setOffsetX(resultModel.getHoleDeviationX());
            reqResultDataBean.setOffsetY(resultModel.getHoleDeviationY());
            // Locations are stored as X, Y and H separated by "λ". Fewer than three parts or a
            // non-numeric part throws, and the catch then skips the upload.
            String[] currentLocation = resultModel.getActualloc().split("λ");
            String[] designLocation = resultModel.getDesignloc().split("λ");
            double currentX = Double.parseDouble(currentLocation[0]);
            double currentY = Double.parseDouble(currentLocation[1]);
            double currentH = Double.parseDouble(currentLocation[2]);
            reqResultDataBean.setCurrentX(currentX);
            reqResultDataBean.setCurrentY(currentY);
            reqResultDataBean.setCurrentH(currentH);
            double designX = Double.parseDouble(designLocation[0]);
            double designY = Double.parseDouble(designLocation[1]);
            double designH = Double.parseDouble(designLocation[2]);
            reqResultDataBean.setDesignX(designX);
            reqResultDataBean.setDesignY(designY);
            reqResultDataBean.setDesignH(designH);
            reqResultDataBean.setElectric(resultModel.getHoldingI());
            reqResultDataBean.setLonAndlat(resultModel.getLonAndLat());
            reqResultDataBean.setVertical(resultModel.getVerticality());
            reqResultDataBean.setFreedom1("0");
            reqResultDataBean.setFreedom2("");
            reqResultDataBean.setFreedom3("");
            reqResultDataBean.setFreedom4("");
            reqResultDataBean.setFreedom5("");
            // A null iotServer throws here, so the catch path runs and the result is not sent.
            iotServer.UploadPileResult(reqResultDataBean);
            // Resets the shared per-pile state so the next pile's counts start from zero. The
            // catch below resets it as well when the upload throws.
            Clear();
        } catch (Exception e) {
            e.printStackTrace();
            Clear();
        }
    }

    /**
     * 清零复原
     */
    private void Clear() {
        // Restores every per-pile field to its starting value. QueueElectric.clear needs init to
        // have run, which holds whenever a result reached the task.
        isLifted = false;                                                                    //标记上提状态
        uptomaxCurrent = 0;
        intoCurrent = 0;
        downCurrent = 0;
        upCurrent = 0;
        lasttime = NTP.currentTimeMillis();
        time = NTP.currentTimeMillis();
        repeatDepth = 0;
        repeatDuration = 0;
        repeattime = 0;
        isCount = false;                                                                    //是否记录空边下探   第一次才需要记录
        lastPilingProcess = null;
        downelectric.clear();
        upelectric.clear();
        intoelectric.clear();
        QueueElectric.clear();
    }

    /**
     * Stops start from submitting a second copy of the worker while one is running.
     */
    private boolean brunThread = false;
    private ExecutorService executors = Executors.newFixedThreadPool(1);

    /**
     * Worker loop. poll waits up to one second for a result. After starting a task, the loop
     * blocks on its latch until onPostExecute counts it down, so no two tasks share the counters
     * at once and Clear never runs mid-task. Interruption, from shutdownNow in stop, ends the
     * loop. Other exceptions are logged and the loop continues.
     */
    private Runnable postResult2Server = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    if (resultQueue.size() > 0) {
                        ResultModel resultModel = resultQueue.poll(1000, TimeUnit.MILLISECONDS);
                        if (resultModel != null) {
                            Log.d(TAG, "上传成果");
                            ProcessTask task = new ProcessTask();
                            task.execute(resultModel);
                            task.finished.await();
                        }
                    }
                    // Pauses one second per pass, so a waiting result is picked up within about a
                    // second or two.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "成果数据上传:" + e.getMessage());
                }
            }
        }
    };

    /**
     * A pool shut down by stop cannot take new work, so a fresh single-thread pool is created
     * before the worker is resubmitted.
     */
    public void start() {
        if (!brunThread) {
            brunThread = true;
            if (executors.isShutdown()) {
                executors = Executors.newFixedThreadPool(1);
            }
            executors.execute(postResult2Server);
        } else {
            Log.d(TAG, "上传管理器已经开启");
        }
    }

    /**
     * Asks the pool to finish, waits 100 ms, then interrupts the worker; the interrupt reaches its
     * sleep, poll or latch wait and the loop returns. Results still in resultQueue stay there for
     * the next start.
     */
    public void stop() {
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

    /**
     * Replays one pile's records and fills the shared counters of the outer instance; its latch
     * tells the worker when the whole result has been handled.
     */
    class ProcessTask extends AsyncTask<ResultModel, Integer, Boolean> {
        private ResultModel resultModel;
        private final CountDownLatch finished = new CountDownLatch(1);

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(ResultModel... args) {
            try {
                resultModel = args[0];
                if (resultModel != null) {
                    PilingProcessDao processDao = new PilingProcessDaoImpl();
                    SqlParam sqlParam = new SqlParam.Builder(PilingProcessModel.class)
                            .selection("UUID = ?", new String[]{resultModel.getUUID()})
                            .orderBy("Timestamp")
                            .build();
                    // Rows for this pile's UUID, oldest first; the order matters because speed,
                    // phase and descent logic all compare a record with the one before it.
                    List<PilingProcessModel> pilings = processDao.queryAll(sqlParam);//查询到每条单桩的参数信息
                    if (pilings.size() > 0) {
                        for (int i = 0; i < pilings.size(); i++) {
                            PilingProcessModel pilingNew = new PilingProcessModel();
                            // A failure in one record is logged and that record is skipped;
                            // lastPilingProcess is not advanced for it, so the next record is
                            // compared with the last good one.
                            try {   //try-catch用于获取某一个数据的错误
                                pilingNew.setElectric(pilings.get(i).getElectric());
                                pilingNew.setCurrentX(pilings.get(i).getCurrentX());
                                pilingNew.setCurrentY(pilings.get(i).getCurrentY());
                                pilingNew.setCurrentH(pilings.get(i).getCurrentH());
                                pilingNew.setIsUp(pilings.get(i).getIsUp());
                                pilingNew.setDegreeX(pilings.get(i).getDegreeX());
                                pilingNew.setDegreeY(pilings.get(i).getDegreeY());
                                pilingNew.setOffsetX(pilings.get(i).getOffsetX());
                                pilingNew.setOffsetY(pilings.get(i).getOffsetY());
                                pilingNew.setPileName(pilings.get(i).getPileName());
                                pilingNew.setTimetemp(pilings.get(i).getTimetemp());
                                pilingNew.setVerticality(pilings.get(i).getVerticality());
                                pilingNew.setUUID(pilings.get(i).getUUID());
                                pilingNew.setPileName(pilings.get(i).getPileName());
                                pilingNew.setLonAndLat(pilings.get(i).getLonAndLat());
                                pilingNew.setOffsetZ(pilings.get(i).getOffsetZ());
                                pilingNew.setOrderNumber(pilings.get(i).getOrderNumber());
                                // The first record has no predecessor, so its speed is fixed at 0.
                                if (i == 0) {
                                    lasttime = pilings.get(i).getTimetemp();
                                    pilingNew.setDrillingSpeed(0.0f);//下钻速度
                                } else {
                                    // Speed is depth change per minute: moving 0.5 over 3000 ms
                                    // gives 0.5 / 3000 × 60000 = 10.
                                    float dis = Math.abs(pilingNew.getOffsetZ() - lastPilingProcess.getOffsetZ());
                                    float speed = dis / Math.abs(pilings.get(i).getTimetemp() - lastPilingProcess.getTimetemp()) * 60000.0f;
                                    // Equal timestamps divide by zero and give infinity or NaN,
                                    // which is stored as 0.
                                    if (Float.isNaN(speed) || (speed == Float.NEGATIVE_INFINITY) || (speed == Float.POSITIVE_INFINITY) ||
                                            (speed == Float.MAX_VALUE) || (speed == Float.MIN_VALUE)) {
                                        speed = 0.00f;
                                    }
                                    pilingNew.setDrillingSpeed(speed);//下钻速度
                                }
                                // The deepest record is the same for every pass; records ordered
                                // after it are lift phase, the rest, including it, are down phase.
                                PilingProcessModel processModel = MaxDepth(pilings);
                                // In lift phase the hole depth stays at the maximum depth and
                                // currents feed the up average; in down phase the hole depth is
                                // the record's own depth and currents feed the down average and
                                // the five-reading maximum.
                                if (pilingNew.getOrderNumber() > processModel.getOrderNumber()) {
                                    isLifted = true;
                                    upelectric.add(pilings.get(i).getElectric());
                                    upCurrent = getDown_Upcurrent(upelectric);
                                    pilingNew.setDrillingDepth(processModel.getOffsetZ());//成孔深度
                                } else {
                                    downelectric.add(pilings.get(i).getElectric());
                                    uptomaxCurrent = getMaxElectric(pilings.get(i).getElectric());
                                    downCurrent = getDown_Upcurrent(downelectric);
                                    pilingNew.setDrillingDepth(pilings.get(i).getOffsetZ());//成孔深度
                                }
                                // After lifting and above maximum depth, a rise in offsetZ of more
                                // than 0.1 over the previous record counts as going back down: 8.0
                                // to 8.3 gives -0.3 and counts, while 8.0 to 8.05 does not.
                                if (isLifted && processModel.getOffsetZ() > pilings.get(i).getOffsetZ()) {
                                    boolean isDescending = (lastPilingProcess.getOffsetZ() - pilingNew.getOffsetZ()) < -0.1;   //深度往回走
                                    if (isDescending) {
                                        // Only the first record of a descent raises the count,
                                        // which is written onto the previous record object.
                                        if (!isCount) {
                                            isCount = true;
                                            repeattime = repeattime + 1;
                                            lastPilingProcess.setStirCount(repeattime);
                                        }
                                        // dlta is positive here, so repeatDepth grows; the
                                        // interval is truncated to whole seconds, e.g. 2500 ms
                                        // adds 2.
                                        float dlta = pilingNew.getOffsetZ() - lastPilingProcess.getOffsetZ();   //得出深度差
                                        repeatDepth = repeatDepth + dlta;
                                        int interval = (int) ((pilingNew.getTimetemp() - lastPilingProcess.getTimetemp()) / 1000);//空边时间（秒）
                                        repeatDuration = repeatDuration + interval;
                                        intoelectric.add(pilings.get(i).getElectric());
                                        intoCurrent = getDown_Upcurrent(intoelectric);
                                        Log.i("DataProcess",
                                                pilingNew.getOrderNumber() + "repeatDepth：" + repeatDepth + " - repeatDuration:" + repeatDuration);
                                    } else {
                                        // Any step that is not a descent ends the current run, so
                                        // the next descent is counted again.
                                        if (isCount) {
                                            isCount = false;
                                        }
                                    }
                                    // Every lift-phase record above maximum depth carries the
                                    // running re-descent depth and count at that point.
                                    pilingNew.setEmptyStirDepth(repeatDepth);
                                    pilingNew.setStirCount(repeattime);
                                } else {  //获取下钻的时间长度
                                    // Records before lifting, or at maximum depth, only update
                                    // time.
                                    time = pilings.get(i).getTimetemp();
                                }
                                // The record becomes the predecessor for the next pass and is sent
                                // right away; the 200 ms pause spaces uploads, so 100 records take
                                // at least 20 seconds.
                                lastPilingProcess = pilingNew;
                                addUploadBean(lastPilingProcess);
                                Thread.sleep(200);
                            } catch (Exception ex) {
                                Log.i("DataProcess", "" + ex.getMessage());
                            }
                        }
                    }
                } else {
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                resultModel.setLonAndLat(resultModel.getLonAndLat());
                resultModel.setStirCount(repeattime);
                resultModel.setEmptyStirDepth(repeatDepth);
                resultModel.setPileDepth(lastPilingProcess.getDrillingDepth());
                ResultDao resultDao = new ResultDaoImpl();
                String uuid = resultModel.getUUID();
                String machineId = SysOperator.getMachineId();
                SqlParam resultSql = new SqlParam.Builder(ResultModel.class)
                        .selection("UUID = ? AND MachineId = ?", new String[]{uuid, machineId})
                        .build();
                resultDao.update(resultSql, new UpdateCallback() {
                    @Override
                    public ContentValues updateReal(int position) {
                        return resultModel.getContentValues();
                    }
                });
                uploadResult(resultModel);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finished.countDown();
            }
        }
    }
}
