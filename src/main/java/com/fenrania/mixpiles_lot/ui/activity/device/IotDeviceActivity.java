/*
 * Lets the user pick the IoT transport and, for MQTT, edit the broker address, port, product id,
 * device name and device key, then stores them through ConfigUtil and restarts the IoT server.
 * onCreate builds the views and then selects the stored transport. The spinner listener switches
 * the ViewFlipper page, inflates the MQTT stub on first use and fills its fields from stored
 * config. The listener sets isValid, and initMqtt sets isInflatedMqtt. onClick reads both flags to
 * decide whether to refuse the save, store only the transport, or check and store every MQTT
 * field.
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
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class IotDeviceActivity extends TitledActivity implements View.OnClickListener {

    private static final String TAG = "IotDeviceActivity";
    private Button bntSaveConfig;

    private NiceSpinner sp_trans;
    private ViewFlipper vs_trans;
    private ViewStub vs_Mqtt;
    private ViewStub vs_Invalid;

    private EditText etAddress;
    private EditText etPort;

    private EditText etProductId;
    private EditText etDeviceName;
    private EditText etDevicePsk;
    /**
     * Guards initMqtt, because a ViewStub can be inflated only once: inflating replaces the stub
     * in its parent, so a second inflate call would throw. Once this is true, etAddress through
     * etDevicePsk are non-null.
     */
    private boolean isInflatedMqtt;

    /**
     * Set by the spinner listener: true for CLOSE and MQTT, false for any other transport. It
     * starts false, and onClick refuses to save while it is false.
     */
    private boolean isValid;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_device);
        // Registers this screen on the app's activity stack; the back area removes it again
        // through endActivity.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.iot_device_setting), false, false);
        // initView must run before initData, because initData uses sp_trans, which initView looks
        // up and fills.
        initView();
        initData();
    }

    private void initView() {
        isInflatedMqtt = false;
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_iot_device);
        vs_Mqtt = (ViewStub) findViewById(R.id.viewstub_trans_mqtt_iot_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_iot_device);


        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // Spinner positions follow the order of DeviceTransEnum.toArray(), and the listener turns
        // a position back into a transport with fromInt, so both must use the same ordering.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                // Flipper children are addressed by index, so 0, 1 and 2 must match the layout
                // order of the close page, the MQTT stub and the invalid stub.
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case MQTT:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedMqtt)
                            initMqtt();
                        // Runs on every MQTT selection, not only the first, so switching away and
                        // back reloads the stored values and replaces any unsaved edits.
                        initMqttData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    default:
                        // Making a ViewStub visible inflates it, and that is how the invalid page
                        // gets created; the flipper's own visibility is left as it was.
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_iot_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    /**
     * Inflates the MQTT form and caches its five text fields; callers check isInflatedMqtt first
     * because the stub cannot be inflated twice.
     */
    private void initMqtt() {
        View view = vs_Mqtt.inflate();
        isInflatedMqtt = true;
        etAddress = (EditText) view.findViewById(R.id.et_ip_mqtt_setting);
        etPort = (EditText) view.findViewById(R.id.et_port_mqtt_setting);

        etProductId = (EditText) view.findViewById(R.id.et_productid_mqtt_setting);
        etDeviceName = (EditText) view.findViewById(R.id.et_devicename_mqtt_setting);
        etDevicePsk = (EditText) view.findViewById(R.id.et_devicepsk_mqtt_setting);
    }


    private void initData() {
        // Treats the stored transport's getType() as the spinner position, which relies on type
        // numbers following the order of toArray().
        DeviceTransEnum trans = ConfigUtil.getInstance().getIotTrans();
        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initMqttData() {
        // The IoT connection is stored in a serial-style record: getDevice holds the broker
        // address and getBaudrate the port, matching how onClick saves them with
        // setIotSerial(strIp, port).
        DeviceConnection connection = ConfigUtil.getInstance().getIotSerial();
        etAddress.setText(connection.getDevice());
        etPort.setText(String.valueOf(connection.getBaudrate()));

        String productId = ConfigUtil.getInstance().getIotProductId();
        String deviceName = ConfigUtil.getInstance().getIotDeviceName();
        String devicePsk = ConfigUtil.getInstance().getIotDevicePsk();
        etProductId.setText(productId);
        etDeviceName.setText(deviceName);
        etDevicePsk.setText(devicePsk);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_iot_device:
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                // The MQTT fields exist only after initMqtt has run; without them only the
                // transport is stored.
                if (!isInflatedMqtt) {
                    ConfigUtil.getInstance().setIotTrans(DeviceTransEnum.fromInt(sp_trans.getSelectedIndex()));
                    CanBus.Instance().getSsm().initIotServer();
                    ToastUtil.showMsg("保存成功！");
                    break;
                }
                // Once the MQTT form has been inflated, all five fields must be non-empty before
                // anything is saved, whichever transport is now selected. The first empty field is
                // reported and the save stops there.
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

                String productId = etProductId.getText().toString();
                if (TextUtils.isEmpty(productId)) {
                    ToastUtil.showMsg("产品不可以为空");
                    return;
                }

                String deviceName = etDeviceName.getText().toString();
                if (TextUtils.isEmpty(deviceName)) {
                    ToastUtil.showMsg("设备不可以为空");
                    return;
                }
                String devicePsk = etDevicePsk.getText().toString();
                if (TextUtils.isEmpty(devicePsk)) {
                    ToastUtil.showMsg("密钥不可以为空");
                    return;
                }

                // Only MQTT stores the address and port. For CLOSE, the product id, device name
                // and key are still saved below, along with the transport.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case MQTT:
                        // Non-numeric port text makes parseInt throw NumberFormatException, which
                        // is reported and stops the save.
                        Integer port = portOf(strPort);
                        if (port == null) {
                            return;
                        }
                        // The address and port are combined into one identifier, which is passed
                        // to the occupation check under the "IOT" label.
                        String identify = Generator.encodeAddress(strIp, port);
                        // the occupation result is not used; saving goes on either way
                        CanBus.Instance().getSsm().isOccuption(identify, "IOT");
                        ConfigUtil.getInstance().setIotSerial(strIp, port);
                        break;
                    default:
                        break;

                }
                // These stores run only after every check has passed, and initIotServer is called
                // after all of them.
                ConfigUtil.getInstance().setIotProductId(productId);
                ConfigUtil.getInstance().setIotDeviceName(deviceName);
                ConfigUtil.getInstance().setIotDevicePsk(devicePsk);
                ConfigUtil.getInstance().setIotTrans(trans);
                CanBus.Instance().getSsm().initIotServer();
                ToastUtil.showMsg("保存成功！");
                break;
            case R.id.ll_back:
                // The back area closes this screen through the same ActivityManager that
                // registered it in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }

}
