/*
 * Writes each message to Logcat and appends it to a file under rootPath/Log, with one file for
 * each hour. init must run first to set logPath. Until then, writeToFile only reports an error to
 * Logcat. The v, d, i, w and e methods all pass through writeToFile, which builds the file name
 * and the line while holding the shared mLock. e() also keeps that lock during the file append.
 */
package com.tj.cn.commonutils.utils.fileHelper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志同时输出到Logcat和本地文件（按小时分文件）
 */
public class LogToFile {
    private static final String TAG = "LogToFile";
    private static final boolean DEBUG_FLAG = true;
    /**
     * Stays null until init runs, and writeToFile checks it on every call.
     */
    private static String logPath;
    /**
     * Guards the two SimpleDateFormat instances and, for error entries, the whole append.
     */
    private static Object mLock = new Object();
    private static final char VERBOSE = 'v';
    private static final char DEBUG = 'd';
    private static final char INFO = 'i';
    private static final char WARN = 'w';
    private static final char ERROR = 'e';
    /**
     * One file per hour, e.g. log_2024-01-05_13.log; SimpleDateFormat is not thread-safe, so both
     * formatters are used only while holding mLock.
     */
    private static final SimpleDateFormat fileFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH", Locale.SIMPLIFIED_CHINESE);
    private static final SimpleDateFormat dateformat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    /**
     * @param rootPath 根目录
     */
    public static void init(Context cxt, String rootPath) {
        // Example: rootPath "/data/app" gives logPath "/data/app/Log"; every log file is created
        // directly inside it.
        logPath = rootPath + "/" + "Log";
        File f = new File(logPath);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG_FLAG) {
            // Concatenating with "" always yields a String, so a null msg prints as "null"; the
            // file line gets "null" the same way.
            Log.v(tag, "" + msg);
            writeToFile(VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG_FLAG) {
            Log.d(tag, "" + msg);
            writeToFile(DEBUG, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG_FLAG) {
            Log.i(tag, "" + msg);
            writeToFile(INFO, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG_FLAG) {
            Log.w(tag, "" + msg);
            writeToFile(WARN, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG_FLAG) {
            Log.e(tag, "" + msg);
            // Only error entries hold mLock across the file write; the lock is reentrant, so the
            // nested synchronized block in writeToFile does not block this thread.
            synchronized (mLock) {
                writeToFile(ERROR, tag, msg);
            }
        }
    }

    /**
     * writeToFile:写入本地文件
     *
     * @param level (日志等级)
     */
    private static void writeToFile(char level, String tag, String msg) {
        String outString = "";
        if (logPath == null) {
            Log.e(TAG, "未初始化LogToFile");
        } else {
            Date nowtime = new Date();
            String needWriteFiel;
            String needWriteMessage;
            synchronized (mLock) {
                // The name is rebuilt on every call, so the first entry of a new hour opens a new
                // file such as "log_" + yyyy-MM-dd_HH + ".log".
                needWriteFiel = logPath + "/" + "log" + "_"
                        + fileFormat.format(nowtime) + ".log";
                // Each line has the form "yyyy-MM-dd HH:mm:ss <level char> tag:msg" and ends with
                // a newline.
                needWriteMessage = dateformat.format(nowtime) + " " + level
                        + " " + tag + ":" + msg + "\n";
            }
            // 行尾需要自动换行
            outString = needWriteMessage;

            BufferedWriter bw = null;
            try {
                // Opened in append mode (true), so each call adds to the hour's file rather than
                // replacing it.
                FileOutputStream fout = new FileOutputStream(needWriteFiel,
                        true);
                bw = new BufferedWriter(new OutputStreamWriter(fout));
                bw.write(outString);
                // This flushes only the byte stream; text still held in bw is written when
                // bw.close() runs in the finally block.
                fout.flush();
            } catch (Exception e) {

                // Failures to open or write are printed and swallowed, so a logging call never
                // throws to its caller from this block.
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
