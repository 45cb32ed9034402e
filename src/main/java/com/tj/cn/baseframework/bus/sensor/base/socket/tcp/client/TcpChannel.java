/*
 * Adapts a TCP client connection to the TransChannel lifecycle. beforeConnect takes the host from
 * the device field and the port from the baud-rate field of the parsed config. process opens a
 * socket with 2 MB buffers and a 5-second connect timeout, then starts a SocketTransceiver whose
 * callbacks forward to this channel, wrapping received bytes in a ByteWrapper. A failed connect
 * calls onConnectFail rather than onError. afterDisConnect stops and drops the transceiver, and
 * send forwards only ByteWrapper payloads.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.tcp.client;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TcpChannel extends TransChannel {
    private static final String TAG = "TcpChannel";
    private String hostIP;
    private int port;

    private SocketTransceiver transceiver;

    /**
     * Returns null before process succeeds and after afterDisConnect.
     */
    public SocketTransceiver getTransceiver() {
        return transceiver;
    }

    public TcpChannel() { super(); }

    @Override
    public void beforeConnect(ConnectionParam param) {
        DeviceConnection config = param.parser();
        this.hostIP = config.getDevice();
        this.port = config.getBaudrate();
    }

    @Override
    public void afterDisConnect() {
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
        }
    }

    @Override
    public void process() {
        try {
            Socket socket = new Socket();
            // 1024 * 1024 * 2 = 2,097,152 bytes. The platform treats these sizes as hints and may
            // adjust them.
            socket.setReceiveBufferSize(1024 * 1024 * 2);//2M
            socket.setSendBufferSize(1024 * 1024 * 2);
            SocketAddress addr = new InetSocketAddress(hostIP, port);
            // connect blocks the calling thread for up to 5000 ms; a timeout or a refusal goes to
            // the catch.
            socket.connect(addr, 5000);

            transceiver = new SocketTransceiver(socket) {
                @Override
                public void onConnect() {
                    TcpChannel.this.onConnect();
                }

                @Override
                public void onError(String error) {
                    TcpChannel.this.onError(error);
                }

                @Override
                public void onReceive(byte[] content) {
                    ByteWrapper wrapper = new ByteWrapper();
                    wrapper.setBytes(content);
                    TcpChannel.this.onReceive(wrapper);
                }

                @Override
                public void onDisconnect() {
                    TcpChannel.this.onDisconnect();
                }
            };
            transceiver.start();
        } catch (Exception e) {
            Log.e(TAG, "Tcp连接失败:" + e.getMessage());
            // Every failure before the transceiver starts ends here, including buffer setup,
            // address resolution and the connect timeout.
            onConnectFail();
        }
    }

    @Override
    public void send(Wrapper wrapper) {
        // Payloads that are not ByteWrappers are dropped, and the boolean result of
        // transceiver.send is ignored.
        if (transceiver != null && wrapper instanceof ByteWrapper) {
            ByteWrapper wp = (ByteWrapper) wrapper;
            byte[] data = wp.getBytes();
            transceiver.send(data);
        }
    }
}
