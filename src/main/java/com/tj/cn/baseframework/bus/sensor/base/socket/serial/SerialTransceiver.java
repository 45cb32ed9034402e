/*
 * Runs a polling thread over an opened serial port, reading the bytes available every 10 ms and
 * passing them to onReceive; subclasses supply the four callbacks. start sets the run flag and
 * launches the thread, and run takes the port's streams and loops until stop clears the flag. stop
 * closes and nulls the streams and the port, then calls onDisconnect even if closing fails. send
 * writes on the caller's thread and counts failures, stopping the link once more than MAX_ERROR
 * have built up.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.serial;

import android.util.Log;

import com.gprinter.utils.SerialPortControl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SerialTransceiver implements Runnable {
    private static final String TAG = "SerialTransceiver";
    private InputStream in;
    private OutputStream out;

    protected SerialPortControl socket; //串口
    /**
     * Written by stop() and read by the polling thread; volatile so the change is seen.
     */
    private volatile boolean runFlag;

    private static final int MAX_ERROR = 60;
    /**
     * Counts failed sends since the last reset; judgeError sets it back to zero after stopping.
     */
    private AtomicInteger error = new AtomicInteger(0);

    public SerialTransceiver(SerialPortControl socket) {
        this.socket = socket;
    }

    public void start() {
        this.runFlag = true;
        new Thread(this).start();
    }

    public void stop() {
        this.runFlag = false;
        try {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
            if (socket != null)
                socket.close();
            in = null;
            out = null;
            socket = null;
        } catch (Exception e) {
            onError("停止失败");
        } finally {
            // Because this is in finally, onDisconnect fires even when a close throws. It also
            // fires on a second stop, when every field is already null.
            onDisconnect();
        }
    }

    public boolean send(byte[] bytes) {
        // out is null before run has opened the streams and after stop, so send returns false in
        // both cases.
        if (out != null) {
            try {
                out.write(bytes);
                out.flush();
                return true;
            } catch (Exception e) {
                judgeError();
                Log.e(TAG, "send Exception:" + e.getMessage());
            }
        }
        return false;
    }

    private void judgeError() {
        //处理异常
        int c = error.incrementAndGet();
        // With MAX_ERROR at 60, the 61st failed send stops the link and resets the count. No
        // onError is raised here; the stop reports through onDisconnect.
        if (c > MAX_ERROR) {
            stop();  //停止通信
            error.set(0);
        }
    }

    public abstract void onConnect();

    public abstract void onReceive(byte[] content);

    public abstract void onError(String error);

    public abstract void onDisconnect();

    @Override
    public void run() {
        // Copying the port to a local keeps this null check stable if stop clears the field
        // concurrently.
        SerialPortControl s = socket;
        if (!runFlag || s == null) {
            return;
        }
        in = s.getInputStream();
        out = s.getOutputStream();
        onConnect();
        while (runFlag) {
            try {
                Thread.sleep(10);
                // available may be 0, which gives an empty buffer; read then returns 0 and nothing
                // is delivered.
                int i = in.available();
                byte[] buffer = new byte[i];
                int r = in.read(buffer);
                if (r > 0) {
                    onReceive(buffer);
                }
            } catch (Exception e) {
                // Errors inside the loop are reported, and polling continues for as long as
                // runFlag stays true.
                onError("接收错误");
            }
        }
    }
}
