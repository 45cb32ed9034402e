/*
 * Lets the user choose how the pressure pump is connected (closed, serial port, TCP client or TCP
 * server), stores the choice through ConfigUtil and then restarts the pump server. The spinner
 * listener flips a ViewFlipper to the matching page, inflating each ViewStub on first use and
 * filling it from the stored pump connection. Serial, TCP and TCP server share one stored
 * connection record. getPressurePumpSerial reads it and setPressurePumpIp writes it, and it holds
 * either a serial device and baud rate or an address and port. The two TCP pages share the
 * editTextip and editTextport fields, which are rebound to whichever page is shown; onClick reads
 * the page the spinner currently selects.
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
import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class PressurePumpDeviceActivity extends TitledActivity implements View.OnClickListener {

    private static final String TAG = "PressurePumpDeviceActivity";
    private Button bntSaveConfig;

    private NiceSpinner sp_trans;
    private ViewFlipper vs_trans;
    private ViewStub vs_Serial;
    private ViewStub vs_tcp;
    private ViewStub vs_tcpserver;
    private ViewStub vs_Invalid;

    /**
     * Serial page widgets, set by initSerial; they are non-null only once isInflatedSerial is
     * true.
     */
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;
    /**
     * Point at the TCP page or the TCP server page, whichever was bound last by bindTcpFields or
     * an init method; onClick reads them for both transports.
     */
    private EditText editTextip;
    private EditText editTextport;
    /**
     * Root views of the two inflated TCP pages. They are kept because after inflation the stubs
     * are gone from the layout, and the fields must be looked up again from these roots.
     */
    private View tcpView;
    private View tcpServerView;

    /**
     * Each flag guards one stub's inflate call, since a ViewStub can be inflated only once.
     */
    private boolean isInflatedSerial;
    private boolean isInflatedTCP;
    private boolean isInflatedTCPServer;
    /**
     * True for CLOSE, SerialPort, TCP and TCPSERVER, false for any other transport; onClick
     * refuses to save while it is false.
     */
    private boolean isValid;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pressurepump_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.PressurePump_device_setting), false, false);
        initView();
        // Must follow initView, because it selects a position on sp_trans, which initView looks up
        // and fills.
        initData();
    }

    private void initView() {
        isInflatedSerial = false;
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_pressurepump_device);
        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_serial_pressurepump_device);
        vs_tcpserver = (ViewStub) findViewById(R.id.viewstub_trans_pressurepump_tcp_server_device);
        vs_tcp = (ViewStub) findViewById(R.id.viewstub_trans_pressurepump_tcp_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_pressurepump_device);


        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                // Child indexes 0 to 4 must match the layout order: close page, serial stub, TCP
                // stub, TCP server stub, invalid stub.
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedSerial)
                            initSerial();
                        // Called on every serial selection, so reselecting reloads the stored
                        // device and baud rate and drops unsaved choices.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case TCP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCP)
                            initTcp();
                        // Rebinding is needed even after the first inflate. If the TCP server page
                        // was shown in between, editTextip and editTextport still point at that
                        // page.
                        bindTcpFields(tcpView);
                        initTcpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    case TCPSERVER:
                        vs_trans.setVisibility(View.VISIBLE);
                        // This inflates a different stub from TCP, but its views reuse the ids, so
                        // editTextip and editTextport are rebound to the shown stub each time.
                        if (!isInflatedTCPServer)
                            initTcpServer();
                        bindTcpFields(tcpServerView);
                        initTcpData();
                        vs_trans.setDisplayedChild(3);
                        isValid = true;
                        break;
                    default:
                        // Making a ViewStub visible inflates it, which creates the invalid page.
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_pressurepump_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    /**
     * Inflates the serial page and fills its two spinners from SerialDeviceUtil's device and
     * baud-rate lists. initSerialData later searches those same lists to choose the positions to
     * select.
     */
    private void initSerial() {
        View view = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = (NiceSpinner) view.findViewById(R.id.sp_trans_serial);

        spBaudrate = (NiceSpinner) view.findViewById(R.id.sp_trans_baudreate);

        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);

        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);

    }

    /**
     * Inflates the TCP client page and keeps its root in tcpView, so bindTcpFields can find the
     * fields again later.
     */
    private void initTcp() {
        View view = vs_tcp.inflate();
        tcpView = view;
        isInflatedTCP = true;
        editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
        editTextport = (EditText) view.findViewById(R.id.et_trans_port);
    }

    /**
     * Same as initTcp but for the TCP server stub, keeping its root in tcpServerView.
     */
    private void initTcpServer() {
        View view = vs_tcpserver.inflate();
        tcpServerView = view;
        isInflatedTCPServer = true;
        editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
        editTextport = (EditText) view.findViewById(R.id.et_trans_port);
    }

    /**
     * Points editTextip and editTextport at the fields inside the given page. Both pages use the
     * ids et_trans_ip and et_trans_port. After showing TCP and then TCP server, the fields refer
     * to the server page until TCP is selected again and this is called with tcpView.
     */
    private void bindTcpFields(View view) {
        editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
        editTextport = (EditText) view.findViewById(R.id.et_trans_port);
    }

    private void initData() {
        // Uses the stored transport's getType() as the spinner position, which relies on type
        // numbers following the order of toArray().
        DeviceTransEnum trans = ConfigUtil.getInstance().getPressurePumpTrans();
        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initTcpData() {
        // Fills the TCP fields from the shared pump record: getDevice is shown as the address and
        // getBaudrate as the port, the same pair that setPressurePumpIp writes. If serial settings
        // were stored last, the serial device name and baud rate appear here instead.
        DeviceConnection connection = ConfigUtil.getInstance().getPressurePumpSerial();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getPressurePumpSerial();

        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        // Looks up the stored device name in the device list. If it is not found, the index stays
        // 0 and the first listed device is selected.
        int deviceIndex = 0;
        for (int i = 0; i < devicenames.length; i++) {
            if (device.equals(devicenames[i])) {
                deviceIndex = i;
                break;
            }
        }
        spSerialName.setSelectedIndex(deviceIndex);

        // The stored baud rate is an int, so it is turned into text before comparing. Against a
        // list such as {"4800", "9600"}, a stored 9600 gives index 1, and a value not in the list
        // falls back to index 0.
        String baudrate = String.valueOf(connection.getBaudrate());
        int baudrateIndex = 0;
        String[] bandrate = SerialDeviceUtil.getBaudrate();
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
        switch (v.getId()) {
            case R.id.btn_save_pressurepump_device:
                // Any exception here, such as a NumberFormatException from parseInt, is printed and
                // shown as a message, and the trans setting and server restart below are then skipped.
                try {
                    if (!isValid) {
                        ToastUtil.showMsg("通讯地址无效无法保存");
                        return;
                    }
                    // The transport is read again from the spinner; isValid only records whether
                    // the last selection was a known transport.
                    int select = sp_trans.getSelectedIndex();
                    DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                    String pressurepumpip;
                    String pressurepumpport;
                    switch (trans) {
                        // Closing needs no values. This case shows the close page again, then
                        // continues to storing the transport and restarting the server.
                        case CLOSE:
                            vs_trans.setVisibility(View.VISIBLE);
                            vs_trans.setDisplayedChild(0);
                            isValid = true;
                            ToastUtil.showMsg("已关闭");
                            break;
                        case SerialPort:
                            // The spinners' displayed text is used as the device name and the baud
                            // rate.
                            String serialName = spSerialName.getText().toString();
                            String serialBaudrate = spBaudrate.getText().toString();
                            if (TextUtils.isEmpty(serialName)) {
                                ToastUtil.showMsg("串口内容不能为空");
                                return;
                            } else if (TextUtils.isEmpty(serialBaudrate)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                return;
                            } else {

                                ConfigUtil.getInstance()
                                        .setPressurePumpIp(serialName, Integer.parseInt(serialBaudrate));
                                ToastUtil.showMsg("保存成功！");
                            }
                            break;
                        case TCP:
                            // TCP and TCP server read the same two fields, which belong to
                            // whichever page is shown. Both store their address and port in the
                            // record that also holds the serial settings.
                            pressurepumpip = editTextip.getText().toString();
                            pressurepumpport = editTextport.getText().toString();

                            if (TextUtils.isEmpty(pressurepumpip)) {
                                ToastUtil.showMsg("服务器内容不能为空");
                                return;
                            } else if (TextUtils.isEmpty(pressurepumpport)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                return;
                            } else {
                                ConfigUtil.getInstance()
                                        .setPressurePumpIp(pressurepumpip, Integer.parseInt(pressurepumpport));
                                ToastUtil.showMsg("保存成功！");
                            }
                            break;
                        case TCPSERVER:
                            pressurepumpip = editTextip.getText().toString();
                            pressurepumpport = editTextport.getText().toString();
                            if (TextUtils.isEmpty(pressurepumpip)) {
                                ToastUtil.showMsg("服务器内容不能为空");
                                return;
                            } else if (TextUtils.isEmpty(pressurepumpport)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                return;
                            } else {
                                ConfigUtil.getInstance()
                                        .setPressurePumpIp(pressurepumpip, Integer.parseInt(pressurepumpport));
                                ToastUtil.showMsg("保存成功！");
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached only when no case returned early. The transport is stored after the
                    // connection values, and the server restart comes last.
                    ConfigUtil.getInstance().setPressurePumpTrans(trans);
                    CanBus.Instance().getSsm().initPressurePumpServer();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMsg("保存失败");
                }
                break;
            case R.id.ll_back:
                // The back area closes this screen through the ActivityManager that registered it
                // in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }

}
