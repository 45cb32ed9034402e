/*
 * Lets the user view and edit the stored settings for an angle sensor: its type, active mode,
 * address and transport, which can be closed, a serial port or CAN. onCreate looks up the views,
 * then initData copies each stored value from the ConfigUtil singleton into the widgets. The
 * transport spinner's selection listener inflates the serial or CAN panel on first use, fills it
 * from config and flips the ViewFlipper to the matching child. The save button validates the
 * input, refuses a connection reported as occupied, writes everything back to ConfigUtil and
 * restarts the inclination server. The inflation flags and isValid are state shared by the
 * listener, the init helpers and onClick.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class AngleDeviceActivity extends TitledActivity implements View.OnClickListener {


    private final static String TAG = AngleDeviceActivity.class.getSimpleName();
    private EditText et_address;
    private ViewFlipper vs_trans;
    private ViewStub vs_Serial;
    private ViewStub vs_Can;
    private ViewStub vs_Invalid;
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;
    private NiceSpinner sp_type;

    private TextView tvCanParam;
    private Button bntSaveConfig;
    private NiceSpinner sp_trans;
    private NiceSpinner sp_active;

    /**
     * A ViewStub can be inflated only once, so these flags make sure a later selection of the same
     * transport reuses the panel instead of calling inflate again.
     */
    private boolean isInflatedSerial;
    private boolean isInflatedCan;
    /**
     * Written by the transport listener and read first in onClick; false means the invalid panel
     * is showing, so saving is refused.
     */
    private boolean isValid;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angle_device);
        // Pushes this screen onto the ActivityManager stack; the back handler in onClick removes
        // it with endActivity.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.angle_device_setting), false, false);
        // initView must run first because initData writes into the spinners and EditText that
        // initView looks up.
        initView();
        initData();

    }

    private void initView() {

        isInflatedSerial = false;
        isInflatedCan = false;

        et_address = (EditText) findViewById(R.id.et_address_angle_device);

        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_angle_device);
        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_serial_angle_device);
        vs_Can = (ViewStub) findViewById(R.id.viewstub_trans_can_angle_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_angle_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // Spinner positions come from toArray, and both the listener and onClick turn a position
        // back into a value with fromInt, so the array order and fromInt must agree.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                // ViewFlipper children 0 to 3 are the closed, serial, CAN and invalid panels, so
                // the layout must keep that order.
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        // The serial panel is inflated only the first time, but initSerialData
                        // runs on every selection. Switching away and back therefore resets the
                        // serial spinners to the stored values and drops unsaved choices.
                        if (!isInflatedSerial) {
                            initSerial();
                        }
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case CAN:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedCan) {
                            initCan();
                        }
                        initCanData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    default:
                        // Any position outside the known transports shows the invalid stub and
                        // clears isValid.
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(3);
                        isValid = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        bntSaveConfig = (Button) findViewById(R.id.btn_save_angle_device);
        bntSaveConfig.setOnClickListener(this);


        sp_type = (NiceSpinner) findViewById(R.id.sp_type_angle_device);
        sp_active = (NiceSpinner) findViewById(R.id.sp_mode_angle_device);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initData() {

        // The stored type and active values are used directly as spinner indices, so they must
        // stay within the range of each spinner's entries.
        int type = ConfigUtil.getInstance().getAngleType();
        sp_type.setSelectedIndex(type);

        DeviceActiveEnum active = ConfigUtil.getInstance().getAngleActive();
        sp_active.setSelectedIndex(active.getIndex());

        int address = ConfigUtil.getInstance().getAngleAddress();
        et_address.setText(String.valueOf(address));

        DeviceTransEnum trans = ConfigUtil.getInstance().getAngleTrans();
        // getType is used as the spinner position, mirroring fromInt(position) in the transport
        // listener.
        sp_trans.setSelectedIndex(trans.getType());

    }


    private void initSerial() {
        // inflate replaces the stub with its layout and returns the new root, so the spinners are
        // looked up inside that view.
        View serialView = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = (NiceSpinner) serialView.findViewById(R.id.sp_trans_serial);
        spBaudrate = (NiceSpinner) serialView.findViewById(R.id.sp_trans_baudreate);
        String[] devices = SerialDeviceUtil.getDevice();

        ArrayAdapter<String> serialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);
        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, baudrates);

        spBaudrate.setAdapter(baudrateAdapter);
    }

    /**
     * Turns the stored device name and baudrate back into spinner positions by linear search,
     * falling back to index 0 when there is no match. For example, with a baudrate list
     * {"4800","9600"}, a stored 9600 selects index 1, while a stored 115200 selects index 0.
     */
    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getAngleSerial();
        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        int deviceIndex = 0;
        for (int i = 0; i < devicenames.length; i++) {
            if (device.equals(devicenames[i])) {
                deviceIndex = i;
                break;
            }
        }

        spSerialName.setSelectedIndex(deviceIndex);

        // The stored baudrate is a number compared as a decimal string, so it matches only if the
        // list entries use exactly the same text.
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

    private void initCan() {
        View canView = vs_Can.inflate();
        isInflatedCan = true;
        tvCanParam = (TextView) canView.findViewById(R.id.tv_param_can);
    }

    /**
     * The CAN panel shows read-only text: a prompt to open the CAN driver when the CAN transport
     * is closed, otherwise the shared CAN connection's toString.
     */
    private void initCanData() {
        DeviceTransEnum canTrans = ConfigUtil.getInstance().getCanTrans();
        if (canTrans == DeviceTransEnum.CLOSE) {
            tvCanParam.setText("请先打开CAN驱动,否则无法打开");
        } else {
            DeviceConnection connection = ConfigUtil.getInstance().getCanSerial();
            tvCanParam.setText(connection.toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_angle_device:
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }

                // Only emptiness is checked here; the text is passed to setAngleAddress unchanged.
                String address = et_address.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showMsg("地址不能为空");
                    return;
                }

                // The transport is read again from the spinner rather than cached. CLOSE reaches
                // the default branch, so no connection is written for it.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {

                    case SerialPort: //串口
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
                        // The text is expected to be one of the numeric entries from getBaudrate;
                        // Integer.parseInt throws NumberFormatException for anything else.
                        int baudrate = Integer.parseInt(serialBaudrate);

                        // The connection identifier is built from the device name and baudrate and
                        // checked for occupancy under the "INCLINATION" tag. A true result returns
                        // before any setting is written.
                        String identify = Generator.encodeAddress(serialName,baudrate);
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(identify,"INCLINATION");
                        if(isOccuption){
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        ConfigUtil.getInstance().setAngleSerial(serialName, baudrate);
                        ToastUtil.showMsg("保存成功!");
                        break;

                    case CAN: //CAN

                        // CAN has no own panel inputs, so it uses the shared CAN connection's
                        // device and baudrate, stored with the same setAngleSerial call as the
                        // serial case.
                        DeviceTransEnum canTrans = ConfigUtil.getInstance().getCanTrans();
                        if (canTrans == DeviceTransEnum.CLOSE) {
                            ToastUtil.showMsg("请先打开CAN通道");
                            return;
                        }

                        DeviceConnection can = ConfigUtil.getInstance().getCanSerial();
                        identify = Generator.encodeAddress(can.getDevice(), can.getBaudrate());
                        isOccuption = CanBus.Instance().getSsm().isOccuption(identify,"INCLINATION");
                        if(isOccuption){
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        ConfigUtil.getInstance().setAngleSerial(can.getDevice(), can.getBaudrate());
                        ToastUtil.showMsg("保存成功!");
                        break;
                    default:
                        break;
                }

                // Reached after the CLOSE case as well, so type, address, active mode and
                // transport are saved even when no connection was stored.
                int type = sp_type.getSelectedIndex();
                int active = sp_active.getSelectedIndex();

                ConfigUtil.getInstance().setAngleType(type);
                ConfigUtil.getInstance().setAngleAddress(address);
                ConfigUtil.getInstance().setAngleActive(active);
                ConfigUtil.getInstance().setAngleTrans(trans);

                // Runs after every setter, so anything it reads from ConfigUtil reflects the
                // values just saved.
                CanBus.Instance().getSsm().initInclinationServer();
                break;
            case R.id.ll_back:
                // Removes this activity from the stack it was pushed onto in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
            default:
                break;
        }
    }

}
