/*
 * Wraps a MulticastSocket. start joins the group and starts a thread whose run loop receives
 * datagrams and passes each one to onReceive. send addresses every packet to the group and port.
 * stop clears the flag, leaves the group and closes the socket. Errors are logged, and those in
 * start and the receive loop are also reported through onError.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.udp;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public abstract class UdpTransceiver implements Runnable {
    private static final String TAG = "UdpTransceiver";
    private MulticastSocket socket;
    private InetAddress group;
    private int port;
    /**
     * volatile so a clear made by stop() on the caller's thread is seen by the receive thread.
     */
    private volatile boolean runFlag;

    public UdpTransceiver(InetAddress group, int port) {
        try {
            // If socket creation fails the error is only logged, socket stays null, and start()
            // then fails and reports the error through onError.
            socket = new MulticastSocket(port);
            // 开启UDP广播
            socket.setBroadcast(true);
            // 设置TTL
            socket.setTimeToLive(254);
            // 关闭数据loopback
            socket.setLoopbackMode(true);
            this.group = group;
            this.port = port;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage() + "");
        }
    }

    /**
     * Uses the caller's socket as given, without the broadcast, TTL or loopback settings above.
     * port stays 0 and is the destination port send uses.
     */
    public UdpTransceiver(MulticastSocket socket, InetAddress group) {
        this.socket = socket;
        this.group = group;
    }

    public void start() {
        try {
            runFlag = true;
            socket.joinGroup(group);
            new Thread(this).start();
        } catch (Exception e) {
            Log.e(TAG, "start:" + e.getMessage());
            onError("start:" + e.getMessage());
        }
    }

    public void stop() {
        try {
            runFlag = false;
            socket.leaveGroup(group);
        } catch (Exception e) {
            Log.e(TAG, "stop:" + e.getMessage());
        } finally {
            // Runs even when leaveGroup throws. Closing makes a blocked receive throw, so run
            // reports one receive error, then sees the cleared flag and exits.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public boolean send(byte[] msg) {
        if (socket != null) {
            try {
                // Built inside the try, so a null msg is caught like a send failure. It is logged
                // and false is returned.
                DatagramPacket dp = new DatagramPacket(msg, msg.length, group, port);
                socket.send(dp);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "send:" + e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void run() {
        while (runFlag) {
            try {
                // A fresh buffer each pass lets onReceive keep the packet's data.
                // DatagramSocket.receive truncates datagrams longer than 1024 bytes to fit.
                byte[] inBuf = new byte[1024];
                DatagramPacket dp_in = new DatagramPacket(inBuf, inBuf.length);
                socket.receive(dp_in);
                onReceive(dp_in);
            } catch (Exception e) {
                this.onError("接收异常");
            }
        }
    }

    abstract public void onReceive(DatagramPacket dp);

    abstract public void onError(String msg);

    abstract public void onConnect();

    abstract public void onDisconnect();
}
