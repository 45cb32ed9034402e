/*
 * Builds left-side pile records from live sensor feeds and hands them to process-track observers.
 * The bind methods register listeners under the tag "AssemblyTrack_Left": the mould listener keeps
 * the latest position and tilt, the electric listener keeps the latest current, and the flowmeter
 * listener keeps a running pump increment. The encoder listener drives everything else. Each
 * RTK-fixed reading becomes a depth below ground, updates depth, speed, held current, stirring
 * time and the per-metre grout table, and a numbered PilingProcessModel is published at most about
 * once per second. The public random methods feed ces(), which repeats the encoder path without
 * sensors.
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
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricObserver;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricServer;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderObserver;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterObserver;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterServer;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.utils.Frequent;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.PileWorkStateEnum;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 桩机拼接数据存储并提供给云端关于成桩数据
 *
 */
public class AssemblyTrack_Left implements IAssembly {

    private static final String TAG = "AssemblyTrack_Left";
    /**
     * Minimum depth change since the last recorded reading before a movement is recorded; smaller
     * changes leave offsetZ, speed and direction untouched.
     */
    private static final float DISTANCE = 0.1f;
    /**
     * Minimum milliseconds between two published records; readings in between still build a model,
     * but it is discarded.
     */
    private static final int INTERVAL = 1000;
    /*
     * 模具数据
     */
    private MouldTrack track;
    private ProcessTrackSubject subject;
    /**
     * Horizontal offsets of the current mould position from the design point (infectX, infextY),
     * recomputed on every mould notification.
     */
    private float dltaX,dltaY;
    private double CurrentX,CurrentY,CurrentH;
    private float degreeX,degreeY,vertical,groundcle;
    /**
     * Time of the last recorded movement, used as the speed denominator; -1 marks that no movement
     * has been recorded yet.
     */
    private long lastGnssTime = -1l;
    /**
     * lastEncode is the depth at the last recorded movement, and any negative value means no
     * baseline yet; while depth readings stay negative, every call re-baselines and no movement is
     * recorded. InEncode is the current depth below ground.
     */
    private float lastEncode = -1f,InEncode;
    /**
     * Accumulated seconds spent at or below the design depth, seeded from the pack bean so a
     * resumed pile keeps its count.
     */
    private int StirringTime = 0;
    private RecycleQueue speedQueue;
    private float drillSpeed = 0;
    private float runofsteel;
    private float offsetZ = 0;
    private float infectX;
    private float infextY;
    /**
     * Running total of positive pump increments from notifyFmSmall; flowdata + difference is the
     * cumulative grout volume reported in every record.
     */
    private float flowMeter_ingeter = 0;
    private float flowMeter_small = 0;
    private float difference = 0;
    private float flowdata = 0;
    private float sumflowdata = 0;
    private float drillDepth;
    private Random r;
    private String LonLatStr = "";
    private String AxleNum = "";
    public float electric;
    public float holdElectric = 0;//保存的电流
    private ElectricServer electricServer;
    private int pattertelectric;//计算电流保存模式
    private int lengthelectric;//持续时间 存储几个元素
    private LinkedBlockingQueue<Integer> QueueElectric;
    /**
     * Slot i holds the grout put out while the depth passed into metre i+1; only slots 0 to 19 are
     * written by addLinearMeter, so slot 20 stays zero.
     */
    private float []linearmeter = new float[21];//记录每米的出浆量 与深度是一一对应的
    float depthRecord = 0;//用于记录上一次的深度 用于判断记录
    float flowRecord = 0;//用于记录上一次数据 用于计算改米有多少出浆量
    private PilePointModel models;//用于记录桩的基本信息
    /**
     * Direction of the last recorded movement: DOWN while depth grows, UP while it shrinks.
     */
    private PileWorkStateEnum isUp = PileWorkStateEnum.DOWN;

    @Override
    public void bindProcessTrackObserver(String tag, ProcessTrackObserver observer) {
        if (subject != null)
            subject.addObserver(tag,observer);
    }

    @Override
    public void unBindProcessTrackObserver(String tag) {
        if (subject != null)
            subject.removeObserver(tag);
    }

    /**
     * Restores the left-side state (max depth, current depth, cumulative flow, order counter,
     * stirring time) from the pack bean so a pile can continue where it stopped, then reads
     * configuration. speedQueue must exist before any encoder reading is processed.
     */
    public AssemblyTrack_Left(PilePointModel model, String AxleNumString, PilePackBean pilePackBean){
        models = model;
        AxleNum = AxleNumString;
        infectX = pilePackBean.getInfectX();
        infextY = pilePackBean.getInfectY();
        drillDepth = pilePackBean.getDepthleft();
        offsetZ = pilePackBean.getOffsetZleft();
        flowdata = pilePackBean.getFlowleft();
        // The counter is incremented before each publish, so the first record sent carries the
        // bean's order value plus one.
        orderNum = new AtomicInteger( pilePackBean.getOrderleft());
        StirringTime = pilePackBean.getStringtime();

        this.subject = new ProcessTrackSubject();
        r = new Random();
        speedQueue = new RecycleQueue(5,3);
        init();
        initData();
    }
    /**
     * 参数初始化
     */
    private void init(){
        // Any failure here leaves the config-based fields at their defaults and can leave
        // QueueElectric null. The current-hold methods then catch their own exceptions and return
        // 0.
        try {
            ConfigUtil config = ConfigUtil.getInstance();
            this.groundcle = config.getEetterrain_clearance();
            this.runofsteel = config.getRunOfSteel();
            pattertelectric = Integer.parseInt(config.getElectricPattern());// 0取平均 其他取最大
            lengthelectric = Integer.parseInt(config.getElectricLength());// 用户参数 存储个数
            // The capacity equals the window size. Both hold methods remove the oldest entry as
            // soon as the window is full, so later put calls never block.
            QueueElectric = new LinkedBlockingQueue<>(lengthelectric);//初始化队列

            LonLatStr = Frequent.getInstance().getLonLat(models);//桩坐标
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initData()
    {
        for(int index = 0;index< 21;index++)
        {
            linearmeter[index] = 0;
        }
    }
    /*
     * 方法说明：封装数据为PilingProcessModel
     */
    private PilingProcessModel getPilingProcess(double cx, double cy, double cz, int isUp, float dx, float dy,
                                                float offsetZ, float drillDepth, float x, float y, float v, float electric, float speed, float HoldingElectric, float CementVolume, int stirringTime,String LinearMeterStr){
        PilingProcessModel model = new PilingProcessModel();
        model.setUUID(models.getUUID());
        model.setDesignDepth(models.getDpLength());
        model.setIsUp(isUp);
        model.setOffsetX(dx);
        model.setOffsetY(dy);
        model.setOffsetZ(offsetZ);
        model.setDrillingDepth(drillDepth);
        model.setDegreeX(x);
        model.setDegreeY(y);
        model.setVerticality(v);
        model.setElectric(electric);
        model.setDrillingSpeed(speed);
        model.setCurrentX(cx);
        model.setCurrentY(cy);
        model.setCurrentH((float)cz);
        model.setTimetemp(NTP.currentTimeMillis());
        model.setPileName(models.getPileName());//桩名称
        model.setHoldingElectric(HoldingElectric);
        model.setCementVolume(CementVolume);// 累计
        model.setMinuteCementVolume(0);//每分钟
        model.setLonAndLat(LonLatStr);
        model.setStirCount(0);
        model.setPressure(0);//喷浆口压力
        model.setDensity(0);//浆液的密度
        model.setAxleNum(AxleNum);
        model.setWeigh(0);
        model.setEmptyStirDepth(0);//空转深度
        model.setWaterCementRatio(0);//水灰比
        model.setStirringTime(stirringTime);
        model.setLinearMeterString(LinearMeterStr);
        return model;
    }
    @Override
    public void bindMouldComponent(boolean isBind) {
        MouldNode mouldNode =  CanBus.Instance().getMould();
        if (mouldNode != null){
            MouldComponent component = mouldNode.getMould();
            if (component != null){
                if (isBind){
                    component.bindSubject("AssemblyTrack_Left",new MouldObserver(){

                        @Override
                        public void mouldTrackNotify(MouldTrack trackData) {
                            try {
                                // Keeps the whole track for the encoder path, which needs its GPS
                                // altitude; until the first notification arrives, NotifyHight
                                // returns early.
                                track = trackData;
                                CurrentX = trackData.getMouldX();
                                CurrentY = trackData.getMouldY();
                                CurrentH = trackData.getMouldH();
                                dltaX = (float) (CurrentX -infectX );
                                dltaY = (float)  (CurrentY -infextY );
                                vertical = track.getVerticality();
                                degreeX = track.getDegreeX();
                                degreeY = track.getDegreeY();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }else
                    component.unBindSubject("AssemblyTrack_Left");
            }
        }
    }
    /*Flowmeter*/
    @Override
    public void bindFlowMeter(boolean isBind) {
        SsmNode ssmNode =  CanBus.Instance().getSsm();
        if (ssmNode != null){
            FlowMeterServer component = (FlowMeterServer) ssmNode.get("SSM_FLOWMETER");
            if (component != null){
                if (isBind){
                    component.bindSubject("AssemblyTrack_Left", new FlowMeterObserver() {
                        @Override
                        public void notifyFmInteger(float integerValue) {
                            flowMeter_ingeter = integerValue;
                            Log.i(TAG, "流水线中的高压注浆泵整数值为" + flowMeter_ingeter);
                        }

                        @Override
                        public void notifyFmSmall(float smallValue) {
                            // Zero or negative readings are ignored. A reading below the previous
                            // one is taken as a counter restart and only resets the baseline.
                            // Example: 2.0 sets the baseline, 2.5 adds 0.5, 1.0 resets the
                            // baseline, and 1.3 adds 0.3, so difference grows by 0.8.
                            if (smallValue > 0) {
                                if (flowMeter_small == 0) {
                                    flowMeter_small = smallValue;
                                } else {
                                    if (smallValue < flowMeter_small) {
                                        flowMeter_small = smallValue;
                                    } else {
                                        difference += smallValue - flowMeter_small;
                                        flowMeter_small = smallValue;
                                    }
                                }
                                Log.i(TAG, "流水线中的高压注浆泵小数值为" + difference);
                            }
                        }
                    });
                }else
                    component.unBindSubject("AssemblyTrack_Left");
            }
        }
    }

    /**
     * 记录每米出浆量
     * @param drDepth 深度
     * @param flow 浆量
     * @return 每米出浆量字符串
     */
    private String addLinearMeter(float drDepth , int flow){
        if((drDepth - depthRecord) >= 1){
            int index = (int) drDepth;
            if(index >= 1 && index <= 20){
                linearmeter[index - 1] =  ((flow - flowRecord) + linearmeter [index - 1]);
            }
            depthRecord = drDepth;
            flowRecord = flow;
        }
        return Frequent.getInstance().parseListToStr(linearmeter);
    }
    /*Flowmeter*/
    @Override
    public void bindFlowMeter2(boolean isBind) {
        SsmNode ssmNode =  CanBus.Instance().getSsm();
        if (ssmNode != null){
        }
    }
    /*
     * 获取编码器的数据并管理解析算法
     */
    private long uploadLast = System.currentTimeMillis();
    private long uploadjb = System.currentTimeMillis();
    @Override
    public void bindEncoder(boolean isBind) {
        SsmNode ssmNode =  CanBus.Instance().getSsm();
        if (ssmNode != null){
            EncoderServer component = (EncoderServer) ssmNode.get("SSM_ENCODER");
            if (component != null){
                if (isBind){
                    component.bindSubject("AssemblyTrack_Left", new EncoderObserver() {
                        @Override
                        public void notifyLength(float randLength) {
                        }

                        @Override
                        public void NotifyHight(double encoder, int query) {
                            // Readings without an RTK-fixed GPS solution are dropped, because the
                            // depth below depends on the GPS altitude of the mould.
                            if (query == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {
                                if (track == null)
                                    return;
                                // Depth below ground = ground level minus drill point. Example:
                                // altitude 10.0 and clearance 1.5 give a ground level of 8.5;
                                // encoder 5.0 and steel run 2.0 give a drill point of 3.0; so
                                // InEncode is 5.5.
                                float drillpoint = (float)(encoder - runofsteel);
                                float ground =  (float)(track.getAltGps() - groundcle);
                                InEncode = ground - drillpoint;
                                //======算法
                                boolean success = true;
                                if (lastEncode<0){
                                    lastEncode = InEncode;
                                }
                                float length = InEncode - lastEncode;
                                float dis = Math.abs(length);
                                // A change of more than 100 in one step is treated as a bad
                                // reading and dropped before any state changes, except that
                                // InEncode is already updated.
                                if (dis>100)
                                    return;
                                int el = (int) electric;//正常显示电流
                                if (dis >= DISTANCE) {//我上下移动0.1需要记录
                                    offsetZ = InEncode;
                                    // The current is only re-held when a new maximum depth is
                                    // reached, so the held value reflects the current while
                                    // drilling deeper, not while lifting.
                                    if (drillDepth < offsetZ) {
                                        drillDepth = offsetZ;
                                        if (pattertelectric == 0) {
                                            holdElectric = getCalculateElectric(el);//取平均
                                        } else {
                                            holdElectric = getMaxElectric(el);//取大值
                                        }
                                    }
                                    lastEncode = InEncode;
                                    long currentTime = System.currentTimeMillis();
                                    isUp = length > 0 ? PileWorkStateEnum.DOWN : PileWorkStateEnum.UP;
                                    // Speed per minute = distance / elapsed ms × 60000. Example:
                                    // 0.2 in 1000 ms gives 12. On the first movement, lastGnssTime
                                    // is -1, so the divisor is the whole clock value and the speed
                                    // is close to zero. Two movements in the same millisecond
                                    // divide by zero and give infinity, which is reset to 0.
                                    float speed = dis / Math.abs(currentTime - lastGnssTime) * 60000;
                                    if (speed == Float.NEGATIVE_INFINITY || speed == Float.POSITIVE_INFINITY
                                            || speed == Float.MAX_VALUE || speed == Float.MIN_VALUE) {
                                        speed = 0;
                                    }
                                    speed = (float) speedQueue.autoFilter(speed);
                                    drillSpeed = speed;
                                    lastGnssTime = currentTime;
                                    success = true;
                                }
                                // The per-metre table is updated on every reading, using the
                                // rounded cumulative volume, even when no movement was recorded.
                                String linearmeter = addLinearMeter(offsetZ,Math.round(flowdata + difference));
                                if(offsetZ >=models.getDpLength()){
                                    // Adds the whole seconds since the last publish. uploadjb is
                                    // reset only when a record is published, so every reading at
                                    // design depth in between adds the time since that publish
                                    // again.
                                    StirringTime = (int)(StirringTime + Math.abs(System.currentTimeMillis() - uploadjb)/1000);//只要到达了桩的设计深度就开启时间统计 累积
                                }
                                PilingProcessModel model = getPilingProcess(CurrentX, CurrentY, CurrentH, isUp.getState(), dltaX, dltaY,
                                        InEncode, drillDepth, degreeX, degreeY, vertical, el, drillSpeed, holdElectric, flowdata + difference, StirringTime,linearmeter);//获取PilingProcessModel
                                // success is always true here, so the only gate is the one-second
                                // interval since the last publish.
                                if (success && System.currentTimeMillis() - uploadLast > INTERVAL) {
                                    if (subject != null) {
                                        model.setMinuteCementVolume(CalculateSprayAmout(flowdata + difference));//每分钟浆量
                                        model.setOrderNumber(orderNum.incrementAndGet());
                                        subject.processTrack(model);
                                        Log.i(TAG, "流水线数据触发"+model.getStirringTime());
                                    }
                                    if (subject != null)
                                        subject.displayTrack(model, 1);
                                    uploadLast = System.currentTimeMillis();
                                    uploadjb = System.currentTimeMillis();
                                }
                            }
                        }
                    });
                }else
                    component.unBindSubject("AssemblyTrack_Left");
            }
        }
    }
    /**
     * 在没到深度规定数据前计算电流最大值
     * @return 队列中有效电流的最大值
     */
    private float getMaxElectric(int electric){
        float holdElectricreckon = 0;
        try {
            QueueElectric.put(electric);// 先入队
            if (QueueElectric.size() >= lengthelectric) {
                int electricnext = 0;
                //去队列中的最大数值怕数据一直点击保存不了
                Iterator<Integer> iter = QueueElectric.iterator();// 获取迭代器
                while (iter.hasNext()) {
                    electricnext = iter.next();//获取队列值
                    if (electricnext > 30){//有效电流阈值
                        if(holdElectricreckon < electricnext)
                        {
                            holdElectricreckon = electricnext;
                        }
                    }
                }
                QueueElectric.poll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return holdElectricreckon;
    }
    /**
     * 在没到深度规定数据前计算电流平均值
     * @return 队列中有效电流的平均值
     */
    private float getCalculateElectric(int electric){
        float holdElectricreckon = 0;
        try {
            QueueElectric.put(electric);// 先入队
            if (QueueElectric.size() >= lengthelectric) {
                int electricnext = 0;
                //去队列中的平均值怕数据一直点击保存不了
                Iterator<Integer> iter = QueueElectric.iterator();// 获取迭代器
                int sumEletric = 0;
                int conut = 0;// 记录有效值个数
                while (iter.hasNext()) {
                    electricnext = iter.next();//获取队列值
                    if (electricnext > 30){//有效电流阈值
                        sumEletric += electricnext;
                        conut++;
                    }
                }
                if (sumEletric > 0){// 容错处理
                    conut = conut == 0 ? 1 : conut;
                    holdElectricreckon = sumEletric / conut;
                }
                QueueElectric.poll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
         return holdElectricreckon;
    }
    /*---electric---*/
    @Override
    public void bindElectric(boolean isBind) {
        SsmNode ssmNode =  CanBus.Instance().getSsm();
        if (ssmNode != null){
            electricServer = (ElectricServer) ssmNode.get("SSM_ELECTRIC");
            if (electricServer != null){
                if (isBind){
                    electricServer.bindSubject("AssemblyTrack_Left", new ElectricObserver() {
                        @Override
                        public void notifyElectric(float electricdata) {
                          electric = electricdata;
                        }
                    });
                }else
                    electricServer.unBindSubject("AssemblyTrack_Left");

            }
        }
    }

    /*---计算每分钟浆量---*/
    private float MomentbeforeSprayAmount = 0;
    private float fillingVolumeMinute = 0;
    private Long timeflow = System.currentTimeMillis();
    /**
     * Returns the grout rate per minute between two publishes. The first call, or any call while
     * the stored amount is 0, only sets the baseline and returns 0. Example: 120, then 150 thirty
     * seconds later, gives 30 / 0.5 = 60. A negative stored amount returns the previous rate
     * unchanged.
     */
    private float CalculateSprayAmout(float SprayAmount){
        if (MomentbeforeSprayAmount < 0){
        }else{
                  if (MomentbeforeSprayAmount == 0){
                      MomentbeforeSprayAmount = SprayAmount;
                      timeflow = System.currentTimeMillis();
                      fillingVolumeMinute = 0;
                  }else{
                      float time = Math.abs(System.currentTimeMillis() - timeflow) / 60000.0f;
                      fillingVolumeMinute = (SprayAmount - MomentbeforeSprayAmount) / time;
                      timeflow = System.currentTimeMillis();
                      MomentbeforeSprayAmount = SprayAmount;
                  }
        }
        return  fillingVolumeMinute;
    }
    @Override
    public void bindElectric2(boolean isBind) {

    }
    float depthdata;
    /**
     * The local depthdata hides the field of the same name. The checks run in order, so a draw
     * above 0.6 ends at 0.06, 0.4 to 0.6 at 0.04, 0.2 to 0.4 at 0.02, and a draw of 0.2 or less is
     * kept as drawn; ces() then moves the depth again.
     */
    public void adddepth(){
        float depthdata = r.nextFloat();
        if (depthdata > 0.2)
            depthdata = 0.02f;
        if (depthdata > 0.4)
            depthdata = 0.04f;
        if (depthdata > 0.6)
            depthdata = 0.06f;
        InEncode += depthdata;
        difference += r.nextFloat() * 10;
        ces();
    }
    /**
     * Mirror of adddepth that lowers the simulated depth; a draw above 0.4 ends at 0.04.
     */
    public void updeepth(){
        float depthdata = r.nextFloat();
        if (depthdata > 0.2)
            depthdata = 0.02f;
        if (depthdata > 0.4)
            depthdata = 0.04f;
        if (depthdata > 0.6)
            depthdata = 0.04f;
        InEncode -= depthdata;
        difference += r.nextFloat() * 10;
        ces();
    }

    /**
     * Random adjustments of the simulated current and flow; the next encoder reading or ces() call
     * picks them up.
     */
    public void addelectric(){
        float e = r.nextFloat();
        electric += e * 5;
    }
    public void upelectric(){
        float e = r.nextFloat();
        electric -= e * 5;
    }

    public void addflow(){
        float e = r.nextFloat();
        difference += e * 5;
    }

    public void upflow(){
        float e = r.nextFloat();
        difference -= e * 5;
    }


    private AtomicInteger orderNum;
    /**
     * Simulation direction for ces(): 0 drives the depth down toward 50, 1 lifts it back below 0.
     */
    private int tag = 0 ;
    // 模拟深度在0到50之间往返变化并按编码器相同的方式生成数据
    public void ces(){
        float depthRandom = r.nextFloat();
        if (depthRandom > 0.2)
            depthdata = 0.1f;
        if (depthRandom > 0.4)
            depthdata = 0.2f;
        if (depthRandom > 0.6)
            depthdata = 0.3f;

        float ed ;
        if(tag == 0) {
            InEncode += depthdata;
            ed = r.nextFloat();
            electric = ed * 5;
            difference += r.nextFloat() * 5;
            if (InEncode > 50)
                tag = 1;
        }
        // This is not an else branch: when the depth passes 50, tag becomes 1 and the same call
        // immediately steps back up.
        if(tag == 1) {
            InEncode -= depthdata;
            ed = r.nextFloat();
            electric = ed * 5;
            difference += r.nextFloat() * 5;
            if (InEncode < 0)
                tag =0;
        }
        Log.i(TAG, "+++" + InEncode);
        //======算法
        boolean success = true;
        if (lastEncode < 0)
            lastEncode = InEncode;
        float length = InEncode - lastEncode;
        float dis = Math.abs(length);
        int el = (int) electric;//正常显示电流

        if (dis >= DISTANCE) {//我上下移动0.1需要记录
            offsetZ = InEncode;
            if (drillDepth < offsetZ) {
                drillDepth =offsetZ;
                holdElectric = getCalculateElectric((int)electric);
            }
            lastEncode = InEncode;
            long currentTime = System.currentTimeMillis();
            isUp = length > 0 ? PileWorkStateEnum.DOWN : PileWorkStateEnum.UP;
            float speed = dis / Math.abs(currentTime - lastGnssTime) * 60000;
            if (speed == Float.NEGATIVE_INFINITY || speed == Float.POSITIVE_INFINITY
                    || speed == Float.MAX_VALUE || speed == Float.MIN_VALUE) {
                speed = 0;
            }
            drillSpeed = (float) speedQueue.autoFilter(speed);
            lastGnssTime = currentTime;
            success = true;
            // Here the per-metre string is refreshed only on a recorded movement; between
            // movements the last string in linearmeterdata is reused.
            linearmeterdata = addLinearMeter(offsetZ,Math.round(flowdata + difference));
            Log.i(TAG,"左侧+"+offsetZ+"浆量"+Math.round(flowdata + difference));
        }
        if(offsetZ >=models.getDpLength()){
            StirringTime = (int)(StirringTime + Math.abs(System.currentTimeMillis() - uploadjb)/1000);//只要到达了桩的设计深度就开启时间统计 累积
        }
        PilingProcessModel model = getPilingProcess(CurrentX, CurrentY, CurrentH,
                isUp.getState(), dltaX, dltaY, InEncode, drillDepth,
                degreeX, degreeY, vertical, el, drillSpeed,
                holdElectric, flowdata + difference, StirringTime,linearmeterdata);//获取PilingProcessModel
        if (success && System.currentTimeMillis() - uploadLast > INTERVAL) {
            if (subject != null) {
                model.setOrderNumber(orderNum.incrementAndGet());
                subject.processTrack(model);
                Log.i(TAG, "流水线数据触发"+model.getStirringTime());
            }
            if (subject != null)
                subject.displayTrack(model, 1);
            uploadLast = System.currentTimeMillis();
            uploadjb = System.currentTimeMillis();
        }
    }
    /**
     * Last per-metre table string produced by ces(), reused in records built while the simulated
     * depth is not moving.
     */
    private String linearmeterdata  = "";
}
