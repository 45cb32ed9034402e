/*
 * Runs one reader thread over a connected LocalSocket, passing each read to onReceive, and writes
 * outgoing byte arrays to the same socket. start sets isRecv and launches run, which opens the
 * data streams, reports onConnect and loops until the flag is cleared or the peer closes. stop
 * clears the flag, shuts the socket down and ends with onDisconnect.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.can;

import android.net.LocalSocket;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对Can的操作
 */
public abstract class CanTransceiver implements Runnable {
    private static final String TAG = "CanTransceiver";
    private DataInputStream in;
    private DataOutputStream out;
    private LocalSocket socket;
    private AtomicBoolean isRecv = new AtomicBoolean(false);

    public CanTransceiver(LocalSocket socket) {
        this.socket = socket;
    }

    public LocalSocket getSocket() {
        return socket;
    }

    public void start() {
        isRecv.set(true);
        new Thread(this).start();
        Log.e(TAG, "start:" + isRecv.get() + "-" + CanTransceiver.this.hashCode());
    }

    public void stop() {
        // Cleared before the socket is closed, so that if the reader's read then returns -1 or
        // throws, its loop exits without calling stop a second time.
        isRecv.set(false);
        try {
            socket.shutdownInput();
            socket.shutdownOutput();
            socket.close();
        } catch (Exception e) {
            onError("stop:" + e.getMessage());
        } finally {
            in = null;
            out = null;
            socket = null;
            onDisconnect();
        }
    }


    public abstract void onDisconnect();

    public abstract void onError(String ex);

    public abstract void onConnect();

    public abstract void onConnectFail();

    public abstract void sendFail();

    public abstract void sendOk();

    @Override
    public void run() {
        // With no socket, as after stop, getInputStream throws and run reports onConnectFail
        // without ever calling onConnect.
        try {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            onConnect();
            byte[] buffer = new byte[1024];
            // A read that throws is reported and the loop continues. When read returns -1 the
            // loop ends, and if isRecv is still set the peer closed its end, so stop() is called.
            while (isRecv.get()) {
                try {
                    int len = in.read(buffer);
                    if (len < 0) {
                        if (isRecv.get()) {
                            stop();
                        }
                        break;
                    }
                    if (len > 0) {
                        // Each callback gets its own copy of exactly len bytes, so the 1024-byte
                        // buffer can be reused by the next read.
                        byte[] tmp = new byte[len];
                        System.arraycopy(buffer, 0, tmp, 0, len);
                        onReceive(tmp);
                    }
                } catch (Exception e) {
                    onError("run:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            onConnectFail();
        }
    }

    public abstract void onReceive(byte[] msg);

    public boolean send(byte[] msg) {
        // out is only assigned in run, so sending needs the reader thread to have opened the
        // streams. Only IOException is turned into sendFail.
        boolean flag = false;
        try {
            out.write(msg);
            sendOk();
            flag = true;
        } catch (IOException e) {
            sendFail();
        }
        return flag;
    }
}
