/*
 * Links a CAN service reached over an Android local socket to wrapper objects. beforeConnect turns
 * the device string and baud rate into a CANInterface. process connects the socket and starts a
 * CanTransceiver whose callbacks all forward to this channel, and afterDisConnect stops and drops
 * it. Incoming blocks become CanWrapper frames. Outgoing CanWrapper frames are packed into a
 * 17-byte command, and ByteWrapper bytes go out unchanged.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.can;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.CanWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;

public class CanChannel extends TransChannel {
    private static final String SOCKET_NAME = "gnteksocket";
    private static final String TAG = "CanChannel";
    /**
     * CAN核心类
     */
    private CanTransceiver transceiver;
    private CANInterface canInterface;

    public CanTransceiver getTransceiver() {
        return transceiver;
    }

    @Override
    public void process() {
        try {
            LocalSocket client = new LocalSocket();
            LocalSocketAddress localSocketAddress = new LocalSocketAddress(
                    SOCKET_NAME, LocalSocketAddress.Namespace.RESERVED);
            try {
                client.connect(localSocketAddress);
            } catch (Exception e) {
                // Closes the unconnected socket before rethrowing, so the outer catch can report
                // onConnectFail without leaving it open.
                client.close();
                throw e;
            }
            transceiver = new CanTransceiver(client) {
                @Override
                public void onReceive(byte[] msg) {
                    // Bytes 3 to 6 are read big-endian with each byte masked to undo sign
                    // extension. 00 00 01 81 gives 0x181, whereas the last byte alone, -127 as a
                    // byte, would otherwise make the whole id negative.
                    int count = 0;
                    // 帧ID，4字节
                    int canid = msg[3] << 24 & 0xFF000000 | msg[4] << 16
                            & 0x00FF0000 | msg[5] << 8 & 0xff00 | msg[6]
                            & 0xff;
                    // 数据长度,0-8
                    count = msg[7];
                    // A negative length byte, or a block shorter than 8 plus the length, throws
                    // here or in arraycopy. The exception reaches the CanTransceiver read loop,
                    // which reports it through onError and keeps reading.
                    byte[] tmp = new byte[count];
                    System.arraycopy(msg, 8, tmp, 0, count);
                    // The CAN method code is passed through to CanWrapper unchanged.
                    CanWrapper wrapper = new CanWrapper(WrapperMethod.CAN, canid, tmp);
                    CanChannel.this.onReceive(wrapper);
                }

                @Override
                public void onConnectFail() {
                    CanChannel.this.onConnectFail();
                }

                @Override
                public void onDisconnect() {
                    CanChannel.this.onDisconnect();
                }

                @Override
                public void onConnect() {
                    CanChannel.this.onConnect();
                }

                @Override
                public void sendFail() {
                    CanChannel.this.sendFail();
                }

                @Override
                public void sendOk() {
                    CanChannel.this.sendOk();
                }

                @Override
                public void onError(String ex) {
                    CanChannel.this.onError(ex);
                }
            };
            // Starts the reader thread; onConnect comes from that thread once the socket streams
            // are open.
            transceiver.start();
        } catch (Exception ex) {
            onConnectFail();
        }
    }

    @Override
    public void beforeConnect(ConnectionParam param) {
        DeviceConnection deviceConn = param.parser();
        String serialName = deviceConn.getDevice();
        int baudrate = deviceConn.getBaudrate();
        canInterface = new CANInterface();
        // The device string must be a decimal channel number, such as "1" for can1; anything else
        // throws NumberFormatException out of this method.
        canInterface.setCanName(Integer.parseInt(serialName));
        canInterface.setBaudrate(baudrate);
    }

    @Override
    public void afterDisConnect() {
        if (transceiver != null) {
            transceiver.stop();
            // Cleared so that a repeated afterDisConnect skips stop and later sends report
            // sendFail.
            transceiver = null;
        }
    }

    @Override
    public void send(Wrapper wrapper) {
        if (transceiver != null) {
            if (wrapper instanceof CanWrapper) {
                CanWrapper frame = (CanWrapper) wrapper;
                // Layout is byte 0 command, 1 channel, 2 to 5 id big-endian, 6 length, 7 extended
                // flag, 8 remote flag and 9 onward data, so 8 data bytes fill all 17. An id of
                // 0x181 goes out as 00 00 01 81.
                byte[] msg = new byte[17];
                msg[0] = (byte) CANCmdEnum.SEND.getCmd();// 发送指令的字节码
                // canInterface is only set by beforeConnect, so that must have run before a
                // CanWrapper is sent.
                msg[1] = (byte) canInterface.getCanName();// canName
                msg[2] = (byte) (frame.getCanId() >> 24 & 0x000000FF);
                msg[3] = (byte) (frame.getCanId() >> 16 & 0x000000FF);
                msg[4] = (byte) (frame.getCanId() >> 8 & 0x000000FF);
                msg[5] = (byte) (frame.getCanId() & 0x000000FF);
                msg[6] = (byte) frame.getDlc();
                msg[7] = (byte) frame.getExtend();
                msg[8] = (byte) frame.getRtf();
                // A length above 8, or data shorter than the length, makes this copy throw
                // IndexOutOfBoundsException out of send.
                System.arraycopy(frame.getData(), 0, msg, 9, frame.getDlc());
                transceiver.send(msg);
            } else if (wrapper instanceof ByteWrapper) {
                ByteWrapper byteWrapper = (ByteWrapper) wrapper;
                byte[] msg = byteWrapper.getBytes();
                transceiver.send(msg);
            }
        } else {
            sendFail();
        }
    }
}
