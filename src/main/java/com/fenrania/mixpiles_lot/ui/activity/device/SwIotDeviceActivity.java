/*
 * Lets the user pick the transport for the SwIot link and, for MQTT2, edit its address, port,
 * client id, user name and password. Picking a transport switches the ViewFlipper page and sets
 * isValid. On the first MQTT2 pick, a ViewStub is inflated and its fields are filled from
 * ConfigUtil. Saving validates the fields in order and writes them through ConfigUtil. It then
 * calls initSwIotServer on CanBus's getSsm() result so the new settings are applied.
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
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class SwIotDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "SwIotDeviceActivity";
    private ViewFlipper vs_trans;
    private ViewStub vs_Mqtt;
    private ViewStub vs_Invalid;
    /**
     * Guards the single ViewStub inflation, and onClick uses it to tell whether the MQTT2 form
     * fields exist yet.
     */
    private boolean isInflatedMqtt;
    private NiceSpinner sp_trans;
    private Button bntSaveConfig;
    /**
     * Set only by the transport listener; while false, save is refused.
     */
    private boolean isValid;
    private EditText etAddress;
    private EditText etPort;
    private EditText etClientId;
    private EditText etUserName;
    private EditText etPassword;
    private Button btnGenerate;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiot_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.swiot_device_setting), false, false);
        // Listener and adapter must be attached before initData picks the saved index.
        initView();
        initData();
    }

    private void initView() {
        isInflatedMqtt = false;
        vs_trans = findViewById(R.id.viewflipper_swiot_device);
        vs_Mqtt = findViewById(R.id.viewstub_trans_mqtt2_swiot_device);
        vs_Invalid = findViewById(R.id.viewstub_trans_invalid_swiot_device);
        sp_trans = findViewById(R.id.sp_trans);
        // Spinner positions are mapped back with fromInt, and initData selects by getType, so the
        // toArray order is what both rely on.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    case MQTT2:
                        vs_trans.setVisibility(View.VISIBLE);
                        // Inflating only once keeps the ViewStub from being inflated a second
                        // time.
                        if (!isInflatedMqtt) {
                            initMqtt2();
                        }
                        // Refills every MQTT2 field from storage on each MQTT2 pick, so unsaved
                        // edits are replaced.
                        initMqtt2Data();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    default:
                        // Any transport besides MQTT2 or CLOSE shows the invalid stub and flipper
                        // child 2.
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
        bntSaveConfig = findViewById(R.id.btn_save_swiot_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);

    }

    /**
     * Inflates the MQTT2 form, binds its five fields, and wires the generate button, which builds
     * a client id from the user name and password.
     */
    private void initMqtt2() {
        View mqttView = vs_Mqtt.inflate();
        isInflatedMqtt = true;
        etAddress = mqttView.findViewById(R.id.et_ip_mqtt2_setting);
        etPort = mqttView.findViewById(R.id.et_port_mqtt2_setting);
        etClientId = mqttView.findViewById(R.id.et_clientid_mqtt2_setting);
        etUserName = mqttView.findViewById(R.id.et_username_mqtt2_setting);
        etPassword = mqttView.findViewById(R.id.et_password_mqtt2_setting);
        btnGenerate = mqttView.findViewById(R.id.btn_generae_mqtt2_setting);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the untrimmed text, while the joined value below uses the
                // trimmed text.
                if (TextUtils.isEmpty(etUserName.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtil.showMsg("请填写用户名密码");
                    return;
                }
                String userName = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // For example, user name "dev" and password "pw" give the client id "dev|pw".
                String clientId = userName + "|" + password;
                etClientId.setText(clientId);
                ToastUtil.showMsg("生成完成");
            }
        });
    }

    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getSwIotTrans();
        // The stored transport's getType serves directly as the spinner index.
        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initMqtt2Data() {
        // The stored address and port are read from the same DeviceConnection getters that the
        // serial screen uses for device and baud rate.
        DeviceConnection connection = ConfigUtil.getInstance().getSwIotSerial();
        etAddress.setText(connection.getDevice());
        // The stored int port is shown as text; for example, 1883 shows as "1883".
        etPort.setText(String.valueOf(connection.getBaudrate()));
        String userName = ConfigUtil.getInstance().getSwIotUserName();
        String password = ConfigUtil.getInstance().getSwIotPassword();
        String clientId = ConfigUtil.getInstance().getSwIotClientId();
        etUserName.setText(userName);
        etPassword.setText(password);
        etClientId.setText(clientId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_swiot_device:
                // Checked first, so an invalid transport never reaches the field checks below.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                // These form fields are read even when CLOSE is selected. They are bound only
                // after MQTT2 has been shown in this screen; before that only the transport is
                // stored.
                if (!isInflatedMqtt) {
                    ConfigUtil.getInstance().setSwIotTrans(DeviceTransEnum.fromInt(sp_trans.getSelectedIndex()));
                    CanBus.Instance().getSsm().initSwIotServer();
                    ToastUtil.showMsg("保存成功！");
                    break;
                }
                // Fields are checked in order: address, port, client id, user name, then password.
                // The first empty one shows its toast, and save stops with nothing written.
                String strIp = etAddress.getText().toString();
                if (TextUtils.isEmpty(strIp)) {
                    ToastUtil.showMsg("地址不可以为空");
                    return;
                }

                String strPort = etPort.getText().toString();
                if (TextUtils.isEmpty(strPort)) {
                    ToastUtil.showMsg("端口不可以为空");
                    return;
                }

                String clientId = etClientId.getText().toString();
                if (TextUtils.isEmpty(clientId)) {
                    ToastUtil.showMsg("客户端ID不可以为空");
                    return;
                }
                String userName = etUserName.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showMsg("用户名不可以为空");
                    return;
                }
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showMsg("密码不可以为空");
                    return;
                }
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                // Only MQTT2 stores the address and port. CLOSE skips this switch but still stores
                // the credentials and transport below.
                switch (trans) {
                    case MQTT2:
                        // parseInt throws on non-numeric or out-of-range text, so that case is
                        // reported to the user.
                        Integer port = portOf(strPort);
                        // A null port ends the save before any setting has been written.
                        if (port == null) {
                            return;
                        }
                        ConfigUtil.getInstance().setSwIotSerial(strIp, port);
                        break;
                }
                ConfigUtil.getInstance().setSwIotUserName(userName);
                ConfigUtil.getInstance().setSwIotPassword(password);
                ConfigUtil.getInstance().setSwIotClientId(clientId);
                // The transport is written last among the settings, and initSwIotServer runs only
                // after every value has been stored.
                ConfigUtil.getInstance().setSwIotTrans(trans);
                CanBus.Instance().getSsm().initSwIotServer();

                ToastUtil.showMsg("保存成功！");
                break;

            case R.id.ll_back:
                // Closes through ActivityManager, matching the pushStack in onCreate.
                ActivityManager.getInstance().endActivity(SwIotDeviceActivity.this);
                break;
        }
    }
}
