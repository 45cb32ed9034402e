/*
 * Calibrates the drag-pump flow. The stored working current and single-perfusion values are loaded
 * from ConfigUtil into edit fields. While the fragment is resumed, it subscribes to the server
 * registered as "SSM_DRAGPUMP" and shows the live current and time values that server reports.
 * Readings go from the observer callback into a Message, then to the handler, which writes them
 * into the fields. The calculate button divides the perfused volume by the work time to fill the
 * single-perfusion field. The save button stores the working current and single-perfusion text and
 * then calls the server's initData.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.dragpump.DragPumpObserver;
import com.tj.cn.baseframework.bus.sensor.expand.dragpump.DragPumpServer;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

/**
 * 拔管流量校准
 */

public class DragPumpFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * Message code for drag-pump readings; handleMessage handles only this code and ignores any
     * other.
     */
    private static final int DRAGBPUMP = 1;
    private View view;
    private EditText etCurrent;
    private EditText etWork;
    private EditText etSingle;
    private EditText etPerfusion,etWorkTime;
    private Button btnCalculate;
    private Button btnSave;
    private Activity mActivity;
    private float electricFlow=0.0f;
    /**
     * Loaded from config in initData, then replaced by each successful calculation.
     */
    private float singleFlow=0.0f;
    private static final String TAG= "FlowFragment";
    /**
     * Looked up again on every bind and unbind; it stays null when no server is registered under
     * the key, in which case no readings arrive and save skips the server call.
     */
    private DragPumpServer dragPumpServe;
    /**
     * Bundle keys shared by the observer and the handler, so both sides must use these same
     * strings.
     */
    private String TIMETEMP = "Timetemp";
    private String DRAGPUMPELECTRIC = "DragpumpElectirc";


    public DragPumpFragment() {
        // Reads the summary text through BaseApp.activity, so that activity must already exist
        // when the fragment is constructed.
        this._strSummary= BaseApp.activity.getApplication().getResources().getString(R.string.dragpump_calibration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(mActivity==null){
            // Keeps the first attached context; the cast fails if the host is not an Activity.
            mActivity= (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_flow,container,false);
        // initView must run first, because initData writes into the fields that initView looks up.
        initView(view);
        initData();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /*布局*/
    private void initView(View view) {
        etCurrent=view.findViewById(R.id.et_currentValue_flow);
        etWork=view.findViewById(R.id.et_workValue_flow);
        etWorkTime = view.findViewById(R.id.et_worktime_flow);
        etPerfusion=view.findViewById(R.id.et_perfusion_flow);
        etSingle=view.findViewById(R.id.et_singleperfusion_flow);
        btnCalculate=view.findViewById(R.id.btn_grouting_flow);
        btnSave=view.findViewById(R.id.btn_save_flow);
        btnCalculate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }
    /*初始化*/
    private void initData() {
        String workElectric= ConfigUtil.getInstance().getDragPumpFlowElectric();
        // Non-numeric stored text makes Float.valueOf throw here, and nothing in onCreateView
        // catches it.
        electricFlow=Float.valueOf(workElectric);
        String pumpingValue= ConfigUtil.getInstance().getDragPumpFlowPerfusion();
        singleFlow=Float.valueOf(pumpingValue);
        if(etWork!=null){
            etWork.setText(workElectric);
        }
        if (etSingle!=null) {
            etSingle.setText(pumpingValue);
        }
    }

    @Override
    public void onResume() {
        bind(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        bind(false);
        super.onPause();
    }

    /**
     * 绑定
     * @param isBind
     */
    private void bind(boolean isBind) {
        // Both bind(true) and bind(false) use this instance's hash code as the tag, so
        // unBindSubject removes exactly the observer registered in onResume.
        String hashCode=String.valueOf(hashCode());
        bindDragPump(hashCode,isBind);
    }

    /**
     * 绑定拔管服务
     * @param tag
     * @param isBind
     */
    private void bindDragPump(String tag, boolean isBind) {
        dragPumpServe = (DragPumpServer) CanBus.Instance().getSsm().get("SSM_DRAGPUMP");
        if (dragPumpServe!=null) {
            if (isBind) {
                // The callback may run on the server's thread, so it only packs the values; the
                // EditText updates happen in handleMessage.
                dragPumpServe.bindSubject(tag, new DragPumpObserver() {

                    @Override
                    public void notifyDragPumpData(float flowPerfusionVolume,float timetemp, float flowElectirc) {

                        Message message = Message.obtain();
                        message.what = DRAGBPUMP;
                        message.obj = flowPerfusionVolume;
                        Bundle bundle = new Bundle();
                        bundle.putFloat(TIMETEMP,timetemp);
                        bundle.putFloat(DRAGPUMPELECTRIC,flowElectirc);
                        // obj ends up as the Bundle, which is the type handleMessage casts it to.
                        message.obj = bundle;
                        handler.sendMessage(message);

                    }
                });
            } else {
                dragPumpServe.unBindSubject(tag);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DRAGBPUMP: {
                    Bundle bundle = (Bundle) msg.obj;
                    float Timetemp = (float) bundle.get(TIMETEMP);
                    // Scales the reported time by 1000 for display; for example, 12500 becomes
                    // 12.5 and is shown as "12.50".
                    float Timetemp_f = Timetemp / 1000;
                    float electric = (float) bundle.get(DRAGPUMPELECTRIC);
                    etCurrent.setText(DecimalConvert.numberFormat(electric, "0.00"));
                    etWorkTime.setText(DecimalConvert.numberFormat(Timetemp_f, "0.00"));
                    break;
                }

            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Work time and perfused volume must each be non-empty and non-zero; the zero check on
            // time keeps the float division from yielding Infinity. For example, 30 over 12.5
            // gives 2.4, shown as "2.40". Negative values are not rejected.
            case R.id.btn_grouting_flow:
                try {
                    String strTime=etWorkTime.getText().toString();
                    if (CharUtils.isEmpty(strTime)) {
                        ToastUtil.showMsg("工作时间不能为空");
                        // A break inside the try leaves the switch and skips the calculation.
                        break;
                    }
                    float time=Float.valueOf(strTime);
                    if(time==0.0f) {
                        ToastUtil.showMsg("工作时间不能为0");
                        break;
                    }
                    String strGrouting=etPerfusion.getText().toString();
                    if (CharUtils.isEmpty(strGrouting)) {
                        ToastUtil.showMsg("已灌入量不能为空");
                        break;
                    }
                    float grouting=Float.valueOf(strGrouting);
                    if(grouting==0.0f) {
                        ToastUtil.showMsg("已灌入量不能为0");
                        break;
                    }
                    singleFlow=grouting/time;
                    etSingle.setText(DecimalConvert.numberFormat(singleFlow,"0.00"));
                }catch (Exception ex) {
                    ToastUtil.showMsg("数据格式异常");
                    LogToFile.e(TAG,""+ex.getMessage());
                }
                break;
            // The working current must be non-empty and non-zero; both values are stored exactly
            // as typed, not as the parsed floats.
            case R.id.btn_save_flow:
                try {
                    String strWorkElectric=etWork.getText().toString();
                    if (CharUtils.isEmpty(strWorkElectric)) {
                        ToastUtil.showMsg("工作电流值不能为空");
                        break;
                    }
                    float workElectric=Float.valueOf(strWorkElectric);
                    if(workElectric==0.0f) {
                        ToastUtil.showMsg("工作电流值不能为0");
                        break;
                    }
                    // Emptiness and number format are checked for the single-injection value,
                    // so zero is saved as typed.
                    String strGrouting=etSingle.getText().toString();
                    if (CharUtils.isEmpty(strGrouting)) {
                        ToastUtil.showMsg("单次灌入不能为空");
                        break;
                    }
                    // The result is discarded; this call only makes non-numeric text throw into
                    // the catch before anything is stored.
                    Float.valueOf(strGrouting);
                    ConfigUtil.getInstance().setDragPumpFlow(strWorkElectric,strGrouting);
                    if (dragPumpServe!=null) {
                        // Runs only after setDragPumpFlow has stored the new strings.
                        dragPumpServe.initData();
                    }
                    ToastUtil.showMsg("保存成功");
                }catch (Exception ex) {
                    ToastUtil.showMsg("数据格式异常");
                    LogToFile.e(TAG,""+ex.getMessage());
                }
                break;
        }
    }
}
