/*
 * Sets up a frequency sensor and relays its readings to observers. The constructor picks a frame
 * strategy from strate, wraps a serial-port or TCP client in a FrequencyDevice and registers it.
 * The server itself is the parser's callback, so a decoded selection value flows from the parser
 * to notifyFrSelect, then to FrequencySubject, then to FrequencyObserver.
 */
package com.tj.cn.baseframework.bus.sensor.expand.frequency;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class FrequencyServer extends SensorServer<FrequencyObserver, FrequencySubject>
        implements FrequencyParserCallback{


    private FrequencyDevice frequencyDevice;
    /**
     * Strategy selector kept from the constructor; only 0 maps to FrequencyParser.
     */
    private int strate;

    public FrequencyServer(@NonNull String sensorKey, ConnectionParam param,
                           DeviceTransEnum trans, int strate, int addr) {
        super(sensorKey, new SubjectFactory<FrequencySubject>() {
            @Override
            public FrequencySubject create() {
                return new FrequencySubject();
            }
        });

        this.strate =strate;

        if (trans == DeviceTransEnum.SerialPort) {
            MultiSensorStrategy strategy = null;
            // Any strate other than 0 leaves strategy null, and that null is passed to the
            // FrequencyDevice as is.
            switch (strate) {
                case 0:
                    strategy = new FrequencyParser(addr, this);
                    break;
                default:
                    break;
            }
            // Both the client and the device use the fixed key FREQUENCY, not sensorKey.
            AbsCommunication client = new ImpSerialPort("FREQUENCY", param);
            frequencyDevice = new FrequencyDevice("FREQUENCY", client, strategy);
            registerDevice(frequencyDevice);
        }
        // Same as the serial branch but over TCP. A trans value that matches neither branch
        // registers no device and leaves frequencyDevice null.
        if (trans == DeviceTransEnum.TCP) {
            MultiSensorStrategy strategy = null;
            switch (strate) {
                case 0:
                    strategy = new FrequencyParser(addr, this);
                    break;
                default:
                    break;
            }
            AbsCommunication client = new ImpTcpClient("FREQUENCY", param);
            frequencyDevice = new FrequencyDevice("FREQUENCY", client, strategy);
            registerDevice(frequencyDevice);
        }

    }


    @Override
    public void notifyFrStart(float FrStart) {

    }

    @Override
    public void notifyFrStop(float FrStop) {

    }

    @Override
    public void notifyFrUpdata(int FrUpdata) {

    }

    @Override
    public void notifyFrSelect(int FrSelect) {
        subject.notifyFmSelect(FrSelect);
    }
}
