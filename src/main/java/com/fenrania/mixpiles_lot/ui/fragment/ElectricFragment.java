/*
 * Calibrates the SSM_ELECTRIC current sensor. onResume registers an observer with the server from
 * CanBus, keyed by this fragment's hashCode; onPause and onDestroy remove it with the same key.
 * Each reading goes through the handler, which writes it to the live-current field. The calibrate
 * button turns the live value and the target into a coefficient in the coefficient field. The save
 * button checks both fields, stores them through ConfigUtil and asks the server to reload. The
 * target and coefficient fields are filled from ConfigUtil when the view is created.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricObserver;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

/**
 * Calibration page for the current sensor: shows the live current of SSM_ELECTRIC and computes
 * the coefficient the server multiplies each reading by, so that the reading becomes the target
 * current; saving stores target and coefficient and makes the server reload the coefficient.
 */
public class ElectricFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "ElectricFragment";
    /**
     * The what code of the handler messages that carry a reading.
     */
    private static final int ELECTRIC = 1;//电流

    /**
     * Looked up again on every bind or unbind; the save button uses the last lookup and skips the
     * reload when no server was found.
     */
    private ElectricServer server;

    private EditText et_now_electric;
    private EditText et_target_electric;
    private EditText et_threshold_electric;
    private Button btnCalibration, btnSave;

    private Activity mActivity;
    private View view;

    /**
     * _strSummary is the base class field that holds this page's title, read through the static
     * BaseApp.activity, which has to be set before this constructor runs.
     */
    public ElectricFragment() {
        _strSummary = BaseApp.activity.getApplication().
                getResources().getString(R.string.electric_calibration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attached context is kept.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_electric, container, false);
        initView(view);
        initThreshold();
        return view;
    }

    private void bind(boolean isBind) {
        // hashCode() is the same on every call for this object, so unbinding removes exactly the
        // observer that binding added.
        String hashCode = String.valueOf(hashCode());
        bindElectric(hashCode, isBind);
    }

    @Override
    public void onResume() {
        super.onResume();
        bind(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        bind(false);
    }

    private void bindElectric(String tag, boolean isBind) {
        // With no server under this name nothing is bound, and the live field keeps its last text.
        server = (ElectricServer) CanBus.Instance().getSsm().get("SSM_ELECTRIC");
        if (server != null) {
            if (isBind) {
                server.bindSubject(tag, new ElectricObserver() {
                    @Override
                    public void notifyElectric(float electric) {
                        // The reading is posted rather than written to the view here, so the text
                        // is set on the handler's thread.
                        Message message = Message.obtain();
                        message.what = ELECTRIC;
                        message.obj = electric;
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
            switch (msg.what) {
                case ELECTRIC:
                    float electric = (float) msg.obj;
                    // Rounded to two decimals, so 5.678 shows as 5.68; the calibration reads this
                    // rounded text, not the raw float.
                    et_now_electric.setText(DecimalConvert.numberFormat(electric, "0.00"));
                    break;
            }
        }
    };

    private void initThreshold() {
        et_target_electric.setText(ConfigUtil.getInstance().getElectricTarget());
        // The coefficient field starts from the stored value, read with the "DEFAULT_SCALE"
        // argument as it stands.
        et_threshold_electric.setText(ConfigUtil.getInstance().getElectricThreshold("DEFAULT_SCALE"));
    }

    private void initView(View view) {
        et_now_electric = view.findViewById(R.id.et_now_electricfragment);
        et_target_electric = view.findViewById(R.id.et_target_electricfragment);
        et_threshold_electric = view.findViewById(R.id.et_threshold_electricfragment);
        btnCalibration = view.findViewById(R.id.btn_calibration_electricfragment);
        btnCalibration.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save_electricfragment);
        btnSave.setOnClickListener(this);
    }

    /**
     * The server's coefficient as it applies it: an unset or zero coefficient counts as 1.
     */
    private float currentThreshold() {
        // A stored value that does not parse throws here; the calibrate handler catches it and
        // shows its failure toast.
        float threshold = Float.parseFloat(ConfigUtil.getInstance().getElectricThreshold("DEFAULT_ZERO"));
        return threshold == 0.0f ? 1.0f : threshold;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calibration_electricfragment:
                try {
                    String target = et_target_electric.getText().toString();
                    if (TextUtils.isEmpty(target)) {
                        ToastUtil.showMsg("目标值不可为空");
                        return;
                    }
                    String now = et_now_electric.getText().toString();
                    if (TextUtils.isEmpty(now)) {
                        ToastUtil.showMsg("工作值不可为空");
                        return;
                    }
                    float nowValue = Float.parseFloat(now);
                    // Without this check the sensor value below would be 0, and the division by it
                    // would give an infinite coefficient.
                    if (nowValue == 0.0f) {
                        ToastUtil.showMsg("工作电流不可为0");
                        return;
                    }
                    // The shown current already carries the saved coefficient, so the sensor's
                    // own value is now / coefficient and the new coefficient target / that value.
                    float raw = nowValue / currentThreshold();
                    // Example: stored coefficient 1.2, shown current 6.00, so the sensor value is
                    // 5.0; a target of 5.5 then gives 5.5 / 5.0 = 1.1.
                    float cal = Float.parseFloat(target) / raw;
                    et_threshold_electric.setText(String.valueOf(cal));
                } catch (Exception e) {
                    Log.e(TAG, "Electric calibration Exception:" + e.getMessage());
                    ToastUtil.showMsg("计算失败");
                }
                break;
            case R.id.btn_save_electricfragment:
                try {
                    String target = et_target_electric.getText().toString();
                    String threshold = et_threshold_electric.getText().toString();
                    // Parsed only to reject a non-numeric target: the exception reaches the catch
                    // below, so nothing is stored.
                    Float.parseFloat(target);
                    if (Float.parseFloat(threshold) == 0.0f) {
                        ToastUtil.showMsg("校准系数不可为0");
                        return;
                    }
                    // Both values are stored before the server reload, so the reload sees the new
                    // coefficient.
                    ConfigUtil.getInstance().setElectricTarget(target);
                    ConfigUtil.getInstance().setElectricThreshold(threshold);
                    if (server != null) {
                        server.updateThreshold();
                    }
                    ToastUtil.showMsg("保存完成");
                } catch (Exception ex) {
                    Log.e(TAG, "Electric Threshold Exception:" + ex.getMessage());
                    ToastUtil.showMsg("保存失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds again under the same tag on destroy, after onPause has already done so on the
        // way out.
        bind(false);
        super.onDestroy();
    }
}
