/*
 * Runs a TCP server as a TransChannel. beforeConnect reads the port from the connection
 * parameters, and process then binds a ServerSocket and starts a ServerSocketTransceiver on it.
 * Bytes from any client are wrapped in a ByteWrapper and passed to onReceive. Server open and
 * close map to onConnect and onDisconnect, while per-client events are ignored. send broadcasts to
 * all clients, and afterDisConnect stops the server, so beforeConnect must come before process.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.tcp.server;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.net.ServerSocket;

public class TcpServerChannel extends TransChannel {

    private ServerSocketTransceiver transceiver;
    private String hostIp;
    private int port;

    public void beforeConnect(ConnectionParam param) {
        DeviceConnection connection = param.parser();
        hostIp = connection.getDevice();
        // The listening port is taken from the connection's baudrate field. If beforeConnect was
        // not called, port stays 0 and the ServerSocket binds any free port.
        port = connection.getBaudrate();
    }

    public void afterDisConnect() {
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
        }
    }

    public void process() {
        try {
            ServerSocket server = new ServerSocket(port);
            // 2 * 1024 * 1024 = 2 MiB, applied to sockets this server accepts.
            server.setReceiveBufferSize(2 * 1024 * 1024);
            transceiver = new ServerSocketTransceiver(server) {

                @Override
                public void onServerOpen() {
                    TcpServerChannel.this.onConnect();
                }

                @Override
                public void onServerClose() {
                    TcpServerChannel.this.onDisconnect();
                }

                @Override
                public void onClientConnect(String clientAlias) {
                }

                @Override
                public void onClientDisconnect(String clientAlias) {
                }

                @Override
                public void onClientError(String msg) {
                }

                @Override
                public void onClientReceive(String clientAlias, byte[] content) {
                    //TODO:还需要在上报之前拼包
                    ByteWrapper wrapper = new ByteWrapper();
                    wrapper.setBytes(content);
                    TcpServerChannel.this.onReceive(wrapper);
                }
            };
            transceiver.start();
        } catch (Exception ex) {
            // A bind failure such as a port already in use lands here. transceiver then stays
            // null, so send does nothing.
            this.onError("启动失败");
        }
    }

    public void send(Wrapper wrapper) {
        // Wrappers of any other type, or calls made before process succeeds, are dropped silently.
        // The broadcast result is ignored.
        if (transceiver != null && wrapper instanceof ByteWrapper) {
            ByteWrapper byteWrapper = (ByteWrapper) wrapper;
            byte[] msg = byteWrapper.getBytes();
            transceiver.send(msg);
        }
    }

}
