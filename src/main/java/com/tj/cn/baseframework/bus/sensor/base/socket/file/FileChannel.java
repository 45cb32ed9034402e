/*
 * Treats a text file as a data source. beforeConnect takes the path from the device field and the
 * line pause from the baud-rate field, process starts a FileTransceiver that replays the file line
 * by line, and afterDisConnect stops it. Each line reaches onReceive in a StringWrapper, and
 * outgoing StringWrapper text is appended to the same file.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.file;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.StringWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class FileChannel extends TransChannel {
    private static final String TAG = "SerialChannel";
    private FileTransceiver transceiver;
    private String fileName;
    private int interval;

    @Override
    public void beforeConnect(ConnectionParam param) {
        DeviceConnection connection = param.parser();
        this.fileName = connection.getDevice();
        // The baud-rate field is reused as the pause in milliseconds after each line, so 500 gives
        // about two lines a second.
        this.interval = connection.getBaudrate();
    }

    @Override
    public void afterDisConnect() {
        if (transceiver != null) {
            transceiver.stop();
            // Cleared so that a repeated afterDisConnect does not stop the transceiver twice.
            transceiver = null;
        }
    }

    @Override
    public void process() {
        try {
            transceiver = new FileTransceiver(fileName, this.interval) {
                @Override
                public void onConnect() {
                    FileChannel.this.onConnect();
                }

                @Override
                public void onReceive(String msg) {
                    StringWrapper wrapper = new StringWrapper();
                    wrapper.setData(msg);
                    FileChannel.this.onReceive(wrapper);
                }

                @Override
                public void onError(String ex) {
                    FileChannel.this.onError(ex);
                }

                @Override
                public void onDisconnect() {
                    FileChannel.this.onDisconnect();
                }
            };
            transceiver.start();
        } catch (Exception ex) {
            // Failures while setting up are only logged here, with no onConnectFail. onConnect
            // comes from the transceiver once the file is open.
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    @Override
    public void send(Wrapper wrapper) {
        if (transceiver != null && wrapper instanceof StringWrapper) {

            StringWrapper stringWrapper = (StringWrapper) wrapper;
            // getBytes uses the platform default charset. Wrappers of other types, or a call with
            // no transceiver, are dropped without any callback.
            byte[] bytes = stringWrapper.getData().getBytes();
            transceiver.send(bytes);
        }
    }
}
