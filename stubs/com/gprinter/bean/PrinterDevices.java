/*
 * Stand-in for com.gprinter.bean.PrinterDevices of the printer maker's SDK, which no registry serves.
 * The settings of one printer connection, made with its Build builder. With the system property
 * serialport.root set, a /dev/ port path names the file of that name in that folder, which stands in
 * for the machine's device nodes (e.g. the receipt printer's fixed /dev/ttyS4 becomes <root>/ttyS4).
 */
package com.gprinter.bean;

import android.content.Context;

import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;

public class PrinterDevices {
    private Context context;
    private ConnMethod connMethod;
    private String serialPortPath;
    private int baudRate;
    private Command command;
    private CallbackListener callbackListener;

    public Context getContext() {
        return context;
    }

    public ConnMethod getConnMethod() {
        return connMethod;
    }

    public String getSerialPortPath() {
        return serialPortPath;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public CallbackListener getCallbackListener() {
        return callbackListener;
    }

    public static class Build {
        private final PrinterDevices devices = new PrinterDevices();

        public Build setContext(Context context) {
            devices.context = context;
            return this;
        }

        public Build setConnMethod(ConnMethod connMethod) {
            devices.connMethod = connMethod;
            return this;
        }

        public Build setSerialPort(String path) {
            String root = System.getProperty("serialport.root");
            devices.serialPortPath = root != null && path.startsWith("/dev/") ? root + path.substring(4) : path;
            return this;
        }

        public Build setBaudrate(int baudRate) {
            devices.baudRate = baudRate;
            return this;
        }

        public Build setCommand(Command command) {
            devices.command = command;
            return this;
        }

        public Build setCallbackListener(CallbackListener listener) {
            devices.callbackListener = listener;
            return this;
        }

        public PrinterDevices build() {
            return devices;
        }
    }
}
