/*
 * Runs a UDP multicast link as a TransChannel. beforeConnect resolves the group address and port,
 * and process creates a UdpTransceiver that joins the group and forwards its events here. Each
 * received datagram is trimmed to its real length and reported as a ByteWrapper. send multicasts
 * ByteWrapper bytes to the group and port, and afterDisConnect stops the transceiver.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.udp;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.net.DatagramPacket;
import java.net.InetAddress;

public class UdpChannel extends TransChannel {
    private UdpTransceiver transceiver;
    private InetAddress group;
    private int port;

    public void beforeConnect(ConnectionParam param) {
        try {
            DeviceConnection connection = param.parser();
            // May trigger a name lookup. If it fails, onError is reported and group stays null for
            // the later process call.
            group = InetAddress.getByName(connection.getDevice());
            port = connection.getBaudrate();
        } catch (Exception ex) {
            this.onError("预连接错误");
        }
    }

    public void afterDisConnect() {
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
        }
    }

    public void process() {
        try {
            transceiver = new UdpTransceiver(group, port) {
                @Override
                public void onConnect() {
                    UdpChannel.this.onConnect();
                }

                @Override
                public void onReceive(DatagramPacket dp) {
                    int dataLen = dp.getLength();
                    byte[] bytes = new byte[dataLen];
                    byte[] buildbytes = dp.getData();
                    // getData returns the whole receive buffer, so only the first getLength bytes
                    // are copied. For example, a 200-byte datagram in the 1024-byte buffer yields
                    // a 200-byte array.
                    System.arraycopy(buildbytes, 0, bytes, 0, bytes.length);
                    //TODO:还需要在上报之前拼包
                    ByteWrapper wrapper = new ByteWrapper();
                    wrapper.setBytes(bytes);
                    UdpChannel.this.onReceive(wrapper);
                }

                @Override
                public void onDisconnect() {
                    UdpChannel.this.onDisconnect();
                }

                @Override
                public void onError(String error) {
                    UdpChannel.this.onError(error);
                }
            };
            transceiver.start();
        } catch (Exception ex) {
            this.onError("处理异常");
        }
    }

    public void send(Wrapper wrapper) {
        // Only ByteWrapper payloads are sent, and only after process has created the transceiver.
        // The send result is ignored.
        if (transceiver != null && wrapper instanceof ByteWrapper) {
            ByteWrapper byteWrapper = (ByteWrapper) wrapper;
            byte[] msg = byteWrapper.getBytes();
            transceiver.send(msg);
        }
    }

}
