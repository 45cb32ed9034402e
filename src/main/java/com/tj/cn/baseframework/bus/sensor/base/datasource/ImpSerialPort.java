/*
 * Binds an AbsCommunication to SerialChannel, which the base constructor creates by reflection; no
 * behaviour is added.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.serial.SerialChannel;

public class ImpSerialPort extends AbsCommunication {
    public ImpSerialPort(String key, ConnectionParam connection) {
        super(key, connection, SerialChannel.class);
    }
}
