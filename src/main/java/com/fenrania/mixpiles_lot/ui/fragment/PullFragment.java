/*
 * Live display for a pull sensor looked up in the CanBus sensor map under "SSM_PULL". While the
 * fragment is resumed, it subscribes a PullObserver tagged with its hash code. Each reading
 * travels through a Handler into a single EditText, formatted to two decimals. The save button
 * only shows the completion message; it neither reads nor stores any value.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.expand.pull.PullObserver;
import com.tj.cn.baseframework.bus.sensor.expand.pull.PullServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

public class PullFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "PullFragment";
    /**
     * Message code for a pull reading; the handler ignores any other code.
     */
    private static final int PULL = 1;

    private PullServer server;

    private EditText et_now_pull;
    private Button btnSave;

    private Activity mActivity;
    private View view;

    public PullFragment(){
        // Set in the constructor, so BaseApp.activity must already exist when the fragment is
        // created.
        _strSummary = BaseApp.activity.getApplication().
                getResources().getString(R.string.pull_calibration);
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
        view = inflater.inflate(R.layout.fragment_pull, container, false);
        // Only the views are set up here. The live field keeps the layout's text until the first
        // reading arrives.
        initView(view);
        return view;
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bind(boolean isBind) {
        // The hash code of one instance does not change, so bind and unbind use the same tag.
        String hashCode = String.valueOf(hashCode());
        bindPull(hashCode, isBind);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        // Readings are received only between this call and the matching unbind in onPause.
        bind(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        bind(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindPull(String tag, boolean isBind) {
        server = (PullServer) CanBus.Instance().getSsm().get("SSM_PULL");
        // Without a registered pull server, both bind and unbind do nothing.
        if (server != null) {
            if (isBind) {
                server.bindSubject(tag, new PullObserver() {
                    @Override
                    public void notifyPull(float pull) {
                        // The reading is posted rather than written directly, so the EditText is
                        // touched only on the handler's looper thread.
                        Message message = Message.obtain();
                        message.what = PULL;
                        message.obj = pull;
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
                case PULL:
                    // msg.obj holds a boxed Float, which is unboxed here; a reading of 3.5 shows
                    // as "3.50".
                    float pull = (float)msg.obj;
                    et_now_pull.setText(DecimalConvert.numberFormat(pull,"0.00"));
                    break;
            }
        }
    };


    private void initView(View view) {
        et_now_pull = view.findViewById(R.id.et_now_pullfragment);
        btnSave = view.findViewById(R.id.btn_save_pullFragment);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save_pullFragment:
                try {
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
