/*
 * Lets the user choose how differential correction data reaches the device (closed, a TCP caster
 * or an invalid choice) and saves that choice through ConfigUtil. The transport spinner drives a
 * ViewFlipper, and its TCP page is inflated from a ViewStub on first use and refilled from stored
 * config each time it is shown. The mount-point button starts a short-lived ImpTcpClient that
 * requests an NTRIP source table. Its callbacks post to mHandler, which fills the mount spinner
 * and shows or hides the progress dialog. Saving checks the fields, stores credentials, mount
 * point and address, records the transport, then restarts the differential service.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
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
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.expand.cros.NtripParam;
import com.tj.cn.baseframework.bus.sensor.expand.cros.Socket4Cors;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;

public class DiffDeviceActivity extends TitledActivity implements View.OnClickListener {

    private static final String TAG = "DiffDeviceActivity";

    private Button bntSaveConfig;
    private NiceSpinner sp_trans;
    private ViewFlipper vs_trans;    //转换流
    private ViewStub vs_Tcp;   //tcpIP客户端
    private ViewStub vs_Invalid;    //无效

    private EditText etNetIp;
    private EditText etNetPort;

    private EditText etCorsUser;
    private EditText etCorsPwd;
    /**
     * Replaced by each mount-point request; the handler stops it once a source table has been
     * shown, and the receive callback stops it on a bad reply.
     */
    private ImpTcpClient client = null;
    private NiceSpinner spCorsMounts;

    private Button btnGetMounts;
    /**
     * Backs the mount adapter and the spinner's attached data; it is cleared and refilled in
     * place, so the adapter built in initTcp keeps seeing the current contents.
     */
    private ArrayList<String> mMounts = new ArrayList<>();//挂载点

    /**
     * Guards the one-time ViewStub inflation, since a stub can be inflated only once; the TCP
     * fields stay null until it is set.
     */
    private boolean isInflatedTcp;
    private boolean isValid;    //是否有效--有效性由Spinner下啦选项状态决定 ，选择无效，则修改无效，数据不保存

    private ArrayAdapter<String> adapter;
    /**
     * Built once in initView and only shown or hidden through openDialog and closeDialog, which
     * both ignore repeat calls.
     */
    private KProgressHUD dialog;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diff_device);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true,getResources().getString(R.string.diff_device_setting),false,false);
        // initData selects the stored transport on sp_trans, so the spinner must already be
        // created and given its adapter by initView.
        initView();
        initData();
    }

    private void initView()
    {
        dialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.main_await))
                .setDetailsLabel(getString(R.string.main_data_loading));

        isInflatedTcp=false;
        vs_trans = (ViewFlipper)findViewById(R.id.viewflipper_ntrip_diff_device);
        vs_Tcp = (ViewStub)findViewById(R.id.viewstub_trans_ntrip_diff_device);
        vs_Invalid = (ViewStub)findViewById(R.id.viewstub_trans_invalid_diff_device);

        sp_trans = (NiceSpinner) findViewById(R.id.sp_trans);
        // Spinner positions follow the order of DeviceTransEnum.toArray; the listener and the save
        // path both turn a position back into a transport with fromInt, so the two must stay
        // aligned.
        String[] trans = DeviceTransEnum.toArray();
        ArrayAdapter<String> transAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,trans);

        sp_trans.setAdapter(transAdapter);
        sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch picks a flipper page: 0 for closed, 1 for the TCP form, 2 for the
                // invalid page, so these indexes must match the child order of the flipper.
                DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
                switch (trans)
                {
                    //关闭基站
                    case CLOSE:
                    {
                        vs_trans.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(0);
                        isValid = true;
                    }
                    break;


                    case TCP:
                    {
                        vs_trans.setVisibility(View.VISIBLE);
                        // Inflates only on the first TCP selection; later selections reuse the
                        // same views.
                        if(isInflatedTcp==false)
                        {
                            initTcp();
                        }
                        // Runs on every TCP selection, so unsaved edits are replaced by the stored
                        // values when the user leaves this page and comes back.
                        initTcpData();
                        vs_trans.setDisplayedChild(1);
                        isValid = true;
                    }
                    break;
                    default:
                    {
                        vs_Invalid.setVisibility(View.VISIBLE);
                        vs_trans.setDisplayedChild(2);
                        // Any transport other than CLOSE or TCP blocks saving through isValid.
                        isValid = false;
                    }
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bntSaveConfig=(Button)findViewById(R.id.btn_save_diff_device);
        bntSaveConfig.setOnClickListener(this);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(this);
    }

    //-------------------TCP型-------------------
    private void initTcp()
    {
        View view = vs_Tcp.inflate();
        isInflatedTcp = true;

        etNetIp = (EditText) view.findViewById(R.id.et_ip_trans_ntrip_setting);
        etNetPort = (EditText) view.findViewById(R.id.et_port_trans_ntrip_setting);

        etCorsUser = (EditText) view.findViewById(R.id.et_user_trans_ntrip_setting);
        etCorsPwd = (EditText) view.findViewById(R.id.et_pwd_trans_ntrip_setting);
        spCorsMounts = (NiceSpinner) view.findViewById(R.id.et_mountpoint_trans_ntrip_setting);
        // The adapter wraps mMounts itself, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,mMounts);
        spCorsMounts.setAdapter(adapter);

        btnGetMounts = (Button) view.findViewById(R.id.btn_get_trans_ntrip_setting);
        btnGetMounts.setOnClickListener(this);
    }

   private void initData()
   {
       DeviceTransEnum trans = ConfigUtil.getInstance().getDiffTrans();
       sp_trans.setSelectedIndex(trans.getType());
   }

    /**
     * Must only run after initTcp has created the fields. The port is read from the stored
     * connection's baud-rate field, the same slot that setDiffSerial writes on save.
     */
    private void initTcpData()
    {
        //地址
        DeviceConnection connection = ConfigUtil.getInstance().getDiffSerial();
        etNetIp.setText(connection.getDevice());
        etNetPort.setText(String.valueOf(connection.getBaudrate()));

        //用户名密码

        NtripParam param = ConfigUtil.getInstance().getDiffParam();
        etCorsUser.setText(param.getUserId());
        etCorsPwd.setText(param.getPwd());

        //挂载点
        mMounts.clear();
        // Starts the list with only the stored mount point, so the spinner shows the saved choice
        // before any new source table is fetched.
        mMounts.add(param.getMountpoint());
        spCorsMounts.setSelectedIndex(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Created while the activity is constructed, so it runs on that thread; the client callbacks
     * post messages here to get their toasts, spinner updates and dialog changes done there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {

                case DISPLAYMOUNTPOINT:
                {
                    ToastUtil.showMsg("获取成功");
                    // obj is the list of mount names built from the STR records in dataSourceRecv.
                    ArrayList<String> arrayList = (ArrayList<String>) msg.obj;
                    mMounts.clear();
                    mMounts.addAll(arrayList);
                    spCorsMounts.attachDataSource(mMounts);
                    spCorsMounts.updateNow();
                    // Selection is reset only for a non-empty list; with an empty table mMounts is
                    // empty and saving asks for a mount point.
                    if(arrayList.size()>0){
                        spCorsMounts.setSelectedIndex(0);
                    }
                    // The table is complete by now, so the request connection is closed.
                    if(client!=null)
                    {
                        client.Stop();
                    }
                }
                break;

                case OPENDIALOG:
                {
                    if(msg.obj!=null){
                        String info = String.valueOf(msg.obj);
                        ToastUtil.showMsg(info);
                    }
                    openDialog();
                }
                break;

                case CLOSEDIALOG:
                {
                    if(msg.obj!=null){
                        String info = String.valueOf(msg.obj);
                        ToastUtil.showMsg(info);
                    }
                    closeDialog();
                }
                break;
                // Any other message code only hides the dialog.
                default:
                    closeDialog();
                    break;
            }
        }
    };
    /**
     * Message codes shared by the client callbacks and handleMessage.
     */
    private final int DISPLAYMOUNTPOINT = 1;
    private final int OPENDIALOG = 2;
    private final int CLOSEDIALOG = 3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_trans_ntrip_setting:
                String ip = etNetIp.getText().toString();
                if (ip.equals("")) {
                    ToastUtil.showMsg("请输入IP地址");
                    return;
                }
                // The port must be numeric: the Integer.valueOf below throws NumberFormatException
                // for other text.
                String port = etNetPort.getText().toString();
                if (port.equals("")) {
                    ToastUtil.showMsg("请输入端口号");
                    return;
                }

                //开启服务
                String address = Generator.encodeAddress(ip,Integer.valueOf(port));
                ConnectionParam connectionParam = new ConnectionParam(address);
                // On connect it sends the source-table request; each received chunk is appended to
                // reply until the table is complete or the header proves wrong.
                client = new ImpTcpClient("NTRIP", connectionParam)
                {
                    // Holds every byte received on this connection, since the table may arrive
                    // split across reads; it belongs to this one client instance.
                    private final ByteArrayOutputStream reply = new ByteArrayOutputStream();

                    @Override
                    public void dataSourceConnect(Wrapper wrapper) {
                        ByteWrapper byteWrapper = new ByteWrapper();
                        // Sent as soon as the socket connects; the receive logic below expects an
                        // NTRIP source table in reply.
                        byteWrapper.setBytes(Socket4Cors.Request2NtripServer().getBytes());
                        write(byteWrapper);
                    }

                    @Override
                    public void dataSourceFail(Wrapper wrapper) {
                        mHandler.sendMessage(mHandler.obtainMessage(CLOSEDIALOG,"获取失败!"));
                    }

                    @Override
                    public void dataSourceDisconnect(Wrapper wrapper) {
                        // A plain disconnect only hides the dialog, without a message.
                        mHandler.sendMessage(mHandler.obtainMessage(CLOSEDIALOG));
                    }

                    @Override
                    public void dataSourceRecv(Wrapper wrapper) {
                        ByteWrapper byteWrapper = (ByteWrapper)wrapper;
                        final byte[] content = byteWrapper.getBytes();
                        reply.write(content, 0, content.length);
                        // Decoded with the platform default charset on every chunk, so the whole
                        // buffer is checked again each time.
                        String msg = new String(reply.toByteArray());
                        // The reply can come in several chunks, so it is collected until the
                        // source table's ENDSOURCETABLE line. Any other status line ends the
                        // request as a failure.
                        if(!msg.startsWith("SOURCETABLE 200 OK")){
                            // The check runs both ways: a partial header such as "SOURCE" is still
                            // a prefix of the expected line, so it waits for more, while "ICY 200
                            // OK" matches neither way and fails at once.
                            if(!"SOURCETABLE 200 OK".startsWith(msg)){
                                mHandler.sendMessage(mHandler.obtainMessage(CLOSEDIALOG,"获取失败!"));
                                Stop();
                            }
                        }else if(msg.contains("ENDSOURCETABLE")){
                            ArrayList<String> list = new ArrayList<>();
                            // Lines are CRLF-separated, and STR records are semicolon-separated
                            // with the mount point second, e.g. "STR;MNT01;..." yields "MNT01";
                            // records with fewer than two fields are skipped.
                            String[] lines = msg.split("\r\n");
                            for(String value:lines){
                                if(value.startsWith("STR")){
                                    String[] arr = value.trim().split(";");
                                    if (arr.length>=2){
                                        list.add(arr[1]);
                                    }
                                }
                            }
                            mHandler.sendMessage(mHandler.obtainMessage(DISPLAYMOUNTPOINT,list));
                        }
                    }
                };
                client.Start();
                mHandler.sendMessage(mHandler.obtainMessage(OPENDIALOG));

                break;
            case R.id.btn_save_diff_device:
                // Saving is refused while the spinner holds a transport the listener marked
                // invalid.
                if (isValid == false) {
                    ToastUtil.showMsg("通讯地址无效无法保存");
                    return;
                }

                // Reads the transport again from the spinner position rather than keeping it from
                // the listener.
                DeviceTransEnum trans = DeviceTransEnum.fromInt(sp_trans.getSelectedIndex());
                switch (trans)
                {
                    case TCP:
                    {
                        String netIp = etNetIp.getText().toString();
                        if (netIp.equals("")) {
                            ToastUtil.showMsg("请输入IP地址");
                            return;
                        }
                        String netPort = etNetPort.getText().toString();
                        if (netPort.equals("")) {
                            ToastUtil.showMsg("请输入端口号");
                            return;
                        }

                        String user = etCorsUser.getText().toString();
                        if (user.equals("")) {
                            ToastUtil.showMsg("请输入用户名");
                            return;
                        }

                        String pwd = etCorsPwd.getText().toString();
                        if (pwd.equals("")) {
                            ToastUtil.showMsg("请输入密码");
                            return;
                        }
                        int index = spCorsMounts.getSelectedIndex();
                        // Needs a non-empty mount list and a spinner index inside it; otherwise
                        // nothing is stored and the method returns before the transport is
                        // recorded.
                        if(mMounts.size()>0 && index<mMounts.size()){
                            // A null from portOf ends the save without a message, leaving the
                            // stored transport unchanged.
                            Integer netPortValue = portOf(netPort);
                            if (netPortValue == null) {
                                return;
                            }
                            String netAddress = Generator.encodeAddress(netIp,netPortValue);
                            // Refuses to save when the bus reports the encoded address as occupied
                            // for NTRIP use.
                            if(CanBus.Instance().getSsm().isOccuption(netAddress,"NTRIP")){
                                ToastUtil.showMsg("当前通讯被占用");
                                return;
                            }
                            String mount = mMounts.get(index);
                            NtripParam param = new NtripParam();
                            param.setUserId(user);
                            param.setPwd(pwd);
                            param.setMountpoint(mount);

                            ConfigUtil.getInstance().setDiffNtrip(param);
                            ConfigUtil.getInstance().setDiffSerial(netIp,Integer.parseInt(netPort));

                            ToastUtil.showMsg("保存成功！");
                        }else{
                            ToastUtil.showMsg("请先选择挂载点");
                            return;
                        }
                    }
                    break;

                    default:
                        break;
                }
                // Reached for CLOSE and after a completed TCP save; every failed TCP check returns
                // before this, so the transport changes only once its settings are stored.
                ConfigUtil.getInstance().setDiffTrans(trans);
                //开启差分服务
                CanBus.Instance().getSsm().initCrosServer();
                break;
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Showing an already shown dialog does nothing.
     */
    private void openDialog(){
        if(dialog==null||dialog.isShowing()){
            return;
        }
        dialog.show();
    }

    /**
     * Dismissing a dialog that is not showing does nothing.
     */
    private void closeDialog(){
        if(dialog==null||!dialog.isShowing()){
            return;
        }
        dialog.dismiss();
    }
}
