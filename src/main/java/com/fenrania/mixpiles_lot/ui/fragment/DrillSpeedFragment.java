/*
 * Edits the drill-lifting speed switch and twelve warning and threshold values held in ConfigUtil.
 * initData copies the stored values into the fields and applies the stored switch state. Tapping
 * the switch row toggles which switch image is shown and whether the settings layout is visible.
 * On save, that layout's visibility decides the stored flag; when the switch is on, every field
 * must be non-empty before each string is written back. Successful saves are throttled to one
 * every 5 seconds.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

/**
 * 提钻-速度-fragment
 */

public class DrillSpeedFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG="DrillSpeedFragment";
    private View view;
    /**
     * The two images act as one switch, and exactly one of them is visible; the row click reads
     * ivSwitchOpen's visibility as the current state.
     */
    private ImageView ivSwitchOpen;
    private ImageView ivSwitchClose;
    private EditText etWarn;
    private EditText etFilter;
    private EditText et_warn_exception;
    private EditText et_warn_verticality;
    private EditText et_warn_downspeed;
    private EditText et_warn_upspeed;
    private EditText et_warn_totalashdeficiency;
    private EditText et_warn_insufficientsecash;
    private EditText et_warn_pilebottommixing;
    private EditText et_warn_finalholecurrent;
    private EditText etstandard_content;
    private EditText etnostandard_content;


    private Button btnSave;

    /**
     * Its visibility is the source of the saved on/off flag, not the images.
     */
    private LinearLayout layoutDrillSpeed;
    private RelativeLayout rlDrillSpeed;
    private Activity mActivity;

    public DrillSpeedFragment() {
        this._strSummary = "提钻速度";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // Keeps the first attached context; the cast fails if the host is not an Activity.
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_drillspeed, container, false);
        // initView must run first, because initData writes into the fields it looks up.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Values come back as numbers and are shown with String.valueOf, so a float reads like
        // "1.0" and an int like "3".
        boolean buseDrillSpeed = ConfigUtil.getInstance().getDrillSpeed();
        float warnDrillSpeed = ConfigUtil.getInstance().getWarnDrillSpeed();
        int Warnexception = ConfigUtil.getInstance().getWarnException();
        float WarnVerticality = ConfigUtil.getInstance().getWarnVerticality();
        float Warndownspeed = ConfigUtil.getInstance().getWarndownspeed();
        float Warnupspeed = ConfigUtil.getInstance().getWarnupspeed();
        float Warntotalashdeficiency = ConfigUtil.getInstance().getWarntotalashdeficiency();
        float Warninsufficientsecash = ConfigUtil.getInstance().getWarninsufficientsecash();
        int WarnPilebottommixing = ConfigUtil.getInstance().getWarnPilebottommixing();
        float Warnfinalholecurrent = ConfigUtil.getInstance().getWarnfinalholecurrent();
        float Standard_content = ConfigUtil.getInstance().getStandard_content();
        float NoStandard_content = ConfigUtil.getInstance().getNoStandard_content();
        et_warn_exception.setText(String.valueOf(Warnexception));
        et_warn_verticality.setText(String.valueOf(WarnVerticality));
        et_warn_downspeed.setText(String.valueOf(Warndownspeed));
        et_warn_upspeed.setText(String.valueOf(Warnupspeed));
        et_warn_totalashdeficiency.setText(String.valueOf(Warntotalashdeficiency));
        et_warn_insufficientsecash.setText(String.valueOf(Warninsufficientsecash));
        et_warn_pilebottommixing.setText(String.valueOf(WarnPilebottommixing));
        et_warn_finalholecurrent.setText(String.valueOf(Warnfinalholecurrent));
        etstandard_content.setText(String.valueOf(Standard_content));
        etnostandard_content.setText(String.valueOf(NoStandard_content));
        etWarn.setText(String.valueOf(warnDrillSpeed));
        int filter = ConfigUtil.getInstance().getFilterSpeed();
        etFilter.setText(String.valueOf(filter));
        // Applied last, so the switch images and layout match the stored flag.
        drillSpeed(buseDrillSpeed);
    }

    private void initView(View view) {
        rlDrillSpeed = (RelativeLayout) view.findViewById(R.id.rl_switch_drillSpeedFragment);
        rlDrillSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the open image is visible this passes false and turns the switch off;
                // otherwise it passes true.
                drillSpeed(ivSwitchOpen.getVisibility() != View.VISIBLE);
            }
        });

        layoutDrillSpeed = (LinearLayout) view.findViewById(R.id.layout_drillSpeedFragment);
        ivSwitchOpen = (ImageView) view.findViewById(R.id.iv_switch_open_drillSpeedFragment);
        ivSwitchClose = (ImageView) view.findViewById(R.id.iv_switch_close_drillSpeedFragment);
        etWarn = (EditText) view.findViewById(R.id.et_warn_drillSpeedFragment);
        etFilter = (EditText) view.findViewById(R.id.et_filter_drillSpeedFragment);
        et_warn_exception = (EditText) view.findViewById(R.id.et_warn_exception);
        et_warn_verticality = (EditText) view.findViewById(R.id.et_warn_verticality);
        et_warn_downspeed = (EditText) view.findViewById(R.id.et_warn_downspeed);
        et_warn_upspeed = (EditText) view.findViewById(R.id.et_warn_upspeed);
        et_warn_totalashdeficiency = (EditText) view.findViewById(R.id.et_warn_totalashdeficiency);
        et_warn_insufficientsecash = (EditText) view.findViewById(R.id.et_warn_insufficientsecash);
        et_warn_pilebottommixing = (EditText) view.findViewById(R.id.et_warn_pilebottommixing);
        et_warn_finalholecurrent = (EditText) view.findViewById(R.id.et_warn_finalholecurrent);
        etstandard_content = (EditText) view.findViewById(R.id.et_standard_content);
        etnostandard_content = (EditText) view.findViewById(R.id.et_nostandard_content);

        btnSave = (Button) view.findViewById(R.id.btn_save_drillSpeedFragment);
        btnSave.setOnClickListener(this);
    }

    /**
     * true shows the open image and the layout; false shows the close image and hides the layout.
     * GONE frees the layout's space, while INVISIBLE keeps the images' positions.
     */
    private void drillSpeed(boolean b) {
        if (!b) {
            ivSwitchOpen.setVisibility(View.INVISIBLE);
            ivSwitchClose.setVisibility(View.VISIBLE);
            layoutDrillSpeed.setVisibility(View.GONE);
        } else {
            ivSwitchOpen.setVisibility(View.VISIBLE);
            ivSwitchClose.setVisibility(View.INVISIBLE);
            layoutDrillSpeed.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Time of the last successful save; starting at 0 means the first save is never throttled.
     */
    private long lastTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_drillSpeedFragment:
                // Math.abs also blocks a save if the clock moved back by less than 5 s. The wait
                // uses integer division: 3200 ms after a save, (5000 - 3200) / 1000 shows 1s, and
                // under 1000 ms remaining shows 0s.
                if (Math.abs(System.currentTimeMillis() - lastTime) < 5000) {
                    ToastUtil.showMsg("请" + ((5000L - System.currentTimeMillis() + lastTime) / 1000L) + "s后再进行校准");
                } else {
                    try {
                        boolean buseDrillSpeed = layoutDrillSpeed.getVisibility() == View.VISIBLE;
                        // The flag is stored before validation, so it is kept even when a later
                        // empty-field check returns early.
                        ConfigUtil.getInstance().setDrillSpeed(Boolean.toString(buseDrillSpeed));
                        if (buseDrillSpeed) {
                            String warnValue = etWarn.getText().toString();
                            String filter = etFilter.getText().toString();

                            String warn_exception = et_warn_exception.getText().toString();
                            String warn_verticality = et_warn_verticality.getText().toString();
                            String warn_downspeed = et_warn_downspeed.getText().toString();
                            String warn_upspeed = et_warn_upspeed.getText().toString();
                            String warn_totalashdeficiency = et_warn_totalashdeficiency.getText().toString();
                            String warn_insufficientsecash = et_warn_insufficientsecash.getText().toString();
                            String warn_pilebottommixing = et_warn_pilebottommixing.getText().toString();
                            String warn_finalholecurrent = et_warn_finalholecurrent.getText().toString();
                            String standard_content = etstandard_content.getText().toString();
                            String nostandard_content = etnostandard_content.getText().toString();
                            // Only emptiness is checked here; number format is not, and each
                            // string is passed to its setter as typed.
                            if (TextUtils.isEmpty(standard_content) ||
                                    TextUtils.isEmpty(nostandard_content) ||
                                    TextUtils.isEmpty(warnValue) ||
                                    TextUtils.isEmpty(filter) ||
                                    TextUtils.isEmpty(warn_exception) ||
                                    TextUtils.isEmpty(warn_verticality) ||
                                    TextUtils.isEmpty(warn_downspeed) ||
                                    TextUtils.isEmpty(warn_upspeed) ||
                                    TextUtils.isEmpty(warn_totalashdeficiency) ||
                                    TextUtils.isEmpty(warn_insufficientsecash) ||
                                    TextUtils.isEmpty(warn_pilebottommixing) ||
                                    TextUtils.isEmpty(warn_finalholecurrent)) {
                                ToastUtil.showMsg("请填写完整");
                                // Returning here skips the lastTime update, so the user can retry
                                // at once.
                                return;
                            }
                            // Writes run in sequence, so if one setter throws, the ones before it
                            // have already taken effect.
                            ConfigUtil.getInstance().setWarnDrillSpeed(warnValue);
                            ConfigUtil.getInstance().setFilterSpeed(filter);
                            ConfigUtil.getInstance().setWarnException(warn_exception);
                            ConfigUtil.getInstance().setWarnVerticality(warn_verticality);
                            ConfigUtil.getInstance().setWarndownspeed(warn_downspeed);
                            ConfigUtil.getInstance().setWarnupspeed(warn_upspeed);
                            ConfigUtil.getInstance().setWarntotalashdeficiency(warn_totalashdeficiency);
                            ConfigUtil.getInstance().setWarninsufficientsecash(warn_insufficientsecash);
                            ConfigUtil.getInstance().setWarnPilebottommixing(warn_pilebottommixing);
                            ConfigUtil.getInstance().setWarnfinalholecurrent(warn_finalholecurrent);
                            ConfigUtil.getInstance().setStandard_content(standard_content);
                            ConfigUtil.getInstance().setNoStandard_content(nostandard_content);
                        }

                        // When the switch is off, only the flag is saved and the field values in
                        // config are left unchanged.
                        ToastUtil.showMsg("保存成功");
                        lastTime = System.currentTimeMillis();
                    } catch (Exception ex) {
                        // A failed save is logged with android.util.Log and does not update
                        // lastTime.
                        Log.e(TAG, "DrillSpeed Exception:" + ex.getMessage());
                        ToastUtil.showMsg("保存失败");
                    }
                }
                break;

        }
    }


}
