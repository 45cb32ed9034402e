/*
 * Turns live sensor readings into construction records for a left and a right pile and hands them
 * to observers registered on a ProcessTrackSubject. The sensor bind methods subscribe anonymous
 * observers under TAG that keep the latest position, tilt, current and pressure in shared fields,
 * while the flow meter observers add up their increments. The encoder observer drives the
 * pipeline: on each RTK-fixed height it derives depth and updates speed, held current, per-meter
 * cement bins and stirring time. It then builds one record per side and publishes the pair at most
 * once per INTERVAL. The constructor seeds depth, flow totals, order numbers, stirring time and
 * bins from a PilePackBean, and a mould track must arrive before the encoder path can build
 * anything; ces() drives the same steps with random values in place of sensors.
 */
package com.tj.cn.baseframework.bus.process;

import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.gson.Gson;
import com.tj.cn.baseframework.bean.PilePackBean;
import com.tj.cn.baseframework.bean.ReqWaterCemen;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricObserver;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricServer;
import com.tj.cn.baseframework.bus.sensor.expand.electric2.ElectricObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.electric2.ElectricServer2;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderObserver;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterObserver;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterServer2;
import com.tj.cn.baseframework.bus.sensor.expand.pressure.PressureObserver;
import com.tj.cn.baseframework.bus.sensor.expand.pressure.PressureServer;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.utils.Frequent;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.MeterMeasurementEnum;
import com.tj.cn.commonutils.vo.PileWorkStateEnum;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 流水线中桩数据组装
 */
public class AssemblyTrack implements IAssembly {
    //流水线发送时间间隔
    private final static int INTERVAL = 3000;
    //流水线采集距离间隔
    private final static float DISTANCE = 0.05F;
    /**
     * Key for every bindSubject and unBindSubject call below, so an unbind with the flag false
     * removes the observer that the matching bind registered under the same key.
     */
    private static final String TAG = "AssemblyTrack";

    /**
     * Depth derived in NotifyHight as ground elevation minus drill point; an increase is
     * classified as DOWN, so a larger value means deeper. ces() moves it directly.
     */
    private float InEncode;   //编码器转换真实深度
    /**
     * Speed in metres per minute after the raw value has passed through speedQueue's filter; it
     * changes only on samples that moved at least DISTANCE.
     */
    private float drillSpeed;  //下钻速度
    /**
     * Latest mould position, replaced on each mould notification and copied into every record of
     * both sides.
     */
    private double CurrentX;
    private double CurrentY;
    private double CurrentH;
    /**
     * Measured position minus the pile's design coordinates infectX and infextY, recomputed on
     * each mould notification.
     */
    private float dltaX;
    private float dltaY;
    /**
     * Verticality and the two tilt angles from the latest mould track, copied unchanged into each
     * record.
     */
    private float vertical;
    private float degreeX;
    private float degreeY;
    /**
     * Depth at the last sample that moved at least DISTANCE. It selects the cement bin, so flow
     * that arrives while the rig holds still is booked at this depth. Seeded from the saved left
     * offset.
     */
    private float offsetZ;
    //流水线基本数据
    private MouldTrack track;
    /**
     * Design X and Y of the pile from the pack bean; subtracting them from the measured position
     * gives dltaX and dltaY.
     */
    private float infectX;
    private float infextY;
    /**
     * Deepest offsetZ reached so far, seeded from the pack bean so a resumed pile keeps its depth;
     * held current is sampled only when a move reaches or passes it.
     */
    private float drillDepth;     //实时下钻深度
    /**
     * Per-side sequence numbers seeded from the pack bean and incremented just before a record is
     * published, so the first published record carries the saved value plus one.
     */
    private AtomicInteger orderNum;
    private AtomicInteger orderNumright;
    /**
     * Number of readings in each current window, read from config; a configured 0 becomes 7.
     */
    private int lengthelectric;
    /**
     * Cement weight per metre of depth for each side: slot k covers depth above k up to k+1, and
     * slot 0 also takes depth 1 and below. Seeded from the saved comma-separated strings.
     */
    private float[] linearmeterleft;
    private float[] linearmeterright;
    /**
     * Split results of the saved bin strings; initData() replaces them with empty 30-slot arrays.
     */
    private String[] linearmeterstrleft;
    private String[] linearmeterstrright;
    /**
     * Whole seconds of stirring, seeded from the pack bean and grown once depth reaches the left
     * pile's design depth.
     */
    private int StirringTime;//搅拌时长
    /**
     * Pile count for the run; only ces() reads it, publishing the left record for 1, both for 2
     * and nothing for any other value.
     */
    private int pileone;
    /**
     * Pile definitions that supply UUID, design depth and name to each record and the coordinate
     * strings built in init().
     */
    private PilePointModel modelsleft;
    private PilePointModel modelsright;
    /**
     * Sliding windows of truncated current readings used by getMaxElectric and
     * getCalculateElectric; they stay null if init() fails before creating them.
     */
    private LinkedBlockingQueue<Integer> QueueElectric;  //电流队列左侧
    private LinkedBlockingQueue<Integer> QueueElectricright;  //电流队列右侧
    /**
     * In the encoder path 0 selects the window maximum and every other value the window average;
     * ces() always averages.
     */
    private int pattertelectric;   //电流计算模式0:防卡电流   1：计算电流
    /**
     * Subtracted from the encoder height to give the drill point in NotifyHight.
     */
    private float runofsteel;   //钢轨到系统的距离
    /**
     * Set from the sign of the last move of at least DISTANCE: a positive move (deeper) gives
     * DOWN, anything else UP. A new instance starts as DOWN.
     */
    private PileWorkStateEnum isUp;       //打桩状态UP/DOWN

    //施工速度
    private RecycleQueue speedQueue;

    /**
     * Latest pressure reading, stamped unchanged onto every record of both sides.
     */
    private float pressuredata;

    //地面绝对高程
    private float ground;
    //驾驶舱离下面高度
    private float groundcle;

    //流水线回调事件
    private ProcessTrackSubject subject;
    //时间
    private long lastGnssTime = -1;
    /**
     * Depth at the last move of at least DISTANCE, the reference for the next distance. Any
     * negative value counts as not yet set, so while depth itself stays below zero every sample
     * re-baselines and no movement is seen.
     */
    private float lastEncode = -1;
    /**
     * Latest integer reading of the left flow meter, stored and logged on arrival; the booked flow
     * comes from the fractional readings.
     */
    private float flowMeter_ingeter;
    /**
     * Previous positive fractional reading of the left meter; 0 means no baseline has been taken
     * yet.
     */
    private float flowMeter_small;//上一次小数值
    /**
     * Right-side counterparts of the integer reading and the fractional baseline.
     */
    private float flowMeter_ingeterright;
    private float flowMeter_smallright;//上一次小数值
    /**
     * Running sum of fractional-reading rises for each side; after the calibration factor and
     * rounding it becomes f or fright in the encoder path.
     */
    private float difference;
    private float differenceright;
    /**
     * Saved flow totals from the pack bean; the encoder path reports them plus the newly measured
     * flow as the cement volume.
     */
    private float leftflowdata;
    /**
     * Coordinate text for each pile, built once in init() and copied into each record.
     */
    private String leftLonLatStr;
    private float rightflowdata;
    private String rightLonLatStr;
    /**
     * Ratio and density used by HuiLiang; both are 0 until a server response sets them, and a zero
     * ratio makes every weight 0.
     */
    private float WaterCementRatio;//水灰比
    private float Density;//灰浆密度
    /**
     * Axle number passed to the constructor and copied into each record.
     */
    private String AxleNum;//灰车车轴号
    /**
     * Meter mode index from config; when it equals the SYSTEMVALUE index the flow increments are
     * scaled by 1.06.
     */
    private int CalibrationValue = 0; //乘以系数
    /**
     * Shared parser for the ratio and density response.
     */
    private Gson gson;//解析数据
    /**
     * Left current held for the record, recomputed from the window only when a move reaches the
     * deepest point; otherwise the previous value is repeated.
     */
    public float holdElectric;   //每一分米记录电流

    /**
     * Latest raw left current from the electric observer; it is truncated to an int when a sample
     * is assembled.
     */
    public float electric;     //实时电流
    /**
     * Server reference kept from the last bindElectric call.
     */
    private ElectricServer electricServer;

    /**
     * Right-side held current, refreshed under the same deepest-point rule as holdElectric.
     */
    public float holdElectricright;   //每一分米记录电流
    /**
     * Latest raw right current from the second electric observer.
     */
    public float electricright;     //实时电流
    private ElectricServer2 electricServerright;

    /**
     * Time of the last send in sendleft_right, also reset on each ces() call; sendleft_right
     * publishes only when more than INTERVAL ms have passed since it.
     */
    private long uploadLast = NTP.currentTimeMillis();
    /**
     * Time of the previous assembled sample, reset at the end of every sendleft_right call and
     * every ces() call; the stirring-time step measures from here.
     */
    private long uploadjb = NTP.currentTimeMillis();
    /**
     * Milliseconds of stirring not yet counted as a whole second, carried to the next sample.
     */
    private long stirringMillis = 0;

    //水泥用量
    private float MomentbeforeSprayAmount = 0;
    /**
     * Last per-minute rate for the left side; CalculateSprayAmout returns it unchanged when the
     * baseline is negative.
     */
    private float fillingVolumeMinute = 0;
    /**
     * Time of the previous left rate calculation; reset on every call so the next rate covers only
     * the gap since then.
     */
    private Long timeflow = NTP.currentTimeMillis();

    /**
     * Right-side baseline volume for the per-minute rate; 0 means no baseline yet.
     */
    private float MomentbeforeSprayAmountright = 0;
    /**
     * Last per-minute rate and calculation time for the right side.
     */
    private float fillingVolumeMinuteright = 0;
    private Long timeflowtight = NTP.currentTimeMillis();

    /**
     * Last per-minute rate per side; getPilingProcess copies it into each record and it is
     * refreshed only on moved samples.
     */
    private float MinuteCementVolume;
    private float MinuteCementVolumetwo;

    //测试代码  (虚拟测试)
    private Random r;
    /**
     * Depth step used by ces(); a random draw of 0.2 or less keeps its previous value.
     */
    float depthdata = 0;


    /**
     * Bin strings from the last ces() call.
     */
    private String linearmeterdata = "";
    private String linearmeterdataright = "";
    /**
     * Phase of the ces() simulation: 0 while depth grows, 1 while it shrinks.
     */
    private int tag = 0;


    /**
     * Converts a slurry amount into material weight as Density × sp ÷ (1 + 1/ratio) × (1/ratio).
     * Example: density 1.5, sp 10 and ratio 0.5 give 1/ratio 2, 1.5 × 10 ÷ 3 = 5, times 2 = 10. A
     * zero ratio returns 0 instead of dividing.
     */
    private double HuiLiang(double sp) {
        if (this.WaterCementRatio == 0) {
            return 0;
        } else {
            double weigh = Density * sp / (1 + 1 / WaterCementRatio) * (1 / WaterCementRatio);
            // Scaling by 1000, rounding and dividing back keeps three decimals; 2.34567 becomes
            // 2345.67, rounds to 2346 and returns as 2.346.
            weigh = Math.round(weigh * 1000) / (float) 1000;
            return weigh;
        }
    }

    /**
     * Every field is first reset to a neutral value and then overwritten from the pile models and
     * pack bean. modelsleft and modelsright must be set before init(), which builds the coordinate
     * strings from them, and initData() must allocate the 30-slot arrays before the saved bin
     * strings are parsed into them. The server request for ratio and density runs last.
     */
    public AssemblyTrack(PilePointModel model, PilePointModel modelright, String AxleNum, PilePackBean pilePackBean, int pileone) {
        this.lastEncode = -1;
        this.lastGnssTime = -1;
        this.StirringTime = 0;
        this.drillSpeed = 0;
        this.speedQueue = new RecycleQueue(5, 3);   //5:队列长度  3：差值
        this.ground = 0;
        this.isUp = PileWorkStateEnum.DOWN;
        this.offsetZ = 0;
        this.flowMeter_ingeter = 0;
        this.difference = 0;
        this.flowMeter_ingeterright = 0;
        this.differenceright = 0;
        this.leftflowdata = 0;
        this.leftLonLatStr = "";
        this.rightflowdata = 0;
        this.rightLonLatStr = "";
        this.WaterCementRatio = 0;//水灰比
        this.Density = 0;//灰浆密度
        this.AxleNum = "";//灰车车轴号
        this.CalibrationValue = 0; //乘以系数
        this.holdElectric = 0;   //每一分米记录电流
        this.holdElectricright = 0;   //每一分米记录电流
        this.pileone = 0;
        this.pressuredata = 0;
        this.flowRecord = 0;
        this.flowRecordright = 0;
        this.track = null;
        this.lengthelectric = 0;
        this.linearmeterstrleft = null;
        this.pileone = 0;
        this.modelsleft = null;
        this.modelsright = null;
        this.QueueElectric = null;
        this.pattertelectric = 0;
        this.uploadLast = NTP.currentTimeMillis();
        this.uploadjb = NTP.currentTimeMillis();
        //水泥用量
        this.MomentbeforeSprayAmount = 0;
        this.fillingVolumeMinute = 0;
        this.timeflow = NTP.currentTimeMillis();

        this.MomentbeforeSprayAmountright = 0;
        this.fillingVolumeMinuteright = 0;
        this.timeflowtight = NTP.currentTimeMillis();


        this.depthdata = 0;
        this.linearmeterdata = "";
        this.linearmeterdataright = "";
        this.tag = 0;

        //桩的详细数据
        this.modelsleft = model;
        this.modelsright = modelright;
        this.AxleNum = AxleNum;
        this.infectX = pilePackBean.getInfectX();
        this.infextY = pilePackBean.getInfectY();
        // Depth and offset resume from the saved left values, so held current is sampled again
        // only once the rig reaches the saved depth.
        this.drillDepth = pilePackBean.getDepthleft();
        this.offsetZ = pilePackBean.getOffsetZleft();
        // Saved flow totals are added to the measured flow in each record, while the bins and
        // per-minute rates work on the measured part alone.
        this.leftflowdata = pilePackBean.getFlowleft();
        this.rightflowdata = pilePackBean.getFlowright();
        this.orderNum = new AtomicInteger(pilePackBean.getOrderleft());
        this.orderNumright = new AtomicInteger(pilePackBean.getOrderright());
        // Stirring time resumes from the saved seconds and keeps growing from there.
        this.StirringTime = pilePackBean.getStringtime();
        //单双桩数
        this.pileone = pileone;
        this.subject = new ProcessTrackSubject();
        this.gson = new Gson();
        this.r = new Random();
        // 相关参数初始化
        init();
        //初始化数据
        initData();
        //将现在的桩详细信息初始化
        initlinearmeterstr(pilePackBean.getLinerCementVolume());
        initlinearmeterstrright(pilePackBean.getRightLinerCementVolume());

        //获取水灰比，灰浆密度
        getWaterCementByNew();
    }

    /**
     * Parses the saved left string into the 30 slots, reading exactly 30 entries; fewer entries or
     * a non-number throws out of the constructor, and a null or empty string leaves the zeroed
     * slots from initData().
     */
    private void initlinearmeterstr(String str) {
        if (str != null && !str.isEmpty()) {
            linearmeterstrleft = str.split(",");
            for (int i = 0; i < linearmeterleft.length; i++) {
                linearmeterleft[i] = Float.parseFloat(linearmeterstrleft[i]);
            }
        }
    }

    /**
     * Right-side counterpart of initlinearmeterstr, filling linearmeterright under the same
     * 30-entry rule.
     */
    private void initlinearmeterstrright(String str) {
        if (str != null && !str.isEmpty()) {
            linearmeterstrright = str.split(",");
            for (int i = 0; i < linearmeterright.length; i++) {
                linearmeterright[i] = Float.parseFloat(linearmeterstrright[i]);
            }
        }
    }

    /**
     * Reads mounting heights, current mode and window size from ConfigUtil and builds the current
     * windows and coordinate strings. A single try block covers every step, so the first failure
     * skips the rest: the windows can stay null and CalibrationValue stays 0, in which case the
     * current helpers catch the resulting error and return 0.
     */
    private void init() {
        try {
            //地面到驾驶舱高度
            groundcle = ConfigUtil.getInstance().getEetterrain_clearance();
            //钢轨到系统距离
            runofsteel = ConfigUtil.getInstance().getRunOfSteel();
            //电流模式
            pattertelectric = Integer.parseInt(ConfigUtil.getInstance().getElectricPattern());
            lengthelectric = Integer.parseInt(ConfigUtil.getInstance().getElectricLength());
            // A configured window length of 0 falls back to 7 readings.
            if (lengthelectric == 0) {
                lengthelectric = 7;
            }
            QueueElectric = new LinkedBlockingQueue<Integer>(lengthelectric);
            leftLonLatStr = Frequent.getInstance().getLonLat(modelsleft);
            QueueElectricright = new LinkedBlockingQueue<Integer>(lengthelectric);
            rightLonLatStr = Frequent.getInstance().getLonLat(modelsright);

            // Stored meter mode, compared in NotifyHight against the SYSTEMVALUE index to choose
            // the flow factor.
            CalibrationValue = ConfigUtil.getInstance().getMeter().getIndex();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化
    private void initData() {
        // Allocates zeroed 30-slot bins and empty string arrays for both sides; ces() calls it
        // again to wipe the bins when a simulated pile ends.
        linearmeterleft = new float[30];
        linearmeterstrleft = new String[30];
        linearmeterright = new float[30];
        linearmeterstrright = new String[30];
        for (int i = 0; i < 30; i++) {
            linearmeterleft[i] = 0;
            linearmeterright[i] = 0;
        }
    }

    /**
     * Adds a record consumer to subject under tag; sendleft_right and ces() deliver records
     * through that subject.
     */
    @Override
    public void bindProcessTrackObserver(String tag, ProcessTrackObserver observer) {
        if (subject != null) {
            subject.addObserver(tag, observer);
        }
    }

    /**
     * 相关取消订阅
     *
     * @param tag
     */
    @Override
    public void unBindProcessTrackObserver(String tag) {

        // Removes the consumer registered under tag; nothing happens without a subject.
        if (subject != null) {
            subject.removeObserver(tag);
        }
    }

    //打桩bean
    private PilingProcessModel getPilingProcess(int tag, double CurrentX, double CurrentY, double CurrentH, int isUp, float dltaX, float dltaY, float offsetZ, float drillDepth, float degreeX, float degreeY, float vertical, float electric, float drillSpeed, float HoldingElectric, float CementVolume, int StirringTime, String LinearMeterString, float Pte) {
        // Builds one record from the passed values plus shared state. tag 1 takes identity and
        // coordinates from the left pile, any other value from the right. Pressure, density, ratio
        // and axle number come from fields, stir count and empty-stir depth are fixed at 0, weight
        // is HuiLiang of CementVolume, and the timestamp is read from NTP at build time.
        PilingProcessModel pilingProcess = new PilingProcessModel();
        if (tag == 1) {
            pilingProcess.setUUID(modelsleft.getUUID());
            pilingProcess.setDesignDepth(modelsleft.getDpLength());
            pilingProcess.setPileName(modelsleft.getPileName());
            pilingProcess.setLonAndLat(leftLonLatStr);
        } else {
            pilingProcess.setUUID(modelsright.getUUID());
            pilingProcess.setDesignDepth(modelsright.getDpLength());
            pilingProcess.setPileName(modelsright.getPileName());
            pilingProcess.setLonAndLat(rightLonLatStr);
        }
        pilingProcess.setIsUp(isUp);
        pilingProcess.setOffsetX(dltaX);
        pilingProcess.setOffsetY(dltaY);
        pilingProcess.setOffsetZ(offsetZ);
        pilingProcess.setDrillingDepth(drillDepth);
        pilingProcess.setDegreeX(degreeX);
        pilingProcess.setDegreeY(degreeY);
        pilingProcess.setElectric(electric);
        pilingProcess.setDrillingSpeed(drillSpeed);//下钻速度
        pilingProcess.setCurrentX(CurrentX);
        pilingProcess.setCurrentY(CurrentY);
        pilingProcess.setCurrentH((float) CurrentH);
        pilingProcess.setTimetemp(NTP.currentTimeMillis());
        pilingProcess.setHoldingElectric(HoldingElectric);
        pilingProcess.setCementVolume(CementVolume);
        // This is always the last rate of the record's own side. Callers overwrite it for records
        // that get a fresh rate.
        pilingProcess.setMinuteCementVolume(tag == 1 ? MinuteCementVolume : MinuteCementVolumetwo);//实时注浆量
        pilingProcess.setStirCount(0);
        pilingProcess.setPressure(pressuredata);
        pilingProcess.setDensity(Density);
        pilingProcess.setAxleNum(AxleNum);
        pilingProcess.setWeigh((float) this.HuiLiang(CementVolume));
        pilingProcess.setEmptyStirDepth(0);
        pilingProcess.setWaterCementRatio(WaterCementRatio);
        pilingProcess.setStirringTime(StirringTime);
        pilingProcess.setLinearMeterString(LinearMeterString);
        pilingProcess.setVerticality(vertical);
        pilingProcess.setPileTopElevation(Pte);
        return pilingProcess;
    }


    /**
     * Subscribes to or unsubscribes from mould tracks; nothing happens when the mould node or
     * component is missing. NotifyHight reads track.getAltGps(), so no record is produced until
     * the first track has arrived here.
     */
    @Override
    public void bindMouldComponent(boolean isBind) {
        MouldNode mouldNode = CanBus.Instance().getMould();
        if (mouldNode != null) {
            MouldComponent mouldComponent = mouldNode.getMould();
            if (mouldComponent != null) {
                if (isBind) {
                    mouldComponent.bindSubject(TAG, new MouldObserver() {
                        @Override
                        public void mouldTrackNotify(MouldTrack trackData) {
                            try {
                                AssemblyTrack.this.track = trackData;
                                AssemblyTrack.this.CurrentX = track.getMouldX();
                                AssemblyTrack.this.CurrentY = track.getMouldY();
                                AssemblyTrack.this.CurrentH = track.getMouldH();
                                // Offsets are measured against the design point; a measured X of
                                // 100.30 with infectX 100.00 gives dltaX of about 0.30.
                                AssemblyTrack.this.dltaX = (float) (CurrentX - infectX);//X轴偏移值
                                AssemblyTrack.this.dltaY = (float) (CurrentY - infextY);//Y轴偏移值
                                AssemblyTrack.this.vertical = track.getVerticality();//垂直度
                                AssemblyTrack.this.degreeX = track.getDegreeX();//X方向偏角角度
                                AssemblyTrack.this.degreeY = track.getDegreeY();//Y方向偏角角度
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    mouldComponent.unBindSubject(TAG);
                }
            }
        }
    }

    /**
     * Subscribes the left side to the first flow meter or removes that subscription; only
     * fractional readings change the booked flow.
     */
    @Override
    public void bindFlowMeter(boolean isBind) {
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {
            FlowMeterServer flowMeterServer = (FlowMeterServer) ssmNode.get("SSM_FLOWMETER");
            if (flowMeterServer != null) {
                if (isBind) {
                    flowMeterServer.bindSubject(TAG, new FlowMeterObserver() {
                        @Override
                        public void notifyFmInteger(float fmInteger) {

                            AssemblyTrack.this.flowMeter_ingeter = fmInteger;

                            Log.i(TAG, "流水线中的高压注浆泵整数值为" + flowMeter_ingeter);
                        }

                        @Override
                        public void notifyFmSmall(float fmSmall) {
                            // Zero and negative readings are ignored. The first positive reading
                            // only sets the baseline, later readings add their rise over it, and a
                            // drop resets the baseline without subtracting. Example: 2.0, 2.5,
                            // 0.3, 0.8 leaves difference at 0.5 + 0.5 = 1.0.
                            if (fmSmall > 0) {
                                if (flowMeter_small == 0) {
                                    flowMeter_small = fmSmall;
                                } else {
                                    //出现流量计变小的情况，重新记录基准值
                                    if (fmSmall < flowMeter_small) {
                                        flowMeter_small = fmSmall;
                                    } else {
                                        //累加流量增量
                                        difference = difference + (fmSmall - flowMeter_small);
                                        flowMeter_small = fmSmall;
                                    }
                                }
                                Log.i(TAG, "流水线中的高压注浆泵小数值为" + difference);
                            }

                        }
                    });
                } else {
                    flowMeterServer.unBindSubject(TAG);
                }
            }
        }
    }


    /**
     * Subscribes to or unsubscribes from the pressure sensor; each reading replaces pressuredata
     * for all later records.
     */
    public void bindPressure(boolean isBind) {
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {
            PressureServer pressureServer = (PressureServer) ssmNode.get("SSM_PRESSURE");
            if (pressureServer != null) {
                if (isBind) {
                    pressureServer.bindSubject(TAG, new PressureObserver() {
                        @Override
                        public void notifyPressure(float pressure) {
                            AssemblyTrack.this.pressuredata = pressure;
                            Log.i(TAG, "流水线中的压力为：" + pressure);
                        }
                    });
                } else {
                    pressureServer.unBindSubject(TAG);
                }
            }
        }
    }

    /**
     * Right-side counterpart of bindFlowMeter, using the second meter and accumulating into
     * differenceright.
     */
    @Override
    public void bindFlowMeter2(boolean isBind) {
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {
            FlowMeterServer2 flowMeterServer2 = (FlowMeterServer2) ssmNode.get("SSM_FLOWMETER2");
            if (flowMeterServer2 != null) {
                if (isBind) {
                    flowMeterServer2.bindSubject(TAG, new FlowMeterObserver2() {
                        @Override
                        public void notifyFmInteger2(float fmInteger2) {
                            AssemblyTrack.this.flowMeter_ingeterright = fmInteger2;
                            Log.i(TAG, "流水线中的高压注浆泵整数值为" + flowMeter_ingeterright);

                        }

                        @Override
                        public void notifyFmSmall2(float fmSmall2) {
                            // Same baseline rules as the left meter: non-positive readings are
                            // ignored, drops re-baseline and rises accumulate.
                            if (fmSmall2 > 0) {
                                if (flowMeter_smallright == 0) {
                                    flowMeter_smallright = fmSmall2;
                                } else {
                                    //出现流量计变小的情况，重新记录基准值
                                    if (fmSmall2 < flowMeter_smallright) {
                                        flowMeter_smallright = fmSmall2;
                                    } else {
                                        //累加流量增量
                                        differenceright = differenceright + (fmSmall2 - flowMeter_smallright);
                                        flowMeter_smallright = fmSmall2;
                                    }
                                }
                                Log.i(TAG, "流水线中的高压注浆泵小数值为" + differenceright);
                            }
                        }
                    });
                } else {
                    flowMeterServer2.unBindSubject(TAG);
                }
            }
        }
    }

    /**
     * Cumulative flow last passed to addLinearMeter per side; the next call books only the growth
     * beyond this value.
     */
    float flowRecord = 0;
    float flowRecordright = 0;

    /**
     * 按每米深度累加灰量，返回拼接后的字符串
     */
    private String addLinearMeter(int tag, float depth, float flowleft) {
        // Converts the flow since the previous call into weight with HuiLiang, adds it to the bin
        // for depth, stores the new total and returns that side's bins as one string. flowleft
        // carries the total of whichever side tag selects. Example: depth 3.4 with the left total
        // rising from 12.0 to 12.6 adds HuiLiang(0.6) to slot 3. Depth 1 and below, negatives
        // included, go to slot 0; above 30 no slot changes but the reference still moves, so that
        // flow is not booked.
        if (tag == 1) {
            if (depth <= 1) {
                linearmeterleft[0] = (float) (linearmeterleft[0] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 1 && depth <= 2) {
                linearmeterleft[1] = (float) (linearmeterleft[1] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 2 && depth <= 3) {
                linearmeterleft[2] = (float) (linearmeterleft[2] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 3 && depth <= 4) {
                linearmeterleft[3] = (float) (linearmeterleft[3] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 4 && depth <= 5) {
                linearmeterleft[4] = (float) (linearmeterleft[4] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 5 && depth <= 6) {
                linearmeterleft[5] = (float) (linearmeterleft[5] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 6 && depth <= 7) {
                linearmeterleft[6] = (float) (linearmeterleft[6] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 7 && depth <= 8) {
                linearmeterleft[7] = (float) (linearmeterleft[7] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 8 && depth <= 9) {
                linearmeterleft[8] = (float) (linearmeterleft[8] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 9 && depth <= 10) {
                linearmeterleft[9] = (float) (linearmeterleft[9] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 10 && depth <= 11) {
                linearmeterleft[10] = (float) (linearmeterleft[10] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 11 && depth <= 12) {
                linearmeterleft[11] = (float) (linearmeterleft[11] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 12 && depth <= 13) {
                linearmeterleft[12] = (float) (linearmeterleft[12] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 13 && depth <= 14) {
                linearmeterleft[13] = (float) (linearmeterleft[13] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 14 && depth <= 15) {
                linearmeterleft[14] = (float) (linearmeterleft[14] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 15 && depth <= 16) {
                linearmeterleft[15] = (float) (linearmeterleft[15] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 16 && depth <= 17) {
                linearmeterleft[16] = (float) (linearmeterleft[16] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 17 && depth <= 18) {
                linearmeterleft[17] = (float) (linearmeterleft[17] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 18 && depth <= 19) {
                linearmeterleft[18] = (float) (linearmeterleft[18] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 19 && depth <= 20) {
                linearmeterleft[19] = (float) (linearmeterleft[19] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 20 && depth <= 21) {
                linearmeterleft[20] = (float) (linearmeterleft[20] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 21 && depth <= 22) {
                linearmeterleft[21] = (float) (linearmeterleft[21] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 22 && depth <= 23) {
                linearmeterleft[22] = (float) (linearmeterleft[22] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 23 && depth <= 24) {
                linearmeterleft[23] = (float) (linearmeterleft[23] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 24 && depth <= 25) {
                linearmeterleft[24] = (float) (linearmeterleft[24] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 25 && depth <= 26) {
                linearmeterleft[25] = (float) (linearmeterleft[25] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 26 && depth <= 27) {
                linearmeterleft[26] = (float) (linearmeterleft[26] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 27 && depth <= 28) {
                linearmeterleft[27] = (float) (linearmeterleft[27] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 28 && depth <= 29) {
                linearmeterleft[28] = (float) (linearmeterleft[28] + HuiLiang(flowleft - flowRecord));
            }
            if (depth > 29 && depth <= 30) {
                linearmeterleft[29] = (float) (linearmeterleft[29] + HuiLiang(flowleft - flowRecord));
            }

            // Moving the reference after booking stops the same increment from being counted on
            // the next call.
            flowRecord = flowleft;

            return Frequent.getInstance().parseListToStr(linearmeterleft);
        } else {
            // Same bin bounds for the right side, measured against flowRecordright.
            if (depth <= 1) {
                linearmeterright[0] = (float) (linearmeterright[0] + HuiLiang(flowleft - flowRecordright));
            }

            if (depth > 1 && depth <= 2) {
                linearmeterright[1] = (float) (linearmeterright[1] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 2 && depth <= 3) {
                linearmeterright[2] = (float) (linearmeterright[2] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 3 && depth <= 4) {
                linearmeterright[3] = (float) (linearmeterright[3] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 4 && depth <= 5) {
                linearmeterright[4] = (float) (linearmeterright[4] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 5 && depth <= 6) {
                linearmeterright[5] = (float) (linearmeterright[5] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 6 && depth <= 7) {
                linearmeterright[6] = (float) (linearmeterright[6] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 7 && depth <= 8) {
                linearmeterright[7] = (float) (linearmeterright[7] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 8 && depth <= 9) {
                linearmeterright[8] = (float) (linearmeterright[8] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 9 && depth <= 10) {
                linearmeterright[9] = (float) (linearmeterright[9] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 10 && depth <= 11) {
                linearmeterright[10] = (float) (linearmeterright[10] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 11 && depth <= 12) {
                linearmeterright[11] = (float) (linearmeterright[11] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 12 && depth <= 13) {
                linearmeterright[12] = (float) (linearmeterright[12] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 13 && depth <= 14) {
                linearmeterright[13] = (float) (linearmeterright[13] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 14 && depth <= 15) {
                linearmeterright[14] = (float) (linearmeterright[14] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 15 && depth <= 16) {
                linearmeterright[15] = (float) (linearmeterright[15] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 16 && depth <= 17) {
                linearmeterright[16] = (float) (linearmeterright[16] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 17 && depth <= 18) {
                linearmeterright[17] = (float) (linearmeterright[17] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 18 && depth <= 19) {
                linearmeterright[18] = (float) (linearmeterright[18] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 19 && depth <= 20) {
                linearmeterright[19] = (float) (linearmeterright[19] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 20 && depth <= 21) {
                linearmeterright[20] = (float) (linearmeterright[20] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 21 && depth <= 22) {
                linearmeterright[21] = (float) (linearmeterright[21] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 22 && depth <= 23) {
                linearmeterright[22] = (float) (linearmeterright[22] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 23 && depth <= 24) {
                linearmeterright[23] = (float) (linearmeterright[23] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 24 && depth <= 25) {
                linearmeterright[24] = (float) (linearmeterright[24] + HuiLiang(flowleft - flowRecordright));
            }

            if (depth > 25 && depth <= 26) {
                linearmeterright[25] = (float) (linearmeterright[25] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 26 && depth <= 27) {
                linearmeterright[26] = (float) (linearmeterright[26] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 27 && depth <= 28) {
                linearmeterright[27] = (float) (linearmeterright[27] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 28 && depth <= 29) {
                linearmeterright[28] = (float) (linearmeterright[28] + HuiLiang(flowleft - flowRecordright));
            }
            if (depth > 29 && depth <= 30) {
                linearmeterright[29] = (float) (linearmeterright[29] + HuiLiang(flowleft - flowRecordright));
            }

            flowRecordright = flowleft;

        }
        // Reached only by the right branch, since the left branch has already returned its own
        // string.
        return Frequent.getInstance().parseListToStr(linearmeterright);
    }


    /**
     * Encoder heights drive the whole pipeline; each notification can assemble and publish a
     * record pair. notifyLength does nothing.
     */
    @Override
    public void bindEncoder(boolean isBind) {
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {
            EncoderServer encoderServer = (EncoderServer) ssmNode.get("SSM_ENCODER");
            if (encoderServer != null) {
                if (isBind) {
                    encoderServer.bindSubject(TAG, new EncoderObserver() {
                        @Override
                        public void NotifyHight(double hight, int query) {
                            // Only samples whose quality equals the RTK-fixed position type are
                            // used; any other quality leaves all state unchanged.
                            int rtkFixed = GpsEnum.Gps1PositionType.RTK_FIXED.getIndex();
                            try {
                                if (query == rtkFixed) {
                                    // While the ratio is still 0, each fixed sample asks the
                                    // upload server again, until a non-zero ratio has been stored.
                                    if (WaterCementRatio == 0) {
                                        getWaterCementByNew();   //如果本地水灰比为0，设置在线拉取
                                    }
                                    //实时深度与钢丝的距离
                                    float drillpoint = (float) (hight - runofsteel);

                                    //地面绝对高程 = 当前高程(RTK) - 地面与系统距
                                    ground = (float) (AssemblyTrack.this.track.getAltGps() - groundcle);
                                    // Example: track altitude 10.0 and groundcle 2.0 give ground
                                    // 8.0; height 5.0 and runofsteel 1.0 give a drill point of
                                    // 4.0, so depth is 4.0. The track is read just above, so
                                    // without a mould track this sample throws and is dropped.
                                    InEncode = ground - drillpoint;//(核心算法)
                                    //首次记录深度
                                    if (lastEncode < 0) {
                                        // The first usable sample becomes the reference, so its
                                        // distance is 0 and it moves nothing.
                                        lastEncode = InEncode;
                                    }
                                    //上传距离判断
                                    float distance = InEncode - lastEncode;
                                    float absDistance = Math.abs(distance);
                                    // A jump of more than 100 m from the reference discards the
                                    // whole sample: no bins, no record, and the reference stays.
                                    if (absDistance > 100) {
                                        return;
                                    }
                                    // Currents are truncated to whole numbers before they enter
                                    // the windows and the records; 12.9 becomes 12.
                                    int el = (int) electric;
                                    int elright = (int) electricright;
                                    boolean isupload = false;
                                    // A move under DISTANCE (0.05 m) leaves offsetZ, drillDepth,
                                    // speed, direction and held current unchanged, yet the record
                                    // below is still built and may be published.
                                    if (absDistance >= DISTANCE) {
                                        offsetZ = InEncode;
                                        // Held current is sampled only when the move reaches or
                                        // passes the deepest point, so the current windows fill
                                        // only while drilling deeper.
                                        if (AssemblyTrack.this.drillDepth <= offsetZ) {
                                            AssemblyTrack.this.drillDepth = offsetZ;
                                            // Mode 0 takes the window maximum, any other value the
                                            // window average; both helpers feed the same two
                                            // queues.
                                            if (AssemblyTrack.this.pattertelectric == 0) {
                                                AssemblyTrack.this.holdElectric = AssemblyTrack.this.getMaxElectric(1, el); //最大电流
                                                AssemblyTrack.this.holdElectricright = AssemblyTrack.this.getMaxElectric(2, elright); //最大电流右
                                            } else {
                                                AssemblyTrack.this.holdElectric = AssemblyTrack.this.getCalculateElectric(1, el); //计算电流左
                                                AssemblyTrack.this.holdElectricright = AssemblyTrack.this.getCalculateElectric(2, elright); //计算电流右
                                            }
                                        }
                                        lastEncode = InEncode;
                                        long currentTime = NTP.currentTimeMillis();
                                        // A positive distance (deeper) marks DOWN, zero or
                                        // negative UP.
                                        isUp = distance > 0 ? PileWorkStateEnum.DOWN : PileWorkStateEnum.UP;
                                        //施工速度(米/分钟)
                                        float speed = (absDistance / Math.abs(currentTime - lastGnssTime)) * 60000;
                                        // Speed is metres per millisecond times 60000: 0.06 m over
                                        // 3000 ms gives 1.2 m/min. Two moves in the same
                                        // millisecond divide by zero and give infinity, zeroed
                                        // here; on the first move lastGnssTime is -1, so the gap
                                        // is the whole clock value and the speed is close to 0.
                                        if (speed == Float.NEGATIVE_INFINITY || speed == Float.POSITIVE_INFINITY ||
                                                speed == Float.MAX_VALUE || speed == Float.MIN_VALUE) {
                                            speed = 0;
                                        }
                                        drillSpeed = (float) speedQueue.autoFilter(speed);
                                        // The time is kept only on moves, so the next speed spans
                                        // the gap since this move.
                                        lastGnssTime = currentTime;
                                        // Marks a moved sample so that the per-minute rates are
                                        // refreshed below.
                                        isupload = true;
                                    }

                                    // Flow is booked on every fixed sample, moved or not, at the
                                    // last moved depth offsetZ.
                                    float f, fright;
                                    String linearmeterstrlefttemp, linearmeterstrrighttemp;
                                    // In SYSTEMVALUE mode the accumulated rise is scaled by 1.06
                                    // and rounded to two decimals, so 10.0 becomes 10.6; otherwise
                                    // it is only rounded, so 10.004 becomes 10.0.
                                    if (CalibrationValue == MeterMeasurementEnum.SYSTEMVALUE.getIndex()) {
                                        //流量计校准系数
                                        f = Math.round(difference * 1.06 * 100d) / 100f;
                                        fright = Math.round(differenceright * 1.06 * 100d) / 100f;
                                        //线工米实体
                                        linearmeterstrlefttemp = addLinearMeter(1, offsetZ, f);
                                        linearmeterstrrighttemp = addLinearMeter(2, offsetZ, fright);
                                    } else {
                                        f = Math.round(difference * 1 * 100) / 100f;
                                        fright = Math.round(differenceright * 1 * 100f) / 100f;
                                        //线工米实体
                                        linearmeterstrlefttemp = addLinearMeter(1, offsetZ, f);
                                        linearmeterstrrighttemp = addLinearMeter(2, offsetZ, fright);
                                    }
                                    // Stirring time grows only while depth is at or beyond the
                                    // left pile's design depth. It adds the time since the
                                    // previous fixed sample in whole seconds and carries the
                                    // leftover milliseconds to the next sample. The right
                                    // record gets the same count.
                                    if (InEncode >= modelsleft.getDpLength()) {
                                        // Example: 700 ms carried plus 2500 ms since the previous
                                        // sample gives 3200 ms; 3 seconds are added and 200 ms
                                        // carry over.
                                        stirringMillis = stirringMillis + Math.abs(NTP.currentTimeMillis() - uploadjb);
                                        StirringTime = (int) (StirringTime + (stirringMillis / 1000));
                                        stirringMillis = stirringMillis % 1000;
                                    }

                                    //左侧数据
                                    PilingProcessModel pilingProcess = getPilingProcess(1, CurrentX, CurrentY, CurrentH,
                                            isUp.getState(), dltaX, dltaY, InEncode, drillDepth, degreeX, degreeY, vertical, el,
                                            drillSpeed, holdElectric, leftflowdata + f, StirringTime, linearmeterstrlefttemp, ground);

                                    //右侧数据
                                    PilingProcessModel pilingProcessright = getPilingProcess(2, CurrentX, CurrentY, CurrentH,
                                            isUp.getState(), dltaX, dltaY, InEncode, drillDepth, degreeX, degreeY, vertical, elright,
                                            drillSpeed, holdElectricright, fright + rightflowdata, StirringTime, linearmeterstrrighttemp,
                                            ground);

                                    //上传判断
                                    if (isupload) {
                                        //实时注桨量
                                        MinuteCementVolume = CalculateSprayAmout(1, f);   //实时注浆量左
                                        // The rate is recomputed only on samples that moved at
                                        // least DISTANCE. Other records keep the last rate of
                                        // their own side, set in getPilingProcess.
                                        pilingProcess.setMinuteCementVolume(MinuteCementVolume);
                                        // Rates are measured on f and fright, which leave out the
                                        // saved flow totals; only differences between calls enter
                                        // the rate, so the totals would not change it.
                                        MinuteCementVolumetwo = CalculateSprayAmout(2, fright);   //实时注浆量右
                                        pilingProcessright.setMinuteCementVolume(MinuteCementVolumetwo);
                                    }
                                    // Every fixed sample not dropped above reaches sendleft_right,
                                    // which decides by time whether to publish and always restarts
                                    // the stirring clock.
                                    sendleft_right(pilingProcess, f, pilingProcessright, fright);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void notifyLength(float length) {
                        }
                    });
                } else {
                    encoderServer.unBindSubject(TAG);
                }
            }
        }
    }

    /**
     * Publishes both records when more than INTERVAL (3000 ms) has passed since the last publish;
     * otherwise they are dropped. Order numbers advance only on publish, so each side's published
     * records carry consecutive numbers. Both sides are sent whatever pileone holds, and uploadjb
     * is reset on every call, published or not.
     */
    private void sendleft_right(PilingProcessModel pilingProcess, float f, PilingProcessModel pilingProcessright, float fright) {
        if ((NTP.currentTimeMillis() - uploadLast) > INTERVAL){
            if (subject != null) {
                pilingProcess.setOrderNumber(orderNum.incrementAndGet());
                pilingProcessright.setOrderNumber(orderNumright.incrementAndGet());
                // Each side's record goes to processTrack, then both go to displayTrack with their
                // side number.
                subject.processTrack(pilingProcess);
                subject.processTrack(pilingProcessright);
            }

            if (subject != null) {
                if (pilingProcess != null) {
                    subject.displayTrack(pilingProcess, 1);
                }
                if (pilingProcessright != null) {
                    subject.displayTrack(pilingProcessright, 2);
                }
            }

            // The throttle restarts only when something was published.
            uploadLast = NTP.currentTimeMillis();
        }
        uploadjb = NTP.currentTimeMillis();
    }


    //计算电流  取队列平均值
    private float getCalculateElectric(int tag, int electric) {
        // Adds the reading to the side's window (tag 1 left, any other right). Once the window
        // holds lengthelectric readings, returns their average and drops the oldest, so each later
        // call averages the latest lengthelectric readings. Returns 0 before the window fills,
        // when the sum is not positive, or when the queue is missing.
        float holdElectric = 0;
        int conut;
        int sumEletric;
        try {
            //添加元素
            if (tag == 1) {
                QueueElectric.put(electric);
                //获取队列平均值进行控电
                if (QueueElectric.size()>=lengthelectric){
                    conut = 0;
                    sumEletric = 0;
                    for (Integer electricnext : QueueElectric) {
                        sumEletric = sumEletric + electricnext;//总电流
                        conut++;
                    }
                    // Dropping the oldest after summing leaves one free slot, so the next put
                    // never waits and the window slides by one reading per call.
                    QueueElectric.poll();
                    if (sumEletric > 0) {
                        // Integer division truncates before the float assignment: seven readings
                        // totalling 73 give 10.
                        holdElectric = sumEletric / (conut == 0 ? 1 : conut);
                    }
                }

            }else{
                QueueElectricright.put(electric);
                if (QueueElectricright.size()>=lengthelectric){
                    conut = 0;
                    sumEletric = 0;
                    for (Integer electricnext : QueueElectricright) {
                        sumEletric = sumEletric + electricnext;//总电流
                        conut++;
                    }
                    QueueElectricright.poll();
                    if (sumEletric > 0) {
                        holdElectric = sumEletric / (conut == 0 ? 1 : conut);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holdElectric;
    }


    //每一点对应的最大电流
    private float getMaxElectric(int tag, int electric) {
        // Uses the same windows as getCalculateElectric but returns the largest reading above 5.
        // Readings of 5 or below never count, so a full window of 3, 4, 5 gives 0 and one holding
        // 3, 8, 12 gives 12. Returns 0 before the window fills.
        float holdElectric = 0;
        try {
            if (tag == 1) {
                QueueElectric.put(electric);
                if (QueueElectric.size()>=lengthelectric){
                    for (Integer electricnext : QueueElectric) {
                        if (electricnext > 5) {
                            if (holdElectric < electricnext) {   //取出规定时间内的最大电流值
                                holdElectric = electricnext;
                            }
                        }
                    }
                    QueueElectric.poll();
                }
            }else{
                QueueElectricright.put(electric);
                if (QueueElectricright.size()>=lengthelectric){
                    for (Integer electricnext : QueueElectricright) {
                        if (electricnext > 5) {
                            if (holdElectric < electricnext) {   //取出规定时间内的最大电流值
                                holdElectric = electricnext;
                            }
                        }
                    }
                    QueueElectricright.poll();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return holdElectric;
    }

    //实时电流监测
    @Override
    public void bindElectric(boolean isBind) {
        // Subscribes to or unsubscribes from the first electric sensor; each reading replaces
        // electric.
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {
            electricServer = (ElectricServer) ssmNode.get("SSM_ELECTRIC");
            if (electricServer != null) {
                if (isBind) {
                    electricServer.bindSubject(TAG, new ElectricObserver() {
                        @Override
                        public void notifyElectric(float electric1) {
                            electric = electric1;//实时电流
                        }
                    });
                } else {
                    electricServer.unBindSubject(TAG);
                }
            }
        }
    }




    /**
     * Right-side counterpart of bindElectric, writing each reading into electricright.
     */
    @Override
    public void bindElectric2(boolean isBind) {
        SsmNode ssmNode = CanBus.Instance().getSsm();
        if (ssmNode != null) {
            electricServerright = (ElectricServer2) ssmNode.get("SSM_ELECTRIC2");
            if (electricServerright != null) {
                if (isBind) {
                    electricServerright.bindSubject(TAG, new ElectricObserver2() {
                        @Override
                        public void notifyElectric2(float electricright1) {
                            electricright = electricright1;//实时电流右
                        }
                    });
                } else {
                    electricServerright.unBindSubject(TAG);
                }
            }
        }
    }



    //每分钟注浆量  左右
    private float CalculateSprayAmout(int tag, float cementVolume) {
        // Returns volume per minute for a side from the change since its previous call. A baseline
        // of 0 means none yet: the call stores the volume and returns 0, and a volume of 0 keeps
        // it unset. Otherwise rate = (volume − baseline) ÷ elapsed minutes; baseline 10.0, volume
        // 10.5 and 30000 ms give 0.5 ÷ 0.5 = 1.0. A negative baseline returns the previous rate.
        if (tag == 1) {
            if (MomentbeforeSprayAmount >= 0) {
                if (MomentbeforeSprayAmount == 0) {
                    MomentbeforeSprayAmount = cementVolume;
                    fillingVolumeMinute = 0;
                } else {
                    fillingVolumeMinute = (cementVolume - MomentbeforeSprayAmount) / (Math.abs(NTP.currentTimeMillis() - timeflow) / (1000 * 60f));
                    MomentbeforeSprayAmount = cementVolume;
                }
            }
            // The time resets even when only the baseline was taken, so the first real rate covers
            // the gap since that call.
            timeflow = NTP.currentTimeMillis();
            return fillingVolumeMinute;
        } else {
            if (MomentbeforeSprayAmountright >= 0) {
                if (MomentbeforeSprayAmountright == 0) {
                    MomentbeforeSprayAmountright = cementVolume;
                    fillingVolumeMinuteright = 0;
                } else {
                    fillingVolumeMinuteright = (cementVolume - MomentbeforeSprayAmountright) / (Math.abs(NTP.currentTimeMillis() - timeflowtight) / (1000 * 60f));
                    MomentbeforeSprayAmountright = cementVolume;
                }
            }
            timeflowtight = NTP.currentTimeMillis();
            return fillingVolumeMinuteright;

        }

    }


    /**
     * Simulates a pile without sensors: each call moves depth by a random step, adds random
     * current and flow, then bins, builds and publishes records as NotifyHight does. Unlike that
     * path it publishes on every call with no INTERVAL check, sends the right record only when
     * pileone is 2, always averages current, includes the saved flow totals in f and reports pile
     * top elevation 0.
     */
    public void ces() {
        float tarandom = r.nextFloat();
        // Draws above 0.2, 0.4 and 0.6 pick steps of 0.03, 0.06 and 0.08 m, each later test
        // overriding the earlier one.
        if (tarandom > 0.2) {
            depthdata = 0.03f;
        }
        if (tarandom > 0.4) {
            depthdata = 0.06f;
        }
        if (tarandom > 0.6) {
            depthdata = 0.08f;
        }
        // Phase 0 drills down until depth passes 8 m; when it flips to 1 the block below runs in
        // the same call, so that sample moves down and then up and gets two flow increments.
        if (tag == 0) {
            InEncode = InEncode + depthdata;//深度
            electric = r.nextFloat() * 40;//电流
            electricright = r.nextFloat() * 50;//电流
            difference = difference + r.nextFloat();//注浆量
            differenceright = differenceright + r.nextFloat();//注浆量
            if (InEncode > 8) {
                tag = 1;
            }
        }
        if (tag == 1) {
            InEncode = InEncode - depthdata;
            electric = r.nextFloat() * 40;//电流
            electricright = r.nextFloat() * 20;//电流
            difference = difference + r.nextFloat();//注浆量
            differenceright = differenceright + r.nextFloat();//注浆量
            // Rising above ground ends a simulated pile: the flow sums and bins are cleared and
            // the next call starts drilling down again.
            if (InEncode < 0) {
                tag = 0;
                difference = 0;
                differenceright = 0;
                initData();
            }
        }

        Log.i(TAG, "+++" + InEncode);
        //首次记录深度
        if (lastEncode < 0) {
            lastEncode = InEncode;
        }
        //上传距离判断
        float distance = InEncode - lastEncode;
        float absDistance = Math.abs(distance);
        int el = (int) electric;
        int elright = (int) electricright;

        // Same movement rules as NotifyHight, except current is sampled only at a strictly deeper
        // point and no 100 m jump check applies.
        if (absDistance >= DISTANCE) {
            offsetZ = InEncode;
            if (drillDepth < offsetZ) {
                drillDepth = offsetZ;
                holdElectric = getCalculateElectric(1, el);   //取平均值
                holdElectricright = getCalculateElectric(2, elright);   //取平均值
            }
            lastEncode = InEncode;
            long currentTime = NTP.currentTimeMillis();
            isUp = (distance > 0) ? PileWorkStateEnum.DOWN : PileWorkStateEnum.UP;
            //施工速度
            float speed = (absDistance / Math.abs(currentTime - lastGnssTime)) * 60000;
            if (speed == Float.NEGATIVE_INFINITY || speed == Float.POSITIVE_INFINITY ||
                    speed == Float.MAX_VALUE || speed == Float.MIN_VALUE) {
                speed = 0;
            }
            drillSpeed = (float) speedQueue.autoFilter(speed);
            lastGnssTime = currentTime;
        }


        // The saved left total is inside f here, so the reported volume is that total plus the
        // simulated rise, rounded to two decimals.
        float f = Math.round((leftflowdata + difference) * 1 * 100) / 100f;
        linearmeterdata = addLinearMeter(1, offsetZ, f);
        float fright = Math.round((rightflowdata + differenceright) * 1 * 100f) / 100f;
        linearmeterdataright = addLinearMeter(2, offsetZ, fright);

        // Adds whole seconds since the previous call with no carry, so 1500 ms adds 1 s and the
        // remainder is not kept; the test compares offsetZ rather than InEncode.
        if (offsetZ >= modelsleft.getDpLength()) {
            StirringTime = (int) (StirringTime + (Math.abs(NTP.currentTimeMillis() - uploadjb) / 1000));
        }

        PilingProcessModel pilingProcess = getPilingProcess(1, CurrentX, CurrentY, CurrentH, isUp.getState(), dltaX, dltaY,
                InEncode, drillDepth, degreeX, degreeY, vertical, el, drillSpeed, holdElectric, f, StirringTime, linearmeterdata, 0);


        PilingProcessModel pilingProcessright = getPilingProcess(2, CurrentX, CurrentY, CurrentH, isUp.getState(), dltaX, dltaY,
                InEncode, drillDepth, degreeX, degreeY, vertical, elright, drillSpeed, holdElectricright, fright, StirringTime, linearmeterdataright, 0);

        long elapsed = NTP.currentTimeMillis() - uploadLast;

        if (subject != null) {
            // pileone 1 publishes the left record only, 2 publishes both with fresh rates, and any
            // other value publishes nothing but still resets the timers below.
            if (pileone == 1) {
                pilingProcess.setMinuteCementVolume(CalculateSprayAmout(1, f));
                pilingProcess.setOrderNumber(orderNum.incrementAndGet());
                subject.processTrack(pilingProcess);         //单桩数据
            }
            if (pileone == 2) {
                pilingProcess.setMinuteCementVolume(CalculateSprayAmout(1, f));
                pilingProcess.setOrderNumber(orderNum.incrementAndGet());
                pilingProcessright.setMinuteCementVolume(CalculateSprayAmout(2, fright));
                pilingProcessright.setOrderNumber(orderNumright.incrementAndGet());
                subject.processTrack(pilingProcess);           //左右数据
                subject.processTrack(pilingProcessright);
            }
            Log.i(TAG, "流水线数据触发" + pilingProcess.getStirringTime());
        }


        if (subject != null && pilingProcess != null) {
            if (pileone == 1) {
                subject.displayTrack(pilingProcess, 1);
            }
            if (pileone == 2) {
                subject.displayTrack(pilingProcess, 1);
                subject.displayTrack(pilingProcessright, 2);
            }
        }
        // Both timers restart on every call, so the stirring step always measures from the
        // previous call.
        uploadLast = NTP.currentTimeMillis();
        uploadjb = NTP.currentTimeMillis();

    }

    /**
     * Asks the upload server for density and water-cement ratio. When the sensor node or upload
     * server is absent, a toast may be shown and the call that follows fails inside the try, so
     * only a log entry results. A response with code 200 sets both fields and writes them to
     * ConfigUtil; a null response or another code leaves them unchanged and logs the message.
     */
    private void getWaterCementByNew() {
        try {
            UploadServer uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
            if (uploadServer == null) {
                ToastUtil.showMsg("上传管理未打开");
            }
            uploadServer.getWaterCementByNew(new HttpCallback() {
                @RequiresApi(api = 26)
                @Override
                public void onSuccess(String response) {
                    try {
                        // Malformed JSON makes fromJson throw, which is logged the same way as the
                        // checks below.
                        ReqWaterCemen reqWaterCemen = gson.fromJson(response, ReqWaterCemen.class);
                        if (reqWaterCemen == null) {
                            throw new Exception("response is null");
                        }
                        if (reqWaterCemen.getCode() != 200) {
                            throw new Exception("resultCode is null");
                        }
                        // Density and ratio go into the fields read by HuiLiang and are also
                        // written to ConfigUtil as text.
                        Density = (float) reqWaterCemen.getData().getDensity();
                        WaterCementRatio = (float) reqWaterCemen.getData().getRatio();
                        ConfigUtil.getInstance().setDensity("" + Density);
                        ConfigUtil.getInstance().setWaterRatio("" + WaterCementRatio);
                    } catch (Exception e) {
                        LogToFile.e(TAG, "" + e.getMessage());
                    } finally {
                        // An empty log entry is written whether parsing succeeded or failed.
                        LogToFile.e(TAG, "");
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors are only logged; the ratio stays as it was, so the encoder path asks
                    // again while it is 0.
                    LogToFile.e(TAG, "onWork onError:" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onWork Exception:" + e.getMessage());
        }
    }
}
