/*
 * A sensor device that carries a height system and an antenna mounting side, taken from its
 * client's connection when built. It refreshes them from a replacement device and counts a change
 * in either as a device change. BoardServer reads both for every fix it projects.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.commonutils.vo.AltSystemEnum;
import com.tj.cn.commonutils.vo.AntennaEnum;

public class BoardDevice extends SensorDevice {

  private static final String TAG = "BoardDevice";

  private AltSystemEnum altSystem;
  private AntennaEnum antSystem;

  public AltSystemEnum getAltSystem() {
    return altSystem;
  }

  public AntennaEnum getAntSystem() {
    return antSystem;
  }

  public BoardDevice(String key, AbsCommunication client, MultiSensorStrategy multiSensorStrategy) {
    super(key, client, multiSensorStrategy);
    // The cast needs the client's connection to be a BoardConnection, or construction throws
    // ClassCastException.
    BoardConnection connection = (BoardConnection) client.getConnection();
    altSystem = connection.getAltSystem();
    antSystem = connection.getAntSystem();
  }

  @Override
  public void updataCommon(SensorDevice device) {
    // The argument must be a BoardDevice; only these two fields are copied from it.
    BoardDevice boardDevice = (BoardDevice) device;
    altSystem = boardDevice.getAltSystem();
    antSystem = boardDevice.getAntSystem();
  }

  @Override
  public boolean checkChange(SensorDevice device) {
    // The base class's verdict wins if it already sees a change, so the enums are compared only
    // when everything else matches.
    boolean isChange = super.checkChange(device);
    if (isChange){
      return isChange;
    }
    BoardConnection connection = (BoardConnection) device.getConnection();
    // Enums are compared by identity: a connection with the same address whose antenna goes from
    // LEFT to RIGHT makes this true.
    isChange = !(connection.getAltSystem()==altSystem&&connection.getAntSystem()==antSystem);
    return isChange;
  }
}
