package com.fenrania.mixpiles_lot.util;

import android.util.Log;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.io.PortManager;
import com.gprinter.io.SerialPort;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.ConnMethod;
import com.gprinter.utils.UIThreadManager;

import java.io.File;

/**
 * Holds the one printer connection of the app. connect opens the port described by a
 * PrinterDevices on a worker thread, closing any port opened before; the outcome reaches the
 * devices' CallbackListener on the main thread.
 */
public class Printer {
    private static final String TAG = "Printer";

    private static Printer instance;

    private volatile PortManager portManager;

    private Printer() {
    }

    public static synchronized Printer getInstance() {
        if (instance == null) {
            instance = new Printer();
        }
        return instance;
    }

    /**
     * The port of the last connect, or null before any connect or after a failed one.
     */
    public PortManager getPortManager() {
        return portManager;
    }

    public void connect(final PrinterDevices devices) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Printer.this) {
                    close();
                    if (devices == null || devices.getConnMethod() != ConnMethod.SERIALPORT) {
                        Log.e(TAG, "不支持的连接方式");
                        final CallbackListener listener =
                                devices == null ? null : devices.getCallbackListener();
                        if (listener != null) {
                            UIThreadManager.onUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure();
                                }
                            });
                        }
                        return;
                    }
                    // Set before opening: a successful open posts onSuccess, which prints through
                    // getPortManager.
                    portManager = new SerialPort(devices);
                    if (portManager.openPort()) {
                        return;
                    }
                    portManager = null;
                    if (!new File(devices.getSerialPortPath()).exists()) {
                        // SerialPort reports its own open errors, but not a missing device.
                        final CallbackListener listener = devices.getCallbackListener();
                        if (listener != null) {
                            UIThreadManager.onUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure();
                                }
                            });
                        }
                    }
                }
            }
        }, TAG).start();
    }

    private void close() {
        if (portManager != null) {
            portManager.closePort();
            portManager = null;
        }
    }
}
