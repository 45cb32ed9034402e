/*
 * A standalone TCP client that connects on its own thread and exposes its connection state.
 * connect stores the host and port and starts run, which opens a socket with 2 MB buffers and a
 * 5-second timeout, then starts a SocketTransceiver. Its callbacks set the connect flag on
 * onConnect and clear it after onDisconnect. They forward data and events to the abstract methods
 * with the transceiver as argument, but only log errors. A connection failure calls
 * onConnectFailed. send and getTransceiver both need the flag, so they refuse until onConnect has
 * run.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.tcp.client;

import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public abstract class TcpClient implements Runnable {
    private static final String TAG = "TcpClient";
    private String hostIP;
    private int port;

    /**
     * Set on the transceiver's reader thread and read by callers. It is true only between
     * onConnect and either onDisconnect or disconnect.
     */
    private boolean connect = false;

    private SocketTransceiver transceiver;

    public TcpClient() {
    }

    public void connect(String hostIP, int port) {
        this.hostIP = hostIP;
        this.port = port;
        // Returns at once; success or failure is reported later through onConnect or
        // onConnectFailed.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            Socket socket = new Socket();
            socket.setReceiveBufferSize(1024 * 1024 * 2);//2M
            socket.setSendBufferSize(1024 * 1024 * 2);
            SocketAddress addr = new InetSocketAddress(hostIP, port);
            socket.connect(addr, 5000);

            transceiver = new SocketTransceiver(socket) {
                @Override
                public void onConnect() {
                    connect = true;
                    TcpClient.this.onConnect(this);
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "" + error);
                }

                @Override
                public void onReceive(byte[] content) {
                    TcpClient.this.onReceive(this, content);
                }

                @Override
                public void onDisconnect() {
                    TcpClient.this.onDisconnect(this);
                    // The flag is cleared after the subclass callback, so isConnected still
                    // returns true during onDisconnect.
                    connect = false;
                }
            };
            transceiver.start();
        } catch (Exception e) {
            Log.e(TAG, "Tcp连接失败:" + e.getMessage());
            onConnectFailed();
        }
    }

    public void disconnect() {
        if (transceiver != null) {
            // stop fires onDisconnect, which also clears connect. The assignment below covers the
            // case where there is no transceiver.
            transceiver.stop();
            transceiver = null;
        }
        this.connect = false;
    }

    public boolean isConnected() {
        return connect;
    }

    public SocketTransceiver getTransceiver() {
        return isConnected() ? transceiver : null;
    }

    public boolean send(byte[] bytes) {
        // Returns false without touching the transceiver while not connected; otherwise it returns
        // the transceiver's own send result.
        return
                isConnected() && transceiver != null ? transceiver.send(bytes) : false;
    }

    public abstract void onReceive(SocketTransceiver transceiver, byte[] content);

    public abstract void onDisconnect(SocketTransceiver transceiver);

    public abstract void onConnect(SocketTransceiver transceiver);

    public abstract void onConnectFailed();
}
