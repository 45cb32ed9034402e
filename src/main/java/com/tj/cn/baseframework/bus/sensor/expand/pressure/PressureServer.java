/*
 * Sets up a pressure sensor service. The base class gets a factory for its PressureSubject, then
 * the constructor picks a serial port, TCP client or TCP server channel by transEnum. For that
 * channel it builds a PressureParser whose callback forwards each value to the subject, wraps the
 * channel and parser in a PressureDevice, and registers the device. Data thus flows from channel
 * to parser, then through the callback to the subject and its observers.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pressure;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpServer;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class PressureServer extends SensorServer<PressureObserver, PressureSubject> {

    /**
     * Stays null, as does pressureDevice, when transEnum is null or matches none of the three
     * branches; in that case no device is registered.
     */
    public PressureParser parser;

    private PressureDevice pressureDevice;

    public PressureServer(String key, ConnectionParam param, DeviceTransEnum transEnum) {
        super(key, new SubjectFactory<PressureSubject>() {
            @Override
            public PressureSubject create() {
                return new PressureSubject();
            }
        });
        //用于收发数据的数据源
        if (transEnum == DeviceTransEnum.SerialPort) {
            AbsCommunication communication = new ImpSerialPort("PRESSURE", param);

            //设备帧协议策略(数据解析签收与帧发送)
            parser = new PressureParser("PRESSURE", new PressureParserCallback() {
                @Override
                public void pressureNotify(float value) {
                    // The subject field is inherited from SensorServer; the null check drops
                    // values that arrive while it is unset.
                    if (subject != null) subject.notifyPressure(value);
                }
            });

            //持有引用
            pressureDevice = new PressureDevice("PRESSURE", communication, parser);

            //注册设备到服务节点
            registerDevice(pressureDevice);
        }

        if (transEnum == DeviceTransEnum.TCP) {
            // The TCP client and TCP server channels use the key SSM_PRESSURE, while the serial
            // channel, parser and device use PRESSURE. The constructor's key argument only goes to
            // the base class.
            AbsCommunication communication = new ImpTcpClient("SSM_PRESSURE", param);

            //设备帧协议策略(数据解析签收与帧发送)
            parser = new PressureParser("PRESSURE", new PressureParserCallback() {
                @Override
                public void pressureNotify(float value) {
                    if (subject != null) subject.notifyPressure(value);
                }
            });

            //持有引用
            pressureDevice = new PressureDevice("PRESSURE", communication, parser);

            //注册设备到服务节点
            registerDevice(pressureDevice);
        }

        if (transEnum == DeviceTransEnum.TCPSERVER) {
            // TCPSERVER listens for the device on the port (baud rate field).
            AbsCommunication communication = new ImpTcpServer("SSM_PRESSURE", param);

            //设备帧协议策略(数据解析签收与帧发送)
            parser = new PressureParser("PRESSURE", new PressureParserCallback() {
                @Override
                public void pressureNotify(float value) {
                    if (subject != null) subject.notifyPressure(value);
                }
            });

            //持有引用
            pressureDevice = new PressureDevice("PRESSURE", communication, parser);

            //注册设备到服务节点
            registerDevice(pressureDevice);
        }
    }
}
