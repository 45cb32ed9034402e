/*
 * Lists serial port device names through SerialPortFinder and exposes a fixed list of four baud
 * rate strings, with private helpers that map a name to its position in either list.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import android.serialport.SerialPortFinder;

public class SerialDeviceUtil {

    private final static String[] baudrate = new String[]{"9600", "19200", "38400", "115200"};

    public static String[] getDevice() {
        SerialPortFinder sf = new SerialPortFinder();
        String[] devicenames = sf.getAllDevices();
        return devicenames;
    }

    /**
     * Returns the index of name among the current device names, or 0 when it is not found, so a
     * missing name and the first entry give the same result; name must be non-null.
     */
    private static int getAppDeviceNames(String name) {
        //获取所有设备的名字
        String[] devicenames = getDevice();
        //当前选择的选项的索引
        int index = 0;
        //遍历设备名字集合，得到当前设备name对应的索引
        for (int i = 0; i < devicenames.length; i++) {
            if (name.equals(devicenames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same lookup against baudrate: "19200" gives 1, while "4800" is absent and gives 0.
     */
    private static int getStringArray(String name) {
        int countIndex = 0;
        //遍历baudrates数组匹配name在数组中位置
        for (int i = 0; i < baudrate.length; i++) {
            if (name.equals(baudrate[i])) {
                countIndex = i;
                break;
            }
        }
        return countIndex;
    }

    public static String[] getBaudrate() {
        return baudrate;
    }

}
