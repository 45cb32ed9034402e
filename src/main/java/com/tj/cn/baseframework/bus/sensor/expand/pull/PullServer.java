/*
 * Sets up the pull sensor service. The base class gets a PullSubject factory. For a serial port
 * connection, the constructor builds the channel, a PullParser whose callback forwards values to
 * the subject, and a PullDevice, which it registers.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class PullServer extends SensorServer<PullObserver, PullSubject> {

    public PullParser parser;
    private PullDevice pullDevice;

    public PullServer(String key, ConnectionParam param, DeviceTransEnum transEnum) {
        super(key, new SubjectFactory<PullSubject>() {
            @Override
            public PullSubject create() {
                return new PullSubject();
            }
        });

        // Only SerialPort is handled; any other transEnum leaves parser and pullDevice null and
        // registers no device.
        if (transEnum == DeviceTransEnum.SerialPort) {
            //用于收发数据的数据源
            AbsCommunication communication = new ImpSerialPort("PULL", param);

            //设备帧协议策略(数据解析签收与帧发送)
            parser = new PullParser("PULL", new PullParserCallback() {
                @Override
                public void pullNotify(float value) {
                    // Values that arrive while the inherited subject is null are dropped.
                    if (subject != null) {
                        subject.notifyPull(value);
                    }
                }
            });

            //持有引用
            pullDevice = new PullDevice("PULL", communication, parser);

            //注册设备到服务节点
            registerDevice(pullDevice);
        }
    }
}
