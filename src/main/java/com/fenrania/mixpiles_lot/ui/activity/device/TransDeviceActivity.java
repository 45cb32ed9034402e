/*
 * Lets the user choose how the transfer link is carried (closed, serial port, TCP server, TCP, or
 * an unmapped choice) and saves it with its connection settings to ConfigUtil. Selecting a mode
 * flips the ViewFlipper to that mode's page, inflates its ViewStub once, loads stored values into
 * it and sets isValid. The TCP server and TCP pages share the editTextip and editTextport fields.
 * Each selection repoints these at the page being shown, so save reads whichever page is current.
 * Save validates the selected mode's input, rejects an address in use under the "TRANS" tag,
 * stores the mode and initialises the transfer server through CanBus.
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
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class TransDeviceActivity extends TitledActivity implements View.OnClickListener {


    private static final String TAG = TransDeviceActivity.class.getSimpleName();
    private ViewStub vs_Serial, vs_Invalid, vs_tcpServer, vs_tcp;

    private NiceSpinner spSerialName, spBaudrate;
    /**
     * These point at the TCP server page or the TCP page, whichever was selected last, and stay
     * null until one of those pages is first shown.
     */
    private EditText editTextip, editTextport;
    private LinearLayout llDeviceActive;

    private ViewFlipper vs_trans;


    private Button bntSaveConfig;

    private NiceSpinner sp_trans;

    /**
     * isValid is false only after an unmapped position is selected. The inflation flags keep each
     * ViewStub from being inflated twice.
     */
    private boolean isInflatedSerial, isValid, isInflatedTCP, isInflatedTCPServer;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.trans_device_setting), false, false);
        // initView must come first, because initData selects an entry on the spinner that initView
        // sets up.
        initView();
        initData();
    }

    private void initView() {

        isInflatedSerial = false;
        isInflatedTCP = false;
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_trans_device);

        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_serial_trans_device);

        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_trans_device);

        vs_tcpServer = (ViewStub) findViewById(R.id.viewstub_trans_tcpserver_trans_device);

        vs_tcp = (ViewStub) findViewById(R.id.viewstub_trans_tcp_trans_device);
        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        String[] trans = DeviceTransEnum.toArray();

        // The device-active section is hidden here, and nothing in this class shows it again.
        llDeviceActive = (LinearLayout) findViewById(R.id.device_active);
        llDeviceActive.setVisibility(View.GONE);

        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);

        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);

                // Flipper child indices are fixed per mode (0 close, 1 serial, 2 TCP server, 3
                // TCP, 4 invalid), and the layout's child order must match them.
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
                        // Reloads the stored serial values every time the page is shown, replacing
                        // unsaved choices.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case TCPSERVER:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCPServer) {
                            initTcpServer();
                        } else {
                            // An inflated ViewStub's layout takes the stub's place in its parent,
                            // so child 2 of the flipper is the TCP server page. The shared fields
                            // are pointed back at it before filling.
                            editTextip = vs_trans.getChildAt(2).findViewById(R.id.et_trans_ip);
                            editTextport = vs_trans.getChildAt(2).findViewById(R.id.et_trans_port);
                        }
                        initTcpServerData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;

                    case TCP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTCP) {
                            initTcp();
                        } else {
                            // Same repointing for the TCP page at child 3. Without it, the shared
                            // fields could still refer to the TCP server page, and the wrong
                            // inputs would be filled and saved.
                            editTextip = vs_trans.getChildAt(3).findViewById(R.id.et_trans_ip);
                            editTextport = vs_trans.getChildAt(3).findViewById(R.id.et_trans_port);
                        }
                        // The TCP page is filled by the same method as the TCP server page. Both
                        // write through editTextip and editTextport, which point at the page shown.
                        initTcpServerData();
                        vs_trans.setDisplayedChild(3);
                        isValid = true;
                        break;
                    default:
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_trans_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);

    }

    private void initSerial() {
        View serialView = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = (NiceSpinner) serialView.findViewById(R.id.sp_trans_serial);
        spBaudrate = (NiceSpinner) serialView.findViewById(R.id.sp_trans_baudreate);

        // Both spinners list what SerialDeviceUtil returns. initSerialData later finds indices in
        // fresh calls to the same methods, so the lists must come back in the same order.
        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);


        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);
    }

    /**
     * initTcp assigns the same two fields. Selecting a page that is already inflated points them
     * back at that page.
     */
    private void initTcpServer() {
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

    private void initTcpServerData() {
        // TCP server and TCP share one stored transfer connection with the serial mode: its device
        // is read as the IP and its baudrate as the port.
        DeviceConnection connection = ConfigUtil.getInstance().getTransSerial();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    private void initData() {

        DeviceTransEnum trans = ConfigUtil.getInstance().getTransTrans();

        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initSerialData() {

        DeviceConnection connection = ConfigUtil.getInstance().getTransSerial();
        String device = connection.getDevice();

        String[] devicenames = SerialDeviceUtil.getDevice();

        // Selects the list index of the stored device name; with no match, or an empty list, index
        // 0 is used.
        int deviceIndex = 0;

        for (int i = 0; i < devicenames.length; i++) {
            if (device.equals(devicenames[i])) {
                deviceIndex = i;
                break;
            }
        }

        spSerialName.setSelectedIndex(deviceIndex);

        // The stored baudrate is compared as decimal text, so a stored 9600 matches a list entry
        // "9600". No match leaves index 0.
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
            case R.id.btn_save_trans_device:

                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }

                // Save uses the spinner's current index, so it acts on the page shown now.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case SerialPort:

                        // Saves the spinners' displayed text. The baudrate text is parsed as an
                        // int, which relies on the baudrate list holding numeric strings.
                        String serialName = spSerialName.getText().toString();
                        String serialBaudrate = spBaudrate.getText().toString();
                        ConfigUtil.getInstance().setTransSerial(serialName, Integer.parseInt(serialBaudrate));

                        ToastUtil.showMsg("保存成功！");
                        break;
                    case TCPSERVER:

                        String ip = editTextip.getText().toString();
                        String port = editTextport.getText().toString();

                        if (TextUtils.isEmpty(ip)) {
                            ToastUtil.showMsg("IP内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(port)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }

                        // Empty input was rejected above; text that is not a valid int is
                        // reported.
                        Integer portNumber = portOf(port);
                        if (portNumber == null) {
                            return;
                        }

                        String identify = Generator.encodeAddress(ip, portNumber);

                        // A true result for this address under the "TRANS" tag stops the save
                        // before anything is stored.
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(identify, "TRANS");

                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        // Writes the IP and port into the same stored connection that serial mode
                        // uses for device and baudrate, so saving one mode replaces the other's
                        // settings.
                        ConfigUtil.getInstance().setTransSerial(ip, portNumber);

                        ToastUtil.showMsg("保存成功！");
                        break;
                    case TCP:
                        // Repeats the TCP server checks. The text read here is the TCP page's only
                        // because the shared fields were repointed when that page was last
                        // selected.
                        ip = editTextip.getText().toString();
                        port = editTextport.getText().toString();

                        if (TextUtils.isEmpty(ip)) {
                            ToastUtil.showMsg("IP内容不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(port)) {
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }

                        portNumber = portOf(port);
                        if (portNumber == null) {
                            return;
                        }

                        identify = Generator.encodeAddress(ip, portNumber);

                        isOccuption = CanBus.Instance().getSsm().isOccuption(identify, "TRANS");

                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        ConfigUtil.getInstance().setTransSerial(ip, portNumber);

                        ToastUtil.showMsg("保存成功！");
                        break;
                    // Close mode stores no connection and shows no success message; only the mode
                    // below is written.
                    default:
                        break;
                }

                // Reached by every branch that did not return early, including close. The mode is
                // stored before initTransServer is called.
                ConfigUtil.getInstance().setTransTrans(trans);
                CanBus.Instance().getSsm().initTransServer();
                break;
            case R.id.ll_back:
                // Ends the activity through the manager it was pushed onto in onCreate. This case
                // has no break and continues into default, which does nothing.
                ActivityManager.getInstance().endActivity(this);
            default:
                break;
        }
    }
}
