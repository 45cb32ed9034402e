/*
 * Lets the user pick and save how a flow meter is connected (closed, serial port, TCP or TCP
 * server) along with its type, active mode and device address. On create, the spinners and address
 * field are filled from ConfigUtil. Choosing a transport in sp_trans switches the ViewFlipper to
 * that pane, inflating the pane's ViewStub on first use, and fills its fields from stored config.
 * The save button checks the inputs and refuses a link that CanBus reports as occupied. It then
 * writes the settings back to ConfigUtil and asks CanBus's ssm to re-run initFlowMeterServer.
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

public class FlowMeterDeviceActivity extends TitledActivity implements View.OnClickListener  {
    private static final String TAG = "FlowMeterDeviceActivity";
    private ViewStub vs_tcpserver;
    private ViewStub vs_Invalid;
    private ViewStub vs_tcp;
    private ViewStub vs_Serial;
    private ViewFlipper vs_trans ;
    private EditText editTextip;
    private EditText editTextport;
    /**
     * Root of the inflated TCP pane, kept so editTextip and editTextport can be rebound to it each
     * time TCP is selected again; tcpServerView does the same for the server pane.
     */
    private View tcpView;
    private View tcpServerView;
    private NiceSpinner sp_trans;
    private NiceSpinner sp_type;
    private NiceSpinner sp_active;
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;
    private Button bntSaveConfig;
    /**
     * False only after the selection listener's default branch runs; onClick refuses to save while
     * it is false.
     */
    private boolean isValid;
    /**
     * These guard each ViewStub.inflate call, because a ViewStub removes itself from its parent on
     * inflate and a second call would throw IllegalStateException.
     */
    private boolean isInflatedSerial;
    private boolean isInflatedTCP;
    private boolean isInflatedTCPServer;
    private EditText et_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowmeter_device);
        // Registers this screen with the app's ActivityManager; the back handler in onClick
        // removes it again through endActivity.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true,getResources().getString(R.string.flowmeter_device_setting),false,false);
        // initView must run first, because initData writes into the spinners and address field
        // that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        isInflatedSerial = false;
        isInflatedTCPServer = false;
        isInflatedTCP = false;
        et_address = findViewById(R.id.et_address_flowmeter);
        vs_trans = findViewById(R.id.viewflipper_flowmeter_device);
        vs_Serial = findViewById(R.id.viewstub_trans_serial_flowmeter_device);
        vs_tcpserver = findViewById(R.id.viewstub_trans_flowmeter_tcp_server_device);
        vs_tcp = findViewById(R.id.viewstub_trans_flowmeter_tcp_device);
        vs_Invalid = findViewById(R.id.viewstub_trans_invalid_flowmeter_device);
        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);//通讯方式
        //绑定下拉框数据
        String[] trans = DeviceTransEnum.toArray();
        // Spinner positions follow the order of DeviceTransEnum.toArray, which is what lets the
        // listener turn a position back into a constant with fromInt.
        ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans){
                    case CLOSE:{
                        vs_trans.setVisibility(View.VISIBLE);
                        // Flipper child indices 0 to 4 (closed, serial, TCP, TCP server, invalid)
                        // must match the child order in the layout; a ViewStub that inflates keeps
                        // its index in the parent.
                        vs_trans.setDisplayedChild(0);
                        isValid = true ;
                        break;
                    }
                    case SerialPort:{
                        vs_trans.setVisibility(View.VISIBLE);
                        if(!isInflatedSerial){
                            initSerial();
                        }
                        // Runs on every serial selection, not just the first, so saved values
                        // replace whatever was picked in the serial spinners before.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true ;
                        break;
                    }
                    case TCP:{
                        vs_trans.setVisibility(View.VISIBLE);
                        if(!isInflatedTCP){
                            // TCP and TCP server share editTextip and editTextport. They are bound
                            // to the selected pane here, and initTcpData fills that one.
                            initTcp();
                        }
                        editTextip = tcpView.findViewById(R.id.et_trans_ip);
                        editTextport = tcpView.findViewById(R.id.et_trans_port);
                        // Like initSerialData, this reloads stored values into the fields each
                        // time, overwriting any unsaved text.
                        initTcpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true ;
                        break;
                    }
                    case TCPSERVER:{
                        vs_trans.setVisibility(View.VISIBLE);
                        if(!isInflatedTCPServer){
                            initTcpServer();
                        }
                        editTextip = tcpServerView.findViewById(R.id.et_trans_ip);
                        editTextport = tcpServerView.findViewById(R.id.et_trans_port);
                        initTcpData();
                        vs_trans.setDisplayedChild(3);
                        isValid = true ;
                        break;
                    }
                    default:{
                        // Setting a ViewStub visible inflates it, so the invalid pane exists
                        // before child 4 is shown.
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(4);
                        isValid = false ;
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Both the save button and the back row are routed to onClick, which tells them apart by
        // view id.
        bntSaveConfig = (Button)findViewById(R.id.btn_save_flowmeter_device);
        bntSaveConfig.setOnClickListener(this);
        sp_type = (NiceSpinner) findViewById(R.id.sp_type_flowmeter);
        sp_active = (NiceSpinner) findViewById(R.id.sp_mode_flowmeter);
        LinearLayout iv_back = this.findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }


    /**
     * Inflates the serial pane once and binds its spinners to SerialDeviceUtil's device and baud
     * rate lists. initSerialData looks up indices in fresh copies of those same lists, so
     * positions only line up while SerialDeviceUtil returns them in the same order.
     */
    private void initSerial() {
        View view = vs_Serial.inflate();
        isInflatedSerial = true;
        spSerialName = (NiceSpinner) view.findViewById(R.id.sp_trans_serial);
        spBaudrate = (NiceSpinner)  view.findViewById(R.id.sp_trans_baudreate);
        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);
        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);
    }

    /**
     * Pushes stored config into the widgets. Type and active mode are stored as spinner positions,
     * and the transport as the enum's type value, which has to equal its position in sp_trans.
     */
    private void initData() {
        int type = ConfigUtil.getInstance().getFlowMeterType();
        sp_type.setSelectedIndex(type);

        DeviceActiveEnum active = ConfigUtil.getInstance().getFlowMeterActive();
        sp_active.setSelectedIndex(active.getIndex());

        DeviceTransEnum trans = ConfigUtil.getInstance().getFlowMeterTrans();
        sp_trans.setSelectedIndex(trans.getType());

        int address = ConfigUtil.getInstance().getFlowMeterAddress();
        // The address is read back as an int but saved in onClick as the raw text of et_address.
        et_address.setText(String.valueOf(address));
    }

    /**
     * Inflates the TCP pane once and binds the shared ip and port fields to it; the selection
     * listener rebinds them again afterwards, whether or not it just inflated.
     */
    private void initTcp() {
        View view =  vs_tcp.inflate();
        tcpView = view;
        isInflatedTCP = true;
        editTextip = view.findViewById(R.id.et_trans_ip);
        editTextport = view.findViewById(R.id.et_trans_port);
    }

    /**
     * Same as initTcp but for the TCP server pane.
     */
    private void initTcpServer() {
        View view = vs_tcpserver.inflate();
        tcpServerView = view;
        isInflatedTCPServer = true;
        editTextip = view.findViewById(R.id.et_trans_ip);
        editTextport = view.findViewById(R.id.et_trans_port);
    }

    /**
     * Whichever pane editTextip and editTextport are bound to gets the stored connection's device
     * as host and its baudrate as port.
     */
    private void initTcpData() {
        DeviceConnection connection = ConfigUtil.getInstance().getFlowMeterSerial();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    /**
     * Selects the stored device and baud rate in the serial spinners by linear search, falling
     * back to index 0 when there is no match.
     */
    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getFlowMeterSerial();
        String device  =connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        int deviceIndex = 0 ;
        for(int i=0;i<devicenames.length;i++){
            // The stored device name must be non-null, since equals is called on it.
            if(device.equals(devicenames[i])){
                deviceIndex = i;
                break;
            }
        }
        spSerialName.setSelectedIndex(deviceIndex);
        // Baud rates are compared as strings: a stored 9600 becomes "9600" and selects the entry
        // equal to "9600"; if none matches, the first entry is kept.
        String baudrate  =String.valueOf(connection.getBaudrate());
        String[] bandrate = SerialDeviceUtil.getBaudrate();
        int baudrateIndex = 0 ;
        for(int i=0;i<bandrate.length;i++){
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
            case R.id.btn_save_flowmeter_device: {
                // Blocks saving while the invalid pane is showing.
                if(!isValid){
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                // The transport is re-read from the spinner so the save follows the current
                // selection.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans){
                    // Closed saves no link, type, address or mode; only the transport value is
                    // written after the switch.
                    case CLOSE:{
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true ;
                        ToastUtil.showMsg("已关闭");
                        break;
                    }
                    case SerialPort:{
                        // spSerialName and spBaudrate are set only by initSerial, so this branch
                        // relies on the serial pane having been inflated.
                        String serialName = spSerialName.getText().toString();
                        String serialBaudrate = spBaudrate.getText().toString();
                        String address = et_address.getText().toString();
                        if(TextUtils.isEmpty(serialName)){
                            ToastUtil.showMsg("串口内容不能为空");
                            return;
                        }
                        if(TextUtils.isEmpty(serialBaudrate)){
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if(TextUtils.isEmpty(address)){
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // The baud rate text comes from SerialDeviceUtil's list and is parsed as
                        // an int here.
                        int baudrate = Integer.parseInt(serialBaudrate);
                        // The device name and baud rate are combined into an identity string; when
                        // the occupancy check returns true, nothing is saved.
                        String identify = Generator.encodeAddress(serialName, baudrate);
                        boolean isOccuption  = CanBus.Instance().getSsm().isOccuption(identify,"FLOWMETER");
                        if(isOccuption){
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        // Type and active mode are saved as spinner positions, matching how
                        // initData restores them.
                        int type = sp_type.getSelectedIndex();
                        int active = sp_active.getSelectedIndex();
                        // Serial name and baud rate go through the same setter the TCP branches
                        // use for host and port.
                        ConfigUtil.getInstance().setFlowMeterIp(serialName,baudrate);
                        ConfigUtil.getInstance().setFlowMeterType(type);
                        ConfigUtil.getInstance().setFlowMeterAddress(address);
                        ConfigUtil.getInstance().setFlowMeterActive(active);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    }
                    case TCP:{
                        String strIp = editTextip.getText().toString();
                        String strPort = editTextport.getText().toString();
                        String address = et_address.getText().toString();
                        if(TextUtils.isEmpty(strIp)){
                            ToastUtil.showMsg("服务器内容不能为空");
                            return;
                        }
                        if(TextUtils.isEmpty(strPort)){
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if(TextUtils.isEmpty(address)){
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // The port typed by the user is parsed here. Non-numeric text is reported,
                        // and an empty field was already rejected above.
                        Integer port = portOf(strPort);
                        // A null port ends the save before anything is checked for occupancy or
                        // written.
                        if (port == null) {
                            return;
                        }
                        String identify = Generator.encodeAddress(strIp, port);
                        boolean isOccuption  = CanBus.Instance().getSsm().isOccuption(identify,"FLOWMETER");
                        if(isOccuption){
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        int type = sp_type.getSelectedIndex();
                        int active = sp_active.getSelectedIndex();
                        ConfigUtil.getInstance().setFlowMeterIp(strIp,port);
                        ConfigUtil.getInstance().setFlowMeterType(type);
                        ConfigUtil.getInstance().setFlowMeterAddress(address);
                        ConfigUtil.getInstance().setFlowMeterActive(active);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    }
                    case TCPSERVER:{
                        // editTextip and editTextport point at the server pane here only if TCP
                        // server was the last pane the selection listener bound them to.
                        String strIp = editTextip.getText().toString();
                        String strPort = editTextport.getText().toString();
                        String address = et_address.getText().toString();
                        if(TextUtils.isEmpty(strIp)){
                            ToastUtil.showMsg("服务器内容不能为空");
                            return;
                        }
                        if(TextUtils.isEmpty(strPort)){
                            ToastUtil.showMsg("端口内容不能为空");
                            return;
                        }
                        if(TextUtils.isEmpty(address)){
                            ToastUtil.showMsg("设备地址不能为空");
                            return;
                        }
                        // Parsed the same way as in the TCP branch.
                        Integer port = portOf(strPort);
                        if (port == null) {
                            return;
                        }
                        String identify = Generator.encodeAddress(strIp, port);
                        boolean isOccuption  = CanBus.Instance().getSsm().isOccuption(identify, "FLOWMETER");
                        if(isOccuption){
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        int type = sp_type.getSelectedIndex();
                        int active = sp_active.getSelectedIndex();
                        ConfigUtil.getInstance().setFlowMeterIp(strIp,port);
                        ConfigUtil.getInstance().setFlowMeterType(type);
                        ConfigUtil.getInstance().setFlowMeterAddress(address);
                        ConfigUtil.getInstance().setFlowMeterActive(active);
                        ToastUtil.showMsg("保存成功！");
                        break;
                    }
                }
                // Reached by every branch that did not return, so the transport is stored and the
                // flow meter server re-initialised after each successful save, including Closed.
                ConfigUtil.getInstance().setFlowMeterTrans(trans);
                CanBus.Instance().getSsm().initFlowMeterServer();
                break;
            }
            case R.id.ll_back:{
                // Unregisters this screen from ActivityManager, pairing with pushStack in
                // onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
            }
        }
    }

}
