/*
 * Sets how the drag pump is reached (off, a serial port or a TCP address) and stores the choice
 * through ConfigUtil. The transport spinner switches a ViewFlipper between pages. The serial and
 * TCP pages come from ViewStubs inflated on first selection and are refilled from stored config
 * each time they are shown. Saving checks the visible page's fields, writes the device name or
 * host with its baud rate or port through setDragPumpIp, records the transport, then restarts the
 * drag-pump service through the bus.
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
import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class DragPumpDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "DragPumpDeviceActivity";


    private Button bntSaveConfig;
    //通讯方式
    private NiceSpinner sp_trans;
    private ViewFlipper vs_trans; //转换流
    private ViewStub vs_Serial;
    private ViewStub vs_tcp;

    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;

    private EditText editTextip;
    private EditText editTextport;

    private ViewStub vs_Invalid;    //无效


    /**
     * Each flag guards the one-time inflation of its stub; the page's views stay null until that
     * page has been selected once.
     */
    private boolean isInflatedTCP;
    private boolean isInflatedSerial;

    private boolean isValid;    //是否有效--有效性由Spinner下啦选项状态决定 ，选择无效，则修改无效，数据不保存


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dragpump_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true,getResources().getString(R.string.dragpump_device_setting),false,false);
        // initData selects the stored transport on sp_trans, so the spinner must already be set up
        // by initView.
        initView();
        initData();
    }

    private void initView() {

        isInflatedSerial = false;

        vs_trans = (ViewFlipper)findViewById(R.id.viewflipper_dragpump_device);
        vs_Serial = (ViewStub)findViewById(R.id.viewstub_trans_serial_dragpump_device);
        vs_tcp = (ViewStub)findViewById(R.id.viewstub_trans_dragpump_tcp_server_device);
        vs_Invalid = (ViewStub)findViewById(R.id.viewstub_trans_invalid_dragpump_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // Spinner positions follow DeviceTransEnum.toArray and are mapped back with fromInt both
        // in the listener and in onClick.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);

        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                // Page indexes are 0 for off, 1 for serial, 2 for TCP and 3 for invalid, matching
                // the child order of the flipper.
                switch (trans) {
                    //无通讯
                    case CLOSE:
                    {
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                    }
                    break;

                    //串口
                    case SerialPort: {
                        vs_trans.setVisibility(View.VISIBLE);
                        if(isInflatedSerial==false)
                        {
                            initSerial();
                        }
                        // Runs on every selection, so unsaved edits are replaced by the stored
                        // values.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                    }
                    break;

                    case TCP: {
                        vs_trans.setVisibility(View.VISIBLE);
                        if(isInflatedTCP==false)
                        {
                            initTcp();
                        }
                        initTcpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                    }
                    break;

                    default: {
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(3);
                        isValid = false;
                    }
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bntSaveConfig = (Button) findViewById(R.id.btn_save_dragpump_device);
        bntSaveConfig.setOnClickListener(this);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);

    }

    private void initSerial()
    {
        View view = vs_Serial.inflate();
        isInflatedSerial = true;

        spSerialName=(NiceSpinner)view.findViewById(R.id.sp_trans_serial);
        spBaudrate=(NiceSpinner)view.findViewById(R.id.sp_trans_baudreate);

        // initSerialData looks up these same SerialDeviceUtil arrays to find where the stored
        // entries sit.
        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,devices);
        spSerialName.setAdapter(serialAdapter);

        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,baudrates);
        spBaudrate.setAdapter(baudrateAdapter);

    }

    private void initTcp()
    {
        View view = vs_tcp.inflate();
        isInflatedTCP = true;
        editTextip =(EditText)view.findViewById(R.id.et_trans_ip);
        editTextport=(EditText)view.findViewById(R.id.et_trans_port);
    }

    private void initData()
    {
        DeviceTransEnum trans = ConfigUtil.getInstance().getDragPumpTrans();
        sp_trans.setSelectedIndex(trans.getType());
    }

    /**
     * The stored connection serves both pages: its device field is shown as the host and its
     * baud-rate field as the port.
     */
    private void initTcpData()
    {
        DeviceConnection connection = ConfigUtil.getInstance().getDragPumpSerial();
        editTextip.setText(connection.getDevice());
        editTextport.setText(String.valueOf(connection.getBaudrate()));
    }

    private void initSerialData()
    {
        //串口名称
        DeviceConnection connection = ConfigUtil.getInstance().getDragPumpSerial();
        // Linear search for the stored name; if it is not in the list, index 0 stays, so the first
        // listed port is shown instead of the stored one.
        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        int deviceIndex = 0;        //默认Spinner下标为0；
        for (int i = 0; i < devicenames.length; i++) {
            if (device.equals(devicenames[i])) {
                deviceIndex = i;
                break;
            }
        }
        spSerialName.setSelectedIndex(deviceIndex);

        //波特率
        String baudrate = String.valueOf(connection.getBaudrate());
        // Compared as text, so a stored 9600 becomes "9600" and must equal a list entry exactly,
        // or index 0 is chosen.
        String[] bandrate = SerialDeviceUtil.getBaudrate();
        int baudrateIndex = 0;      //默认Spinner下标为0；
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

            case R.id.btn_save_dragpump_device:

                try{
                    // Every save path is inside the try, so a non-numeric port or baud rate from
                    // parseInt ends in an error message with nothing saved.
                    if (!isValid) {
                        ToastUtil.showMsg("通讯地址无效无法保存");
                        return;//addr无效就不保存，直接返回
                    }
                    // The transport is taken again from the spinner position, not from the
                    // listener.
                    int select = sp_trans.getSelectedIndex();
                    DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                    switch (trans)
                    {

                        //串口
                        case SerialPort:
                        {
                            // Uses the spinner's displayed text rather than its index, so whatever
                            // the spinner shows is saved.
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

                            // Serial settings go through the same setter as TCP, with the baud
                            // rate in the port slot, which is how both pages read them back from
                            // getDragPumpSerial.
                            ConfigUtil.getInstance().setDragPumpIp(serialName,Integer.parseInt(serialBaudrate));
                            ToastUtil.showMsg("保存成功！");
                        }
                        break;

                        case TCP:
                        {
                            String dragpumpip = editTextip.getText().toString();
                            String dragpumpport = editTextport.getText().toString();

                            if (TextUtils.isEmpty(dragpumpip)) {
                                ToastUtil.showMsg("服务器内容不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(dragpumpport)) {
                                ToastUtil.showMsg("端口内容不能为空");
                                return;
                            }

                            // parseInt throws on a non-numeric port, and the catch below turns
                            // that into an error message.
                            ConfigUtil.getInstance().setDragPumpIp(dragpumpip,Integer.parseInt(dragpumpport));
                            ToastUtil.showMsg("保存成功！");

                        }
                        break;

                        // CLOSE saves no settings but resets the flipper to page 0 and marks the
                        // choice valid before the transport is stored.
                        case CLOSE:
                        {
                            vs_trans.setVisibility(View.VISIBLE);
                            vs_trans.setDisplayedChild(0);
                            isValid = true;

                            ToastUtil.showMsg("已关闭");

                        }
                        break;
                    }

                    // Reached only when the selected case finished without returning; the
                    // transport is then stored and the service restarted, and an exception from
                    // either call is caught below.
                    ConfigUtil.getInstance().setDragPumpTrans(trans);
                    CanBus.Instance().getSsm().initDragPumpServer();


                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showMsg("保存失败！");
                }




                break;
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity( this );
                break;
            default:
                break;
        }
    }
}
