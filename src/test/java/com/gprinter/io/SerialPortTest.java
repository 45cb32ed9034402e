/*
 * Tests the printer SerialPort class. The port is either an ordinary temporary file, so that
 * everything written can be read back after closing, or the app end of a pseudo-terminal whose
 * peer plays the printer. The tests cover: opening with a set command set and its callback order,
 * a receipt arriving whole, TSC bitmaps cut into row bands, close ending a write held by XOFF,
 * probes that get no answer, and a missing device.
 */
package com.gprinter.io;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.fenrania.mixpiles_lot.ui.activity.device.PtyPair;
import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The receipt path: PrinterUtil opens the serial port with ESC commands and writes the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialPortTest {
    /**
     * A fresh temporary folder for each test, so every test can use the name ttyS4 again.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void receiptReachesThePortWhole() throws Exception {
        File port = folder.newFile("ttyS4");
        final List<String> events = new ArrayList<>();
        // The ESC command set is given, so opening reports connecting and then success without the
        // "check" step that probing adds.
        PrinterDevices devices = new PrinterDevices.Build().setConnMethod(ConnMethod.SERIALPORT)
                .setSerialPort(port.getPath()).setBaudrate(19200).setCommand(Command.ESC)
                .setCallbackListener(new CallbackListener() {
                    public void onConnecting() { events.add("connecting"); }
                    public void onCheckCommand() { events.add("check"); }
                    public void onSuccess(PrinterDevices d) { events.add("success " + d.getCommand()); }
                    public void onReceive(byte[] data) { }
                    public void onFailure() { events.add("failure"); }
                    public void onDisconnect() { }
                }).build();
        SerialPort serialPort = new SerialPort(devices);
        assertTrue(serialPort.openPort());
        // The callbacks are posted to the main looper, and idling it delivers them before the
        // event list is read.
        ShadowLooper.idleMainLooper();
        assertEquals("[connecting, success ESC]", events.toString());

        byte[] receipt = new byte[150];
        // 150 bytes of a repeating A to Z pattern, so a lost or reordered byte shows up in the
        // comparison.
        for (int i = 0; i < receipt.length; i++) receipt[i] = (byte) ('A' + i % 26);
        assertTrue(serialPort.writeDataImmediately(receipt));
        // The port is closed before the file is read, so the read sees every written byte.
        assertTrue(serialPort.closePort());
        assertArrayEquals(receipt, Files.readAllBytes(port.toPath()));
    }

    /** A label bitmap cut every 4 dots goes out as TSC bitmaps of 4, 4 and 2 rows; with cut height 0 (no
     *  cutting) as one of 10 rows. */
    @Test
    public void bitmapPrintsInPieces() throws Exception {
        File port = folder.newFile("ttyS4");
        SerialPort serialPort = new SerialPort(new PrinterDevices.Build().setConnMethod(ConnMethod.SERIALPORT)
                .setSerialPort(port.getPath()).setBaudrate(19200).setCommand(Command.TSC).build());
        assertTrue(serialPort.openPort());
        // A width of 16 dots is 2 bytes per row. With a cut height of 4, the 10 rows go out as 4 +
        // 4 + 2, giving the headers with heights 4 and 2.
        Bitmap label = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        assertTrue(serialPort.writeBitmapToTsc(label, 16, false, true, false, 4));
        assertTrue(serialPort.writeBitmapToTsc(label, 16, false, true, false, 0));
        assertTrue(serialPort.closePort());
        // ISO-8859-1 maps each byte to one char, so binary bitmap data cannot break the text
        // search.
        String sent = new String(Files.readAllBytes(port.toPath()), "ISO-8859-1");
        assertTrue(sent.contains("BITMAP 0,0,2,4,0,") && sent.contains("BITMAP 0,0,2,2,0,"));
        assertTrue(sent.contains("BITMAP 0,0,2,10,0,"));
    }

    /** The printer pauses (XOFF) and never resumes: closing the port still ends the waiting receipt. */
    @Test
    public void closeEndsAPausedReceipt() throws Exception {
        PtyPair pty = new PtyPair();
        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            SerialPort serialPort = new SerialPort(new PrinterDevices.Build().setConnMethod(ConnMethod.SERIALPORT)
                    .setSerialPort(pty.app).setBaudrate(19200).setCommand(Command.ESC).build());
            // The port is opened before the peer writes, so the pause byte reaches an open port.
            assertTrue(serialPort.openPort());
            try (FileOutputStream printer = new FileOutputStream(pty.peer)) {
                printer.write(0x13);
            }
            // Gives the port time to take in the pause before the receipt write starts.
            Thread.sleep(500);
            // The write runs on a pool thread because it blocks while the printer is paused.
            Future<Boolean> receipt = threads.submit(() -> serialPort.writeDataImmediately(new byte[150]));
            Thread.sleep(500);
            Future<Boolean> close = threads.submit(serialPort::closePort);
            // Close must succeed within 3 seconds, and the write it ends must then return false.
            assertTrue(close.get(3, TimeUnit.SECONDS));
            assertFalse(receipt.get(3, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts any thread that is still blocked.
            threads.shutdownNow();
            pty.close();
        }
    }

    /** A printer that answers none of the command-set probes: the port does not open. */
    @Test
    public void unansweredProbesDoNotOpen() throws Exception {
        final List<String> events = new ArrayList<>();
        // No command set is given, so openPort has to probe for one.
        SerialPort serialPort = new SerialPort(new PrinterDevices.Build().setConnMethod(ConnMethod.SERIALPORT)
                .setSerialPort(folder.newFile("ttyS4").getPath()).setBaudrate(19200)
                .setCallbackListener(new CallbackListener() {
                    public void onConnecting() { events.add("connecting"); }
                    public void onCheckCommand() { events.add("check"); }
                    public void onSuccess(PrinterDevices d) { events.add("success"); }
                    public void onReceive(byte[] data) { }
                    public void onFailure() { events.add("failure"); }
                    public void onDisconnect() { }
                }).build());
        ExecutorService threads = Executors.newSingleThreadExecutor();
        try {
            // Opening runs on another thread so that this thread can move Robolectric's paused
            // clock forward while the probes wait.
            Future<Boolean> open = threads.submit(serialPort::openPort);
            // Each pass moves the fake clock forward 500 and sleeps 20 of real time, so the probe
            // thread can see the new time.
            while (!open.isDone()) {
                SystemClock.sleep(500); // each probe waits 2 s of the paused clock
                Thread.sleep(20);
            }
            assertFalse(open.get());
        } finally {
            threads.shutdownNow();
        }
        ShadowLooper.idleMainLooper();
        // A failed open reports connecting, then check, then failure, in that order.
        assertEquals("[connecting, check, failure]", events.toString());
    }

    @Test
    public void missingPortDoesNotOpen() {
        // The path names no file, and the ESC command set is given, so openPort returns false
        // without probing.
        PrinterDevices devices = new PrinterDevices.Build().setSerialPort(new File(folder.getRoot(), "none").getPath())
                .setCommand(Command.ESC).build();
        assertFalse(new SerialPort(devices).openPort());
    }
}
