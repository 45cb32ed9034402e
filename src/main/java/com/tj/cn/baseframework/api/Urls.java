/*
 * String constants for the server request paths, grouped by service prefix, plus three message
 * topics assembled from the device identity held by SysOperator.
 */
package com.tj.cn.baseframework.api;

public class Urls {

    /**
     * Each value is a path only, with no scheme or host.
     */
    public static final String VerifyAppUser = "/pileport/verifyAppUser";//登陆
    public static final String DownPiles = "/pileport/downCFGSite";//登陆后桩下载
    public static final String DownRidPiles = "/pileport/downCFGSiteByAreaId";//登陆后桩安区域下载

    public static final String DownloadMachine2 = "/pileport/downMachineRandomList";   //下载下来的是设备

    //下载终端
    public static final String DownTerminal2 = "/pileport/downTerminalRandomList";

    public static final String DownSiteBySectId = "/pileport/downSiteBySectId";
    public static final String DownSiteInterval = "/pileport/downSiteSiteInterval";

    public static final String UpFirstPile = "/pileport/upFristCFGPile";             //上传第一根桩
    public static final String UpLoadCurrentData = "/pileport/upLoadCurrentData";     //上传电流数据
    public static final String UploadCFGPile = "/pileport/upLoadCFGPile";//上传桩数据

    /**
     * The paths from here on fall under the snjbz and basic prefixes instead of pileport.
     */
    public static final String GetResult = "/snjbz/achieve/listApp"; //单个设备所有成果查询
    public static final String Worksite = "/basic/worksite/ztlist";  //作业区列表查询
    public static final String Pilearea = "/snjbz/pilearea/ztlist";  //打桩区域列表查询
    public static final String Pilesite = "/snjbz/pilesite/terminallist"; //打桩点列表查询
    public static final String Login = "/basic/machine/login"; //登陆
    //修正模型列表查询
    public static final String Correct = "/basic/correct/terminallist";
    //投影模型列表查询
    public static final String Projection = "basic/projection/terminallist";
    //高程模型列表查询
    public static final String Altitude = "basic/altitude/terminallist";
    //椭球模型列表查询
    public static final String Ellipsoid = "basic/ellipsoid/terminallist";
    //平面模型列表查询
    public static final String Plane = "basic/plane/terminallist";
    //平面坐标列表查询
    public static final String Coord = "basic/coord/terminallist";

    public static final String UpLoadDeviationData = "/pileport/upLoadDeviationData";     //上传桩偏数据

    public static final String UpLoadDepthData = "/pileport/upLoadDepthData";     //上传深度数据

    public static final String UpLoadIncIinationData = "/pileport/upLoadIncIinationData";     //上传倾角数据

    /**
     * Built once, when Urls is initialized, from SysOperator's project id, product key and device
     * name at that moment; this first runs SysOperator's static load. Later changes to those
     * values don't reach this constant. With P, K and D loaded, the result is
     * P/sys/K/D/thing/event/location/post, and a getter that returns null puts the text null in
     * its place.
     */
    public static final String TOPIC_LOCATION = SysOperator.getProjectId() + "/sys/" + SysOperator.getProductKey() + "/" + SysOperator.getDeviceName() + "/thing/event/location/post";

    /**
     * Same three segments as the location topic; only the event name differs.
     */
    public static final String TOPIC_PILING = SysOperator.getProjectId() + "/sys/" + SysOperator.getProductKey() + "/" + SysOperator.getDeviceName() + "/thing/event/property/post";

    /**
     * Also fixed at class initialization, ending in result/post.
     */
    public static final String TOPIC_RESULT = SysOperator.getProjectId() + "/sys/" + SysOperator.getProductKey() + "/" + SysOperator.getDeviceName() + "/thing/event/result/post";
    private static final String PREFIX = "/pileport";


}
