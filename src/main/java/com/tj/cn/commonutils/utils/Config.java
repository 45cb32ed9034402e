/*
 * Gathers the string keys under which configuration entries are stored and read, along with a few
 * default values and fixed numeric parameters written as text. Every member is a public static
 * final String, and there are no methods, constructors or mutable state, so callers use the
 * constants directly. Except for DEFAULT_TRUE and DEFAULT_FALSE, each is initialised from a
 * literal and so is a compile-time constant that javac copies into every caller. Changing a key's
 * text therefore needs those callers recompiled. Key text is case-sensitive and often differs from
 * the constant's name, so reach an entry through its constant rather than retyping the text.
 */
package com.tj.cn.commonutils.utils;

/**
 * 配置文件的录入
 */

public class Config {
    //辅助参数常量
    public static final String DEFAULT_TRANS_SERIALPORT = "/dev/ttyxRUSB1";
    /**
     * Defaults are decimal text, not numbers, so a reader parses them:
     * Integer.parseInt(DEFAULT_TRANS_BANDRATE) gives 38400. A stored value that is not numeric
     * fails the same parse with NumberFormatException.
     */
    public static final String DEFAULT_TRANS_BANDRATE = "38400";
    public static final String DEFAULT_RADIO_SERIALPORT = "/dev/ttymxc4";
    public static final String DEFAULT_RADIO_BANDRATE = "38400";
    public static final String DEFAULT_GNSS_SERIALPORT = "/dev/ttymxc2";
    public static final String DEFAULT_GNSS_BANDRATE = "115200";
    /**
     * Parsed the same way, this gives 250000, well inside the int range.
     */
    public static final String DEFAULT_CAN_BANDRATE = "250000";
    public static final String DEFAULT_INTERVAL = "1000";
    public static final String DEFAULT_SCALE = "1";
    /**
     * Parsing this default as a number throws NumberFormatException, unlike DEFAULT_ZERO and
     * DEFAULT_ONE. A numeric reader that may fall back to it needs a check before calling
     * Integer.parseInt or Double.parseDouble.
     */
    public static final String DEFAULT_EMPTY = "";
    public static final String DEFAULT_ZERO = "0";
    public static final String DEFAULT_ONE = "1";
    public static final String DEFAULT_PROJ_CENTER = "108";
    public static final String DEFAULT_PROJ_CONSTANT_Y = "500000";
    /**
     * The group address and its port are both text; Integer.parseInt on the port string gives
     * 9999.
     */
    public static final String DEFAULT_MULIT_SYS_BROADCAST_IP = "239.5.6.7";
    public static final String DEFAULT_MULIT_SYS_BROADCAST_PORT = "9999";
    /**
     * Built from Boolean.TRUE.toString(), so the text is "true". Because the initialiser is a
     * method call, this field and DEFAULT_FALSE are not compile-time constants: they cannot be
     * case labels in a switch and are read at run time rather than copied into callers.
     */
    public static final String DEFAULT_TRUE = Boolean.TRUE.toString();
    /**
     * Gives "false". Boolean.parseBoolean returns false for this, for null and for any text other
     * than "true" in any letter case.
     */
    public static final String DEFAULT_FALSE = Boolean.FALSE.toString();
    //    应用程序
    public static final String HORIZONTION = "horizontion";

    //    tool_activity
//    调试工具  禁用/启用 组件
    public static final String NET_RADIO = "buseNetRadio";
    /**
     * Keys here store their setting under text that differs from the constant name, for example
     * SIMULATED is "buseSimulation", so trace a setting by the constant, not the text.
     */
    public static final String SIMULATED = "buseSimulation";
    public static final String SERVER_UPLOAD = "buseserver";
    /**
     * UPGRADE holds the same text as SERVER_DOWNLOAD_MATERIAL further down, so both constants
     * address one entry. Writing through either changes what the other reads, and the two cannot
     * be separate case labels in one switch.
     */
    public static final String UPGRADE = "busedownload";
    public static final String TENSION_SENSOR = "buseTension";
    public static final String CANINCLINATION_SENSOR = "buseCanInclination";
    public static final String ENCODEDTRANSDUCER_SENSOR = "buseEncodedTransducer";
    /**
     * NET_RADIO_TYPE and SERVER_UPLOAD_TYPE are their switch key's text plus the suffix "_type",
     * for example "buseNetRadio" becomes "buseNetRadio_type".
     */
    public static final String NET_RADIO_TYPE = "buseNetRadio_type";
    public static final String SIMULATED_PATH = "simulationPath";
    public static final String SERVER_UPLOAD_TYPE = "buseserver_type";
    public static final String TENSION_TYPE = "tensionType";    //拉力传感器类型
    public static final String ENCODEDTRANSDUCER_MODEL = "encodedTransducerModel";  //编码录入传感器类型
    /**
     * The six TENSION_ connection and coefficient keys start with "encodedTension" or "tension"
     * depending on the field, so no single prefix gathers every tension entry.
     */
    public static final String TENSION_IP = "encodedTensionIp";   //编码录入传感器ip
    public static final String TENSION_PORT = "encodedTensionPort";   //编码录入传感器port
    /**
     * TENSION_SERIALPORT holds "encodedTensionBandRate", while TENSION_SERIALNAME holds the
     * port-name key. When reading stored data by hand, match on the text, not on what the constant
     * name says.
     */
    public static final String TENSION_SERIALPORT = "encodedTensionBandRate";     //编码录入传感器串口
    public static final String TENSION_SERIALNAME = "encodedTensionPortName";     //编码录入传感器串口
    public static final String TENSION_HEAVYBOB = "tensionHeavyBob";     //编码录入拉力传感器重锤内置系数
    public static final String TENSION_EMPTYHOOK = "tensionEmptyHook";     //编码录入拉力传感器空钩内置系数
    public static final String ENCODEDTRANSDUCER_BAUDRATE = "encodedTransducerBandRate";     //编码录入编码传感器波特率
    public static final String ENCODEDTRANSDUCER_SERIALPORT = "encodedTransducerPortName";     //编码录入编码传感器串口
    public static final String CANINCLINATION_BAUDRATE = "canInclinationBandRate";     //CAN倾角传感器波特率
    public static final String CANINCLINATION_SERIALPORT = "canInclinationPortName";     //CAN倾角传感器串口
    public static final String ENCODEDTRANSDUCER_IP = "encodedTransducerIp";   //编码录入编码传感器ip
    public static final String ENCODEDTRANSDUCER_PORT = "encodedTransducerPort";   //编码录入编码传感器port

    //	主钩作业平台  拉力参数
    public static final String ZFLOW = "zflow";  //主钩作业
    public static final String ZDEPTH = "zdepth";  //主钩扭矩作业
    //拉力参数
    public static final String WARNDOWNSPEED = "warndownspeed";   //疲劳下钻速度;
    public static final String WARNTOTALASHDEFICIENCY = "warntotalashdeficiency";  //剩余注水量不足;
    public static final String WARNFINALHOLECURRENT = "warnfinalholecurrent";  //成孔终孔电流;
    /**
     * The constant is spelled WARNPILEBOOTOMMIXING while its text is "warnpilebottommixing";
     * callers must use the constant as it stands.
     */
    public static final String WARNPILEBOOTOMMIXING = "warnpilebottommixing";  //到达阻抗力底层低速搅拌未达规定要求;
    public static final String WARNINSUFFICIENTSECASH = "warninsufficientsecash";  //阻抗力底层低速喷浆未达规定要求
    public static final String WARNUPSPEED = "warnupspeed";   //疲劳上升速度;
    public static final String WARNVERTICALITY = "warnverticality";
    /**
     * WARNEXCEPTION's text is "warnexption", and stored entries use that exact text, so a key
     * typed as "warnexception" would not find them.
     */
    public static final String WARNEXCEPTION = "warnexption";//孔斜超出范围;
    //钻速报警
    public static final String DRILLSPEED_WARN = "buseDrillSpeedWarn";
    /**
     * The three drill speed keys all contain "drillSpeedWarn", but the switch key capitalises it
     * inside "buseDrillSpeedWarn". A prefix search on "drillSpeedWarn" therefore finds only the
     * value and filter keys.
     */
    public static final String DRILLSPEEDVALUE_WARN = "drillSpeedWarnValue";
    public static final String DRILLSPEEDFILTER_WARN = "drillSpeedWarnFilter";

    //    -----------------------------------
//	辅助参数  AccessoryParams
//    配置界面参数
    public static final String USER_INFO = "user_info";

    //    执行端  GNSS接收机
    public static final String FENVANEX_TYPE = "fenvanexType";

    /**
     * Each receiver key is "fenvanex" followed by the field name. The SDKCORS group below follows
     * the same pattern with "sdcCors", which is not the constant's own prefix.
     */
    public static final String FENVANEX_SERIALPORT = "fenvanexSerialName";
    public static final String FENVANEX_MOUNT = "fenvanexMountPoint";
    public static final String FENVANEX_SN = "fenvanexSn";
    public static final String FENVANEX_AS = "fenvanexAs";
    public static final String FENVANEX_AK = "fenvanexAk";
    /**
     * The stored key is spelled "fenvanexBadurate", as are the other "Badurate" keys. Readers must
     * use the constant, not a corrected spelling.
     */
    public static final String FENVANEX_BAUDRATE = "fenvanexBadurate";
    public static final String FENVANEX_TRANS = "fenvanexTrans";

    //    SDK版移动站差分数据
    public static final String SDKCORS_TYPE = "sdcCorsType";
    public static final String SDKCORS_SERIALPORT = "sdcCorsSerialName";
    public static final String SDKCORS_MOUNT = "sdcCorsMountPoint";
    public static final String SDKCORS_SN = "sdcCorsSn";
    public static final String SDKCORS_AS = "sdcCorsAs";
    public static final String SDKCORS_AK = "sdcCorsAk";
    public static final String SDKCORS_BAUDRATE = "sdcCorsBadurate";
    /**
     * SDKCORS_NAME and SDKCORS_PWD have no counterpart among the fenvanex keys, so the two groups
     * are not field-for-field copies.
     */
    public static final String SDKCORS_NAME = "sdcCorsName";
    public static final String SDKCORS_PWD = "sdcCorsPwd";
    public static final String SDKCORS_TRANS = "sdcCorsTrans";


    //    物联数据
    public static final String IOT_TRANS = "iotTrans";
    public static final String IOT_SERIALPORT = "iotSerialName";
    public static final String IOT_BAUDRATE = "iotBadurate";
    public static final String IOT_PTADRESS = "iotPtAddress";
    public static final String IOT_PTPORT = "iotPtPort";
    public static final String IOT_PTUSERNAME = "iotPtUserName";
    public static final String IOT_PTPASSWORD = "iotPtPassWord";
    public static final String IOT_PRODUCTID = "iotProductId";
    public static final String IOT_DEVICENAME = "iotDeviceName";
    public static final String IOT_DEVICEPSK = "iotDevicePsk";


    //   是否启用组件  软件控制相关参数
    //    电量
    public static final String IS_TARGET_HOLDI = "buseElectricWarn";
    /**
     * IS_TARGET_HOLDI holds "buseElectricWarn" and TARGET_HOLDI holds "flowTargetValue": the names
     * share a stem that their texts do not.
     */
    public static final String TARGET_HOLDI = "flowTargetValue";
    //流量
    public static final String TARGET_COUNT = "PassCount";
    /**
     * TARGET_COUNT and TARGET_SPEED begin with an upper-case letter ("PassCount", "SpeedCount").
     * String keys compare case-sensitively, so "passCount" would be a different entry.
     */
    public static final String TARGET_SPEED = "SpeedCount";
    /**
     * TARGET_ECLIPSE is "tarellip", sharing the "ellip" stem of the ECLIPSE_A and ECLIPSE_F keys
     * further down.
     */
    public static final String TARGET_ECLIPSE = "tarellip";
    public static final String FLOW_SINGLEVALUE = "flowSingleValue";
    public static final String FLOW_WORKVALUE = "flowWorkValue";
    /**
     * The drag pump keys use the serial, rate and transfer triple that the flowmeter, pull, level
     * and other device groups below also carry.
     */
    public static final String DRAGPUMP_SERIAL = "dragpumpSerial";//砂浆泵
    public static final String DRAGPUMP_BAUDRATE = "dragpumpBaudrate";
    public static final String DRAGPUMP_TRANS = "dragpumpTrans";
    //流量计参数
    public static final String FLOWMETER_SERIAL = "flowmeterSerial";
    public static final String FLOWMETER_BAUDRATE = "flowmeterBaudrate";
    public static final String FLOWMETER_TRANS = "flowmeterTrans";
    public static final String FLOWMETER_RANKS = "flowmeterRanks";
    /**
     * FLOWMETER_MODES holds "flowmeter_Models", with an underscore and a different word from the
     * constant, unlike the camel-case flowmeter keys around it.
     */
    public static final String FLOWMETER_MODES = "flowmeter_Models";
    public static final String FLOWMETER_ADDRESS = "flowmeterAddress";
    public static final String FLOWMETER_TYPE = "flowmeterType";
    public static final String FLOWMETER_ACTIVE = "flowmeterActive";
    public static final String DRAGPUMPFLOW_SINGLEVALUE = "dragpumpflow_singlevalue";
    public static final String DRAGPUMPFLOW_WORKVALUE = "dragpumpflow_workvalue";
    //第二个流量计
    public static final String FLOWMETER_SERIAL2 = "flowmeterSerial2";
    /**
     * Each second-flowmeter key is the first flowmeter's text with "2" appended, for example
     * FLOWMETER_TRANS2 is "flowmeterTrans2". The same rule holds for every paired ELECTRIC_ key
     * below, including the thresholds, work, warning, length, pattern and hydraulic keys.
     */
    public static final String FLOWMETER_BAUDRATE2 = "flowmeterBaudrate2";
    public static final String FLOWMETER_TRANS2 = "flowmeterTrans2";
    public static final String FLOWMETER_RANKS2 = "flowmeterRanks2";
    public static final String FLOWMETER_MODES2 = "flowmeter_Models2";
    public static final String FLOWMETER_ADDRESS2 = "flowmeterAddress2";
    public static final String FLOWMETER_TYPE2 = "flowmeterType2";
    public static final String FLOWMETER_ACTIVE2 = "flowmeterActive2";
    //拉力器
    public static final String PULL_SERIALPORT = "PULLPortName";
    /**
     * PULL_ and TJS_ port, rate and target keys start with an upper-case device tag, while their
     * TRANS and TYPE keys start in lower case. So "PULLPortName" and "pullTrans" differ in case
     * within one device.
     */
    public static final String PULL_BAUDRATE = "PULLBaudRate";
    public static final String PULL_TARGET = "PULLTarget";
    public static final String PULL_TRANS = "pullTrans";
    public static final String PULL_TYPE = "pullType";
    //料位计
    public static final String TJS_SERIALPORT = "TJSPortName";
    public static final String TJS_BAUDRATE = "TJSBaudRate";
    public static final String TJS_TARGET = "TJSTarget";
    public static final String TJS_TRANS = "tjsTrans";
    public static final String TJS_TYPE = "tjsType";
    //电量传感器
    public static final String ELECTRIC_SERIALPORT = "ELECTRICPortName";
    public static final String ELECTRIC_SERIALPORT2 = "ELECTRICPortName2";
    public static final String ELECTRIC_BAUDRATE = "ELECTRICBaudRate";
    public static final String ELECTRIC_BAUDRATE2 = "ELECTRICBaudRate2";
    public static final String ELECTRIC_TARGET = "ELECTRICTarget";
    public static final String ELECTRIC_TARGET2 = "ELECTRICTarget2";
    public static final String ELECTRIC_TRANS = "electricTrans";
    public static final String ELECTRIC_TRANS2 = "electricTrans2";
    public static final String ELECTRIC_TYPE = "electricType";
    public static final String ELECTRIC_TYPE2 = "electricType2";
    //编码器
    public static final String ENCODER_SERIALPORT = "encoderPortName";
    public static final String ENCODER_BAUDRATE = "encoderBaudRate";
    public static final String ENCODER_TRANS = "encoderTrans";
    public static final String ENCODER_TYPE = "encoderType";
    public static final String ENCODER_ADDRESS = "encoderAddress";
    public static final String ENCODER_ACTIVE = "encoderActive";
    public static final String ENCODER_UNIT = "encoderUnit";
    public static final String ENCODER_BASE = "encoderBase";
    /**
     * ENCODER_CLEARANCE starts with "et_" while ENCODER_RUNOFSTEEL and ENCODER_ELEVATION start
     * with "eet". None of the three uses the "encoder" prefix of the rest of the group.
     */
    public static final String ENCODER_CLEARANCE = "et_terrain_clearance";//对地间隙
    public static final String ENCODER_RUNOFSTEEL = "eetterrain_runofsteel";//钢丝绳圈数
    public static final String ENCODER_ELEVATION = "eetterrain_elevation";//地形仰角
    public static final String ENCODER_CW = "encoderCw";
    //霍尔传感器
    public static final String HALL_SERIALPORT = "hallSerial";
    public static final String HALL_BAUDRATE = "hallBaudrate";
    public static final String HALL_TRANS = "hallTrans";
    public static final String HALL_BLOCK = "hallBlock";
    public static final String HALL_CW = "hallCw";
    //报警阈值
    public static final String ELECTRIC_THRESHOLD = "ELECTRIC_threshold";
    /**
     * The electric thresholds join the upper-case device tag and a lower-case word with an
     * underscore, as in "ELECTRIC_threshold". PRESSURE_THRESHOLD instead uses the "pressurepump"
     * prefix of the pump keys below.
     */
    public static final String ELECTRIC_THRESHOLD2 = "ELECTRIC_threshold2";
    public static final String PRESSURE_THRESHOLD = "pressurepump_threshold";
    //盲打编码器
    public static final String ENCODER_INTOROCK = "et_encoder_intorock";
    //灌浆压力中继泵
    public static final String PRESSURE_ACTIVE = "pressurepumpActive";
    /**
     * The pressure pump and frequency groups share their first six fields in the same order. Only
     * the pump has EXPANSIONSPRAY and SIDEPANEL, and only the frequency group has RANKS and MODES.
     */
    public static final String PRESSURE_TYPE = "pressurepumpType";
    public static final String PRESSURE_ADDRESS = "pressurepumpAddress";
    public static final String PRESSURE_SERIAL = "pressurepumpSerial";
    public static final String PRESSURE_BAUDRATE = "pressurepumpBaudrate";
    public static final String PRESSURE_TRANS = "pressurepumpTrans";
    public static final String PRESSURE_EXPANSIONSPRAY = "pressurepumpExpansionspray";
    public static final String PRESSURE_SIDEPANEL = "pressurepumpSidepanel";
    //灌浆压力变频器
    public static final String FREQUENCY_ACTIVE = "frequencyActive";
    public static final String FREQUENCY_TYPE = "frequencyType";
    public static final String FREQUENCY_ADDRESS = "frequencyAddress";
    public static final String FREQUENCY_SERIAL = "frequencySerial";
    public static final String FREQUENCY_BAUDRATE = "frequencyBaudrate";
    public static final String FREQUENCY_TRANS = "frequencyTrans";
    public static final String FREQUENCY_RANKS = "frequencyRanks";
    /**
     * FREQUENCY_MODES follows the flowmeter pattern of an underscore and "Models" rather than the
     * constant's own word.
     */
    public static final String FREQUENCY_MODES = "frequency_Models";
    //    电子围栏  厂家
    public static final String PRODUCE = "produce";
    //其他参数
    public static final String RANKS = "ranks";
    public static final String WORKLAYER = "worklayer";
    //wgs84
    public static final String WGS84_A = "6378137";
    /**
     * Unlike the ECLIPSE_ constants below, the WGS84, CGCS2000, BJ54 and XA80 pairs are values,
     * not keys. Each A is an ellipsoid's semi-major axis in metres and each F its inverse
     * flattening, kept as text to be parsed with Double.parseDouble.
     */
    public static final String WGS84_F = "298.2572236";
    //cgcs2000
    public static final String CGCS2000_A = "6378137";
    /**
     * CGCS2000_A has the same text as WGS84_A, so these two ellipsoids differ here only in their F
     * strings.
     */
    public static final String CGCS2000_F = "298.257222101";
    //Eclipse
    public static final String ECLIPSE_A = "ellip_a";
    /**
     * ECLIPSE_A and ECLIPSE_F are keys for a stored A and F, not fixed values like the pairs
     * around them.
     */
    public static final String ECLIPSE_F = "ellip_f";
    //    BJ54
    public static final String BJ54_A = "6378245";
    /**
     * Double.parseDouble(BJ54_F) gives 298.3; the flattening is its reciprocal, about 0.0033523.
     */
    public static final String BJ54_F = "298.3";
    // XA80
    public static final String XA80_A = "6378140";
    public static final String XA80_F = "298.257";
    //UTM投影比例因子
    public static final String UTM_SCALE = "0.9996";
    //平面投影参数 投影度带
    public static final String PROJ_TYPE = "projtype";
    /**
     * The projection keys PROJ_CENTER and PROJ_CONSTANT_Y share their names, minus the DEFAULT_
     * prefix, with DEFAULT_PROJ_CENTER and DEFAULT_PROJ_CONSTANT_Y at the top. The fixed UTM_SCALE
     * above is a value, not a key.
     */
    public static final String PROJ_CENTER = "proj_cenmeridian";
    public static final String PROJ_CONSTANT_X = "proj_xconstant";
    public static final String PROJ_CONSTANT_Y = "proj_yconstant";
    public static final String PROJ_HIGHT = "proj_hight";
    public static final String LOCATION = "location";
    public static final String CARHORIZONTAL = "carhorizontal";
    /**
     * AUTOSTRATEGY, AUTODOWNLOAD and AUTOCAR take the "buse" text prefix of the component switches
     * in the tool block, as does ANGLEMODEL further down.
     */
    public static final String AUTOSTRATEGY = "buseAutoStrategy";
    public static final String AUTODOWNLOAD = "buseAutoDownload";
    public static final String AUTOCAR = "buseAutoCar";
    public static final String DISTANCE = "distance";
    public static final String COORD_CORRECTION_X = "coord_correction_x";
    public static final String COORD_CORRECTION_Y = "coord_correction_y";
    public static final String COORD_CORRECTION_H = "coord_correction_h";
    public static final String TRANS_SERIALPORT = "transportname";
    public static final String TRANS_BANDRATE = "transbandrate";
    public static final String TRANS_TRANS = "transTrans";
    public static final String RADIO_SERIALPORT = "radioportname";
    public static final String RADIO_BANDRATE = "radiobandrate";
    public static final String GNSS_SERIALPORT = "gnssportname";
    public static final String GNSS_BANDRATE = "gnssbandrate";
    public static final String GNSS_ALTSYSTEM = "gnssaltSystem";
    public static final String GNSS_TRANS = "gnssTrans";
    public static final String GNSS_ANTENNA = "gnssantenna";
    public static final String GNSSMODEL_TRANS = "gnssModelTrans";
    public static final String GNSSMODEL_METHOD = "gnssModelMethod";
    public static final String GNSSMODEL_H = "gnssModelH";
    /**
     * GNSS_BAUDRATE has the same text as GNSS_BANDRATE, "gnssbandrate", so both read and write one
     * entry and cannot both be case labels in a single switch.
     */
    public static final String GNSS_BAUDRATE = "gnssbandrate";
    public static final String PROJ_SCALE = "proj_scale";
    public static final String PROJ_AVG_LAT = "proj_avglat";
    public static final String PROJ_STANDARD_PARALLEL = "proj_standardparallel";

    // 四参数
    public static final String PARAM4_TRANS_X = "four_x0translation";
    /**
     * Four-parameter keys use the "four_" prefix and seven-parameter keys "seven_". PARAM4_TRANS_X
     * ends in "x0translation" and PARAM4_ROTATE in "rotatet", so copy texts from the constants,
     * not from the pattern.
     */
    public static final String PARAM4_TRANS_Y = "four_y0translation";
    public static final String PARAM4_ROTATE = "four_rotatet";
    public static final String PARAM4_SCALE = "four_scale";
    //七参数
    public static final String PARAM7_TRANS_X = "seven_xtranslation";
    public static final String PARAM7_TRANS_Y = "seven_ytranslation";
    public static final String PARAM7_TRANS_Z = "seven_ztranslation";
    public static final String PARAM7_ROTATE_X = "seven_xrotate";
    public static final String PARAM7_ROTATE_Y = "seven_yrotate";
    public static final String PARAM7_ROTATE_Z = "seven_zrotate";
    public static final String PARAM7_SCALE = "seven_scale";

    //ab参数
    public static final String PARAMAB_AX = "abpar_ax";
    /**
     * Each ab key is "abpar_" plus the lower-case suffix of its constant name, for example
     * PARAMAB_DX is "abpar_dx".
     */
    public static final String PARAMAB_AY = "abpar_ay";
    public static final String PARAMAB_BX = "abpar_bx";
    public static final String PARAMAB_BY = "abpar_by";
    public static final String PARAMAB_T = "abpar_t";
    public static final String PARAMAB_K = "abpar_k";
    public static final String PARAMAB_DX = "abpar_dx";
    public static final String PARAMAB_DY = "abpar_dy";
    //拼接参数
    public static final String PARAM_FOUR = "bfourpar";
    /**
     * PARAM_FOUR, PARAM_SEVEN and PARAM_AB are "b" followed by the group word and "par", one for
     * each parameter group above.
     */
    public static final String PARAM_SEVEN = "bsevenpar";
    public static final String PARAM_AB = "babpar";


    //    转换参数
    public static final String DENSITY = "density";
    public static final String COURSETYPE = "courseType";
    public static final String WATERRATIO = "waterratio";
    public static final String SUMAX = "sumax";
    public static final String STANDARD_CONTENT = "standard_content";
    public static final String NOSTANDARD_CONTENT = "nostandard_content";
    public static final String NIGHT = "night";
    /**
     * COMPANY and ADDRESS are lower-case texts distinct from CompanyName and CompanyAddress
     * further down; keys differ if any letter differs, so the two sets name separate entries.
     */
    public static final String COMPANY = "company";
    public static final String ADDRESS = "address";

    //    规定几组数据组
    public static final String CAN_SERIALPORT = "CANPortName";
    /**
     * CAN_ and ANGLE_ port and rate keys start with an upper-case tag ("CANPortName",
     * "ANGLEPortName"). ANGLE_TYPE, ANGLE_ADDRESS, ANGLE_FILTER and the other angle keys start in
     * lower case.
     */
    public static final String CAN_BAUDRATE = "CANBaudRate";
    public static final String ANGLE_X = "angleX";
    public static final String ANGLE_Y = "angleY";
    public static final String ANGLE_TYPE = "angleType";    //角度传感器类型
    public static final String ANGLE_ADDRESS = "angleAddress";    //角度传感器地址
    public static final String ANGLE_SERIALPORT = "ANGLEPortName";
    public static final String ANGLE_BAUDRATE = "ANGLEBaudRate";
    public static final String ANGLE_TARGET = "ANGLETarget";
    public static final String ANGLE_FILTER = "angleFilter";
    public static final String ANGLEOFFSET = "angleOffset";
    public static final String ANGLE_ACTIVE = "angleActive";
    public static final String ANGLEMODEL = "buseAngleModel";
    /**
     * ELECTRIC_WORK, ELECTRIC_WARNING and ELECTRIC_LENGTH each have a "2" twin on the lines that
     * follow, matching the two-device rule of the electric sensor block.
     */
    public static final String ELECTRIC_WORK = "electricWork";
    public static final String ELECTRIC_WARNING = "electricWarning";
    public static final String ELECTRIC_LENGTH = "electriclength";
    public static final String ELECTRIC_WORK2 = "electricWork2";
    public static final String ELECTRIC_WARNING2 = "electricWarning2";
    public static final String ELECTRIC_LENGTH2 = "electriclength2";

    //    CAN参数
    public static final String CAN_TYPE = "canType";
    public static final String CAN_TRANS = "canTrans";
    public static final String ANGLE_TRANS = "angleTrans";
    public static final String ELECTRIC_PATTERN = "electricpattern"; //电机模式
    public static final String ELECTRIC_PATTERN2 = "electricpattern2"; //电机模式
    public static final String ELECTRIC_HYDRAULIC = "electrichydraulic"; //回油电机模式
    public static final String ELECTRIC_HYDRAULIC2 = "electrichydraulic2"; //回油电机模式

    /**
     * DOWNLOAD_MATERIAL_IP holds "downloadipport" while DOWNLOAD_MATERIAL_PORT holds
     * "downloadport". UPLOAD_IP below is likewise "serveripport", so the _IP keys' texts end in
     * "ipport".
     */
    public static final String DOWNLOAD_MATERIAL_IP = "downloadipport";
    public static final String DOWNLOAD_MATERIAL_PORT = "downloadport";
    /**
     * Writing this entry also changes what UPGRADE reads, since both constants hold
     * "busedownload".
     */
    public static final String SERVER_DOWNLOAD_MATERIAL = "busedownload";
    /**
     * MATERIAL ends in an underscore, unlike the other keys, so any key formed by appending to it
     * keeps that underscore in the stored text.
     */
    public static final String MATERIAL = "material_";


    public static final String UPLOAD_ADDRESS = "serveraddress";
    public static final String UPLOAD_IP = "serveripport";
    public static final String UPLOAD_PORT = "serverport";
    /**
     * UPLOAD_USER and UPLOAD_PWD are the bare "userName" and "password". They lack the device
     * prefix of credential keys such as DIFF_USER or IOT_PTUSERNAME, so any other key given the
     * same text would share their entry.
     */
    public static final String UPLOAD_USER = "userName";
    public static final String UPLOAD_PWD = "password";
    /**
     * The three MQTT keys share the "server" prefix of UPLOAD_ADDRESS, UPLOAD_IP and UPLOAD_PORT.
     */
    public static final String UPLOAD_MQTT_CLIENT = "serverclientid";
    public static final String UPLOAD_MQTT_TOPIC = "servertopic";
    public static final String UPLOAD_MQTT_LWT = "serverlwt";
    public static final String UPLOAD_BAUDRATE = "uploadBaudrate";
    public static final String UPLOAD_SERIALPORT = "uploadSerial";
    public static final String UPLOAD_DEVICE = "deviceNumber";
    public static final String UPLOAD_TRANS = "uploadTrans";

    /**
     * DIFF_ keys hold "diff" plus a field name and the CORS keys below hold "cors" plus a field
     * name. RADIO_NET_IP and RADIO_NET_PORT hold the bare "netIp" and "netPort".
     */
    public static final String DIFF_MOUNT = "diffMountPoint";
    public static final String DIFF_BAUDRATE = "diffBadurate";
    public static final String DIFF_TYPE = "diffType";
    public static final String DIFF_USER = "diffUser";
    public static final String DIFF_PWD = "diffPwd";
    public static final String DIFF_SERIALPORT = "diffSerialName";
    public static final String DIFF_TRANS = "diffTrans";
    public static final String RADIO_TRANS = "radioTrans";

    public static final String RADIO_CORS_MOUNT = "corsMountPoint";
    public static final String RADIO_CORS_USER = "corsUser";
    public static final String RADIO_CORS_PORT = "corsPort";
    public static final String RADIO_CORS_PWD = "corsPwd";
    public static final String RADIO_CORS_IP = "corsIp";
    public static final String RADIO_NET_IP = "netIp";
    public static final String RADIO_NET_PORT = "netPort";
    public static final String ANTENNA_HEIGHT = "antennaheight";
    public static final String ANTENNA_HEIGHT2 = "antennaheight2";

    public static final String OFFSETDATA = "offsetdata";
    public static final String UPGRADE_URL = "downloadUrl";

    //    历史内容
//	Configuration	TabGNSS
    public static final String CompanyName = "CompanyName";
    /**
     * These three constants use mixed-case names, unlike the upper-case names elsewhere, and each
     * name is also its exact text, as in CompanyName = "CompanyName".
     */
    public static final String ProduceName = "ProduceName";
    public static final String CompanyAddress = "CompanyAddress";
    //	DK参数
    public static final String BaseLimitStart = "baseLimitStart";
    /**
     * Each limit constant's text is its name with the first letter lowered, for example
     * BaseLimitStart is "baseLimitStart". The base, middle and upper levels each have a Start and
     * End key.
     */
    public static final String BaseLimitEnd = "baseLimitEnd";
    public static final String MiddleLimitStart = "middleLimitStart";
    public static final String MiddleLimitEnd = "middleLimitEnd";
    public static final String UpperLimitStart = "upperLimitStart";
    public static final String UpperLimitEnd = "upperLimitEnd";

    //项目配置
    public static final String SW_PROJECT = "swProjectName";
    public static final String SW_MACHINETYPE = "swMachineType";
    public static final String SW_SN = "swSn";
    public static final String SW_LAPWIDTH = "swLapWidth";
    public static final String IOT_SWCLIENTID = "iotSwClientId";
    public static final String IOT_SWUSERNAME = "iotSwUserName";
    public static final String IOT_SWPASSWORD = "iotSwPassword";
    public static final String IOT_SWSERIALPORT = "iotSwSerialName";
    public static final String IOT_SWBAUDRATE = "iotSwBadurate";
    public static final String IOT_SWTRANS = "iotSwTrans";

    //卷扬参数
    public static final String HOIST_UNIT = "hoistUnit";
    /**
     * HOIST_DEFAULTRESOLUTION is a value, "36", not a key, while HOIST_RESOLUTION beside it is the
     * key; Integer.parseInt gives 36.
     */
    public static final String HOIST_DEFAULTRESOLUTION = "36";
    public static final String HOIST_RESOLUTION = "hoistResolution";
    /**
     * HOIST_MAGNIFICATION's text is "hoistManification", with letters that differ from the
     * constant name, so lookups must use this exact text.
     */
    public static final String HOIST_MAGNIFICATION = "hoistManification";

    public static final String BIAXIALINCLINATION_SENSOR = "buseBiaxialInclination";
    /**
     * The biaxial port and rate keys end in "PortName" and "BandRate", matching the CAN
     * inclination keys rather than the "BaudRate" ending of ENCODER_BAUDRATE.
     */
    public static final String BIAXIALINCLINATION_SERIALPORT = "biaxialInclinationPortName";     //双轴倾角传感器串口
    public static final String BIAXIALINCLINATION_BAUDRATE = "biaxialInclinationBandRate";     //双轴倾角传感器波特率
    public static final String BIAXIALINCLINATION_X = "biaxialInclinationX";
    public static final String BIAXIALINCLINATION_Y = "biaxialInclinationY";
    public static final String BIAXIALINCLINATION_TYPE = "biaxialInclinationType";    //双轴倾角传感器类型

    //语音
    public static final String VOICE_SENSOR = "buseVoice";
    /**
     * Voice keys start with upper-case "Voice", apart from the switch VOICE_SENSOR, which is
     * "buseVoice".
     */
    public static final String VOICE_SERIALPORT = "VoicePortName";
    public static final String VOICE_BAUDRATE = "VoiceBandRate";
    public static final String VOICE_TYPE = "VoiceType";

    //洒水-雾炮
    public static final String SYS_BAUDRATE = "sysBaudrate";
    /**
     * Each SYS_ key is "sys" plus Baudrate, Serial or Trans; the GNSS model keys that follow share
     * no prefix with them.
     */
    public static final String SYS_SERIALPORT = "sysSerial";
    public static final String SYS_TRANS = "sysTrans";
    public static final String GNSSMODEL = "buseGnssModel";
    public static final String GNSSMODEL_X = "gnssModelX";
    public static final String GNSSMODEL_Y = "gnssModelY";
    /**
     * MACHINEMODEL_L holds "gnssModelH2", which is GNSSMODEL_H's text with "2" appended, not a
     * "machineModel" key; match stored data on the text.
     */
    public static final String MACHINEMODEL_L = "gnssModelH2";
    //车轮尺寸
    public static final String WHEEL_DIS_GROUND = "disgroundhight";
    /**
     * Each wheel key begins with "dis"; the three length keys end in "len", while WHEEL_DIS_GROUND
     * ends in "hight".
     */
    public static final String WHEEL_LEN = "diswheellen";
    public static final String WHEEL_LEFT_LEN = "diswheelleftlen";
    public static final String WHEEL_RIGHT_LEN = "diswheelrightlen";

}
