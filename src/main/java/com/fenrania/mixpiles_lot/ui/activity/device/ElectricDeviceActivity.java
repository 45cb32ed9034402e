/*
 * Lets the user pick how the electric device is reached (closed, serial port, TCP server or TCP
 * client) and edit its address, then saves both through ConfigUtil and restarts the electric
 * server through CanBus. A selection listener on the transport spinner switches the ViewFlipper
 * child, inflating each ViewStub form on first use and filling it from the stored
 * DeviceConnection. The serial name or IP and the baud rate or port share one stored connection,
 * which initSerialData and initTcpData read and onClick writes. The listener's isValid flag
 * decides whether saving is allowed.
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
import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class ElectricDeviceActivity extends TitledActivity implements View.OnClickListener {

  private static final String TAG = "ElectricDeviceActivity";

  /**
   * The listener shows child 0 for CLOSE, 1 for SerialPort, 2 for TCPSERVER, 3 for TCP and 4 for
   * anything else, so the layout's child order must match these indexes.
   */
  private ViewFlipper vs_trans;
  private ViewStub vs_Serial;
  private ViewStub vs_tcpserver;
  private ViewStub vs_tcp;
  private ViewStub vs_Invalid;
  private NiceSpinner sp_trans;
  private Button bntSaveConfig;
  private NiceSpinner spSerialName;
  private NiceSpinner spBaudrate;
  private EditText editTextip;
  private EditText editTextport;
  /**
   * These flags guard the one-time ViewStub.inflate calls, because a stub leaves its parent when
   * it is inflated and cannot be inflated again.
   */
  private boolean isInflatedSerial;
  private boolean isInflatedTCPServer;
  private boolean isInflatedTCP;
  /**
   * Root views of the inflated TCP server and TCP forms, kept so the listener can look their
   * fields up again when it switches back to a form that was inflated earlier.
   */
  private View tcpServerView;
  private View tcpView;
  /**
   * The listener sets this to true for the four known transports and to false for any other
   * position, and onClick refuses to save while it is false; it is false until the listener first
   * runs.
   */
  private boolean isValid;


  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_electric_device);
    // Registers this activity on the app's ActivityManager stack; the back handler in onClick ends
    // it through the same manager.
    ActivityManager.getInstance().pushStack(this);
    this.setTitle(true,getResources().getString(R.string.electric_device_setting),false,false);
    // initData uses sp_trans, which initView looks up, so initView has to run first.
    initView();
    initData();
  }



  /**
   * Shares editTextip and editTextport with initTcp; the selection listener points these fields
   * at the form being shown.
   */
  private void initTcpServer() {
    View view = vs_tcpserver.inflate();
    tcpServerView = view;
    isInflatedTCPServer = true;
    editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
    editTextport = (EditText) view.findViewById(R.id.et_trans_port);
  }

  private void initTcp() {
    View view = vs_tcp.inflate();
    tcpView = view;
    isInflatedTCP = true;
    editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
    editTextport = (EditText) view.findViewById(R.id.et_trans_port);
  }

  /**
   * The IP comes from the stored connection's device field and the port from its baudrate field,
   * the same fields the serial form uses, so after saving a serial device at 9600 the TCP form
   * shows that device name and "9600".
   */
  private void initTcpData() {
    DeviceConnection connection = ConfigUtil.getInstance().getElectricSerial();
    editTextip.setText(connection.getDevice());
    editTextport.setText(String.valueOf(connection.getBaudrate()));
  }

  private void initView() {
    isInflatedSerial = false;
    isInflatedTCPServer = false;
    isInflatedTCP = false;
    vs_trans = findViewById(R.id.viewflipper_electric_device);
    vs_Serial = findViewById(R.id.viewstub_trans_serial_electric_device);
    vs_tcpserver = findViewById(R.id.viewstub_trans_tcpserver_electric_device);
    vs_tcp = findViewById(R.id.viewstub_trans_tcp_electric_device);
    vs_Invalid = findViewById(R.id.viewstub_trans_invalid_electric_device);
    sp_trans = findViewById(R.id.sp_trans);
    // Spinner positions follow DeviceTransEnum.toArray, and both the listener and onClick turn a
    // position back into a value with fromInt, so the array order must match fromInt.
    String[] trans = DeviceTransEnum.toArray();
    ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1, trans);
    sp_trans.setAdapter(transAdapter);
    // Every selection reloads the chosen form from the stored connection, so edits that were not
    // saved are replaced when the user switches transports and comes back.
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
            // The serial form is inflated only once; later selections reuse the spSerialName and
            // spBaudrate found on that first inflate.
            if (!isInflatedSerial) {
              initSerial();
            }
            initSerialData();
            vs_trans.setDisplayedChild(1);
            isValid = true;
            break;
          case TCPSERVER:
            vs_trans.setVisibility(View.VISIBLE);
            if (!isInflatedTCPServer) {
              initTcpServer();
            }
            // editTextip and editTextport are pointed at the TCP server form before filling.
            editTextip = (EditText) tcpServerView.findViewById(R.id.et_trans_ip);
            editTextport = (EditText) tcpServerView.findViewById(R.id.et_trans_port);
            initTcpData();
            vs_trans.setDisplayedChild(2);
            isValid = true;
            break;
          case TCP:
            vs_trans.setVisibility(View.VISIBLE);
            if (!isInflatedTCP) {
              initTcp();
            }
            editTextip = (EditText) tcpView.findViewById(R.id.et_trans_ip);
            editTextport = (EditText) tcpView.findViewById(R.id.et_trans_port);
            initTcpData();
            vs_trans.setDisplayedChild(3);
            isValid = true;
            break;
          default:
            // Calling setVisibility on a ViewStub inflates it the first time, so the invalid form
            // is created here without an inflate flag.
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
    bntSaveConfig = findViewById(R.id.btn_save_electric_device);
    bntSaveConfig.setOnClickListener(this);
    LinearLayout iv_back = findViewById(R.id.ll_back);
    iv_back.setOnClickListener(this);

  }

  /**
   * initSerialData later searches these same SerialDeviceUtil lists for the stored values, so the
   * order of each list gives the index that gets selected.
   */
  private void initSerial() {
    View serialView = vs_Serial.inflate();
    isInflatedSerial = true;
    spSerialName = (NiceSpinner) serialView.findViewById(R.id.sp_trans_serial);
    spBaudrate = (NiceSpinner) serialView.findViewById(R.id.sp_trans_baudreate);
    String[] devices = SerialDeviceUtil.getDevice();
    ArrayAdapter<String> serialAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1, devices);
    spSerialName.setAdapter(serialAdapter);
    String[] baudrates = SerialDeviceUtil.getBaudrate();
    ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1, baudrates);
    spBaudrate.setAdapter(baudrateAdapter);
  }

  private void initData() {
    DeviceTransEnum trans = ConfigUtil.getInstance().getElectricTrans();
    // The stored transport's getType value is used directly as the spinner position, so it must
    // equal that value's position in toArray.
    sp_trans.setSelectedIndex(trans.getType());
  }

  private void initSerialData() {
    DeviceConnection connection = ConfigUtil.getInstance().getElectricSerial();
    String device = connection.getDevice();
    String[] devicenames = SerialDeviceUtil.getDevice();
    int deviceIndex = 0;
    // A linear search for the stored name; if the name is not in the list, the index stays 0 and
    // the first device is shown.
    for (int i = 0; i < devicenames.length; i++) {
      if (device.equals(devicenames[i])) {
        deviceIndex = i;
        break;
      }
    }
    spSerialName.setSelectedIndex(deviceIndex);
    // The stored baud rate is an int and the list holds strings, so they are compared as text:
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

  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_back:
        ActivityManager.getInstance().endActivity(this);
        break;
      case R.id.btn_save_electric_device:
        try {
          if (!isValid) {
            ToastUtil.showMsg("通讯地址无效无法保存");
            return;
          }

          // The transport is read from the spinner at save time, so the saved transport is the one
          // currently shown.
          int select = sp_trans.getSelectedIndex();
          DeviceTransEnum trans = DeviceTransEnum.fromInt(select);

          switch (trans){
            // CLOSE writes no address; only the transport saved after the switch changes.
            case CLOSE:
              vs_trans.setVisibility(View.VISIBLE);
              vs_trans.setDisplayedChild(0);
              isValid = true;

              ToastUtil.showMsg("已关闭");
              break;
            case SerialPort:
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

              // A baud rate that is not a number makes parseInt throw; the catch below logs and
              // reports it, so neither the transport nor the address is stored.
              ConfigUtil.getInstance().setElectricSerial(serialName, Integer.parseInt(serialBaudrate));
              ToastUtil.showMsg("保存成功！");
              break;
            case TCPSERVER:
            case TCP:
              // These fields refer to whichever TCP form the listener last pointed them at, which
              // is the form shown for the current selection.
              String strIp = editTextip.getText().toString();
              String strPort = editTextport.getText().toString();
              if (TextUtils.isEmpty(strIp)) {
                ToastUtil.showMsg("IP内容不能为空");
                return;
              }

              if (TextUtils.isEmpty(strPort)) {
                ToastUtil.showMsg("端口内容不能为空");
                return;
              }

              // The port goes into the same baud-rate slot that the serial case uses; a port that
              // is not a number throws here, and the catch reports failure before the transport is
              // saved.
              ConfigUtil.getInstance().setElectricSerial(strIp, Integer.parseInt(strPort));
              ToastUtil.showMsg("保存成功！");
              break;
             default:
               break;
          }

          // The transport is stored after the address, and the server restart runs only once both
          // have been written.
          ConfigUtil.getInstance().setElectricTrans(trans);
          CanBus.Instance().getSsm().initElectricServer();
        } catch (Exception e) {
          // Any exception from parsing, the config writes or the restart ends up here; an address
          // that was written before the failure stays written.
          e.printStackTrace();
          ToastUtil.showMsg("保存失败");
        }
        break;
    }
  }
}
