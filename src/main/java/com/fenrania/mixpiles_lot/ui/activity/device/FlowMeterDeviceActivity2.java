/*
 * Lets the user configure the second flow meter: its transport (closed, serial port, TCP or TCP
 * server), type, active mode and device address, read from ConfigUtil and written back on save.
 * onCreate runs initView to bind the views and then initData to fill them from stored config.
 * Choosing a transport in sp_trans switches vs_trans to that mode's panel, inflating the panel's
 * ViewStub the first time and filling it from the stored connection. Saving checks isValid and
 * validates the chosen mode's fields. It then checks that no other user holds the encoded
 * connection, persists the settings and calls initFlowMeterServer2 on CanBus's ssm.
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

/**
 * 功能说明：流量计设备设置类 <br>
 */
public class FlowMeterDeviceActivity2 extends TitledActivity implements View.OnClickListener {
    private static final String TAG = FlowMeterDeviceActivity2.class.getSimpleName();
    private ViewFlipper vs_trans;
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;

    private EditText et_address;//设备地址
    private NiceSpinner sp_type;
    private NiceSpinner sp_active;
    private NiceSpinner sp_trans;

    private Button bntSaveConfig;
    /**
     * Set by the transport listener: true for the four known modes, false for the invalid panel.
     * onClick refuses to save while it is false.
     */
    private boolean isValid;

    /**
     * The TCP and TCP server layouts both bind these two fields. Selecting either mode points them
     * at that mode's view.
     */
    private EditText editTextip;
    private EditText editTextport;
    /**
     * Root of the TCP panel, kept after the first inflate so later selections of TCP can re-point
     * editTextip and editTextport at it.
     */
    private View tcpView;
    /**
     * Root of the TCP server panel, kept for the same re-pointing as tcpView.
     */
    private View tcpServerView;
    private ViewStub vs_Serial;
    private ViewStub vs_tcpserver;
    private ViewStub vs_tcp;
    private ViewStub vs_Invalid;
    /**
     * Each flag guards one ViewStub against a second inflate. After the first inflate the stub is
     * replaced by its layout, so inflating it again would fail.
     */
    private boolean isInflatedSerial; // 记录是否加载
    private boolean isInflatedTCPServer; // 记录是否加载
    private boolean isInflatedTCP; // 记录是否加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowmeter_device2);
        // Registers this activity with ActivityManager; the back button later calls endActivity on
        // the same manager.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.flowmeter_device_setting2), false, false);
        // initView must run before initData, because initData writes into the spinners and the
        // EditText that initView binds.
        initView();
        initData();

    }

    private void initView() {
        // The flags start false, so each panel is inflated only when its mode is first chosen.
        isInflatedSerial = false;
        isInflatedTCPServer = false;
        isInflatedTCP = false;
        et_address = findViewById(R.id.et_address_flowmeter2);
        vs_trans = findViewById(R.id.viewflipper_flowmeter_device2);
        vs_Serial = findViewById(R.id.viewstub_trans_serial_flowmeter_device2);
        vs_tcpserver = findViewById(R.id.viewstub_trans_flowmeter_tcp_server_device2);
        vs_tcp = findViewById(R.id.viewstub_trans_flowmeter_tcp_device2);
        vs_Invalid = findViewById(R.id.viewstub_trans_invalid_flowmeter_device2);

        sp_trans = findViewById(R.id.sp_trans);
        // The spinner position doubles as the transport value: fromInt maps a position back to the
        // enum, and initData selects by getType(). The order of toArray therefore has to match
        // those values for a saved mode to reappear.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child indices of vs_trans follow the enum cases: 0 closed, 1 serial, 2 TCP, 3
                // TCP server, 4 invalid. Each case shows its child and sets isValid.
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
                        // Runs on every selection, not only the first, so the serial spinners are
                        // reset from stored config each time the mode is picked again.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case TCP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCP) {
                            initTcp();
                        }
                        // The TCP server case points these shared fields at its own panel. They
                        // are rebound here even when the panel was already inflated, so the TCP
                        // panel's fields are the ones read and saved.
                        editTextip = tcpView.findViewById(R.id.et_trans_ip);
                        editTextport = tcpView.findViewById(R.id.et_trans_port);
                        // Both TCP modes load the same stored connection into the panel now on
                        // screen.
                        initTcpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    case TCPSERVER:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCPServer) {
                            initTcpServer();
                        }
                        editTextip = tcpServerView.findViewById(R.id.et_trans_ip);
                        editTextport = tcpServerView.findViewById(R.id.et_trans_port);
                        initTcpData();
                        vs_trans.setDisplayedChild(3);
                        isValid = true;
                        break;
                    default:
                        // Unknown positions show the invalid panel and clear isValid, which blocks
                        // the save button.
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(4);
                        isValid = false;
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bntSaveConfig = (Button) findViewById(R.id.btn_save_flowmeter_device2);
        bntSaveConfig.setOnClickListener(this);
        sp_type = findViewById(R.id.sp_type_flowmeter);
        sp_active = findViewById(R.id.sp_mode_flowmeter);
        // The back row shares onClick with the save button and is told apart there by view id.
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initSerial() {
        // Inflate replaces the stub with the serial layout. The spinners are taken from the
        // returned view, and their choices come from SerialDeviceUtil.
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
        // Each stored value goes straight into a spinner as an index: type is used as is, active
        // mode through getIndex(), transport through getType().
        int type = ConfigUtil.getInstance().getFlowMeterType2();
        sp_type.setSelectedIndex(type);
        DeviceActiveEnum active = ConfigUtil.getInstance().getFlowMeterActive2();
        sp_active.setSelectedIndex(active.getIndex());
        DeviceTransEnum trans = ConfigUtil.getInstance().getFlowMeterTrans2();
        sp_trans.setSelectedIndex(trans.getType());
        int address = ConfigUtil.getInstance().getFlowMeterAddress2();
        // The stored numeric address is shown as text; on save it is read back as a string from
        // this field.
        et_address.setText(String.valueOf(address));
    }


    /**
     * Inflates the TCP server panel and keeps its root so the listener can rebind the shared IP
     * and port fields to it later.
     */
    private void initTcpServer() {
        View view = vs_tcpserver.inflate();
        tcpServerView = view;
        isInflatedTCPServer = true;
        editTextip = view.findViewById(R.id.et_trans_ip);
        editTextport = view.findViewById(R.id.et_trans_port);
    }

    private void initTcp() {
        View view = vs_tcp.inflate();
        tcpView = view;
        isInflatedTCP = true;
        // These assignments are repeated by the listener right after this call, so either mode's
        // fields end up bound whether or not the panel was just inflated.
        editTextip = view.findViewById(R.id.et_trans_ip);
        editTextport = view.findViewById(R.id.et_trans_port);
    }

    private void initTcpData() {
        // Both TCP modes read the connection that serial mode also uses. Its device string fills
        // the IP field and its baud-rate number fills the port field.
        DeviceConnection connection = ConfigUtil.getInstance().getFlowMeterSerial2();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    /**
     * Selects the stored serial device and baud rate in the spinners by matching their text
     * against the lists from SerialDeviceUtil. If nothing matches, the first entry stays selected.
     */
    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getFlowMeterSerial2();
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
        // The stored baud rate is compared as text. For example, 9600 becomes "9600" and matches
        // that entry of the baud-rate list, whose position is then selected.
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
            case R.id.btn_save_flowmeter_device2:
                // isValid reflects the last transport selection, so the invalid panel can never be
                // saved.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                // The transport is taken from the spinner's current position, not from the panel
                // on screen; both are kept in step by the listener.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case CLOSE:
                        // Closing saves nothing in this case. Only the transport is stored after
                        // the switch, and type, address and active mode keep their old values.
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        ToastUtil.showMsg("已关闭");
                        break;

                    case SerialPort:
                        String serialName = spSerialName.getText().toString();
                        String serialBaudrate = spBaudrate.getText().toString();
                        String address = et_address.getText().toString();
                        // Each empty field stops the save with its own message before anything is
                        // written, so a failed check leaves all stored config unchanged.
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
                        int baudrate = Integer.parseInt(serialBaudrate);
                        // The device and baud rate are encoded into one identity. isOccuption
                        // checks whether that identity is already taken, with "FLOWMETER2" passed
                        // as this device's tag.
                        String identify = Generator.encodeAddress(serialName, baudrate);
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(identify, "FLOWMETER2");
                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        int type = sp_type.getSelectedIndex();
                        int active = sp_active.getSelectedIndex();
                        // Serial and TCP settings share this setter: the device name takes the
                        // place of the IP and the baud rate takes the place of the port.
                        ConfigUtil.getInstance().setFlowMeterIp2(serialName, baudrate);
                        ConfigUtil.getInstance().setFlowMeterType2(type);
                        ConfigUtil.getInstance().setFlowMeterAddress2(address);
                        ConfigUtil.getInstance().setFlowMeterActive2(active);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    case TCP:
                        String strIp = editTextip.getText().toString();
                        String strPort = editTextport.getText().toString();
                        String address2 = et_address.getText().toString();
                        if (TextUtils.isEmpty(strIp)) {
                            ToastUtil.showMsg("服务器内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(strPort)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(address2)) {
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // The port text is parsed the same way as the serial baud rate; text that
                        // is not a valid int is reported.
                        Integer port = portOf(strPort);
                        // A null from portOf means the text was rejected, so the save stops
                        // without writing anything.
                        if (port == null) {
                            return;
                        }
                        String identify1 = Generator.encodeAddress(strIp, port);
                        boolean isOccuption1 = CanBus.Instance().getSsm().isOccuption(identify1, "FLOWMETER2");
                        if (isOccuption1) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        int type2 = sp_type.getSelectedIndex();
                        int active2 = sp_active.getSelectedIndex();
                        ConfigUtil.getInstance().setFlowMeterIp2(strIp, port);
                        ConfigUtil.getInstance().setFlowMeterType2(type2);
                        ConfigUtil.getInstance().setFlowMeterAddress2(address2);
                        ConfigUtil.getInstance().setFlowMeterActive2(active2);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    case TCPSERVER:
                        // These reuse variables declared in the TCP case. Java scopes declarations
                        // across the whole switch body, so this case depends on those declarations
                        // staying in place.
                        strIp = editTextip.getText().toString();
                        strPort = editTextport.getText().toString();
                        String address3 = et_address.getText().toString();
                        if (TextUtils.isEmpty(strIp)) {
                            ToastUtil.showMsg("服务器内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(strPort)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(address3)) {
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // Same parsing and null check as the TCP case; the port then feeds the
                        // occupancy check and the stored connection.
                        port = portOf(strPort);
                        if (port == null) {
                            return;
                        }
                        String identify2 = Generator.encodeAddress(strIp, port);
                        isOccuption1 = CanBus.Instance().getSsm().isOccuption(identify2, "FLOWMETER2");
                        if (isOccuption1) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        type2 = sp_type.getSelectedIndex();
                        active2 = sp_active.getSelectedIndex();
                        ConfigUtil.getInstance().setFlowMeterIp2(strIp, port);
                        ConfigUtil.getInstance().setFlowMeterType2(type2);
                        ConfigUtil.getInstance().setFlowMeterAddress2(address3);
                        ConfigUtil.getInstance().setFlowMeterActive2(active2);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    default:
                        break;
                }

                // Reached only when a mode's case ends with break. Every validation failure
                // returns first, so the transport is stored and the server re-initialised only
                // after a successful save, a close, or the default case.
                ConfigUtil.getInstance().setFlowMeterTrans2(trans);
                CanBus.Instance().getSsm().initFlowMeterServer2();
                break;
            case R.id.ll_back:
                // Removes this activity through the manager it was pushed onto in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }


}
