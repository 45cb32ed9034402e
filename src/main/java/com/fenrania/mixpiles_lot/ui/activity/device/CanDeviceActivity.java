/*
 * Shows the stored CAN transport in the spinner, lets the transport listener switch flipper pages
 * and fill the CAN page from the stored connection, and on save writes the channel, bit rate and
 * transport through ConfigUtil before restarting the CAN init server. The channel and bit-rate
 * spinners are filled in initView and read by selected index on save, so their lists must keep the
 * order of CANDeviceEnum.values() and CAN_BAUDRATES. isValid, set only by the transport listener,
 * decides whether saving may go ahead.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.socket.can.CANDeviceEnum;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

/**
 * Settings screen for the CAN bus: off or a CAN channel (can0/can1) with its bit rate. Saving
 * writes the channel number and bit rate through ConfigUtil and restarts the CAN init server,
 * which sets the rate and opens the channel.
 */
public class CanDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "CanDeviceActivity";

    /**
     * Offered bit rates in bits per second. Save parses the chosen entry, and initCanData matches
     * the stored rate against these strings, so a stored rate not in the list shows as 125000.
     */
    private static final String[] CAN_BAUDRATES = new String[]{"125000", "250000", "500000", "1000000"};

    /**
     * True for closed and CAN, false for any other transport; it starts false until the listener
     * runs.
     */
    private boolean isValid;

    // 通讯方式: flipper children 0 closed, 1 CAN, 2 invalid
    private ViewFlipper vs_trans;
    private NiceSpinner sp_trans;
    private ViewStub vs_Invalid;

    private NiceSpinner spPort;
    private NiceSpinner spBaudrate;

    private Button bntSaveConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_device);
        ActivityManager.getInstance().pushStack(this);

        setTitle(true, getResources().getString(R.string.can_device_setting), false, false);

        initView();
        initData();
    }

    private void initView() {
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_can_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_can_device);

        spPort = (NiceSpinner) findViewById(R.id.sp_port_can_device);
        // Entries are the getDev names in declaration order, so a spinner index equals the enum
        // ordinal, which both initCanData and save depend on.
        CANDeviceEnum[] ports = CANDeviceEnum.values();
        String[] portNames = new String[ports.length];
        for (int i = 0; i < ports.length; i++) {
            portNames[i] = ports[i].getDev();
        }
        spPort.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, portNames));
        spBaudrate = (NiceSpinner) findViewById(R.id.sp_baudrate_can_device);
        spBaudrate.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CAN_BAUDRATES));

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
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
                    case CAN:
                        vs_trans.setVisibility(View.VISIBLE);
                        // The stored channel and rate are read again on each selection, so unsaved
                        // picks are dropped when switching back.
                        initCanData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    default:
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_can_device);
        bntSaveConfig.setOnClickListener(this);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getCanTrans();
        // Selects the stored transport by its type number, which is also its spinner position.
        sp_trans.setSelectedIndex(trans.getType());
    }

    /**
     * The channel is stored as its number ("0" for can0); an unset or unknown channel or rate
     * selects the first entry.
     */
    private void initCanData() {
        DeviceConnection connection = ConfigUtil.getInstance().getCanSerial();
        int portIndex = 0;
        try {
            // The stored device text is parsed as a channel number and mapped through fromInt.
            // Example: "1" gives index 1 if fromInt returns a constant with that ordinal, while
            // text that is not a number, or null, throws NumberFormatException and leaves index 0.
            CANDeviceEnum port = CANDeviceEnum.fromInt(Integer.parseInt(connection.getDevice()));
            if (port != null) {
                portIndex = port.ordinal();
            }
        } catch (NumberFormatException e) {
            portIndex = 0;
        }
        spPort.setSelectedIndex(portIndex);

        // The int rate becomes text to compare with CAN_BAUDRATES, and the first equal entry wins.
        String baudrate = String.valueOf(connection.getBaudrate());
        int baudrateIndex = 0;
        for (int i = 0; i < CAN_BAUDRATES.length; i++) {
            if (baudrate.equals(CAN_BAUDRATES[i])) {
                baudrateIndex = i;
                break;
            }
        }
        spBaudrate.setSelectedIndex(baudrateIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_can_device:
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                if (trans == DeviceTransEnum.CAN) {
                    // The index works as an ordinal because the list was built from values() in
                    // order. The value stored is getCmd, the number initCanData parses back.
                    CANDeviceEnum port = CANDeviceEnum.values()[spPort.getSelectedIndex()];
                    int baudrate = Integer.parseInt(CAN_BAUDRATES[spBaudrate.getSelectedIndex()]);
                    ConfigUtil.getInstance().setCanSerial(String.valueOf(port.getCmd()), baudrate);
                }
                // The transport is saved for closed too, and closed leaves the stored channel and
                // rate unchanged.
                ConfigUtil.getInstance().setCanTrans(trans);

                // initCanInitServer has no catch of its own, so a channel that cannot be set up
                // is reported here instead of ending the screen.
                try {
                    CanBus.Instance().getSsm().initCanInitServer();
                } catch (Exception e) {
                    ToastUtil.showMsg("CAN启动失败:" + e.getMessage());
                    // The settings are already written at this point, so a failed start skips only
                    // the success toast.
                    return;
                }
                ToastUtil.showMsg("保存成功！");
                break;
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }
}
