/*
 * Lets the user pick how device data is uploaded and, for HTTP, enter an address and port. It then
 * stores the choice through ConfigUtil and asks CanBus to re-initialise the upload server.
 * onCreate builds the views, and initData then selects the stored transport in the spinner. The
 * spinner listener switches the ViewFlipper page, inflates the HTTP form the first time it is
 * needed, fills it from the stored config and sets isValid. onClick reads isValid, the current
 * spinner index and the form fields to validate and save the setting, and the activity registers
 * with ActivityManager on create and is ended through it on back.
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

public class UploadDeviceActivity extends TitledActivity implements View.OnClickListener {
    private static final String TAG = "UploadDeviceActivity";

    private ViewFlipper vs_trans;
    private ViewStub vs_Http;
    private ViewStub vs_Invalid;
    private NiceSpinner sp_trans;
    /**
     * Set only by the spinner listener: true for CLOSE and HTTP, false for any other transport; it
     * starts false, so saving is refused until a selection has been handled.
     */
    private boolean isValid;
    //HTTP
    private boolean isInflatedHttp;
    private Button bntSaveConfig;
    /**
     * Null until initHttp inflates the HTTP stub, which is why onClick checks isInflatedHttp
     * before reading them.
     */
    private EditText etAddress,etPort;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_device);

        // Pairs with endActivity in the back-button branch of onClick.
        ActivityManager.getInstance().pushStack(this);
        setTitle(true, getResources().getString(R.string.upload_device_setting), false, false);

        initView();
        initData();
    }

    private void initView(){
        // Must be false before the listener is attached so the first HTTP selection inflates the
        // stub; a ViewStub can be inflated only once.
        isInflatedHttp = false;
        //D1 视图切换
        vs_trans = (ViewFlipper) findViewById(R.id.viewflipper_server_device);
        //D2 填充库视图
        vs_Http = (ViewStub) findViewById(R.id.viewstub_trans_tcp_server_device);
        //D3 无效视图
        vs_Invalid = (ViewStub) findViewById(R.id.viewstub_trans_invalid_server_device);
        //1选择器初始化和设置
        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trans);
        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is turned straight into the enum, so the order of
                // DeviceTransEnum.toArray must match what fromInt expects.
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans) {
                    //第一个：关闭
                    case CLOSE:
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                        break;

                    //第二个：http
                    case HTTP:
                        vs_trans.setVisibility(View.VISIBLE);
                        //预先加载视图
                        if (!isInflatedHttp)
                        {
                            // Runs only on the first HTTP selection; initHttpData below runs on
                            // every HTTP selection and reloads the stored address and port,
                            // replacing any unsaved text in the fields.
                            initHttp();
                        }
                        //预先把数据加载过来
                        initHttpData();
                        //切到相关的布局
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                        break;

                    //默认
                    default:
                        // Making a ViewStub visible inflates it in its own place in the flipper,
                        // so child index 2 still refers to it afterwards.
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
        //保存按钮初始化和设置
        bntSaveConfig = (Button) findViewById(R.id.btn_save_server_device);
        bntSaveConfig.setOnClickListener(this);
        //返回
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    private void initHttp() {
        // inflate() replaces the stub in its parent and cannot be repeated, which is what the flag
        // set next guards against.
        View httpView = vs_Http.inflate();
        isInflatedHttp = true;
        etAddress = (EditText)httpView.findViewById(R.id.et_trans_ip);
        etPort = (EditText)httpView.findViewById(R.id.et_trans_port);
    }

    /**
     * 初始化选择器
     */
    private void initData() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getUploadTrans();
        // Uses getType() as the spinner index, the reverse of the fromInt(position) mapping in the
        // listener.
        sp_trans.setSelectedIndex(trans.getType());

    }
    private void initHttpData() {
        // The HTTP target is kept in a DeviceConnection: getDevice holds the address and
        // getBaudrate holds the port, which is shown as text.
        DeviceConnection connection = ConfigUtil.getInstance().getUploadSerial();
        etAddress.setText(connection.getDevice());
        etPort.setText(String.valueOf(connection.getBaudrate()));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //保存按钮
            case R.id.btn_save_server_device:

                /*
                    存储的时候对应增加两个元素的存储
                    1.当前选择的是关闭：我需要把之前可能存在的设备关闭掉
                    2.当前选中的设备:我需要把原来关闭的设备打开
                 */
                if (!isValid)
                {
                    // Any transport other than CLOSE or HTTP stops here, before any field is read
                    // or anything is stored.
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return ;
                }

                //3.保存
                String strIp = null;
                String strPort = null;
                //地址输入框只有在HTTP视图加载后才存在
                if (isInflatedHttp) {
                    // These checks run whenever the HTTP form has ever been inflated, even if
                    // CLOSE is selected now, so empty address or port fields also stop a CLOSE
                    // save.
                    strIp = etAddress.getText().toString();
                    if (TextUtils.isEmpty(strIp)){
                        ToastUtil.showMsg("地址不可以为空");
                        return ;
                    }
                    strPort = etPort.getText().toString();
                    if (TextUtils.isEmpty(strPort)){
                        ToastUtil.showMsg("端口不可以为空");
                        return ;
                    }
                }
                //1.得到被选中的通讯方式
                int select = sp_trans.getSelectedIndex();
                // The transport is read again from the spinner, so it is whatever is shown at the
                // moment Save is pressed.
                DeviceTransEnum trans = DeviceTransEnum.fromInt(select);
                //2.关闭之前的设备(复合通讯模式)

                switch (trans){
                    case HTTP:
                        // Only digits are accepted here; non-numeric or out-of-range text is
                        // rejected with a message before anything is saved.
                        int port;
                        try {
                            // strPort is not null here: selecting HTTP always inflates the form
                            // first, so the empty checks above have already run.
                            port = Integer.parseInt(strPort);
                        } catch (NumberFormatException e) {
                            ToastUtil.showMsg("端口无效");
                            return ;
                        }
                        // Address and port are combined into one identifier by
                        // Generator.encodeAddress and passed with the label UPLOAD to isOccuption
                        // before any setting is written.
                        String identify = Generator.encodeAddress(strIp, port);
                        CanBus.Instance().getSsm().isOccuption(identify, "UPLOAD");
                        break;
                    default:
                        break;
                }
                //3.保存配置
                switch (trans) {
                    case HTTP:
                        // Cannot throw here, because the same text already parsed in the first
                        // switch, which returns on failure.
                        int port = Integer.parseInt(strPort);
                        //设备连接对象的更新
                        ConfigUtil.getInstance().setUploadSerial(strIp, port);
                        break;
                    default:
                        break;
                }
                //4.保存通讯方式配置
                ConfigUtil.getInstance().setUploadTrans(trans);
                //5.刷新远程设备
                CanBus.Instance().getSsm().initUploadServer();
                //提示保存成功
                ToastUtil.showMsg("保存成功！");
                break;
            //返回按钮
            case R.id.ll_back:
                // Ends the activity through ActivityManager, the counterpart of pushStack in
                // onCreate.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }
}
