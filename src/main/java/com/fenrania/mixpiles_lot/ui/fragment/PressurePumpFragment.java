/*
 * Calibration screen for a pressure sensor reached through the CanBus sensor map under
 * "SSM_PRESSURE". While the fragment is resumed, it subscribes a PressureObserver tagged with its
 * hash code. Each reading is posted to a Handler, which writes it to two decimals into the
 * live-value field. Two stored reference values are loaded from ConfigUtil into fields. The
 * calibrate button divides the target value by the live reading. The save button writes both
 * reference values and the resulting factor back to ConfigUtil.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.pressure.PressureObserver;
import com.tj.cn.baseframework.bus.sensor.expand.pressure.PressureServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

public class PressurePumpFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "InclinationFragment";
    /**
     * Message code for a pressure reading; the handler ignores any other code.
     */
    private static final int PRESSURE = 1;//压力

    /**
     * Fetched again from the sensor map on every bind and unbind, so a server registered later is
     * still found.
     */
    private PressureServer server;

    private EditText et_now_pressure;
    private EditText et_sidepanel_pressure;
    private EditText et_expansionspray_pressure;
    private EditText et_calibrations;
    private Button btncalibration_per,btnSave;

    private Activity mActivity;
    private View view;

    /**
     * Float copies of the stored reference values, set in initThreshold.
     */
    private float sidepanel_pressure = 0.0f;
    private float expansionspray_pressure = 0.0f;
    private float now_electric = 0.0f;


    public PressurePumpFragment(){
        // The summary is set in the constructor, so BaseApp.activity must already exist when the
        // fragment is created.
        _strSummary = BaseApp.activity.getApplication().
                getResources().getString(R.string.pressurepump_calibration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pressurepump, container, false);
        initView(view);
        // initThreshold fills fields that initView looks up, so initView has to run first.
        initThreshold();
        return view;
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bind(boolean isBind) {
        // One instance always yields the same hash code, so the tag used to unbind matches the one
        // used to bind.
        String hashCode = String.valueOf(hashCode());
        bindPressurePump(hashCode, isBind);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause means readings arrive only while the
        // screen is resumed.
        bind(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onPause() {
        super.onPause();
        bind(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindPressurePump(String tag, boolean isBind) {
        server = (PressureServer) CanBus.Instance().getSsm().get("SSM_PRESSURE");
        // With no pressure server registered, binding and unbinding do nothing and the live field
        // keeps its text.
        if (server != null) {
            if (isBind) {
                server.bindSubject(tag, new PressureObserver() {
                    @Override
                    public void notifyPressure(float pressure) {
                        // The reading is handed to the handler instead of touching the view here,
                        // so the EditText is updated on the handler's looper thread.
                        // Message.obtain reuses pooled messages.
                        Message message = Message.obtain();
                        message.what = PRESSURE;
                        message.obj = pressure;
                        handler.sendMessage(message);
                    }
                });
            } else {
                server.unBindSubject(tag);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PRESSURE:
                    // The boxed Float is unboxed and widened to double for formatting; a reading
                    // of 3.5 shows as "3.50".
                    double pressure = (float)msg.obj;
                    et_now_pressure.setText(DecimalConvert.numberFormat(pressure,"0.00"));
                    break;
            }
        }
    };

    private void initThreshold() {



        // Both stored strings must parse as floats here. String.valueOf then shows them in float
        // form, so a stored "2" appears as "2.0".
        sidepanel_pressure = Float.parseFloat(ConfigUtil.
                getInstance().getSidepanelElectric());
        et_sidepanel_pressure.setText(String.valueOf(sidepanel_pressure));

        expansionspray_pressure = Float.parseFloat(ConfigUtil.
                getInstance().getExpansionsprayElectric());
        et_expansionspray_pressure.setText(String.valueOf(expansionspray_pressure));

    }

    private void initView(View view) {
        et_now_pressure = view.findViewById(R.id.et_now_electricfragment);

        et_sidepanel_pressure = view.findViewById(R.id.et_sidepanel_electricfragment);
        et_expansionspray_pressure = view.findViewById(R.id.et_expansionspray_electricfragment);
        // Receives the factor from the calibrate button; on save, its text is stored as the
        // pressure threshold.
        et_calibrations = view.findViewById(R.id.et_calibrationper);
        btncalibration_per = view.findViewById(R.id.btn_calibration_per);
        btncalibration_per.setOnClickListener(this);

        btnSave = view.findViewById(R.id.btn_save_pressurepumpFragment);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The target and working values are checked in turn; the first empty or zero value
            // shows a toast and stops the calculation.
            case R.id.btn_calibration_per:
                try{
                String expansionspray = et_expansionspray_pressure.getText().toString();
                if(expansionspray.equals("")){
                    ToastUtil.showMsg("目标值不可为空");
                    return;
                }else if(expansionspray.equals("0")){
                    ToastUtil.showMsg("目标值不可为0");
                    return;
                }

                // A working value that is not a number makes parseFloat throw, and the catch below
                // reports that the calculation failed.
                String now_pressure = et_now_pressure.getText().toString();
                if(now_pressure.equals("")){
                    ToastUtil.showMsg("工作值不可为空");
                    return;
                }else if(Float.parseFloat(now_pressure) == 0){
                    ToastUtil.showMsg("工作压力不可为0");
                    return;
                }

                // Factor = target / working, e.g. target 2.0 and working 0.25 give 8.0. A target
                // like "0.0" passes the checks and gives a factor of 0.
                float cal = Float.parseFloat(expansionspray)/Float.parseFloat(now_pressure);
                    // Uses Float's own text form, so a factor of 8 appears as "8.0".
                    et_calibrations.setText(""+cal);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showMsg("计算失败");
                }
                // Returns instead of breaking; nothing follows the switch, so the effect is the
                // same.
                return;


            case R.id.btn_save_pressurepumpFragment:
                try {
                    // All three fields are parsed first, only as a format check. If any is not a
                    // float, the exception skips every setter, so nothing is written. The raw
                    // text, not the parsed value, is what gets stored.
                    Float.parseFloat(et_sidepanel_pressure.getText().toString());
                    Float.parseFloat(et_expansionspray_pressure.getText().toString());
                    Float.parseFloat(et_calibrations.getText().toString());
                    ConfigUtil.getInstance().setSidepanelElectric(et_sidepanel_pressure.getText().toString());
                    ConfigUtil.getInstance().setExpansionsprayElectric(et_expansionspray_pressure.getText().toString());
                    // The calibration factor is saved through the pressure-threshold setter.
                    ConfigUtil.getInstance().setPressureThreshold(et_calibrations.getText().toString());
                    ToastUtil.showMsg("保存完成");
                } catch (Exception ex) {
                    Log.e(TAG, "Inclination Threshold Exception:" + ex.getMessage());
                    ToastUtil.showMsg("保存失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onDestroy() {
        // Repeats the unbind with the same hash-code tag before the base class tears down.
        bind(false);
        super.onDestroy();
    }


}
