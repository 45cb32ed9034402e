/*
 * Lets the user choose whether the SDK connection is closed or active, and edits and saves its
 * settings. The transport spinner's listener switches a ViewFlipper between an empty panel, an SDK
 * form that is inflated on first use and filled from ConfigUtil, and an invalid panel, and sets
 * isValid for the save button. Saving the SDK choice checks every field, and that the encoded ip
 * and port address is free, before writing anything. It then stores the transport and has the bus
 * start the SDK server again. The mount spinner shows only the stored mount, kept in mMounts.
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

import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;

public class SdkCorsDeviceActivity extends TitledActivity implements View.OnClickListener {

    private static final String TAG = "SdkCorsDeviceActivity";

    /**
     * Guards the one-time inflation of vs_Fenvanex, because a ViewStub throws if it is inflated a
     * second time.
     */
    private boolean isInflatedFenvanex;

    /**
     * Starts false and is changed only by the transport listener: true for closed or SDK, false
     * for anything else.
     */
    private boolean isValid;

    /**
     * Its children are addressed by position: 0 for closed, 1 for the SDK form, 2 for the invalid
     * panel.
     */
    private ViewFlipper vs_trans;

    private ViewStub vs_Fenvanex;

    private ViewStub vs_Invalid;

    private Button bntSaveConfig;

    private NiceSpinner sp_trans;

    private EditText etFenvanexIp;

    private EditText etFenvanexPort;

    private EditText etFenvanexSn;

    private EditText etFenvanexAk;

    private EditText etFenvanexAs;

    private EditText etFenvanexType;

    private NiceSpinner spFenvanexMounts;

    private Button btnReset;

    /**
     * Built over mMounts, so the mount spinner shows whatever that list holds once
     * notifyDataSetChanged runs.
     */
    private ArrayAdapter<String> adapter;

    private ArrayList<String> mMounts = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenvanex_device);
        ActivityManager.getInstance().pushStack(this);

        setTitle(true, getResources().getString(R.string.fenvanex_device_setting), false, false);

        // initView must run first, because initData selects an index on sp_trans and needs its
        // adapter and listener in place.
        initView();
        initData();
    }

    private void initView() {
        isInflatedFenvanex = false;

        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_ntrip_fenvanex_device);
        vs_Fenvanex = (ViewStub) findViewById(R.id.viewstub_trans_ntrip_fenvanex_device);
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_fenvanex_device);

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
                    case SDK:
                        vs_trans.setVisibility(View.VISIBLE);
                        // The form fields and the reset button exist only after this first
                        // inflation, so everything that touches them depends on it.
                        if (!isInflatedFenvanex) {
                            initFenvanex();
                        }

                        // Runs on every SDK selection and overwrites any unsaved edits with the
                        // stored values.
                        initFenvanexData();

                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;
                    default:
                        // Making a ViewStub visible inflates it on first use; isValid false then
                        // makes the save button refuse.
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

        bntSaveConfig = (Button) findViewById(R.id.btn_save_fenvanex_device);
        bntSaveConfig.setOnClickListener(this);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initFenvanex() {
        // inflate swaps the stub for the form layout, and every field is looked up inside the
        // returned view.
        View inflated = vs_Fenvanex.inflate();
        isInflatedFenvanex = true;

        etFenvanexIp = (EditText) inflated.findViewById(R.id.et_ip_fenvanex_setting);
        etFenvanexPort = (EditText) inflated.findViewById(R.id.et_port_fenvanex_setting);
        etFenvanexAk = (EditText) inflated.findViewById(R.id.et_ak_fenvanex_setting);
        etFenvanexAs = (EditText) inflated.findViewById(R.id.et_as_fenvanex_setting);
        etFenvanexType = (EditText) inflated.findViewById(R.id.et_type_fenvanex_setting);
        etFenvanexSn = (EditText) inflated.findViewById(R.id.et_sn_fenvanex_setting);
        spFenvanexMounts = (NiceSpinner) inflated.findViewById(R.id.ns_mount_fenvanex_setting);

        // ArrayAdapter keeps the list it is given instead of a copy, so later changes to mMounts
        // appear after a notify.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mMounts);
        spFenvanexMounts.setAdapter(adapter);

        btnReset = (Button) inflated.findViewById(R.id.btn_reset_fenvanex_setting);
        // Reset is handled by the same onClick as save and back, and can only be pressed after the
        // form is inflated.
        btnReset.setOnClickListener(this);
    }

    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getFenvanexTrans();
        sp_trans.setSelectedIndex(trans.getType());
    }

    private void initFenvanexData() {
        DeviceConnection connection = ConfigUtil.getInstance().getFenvanexSerial();
        // The stored connection reuses the device and baud fields for ip and port, and the port
        // int is shown as text.
        etFenvanexIp.setText(connection.getDevice());
        etFenvanexPort.setText(String.valueOf(connection.getBaudrate()));

        String ak = ConfigUtil.getInstance().getFenvanexAk();
        etFenvanexAk.setText(ak);

        String as = ConfigUtil.getInstance().getFenvanexAs();
        etFenvanexAs.setText(as);

        int type = ConfigUtil.getInstance().getFenvanexType();
        etFenvanexType.setText(String.valueOf(type));

        String sn = ConfigUtil.getInstance().getFenvanexSn();
        etFenvanexSn.setText(sn);

        String mount = ConfigUtil.getInstance().getFenvanexMount();
        // Each call rebuilds the list from the stored mount, so index 0 is always that entry.
        mMounts.clear();
        mMounts.add(mount);
        spFenvanexMounts.setSelectedIndex(0);
        // Without this notification the spinner would keep drawing the old contents of the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_fenvanex_device:

                // This guard rejects any transport except closed or SDK before anything is read.
                if (!isValid) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }
                int select = sp_trans.getSelectedIndex();
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                switch (trans) {
                    case SDK:
                        String ip = etFenvanexIp.getText().toString();
                        // Every check in this branch returns before any setter runs, so a rejected
                        // save leaves the stored configuration unchanged.
                        if (ip.equals("")) {
                            ToastUtil.showMsg("请输入IP地址");
                            return;
                        }

                        String netPort = etFenvanexPort.getText().toString();
                        if (netPort.equals("")) {
                            ToastUtil.showMsg("请输入端口号");
                            return;
                        }

                        // Only emptiness is checked first; a port that is not a valid int is
                        // reported.
                        Integer port = portOf(netPort);
                        if (port == null) {
                            return;
                        }

                        // The ip and parsed port are combined into one address string, which is
                        // the form the occupancy check takes.
                        String address = Generator.encodeAddress(ip, port);

                        // Checked on the bus under the "SDKCORS" key; an address already in use
                        // stops the save before the other fields are checked.
                        boolean isOccuption = CanBus.Instance().getSsm().isOccuption(address, "SDKCORS");
                        if (isOccuption) {
                            ToastUtil.showMsg("当前通讯被占用");
                            return;
                        }

                        String ak = etFenvanexAk.getText().toString();
                        if (TextUtils.isEmpty(ak)) {
                            ToastUtil.showMsg("请填写AK");
                            return;
                        }

                        String as = etFenvanexAs.getText().toString();
                        if (TextUtils.isEmpty(as)) {
                            ToastUtil.showMsg("请填写AS");
                            return;
                        }

                        String type = etFenvanexType.getText().toString();
                        if (TextUtils.isEmpty(type)) {
                            ToastUtil.showMsg("请填写Type");
                            return;
                        }

                        String sn = etFenvanexSn.getText().toString();
                        if (TextUtils.isEmpty(sn)) {
                            ToastUtil.showMsg("请填写Sn");
                            return;
                        }

                        // The spinner lists only the mount loaded in initFenvanexData, so this is
                        // normally the stored mount unless it was empty.
                        String mount = spFenvanexMounts.getText().toString();
                        if (TextUtils.isEmpty(mount)) {
                            ToastUtil.showMsg("请选择挂载点");
                            return;
                        }

                        // Writes happen only after every check has passed; port and type are
                        // stored as numbers, and the other values as entered text.
                        ConfigUtil.getInstance().setFenvanexSerial(ip, port);
                        ConfigUtil.getInstance().setFenvanexMount(mount);
                        ConfigUtil.getInstance().setFenvanexAk(ak);
                        ConfigUtil.getInstance().setFenvanexAs(as);
                        ConfigUtil.getInstance().setFenvanexType(Integer.valueOf(type));
                        ConfigUtil.getInstance().setFenvanexSn(sn);
                        break;
                }

                // Reached for closed as well, which stores only the transport; the success message
                // is shown for both valid transports.
                ConfigUtil.getInstance().setFenvanexTrans(trans);

                // Runs after the new settings are written; any failed check returns earlier and
                // skips this restart.
                CanBus.Instance().getSsm().initSdkCorsServer();
                ToastUtil.showMsg("保存成功！");
                break;
            case R.id.btn_reset_fenvanex_setting:
                // Fills the form with fixed default values and clears Sn; nothing is stored until
                // save is pressed, and the mount spinner is left unchanged.
                etFenvanexAk.setText("YOUR_AK");
                etFenvanexAs.setText("YOUR_AS");
                etFenvanexIp.setText("120.253.239.161");
                etFenvanexPort.setText("8101");
                etFenvanexSn.setText("");
                etFenvanexType.setText("1005");
                break;
            case R.id.ll_back:
                // Back ends the activity through the manager that received it in onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }
}
