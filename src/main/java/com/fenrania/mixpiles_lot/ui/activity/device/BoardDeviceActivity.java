/*
 * Loads the stored GNSS board settings into the form, lets the transport spinner switch the
 * flipper page and fill that page from the stored connection, and on save checks the input, writes
 * each setting through the ConfigUtil singleton and restarts the board server. onCreate runs
 * initView before initData, because initData selects entries in spinners that initView finds and
 * fills. The serial page is built from its ViewStub only the first time the serial transport is
 * picked. isValid, set only by the transport listener, decides whether saving may go ahead.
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
import com.tj.cn.commonutils.utils.Config;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.AltSystemEnum;
import com.tj.cn.commonutils.vo.AntennaEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

/**
 * Settings screen for the GNSS board: transport off, serial port or a recorded NMEA file (path and
 * pause between lines), antenna arrangement, altitude system and the X/Y/H correction; saving
 * writes them through ConfigUtil and restarts the board server.
 */
public class BoardDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "BoardDeviceActivity";

    /**
     * True once the serial ViewStub has been inflated; a ViewStub can be inflated only once, so
     * this keeps initSerial from running a second time.
     */
    private boolean isInflatedSerial;
    /**
     * Set by the transport listener: true for closed, serial and file, false for any other
     * transport. It starts false, and save refuses while it is false.
     */
    private boolean isValid;

    // 通讯方式: flipper children 0 closed, 1 serial, 2 file, 3 invalid
    private ViewFlipper vs_trans;
    private NiceSpinner sp_trans;
    private ViewStub vs_Serial;
    private ViewStub vs_Invalid;

    /**
     * These two spinners exist only after initSerial has inflated the serial page; they are null
     * before that.
     */
    private NiceSpinner spSerialName;
    private NiceSpinner spBaudrate;

    /**
     * File page fields: the path and the pause between lines, which save stores in the device and
     * baud rate slots.
     */
    private EditText etFile;
    private EditText etInterval;

    private NiceSpinner spAntenna;
    private NiceSpinner spAltSystem;

    /**
     * Each correction text is checked as a float on save, and the text itself is what gets stored.
     */
    private EditText etCorrectionX;
    private EditText etCorrectionY;
    private EditText etCorrectionH;

    private Button bntSaveConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_device);
        // Registers the screen with the app's ActivityManager, which the back button uses later to
        // end it.
        ActivityManager.getInstance().pushStack(this);

        setTitle(true, getResources().getString(R.string.board_device_setting), false, false);

        // initData must follow initView, because it sets spinners that initView finds and fills.
        initView();
        initData();
    }

    private void initView() {
        // The flag is reset so the stub is inflated again for this new view tree.
        isInflatedSerial = false;

        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_board_device);
        vs_Serial = (ViewStub) findViewById(R.id.viewstub_trans_serial_board_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_board_device);
        etFile = (EditText) findViewById(R.id.et_file_board_device);
        etInterval = (EditText) findViewById(R.id.et_interval_board_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // Spinner positions turn into DeviceTransEnum through fromInt, and initData selects the
        // entry by getType, so the order from toArray must match those numbers.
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
                        // Inflate only on the first visit, because a second inflate of the stub
                        // would fail.
                        if (!isInflatedSerial) {
                            initSerial();
                        }
                        // The stored device and rate are read again on each selection, so
                        // switching away and back drops any unsaved picks.
                        initSerialData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case File:
                        vs_trans.setVisibility(View.VISIBLE);
                        // Runs on each selection, so the path and pause are refreshed before the
                        // page is shown.
                        initFileData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    default:
                        // Any other transport shows the invalid stub on page 3, and the false flag
                        // blocks saving.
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

        spAntenna = (NiceSpinner) findViewById(R.id.sp_antenna_board_device);
        // Antenna and altitude are saved by spinner index, so the list order must match getMode
        // and getIndex, which initData uses to select them.
        spAntenna.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, AntennaEnum.toArray()));
        spAltSystem = (NiceSpinner) findViewById(R.id.sp_altsystem_board_device);
        spAltSystem.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, AltSystemEnum.toArray()));

        etCorrectionX = (EditText) findViewById(R.id.et_correction_x_board_device);
        etCorrectionY = (EditText) findViewById(R.id.et_correction_y_board_device);
        etCorrectionH = (EditText) findViewById(R.id.et_correction_h_board_device);

        bntSaveConfig = (Button) findViewById(R.id.btn_save_board_device);
        bntSaveConfig.setOnClickListener(this);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initSerial() {
        // inflate puts the serial layout in place of the stub and returns it, so the spinners are
        // looked up inside it.
        View inflated = vs_Serial.inflate();
        isInflatedSerial = true;

        spSerialName = (NiceSpinner) inflated.findViewById(R.id.sp_trans_serial);
        spBaudrate = (NiceSpinner) inflated.findViewById(R.id.sp_trans_baudreate);

        // initSerialData searches these same lists by exact string to select the stored device and
        // rate.
        String[] devices = SerialDeviceUtil.getDevice();
        spSerialName.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices));
        String[] baudrates = SerialDeviceUtil.getBaudrate();
        spBaudrate.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, baudrates));
    }

    private void initData() {
        ConfigUtil config = ConfigUtil.getInstance();
        DeviceTransEnum trans = config.getGnssTrans();
        // Selects the stored transport by its type number, which is also its spinner position.
        sp_trans.setSelectedIndex(trans.getType());

        // An unknown stored antenna gives null; the first arrangement is shown then.
        AntennaEnum antenna = config.getGnssAntenna();
        spAntenna.setSelectedIndex(antenna == null ? 0 : antenna.getMode());
        spAltSystem.setSelectedIndex(config.getGnssAltSystem().getIndex());

        // H shows the stored Z value, and save writes H back to Z.
        etCorrectionX.setText(String.valueOf(config.getGnssCorrectionX()));
        etCorrectionY.setText(String.valueOf(config.getGnssCorrectionY()));
        etCorrectionH.setText(String.valueOf(config.getGnssCorrectionZ()));
    }

    /**
     * A stored device or baud rate missing from the lists selects the first entry.
     */
    private void initSerialData() {
        DeviceConnection connection = ConfigUtil.getInstance().getGnssSerial();

        // The first listed name that equals the stored device wins. Example: a stored name equal
        // to the third entry gives index 2.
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

        // The rate is an int in the connection but text in the list, so it becomes a string first;
        // 115200 matches only the entry "115200".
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

    /**
     * The file transport keeps its path and line pause in the same device and baud rate settings
     * as the serial port; the pause is shown only when the stored transport is the file.
     */
    private void initFileData() {
        if (ConfigUtil.getInstance().getGnssTrans() == DeviceTransEnum.File) {
            DeviceConnection connection = ConfigUtil.getInstance().getGnssSerial();
            etFile.setText(connection.getDevice());
            etInterval.setText(String.valueOf(connection.getBaudrate()));
        } else if (TextUtils.isEmpty(etInterval.getText().toString())) {
            etInterval.setText(Config.DEFAULT_INTERVAL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_board_device:
                // A toast is shown and nothing is written while the chosen transport is invalid.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                String correctionX = etCorrectionX.getText().toString();
                String correctionY = etCorrectionY.getText().toString();
                String correctionH = etCorrectionH.getText().toString();
                // Parsing only checks the corrections, and the parsed values are dropped.
                // Float.parseFloat accepts text such as "1e3" or text with spaces around it, and
                // an empty field fails.
                try {
                    Float.parseFloat(correctionX);
                    Float.parseFloat(correctionY);
                    Float.parseFloat(correctionH);
                } catch (Exception e) {
                    ToastUtil.showMsg("改正数必须是数字");
                    return;
                }

                // The spinner index goes back through fromInt, the same mapping the listener uses.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case SerialPort:
                        // The spinner's shown text is read, not its index, so the saved values are
                        // exactly what the user sees.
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
                        // The baud text comes from the SerialDeviceUtil list and is turned into an
                        // int for storage.
                        int baudrate = Integer.parseInt(serialBaudrate);

                        // Device and rate are encoded into one address, and the bus's Ssm is asked
                        // about it with the owner tag BOARD. A true answer stops the save.
                        String address = Generator.encodeAddress(serialName, baudrate);
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(address, "BOARD");
                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }
                        ConfigUtil.getInstance().setGnssSerial(serialName, baudrate);
                        break;
                    case File:
                        // The path is trimmed, so a path of only spaces counts as empty.
                        String file = etFile.getText().toString().trim();
                        if (TextUtils.isEmpty(file)) {
                            ToastUtil.showMsg("文件路径不能为空");
                            return;
                        }
                        int interval;
                        // Text that is not a number becomes -1, so one check rejects both bad text
                        // and negative pauses, and 0 is allowed. Example: "abc" gives -1 and is
                        // refused, while "200" is saved as 200.
                        try {
                            interval = Integer.parseInt(etInterval.getText().toString());
                        } catch (NumberFormatException e) {
                            interval = -1;
                        }
                        if (interval < 0) {
                            ToastUtil.showMsg("间隔必须是非负整数");
                            return;
                        }
                        // The path goes in the device slot and the pause in the baud rate slot,
                        // and initFileData reads them back from there.
                        ConfigUtil.getInstance().setGnssSerial(file, interval);
                        break;
                    // Closed writes no connection, so the stored device and rate stay as they
                    // were.
                    default:
                        break;
                }

                // Antenna, altitude system and corrections are saved for every valid transport,
                // including closed.
                ConfigUtil.getInstance().setGnssAntenna(spAntenna.getSelectedIndex());
                ConfigUtil.getInstance().setGnssAltSystem(spAltSystem.getSelectedIndex());
                ConfigUtil.getInstance().setGnssCorrectionX(correctionX);
                ConfigUtil.getInstance().setGnssCorrectionY(correctionY);
                ConfigUtil.getInstance().setGnssCorrectionZ(correctionH);
                // Written before the restart, so initBoardServer reads the new settings.
                ConfigUtil.getInstance().setGnssTrans(trans);

                // The board server is restarted only after all settings are written.
                CanBus.Instance().getSsm().initBoardServer();
                ToastUtil.showMsg("保存成功！");
                break;
            case R.id.ll_back:
                // The screen is ended through ActivityManager, the same manager it was pushed onto
                // in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }
}
