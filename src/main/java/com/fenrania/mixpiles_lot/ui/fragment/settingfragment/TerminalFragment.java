/*
 * Serves as a terminal for sensor devices on the bus. Load fetches every device from the SSM node
 * on a background task and fills the spinner with their keys. Choosing a key sets the current
 * device and reloads its saved commands into the list. Open binds an observer that posts each
 * received wrapper to the handler as a STREAM message, and Send posts the typed text as a DATA
 * message, so all display and writing happen in handleMessage. The checkboxes only copy their
 * state into boolean flags that the handler and observer read, and Send needs Open first, which
 * needs a chosen device.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.base.Cmd;
import com.tj.cn.baseframework.bus.base.DeviceCmdLoad;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;
import com.tj.cn.commonutils.utils.byteHelper.Crc;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.angmarch.views.NiceSpinner;

/**
 * <h2>接收和发送</h2>
 */
public class TerminalFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "TerminalFragment";

    /**
     * Values of Message.what: STREAM carries a received wrapper to display, DATA carries typed
     * text to send.
     */
    private static final int STREAM = 0;
    private static final int DATA = 1;
    /**
     * Number of received messages shown before the view is emptied; see count in handleMessage.
     */
    private static final int MAX = 100;

    /**
     * Set in onAttach and used as the context for adapters, the progress dialog and command
     * loading; the cast fails if the host is not an Activity.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Reads the summary text through the static BaseApp.activity, so that activity must already be
     * set when the fragment is constructed.
     */
    public TerminalFragment(){
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.about_terminal);
    }


    /**
     * Device keys shown in the spinner; LoadDeviceTask refills it and spinner positions index into
     * it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Saved commands of the chosen device, backing the command list's adapter; it is refilled in
     * place so the adapter keeps the same list.
     */
    private List<Cmd> cmds = new ArrayList<>();

    private NiceSpinner nsDevices;
    private Button btnClear;
    private Button btnOpen, btnLoad, btnSend;

    private CheckBox rbLine, rbCloseRecv, rbHex, rbCrc, rbRecvHex;
    /**
     * Mirrors of the checkboxes, updated by their listeners and read when data is sent or
     * received.
     */
    private boolean isCrc, isHex, isCloseRecv, isRecvHex, isLine;
    private ListView lvCmd;
    private ScrollView sv_content;
    private ArrayAdapter<Cmd> adapter;

    private SimpleDateFormat format;
    private AtomicInteger count;
    private EditText etCmd;
    private TextView tvContent;
    private SensorDevice device;
    /**
     * True between Open and Close; it gates Send and Load and keeps the spinner disabled.
     */
    private boolean isOpened = false;





    /**
     * Created with no Looper, so it runs on the thread that constructs the fragment; the observer
     * posts here so views are changed on that thread rather than on the notifying one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STREAM: {
                    try {
                        Wrapper content = (Wrapper) msg.obj;
                        //如果数据不为空，则将数据显示出来

                        if (content != null) {
                            // count starts at MAX, so the first message after the view is built
                            // empties it; after Clear or Open reset it to 0, messages 1 to 100 are
                            // appended and the 101st empties the view and is then shown alone.
                            if (count.incrementAndGet() > MAX) {
                                tvContent.setText("");
                                count.set(0);
                            }

                            // Each entry starts with a red timestamp line taken from
                            // NTP.currentTimeMillis.
                            String tip = "···" + format.format(NTP.currentTimeMillis()) + "\r\n";
                            SpannableStringBuilder spannable = new SpannableStringBuilder(tip);  //用来显示接收到的时间，与当前内容颜色不同
                            spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvContent.append(spannable);
                            //十六进制显示时需要做转换
                            if (isRecvHex) {
                                // A ByteWrapper is shown through its own toString; any other
                                // wrapper has its text encoded as UTF-8 and passed to bytesToHex,
                                // e.g. text "A" goes in as the single byte 0x41.
                                if (content instanceof ByteWrapper) {
                                    //接收时用十六进制显示
                                    String value = content.toString();
                                    tvContent.append(value + "\r\n");
                                } else {

                                    String value = ByteUtils.bytesToHex(content.toString().getBytes(Charset.forName("UTF-8")));
                                    tvContent.append(value + "\r\n");
                                }
                            } else {
                                if (content instanceof ByteWrapper) {

                                    // Raw bytes are decoded with the platform default charset.
                                    String value = new String(((ByteWrapper) content).getBytes());
                                    tvContent.append(value + "\r\n");
                                } else {
                                    //接收时用字符串显示
                                    tvContent.append(content.toString() + "\r\n");
                                }
                            }
                            // Scrolls to the bottom so the newest entry is visible.
                            sv_content.smoothScrollTo(0, tvContent.getBottom());
                        }
                    } catch (Exception ex) {
                        // A failure while showing one message is only logged, so later messages
                        // are still handled.
                        Log.e(TAG, "STREAM:" + ex.getMessage());
                    }
                    break;
                }
                case DATA: {
                    String str = (String) msg.obj;
                    byte[] arr = null;
                    if (isHex) {
                        //正则表达式验证
                        //十六进制 前两位可为 0X 或0x 也可以不填，后两位为数字字母
                        Pattern p = Pattern.compile("((0[xX])?[A-Za-z0-9]{2}( )?){1,}");
                        // find takes only the first run of pairs, so input stops at the first
                        // character that breaks the pattern: "01 02,03" sends just 01 02.
                        Matcher m = p.matcher(str);
                        if (m.find()) {
                            String group = m.group();
                            //将表达式中的0x替换为空字符串
                            String hex = group.replaceAll("0[xX]", "").replace(" ", "");
                            // Tokens are taken as consecutive two-character pairs, so pairs typed
                            // without spaces are still sent as separate bytes.
                            String[] value = new String[hex.length() / 2];
                            // An odd leftover character is dropped by the integer division of the
                            // length.
                            for (int j = 0; j < value.length; j++) {
                                value[j] = hex.substring(2 * j, 2 * j + 2);
                            }
                            //计算十六进制所占字节大小
                            int len = value.length;
                            //用来存储要发送的十六进制数
                            byte[] hexArr = new byte[len];
                            for (int i = 0; i < len; i++) {
                                // Each token is parsed as base 16. Letters other than a-f pass the
                                // pattern but throw here; the input is then rejected and nothing is sent.
                                int num;
                                try {
                                    num = Integer.parseInt(value[i], 16);
                                } catch (NumberFormatException e) {
                                    ToastUtil.showMsg("十六进制格式错误");
                                    return;
                                }
                                hexArr[i] = (byte) num;
                            }
                            //是否进行CRC校验的判断
                            int realLen = len;
                            // Two bytes are reserved for the CRC and two for CR LF; e.g. "01 03"
                            // with both boxes checked gives 6 bytes: 01 03, the two CRC bytes of
                            // 01 03, then 0D 0A.
                            if (isCrc)
                                realLen += 2;
                            if (isLine)
                                realLen += 2;
                            byte[] content = new byte[realLen];
                            int cursor = 0;
                            System.arraycopy(hexArr, 0, content, cursor, len);
                            cursor += len;
                            if (isCrc) {
                                // The CRC covers only the parsed data bytes, never the CR LF.
                                byte[] crc = Crc.getCRC(hexArr, false);
                                System.arraycopy(crc, 0, content, cursor, crc.length);
                                cursor += crc.length;
                            }
                            if (isLine) {
                                byte[] crlf = new byte[]{0x0D, 0x0A};
                                System.arraycopy(crlf, 0, content, cursor, crlf.length);
                                cursor += crlf.length;
                            }
                            arr = content;
                            // The echo shows the whole frame as hex, CRC and line ending included.
                            str = ByteUtils.bytesToHex(arr);
                        }
                    } else {
                        //如果不是十六进制发送的话，按需追加换行后转为字节
                        if (isLine) {
                            // The CR LF is added to str as well, so it also appears in the echo;
                            // encoding uses the platform default charset.
                            str = str + "\r\n";
                            arr = str.getBytes();
                        } else {
                            arr = str.getBytes();
                        }
                    }
                    // Nothing is sent or echoed until a device has been chosen in the spinner, nor
                    // when hex text held no byte pair.
                    if (device != null && arr != null) {
                        ByteWrapper wrapper = new ByteWrapper();
                        wrapper.setBytes(arr);
                        // The echo below is appended as soon as this call returns, without waiting
                        // for the write.
                        device.asynWrite(wrapper);
                        //用来标识什么时间发送了字符串
                        String tip = "···" + format.format(NTP.currentTimeMillis()) + "\r\n";
                        //这里添加是为了在发送后显示
                        SpannableStringBuilder spannable;
                        spannable = new SpannableStringBuilder(tip);
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.append(spannable);


                        spannable = new SpannableStringBuilder(str + "\r\n");
                        // Only str is coloured blue; the extra line ending lies outside the span.
                        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.append(spannable);
                        sv_content.smoothScrollTo(0, tvContent.getBottom());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminal, container, false);
        // Recreated each time the view is built, so counting and date formatting start fresh with
        // a new view.
        count = new AtomicInteger(MAX);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.SIMPLIFIED_CHINESE);
        initView(view);
        return view;
    }

    private void initView(View view) {

        sv_content = (ScrollView) view.findViewById(R.id.sv_content_terminal);
        nsDevices = (NiceSpinner) view.findViewById(R.id.ns_devices_terminal);
        // Choosing a key fetches that device from the SSM node and reloads its saved commands;
        // adapter here is the command list's field, not the spinner's.
        nsDevices.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String key = list.get(position);
                device = CanBus.Instance().getSsm().reqDevice(key);
                cmds.clear();
                cmds.addAll(DeviceCmdLoad.loadCmd(mActivity, device.getDeviceKey()));
                //更新ListView
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvContent = (TextView) view.findViewById(R.id.tv_content_terminal);
        //如果内容超出需要滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        btnClear = (Button) view.findViewById(R.id.btn_clearrecv_terminal);
        btnClear.setOnClickListener(this);

        btnOpen = (Button) view.findViewById(R.id.btn_open_terminal);
        btnOpen.setOnClickListener(this);

        btnLoad = (Button) view.findViewById(R.id.btn_load_terminal);
        btnLoad.setOnClickListener(this);

        btnSend = (Button) view.findViewById(R.id.btn_send_terminal);
        btnSend.setOnClickListener(this);

        lvCmd = (ListView) view.findViewById(R.id.lv_cmd_terminal);
        // Backed by cmds itself, so the spinner listener only needs notifyDataSetChanged after
        // refilling that list.
        adapter = new ArrayAdapter<Cmd>(mActivity, android.R.layout.simple_list_item_1, cmds);
        lvCmd.setAdapter(adapter);
        lvCmd.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Cmd cmd = cmds.get(position);
                    // setChecked fires the checkbox listeners when the state changes, so isHex and
                    // isLine follow the stored command's flags, where 1 means on.
                    boolean hex = cmd.getHex() == 1;
                    boolean crlf = cmd.getCrlf() == 1;
                    rbHex.setChecked(hex);
                    rbLine.setChecked(crlf);
                    etCmd.setText(cmd.getCmd());
                } catch (Exception ex) {
                    Log.e(TAG, "onItemClick:" + ex.getMessage());
                }
            }
        });
        etCmd = (EditText) view.findViewById(R.id.et_cmd_terminal);

        rbCrc = (CheckBox) view.findViewById(R.id.rb_crc_terminal);
        rbCrc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCrc = isChecked;
            }
        });

        rbHex = (CheckBox) view.findViewById(R.id.rb_hex_terminal);
        rbHex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isHex = isChecked;
            }
        });

        rbCloseRecv = (CheckBox) view.findViewById(R.id.rb_recvclose_terminal);
        rbCloseRecv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCloseRecv = isChecked;
            }
        });

        rbRecvHex = (CheckBox) view.findViewById(R.id.rb_recvhex_terminal);
        rbRecvHex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRecvHex = isChecked;
            }
        });

        rbLine = (CheckBox) view.findViewById(R.id.rb_line_terminal);
        rbLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLine = isChecked;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resetting count to 0 lets the next 100 received messages show before the view
            // empties again.
            case R.id.btn_clearrecv_terminal:
                tvContent.setText("");
                count.set(0);
                break;
            case R.id.btn_load_terminal:
                // Reloading is refused while open, so the key list and spinner are not rebuilt
                // while an observer is bound.
                if (!isOpened) {
                    KProgressHUD dialog = new KProgressHUD(mActivity);
                    dialog.setLabel("加载驱动中");
                    LoadDeviceTask task = new LoadDeviceTask(dialog);
                    task.execute();
                } else {
                    ToastUtil.showMsg("请先关闭驱动");
                }

                break;
            case R.id.btn_open_terminal:
                if (device == null) {
                    ToastUtil.showMsg("请选定驱动");
                    break;
                }

                if (!isOpened) {
                    // Registered under the key "TerminalFragment", the same key that Close and
                    // onDestroyView use to unbind.
                    device.bindDeviceObserver("TerminalFragment", new SensorDeviceObserver() {
                        @Override
                        public void deviceStreamNotify(SensorDeviceStream stream) {
                            // With receiving turned off, data is dropped here before reaching the
                            // handler, so neither count nor the view changes.
                            if (!isCloseRecv) {
                                Message message = Message.obtain();
                                message.what = STREAM;
                                message.obj = stream.getWrapper();
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                    tvContent.setText("");
                    count.set(0);
                    isOpened = true;
                    btnOpen.setText("关闭");
                    // The spinner stays disabled while open so the bound device cannot be swapped.
                    nsDevices.setEnabled(false);
                } else {
                    device.unBindDeviceObserver("TerminalFragment");
                    isOpened = false;
                    btnOpen.setText("打开");
                    nsDevices.setEnabled(true);
                }
                break;
            case R.id.btn_send_terminal:
                // Send is ignored while closed or when the field is empty.
                if (isOpened) {
                    String cmd = etCmd.getText().toString();
                    if (!CharUtils.isEmpty(cmd)) {
                        Message message = new Message();
                        message.what = DATA;
                        message.obj = cmd;
                        mHandler.sendMessage(message);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here and clearing device and isOpened means a rebuilt view starts closed with
        // no device.
        if (device != null) {
            device.unBindDeviceObserver("TerminalFragment");
        }
        device = null;
        isOpened = false;
    }

    /**
     * Fetches all devices off the UI thread and fills the spinner; onPreExecute and onPostExecute
     * run on the UI thread, so list is only changed there.
     */
    class LoadDeviceTask extends AsyncTask<Void, Integer, ConcurrentHashMap<String, SensorDevice>> {

        private KProgressHUD dialog;

        public LoadDeviceTask(KProgressHUD dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            if (dialog != null)
                dialog.show();
            // Emptied before the fetch so keys from an earlier load do not remain.
            list.clear();
        }

        @Override
        protected ConcurrentHashMap<String, SensorDevice> doInBackground(Void... voids) {
            // Runs on a worker thread; only the bus query happens here.
            SsmNode node = CanBus.Instance().getSsm();
            ConcurrentHashMap<String, SensorDevice> devices = node.reqAllDevice();
            return devices;
        }

        @Override
        protected void onPostExecute(ConcurrentHashMap<String, SensorDevice> devices) {
            // On a null or empty result no keys are added and the spinner gets no new adapter, but
            // the dialog is still dismissed.
            if (devices != null && devices.size() > 0) {
                // Keys follow the map's iteration order, which ConcurrentHashMap does not define.
                for (SensorDevice device : devices.values()) {
                    list.add(device.getDeviceKey());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, list);
                nsDevices.setAdapter(adapter);
                nsDevices.setSelectedIndex(0);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }
}
