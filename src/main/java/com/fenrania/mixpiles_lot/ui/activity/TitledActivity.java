/*
 * Shows a title bar of connection and sensor status icons, and is meant to be extended by screens
 * that call setContentView and setTitle. In onCreate it registers a connectivity broadcast
 * receiver and a phone signal listener, then subscribes to CAN bus sensor-server nodes under a key
 * made from this activity's hash code. Board, encoder and device-state callbacks are throttled per
 * source and turned into Messages for mHandler, which is the only code that changes the status
 * views. The receiver and listener write the signalState and normalSigned drawable fields, and
 * mHandler reads them when it handles a NETWORK message. onDestroy undoes every registration with
 * the same key.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.base.NodeObserver;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.SD.DeviceStateEnum;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SSM.ServerNodeObserver;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardEntity;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderObserver;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base activity whose status views are filled by setupView, which each setContentView overload
 * runs, and which are then updated only from mHandler.
 */
public class TitledActivity extends MyBaseActivity {
    private static final String TAG = "TitledActivity";

    /**
     * Application singleton; mHandler tells it whether the network is connected each time a
     * NETWORK message is handled.
     */
    private BaseApp app;

    /**
     * Looked up in setupView; they stay null until a subclass calls setContentView, so messages
     * handled before that fail and are logged by mHandler's catch.
     */
    private TextView tvTitle, tvTime, tvGPSQuality, tvEncoderQuality;
    private LinearLayout titleGpss;
    /**
     * Status icons; each device-state message code in mHandler switches the image of one of them
     * between green, neutral and red drawables.
     */
    public  ImageView _imgSignal, _imgGps, _imgRadio, _imgDipangle, _imgElectric,_imgElectricright, _imgTransducer, _imgFlowMeter,_imgFlowMeter2,_DragPump, _Pressure, _Pull;
    private LinearLayout  mBack, llNetInfo;

    /**
     * Created and registered once in onCreate; onDestroy unregisters it only when it is non-null.
     */
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Formats the GPS time of MONITOR messages; set in onCreate before any subscription can
     * deliver a time.
     */
    private SimpleDateFormat datefromat = null;
    /**
     * Kept so that onDestroy can stop the listener with LISTEN_NONE.
     */
    private TelephonyManager telephonyManager;
    private MyPhoneStateListener phoneStateListener;

    /**
     * msg.what codes for mHandler. FlowMeter2 is 10, placed out of order, so every code from 1 to
     * 16 is distinct.
     */
    private final   int MONITOR =  1,
            GPSQUALITY=2,CONNECT = 3,DISCONNECT=4,NETWORK=5,
            Angle=6,Electric=7,Transducer=8,FlowMeter=9,PressurePump=11,Pressure=12,Pull=13,
    ENCODEQUALITY=14,DragPump=15,FlowMeter2=10,ElectricRight=16;
    /**
     * Values of SensorDeviceState.getType() that mHandler compares against msg.obj. They share
     * numbers with CONNECT and DISCONNECT above but never clash, because those are msg.what codes
     * and these are payloads.
     */
    private final int    CONNECT_SENSOR = 3,
            RECV_SENSOR=4,DISCONNECT_SENSOR=5;

    /**
     * Same numbers as the TelephonyManager NETWORK_TYPE constants of the same names;
     * getNetworkClass maps any value outside this list to unknown.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0, NETWORK_TYPE_GPRS = 1,
            NETWORK_TYPE_EDGE = 2, NETWORK_TYPE_UMTS = 3, NETWORK_TYPE_CDMA = 4, NETWORK_TYPE_EVDO_0 = 5, NETWORK_TYPE_EVDO_A = 6,
            NETWORK_TYPE_1xRTT = 7, NETWORK_TYPE_HSDPA = 8, NETWORK_TYPE_HSUPA = 9, NETWORK_TYPE_HSPA = 10, NETWORK_TYPE_IDEN = 11,
            NETWORK_TYPE_EVDO_B = 12, NETWORK_TYPE_LTE = 13, NETWORK_TYPE_EHRPD = 14, NETWORK_TYPE_HSPAP = 15;
    /**
     * Return values of getNetworkClass, used as indices into phoneType.
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0, NETWORK_CLASS_2_G = 1,
            NETWORK_CLASS_3_G = 2, NETWORK_CLASS_4_G = 3;
    /**
     * The index is the network class returned by getNetworkClass(), and each label is paired
     * with the matching network class index.
     */
    private String[] phoneType = new String[]{"未知", "2G", "3G", "4G"};
    /**
     * Indexed by TelephonyManager.getSimState(), whose values 0 to 5 run from unknown through
     * absent, PIN, PUK and network-locked to ready; judgeSignalState maps any other value to index
     * 0.
     */
    private String[] simState = new String[]{"状态未知", "无SIM卡", "被PIN加锁",
            "被PUK加锁", "被NetWork PIN加锁", "已准备好"};
    /**
     * Drawable that _imgSignal shows. The connectivity receiver and judgeSignalState write it on
     * network changes, and mHandler reads it when the image is restored.
     */
    private int signalState = R.drawable.ic_signal_0g;
    /**
     * Time the last encoder quality message was sent from NotifyHight, used to allow at most one
     * message per INTERVAL.
     */
    private long recvLastEncodeState = System.currentTimeMillis();
    /**
     * Throttle window in milliseconds. A source is forwarded only when more than 1000 ms have
     * passed since its last forwarded message.
     */
    private static final int INTERVAL = 1000;
    /**
     * Drawable for _imgRadio, written by MyPhoneStateListener from the signal strength and shown
     * when mHandler handles a NETWORK message.
     */
    private int normalSigned = R.drawable.ic_signal_g;
    /**
     * Per-device throttle timestamps for setTtile. They start at construction time, so a device's
     * first state within one second of creation is dropped.
     */
    private long recvLastEncode = System.currentTimeMillis();
    private long recvLastFlow = System.currentTimeMillis();
    private long recvLastFlow2 = System.currentTimeMillis();
    private long recvLastElectric = System.currentTimeMillis();
    private long recvLastElectricRight = System.currentTimeMillis();
    private long recvLastPressure = System.currentTimeMillis();
    private long recvLastInclination = System.currentTimeMillis();
    private long  recvLastDragPump= System.currentTimeMillis();

    /**
     * The port typed into a device form, or null once the user has been told that it is not a
     * number.
     */
    protected Integer portOf(String text) {
        // Parses a decimal int, with an optional sign, as Integer.parseInt does. For example
        // "8080" gives 8080, while "80a" or "" shows the toast and yields null, so callers must
        // check for null before unboxing.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            ToastUtil.showMsg("端口格式不正确");
            return null;
        }
    }

    /**
     * Pages of pageSize needed for count rows, rounded up and at least 1 (also while count is
     * still -1, not yet counted).
     */
    protected static int pageCount(int count, int pageSize) {
        // Ceiling division done in integers. For example count 25 and pageSize 10 give (25 + 9) /
        // 10 = 3, and count 0 gives 0, raised to 1. pageSize must be non-zero or the division
        // throws.
        return Math.max(1, (count + pageSize - 1) / pageSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here so that mHandler can report connectivity to the application.
        app = BaseApp.getInstance();
        // Two spaces separate the date and the time in the displayed GPS clock.
        datefromat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // The time zone is fixed at GMT+8 instead of the device's zone, so the shown clock does
        // not change with the device's settings.
        datefromat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Guards against registering twice. The receiver acts only on the connectivity-change
        // action; the two wifi actions are delivered to it but ignored.
        if (netWorkChangReceiver == null) {
            netWorkChangReceiver = new NetWorkChangReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android." + "net.wifi.WIFI_STATE_CHANGED");
            mFilter.addAction("android." + "net.wifi.STATE_CHANGE");
            mFilter.addAction("android." + "net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkChangReceiver, mFilter);
        }
        //	实例化电话管理器
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null on devices without telephony, in which case no signal
        // listener exists and normalSigned keeps its initial drawable.
        if (telephonyManager != null) {
            phoneStateListener = new MyPhoneStateListener();
            // Signal-strength callbacks drive normalSigned. Call-state events are subscribed as
            // well, but MyPhoneStateListener does not override their callback.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
        }
        // Subscribes last, after the receiver and listener exist. Views are usually still unset
        // here, so early messages are handled by mHandler's catch.
        bind(true);
    }

    private          void bind(boolean isBind){
        // The same object always gives the same hash code, so bind(false) in onDestroy removes
        // exactly the subscriptions that bind(true) made.
        String hash = String.valueOf(this.hashCode());
        // Component binding sits between the two node bindings; the node bindings only act when
        // their node is already present, and the component observer binds them later if it comes
        // online.
        bindBoard(hash,isBind);
        bindComponent(hash,isBind);
        bindEncode(hash,isBind);
    }
    private void bindBoard(String hash,boolean isBind){
        // The board node is looked up by name in the SSM node and is null when it is not
        // registered yet. In that case nothing is bound here, and componentRegister binds it when
        // the node announces itself.
        BoardServer node = (BoardServer)CanBus.Instance().getSsm().get("SSM_BOARD");
        if(node != null){
            if(isBind){
                // Board callbacks only package values into Messages, so that mHandler applies them
                // to views on its own looper.
                node.bindSubject(hash, new BoardTrackObserver() {
                    @Override
                    public void entityNotify(BoardEntity entity) {

                        // Messages come from the global pool; the handler does not keep them after
                        // handleMessage returns.
                        Message msg=Message.obtain();
                        msg.what=GPSQUALITY;
                        // Only the first GPS quality field is forwarded; mHandler unboxes it as an
                        // Integer.
                        msg.obj=entity.GpsQuality1;
                        mHandler.sendMessage(msg);

                    }

                    @Override
                    public void gpsTimeNotify(long time) {

                        Message msg=Message.obtain();
                        msg.what=MONITOR;
                        // The long time is boxed as a Long, which MONITOR casts back before
                        // formatting it.
                        msg.obj=time;
                        mHandler.sendMessage(msg);

                    }


                });
            }else{
                node.unBindSubject(hash);
            }
        }
    }
    private void bindEncode(String hash,boolean isBind){
        // Same lookup and null rule as bindBoard, for the encoder node.
        EncoderServer node = (EncoderServer) CanBus.Instance().getSsm().get("SSM_ENCODER");
        if(node != null){
            if(isBind){
                node.bindSubject(hash, new EncoderObserver() {
                    @Override
                    public void NotifyHight(double hight, int state) {
                        // Throttles quality updates. For example, with the last send at t=0, calls
                        // at 400 ms and 1000 ms are dropped and one at 1001 ms is sent and resets
                        // the timestamp. The height value is not used.
                        if (System.currentTimeMillis() - recvLastEncodeState > INTERVAL) {
                            Message msg=Message.obtain();
                            msg.what=ENCODEQUALITY;
                            msg.obj=state;
                            mHandler.sendMessage(msg);
                            recvLastEncodeState= System.currentTimeMillis();

                        }

                    }
                });
            }else{
                node.unBindSubject(hash);
            }
        }
    }

    private void bindComponent(String hash,boolean isBind){
        // The SSM node does two jobs: it reports components coming online or going offline, and it
        // delivers device states.
        SsmNode node = CanBus.Instance().getSsm();
        if(node!=null){
            if(isBind){
                //绑定服务组件上线通知观察者
                node.bindComponentObserver(hash, new NodeObserver() {
                    @Override
                    public void componentRegister(String subject, String component) {
                        //服务上线回调
                        System.out.println(component + "服务注册通知");
                        // The key is the activity's hash, the same one bind() uses, so
                        // bind(false) in onDestroy also removes subscriptions made here.
                        // componentUnRegister computes the same key, so a later bind and unbind
                        // through these callbacks match each other.
                        String hash = String.valueOf(TitledActivity.this.hashCode());
                        // Component names are compared exactly, so only the two names used by
                        // bindBoard and bindEncode trigger rebinding.
                        if(component.equals("SSM_BOARD")){
                            bindBoard(hash,true);
                        }
                        if(component.equals("SSM_ENCODER")){
                            bindEncode(hash,true);
                        }
                    }

                    @Override
                    public void componentUnRegister(String subject, String component) {
                        //服务离线回调
                        System.out.println(component + "服务解绑通知");
                        String hash = String.valueOf(TitledActivity.this.hashCode());
                        // Unbinding uses the same hash key as binding, so the subscription made in
                        // componentRegister is removed.
                        if(component.equals("SSM_BOARD")){
                            bindBoard(hash,false);
                        }
                        if(component.equals("SSM_ENCODER")){
                            bindEncode(hash,false);
                        }
                    }
                });
                // Every device state on the SSM node arrives here and is filtered by device key in
                // setTtile.
                node.bindSubject(hash, new ServerNodeObserver() {
                    @Override
                    public void notifyDeviceState(SensorDeviceState arg) {

                        super.notifyDeviceState(arg);
                        // Runs on the notifying thread, so setTtile only builds Messages and never
                        // touches views directly.
                        setTtile(arg);
                    }
                });
            }else{
                //注销到节点组件的绑定关系
                node.unBindComponentObserver(hash);
                node.unBindSubject(hash);
            }
        }
    }

    /**
     * 按设备类型节流转发传感器状态
     */
    private void setTtile(SensorDeviceState arg) {
        // The connectivity check runs before each device state is forwarded.
        isNetworkAvailable(this);
         // Each device key has its own timestamp, so a busy device cannot suppress another
         // device's updates. For example, an ELECTRIC state 300 ms after the last forwarded one is
         // dropped even if a PRESSURE state was just sent.
         if("ELECTRIC".equals(arg.getDeviceKey())){
             long recvInterval = System.currentTimeMillis() - recvLastElectric;
               if (recvInterval > INTERVAL) {
                   Message msg=Message.obtain();
                   msg.what=Electric;
                   msg.obj=arg.getType();
                   mHandler.sendMessage(msg);
                   recvLastElectric= System.currentTimeMillis();
               }
        }
        if("ELECTRICRIGHT".equals(arg.getDeviceKey())){
             long recvInterval = System.currentTimeMillis() - recvLastElectricRight;
               if (recvInterval > INTERVAL) {
                   Message msg=Message.obtain();
                   msg.what=ElectricRight;
                   msg.obj=arg.getType();
                   mHandler.sendMessage(msg);
                   recvLastElectricRight= System.currentTimeMillis();
               }
        }
        if("INCLINATION".equals(arg.getDeviceKey())){
             long recvInterval = System.currentTimeMillis() - recvLastInclination;
             if (recvInterval > INTERVAL) {
                 Message msg=Message.obtain();
                 msg.what=Angle;
                 // Only the inclination state is converted to a DeviceStateEnum before sending;
                 // the other devices send the raw int that mHandler compares with the *_SENSOR
                 // codes.
                 msg.obj=DeviceStateEnum.int2map(arg.getType());
                 mHandler.sendMessage(msg);
                 recvLastInclination= System.currentTimeMillis();
             }
        }
        if("DRAGPUMP".equals(arg.getDeviceKey())){
            long recvInterval = System.currentTimeMillis() - recvLastDragPump;
             if (recvInterval > INTERVAL) {
                 Message msg=Message.obtain();
                 msg.what=DragPump;
                 msg.obj=arg.getType();
                 mHandler.sendMessage(msg);
                 recvLastDragPump = System.currentTimeMillis();
             }
        }
        // The ENCODER device state drives the transducer icon through the Transducer code,
        // separately from the encoder quality text that bindEncode feeds.
        if("ENCODER".equals(arg.getDeviceKey())){
            long recvInterval = System.currentTimeMillis() - recvLastEncode;
            if (recvInterval > INTERVAL) {
                Message msg=Message.obtain();
                msg.what=Transducer;
                msg.obj=arg.getType();
                mHandler.sendMessage(msg);
                recvLastEncode = System.currentTimeMillis();
            }
        }
        if("FLOWMETER".equals(arg.getDeviceKey())){
            long recvInterval = System.currentTimeMillis() - recvLastFlow;
            if (recvInterval > INTERVAL) {
                Message msg=Message.obtain();
                msg.what=FlowMeter;
                msg.obj=arg.getType();
                mHandler.sendMessage(msg);
                recvLastFlow = System.currentTimeMillis();
            }
        }
        // FLOWMETER2 has its own timestamp and icon, so the two flow meters are throttled and
        // shown independently.
        if("FLOWMETER2".equals(arg.getDeviceKey())){
            long recvInterval = System.currentTimeMillis() - recvLastFlow2;
            if (recvInterval > INTERVAL) {
                Message msg=Message.obtain();
                msg.what=FlowMeter2;
                msg.obj=arg.getType();
                mHandler.sendMessage(msg);
                recvLastFlow2 = System.currentTimeMillis();
            }
        }
         if("PRESSURE".equals(arg.getDeviceKey())){
            long recvInterval = System.currentTimeMillis() - recvLastPressure;
            if (recvInterval > INTERVAL) {
                Message msg=Message.obtain();
                msg.what=Pressure;
                msg.obj=arg.getType();
                mHandler.sendMessage(msg);
                recvLastPressure = System.currentTimeMillis();
            }
        }

    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case MONITOR:
                        // The cast fails if obj is not a Long; the catch at the end logs the
                        // failure and drops the update.
                        long time=(Long) msg.obj;
                        String date= datefromat.format(new Date(time));
                        tvTime.setText(date);
                        break;
                    case GPSQUALITY:

                        int quality = (Integer)msg.obj;
                        // The text shows the name that GpsEnum gives the quality value; the icon
                        // flashes only for values 3 and 4.
                        GpsEnum.Gps1PositionType gps1 = GpsEnum.Gps1PositionType.fromInt(quality);
                        tvGPSQuality.setText(gps1.getName());
                        switch (quality){
                            case 3:
                            case 4:
                                _imgGps.setImageResource(R.drawable.ic_gpsg);
                                // Flashes the GPS icon green for 800 ms, then sets it to ic_gpsn.
                                // Board entities pass no throttle, so frequent entities can queue
                                // overlapping resets.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgGps.setImageResource(R.drawable.ic_gpsn);
                                    }

                                }, 800);
                                break;
                            default:
                                break;
                        }
                        break;

                    case CONNECT:

                        // Heartbeat: the heart icon is shown for one second, then replaced by
                        // signalState as it stands when the runnable runs, so a network change
                        // during that second is picked up.
                        _imgSignal.setImageResource(R.drawable.ic_signal_heart);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TitledActivity.this._imgSignal.setImageResource(signalState);
                            }

                        }, 1000);
                        break;
                    case DISCONNECT:
                        _imgSignal.setImageResource(signalState);
                        break;
                    // Sent by the connectivity receiver after it has updated signalState, so the
                    // image set below already reflects the new network.
                    case NETWORK:

                        boolean isConnected = (Boolean) msg.obj;
                        // llNetInfo is a banner shown only while the network is down; layouts
                        // without it skip this part but still update the icons.
                        if (llNetInfo != null) {
                            if (isConnected) {
                                llNetInfo.setVisibility(View.GONE);
                            } else {
                                llNetInfo.setVisibility(View.VISIBLE);
                            }
                        }
                        _imgRadio.setImageResource(normalSigned);
                        _imgSignal.setImageResource(signalState);
                        // Records the connection state in the application on every connectivity
                        // broadcast that carried network info.
                        app.setSignal(isConnected);

                        break;
                    case Angle:
                        DeviceStateEnum sensorStateEmun = (DeviceStateEnum) msg.obj;
                        // Enum values without a case, if any, leave the inclination icon
                        // unchanged.
                        switch (sensorStateEmun){
                            case  CONNECT:
                                _imgDipangle.setImageResource(R.drawable.ic_biaxial_g);
                                break;
                            case FAIL:
                                _imgDipangle.setImageResource(R.drawable.ic_biaxial_r);
                                break;
                            case RECV:
                                _imgDipangle.setImageResource(R.drawable.ic_biaxial_g);
                                // The inclination flash lasts only 50 ms, far shorter than the 500
                                // to 800 ms used by the other sensors.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgDipangle.setImageResource(R.drawable.ic_biaxial_n);
                                    }

                                }, 50);
                                break;
                            case DISCONNECT:
                                _imgDipangle.setImageResource(R.drawable.ic_biaxial_n);
                                break;

                        }

                        break;
                    case Electric:

                        int electric=(Integer)msg.obj;
                        // States other than 3, 4 and 5 leave the icon as it is.
                        switch (electric){
                            case CONNECT_SENSOR:
                                _imgElectric.setImageResource(R.drawable.ic_electric1_g);
                                break;
                            case RECV_SENSOR:
                                _imgElectric.setImageResource(R.drawable.ic_electric1_g);
                                // With INTERVAL at 1000 ms and a 500 ms reset, a steady stream of
                                // receive states shows green for 500 ms and neutral for at least
                                // another 500 ms, which makes the icon blink.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgElectric.setImageResource(R.drawable.ic_electric1_n);
                                    }

                                }, 500);
                                break;
                            case DISCONNECT_SENSOR:
                                _imgElectric.setImageResource(R.drawable.ic_electric1_r);
                                break;
                        }
                        break;

                    // Same state handling as Electric, for the right-hand icon and with the same
                    // drawables.
                    case ElectricRight:

                        int electricright=(Integer)msg.obj;
                        switch (electricright){
                            case CONNECT_SENSOR:
                                _imgElectricright.setImageResource(R.drawable.ic_electric1_g);
                                break;
                            case RECV_SENSOR:
                                _imgElectricright.setImageResource(R.drawable.ic_electric1_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgElectricright.setImageResource(R.drawable.ic_electric1_n);
                                    }

                                }, 500);
                                break;
                            case DISCONNECT_SENSOR:
                                _imgElectricright.setImageResource(R.drawable.ic_electric1_r);
                                break;
                        }
                        break;
                    // Fed by the ENCODER device key in setTtile; it uses transducer drawables with
                    // a 500 ms flash.
                    case Transducer:

                        int tran=(Integer)msg.obj;
                        switch (tran){
                            case CONNECT_SENSOR:
                                _imgTransducer.setImageResource(R.drawable.ic_transducer_g);
                                break;
                            case RECV_SENSOR:
                                _imgTransducer.setImageResource(R.drawable.ic_transducer_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgTransducer.setImageResource(R.drawable.ic_transducer_n);
                                    }

                                }, 500);
                                break;
                            case DISCONNECT_SENSOR:
                                _imgTransducer.setImageResource(R.drawable.ic_transducer_r);
                                break;
                        }
                        break;
                    // Flow meters use the pressure-pump drawables with an 800 ms flash, so with
                    // the 1000 ms throttle the neutral gap between flashes is at least 200 ms.
                    case FlowMeter:
                        int flow=(Integer)msg.obj;

                        switch (flow){
                            case CONNECT_SENSOR:
                                _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_g);
                                break;
                            case RECV_SENSOR:
                                _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_n);
                                    }

                                }, 800);
                                break;
                            case DISCONNECT_SENSOR:
                                _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_r);
                                break;
                        }
                        break;
                    case FlowMeter2:
                        int flow2=(Integer)msg.obj;
                        switch (flow2){
                            case CONNECT_SENSOR:
                                _imgFlowMeter2.setImageResource(R.drawable.ic_pressurepump_g);
                                break;
                            case RECV_SENSOR:
                                _imgFlowMeter2.setImageResource(R.drawable.ic_pressurepump_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgFlowMeter2.setImageResource(R.drawable.ic_pressurepump_n);
                                    }

                                }, 800);
                                break;
                            case DISCONNECT_SENSOR:
                                _imgFlowMeter2.setImageResource(R.drawable.ic_pressurepump_r);
                                break;
                        }
                        break;
                    // Same states and 800 ms flash as the flow meters, applied to the drag-pump
                    // icon.
                    case DragPump:
                        int dragpump=(Integer)msg.obj;
                        switch (dragpump){
                            case CONNECT_SENSOR:
                                _DragPump.setImageResource(R.drawable.ic_pressurepump_g);
                                break;
                            case RECV_SENSOR:
                                _DragPump.setImageResource(R.drawable.ic_pressurepump_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._DragPump.setImageResource(R.drawable.ic_pressurepump_n);
                                    }

                                }, 800);
                                break;
                            case DISCONNECT_SENSOR:
                                _DragPump.setImageResource(R.drawable.ic_pressurepump_r);
                                break;
                        }
                        break;
                    // This code updates _imgFlowMeter, the same view as FlowMeter.
                    case PressurePump:
                        int pressurepump=(Integer)msg.obj;

                        switch (pressurepump){
                            case CONNECT_SENSOR:
                                _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_g);
                                break;
                            case RECV_SENSOR:
                                _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_n);
                                    }

                                }, 800);
                                break;
                            case DISCONNECT_SENSOR:
                                _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_r);
                                break;
                        }
                        break;
                    // The pressure icon uses its own drawables; the flash and state rules match
                    // the flow meters.
                    case Pressure:
                        int pressure=(Integer)msg.obj;

                        switch (pressure){
                            case CONNECT_SENSOR:
                                _Pressure.setImageResource(R.drawable.ic_pressure_g);
                                break;
                            case RECV_SENSOR:
                                _Pressure.setImageResource(R.drawable.ic_pressure_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._Pressure.setImageResource(R.drawable.ic_pressure_n);
                                    }

                                }, 800);
                                break;
                            case DISCONNECT_SENSOR:
                                _Pressure.setImageResource(R.drawable.ic_pressure_r);
                                break;
                        }
                        break;
                    // Pull updates _Pull, which only a subclass can assign, since setupView does
                    // not look it up.
                    case Pull:
                        int pull=(Integer)msg.obj;

                        switch (pull){
                            case CONNECT_SENSOR:
                                _Pull.setImageResource(R.drawable.ic_pull_g);
                                break;
                            case RECV_SENSOR:
                                _Pull.setImageResource(R.drawable.ic_pull_g);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TitledActivity.this._Pull.setImageResource(R.drawable.ic_pull_n);
                                    }

                                }, 800);
                                break;
                            case DISCONNECT_SENSOR:
                                _Pull.setImageResource(R.drawable.ic_pull_r);
                                break;
                        }
                        break;
                    case ENCODEQUALITY:
                        // The encoder quality name comes from the same GPS position-type enum as
                        // the board GPS quality.
                        int Hquality = (Integer)msg.obj;
                        GpsEnum.Gps1PositionType encoderPositionType = GpsEnum.Gps1PositionType.fromInt(Hquality);
                        tvEncoderQuality.setText(encoderPositionType.getName());
                        break;

                }
            }catch(Exception e){
                Log.e(TAG, ""+e.getMessage() );
            }
        }
    };


    /**
     * 重写setContentView方法，在Activity加载layout时马上设置Title
     */
    @Override
    public void setContentView(View view) {
        // All three overloads run setupView right after the layout is set, so the title views are
        // resolved before any subclass code can call setTitle.
        super.setContentView(view);
        setupView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupView();
    }

    /**
     * 初始化View
     */
    private void setupView() {
        // findViewById returns null for ids missing from the layout, so the casts succeed and
        // those fields stay null. Their later use fails inside mHandler's catch instead.
        try{
        /*	基本相关	 */
            tvTitle = (TextView) findViewById(R.id.title_name);
            tvTime = (TextView) findViewById(R.id.title_time);
            tvGPSQuality = (TextView) findViewById(R.id.tv_gpsQuality);
            tvEncoderQuality=(TextView) findViewById(R.id.tv_encoderQuality);
            titleGpss = (LinearLayout) findViewById(R.id.title_gpss);
            mBack = (LinearLayout) findViewById(R.id.ll_back);
            llNetInfo = (LinearLayout) findViewById(R.id.ll_netinfo);
            /* 传感器信息 */
            _imgSignal = (ImageView) findViewById(R.id.imgsignal);
            _imgElectric=(ImageView)findViewById(R.id.imgelectric);
            _imgElectricright=(ImageView)findViewById(R.id.imgelectricright);
            _imgDipangle = (ImageView) findViewById(R.id.imgdipangle);
            _imgTransducer=(ImageView)findViewById(R.id.imgtransducer);
            _imgFlowMeter=(ImageView)findViewById(R.id.imgflowmeter);
            _imgFlowMeter2=(ImageView)findViewById(R.id.imgflowmeter2);
            _DragPump=(ImageView)findViewById(R.id.imgdragpump);   //牵引泵
            _Pressure=(ImageView)findViewById(R.id.imgpressure);//压力
        }catch (Exception ex){
            Log.e(TAG, ""+ex.getMessage() );
        }
        // A separate try block, so that a failure in the GPS or radio setup does not undo the
        // lookups above.
        try {
            _imgGps = (ImageView) findViewById(R.id.imggps);
            // If the layout has no imggps view, this throws, and _imgRadio is then neither looked
            // up nor initialised.
            _imgGps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the GPS icon opens SatInfoActivity, started from the application
                    // context.
                    Intent intent = new Intent(getApplicationContext(),SatInfoActivity.class);
                    startActivity(intent);
                }
            });

            _imgRadio = (ImageView) findViewById(R.id.imgradio);
            // This sets the initial radio icon before any connectivity broadcast arrives. It
            // counts a network as connected when isConnected() is true.
            if (isWifiConnected(this) || isMobileConnected(this)) { //已连接
                _imgRadio.setImageResource(R.drawable.ic_signal_g);
            } else {
                _imgRadio.setImageResource(R.drawable.ic_signal_n);
            }
        }catch (Exception ex){
            Log.e(TAG, "setupView:" + ex.getMessage());
        }

    }


    /**
     * 设置界面
     *
     * @param isBack
     * @param title
     * @param isSensor
     * @param isGps
     */
    public void setTitle(boolean isBack, String title, boolean isSensor, boolean isGps) {
        // Dereferences views found by setupView, so it must be called after setContentView. The
        // back button and the title text are shown or hidden together.
        if (isBack) {
            mBack.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
        // A null or empty title keeps the title text from the layout.
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
        }
        if (isSensor) {
            titleGpss.setVisibility(View.VISIBLE);
        } else {
            titleGpss.setVisibility(View.GONE);
        }
        // The GPS and encoder quality texts share one switch.
        if (isGps) {
            tvGPSQuality.setVisibility(View.VISIBLE);
            tvEncoderQuality.setVisibility(View.VISIBLE);
        } else {
            tvGPSQuality.setVisibility(View.GONE);
            tvEncoderQuality.setVisibility(View.GONE);
        }
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Reports isAvailable() of the active network, not isConnected(), so it can be true while
        // the network is still connecting.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断Mobile网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isMobileConnected(Context context) {
        if (context != null) {
            // Queries the mobile network by its legacy type; null info, such as on a device
            // without a mobile radio, counts as not connected.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.//
                    getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 判断Wifi网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isWifiConnected(Context context) {
        if (context != null) {
            // Wifi counterpart of isMobileConnected, with the same null handling.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.//
                    getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Flashes six status icons green for 500 ms each and sets the encoder quality text to a fixed
     * label. It touches views directly, so it must run on the view thread after setupView.
     */
    private void setTiele() {
        _imgElectric.setImageResource(R.drawable.ic_electric1_g);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TitledActivity.this._imgElectric.setImageResource(R.drawable.ic_electric1_n);
            }

        }, 500);
        _imgElectricright.setImageResource(R.drawable.ic_electric1_g);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TitledActivity.this._imgElectricright.setImageResource(R.drawable.ic_electric1_n);
            }

        }, 500);
        _imgDipangle.setImageResource(R.drawable.ic_biaxial_g);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TitledActivity.this._imgDipangle.setImageResource(R.drawable.ic_biaxial_n);
            }

        }, 500);
        _imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_g);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TitledActivity.this._imgFlowMeter.setImageResource(R.drawable.ic_pressurepump_n);
            }

        }, 500);
        _imgFlowMeter2.setImageResource(R.drawable.ic_pressurepump_g);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TitledActivity.this._imgFlowMeter2.setImageResource(R.drawable.ic_pressurepump_n);
            }

        }, 500);
        _imgTransducer.setImageResource(R.drawable.ic_transducer_g);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TitledActivity.this._imgTransducer.setImageResource(R.drawable.ic_transducer_n);
            }

        }, 500);
        tvEncoderQuality.setText("固定");

    }





    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, while the activity is still a valid context for
        // unregisterReceiver.
        if (netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
        }


        if (telephonyManager != null && phoneStateListener != null) {
            // LISTEN_NONE stops all events for this listener, so it cannot change normalSigned
            // after destruction.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Removes the component observer and the device-state, board and encoder subscriptions
        // under the same hash key used in onCreate.
        bind(false);
        super.onDestroy();
    }

    /**
     * 判断手机信号状态
     */
    private void judgeSignalState() {
        // Reads the operator, network class and SIM state, logs them, and sets signalState from
        // the network class. The strings are only logged.
        String networkOperatorName = "";
        String networkType = "";
        String networkState = "";
        if (telephonyManager != null) {
            networkOperatorName = telephonyManager.getNetworkOperatorName();
            int netType = NETWORK_CLASS_UNKNOWN;
            try {
                // getNetworkType() is translated to a class from 0 to 3, which then safely indexes
                // phoneType.
                netType = getNetworkClass(telephonyManager.getNetworkType());
            } catch (SecurityException e) {
                // From Android 11 the network type needs READ_PHONE_STATE; without it the class
                // stays unknown.
                Log.e(TAG, "getNetworkType:" + e.getMessage());
            }
            networkType = phoneType[netType];
            int simIndex = telephonyManager.getSimState();
            // 未列出的SIM卡状态按"状态未知"处理
            networkState = (simIndex >= 0 && simIndex < simState.length) ? simState[simIndex] : simState[0];
            Log.d(TAG, "运营商:" + networkOperatorName);
            Log.d(TAG, "网络情况:" + networkType);
            Log.d(TAG, "SIM卡状态:" + networkState);
            // For example, LTE (13) maps to class 3 and shows ic_signal_4g, while HSPA (10) maps
            // to class 2 and shows ic_signal_3g.
            switch (netType) {
                case NETWORK_CLASS_UNKNOWN:
                    signalState = R.drawable.ic_signal_0g;
                    break;
                case NETWORK_CLASS_2_G:
                    signalState = R.drawable.ic_signal_2g;
                    break;
                case NETWORK_CLASS_3_G:
                    signalState = R.drawable.ic_signal_3g;
                    break;
                case NETWORK_CLASS_4_G:
                    signalState = R.drawable.ic_signal_4g;
                    break;
                default:
                    break;
            }
        } else {
            // Without telephony, the icon falls back to the no-signal drawable.
            signalState = R.drawable.ic_signal_0g;
        }
    }


    public int getNetworkClass(int networkType) {
        // Groups the legacy radio types into generations. Any type not listed, including 0 and
        // types added later, returns NETWORK_CLASS_UNKNOWN.
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /**
     * 检测当的网络（WLAN、3G/2G）状态
     *
     * @param context Context
     * @return true 表示网络可用
     */
    public boolean isNetworkAvailable(Context context) {
        // Unlike isNetworkConnected, it requires isConnected() on the active network and does not
        // null-check context.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Turns each connectivity broadcast into a NETWORK message. It updates signalState first, so
     * the handler shows the new drawable.
     */
    public class NetWorkChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The two wifi actions in onCreate's filter fail this check and are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 获得网络连接服务
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    boolean isNetConnect = false;
                    // A network counts as up only when it is both CONNECTED and available.
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            signalState = R.drawable.ic_signal_wifi;
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Mobile networks get a drawable that depends on their generation.
                            // Connected types other than wifi and mobile count as connected but
                            // keep the previous signalState.
                            judgeSignalState();
                        }
                        isNetConnect = true;
                    } else {
                        // Any other state, such as connecting or disconnected, shows the no-signal
                        // drawable and hides nothing, so the network banner is shown.
                        signalState = R.drawable.ic_signal_0g;
                        isNetConnect = false;
                    }
                    Message message = new Message();
                    message.what = NETWORK;
                    message.obj = isNetConnect;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 手机信号改变的监听
     */
    class MyPhoneStateListener extends PhoneStateListener {

        /**
         * Last raw GSM strength (asu) and the dBm derived from it, stored between callbacks.
         */
        private int asu = 0;
        private int dbm = 0;

        /**
         * Only normalSigned is updated here; the radio icon changes on the next NETWORK message,
         * not right away.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // This stores asu and converts it with dBm = 2 * asu - 113. For example, asu 10 gives
            // -93 (g1), asu 20 gives -73 (g2) and asu 31 gives -51 (g3). asu 99, the GSM value for
            // unknown, is shown as no signal.
            asu = signalStrength.getGsmSignalStrength();
            //将得到的asu值转成dBm值
            dbm = (asu * 2) - 113;
            //显示手机信号强度
            if (asu == 99 || dbm < -110) {
                normalSigned = R.drawable.ic_signal_n;
            } else if (-110 <= dbm && dbm < -90) {
                normalSigned = R.drawable.ic_signal_g1;
            } else if (-90 <= dbm && dbm < -70) {
                normalSigned = R.drawable.ic_signal_g2;
            } else if (-70 <= dbm && dbm < -50) {
                normalSigned = R.drawable.ic_signal_g3;
            } else {
                // Reached when dBm is -50 or higher, that is asu 32 to 98, which shows the
                // full-signal drawable.
                normalSigned = R.drawable.ic_signal_g;
            }
            super.onSignalStrengthsChanged(signalStrength);
        }

    }
}
