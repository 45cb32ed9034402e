/*
 * Shows and edits a set of car calibration parameters held by the ConfigUtil singleton.
 * onCreateView inflates the layout and calls initView to bind the fields, fill the unit spinner
 * and restore the auto switch, then calls initThreshold to load the stored values into the fields.
 * A tap on the save button checks every field and writes it back to ConfigUtil, together with the
 * selected unit index and the switch state. A tap on the switch row flips the switch. The switch
 * state is kept only in which of the two icons is visible, and both the toggle and the save read
 * it from there.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.MeterMeasurementEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

import org.angmarch.views.NiceSpinner;

public class CarParameterFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "CarParameterFragment";

    private View view;
    private LinearLayout llParams;
    private EditText et_water_ratio, et_density, et_carhorizontal, et_offsetfragment,et_location,et_ranks;
    //车重设备参数
    private EditText et_sumAx;
    private NiceSpinner et_z;
    private Button btnSave;
    private RelativeLayout rl_title_carautoDownload;
    private ImageView iv_open_carautoDownload, iv_close_carautoDownload;
    private Activity mActivity;

    /**
     * These hold the values last read from ConfigUtil in initThreshold; onClick saves the text
     * fields' strings, not these fields.
     */
    private float et_water_ratio_data = 0f;
    private float et_density_data = 0f;//密度
    private int et_sumAx_data = 0;//Ax累计参数
    private float et_z_data = 0;//Z参数

    private float et_carhorizontal_data = 0f;
    private float et_offsetfragment_data = 0f;
    private int et_location_data = 0;
    private int et_ranks_data = 0;

    public CarParameterFragment() {
        // The summary text is read through BaseApp.activity, so that field must already hold an
        // activity when the fragment is constructed.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.carparameter_calibration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // Only the first attached context is kept, and it must be an Activity or the cast
            // throws ClassCastException.
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_carameter, container, false);
        // initView must run before initThreshold, because initThreshold writes into the views that
        // initView looks up.
        initView(view);
        initThreshold();
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 加载阈值到界面上
     */
    private void initThreshold() {
        // Water ratio, density, Ax sum and Z come from typed getters and are shown without any
        // parsing.
        et_water_ratio_data = ConfigUtil.getInstance().getWaterRatio();
        et_water_ratio.setText(String.valueOf(et_water_ratio_data));

        et_density_data = ConfigUtil.getInstance().getDensity();
        et_density.setText(String.valueOf(et_density_data));

        et_sumAx_data = ConfigUtil.getInstance().getSumAx();
        et_sumAx.setText("" + et_sumAx_data);

        et_z_data = ConfigUtil.getInstance().getZ();
        et_z.setText("" + et_z_data);

        // The spinner is selected by the enum's index; its adapter lists
        // MeterMeasurementEnum.toArray(), and onClick stores the selected position back through
        // setMeter.
        MeterMeasurementEnum meterMeasurementEnum = ConfigUtil.getInstance().getMeter();
        et_z.setSelectedIndex(meterMeasurementEnum.getIndex());


        // The stored values are strings and are parsed here. An empty or non-numeric value is
        // shown as stored instead.
        try {
            // For example, a stored "1.50" is shown as "1.5" after the float round trip, while a
            // stored "abc" throws NumberFormatException and is shown as "abc".
            et_carhorizontal_data = Float.parseFloat(ConfigUtil.getInstance().getCarhorizontal());
            et_carhorizontal.setText(String.valueOf(et_carhorizontal_data));
        } catch (NumberFormatException ex) {
            et_carhorizontal.setText(ConfigUtil.getInstance().getCarhorizontal());
        }

        try {
            et_offsetfragment_data = Float.parseFloat(ConfigUtil.getInstance().getoffsetdata());
            et_offsetfragment.setText(String.valueOf(et_offsetfragment_data));
        } catch (NumberFormatException ex) {
            et_offsetfragment.setText(ConfigUtil.getInstance().getoffsetdata());
        }

        try {
            // Location and ranks are parsed as integers, so a stored "3.0" fails the parse and is
            // shown unchanged.
            et_location_data = Integer.parseInt(ConfigUtil.getInstance().getLocation());
            et_location.setText(String.valueOf(et_location_data));
        } catch (NumberFormatException ex) {
            et_location.setText(ConfigUtil.getInstance().getLocation());
        }

        try {
            et_ranks_data = Integer.parseInt(ConfigUtil.getInstance().getRanks());
            et_ranks.setText(String.valueOf(et_ranks_data));
        } catch (NumberFormatException ex) {
            et_ranks.setText(ConfigUtil.getInstance().getRanks());
        }
    }

    private void initView(View view) {
        llParams = view.findViewById(R.id.ll_params_car_auto);
        et_water_ratio = view.findViewById(R.id.et_water_ratio);
        et_density = view.findViewById(R.id.et_density);//密度
        et_carhorizontal = view.findViewById(R.id.et_carhorizontal);
        et_offsetfragment = view.findViewById(R.id.et_offsetfragment);
        et_location = view.findViewById(R.id.et_location);
        et_ranks = view.findViewById(R.id.et__ranks);
        btnSave = view.findViewById(R.id.btn_save_carmeterFragment);

        /*Ax参数*/
        et_sumAx = view.findViewById(R.id.et_sumAx);
         et_z = view.findViewById(R.id.et_z);// 计量单位下拉框
        // The adapter positions follow the order of the array returned by toArray(), and
        // getSelectedIndex in onClick reports a position in this same list.
        final String[] meter = MeterMeasurementEnum.toArray();
        et_z.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, meter));

        btnSave.setOnClickListener(this);

        /*自动进尺开关*/
        rl_title_carautoDownload = view.findViewById(R.id.rl_switch_car_auto);
        rl_title_carautoDownload.setOnClickListener(this);

        iv_open_carautoDownload = view.findViewById(R.id.iv_switch_open_car_auto);
        iv_close_carautoDownload = view.findViewById(R.id.iv_switch_close_car_auto);

        // This runs here rather than in initThreshold because it needs the icons and llParams
        // found just above.
        initAutoCar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_carmeterFragment:
                try {
                    // Emptiness is checked here, and the four values initThreshold parses are
                    // parsed below before anything is stored; a non-numeric entry is not saved.
                    if (TextUtils.isEmpty(et_water_ratio.getText().toString())
                            || TextUtils.isEmpty(et_sumAx.getText().toString())
                            || TextUtils.isEmpty(et_z.getText().toString())
                            || TextUtils.isEmpty(et_density.getText().toString())
                            || TextUtils.isEmpty(et_carhorizontal.getText().toString())
                            || TextUtils.isEmpty(et_offsetfragment.getText().toString())
                            || TextUtils.isEmpty(et_location.getText().toString())
                            || TextUtils.isEmpty(et_ranks.getText().toString())) {
                        // Any empty field stops the save before anything is written.
                        ToastUtil.showMsg("请填写完整");
                        return;
                    }
                    String waterratio = et_water_ratio.getText().toString();
                    String density = et_density.getText().toString();
                    String carhorizontal = et_carhorizontal.getText().toString();
                    String offset = et_offsetfragment.getText().toString();
                    String location = et_location.getText().toString();
                    String ranks = et_ranks.getText().toString();
                    String sumAx = et_sumAx.getText().toString();
                    // The results are discarded; these calls only throw on a bad entry. For
                    // example, location "3.5" fails Integer.parseInt, the catch below shows the
                    // failure toast, and no setter has run yet.
                    Float.parseFloat(carhorizontal);
                    Float.parseFloat(offset);
                    Integer.parseInt(location);
                    Integer.parseInt(ranks);
                    int meterIndex = et_z.getSelectedIndex();
                    // The values are stored as the entered strings, not as the parsed numbers.
                    ConfigUtil.getInstance().setWaterRatio(waterratio);
                    ConfigUtil.getInstance().setDensity(density);
                    ConfigUtil.getInstance().setCarhorizontal(carhorizontal);
                    ConfigUtil.getInstance().setoffsetdata(offset);
                    ConfigUtil.getInstance().setLocation(location);
                    ConfigUtil.getInstance().setRanks(ranks);
                    ConfigUtil.getInstance().setSumAx(sumAx);

                    ConfigUtil.getInstance().setMeter(meterIndex);
                    // The switch state is taken from the open icon's visibility, which is the only
                    // place it is kept.
                    boolean isAutoPiling = iv_open_carautoDownload.getVisibility() == View.VISIBLE ? true : false;
                    if (isAutoPiling) {
                        ConfigUtil.getInstance().setAutoCar(Boolean.TRUE.toString());
                    } else {
                        ConfigUtil.getInstance().setAutoCar(Boolean.FALSE.toString());
                    }
                    ToastUtil.showMsg("保存完成");
                } catch (Exception ex) {
                    // Any exception, including the parse failures above, is logged and reported to
                    // the user with a failure toast.
                    Log.e(TAG, "Inclination Threshold Exception:" + ex.getMessage());
                    ToastUtil.showMsg("保存失败");
                }
                break;
            case R.id.rl_switch_car_auto:
                // A tap on the row sets the switch to the opposite of the open icon's current
                // visibility; nothing is stored until the save button is pressed.
                boolean isAuto = iv_open_carautoDownload.getVisibility() == View.VISIBLE;
                if (isAuto) {
                    showAutoPiling(false);
                } else {
                    showAutoPiling(true);
                }
                break;
        }
    }

    private void initAutoCar() {
        String isAutoPiling = ConfigUtil.getInstance().getAutoCar();
        // When the stored text is empty, the icons and llParams keep the visibility set by the
        // layout. Boolean.parseBoolean returns true only for "true" in any letter case, so any
        // other text shows the switch off.
        if (!isAutoPiling.equals("")) {
            try {
                boolean result = Boolean.parseBoolean(isAutoPiling);
                showAutoPiling(result);
            } catch (Exception ex) {
                Log.e(TAG, "initAutoCar Exception:" + ex.getMessage());
            }
        }
    }

    /**
     * 自动进尺开启&关闭
     */
    private void showAutoPiling(boolean isAutoPiling) {
        // Off hides the open icon and the parameter block llParams, while on shows both and hides
        // the close icon, so after this call exactly one icon is visible.
        if (!isAutoPiling) {
            iv_open_carautoDownload.setVisibility(View.GONE);
            iv_close_carautoDownload.setVisibility(View.VISIBLE);
            llParams.setVisibility(View.GONE);
        } else {
            iv_open_carautoDownload.setVisibility(View.VISIBLE);
            iv_close_carautoDownload.setVisibility(View.GONE);
            llParams.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onDestroy() {
        super.onDestroy();
    }
}
