/*
 * Builds the sensor pipeline for one transport and scales its readings. The constructor gives
 * SensorServer a factory that creates ElectricSubject. It then picks a serial port, TCP server or
 * TCP client channel according to deviceTransEnum and adds an ElectricParser and an
 * ElectricDevice, all keyed "ELECTRIC", before registering the device. Each parser callback
 * multiplies the filtered voltage by threshold and forwards the result to the inherited subject,
 * which notifies ElectricObserver instances. updateThreshold reloads the factor from ConfigUtil
 * and can be called again after construction.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric;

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

public class ElectricServer extends SensorServer<ElectricObserver, ElectricSubject> {
    /**
     * Stays null when deviceTransEnum matches none of the three branches, a null argument
     * included.
     */
    private ElectricDevice electricDevice;
    /**
     * The callbacks read this field each time they run, so a later updateThreshold call changes
     * every reading published after it.
     */
    private float threshold = 0f;

    public ElectricServer(@NonNull String sensorKey, ConnectionParam connectionParam, DeviceTransEnum deviceTransEnum) {
        super(sensorKey, new SubjectFactory<ElectricSubject>() {
            @Override
            public ElectricSubject create() {
                return new ElectricSubject();
            }
        });
        // The three checks are separate ifs, but one enum value can equal only one constant, so at
        // most one device is built and registered.
        if (deviceTransEnum == DeviceTransEnum.SerialPort) {
            AbsCommunication absCommunication = new ImpSerialPort("ELECTRIC", connectionParam);
            MultiSensorStrategy multiSensorStrategy = new ElectricParser("ELECTRIC", new ElectricParserCallback() {
                @Override
                public void electricNotify(float piezoResis) {
                    // subject is inherited from SensorServer; when it is null the reading is
                    // dropped. For example, a filtered 15.0 with threshold 2.5 is published as
                    // 37.5.
                    if (subject != null) {
                        subject.notifyElectric(piezoResis * threshold );
                    }
                }
            });
            electricDevice = new ElectricDevice("ELECTRIC", absCommunication, multiSensorStrategy);
            registerDevice(electricDevice);
        }
        // Same wiring as the serial branch, with ImpTcpServer as the channel.
        if (deviceTransEnum == DeviceTransEnum.TCPSERVER) {
            AbsCommunication absCommunication = new ImpTcpServer("ELECTRIC", connectionParam);
            MultiSensorStrategy multiSensorStrategy = new ElectricParser("ELECTRIC", new ElectricParserCallback() {
                @Override
                public void electricNotify(float piezoResis) {
                    if (subject != null) {
                        subject.notifyElectric(piezoResis * threshold );
                    }
                }
            });
            electricDevice = new ElectricDevice("ELECTRIC", absCommunication, multiSensorStrategy);
            registerDevice(electricDevice);
        }
        if (deviceTransEnum == DeviceTransEnum.TCP) {
            // TCP connects to the device as a client (device = host, baud rate = port).
            AbsCommunication absCommunication = new ImpTcpClient("ELECTRIC", connectionParam);
            MultiSensorStrategy multiSensorStrategy = new ElectricParser("ELECTRIC", new ElectricParserCallback() {
                @Override
                public void electricNotify(float piezoResis) {
                    if (subject != null) {
                        subject.notifyElectric(piezoResis * threshold );
                    }
                }
            });
            electricDevice = new ElectricDevice("ELECTRIC", absCommunication, multiSensorStrategy);
            registerDevice(electricDevice);
        }
        // Runs after the transport branches, so the factor is loaded from configuration before the
        // constructor returns.
        updateThreshold();

    }

    //读取配置中的系数,为 0 时按 1 处理
    public void updateThreshold() {
        // Float.parseFloat throws NumberFormatException for a non-numeric string and
        // NullPointerException for null. Either way threshold keeps its previous value and the
        // exception leaves this method.
        threshold =Float.parseFloat(ConfigUtil.getInstance().getElectricThreshold("DEFAULT_ZERO"));
        // Only an exact zero, -0.0 included, is replaced. For example, "0" publishes a 15.0
        // reading as 15.0, while "2.5" publishes it as 37.5, and negative factors pass through
        // unchanged.
        if (threshold == 0.0) threshold = 1.0f;
    }
}
