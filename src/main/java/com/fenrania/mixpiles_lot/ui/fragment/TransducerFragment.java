/*
 * Displays and stores encoder calibration settings. Live readings from the encoder server come in
 * through an EncoderObserver callback and are posted through mHandler, which writes them into
 * etNumber, etLength and et_quary. onCreateView fills the fields from ConfigUtil, then subscribes
 * to MouldTrack updates from the board and to the encoder; onDestroyView removes the encoder
 * subscription. The capture buttons copy the current reading into the start, end or base field,
 * the calculate button derives the unit from two captures and a measured length, and save derives
 * terrain elevation and run of steel from the latest MouldTrack altitude before writing every
 * value to ConfigUtil.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderObserver;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderServer;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

import java.util.Locale;

import org.angmarch.views.NiceSpinner;

/**
 * 编码器校准界面
 */
public class TransducerFragment extends BaseSettingFragment implements View.OnClickListener {
    /**
     * Also serves as the key for bindSubject and unBindSubject, so the unbind in onDestroyView
     * removes the observer that this fragment registered.
     */
    private static final String TAG = "TransducerFragment";
    /**
     * etNumber holds the latest live value, either an encoder count or a height formatted to two
     * decimals, depending on which message arrived last; the start, end and base buttons copy
     * whatever it shows.
     */
    private EditText etNumber, etUnit, etStartEncoder, etBase, etEndEncoder, etLength, etRealLen, et_quary, et_etterrain_elevation, et_etterrain_runofsteel, et_terrain_clearance;
    private Button btnSave, btnStartEncoder, btnEndEncoder, btnBaseEncoder, btnRealLen;
    /**
     * Set on the first attach only; a later attach keeps the first context.
     */
    private Activity mActivity;
    private NiceSpinner nsCw;
    /**
     * Latest track pushed by the board observer and the source of getAltGps for the save
     * calculation; until the first notification it is the empty MouldTrack created in initData.
     */
    private MouldTrack mouldTrack;

    public TransducerFragment() {
        _strSummary = "编码校准";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null)
            mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_transducer, container, false);
        // initView must run first because initData writes into the views it looks up. initData
        // also replaces mouldTrack with a new MouldTrack, so it runs before bindBoard; in the
        // reverse order, a track delivered in between would be overwritten.
        initView(view);
        initData();
        bindBoard();
        bindEncoderComponent(true);
        return view;
    }

    /**
     * Time of the last successful save, used by the five second cooldown on the save button; at 0,
     * the first save is never blocked.
     */
    private long last_time = 0;

    public void bindBoard() {
        // If the board has no mould node or component, no observer is registered and mouldTrack
        // stays the placeholder, so save works from its default altitude.
        MouldNode mould = CanBus.Instance().getMould();
        if (mould != null) {
            MouldComponent compent = mould.getMould();
            if (compent != null) {
                compent.bindSubject(TAG, new MouldObserver() {
                    @Override
                    public void mouldTrackNotify(MouldTrack track) {
                        mouldTrack = track;
                    }
                });
            }
        }
    }

    private void bindEncoderComponent(boolean isBind) {
        // The encoder server is looked up by key in the bus registry; when it is absent, no live
        // readings arrive and there is nothing to unbind.
        EncoderServer mServer = (EncoderServer) CanBus.Instance().getSsm().get("SSM_ENCODER");
        if (mServer != null) {
            if (isBind) {
                mServer.bindSubject(TAG, new EncoderObserver() {
                    @Override
                    public void notifyEncoder(int encodeValue) {
                        // Callbacks only package data into Message objects; every EditText write
                        // happens later in mHandler on its Looper's thread.
                        Message message = Message.obtain();
                        message.what = ENCODE;
                        message.arg1 = encodeValue;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void notifyLength(float length) {
                        Message message = Message.obtain();
                        message.what = OFFSET;
                        // The float is boxed into a Float here, and the cast in the OFFSET case
                        // unboxes it.
                        message.obj = length;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void NotifyHight(double height, int quality) {
                        try {
                            // Forwards at most one height per second and drops the rest. Because
                            // recvRTransduer starts at construction time, heights arriving within
                            // the first second are dropped as well.
                            if (System.currentTimeMillis() - recvRTransduer > 1000) {
                                Message message = Message.obtain();
                                message.what = HIGHT;
                                message.arg1 = quality;
                                message.obj = height;
                                mHandler.sendMessage(message);
                                recvRTransduer = System.currentTimeMillis();
                            }
                        } catch (Exception ex) {
                            LogToFile.e(TAG, "错误信息：" + ex.getMessage() + "/");
                        }
                    }
                });
            } else {
                mServer.unBindSubject(TAG);
            }
        }
    }

    /**
     * Time the last height was forwarded, read and written only by the throttle in NotifyHight.
     */
    private long recvRTransduer = System.currentTimeMillis();

    private static final int ENCODE = 1;
    private static final int OFFSET = 2;
    private static final int HIGHT = 3;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENCODE:
                    int data = msg.arg1;
                    etNumber.setText(String.valueOf(data));
                    break;
                case OFFSET:
                    float length = (float) msg.obj;
                    etLength.setText(DecimalConvert.numberFormat(length, "0.00"));
                    break;
                case HIGHT:
                    // A height overwrites etNumber, so a capture taken after a height message
                    // copies a decimal value rather than an encoder count.
                    double height = 0;
                    try {
                        height = (double) (msg.obj);
                        // An id of 0 maps to 0 either way, so quality always equals arg1. An id
                        // that fromInt does not recognise may throw, and the catch below swallows
                        // that.
                        int quality = msg.arg1==0?0:msg.arg1;
                        // Appending an empty string turns a null name into the text "null" rather
                        // than throwing.
                        String name = GpsEnum.Gps1PositionType.fromInt(quality).getName() + "";
                        et_quary.setText(name);

                        etNumber.setText(DecimalConvert.numberFormat(height, "0.00"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            }
        }
    };

    private void initData() {
        // Each field is loaded from its stored setting and formatted to two decimals, except the
        // unit, where String.valueOf may produce exponent form, for example 5.0E-4; parseFloat
        // reads that back on save.
        mouldTrack = new MouldTrack();
        float encoderUnit = ConfigUtil.getInstance().getEncoderUnit();
        etUnit.setText(String.valueOf(encoderUnit));

        float base = ConfigUtil.getInstance().getEncoderBase();
        etBase.setText(DecimalConvert.numberFormat(base, "0.00"));

        float eetterrain_clearance = ConfigUtil.getInstance().getEetterrain_clearance();
        et_terrain_clearance.setText(DecimalConvert.numberFormat(eetterrain_clearance, "0.00"));

        float eetterrain_elevation = ConfigUtil.getInstance().getEetterrain_elevation();
        et_etterrain_elevation.setText(DecimalConvert.numberFormat(eetterrain_elevation, "0.00"));

        float runOfSteel = ConfigUtil.getInstance().getRunOfSteel();
        et_etterrain_runofsteel.setText(DecimalConvert.numberFormat(runOfSteel, "0.00"));

        int encoderCW = ConfigUtil.getInstance().getEncoderCW();
        // The stored direction value is used directly as the spinner index, and save writes the
        // selected index back unchanged.
        nsCw.setSelectedIndex(encoderCW);
    }

    @Override
    public void onDestroyView() {
        // Unbinding stops encoder callbacks from posting updates for views that are being
        // destroyed.
        bindEncoderComponent(false);
        super.onDestroyView();
    }

    private void initView(View view) {
        etNumber = view.findViewById(R.id.et_number_transducerFragment);
        etUnit = view.findViewById(R.id.et_unit_transducerFragment);
        et_quary = view.findViewById(R.id.et_base_quary);
        et_terrain_clearance = view.findViewById(R.id.et_terrain_clearance);

        btnSave = view.findViewById(R.id.btn_save_transducerFragment);
        btnSave.setOnClickListener(this);

        etStartEncoder = view.findViewById(R.id.et_startEncode_transducerFragment);
        etBase = view.findViewById(R.id.et_base_transducerFragment);
        etLength = view.findViewById(R.id.et_offset_transducerFragment);

        btnStartEncoder = view.findViewById(R.id.btn_startEncode_transducerFragment);
        btnStartEncoder.setOnClickListener(this);

        etEndEncoder = view.findViewById(R.id.et_endEncode_transducerFragment);
        btnEndEncoder = view.findViewById(R.id.btn_endEncode_transducerFragment);
        btnEndEncoder.setOnClickListener(this);
        btnBaseEncoder = view.findViewById(R.id.btn_base_transducerFragment);
        btnBaseEncoder.setOnClickListener(this);

        et_etterrain_elevation = view.findViewById(R.id.et_etterrain_elevation);
        et_etterrain_runofsteel = view.findViewById(R.id.et_etterrain_runofsteel);

        etRealLen = view.findViewById(R.id.et_length_transducerFragment);
        btnRealLen = view.findViewById(R.id.btn_caculate_transducerFragment);
        btnRealLen.setOnClickListener(this);

        nsCw = view.findViewById(R.id.ns_clock_transducerFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_base_transducerFragment://基点
                // With no reading, the base is set to "0" and no toast is shown; the start and end
                // buttons below follow the same rule.
                if (!CharUtils.isEmpty(etNumber.getText().toString())) {
                    etBase.setText(etNumber.getText());
                    ToastUtil.showMsg(getResources().getString(R.string.tip_get_transducer_fragment));
                } else {
                    etBase.setText("0");
                }
                break;
            case R.id.btn_caculate_transducerFragment://计算
                String start = etStartEncoder.getText().toString();

                if (CharUtils.isEmpty(etStartEncoder.getText())) {
                    ToastUtil.showMsg(getResources().getString(R.string.tip_start_transducer_fragment));
                    break;
                }
                String end = etEndEncoder.getText().toString();

                if (CharUtils.isEmpty(etEndEncoder.getText())) {
                    ToastUtil.showMsg(getResources().getString(R.string.tip_end_transducer_fragment));
                    break;
                }
                String len = etRealLen.getText().toString();
                if (CharUtils.isEmpty(etRealLen.getText())) {
                    ToastUtil.showMsg(getResources().getString(R.string.tip_length_transducer_fragment));
                    break;
                }

                // Both fields must hold integers and the length a float, or parseInt/parseFloat
                // throws NumberFormatException, which is caught here and stops the calculation.
                int intStart;
                int intEnd;
                float realLen;
                try {
                    intStart = Integer.parseInt(start);
                    intEnd = Integer.parseInt(end);
                    realLen = Float.parseFloat(len);
                } catch (NumberFormatException ex) {
                    ToastUtil.showMsg(getResources().getString(R.string.tip_start_transducer_fragment));
                    break;
                }
                // Negative captures are refused here, and equal start and end values are refused
                // before the unit division below.
                if (intStart < 0 || intEnd < 0) {
                    ToastUtil.showMsg(getResources().getString(R.string.toast_big_0));
                    break;
                }
                // Only zero is refused. A negative length passes, and the abs below still yields a
                // positive unit.
                if (realLen == 0) {
                    ToastUtil.showMsg(getResources().getString(R.string.tip_len_big_zero_transducer_fragment));
                    break;
                }
                int dlta = intEnd - intStart;
                if (dlta == 0) {
                    ToastUtil.showMsg(getResources().getString(R.string.toast_big_0));
                    break;
                }
                // Unit is the length per encoder count. For example, a real length of 2.5 over
                // counts 1000 to 6000 gives 2.5 / 5000 = 0.0005. The abs keeps the unit positive
                // whichever way the encoder turned. When start equals end, dlta is 0 and the
                // calculation stops above.
                float unit = Math.abs(realLen / dlta);
                // Ten decimals keep small units visible. The SIMPLIFIED_CHINESE locale formats
                // with a '.' decimal point, so parseFloat can read the text back during save.
                etUnit.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%.10f", unit));
                ToastUtil.showMsg(getResources().getString(R.string.tip_ok_transducer_fragment));
                break;
            case R.id.btn_endEncode_transducerFragment:
                if (!CharUtils.isEmpty(etNumber.getText().toString())) {
                    etEndEncoder.setText(etNumber.getText());
                    ToastUtil.showMsg(getResources().getString(R.string.tip_get_transducer_fragment));
                } else {
                    etEndEncoder.setText("0");
                }
                break;
            case R.id.btn_save_transducerFragment://保存
                // Example: after a save at time t, a click at t plus 1800 ms shows (5000 - 1800) /
                // 1000 = 3 seconds, because integer division truncates.
                if (Math.abs(System.currentTimeMillis() - last_time) < 5000L) {
                    ToastUtil.showMsg("请" + ((5000L - System.currentTimeMillis() + last_time) / 1000) + "s后再进行校准");
                    break;
                }
                try {
                    String strUnit = etUnit.getText().toString();
                    String baseEncode = etBase.getText().toString();
                    if (CharUtils.isEmpty(strUnit) || CharUtils.isEmpty(baseEncode)) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        break;
                    }

                    String ettecle = et_terrain_clearance.getText().toString();
                    if (CharUtils.isEmpty(ettecle)) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        break;
                    }

                    String etterrain_elevation = et_etterrain_elevation.getText().toString();
                    if (CharUtils.isEmpty(etterrain_elevation)) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        break;
                    }

                    // The clearance, base and unit strings are all parsed before the first
                    // ConfigUtil write, so a bad number jumps to the catch with no setting
                    // changed. The elevation and run-of-steel fields are already updated on screen
                    // by then.
                    float clearance = Float.valueOf(ettecle);
                    // Terrain elevation is GPS altitude minus clearance. For example, an altitude
                    // of 12.5 and a clearance of 0.5 give 12.0.
                    float etterelevation = (float) (mouldTrack.getAltGps() - clearance);
                    et_etterrain_elevation.setText(DecimalConvert.numberFormat(etterelevation, "0.00"));

                    float baseDepth = Float.valueOf(baseEncode);
                    // This equals base minus the elevation above. With a base of 15.0 and the
                    // numbers above, the result is 15.0 - 12.5 + 0.5 = 3.0.
                    float runofsteel = (float) (baseDepth - mouldTrack.getAltGps() + clearance);
                    et_etterrain_runofsteel.setText(DecimalConvert.numberFormat(runofsteel, "0.00"));

                    float unitValue = Float.parseFloat(strUnit);
                    ConfigUtil.getInstance().setRunOfSteel(runofsteel);
                    ConfigUtil.getInstance().setEetterrain_elevation(etterelevation);

                    ConfigUtil.getInstance().setEncoderBase(Float.parseFloat(baseEncode));
                    ConfigUtil.getInstance().setEetterrain_clearance(Float.parseFloat(ettecle));

                    // strUnit and baseEncode were already checked above and are unchanged by this
                    // point, so this branch cannot be taken.
                    if (CharUtils.isEmpty(strUnit) || CharUtils.isEmpty(baseEncode)) {
                        ToastUtil.showMsg(getResources().getString(R.string.toast_empty));
                        break;
                    }
                    // The spinner index is stored as the encoder direction value that initData
                    // reads back into the spinner.
                    int isCw = nsCw.getSelectedIndex();
                    ConfigUtil.getInstance().setEncoderCW(isCw);

                    ConfigUtil.getInstance().setEncoderUnit(unitValue);

                    ConfigUtil.getInstance().setEncoderBase(Float.valueOf(baseEncode));
                    // encodeThreshold is called on the encoder server, if it is registered, only
                    // after every value has been written to ConfigUtil.
                    EncoderServer mServer = (EncoderServer) CanBus.Instance().getSsm().get("SSM_ENCODER");
                    if (mServer != null)
                        mServer.encodeThreshold();
                    // The cooldown timestamp is updated only on this success path; an empty field
                    // or an exception leaves last_time unchanged, so the user can retry at once.
                    last_time = System.currentTimeMillis();
                    ToastUtil.showMsg(R.string.toast_save_successful);
                } catch (Exception ex) {
                    ToastUtil.showMsg(R.string.toast_save_fail);
                    Log.e(TAG, "Save Exception:" + ex.getMessage());
                }
                break;
            case R.id.btn_startEncode_transducerFragment:
                // The start capture copies etNumber as shown; if that text is a decimal height,
                // the calculate step fails in parseInt and shows the start tip.
                if (!CharUtils.isEmpty(etNumber.getText().toString())) {
                    etStartEncoder.setText(etNumber.getText());
                    ToastUtil.showMsg(getResources().getString(R.string.tip_get_transducer_fragment));
                } else {
                    etStartEncoder.setText("0");
                }
                break;
        }
    }
}
