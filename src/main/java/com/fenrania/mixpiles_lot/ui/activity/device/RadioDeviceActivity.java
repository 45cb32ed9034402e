/*
 * Lets the user pick how the radio device is connected and saves that choice. The transport
 * spinner's listener switches a ViewFlipper between an empty panel, a serial panel that is
 * inflated on first use and filled from stored settings, and an invalid panel, and records in
 * isValid whether saving is allowed. onCreate builds the views before initData selects the stored
 * transport. Saving checks that the encoded serial address is not already in use, writes the
 * serial settings and transport through ConfigUtil, then has the bus start the radio server again.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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

public class RadioDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "RadioDeviceActivity";

    /**
     * Guards the one-time inflation of vs_Serial, because a ViewStub can be inflated only once and
     * a second inflate would throw.
     */
    private boolean isInflatedSerial;

    /**
     * Starts false and is changed only by the transport listener; onClick refuses to save while it
     * is false.
     */
    private boolean isValid;

    /**
     * Its children are addressed by position: 0 for a closed transport, 1 for the serial panel, 2
     * for the invalid panel.
     */
    private ViewFlipper vs_trans;

    private ViewStub vs_Serial;

    private ViewStub vs_Invalid;

    private Button bntSaveConfig;

    private NiceSpinner sp_trans;

    private NiceSpinner spSerialName;

    private NiceSpinner spBaudrate;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_device);
        ActivityManager.getInstance().pushStack(this);

        setTitle(true, getResources().getString(R.string.radio_device_setting), false, false);

        // initView must run first, because initData sets the selection on sp_trans and needs the
        // adapter and listener already installed.
        initView();
        initData();
    }

    private void initView() {
        isInflatedSerial = false;

        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_radio_device);
        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_serial_radio_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_radio_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // Spinner positions are used directly as the value for fromInt and getType, so the list
        // order must match the enum's type codes.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case SerialPort:
                        vs_trans.setVisibility(View.VISIBLE);
                        // Only the first serial selection inflates the stub; later selections
                        // reuse the spinners found then.
                        if (!isInflatedSerial) {
                            initSerial();
                        }

                        // Runs on every serial selection, so switching away and back reloads the
                        // stored device and baud rate and drops any unsaved picks.
                        initSerialData();

                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    default:
                        // Making a ViewStub visible inflates it on first use; isValid false then
                        // blocks saving.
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_radio_device);
        bntSaveConfig.setOnClickListener(this);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initSerial(){
        // inflate replaces the stub in the flipper with the serial layout, and both spinners are
        // looked up inside the returned view.
        View inflated = vs_Serial.inflate();
        isInflatedSerial = true;

        spSerialName = (NiceSpinner) inflated.findViewById(R.id.sp_trans_serial);
        spBaudrate = (NiceSpinner) inflated.findViewById(R.id.sp_trans_baudreate);

        String[] devices = SerialDeviceUtil.getDevice();
        ArrayAdapter<String> serialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices);
        spSerialName.setAdapter(serialAdapter);

        String[] baudrates = SerialDeviceUtil.getBaudrate();
        ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, baudrates);
        spBaudrate.setAdapter(baudrateAdapter);

    }

    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getRadioTrans();
        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initSerialData(){
        DeviceConnection connection = ConfigUtil.getInstance().getRadioSerial();

        // The stored device name is matched against the current device list; if it is not found,
        // index 0 stays selected.
        String device = connection.getDevice();
        String[] devicenames = SerialDeviceUtil.getDevice();
        int deviceIndex = 0;
        for(int i = 0; i < devicenames.length; i ++){
            if(device.equals(devicenames[i])){
                deviceIndex = i;
                break;
            }
        }

        spSerialName.setSelectedIndex(deviceIndex);

        // The stored int becomes text so it can be compared with the string list; for example,
        // 9600 matches only an entry "9600", and otherwise the first rate is shown.
        String baudrate = String.valueOf(connection.getBaudrate());
        String[] bandrate = SerialDeviceUtil.getBaudrate();
        int baudrateIndex = 0;
        for(int i = 0; i < bandrate.length; i ++){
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
            case R.id.btn_save_radio_device:
                // isValid is false until the listener has seen a closed or serial transport, and
                // false for any other transport.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case SerialPort:
                        String serialName = spSerialName.getText().toString();
                        // The values come from the spinners' displayed text, so the baud text is
                        // turned back into an int here.
                        int baudrate = Integer.parseInt(spBaudrate.getText().toString());

                        String address = Generator.encodeAddress(serialName, baudrate);

                        // The address built from name and baud is checked on the bus under the
                        // "RADIO" key; if it is in use, nothing is written.
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(address, "RADIO");
                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        ConfigUtil.getInstance().setRadioSerial(serialName, baudrate);

                        ToastUtil.showMsg("保存成功！");
                        break;
                }

                // Reached for every valid transport; for closed, only the transport is stored and
                // no success message is shown.
                ConfigUtil.getInstance().setRadioTrans(trans);

                // Runs after the settings are written; an occupied address returns earlier and
                // skips both the write and this restart.
                CanBus.Instance().getSsm().initRadioServer();

                break;
            case R.id.ll_back:
                // Back ends the activity through the same manager that received it in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }

}
