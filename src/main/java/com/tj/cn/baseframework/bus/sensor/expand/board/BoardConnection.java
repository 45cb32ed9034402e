/*
 * Connection parameters for a board sensor: the address goes to the base class, and the height
 * system and antenna mounting are kept here so devices built from this connection can read them.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.commonutils.vo.AltSystemEnum;
import com.tj.cn.commonutils.vo.AntennaEnum;

public class BoardConnection extends ConnectionParam {
  private AltSystemEnum altSystem;
  private AntennaEnum antSystem;

  public AltSystemEnum getAltSystem() {
    return altSystem;
  }

  public AntennaEnum getAntSystem() {
    return antSystem;
  }

  /**
   * The two enums are stored as given, with no null check, and a device later compares them by
   * identity in checkChange.
   */
  public BoardConnection(String address,AltSystemEnum altSystemNew,AntennaEnum antSystemNew) {
    super(address);
    altSystem = altSystemNew;
    antSystem = antSystemNew;
  }
}
