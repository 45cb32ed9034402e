/*
 * Shows a settings page that lists the sensor-device configuration screens and opens the one the
 * user taps. Each row is a SettingItem pairing a label with an activity class; ActivityItemAdapter
 * renders the rows and reports the tapped row's class back, and the fragment starts that class
 * with an explicit Intent. onAttach must run before onCreateView, because the adapter is built
 * with the Activity stored there.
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
import com.fenrania.mixpiles_lot.ui.activity.device.AngleDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.ElectricDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.ElectricDeviceActivity2;
import com.fenrania.mixpiles_lot.ui.activity.device.EncoderDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.FlowMeterDeviceActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.FlowMeterDeviceActivity2;
import com.fenrania.mixpiles_lot.ui.activity.device.FrequencyDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class NewSensorSettingFragment extends BaseSettingFragment {
	
	private static final String TAG = NewSensorSettingFragment.class.getSimpleName();
	private Activity mActivity;


    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here. The stored reference is handed to the adapter in initView.
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public NewSensorSettingFragment(){
		// Fills the inherited summary text through the static BaseApp.activity, so that field must
		// already be set whenever this fragment is created, including on recreation.
		_strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.newsensor_setting);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters; the returned
        // view is attached by the fragment machinery.
        View mView = inflater.inflate(R.layout.fragment_service_setting, container, false);
        initView(mView);
		return mView;
    }

    private void initView(View view){
        ListView mLvDevices =  view.findViewById(R.id.lv_sensor_device);
        // Rows appear in the order they are added, so the angle screen is first and the frequency
        // screen last.
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(getString(R.string.angle_device_setting), AngleDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.electric_device_setting), ElectricDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.electric_device_rightsetting), ElectricDeviceActivity2.class));
        list.add(new SettingItem(getString(R.string.encoder_device_setting), EncoderDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.flowmeter_device_setting), FlowMeterDeviceActivity.class));
        list.add(new SettingItem(getString(R.string.flowmeter_device_setting2), FlowMeterDeviceActivity2.class));
        // This label is a literal rather than a resource lookup, so unlike the other rows it does
        // not change with the app's string resources.
        list.add(new SettingItem("1号变频器传感器", FrequencyDeviceActivity.class));
        ActivityItemAdapter adapter = new ActivityItemAdapter(mActivity,list);
        adapter.setListener(new ActivityItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Class<?> clz) {
                // Builds an explicit Intent from the class the adapter passed back, so adding a
                // screen only needs another SettingItem above.
                Intent intent = new Intent(getActivity(), clz);
                startActivity(intent);
            }
        });
        mLvDevices.setAdapter(adapter);

    }

}
