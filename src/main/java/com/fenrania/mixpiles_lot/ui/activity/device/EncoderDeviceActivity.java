/*
 * Lets the user view and edit the encoder's stored connection settings and saves them through
 * ConfigUtil. A transport spinner picks which form a ViewFlipper shows. Each form's ViewStub is
 * inflated on first selection and then filled from the stored connection. On save, the chosen
 * transport's fields are checked for emptiness, the endpoint is encoded by Generator and checked
 * for occupation on the CanBus SSM, and only then are the type, address, active mode and
 * connection written, followed by the transport and an encoder server restart. isValid, the
 * inflated flags and the shared TCP fields link the spinner listener to the save handler.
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
 * Pushed onto the ActivityManager stack in onCreate and ended through the back control; it is the
 * click listener for both back and save.
 */
public class EncoderDeviceActivity extends TitledActivity implements View.OnClickListener {

    private static final String TAG = "EncoderDeviceActivity";
    /**
     * The listener assumes this child order: 0 for CLOSE, 1 serial form, 2 TCP server form, 3 TCP
     * form, 4 invalid placeholder. The setDisplayedChild and getChildAt calls depend on it.
     */
    private ViewFlipper vs_trans;
    private ViewStub vs_tcpServer, vs_tcp, vs_Serial, vs_Invalid;
    /**
     * The inflated flags stop a ViewStub from being inflated twice, which Android rejects once the
     * stub has left its parent. isValid starts false, so save is refused until the listener has
     * handled a known transport.
     */
    private boolean isInflatedSerial, isInflatedTCP, isInflatedTCPServer, isValid;
    private NiceSpinner sp_trans, sp_type, sp_active;
    private Button bntSaveConfig;

    //TCP
    private EditText editTextip;
    /**
     * Shared by both TCP forms. These fields point at whichever TCP form was selected last, so
     * save reads the form on screen.
     */
    private EditText editTextport;
    //SerialPort
    private NiceSpinner spSerialName;
    /**
     * Null until the serial stub is inflated. initSerialData and the serial save branch rely on it
     * being set.
     */
    private NiceSpinner spBaudrate;

    /**
     * Device address, shared by every transport and saved as text.
     */
    private EditText et_address;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encoder_device);
        // Pairs with endActivity in the back case of onClick.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true,getResources().getString(R.string.encoder_device_setting),false,false);
        // initView must run first, because initData sets selections on the spinners and the
        // address field that initView looks up.
        initView();
        initData();
    }

    /**
     * The TCP server and TCP layouts share editTextip and editTextport. Selecting either mode
     * points these fields at that mode's form, even when its stub was inflated earlier.
     */
    private void initTcpServer() {
        // inflate puts the form in the stub's place inside vs_trans at the same index, so the form
        // later sits at child 2, where bindTcpFields finds it again.
        View view = vs_tcpServer.inflate();
        isInflatedTCPServer = true;

        editTextip = view.findViewById(R.id.et_trans_ip);
        editTextport = view.findViewById(R.id.et_trans_port);

    }

    private void initTcp() {
        View view = vs_tcp.inflate();
        isInflatedTCP = true;

        editTextip = view.findViewById(R.id.et_trans_ip);
        editTextport = view.findViewById(R.id.et_trans_port);

    }


    /**
     * Rebinds the shared TCP fields to a form that is already inflated, since its stub cannot be
     * inflated again.
     */
    private void bindTcpFields(View form) {
        editTextip = form.findViewById(R.id.et_trans_ip);
        editTextport = form.findViewById(R.id.et_trans_port);
    }

    private void initTcpData() {
        // Both TCP modes reuse the serial connection record: its device holds the IP and its
        // baudrate holds the port, matching how save writes them with setEncoderSerial. For
        // example, a stored baudrate of 502 shows as port text "502".
        DeviceConnection connection = ConfigUtil.getInstance().getEncoderSerial();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    private void initView() {
        isInflatedSerial = false;
        isInflatedTCP = false;
        isInflatedTCPServer = false;

        et_address = findViewById(R.id.et_address_encoder);
        vs_trans = findViewById(R.id.viewflipper_encoder_device);
        vs_Serial = findViewById(R.id.viewstub_trans_serial_encoder_device);
        vs_tcpServer = findViewById(R.id.viewstub_trans_tcpserver_encoder_device);
        vs_tcp = findViewById(R.id.viewstub_trans_tcp_encoder_device);
        vs_Invalid = findViewById(R.id.viewstub_trans_invalid_encoder_device);
        sp_trans = findViewById(R.id.sp_trans);
        // Positions are turned back into transports with DeviceTransEnum.fromInt, so the order
        // from toArray must match the numbering fromInt uses.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The default case covers any transport without its own case.
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        // The form is refilled from stored config on every selection, which
                        // discards unsaved edits.
                        if (!isInflatedSerial) initSerial();
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case TCPSERVER:
                        vs_trans.setVisibility(View.VISIBLE);
                        // On later selections the stub is gone, so the form inflated earlier is
                        // rebound instead.
                        if (!isInflatedTCPServer) initTcpServer();
                        else bindTcpFields(vs_trans.getChildAt(2));
                        // At this point editTextip and editTextport point at this form, after
                        // either the first inflate or a rebind.
                        initTcpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    case TCP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCP) initTcp();
                        else bindTcpFields(vs_trans.getChildAt(3));
                        initTcpData();
                        vs_trans.setDisplayedChild(3);
                        isValid = true;
                        break;
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        // CLOSE shows child 0, which needs no stub and no fields.
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    default:
                        // Making a ViewStub visible inflates it in place on first use.
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(4);
                        // Blocks save while this transport is selected.
                        isValid = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bntSaveConfig = findViewById(R.id.btn_save_encoder_device);
        bntSaveConfig.setOnClickListener(this);

        sp_type = findViewById(R.id.sp_type_encoder);
        sp_active = findViewById(R.id.sp_mode_encoder);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    /**
     * Spinner items come from SerialDeviceUtil when the stub is inflated. Because this runs once
     * per activity instance, devices that appear later are not listed until the activity is
     * recreated.
     */
    private void initSerial() {
        View view = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = view.findViewById(R.id.sp_trans_serial);
        spBaudrate = view.findViewById(R.id.sp_trans_baudreate);

        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);

        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);
    }

    private void initData() {
        // Stored values are used directly as spinner positions: type is an index, active goes
        // through getIndex and the transport through getType.
        int type = ConfigUtil.getInstance().getEncoderType();
        sp_type.setSelectedIndex(type);
        DeviceActiveEnum active = ConfigUtil.getInstance().getEncoderActive();
        sp_active.setSelectedIndex(active.getIndex());
        DeviceTransEnum trans = ConfigUtil.getInstance().getEncoderTrans();
        sp_trans.setSelectedIndex(trans.getType());
        int address  = ConfigUtil.getInstance().getEncoderAddress();
        et_address.setText(String.valueOf(address));
    }

    /**
     * Selects the stored serial device and baud rate by string match against the current lists,
     * and picks index 0 when nothing matches. For example, a stored baudrate of 9600 is compared
     * as "9600"; if the list lacks it, the first entry is shown.
     */
    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getEncoderSerial();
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


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        // The label lets a failed check leave the outer switch with break l1, skipping the
        // transport save and server restart below. A plain break only leaves the inner switch.
        l1:
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(this);
                break;
            case R.id.btn_save_encoder_device:
                // isValid reflects the last listener call. The transport is re-read from the
                // spinner index rather than from a stored mode.
                if (isValid){
                    int select = sp_trans.getSelectedIndex();
                    DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                    switch (trans) {
                        case TCPSERVER:
                            String ip = editTextip.getText().toString();
                            String port = editTextport.getText().toString();
                            String address = et_address.getText().toString();
                            if (TextUtils.isEmpty(ip)) {
                                ToastUtil.showMsg("IP内容不能为空");
                                break l1;
                            }

                            if (TextUtils.isEmpty(port)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                break l1;
                            }

                            if (TextUtils.isEmpty(address)) {
                                ToastUtil.showMsg("设备地址不能为空");
                                break l1;
                            }

                            // A null from portOf stops the save with nothing written.
                            Integer portNumber = portOf(port);
                            if (portNumber == null) {
                                break l1;
                            }
                            // The occupation check runs on the encoded endpoint under the ENCODER
                            // tag before any setting is written, so a refused save leaves the
                            // stored config unchanged.
                            String idtf = Generator.encodeAddress(ip, portNumber);
                            boolean isOcc = CanBus.Instance().getSsm().isOccuption(idtf, "ENCODER");
                            if (isOcc) {
                                ToastUtil.showMsg("当前通讯被占用");
                                break l1;
                            }

                            int type = sp_type.getSelectedIndex();
                            int active = sp_active.getSelectedIndex();
                            // The IP and port go into the serial connection record, which
                            // initTcpData reads back.
                            ConfigUtil.getInstance().setEncoderSerial(ip, portNumber);

                            ConfigUtil.getInstance().setEncoderType(type);
                            ConfigUtil.getInstance().setEncoderAddress(address);
                            ConfigUtil.getInstance().setEncoderActive(active);
                            ToastUtil.showMsg("保存成功");
                            break;
                        // Same steps as TCPSERVER; the two modes differ only in the transport
                        // stored afterwards.
                        case TCP:
                            String tcpip = editTextip.getText().toString();
                            String tcpport = editTextport.getText().toString();
                            String tcpaddress = et_address.getText().toString();

                            if (TextUtils.isEmpty(tcpip)) {
                                ToastUtil.showMsg("IP内容不能为空");
                                break l1;
                            }

                            if (TextUtils.isEmpty(tcpport)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                break l1;
                            }

                            if (TextUtils.isEmpty(tcpaddress)) {
                                ToastUtil.showMsg("设备地址不能为空");
                                break l1;
                            }
                            Integer tcpPortNumber = portOf(tcpport);
                            if (tcpPortNumber == null) {
                                break l1;
                            }

                            String tcpIdentify = Generator.encodeAddress(tcpip, tcpPortNumber);
                            boolean isTcpOccupied = CanBus.Instance().getSsm().isOccuption(tcpIdentify, "ENCODER");
                            if (isTcpOccupied){
                                ToastUtil.showMsg("当前通讯被占用");
                                break l1;
                            }

                            int type0 = sp_type.getSelectedIndex();
                            int active0 = sp_active.getSelectedIndex();
                            ConfigUtil.getInstance().setEncoderSerial(tcpip, tcpPortNumber);
                            ConfigUtil.getInstance().setEncoderType(type0);
                            ConfigUtil.getInstance().setEncoderAddress(tcpaddress);
                            ConfigUtil.getInstance().setEncoderActive(active0);
                            ToastUtil.showMsg("保存成功");
                            break;
                        case SerialPort:
                            // Reads the text shown by each spinner, which is the selected device
                            // name and baud rate string.
                            String serialName = spSerialName.getText().toString();
                            String serialBaudrate = spBaudrate.getText().toString();
                            String address0 = et_address.getText().toString();
                            if (TextUtils.isEmpty(serialName)) {
                                ToastUtil.showMsg("串口内容不能为空");
                                break l1;
                            }
                            if (TextUtils.isEmpty(serialBaudrate)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                break l1;
                            }
                            if (TextUtils.isEmpty(address0)) {
                                ToastUtil.showMsg("设备地址不能为空");
                                break l1;
                            }
                            // Baud rates come from the spinner list, so parsing relies on those
                            // entries being numeric.
                            int parsedBaudrate = Integer.parseInt(serialBaudrate);
                            String idt = Generator.encodeAddress(serialName, parsedBaudrate);
                            boolean occ = CanBus.Instance().getSsm().isOccuption(idt, "ENCODER");
                            if (occ) {
                                ToastUtil.showMsg("当前通讯被占用");
                                break l1;
                            }
                            int type1 = sp_type.getSelectedIndex();
                            int active1 = sp_active.getSelectedIndex();
                            int baudrate = Integer.parseInt(serialBaudrate);
                            ConfigUtil.getInstance().setEncoderSerial(serialName, baudrate);
                            ConfigUtil.getInstance().setEncoderType(type1);
                            ConfigUtil.getInstance().setEncoderAddress(address0);
                            ConfigUtil.getInstance().setEncoderActive(active1);
                            ToastUtil.showMsg("保存成功");
                            break;
                    }
                    // Reached when an inner case finishes normally. It is also reached for CLOSE,
                    // which has no inner case, so only the transport is saved before the encoder
                    // server is reinitialised. A successful TCP or serial save therefore shows two
                    // success toasts.
                    ConfigUtil.getInstance().setEncoderTrans(trans);
                    CanBus.Instance().getSsm().initEncoderServer();
                    ToastUtil.showMsg("保存成功！");
                } else {
                    // Shown when the invalid placeholder is selected or no transport has been
                    // handled yet.
                    ToastUtil.showMsg("通讯地址无效无法保存");
                }
                break;
            default:
                break;
        }
    }

}
