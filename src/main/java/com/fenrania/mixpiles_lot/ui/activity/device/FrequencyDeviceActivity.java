/*
 * Provides the settings screen for the frequency device: it loads the stored type, work mode,
 * transport and device address into the widgets, then lets the user pick a transport (closed,
 * serial port or TCP) and save it. Picking a transport inflates that transport's ViewStub on first
 * use, refills its fields from ConfigUtil and flips the ViewFlipper to the matching child. Saving
 * validates the shown fields and refuses a connection identity that CanBus reports as occupied. It
 * then writes the values back through ConfigUtil and restarts the frequency server so the new
 * settings take effect.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class FrequencyDeviceActivity extends TitledActivity implements View.OnClickListener {

    private static final String TAG = "FrequencyDeviceActivity";
    // 通讯方式
    private ViewFlipper vs_trans;
    //型号
    private NiceSpinner sp_type;
    //工作模式
    private NiceSpinner sp_active;
    //通讯地址
    private EditText et_address;
    private NiceSpinner sp_trans;
    /**
     * Record whether the serial and TCP stubs have been inflated; a ViewStub can be inflated only
     * once, and a second inflate() throws IllegalStateException.
     */
    private boolean isInflatedSerial;
    private boolean isInflatedTCP;
    //保存按钮
    private Button bntSaveConfig;

    private ViewStub vs_Serial;
    private ViewStub vs_tcp;
    private ViewStub vs_Invalid;

    /**
     * Set by the transport listener: true for closed, serial and TCP, false for any other
     * position; the save button does nothing but show a toast while it is false.
     */
    private boolean isValid;

    /**
     * These stay null until initSerial or initTcp inflates the matching stub, so code that reads
     * them must run after that transport has been selected at least once.
     */
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;
    private EditText editTextip;
    private EditText editTextport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.frequency_device_setting), false, false);
        initView();
        initData();
    }

    private void initView() {
        // isInflatedTCP is not reset here and relies on its field default of false.
        isInflatedSerial = false;
        et_address = (EditText) findViewById(R.id.et_address_frequency);
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_frequency_device);

        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_serial_frequency_device);
        vs_tcp = (ViewStub) findViewById(R.id.viewstub_trans_flowmeter_tcp_server_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_frequency_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // The spinner shows the enum's text array, and a selected position is turned back into a
        // DeviceTransEnum by fromInt, both here and in onClick.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);

        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        // The flipper's children follow a fixed order that these cases rely on: 0
                        // closed, 1 serial, 2 TCP, 3 invalid.
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedSerial) {
                            initSerial();
                        }
                        // Runs on every selection, not just the first, so switching away and back
                        // reloads the stored values and drops unsaved edits.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case TCP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCP) {
                            initTcp();
                        }
                        initTcpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    default:
                        // Any transport without its own case shows the invalid stub and clears
                        // isValid, which blocks saving.
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(3);
                        isValid = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bntSaveConfig = (Button) findViewById(R.id.btn_save_frequency_device);
        bntSaveConfig.setOnClickListener(this);

        sp_type = (NiceSpinner) findViewById(R.id.sp_type_frequency);
        sp_active = (NiceSpinner) findViewById(R.id.sp_mode_frequency);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initSerial() {
        // inflate() swaps the stub for its layout and returns that layout's root, so the spinners
        // are looked up inside it rather than through the activity.
        View serialView = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = (NiceSpinner) serialView.findViewById(R.id.sp_trans_serial);
        spBaudrate = (NiceSpinner) serialView.findViewById(R.id.sp_trans_baudreate);
        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);
        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);
    }

    /**
     * Must run after initView, because it writes into spinners that initView assigns. The stored
     * type is used directly as a spinner index, work mode through getIndex and transport through
     * getType.
     */
    private void initData() {
        //从配置中加载到内存显示
        int type = ConfigUtil.getInstance().getFrequencyType();
        sp_type.setSelectedIndex(type);

        DeviceActiveEnum active = ConfigUtil.getInstance().getFrequencyActive();
        sp_active.setSelectedIndex(active.getIndex());

        DeviceTransEnum trans = ConfigUtil.getInstance().getFrequencyTrans();
        sp_trans.setSelectedIndex(trans.getType());

        int address = ConfigUtil.getInstance().getFrequencyAddress();
        // The stored integer address is shown as decimal text, for example 5 becomes "5".
        et_address.setText(String.valueOf(address));
    }

    private void initTcp() {
        View view = vs_tcp.inflate();
        isInflatedTCP = true;
        editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
        editTextport = (EditText) view.findViewById(R.id.et_trans_port);
    }

    private void initTcpData() {
        // The TCP fields read the same stored connection record as the serial path: its device
        // string fills the IP field and its baudrate number fills the port field.
        DeviceConnection connection = ConfigUtil.getInstance().getFrequencySerial();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getFrequencySerial();
        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        // If the stored device is not in the current device list, the index stays 0 and the first
        // listed device is selected.
        int deviceIndex = 0;
        for (int i = 0; i < devicenames.length; i++) {
            if (device.equals(devicenames[i])) {
                deviceIndex = i;
                break;
            }
        }
        spSerialName.setSelectedIndex(deviceIndex);
        // The stored rate is compared as text, so a stored 9600 matches only the list entry
        // "9600"; with no match the first rate is selected.
        String baudrate = String.valueOf(connection.getBaudrate());
        String[] bandrate = SerialDeviceUtil.getBaudrate();
        int baudrateIndex = 0;
        for (int i = 0; i < bandrate.length; i++) {
            if (baudrate.equals(bandrate[i])) {
                baudrateIndex = i;
                break;
            }
        }
        spBaudrate.setSelectedIndex(baudrateIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(this);
                break;
            case R.id.btn_save_frequency_device:
                // This check runs before anything is read, so an invalid transport never reaches
                // the config writes or the server restart.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    // Closing writes no connection, type, mode or address fields; only the
                    // transport is saved below.
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        ToastUtil.showMsg("已关闭");
                        break;
                    case SerialPort:
                        String serialName = spSerialName.getText().toString();
                        String serialBaudrate = spBaudrate.getText().toString();

                        // The device address comes from the shared field that all transports use,
                        // and an empty value stops the save.
                        String address = et_address.getText().toString();

                        if (TextUtils.isEmpty(serialName)) {
                            ToastUtil.showMsg("串口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(serialBaudrate)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(address)) {
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // The rate text comes from the baudrate list that initSerial loaded, and
                        // the parsed number is both stored and used to build the identity.
                        int baudrate = Integer.parseInt(serialBaudrate);
                        // The port name and rate are combined into one identity, which is checked
                        // for occupancy under the "FREQUENCY" tag.
                        String identify = Generator.encodeAddress(serialName, baudrate);

                        // Saving is refused when this identity is reported as occupied.
                        if (CanBus.Instance().getSsm()
                                .isOccuption(identify, "FREQUENCY")) {
                            ToastUtil.showMsg("该设备已被占用");
                            return;
                        }

                        // These writes run only after every check above has passed, so a refused
                        // save changes nothing; the port name and rate are stored through
                        // setFrequencyIp.
                        int type = sp_type.getSelectedIndex();
                        int active = sp_active.getSelectedIndex();
                        ConfigUtil.getInstance().setFrequencyIp(serialName, baudrate);
                        ConfigUtil.getInstance().setFrequencyType(type);
                        ConfigUtil.getInstance().setFrequencyAddress(address);
                        ConfigUtil.getInstance().setFrequencyActive(active);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    case TCP:
                        String strIp = editTextip.getText().toString();
                        String strPort = editTextport.getText().toString();

                        String address1 = et_address.getText().toString();


                        if (TextUtils.isEmpty(strIp)) {
                            ToastUtil.showMsg("服务器内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(strPort)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(address1)) {
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // Integer.parseInt throws NumberFormatException on a non-numeric port or
                        // one beyond int range; that is reported and stops the save.
                        Integer port = portOf(strPort);
                        if (port == null) {
                            return;
                        }
                        // Same identity and occupancy check as the serial path, built here from
                        // the server text and the parsed port.
                        String identify1 = Generator.encodeAddress(strIp, port);
                        if (CanBus.Instance().getSsm()
                                .isOccuption(identify1, "FREQUENCY")) {
                            ToastUtil.showMsg("该设备已被占用");
                            return;
                        }
                        int type1 = sp_type.getSelectedIndex();
                        int active1 = sp_active.getSelectedIndex();
                        // The IP and port go through the same setter the serial path uses for port
                        // name and rate.
                        ConfigUtil.getInstance().setFrequencyIp(strIp, port);
                        ConfigUtil.getInstance().setFrequencyType(type1);
                        ConfigUtil.getInstance().setFrequencyAddress(address1);
                        ConfigUtil.getInstance().setFrequencyActive(active1);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    default:
                        break;
                }
                // Reached by every transport whose case ends with break, including closed and
                // default; each early return above skips both the transport write and the server
                // restart.
                ConfigUtil.getInstance().setFrequencyTrans(trans);
                CanBus.Instance().getSsm().initFrequencyServer();
                break;
        }
    }
}
