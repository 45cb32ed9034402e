/*
 * Stand-in for com.gprinter.io.PortManager of the printer maker's SDK, which no registry serves.
 * The base of the printer ports: the streams of the open port and the operations SerialPort gives.
 */
package com.gprinter.io;

import android.graphics.Bitmap;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.Command;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public abstract class PortManager {
    protected InputStream inputStream;
    protected OutputStream outputStream;

    public abstract boolean openPort();

    public abstract boolean closePort();

    public abstract boolean writeDataImmediately(Vector<Byte> data) throws IOException;

    public abstract boolean writeDataImmediately(byte[] data) throws IOException;

    public abstract int readData(byte[] bytes) throws IOException;

    public abstract int getPrinterStatus(Command command) throws IOException;

    public abstract String getPrinterModel(Command command) throws IOException;

    public abstract int getPower() throws IOException;

    public abstract byte[] getUuid() throws IOException;

    public abstract Command getCommand();

    public abstract void setCommand(Command command);

    public abstract PrinterDevices getPrinterDevices();

    public abstract boolean writePDFToEsc(File file, int width) throws Exception;

    public abstract boolean writePDFToTsc(File file, int printWidth, int gap, boolean cut, boolean dpi200,
                                          boolean compression, int cutHeight) throws Exception;

    public abstract boolean writeBitmapToTsc(Bitmap bitmap, int printWidth, boolean cut, boolean dpi200,
                                             boolean compression, int cutHeight) throws Exception;
}
