/*
 * Runs the landscape guidance and recording screen for piles worked one or two at a time. The
 * operator picks piles, starts and finishes a run, and watches live position, verticality, slurry,
 * current and speed readings. Strategy-source callbacks arrive through msgCallback, which only
 * packs them into Bundles and posts them to mHandler, so the view work runs on the main thread. A
 * start goes from checkSetting through StartTask to startWork, which binds a new WorkShop to the
 * process node. A finish goes from checkFinsih through FinshWorkTask to Toast, which uploads the
 * results and then marks the piles finished and prints. The state these steps share is
 * currentPileleft, currentPileright, pileOne, isWork and workmodel, and the finish task resets all
 * of them.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.PilePackBean;
import com.tj.cn.baseframework.bean.RespPile4RidBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.iot.IotComponent;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.process.WorkShop;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.strategy.StrategyNode;
import com.tj.cn.baseframework.bus.strategy.StrategyObserve;
import com.tj.cn.baseframework.bus.strategy.StrategySource;
import com.tj.cn.baseframework.bus.swiot.SwIotComponent;
import com.tj.cn.baseframework.bus.track.TrackComponent;
import com.tj.cn.baseframework.bus.track.TrackNode;
import com.tj.cn.baseframework.bus.track.callback.MapViewCallBack;
import com.tj.cn.baseframework.bus.track.map.MapView;
import com.tj.cn.baseframework.bus.track.map.Size;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.callback.Result_DialogCallBack;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.track.base.module.Point3D;
import com.tj.cn.commonutils.utils.AngleUtils;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;
import com.tj.cn.commonutils.utils.fileHelper.GetRawData;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.geo.CutToRid;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.PileFinishStateEnum;
import com.tj.cn.commonutils.vo.PileOpenStateEnum;
import com.tj.cn.commonutils.vo.PilingZonePileTypeEnum;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.adapter.CustomAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogMenu;
import com.fenrania.mixpiles_lot.ui.dialog.DialogPileList;
import com.fenrania.mixpiles_lot.ui.dialog.DialogTip;
import com.fenrania.mixpiles_lot.ui.dialog.Guide_Result_Dialog;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.GaugeChart01View;
import com.fenrania.mixpiles_lot.ui.view.chart.AngleSensorView;
import com.fenrania.mixpiles_lot.ui.view.chart.LineChartMarkView;
import com.fenrania.mixpiles_lot.ui.view.chart.MyItemDecoration;
import com.fenrania.mixpiles_lot.ui.view.chart.PointGuideView;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;
import com.fenrania.mixpiles_lot.util.PrinterUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuideActivity_H extends TitledActivity implements View.OnClickListener, MapViewCallBack {

    /**
     * Grid adapters for the left and right per-metre flow values. WORKING1 and WORKING2 replace
     * each adapter's data with the comma-split string from the latest reading for that side.
     */
    protected CustomAdapter mAdapter;
    protected CustomAdapter mAdapterright;
    /**
     * initDataset fills both arrays with 30 "0" cells before initView hands them to the adapters.
     * Later they are replaced, not resized, by split results, so their length then follows
     * whatever string the last reading carried.
     */
    protected String[] mDatasetleft;
    protected String[] mDatasetright;
    protected RecyclerView mRecyclerViewleft;
    protected RecyclerView mRecyclerViewright;
    /**
     * Live line chart. Its LineData holds four data sets, and addEntry finds each one by the
     * LINE_NUMBER_* index, so the order in which the sets are added matters.
     */
    LineChart mLineChart;
    XAxis mXAxis;
    YAxis mLeftYAxis;
    YAxis mRightYAxis;
    Legend mLegend;
    LineData mLineData;
    /**
     * Seed values for the four chart lines. createLine turns each list into Entries once during
     * setup. The finish task clears these lists together with the entry lists below.
     */
    List<Float> mList1 = new ArrayList<>();
    List<Float> mList2 = new ArrayList<>();
    List<Float> mList3 = new ArrayList<>();
    List<Float> mList4 = new ArrayList<>();
    /**
     * Entry lists used to build the four LineDataSets below. createLine fills them, addEntry
     * appends to the data sets, and the finish task clears both kinds of list at the end of every
     * run.
     */
    List<Entry> mEntries1 = new ArrayList<>();
    List<Entry> mEntries2 = new ArrayList<>();
    List<Entry> mEntries3 = new ArrayList<>();
    List<Entry> mEntries4 = new ArrayList<>();
    /**
     * The labels read left slurry, right slurry, left current and right current. initLine adds
     * these sets in this order, which makes them data sets 0 to 3 in mLineData.
     */
    LineDataSet mLineDataSet1 = new LineDataSet(mEntries1, "左浆量");
    LineDataSet mLineDataSet2 = new LineDataSet(mEntries2, "右浆量");
    LineDataSet mLineDataSet3 = new LineDataSet(mEntries3, "左电流");
    LineDataSet mLineDataSet4 = new LineDataSet(mEntries4, "右电流");

    PrinterUtil util;

    /**
     * Data-set indexes inside mLineData. They hold only because initLine calls createLine for sets
     * 1 to 4 in this order. Reordering those calls would send left slurry readings to another
     * line.
     */
    public static final int LINE_NUMBER_1 = 0;
    public static final int LINE_NUMBER_2 = 1;
    public static final int LINE_NUMBER_3 = 2;
    public static final int LINE_NUMBER_4 = 3;

    private static final String TAG = "GuideActivity_H";
    /**
     * Message codes for mHandler. Each producer puts a Bundle in msg.obj, keyed by the constants
     * below, and the matching handler case reads it back. The codes only need to be distinct from
     * one another.
     */
    private static final int SHOWWARN = 1;
    private static final int SELECT_PILE = 2;
    private static final int WORKING1 = 3;
    private static final int START_PILE = 5;
    private static final int FINISH_PILE = 6;
    private static final int GUIDE = 4;
    private static final int WORKING2 = 7;

    /**
     * Bundle keys for the WORKING1 and WORKING2 payloads. The writer in msgCallback.working and
     * the reader in mHandler must use the same constant for each value, or getFloat quietly
     * returns 0.
     */
    private static final String VERTICAL = "Vertical";
    private static final String DROPHEIGHT = "DropHeight";
    private static final String DRILLDEPTH = "DrillDepth";
    private static final String ELECTRIC = "Electric";
    private static final String CEMENTVOLUME = "CementVolume";
    private static final String DIRLLINGSPEED = "DrillingSpeed";
    private static final String HOLDINGELECTRIC = "HoldingElectric";
    private static final String ISUP = "IsUp";
    private static final String STRINGTIME = "StringTime";
    private static final String LINEARMETER = "LinearMeter";
    private static final String SPRAYAMOUNTMINUTE1 = "SprayaMountMinute1";
    private static final String SPRAYAMOUNT2 = "SprayaMount2";
    private static final String LINEARMETER2 = "LinearMeter2";
    private static final String SPRAYAMOUNTMINUTE2 = "SprayaMountMinute2";
    private static final String ELECTRIC2 = "Electric2";
    private static final String PRESSURE = "Pressure";
    private static final String LEFTWIGHT = "leftwight";
    private static final String RIGHTWIGHT = "rightwight";
    private static final String WATERCEMENTRATIO = "WaterCementRatio";
    private static final String VIBRATION = "VIBRATION";

    private LinearLayout llSimulation;
    /**
     * True while a run is active or being set up. It is atomic because callbacks, tasks and click
     * handlers all read it. checkSetting sets it before StartTask runs, StartTask's result
     * overwrites it, and FinshWorkTask clears it in its finally block.
     */
    private AtomicBoolean isWork = new AtomicBoolean(false);

    /**
     * startWork sets this. FinshWorkTask fetches it again from the process node before asking it
     * for the left and right reports.
     */
    public WorkShop workShop;

    private AngleSensorView mVerticalityView;

    private TextView mTvPileName;
    private TextView mTvPileName_right;
    private TextView mTvFront;
    private TextView mTvLeft;
    private TextView mTvDropHeight;
    private TextView mTvVertical;
    private TextView mTvVerticalleft;
    private TextView mTvVerticalqian;
    private TextView mTvDrillDepth;
    private TextView mTvSpeed;
    private TextView mTvWaterratio;
    private TextView mTvZoneName;
    private TextView mTv_perfusionV;
    private TextView mTv_perfusionV_Standard;
    private TextView mTvIsUp;
    private TextView mTvExectric;
    private TextView mTvExectricright;
    private TextView mTv_stringtime;
    private TextView mTv_pressure;
    private TextView mTv_rteamingelevation;
    private TextView mTv_sprayamount2;
    private TextView mTvLeftwight;
    private TextView mTvspeet_guide;
    private TextView mTv_hidelectric_guide;
    private TextView mTvRightwight;
    private PointGuideView mNavigationView;
    private MapView mapView;

    /**
     * Gauges fed by mHandler: chart1 speed, chart2 left slurry per minute, chart3 right slurry per
     * minute, chart4 left current and chart5 right current. initView gives each one its label set
     * with chartLabels.
     */
    private GaugeChart01View chart1 = null;
    private GaugeChart01View chart2 = null;
    private GaugeChart01View chart3 = null;
    private GaugeChart01View chart4 = null;
    private GaugeChart01View chart5 = null;

    private Button llStrategy;
    private Button mBtnScreen;
    private Button mBtnNight;
    private Button mBtnPlusZoom;
    private Button mBtnMinusZoom;
    private Button mBtnLocationZoom;
    private Button mBtnReprintpile;
    private Button mBtnStart;
    private Button mBtnPileList;
    private Button mBtnMenu;
    private Button mBtnPileOne;
    private Button button11;
    private Button button22;
    private Button button33;
    private Button button44;
    private Button button55;
    private Button button66;

    /**
     * Fetched once in initView from the SSM node under "SSM_UPLOAD". RefreshRegion looks the same
     * service up again on its own.
     */
    private UploadServer uploadServer;

    private LinearLayout linperfusionv;

    /**
     * initView hands this value to the map when the screen is built. LoadPileList later stores the
     * track component's data source here as a side effect of loading the pile list.
     */
    private IDataSource dataSource;
    private LinearLayout rel_show_data1;
    private LinearLayout guide_linechar1;
    private LinearLayout guide_left1;
    private LinearLayout guide_right1;
    private RelativeLayout rel_show_map;

    /**
     * Times of the last forwarded left and right readings. msgCallback.working drops a reading for
     * a side that arrives within 1000 ms of that side's previous forwarded reading.
     */
    private long recvRTransduer = System.currentTimeMillis();
    private long recvRTransduer2 = System.currentTimeMillis();

    /**
     * Piles being guided or worked. The right pile is null in single mode or when no partner was
     * chosen. Apart from updateCurrentPile, only the finish task's finally block writes them, and
     * it sets both to null.
     */
    private PilePointModel currentPileleft;
    private PilePointModel currentPileright;

    /**
     * Action the start button performs next; its title is the button text. Manual strategy moves
     * between START and STOP. Auto strategy moves between UNSIGN and SIGNED while StartTask,
     * checkSign and checkUnSign set it.
     */
    private WORKMODEL workmodel = WORKMODEL.START;
    private String depthunit = "  (m)";
    private String electricunit = "  (A)";
    private String speedunit = " (m/min)";
    private String stringtimetext = "  (S)";

    /**
     * Speed warning limits loaded by bind from config. In WORKING1 a speed above the limit for the
     * current direction turns the speed text red. For example, with downspeed 1.0 a down-drilling
     * speed of 1.2 shows red.
     */
    private float downspeed;
    private float upspeed;

    /**
     * Bundle keys for pile pairs. Every producer of SELECT_PILE, SHOWWARN, START_PILE and
     * FINISH_PILE puts the left pile under the first key and the right pile under the second.
     */
    private final String BUNDLE_PARAMS_PILELEFT = "PileModellift";
    private final String BUNDLE_PARAMS_PILERIGHT = "PileModelright";
    private final String TRACKDATA = "TrackData";

    /**
     * Both are read once in onCreate. The night and screen dialogs save the opposite value and use
     * these fields to word their prompt.
     */
    private boolean isNight = false;
    private boolean isHorizontion = false;

    /**
     * Start-button states. Each title is the button label: start, stop, mark and marked.
     */
    enum WORKMODEL {
        START("开始"),
        STOP("停止"),
        UNSIGN("标记"),
        SIGNED("已标记");
        String title;

        WORKMODEL(String title) {
            this.title = title;
        }
    }

    /**
     * Observer bound to the strategy source under TAG in bind and removed in unBind. Each callback
     * only copies its arguments into a Message, so the UI work happens later in mHandler.
     */
    private StrategyObserve msgCallback = new StrategyObserve() {
        // Posts START_PILE and reports acceptance at once. Whether the run really starts is
        // decided later by checkSetting in the handler.
        @Override
        public boolean openWork(PilePointModel model, PilePointModel modelright) {
            Message message = new Message();
            message.what = START_PILE;
            Bundle bundle = new Bundle();
            bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, model);
            bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, modelright);
            message.obj = bundle;
            mHandler.sendMessage(message);
            return true;
        }

        // Posts FINISH_PILE. The handler's checkFinsih only checks that the left pile is non-null;
        // the finish task itself works from the current pile fields, not from these arguments.
        @Override
        public boolean closeWork(PilePointModel model, PilePointModel modelright) {
            Message message = new Message();
            message.what = FINISH_PILE;
            Bundle bundle = new Bundle();
            bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, model);
            bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, modelright);
            message.obj = bundle;
            mHandler.sendMessage(message);
            return true;
        }

        // Heading changes are ignored on this screen; guidance uses the angle carried in each
        // MouldTrack instead.
        @Override
        public void rotaryCar(double angle) {
        }

        // Posts the track under TRACKDATA. The GUIDE case passes it to displayNavigation, which
        // ignores it unless the fix is RTK fixed.
        @Override
        public void isHaveWorking(MouldTrack track) {
            Message message = new Message();
            message.what = GUIDE;
            Bundle bundle = new Bundle();
            bundle.putParcelable(TRACKDATA, track);
            message.obj = bundle;
            mHandler.sendMessage(message);
        }

        @Override
        public void working(PilingProcessModel piling, int number) {
            // number 1 carries the full left-side reading; any other number carries the right
            // side's slurry, flow string, current and weight. Example: last left forward at t=0,
            // readings at 400 ms and 1100 ms; 400 is dropped, 1100 is forwarded (1100 > 1000) and
            // becomes the new baseline.
            if (number == 1) {
                long interval = System.currentTimeMillis() - recvRTransduer;
                if (interval > 1000) {
                    Message message = Message.obtain();
                    message.what = WORKING1;
                    Bundle bundle = new Bundle();
                    bundle.putFloat(VERTICAL, piling.getVerticality());
                    bundle.putFloat(DROPHEIGHT, piling.getOffsetZ());
                    bundle.putFloat(DRILLDEPTH, piling.getDrillingDepth());
                    bundle.putFloat(ELECTRIC, piling.getElectric());
                    bundle.putFloat(CEMENTVOLUME, piling.getCementVolume());
                    bundle.putFloat(DIRLLINGSPEED, piling.getDrillingSpeed());
                    bundle.putFloat(HOLDINGELECTRIC, piling.getHoldingElectric());
                    bundle.putInt(ISUP, piling.getIsUp());
                    bundle.putInt(STRINGTIME, piling.getStirringTime());
                    bundle.putString(LINEARMETER, piling.getLinearMeterString());
                    bundle.putFloat(SPRAYAMOUNTMINUTE1, piling.getMinuteCementVolume());
                    bundle.putFloat(LEFTWIGHT, piling.getWeigh());
                    bundle.putFloat(PRESSURE, piling.getPressure());
                    bundle.putFloat(WATERCEMENTRATIO, piling.getWaterCementRatio());
                    message.obj = bundle;
                    mHandler.sendMessage(message);
                    // The timestamp is taken after sending, so the next 1000 ms window is counted
                    // from this forward, not from the sensor's own timing.
                    recvRTransduer = System.currentTimeMillis();
                }
            } else {
                long interval2 = System.currentTimeMillis() - recvRTransduer2;
                if (interval2 > 1000) {
                    Message message = Message.obtain();
                    message.what = WORKING2;
                    Bundle bundle = new Bundle();
                    bundle.putFloat(SPRAYAMOUNT2, piling.getCementVolume());
                    bundle.putString(LINEARMETER2, piling.getLinearMeterString());
                    bundle.putFloat(ELECTRIC2, piling.getElectric());
                    bundle.putFloat(SPRAYAMOUNTMINUTE2, piling.getMinuteCementVolume());
                    bundle.putFloat(RIGHTWIGHT, piling.getWeigh());
                    message.obj = bundle;
                    mHandler.sendMessage(message);
                    recvRTransduer2 = System.currentTimeMillis();
                }
            }
        }

        // Strategy-driven selection skips the isWork check that the map and list pickers make
        // before posting SELECT_PILE.
        @Override
        public void selected(PilePointModel model, PilePointModel modelright) {
            Message message = new Message();
            message.what = SELECT_PILE;
            Bundle bundle = new Bundle();
            bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, model);
            bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, modelright);
            message.obj = bundle;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Standard slurry volume of the current left pile. updateCurrentPile computes it as
     * π·(diameter/2000)²·design length.
     */
    private float stardantPerfusionV = 0;
    /**
     * 0 normally. btn_reprintpile sets it to 1 after adding a "-B" copy. Toast snapshots it for
     * the uploads, and the finish task resets it to 0.
     */
    private int pileTag = 0;
    /**
     * Working mode: 2 when the mode button reads double, 1 after choosing single. It decides
     * whether a right pile is needed, shown, reported and printed, and every finish resets it to
     * 2.
     */
    private int pileOne = 2;

    //上一个结束作业的桩点
    private PilePointModel alreadyPile = null;

    /**
     * Menu actions. Five of them only open another screen. Exit asks for confirmation and then
     * runs ExitTask behind a progress HUD.
     */
    private DialogMenu.DialogMenuCallBack menuCallback = new DialogMenu.DialogMenuCallBack() {
        @Override
        public void btn_ProjectManagement() {
            Intent intent = new Intent(GuideActivity_H.this, ProjectManagerActivity.class);
            startActivity(intent);
        }

        @Override
        public void btn_ImportFile() {
            Intent intent = new Intent(GuideActivity_H.this, PileZoneManagerActivity.class);
            startActivity(intent);
        }

        @Override
        public void btn_Calibration() {
            Intent intent = new Intent(GuideActivity_H.this, CalibrationActivity.class);
            startActivity(intent);
        }

        @Override
        public void btn_setting() {
            Intent Settingintent = new Intent(GuideActivity_H.this, SettingActivity.class);
            startActivity(Settingintent);
        }

        @Override
        public void btn_UpData() {
            Intent intent = new Intent(GuideActivity_H.this, ResultQueryActivity.class);
            startActivity(intent);
        }

        @Override
        public void btn_exit() {
            final DialogTip exitTip = new DialogTip();
            exitTip.setTitle("警告");
            exitTip.setTitleColor(Color.RED);
            exitTip.setMessage("是否确认退出?");
            exitTip.setCallBack(new DialogCallBack() {
                @Override
                public void click(Object object) {
                    exitTip.dismissDialog();

                    // The HUD stays up until ExitTask.onPostExecute dismisses it just before
                    // asking ActivityManager to exit the app.
                    KProgressHUD hud = new KProgressHUD(GuideActivity_H.this);
                    hud.setLabel("保存数据中...");
                    ExitTask exitTask = new ExitTask(hud);
                    exitTask.execute();
                }

                @Override
                public void cancel() {
                    exitTip.dismissDialog();
                }
            });
            exitTip.show();
        }
    };

    /**
     * Loads the current zone's piles off the main thread and opens the pile picker. If any link in
     * the chain is missing, it shows no picker and only hides the HUD.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadPileList extends AsyncTask<Void, Void, List<PilePointModel>> {
        private KProgressHUD hud;

        LoadPileList(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected List<PilePointModel> doInBackground(Void... voids) {
            // Track node, component and data source are each checked, and any missing one gives
            // null. The found source is also kept in the dataSource field.
            TrackNode trackNode = CanBus.Instance().getTrack();
            if (trackNode != null) {
                TrackComponent trackComponent = trackNode.getComponent();
                if (trackComponent != null) {
                    dataSource = trackComponent.getDataSource();
                    if (dataSource != null) {
                        return dataSource.getPilesInZone();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<PilePointModel> list) {
            if (list != null) {
                DialogPileList dialogPileList = new DialogPileList();
                dialogPileList.setData(list);
                // Passes alreadyPile, the pile of the last finished run. It is null until a run
                // has finished on this screen.
                dialogPileList.setPosition(alreadyPile);
                dialogPileList.setCallBack(pilelistCallback);
                dialogPileList.show();
            }

            // Runs whether or not a list came back, so the HUD never stays up after a failed load.
            DialogUtils.dimissDialog(hud);
        }
    }

    /**
     * Closes the raw-data output, waits two seconds, then exits the app. A failure in either step
     * is logged and the exit still goes ahead.
     */
    @SuppressLint("StaticFieldLeak")
    private class ExitTask extends AsyncTask<Void, Void, Boolean> {
        private KProgressHUD hud;

        ExitTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                GetRawData.getIntance().closeFos();
                // The fixed 2 s pause follows closeFos, and the task returns true even when
                // closeFos throws.
                Thread.sleep(1000 * 2);
            } catch (Exception ex) {
                Log.e(TAG, "ExitTask Exception:" + ex.getMessage());
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                DialogUtils.dimissDialog(hud);
                ActivityManager.getInstance().AppExit(BaseApp.mContext);
            } catch (Exception ex) {
                Log.e(TAG, "ExitTask Exception:" + ex.getMessage());
            }
        }
    }

    /**
     * Callbacks of the pile list dialog. Both pick paths close the dialog first and refuse while a
     * run is active. pileChecked goes through the SHOWWARN confirmation; pileSelected selects at
     * once.
     */
    private DialogPileList.PileListCFGCallBack pilelistCallback = new DialogPileList.PileListCFGCallBack() {

        @Override
        public void pileChecked(final int position, final PilePointModel entity, PilePointModel entityright, final Dialog dialog) {
            if (dialog != null)
                dialog.dismiss();
            if (isWork.get())
                ToastUtil.showMsg("请先停止当前作业");
            else {
                Message message = new Message();
                message.what = SHOWWARN;
                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, entity);
                bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, entityright);
                message.obj = bundle;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void pileSelected(final int position, final PilePointModel entity, PilePointModel entityright, final Dialog dialog) {
            if (dialog != null)
                dialog.dismiss();
            if (isWork.get())
                ToastUtil.showMsg("请先停止当前作业");
            else {
                Message message = new Message();
                message.what = SELECT_PILE;
                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, entity);
                bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, entityright);
                message.obj = bundle;
                mHandler.sendMessage(message);
            }
        }

        // row -1 returns the whole zone. Otherwise it returns the piles in that row, and with col
        // not -1 only the first pile whose sequence equals col. Example: row 3, col 5 returns at
        // most one pile; row 3, col -1 returns all of row 3. Without a data source it returns an
        // empty list.
        @Override
        public List<PilePointModel> query(int row, int col) {
            List<PilePointModel> result = new ArrayList<>();
            TrackNode trackNode = CanBus.Instance().getTrack();
            TrackComponent trackComponent = trackNode.getComponent();
            IDataSource dataSource = trackComponent.getDataSource();
            if (dataSource != null) {
                if (row != -1) {
                    List<PilePointModel> list = dataSource.getPilesInZone();
                    for (PilePointModel model : list) {
                        if (model.getRow() == row) {
                            if (col == -1) {
                                result.add(model);
                            } else {
                                if (model.getSequence() == col) {
                                    result.add(model);
                                    return result;
                                }
                            }
                        }
                    }
                    return result;
                } else {
                    return dataSource.getPilesInZone();
                }
            }
            return result;
        }

        // An empty name returns the whole zone. Otherwise it keeps piles whose name contains the
        // text, matched case-sensitively by String.contains; "A1" matches "A1" and "A12".
        @Override
        public List<PilePointModel> query(String name) {
            List<PilePointModel> result = new ArrayList<>();
            TrackNode trackNode = CanBus.Instance().getTrack();
            TrackComponent trackComponent = trackNode.getComponent();
            IDataSource dataSource = trackComponent.getDataSource();
            if (dataSource != null) {
                if (CharUtils.isEmpty(name)) {
                    return dataSource.getPilesInZone();
                } else {
                    List<PilePointModel> list = dataSource.getPilesInZone();
                    for (PilePointModel model : list) {
                        if (model.getPileName().contains(name))
                            result.add(model);
                    }
                    return result;
                }
            }
            return result;
        }
    };

    /**
     * Last RTK-fixed track stored by displayNavigation. StartTask uses it for a pile's actual
     * position, and the pile list button uses its mould X/Y as the location for RefreshRegion.
     */
    private MouldTrack trackData = null;
    /**
     * Deepest drop value seen in WORKING1 for the current pile. It only grows during a run and
     * returns to 0 when updateCurrentPile clears the selection.
     */
    float drillDepth = 0;
    /**
     * Set at the start of initView; mHandler reads the activity through it to append chart points.
     */
    WeakReference<GuideActivity_H> mReference;
    /**
     * Created while the activity is being constructed, so it is tied to the main thread's looper.
     * Every UI change driven by strategy events is applied here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GuideActivity_H activity = mReference.get();
            switch (msg.what) {
                // A start driven by the strategy goes through the same checkSetting checks as
                // pressing start.
                case START_PILE:
                    Bundle bundle = (Bundle) msg.obj;
                    PilePointModel pileleft = bundle.getParcelable(BUNDLE_PARAMS_PILELEFT);
                    PilePointModel pileright = bundle.getParcelable(BUNDLE_PARAMS_PILERIGHT);
                    checkSetting(pileleft, pileright);
                    break;
                case FINISH_PILE:
                    bundle = (Bundle) msg.obj;
                    pileleft = bundle.getParcelable(BUNDLE_PARAMS_PILELEFT);
                    pileright = bundle.getParcelable(BUNDLE_PARAMS_PILERIGHT);
                    checkFinsih(pileleft, pileright);
                    break;
                // Warning dialog for a pile that has already finished work: starting again deletes
                // its old records. The cancel button is hidden, so the operator can only confirm,
                // which selects the piles.
                case SHOWWARN:
                    Bundle bundle2 = (Bundle) msg.obj;
                    final PilePointModel pile = bundle2.getParcelable(BUNDLE_PARAMS_PILELEFT);
                    final PilePointModel pileright1 = bundle2.getParcelable(BUNDLE_PARAMS_PILERIGHT);
                    final DialogTip tipDialog = new DialogTip();
                    tipDialog.setTitle("警告");
                    tipDialog.setTitleColor(Color.RED);
                    tipDialog.setMessage("当前桩点已经完成作业，重新开始打桩会删除该桩点原有所有记录，请谨慎操作!");
                    tipDialog.setIsShowCancel(View.GONE);
                    tipDialog.setCallBack(new DialogCallBack() {
                        @Override
                        public void click(Object object) {
                            tipDialog.dismissDialog();
                            updateCurrentPile(pile, pileright1);
                        }

                        @Override
                        public void cancel() {
                            tipDialog.dismissDialog();
                        }
                    });
                    tipDialog.show();
                    break;
                // Shared by the map, the pile list, the strategy and the supplementary-pile
                // button. Null piles clear the display through updateCurrentPile.
                case SELECT_PILE:
                    Bundle bundle3 = (Bundle) msg.obj;
                    PilePointModel pile2 = bundle3.getParcelable(BUNDLE_PARAMS_PILELEFT);
                    PilePointModel pileright2 = bundle3.getParcelable(BUNDLE_PARAMS_PILERIGHT);
                    updateCurrentPile(pile2, pileright2);
                    break;
                // Ignored while no left pile is selected. WORKING2 has no such check and updates
                // the right-side views whatever the selection.
                case WORKING1:
                    if (currentPileleft != null) {
                        bundle = (Bundle) msg.obj;
                        float drop = bundle.getFloat(DROPHEIGHT);
                        float vertical = bundle.getFloat(VERTICAL);
                        float drilldepth = bundle.getFloat(DRILLDEPTH);
                        float electric = bundle.getFloat(ELECTRIC);
                        float CementVolume = bundle.getFloat(CEMENTVOLUME);
                        float speed = bundle.getFloat(DIRLLINGSPEED);
                        float hidelectric = bundle.getFloat(HOLDINGELECTRIC);
                        String stringleftflow = bundle.getString(LINEARMETER);
                        // Design value used for the depth colour test below, read from the current
                        // left pile rather than from the reading.
                        float designdepth = currentPileleft.getDpLength();
                        float spMount = bundle.getFloat(SPRAYAMOUNTMINUTE1);
                        int isUp = bundle.getInt(ISUP);
                        int stringtime = bundle.getInt(STRINGTIME);
                        float ratio = bundle.getFloat(WATERCEMENTRATIO);
                        float leftwight = bundle.getFloat(LEFTWIGHT);

                        mTvLeftwight.setText(DecimalConvert.numberFormat(leftwight, "0.00kg"));
                        String strState;
                        // isUp 0 shows the down-drilling label; any other value shows the lifting
                        // label.
                        if (isUp == 0) {
                            strState = "下钻 ⬇";
                        } else {
                            strState = "提钻 ⬆";
                        }
                        mTvIsUp.setText(strState);

                        // Red while the deepest depth so far is below the design value, green once
                        // it is reached. Example: design 12.0, deepest 11.5 → red; deepest 12.0 →
                        // green.
                        if (drillDepth < designdepth) {
                            mTvDrillDepth.setTextColor(getResources().getColor(R.color.color_red));
                        } else {
                            mTvDrillDepth.setTextColor(getResources().getColor(R.color.color_green));
                        }
                        // Down drilling is checked against downspeed and lifting against upspeed.
                        // Both branches set the same label text; only the colour test differs.
                        if (isUp == 0)//下钻
                        {
                            if (speed > downspeed) {
                                mTvSpeed.setTextColor(getResources().getColor(R.color.color_red));
                            } else {
                                mTvSpeed.setTextColor(getResources().getColor(R.color.color_green));
                            }
                            mTvspeet_guide.setText("速度:");


                        } else {
                            if (speed > upspeed) {
                                mTvSpeed.setTextColor(getResources().getColor(R.color.color_red));
                            } else {
                                mTvSpeed.setTextColor(getResources().getColor(R.color.color_green));
                            }
                            mTvspeet_guide.setText("速度:");
                        }
                        // The gauge receives speed times 90: 0.5 m/min is passed as 45.
                        chart1.setAngle(speed * 90);//速度
                        chart1.chartRender();
                        chart1.invalidate();

                        // The slurry gauge gets the per-minute amount unscaled, while the text
                        // below shows the cumulative CementVolume.
                        chart2.setAngle(spMount);  //左浆量
                        chart2.chartRender();
                        chart2.invalidate();


                        chart4.setAngle(electric);//左电流
                        chart4.chartRender();
                        chart4.invalidate();

                        mTvDropHeight.setText(DecimalConvert.numberFormat(drop, "0.00") + depthunit);
                        mTvVertical.setText(DecimalConvert.numberFormat(vertical, "0.00") + "%");

                        mTvDrillDepth.setText(DecimalConvert.numberFormat(drillDepth, "0.00") + depthunit);//桩长

                        // The ratio is shown raw through string concatenation, without the number
                        // format the other fields use.
                        mTvWaterratio.setText(ratio + "");
                        mTvExectric.setText(DecimalConvert.numberFormat(electric, "0") + electricunit);


                        mTv_hidelectric_guide.setText(DecimalConvert.numberFormat(hidelectric, "0") + electricunit);

                        mTv_perfusionV.setText(DecimalConvert.numberFormat(CementVolume, "0.00L"));
                        mTvSpeed.setText(DecimalConvert.numberFormat(speed, "0.00") + speedunit);//速度
                        mTv_stringtime.setText(DecimalConvert.numberFormat(stringtime, "0") + stringtimetext);
                        // The comma-split string becomes the new grid content: "1.2,0.8,1.0" gives
                        // three cells.
                        mDatasetleft = stringleftflow.split(",");
                        mAdapter.updateData(mDatasetleft);
                        activity.addLine1Data(spMount);
                        activity.addLine3Data(electric);

                        // The depth text and colour above used the maximum from earlier readings;
                        // this reading's drop is folded into the maximum only here.
                        drillDepth = (drop > drillDepth ? drop : drillDepth);
                    }
                    break;
                // Position guidance is refreshed even when no pile is selected; displayNavigation
                // still updates verticality then.
                case GUIDE:
                    Bundle bundle5 = (Bundle) msg.obj;
                    MouldTrack event = bundle5.getParcelable(TRACKDATA);
                    displayNavigation(event);
                    break;
                case WORKING2:
                    bundle = (Bundle) msg.obj;
                    float CementVolume1 = bundle.getFloat(SPRAYAMOUNT2);
                    String stringrightflow = bundle.getString(LINEARMETER2);
                    float rightElectric = bundle.getFloat(ELECTRIC2);

                    mTvExectricright.setText(DecimalConvert.numberFormat(rightElectric, "0") + electricunit);
                    mTv_sprayamount2.setText(DecimalConvert.numberFormat(CementVolume1, "0.00L"));
                    mDatasetright = stringrightflow.split(",");
                    mAdapterright.updateData(mDatasetright);

                    float spMountright = bundle.getFloat(SPRAYAMOUNTMINUTE2);
                    float rightwight = bundle.getFloat(RIGHTWIGHT);

                    mTvRightwight.setText(DecimalConvert.numberFormat(rightwight, "0.00Kg"));
                    chart3.setAngle(spMountright);
                    chart3.chartRender();
                    chart3.invalidate();
                    chart5.setAngle(rightElectric);
                    chart5.chartRender();
                    chart5.invalidate();

                    activity.addLine2Data(spMountright);
                    activity.addLine4Data(rightElectric);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run before initView, which builds the adapters on these arrays: 30 cells each, all "0".
     */
    private void initDataset() {
        mDatasetleft = new String[30];
        mDatasetright = new String[30];
        for (int i = 0; i < 30; i++) {
            mDatasetleft[i] = "0";
        }
        for (int i = 0; i < 30; i++) {
            mDatasetright[i] = "0";

        }

    }

    /**
     * The order matters: datasets before views, views before the chart, and both before bind,
     * which needs mapView and registers the observer that starts posting readings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night mode is read and applied before setContentView, so the layout is inflated under
        // it.
        isNight = ConfigUtil.getInstance().getNight();
        BaseApp.updateNightMode(isNight);

        // Only used to word the screen-switch dialog and to save the opposite value; this screen
        // always inflates the horizontal layout.
        isHorizontion = ConfigUtil.getInstance().getDisplay();
        setContentView(R.layout.activity_guide_horizontial);
        ActivityManager.getInstance().pushStack(this);
        setTitle(false, null, true, true);

        initDataset();
        initView();


        initLineChart();

        bind();

        initMenu();

    }

    /**
     * true shows the map and hides the data panel and line chart; false does the reverse.
     * checkSetting calls it with false when a run starts, and the finish task calls it with true.
     */
    private void SetViewShow(boolean type) {
        if (type == true) {

            rel_show_data1.setVisibility(View.GONE);
            guide_linechar1.setVisibility(View.GONE);
            rel_show_map.setVisibility(View.VISIBLE);
        } else {
            rel_show_data1.setVisibility(View.VISIBLE);
            guide_linechar1.setVisibility(View.VISIBLE);
            rel_show_map.setVisibility(View.GONE);
        }
    }

    /**
     * Resets workmodel from the saved strategy: UNSIGN for auto, START for manual. It is called at
     * creation, after a strategy switch and after every finish.
     */
    private void initMenu() {
        try {
            boolean isAutoPiling = ConfigUtil.getInstance().getAutoStrategy();
            if (isAutoPiling) {
                workmodel = WORKMODEL.UNSIGN;
            } else {
                workmodel = WORKMODEL.START;
            }

            mBtnStart.setText(workmodel.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the speed limits, registers the auto or manual strategy, binds msgCallback under TAG
     * and binds the track component to the map. An exception skips every later step and is only
     * printed.
     */
    private void bind() {
        try {
            upspeed = ConfigUtil.getInstance().getWarnupspeed();
            downspeed = ConfigUtil.getInstance().getWarndownspeed();
            StrategyNode strategyNode = CanBus.Instance().getStrategy();
            StrategySource strategySource = strategyNode.getStrategy();

            boolean isAuto = ConfigUtil.getInstance().getAutoStrategy();
            if (isAuto) {
                strategyNode.registerAuto();
            } else {
                strategyNode.registeManual();
            }

            // Bound after the strategy is registered. unBind removes it under the same TAG.
            strategySource.bindObserver(TAG, msgCallback);

            TrackNode trackNode = CanBus.Instance().getTrack();
            TrackComponent component = trackNode.getComponent();
            component.bindMap(mapView.getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each node and the strategy are null-checked, so this is safe to call when bind failed part
     * way.
     */
    private void unBind() {
        SsmNode node = CanBus.Instance().getSsm();
        if (node != null)
            node.unBindSubject(TAG);
        StrategyNode SNode = CanBus.Instance().getStrategy();
        if (SNode != null) {
            StrategySource strategy = SNode.getStrategy();
            if (strategy != null) {
                strategy.unBindObserver(TAG);
            }
        }
    }

    /**
     * Must run before initLineChart and bind. It sets mReference and mapView, and it builds the
     * grids over the arrays from initDataset.
     */
    private void initView() {
        mReference = new WeakReference<>(this);

        mRecyclerViewleft = (RecyclerView) findViewById(R.id.recyclerview_left);
        mRecyclerViewright = (RecyclerView) findViewById(R.id.recyclerview_right);
        mLineChart = (LineChart) findViewById(R.id.demo_linechart);
        // Six columns, so the 30 initial cells fill five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mRecyclerViewleft.setLayoutManager(gridLayoutManager);
        mRecyclerViewleft.addItemDecoration(new MyItemDecoration(this, 0, 3, getResources().getColor(R.color.black)));
        this.mAdapter = new CustomAdapter(mDatasetleft);
        mRecyclerViewleft.setAdapter(mAdapter);

        GridLayoutManager gridLayoutManagerright = new GridLayoutManager(this, 6);
        mRecyclerViewright.setLayoutManager(gridLayoutManagerright);
        mRecyclerViewright.addItemDecoration(new MyItemDecoration(this, 0, 3, getResources().getColor(R.color.black)));
        this.mAdapterright = new CustomAdapter(mDatasetright);
        mRecyclerViewright.setAdapter(mAdapterright);


        //图表屏幕
        chart1 = (GaugeChart01View) findViewById(R.id.chart_view1);
        chart2 = (GaugeChart01View) findViewById(R.id.chart_view2);
        chart3 = (GaugeChart01View) findViewById(R.id.chart_view3);
        chart4 = (GaugeChart01View) findViewById(R.id.chart_view4);
        chart5 = (GaugeChart01View) findViewById(R.id.chart_view5);
        chart1.chartLabels(1);
        chart2.chartLabels(2);
        chart3.chartLabels(3);
        chart4.chartLabels(4);
        chart5.chartLabels(5);

        llSimulation = (LinearLayout) findViewById(R.id.ll_simulation_guide);
        mapView = (MapView) findViewById(R.id.cfgmap_guide);
        rel_show_map = (RelativeLayout) findViewById(R.id.rel_show_map);

        // Looked up only when the field is still null.
        if (uploadServer == null)
            uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");

        // Resizes the map once its size is known, then removes the listener so it runs only once.
        // Below SDK 16 nothing is done and the listener stays, because
        // removeOnGlobalLayoutListener needs API 16.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    int width = mapView.getMeasuredWidth();
                    int height = mapView.getMeasuredHeight();
                    Log.d(TAG, "W:" + width + "   H:" + height);
                    mapView.getMap().reSize(new Size(width, height));
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Passes the dataSource field as it is now; LoadPileList fills that field only later.
        mapView.getMap().setDataSource(dataSource);
        mapView.setCallBack(this);

        llStrategy = (Button) findViewById(R.id.ll_strategy_guide_h);
        mBtnScreen = (Button) findViewById(R.id.btn_screen_guide);
        mBtnNight = (Button) findViewById(R.id.btn_night_guide);
        mBtnPlusZoom = (Button) findViewById(R.id.btn_pluszoom_guide);
        mBtnMinusZoom = (Button) findViewById(R.id.btn_minuszoom_guide);
        mBtnLocationZoom = (Button) findViewById(R.id.btn_locationzoom_guide);
        mBtnReprintpile = (Button) findViewById(R.id.btn_reprintpile);
        mBtnStart = (Button) findViewById(R.id.btn_startpiling_guide);
        mBtnPileList = (Button) findViewById(R.id.btn_pilelist_guide);
        mBtnPileOne = (Button) findViewById(R.id.mbtnpileone);
        // The label matches pileOne's starting value of 2.
        mBtnPileOne.setText("当前双打");
        mBtnMenu = (Button) findViewById(R.id.btn_menu_guide);

        mTvPileName = (TextView) findViewById(R.id.tv_pilename_guide);
        mTvPileName_right = (TextView) findViewById(R.id.tv_pilename_guide_right);
        mTvZoneName = (TextView) findViewById(R.id.tv_zoneName_guide);
        mNavigationView = (PointGuideView) findViewById(R.id.navigation_guide);
        mVerticalityView = (AngleSensorView) findViewById(R.id.verticality_guide);
        mTvLeft = (TextView) findViewById(R.id.tv_left_guide);
        mTvFront = (TextView) findViewById(R.id.tv_front_guide);

        mTvDropHeight = (TextView) findViewById(R.id.tv_dropHeight_guide);
        mTvVertical = (TextView) findViewById(R.id.tv_vertical_guide);
        mTvVerticalleft = (TextView) findViewById(R.id.tv_vertical_left);
        mTvVerticalqian = (TextView) findViewById(R.id.tv_vertical_qian);


        mTvDrillDepth = (TextView) findViewById(R.id.tv_drillDepth_guide);
        mTvSpeed = (TextView) findViewById(R.id.tv_speet_guide);
        mTvspeet_guide = (TextView) findViewById(R.id.tv_speet_guide_text);
        mTvDrillDepth = (TextView) findViewById(R.id.tv_drillDepth_guide);
        mTvWaterratio = (TextView) findViewById(R.id.tv_waterratio_guide);
        mTv_stringtime = (TextView) findViewById(R.id.tv_stringtime_guide);

        mTvExectric = (TextView) findViewById(R.id.tv_electric_guide);
        mTvExectricright = (TextView) findViewById(R.id.tv_hidelectricright_guide);
        mTv_perfusionV = (TextView) findViewById(R.id.tv_perfusionv_guide);
        linperfusionv = (LinearLayout) findViewById(R.id.lin_perfusionv);
        mTv_perfusionV_Standard = (TextView) findViewById(R.id.tv_standardperfusionv);
        mTvIsUp = (TextView) findViewById(R.id.tv_isUp_guide);
        mTv_hidelectric_guide = (TextView) findViewById(R.id.tv_hidelectric_guide);
        mTv_pressure = (TextView) findViewById(R.id.tv_pressure_guide);
        mTv_rteamingelevation = (TextView) findViewById(R.id.tv_reamingelevation);
        mTv_sprayamount2 = (TextView) findViewById(R.id.tv_sprayamount2);
        mTvLeftwight = (TextView) findViewById(R.id.tv_leftwight_guide);
        mTvRightwight = (TextView) findViewById(R.id.tv_rightwight_guide);

        rel_show_data1 = (LinearLayout) findViewById(R.id.rel_show_data);
        guide_left1 = (LinearLayout) findViewById(R.id.guide_left);
        guide_right1 = (LinearLayout) findViewById(R.id.guide_right);
        guide_linechar1 = (LinearLayout) findViewById(R.id.guide_linechar);
        button11 = (Button) findViewById(R.id.button11);
        button22 = (Button) findViewById(R.id.button22);
        button33 = (Button) findViewById(R.id.button33);
        button44 = (Button) findViewById(R.id.button44);
        button55 = (Button) findViewById(R.id.button55);
        button66 = (Button) findViewById(R.id.button66);
        button11.setOnClickListener(this);
        button22.setOnClickListener(this);
        button33.setOnClickListener(this);
        button44.setOnClickListener(this);
        button55.setOnClickListener(this);
        button66.setOnClickListener(this);
        llStrategy.setOnClickListener(this);
        mNavigationView.setOnClickListener(this);
        mBtnScreen.setOnClickListener(this);
        mBtnNight.setOnClickListener(this);
        mBtnPlusZoom.setOnClickListener(this);
        mBtnMinusZoom.setOnClickListener(this);
        mBtnLocationZoom.setOnClickListener(this);
        mBtnReprintpile.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnMenu.setOnClickListener(this);
        mBtnPileOne.setOnClickListener(this);
        mBtnPileList.setOnClickListener(this);

        // The map is shown first; data panels appear only once a run starts.
        SetViewShow(true);

    }

    /**
     * The WorkShop takes both piles, the resume values from StartTask and the mode. Exceptions are
     * logged here and not passed on, so StartTask still returns true.
     */
    private void startWork(PilePointModel modelleft, PilePointModel modelright, PilePackBean pilePackBean, int pileone) {
        try {
            workShop = new WorkShop(modelleft, modelright, pilePackBean, pileone);

            CanBus.Instance().getProcess().bindDataSource(workShop, null);
        } catch (Exception ex) {
            Log.e(TAG, "startWork Exception:" + ex.getMessage());
        }
    }

    /**
     * Unbinds the process data source. The finish path may call this several times in one finish.
     */
    private void stopWork() {
        try {
            CanBus.Instance().getProcess().unBindDataSource(null);
        } catch (Exception ex) {
            Log.e(TAG, "stopWork:" + ex.getMessage());
        }
    }

    /**
     * Map pick callback. While a run is active it only shows the stop-first toast.
     */
    @Override
    public void selected(PilePointModel modeleft, PilePointModel modelright) {
        if (isWork.get()) {
            ToastUtil.showMsg("请先停止当前作业");
        } else if (modeleft != null) {
            // A pick is forwarded only when no left pile is selected or the picked one has a
            // different UUID, so tapping the selected pile again sends nothing.
            if ((currentPileleft == null || !modeleft.getUUID().equals(currentPileleft.getUUID()))
                    && (modeleft.getIsFinish() != PileFinishStateEnum.FINISH.getMode()
                    || modeleft.getIsFinish() != PileFinishStateEnum.UNFINISH.getMode())) {
                Message message = new Message();
                message.what = SELECT_PILE;
                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, modeleft);
                // A null right pile is stored as an explicit null, so updateCurrentPile clears the
                // right name.
                if (modelright == null) {
                    bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, null);
                } else {
                    bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, modelright);
                }
                message.obj = bundle;
                mHandler.sendMessage(message);
            }
        } else if (currentPileleft != null) {
            // An empty pick clears the selection. The map also reports (null, null) on every frame
            // it draws with nothing selected, so nothing is sent when nothing is selected.
            Message message = new Message();
            message.what = SELECT_PILE;
            Bundle bundle = new Bundle();
            bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, null);
            bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, null);
            message.obj = bundle;
            mHandler.sendMessage(message);
        }
    }


    /**
     * Uses only RTK-fixed tracks; any other fix quality leaves verticality, guidance and trackData
     * unchanged. With a pile selected it computes the offset from the mould to the design point
     * and rotates it by the track angle.
     */
    private void displayNavigation(MouldTrack event) {
        if (event != null && event.getGpsQualitylnd1() == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {
            trackData = event;
            mVerticalityView.setData(trackData.getDegreeX(), trackData.getDegreeY(), trackData.getVerticality());
            mTvVertical.setText(DecimalConvert.numberFormat(trackData.getVerticality(), "0.00") + "%");
            setVertical(trackData.getDegreeX(), trackData.getDegreeY());
            if (currentPileleft != null) {
                double ax = currentPileleft.getDesignX() - event.getMouldX();
                double ay = currentPileleft.getDesignY() - event.getMouldY();
                double radio = Math.sqrt(ax * ax + ay * ay);
                float scale = mNavigationView.getZoom();
                // North is the X difference and east the Y difference, both taken as design minus
                // mould. They are packed east-first for the rotation.
                double north = currentPileleft.getDesignX() - event.getMouldX();
                double east = currentPileleft.getDesignY() - event.getMouldY();
                float degree = (float) event.getAngle();
                double[] neh = {east, north};
                int type = 1;
                // Rotation type 1 by the track angle. A null result leaves the guide view and
                // texts as they were.
                neh = AngleUtils.rotationMatrix2D(neh, degree, type);

                // neh[1] goes to the guide view first; judgeLeftFront takes neh[0] as its
                // left/right value and neh[1] as its front/back value.
                if (neh != null) {
                    mNavigationView.setData((float) neh[1], (float) neh[0]);
                    judgeLeftFront(neh[0], neh[1]);
                }
            }
        }
    }


    /**
     * The sign of ax picks right (positive) or left; the sign of ay picks back (positive) or
     * front. Zero shows "0.0"; other values are rounded to whole numbers. Example: ax -2.4 → left
     * 2.
     */
    private void setVertical(float ax, float ay) {
        if (ax == 0) {
            mTvVerticalleft.setText(DecimalConvert.numberFormat(Math.abs(ax), "0.0"));
        }
        if (ay == 0) {
            mTvVerticalqian.setText(DecimalConvert.numberFormat(Math.abs(ay), "0.0"));
        }

        if (ax > 0) {
            mTvVerticalleft.setText("右 " + DecimalConvert.numberFormat(Math.abs(ax), "0"));
        }
        if (ax < 0) {
            mTvVerticalleft.setText("左 " + DecimalConvert.numberFormat(Math.abs(ax), "0"));
        }
        if (ay > 0) {
            mTvVerticalqian.setText("后 " + DecimalConvert.numberFormat(Math.abs(ay), "0"));
        }
        if (ay < 0) {
            mTvVerticalqian.setText("前 " + DecimalConvert.numberFormat(Math.abs(ay), "0"));
        }
    }


    /**
     * Offsets are in metres and shown in centimetres (×100). ax ≥ 0 shows right, otherwise left;
     * ay ≥ 0 shows forward, otherwise back. Example: ax -0.25 → "向左⬅ 25cm".
     */
    private void judgeLeftFront(double ax, double ay) {
        StringBuilder leftGuide = new StringBuilder();
        if (ax >= 0) {
            leftGuide.append("向右➡ ");
            leftGuide.append(DecimalConvert.numberFormat(Math.abs(ax) * 100, "0"));
            leftGuide.append("cm");
            mTvLeft.setText(leftGuide.toString());

        } else {
            leftGuide.append("向左⬅ ");
            leftGuide.append(DecimalConvert.numberFormat(Math.abs(ax) * 100, "0"));
            leftGuide.append("cm");
            mTvLeft.setText(leftGuide.toString());
        }

        StringBuilder frontGuide = new StringBuilder();
        if (ay >= 0) {
            frontGuide.append("向前⬆ ");
            frontGuide.append(DecimalConvert.numberFormat(Math.abs(ay) * 100, "0"));
            frontGuide.append("cm");
            mTvFront.setText(frontGuide.toString());
        } else {
            frontGuide.append("向后⬇ ");
            frontGuide.append(DecimalConvert.numberFormat(Math.abs(ay) * 100, "0"));
            frontGuide.append("cm");
            mTvFront.setText(frontGuide.toString());
        }
    }

    /**
     * Sets the pile fields and refreshes the labels. With a left pile it shows names, the position
     * and the standard volume. With none it resets drillDepth and every reading to zero. Either
     * way it tells the map which pile is selected.
     */
    private void updateCurrentPile(PilePointModel leftentity, PilePointModel rightentity) {
        // Guidance texts are cleared, so old offsets do not show against the new pile until the
        // next fixed track arrives.
        mTvLeft.setText("");
        mTvFront.setText("");
        currentPileleft = leftentity;
        currentPileright = rightentity;

        if (currentPileleft != null) {

            mTvPileName.setText("桩点：" + (currentPileleft.getPileName() == null ? "" : currentPileleft.getPileName()));
            // The right name shows only in double mode with a right pile; otherwise the label is
            // left with only its prefix.
            if (currentPileright != null)
                if (pileOne == 2) {
                    mTvPileName_right.setText("桩点：" + (currentPileright.getPileName() == null ? "" : currentPileright.getPileName()));
                } else {
                    mTvPileName_right.setText("桩点：");
                }
            else {
                mTvPileName_right.setText("桩点：");
            }
            mTvZoneName.setText((currentPileleft.getPilingZoneName() == null ? "" : currentPileleft.getPilingZoneName()));
            String row = String.valueOf(currentPileleft.getRow());
            String sequence = String.valueOf(currentPileleft.getSequence());
            mTvZoneName.setText("桩位：" + row + "-" + sequence);
            // Volume π·(d/2000)²·L. Example: diameter 500, design length 10 → π·0.25²·10 ≈ 1.96,
            // shown as "1.96m3".
            stardantPerfusionV = (float) (Math.PI * Math.pow(currentPileleft.getPileDiameter() / 2000f, 2) * currentPileleft.getDesignLength());

            if (stardantPerfusionV == 0) {
                stardantPerfusionV = 0;
            }
            mTv_perfusionV.setText("0.00L");
            mTv_perfusionV_Standard.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", stardantPerfusionV) + "m3");
        } else {
            drillDepth = 0;
            mTvPileName.setText("");
            mTvPileName_right.setText("");
            mTvZoneName.setText("");
            mTvDropHeight.setText("0" + depthunit);
            mTvVertical.setText("0");
            mTvDrillDepth.setText("0" + depthunit);
            mTvDrillDepth.setTextColor(getResources().getColor(R.color.text_color));
            mTvSpeed.setText("0.0" + speedunit);
            mTvSpeed.setTextColor(getResources().getColor(R.color.text_color));
            mTvExectric.setText("0" + electricunit);
            mTvExectricright.setText("0" + electricunit);
            mTv_hidelectric_guide.setText("0" + electricunit);
            mTv_hidelectric_guide.setTextColor(getResources().getColor(R.color.text_color));
            mTv_perfusionV.setText("0.0 (L)");
            mTvIsUp.setText("引导开始");
            mTv_pressure.setText("0（次）");
            mTv_rteamingelevation.setText("0 (m)");
            mTv_sprayamount2.setText("0.0 (L)");
            mTv_stringtime.setText("0 (S)");
            mTvLeftwight.setText("0(kg)");
            mTvRightwight.setText("0(kg)");
        }
        // Only the left pile is passed to the map, including null when clearing.
        mapView.getMap().setSelectedPile(leftentity);
    }

    /**
     * Button handler. Every case checks or reports isWork on its own; none of them changes the
     * selection directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_locationzoom_guide:
                mapView.location();
                break;

            case R.id.btn_menu_guide:
                try {
                    DialogMenu menuCFG = new DialogMenu();
                    menuCFG.setDialogMenuCallBack(menuCallback);
                    menuCFG.show();
                } catch (Exception ex) {
                    Log.e("Dialog", "菜单弹出异常:" + ex.getMessage());
                }
                break;

            case R.id.btn_minuszoom_guide:
                //缩小
                mapView.zoomOut(true);
                break;

            // Night switch: saves the opposite of isNight after confirmation.
            case R.id.btn_night_guide:
                final DialogTip dialogTip = new DialogTip();
                dialogTip.setTitle("模式切换");
                dialogTip.setMessage("是否切换为" + (isNight ? "日间模式" : "夜间模式") + ",确认后系统将自动重启");
                dialogTip.setIsShowCancel(View.VISIBLE);
                dialogTip.setIsShowConfirm(View.VISIBLE);
                dialogTip.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        dialogTip.dismissDialog();
                        // The setting is stored before the exception below is thrown, so the
                        // exception cannot lose it.
                        ConfigUtil.getInstance().setNight(!isNight);
                        ToastUtil.showMsg("正在重启系统,请稍等");
                        throw new IllegalStateException("切换模式，重启系统");
                    }

                    @Override
                    public void cancel() {
                        dialogTip.dismissDialog();
                    }
                });
                dialogTip.show();

                break;
            // In auto strategy the button downloads the piles around the current position through
            // RefreshRegion and needs a track. In manual strategy it opens the local list through
            // LoadPileList.
            case R.id.btn_pilelist_guide:
                boolean isAuto = ConfigUtil.getInstance().getAutoStrategy();
                if (isAuto) {
                    if (isWork.get()) {
                        ToastUtil.showMsg("请先停止当前作业");
                    } else {
                        KProgressHUD hud = new KProgressHUD(GuideActivity_H.this);
                        hud.setLabel("更新中...");
                        // trackData is set only by RTK-fixed tracks, so without one this shows the
                        // no-satellite toast instead.
                        if (trackData != null) {
                            Point2D pt = new Point2D(trackData.getMouldX(), trackData.getMouldY());
                            RefreshRegion task = new RefreshRegion(hud, pt);
                            task.execute();
                        } else {
                            ToastUtil.showMsg("当前无卫星");
                        }
                    }
                } else {
                    KProgressHUD hud = new KProgressHUD(GuideActivity_H.this);
                    hud.setLabel("加载中...");
                    LoadPileList task = new LoadPileList(hud);
                    task.execute();
                }
                break;
            case R.id.btn_pluszoom_guide:
                //放大
                mapView.zoomIn(true);
                break;
            // Adds a supplementary pile copied from the current one. In double mode it copies both
            // piles and requires both; in single mode it copies the left pile only. The new pile,
            // or pair, is then selected.
            case R.id.btn_reprintpile:

                try {
                    // A break inside the try leaves the whole switch. After a double-mode success
                    // the single-mode block below is skipped, since pileOne is still 2.
                    if (pileOne == 2) {
                        if (currentPileleft == null) {
                            ToastUtil.showMsg("请选择补打的点");
                            break;
                        }
                        if (currentPileright == null) {
                            ToastUtil.showMsg("请点击切换单打模式");
                            break;
                        }
                        if (isWork.get()) {
                            ToastUtil.showMsg("请先停止当前作业");
                            break;
                        }
                        // The copy gets a new UUID and keeps the source's row, sequence, site,
                        // area, zone, sizes and lengths, so it shares the source's grid position.
                        final PilePointModel pointModel = new PilePointModel();
                        pointModel.setUUID(Tools.generateUUID());
                        pointModel.setSiteIntervalId(currentPileleft.getSiteIntervalId());
                        pointModel.setRow(currentPileleft.getRow());
                        pointModel.setSequence(currentPileleft.getSequence());
                        // Name suffix "-B": "P12" becomes "P12-B".
                        pointModel.setPileName(currentPileleft.getPileName() + "-B");
                        // Placed 0.5 further in X and Y: design (100.0, 200.0) becomes (100.5,
                        // 200.5). It starts as ISFIRST and UNFINISH, so StartTask records a fresh
                        // actual position for it.
                        pointModel.setDesignX(currentPileleft.getDesignX() + 0.5);
                        pointModel.setDesignY(currentPileleft.getDesignY() + 0.5);
                        pointModel.setDesignH(currentPileleft.getDesignH());
                        pointModel.setIsFinish(PileFinishStateEnum.UNFINISH.getMode());
                        pointModel.setInfactX(currentPileleft.getInfactX());
                        pointModel.setInfactY(currentPileleft.getInfactY());
                        pointModel.setInfactH(currentPileleft.getInfactH());
                        pointModel.setInfactX(currentPileleft.getInfactX());
                        pointModel.setDesignLength(currentPileleft.getDesignLength());
                        pointModel.setPileDiameter(currentPileleft.getPileDiameter());
                        pointModel.setMaterial(currentPileleft.getMaterial());
                        pointModel.setMileValue(currentPileleft.getMileValue());
                        pointModel.setDpLength(currentPileleft.getDpLength());
                        pointModel.setCpLength(currentPileleft.getCpLength());
                        pointModel.setIsFirst(PileOpenStateEnum.ISFIRST.getMode());
                        pointModel.setOldUUID("");
                        pointModel.setCooileTop(currentPileleft.getCooileTop());
                        pointModel.setTopHeight(currentPileleft.getTopHeight());
                        pointModel.setSiteId(currentPileleft.getSiteId());
                        pointModel.setAreaId(currentPileleft.getAreaId());
                        pointModel.setPilingZoneName(currentPileleft.getPilingZoneName());
                        // The rid comes from the design point plus 0.3 in each axis, passed Y
                        // first and then X, the same order RefreshRegion uses.
                        String rid = CutToRid.combine2Rid(currentPileleft.getDesignY() + 0.3, currentPileleft.getDesignX() + 0.3);
                        pointModel.setRid(Long.parseLong(rid));
                        // REPLACE writes the row even if a row with the same key already exists.
                        PilePointDao pileDao = new PilePointDaoImpl();
                        SqlParam pileSql = new SqlParam.Builder(PilePointModel.class).build();
                        pileDao.insert(pileSql, Strategy.REPLACE, new InsertCallback() {
                            @Override
                            public ContentValues insertReal(int position) {
                                return pointModel.getContentValues();
                            }
                        });

                        final PilePointModel pointModelright = new PilePointModel();
                        pointModelright.setUUID(Tools.generateUUID());
                        pointModelright.setSiteIntervalId(currentPileright.getSiteIntervalId());
                        pointModelright.setRow(currentPileright.getRow());
                        pointModelright.setSequence(currentPileright.getSequence());
                        pointModelright.setPileName(currentPileright.getPileName() + "-B");
                        pointModelright.setDesignX(currentPileright.getDesignX() + 0.5);
                        pointModelright.setDesignY(currentPileright.getDesignY() + 0.5);
                        pointModelright.setDesignH(currentPileright.getDesignH());
                        pointModelright.setIsFinish(PileFinishStateEnum.UNFINISH.getMode());
                        pointModelright.setInfactX(currentPileright.getInfactX());
                        pointModelright.setInfactY(currentPileright.getInfactY());
                        pointModelright.setInfactH(currentPileright.getInfactH());
                        pointModelright.setInfactX(currentPileright.getInfactX());
                        pointModelright.setDesignLength(currentPileright.getDesignLength());
                        pointModelright.setPileDiameter(currentPileright.getPileDiameter());
                        pointModelright.setMaterial(currentPileright.getMaterial());
                        pointModelright.setMileValue(currentPileright.getMileValue());
                        pointModelright.setDpLength(currentPileright.getDpLength());
                        pointModelright.setCpLength(currentPileright.getCpLength());
                        pointModelright.setIsFirst(PileOpenStateEnum.ISFIRST.getMode());
                        pointModelright.setOldUUID("");
                        pointModelright.setCooileTop(currentPileright.getCooileTop());
                        pointModelright.setTopHeight(currentPileright.getTopHeight());
                        pointModelright.setSiteId(currentPileright.getSiteId());
                        pointModelright.setAreaId(currentPileright.getAreaId());
                        pointModelright.setPilingZoneName(currentPileright.getPilingZoneName());
                        pointModelright.setRid(Long.parseLong(CutToRid.combine2Rid(currentPileright.getDesignY() + 0.3, currentPileright.getDesignX() + 0.3)));
                        PilePointDao pileDaoright = new PilePointDaoImpl();
                        SqlParam pileSqlright = new SqlParam.Builder(PilePointModel.class).build();
                        pileDaoright.insert(pileSqlright, Strategy.REPLACE, new InsertCallback() {
                            @Override
                            public ContentValues insertReal(int position) {
                                return pointModelright.getContentValues();
                            }
                        });

                        // The strategy data source is reloaded so the new piles appear, but only
                        // when a site interval is set.
                        if (SysOperator.getSiteIntervalId() != null) {
                            StrategyNode strategyNode = CanBus.Instance().getStrategy();
                            if (strategyNode != null) {
                                IDataSource dataSource = strategyNode.getDataSource();
                                if (dataSource != null)
                                    dataSource.asynLoadData(SysOperator.getSiteIntervalId());
                            }
                        }
                        ToastUtil.showMsg("添加成功");
                        // Marks the next upload as a supplementary pile; Toast snapshots the value
                        // and the finish task resets it.
                        pileTag = 1;
                        Message message = new Message();
                        message.what = SELECT_PILE;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, pointModel);
                        bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, pointModelright);
                        message.obj = bundle;
                        mHandler.sendMessage(message);
                    }
                    // Single mode needs only the left pile and sends the right pile as null.
                    if (pileOne == 1) {
                        if (currentPileleft == null) {
                            ToastUtil.showMsg("请选择补打的点");
                            break;
                        }
                        if (isWork.get()) {
                            ToastUtil.showMsg("请先停止当前作业");
                            break;
                        }
                        final PilePointModel pointModel = new PilePointModel();
                        pointModel.setUUID(Tools.generateUUID());
                        pointModel.setSiteIntervalId(currentPileleft.getSiteIntervalId());
                        pointModel.setRow(currentPileleft.getRow());
                        pointModel.setSequence(currentPileleft.getSequence());
                        pointModel.setPileName(currentPileleft.getPileName() + "-B");
                        pointModel.setDesignX(currentPileleft.getDesignX() + 0.5);
                        pointModel.setDesignY(currentPileleft.getDesignY() + 0.5);
                        pointModel.setDesignH(currentPileleft.getDesignH());
                        pointModel.setIsFinish(PileFinishStateEnum.UNFINISH.getMode());
                        pointModel.setInfactX(currentPileleft.getInfactX());
                        pointModel.setInfactY(currentPileleft.getInfactY());
                        pointModel.setInfactH(currentPileleft.getInfactH());
                        pointModel.setInfactX(currentPileleft.getInfactX());
                        pointModel.setDesignLength(currentPileleft.getDesignLength());
                        pointModel.setPileDiameter(currentPileleft.getPileDiameter());
                        pointModel.setMaterial(currentPileleft.getMaterial());
                        pointModel.setMileValue(currentPileleft.getMileValue());
                        pointModel.setDpLength(currentPileleft.getDpLength());
                        pointModel.setCpLength(currentPileleft.getCpLength());
                        pointModel.setIsFirst(PileOpenStateEnum.ISFIRST.getMode());
                        pointModel.setOldUUID("");
                        pointModel.setCooileTop(currentPileleft.getCooileTop());
                        pointModel.setTopHeight(currentPileleft.getTopHeight());
                        pointModel.setSiteId(currentPileleft.getSiteId());
                        pointModel.setAreaId(currentPileleft.getAreaId());
                        pointModel.setPilingZoneName(currentPileleft.getPilingZoneName());
                        pointModel.setRid(Long.parseLong(CutToRid.combine2Rid(currentPileleft.getDesignY() + 0.3, currentPileleft.getDesignX() + 0.3)));
                        PilePointDao pileDao = new PilePointDaoImpl();
                        SqlParam pileSql = new SqlParam.Builder(PilePointModel.class).build();
                        pileDao.insert(pileSql, Strategy.REPLACE, new InsertCallback() {
                            @Override
                            public ContentValues insertReal(int position) {
                                return pointModel.getContentValues();
                            }
                        });
                        if (SysOperator.getSiteIntervalId() != null) {
                            StrategyNode strategyNode = CanBus.Instance().getStrategy();
                            if (strategyNode != null) {
                                IDataSource dataSource = strategyNode.getDataSource();
                                if (dataSource != null)
                                    dataSource.asynLoadData(SysOperator.getSiteIntervalId());
                            }
                        }
                        ToastUtil.showMsg("添加成功");

                        pileTag = 1;
                        Message message = new Message();
                        message.what = SELECT_PILE;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(BUNDLE_PARAMS_PILELEFT, pointModel);
                        bundle.putParcelable(BUNDLE_PARAMS_PILERIGHT, null);
                        message.obj = bundle;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Screen switch: saves the opposite orientation flag after confirmation, then throws
            // in the same way as the night switch.
            case R.id.btn_screen_guide:

                final DialogTip dialogTip1 = new DialogTip();
                dialogTip1.setTitle("屏幕切换");
                dialogTip1.setMessage("是否切换为" + (isHorizontion ? "竖屏" : "横屏") + ",确认后系统将自动重启");
                dialogTip1.setIsShowCancel(View.VISIBLE);
                dialogTip1.setIsShowConfirm(View.VISIBLE);
                dialogTip1.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        dialogTip1.dismissDialog();
                        ConfigUtil.getInstance().setDisplay(!isHorizontion);
                        ToastUtil.showMsg("正在重启系统,请稍等");
                        throw new IllegalStateException("屏幕切换，重启系统");
                    }

                    @Override
                    public void cancel() {
                        dialogTip1.dismissDialog();
                    }
                });
                dialogTip1.show();
                break;
            // workmodel decides what a press does. START checks and starts, STOP finishes, and
            // UNSIGN and SIGNED toggle the mark while a run is active.
            case R.id.btn_startpiling_guide:
                //开始 停止 标记 已标记
                switch (workmodel) {
                    case START:
                        checkSetting(currentPileleft, currentPileright);
                        break;
                    // isWork is cleared before the finish task runs, so pickers are accepted again
                    // even while the upload is still in progress.
                    case STOP:
                        isWork.set(false);
                        checkFinsih(currentPileleft, currentPileright);
                        break;
                    case UNSIGN:
                        if (isWork.get())
                            checkSign(currentPileleft, currentPileright);
                        else
                            ToastUtil.showMsg("当前未开始工作");
                        break;
                    case SIGNED:
                        if (isWork.get())
                            checkUnSign(currentPileleft, currentPileright);
                        else
                            ToastUtil.showMsg("当前未开始工作");
                        break;
                    default:
                        break;
                }
                break;
            // Strategy switch. During a run it finishes the run first with strategy=true, and the
            // task switches in its finally block. Otherwise it switches at once and refreshes the
            // button.
            case R.id.ll_strategy_guide_h: {
                boolean isAutoStrategy = ConfigUtil.getInstance().getAutoStrategy();
                final DialogTip dialogTip2 = new DialogTip();
                dialogTip2.setTitle("模式切换");
                dialogTip2.setMessage("是否切换为" + (isAutoStrategy ? "手动" : "自动") + "模式,确认后将进行切换");
                dialogTip2.setIsShowCancel(View.VISIBLE);
                dialogTip2.setIsShowConfirm(View.VISIBLE);
                dialogTip2.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        dialogTip2.dismissDialog();
                        if (isWork.get()) {
                            KProgressHUD dialog = new KProgressHUD(GuideActivity_H.this);
                            dialog.setLabel("上传中...");
                            FinshWorkTask task = new FinshWorkTask(dialog, true);
                            task.execute();
                        } else {
                            // changeStrategy must run before initMenu, which reads the newly saved
                            // flag.
                            changeStrategy();
                            initMenu();
                        }
                        ToastUtil.showMsg("正在切换模式,请稍等");
                    }

                    @Override
                    public void cancel() {
                        dialogTip2.dismissDialog();
                    }
                });
                dialogTip2.show();
                break;
            }
            // The confirm button is labelled single and sets pileOne 1. The cancel button is
            // labelled double and sets 2, so dismissing by cancel returns to double mode.
            case R.id.mbtnpileone:
                final DialogTip dialogTip3 = new DialogTip();
                dialogTip3.setTitle("打桩模式单打-双打切换");
                dialogTip3.setMessage("请选择单或双");
                dialogTip3.setIsShowCancel(View.VISIBLE);
                dialogTip3.setIsShowConfirm(View.VISIBLE);
                dialogTip3.setCancleText("双打模式");
                dialogTip3.setConfirmText("单打模式");
                dialogTip3.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        dialogTip3.dismissDialog();
                        pileOne = 1;
                        mTvPileName_right.setText("桩点：");
                        mBtnPileOne.setText("当前单打");
                        ToastUtil.showMsg("已经切换单打模式");
                    }

                    @Override
                    public void cancel() {
                        dialogTip3.dismissDialog();
                        pileOne = 2;
                        mBtnPileOne.setText("当前双打");
                        if (currentPileright != null) {
                            mTvPileName_right.setText("桩点：" + currentPileright.getPileName());
                        }
                        ToastUtil.showMsg("已经切换双打模式");
                    }
                });
                dialogTip3.show();
                break;

            default:
                break;

        }
    }

    /**
     * Starts StartTask with the pile pair behind an initialising HUD.
     */
    private void startAsynTask(PilePointModel model, PilePointModel pileright) {
        KProgressHUD hud = new KProgressHUD(GuideActivity_H.this);
        hud.setLabel("初始化中...");
        StartTask task = new StartTask(hud);
        task.execute(model, pileright);
    }

    /**
     * Entry point for manual and strategy starts. isWork is set first so pickers refuse while the
     * start is pending. Double mode without a right pile is refused, and isWork is reset.
     */
    public void checkSetting(PilePointModel pileleft, PilePointModel pileright) {
        if (pileleft == null) {
            ToastUtil.showMsg("请选择桩点");
        } else {
            isWork.set(true);
            // With auto-download on, the pile's site, area, zone name and interval go into
            // SysOperator and are saved. StartTask then checks the interval taken from this pile.
            if (SysOperator.isAutoDownload) {
                SysOperator.setSiteId(pileleft.getSiteId());
                SysOperator.setAreaId(pileleft.getAreaId());
                SysOperator.setSectName(CharUtils.isEmpty(pileleft.getPilingZoneName()) ? "" : pileleft.getPilingZoneName());
                SysOperator.setSiteIntervalId(pileleft.getSiteIntervalId());
                SysOperator.saveConfig();
            }


            // Single mode passes a null right pile; StartTask then uses the left pile for both
            // sides.
            if (pileright == null) {

                if (pileOne == 1) {

                    startAsynTask(pileleft, pileright);

                    SetViewShow(false);
                } else {
                    isWork.set(false);
                    ToastUtil.showMsg("请点击切换单打模式");
                }
            } else {
                startAsynTask(pileleft, pileright);
                SetViewShow(false);
            }
        }

    }

    /**
     * Only the left pile is checked. FinshWorkTask reads the current pile fields and the process
     * node, not these arguments.
     */
    public void checkFinsih(PilePointModel model, PilePointModel modelright) {
        if (model == null) {
            ToastUtil.showMsg("无工作桩点");
        } else {
            KProgressHUD dialogHud = new KProgressHUD(GuideActivity_H.this);
            dialogHud.setLabel("上传中...");
            FinshWorkTask task = new FinshWorkTask(dialogHud, false);
            task.execute();
        }
    }

    /**
     * Prepares a run in the background: checks the zone, then records a first start or loads
     * resume values, and finally calls startWork. Its result becomes isWork.
     */
    @SuppressLint("StaticFieldLeak")
    class StartTask extends AsyncTask<PilePointModel, Void, Boolean> {
        /**
         * Resume values. They stay at 0 or "" for a first start, so the WorkShop then starts from
         * nothing.
         */
        private int order = 0;
        private float depth = 0;
        private float offsetZ = 0;
        private boolean isfirst;
        /**
         * Start time taken from NTP when the task object is created.
         */
        private Long time = NTP.currentTimeMillis();
        private String msg;
        private float leftcementVolume = 0;
        private float rightcementVolume = 0;
        private String leftLinerCementVolume = "";
        private String rightLinerCementVolume = "";
        private int stringtime = 0;
        private KProgressHUD dialog;
        private PilePointModel pileleft;
        private PilePointModel pileright;
        private boolean isNeedUpload = false;

        StartTask(KProgressHUD dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showDialog(dialog);
        }

        @Override
        protected Boolean doInBackground(PilePointModel... params) {
            boolean result = false;
            try {
                // params[1] is read only in double mode. In single mode pileright is the same
                // object as pileleft, which the identity check below relies on.
                pileleft = params[0];
                if (pileOne == 2) {
                    pileright = params[1];
                } else {
                    pileright = params[0];
                }
                // Fails with a message when no site interval is set or no zone row matches it.
                String siteIntervalId = SysOperator.getSiteIntervalId();
                if (CharUtils.isEmpty(siteIntervalId)) {
                    msg = "当前无桩区信息";
                    return false;
                } else {
                    PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                    SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class)
                            .selection("SiteIntervalId = ?", new String[]{siteIntervalId})
                            .build();
                    int zoneCount = pilingZoneDao.queryCount(pilingZoneSql);
                    if (zoneCount == 0) {
                        msg = "无当前桩区记录";
                        return false;
                    } else {
                        // isNeedUpload is set from the zone's type, network or not.
                        pilingZoneDao.query(pilingZoneSql, new QueryCallback() {
                            @Override
                            protected void queryReal(Cursor cursor) {
                                PilingZoneModel model = new PilingZoneModel();
                                model.fromDdCursor(cursor);
                                isNeedUpload = model.getType() == PilingZoneTypeEnum.network.type;
                            }

                            @Override
                            protected void queryEmptyReal(String info) {

                            }
                        });
                        // The first-start state is read from the left pile only.
                        isfirst = pileleft.getIsFirst() == PileOpenStateEnum.ISFIRST.getMode();
                        if (isfirst) {
                            Point3D currentPosition = new Point3D();
                            Point3D currentPositionright = new Point3D();
                            // With sumAx 2 both sides get a position. A fixed track gives both the
                            // same mould position; without a fix each side uses its own design
                            // point. Otherwise only the left position is filled.
                            final int sunAx = ConfigUtil.getInstance().getSumAx();

                            if (trackData != null && trackData.getGpsQualitylnd1() == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {

                                if (sunAx == 2) {

                                    currentPosition.x = trackData.getMouldX();
                                    currentPosition.y = trackData.getMouldY();
                                    currentPosition.z = trackData.getMouldH();

                                    currentPositionright.x = trackData.getMouldX();
                                    currentPositionright.y = trackData.getMouldY();
                                    currentPositionright.z = trackData.getMouldH();
                                } else {
                                    currentPosition.x = trackData.getMouldX();
                                    currentPosition.y = trackData.getMouldY();
                                    currentPosition.z = trackData.getMouldH();
                                }
                            } else {
                                if (sunAx == 2) {
                                    currentPosition.x = pileleft.getDesignX();
                                    currentPosition.y = pileleft.getDesignY();
                                    currentPosition.z = pileleft.getDesignH();

                                    currentPositionright.x = pileright.getDesignX();
                                    currentPositionright.y = pileright.getDesignY();
                                    currentPositionright.z = pileright.getDesignH();
                                } else {
                                    currentPosition.x = pileleft.getDesignX();
                                    currentPosition.y = pileleft.getDesignY();
                                    currentPosition.z = pileleft.getDesignH();
                                }
                            }

                            // Both piles are marked UNFIRST, so a later start on them resumes
                            // instead of recording the position again.
                            pileleft.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                            pileleft.setInfactX(currentPosition.x);
                            pileleft.setInfactY(currentPosition.y);
                            pileleft.setInfactH((float) currentPosition.z);
                            pileright.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                            // Skipped in single mode, where pileright is pileleft, so the left
                            // position is not overwritten by the empty right one.
                            if (pileright != pileleft) {
                                pileright.setInfactX(currentPositionright.x);
                                pileright.setInfactY(currentPositionright.y);
                                pileright.setInfactH((float) currentPositionright.z);
                            }

                            // Both rows are updated by UUID; in single mode the same row is
                            // written twice.
                            PilePointDao pileDao = new PilePointDaoImpl();
                            SqlParam pileSql = new SqlParam.Builder(PilePointModel.class)
                                    .selection("UUID = ?", new String[]{pileleft.getUUID()})
                                    .build();
                            pileDao.update(pileSql, new UpdateCallback() {
                                @Override
                                public ContentValues updateReal(int position) {
                                    return pileleft.getContentValues();
                                }
                            });

                            SqlParam pileSqlright = new SqlParam.Builder(PilePointModel.class)
                                    .selection("UUID = ?", new String[]{pileright.getUUID()})
                                    .build();
                            pileDao.update(pileSqlright, new UpdateCallback() {
                                @Override
                                public ContentValues updateReal(int position) {
                                    return pileright.getContentValues();
                                }
                            });
                        } else {
                            // Resume data comes from each pile's latest process record. The left
                            // one is taken by OrderNumber and the right one by Timetemp. A missing
                            // record resets the values to zero.
                            PilingProcessDao dao = new PilingProcessDaoImpl();
                            SqlParam pilingSqlParam = new SqlParam.Builder(PilingProcessModel.class)
                                    .selection("UUID = ?", new String[]{pileleft.getUUID()})
                                    .orderBy("OrderNumber DESC")
                                    .limit("1")
                                    .build();
                            dao.query(pilingSqlParam, new QueryCallback() {
                                @Override
                                protected void queryReal(Cursor cursor) {
                                    PilingProcessModel model = new PilingProcessModel();
                                    model.fromDdCursor(cursor);
                                    depth = model.getDrillingDepth();
                                    offsetZ = model.getOffsetZ();
                                    order = model.getOrderNumber();
                                    leftcementVolume = model.getCementVolume();
                                    stringtime = model.getStirringTime();
                                    leftLinerCementVolume = model.getLinearMeterString();
                                }

                                @Override
                                protected void queryEmptyReal(String info) {
                                    depth = 0;
                                    offsetZ = 0;
                                    order = 0;
                                    leftcementVolume = 0;
                                    stringtime = 0;
                                    leftLinerCementVolume = "";
                                }
                            });


                            SqlParam pilingSqlParamright = new SqlParam.Builder(PilingProcessModel.class)
                                    .selection("UUID = ?", new String[]{pileright.getUUID()})
                                    .orderBy("Timetemp DESC")
                                    .limit("1")
                                    .build();
                            dao.query(pilingSqlParamright, new QueryCallback() {
                                @Override
                                protected void queryReal(Cursor cursor) {

                                    PilingProcessModel model = new PilingProcessModel();
                                    model.fromDdCursor(cursor);
                                    rightcementVolume = model.getCementVolume();
                                    rightLinerCementVolume = model.getLinearMeterString();
                                }

                                @Override
                                protected void queryEmptyReal(String info) {
                                    rightcementVolume = 0;
                                    rightLinerCementVolume = "";
                                }
                            });

                        }
                        float x = (float) pileleft.getInfactX();
                        float y = (float) pileleft.getInfactY();

                        // The left order number is used for both sides.
                        PilePackBean pilePackBean = new PilePackBean();
                        pilePackBean.setDepthleft(depth);
                        pilePackBean.setOffsetZleft(offsetZ);
                        pilePackBean.setTimeleft(time);
                        pilePackBean.setOrderleft(order);
                        pilePackBean.setOrderright(order);
                        pilePackBean.setFlowleft(leftcementVolume);
                        pilePackBean.setLinerCementVolume(leftLinerCementVolume);
                        pilePackBean.setFlowright(rightcementVolume);
                        pilePackBean.setStringtime(stringtime);
                        pilePackBean.setRightLinerCementVolume(rightLinerCementVolume);
                        startWork(pileleft, pileright, pilePackBean, pileOne);

                        result = true;
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "StartTask Exception:" + ex.getMessage());
            }
            return result;
        }

        /**
         * A failed start releases isWork and shows the reason. On success auto strategy shows
         * SIGNED if the left pile is already marked, otherwise UNSIGN, and manual strategy shows
         * STOP.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                isWork.set(aBoolean);
                if (aBoolean) {
                    ToastUtil.showMsg("记录");
                    boolean isAutoPiling = ConfigUtil.getInstance().getAutoStrategy();
                    if (isAutoPiling) {
                        if (pileleft.getIsFirst() == PileOpenStateEnum.SIGN.getMode()) {
                            workmodel = WORKMODEL.SIGNED;
                        } else {
                            workmodel = WORKMODEL.UNSIGN;
                        }
                    } else {
                        workmodel = WORKMODEL.STOP;
                    }
                    mBtnStart.setText(workmodel.title);
                } else {
                    ToastUtil.showMsg("" + (msg));
                }
            } catch (Exception ex) {
                Log.e(TAG, "Start Exception:" + ex.getMessage());
            } finally {
                DialogUtils.dimissDialog(dialog);
            }
        }
    }

    /**
     * Builds the left and right reports from the WorkShop. A side drilled less than 1 is reset to
     * unstarted and gives false; a marked side gives false; otherwise the run is stopped and gives
     * true. In double mode the right side's outcome overwrites the left's.
     */
    class FinshWorkTask extends AsyncTask<Void, Void, Boolean> {
        private KProgressHUD hud;
        private ReportModel reportModel;
        private ReportModel reportModelreight;
        private PilePointModel pilePointModelleft;
        private PilePointModel pilePointModelright;

        /**
         * true when started by the strategy switch; the finally block then flips the strategy.
         */
        private boolean strategy;

        FinshWorkTask(KProgressHUD hud, boolean strategy) {
            this.hud = hud;
            this.strategy = strategy;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            try {
                // Taken again from the process node; without one the result stays false and no
                // report is built.
                workShop = CanBus.Instance().getProcess().getWorkShop();
                if (workShop != null) {
                    if (currentPileleft != null) {
                        // The pile is cloned so the reset below does not touch currentPileleft,
                        // which the post step marks finished.
                        pilePointModelleft = currentPileleft.clone();
                        reportModel = workShop.getReport(pilePointModelleft, 1, 1);
                        if (pileOne == 2 && currentPileright != null) {
                            pilePointModelright = currentPileright.clone();
                            // The right report gets the left report's up count when it is
                            // positive, otherwise 1. Example: left upCount 3 → right report built
                            // with 3.
                            if (reportModel.getUpCount() > 0) {
                                reportModelreight = workShop.getReport(pilePointModelright, 2, reportModel.getUpCount());
                            } else {
                                reportModelreight = workShop.getReport(pilePointModelright, 2, 1);
                            }
                        }
                        float drillDepth = reportModel.getPileDrillDepth();
                        // Example: a depth of 0.6 counts as not drilled. The row returns to
                        // ISFIRST and UNFINISH with zeroed actual position, top height and
                        // material.
                        if (drillDepth < 1) {
                            Log.d(TAG, "经过桩点未打");
                            PilePointDao pileDao = new PilePointDaoImpl();
                            pilePointModelleft.setIsFirst(PileOpenStateEnum.ISFIRST.getMode());
                            pilePointModelleft.setIsFinish(PileFinishStateEnum.UNFINISH.getMode());
                            pilePointModelleft.setInfactX(0);
                            pilePointModelleft.setInfactY(0);
                            pilePointModelleft.setInfactH(0);
                            pilePointModelleft.setTopHeight(0);
                            pilePointModelleft.setMaterial(null);

                            SqlParam pileSql = new SqlParam.Builder(PilePointModel.class)
                                    .selection("UUID = ?", new String[]{pilePointModelleft.getUUID()})
                                    .build();
                            pileDao.update(pileSql, new UpdateCallback() {
                                @Override
                                public ContentValues updateReal(int position) {
                                    return pilePointModelleft.getContentValues();
                                }
                            });
                            result = false;
                        } else if (currentPileleft.getIsFirst() == PileOpenStateEnum.SIGN.getMode()) {
                            Log.d(TAG, "异常点");
                            result = false;
                        } else {
                            // The hole and pile operator fields get the user name. The pile's
                            // diameter, top values and height are copied into the report.
                            reportModel.setHolePeople(SysOperator.getUserName());
                            reportModel.setPilePeople(SysOperator.getUserName());
                            reportModel.setGeoCondition("");
                            reportModel.setHolePhone(SysOperator.getUserName());
                            reportModel.setPilePhone("");
                            reportModel.setPileDiameter(pilePointModelleft.getPileDiameter());
                            reportModel.setCooileTop(pilePointModelleft.getCooileTop());
                            reportModel.setTopHeight(pilePointModelleft.getTopHeight());
                            pilePointModelleft.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                            stopWork();
                            // A two-second pause after stopping.
                            Thread.sleep(1000 * 2);
                            result = true;
                        }
                    }
                    // Same checks for the right side. Its result replaces the left's, so left true
                    // with right drilled below 1 ends as false.
                    if (pileOne == 2 && currentPileright != null) {
                        float drillDepth = reportModelreight.getPileDrillDepth();
                        if (drillDepth < 1) {
                            Log.d(TAG, "经过桩点未打");
                            PilePointDao pileDao = new PilePointDaoImpl();
                            pilePointModelright.setIsFirst(PileOpenStateEnum.ISFIRST.getMode());
                            pilePointModelright.setIsFinish(PileFinishStateEnum.UNFINISH.getMode());
                            pilePointModelright.setInfactX(0);
                            pilePointModelright.setInfactY(0);
                            pilePointModelright.setInfactH(0);
                            pilePointModelright.setTopHeight(0);
                            pilePointModelright.setMaterial(null);

                            SqlParam pileSql = new SqlParam.Builder(PilePointModel.class)
                                    .selection("UUID = ?", new String[]{pilePointModelright.getUUID()})
                                    .build();
                            pileDao.update(pileSql, new UpdateCallback() {
                                @Override
                                public ContentValues updateReal(int position) {
                                    return pilePointModelright.getContentValues();
                                }
                            });
                            result = false;
                        } else if (currentPileright.getIsFirst() == PileOpenStateEnum.SIGN.getMode()) {
                            Log.d(TAG, "异常点");
                            result = false;
                        } else {
                            reportModelreight.setHolePeople(SysOperator.getUserName());
                            reportModelreight.setPilePeople(SysOperator.getUserName());
                            reportModelreight.setGeoCondition("");
                            reportModelreight.setHolePhone(SysOperator.getUserName());
                            reportModelreight.setPilePhone("");
                            reportModelreight.setPileDiameter(pilePointModelright.getPileDiameter());
                            reportModelreight.setCooileTop(pilePointModelright.getCooileTop());
                            reportModelreight.setTopHeight(pilePointModelright.getTopHeight());
                            pilePointModelright.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                            stopWork();
                            Thread.sleep(1000 * 2);
                            result = true;
                        }
                    }
                }
            } catch (Exception ex) {
                LogToFile.e(TAG, "FinishWorkTask:" + ex.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean aboolean) {
            // The piles as they are now: the finally block clears the fields before a result dialog
            // is answered.
            final PilePointModel currentPileleft = GuideActivity_H.this.currentPileleft;
            final PilePointModel currentPileright = GuideActivity_H.this.currentPileright;
            final int pileOne = GuideActivity_H.this.pileOne;
            try {
                // Results are uploaded, or offered in a dialog, before the piles are marked
                // finished and the receipt is printed: at once, or when the dialog is answered.
                // This happens whatever the task returned.
                stopWork();
                // Toast receives the reports and the cloned piles. The Runnable runs after the
                // uploads, at once or when the result dialog is answered.
                Toast(reportModel, reportModelreight, pilePointModelleft, pilePointModelright, new Runnable() {
                    @Override
                    public void run() {
                        // Piles are marked finished only on success. In double mode the receipt is
                        // printed first; single mode updates the left row without printing. Both
                        // outcomes reload the data source.
                        if (aboolean) {
                            if (pileOne == 2) {
                                if (currentPileleft != null && currentPileright != null) {

                                    // Printing starts before the rows are updated; setPrintData
                                    // connects asynchronously and prints on success.
                                    setPrintData(currentPileleft.getUUID(), currentPileright.getUUID());
                                    PilePointDao pileDao = new PilePointDaoImpl();
                                    currentPileleft.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                                    currentPileleft.setIsFinish(PileFinishStateEnum.FINISH.getMode());

                                    currentPileright.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                                    currentPileright.setIsFinish(PileFinishStateEnum.FINISH.getMode());
                                    SqlParam pileSql = new SqlParam.Builder(PilePointModel.class)
                                            .selection("UUID = ?", new String[]{currentPileleft.getUUID()})
                                            .build();
                                    pileDao.update(pileSql, new UpdateCallback() {
                                        @Override
                                        public ContentValues updateReal(int position) {
                                            return currentPileleft.getContentValues();
                                        }
                                    });
                                    SqlParam pileSqlright = new SqlParam.Builder(PilePointModel.class)
                                            .selection("UUID = ?", new String[]{currentPileright.getUUID()})
                                            .build();
                                    pileDao.update(pileSqlright, new UpdateCallback() {
                                        @Override
                                        public ContentValues updateReal(int position) {
                                            return currentPileright.getContentValues();
                                        }
                                    });
                                }
                            } else {
                                if (currentPileleft != null) {
                                    PilePointDao pileDao = new PilePointDaoImpl();
                                    currentPileleft.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
                                    currentPileleft.setIsFinish(PileFinishStateEnum.FINISH.getMode());
                                    SqlParam pileSql = new SqlParam.Builder(PilePointModel.class)
                                            .selection("UUID = ?", new String[]{currentPileleft.getUUID()})
                                            .build();
                                    pileDao.update(pileSql, new UpdateCallback() {
                                        @Override
                                        public ContentValues updateReal(int position) {
                                            return currentPileleft.getContentValues();
                                        }
                                    });

                                }
                            }


                            // The toast reports the results as queued for upload.
                            ToastUtil.showMsg("已加入上传队列");
                            String siteIntervalId = SysOperator.getSiteIntervalId();
                            CanBus.Instance().getStrategy().getDataSource().asynLoadData(siteIntervalId);
                        } else {
                            String siteIntervalId = SysOperator.getSiteIntervalId();
                            CanBus.Instance().getStrategy().getDataSource().asynLoadData(siteIntervalId);
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e(TAG, "Stop Exception:" + ex.getMessage());
            } finally {
                // Runs as soon as Toast returns, before any result dialog is answered. It resets
                // isWork, the view, the menu, the selection, pileTag, the mode and the chart
                // lists.
                isWork.set(false);
                // Switching here, before initMenu, lets the button show the new strategy's first
                // state.
                if (strategy)
                    changeStrategy();
                SetViewShow(true);
                initMenu();
                DialogUtils.dimissDialog(hud);
                // Uses the local snapshot taken at the start of this method; the fields are
                // cleared just below.
                alreadyPile = currentPileleft.clone();
                GuideActivity_H.this.currentPileleft = null;
                GuideActivity_H.this.currentPileright = null;
                reportModel = null;
                reportModelreight = null;
                pileTag = 0;
                // Every finish returns to double mode, so single mode must be chosen again for the
                // next pile.
                GuideActivity_H.this.pileOne = 2;
                mBtnPileOne.setText("当前双打");
                mList1.clear();
                mList2.clear();
                mList3.clear();
                mList4.clear();
                mEntries1.clear();
                mEntries2.clear();
                mEntries3.clear();
                mEntries4.clear();

                // Clears the readings and drillDepth, and deselects the pile on the map.
                updateCurrentPile(null, null);
            }
        }
    }

    /**
     * UUIDs kept in fields for the printer's onSuccess callback, which runs after connect returns.
     */
    String resutUUIDData = "";
    String resutUUIDDataRight = "";


    /**
     * Uploads each report to the IoT and SwIoT components, where present, then runs then. Reports
     * with conclusions go through a result dialog first. The right side is skipped when its report
     * is null.
     */
    private void Toast(final ReportModel reportModel, ReportModel reportModelreight, PilePointModel pilePointModelleft, PilePointModel pilePointModelright, final Runnable then) {

        // A single float from [0, 1) shared by every upload made for this finish.
        Random random = new Random();
        final float v = random.nextFloat();
        // Snapshot, because the finish task resets the field before a dialog is answered.
        final int pileTag = GuideActivity_H.this.pileTag;
        // Direct upload only when the left conclusion is empty and the right report is absent or
        // also empty. Example: left empty, right non-empty → dialog.
        if (TextUtils.isEmpty(reportModel.getConclusion()) && (reportModelreight == null || TextUtils.isEmpty(reportModelreight.getConclusion()))) {
            IotComponent iotComponent = CanBus.Instance().getIot().getIotComponent();
            if (iotComponent != null)
                iotComponent.uploadResult(reportModel, pilePointModelleft, null, v, pileTag);
            SwIotComponent swIotComponent = CanBus.Instance().getSwIot().getSwIotComponent();
            if (swIotComponent != null)
                swIotComponent.addResult(reportModel, pilePointModelleft, v, pileTag);


            if (iotComponent != null && reportModelreight != null)
                iotComponent.uploadResult(reportModelreight, pilePointModelright, null, v, pileTag);
            if (swIotComponent != null && reportModelreight != null)
                swIotComponent.addResult(reportModelreight, pilePointModelright, v, pileTag);
            then.run();
        } else {
            // Confirming uploads both sides. Cancelling uploads only the sides whose conclusion is
            // empty. Either then runs then.
            final Guide_Result_Dialog dialogResult = new Guide_Result_Dialog(reportModel, reportModel.getConclusion(), reportModelreight,
                    reportModelreight == null ? null : reportModelreight.getConclusion(), pilePointModelleft, pilePointModelright);
            dialogResult.setCallBack(new Result_DialogCallBack() {
                @Override
                public void click(Object object, int type) {
                    IotComponent iotComponent = CanBus.Instance().getIot().getIotComponent();
                    if (iotComponent != null)
                        iotComponent.uploadResult(reportModel, pilePointModelleft, null, v, pileTag);
                    SwIotComponent swIotComponent = CanBus.Instance().getSwIot().getSwIotComponent();
                    if (swIotComponent != null)
                        swIotComponent.addResult(reportModel, pilePointModelleft, v, pileTag);

                    if (iotComponent != null && reportModelreight != null)
                        iotComponent.uploadResult(reportModelreight, pilePointModelright, null, v, pileTag);
                    if (swIotComponent != null && reportModelreight != null)
                        swIotComponent.addResult(reportModelreight, pilePointModelright, v, pileTag);

                    then.run();
                    dialogResult.dismiss();
                }

                @Override
                public void cancel() {
                    IotComponent iotComponent = CanBus.Instance().getIot().getIotComponent();
                    SwIotComponent swIotComponent = CanBus.Instance().getSwIot().getSwIotComponent();
                    if (TextUtils.isEmpty(reportModel.getConclusion())) {
                        if (iotComponent != null)
                            iotComponent.uploadResult(reportModel, pilePointModelleft, null, v, pileTag);
                        if (swIotComponent != null)
                            swIotComponent.addResult(reportModel, pilePointModelleft, v, pileTag);
                    }
                    if (reportModelreight != null && TextUtils.isEmpty(reportModelreight.getConclusion())) {
                        if (iotComponent != null)
                            iotComponent.uploadResult(reportModelreight, pilePointModelright, null, v, pileTag);
                        if (swIotComponent != null)
                            swIotComponent.addResult(reportModelreight, pilePointModelright, v, pileTag);
                    }
                    then.run();
                    dialogResult.dismiss();
                }
            });
            dialogResult.show();
        }
    }


    /**
     * Stores the UUIDs and reuses one PrinterUtil. It prints when the connection succeeds; the
     * other callbacks only log.
     */
    private void setPrintData(String resutUUID, String resutUUIDRight) {
        try {
            resutUUIDData = resutUUID;
            resutUUIDDataRight = resutUUIDRight;

            if (util == null) {
                util = new PrinterUtil(this);
            }


            util.connect(new PrinterUtil.Callback() {
                @Override
                public void onConnecting() {
                    Log.i(TAG, "--");
                }

                @Override
                public void onCheckCommand() {
                    Log.i(TAG, "--");
                }

                @Override
                public void onSuccess() {
                    util.printer(resutUUIDData, resutUUIDDataRight);
                }

                @Override
                public void onReceive(byte[] data) {
                    Log.i(TAG, "--");
                }

                @Override
                public void onFailure() {
                    Log.i(TAG, "--");
                }

                @Override
                public void onDisconnect() {
                    Log.i(TAG, "--");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved flag, registers the opposite strategy and saves the flipped flag. For
     * example, auto becomes manual with registeManual.
     */
    private void changeStrategy() {
        boolean isAuto = ConfigUtil.getInstance().getAutoStrategy();
        StrategyNode node = CanBus.Instance().getStrategy();
        if (isAuto)
            node.registeManual();
        else
            node.registerAuto();
        ConfigUtil.getInstance().setAutoStrategy(!isAuto);
    }

    /**
     * Marks the working piles SIGN in memory and in the database, then shows SIGNED. FinshWorkTask
     * later treats SIGN piles as abnormal and returns false.
     */
    private void checkSign(PilePointModel modelleft, PilePointModel modelright) {
        if (modelleft == null) {
            ToastUtil.showMsg("无工作桩点");
        } else {
            modelleft.setIsFirst(PileOpenStateEnum.SIGN.getMode());

            PilePointDao dao = new PilePointDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class)
                    .selection("UUID = ?", new String[]{modelleft.getUUID()})
                    .build();
            dao.update(sqlParam, new UpdateCallback() {
                @Override
                public ContentValues updateReal(int position) {
                    return modelleft.getContentValues();
                }
            });

            // The right pile is marked only when present.
            if (modelright != null) {
                modelright.setIsFirst(PileOpenStateEnum.SIGN.getMode());

                SqlParam sqlParamright = new SqlParam.Builder(PilePointModel.class)
                        .selection("UUID = ?", new String[]{modelright.getUUID()})
                        .build();
                dao.update(sqlParamright, new UpdateCallback() {
                    @Override
                    public ContentValues updateReal(int position) {
                        return modelright.getContentValues();
                    }
                });
            }
            ToastUtil.showMsg("标记成功");
            workmodel = WORKMODEL.SIGNED;
            mBtnStart.setText(workmodel.title);
        }
    }

    /**
     * Reverses checkSign: the piles go back to UNFIRST and the button to UNSIGN.
     */
    private void checkUnSign(PilePointModel modelleft, PilePointModel modelright) {
        if (modelleft == null) {
            ToastUtil.showMsg("无工作桩点");
        } else {
            modelleft.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());
            PilePointDao dao = new PilePointDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class)
                    .selection("UUID = ?", new String[]{modelleft.getUUID()})
                    .build();
            dao.update(sqlParam, new UpdateCallback() {
                @Override
                public ContentValues updateReal(int position) {
                    return modelleft.getContentValues();
                }
            });


            if (modelright != null) {
                modelright.setIsFirst(PileOpenStateEnum.UNFIRST.getMode());

                SqlParam sqlParamright = new SqlParam.Builder(PilePointModel.class)
                        .selection("UUID = ?", new String[]{modelright.getUUID()})
                        .build();
                dao.update(sqlParamright, new UpdateCallback() {
                    @Override
                    public ContentValues updateReal(int position) {
                        return modelright.getContentValues();
                    }
                });
            }

            ToastUtil.showMsg("取消标记成功");
            workmodel = WORKMODEL.UNSIGN;
            mBtnStart.setText(workmodel.title);
        }
    }

    /**
     * Downloads zones and piles for the grid cell around a location. On success it reloads the
     * track data source around that cell.
     */
    @SuppressLint("StaticFieldLeak")
    private class RefreshRegion extends AsyncTask<Void, Integer, Boolean> {
        private KProgressHUD dialog;
        private Point2D location;
        private Gson gson = new Gson();

        public RefreshRegion(KProgressHUD hub, Point2D pt) {
            this.dialog = hub;
            this.location = pt;
        }

        @Override
        protected void onPreExecute() {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A one-element array lets the HTTP callback set the value this method returns. The
            // request is asynchronous: its reply is awaited within the HTTP client's time limits.
            final boolean[] result = {false};
            // Released by either callback. With no SSM_UPLOAD service the request is skipped and
            // false is returned at once.
            final CountDownLatch replied = new CountDownLatch(1);
            // Same Y-then-X argument order as the supplementary-pile rid.
            String rid = CutToRid.combine2Rid(location.Y, location.X);
            UploadServer api = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
            if (api != null) {
                api.DownRidPiles(rid, new HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (gson == null) gson = new Gson();
                        RespPile4RidBean bean = gson.fromJson(data, RespPile4RidBean.class);
                        // Only result code "0" with data is stored. Zones are written with REPLACE
                        // as network zones of the grout pile type; piles are written with IGNORE.
                        if ("0".equals(bean.getResultcode())) {
                            List<RespPile4RidBean.DataBean> datas = bean.getData();
                            if (datas != null && datas.size() != 0) {
                                PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                                SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
                                for (final RespPile4RidBean.DataBean pilingZone : datas) {
                                    pilingZoneDao.insert(pilingZoneSql, Strategy.REPLACE, new InsertCallback() {
                                        @Override
                                        public ContentValues insertReal(int position) {
                                            PilingZoneModel model = new PilingZoneModel();
                                            model.setSiteIntervalId(pilingZone.getSiteIntervalId());
                                            model.setPileType(PilingZonePileTypeEnum.GROUTPILE.getIndex());
                                            model.setPilingZoneName(pilingZone.getPilingZoneName());
                                            model.setType(PilingZoneTypeEnum.network.type);
                                            Log.d(TAG, "保存桩区:" + pilingZone.getPilingZoneName() + " 桩区性质:" + model.getType());
                                            return model.getContentValues();
                                        }
                                    });

                                    List<PilePointModel> piles = pilingZone.getList();
                                    PilePointDao dao = new PilePointDaoImpl();
                                    SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).build();
                                    dao.insertAll(sqlParam, Strategy.IGNORE, piles);
                                }
                            }
                        }
                        // Any reply that parses counts as success, whatever its result code.
                        result[0] = true;
                        replied.countDown();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        result[0] = false;
                        replied.countDown();
                    }
                });
                try {
                    // Waits at most 40 seconds. If the reply is later, result is still false when
                    // this method returns.
                    replied.await(40, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Log.e(TAG, "RefreshRegion:" + e.getMessage());
                }
            }
            return result[0];
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The grid cell is taken from the location's X and Y, and the data source loads all
            // data there.
            if (aBoolean) {
                int x = CutToRid.north2High(location.X);
                int y = CutToRid.east2Low(location.Y);
                TrackNode trackNode = CanBus.Instance().getTrack();
                TrackComponent trackComponent = trackNode.getComponent();
                IDataSource dataSource = trackComponent.getDataSource();
                if (dataSource != null)
                    dataSource.loadAllData(true, x, y);
                ToastUtil.showMsg("更新成功");
            } else {
                ToastUtil.showMsg("更新失败");
            }
            // The HUD is dismissed after both success and failure.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unbinds the observers under TAG, then ends the whole process with System.exit.
     */
    @Override
    protected void onDestroy() {
        unBind();
        super.onDestroy();
        System.exit(0);
    }

    /**
     * Consumes HOME key events so they do not reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //强制收起状态栏
        try {
            // Uses the "statusbar" service and StatusBarManager.collapsePanels, which are not in
            // the public SDK, hence reflection. On failure the stack trace is printed and focus
            // handling carries on.
            Object service = getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = statusBarManager.getMethod("collapsePanels");
            collapse.invoke(service);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mLineData must be set on the chart before initLine, which adds the four sets to the chart's
     * LineData and hides and shows them by index.
     */
    public void initLineChart() {
        //获取LineChart对象

        mLineChart = (LineChart) findViewById(R.id.demo_linechart);


        mXAxis = mLineChart.getXAxis();
        mLeftYAxis = mLineChart.getAxisLeft();
        mRightYAxis = mLineChart.getAxisRight();
        mLegend = mLineChart.getLegend();

        mLineData = new LineData();
        mLineChart.setData(mLineData);

        setChartBasicAttr(mLineChart);
        setXYAxis(mLineChart, mXAxis, mLeftYAxis, mRightYAxis);
        initLine();
        createLegend(mLegend);

        setMarkerView(mLineChart);
    }

    private void createLegend(Legend mLegend) {
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setTextSize(12f);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        mLegend.setEnabled(true);


    }

    public void setMarkerView(LineChart lineChart) {
        /* 自定义MarkerView */
        LineChartMarkView mv = new LineChartMarkView(this);

        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.invalidate();
    }

    /**
     * The new point's x is the set's entry count, so points are numbered 0, 1, 2…. Example: 10
     * entries → new x 10, view moved to x 6.
     */
    public void addEntry(LineData lineData, LineChart lineChart, float y, int index) {
        int count = lineData.getDataSetByIndex(index).getEntryCount();
        Entry entry = new Entry(count, y);
        lineData.addEntry(entry, index);
        lineData.notifyDataChanged();
        // The data and the chart are both notified before moving the view, so the move uses the
        // new range.
        lineChart.notifyDataSetChanged();
        //视图移动到最新的点
        lineChart.moveViewToAnimated(count - 4, y, YAxis.AxisDependency.LEFT, 1000);
        lineChart.invalidate();
    }

    public void addLine1Data(float y) {
        addEntry(mLineData, mLineChart, y, LINE_NUMBER_1);
    }

    public void addLine2Data(float y) {
        addEntry(mLineData, mLineChart, y, LINE_NUMBER_2);
    }

    public void addLine3Data(float y) {
        addEntry(mLineData, mLineChart, y, LINE_NUMBER_3);
    }

    public void addLine4Data(float y) {
        addEntry(mLineData, mLineChart, y, LINE_NUMBER_4);
    }

    void setChartBasicAttr(LineChart mLineChart) {
        // 设置mLineChart的一些属性
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(true);//是否在折线图上添加边框
        mLineChart.setDragEnabled(true);//是否可以拖动
        mLineChart.setScaleEnabled(true);//是否可以缩放 x和y轴
        mLineChart.setTouchEnabled(true);// 启用触摸交互
        mLineChart.animateX(1500);// 数据显示动画，从左往右依次显示
    }

    /**
     * X runs from 0 to 100000000, with at most 20 points visible at once. Both Y axes run from 0
     * to 100, and the left axis is hidden.
     */
    void setXYAxis(LineChart mLineChart, XAxis xAxis, YAxis mLeftYAxis, YAxis mRightYAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setAxisMinimum(0f);	//设置X轴的最小值
        xAxis.setAxisMaximum(100000000f);
        xAxis.setLabelCount(5, false);  // 设置X轴的刻度数量
        xAxis.setGranularity(1.0f);
        mLineChart.setVisibleXRangeMaximum(20f);//设置横坐标最多显示几个点


        mLeftYAxis.setAxisMinimum(0f);
        mRightYAxis.setAxisMinimum(0f);
        mLeftYAxis.setAxisMaximum(100.0f);
        mRightYAxis.setAxisMaximum(100.0f);
        mLeftYAxis.setGranularity(1.0f);
        mRightYAxis.setGranularity(1.0f);
        mLeftYAxis.setLabelCount(20);

        mLineChart.setVisibleYRangeMaximum(100f, YAxis.AxisDependency.LEFT);
        mLineChart.setVisibleYRangeMaximum(100f, YAxis.AxisDependency.RIGHT);
        mLeftYAxis.setEnabled(false);
    }


    /**
     * Index is a LINE_NUMBER_* value. The chart is redrawn at once.
     */
    public void showLine(int index) {
        ILineDataSet iLineDataSet = mLineChart.getLineData().getDataSets().get(index);
        iLineDataSet.setVisible(true);
        mLineChart.invalidate();
    }


    /**
     * Entries are indexed by list position. With lineData null a new LineData is set on the chart;
     * otherwise the set is added to the chart's current LineData.
     */
    private void createLine(List<Float> list, List<Entry> entries, LineDataSet lineDataSet, int color, LineData lineData, LineChart lineChart) {
        for (int i = 0; i < list.size(); i++) {
            Entry entry = new Entry(i, list.get(i));
            entries.add(entry);
        }
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.CUBIC_BEZIER);

        if (lineData == null) {
            LineData lineData1 = new LineData();
            lineData1.addDataSet(lineDataSet);
            lineChart.setData(lineData1);
        } else {
            lineChart.getLineData().addDataSet(lineDataSet);
        }
        lineChart.invalidate();
    }

    /**
     * A null mode falls back to cubic Bézier.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);


        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    /**
     * Creates the four lines in LINE_NUMBER order, hides all of them, then shows each of the four,
     * so all end up visible.
     */
    void initLine() {

        createLine(mList1, mEntries1, mLineDataSet1, Color.RED, mLineData, mLineChart); // 创建实例并添加到LineData中
        createLine(mList2, mEntries2, mLineDataSet2, Color.GREEN, mLineData, mLineChart); // 创建实例并添加到LineData中
        createLine(mList3, mEntries3, mLineDataSet3, Color.YELLOW, mLineData, mLineChart); // 创建实例并添加到LineData中
        createLine(mList4, mEntries4, mLineDataSet4, Color.BLUE, mLineData, mLineChart); // 创建实例并添加到LineData中

        for (int i = 0; i < mLineData.getDataSetCount(); i++) {

            ILineDataSet iLineDataSet = mLineChart.getLineData().getDataSets().get(i);
            iLineDataSet.setVisible(false);
        }
        showLine(LINE_NUMBER_1);
        showLine(LINE_NUMBER_2);
        showLine(LINE_NUMBER_3);
        showLine(LINE_NUMBER_4);
    }
}
