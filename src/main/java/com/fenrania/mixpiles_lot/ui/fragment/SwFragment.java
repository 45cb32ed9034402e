/*
 * Edits four values kept in ConfigUtil: project name, machine type, device serial number and lap
 * width. The fields are filled from ConfigUtil when the view is created. The save button checks
 * them in a fixed order and writes all four back only when none is empty.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;

public class SwFragment extends BaseSettingFragment {
    private static final String TAG = "SwFragment";
    private EditText etSn;
    private EditText etLapWidth;
    private EditText etProject;
    private EditText etMachineType;
    private Button btnSave;
    private View view;
    private Activity mActivity;

    public SwFragment() {
        // A fixed label, where the other setting fragments here load theirs from string resources.
        _strSummary = "四维校准";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // Keeps the first context, cast on the assumption that the host is an Activity.
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sw, container, false);
        // initView must come first, so initData has fields to fill.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        String projectName = ConfigUtil.getInstance().getSwProjectName();
        String sn = ConfigUtil.getInstance().getSwSn();
        String machineType = ConfigUtil.getInstance().getSwMachineType();
        // The lap width shows "0.00" until one is saved.
        String lapWidth = ConfigUtil.getInstance().getSwLapWidth();
        // Stored values go into the fields as they are, with no formatting.
        etProject.setText(projectName);
        etSn.setText(sn);
        etMachineType.setText(machineType);
        etLapWidth.setText(lapWidth);
    }

    private void initView(View view) {
        etSn = view.findViewById(R.id.et_sn_sw_fragment);
        etLapWidth = view.findViewById(R.id.et_lapWidth_sw_fragment);
        etProject = view.findViewById(R.id.et_project_sw_fragment);
        etMachineType = view.findViewById(R.id.et_machineType_sw_fragment);
        btnSave = view.findViewById(R.id.btn_save_sw_fragment);
        // The checks run in order: project, machine type, serial number, then lap width. The first
        // empty one shows its toast and the rest are skipped, so an empty project together with an
        // empty serial reports only the project. Lap width is kept as text and is not checked as a
        // number.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String project = etProject.getText().toString();
                if (CharUtils.isEmpty(project))
                    ToastUtil.showMsg("项目名称不可为空");
                else {
                    String machineType = etMachineType.getText().toString();
                    if (CharUtils.isEmpty(machineType))
                        ToastUtil.showMsg("机械类型不可为空");
                    else {
                        String sn = etSn.getText().toString();
                        if (CharUtils.isEmpty(sn))
                            ToastUtil.showMsg("设备编号不可为空");
                        else {
                            String lapWidth = etLapWidth.getText().toString();
                            if (CharUtils.isEmpty(lapWidth))
                                ToastUtil.showMsg("摊铺宽度不可为空");
                            else {
                                // Reached only when all four values are non-empty. The four
                                // setters run in turn, and then the success toast is shown.
                                ConfigUtil.getInstance().setSwSn(sn);
                                ConfigUtil.getInstance().setSwProjectName(project);
                                ConfigUtil.getInstance().setSwMachineType(machineType);
                                ConfigUtil.getInstance().setSwLapWidth(lapWidth);
                                ToastUtil.showMsg("保存成功");
                            }
                        }
                    }
                }
            }
        });
    }
}
