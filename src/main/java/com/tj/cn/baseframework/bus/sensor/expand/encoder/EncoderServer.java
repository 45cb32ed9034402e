/*
 * Owns the encoder connection and turns raw readings into lengths for observers. The constructor
 * picks a frame strategy by encoderType and wraps a serial, TCP-server or TCP-client link, chosen
 * by trans, into an EncoderDevice. It registers that device, then loads step, base and direction
 * from ConfigUtil. Strategies call back encoderNotify, which stores the reading, publishes it, and
 * publishes the base-relative length scaled by step. encoderNotifyHight forwards height and
 * quality, and clearZero makes the latest stored reading the new base.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpServer;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * 编码器Server
 */
public class EncoderServer extends SensorServer<EncoderObserver, EncoderSubject> implements EncoderParserCallback {

    /**
     * 编码器Device
     */
    private EncoderDevice encoderDevice;

    /**
     * 每个编码值对应的长度
     */
    private float step;

    /**
     * 编码器基线
     */
    private float base;

    /**
     * 旋转方向
     */
    private int cw;

    /**
     * 编码器阈值初始化
     */
    public void encodeThreshold() {
        // Can be called again to reload the calibration. Readings that arrive before it runs use
        // the values already held.
        this.step = ConfigUtil.getInstance().getEncoderUnit();
        this.base = ConfigUtil.getInstance().getEncoderBase();
        this.cw = ConfigUtil.getInstance().getEncoderCW();
    }

    /**
     * 清零点
     */
    public void clearZero() {
        // Takes the latest raw reading as the new zero and persists it.
        base = encoder;
        // Without this write, a later encodeThreshold call would overwrite base with the
        // configured value.
        ConfigUtil.getInstance().setEncoderBase(base);
    }

    public EncoderServer(String sensorKey, ConnectionParam connectionParam, DeviceTransEnum trans, int encoderType, int encoderAddress) {
        // The factory supplies new EncoderSubject instances to SensorServer.
        super(sensorKey, new SubjectFactory<EncoderSubject>() {
            @Override
            public EncoderSubject create() {
                return new EncoderSubject();
            }
        });
        //串口设备
        if (trans == DeviceTransEnum.SerialPort) {
            MultiSensorStrategy sensorStrategy = null;
            // encoderType 0 to 3 selects BTMEncoder, JFSEncoder, ATEncoder or BDX500Encoder. Each
            // gets the same address and this server as callback, so its parsed values arrive in
            // encoderNotify or encoderNotifyHight.
            switch (encoderType) {
                case 0:
                    sensorStrategy = new BTMEncoder(encoderAddress, this);
                    break;
                case 1:
                    sensorStrategy = new JFSEncoder(encoderAddress, this);
                    break;
                case 2:
                    sensorStrategy = new ATEncoder(encoderAddress, this);
                    break;
                case 3:
                    sensorStrategy = new BDX500Encoder(encoderAddress,this);
                    break;
            }
            // The device and the client share the key "ENCODER". The three transport branches
            // differ only in the client class they build.
            AbsCommunication sensorClient = new ImpSerialPort("ENCODER", connectionParam);
            encoderDevice = new EncoderDevice("ENCODER", sensorClient, sensorStrategy);

            registerDevice(encoderDevice);
        } else if (trans == DeviceTransEnum.TCPSERVER) {
            MultiSensorStrategy sensorStrategy = null;
            switch (encoderType) {
                case 0:
                    sensorStrategy = new BTMEncoder(encoderAddress, this);
                    break;
                case 1:
                    sensorStrategy = new JFSEncoder(encoderAddress, this);
                    break;
                case 2:
                    sensorStrategy = new ATEncoder(encoderAddress, this);
                    break;
                case 3:
                    sensorStrategy = new BDX500Encoder(encoderAddress,this);
                    break;
            }
            AbsCommunication sensorClient = new ImpTcpServer("ENCODER", connectionParam);
            encoderDevice = new EncoderDevice("ENCODER", sensorClient, sensorStrategy);

            registerDevice(encoderDevice);
        } else if (trans == DeviceTransEnum.TCP) {
            MultiSensorStrategy sensorStrategy = null;
            switch (encoderType) {
                case 0:
                    sensorStrategy = new BTMEncoder(encoderAddress, this);
                    break;
                case 1:
                    sensorStrategy = new JFSEncoder(encoderAddress, this);
                    break;
                case 2:
                    sensorStrategy = new ATEncoder(encoderAddress, this);
                    break;
                case 3:
                    sensorStrategy = new BDX500Encoder(encoderAddress,this);
                    break;
            }
            AbsCommunication sensorClient = new ImpTcpClient("ENCODER", connectionParam);
            encoderDevice = new EncoderDevice("ENCODER", sensorClient, sensorStrategy);
            registerDevice(encoderDevice);
        }
        //编码阈值读取配置文件
        encodeThreshold();
    }

    /**
     * 编码器
     */
    private int encoder;

    @Override
    public void encoderNotify(int encoder) {
        // Stored before publishing so clearZero can take it as the new base. The field is 0 until
        // the first reading.
        this.encoder = encoder;
        if (subject != null) {
            subject.notifyEncoder(encoder);
        }

        float length = 0;
        // A base of 0 is a zero point at reading 0, as clearZero sets when the reading is 0.
        // For example, with base 1000, reading 1250 and step 0.01, cw 0 gives 2.5 and any
        // other cw gives -2.5.
        if (cw==0) {//小于基值为负
            // The int reading is widened to float here. Values up to 16777216 convert exactly.
            float unit = encoder - base;
            float count = step * unit;
            length = length + count;
        }else {
            float unit = base - encoder;
            float count = step * unit;
            length = length + count;
        }
        // For each reading, observers get the raw value first and then the length.
        if (subject != null) {
            subject.notifyLength(length);
        }

    }

    @Override
    public void encoderNotifyHight(double height, int Quality) {
        if (subject != null) {
            // An exception thrown while notifying observers is logged to file rather than passed
            // back to the strategy that reported the height.
            try {
            subject.NotifyHight(height, Quality);
            }catch (Exception e){
                LogToFile.e("CrashHandler", "错误信息："+ e.getMessage());
            }

        }
    }
}
