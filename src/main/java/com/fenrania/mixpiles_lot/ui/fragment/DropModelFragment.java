/*
 * Shows and saves two calibrations for a drop machine: the GNSS mounting offsets and a heading
 * offset. In onResume, observers are bound to the board, inclination and mould sources on CanBus
 * under the key TAG. Each observer posts a Message to handler, which writes formatted values into
 * the live EditTexts once isInit is true. The buttons read those fields back: Get A/B copy live
 * coordinates, Calculate derives a heading gap, and GNSS setting opens the pile library. The
 * library's result travels through onActivityResult and mHandler into a DialogCoordParam, whose
 * confirm feeds cacluatePile. saveConfig persists each section to ConfigUtil only while that
 * section's switch is open, and onDestroy unbinds the sources.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.GnssModelSet;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrack;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationServer;
import com.tj.cn.baseframework.po.CoordPointModel;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.track.base.module.PointCpb;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.SINS;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.utils.mathHelper.HelpFunction;
import com.tj.cn.commonutils.vo.CourseEnum;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.MeasureEnum;
import com.tj.cn.commonutils.vo.MeasureMethodEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.activity.PileLibraryActivity;
import com.fenrania.mixpiles_lot.ui.dialog.DialogCoordParam;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

import org.angmarch.views.NiceSpinner;

/**
 * A settings page built on BaseSettingFragment; getSummary supplies its title, and the views only
 * exist between onCreateView and onDestroy.
 */
public class DropModelFragment extends BaseSettingFragment {
    /**
     * Assigned in onAttach and used as the Context for the spinner adapters and the library
     * Intent, so initView relies on attachment having already happened.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public String getSummary() {
        // The summary is cached in the inherited _strSummary and read through the application of
        // BaseApp.activity, not through this fragment's own context.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.dropModel_calibration);
        return _strSummary;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bundle keys that carry the three inclination angles from the notifyAngle observer to the
     * INCLINATION case of handler.
     */
    private static final String DEGREEX = "DEGREEX";
    private static final String DEGREEY = "DEGREEY";
    private static final String DEGREEZ = "DEGREEZ";
    private static final String TAG = "DropModelFragment";

    private Button btnGnssSetting;
    /**
     * Written by handler from each BoardTrack; Get A/B, mHandler and cacluatePile read these texts
     * back and parse them as numbers.
     */
    private EditText etCurrentX, etCurrentY, etCurrentH;//经纬度、高度
    private EditText etCurrentX2, etCurrentY2, etCurrentH2;//经纬度、高度
    /**
     * The board's heading, kept to four decimals; both Calculate branches subtract it from the
     * computed or measured course.
     */
    private EditText etCurrentAm;// 角度
    /**
     * Stays false until onCreateView has found every view, so handler drops sensor messages that
     * arrive earlier; onDestroy sets it back to false.
     */
    private boolean isInit = false;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BOARD:
                    // Returning here discards the sample; the next notification refreshes the
                    // fields.
                    if (!isInit) {
                        return;
                    }
                    BoardTrack trackData = (BoardTrack) msg.obj;
                    if (trackData != null) {
                        String x1 = DecimalConvert.numberFormat(trackData.getX1(), "0.00");
                        String y1 = DecimalConvert.numberFormat(trackData.getY1(), "0.00");
                        String h1 = DecimalConvert.numberFormat(trackData.getH1(), "0.00");
                        // The fix-quality index is shown as a name through the GNSS1 enum, and the
                        // second receiver uses its own enum a few lines below.
                        etState.setText(GpsEnum.Gps1PositionType.getName(trackData.getGpsQualitylnd1()));
                        etCurrentX.setText(x1);
                        etCurrentY.setText(y1);
                        etCurrentH.setText(h1);

                        String x2 = DecimalConvert.numberFormat(trackData.getX2(), "0.00");
                        String y2 = DecimalConvert.numberFormat(trackData.getY2(), "0.00");
                        String h2 = DecimalConvert.numberFormat(trackData.getH2(), "0.00");
                        etState2.setText(GpsEnum.Gps2PositionType.getName(trackData.getGpsQualitylnd2()));
                        etCurrentX2.setText(x2);
                        etCurrentY2.setText(y2);
                        etCurrentH2.setText(h2);

                        String am = DecimalConvert.numberFormat(trackData.getAngle(), "0.0000");
                        etCurrentAm.setText(am);

                        // The flag only ever moves from false to true; later lower-quality samples
                        // leave it set.
                        if (trackData.getGpsQualitylnd1() >= GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {
                            gps1Fix = true;
                        }

                        if (trackData.getGpsQualitylnd2() >= GpsEnum.Gps2PositionType.L1_INT.getIndex()) {
                            gps2Fix = true;
                        }
                    }
                    break;
                case MOULD:
                    if (!isInit) {
                        return;
                    }
                    MouldTrack mouldTrack = (MouldTrack) msg.obj;
                    if (mouldTrack != null) {
                        etMouldX.setText(DecimalConvert.numberFormat(mouldTrack.getMouldX(), "0.00"));
                        etMouldY.setText(DecimalConvert.numberFormat(mouldTrack.getMouldY(), "0.00"));
                        etMouldH.setText(DecimalConvert.numberFormat(mouldTrack.getMouldH(), "0.00"));
                        etMouldAngle.setText(DecimalConvert.numberFormat(mouldTrack.getAngle(), "0.00"));
                    }
                    break;
                case INCLINATION:
                    if (!isInit) {
                        return;
                    }

                    // The Bundle comes from the observer in bindInclination, which always attaches
                    // one, so msg.obj is not checked here.
                    Bundle bundle = (Bundle) msg.obj;
                    float degreeX = bundle.getFloat(DEGREEX);
                    float degreeY = bundle.getFloat(DEGREEY);
                    float degreeZ = bundle.getFloat(DEGREEZ);
                    etDegreeX.setText(DecimalConvert.numberFormat(degreeX, "0.00"));
                    etDegreeY.setText(DecimalConvert.numberFormat(degreeY, "0.00"));
                    // The Z field exists only after the ViewStub has been inflated; until then the
                    // Z angle is dropped while X and Y are still shown.
                    if (isInflatedInclination) {
                        et_InclinationZ.setText(DecimalConvert.numberFormat(degreeZ, "0.00"));
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // gnssModelSet is created here and then replaced by the stored set in initData. initView
        // must run before initData, which writes into the views, and isInit is set last so handler
        // starts writing only once every view is present.
        View view = inflater.inflate(R.layout.fragment_dropmodel, container, false);

        gnssModelSet = new GnssModelSet();
        initView(view);
        initData();
        isInit = true;
        return view;
    }

    /**
     * REQUESTPILELIBRARY is a startActivityForResult request code, while SELECTPILE is a what for
     * mHandler; both equal 1 without clashing.
     */
    private static final int REQUESTPILELIBRARY = 1;
    private static final int SELECTPILE = 1;

    /**
     * These what codes belong to handler only, so BOARD sharing the value 1 with SELECTPILE on
     * mHandler is harmless.
     */
    private static final int BOARD = 1;
    private static final int MOULD = 2;
    private static final int INCLINATION = 3;

    /**
     * Binds (flag true) or unbinds (flag false) all three sources under the same key, so one key
     * later removes what it added.
     */
    private void bind(String clientKey, boolean flag) {
        bindBoard(clientKey, flag);
        bindInclination(clientKey, flag);
        bindMould(clientKey, flag);
    }


    private void bindBoard(String clientKey, boolean flag) {
        // The board service is looked up by name in the sensor map; when it is absent, neither
        // binding nor unbinding happens and no error is raised.
        BoardServer board = (BoardServer) CanBus.Instance().getSsm().get("SSM_BOARD");
        if (board != null) {
            if (flag) {
                board.bindSubject(clientKey, new BoardTrackObserver() {
                    @Override
                    public void trackNotify(BoardTrack trackData) {
                        // Message.obtain reuses a pooled message, and sendMessage hands the
                        // BoardTrack to handler instead of touching views in the callback.
                        Message message = Message.obtain();
                        message.what = BOARD;
                        message.obj = trackData;
                        handler.sendMessage(message);
                    }
                });
            } else {
                board.unBindSubject(clientKey);
            }
        }
    }

    private void bindInclination(String clientKey, boolean flag) {
        InclinationServer inclination = (InclinationServer) CanBus.Instance().getSsm().get("SSM_INCLINATION");
        if (inclination != null) {
            if (flag) {
                inclination.bindSubject(clientKey, new InclinationObserver() {
                    @Override
                    public void notifyAngle(float angleX, float angleY, float angleZ, float verticalDegree) {
                        Message message = Message.obtain();
                        message.what = INCLINATION;
                        // A Message has a single obj slot, so the three angles are packed into a
                        // Bundle; verticalDegree is not forwarded.
                        Bundle bundle = new Bundle();
                        bundle.putFloat(DEGREEX, angleX);
                        bundle.putFloat(DEGREEY, angleY);
                        bundle.putFloat(DEGREEZ, angleZ);
                        message.obj = bundle;
                        handler.sendMessage(message);
                    }
                });
            } else {
                inclination.unBindSubject(clientKey);
            }
        }
    }

    /**
     * The mould needs two null checks, node then component; if either is missing, the binding is
     * skipped silently.
     */
    private void bindMould(String clientKey, boolean flag) {
        MouldNode mould = CanBus.Instance().getMould();
        if (mould != null) {
            MouldComponent component = mould.getMould();
            if (component != null) {
                if (flag) {
                    component.bindSubject(clientKey, new MouldObserver() {
                        @Override
                        public void mouldTrackNotify(MouldTrack trackData) {
                            Message message = Message.obtain();
                            message.what = MOULD;
                            message.obj = trackData;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    component.unBindSubject(clientKey);
                }
            }
        }
    }

    private EditText etState;
    private EditText etState2;
    /**
     * These four fields hold either GNSS offsets or pile-centre X/Y/H, as the spTransMethod labels
     * show; cacluatePile fills them, and saveConfig parses them as floats.
     */
    private EditText etGnssRight;//gnss左右方向
    private EditText etGnssFront;//gnss前后方向
    private EditText etGnssUp;//gnss上下
    private EditText etLength;//长度

    private TextView tvRight;
    private TextView tvFront;
    private TextView tvUp;
    private TextView tvLength;
    private NiceSpinner spTransMethod;
    private NiceSpinner spTransModel;

    /**
     * nsMeasure picks the A/B orientation used by caculateAngle; nsMeasureMethod picks whether Get
     * A/B copy GNSS1 or GNSS2 coordinates.
     */
    private NiceSpinner nsMeasure, nsMeasureMethod;//测量方位
    private EditText etAngleAx, etAngleAy, etAngleBx, etAngleBy;//角度参数
    private EditText etAngle;//角度

    private EditText etDegreeX, etDegreeY;//角度
    private EditText etMouldX, etMouldY, etMouldH;//坐标高度
    private EditText etMouldAngle;//主机角度计算值
    private NiceSpinner sp_course;
    private ViewFlipper vf_course;

    private LinearLayout layoutDrop;
    private RelativeLayout rlSwitchDrop;
    private ImageView ivSwitchOpenDrop;
    private ImageView ivSwitchCloseDrop;

    private LinearLayout layoutAngle;
    private RelativeLayout rlSwitchAngle;
    private ImageView ivSwitchOpenAngle;
    private ImageView ivSwitchCloseAngle;

    private Button btnCaculateAngle;
    private Button btnGetA;
    private Button btnGetB;
    private Button btnSave;

    /**
     * Holds the stored offset settings loaded in initData; the fields are repopulated from it on
     * every view creation.
     */
    private GnssModelSet gnssModelSet;

    private ViewStub vs_InclinationZ;
    private EditText et_InclinationZ;
    private boolean gps1Fix = false;

    private boolean gps2Fix = false;

    /**
     * Guards the ViewStub, since a stub can be inflated only once; both inflate paths check this
     * flag and initCourseInclinationView sets it.
     */
    private boolean isInflatedInclination;

    private void initView(View v) {
        etState = (EditText) v.findViewById(R.id.et_state_gps_model);
        etState2 = (EditText) v.findViewById(R.id.et_state_gps2_model);

        etGnssRight = (EditText) v.findViewById(R.id.et_gnssright_dropmachine_model);
        etGnssFront = (EditText) v.findViewById(R.id.et_gnssfront_dropmachine_model);
        etGnssUp = (EditText) v.findViewById(R.id.et_gnssup_dropmachine_model);
        etLength = (EditText) v.findViewById(R.id.et_length_dropmachine_model);


        tvRight = (TextView) v.findViewById(R.id.tv_dltaX_dropmachine_model);
        tvFront = (TextView) v.findViewById(R.id.tv_dltaY_dropmachine_model);
        tvUp = (TextView) v.findViewById(R.id.tv_dltaH_dropmachine_model);
        tvLength = (TextView) v.findViewById(R.id.tv_length_dropmachine_model);
        spTransMethod = (NiceSpinner) v.findViewById(R.id.sp_method_dropmachine_model);
        // Position 0 labels the offset fields as GNSS directions, and any other position labels
        // them as pile-centre coordinates.
        spTransMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//GNSS坐标系
                    tvRight.setText("GNSS左右：");
                    tvFront.setText("GNSS前后：");
                    tvUp.setText("GNSS上下：");
                } else {
                    tvRight.setText("桩心X：");
                    tvFront.setText("桩心Y：");
                    tvUp.setText("桩心H：");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spTransModel = (NiceSpinner) v.findViewById(R.id.sp_transModel_dropmachine_model);

        etCurrentX = (EditText) v.findViewById(R.id.et_currentX_gps_model);
        etCurrentY = (EditText) v.findViewById(R.id.et_currentY_gps_model);
        etCurrentH = (EditText) v.findViewById(R.id.et_currentH_gps_model);

        etCurrentX2 = (EditText) v.findViewById(R.id.et_currentX2_gps_model);
        etCurrentY2 = (EditText) v.findViewById(R.id.et_currentY2_gps_model);
        etCurrentH2 = (EditText) v.findViewById(R.id.et_currentH2_gps_model);

        etCurrentAm = (EditText) v.findViewById(R.id.et_currentAm_gps_model);

        rlSwitchDrop = (RelativeLayout) v.findViewById(R.id.rl_switch_dropmachine_model);
        ivSwitchOpenDrop = (ImageView) v.findViewById(R.id.iv_switch_open_dropmachine_model);
        ivSwitchCloseDrop = (ImageView) v.findViewById(R.id.iv_switch_close_dropmachine_model);
        layoutDrop = (LinearLayout) v.findViewById(R.id.layout_dropmachine_model);
        rlSwitchDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is treated as on while the open icon is visible, so each click flips
                // the state; saveConfig later reads the same icon to decide what to store.
                boolean b = ivSwitchOpenDrop.getVisibility() != View.VISIBLE;
                dropMachine(b);
            }
        });
        btnSave = (Button) v.findViewById(R.id.btn_save_dropmodelFragment);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfig();
            }
        });

        btnGnssSetting = (Button) v.findViewById(R.id.btn_gnssSetting_dropmachine_model);
        btnGnssSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cacluateGnss();
            }
        });


        vf_course = (ViewFlipper) v.findViewById(R.id.viewflipper_angle_dropmachine_model);
        vs_InclinationZ = (ViewStub) v.findViewById(R.id.viewstub_angle_dropmachine_model);
        sp_course = (NiceSpinner) v.findViewById(R.id.sp_course_angle_dropmachine_model);
        // Spinner positions follow the order of CourseEnum.toArray, and fromInt maps a position
        // back; initData relies on getType matching that order.
        String[] courseItems = CourseEnum.toArray();
        ArrayAdapter<String> courseAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, courseItems);
        sp_course.setAdapter(courseAdapter);

        sp_course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // POINT shows the A/B page, and INCLINATIONZ inflates the Z field on first use and
                // shows page 1; other modes leave the flipper untouched.
                CourseEnum mode = CourseEnum.fromInt(position);
                switch (mode) {
                    case POINT:
                        vf_course.setVisibility(View.VISIBLE);
                        vf_course.setDisplayedChild(0);
                        break;
                    case INCLINATIONZ:
                        vf_course.setVisibility(View.VISIBLE);
                        if (!isInflatedInclination) {
                            initCourseInclinationView();
                        }
                        vf_course.setDisplayedChild(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rlSwitchAngle = (RelativeLayout) v.findViewById(R.id.rl_switch_angle_dropmachine_model);
        ivSwitchOpenAngle = (ImageView) v.findViewById(R.id.iv_switch_open_angle_dropmachine_model);
        ivSwitchCloseAngle = (ImageView) v.findViewById(R.id.iv_switch_close_angle_dropmachine_model);
        layoutAngle = (LinearLayout) v.findViewById(R.id.layout_angle_dropmachine_model);
        rlSwitchAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ivSwitchOpenAngle.getVisibility() != View.VISIBLE;
                dropAngle(b);
            }
        });

        nsMeasure = (NiceSpinner) v.findViewById(R.id.sp_measure_angle_dropmachine_model);
        String[] measureItems = MeasureEnum.toArray();
        ArrayAdapter<String> measureAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, measureItems);
        nsMeasure.setAdapter(measureAdapter);

        nsMeasureMethod = (NiceSpinner) v.findViewById(R.id.sp_measureMethod_angle_dropmachine_model);
        String[] measureMethodItems = MeasureMethodEnum.toArray();
        ArrayAdapter<String> measureMethodAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, measureMethodItems);
        nsMeasureMethod.setAdapter(measureMethodAdapter);

        etAngleAx = (EditText) v.findViewById(R.id.et_ax_angle_dropmachine_model);
        etAngleAy = (EditText) v.findViewById(R.id.et_ay_angle_dropmachine_model);
        etAngleBx = (EditText) v.findViewById(R.id.et_bx_angle_dropmachine_model);
        etAngleBy = (EditText) v.findViewById(R.id.et_by_angle_dropmachine_model);
        etAngle = (EditText) v.findViewById((R.id.et_angle_dropmachine_model));

        btnGetA = (Button) v.findViewById(R.id.btn_getA_angle_dropmachine_model);
        btnGetA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Method index 0 takes the point from GNSS1 and any other index from GNSS2. The
                // fields must already hold numbers; empty text shows a toast and nothing is taken.
                int index = nsMeasureMethod.getSelectedIndex();
                // The choice of the GNSS1 or GNSS2 fields is made once from the method index and
                // used for both the check and the parse below.
                if (CharUtils.isEmpty((index == 0 ? etCurrentX : etCurrentX2).getText().toString()) || CharUtils.isEmpty((index == 0 ? etCurrentY : etCurrentY2).getText().toString())) {
                    ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                    return;
                }
                double x = 0, y = 0;
                if (index == 0) {
                    x = Double.parseDouble(etCurrentX.getText().toString());
                    y = Double.parseDouble(etCurrentY.getText().toString());
                } else {
                    x = Double.parseDouble(etCurrentX2.getText().toString());
                    y = Double.parseDouble(etCurrentY2.getText().toString());
                }
                // Reformatting to two decimals means A always holds the same precision as the live
                // fields.
                etAngleAx.setText(DecimalConvert.numberFormat(x, "0.00"));
                etAngleAy.setText(DecimalConvert.numberFormat(y, "0.00"));
            }
        });

        btnGetB = (Button) v.findViewById(R.id.btn_getB_angle_dropmachine_model);
        btnGetB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = nsMeasureMethod.getSelectedIndex();
                // Identical to Get A except that the result goes into the B fields; the two points
                // are taken at different machine positions.
                if (CharUtils.isEmpty((index == 0 ? etCurrentX : etCurrentX2).getText().toString()) || CharUtils.isEmpty((index == 0 ? etCurrentY : etCurrentY2).getText().toString())) {
                    ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                    return;
                }
                double x = 0, y = 0;
                if (index == 0) {
                    x = Double.parseDouble(etCurrentX.getText().toString());
                    y = Double.parseDouble(etCurrentY.getText().toString());
                } else {
                    x = Double.parseDouble(etCurrentX2.getText().toString());
                    y = Double.parseDouble(etCurrentY2.getText().toString());
                }
                etAngleBx.setText(DecimalConvert.numberFormat(x, "0.00"));
                etAngleBy.setText(DecimalConvert.numberFormat(y, "0.00"));

            }
        });

        btnCaculateAngle = (Button) v.findViewById(R.id.btn_caculate_angle_dropmachine_model);
        btnCaculateAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float Angle = 0;
                // Index 0 takes the two-point path and any other index takes the inclination-Z
                // path.
                int index = sp_course.getSelectedIndex();
                if (index == 0) {
                    String strAX, strAY, strBX, strBY;
                    strAX = etAngleAx.getText().toString();
                    strAY = etAngleAy.getText().toString();
                    strBX = etAngleBx.getText().toString();
                    strBY = etAngleBy.getText().toString();
                    // The A/B fields and the heading field are checked for emptiness.
                    if (CharUtils.isEmpty(strAX) || CharUtils.isEmpty(strAY) || CharUtils.isEmpty(strBX) || CharUtils.isEmpty(strBY) || CharUtils.isEmpty(etCurrentAm.getText().toString())) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        return;
                    }

                    Point2D LocationA = new Point2D(Double.parseDouble(strAX), Double.parseDouble(strAY));

                    Point2D LocationB = new Point2D(Double.parseDouble(strBX), Double.parseDouble(strBY));

                    // caculateAngle returns a course in [0, 360), and the gap shown is that course
                    // minus the board heading.
                    Angle = caculateAngle(LocationA, LocationB);
                    float am = Float.parseFloat(etCurrentAm.getText().toString());

                    // The gap is not wrapped: a course of 90 with a heading of 87.5 shows 2.50,
                    // but 10 against 350 shows -340.00.
                    float gap = Angle-am;

                    etAngle.setText(DecimalConvert.numberFormat(gap, "0.00"));
                } else {
                    if (CharUtils.isEmpty(etCurrentAm.getText().toString()) || CharUtils.isEmpty(et_InclinationZ.getText().toString())) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        return;
                    }
                    float am = Float.parseFloat(etCurrentAm.getText().toString());
                    // This branch assumes the inclination view was inflated. That holds once
                    // INCLINATIONZ has been selected or restored.
                    Angle=Float.parseFloat(et_InclinationZ.getText().toString());
                    // Here the course is the measured inclination Z angle rather than a bearing,
                    // and it is differenced with the heading in the same unwrapped way.
                    float gap = Angle-am;
                    etAngle.setText(DecimalConvert.numberFormat(gap, "0.00"));
                }
            }
        });

        //主机测量
        etMouldX = (EditText) v.findViewById(R.id.et_mouldX_gps_model);
        etMouldY = (EditText) v.findViewById(R.id.et_mouldY_gps_model);
        etMouldH = (EditText) v.findViewById(R.id.et_mouldH_gps_model);
        etDegreeX = (EditText) v.findViewById(R.id.et_degreeX_gps_model);
        etDegreeY = (EditText) v.findViewById(R.id.et_degreeY_gps_model);
        etMouldAngle = (EditText) v.findViewById(R.id.et_mouldAngle_gps_model);


    }

    /**
     * Restores the saved state into the views; it runs once per onCreateView after initView.
     */
    private void initData() {
        gnssModelSet = ConfigUtil.getInstance().getGnssMoudleSet();
        boolean buseGnssModel = ConfigUtil.getInstance().getGnssMoudle();

        // The saved flag directly sets the GNSS section switch, so an unsaved state shows as
        // closed.
        dropMachine(buseGnssModel);

        // The labels are also set here for a nonzero method, matching what the spinner listener
        // would set.
        spTransMethod.setSelectedIndex(gnssModelSet.getGnssModelMethod());
        if (gnssModelSet.getGnssModelMethod() != 0) {
            tvRight.setText("桩心X：");
            tvFront.setText("桩心Y：");
            tvUp.setText("桩心H：");
        }
        int transModel = gnssModelSet.getGnssModelTrans();
        spTransModel.setSelectedIndex(transModel);
        etGnssRight.setText(DecimalConvert.numberFormat(gnssModelSet.getGnssModelX(), "0.00"));
        etGnssFront.setText(DecimalConvert.numberFormat(gnssModelSet.getGnssModelY(), "0.00"));
        etGnssUp.setText(DecimalConvert.numberFormat(gnssModelSet.getGnssModelH(), "0.00"));
        etLength.setText(DecimalConvert.numberFormat(gnssModelSet.getGnssModelH2(), "0.00"));

        //角度计算
        String buseAngle = ConfigUtil.getInstance().getBuseAngleModel();
        // The flag is stored as text; parseBoolean gives false for null or for any text other than
        // "true", ignoring case.
        dropAngle(Boolean.parseBoolean(buseAngle));

        CourseEnum courseEnum=ConfigUtil.getInstance().getCourseType();
        sp_course.setSelectedIndex(courseEnum.getType());
        // Repeats the listener's INCLINATIONZ work so that et_InclinationZ exists, which the
        // Calculate button's inclination branch requires.
        if (courseEnum == CourseEnum.INCLINATIONZ) {
            vf_course.setVisibility(View.VISIBLE);
            if (!isInflatedInclination) {
                initCourseInclinationView();
            }
            vf_course.setDisplayedChild(1);
        }
        // The saved offset is shown as stored text, exactly as saveConfig wrote it.
        etAngle.setText(ConfigUtil.getInstance().getAngleOffset());//角偏移值

    }

    private void initCourseInclinationView() {
        // Inflating replaces the stub in the hierarchy, so the EditText is looked up in the
        // returned view, and the flag is set to prevent a second inflate.
        View view = vs_InclinationZ.inflate();
        isInflatedInclination = true;
        et_InclinationZ = (EditText) view.findViewById(R.id.et_inclinationz_course_inclinationz);
    }

    /**
     * Builds a vector from A and B with components swapped (x = ΔY, y = ΔX) and measures its
     * rotation against the reference (0, 1). A_FRONT and A_RIGHT reverse the vector to A − B, and
     * the side modes subtract 90. For example, a rotation of 30 under A_LEFT gives 30 − 90 = −60,
     * and (−60 + 360) % 360 = 300.
     */
    private float caculateAngle(Point2D Point2D_A, Point2D Point2D_B) {

            PointCpb vReference = new PointCpb(0.0, 1.0);

            PointCpb vRotate = new PointCpb();
            float extarAngle = 0;
            int index = nsMeasure.getSelectedIndex();
            MeasureEnum mode = MeasureEnum.int2Mode(index);
            switch (mode) {
                case A_BEHIND:
                    vRotate.x= Point2D_B.Y-Point2D_A.Y;
                    vRotate.y= Point2D_B.X-Point2D_A.X;
                    extarAngle=0;
                    break;
                case A_FRONT:
                    vRotate.x= Point2D_A.Y-Point2D_B.Y;
                    vRotate.y= Point2D_A.X-Point2D_B.X;
                    extarAngle=0;
                    break;
                case A_LEFT:
                    vRotate.x= Point2D_B.Y-Point2D_A.Y;
                    vRotate.y= Point2D_B.X-Point2D_A.X;
                    extarAngle=90;
                    break;
                case A_RIGHT:
                    vRotate.x= Point2D_A.Y-Point2D_B.Y;
                    vRotate.y= Point2D_A.X-Point2D_B.X;
                    extarAngle=90;
                    break;
                default:
                    break;
            }
            float angle = (float) HelpFunction.VectorRotateAngle(vRotate,vReference);
            angle=angle-extarAngle;
        // Java % keeps the sign of the dividend, so adding 360 first maps any angle above −360
        // into [0, 360).
        return (angle+360)%360;
    }

    /**
     * Open icon, closed icon and section layout change together, keeping the icon that saveConfig
     * reads in step with what is shown.
     */
    private void dropMachine(boolean b) {
        if (!b) {
            ivSwitchOpenDrop.setVisibility(View.INVISIBLE);
            ivSwitchCloseDrop.setVisibility(View.VISIBLE);
            layoutDrop.setVisibility(View.GONE);
        } else {
            ivSwitchOpenDrop.setVisibility(View.VISIBLE);
            ivSwitchCloseDrop.setVisibility(View.INVISIBLE);
            layoutDrop.setVisibility(View.VISIBLE);

        }
    }

    private void dropAngle(boolean b) {
        if (!b) {
            ivSwitchOpenAngle.setVisibility(View.INVISIBLE);
            ivSwitchCloseAngle.setVisibility(View.VISIBLE);
            layoutAngle.setVisibility(View.GONE);
        } else {
            ivSwitchOpenAngle.setVisibility(View.VISIBLE);
            ivSwitchCloseAngle.setVisibility(View.INVISIBLE);
            layoutAngle.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        // Binds on every resume under the key TAG; the only unbind is in onDestroy, so messages
        // keep arriving while the fragment is paused.
        bind(TAG, true);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // Unbinding is wrapped so that a failure is only logged, and isInit is cleared so that
            // messages still queued in handler are ignored.
            bind(TAG, false);
            isInit = false;
        } catch (Exception ex) {
            // Appending "" turns a null exception message into the text "null" before it reaches
            // Log.e.
            Log.e(TAG, ex.getMessage() + "");
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTPILELIBRARY:
                Message message = Message.obtain();
                message.what = SELECTPILE;
                Activity activity = getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    // The library returns the pile under its own simple class name as the extra
                    // key.
                    PilePointModel pointModel = data.getParcelableExtra(PileLibraryActivity.class.getSimpleName());
                    message.obj = pointModel;
                } else {
                    //取消
                    message.obj=null;
                }
                mHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the calibration point from live GNSS1 coordinates and the host heading, then shows
     * DialogCoordParam. Every field read here must already contain a number; if one is empty, a
     * toast is shown and no dialog opens.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELECTPILE:
                    // The tilt fields are required only when the transform model index is 0,
                    // because only that branch reads them.
                    if (CharUtils.isEmpty(etCurrentX.getText().toString()) || CharUtils.isEmpty(etCurrentY.getText().toString())
                            || CharUtils.isEmpty(etCurrentH.getText().toString()) || CharUtils.isEmpty(etMouldAngle.getText().toString())
                            || (spTransModel.getSelectedIndex() == 0 && (CharUtils.isEmpty(etDegreeX.getText().toString()) || CharUtils.isEmpty(etDegreeY.getText().toString())))) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        break;
                    }
                    double x = Double.parseDouble(etCurrentX.getText().toString());
                    double y = Double.parseDouble(etCurrentY.getText().toString());
                    double h = Double.parseDouble(etCurrentH.getText().toString());
                    double angle = Double.parseDouble(etMouldAngle.getText().toString());
                    // This is null after a cancelled library pick and otherwise holds the selected
                    // pile's design coordinates.
                    PilePointModel mdl = (PilePointModel) msg.obj;
                    int index = spTransModel.getSelectedIndex();
                    DialogCoordParam dialog = new DialogCoordParam();
                    CoordPointModel point = new CoordPointModel();
                    point.setSrcX(x);
                    point.setSrcY(y);
                    point.setSrcZ(h);
                    if (mdl != null) {
                        point.setName(mdl.getPileName());
                        point.setDstX(mdl.getDesignX());
                        point.setDstY(mdl.getDesignY());
                        point.setDstZ(mdl.getDesignH());
                    } else {
                        point.setName("请输入校准位置");
                        point.setDstX(0);
                        point.setDstY(0);
                        point.setDstZ(0);
                    }
                    // Model 0 passes the negated tilts as Rx and Ry, so a degree X of 1.25 becomes
                    // Rx = −1.25; other models use zero tilt.
                    if (index == 0) { //大地坐标系
                        double angleX = Double.parseDouble(etDegreeX.getText().toString());
                        double angleY = Double.parseDouble(etDegreeY.getText().toString());
                        point.setRx(-1.0 * angleX);
                        point.setRy(-1.0 * angleY);
                    } else {
                        point.setRx(0);
                        point.setRy(0);
                    }
                    // Rz is the mould heading from etMouldAngle, not the board heading from
                    // etCurrentAm.
                    point.setRz(angle);
                    dialog.setData(point);
                    dialog.setTransModel(index);

                    dialog.setCallBack(new DialogCoordParam.DialogParamCallBack() {
                        @Override
                        public void confirm(CoordPointModel point3D) {
                            try {
                                // Errors raised while computing, such as parsing an empty
                                // etCurrentH2, are logged instead of escaping the dialog callback.
                                cacluatePile(point3D);
                            } catch (Exception ex) {
                                Log.e(TAG, ex.getMessage() + "");
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                    break;
            }
        }
    };


    //gnss校准
    private void cacluateGnss() {
        // The calibration flow continues in onActivityResult under REQUESTPILELIBRARY once the
        // library closes.
        Intent intent = new Intent(mActivity, PileLibraryActivity.class);
        startActivityForResult(intent, REQUESTPILELIBRARY);
    }

    /**
     * Model 0 zeros both heights before solving, so SINS.Param gets a purely planar pair. The
     * arrays are ordered Y, X, Z, and the three results fill the right, front and up fields in
     * that order.
     */
    private void cacluatePile(CoordPointModel point3D) {
        int index=spTransModel.getSelectedIndex();
        if(index==0){
            point3D.setSrcZ(0);
            point3D.setDstZ(0);
        }
        double[] An = {point3D.getSrcY(), point3D.getSrcX(), point3D.getSrcZ()};
        double[] Bn = {point3D.getDstY(), point3D.getDstX(), point3D.getDstZ()};
        double[] Rotate = {point3D.getRx(), point3D.getRy(), point3D.getRz()};
        double[] param = SINS.Param(An, Bn, Rotate);
        etGnssRight.setText(DecimalConvert.numberFormat(param[0], "0.00"));
        etGnssFront.setText(DecimalConvert.numberFormat(param[1], "0.00"));
        etGnssUp.setText(DecimalConvert.numberFormat(param[2], "0.00"));

        // DstZ is read after the zeroing, so under model 0 the length equals the GNSS2 height.
        // Otherwise, for example, a GNSS2 height of 12.50 and a design height of 10.20 give 2.30.
        double h1 = point3D.getDstZ();
        double h2 = Double.parseDouble(etCurrentH2.getText().toString());
        double li = h2 - h1;
        etLength.setText(DecimalConvert.numberFormat(li, "0.00"));

    }


    /**
     * Each section is stored only while its switch is open; a closed switch stores just the false
     * flag and leaves the earlier values in place.
     */
    private void saveConfig() {
        try {
            if (ivSwitchOpenDrop.getVisibility() == View.VISIBLE) {
                int transMethod = spTransMethod.getSelectedIndex();
                int transModel = spTransModel.getSelectedIndex();
                String gnssright = etGnssRight.getText().toString();
                String gnssfront = etGnssFront.getText().toString();
                String gnssup = etGnssUp.getText().toString();
                String carup = etLength.getText().toString();
                // All four values are parsed before setgnssModelSet runs, so bad or empty text
                // throws here and nothing of this section is written.
                float gnssModelX = Float.valueOf(gnssright);
                float gnssModelY = Float.valueOf(gnssfront);
                float gnssModelH = Float.valueOf(gnssup);
                float carModelH = Float.valueOf(carup);
                ConfigUtil.getInstance().setgnssModelSet(transMethod, transModel, gnssModelX, gnssModelY,
                        gnssModelH, carModelH);
                ConfigUtil.getInstance().setGnssMoudle(Boolean.TRUE.toString());
            } else {
                ConfigUtil.getInstance().setGnssMoudle(Boolean.FALSE.toString());
            }

            if (ivSwitchOpenAngle.getVisibility() == View.VISIBLE) {
                String angle=etAngle.getText().toString();
                // The offset is stored as the raw field text without parsing, matching how
                // initData puts it back with setText.
                ConfigUtil.getInstance().setAngleOffset(angle);
                    int type=sp_course.getSelectedIndex();
                    ConfigUtil.getInstance().setCourseType(type);


                ConfigUtil.getInstance().setBuseAngleModel(Boolean.TRUE.toString());

            } else {
                ConfigUtil.getInstance().setBuseAngleModel(Boolean.FALSE.toString());
            }
            // The last step calls mouldThreshold when a mould component exists; it is skipped if
            // an earlier step threw.
            MouldNode node= CanBus.Instance().getMould();
            if(node!=null){
                MouldComponent component=node.getMould();
                if(component!=null){
                         component.mouldThreshold();
                }
            }


        } catch (Exception e) {
            // Any failure in the method, including a number-format error in the GNSS section, ends
            // in this single toast, and the angle section is not saved after such an error.
            ToastUtil.showMsg("保存错误");
        }

    }

}
