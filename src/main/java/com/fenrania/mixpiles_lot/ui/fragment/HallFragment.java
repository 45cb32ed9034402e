/*
 * Lets the user watch live speed and direction from the Hall sensor on the CAN bus and save a
 * block count and a rotation-direction choice. On view creation it loads the stored block count
 * and direction index from ConfigUtil, then registers an observer whose readings are relayed as
 * messages to a handler that fills the speed and direction fields. Saving writes both settings
 * back and then calls the server's hallThreshold(). onDestroy removes the observer.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.hall.HallObserver;
import com.tj.cn.baseframework.bus.sensor.expand.hall.HallServer;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

import org.angmarch.views.NiceSpinner;

public class HallFragment extends BaseSettingFragment {
    private static final String TAG = "HallFragment";
    /**
     * Message code for Hall readings; speed and direction travel in arg1 and arg2, so no Bundle is
     * needed.
     */
    private static final int HALL = 0;
    /**
     * Display labels for direction; which raw direction value maps to forward or reverse depends
     * on the selected spinner index.
     */
    private static final String FORWARD = "正转";
    private static final String OPPOSITE = "反转";
    private static final String STOP = "停止";
    private Button btnSave;
    private NiceSpinner nsHallCw;
    private EditText etSpeed;
    private EditText etDirection;
    private EditText etBlock;

    /**
     * The summary text comes from BaseApp.activity's resources, so that static must be set before
     * construction.
     */
    public HallFragment() {
        super();
        _strSummary = BaseApp.activity.getResources().getString(R.string.hall_calibration);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hall, container, false);
        initView(view);
        initData();
        bindHallComponent(true);
        return view;
    }

    private void initData() {
        // Both values come from the same ConfigUtil singleton that the save button writes, so the
        // page reopens showing the last saved settings.
        int block = ConfigUtil.getInstance().getHallBlock();
        etBlock.setText(String.valueOf(block));
        int cw = ConfigUtil.getInstance().getHallCw();
        nsHallCw.setSelectedIndex(cw);
    }

    /**
     * 绑定驱动
     */
    private void bindHallComponent(boolean isBind) {
        HallServer hallServer = (HallServer)CanBus.Instance().getSsm().get("SSM_HALL");
        if (hallServer != null) {
            if (isBind) {
                // The constant TAG is the registration key, so the unbind in onDestroy matches it
                // whatever the instance.
                hallServer.bindSubject(TAG, new HallObserver() {
                    @Override
                    public void hallValue(int speed, int direction) {
                        Message message = Message.obtain();
                        message.what = HALL;
                        message.arg1 = speed;
                        message.arg2 = direction;
                        handler.sendMessage(message);
                    }
                });
            } else {
                hallServer.unBindSubject(TAG);
            }
        }
    }

    /**
     * Runs on the looper of the thread that creates the fragment and is the only place the speed
     * and direction fields are written.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HALL:
                    int speed = msg.arg1;
                    int direction = msg.arg2;
                    etSpeed.setText(String.valueOf(speed));
                    // Index 0 maps raw direction 1 to forward and any other nonzero value to
                    // reverse, while index 1 swaps the two; e.g. direction 2 shows 反转 with index 0
                    // and 正转 with index 1, and 0 always shows 停止.
                    if (nsHallCw.getSelectedIndex() == 0){
                        etDirection.setText(direction == 0 ? STOP : (direction == 1 ? FORWARD : OPPOSITE));
                    }else{
                        etDirection.setText(direction == 0 ? STOP : (direction == 1 ? OPPOSITE : FORWARD));
                    }
                    break;
            }
        }
    };

    private void initView(View view) {
        nsHallCw = view.findViewById(R.id.ns_cw_hall);
        etSpeed = view.findViewById(R.id.et_speed_hall);
        etDirection = view.findViewById(R.id.et_direction_hall);
        etBlock = view.findViewById(R.id.et_block_hall);
        btnSave = view.findViewById(R.id.btn_save_hallFragment);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected before parsing. Text that is not an integer is
                // rejected when parsing.
                if (TextUtils.isEmpty(etBlock.getText().toString())){
                    ToastUtil.showMsg("请填写块数");
                }else{
                    int cw = nsHallCw.getSelectedIndex();
                    int block;
                    try {
                        block = Integer.parseInt(etBlock.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showMsg("请填写块数");
                        return;
                    }

                    // Both settings are written before hallThreshold() is called; if the Hall
                    // server is absent they are still saved and the completion toast still
                    // appears.
                    ConfigUtil.getInstance().setHallBlock(block);
                    ConfigUtil.getInstance().setHallCw(cw);
                    HallServer hallServer = (HallServer)CanBus.Instance().getSsm().get("SSM_HALL");
                    if (null != hallServer){
                        hallServer.hallThreshold();
                    }
                    ToastUtil.showMsg("校准完成");
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // Unbinds with the same constant TAG; if the server is missing from the service map this
        // does nothing.
        bindHallComponent(false);
        super.onDestroy();
    }
}
