/*
 * Subfolder names, each with a trailing slash, that Logger appends to its log root, followed by a
 * file name.
 */
package com.tj.cn.baseframework.bus.sensor.base.logger;

public class LoggerDir {
    public static final String FrameDir = "Frame/";
    public static final String StreamDir = "Stream/";
    public static final String StateDir = "State/";
    public static final String CustomDir = "Custom/";
}
