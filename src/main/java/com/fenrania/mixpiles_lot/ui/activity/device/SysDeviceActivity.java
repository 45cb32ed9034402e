/*
 * Lets the user pick how the system link is carried (closed, TCP, UDP, file, or an unmapped
 * choice) and saves that choice to ConfigUtil, along with an address and port for TCP and UDP.
 * Picking a mode in the spinner flips the ViewFlipper to that mode's page. The first time, it
 * inflates the page's ViewStub; each time, it refills the input fields and records in isValid
 * whether the mode may be saved. Pressing save checks isValid, then validates and parses the
 * fields of the selected mode and refuses an address already in use. It then stores the mode and
 * calls the bus to initialise the system server. onCreate must run initView before initData,
 * because initData selects an entry on the spinner that initView finds and wires.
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

public class SysDeviceActivity extends TitledActivity implements View.OnClickListener {


    private static final String TAG = SysDeviceActivity.class.getSimpleName();
    /**
     * Set by the spinner listener: true for the close, TCP, UDP and file modes, and false for any
     * position that falls to the default branch. Save refuses while it is false.
     */
    private boolean isValid;
    private ViewFlipper vs_trans;
    private ViewStub vs_Tcp;
    private ViewStub vs_Udp;
    private ViewStub vs_File;
    private ViewStub vs_Invalid;

    private NiceSpinner sp_trans;

    private Button bntSaveConfig;

    private EditText etTcpAddress, etTcpPort;
    /**
     * A ViewStub can be inflated only once, so these flags guard the first-use inflation. After
     * that the same page and its EditText fields are reused.
     */
    private boolean isInflatedTcp, isInflatedUdp, isInflatedFile;
    private EditText etUdpAddress;
    private EditText etUdpPort;

    /**
     * Registers the activity with ActivityManager, which is the same manager the back control uses
     * to end it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, "同步驱动", false, false);
        initView();
        initData();
    }

    private void initView() {

        isInflatedTcp = false;
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_sys_device);
        vs_Tcp = (ViewStub) findViewById(R.id.viewstub_trans_tcp_sys_device);
        vs_Udp = (ViewStub) findViewById(R.id.viewstub_trans_udp_sys_device);
        vs_File = (ViewStub) findViewById(R.id.viewstub_trans_db_sys_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_sys_device);


        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);

        // The adapter lists the enum's names in order. A spinner position therefore maps back
        // through DeviceTransEnum.fromInt, and the stored mode is selected by its getType value;
        // both rely on position matching type.
        String[] trans = DeviceTransEnum.toArray();

        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);

        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);

                // Each mode has a fixed flipper child index (0 close, 1 TCP, 2 UDP, 3 file, 4
                // invalid), so the layout's child order must match these numbers.
                switch (trans) {
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;
                    case TCP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedTcp) {
                            initTcp();
                        }

                        // Runs on every selection, not only the first, so returning to TCP reloads
                        // the stored values and discards unsaved edits.
                        initTcpData();

                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    case UDP:
                        vs_trans.setVisibility(View.VISIBLE);
                        if (!isInflatedUdp) {
                            initUdp();
                        }
                        // Writes fixed address and port values each time the UDP page is shown;
                        // stored settings are not read for UDP.
                        initUdpData();
                        vs_trans.setDisplayedChild(2);
                        isValid = true;
                        break;
                    case File:
                        vs_Invalid.setVisibility(View.VISIBLE);
                        if (!isInflatedFile) {
                            initFile();
                        }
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_sys_device);
        bntSaveConfig.setOnClickListener(this);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initData() {

        DeviceTransEnum trans = ConfigUtil.getInstance().getSysTrans();

        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initTcp() {
        // inflate puts the stub's layout in its place and returns the root, from which the fields
        // are looked up. A second inflate of the same stub is not possible, hence the flag.
        View view = vs_Tcp.inflate();
        isInflatedTcp = true;
        etTcpAddress = view.findViewById(R.id.et_trans_ip);

        etTcpPort = view.findViewById(R.id.et_trans_port);
    }

    private void initTcpData() {
        // The stored system connection's device string and baudrate are shown as the TCP address
        // and port, matching how setSysSerial(ip, port) stores them on save.
        DeviceConnection connection = ConfigUtil.getInstance().getSysSerial();
        etTcpAddress.setText(connection.getDevice());
        etTcpPort.setText(String.valueOf(connection.getBaudrate()));
    }

    private void initUdp() {
        View view = vs_Udp.inflate();
        isInflatedUdp = true;
        etUdpAddress = view.findViewById(R.id.et_trans_udp_ip);

        etUdpPort = view.findViewById(R.id.et_trans_udp_port);
    }

    private void initFile() {
        vs_File.inflate();
        isInflatedFile = true;
    }

    private void initUdpData() {
        etUdpAddress.setText("239.5.6.7");
        etUdpPort.setText("9999");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_sys_device:

                // isValid reflects the last spinner selection, so an unmapped mode is blocked
                // before any field is read.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }

                // The mode is read again from the spinner rather than kept from the listener, so
                // save acts on the selection shown now.
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case TCP:

                        String strIp = etTcpAddress.getText().toString();
                        String strPort = etTcpPort.getText().toString();

                        if (TextUtils.isEmpty(strIp)) {
                            ToastUtil.showMsg("TCP地址不能为空");
                            return;
                        }

                        if (TextUtils.isEmpty(strPort)) {
                            ToastUtil.showMsg("TCP端口不能为空");
                            return;
                        }

                        // An empty string was rejected above. Text that is not a valid int is
                        // reported here.
                        Integer port = portOf(strPort);
                        if (port == null) {
                            return;
                        }

                        String identify = Generator.encodeAddress(strIp, port);

                        // The encoded address is checked together with the "SYS" tag; a true
                        // result stops the save before anything is stored.
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(identify, "SYS");

                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        // Stores the address and port in the same device and baudrate slots that
                        // initTcpData reads back.
                        ConfigUtil.getInstance().setSysSerial(strIp, port);

                        break;
                    case UDP:
                        strIp = etUdpAddress.getText().toString();
                        strPort = etUdpPort.getText().toString();

                        if (TextUtils.isEmpty(strIp)) {
                            ToastUtil.showMsg("UDP广播地址不能为空");
                            return;
                        }

                        if (TextUtils.isEmpty(strPort)) {
                            ToastUtil.showMsg("UDP广播端口不能为空");
                            return;
                        }

                        port = portOf(strPort);
                        if (port == null) {
                            return;
                        }

                        identify = Generator.encodeAddress(strIp, port);

                        isOccuption = CanBus.Instance().getSsm().isOccuption(identify, "SYS");

                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        // UDP writes to the same slots as TCP, so saving one mode replaces the
                        // address stored for the other.
                        ConfigUtil.getInstance().setSysSerial(strIp, port);
                        break;
                    // Close and file modes save no address; only the mode is written below.
                    default:
                        break;
                }

                // Reached only when no check returned early. The mode is stored first, then
                // initSysServer is called and the success message shown.
                ConfigUtil.getInstance().setSysTrans(trans);
                CanBus.Instance().getSsm().initSysServer();
                ToastUtil.showMsg("保存成功");
                break;
            case R.id.ll_back:
                // Ends the activity through the same manager it was pushed onto in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
            default:
                break;
        }
    }
}
