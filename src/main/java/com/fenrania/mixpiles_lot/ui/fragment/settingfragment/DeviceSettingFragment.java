/*
 * Lists the device configuration screens and starts the matching activity when a row is tapped.
 * initView builds the title and activity class pairs in display order, and hands them to an
 * ActivityItemAdapter. The adapter listener then turns each tapped class into an explicit Intent.
 * The host context is kept in onAttach so that the adapter can inflate rows with it.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.activity.device.BoardDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.CanDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.DiffDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.IotDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.RadioDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.SdkCorsDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.SwIotDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.UploadDeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置
 */
public class DeviceSettingFragment extends BaseSettingFragment {

    private static final String TAG = "DeviceSettingFragment";
    /**
     * Set in onAttach, which runs before onCreateView, so initView can use it. The cast requires
     * the host context to be an Activity.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        mActivity = (Activity) context;
        super.onAttach(context);
    }
    public DeviceSettingFragment() {
        // Like the other settings fragments, this relies on BaseApp.activity being set before
        // construction.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.device_etting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_device_setting, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        ListView mLvDevices = view.findViewById(R.id.lv_device_setting);
        // The order of the add calls is the order of the rows on screen.
        List<SettingItem> list=new ArrayList<>();
        list.add(new SettingItem(getString(R.string.board_device_setting), BoardDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.diff_device_setting), DiffDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.radio_device_setting), RadioDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.can_device_setting), CanDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.upload_device_setting), UploadDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.iot_device_setting), IotDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.swiot_device_setting), SwIotDeviceActivity.class));
        // This row's title is a fixed literal, not a string resource, so it is not localized.
        list.add(new SettingItem("SDK差分驱动", SdkCorsDeviceActivity.class));
        // The adapter uses the Activity captured in onAttach to inflate the rows.
        ActivityItemAdapter adapter=new ActivityItemAdapter(mActivity,list);
        adapter.setListener(new ActivityItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Class<?> clz) {
                // Each row opens its activity directly by class; no extras are passed.
                Intent intent=new Intent(getActivity(),clz);
                startActivity(intent);
            }
        });
        mLvDevices.setAdapter(adapter);
    }

}
