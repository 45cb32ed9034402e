/*
 * Connects the second flow meter to the sensor framework and filters its readings. The constructor
 * chooses FlowMeterParser2 or HSFlowMeterParser2 from the strategy number and a communication
 * class from the transport, then builds and registers a FlowMeterDevice2. The server is also the
 * FlowMeterParserCallback2, so parsed values arrive at notifyInMeter and notifySmMeter. Those
 * methods forward the values to FlowMeterSubject2. The small-channel path keeps lastFlow and
 * errorCount between calls so it can hold back jumps.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter2;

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

public class FlowMeterServer2 extends SensorServer<FlowMeterObserver2, FlowMeterSubject2> implements FlowMeterParserCallback2 {

    private int strate;//解析策略：0 FlowMeterParser2，1 HSFlowMeterParser2
    private FlowMeterDevice2 fowMeterDevice;//流量计设备

    /**
     * 流量计服务封装类
     *
     * @param srvKey     标识
     * @param connection 通讯连接参数(eg: 串口波特率,tcp的服务ip端口号，供设备构造通讯工具类)
     * @param trans      传输方式（串口SerialPort，TCP，TCPSERVER）
     * @param strategy   解析策略（多个TCP传感器处理策略不同，用 1 或 0 区分）
     */
    public FlowMeterServer2(String srvKey, ConnectionParam connection, DeviceTransEnum trans, int strategy, int address) {
        // The factory lets the base class create the FlowMeterSubject2 that is used below through
        // the inherited subject field, which is checked for null before each use.
        super(srvKey, new SubjectFactory<FlowMeterSubject2>() {
            @Override
            public FlowMeterSubject2 create() {
                return new FlowMeterSubject2();
            }
        });
        this.strate = strategy;

        // Apart from the communication class, the three transport branches are the same. A
        // strategy other than 0 or 1 gives the device a null strategy. Any other transport value
        // registers nothing and leaves fowMeterDevice null.
        if (trans == DeviceTransEnum.SerialPort) {
            MultiSensorStrategy sensorStrategy = null;
            switch (strategy) {
                case 0:
                    sensorStrategy = new FlowMeterParser2(address, this);
                    break;
                case 1:
                    sensorStrategy = new HSFlowMeterParser2(address, this);
                    break;
                default:
            }
            AbsCommunication communication = new ImpSerialPort("FLOWMETER2", connection);
            fowMeterDevice = new FlowMeterDevice2("FLOWMETER2", communication, sensorStrategy);
            //注册设备
            registerDevice(fowMeterDevice);
        }

        if (trans == DeviceTransEnum.TCP) {
            MultiSensorStrategy sensorStrategy = null;
            switch (strategy) {
                case 0:
                    sensorStrategy = new FlowMeterParser2(address, this);
                    break;
                case 1:
                    sensorStrategy = new HSFlowMeterParser2(address, this);
                    break;
                default:
            }
            AbsCommunication communication = new ImpTcpClient("FLOWMETER2", connection);
            fowMeterDevice = new FlowMeterDevice2("FLOWMETER2", communication, sensorStrategy);
            //注册设备
            registerDevice(fowMeterDevice);
        }

        if (trans == DeviceTransEnum.TCPSERVER) {
            MultiSensorStrategy sensorStrategy = null;

            switch (strategy) {
                case 0:
                    sensorStrategy = new FlowMeterParser2(address, this);
                    break;
                case 1:
                    sensorStrategy = new HSFlowMeterParser2(address, this);
                    break;
                default:
            }
            AbsCommunication communication = new ImpTcpServer("FLOWMETER2", connection);
            fowMeterDevice = new FlowMeterDevice2("FLOWMETER2", communication, sensorStrategy);
            //注册设备
            registerDevice(fowMeterDevice);
        }
    }


    @Override
    public void notifyInMeter(float integerValue) {
        // Integer-channel values are forwarded unfiltered whenever a subject exists.
        if (subject != null) {
            subject.notifyFmInteger(integerValue);
        }
    }
    private float lastFlow = 0;
    private int errorCount = 0;
    /**
     * A reading is forwarded only when it is within 200 of lastFlow, and forwarding it resets
     * errorCount. Otherwise errorCount grows, and on the third rejection in a row the reading
     * becomes lastFlow without being forwarded. Example: with lastFlow 50, readings 300, 310 and
     * 320 differ by 250, 260 and 270, so all are rejected and 320 becomes lastFlow; a following
     * 330 is forwarded. Since lastFlow starts at 0, an early reading of 200 or more is held back
     * until it repeats three times.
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
