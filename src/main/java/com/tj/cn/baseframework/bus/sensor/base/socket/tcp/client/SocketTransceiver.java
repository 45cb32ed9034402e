/*
 * Wraps a connected TCP Socket in a polling reader thread. start sets an atomic run flag and
 * launches run, which opens data streams, calls onConnect, then reads the bytes available and
 * hands them to onReceive. Subclasses supply the four callbacks. stop shuts down and closes the
 * socket, clears the socket and stream fields and always calls onDisconnect, so later sends return
 * false. send writes either a modified-UTF-8 string or raw bytes and counts failures; each count
 * is reported through onError, and once it passes MAX_ERROR the connection is stopped.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.tcp.client;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SocketTransceiver implements Runnable {
    private static final String TAG = "SocketTransceiver";
    protected Socket socket; //客户端
    protected DataInputStream in;
    protected DataOutputStream out;

    /**
     * The flag is atomic so that a stop on another thread is seen by the read loop. This lets the
     * loop ignore exceptions caused by the shutdown itself.
     */
    private AtomicBoolean runFlag = new AtomicBoolean(false);

    private static final int MAX_ERROR = 60;
    private AtomicInteger error = new AtomicInteger(0);

    public SocketTransceiver(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    public void start() {
        runFlag.set(true);
        new Thread(this).start();
    }

    public void stop() {
        runFlag.set(false);
        try {
            if (socket != null) {
                // Both directions are shut down and the socket is then closed. Clearing
                // the fields afterwards makes send() return false.
                socket.shutdownInput();
                socket.shutdownOutput();
            }
        } catch (Exception e) {
            Log.e(TAG, "run:" + e.getMessage());
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log.e(TAG, "close:" + e.getMessage());
                }
            }
            in = null;
            out = null;
            socket = null;
            onDisconnect();
        }
    }

    public boolean send(String s) {
        if (out != null) {
            try {
                // writeUTF sends a two-byte length followed by modified UTF-8 bytes, so the peer
                // must read that format rather than plain string bytes.
                out.writeUTF(s);
                return true;
            } catch (Exception e) {
                judgeError();
                Log.e(TAG, "send:" + e.getMessage());
            }
        }
        return false;
    }

    public boolean send(byte[] bytes) {
        if (out != null) {
            try {
                out.write(bytes);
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
        // With MAX_ERROR at 60, failures 1 to 60 each report their running count. The 61st stops
        // the connection, resets the count and reports a different message.
        if (c > MAX_ERROR) {
            stop();  //停止通信
            error.set(0);
            onError("异常,请求重启");
        } else {
            onError("异常:" + error.get());
        }
    }

    public abstract void onConnect();

    public abstract void onReceive(byte[] content);

    public abstract void onError(String error);

    public abstract void onDisconnect();

    /**
     * 检测服务端是否关闭
     *
     * @return 关闭返回true
     */
    public boolean isServerClose() {
        try {
            // Sending one urgent byte succeeds on an open connection. Any exception is taken to
            // mean the server has closed, including a null socket after stop.
            socket.sendUrgentData(0xFF);//发送1个字节的紧急数据
            return false;
        } catch (Exception se) {
            Log.e(TAG, "保活:" + se.getMessage());
            return true;
        }
    }

    @Override
    public void run() {
        try {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            onConnect();
        } catch (IOException e) {
            // If the streams cannot be opened the loop is skipped, the error is reported and
            // the connection is stopped.
            runFlag.set(false);
            Log.e(TAG, "run:" + e.getMessage());
            onError("异常:" + e.getMessage());
            stop();
        }
        while (runFlag.get()) {
            try {
                // available can be 0, so an empty array is read and read returns 0. The loop then
                // sleeps 10 ms before polling again.
                int i = in.available();
                byte[] buffer = new byte[i];
                int r = in.read(buffer);
                if (r > 0) {
                    onReceive(buffer);
                }
                Thread.sleep(10);
            } catch (Exception e) {
                // Exceptions that arrive after the flag is cleared are ignored. These include
                // failures caused by a concurrent stop closing the socket, so stop is not called a
                // second time.
                if (runFlag.get()) {
                    Log.e(TAG, "run:" + e.getMessage());
                    onError("异常:" + e.getMessage());
                    stop();
                }
            }
        }
    }
}
