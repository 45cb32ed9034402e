/*
 * Edits the second electric device connection: the user picks a transport and fills in the serial
 * or TCP form, and saving writes it through setElectricSerial2 and setElectricTrans2, then
 * restarts the second server with initElectricServer2. The transport spinner's listener flips the
 * ViewFlipper to the matching child, inflating each ViewStub form once and loading it from
 * getElectricSerial2. The serial name or IP and the baud rate or port share one stored connection.
 * The listener sets isValid, which onClick checks before saving, and it repoints the shared TCP
 * fields at the form being shown.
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

public class ElectricDeviceActivity2 extends TitledActivity implements View.OnClickListener {

  private static final String TAG = "ElectricDeviceActivity2";

  /**
   * Flipper children are used by index: 0 for CLOSE, 1 for the serial form, 2 for the TCP server
   * form, 3 for the TCP form and 4 for the invalid form; both setDisplayedChild and the getChildAt
   * lookups depend on this order.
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
   * These flags guard ViewStub.inflate, which works only once per stub because the stub removes
   * itself from its parent.
   */
  private boolean isInflatedSerial;
  private boolean isInflatedTCPServer;
  private boolean isInflatedTCP;
  /**
   * This is false until the listener first runs and false after any unknown position; onClick will
   * not save while it is false.
   */
  private boolean isValid;


  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_electric_device2);
    // Registers this activity on the ActivityManager stack; the back button ends it through the
    // same manager.
    ActivityManager.getInstance().pushStack(this);
    this.setTitle(true,getResources().getString(R.string.electric_device_rightsetting),false,false);
    // initView binds sp_trans, which initData then selects, so the two calls have to stay in this
    // order.
    initView();
    initData();
  }



  /**
   * Inflating either TCP form points editTextip and editTextport at that form's fields, and
   * selecting an already inflated form points them back at it, so they refer to the form shown.
   */
  private void initTcpServer() {
    View view = vs_tcpserver.inflate();
    isInflatedTCPServer = true;
    editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
    editTextport = (EditText) view.findViewById(R.id.et_trans_port);
  }

  private void initTcp() {
    View view = vs_tcp.inflate();
    isInflatedTCP = true;
    editTextip = (EditText) view.findViewById(R.id.et_trans_ip);
    editTextport = (EditText) view.findViewById(R.id.et_trans_port);
  }

  /**
   * The second connection's device field is shown as the IP and its baudrate field as the port, so
   * a serial device saved at 9600 appears here as its name and "9600".
   */
  private void initTcpData() {
    DeviceConnection connection = ConfigUtil.getInstance().getElectricSerial2();
    editTextip.setText(connection.getDevice());
    editTextport.setText(String.valueOf(connection.getBaudrate()));
  }

  private void initView() {
    isInflatedSerial = false;
    isInflatedTCPServer = false;
    isInflatedTCP = false;
    vs_trans = findViewById(R.id.viewflipper_electric_device);
    vs_Serial = findViewById(R.id.viewstub_trans_serial_electric_device2);
    vs_tcpserver = findViewById(R.id.viewstub_trans_tcpserver_electric_device2);
    vs_tcp = findViewById(R.id.viewstub_trans_tcp_electric_device2);
    vs_Invalid = findViewById(R.id.viewstub_trans_invalid_electric_device2);
    sp_trans = findViewById(R.id.sp_trans);
    // Positions in this array are mapped back with DeviceTransEnum.fromInt, both here and in
    // onClick, so the two must agree on the order.
    String[] trans = DeviceTransEnum.toArray();
    ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1, trans);
    sp_trans.setAdapter(transAdapter);
    sp_trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection reloads the form from the stored connection, which throws away edits that
        // were not saved.
        DeviceTransEnum trans = DeviceTransEnum.fromInt(position);
        switch (trans) {
          case CLOSE:
            vs_trans.setVisibility(View.VISIBLE);
            vs_trans.setDisplayedChild(0);
            isValid = true;
            break;
          case SerialPort:
            vs_trans.setVisibility(View.VISIBLE);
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
              // On first use, initTcpServer inflates the form and points the shared fields at it;
              // on later selections the fields are looked up again below.
              initTcpServer();
            } else {
              // An inflated ViewStub's layout takes the stub's place at the same index in its
              // parent, so flipper child 2 is the TCP server form.
              editTextip = (EditText) vs_trans.getChildAt(2).findViewById(R.id.et_trans_ip);
              editTextport = (EditText) vs_trans.getChildAt(2).findViewById(R.id.et_trans_port);
            }
            initTcpData();
            vs_trans.setDisplayedChild(2);
            isValid = true;
            break;
          case TCP:
            vs_trans.setVisibility(View.VISIBLE);
            if (!isInflatedTCP) {
              initTcp();
            } else {
              // Child 3 is the inflated TCP form, for the same reason as child 2 above.
              editTextip = (EditText) vs_trans.getChildAt(3).findViewById(R.id.et_trans_ip);
              editTextport = (EditText) vs_trans.getChildAt(3).findViewById(R.id.et_trans_port);
            }
            initTcpData();
            vs_trans.setDisplayedChild(3);
            isValid = true;
            break;
          default:
            // On first call, setVisibility inflates the invalid stub, so it needs no inflate flag.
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
    bntSaveConfig = findViewById(R.id.btn_save_electric_device2);
    bntSaveConfig.setOnClickListener(this);
    LinearLayout iv_back = findViewById(R.id.ll_back);
    iv_back.setOnClickListener(this);

  }

  /**
   * initSerialData searches these same lists for the stored values, so their order gives the
   * selected indexes.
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
    DeviceTransEnum trans = ConfigUtil.getInstance().getElectricTrans2();
    // getType is used as the spinner position, so it has to match that value's place in toArray.
    sp_trans.setSelectedIndex(trans.getType());
  }

  private void initSerialData() {
    DeviceConnection connection = ConfigUtil.getInstance().getElectricSerial2();
    String device = connection.getDevice();
    String[] devicenames = SerialDeviceUtil.getDevice();
    int deviceIndex = 0;
    // If the stored name is not in the device list, deviceIndex stays 0 and the first device is
    // selected.
    for (int i = 0; i < devicenames.length; i++) {
      if (device.equals(devicenames[i])) {
        deviceIndex = i;
        break;
      }
    }
    spSerialName.setSelectedIndex(deviceIndex);
    // The int baud rate is compared as text, so 9600 matches only the string entry "9600".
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
      case R.id.btn_save_electric_device2:
        try {
          if (!isValid) {
            ToastUtil.showMsg("通讯地址无效无法保存");
            return;
          }

          // The transport is taken from the spinner when saving, so it always matches the form on
          // screen.
          int select = sp_trans.getSelectedIndex();
          DeviceTransEnum trans = DeviceTransEnum.fromInt(select);

          switch (trans){
            // CLOSE writes no address; only the transport stored after the switch changes.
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

              // A non-numeric baud rate makes parseInt throw, and the catch below reports it and
              // skips storing the transport and restarting the server.
              ConfigUtil.getInstance().setElectricSerial2(serialName, Integer.parseInt(serialBaudrate));
              ToastUtil.showMsg("保存成功！");
              break;
            case TCPSERVER:
            case TCP:
              // These are the fields of the TCP form the listener last showed, because the
              // listener repoints them on each TCP selection.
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

              // The port is stored in the baud-rate slot; a port that is not a number throws here,
              // so neither the transport nor the restart happens.
              ConfigUtil.getInstance().setElectricSerial2(strIp, Integer.parseInt(strPort));
              ToastUtil.showMsg("保存成功！");
              break;
             default:
               break;
          }

          // The transport is saved after the address, and initElectricServer2 runs only once both
          // writes have succeeded.
          ConfigUtil.getInstance().setElectricTrans2(trans);
          CanBus.Instance().getSsm().initElectricServer2();
        } catch (Exception e) {
          // If a later step fails, an address that was already written stays stored even though
          // failure is reported.
          e.printStackTrace();
          ToastUtil.showMsg("保存失败");
        }
        break;
    }
  }
}
