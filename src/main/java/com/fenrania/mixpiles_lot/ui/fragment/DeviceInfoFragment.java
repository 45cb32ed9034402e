/*
 * Shows and stores which terminal and which pile machine this device is bound to. On creation, the
 * saved terminal and machine IDs from SysOperator are looked up in the local "Terminal" and
 * "Machine" tables on a background thread, and the rows found are posted to a Handler that fills
 * the views. The two download buttons fetch lists from UploadServer and open a picker dialog; the
 * chosen item comes back through a callback and replaces currentTerminal or mPipeMachine. The save
 * button writes both selections back to SysOperator and the local tables, so it needs both to be
 * non-null.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.RespDeviceBean;
import com.tj.cn.baseframework.bean.RespMachineBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.dao.DeviceInfoDao;
import com.tj.cn.baseframework.dao.PipeMachineDao;
import com.tj.cn.baseframework.dao.impl.DeviceInfoDaoImpl;
import com.tj.cn.baseframework.dao.impl.PipeMachineDaoImpl;
import com.tj.cn.baseframework.po.DeviceInfoModel;
import com.tj.cn.baseframework.po.PipeMachine;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.MachineTypeEnum;
import com.tj.cn.commonutils.vo.TerminalVendorEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.dialog.DialogDeviceInfoWeb;
import com.fenrania.mixpiles_lot.ui.dialog.DialogMachineInfo;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.angmarch.views.NiceSpinner;

/**
 * Description :设备信息
 */
public class DeviceInfoFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * Log tag used by LogToFile and Log calls throughout this fragment.
     */
    private static final String TAG = "DeviceInfoFragment";

    private View view;
    private TextView deviceCode,deviceId,deviceVendor;
    private Button btnDownloadTerminal,btnSaveCfg,btnDownloadMachine;
    private EditText mDeviceNum,pileDiameter,type;
    private NiceSpinner mDeviceType;

    private Calendar showDate;

    private Activity mActivity;
    private Gson gson;
    private KProgressHUD hud;

    /**
     * Machine currently shown; set by the machine picker callback or by the local lookup, and
     * required by the save button.
     */
    private PipeMachine mPipeMachine;
    /**
     * Terminal currently shown; set by the terminal picker callback or by the local lookup, and
     * required by the save button.
     */
    private DeviceInfoModel currentTerminal;

    /**
     * IDs written to SysOperator on save; initialised from SysOperator in initData and replaced
     * when a picker selection arrives.
     */
    private String terminalId,machineId;
    private String  machineid;
    /**
     * Machine type code; it defaults to 1 and is updated by spinner selection and by the MACHINE
     * message. initMachine reads it to position the spinner when it has no model.
     */
    private int machinetype = 1;
    private int requesttype = 0;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Message.what codes that tell the Handler whether msg.obj is a DeviceInfoModel or a
     * PipeMachine.
     */
    private final static int TERMINAL=1,MACHINE=2;

    private UploadServer uploadServer;

    //同步设备信息
    private DialogDeviceInfoWeb.DialogDeviceWebCallBack mDeviceCallBack = new DialogDeviceInfoWeb.DialogDeviceWebCallBack() {
        // Called by DialogDeviceInfoWeb with the picked terminal; the views are refilled and the
        // ID and model are kept for the next save.
        @Override
        public void setDeviceInfo(int postion, DeviceInfoModel model) {
            initDeviceInfo(model);
            terminalId = model.getTerminalId();
            currentTerminal = model;
        }
    };


    //同步桩机信息
    private DialogMachineInfo.DialogMachineCallBack mMachineCallBack = new DialogMachineInfo.DialogMachineCallBack() {
        // Called by DialogMachineInfo with the picked machine; the views are refilled and the ID
        // and model are kept for the next save.
        @Override
        public void setMachineInfo(int position, PipeMachine machine) {
            initMachine(machine);
            machineId = machine.getMachineId();
            mPipeMachine = machine;
        }
    };

    /**
     * Created with the Looper of the thread that builds the fragment, so GetData's background
     * queries hand their rows here and the views are touched on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Unknown what codes fall through without any change.
            switch (msg.what){
                case TERMINAL:
                    currentTerminal = (DeviceInfoModel) msg.obj;
                    initDeviceInfo(currentTerminal);
                    terminalId = currentTerminal.getTerminalId();
                    break;
                case MACHINE:
                    mPipeMachine = (PipeMachine) msg.obj;
                    // The type is copied before initMachine so that machinetype matches the loaded
                    // row.
                    machinetype = mPipeMachine.getMachineType();
                    initMachine(mPipeMachine);
                    break;
            }
        }
    };

    /**
     * @return fragment的概述名称
     */
    @Override
    public String getSummary() {
        // Stores the resolved string in the inherited _strSummary field as well as returning it.
        return _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.deviceInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attached context is kept; the cast requires the host to be an Activity.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_device_info, container, false);
        // initView must run before initData, because GetData's results are applied to the views
        // created here and onClick relies on the hud built there.
        showDate = Calendar.getInstance();
        initView(view);
        initData();
        return view;
    }

    private void initData(){
        // Stored IDs are passed in this order, so GetData reads strings[0] as the terminal and
        // strings[1] as the machine.
        terminalId = SysOperator.getTerminalId();
        machineId = SysOperator.getMachineId();
        GetData task = new GetData();
        task.execute(terminalId,machineId);
    }

    private void initView(View v){
        // Shared progress dialog for both download requests; saving builds its own instance.
        hud = new KProgressHUD(mActivity);
        gson = new Gson();
        deviceCode = v.findViewById(R.id.device_code);//设备编号
        deviceId = v.findViewById(R.id.device_id);//设备Id
        deviceVendor = v.findViewById(R.id.device_company);//设备厂商

        btnDownloadTerminal = v.findViewById(R.id.download_deviceinfo);//同步设备
        mDeviceNum = v.findViewById(R.id.device_num);//桩机编号
        type=(EditText)v.findViewById(R.id.type);//桩机型号
        pileDiameter=(EditText)v.findViewById(R.id.Pilediameter);//桩直径
        btnSaveCfg = v.findViewById(R.id.btn_save_cfg);//保存参数
        btnDownloadMachine = v.findViewById(R.id.btn_download_machine);
        mDeviceType=(NiceSpinner) v.findViewById(R.id.ns_device_type);//桩机类型

        btnDownloadTerminal.setOnClickListener(this);
        btnSaveCfg.setOnClickListener(this);
        btnDownloadMachine.setOnClickListener(this);

        //获取上传实例
        if (uploadServer == null) {
            // Looked up once from the CanBus SSM map; it may stay null, and both download methods
            // then show a toast instead of sending a request.
            uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
        }
        //桩机信息
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, MachineTypeEnum.getValues());
        mDeviceType.setAdapter(deviceAdapter);
        mDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are zero-based while int2Mode is given position+1, so the
                // first entry maps to mode 1.
                MachineTypeEnum type = MachineTypeEnum.int2Mode(position+1);
                machinetype=type.ordinal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_deviceinfo://同步设备
            {
                // A non-empty random code from SysOperator is required before either download is
                // attempted; otherwise only a toast is shown.
                String randomCode = SysOperator.getRandomCode();
                // The returned area ID is not used here.
                SysOperator.getAreaId();
                if (CharUtils.isEmpty(randomCode)) {
                    ToastUtil.showMsg("\u8bf7\u5148\u767b\u5f55");
                } else {
                    hud.setLabel("\u8bf7\u7a0d\u7b49...");
                    onDevice(randomCode, hud);
                }
                break;
            }
            case R.id.btn_download_machine://同步桩机
                String randomCode = SysOperator.getRandomCode();
                SysOperator.getAreaId();
                if (CharUtils.isEmpty(randomCode)) {
                    ToastUtil.showMsg("\u8bf7\u5148\u767b\u5f55");
                } else {
                    hud.setLabel("\u8bf7\u7a0d\u7b49...");
                    downloadMachine(randomCode, hud);
                }
                break;
            case R.id.btn_save_cfg://保存参数
                // Saving checks three things in order: the random code, then mPipeMachine, then
                // currentTerminal, and it shows a different toast for the first one that is
                // missing.
                String randomCode1 = SysOperator.getRandomCode();
                if (CharUtils.isEmpty(randomCode1)) {
                    ToastUtil.showMsg("\u8bf7\u5148\u767b\u5f55");
                } else if (mPipeMachine == null) {
                    ToastUtil.showMsg("\u8bf7\u4e0a\u4f20\u6869\u673a\u8bbe\u5907");
                } else if (currentTerminal == null) {
                    ToastUtil.showMsg("\u8bf7\u4e0b\u8f7d\u7ec8\u7aef\u8bbe\u5907");
                }
                else {
                    // A separate hud is passed to SaveData, which shows it in onPreExecute and
                    // dismisses it in onPostExecute.
                    KProgressHUD hud = new KProgressHUD(mActivity);
                    hud.setLabel("\u6570\u636e\u4fdd\u5b58\u4e2d...");
                    SaveData task = new SaveData(hud);
                    task.execute();
                }
                break;
            default:
                break;
        }
    }


    //同步桩机
    private void downloadMachine(String randomCode, final KProgressHUD dialog) {
        // A missing upload service is reported with a resource string and no request is sent.
        if (uploadServer == null) {
            ToastUtil.showMsg(BaseApp.activity.getApplication().getResources().getString(R.string.toast_upload));
        } else {
            DialogUtils.showDialog(dialog);
            // The request always asks for the DEEPPIEL machine type code, whatever the spinner
            // shows.
            uploadServer.DownloadMachine2(randomCode, MachineTypeEnum.DEEPPIEL.getCode(), new HttpCallback() {

                @Override
                public void onSuccess(String data) {
                    RespMachineBean model;
                    try {
                        model =gson.fromJson(data, RespMachineBean.class);
                        if (model != null) {
                            // Result codes are substring tests checked in this order and the first
                            // match wins. A code that contains none of "-1", "-2", "-3" or "-99"
                            // counts as success and opens the machine list.
                            if(model.getResultcode().contains("-1")){
                                ToastUtil.showMsg("\u968f\u673a\u7801\u9519\u8bef");
                            }else if(model.getResultcode().contains("-2")){
                                ToastUtil.showMsg("\u5de5\u70b9ID\u9519\u8bef");
                            }else if(model.getResultcode().contains("-3")){
                                ToastUtil.showMsg("\u8be5\u5de5\u533a\u65e0\u6869\u673a\u8bbe\u5907");
                            }else if(model.getResultcode().contains("-99")){
                                ToastUtil.showMsg("\u5176\u4ed6\u9519\u8bef");
                            }else{
                                DialogMachineInfo dialogMachineInfo = new DialogMachineInfo();
                                // The picked machine returns through mMachineCallBack, which
                                // updates mPipeMachine and machineId.
                                dialogMachineInfo.setCallBack(mMachineCallBack);
                                dialogMachineInfo.setDataBeans(model.getData().getMachineList());
                                dialogMachineInfo.show();
                            }
                        } else {
                            // A null parse result is thrown so that the catch logs it and the
                            // finally still dismisses the dialog.
                            throw new Exception("NULL");
                        }

                    } catch (Exception e) {
                        LogToFile.e(TAG, "downloadMachine Exception:" + e.getMessage());
                    } finally {
                        // Runs after every onSuccess outcome, including parse failures, so the
                        // progress dialog never stays open after a reply.
                        DialogUtils.dimissDialog(dialog);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    LogToFile.e(TAG, "downloadMachine Exception:" + errorMsg);
                    // A timeout is detected by the substring "SocketTimeoutException" in the error
                    // text; every other error gets the generic retry toast.
                    if (errorMsg.contains("SocketTimeoutException")) {
                        ToastUtil.showMsg("\u8bf7\u6c42\u8d85\u65f6\u8bf7\u91cd\u8bd5");
                    } else {
                        ToastUtil.showMsg("\u8bf7\u6c42\u5931\u8d25\u8bf7\u91cd\u8bd5");
                    }
                    DialogUtils.dimissDialog(dialog);
                }
            });
        }
    }

    //同步终端
    private void onDevice(String randomCode, final KProgressHUD dialog) {
        // Same flow as downloadMachine, but for the terminal list; without an upload service only
        // a toast is shown.
        if (uploadServer == null) {
            ToastUtil.showMsg(BaseApp.activity.getApplication().getResources().getString(R.string.toast_upload));
        } else {
            DialogUtils.showDialog(dialog);
            uploadServer.DownTerminal2(randomCode, new HttpCallback() {

                @Override
                public void onSuccess(String data) {
                    RespDeviceBean model;
                    try {
                        model = gson.fromJson(data, RespDeviceBean.class);
                        if (model != null) {
                            // Same ordered substring checks as the machine download; anything
                            // unmatched opens the terminal picker.
                            if(model.getResultcode().contains("-1")){
                                ToastUtil.showMsg("\u968f\u673a\u7801\u9519\u8bef");
                            }else if(model.getResultcode().contains("-2")){
                                ToastUtil.showMsg("\u5de5\u70b9ID\u9519\u8bef");
                            }else if(model.getResultcode().contains("-3")){
                                ToastUtil.showMsg("\u8be5\u5de5\u533a\u65e0\u7ec8\u7aef\u8bbe\u5907");
                            }else if(model.getResultcode().contains("-99")){
                                ToastUtil.showMsg("\u5176\u4ed6\u9519\u8bef");
                            }else{
                                DialogDeviceInfoWeb dialogDeviceModel = new DialogDeviceInfoWeb();
                                // The picked terminal returns through mDeviceCallBack, which
                                // updates currentTerminal and terminalId.
                                dialogDeviceModel.setCallBack(mDeviceCallBack);
                                dialogDeviceModel.setDataBeans(model.getData().getTerminalList());
                                dialogDeviceModel.show();
                            }
                        } else {
                            // A null parse result is routed to the catch so that it is logged and
                            // the dialog is dismissed in finally.
                            throw new Exception("NULL");
                        }
                    } catch (Exception e) {
                        LogToFile.e(TAG, "DeviceDownload Exception:" + e.getMessage());
                    } finally {
                        DialogUtils.dimissDialog(dialog);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Logged under the same prefix as parse failures; the toast tells a timeout
                    // apart from other errors by substring.
                    LogToFile.e(TAG, "DeviceDownload Exception:" + errorMsg);
                    if (errorMsg.contains("SocketTimeoutException")) {
                        ToastUtil.showMsg("\u8bf7\u6c42\u8d85\u65f6\u8bf7\u91cd\u8bd5");
                    } else {
                        ToastUtil.showMsg("\u8bf7\u6c42\u5931\u8d25\u8bf7\u91cd\u8bd5");
                    }
                    DialogUtils.dimissDialog(dialog);
                }
            });
        }
    }

    private void initDeviceInfo(DeviceInfoModel model){
        // A null model clears all three text views rather than leaving old values.
        if (model==null){
            judgeEmptyText(deviceCode,"");
            judgeEmptyText(deviceId,"");
            judgeEmptyText(deviceVendor,"");
        }else{
            judgeEmptyText(deviceCode,model.getTerminalCode());
            judgeEmptyText(deviceId,model.getTerminalId());
            // The numeric vendor code from the model is mapped through TerminalVendorEnum and its
            // name is displayed.
            TerminalVendorEnum vendorEnum = TerminalVendorEnum.int2Mode(model.getVendor());
            judgeEmptyText(deviceVendor,vendorEnum.getName());
        }
    }

    private void initMachine(PipeMachine model) {
        // Any exception while filling the fields is logged, and fields not yet set keep their
        // previous text.
        try {
            if (model==null){
                judgeEmptyEdit(mDeviceNum,"");
                judgeEmptyEdit(type,"");
                judgeEmptyEdit(pileDiameter,"");
                // With no model, the spinner is positioned from the current machinetype field.
                MachineTypeEnum machineTypeEnum = MachineTypeEnum.int2Mode(machinetype);
                if (mDeviceType!=null ) {
                    mDeviceType.setSelectedIndex(machineTypeEnum.getIndex());
                }
            }else{
                judgeEmptyEdit(mDeviceNum,model.getMachineCode());
                judgeEmptyEdit(type,CharUtils.judgeEmpty(model.getMachineModel()));
                // The stored diameter is divided by 1000 and formatted to three decimals, e.g. 600
                // becomes "0.600".
                judgeEmptyEdit(pileDiameter,DecimalConvert.numberFormat(model.getPipeDiameter()/(float)1000,"0.000"));
                // The spinner index comes from the enum's own getIndex, not directly from the type
                // code.
                MachineTypeEnum machineTypeEnum = MachineTypeEnum.int2Mode(model.getMachineType());
                if (mDeviceType!=null ) {
                    mDeviceType.setSelectedIndex(machineTypeEnum.getIndex());
                }
                Log.d("DeviceInfoFragment",machineTypeEnum.getName()+"");
            }
        }catch (Exception e){
            Log.e(TAG,"initMachine Exception:" + e.getMessage());
        }
    }

    /**
     * Null-guarded setters like this one let the fill methods run even if a view was not found in
     * the layout.
     */
    private void judgeEmptyEdit(EditText editText, String value) {
        if (editText != null) editText.setText(value);
    }

    private void judgeEmptyText(TextView textView, String value) {
        if (textView != null) textView.setText(value);
    }

    private void judgeEmptyRadio(RadioButton radioButton, boolean value) {
        if (radioButton != null) radioButton.setChecked(value);
    }

    private void judgeEditEnable(EditText editText, boolean enable) {
        if (editText != null) editText.setEnabled(enable);
    }

    private void judgeTextEnable(TextView textView, boolean enable) {
        if (textView != null) textView.setEnabled(enable);
    }

    private void judgeSpinnerEnable(NiceSpinner niceSpinner, boolean enable) {
        if (niceSpinner != null) niceSpinner.setEnabled(enable);
    }

    /**
     * Runs the save off the UI thread; the inner class keeps a reference to the fragment for its
     * fields.
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveData extends AsyncTask<Void, Void, Boolean> {

        private KProgressHUD hud;

        public SaveData(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            // Shows the save hud before the background work starts; onPostExecute dismisses it.
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                //保存Terminal
                SysOperator.setTerminalId(terminalId);
                SysOperator.setMachineId(machineId);
                SqlParam sqlParam;
                sqlParam = new SqlParam.Builder("Terminal").build();
                DeviceInfoDao terminalDao = new DeviceInfoDaoImpl();
                // Uses the REPLACE strategy, so an existing terminal row with the same key is
                // overwritten. The callback ignores the index and always returns currentTerminal's
                // values.
                terminalDao.insert(sqlParam, Strategy.REPLACE, new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int index) {
                        return currentTerminal.getContentValues();
                    }
                });
                sqlParam = new SqlParam.Builder("Machine").build();
                PipeMachineDao machineDao = new PipeMachineDaoImpl();
                // Same REPLACE insert for the machine row, built from mPipeMachine's content
                // values.
                machineDao.insert(sqlParam, Strategy.REPLACE, new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int index) {
                        return mPipeMachine.getContentValues();
                    }
                });
                SysOperator.saveConfig();
                // Holds the background thread for one second after saving, so the hud stays up at
                // least that long.
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "SaveData Exception:" + e.getMessage());
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The success toast is shown without reading the returned Boolean.
            ToastUtil.showMsg("\u4fdd\u5b58\u6210\u529f");
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetData extends AsyncTask<String,Void,Void>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                String terminal = strings[0];
                String machine = strings[1];
                // A null or empty ID skips its query entirely, so that part of the screen keeps
                // its initial empty state.
                if (terminal!=null && !terminal.equals("")) {
                    SqlParam sqlParam = new SqlParam.Builder("Terminal")
                            .selection("TerminalId = ?", new String[]{terminal})
                            .build();
                    DeviceInfoDao dao = new DeviceInfoDaoImpl();
                    dao.query(sqlParam, new QueryCallback() {
                        @Override
                        protected void queryReal(Cursor cursor) {
                            // Each row delivered to queryReal becomes a new model that is posted
                            // as a TERMINAL message.
                            DeviceInfoModel model = new DeviceInfoModel();
                            model.fromDdCursor(cursor);
                            Message message = new Message();
                            message.what = TERMINAL;
                            message.obj = model;
                            handler.sendMessage(message);
                        }

                        @Override
                        protected void queryEmptyReal(String notice) {

                        }
                    });
                }
                // The machine lookup runs after the terminal lookup on the same background thread.
                if (machine!=null && !machine.equals("")){
                    SqlParam sqlParam = new SqlParam.Builder("Machine")
                            .selection("MachineId = ?", new String[]{machine})
                            .build();
                    PipeMachineDao dao = new PipeMachineDaoImpl();
                    dao.query(sqlParam, new QueryCallback() {
                        @Override
                        protected void queryReal(Cursor cursor) {
                            // Each machine row is posted as a MACHINE message, and the Handler
                            // also copies its type into machinetype.
                            PipeMachine model = new PipeMachine();
                            model.fromDdCursor(cursor);
                            Message message = new Message();
                            message.what = MACHINE;
                            message.obj = model;
                            handler.sendMessage(message);
                        }

                        @Override
                        protected void queryEmptyReal(String notice) {

                        }
                    });
                }
            }catch (Exception e){
                // Any exception from either query is only logged, and an exception in the terminal
                // query also skips the machine query.
                Log.e(TAG,"GetData:" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

}
