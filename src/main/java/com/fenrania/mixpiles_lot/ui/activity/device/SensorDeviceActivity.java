/*
 * Lets the user pick how the sensor device is reached and saves that choice. The choices come from
 * DeviceTransEnum, and for a serial port the user also picks a device name and a baud rate.
 * Picking a transport in the spinner switches the ViewFlipper page and reloads the saved serial
 * settings. It also sets the isValid flag, which the save button checks. Saving writes the values
 * through ConfigUtil, and the back row closes the screen through ActivityManager.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class SensorDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "SensorDeviceActivity";
    private ViewFlipper vs_trans;
    private ViewStub vs_Serial;
    private ViewStub vs_Invalid;
    /**
     * A ViewStub can be inflated only once, so this flag stops the listener from inflating it
     * again; it also shows whether spSerialName and spBaudrate are bound yet.
     */
    private boolean isInflatedSerial;
    private NiceSpinner sp_trans;
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;
    private Button bntSaveConfig;
    /**
     * Stays false until the transport listener runs, and is false again for any transport other
     * than SerialPort or CLOSE; while false, save shows a toast and writes nothing.
     */
    private boolean isValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_device);
        // Registered with ActivityManager here so that the back handler can close it with
        // endActivity.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, "传感器驱动", false, false);
        // initView must run first, because initData selects a spinner item and the spinner needs
        // its adapter and listener by then.
        initView();
        initData();
    }

    private void initView() {
        isInflatedSerial = false;
        vs_trans = findViewById(R.id.viewflipper_sensor_device);
        vs_Serial = findViewById(R.id.viewstub_trans_serial_sensor_device);
        vs_Invalid = findViewById(R.id.viewstub_trans_invalid_sensor_device);
        sp_trans = findViewById(R.id.sp_trans);
        // Spinner positions go back into fromInt, and initData selects by getType, so both sides
        // assume toArray lists transports in that index order.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        // Inflation happens only the first time SerialPort is picked; later picks
                        // reuse the views that are already bound.
                        if (!isInflatedSerial) {
                            initSerial();
                        }
                        // Runs on every SerialPort pick, so stored values replace any unsaved
                        // choices in the two spinners.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    default:
                        // Any other transport shows the invalid stub and flipper child 2, and save
                        // stays blocked.
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(2);
                        isValid = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bntSaveConfig = findViewById(R.id.btn_save_sensor_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);

    }

    /**
     * Inflates the serial layout and fills both spinners from SerialDeviceUtil; it must run before
     * initSerialData or onClick read spSerialName or spBaudrate.
     */
    private void initSerial() {
        View serialView = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = serialView.findViewById(R.id.sp_trans_serial);
        spBaudrate = serialView.findViewById(R.id.sp_trans_baudreate);
        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);
        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);
    }

    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getTjsTrans();
        // The saved transport's getType is used directly as the spinner index.
        sp_trans.setSelectedIndex(trans.getType());
    }

    /**
     * Finds the stored device and baud rate by exact string match in the same lists the spinners
     * show; a value that isn't in the list falls back to index 0.
     */
    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getTjsSerial();
        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        int deviceIndex = 0;
        for (int i = 0; i < devicenames.length; i++) {
            if(device.equals(devicenames[i])){
                deviceIndex = i;
                break;
            }
        }
        spSerialName.setSelectedIndex(deviceIndex);
        // The stored baud rate is an int, so it becomes text before matching; for example, 9600
        // becomes "9600", and it is selected only if SerialDeviceUtil.getBaudrate() contains that
        // exact string.
        String baudrate = String.valueOf(connection.getBaudrate());
        String[] bandrate = SerialDeviceUtil.getBaudrate();
        int baudrateIndex = 0;
        for (int i = 0; i < bandrate.length; i++) {
            if(baudrate.equals(bandrate[i])){
                baudrateIndex = i;
                break;
            }
        }
        spBaudrate.setSelectedIndex(baudrateIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_sensor_device:
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                // The transport is read from the spinner again at save time, not from the listener
                // state.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case SerialPort:
                        // These spinners are read only for SerialPort. They exist only once
                        // SerialPort has been shown in this screen.
                        String serialName = spSerialName.getText().toString();
                        String serialBaudrate = spBaudrate.getText().toString();
                        if (TextUtils.isEmpty(serialName)) {
                            ToastUtil.showMsg("串口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(serialBaudrate)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        // The baud rate text comes from the SerialDeviceUtil list and is parsed
                        // back to an int for storage.
                        ConfigUtil.getInstance().setTjsSerial(serialName, Integer.parseInt(serialBaudrate));
                        ToastUtil.showMsg("保存成功！");
                        break;
                }
                // For CLOSE, the switch does nothing, so only the transport is stored and no
                // success toast is shown.
                ConfigUtil.getInstance().setTjsTrans(trans);
                break;

            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(SensorDeviceActivity.this);
                break;
        }
    }

}
