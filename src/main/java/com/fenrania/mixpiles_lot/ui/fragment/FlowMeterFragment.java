/*
 * Shows live readings from two flow meters and a frequency sensor taken from the CAN bus service
 * map, as a settings page labelled for flow-meter calibration. When the view is created, an
 * observer is registered on each server that is present, under a tag built from the fragment's
 * hash code. Each callback packs its value into a Bundle with a message code and sends it to the
 * handler, which writes the value into the matching EditText. onDestroy removes the registrations
 * using the same tag, and the save button shows a completion toast.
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
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterObserver;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterServer2;
import com.tj.cn.baseframework.bus.sensor.expand.frequency.FrequencyObserver;
import com.tj.cn.baseframework.bus.sensor.expand.frequency.FrequencyServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

public class FlowMeterFragment extends BaseSettingFragment implements View.OnClickListener{
    private static final String TAG = "FlowMeterFragment";
    /**
     * Bundle keys for the values carried by handler messages; each pairs with one message code
     * below and must be identical on the sending and reading side.
     */
    private static final String INTFLOWMETER = "INTFLOWMETER";
    private static final String SMALLFLOWMETER = "SMALLFLOWMETER";
    private static final String INTFLOWMETER2 = "INTFLOWMETER2";
    private static final String SMALLFLOWMETER2 = "SMALLFLOWMETER2";
    private static final String INFrequency01 = "INFrequency01";
    private static final String INFrequency02 = "INFrequency02";
    /**
     * Message codes in msg.what that pick the handler branch: 1 and 2 carry the first meter's
     * notifyFmInteger and notifyFmSmall values, 3 and 4 the second meter's, 5 the first frequency
     * server's selection, and 6 selects the second frequency field.
     */
    private static final int FlowMeterInt = 1;
    private static final int FlowMeterSmall = 2;
    private static final int FlowMeterInt2 = 3;
    private static final int FlowMeterSmall2 = 4;
    private static final int Frequency01 = 5;
    private static final int Frequency02 = 6;
    private View view;
    private Activity mActivity;
    /**
     * Server references are looked up again on every bind or unbind call, so each holds whatever
     * the service map returned last, which may be null.
     */
    private FlowMeterServer flowMeterServer;
    private FlowMeterServer2 flowMeterServer2;
    private FrequencyServer frequencyServer1;
    private FrequencyServer frequencyServer2;
    //参数
    private EditText etIntFlowmeter;//整数流量计
    private EditText etSmallFlowmeter;//小数流量计
    private EditText etIntFlowmeter2;//整数流量计2
    private EditText etSmallFlowmeter2;//小数流量计2
    private EditText etIntFrequency;//频率1
    private EditText etIntFrequency2;//频率2
    private Button btnSave;//保存

    /**
     * The summary string is read through BaseApp.activity, so that static must already be set when
     * the fragment is constructed; _strSummary is inherited from BaseSettingFragment.
     */
    public FlowMeterFragment() {
        super();
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.flowmeter_calibration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first context it sees; the cast throws ClassCastException if the fragment is
        // attached to a context that is not an Activity.
        if (mActivity == null)
            mActivity = (Activity) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_flowmeter, container, false);
        // Views must be found before bind(true), because observer callbacks lead the handler to
        // write into these EditTexts.
        initView(view);
        bind(true);
        return view;
    }

    private void bind(boolean isBind){
        // This tag identifies the fragment's observers on every server; bind(false) in onDestroy
        // rebuilds the same string from hashCode(), which lets unBindSubject remove the matching
        // entry.
        String tag = String.valueOf(hashCode());
        bindFlowMeter(tag, isBind);
    }

    /**
     * 绑定流量计
     */
    private void bindFlowMeter(String tag, boolean isBind){
        // A missing service key leaves the server null and that sensor is skipped without notice,
        // both when binding and when unbinding.
        flowMeterServer = (FlowMeterServer)CanBus.Instance().getSsm().get("SSM_FLOWMETER");
        if(flowMeterServer != null) {
            if (isBind) {
                flowMeterServer.bindSubject(tag, new FlowMeterObserver() {
                    @Override
                    public void notifyFmInteger(float integerValue) {
                        // Callbacks do not touch views; they hand the reading to the handler, and
                        // Message.obtain reuses a pooled Message when one is free.
                        Message msg= Message.obtain();
                        msg.what=FlowMeterInt;
                        Bundle bundle=new Bundle();
                        bundle.putFloat(INTFLOWMETER,integerValue);
                        msg.obj=bundle;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notifyFmSmall(float smallValue) {
                        Message msg= Message.obtain();
                        msg.what=FlowMeterSmall;
                        Bundle bundle=new Bundle();
                        bundle.putFloat(SMALLFLOWMETER,smallValue);
                        msg.obj=bundle;
                        handler.sendMessage(msg);
                    }

                });
            } else {
                flowMeterServer.unBindSubject(tag);
            }
        }

        // The second flow meter follows the same pattern, with its own message codes and keys, so
        // its values reach the second pair of fields.
        flowMeterServer2 = (FlowMeterServer2)CanBus.Instance().getSsm().get("SSM_FLOWMETER2");
        if(flowMeterServer2 != null) {
            if (isBind) {
                flowMeterServer2.bindSubject(tag, new FlowMeterObserver2() {
                    @Override
                    public void notifyFmInteger2(float integerValue2) {
                        Message msg= Message.obtain();
                        msg.what=FlowMeterInt2;
                        Bundle bundle=new Bundle();
                        bundle.putFloat(INTFLOWMETER2,integerValue2);
                        msg.obj=bundle;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notifyFmSmall2(float smallValue2) {
                        Message msg= Message.obtain();
                        msg.what=FlowMeterSmall2;
                        Bundle bundle=new Bundle();
                        bundle.putFloat(SMALLFLOWMETER2,smallValue2);
                        msg.obj=bundle;
                        handler.sendMessage(msg);
                    }

                });
            } else {
                flowMeterServer2.unBindSubject(tag);
            }
        }

        // On the frequency server only notifyFrSelect forwards a value; the start, stop and update
        // callbacks are empty, so those events change nothing on screen.
        frequencyServer1 = (FrequencyServer)CanBus.Instance().getSsm().get("SSM_FREQUENCY");
        if(frequencyServer1 != null) {
            if (isBind) {
                frequencyServer1.bindSubject(tag, new FrequencyObserver() {
                    @Override
                    public void notifyFrStart(int FrStart) {
                    }
                    @Override
                    public void notifyFrStop(int FrStop) {
                    }


                    @Override
                    public void notifyFrUpdata(int FrUpdata) {
                    }

                    @Override
                    public void notifyFrSelect(int FrSelect) {
                        Message msg= Message.obtain();
                        msg.what=Frequency01;
                        Bundle bundle=new Bundle();
                        // The selection arrives as an int and is stored with putInt, so the
                        // handler has to read it back with getInt.
                        bundle.putInt(INFrequency01,FrSelect);
                        msg.obj=bundle;
                        handler.sendMessage(msg);
                    }

                });
            } else {
                frequencyServer1.unBindSubject(tag);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and as a
     * field initializer it exists before onCreateView registers any observer that sends to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FlowMeterInt:
                    Bundle bunde= (Bundle) msg.obj;
                    // getFloat falls back to 0 when the key is missing, so such a Bundle shows
                    // 0.0.
                    float intFlowmeter = bunde.getFloat(INTFLOWMETER, 0);
                    Log.i(TAG, "---"+intFlowmeter);
                    // String.valueOf on a float always gives a decimal form, e.g. 12.5f shows as
                    // 12.5 and 12f as 12.0; the empty-string prefix does not change the text.
                    etIntFlowmeter.setText(""+String.valueOf(intFlowmeter));
                    break;
                case FlowMeterSmall:
                    Bundle bunde1= (Bundle) msg.obj;
                    float smallFlowmeter = bunde1.getFloat(SMALLFLOWMETER, 0);
                    Log.i(TAG, "---"+smallFlowmeter);
                    etSmallFlowmeter.setText(String.valueOf(smallFlowmeter));
                    break;
                case FlowMeterInt2:
                    Bundle bunde2= (Bundle) msg.obj;
                    float intFlowmeter2 = bunde2.getFloat(INTFLOWMETER2, 0);
                    Log.i(TAG, "---"+intFlowmeter2);
                    etIntFlowmeter2.setText(""+String.valueOf(intFlowmeter2));
                    break;
                case FlowMeterSmall2:
                    Bundle bunde3= (Bundle) msg.obj;
                    float smallFlowmeter2 = bunde3.getFloat(SMALLFLOWMETER2, 0);
                    Log.i(TAG, "---"+smallFlowmeter2);
                    etSmallFlowmeter2.setText(String.valueOf(smallFlowmeter2));
                    break;
                case Frequency01:
                    Bundle bunde4= (Bundle) msg.obj;
                    // The int is widened to float before display, so a selection of 3 appears as
                    // 3.0.
                    float Frequency = bunde4.getInt(INFrequency01);
                    Log.i(TAG, "---"+Frequency);
                    etIntFrequency.setText(String.valueOf(Frequency));
                    break;
                case Frequency02:
                    Bundle bunde5= (Bundle) msg.obj;
                    float Frequency2 = bunde5.getFloat(INFrequency02, 0);
                    Log.i(TAG, "---"+Frequency2);
                    etIntFrequency2.setText(String.valueOf(Frequency2));
                    break;
            }
        }
    };

    /**
     * Each lookup relies on the id existing in fragment_flowmeter; a missing id leaves the field
     * null and the first update to it throws NullPointerException.
     */
    private void initView(View view){
        etIntFlowmeter = (EditText)view.findViewById(R.id.et_int_flowmeter);
        etSmallFlowmeter = (EditText)view.findViewById(R.id.et_small_flowmeter);
        etIntFlowmeter2 = (EditText)view.findViewById(R.id.et_int_flowmeter2);
        etSmallFlowmeter2 = (EditText)view.findViewById(R.id.et_small_flowmeter2);
        etIntFrequency = (EditText)view.findViewById(R.id.et_int_frequency);
        etIntFrequency2 = (EditText)view.findViewById(R.id.et_int_frequency2);

        btnSave = (Button)view.findViewById(R.id.btn_save_flowmeterFragment);
        btnSave.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save_flowmeterFragment:
                try {
                    ToastUtil.showMsg("归零完成");
                    FlowMeterServer flowMeterServer = this.flowMeterServer;

                } catch (Exception ex) {
                    Log.e(TAG, "Inclination Threshold Exception:" + ex.getMessage());
                    ToastUtil.showMsg("归零失败");
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        // Removes the observers from each server still present in the service map, using the same
        // hash-code tag as binding, before the base class tears down.
        bind(false);
        super.onDestroy();
    }
}
