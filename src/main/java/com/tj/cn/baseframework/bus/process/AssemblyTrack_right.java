/*
 * Builds piling process records for the right-hand axle from live sensor callbacks and publishes
 * them to registered observers. Mould updates store position, offsets from the design point and
 * tilt. Flow meter and current callbacks store the latest slurry increment and current. Each
 * RTK-fixed encoder reading turns these into a depth, direction, speed, holding current, per-metre
 * slurry buckets and stirring time, then builds a PilingProcessModel. At most once per INTERVAL
 * that model is numbered and sent on. All callbacks share the same mutable fields, and the encoder
 * path needs a mould update first. The simulation methods drive the same pipeline with random
 * values.
 */
package com.tj.cn.baseframework.bus.process;

import android.util.Log;

import com.tj.cn.baseframework.bean.PilePackBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.expand.electric2.ElectricObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.electric2.ElectricServer2;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderObserver;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterServer2;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.utils.Frequent;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.PileWorkStateEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance holds the state of one pile. Depth, offset, cement volume and order number are
 * seeded from the PilePackBean, so they continue from the values it carries rather than from zero.
 */
public class AssemblyTrack_right implements IAssembly {

    private final static String TAG = "AssemblyTrack_right";

    /**
     * Minimum depth change, in the encoder's units, that counts as movement. Smaller changes still
     * build a model but leave offsetZ, the direction, the speed and the baseline unchanged.
     */
    private final static float DISTANCE = 0.1f;
    /**
     * Milliseconds that must pass since the last publish before another model is numbered and
     * sent. Models built in between are discarded.
     */
    private final static int INTERVAL = 1000;

    /**
     * Incremented only when a model is published. The first published model therefore gets the
     * pack's order plus one.
     */
    private AtomicInteger orderNum;

    /**
     * Fans models out to the observers registered by tag, through processTrack and displayTrack.
     */
    private ProcessTrackSubject subject;

    /**
     * The latest mould update. Its GPS altitude is the ground reference for every encoder reading.
     */
    private MouldTrack track;

    //当前log点经度
    private double CurrentX;
    //当前lat点纬度
    private double CurrentY;
    //当前环高
    private double CurrentH;

    //设计点经度
    private float infectX;
    //设计点纬度
    private float infextY;

    /**
     * Offset of the current X from the design X, recomputed on each mould update. For example,
     * 100.5 against 100.2 gives about 0.3.
     */
    private float dltaX;

    private float dltaY;

    private float vertical;

    private float degreeX;

    private float degreeY;

    /**
     * Current depth below ground, positive going down. With altGps 10, groundcle 1.5, an encoder
     * height of 9 and runofsteel 2, it is (10 - 1.5) - (9 - 2) = 1.5.
     */
    private float InEncode;

    /**
     * Depth at the last accepted movement. Any negative value, including the initial -1, makes the
     * next reading become the new baseline with zero distance.
     */
    private float lastEncode = -1;

    /**
     * Wall-clock time of the last accepted movement, used as the speed denominator. The initial -1
     * makes the first interval huge, so the first speed is close to 0.
     */
    private long lastGnssTime = -1;

    private long before = 0;

    private long later = 0;

    /**
     * Whole seconds added on each reading at or past the design depth. Each addition is the time
     * since uploadjb, which moves only on publish.
     */
    private int StirringTime = 0;

    /**
     * Copied into every model built here.
     */
    private String AxleNum;

    //钻进速度
    private float drillSpeed = 0;

    /**
     * 过滤器
     */
    private RecycleQueue speedQueue = new RecycleQueue(5, 3);


    //电流
    public float electric;
    /**
     * 孔深
     */
    private float drillDepth;

    //方向：向下或向上
    private PileWorkStateEnum isUp = PileWorkStateEnum.DOWN;

    private float offsetZ = 0; //钻孔深度

    private float groundcle;     //离地间隙

    private float runofsteel;     //钢构自身高度
    /**
     * 流量计积数
     */
    private float flowMeter_ingeter = 0;

    /**
     * Last fractional flow reading, where 0 means none seen yet. A rise adds to difference, a drop
     * only rebases: 0.3 then 0.7 adds 0.4, then 0.1 adds nothing.
     */
    private float flowMeter_small;

    private float flowMeter_small2;

    /**
     * 两个小数的差值
     */
    private float difference = 0;

    private float differencedata = 0;

    /**
     * Cement volume carried from the pack. The reported volume is always flowdata + difference.
     */
    private float flowdata = 0;

    /**
     * Rounded total volume at the previous bucket update, where 0 means no baseline yet.
     */
    private float sumflowdata = 0;

    private ElectricServer2 electricServer;

    private float flowMeter_ingeter2 = 0;

    /**
     * Computed once in init from the design pile and copied into every model.
     */
    private String LonLatStr = "";

    /**
     * There are 21 per-metre buckets; depths of 21 and beyond are not counted, and all 21 are
     * serialised.
     */
    private float[] linearmeter = new float[21];

    private LinkedBlockingQueue<Integer> QueueTime;

    /**
     * Sliding window of current samples taken only when a new maximum depth is reached. Both
     * holding-current calculations read it.
     */
    private LinkedBlockingQueue<Integer> QueueElectric;

    /**
     * Sets both the window size and the queue capacity. Each calculation removes the head once the
     * window is full, so the next put has room.
     */
    private int lengthelectric;

    /**
     * Set at construction, so the first publish waits at least INTERVAL.
     */
    private long uploadLast = System.currentTimeMillis();

    private long uploadjb = System.currentTimeMillis();

    /**
     * Holding current, recomputed only when drillDepth grows.
     */
    public float holdElectric = 0;

    /**
     * Depth step used by ces. It keeps its previous value when the random draw is at most 0.2,
     * starting from 0.
     */
    float depthdata = 0;

    /**
     * Bucket string from the last movement in ces, reused by later models until the next movement.
     */
    private String linearmeterdata = "";

    /**
     * Direction used by ces: 0 steps downward, 1 steps upward.
     */
    private int tag = 0;

    /**
     * 0 selects the average holding current; any other value selects the maximum.
     */
    private int pattertelectric;

    /**
     * Design pile that supplies the UUID, design depth and name of each model.
     */
    private PilePointModel models;

    private PilePointModel modelsright;

    /**
     * Random source for the simulation methods.
     */
    private Random r;

    /**
     * subject and r are created before init. If a config value fails to parse, init prints the
     * error and the later fields keep their defaults.
     */
    public AssemblyTrack_right(PilePointModel models, String AxleNum, PilePackBean pilePackBean) {
        this.models = models;
        this.AxleNum = AxleNum;
        this.infectX = pilePackBean.getInfectX();
        this.infextY = pilePackBean.getInfectY();
        this.drillDepth = pilePackBean.getDepthright();
        this.offsetZ = pilePackBean.getOffsetZright();
        this.flowdata = pilePackBean.getFlowright();
        // Seeds numbering from the pack's order, so published numbers continue from it.
        this.orderNum = new AtomicInteger(pilePackBean.getOrderright());
        this.subject = new ProcessTrackSubject();
        r=new Random();
        init();
        initData();
    }

    /**
     * Reads clearance, steel height and the current pattern and window length from ConfigUtil. If
     * QueueElectric is left null, the holding-current calls catch the resulting exception and
     * return 0.
     */
    private void init() {
        try {
            this.groundcle = ConfigUtil.getInstance().getEetterrain_clearance();
            this.runofsteel = ConfigUtil.getInstance().getRunOfSteel();
            this.pattertelectric = Integer.parseInt(ConfigUtil.getInstance().getElectricPattern());
            this.lengthelectric = Integer.parseInt(ConfigUtil.getInstance().getElectricLength());
            this.QueueTime = new LinkedBlockingQueue<>(2);
            // A zero or negative length throws IllegalArgumentException here. It is caught by the
            // surrounding try.
            this.QueueElectric = new LinkedBlockingQueue<>(lengthelectric);
            this.LonLatStr = Frequent.getInstance().getLonLat(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        for (int i = 0; i < linearmeter.length; i++) {
            linearmeter[i] = 0;
        }
    }

    /**
     * Observers are keyed by tag, which unBindProcessTrackObserver uses to remove them.
     */
    @Override
    public void bindProcessTrackObserver(String tag, ProcessTrackObserver notice) {
        if (this.subject != null) {
            this.subject.addObserver(tag, notice);
        }
    }

    @Override
    public void unBindProcessTrackObserver(String tag) {
        if (this.subject != null) {
            this.subject.removeObserver(tag);
        }
    }

    /**
     * Snapshots the current state into a new model, with the timestamp taken from NTP at build
     * time. Callers pass the current depth InEncode as offsetZ and the maximum depth as
     * drillDepth. Fields with no source here are set to 0.
     */
    private PilingProcessModel getPilingProcess(double lon, double lat, double h,
                                                int up, float dx, float dy, float offsetZ,
                                                float drillDepth, float x, float y,
                                                float v, float el, float de, float h_el, float flowdata,
                                                int StirringTime, String LinearMeterStr) {
        PilingProcessModel model = new PilingProcessModel();
        model.setUUID(this.models.getUUID());//桩唯一标志
        model.setDesignDepth(models.getDpLength());//设计桩深
        model.setIsUp(up);
        model.setOffsetX(dx);
        model.setOffsetY(dy);
        model.setOffsetZ(offsetZ);
        model.setDrillingDepth(drillDepth);
        model.setDegreeX(x);
        model.setDegreeY(y);
        model.setVerticality(v);
        model.setElectric(el);
        model.setDrillingSpeed(de);
        model.setCurrentX(lon);
        model.setCurrentY(lat);
        model.setCurrentH((float) h);
        model.setTimetemp(NTP.currentTimeMillis());
        model.setPileName(models.getPileName());
        model.setHoldingElectric(h_el);
        model.setCementVolume(flowdata);
        model.setMinuteCementVolume(0);
        model.setLonAndLat(LonLatStr);
        model.setStirCount(0);
        model.setPressure(0);
        model.setDensity(0);
        model.setAxleNum(AxleNum);
        model.setWeigh(0);
        model.setEmptyStirDepth(0);
        model.setWaterCementRatio(0);
        model.setStirringTime(StirringTime);
        model.setLinearMeterString(LinearMeterStr);
        return model;
    }

    /**
     * Registers or removes the mould observer under TAG. Nothing happens if the mould node or
     * component is missing.
     */
    @Override
    public void bindMouldComponent(boolean isBind) {
        MouldNode node = CanBus.Instance().getMould();
        if (node != null) {
            MouldComponent sensor = node.getMould();
            if (sensor != null) {
                if (isBind) {
                    sensor.bindSubject(TAG, new MouldObserver() {
                        @Override
                        public void mouldTrackNotify(MouldTrack mouldTrack) {
                            try {
                                track = mouldTrack;
                                CurrentX = track.getMouldX();
                                CurrentY = track.getMouldY();
                                CurrentH = track.getMouldH();
                                // Computed in double against the float design point, then narrowed
                                // to float.
                                dltaX = (float) (CurrentX - infectX);
                                dltaY = (float) (CurrentY - infextY);
                                vertical = track.getVerticality();
                                degreeX = track.getDegreeX();
                                degreeY = track.getDegreeY();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    sensor.unBindSubject(TAG);
                }
            }
        }
    }

    @Override
    public void bindFlowMeter(boolean isBind) {

    }

    /**
     * Only the fractional channel feeds the reported volume. The integer value is stored and
     * logged but not used here.
     */
    @Override
    public void bindFlowMeter2(boolean isBind) {
        SsmNode node = CanBus.Instance().getSsm();
        if (node != null) {
            FlowMeterServer2 sensor2 = (FlowMeterServer2) node.get("SSM_FLOWMETER2");
            if (sensor2 != null) {
                if (isBind) {
                    sensor2.bindSubject(TAG, new FlowMeterObserver2() {
                        @Override
                        public void notifyFmInteger2(float data) {
                            flowMeter_ingeter = data;
                            Log.i(TAG, "流水线中的高压注浆泵整数值为" + flowMeter_ingeter);
                        }

                        @Override
                        public void notifyFmSmall2(float data) {
                            // Zero and negative readings are ignored, so 0 stays the "no reading
                            // yet" marker.
                            if (data > 0) {
                                if (flowMeter_small == 0) {
                                    flowMeter_small = data;
                                } else if (data < flowMeter_small) {
                                    flowMeter_small = data;
                                } else {
                                    difference = difference + (data - flowMeter_small);
                                    flowMeter_small = data;
                                }
                                Log.i(TAG, "流水线中的高压注浆泵小数值为" + difference);
                            }
                        }
                    });
                } else {
                    sensor2.unBindSubject(TAG);
                }
            }
        }
    }

    /**
     * Registers the encoder observer that drives depth tracking and publishing. Passing false
     * unregisters TAG.
     */
    @Override
    public void bindEncoder(boolean isBind) {
        SsmNode node = CanBus.Instance().getSsm();
        if (node != null) {
            EncoderServer sensor = (EncoderServer) node.get("SSM_ENCODER");
            if (sensor != null) {
                if (isBind) {
                    sensor.bindSubject(TAG, new EncoderObserver() {
                        @Override
                        public void NotifyHight(double data, int query) {
                            // Readings without an RTK fixed position are dropped entirely.
                            if (query == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {
                                float drillpoint = (float) (data - runofsteel);
                                // This needs track to have been set by the mould callback first. A
                                // reading that arrives before any mould update is ignored.
                                if (track == null) {
                                    return;
                                }
                                // Ground level is the GPS altitude minus the configured clearance.
                                float ground = (float) (track.getAltGps() - groundcle);
                                InEncode = ground - drillpoint;
                                boolean isUpload = true;
                                if (lastEncode < 0) {
                                    lastEncode = InEncode;
                                }
                                float dis = InEncode - lastEncode;
                                float disAbs = Math.abs(dis);
                                // A jump over 100 from the baseline is dropped without building a
                                // model or moving the baseline.
                                if (disAbs > 100) {//异常的深度点
                                    return;
                                } else {
                                    // Current is truncated to an int before it is windowed or
                                    // reported.
                                    int el = (int) electric;
                                    if (disAbs >= DISTANCE) {
                                        offsetZ = InEncode;
                                        // Holding current is sampled only when a new maximum depth
                                        // is reached, not on every movement.
                                        if (drillDepth < offsetZ) {
                                            drillDepth = offsetZ;
                                            if (pattertelectric == 0) {
                                                holdElectric = getCalculateElectric(el);
                                            } else {
                                                holdElectric = getMaxElectric(el);
                                            }
                                        }
                                        lastEncode = InEncode;
                                        long gnssNowTime = System.currentTimeMillis();
                                        // Increasing depth means DOWN. dis is never 0 here because
                                        // disAbs is at least DISTANCE.
                                        isUp = dis > 0 ? PileWorkStateEnum.DOWN : PileWorkStateEnum.UP;//向上还是向下标志
                                        // Distance per millisecond times 60000 gives distance per
                                        // minute. For example, 0.2 over 1200 ms gives 10.
                                        float newSpeed = (disAbs / (Math.abs(gnssNowTime - lastGnssTime))) * 60000;
                                        // Two movements in the same millisecond divide by zero.
                                        // The resulting infinity is reported as 0 instead.
                                        if (newSpeed == Float.NEGATIVE_INFINITY ||
                                                newSpeed == Float.POSITIVE_INFINITY ||
                                                newSpeed == Float.MAX_VALUE ||
                                                newSpeed == Float.MIN_VALUE) {
                                            newSpeed = 0;
                                        }
                                        drillSpeed = (float) speedQueue.autoFilter(newSpeed);
                                        lastGnssTime = gnssNowTime;
                                        isUpload = true;
                                    }
                                    // Buckets are updated on every reading, moving or not, using
                                    // the total volume rounded with Math.round.
                                    String LinearMeterStr = addLinearMeter(offsetZ, Math.round(flowdata + difference));
                                    // Stirring time accumulates only once the current depth
                                    // reaches the design depth.
                                    if (offsetZ >= models.getDpLength()) {
                                        StirringTime = (int) (StirringTime + (Math.abs((System.currentTimeMillis()) -
                                                uploadjb)) / 1000);
                                    }
                                    // A model is built for every accepted reading, even when it is
                                    // not published.
                                    PilingProcessModel model =
                                            getPilingProcess(CurrentX, CurrentY, CurrentH, isUp.getState(),
                                                    dltaX, dltaY, InEncode, drillDepth, degreeX, degreeY,
                                                    vertical, el, drillSpeed, holdElectric, flowdata + difference,
                                                    StirringTime, LinearMeterStr);
                                    // The publish gate. Readings inside INTERVAL of the last
                                    // publish are built and dropped.
                                    if (isUpload && System.currentTimeMillis() - uploadLast > INTERVAL) {
                                        if (subject != null) {
                                            // Order numbers are assigned only to published models,
                                            // so they have no gaps.
                                            model.setOrderNumber(orderNum.incrementAndGet());
                                            subject.processTrack(model);
                                            Log.i(TAG, "流水线数据触发" + model.getStirringTime());
                                        }
                                        if (subject != null) {
                                            subject.displayTrack(model, 2);
                                        }
                                        // Both the publish timer and the stirring reference
                                        // restart at publish time.
                                        uploadLast = System.currentTimeMillis();
                                        uploadjb = System.currentTimeMillis();
                                    }
                                }
                            }
                        }

                        @Override
                        public void notifyLength(float data) {

                        }
                    });
                } else {
                    sensor.unBindSubject(TAG);
                }
            }
        }
    }

    //四舍五入取整
    public static float roundToInteger(float number) {
        BigDecimal bd = BigDecimal.valueOf(number);
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        return bd.floatValue();
    }


    @Override
    public void bindElectric(boolean isBind) {

    }

    /**
     * Returns 0 until the window holds lengthelectric samples. After that it returns the largest
     * sample above 30, or 0 if there is none, then drops the oldest. With a window of 3, [20, 45,
     * 38] gives 45.
     */
    private float getMaxElectric(int el) {
        float hE = 0;
        try {
            QueueElectric.put(el);
            if (QueueElectric.size() >= lengthelectric) {
                Iterator<Integer> iterator = QueueElectric.iterator();
                while (iterator.hasNext()) {
                    int electricNext = iterator.next();
                    if (electricNext > 30) {
                        if (hE < electricNext) {
                            hE = electricNext;
                        }
                    }
                }
                QueueElectric.poll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hE;
    }


    /**
     * Averages only the samples above 30, using integer division, once the window is full, then
     * drops the oldest. With [20, 45, 38] the sum is 83 over 2 samples, giving 41.
     */
    private float getCalculateElectric(int el) {
        float hE = 0;
        try {
            QueueElectric.put(el);
            if (QueueElectric.size() >= lengthelectric) {
                Iterator<Integer> iterator = QueueElectric.iterator();
                int conut = 0;
                int sumEletric = 0;
                while (iterator.hasNext()) {
                    int electricNext = iterator.next();
                    if (electricNext > 30) {
                        sumEletric = sumEletric + electricNext;
                        conut = conut + 1;
                    }
                }
                QueueElectric.poll();
                if (sumEletric > 0) {
                    if (conut == 0) {
                        conut = 1;
                    }
                    hE = sumEletric / conut;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hE;
    }


    /**
     * Adds the volume change since the last call to the bucket for the current depth. Depths below
     * 1, including negative ones, go to bucket 0. For example, with a baseline of 120, a volume of
     * 125 at depth 3.7 adds 5 to bucket 3. It returns "" when the baseline is set or lowered, and
     * a volume of 0 keeps the baseline unset.
     */
    private String addLinearMeter(float offsetZ, int data) {
        String data1 = "";
        if (sumflowdata == 0) {
            sumflowdata = data;
        } else {
            if (data < sumflowdata) {
                sumflowdata = data;
            } else {
                // Each increment goes into the one-metre bucket for the current depth, covering
                // depths below 21. Depths of 21 and beyond match no bucket and the increment is
                // not counted.
                int index = offsetZ < 1 ? 0 : (int) offsetZ;
                if (index < linearmeter.length) {
                    linearmeter[index] = linearmeter[index] + (data - sumflowdata);
                }
                sumflowdata = data;
                data1 = parseListToStr(linearmeter);
            }
        }
        return data1;
    }

    /**
     * Each element is rounded with Math.round. Element 0 and the last element are appended with no
     * comma after them; middle elements get one.
     */
    public static String parseListToStr(float[] arr) {
        StringBuffer sb = new StringBuffer();
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {
                    sb.append(Math.round(arr[i]));
                }
                if (i > 0 && i < arr.length && i != arr.length - 1) {
                    sb.append(Math.round(arr[i]) + ",");
                }
                if (i > 0 && i == arr.length - 1) {
                    sb.append(Math.round(arr[i]));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Stores the latest current. The encoder and simulation paths read it when they build a model.
     */
    @Override
    public void bindElectric2(boolean isBind) {
        SsmNode node = CanBus.Instance().getSsm();
        if (node != null) {
            electricServer = (ElectricServer2) node.get("SSM_ELECTRIC2");
            if (electricServer != null) {
                if (isBind) {
                    electricServer.bindSubject(TAG, new ElectricObserver2() {
                        @Override
                        public void notifyElectric2(float data) {
                            //右侧电流
                            electric = data;
                        }
                    });
                } else {
                    electricServer.unBindSubject(TAG);
                }
            }
        }
    }

    /**
     * Simulation step that adds a random depth of at most 0.2 and up to 10 of volume, then runs
     * ces.
     */
    public void adddepth() {
        float depth1 = r.nextFloat();
        if (depth1 > 0.2) {
            depth1 = 0.2f;
        }
        if (depth1 > 0.4) {
            depth1 = 0.4f;
        }
        if (depth1 > 0.6) {
            depth1 = 0.6f;
        }
        InEncode += depth1;
        difference += r.nextFloat()*10;
        ces();
    }

    /**
     * Simulation step that removes a random depth of at most 0.2 and adds up to 10 of volume, then
     * runs ces.
     */
    public void updeepth() {
        float depth2 = r.nextFloat();
        if (depth2 > 0.2) {
            depth2 = 0.2f;
        }
        if (depth2 > 0.4) {
            depth2 = 0.4f;
        }
        if (depth2 > 0.6) {
            depth2 = 0.4f;
        }
        InEncode -= depth2;
        difference += r.nextFloat()*10;
        ces();
    }

    /**
     * Simulation step that raises the current by a random amount in [0, 5).
     */
    public void addelectric(){
        float el = r.nextFloat();
        electric = electric + el*5;
    }

    public void upelectric(){
        float el = r.nextFloat();
        electric = electric - el*5;
    }


    /**
     * Simulation step that raises the volume increment by a random amount in [0, 5).
     */
    public void addflow(){
        float el = r.nextFloat();
        difference = difference + el*5;
    }

    public void upflow(){
        float el = r.nextFloat();
        difference = difference - el*5;
    }

    // 模拟深度、电流和浆量变化并生成过程数据
    public void ces() {
        // A draw above 0.6 gives 0.03, above 0.4 gives 0.02, above 0.2 gives 0.01, and anything
        // else keeps the previous step.
        float depth = r.nextFloat();
        if (depth > 0.2) {
            depthdata = 0.01f;
        }
        if (depth > 0.4) {
            depthdata = 0.02f;
        }
        if (depth > 0.6) {
            depthdata = 0.03f;
        }
        if (tag == 0) {

            InEncode += depthdata;
            electric = r.nextFloat()*5;
            difference += r.nextFloat()*5;
            if (InEncode > 50) {
                tag = 1;

            }
        } if (tag==1) {

            InEncode -= depthdata;
            electric = r.nextFloat()*5;
            difference += r.nextFloat()*5;
            if (InEncode < 0) {
                tag=0;
            }
        }

            boolean isUpload = true;
            if (lastEncode < 0) {
                lastEncode = InEncode;
            }
            float dis = InEncode - lastEncode;
            float disAbs = Math.abs(dis);
            int el = (int) electric;
            // With steps of 0.01 to 0.03, several calls must accumulate before the 0.1 threshold
            // is crossed.
            if (disAbs >= DISTANCE) {
                offsetZ = InEncode;
                if (drillDepth < offsetZ) {
                    drillDepth = offsetZ;
                    holdElectric = getCalculateElectric((int) electric);
                }
                lastEncode = InEncode;
                long gnssNowTime = System.currentTimeMillis();
                isUp = dis > 0 ? PileWorkStateEnum.DOWN : PileWorkStateEnum.UP;//向上还是向下标志
                float newSpeed = (disAbs / (Math.abs(gnssNowTime - lastGnssTime))) * 60000;
                if (newSpeed == Float.NEGATIVE_INFINITY ||
                        newSpeed == Float.POSITIVE_INFINITY ||
                        newSpeed == Float.MAX_VALUE ||
                        newSpeed == Float.MIN_VALUE) {
                    newSpeed = 0;
                }
                drillSpeed = (float) speedQueue.autoFilter(newSpeed);
                lastGnssTime = gnssNowTime;
                isUpload = true;
                // Unlike the encoder path, buckets change here only when movement is accepted.
                linearmeterdata = addLinearMeter(offsetZ, Math.round(flowdata + difference));
                Log.i("AssemblyTrack_Left", "右侧+" + offsetZ + "浆量" + Math.round(flowdata + difference));
            }
            if (offsetZ >= models.getDpLength()) {
                StirringTime = (int) (StirringTime + (Math.abs((System.currentTimeMillis()) -
                        uploadjb)) / 1000);
            }
            PilingProcessModel model =
                    getPilingProcess(CurrentX, CurrentY, CurrentH, isUp.getState(), dltaX,
                            dltaY, InEncode, drillDepth, degreeX, degreeY, vertical,
                            el, drillSpeed, holdElectric, flowdata + difference, StirringTime,
                            linearmeterdata);
            // Uses the same publish gate and numbering as the encoder path.
            if (isUpload && System.currentTimeMillis() - uploadLast > INTERVAL) {
                if (subject != null) {
                    model.setOrderNumber(orderNum.incrementAndGet());
                    subject.processTrack(model);
                    Log.i(TAG, "流水线数据触发" + model.getStirringTime());
                }
                if (subject != null) {
                    subject.displayTrack(model, 2);
                }
                uploadLast = System.currentTimeMillis();
                uploadjb = System.currentTimeMillis();
            }
        }
    }
