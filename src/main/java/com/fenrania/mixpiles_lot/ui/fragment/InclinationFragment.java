/*
 * Shows live X, Y and Z tilt readings from the inclination sensor and lets the user zero it. When
 * the view is created it registers an observer under a hash-code tag, whose angle callbacks are
 * packed into a Bundle and sent to a handler that records and displays them, then loads the stored
 * X and Y calibration values from ConfigUtil. The save button, limited to one use every five
 * seconds, calls clearZero on the server and reloads those calibration values. When the view is
 * destroyed the observer is removed and pending angle messages are dropped.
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
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

public class InclinationFragment extends BaseSettingFragment implements View.OnClickListener{
    private static final String TAG = "InclinationFragment";
    private static final String DEGREEX = "DEGREEX";
    private static final String DEGREEY = "DEGREEY";
    private static final String DEGREEZ = "DEGREEZ";
    /**
     * The only message code used here; onDestroyView removes pending messages by this value.
     */
    private static final int Angle = 1;
    private View view;
    private Activity mActivity;
    //参数
    private EditText etCurrentX;//当前值X
    private EditText etCurrentY;//当前值Y
    private EditText etCurrentZ;//当前值Z
    private EditText etCalibrationX;//校准值X
    private EditText etCalibrationY;//校准值Y
    private Button btnSave;//保存

    /**
     * Calibration fields mirror ConfigUtil after initThreshold, and the current fields hold the
     * last reading the handler applied.
     */
    private float calibrationX = 0;
    private float calibrationY = 0;
    private float calibrationZ = 0;
    private float currentX = 0;
    private float currentY = 0;
    private float currentZ = 0;
    /**
     * Time of the last calibration attempt that finished without an exception; starting at 0 means
     * the first press is never throttled, since the current time is far from 0.
     */
    private long lastTime = 0;

    public InclinationFragment() {
        super();
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.iclination_calibration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null)
            mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inclination, container, false);
        initView(view);
        // initView must run first, because initThreshold writes into the calibration fields and
        // bound callbacks lead to writes into the current-value fields.
        bind(true);
        initThreshold();
        return view;
    }

    private void bind(boolean isBind){
        // The tag is built from hashCode(); onDestroyView rebuilds the same string, so
        // unBindSubject removes this fragment's observer.
        String tag = String.valueOf(hashCode());
        bindAngle(tag, isBind);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 角度值通知
     */
    private void bindAngle(String tag, boolean isBind){
        final InclinationServer angleServer = (InclinationServer) CanBus.Instance().getSsm().get("SSM_INCLINATION");
        if(angleServer != null) {
            if(isBind) {
                angleServer.bindSubject(tag, new InclinationObserver() {
                    @Override
                    public void notifyAngle(float x, float y, float z, float line){
                        Message msg= Message.obtain();
                        msg.what=Angle;
                        Bundle bundle=new Bundle();
                        bundle.putFloat(DEGREEX, x);
                        bundle.putFloat(DEGREEY, y);
                        bundle.putFloat(DEGREEZ, z);
                        msg.obj=bundle;
                        handler.sendMessage(msg);
                    }
                });
            }else{
                angleServer.unBindSubject(tag);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Angle:
                    Bundle bunde= (Bundle) msg.obj;
                    // Stores the reading in the current fields as well as showing it; a missing
                    // key reads as 0.
                    currentX = bunde.getFloat(DEGREEX, 0);
                    currentY = bunde.getFloat(DEGREEY, 0);
                    currentZ = bunde.getFloat(DEGREEZ, 0);
                    etCurrentX.setText(String.valueOf(currentX));
                    etCurrentY.setText(String.valueOf(currentY));
                    etCurrentZ.setText(String.valueOf(currentZ));
                    break;
            }
        }
    };

    /**
     * 加载阈值信息
     */
    private void initThreshold(){
        //初始化校准值
        calibrationX = ConfigUtil.getInstance().getAngleX();
        // Values are reloaded from ConfigUtil on each call, so after clearZero the fields show
        // whatever the server stored; only X and Y are read.
        etCalibrationX.setText(String.valueOf(calibrationX));
        calibrationY = ConfigUtil.getInstance().getAngleY();
        etCalibrationY.setText(String.valueOf(calibrationY));
    }

    private void initView(View view){
        etCurrentX = (EditText)view.findViewById(R.id.et_currentX_inclinationFragment);
        etCurrentY = (EditText)view.findViewById(R.id.et_currentY_inclinationFragment);
        etCurrentZ = (EditText)view.findViewById(R.id.et_currentZ_inclinationFragment);
        etCalibrationX = (EditText)view.findViewById(R.id.et_calibrationX_inclinationFragment);
        etCalibrationY = (EditText)view.findViewById(R.id.et_calibrationY_inclinationFragment);
        btnSave = (Button)view.findViewById(R.id.btn_save_inclinationFragment);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save_inclinationFragment:
                // Throttles calibration to once per five seconds, and Math.abs also blocks when
                // the clock has moved back by less than that; e.g. a press 1200 ms after the last
                // one shows (5000-1200)/1000 = 3 seconds, with integer division dropping the
                // fraction.
                if (Math.abs(System.currentTimeMillis() - lastTime) < 5000) {
                    ToastUtil.showMsg("请"+(5000 - (System.currentTimeMillis() - lastTime)) / 1000 + "s后再进行校准");
                    return;
                }
                try {
                    // The server is fetched fresh on each press, and clearZero runs before
                    // initThreshold so the reloaded values reflect the zeroing.
                    InclinationServer angleServer = (InclinationServer)CanBus.Instance().getSsm().get("SSM_INCLINATION");
                    if (angleServer != null) {
                        angleServer.clearZero();
                        initThreshold();
                        ToastUtil.showMsg("归零完成");
                    }
                    else {
                        ToastUtil.showMsg("倾角驱动未打开");
                    }
                    // The timestamp is set even when the driver is missing, so that message is
                    // throttled too; an exception skips it, which allows an immediate retry.
                    lastTime = System.currentTimeMillis();
                } catch (Exception ex) {
                    Log.e(TAG, "Inclination Threshold Exception:" + ex.getMessage());
                    ToastUtil.showMsg("归零失败");
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // Unbinding first stops new readings, and removing queued Angle messages keeps ones
        // already sent from writing into views that are being destroyed.
        bind(false);
        handler.removeMessages(Angle);
        super.onDestroyView();
    }
}
