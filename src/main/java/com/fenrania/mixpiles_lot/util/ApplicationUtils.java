/*
 * Reads a process name from the kernel's /proc/<pid>/cmdline file, returning null when the file
 * can't be read or is empty.
 */
package com.fenrania.mixpiles_lot.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 应用程序获取工具类
 */
public class ApplicationUtils {

    // 获取进程名称
    public static String getProcessName(int pid) {
        BufferedReader cmdlineReader = null;
        String processName = null;
        try {
            cmdlineReader = new BufferedReader(
                    new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline separates arguments with NUL bytes and has no newline, so readLine returns
            // the whole content. trim removes leading and trailing NULs along with whitespace,
            // since they are below U+0020.
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName))
                processName = processName.trim();
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // This runs on both the return path and the exception path, closing the reader
            // whenever it was opened.
            try {
                if (cmdlineReader != null)
                    cmdlineReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }
}
