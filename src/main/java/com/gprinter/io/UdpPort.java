/*
 * Sends commands to a network printer over UDP and collects its replies. connect binds a
 * DatagramSocket to the same port number it sends to and starts a ReceiveData thread. That thread
 * blocks in readImmediately, appends each datagram to dataOutputStream under lock and calls
 * notifyAll. searchUdpPrinter and sendCommand wait on the same lock in short slices and hand each
 * batch of buffered bytes to the command's resolveResponseData. closePort clears receivePacket and
 * closes the socket, which ends the receive loop.
 */
package com.gprinter.io;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.gprinter.udp.ethernet.RebootCommand;
import com.gprinter.udp.ethernet.SearchDeviceCommand;
import com.gprinter.udp.ethernet.SettingDHCPCommand;
import com.gprinter.udp.ethernet.SettingGatewayCommand;
import com.gprinter.udp.ethernet.SettingIPCommand;
import com.gprinter.udp.ethernet.SettingNetmaskCommand;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.ConvertUtils;
import com.gprinter.utils.LogUtils;
import com.gprinter.utils.NetworkUtils;
import com.gprinter.utils.SDKUtils;
import com.gprinter.utils.ThreadScheduler;
import com.gprinter.utils.UIThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Drives a network printer over UDP. Commands go to remoteIp:remotePort. A background
 * ReceiveData thread appends each datagram to dataOutputStream and wakes any thread waiting on
 * lock, so search and sendCommand collect replies that arrive within their time window.
 */
public class UdpPort extends PortManager {

    /**
     * Null until connect succeeds and again after closePort; connect and write both refuse to act
     * while it is null.
     */
    private DatagramSocket client;
    private final static int BUFFER_LENGTH = 2048;
    /**
     * Reused for every datagram, so a reply must be copied out before the next receive overwrites
     * it.
     */
    private byte[] receiveByte = new byte[BUFFER_LENGTH];
    private DatagramPacket receivePacket;
    private String remoteIp;
    private int remotePort;
    private static final String TAG = UdpPort.class.getSimpleName();

    private CallbackListener callbackListener;
    private ReceiveData receiveData;
    private boolean isConnected; //连接状态

    PrinterDevices device = null;

    private SearchDeviceCommand pSearch;
    /**
     * Shared between the receive thread, which appends, and the waiting readers, which read and
     * reset; every access in the shown code holds lock.
     */
    ByteArrayOutputStream dataOutputStream = new ByteArrayOutputStream();
    private final Object lock = new Object();
    private Context context;

    /**
     * Defaults to the limited broadcast address on port 3000, so a search reaches every device on
     * the local segment.
     */
    public UdpPort(Context context, CallbackListener callbackListener) {
        this.context = context;
        this.callbackListener = callbackListener;
        remoteIp = "255.255.255.255";
        remotePort = 3000;
    }

    public UdpPort(PrinterDevices printerDevices) {
        this.context = printerDevices.getContext();
        this.callbackListener = printerDevices.getCallbackListener();
        if (printerDevices != null) {
            this.device = printerDevices;
        }
        this.remoteIp = device.getIp();
        this.remotePort = device.getPort();
    }

    //连接端口
    @Override
    public boolean openPort() {
        if (callbackListener != null) {
            UIThreadManager.onUIThread(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onConnecting();
                }
            });
        }
        return connect();
    }

    public boolean connect() {
        // A second connect on an open port returns false and leaves the existing socket and
        // receive thread in place.
        if (client != null) {
            return false;
        }
        boolean flag = false;
        // Without Wi-Fi no socket is created, and the listener gets onFailure instead of
        // onSuccess.
        if (!NetworkUtils.isWifiConnected(context)) {
            setConnected(false);
            if (callbackListener != null) {
                UIThreadManager.onUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callbackListener.onFailure();
                    }
                });
            }
            return false;
        }
        try {
            // Binds locally to remotePort, so replies the printer sends back to that port number
            // are received here.
            this.client = new DatagramSocket(remotePort);
            if (receivePacket == null) {
                receivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
            }
            receiveData = new ReceiveData();
            receiveData.start();
            setConnected(true);
            if (callbackListener != null) {
                if (callbackListener != null) {
                    UIThreadManager.onUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackListener.onSuccess(device);
                        }
                    });
                }
                // The returned flag is set only inside the listener check, so with a null
                // callbackListener connect returns false even though the socket is open.
                flag = true;
            }

        } catch (SocketException e) {
            if (callbackListener != null) {
                UIThreadManager.onUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callbackListener.onFailure();
                    }
                });
            }
        }
        return flag;
    }

    @Override
    public synchronized boolean closePort() {
        try {
            setConnected(false);
            // Only sets the stop flag; the receive thread stays blocked in receive until the
            // socket close below makes that call throw.
            stopReceive();
            synchronized (lock) { //同步锁
                // Cleared under lock so that a readImmediately that has not yet taken the packet
                // returns 0 instead of receiving into it.
                receivePacket = null;
            }
            if (client != null) {
                client.close();
                this.client = null;
            }
            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return false;
        }
    }

    // 停止接收数据线程
    public void stopReceive() {
        if (receiveData != null) {
            if (!receiveData.isStoped()) {
                receiveData.stop();
            }
        }
    }

    public boolean write(UdpCommand command, UdpCommand.ResponseListener responseListener) {
        if (client == null) {
            return false;
        }
        // Remembers a search command and attaches the listener to it; any other command clears
        // pSearch.
        if (command instanceof SearchDeviceCommand) {
            pSearch = (SearchDeviceCommand) command;
            pSearch.setResponseListener(responseListener);
        } else {
            pSearch = null;
        }
        boolean isFlag = false;
        try {
            byte[] buf = command.getCommand();
            // An IOException from the send is caught here and reported as false rather than
            // thrown.
            isFlag = writeDataImmediately(buf);

        } catch (IOException e) {
            e.printStackTrace();
            isFlag = false;
        }
        return isFlag;
    }

    @Override
    public boolean writeDataImmediately(byte[] data) throws IOException {
        boolean isTrue = false;
        if (data != null && data.length > 0) {
            // The address is resolved on each call, so a hostname or a changed remoteIp takes
            // effect on the next send.
            InetAddress serverAddress = InetAddress.getByName(remoteIp);
            DatagramPacket sendPacket = new DatagramPacket(data,
                    data.length, serverAddress, remotePort);
            LogUtils.e(TAG, "UDP Send = " + new String(data) + "\thex:"
                    + ConvertUtils.bytesToHex(data)
                    + "\tlength = " + data.length + "\t to " + remoteIp
                    + ":" + remotePort);

            // Returns false, without throwing, for null or empty data or once the socket has been
            // closed.
            if (client != null) {
                client.send(sendPacket);
                isTrue = true;
            }

        }
        return isTrue;
    }

    /**
     * The data argument is ignored; bytes land in receiveByte through receivePacket, and the call
     * blocks until a datagram arrives or the socket is closed.
     */
    public int readImmediately(byte[] data) throws IOException {
        int len = 0;
        if (client != null) {
            DatagramPacket packet;
            synchronized (lock) {
                packet = receivePacket;
                if (packet == null) {
                    return len;
                }
            }
            // The packet is taken under lock but received outside it, so the receive thread does
            // not hold lock while it blocks.
            client.receive(packet);
        }
        if (receivePacket != null && receivePacket.getLength() != 0) {
            len = receivePacket.getLength();
        } else {
            Log.e(TAG, "无法接收UDP数据或者接收到的UDP数据为空");
        }

        return len;
    }

    @Override
    public boolean getConnectStatus() {
        return isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public boolean setUdpPrinter(EthernetDeviceResp pUDPSearchDeviceResp) throws IOException {
        if (pUDPSearchDeviceResp == null) {
            Log.e(TAG, "UDPSearchDeviceResp is mull");
            return false;
        }

        boolean isTrue = false;
        String mac = pUDPSearchDeviceResp.getMac();
        boolean isDhcp = pUDPSearchDeviceResp.isDhcp();
        String ip = pUDPSearchDeviceResp.getIp();
        String gateway = pUDPSearchDeviceResp.getGateway();
        String subnetMark = pUDPSearchDeviceResp.getNetmask();

        // In both branches the reboot command is sent last, after every setting, and only the
        // reboot send's result is returned; the earlier sends' results are discarded.
        if (isDhcp) {
            //修改成DHCP
            SettingDHCPCommand settingDHCPCommand = new SettingDHCPCommand(mac, true);
            byte[] bs = settingDHCPCommand.getCommand();
            writeDataImmediately(bs);
            RebootCommand rebootCommand = new RebootCommand(mac);
            bs = rebootCommand.getCommand();
            isTrue = writeDataImmediately(bs);
        } else {
            //修改静态IP
            SettingDHCPCommand settingDHCPCommand = new SettingDHCPCommand(mac, false);
            byte[] bs = settingDHCPCommand.getCommand();
            writeDataImmediately(bs);
            SettingIPCommand settingIPCommand = new SettingIPCommand(mac,
                    ip);
            bs = settingIPCommand.getCommand();
            writeDataImmediately(bs);
            SettingGatewayCommand settingGatewayCommand = new SettingGatewayCommand(mac,
                    gateway);
            bs = settingGatewayCommand.getCommand();
            writeDataImmediately(bs);

            SettingNetmaskCommand settingNetmaskCommand = new SettingNetmaskCommand(mac,
                    subnetMark);
            bs = settingNetmaskCommand.getCommand();
            writeDataImmediately(bs);
            RebootCommand rebootCommand = new RebootCommand(mac);
            bs = rebootCommand.getCommand();
            isTrue = writeDataImmediately(bs);
        }
        return isTrue;

    }

    @Override
    public PrinterDevices getPrinterDevices() {
        return device;
    }

    @Override
    public void searchUdpPrinter(UdpCommand.ResponseListener<EthernetDeviceResp> responseListener) {
        // Does nothing before connect, so responseListener is never called in that case.
        if (!isConnected) {
            return;
        }
        synchronized (lock) {
            // Drops bytes left from earlier traffic so they are not parsed as search replies.
            if (dataOutputStream.size() > 0)
                dataOutputStream.reset();
        }

        final SearchDeviceCommand searchDeviceCommand = new SearchDeviceCommand();
        write(searchDeviceCommand, responseListener);
        if (searchDeviceCommand != null) {
            // The collector thread starts only when write attached a non-null listener; a null
            // listener means the search packet is sent but replies are never parsed.
            if (searchDeviceCommand.getResponseListener() != null) {
                ThreadScheduler.onThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // Collects for 2000 ms in 500 ms waits; lock.wait releases lock, which
                        // lets the receive thread append and notify. Replies arriving within one
                        // slice are handed over together as one byte array with uuid 1.
                        long start = SystemClock.elapsedRealtime() + 2000;
                        int readLen = 0;
                        synchronized (lock) {
                            while (start > SystemClock.elapsedRealtime()) {
                                try {
                                    lock.wait(500);
                                } catch (InterruptedException e) {
                                }
                                if (dataOutputStream != null && dataOutputStream.size() > 0) {
                                    readLen += dataOutputStream.size();
                                    searchDeviceCommand.resolveResponseData(1L, dataOutputStream.toByteArray());
                                    dataOutputStream.reset();
                                }
                            }
                        }
                        // When no byte arrived within the window, uuid 2 with null data tells the
                        // command that nothing answered.
                        if (readLen == 0) {
                            LogUtils.e(TAG, "no udp devices");
                            searchDeviceCommand.resolveResponseData(2L, null);
                        }

                    }
                });

            }
        }
    }

    @Override
    public void sendCommand(UdpCommand command, UdpCallBack udpCallBack, long responseTime) throws IOException {
        if (command == null) {
            return;
        }
        byte[] commandBytes = command.getCommand();
        writeDataImmediately(commandBytes);

        // Blocks the caller for the full responseTime even after a reply arrives. If responseTime
        // is 0 or less, the loop never runs and udpCallBack gets null.
        long start = SystemClock.elapsedRealtime() + responseTime;
        int readLen = 0;
        synchronized (lock) {
            while (start > SystemClock.elapsedRealtime()) {
                try {
                    // Waits 200 ms per slice; notifyAll from the receive thread ends the wait
                    // early.
                    lock.wait(200);
                } catch (InterruptedException e) {
                }

                if (dataOutputStream != null && dataOutputStream.size() > 0) {
                    readLen += dataOutputStream.size();
                    if (udpCallBack != null) {
                        // Each non-empty batch is parsed and delivered separately, so several
                        // replies within the window give several callbacks, e.g. two datagrams 300
                        // ms apart give two calls.
                        udpCallBack.response(command, command.resolveResponseData(1L, dataOutputStream.toByteArray()));
                    }
                    dataOutputStream.reset();
                }
            }
        }

        if (readLen == 0) {
            LogUtils.e(TAG, "no udp devices");
            if (udpCallBack != null)
                udpCallBack.response(command, null);
        }

    }

    /**
     * Background reader created by connect. Its loop checks stop only between blocking receives.
     */
    private class ReceiveData implements Runnable {

        int len;
        private boolean stop;
        private Thread thread;

        public ReceiveData() {
            thread = new Thread(this);
        }

        @Override
        public void run() {
            while (!stop) {
                try {
                    Log.e(TAG, "读取数据");
                    len = readImmediately(null);
                    // Builds the log text from len bytes before the len check, which is fine for 0
                    // since that gives an empty string.
                    final String strReceive = new String(receiveByte, 0, len);
                    if (len > 0) {
                        Log.e(TAG, "UDP Received = " + strReceive
                                + " from "
                                + receivePacket.getAddress().getHostAddress()
                                + ":" + receivePacket.getPort());
                        final byte[] receive = SDKUtils
                                .subBytes(receiveByte, 0, len);
                        synchronized (lock) {
                            // Appends while holding lock and wakes every waiter, so
                            // searchUdpPrinter and sendCommand see the data after their current
                            // wait.
                            dataOutputStream.write(receive);
                            lock.notifyAll();
                        }
                        Thread.sleep(10);

                        // onReceive runs on the UI thread with the bytes of this one datagram,
                        // separate from the batches that waiting readers consume.
                        UIThreadManager.onUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callbackListener != null) {
                                    callbackListener.onReceive(receive);
                                }
                            }
                        });
                    }
                    if (receivePacket != null) {
                        // DatagramPacket.receive shrinks the packet length to the last datagram's
                        // size; without this reset, a 10-byte reply would cap the next one at 10
                        // bytes.
                        receivePacket.setLength(BUFFER_LENGTH);
                    }
                } catch (IOException e) {
                    // Closing the socket in closePort also ends up here, so a normal close reports
                    // onDisconnect too. closePort is then called again, which finds client already
                    // null.
                    if (callbackListener != null) {
                        UIThreadManager.onUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG, "断开连接");
                                callbackListener.onDisconnect();
                            }
                        });
                    }
                    closePort();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        void start() {
            thread.start();
        }

        void stop() {
            this.stop = true;
        }

        boolean isStoped() {
            return stop;
        }
    }
}
