/*
 * Adapts a serial port to the TransChannel lifecycle. beforeConnect reads the device path and baud
 * rate from the parsed connection parameters. process opens the port and starts a
 * SerialTransceiver whose callbacks forward connect, error, receive and disconnect events to this
 * channel, and afterDisConnect stops it. Received bytes are wrapped in a ByteWrapper before
 * reaching onReceive, and send accepts only ByteWrapper payloads. beforeConnect must run before
 * process, because the port is opened from the fields it sets.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.serial;

import android.util.Log;

import com.gprinter.utils.SerialPortControl;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.io.File;

public class SerialChannel extends TransChannel {
    private static final String TAG = "SerialChannel";
    private String serialName;
    private int baudrate;

    private SerialTransceiver transceiver;

    public SerialChannel(){ super(); }

    @Override
    public void beforeConnect(ConnectionParam param) {
        DeviceConnection config = param.parser();
        this.serialName = config.getDevice();
        this.baudrate = config.getBaudrate();
    }

    @Override
    public void afterDisConnect() {
        // Stopping the transceiver closes the streams and port and fires onDisconnect. Clearing
        // the field turns later sends into no-ops.
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
        }
    }

    @Override
    public void process() {
        try {
            // The port is opened from the stored path and baud rate. If this throws, no
            // transceiver is created and send stays a no-op.
            SerialPortControl serialPort = new SerialPortControl(new File(serialName), baudrate, 0);

            transceiver = new SerialTransceiver(serialPort) {
                @Override
                public void onConnect() {
                    SerialChannel.this.onConnect();
                }

                @Override
                public void onError(String error) {
                    SerialChannel.this.onError(error);
                }

                @Override
                public void onReceive(byte[] content) {
                    ByteWrapper wrapper = new ByteWrapper();
                    wrapper.setBytes(content);
                    SerialChannel.this.onReceive(wrapper);
                }

                @Override
                public void onDisconnect() {
                    SerialChannel.this.onDisconnect();
                }
            };
            // start launches the polling thread, which calls onConnect once it has taken the
            // port's streams.
            transceiver.start();
        } catch (Exception ex) {
            // A failure to open the port is logged and reported to the channel through onError.
            Log.e(TAG, "" + ex.getMessage());
            onError("" + ex.getMessage());
        }
    }

    @Override
    public void send(Wrapper wrapper) {
        // Payloads that are not ByteWrappers are dropped silently, as are all sends while no
        // transceiver exists. The boolean result of transceiver.send is ignored.
        if (transceiver != null && wrapper instanceof ByteWrapper) {
            ByteWrapper wp = (ByteWrapper) wrapper;
            byte[] data = wp.getBytes();
            transceiver.send(data);
        }
    }
}
