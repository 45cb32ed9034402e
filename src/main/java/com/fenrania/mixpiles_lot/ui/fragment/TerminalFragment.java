/*
 * Provides a terminal screen for one sensor device: the user loads the device list, picks a
 * device, opens it to receive its stream, and types or picks commands to write to it.
 * LoadDeviceTask fetches the devices off the main thread and fills the spinner with their keys,
 * and selecting a key looks the device up and loads its saved commands into the list. Opening
 * binds an observer that posts each received stream to mHandler, and the send button posts the
 * typed text to mHandler, so both receiving and sending are rendered and written in handleMessage.
 * The checkbox listeners keep the is* flags in step with the boxes, and handleMessage reads those
 * flags to choose encoding, CRC, line ending and how received data is shown.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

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
import com.tj.cn.commonutils.utils.byteHelper.Hex;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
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

public class TerminalFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "TerminalFragment";
    private Activity mActivity;

    /**
     * Message codes for mHandler: STREAM carries a received Wrapper, DATA carries the command text
     * to send.
     */
    private static final int STREAM = 0;
    private static final int DATA = 1;
    /**
     * Number of received frames after which the display is wiped, so the text view does not grow
     * without limit.
     */
    private static final int MAX = 100;
    private ScrollView sv_content;
    private NiceSpinner nsDevices;
    /**
     * Device keys backing the spinner; onItemSelected uses a position to index into it, so it must
     * stay in the spinner's order.
     */
    private List<String> list = new ArrayList<>();
    private TextView tvContent;
    private Button btnClear;
    private Button btnOpen;
    private Button btnSend;
    private ListView lvCmd;
    private EditText etCmd;
    private CheckBox rbCrc;
    private CheckBox rbHex;
    private CheckBox rbCloseRecv;
    private CheckBox rbRecvHex;
    private CheckBox rbLine;

    /**
     * Each flag mirrors one checkbox through its change listener and is read by handleMessage when
     * the next message is handled, so toggling a box affects only later frames and sends.
     */
    private boolean isCrc;
    private boolean isHex;
    private boolean isCloseRecv;
    private boolean isRecvHex;
    private boolean isLine;

    private Button btnLoad;
    private List<Cmd> cmds = new ArrayList<>();
    private ArrayAdapter<Cmd> adapter;
    private SensorDevice device;
    /**
     * True while the observer is bound; it gates sending, blocks reloading the device list, and
     * picks which action the open button takes.
     */
    private boolean isOpened = false;

    /**
     * Counts frames shown since the last wipe; it is set to 0 when the view is cleared or the
     * device is opened.
     */
    private AtomicInteger count;
    private SimpleDateFormat format;


    public TerminalFragment() {
        // _strSummary is filled from a string resource through BaseApp.activity, so that activity
        // must exist before this fragment is constructed.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.about_terminal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminal, container, false);
        // Starting at MAX means that if a frame is handled before any reset, the first one wipes
        // the view; opening the device normally resets the count to 0 first.
        count = new AtomicInteger(MAX);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.SIMPLIFIED_CHINESE);
        initView(view);
        return view;
    }

    private void initView(View view) {
        sv_content = view.findViewById(R.id.sv_content_terminal);
        nsDevices = view.findViewById(R.id.ns_devices_terminal);
        nsDevices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String key = list.get(position);
                device = CanBus.Instance().getSsm().reqDevice(key);
                cmds.clear();
                cmds.addAll(DeviceCmdLoad.loadCmd(mActivity, device.getDeviceKey()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvContent = view.findViewById(R.id.tv_content_terminal);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnClear = view.findViewById(R.id.btn_clearrecv_terminal);
        btnClear.setOnClickListener(this);
        btnOpen = view.findViewById(R.id.btn_open_terminal);
        btnOpen.setOnClickListener(this);
        btnLoad = view.findViewById(R.id.btn_load_terminal);
        btnLoad.setOnClickListener(this);
        btnSend = view.findViewById(R.id.btn_send_terminal);
        btnSend.setOnClickListener(this);
        lvCmd = view.findViewById(R.id.lv_cmd_terminal);
        adapter = new ArrayAdapter<>(mActivity,
                android.R.layout.simple_list_item_1,
                cmds);
        lvCmd.setAdapter(adapter);
        lvCmd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Cmd cmd = cmds.get(position);
                    boolean hex = cmd.getHex() == 1;//是否以十六进制发送 true false
                    boolean crlf = (cmd.getCrlf() == 1);//是否自动换行 true false
                    rbHex.setChecked(hex);
                    rbLine.setChecked(crlf);
                    etCmd.setText(cmd.getCmd());
                } catch (Exception e) {
                    Log.e(TAG, "onItemClick:" + e.getMessage());
                }
            }
        });
        etCmd = view.findViewById(R.id.et_cmd_terminal);
        rbCrc = view.findViewById(R.id.rb_crc_terminal);
        rbCrc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCrc = isChecked;
            }
        });
        rbHex = view.findViewById(R.id.rb_hex_terminal);
        rbHex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isHex = isChecked;
            }
        });
        rbCloseRecv = view.findViewById(R.id.rb_recvclose_terminal);
        rbCloseRecv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCloseRecv = isChecked;
            }
        });

        rbRecvHex = view.findViewById(R.id.rb_recvhex_terminal);
        rbRecvHex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRecvHex = isChecked;
            }
        });
        rbLine = view.findViewById(R.id.rb_line_terminal);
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
            case R.id.btn_clearrecv_terminal:
                tvContent.setText("");
                count.set(0);
                break;
            case R.id.btn_open_terminal:
                // A device exists only after the spinner has fired a selection; without one, a
                // toast is shown and nothing is bound.
                if (device == null) {
                    ToastUtil.showMsg("请选定驱动");
                    break;
                }
                if (!isOpened) {
                    // The observer is registered under the key "TerminalFragment", and every
                    // unbind uses the same key. Frames are handed to mHandler, so the text view is
                    // only touched in handleMessage. While the receive-off box is checked, frames
                    // are dropped here and never queued.
                    device.bindDeviceObserver("TerminalFragment", new SensorDeviceObserver() {
                        @Override
                        public void deviceStreamNotify(SensorDeviceStream stream) {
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
                    // The spinner is disabled while open, so the bound device cannot be swapped
                    // out from under its observer.
                    nsDevices.setEnabled(false);
                } else {
                    device.unBindDeviceObserver("TerminalFragment");
                    isOpened = false;
                    btnOpen.setText("打开");
                    nsDevices.setEnabled(true);
                }
                break;
            case R.id.btn_load_terminal:
                // Reloading is refused while a device is open, because the reload clears the key
                // list the open selection came from.
                if (!isOpened) {
                    KProgressHUD dialog = new KProgressHUD(mActivity);
                    dialog.setLabel("加载驱动中");
                    LoadDeviceTask task = new LoadDeviceTask(dialog);
                    task.execute();
                } else {
                    ToastUtil.showMsg("请先关闭驱动");
                }
                break;
            case R.id.btn_send_terminal:
                // Sending only happens while open; empty text is ignored. The actual encoding and
                // write happen in handleMessage.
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
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is unbound here, so it never posts frames after the view is gone. The
        // device is then cleared, and after the view is recreated a new selection is needed.
        if (device != null) {
            device.unBindDeviceObserver("TerminalFragment");
        }
        device = null;
        isOpened = false;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STREAM:
                    Wrapper content = (Wrapper) msg.obj;
                    if (content != null) {
                        // Wipes the view once the counter passes MAX. For example, with count at
                        // 100 the next frame makes it 101, which clears the view and resets the
                        // count to 0, and that frame is then written into the empty view.
                        if (count.incrementAndGet() > MAX) {
                            tvContent.setText("");
                            count.set(0);
                        }
                        // Each frame starts with a red timestamp line taken from
                        // NTP.currentTimeMillis.
                        String tip = "···" + format.format(NTP.currentTimeMillis()) + "\r\n";
                        SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.append(spannable);
                        // In hex receive mode, a ByteWrapper's text is shown as is, and any other
                        // wrapper's text is turned into UTF-8 bytes and shown as hex.
                        if (isRecvHex) {
                            if (content instanceof ByteWrapper) {
                                String value = content.toString();
                                tvContent.append(value + "\r\n");
                            } else {
                                String value = ByteUtils.bytesToHex(content.toString().getBytes(Charset.forName("UTF-8")));
                                tvContent.append(value + "\r\n");
                            }
                        } else {
                            if (content instanceof ByteWrapper) {
                                // In text mode, a ByteWrapper's text is read as hex digits with
                                // spaces removed, decoded to bytes, and shown as a string in the
                                // platform default charset.
                                byte[] bytes = Hex.decodeHex(content.toString().replace(" ", "").toCharArray());
                                String value = new String(bytes);
                                tvContent.append(value + "\r\n");
                            } else {
                                tvContent.append(content.toString() + "\r\n");
                            }
                        }
                        sv_content.smoothScrollTo(0, tvContent.getBottom());
                    }
                    break;
                case DATA:
                    String str = (String) msg.obj;
                    byte[] arr = null;
                    if (isHex) {
                        // Only the first run of two-digit hex tokens is used, each optionally
                        // prefixed with 0x and followed by one space; any text outside that run is
                        // ignored. For example, "0x01 0x03 00" matches as a whole, loses its
                        // prefixes to "01 03 00", and yields the bytes 01 03 00.
                        Pattern p = Pattern.compile("((0[xX])?[A-Fa-f0-9]{2}( )?){1,}");
                        Matcher m = p.matcher(str);
                        // If nothing in the text matches, arr stays null and nothing is written
                        // below.
                        if (m.find()) {
                            String group = m.group();
                            String hex = group.replaceAll("0[xX]", "");
                            // Spaces are removed and the digits are read two at a time, so tokens
                            // written with no space between them, such as "0102", give 01 02.
                            String digits = hex.replace(" ", "");
                            byte[] hexArr = new byte[digits.length() / 2];
                            for (int i = 0; i < hexArr.length; i++) {
                                int num = Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
                                hexArr[i] = (byte) num;
                            }
                            // Two extra bytes are reserved for the CRC and two for CR LF, so with
                            // both boxes checked, the 3 bytes above make a 7-byte frame.
                            int len = hexArr.length;
                            if (isCrc)
                                len += 2;
                            if (isLine)
                                len += 2;
                            arr = new byte[len];
                            int cursor = 0;
                            System.arraycopy(hexArr, 0, arr, cursor, hexArr.length);
                            cursor += hexArr.length;
                            if (isCrc) {
                                // The CRC is computed over the parsed bytes only, before any line
                                // ending, and is placed right after them.
                                byte[] crc = Crc.getCRC(hexArr, false);
                                System.arraycopy(crc, 0, arr, cursor, crc.length);
                                cursor += crc.length;
                            }
                            if (isLine) {
                                byte[] data = new byte[]{0x0D, 0x0A};
                                System.arraycopy(data, 0, arr, cursor, data.length);
                                cursor += data.length;
                            }
                            // The echo shows the final frame as hex, including the CRC and line
                            // ending, rather than the typed text.
                            str = ByteUtils.bytesToHex(arr);
                        }
                    } else {
                        if (isLine) {
                            str += "\r\n";
                            // Text mode sends the string's bytes in the platform default charset,
                            // with CR LF appended when the line box is checked.
                            arr = str.getBytes();
                        } else {
                            arr = str.getBytes();
                        }
                    }
                    // Nothing is written when no hex run matched or the device was cleared.
                    // Otherwise the frame is written asynchronously and echoed below a red
                    // timestamp.
                    if (device != null && arr != null) {
                        ByteWrapper wrapper = new ByteWrapper();
                        wrapper.setBytes(arr);
                        device.asynWrite(wrapper);
                        String tip = "···" + format.format(NTP.currentTimeMillis()) + "\r\n";
                        SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.append(spannable);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str + "\r\n");
                        // Only the command text is blue; the trailing CR LF added for the view is
                        // outside the span.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.append(spannableStringBuilder);
                        sv_content.smoothScrollTo(0, tvContent.getBottom());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches every device from the bus node on a background thread, then, on the main thread,
     * refills the key list and the spinner.
     */
    class LoadDeviceTask extends AsyncTask<Void, Integer, ConcurrentHashMap<String, SensorDevice>> {
        private KProgressHUD dialog;

        public LoadDeviceTask(KProgressHUD dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            if (dialog != null) dialog.show();
            // The key list is cleared before the fetch, so the spinner is rebuilt from scratch
            // each time.
            list.clear();
        }

        @Override
        protected ConcurrentHashMap<String, SensorDevice> doInBackground(Void... voids) {
            SsmNode node = CanBus.Instance().getSsm();
            ConcurrentHashMap<String, SensorDevice> devices = node.reqAllDevice();
            return devices;
        }

        @Override
        protected void onPostExecute(ConcurrentHashMap<String, SensorDevice> devices) {
            // When the result is null or empty, the spinner's adapter is left unchanged; the
            // dialog is still dismissed below.
            if (devices != null && devices.size() > 0) {
                for (SensorDevice device : devices.values()) {
                    list.add(device.getDeviceKey());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, list);
                nsDevices.setAdapter(adapter);
                // Selects the first key so the spinner shows an entry right away.
                nsDevices.setSelectedIndex(0);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
