/*
 * Sets a CAN channel's baud rate and opens the channel when the connection comes up, and closes it
 * after stop, by writing command frames through the inherited asynWrite. Each frame is a
 * CANCmdEnum command byte followed by the channel number as one byte. The channel number and rate
 * are read once in the constructor and reused by every frame.
 */
package com.tj.cn.baseframework.bus.sensor.base.caninit;

import android.support.annotation.NonNull;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.Parser;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.socket.can.CANCmdEnum;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;

public class CanInitDevice extends SensorDevice {

    private static final String TAG="CanInitDevice";

    private int canName;
    private int baudrate;

    public CanInitDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, Parser parser){
        super(deviceKey, client, parser);

        DeviceConnection deviceConnection = getConnection().parser();
        // The device string must be a decimal integer, otherwise parseInt throws
        // NumberFormatException out of the constructor.
        canName = Integer.parseInt(deviceConnection.getDevice());
        baudrate = deviceConnection.getBaudrate();
    }

    @Override
    public void connected() {
        try{
            //设置波特率
            byte[] bytes = (Integer.toString(baudrate)).getBytes();
            byte[] bytes1 = new byte[2+bytes.length];
            bytes1[0] = (byte) CANCmdEnum.BAUDRATE.getCmd();
            bytes1[1] = (byte) canName;
            System.arraycopy(bytes, 0,bytes1, 2, bytes.length);
            ByteWrapper hex = new ByteWrapper();
            hex.setBytes(bytes1);
            asynWrite(hex);
            Log.e(TAG,"设置"+canName+"波特率为"+baudrate);
            //打开CAN通道
            byte[] bytes2 = new byte[2];
            // START follows the baud rate frame in the same try, so an exception on the first
            // frame skips this one and is only logged.
            bytes2[0] = (byte) CANCmdEnum.START.getCmd();
            bytes2[1] = (byte) canName;
            ByteWrapper bytes3 = new ByteWrapper();
            bytes3.setBytes(bytes2);
            asynWrite(bytes3);
            Log.e(TAG,"打开"+canName);
        }catch(Exception e){
            Log.e(TAG,"connect:"+e.getMessage());
        }

    }

    @Override
    public void afterStop() {
        byte[] bytes2 = new byte[2];
        bytes2[0] = (byte) CANCmdEnum.STOP.getCmd();
        bytes2[1] = (byte) canName;
        ByteWrapper bytes3 = new ByteWrapper();
        bytes3.setBytes(bytes2);
        asynWrite(bytes3);
    }
}
