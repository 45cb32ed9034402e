/*
 * Appends sensor device records as text lines to per-device files under the app log directory, in
 * separate Frame, Stream and State folders. The constructor creates those folders, plus a Custom
 * one, and sets up a day-level date format. State and stream records go to one file per device.
 * Frame records go to one file per device per day, and can be written as hex text. All writes go
 * through write, which opens the file in append mode, adds CRLF and logs any failure instead of
 * throwing.
 */
package com.tj.cn.baseframework.bus.sensor.base.logger;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class Logger {
    private static final String TAG = "Logger";
    /**
     * Read once when the class loads; the path is built by plain string concatenation, so any
     * separator between this root and the folder names has to come from the root itself.
     */
    private static String DIR = AppEnvironment.getLogDir();

    private SimpleDateFormat datefromat = null;


    public Logger() {
        File frameDir = new File(DIR + LoggerDir.FrameDir);
        if (!frameDir.exists()) {
            // mkdir creates only the last level and its result is ignored, so a missing root
            // leaves the folder absent and later writes fail inside write.
            frameDir.mkdir();
        }
        File streamDir = new File(DIR + LoggerDir.StreamDir);
        if (!streamDir.exists()) {
            streamDir.mkdir();
        }
        File stateDir = new File(DIR + LoggerDir.StateDir);
        if (!stateDir.exists()) {
            stateDir.mkdir();
        }
        File customDir = new File(DIR + LoggerDir.CustomDir);
        if (!customDir.exists()) {
            customDir.mkdir();
        }
        // Frame file names take the record time as yyyy-MM-dd in GMT+8, so a device's frame log
        // rolls over at midnight in that zone.
        datefromat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        datefromat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    public void stateRecord(SensorDeviceState record) {
        String path = DIR + LoggerDir.StateDir + record.getDeviceKey() + ".txt";
        // The message is encoded with the platform default charset and appended as plain text.
        write(path, record.getMsg().getBytes(), false);
    }

    public void frameRecord(SensorDeviceFrame record) {
        long timestamp = record.getTimestamp();
        String time = datefromat.format(new Date(timestamp));
        String fileName = record.getDeviceKey() + time;
        String path = DIR + LoggerDir.FrameDir + fileName + ".txt";
        // The file name is the device key joined directly to the date, with no separator.
        write(path, record.getContent(), record.isHex());
    }

    public void streamRecord(SensorDeviceStream record) {
        String path = DIR + LoggerDir.StreamDir + record.getDeviceKey() + ".txt";
        write(path, record.getContent(), false);
    }

    public void write(String path, byte[] content, boolean isHex) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // Append mode true; each call opens and closes its own stream, so records accumulate
            // across calls and instances.
            fos = new FileOutputStream(file, true);
            if (isHex) {
                // Hex mode writes the hex text of the bytes plus CRLF, not the raw bytes.
                String hex = ByteUtils.bytesToHex(content);
                hex = hex + "\r\n";
                fos.write(hex.getBytes());
            } else {
                fos.write(content);
                fos.write("\r\n".getBytes());
            }
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            Log.e(TAG, "write " + path + " error:" + ex.getMessage());
        } finally {
            if (fos != null) {
                try {
                    // This second close releases the stream when a write throws; closing an
                    // already-closed FileOutputStream has no effect.
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
