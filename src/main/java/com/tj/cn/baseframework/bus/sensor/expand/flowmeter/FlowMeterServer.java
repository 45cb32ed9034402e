/*
 * Connects a flow meter to the sensor framework and filters its readings. The constructor chooses
 * a parser from the strategy number and a communication class from the transport, wraps them in a
 * FlowMeterDevice and registers it. The server is also the parser callback, so decoded values come
 * back to notifyInMeter and notifySmMeter. Those methods forward the values to the
 * FlowMeterSubject that the factory creates. notifySmMeter keeps lastFlow and errorCount between
 * calls so it can hold back sudden jumps.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpServer;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * 类描述：流量计服务封装类
 */

public class FlowMeterServer extends SensorServer<FlowMeterObserver, FlowMeterSubject> implements FlowMeterParserCallback {

    private int strate;//解析策略：0 FlowMeterParser，1 HSFlowMeterParser
    private FlowMeterDevice fowMeterDevice;//流量计设备

    /**
     * 流量计服务封装类
     *
     * @param srvKey     标识
     * @param connection 通讯连接参数(eg: 串口波特率,tcp的服务ip端口号，供设备构造通讯工具类)
     * @param trans      传输方式（串口SerialPort，TCP，TCPSERVER）
     * @param strategy   解析策略（多个TCP传感器处理策略不同，用 1 或 0 区分）
     */
    public FlowMeterServer(@NonNull String srvKey, ConnectionParam connection, DeviceTransEnum trans, int strategy, int address) {
        // The base class gets a factory for FlowMeterSubject. The inherited subject field is
        // checked for null before each forward below.
        super(srvKey, new SubjectFactory<FlowMeterSubject>() {
            @Override
            public FlowMeterSubject create() {
                return new FlowMeterSubject();
            }
        });
        this.strate = strategy;

        // The three transport blocks differ only in the communication class. A strategy other than
        // 0 or 1 leaves sensorStrategy null, and the device is still built with that null
        // strategy. A transport other than these three registers no device and leaves
        // fowMeterDevice null.
        if (trans == DeviceTransEnum.SerialPort) {
            MultiSensorStrategy sensorStrategy = null;
            switch (strategy) {
                case 0:
                    sensorStrategy = new FlowMeterParser(address, this);
                    break;
                case 1:
                    sensorStrategy = new HSFlowMeterParser(address, this);
                    break;
                default:
            }
            AbsCommunication communication = new ImpSerialPort("FLOWMETER", connection);
            fowMeterDevice = new FlowMeterDevice("FLOWMETER", communication, sensorStrategy);
            //注册设备
            registerDevice(fowMeterDevice);
        }

        if (trans == DeviceTransEnum.TCP) {
            MultiSensorStrategy sensorStrategy = null;
            switch (strategy) {
                case 0:
                    sensorStrategy = new FlowMeterParser(address, this);
                    break;
                case 1:
                    sensorStrategy = new HSFlowMeterParser(address, this);
                    break;
                default:
            }
            AbsCommunication communication = new ImpTcpClient("FLOWMETER", connection);
            fowMeterDevice = new FlowMeterDevice("FLOWMETER", communication, sensorStrategy);
            //注册设备
            registerDevice(fowMeterDevice);
        }

        if (trans == DeviceTransEnum.TCPSERVER) {
            MultiSensorStrategy sensorStrategy = null;

            switch (strategy) {
                case 0:
                    sensorStrategy = new FlowMeterParser(address, this);
                    break;
                case 1:
                    sensorStrategy = new HSFlowMeterParser(address, this);
                    break;
                default:
            }
            AbsCommunication communication = new ImpTcpServer("FLOWMETER", connection);
            fowMeterDevice = new FlowMeterDevice("FLOWMETER", communication, sensorStrategy);
            //注册设备
            registerDevice(fowMeterDevice);
        }
    }


    @Override
    public void notifyInMeter(float integerValue) {
        // The integer channel is not filtered; each value is passed on once a subject exists.
        if (subject != null) {
            subject.notifyFmInteger(integerValue);
        }
    }
    private float lastFlow = 0;
    private int errorCount = 0;
    /**
     * Forwards a reading only if it differs from lastFlow by less than 200. Each rejected reading
     * increases errorCount, and the third rejection in a row becomes the new lastFlow without
     * being forwarded. Example: with lastFlow 100, readings 500, 520 and 510 are all rejected, and
     * 510 becomes lastFlow; a following 505 differs by 5 and is forwarded. Because lastFlow starts
     * at 0, a first reading of 200 or more is held back in the same way.
     */
    @Override
    public void notifySmMeter(float smallValue) {
        if (subject != null) {
            if (Math.abs(lastFlow - smallValue) < 200) {
                subject.notifyFmSmall(smallValue);
                lastFlow = smallValue;
                errorCount = 0;
            } else {
                errorCount += 1;
                if (errorCount > 2) {
                    lastFlow = smallValue;
                    errorCount = 0;
                }
            }
        }
    }
}
