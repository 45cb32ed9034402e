/*
 * Stand-in for com.gprinter.utils.CallbackListener of the printer maker's SDK, which no registry
 * serves. The events of a printer connection.
 */
package com.gprinter.utils;

import com.gprinter.bean.PrinterDevices;

public interface CallbackListener {
    void onConnecting();

    void onCheckCommand();

    void onSuccess(PrinterDevices printerDevices);

    void onReceive(byte[] data);

    void onFailure();

    void onDisconnect();
}
