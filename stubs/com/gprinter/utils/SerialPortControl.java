/*
 * Stand-in for com.gprinter.utils.SerialPortControl of the printer maker's SDK (a native serial
 * port), which no registry serves. Opens the path as a file: on this machine a pseudo-terminal or
 * a plain file stands in for the port. A terminal is set to the baud rate and raw mode first. A plain
 * file keeps what is written to the port and sends nothing back, as a device that never answers: its
 * input waits until the port is closed.
 */
package com.gprinter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class SerialPortControl {
    private InputStream input;
    private FileOutputStream output;

    public SerialPortControl(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (device.getPath().startsWith("/dev/")) {
            try {
                new ProcessBuilder("stty", "-F", device.getPath(), String.valueOf(baudrate), "raw", "-echo")
                        .redirectErrorStream(true).start().waitFor();
            } catch (Exception ignored) {
            }
        }
        input = device.isFile() ? new SilentInput() : new FileInputStream(device);
        output = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
        try {
            input.close();
            output.close();
        } catch (IOException ignored) {
        }
    }

    /** The input of a plain file: no data; a read waits until close, then reports the end. */
    private static class SilentInput extends InputStream {
        private boolean closed;

        @Override
        public synchronized int read() throws IOException {
            while (!closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            }
            return -1;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
