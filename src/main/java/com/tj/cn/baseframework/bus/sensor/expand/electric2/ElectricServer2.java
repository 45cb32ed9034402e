/*
 * Assembles the "ELECTRICRIGHT" sensor for one transport and scales its readings. The constructor
 * supplies SensorServer with a factory for ElectricSubject2. Depending on deviceTransEnum, it then
 * creates a serial port, TCP server or TCP client channel, an ElectricParser2 and an
 * ElectricDevice2 sharing that key, and registers the device. Every parser callback multiplies the
 * filtered voltage by threshold and publishes it through the inherited subject to
 * ElectricObserver2 instances. updateThreshold reads the factor through
 * ConfigUtil.getElectricThreshold2 and can be called again to change later readings.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric2;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpServer;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class ElectricServer2 extends SensorServer<ElectricObserver2, ElectricSubject2> {
    /**
     * Remains null if deviceTransEnum is null or equals none of the three constants checked below.
     */
    private ElectricDevice2 electricDevice2;
    /**
     * Read on every callback run rather than captured once, so updateThreshold affects all
     * readings that follow it.
     */
    private float threshold = 0f;

    public ElectricServer2(@NonNull String sensorKey, ConnectionParam connectionParam, DeviceTransEnum deviceTransEnum) {
        super(sensorKey, new SubjectFactory<ElectricSubject2>() {
            @Override
            public ElectricSubject2 create() {
                return new ElectricSubject2();
            }
        });
        // Separate ifs, yet only one can match a given enum value, so no more than one device is
        // registered.
        if (deviceTransEnum == DeviceTransEnum.SerialPort) {
            AbsCommunication absCommunication = new ImpSerialPort("ELECTRICRIGHT", connectionParam);
            MultiSensorStrategy multiSensorStrategy = new ElectricParser2("ELECTRICRIGHT", new ElectricParserCallback2() {
                @Override
                public void electricNotify(float piezoResis) {
                    // subject comes from SensorServer, and a null subject discards the reading.
                    // With threshold 2.5, a filtered 15.0 is published as 37.5.
                    if (subject != null) {
                        subject.notifyElectric(piezoResis * threshold);
                    }
                }
            });
            electricDevice2 = new ElectricDevice2("ELECTRICRIGHT", absCommunication, multiSensorStrategy);
            registerDevice(electricDevice2);
        }
        // Same wiring as the serial branch, except that ImpTcpServer provides the channel.
        if (deviceTransEnum == DeviceTransEnum.TCPSERVER) {
            AbsCommunication absCommunication = new ImpTcpServer("ELECTRICRIGHT", connectionParam);
            MultiSensorStrategy multiSensorStrategy = new ElectricParser2("ELECTRICRIGHT", new ElectricParserCallback2() {
                @Override
                public void electricNotify(float piezoResis) {
                    if (subject != null) {
                        subject.notifyElectric(piezoResis * threshold);
                    }
                }
            });
            electricDevice2 = new ElectricDevice2("ELECTRICRIGHT", absCommunication, multiSensorStrategy);
            registerDevice(electricDevice2);
        }
        if (deviceTransEnum == DeviceTransEnum.TCP) {
            // TCP connects to the device as a client (device = host, baud rate = port).
            AbsCommunication absCommunication = new ImpTcpClient("ELECTRICRIGHT", connectionParam);
            MultiSensorStrategy multiSensorStrategy = new ElectricParser2("ELECTRICRIGHT", new ElectricParserCallback2() {
                @Override
                public void electricNotify(float piezoResis) {
                    if (subject != null) {
                        subject.notifyElectric(piezoResis * threshold);
                    }
                }
            });
            electricDevice2 = new ElectricDevice2("ELECTRICRIGHT", absCommunication, multiSensorStrategy);
            registerDevice(electricDevice2);
        }
        // Called once the transport branch has run, so the configured factor is in place before
        // construction finishes.
        updateThreshold();

    }

    //读取配置中的系数,为 0 时按 1 处理
    public void updateThreshold() {
        // A non-numeric string makes parseFloat throw NumberFormatException and null makes it
        // throw NullPointerException. Either way threshold is not assigned and the exception
        // propagates.
        threshold = Float.parseFloat(ConfigUtil.getInstance().getElectricThreshold2("DEFAULT_ZERO"));
        // Only exact zero, -0.0 included, becomes 1.0. For example, "0" keeps a 15.0 reading at
        // 15.0 and "2.5" turns it into 37.5, while negative factors are kept as read.
        if (threshold == 0.0) threshold = 1.0f;
    }
}
