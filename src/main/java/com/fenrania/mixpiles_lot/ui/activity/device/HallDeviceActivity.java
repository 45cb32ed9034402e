/*
 * Provides the settings screen for the hall device, where the only choices are a transport and,
 * for a serial port, its port name and baud rate. When a transport is selected, the serial
 * ViewStub is inflated on first use, its spinners are filled from ConfigUtil, and the ViewFlipper
 * shows the matching child. Saving checks the serial fields and refuses an identity that CanBus
 * reports as occupied under the "HALL" tag. It then stores the port, the transport and restarts
 * the hall server.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class HallDeviceActivity extends TitledActivity implements View.OnClickListener {

    // 通讯方式
    private ViewFlipper vs_trans;
    private NiceSpinner sp_trans;
    /**
     * Guards the serial ViewStub, which throws if inflate() is called a second time.
     */
    private boolean isInflatedSerial;

    //保存按钮
    private Button bntSaveConfig;

    private ViewStub vs_Serial;

    private ViewStub vs_Invalid;

    /**
     * Set by the transport listener and checked first on save; false blocks saving with a toast.
     */
    private boolean isValid;

    /**
     * Both remain null until initSerial inflates the serial stub, which happens on the first
     * serial selection.
     */
    private NiceSpinner spSerialPort;
    private NiceSpinner spSerialBaudreate;

    /**
     * The annotation is a marker for lint checks only; it adds no runtime check of the API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.hall_device_setting), false, false);
        initView();
        initData();
    }

    private void initView() {
        isInflatedSerial = false;
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_hall_device);
        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_hall_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_hall_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);

        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This switch has no TCP case, so a TCP position falls to default and is shown and
                // treated as invalid.
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedSerial) {
                            initSerial();
                        }
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    default:
                        vs_Invalid.setVisibility(View.VISIBLE);
                        // The flipper's children here are ordered 0 closed, 1 serial, 2 invalid,
                        // so the indexes differ from the frequency screen.
                        vs_trans.setDisplayedChild(2);
                        isValid = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bntSaveConfig = (Button) findViewById(R.id.btn_save_hall_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initSerial() {
        // inflate() returns the inflated layout's root, and the spinners are found inside it
        // before their adapters are set.
        View serialView = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialPort = (NiceSpinner) serialView.findViewById(R.id.sp_trans_serial);
        spSerialBaudreate = (NiceSpinner) serialView.findViewById(R.id.sp_trans_baudreate);
        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, devices);
        spSerialPort.setAdapter(serialAdapter);
        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, baudrates);
        spSerialBaudreate.setAdapter(baudrateAdapter);
    }

    /**
     * Only the transport is restored here; the serial fields are filled by initSerialData when the
     * serial transport is selected.
     */
    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getHallTrans();
        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getHallSerial();
        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        // When no listed device equals the stored one, index 0 is kept and the first device is
        // selected; the rate lookup below falls back the same way.
        int deviceIndex = 0;
        for (int i = 0; i < devicenames.length; i++) {
            if (device.equals(devicenames[i])) {
                deviceIndex = i;
                break;
            }
        }

        spSerialPort.setSelectedIndex(deviceIndex);
        String baudrate = String.valueOf(connection.getBaudrate());
        String[] bandrate = SerialDeviceUtil.getBaudrate();
        int baudrateIndex = 0;
        for (int i = 0; i < bandrate.length; i++) {
            if (baudrate.equals(bandrate[i])) {
                baudrateIndex = i;
                break;
            }
        }
        spSerialBaudreate.setSelectedIndex(baudrateIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(this);
                break;
            case R.id.btn_save_hall_device:
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                // Closing stores nothing beyond the transport itself, which is written after the
                // switch.
                switch (trans) {
                    case CLOSE:
                        break;
                    case SerialPort:
                        String serialName = spSerialPort.getText().toString();
                        String serialBaudrate = spSerialBaudreate.getText().toString();
                        if (TextUtils.isEmpty(serialName)) {
                            ToastUtil.showMsg("串口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(serialBaudrate)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        // The text comes from the baudrate list loaded by initSerial, and the
                        // parsed number is used both for the identity and for storage.
                        int baudrate = Integer.parseInt(serialBaudrate);

                        String identify = Generator.encodeAddress(serialName, baudrate);

                        // The identity made from port name and rate is checked under the "HALL"
                        // tag, and saving stops if it is taken.
                        boolean isOccuption = CanBus.Instance().getSsm()
                                .isOccuption(identify, "HALL");
                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        // Reached only after both fields are non-empty and the identity is free.
                        ConfigUtil.getInstance().setHallSerial(serialName, baudrate);
                        break;
                    default:
                        break;
                }
                // Runs for closed, serial and default alike; the early returns above skip the
                // transport write, the server restart and the success toast.
                ConfigUtil.getInstance().setHallTrans(trans);
                CanBus.Instance().getSsm().initHallServer();
                ToastUtil.showMsg("保存成功！");
                break;
        }
    }
}
