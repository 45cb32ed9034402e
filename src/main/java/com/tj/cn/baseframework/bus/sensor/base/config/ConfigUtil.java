/*
 * Keeps the app's settings as text values under fixed keys in one shared ConfigUtil, whose
 * CustomProperties store is created and loaded once in the private constructor. Every accessor
 * first calls selfCheck so the shared instance exists. It then reads through config.getProperty
 * with its own fallback text, or writes through config.setProperty and returns that call's boolean
 * result. Typed getters turn the stored text back into booleans, ints, floats, the imported enums,
 * or small objects such as DeviceConnection, Wheel, GnssModelSet and NtripParam, and setters turn
 * typed input into text with String.valueOf. A getter and its setter are linked only by using the
 * same key string, and a stored value that cannot be parsed makes the typed getter throw.
 */
package com.tj.cn.baseframework.bus.sensor.base.config;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.expand.cros.NtripParam;
import com.tj.cn.commonutils.utils.Config;
import com.tj.cn.commonutils.vo.AltSystemEnum;
import com.tj.cn.commonutils.vo.AntennaEnum;
import com.tj.cn.commonutils.vo.CourseEnum;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.tj.cn.commonutils.vo.MeterMeasurementEnum;

/**
 * Only the private constructor creates objects, so init, getInstance and selfCheck are the only
 * ways to get an instance. Callers then use the getter and setter pairs, grouped by device or
 * feature.
 */
public class ConfigUtil {

    private static final String TAG = "ConfigUtil";

    /**
     * The store behind every accessor. It is public, so code outside this class can also read or
     * write keys directly, without the fallbacks and parsing the typed accessors apply.
     */
    public CustomProperties config;
    /**
     * Assigned by init or selfCheck only while it is still null, and never reset in this class, so
     * the store loaded by that construction stays in use from then on.
     */
    private static ConfigUtil instance;

    /**
     * Synchronized creation of the shared instance. A call after the instance exists does nothing.
     * Calling it at startup means the load in the constructor runs at that point rather than on
     * the first getInstance call.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
    }

    /**
     * Returns the shared object and creates it, loading the store, on first use if init was never
     * called. An exception from the constructor propagates from here instead of a null being
     * returned.
     */
    public static ConfigUtil getInstance() {
        selfCheck();
        return instance;
    }

    /**
     * Lazy creation without synchronization, used by getInstance and at the start of every
     * accessor. It only touches the static instance, while each accessor then works on its own
     * object's config field.
     */
    private static void selfCheck() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
    }

    private ConfigUtil() {
        // A new object's config field has no initializer and is still null here, so a fresh
        // CustomProperties is always created.
        if (config == null) {
            config = new CustomProperties();
        }
        // Any exception from load is caught and only its message is logged. Construction still
        // completes, and the accessors go on using config in whatever state load left it.
        try {
            config.load();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public boolean getDisplay() {
        selfCheck();
        // Parsed with Boolean.parseBoolean, so only text equal to "true", ignoring case, gives
        // true. "1", "yes" or an empty value all read as false.
        String horizontion = config.getProperty("horizontion", Config.DEFAULT_FALSE);
        return Boolean.parseBoolean(horizontion);
    }

    public boolean setDisplay(boolean horizontion) {
        selfCheck();
        // String.valueOf(boolean) writes exactly "true" or "false", which getDisplay parses back
        // to the same flag.
        return config.setProperty("horizontion", String.valueOf(horizontion));
    }

    public boolean setNight(boolean isNight) {
        selfCheck();
        // Stored as "true" or "false" under the night key. getNight reverses this with
        // Boolean.parseBoolean.
        return config.setProperty("night", String.valueOf(isNight));
    }

    public boolean getNight() {
        selfCheck();
        String isNight = config.getProperty("night", Config.DEFAULT_FALSE);

        return Boolean.parseBoolean(isNight);
    }

    public String getServerUpload() {
        selfCheck();
        // Returned as raw text with "0" as the fallback. Any parsing or comparison is left to the
        // caller.
        return config.getProperty("buseserver", "0");
    }

    public boolean setServerUpload(String upload) {
        selfCheck();
        // The argument is a String, so String.valueOf resolves to its Object overload. That
        // returns non-null text unchanged but turns a null argument into the text "null", which is
        // then stored.
        return config.setProperty("buseserver", String.valueOf(upload));
    }


    public String getAutoDownload() {
        selfCheck();
        // Kept as free text with fallback "0". No check limits it to particular values here.
        return config.getProperty("buseAutoDownload", "0");
    }

    //是否自动下钻
    public boolean setAutoDownload(String autodownload) {
        selfCheck();
        // Same String.valueOf handling as setServerUpload: a null argument is stored as the text
        // "null".
        return config.setProperty("buseAutoDownload", String.valueOf(autodownload));
    }

    public String getAutoCar() {
        selfCheck();
        // Raw text with fallback "0", read from the same buseAutoCar key that setAutoCar writes.
        return config.getProperty("buseAutoCar", "0");
    }

    //打桩模式自动移车
    public boolean setAutoCar(String autodownload) {
        selfCheck();
        // Despite the parameter name, the value goes to the buseAutoCar key read by getAutoCar,
        // not to buseAutoDownload.
        return config.setProperty("buseAutoCar", String.valueOf(autodownload));
    }


    public boolean getAutoStrategy() {
        selfCheck();
        // Only "true" in any letter case enables the strategy. Anything else, including a missing
        // key with the DEFAULT_FALSE fallback, is read as false unless that constant itself parses
        // as true.
        String isAuto = config.getProperty("buseAutoStrategy", Config.DEFAULT_FALSE);
        return Boolean.parseBoolean(isAuto);
    }

    //是否自动开启策略
    public boolean setAutoStrategy(boolean auto) {
        selfCheck();
        return config.setProperty("buseAutoStrategy", String.valueOf(auto));
    }

    public boolean getGnssMoudle() {
        selfCheck();
        // Read as a boolean even though setGnssMoudle accepts any text. For example, storing "1"
        // reads back as false here, and only "true" in any case reads as true.
        String isOpenGnssModle = config.getProperty("buseGnssModel", Config.DEFAULT_FALSE);
        return Boolean.parseBoolean(isOpenGnssModle);
    }

    //是否开启gnss模型策略
    public boolean setGnssMoudle(String gnssmoudle) {
        selfCheck();
        // Any text is stored as given, and null becomes "null". getGnssMoudle later treats
        // everything except "true" in any case as false.
        return config.setProperty("buseGnssModel", String.valueOf(gnssmoudle));
    }

    public boolean setProduceName(String ProduceNames) {
        selfCheck();
        // Passed straight to setProperty with no String.valueOf wrapping, so the text goes to the
        // store exactly as given.
        return config.setProperty("ProduceName", ProduceNames);
    }

    public String getProduceName() {
        selfCheck();
        // The product, company and address text fields fall back to "0", not an empty string, when
        // unset. A caller testing for emptiness will not see an unset value as empty.
        return config.getProperty("ProduceName", "0");
    }

    public boolean setCompanyName(String CompanyNames) {
        selfCheck();
        return config.setProperty("CompanyName", CompanyNames);
    }

    public String getCompanyName() {
        selfCheck();
        return config.getProperty("CompanyName", "0");
    }

    public boolean setCompanyAddress(String CompanyAddresss) {
        selfCheck();
        return config.setProperty("CompanyAddress", CompanyAddresss);
    }

    public String getCompanyAddress() {
        selfCheck();
        return config.getProperty("CompanyAddress", "0");
    }

    public String getBuseAngleModel() {
        selfCheck();
        // Returned as text with fallback "0". The setter below wraps its argument in
        // String.valueOf, so a null argument is stored as "null".
        return config.getProperty("buseAngleModel", "0");
    }

    //允许偏斜角
    public boolean setBuseAngleModel(String buseAngleModel) {
        selfCheck();
        return config.setProperty("buseAngleModel", String.valueOf(buseAngleModel));
    }

    public String getAngleOffset() {
        selfCheck();
        // Returned as unparsed text, unlike most numeric settings in this class, so the caller
        // decides how to read the offset.
        return config.getProperty("angleOffset", "0");
    }

    public boolean setAngleOffset(String angleOffset) {
        selfCheck();
        return config.setProperty("angleOffset", String.valueOf(angleOffset));
    }

    public CourseEnum getCourseType() {
        selfCheck();
        // The course is stored as an int code. For example, the fallback "0" is parsed to 0 and
        // handed to CourseEnum.fromInt. Text that is not a plain integer, such as "1.0", makes
        // Integer.parseInt throw NumberFormatException.
        String course = config.getProperty("courseType", "0");
        return CourseEnum.fromInt(Integer.parseInt(course));
    }

    public boolean setCourseType(int course) {
        selfCheck();
        // String.valueOf(int) writes the bare code, e.g. 2 becomes "2", which getCourseType parses
        // back.
        return config.setProperty("courseType", String.valueOf(course));
    }

    public GnssModelSet getGnssMoudleSet() {

        selfCheck();
        // Each of the six keys falls back to "1". Method and trans are parsed as ints, and X, Y, H
        // and H2 with Float.valueOf. On an unconfigured store every field is therefore built from
        // "1". If any stored value cannot be parsed, the call throws before a GnssModelSet is
        // returned.
        String gnssModelMethod = config.getProperty("gnssModelMethod", "1");
        String gnssModelTrans = config.getProperty("gnssModelTrans", "1");
        String gnssModelX = config.getProperty("gnssModelX", "1");
        String gnssModelY = config.getProperty("gnssModelY", "1");
        String gnssModelH = config.getProperty("gnssModelH", "1");
        String gnssModelH2 = config.getProperty("gnssModelH2", "1");
        GnssModelSet gnssModelSet = new GnssModelSet();
        gnssModelSet.setGnssModelMethod(Integer.parseInt(gnssModelMethod));
        gnssModelSet.setGnssModelTrans(Integer.parseInt(gnssModelTrans));
        gnssModelSet.setGnssModelX(Float.valueOf(gnssModelX));
        gnssModelSet.setGnssModelY(Float.valueOf(gnssModelY));
        gnssModelSet.setGnssModelH(Float.valueOf(gnssModelH));
        gnssModelSet.setGnssModelH2(Float.valueOf(gnssModelH2));
        return gnssModelSet;
    }

    ///gnss模式策略相关
    public boolean setgnssModelSet(int gnssModelMethod, int gnssModelTrans, float gnssModelX, float gnssModelY, float gnssModelH, float gnssModelH2) {
        selfCheck();
        // Each write result goes into its own local before they are combined, so all six keys are
        // attempted even when an earlier write reports false. The method returns true only if
        // every write did.
        boolean GNSSMODEL_METHOD = config.setProperty("gnssModelMethod", String.valueOf(gnssModelMethod));
        boolean GNSSMODEL_TRANS = config.setProperty("gnssModelTrans", String.valueOf(gnssModelTrans));
        // Floats pass through String.valueOf, e.g. 0.5f becomes "0.5", which Float.valueOf in
        // getGnssMoudleSet reads back as the same value.
        boolean GNSSMODEL_X = config.setProperty("gnssModelX", String.valueOf(gnssModelX));
        boolean GNSSMODEL_Y = config.setProperty("gnssModelY", String.valueOf(gnssModelY));
        boolean GNSSMODEL_H = config.setProperty("gnssModelH", String.valueOf(gnssModelH));
        boolean GNSSMODEL_H2 = config.setProperty("gnssModelH2", String.valueOf(gnssModelH2));
        return GNSSMODEL_METHOD && GNSSMODEL_TRANS && GNSSMODEL_X && GNSSMODEL_Y && GNSSMODEL_H && GNSSMODEL_H2;

    }

    public boolean setWaterRatio(String waterratio) {
        selfCheck();
        // Stored exactly as given. getWaterRatio parses it with Float.parseFloat, so text such as
        // "0,5" written here makes the next read throw NumberFormatException.
        return config.setProperty("waterratio", waterratio);
    }

    public float getWaterRatio() {
        selfCheck();
        // Fallback "0" gives 0.0f when nothing is stored. A stored empty string does not use the
        // fallback and fails to parse.
        return Float.parseFloat(config.getProperty("waterratio", "0"));
    }

    public boolean setDensity(String density) {
        selfCheck();
        return config.setProperty("density", density);
    }

    public float getDensity() {
        selfCheck();
        // Parsed the same way as the water ratio: the fallback "0" gives 0.0f, and any stored text
        // must be a valid float literal.
        return Float.parseFloat(config.getProperty("density", "0"));
    }

    public boolean setZ(String zdata) {
        selfCheck();
        // The value is stored under zdepth, the key getZ reads. Like the other text setters here,
        // it is not checked before storing.
        return config.setProperty("zdepth", zdata);
    }

    public float getZ() {
        selfCheck();
        return Float.parseFloat(config.getProperty("zdepth", "0"));
    }

    public boolean setSumAx(String SumAx) {
        selfCheck();
        return config.setProperty("sumax", SumAx);
    }

    public int getSumAx() {
        selfCheck();
        // Parsed as an int, so a value written as "3.0" or "3 " cannot be read back and throws
        // NumberFormatException.
        return Integer.parseInt(config.getProperty("sumax", "0"));
    }

    public boolean setSwProjectName(String projectName) {
        selfCheck();
        return config.setProperty("swProjectName", projectName);
    }

    public String getSwProjectName() {
        selfCheck();
        // Unlike the "0" fallbacks used for many text settings, the sw* identity fields fall back
        // to an empty string.
        String projectName = config.getProperty("swProjectName", "");
        return projectName;
    }

    public boolean setSwSn(String sn) {
        selfCheck();
        return config.setProperty("swSn", sn);
    }

    public String getSwSn() {
        selfCheck();
        String sn = config.getProperty("swSn", "");
        return sn;
    }

    public boolean setSwMachineType(String machineType) {
        selfCheck();
        return config.setProperty("swMachineType", machineType);
    }

    public String getSwMachineType() {
        selfCheck();
        String machineType = config.getProperty("swMachineType", "");
        return machineType;
    }

    public boolean setSwLapWidth(String lapWidth) {
        selfCheck();
        return config.setProperty("swLapWidth", lapWidth);
    }

    public String getSwLapWidth() {
        selfCheck();
        // Returned as text with fallback "0.00", so an unset width already has two decimals. A
        // stored value is returned exactly as written, with no reformatting.
        String lapWidth = config.getProperty("swLapWidth", "0.00");
        return lapWidth;
    }

    public boolean setSwIotTrans(DeviceTransEnum trans) {
        selfCheck();
        // Only the enum's integer code from getType is stored. A null trans throws
        // NullPointerException at getType before anything is written.
        return config.setProperty("iotSwTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getSwIotTrans() {
        selfCheck();
        // Reverses setSwIotTrans: the stored code, or the fallback "0", is parsed and mapped
        // through DeviceTransEnum.fromInt. What happens for an unknown code depends on that enum.
        String trans = config.getProperty("iotSwTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }


    public boolean setSwIotSerial(String device, int baudrate) {
        selfCheck();
        // The port name and baud rate go under two separate keys. Both writes run before &&
        // combines them, so a failed first write does not skip the second. For example, a baud of
        // 9600 is stored as "9600".
        boolean IOT_SWSERIALPORT = config.setProperty("iotSwSerialName", device);
        boolean IOT_SWBAUDRATE = config.setProperty("iotSwBadurate", String.valueOf(baudrate));
        return IOT_SWSERIALPORT && IOT_SWBAUDRATE;
    }

    public DeviceConnection getSwIotSerial() {
        selfCheck();
        String device = config.getProperty("iotSwSerialName", "");
        // The key spelling iotSwBadurate must stay identical here and in setSwIotSerial, because
        // nothing but this text links the pair. An unset port gives an empty device name and baud
        // 0.
        String baudrate = config.getProperty("iotSwBadurate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }


    public boolean setSwIotUserName(String userName) {
        selfCheck();
        // Each sw IoT credential field (user name, password, client id) is a single text value
        // with an empty fallback, stored and returned exactly as given.
        return config.setProperty("iotSwUserName", userName);
    }

    public String getSwIotUserName() {
        selfCheck();
        String userName = config.getProperty("iotSwUserName", "");
        return userName;
    }


    public boolean setSwIotPassword(String password) {
        selfCheck();
        return config.setProperty("iotSwPassword", password);
    }

    public String getSwIotPassword() {
        selfCheck();
        String password = config.getProperty("iotSwPassword", "");
        return password;
    }

    public boolean setSwIotClientId(String clientId) {
        selfCheck();
        return config.setProperty("iotSwClientId", clientId);
    }

    public String getSwIotClientId() {
        selfCheck();
        String clientId = config.getProperty("iotSwClientId", "");
        return clientId;
    }


    public boolean setIotTrans(DeviceTransEnum trans) {
        selfCheck();
        // These iot* keys are separate from the iotSw* keys above, so the two IoT channels keep
        // independent transport, serial and credential settings.
        return config.setProperty("iotTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getIotTrans() {
        selfCheck();
        String trans = config.getProperty("iotTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }


    public boolean setIotSerial(String device, int baudrate) {
        selfCheck();
        // Both writes are attempted before their results are combined. The result is true only if
        // the port name and the baud rate were both stored.
        boolean IOT_SERIALPORT = config.setProperty("iotSerialName", device);
        boolean IOT_BAUDRATE = config.setProperty("iotBadurate", String.valueOf(baudrate));
        return IOT_SERIALPORT && IOT_BAUDRATE;
    }

    public DeviceConnection getIotSerial() {
        selfCheck();
        String device = config.getProperty("iotSerialName", "");
        String baudrate = config.getProperty("iotBadurate", "0");
        // With nothing stored, this builds a DeviceConnection with an empty device name and baud
        // 0, because the fallbacks are "" and "0".
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }


    public boolean setIotProductId(String productId) {
        selfCheck();
        // Product id, device name and device key are each stored as plain text under their own key
        // and read back with an empty fallback.
        return config.setProperty("iotProductId", productId);
    }

    public String getIotProductId() {
        selfCheck();
        String productId = config.getProperty("iotProductId", "");
        return productId;
    }

    public boolean setIotDeviceName(String deviceName) {
        selfCheck();
        return config.setProperty("iotDeviceName", deviceName);
    }

    public String getIotDeviceName() {
        selfCheck();
        String deviceName = config.getProperty("iotDeviceName", "");
        return deviceName;
    }

    public boolean setIotDevicePsk(String devicePsk) {
        selfCheck();
        return config.setProperty("iotDevicePsk", devicePsk);
    }

    public String getIotDevicePsk() {
        selfCheck();
        String devicePsk = config.getProperty("iotDevicePsk", "");
        return devicePsk;
    }

    public String getIotAddress() {
        selfCheck();
        return config.getProperty("iotPtAddress", "");
    }

    public boolean setIotAddress(String address) {
        selfCheck();
        return config.setProperty("iotPtAddress", address);
    }

    public String getIotPort() {
        selfCheck();
        // The port is kept as text with an empty fallback. Any conversion to a number is left to
        // the caller, so an unset port arrives as "".
        return config.getProperty("iotPtPort", "");
    }

    public boolean setIotPort(String port) {
        selfCheck();
        return config.setProperty("iotPtPort", port);
    }

    public String getIotUserName() {
        selfCheck();
        // The iotPt* user name and password use keys of their own, apart from the iot* and iotSw*
        // credential keys.
        return config.getProperty("iotPtUserName", "");
    }

    public boolean setIotUserName(String username) {
        selfCheck();
        return config.setProperty("iotPtUserName", username);
    }

    public String getIotPassWord() {
        selfCheck();
        return config.getProperty("iotPtPassWord", "");
    }

    public boolean setIotPassWord(String password) {
        selfCheck();
        return config.setProperty("iotPtPassWord", password);
    }

// 轮子


    public int getHallBlock() {
        selfCheck();
        // Wheel hall block count: fallback "0", parsed with Integer.parseInt, so a stored
        // non-integer throws on read.
        String base = config.getProperty("hallBlock", "0");
        return Integer.parseInt(base);
    }

    public boolean setHallBlock(int base) {
        selfCheck();
        return config.setProperty("hallBlock", String.valueOf(base));
    }

    public int getHallCw() {
        selfCheck();
        // Read as an int with fallback "0". setHallCw writes it with String.valueOf(int), so
        // values written through that setter always parse back.
        String cw = config.getProperty("hallCw", "0");
        return Integer.parseInt(cw);
    }

    public boolean setHallCw(int cw) {
        selfCheck();
        return config.setProperty("hallCw", String.valueOf(cw));
    }

    // 卫星

    public DeviceTransEnum getGnssTrans() {
        selfCheck();
        // Same pattern as the other transport keys: the stored int code, or "0" when unset, goes
        // through DeviceTransEnum.fromInt.
        String trans = config.getProperty("gnssTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setGnssTrans(DeviceTransEnum trans) {
        selfCheck();
        return config.setProperty("gnssTrans", String.valueOf(trans.getType()));
    }

    public DeviceConnection getGnssSerial() {
        selfCheck();
        // Unlike most serial settings, the GNSS port falls back to a fixed device path and baud
        // 115200 when unset.
        String device = config.getProperty("gnssportname", "/dev/ttymxc2");
        String baudrate = config.getProperty("gnssbandrate", "115200");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setGnssSerial(String device, int baudrate) {
        selfCheck();
        // Writing both keys replaces the built-in device and baud fallbacks that getGnssSerial
        // otherwise returns. Each write is attempted before the results are combined.
        boolean GNSS_SERIALPORT = config.setProperty("gnssportname", device);
        boolean GNSS_BANDRATE = config.setProperty("gnssbandrate", String.valueOf(baudrate));
        return GNSS_SERIALPORT && GNSS_BANDRATE;
    }

    public AntennaEnum getGnssAntenna() {
        selfCheck();
        // The antenna is stored as a raw int code that the caller chooses in setGnssAntenna, and
        // AntennaEnum.int2mode maps it back. Note that the lowercase method name differs from the
        // int2Mode used for the other enums.
        String strAnt = config.getProperty("gnssantenna", "0");
        int ant = Integer.parseInt(strAnt);
        return AntennaEnum.int2mode(ant);
    }

    public boolean setGnssAntenna(int ant) {
        selfCheck();
        return config.setProperty("gnssantenna", String.valueOf(ant));
    }

    public AltSystemEnum getGnssAltSystem() {
        selfCheck();
        // The altitude system code has fallback "0" and is mapped with AltSystemEnum.int2Mode.
        // setGnssAltSystem stores whatever int it is given.
        String strAlt = config.getProperty("gnssaltSystem", "0");
        int alt = Integer.parseInt(strAlt);
        return AltSystemEnum.int2Mode(alt);
    }

    public boolean setGnssAltSystem(int alt) {
        selfCheck();
        return config.setProperty("gnssaltSystem", String.valueOf(alt));
    }

    public MeterMeasurementEnum getMeter() {
        selfCheck();
        // The meter measurement mode lives under the key zflow. Its int code, "0" when unset, is
        // mapped with MeterMeasurementEnum.int2Mode.
        String strFlow = config.getProperty("zflow", "0");
        int mme = Integer.parseInt(strFlow);
        return MeterMeasurementEnum.int2Mode(mme);
    }

    public boolean setMeter(int alt) {
        selfCheck();
        // Despite the parameter name alt, this writes the zflow key that getMeter reads.
        return config.setProperty("zflow", String.valueOf(alt));
    }

    public float getAntemmaHeight() {
        selfCheck();
        // Float.valueOf returns a Float, which is unboxed to the float return value. Fallback "0"
        // gives 0.0f.
        String AntemmaHeight = config.getProperty("antennaheight", "0");
        return Float.valueOf(AntemmaHeight);
    }

    public boolean setAntemmaHeight(String AntemmaHeight) {
        selfCheck();
        // The height text is stored as given. A value that is not a float literal is only detected
        // when getAntemmaHeight throws on the next read.
        return config.setProperty("antennaheight", AntemmaHeight);
    }

    public float getAntemmaHeight2() {
        selfCheck();
        String AntemmaHeight = config.getProperty("antennaheight2", "0");
        return Float.valueOf(AntemmaHeight);
    }

    public boolean setAntemmaHeight2(String AntemmaHeight) {
        selfCheck();
        // String.valueOf turns a null height into the text "null". getAntemmaHeight2 cannot parse
        // that text and throws.
        return config.setProperty("antennaheight2", String.valueOf(AntemmaHeight));
    }

    //设置偏差值
    public float getGnssCorrectionX() {
        selfCheck();
        // Each of the three correction offsets reads as 0.0f when unset, and each parses its
        // stored text with Float.parseFloat.
        String dltaX = config.getProperty("coord_correction_x", "0");
        return Float.parseFloat(dltaX);
    }

    public float getGnssCorrectionY() {
        selfCheck();
        String dltaY = config.getProperty("coord_correction_y", "0");
        return Float.parseFloat(dltaY);
    }

    public float getGnssCorrectionZ() {
        selfCheck();
        // The Z correction uses the key coord_correction_h, not a _z key. setGnssCorrectionZ
        // writes that same key.
        String dltaZ = config.getProperty("coord_correction_h", "0");
        return Float.parseFloat(dltaZ);
    }

    public boolean setGnssCorrectionX(String dltaX) {
        selfCheck();
        return config.setProperty("coord_correction_x", dltaX);
    }

    public boolean setGnssCorrectionY(String dltaY) {
        selfCheck();
        return config.setProperty("coord_correction_y", dltaY);
    }

    public boolean setGnssCorrectionZ(String dltaZ) {
        selfCheck();
        return config.setProperty("coord_correction_h", dltaZ);
    }

    public Wheel getWheel() {
        selfCheck();
        // All four distances fall back to "1", so an unconfigured store gives 1.0f each. Right and
        // left are read into separate locals and passed to setLeft and setRight by name, so the
        // read order does not matter.
        String wheelLen = config.getProperty("diswheellen", "1");
        String wheelHeight = config.getProperty("disgroundhight", "1");
        String wheelRight = config.getProperty("diswheelrightlen", "1");
        String wheelLeft = config.getProperty("diswheelleftlen", "1");
        Wheel wheel = new Wheel();
        wheel.setLen(Float.parseFloat(wheelLen));
        wheel.setGround(Float.parseFloat(wheelHeight));
        wheel.setLeft(Float.parseFloat(wheelLeft));
        wheel.setRight(Float.parseFloat(wheelRight));
        return wheel;
    }

    public boolean setWheel(float len, float ground, float left, float right) {
        selfCheck();
        // Arguments arrive as len, ground, left, right, but right is written before left. The
        // separate keys keep the values apart. All four writes are attempted before their results
        // are combined.
        boolean WHEEL_LEN = config.setProperty("diswheellen", String.valueOf(len));
        boolean WHEEL_DIS_GROUND = config.setProperty("disgroundhight", String.valueOf(ground));
        boolean WHEEL_RIGHT_LEN = config.setProperty("diswheelrightlen", String.valueOf(right));
        boolean WHEEL_LEFT_LEN = config.setProperty("diswheelleftlen", String.valueOf(left));
        return WHEEL_LEN && WHEEL_DIS_GROUND && WHEEL_RIGHT_LEN && WHEEL_LEFT_LEN;
    }


    // 数传电台


    public boolean setRadioTrans(DeviceTransEnum trans) {
        selfCheck();
        // The radio transport code is stored with the same int scheme as the other *Trans keys and
        // read back through DeviceTransEnum.fromInt.
        return config.setProperty("radioTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getRadioTrans() {
        selfCheck();
        String trans = config.getProperty("radioTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getRadioSerial() {
        selfCheck();
        // Like the GNSS port, the radio port falls back to a fixed device path and 38400 baud
        // rather than an empty name and 0.
        String device = config.getProperty("radioportname", "/dev/ttymxc4");
        String baudrate = config.getProperty("radiobandrate", "38400");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    /***
     * 设置串口
     * @param device 地址 /dev/ttymxc4
     * @param baudrate 速率
     */
    public boolean setRadioSerial(String device, int baudrate) {
        selfCheck();
        // Once both keys are written, getRadioSerial returns these values instead of its built-in
        // fallbacks. The two writes are attempted independently.
        boolean RADIO_SERIALPORT = config.setProperty("radioportname", device);
        boolean RADIO_BANDRATE = config.setProperty("radiobandrate", String.valueOf(baudrate));
        return RADIO_SERIALPORT && RADIO_BANDRATE;
    }

    /*
     * 透传功能
     * */
    public boolean setTransTrans(DeviceTransEnum trans) {
        selfCheck();
        // The pass-through link keeps its transport code under transTrans, read back by
        // getTransTrans.
        return config.setProperty("transTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getTransTrans() {
        selfCheck();
        String trans = config.getProperty("transTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getTransSerial() {
        selfCheck();
        // The pass-through port also has a built-in device path and a 38400 baud fallback, used
        // until setTransSerial writes these keys.
        String device = config.getProperty("transportname", "/dev/ttyxRUSB1");
        String baudrate = config.getProperty("transbandrate", "38400");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    /***
     * 设置串口
     * @param device 地址 /dev/ttyxRUSB1
     * @param baudrate 速率
     */
    public boolean setTransSerial(String device, int baudrate) {
        selfCheck();
        boolean TRANS_SERIALPORT = config.setProperty("transportname", device);
        boolean TRANS_BANDRATE = config.setProperty("transbandrate", String.valueOf(baudrate));
        return TRANS_SERIALPORT && TRANS_BANDRATE;
    }

    /*
     * 设置差分
     * */
    public boolean setDiffTrans(DeviceTransEnum trans) {
        selfCheck();
        // The differential-correction transport code lives under diffTrans, separate from its
        // serial and network settings below.
        return config.setProperty("diffTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getDiffTrans() {
        selfCheck();
        String trans = config.getProperty("diffTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    //获取差分串口
    public DeviceConnection getDiffSerial() {
        selfCheck();
        String device = config.getProperty("diffSerialName", "");
        // The key spelling diffBadurate must match setDiffSerial exactly. Unset keys give an empty
        // device name and baud 0.
        String baudrate = config.getProperty("diffBadurate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    //获取差分网络
    public NtripParam getDiffParam() {
        selfCheck();
        // Builds a new NtripParam from three keys, each empty when unset. Only the user id,
        // password and mount point are filled here, so any other NtripParam fields keep whatever
        // NtripParam gives them by default.
        String user = config.getProperty("diffUser", "");
        String pwd = config.getProperty("diffPwd", "");
        String mount = config.getProperty("diffMountPoint", "");
        NtripParam ntrip = new NtripParam();
        ntrip.setUserId(user);
        ntrip.setPwd(pwd);
        ntrip.setMountpoint(mount);
        return ntrip;
    }

    /***
     * 设置差分串口
     * @param device 地址
     * @param baudrate 速率
     */
    public boolean setDiffSerial(String device, int baudrate) {
        selfCheck();
        // The port name and baud rate are written as two independent writes, and true is returned
        // only if both report success.
        boolean DIFF_SERIALPORT = config.setProperty("diffSerialName", device);
        boolean DIFF_BAUDRATE = config.setProperty("diffBadurate", String.valueOf(baudrate));
        return DIFF_SERIALPORT && DIFF_BAUDRATE;
    }

    //设置差分网络
    public boolean setDiffNtrip(NtripParam ntripParam) {
        selfCheck();
        // A null ntripParam throws NullPointerException at getUserId before any write. Otherwise
        // all three writes are attempted before their results are combined.
        boolean DIFF_USER = config.setProperty("diffUser", ntripParam.getUserId());
        boolean DIFF_PWD = config.setProperty("diffPwd", ntripParam.getPwd());
        boolean DIFF_MOUNT = config.setProperty("diffMountPoint", ntripParam.getMountpoint());
        return DIFF_USER && DIFF_PWD && DIFF_MOUNT;
    }

    // TJS相关操作

    public boolean setTjsTrans(DeviceTransEnum trans) {
        selfCheck();
        // The transport code for the TJS link, stored and read with the same int scheme as the
        // other *Trans keys.
        return config.setProperty("tjsTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getTjsTrans() {
        selfCheck();
        String trans = config.getProperty("tjsTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setTjsActive(int active) {
        selfCheck();
        // The active state is written to the key tjsType, which is the key getTjsActive reads. The
        // value is the raw int the caller passes.
        return config.setProperty("tjsType", String.valueOf(active));
    }

    public DeviceActiveEnum getTjsActive() {
        selfCheck();
        String active = config.getProperty("tjsType", "0");
        // The stored int, "0" when unset, is mapped through DeviceActiveEnum.fromInt. A
        // non-integer value throws before mapping.
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }

    public DeviceConnection getTjsSerial() {
        selfCheck();
        String device = config.getProperty("TJSPortName", "");
        String baudrate = config.getProperty("TJSBaudRate", "0");
        // Unset TJS port keys give an empty device name and baud 0. The uppercase key spelling
        // must match setTjsSerial.
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    /***
     * 设置TJS串口
     * @param device 串口
     * @param baudrate 速率
     */
    public boolean setTjsSerial(String device, int baudrate) {
        selfCheck();
        boolean TJS_SERIALPORT = config.setProperty("TJSPortName", device);
        boolean TJS_BAUDRATE = config.setProperty("TJSBaudRate", String.valueOf(baudrate));
        return TJS_SERIALPORT && TJS_BAUDRATE;
    }

    /**
     * 设置TJS目标
     */
    public boolean setTjsTarget(String target) {
        selfCheck();
        return config.setProperty("TJSTarget", target);
    }

    /*
     * 获取tjs平台目标桩
     * */
    public String getTjsTarget() {
        selfCheck();
        // The target is returned as text with fallback "0". No numeric parsing happens here.
        return config.getProperty("TJSTarget", "0");
    }

    // 角度传感器相关操作
    public boolean setAngleTrans(DeviceTransEnum trans) {
        selfCheck();
        // The angle sensor transport code is stored separately from its type, active flag and
        // address below.
        return config.setProperty("angleTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getAngleTrans() {
        selfCheck();
        String trans = config.getProperty("angleTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setAngleType(int type) {
        selfCheck();
        return config.setProperty("angleType", String.valueOf(type));
    }

    public int getAngleType() {
        selfCheck();
        // The sensor type is stored as a bare int. setAngleType writes it with String.valueOf, so
        // values from that setter always parse back.
        String type = config.getProperty("angleType", "0");
        return Integer.parseInt(type);
    }

    public boolean setAngleActive(int active) {
        selfCheck();
        return config.setProperty("angleActive", String.valueOf(active));
    }

    public DeviceActiveEnum getAngleActive() {
        selfCheck();
        // Under its own key angleActive. The stored int, "0" when unset, is mapped through
        // DeviceActiveEnum.fromInt.
        String active = config.getProperty("angleActive", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }

    public boolean setAngleAddress(String address) {
        selfCheck();
        // The address is stored as text, but getAngleAddress parses it as an int. Only a plain
        // integer such as "2" can be read back.
        return config.setProperty("angleAddress", address);
    }

    public int getAngleAddress() {
        selfCheck();
        // The fallback here is "1", not "0", so an unset address reads as 1. A non-integer stored
        // value throws NumberFormatException.
        String type = config.getProperty("angleAddress", "1");
        return Integer.parseInt(type);
    }

    public DeviceConnection getAngleSerial() {
        selfCheck();
        String device = config.getProperty("ANGLEPortName", "");
        // The ANGLE* port keys are uppercase and must match setAngleSerial exactly. Unset values
        // give an empty name and baud 0.
        String baudrate = config.getProperty("ANGLEBaudRate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    /***
     * 设置角度串口
     * @param device 串口
     * @param baudrate 速率
     */
    public boolean setAngleSerial(String device, int baudrate) {
        selfCheck();
        boolean ANGLE_SERIALPORT = config.setProperty("ANGLEPortName", device);
        boolean ANGLE_BAUDRATE = config.setProperty("ANGLEBaudRate", String.valueOf(baudrate));
        return ANGLE_SERIALPORT && ANGLE_BAUDRATE;
    }

    public boolean setAngleTarget(String target) {
        selfCheck();
        return config.setProperty("ANGLETarget", target);
    }

    public String getAngleTarget() {
        selfCheck();
        // The target text has fallback "0" and is returned unparsed.
        return config.getProperty("ANGLETarget", "0");
    }

    //设置角度传感器的偏差值
    public float getAngleX() {
        selfCheck();
        // The X offset of the angle sensor: fallback "0" gives 0.0f, and a stored value must be a
        // float literal.
        return Float.parseFloat(config.getProperty("angleX", "0"));
    }

    public boolean setAngleX(String anglex) {
        selfCheck();
        return config.setProperty("angleX", anglex);
    }

    public float getAngleY() {
        selfCheck();
        // The Y offset is read the same way as X, from its own key angleY.
        return Float.parseFloat(config.getProperty("angleY", "0"));
    }

    public boolean setAngleY(String angley) {
        selfCheck();
        return config.setProperty("angleY", angley);
    }
//角度传感器的偏差值结束

    //钻速报警

    // 是否开启报警
    public boolean getDrillSpeed() {
        selfCheck();
        // The fallback is Boolean.FALSE.toString(), the text "false". Since setDrillSpeed takes
        // free text, only a stored "true" in any letter case turns the warning on.
        return Boolean.parseBoolean(config.getProperty("buseDrillSpeedWarn", Boolean.FALSE.toString()));
    }

    public boolean setDrillSpeed(String drillSpeed) {
        selfCheck();
        return config.setProperty("buseDrillSpeedWarn", drillSpeed);
    }

    public float getWarnDrillSpeed() {
        selfCheck();
        // The alarm threshold for drill speed, parsed as a float with fallback "0".
        return Float.parseFloat(config.getProperty("drillSpeedWarnValue", "0"));
    }

    public boolean setWarnDrillSpeed(String warnDrillSpeed) {
        selfCheck();
        return config.setProperty("drillSpeedWarnValue", warnDrillSpeed);
    }

    public int getFilterSpeed() {
        selfCheck();
        // Read as an int even though setFilterSpeed accepts any text, so a stored "2.5" cannot be
        // read back.
        String filterSpeed = config.getProperty("drillSpeedWarnFilter", "0");
        return Integer.parseInt(filterSpeed);
    }

    public boolean setFilterSpeed(String warnDrillSpeed) {
        selfCheck();
        return config.setProperty("drillSpeedWarnFilter", warnDrillSpeed);
    }



     //恒压异常时间

    public int getWarnException() {
        selfCheck();
        String warnexception = config.getProperty("warnexption", "0");
        // The key is spelled warnexption and must match setWarnException. Integer.valueOf returns
        // an Integer, which is unboxed to the int result.
        return Integer.valueOf(warnexception);
    }

    //恒压异常时间
    public boolean setWarnException(String Warnexception) {
        selfCheck();
        return config.setProperty("warnexption", Warnexception);
    }
    //垂直异常
    public float getWarnVerticality(){
        selfCheck();
        String WarnVerticality =config.getProperty("warnverticality","0");
        // The verticality alarm value, parsed as a float with fallback "0".
        return Float.parseFloat(WarnVerticality);
    }
    public boolean setWarnVerticality(String warnVerticality) {
        selfCheck();
        return config.setProperty("warnverticality", warnVerticality);
    }

    //下钻异常
    public float getWarndownspeed() {
        selfCheck();
        String Warndownspeed = config.getProperty("warndownspeed", "0");
        // The downward-speed alarm value, a float with fallback "0", under key warndownspeed.
        return Float.parseFloat(Warndownspeed);
    }

    public boolean setWarndownspeed(String warndownspeed) {
        selfCheck();
        return config.setProperty("warndownspeed", warndownspeed);
    }
    //起钻异常
    public float getWarnupspeed() {
        selfCheck();
        String warnupspeed = config.getProperty("warnupspeed", "0");
        return Float.parseFloat(warnupspeed);
    }

    public boolean setWarnupspeed(String warndownspeed) {
        selfCheck();
        // Despite the parameter name, this writes the warnupspeed key read by getWarnupspeed, not
        // warndownspeed.
        return config.setProperty("warnupspeed", warndownspeed);
    }
    //总水灰比异常
    public float getWarntotalashdeficiency() {
        selfCheck();
        // The total ratio alarm value, parsed with Float.parseFloat from warntotalashdeficiency,
        // fallback "0".
        String Warntotalashdeficiency = config.getProperty("warntotalashdeficiency", "0");
        return Float.parseFloat(Warntotalashdeficiency);
    }

    public boolean setWarntotalashdeficiency(String warntotalashdeficiency) {
        selfCheck();
        return config.setProperty("warntotalashdeficiency", warntotalashdeficiency);
    }
    //二灰水灰比异常
    public float getWarninsufficientsecash() {
        selfCheck();
        // The second ratio alarm value, stored separately under warninsufficientsecash and parsed
        // as a float.
        String Warninsufficientsecash = config.getProperty("warninsufficientsecash", "0");
        return Float.parseFloat(Warninsufficientsecash);
    }

    public boolean setWarninsufficientsecash(String warninsufficientsecash) {
        selfCheck();
        return config.setProperty("warninsufficientsecash", warninsufficientsecash);
    }
    //桩底搅拌
    public int getWarnPilebottommixing() {
        selfCheck();
        String WarnPilebottommixing = config.getProperty("warnpilebottommixing", "0");
        // Unlike its float neighbours, this alarm value is parsed as an int, so a stored decimal
        // throws NumberFormatException.
        return Integer.parseInt(WarnPilebottommixing);
    }

    public boolean setWarnPilebottommixing(String warnPilebottommixing) {
        selfCheck();
        return config.setProperty("warnpilebottommixing", warnPilebottommixing);
    }
    //终孔电流
    public float getWarnfinalholecurrent() {
        selfCheck();
        // The final-hole current alarm value, a float with fallback "0".
        String Warnfinalholecurrent = config.getProperty("warnfinalholecurrent", "0");
        return Float.parseFloat(Warnfinalholecurrent);
    }

    public boolean setWarnfinalholecurrent(String warnfinalholecurrent) {
        selfCheck();
        return config.setProperty("warnfinalholecurrent", warnfinalholecurrent);
    }
    //标准成桩失败异常
    public float getStandard_content() {
        selfCheck();
        // The standard and non-standard failure values are two separate float keys, both read as
        // 0.0f when unset.
        return Float.parseFloat(config.getProperty("standard_content", "0"));
    }

    public boolean setStandard_content(String warnDrillSpeed) {
        selfCheck();
        return config.setProperty("standard_content", warnDrillSpeed);
    }

    //非标准成桩失败异常
    public float getNoStandard_content() {
        selfCheck();
        return Float.parseFloat(config.getProperty("nostandard_content", "0"));
    }

    public boolean setNoStandard_content(String warnDrillSpeed) {
        selfCheck();
        return config.setProperty("nostandard_content", warnDrillSpeed);
    }

    //钻机的相关设置
    public boolean setCanTrans(DeviceTransEnum trans) {
        selfCheck();
        // The drilling rig CAN link transport code, under canTrans.
        return config.setProperty("canTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getCanTrans() {
        selfCheck();
        String trans = config.getProperty("canTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getCanSerial() {
        selfCheck();
        String device = config.getProperty("CANPortName", "");
        // Unset CAN port keys give an empty device name and baud 0. The uppercase key text must
        // match setCanSerial.
        String baudrate = config.getProperty("CANBaudRate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    /***
     * 设置can串口
     * @param device 串口
     * @param baudrate 速率
     */
    public boolean setCanSerial(String device, int baudrate) {
        selfCheck();
        boolean CAN_SERIALPORT = config.setProperty("CANPortName", device);
        boolean CAN_BAUDRATE = config.setProperty("CANBaudRate", String.valueOf(baudrate));
        return CAN_SERIALPORT && CAN_BAUDRATE;
    }

    // 灌注泵拖动泵 设置
    public boolean setDragPumpTrans(DeviceTransEnum trans) {
        selfCheck();
        // The drag pump transport code, stored as the enum's int code.
        return config.setProperty("dragpumpTrans",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getDragPumpTrans() {
        selfCheck();
        String trans = config.getProperty("dragpumpTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setDragPumpIp(String device, int baudrate) {
        selfCheck();
        // Despite the Ip in its name, this stores a device string and a baud rate under the
        // dragpumpSerial and dragpumpBaudrate keys that getDragPumpSerial reads. Both writes are
        // attempted.
        boolean DRAGPUMP_SERIAL = config.setProperty("dragpumpSerial", device);
        boolean DRAGPUMP_BAUDRATE = config.setProperty("dragpumpBaudrate", String.valueOf(baudrate));
        return DRAGPUMP_SERIAL && DRAGPUMP_BAUDRATE;
    }

    public DeviceConnection getDragPumpSerial(){
        selfCheck();
        String device = config.getProperty("dragpumpSerial", "");
        String baudrate = config.getProperty("dragpumpBaudrate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    // 设置流量计电解值
    public boolean setDragPumpFlow(String workElectric,String singlePerfusion){
        selfCheck();
        // The two flow values are stored as text under separate keys. Both writes run before their
        // results are combined, and each has its own getter below.
        boolean DRAGPUMPFLOW_WORKVALUE = config.setProperty("dragpumpflow_workvalue", workElectric);
        boolean DRAGPUMPFLOW_SINGLEVALUE = config.setProperty("dragpumpflow_singlevalue", singlePerfusion);
        return DRAGPUMPFLOW_WORKVALUE && DRAGPUMPFLOW_SINGLEVALUE;
    }

    public String getDragPumpFlowElectric(){
        selfCheck();
        // Returned as text with fallback "0". The paired getter for the second value uses the same
        // fallback.
        return config.getProperty("dragpumpflow_workvalue","0");
    }

    public String getDragPumpFlowPerfusion(){
        selfCheck();
        return config.getProperty("dragpumpflow_singlevalue","0");
    }

    // 压力泵
    public boolean setPressurePumpTrans(DeviceTransEnum trans) {
        selfCheck();
        // The pressure pump transport code, separate from its serial, active, type and address
        // keys.
        return config.setProperty("pressurepumpTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getPressurePumpTrans() {
        selfCheck();
        String trans = config.getProperty("pressurepumpTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setPressurePumpIp(String device, int baudrate) {
        selfCheck();
        // Stores a device string and a baud rate under the pressurepump keys read by
        // getPressurePumpSerial, despite the Ip in the method name.
        boolean PRESSURE_SERIAL = config.setProperty("pressurepumpSerial", device);
        boolean PRESSURE_BAUDRATE = config.setProperty("pressurepumpBaudrate", String.valueOf(baudrate));
        return PRESSURE_SERIAL && PRESSURE_BAUDRATE;
    }

    public DeviceConnection getPressurePumpSerial() {
        selfCheck();
        String device = config.getProperty("pressurepumpSerial", "");
        String baudrate = config.getProperty("pressurepumpBaudrate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setPressureActive(int active) {
        selfCheck();
        // The raw active int goes under pressurepumpActive, and getPressureActive maps it through
        // DeviceActiveEnum.fromInt.
        return config.setProperty("pressurepumpActive", String.valueOf(active));
    }

    public DeviceActiveEnum getPressureActive() {
        selfCheck();
        String active = config.getProperty("pressurepumpActive", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }

    public int getPressureAddress() {
        selfCheck();
        // The fallback is "1", so an unset address reads as 1. setPressureAddress stores text,
        // which must be a plain integer to be read back.
        String type = config.getProperty("pressurepumpAddress", "1");
        return Integer.parseInt(type);
    }

    public int getPressureType() {
        selfCheck();
        // The pump type is a bare int with fallback "0", written by setPressureType with
        // String.valueOf.
        String type = config.getProperty("pressurepumpType", "0");
        return Integer.parseInt(type);
    }

    public boolean setPressureType(int type) {
        selfCheck();
        return config.setProperty("pressurepumpType", String.valueOf(type));
    }
    public boolean setPressureAddress(String address) {
        selfCheck();
        return config.setProperty("pressurepumpAddress", address);
    }
    public boolean setCarhorizontal(String carhorizontal) {
        selfCheck();
        // Car horizontal, offset data, location and distance below are all plain text with
        // fallback "0" and are stored without checks.
        return config.setProperty("carhorizontal", carhorizontal);
    }
    public String getCarhorizontal() {
        selfCheck();
        return config.getProperty("carhorizontal", "0");
    }
    public boolean setoffsetdata(String offsetdata) {
        selfCheck();
        return config.setProperty("offsetdata", offsetdata);
    }
    public String getoffsetdata() {
        selfCheck();
        return config.getProperty("offsetdata", "0");
    }
    public  boolean setLocation(String Location){
        selfCheck();
        return config.setProperty("location", Location);

    }

    public String getLocation() {
        selfCheck();
        return config.getProperty("location", "0");
    }
    public  boolean setDistance(String distance){
        selfCheck();
        return config.setProperty("distance", distance);

    }
    public String getDistance() {
        selfCheck();
        return config.getProperty("distance", "0");
    }

    //侧板电机
    public boolean setSidepanelElectric(String sidepanel) {
        selfCheck();
        // Kept under a pressurepump-prefixed key and read back as text with fallback "0".
        return config.setProperty("pressurepumpSidepanel", sidepanel);
    }

    public String getSidepanelElectric() {
        selfCheck();
        return config.getProperty("pressurepumpSidepanel", "0");
    }

    //扩展喷浆电机
    public boolean setExpansionsprayElectric(String expansionspray) {
        selfCheck();
        // The expansion spray value is also under a pressurepump-prefixed key, as unparsed text
        // with fallback "0".
        return config.setProperty("pressurepumpExpansionspray", expansionspray);
    }

    public String getExpansionsprayElectric() {
        selfCheck();
        return config.getProperty("pressurepumpExpansionspray", "0");
    }

    //拉绳装置
    public boolean setPullTrans(DeviceTransEnum trans) {
        selfCheck();
        // The pull device transport code, stored with the same int scheme as the other *Trans
        // keys.
        return config.setProperty("pullTrans",String.valueOf(trans.getType()));
    }
    public DeviceTransEnum getPullTrans() {
        selfCheck();
        String trans = config.getProperty("pullTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }
    public DeviceConnection getPullSerial(){
        selfCheck();
        String device = config.getProperty("PULLPortName", "");
        // Unset PULL port keys give an empty device name and baud 0. The key text must match
        // setPullSerial.
        String baudrate = config.getProperty("PULLBaudRate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }
    public boolean setPullSerial(String device, int baudrate){
        selfCheck();
        boolean PULL_SERIALPORT = config.setProperty("PULLPortName", device);
        boolean PULL_BAUDRATE = config.setProperty("PULLBaudRate", String.valueOf(baudrate));
        return PULL_SERIALPORT && PULL_BAUDRATE;
    }
    // 设置电流传感器参数

    public boolean setElectricTrans(DeviceTransEnum trans) {
        selfCheck();
        // The first current sensor channel. Its transport, active, serial, target and threshold
        // keys have no suffix, while the second channel below adds 2.
        return config.setProperty("electricTrans",String.valueOf(trans.getType()));
    }
    public DeviceTransEnum getElectricTrans() {
        selfCheck();
        String trans = config.getProperty("electricTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setElectricActive(int active) {
        selfCheck();
        // The active value goes under the key electricType, which getElectricActive reads through
        // DeviceActiveEnum.fromInt.
        return config.setProperty("electricType",String.valueOf(active));
    }

    public DeviceActiveEnum getElectricActive() {
        selfCheck();
        String active = config.getProperty("electricType", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }
    public DeviceConnection getElectricSerial() {
        selfCheck();
        String device = config.getProperty("ELECTRICPortName", "");
        String baudrate = config.getProperty("ELECTRICBaudRate", "0");
        // Unset ELECTRIC port keys give an empty device name and baud 0.
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setElectricSerial(String device, int baudrate) {
        selfCheck();
        boolean ELECTRIC_SERIALPORT = config.setProperty("ELECTRICPortName", device);
        boolean ELECTRIC_BAUDRATE = config.setProperty("ELECTRICBaudRate", String.valueOf(baudrate));
        return ELECTRIC_SERIALPORT && ELECTRIC_BAUDRATE;
    }
    public boolean setElectricTarget(String target) {
        selfCheck();
        return config.setProperty("ELECTRICTarget", target);
    }
    public String getElectricTarget() {
        selfCheck();
        // The target is returned as text with fallback "0".
        return config.getProperty("ELECTRICTarget", "0");
    }


    /**
     * The argument only picks the fallback: exactly "DEFAULT_SCALE" gives "1" and any other text
     * gives "0". A stored threshold is returned unchanged either way. A null argument throws
     * NullPointerException at equals.
     */
    public String getElectricThreshold(String DEFAULT_SCALEKey) {

        if (DEFAULT_SCALEKey.equals("DEFAULT_SCALE")) {
            selfCheck();
            return config.getProperty("ELECTRIC_threshold", "1");
        }else {
            selfCheck();
            return config.getProperty("ELECTRIC_threshold", "0");
        }

    }
    //设置张力
    public boolean setElectricTrans2(DeviceTransEnum trans) {
        selfCheck();
        // The second current channel, kept apart by keys ending in 2, so both sensors can be
        // configured at once.
        return config.setProperty("electricTrans2",String.valueOf(trans.getType()));
    }
    public DeviceTransEnum getElectricTrans2() {
        selfCheck();
        String trans = config.getProperty("electricTrans2", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setElectricActive2(int active) {
        selfCheck();
        // The second channel's active value goes under electricType2 and is read back by
        // getElectricActive2.
        return config.setProperty("electricType2",String.valueOf(active));
    }

    public DeviceActiveEnum getElectricActive2() {
        selfCheck();
        String active = config.getProperty("electricType2", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }
    public DeviceConnection getElectricSerial2() {
        selfCheck();
        String device = config.getProperty("ELECTRICPortName2", "");
        String baudrate = config.getProperty("ELECTRICBaudRate2", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setElectricSerial2(String device, int baudrate) {
        selfCheck();
        boolean ELECTRIC_SERIALPORT = config.setProperty("ELECTRICPortName2", device);
        boolean ELECTRIC_BAUDRATE = config.setProperty("ELECTRICBaudRate2", String.valueOf(baudrate));
        return ELECTRIC_SERIALPORT && ELECTRIC_BAUDRATE;
    }
    public boolean setElectricTarget2(String target) {
        selfCheck();
        return config.setProperty("ELECTRICTarget2", target);
    }
    public String getElectricTarget2() {
        selfCheck();
        return config.getProperty("ELECTRICTarget2", "0");
    }



    /**
     * Same fallback rule as getElectricThreshold, but for the ELECTRIC_threshold2 key:
     * "DEFAULT_SCALE" gives "1" when unset, and any other argument gives "0".
     */
    public String getElectricThreshold2(String DEFAULT_SCALEKey) {

        if (DEFAULT_SCALEKey.equals("DEFAULT_SCALE")) {
            selfCheck();
            return config.getProperty("ELECTRIC_threshold2", "1");
        }else {
            selfCheck();
            return config.getProperty("ELECTRIC_threshold2", "0");
        }

    }



    //获取压力泵阈值
    public String getPressureThreshold(String DEFAULT_SCALEKey) {

        // Same fallback rule for the pump threshold. For example, with nothing stored, passing
        // "DEFAULT_SCALE" returns "1" and passing "" returns "0".
        if (DEFAULT_SCALEKey.equals("DEFAULT_SCALE")) {
            selfCheck();
            return config.getProperty("pressurepump_threshold", "1");
        }else {
            selfCheck();
            return config.getProperty("pressurepump_threshold", "0");
        }

    }



    public boolean setPressureThreshold(String pressurethreshold) {
        selfCheck();
        // One stored value serves both fallback variants of getPressureThreshold. Once it is
        // written, the argument passed to the getter no longer changes the result.
        return config.setProperty("pressurepump_threshold", pressurethreshold);
    }

    public boolean setElectricThreshold(String electricthreshold) {
        selfCheck();
        // Writes the same ELECTRIC_threshold key that both fallback branches of
        // getElectricThreshold read.
        return config.setProperty("ELECTRIC_threshold", electricthreshold);
    }

    public boolean setElectricThreshold2(String electricthreshold) {
        selfCheck();
        return config.setProperty("ELECTRIC_threshold2", electricthreshold);
    }

    public String getElectricWork() {
        selfCheck();
        // The working value is returned as unparsed text with fallback "0".
        return config.getProperty("electricWork", "0");
    }

    public boolean setElectricWork(String electricwork) {
        selfCheck();
        return config.setProperty("electricWork", electricwork);
    }
    //动力头液压
    public String getElectricHydraulic() {
        selfCheck();
        // The hydraulic value has its own key, electrichydraulic, and is returned as unparsed
        // text.
        return config.getProperty("electrichydraulic", "0");
    }

    public boolean setElectricHydraulic(String electricwork) {
        selfCheck();
        return config.setProperty("electrichydraulic", electricwork);
    }


    public String getElectricWarn() {
        selfCheck();
        // Note the key is electricWarning while the accessors are named ElectricWarn. Both
        // accessors use the same key text.
        return config.getProperty("electricWarning", "0");
    }
    public boolean setElectricWarn(String electricwarn) {
        selfCheck();
        return config.setProperty("electricWarning", electricwarn);
    }
    public String getElectricPattern() {
        selfCheck();
        // The pattern and length values are both text with fallback "0", and each is written by
        // its own setter below.
        return config.getProperty("electricpattern", "0");
    }
    public String getElectricLength() {
        selfCheck();
        return config.getProperty("electriclength", "0");
    }
    //保存 电流电解量数据
    public boolean setElectricPattern(String electricpattern) {
        selfCheck();
        return config.setProperty("electricpattern", electricpattern);
    }
    public boolean setElectricLength(String electricLength) {
        selfCheck();
        return config.setProperty("electriclength", electricLength);
    }

    //编码器

    public boolean setEncoderTrans(DeviceTransEnum trans) {
        selfCheck();
        // The encoder transport code, separate from its active, type, address and serial keys.
        return config.setProperty("encoderTrans", String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getEncoderTrans() {
        selfCheck();
        String trans = config.getProperty("encoderTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setEncoderActive(int active) {
        selfCheck();
        // The raw active int goes under encoderActive, and getEncoderActive maps it through
        // DeviceActiveEnum.fromInt.
        return config.setProperty("encoderActive", String.valueOf(active));
    }

    public DeviceActiveEnum getEncoderActive() {
        selfCheck();
        String active = config.getProperty("encoderActive", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }

    public boolean setEncoderType(int type) {
        selfCheck();
        return config.setProperty("encoderType", String.valueOf(type));
    }

    public boolean setEncoderAddress(String address) {
        selfCheck();
        // The address is stored as text, but getEncoderAddress parses it as an int, so only plain
        // integer text can be read back.
        return config.setProperty("encoderAddress", address);
    }

    public int getEncoderType() {
        selfCheck();
        String type = config.getProperty("encoderType", "0");
        return Integer.parseInt(type);
    }

    public int getEncoderAddress() {
        selfCheck();
        // The fallback is "1", so an unset encoder address reads as 1.
        String type = config.getProperty("encoderAddress", "1");
        return Integer.parseInt(type);
    }

    public DeviceConnection getEncoderSerial() {
        selfCheck();
        String device = config.getProperty("encoderPortName", "");
        // Unset encoder port keys give an empty device name and baud 0.
        String baudrate = config.getProperty("encoderBaudRate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setEncoderSerial(String device, int baudrate) {
        selfCheck();
        boolean ENCODER_SERIALPORT = config.setProperty("encoderPortName", device);
        boolean ENCODER_BAUDRATE = config.setProperty("encoderBaudRate", String.valueOf(baudrate));
        return ENCODER_SERIALPORT && ENCODER_BAUDRATE;
    }


    public float getEncoderUnit() {
        selfCheck();
        // The unit is stored with String.valueOf(float). For example, setEncoderUnit(0.25f) writes
        // "0.25", which Float.parseFloat reads back as 0.25f.
        String unit = config.getProperty("encoderUnit", "0");
        return Float.parseFloat(unit);
    }

    public boolean setEncoderUnit(float unit) {
        selfCheck();
        return config.setProperty("encoderUnit", String.valueOf(unit));
    }

    public float getEncoderBase() {
        selfCheck();
        // The base value is a float with fallback "0", written only through setEncoderBase's float
        // parameter, so values from that setter always parse.
        String base = config.getProperty("encoderBase", "0");
        float value = Float.parseFloat(base);
        return value;
    }

    public boolean setEncoderBase(float base) {
        selfCheck();
        return config.setProperty("encoderBase", String.valueOf(base));
    }

    public int getEncoderCW() {
        selfCheck();
        // The direction setting is a bare int with fallback "0".
        String cw = config.getProperty("encoderCw", "0");
        return Integer.parseInt(cw);
    }

    public boolean setEncoderCW(int cw) {
        selfCheck();
        return config.setProperty("encoderCw", String.valueOf(cw));
    }

    /**
     * 设置获取 ZXC 机型中绳槽高度
     */
    public float getRunOfSteel() {
        selfCheck();
        // Stored under eetterrain_runofsteel as float text. The fallback "0" gives 0.0f.
        String base = config.getProperty("eetterrain_runofsteel", "0");
        float value = Float.parseFloat(base);
        return value;
    }

    public boolean setRunOfSteel(float runofsteel) {
        selfCheck();
        return config.setProperty("eetterrain_runofsteel", String.valueOf(runofsteel));
    }

    /**
     * 设置获取 ZXC 机型中入岩深度
     */
    public float getIntoRock() {
        selfCheck();
        // Stored under et_encoder_intorock, a different prefix from the eetterrain keys around it.
        // The setter and getter both use that exact text.
        String base = config.getProperty("et_encoder_intorock", "0");
        float value = Float.parseFloat(base);
        return value;
    }

    public boolean setIntoRock(float runofsteel) {
        selfCheck();
        return config.setProperty("et_encoder_intorock", String.valueOf(runofsteel));
    }

    /**
     * zxc 设置获取标高
     */
    public float getEetterrain_elevation() {
        selfCheck();
        // The elevation is a float under eetterrain_elevation, fallback 0.0f.
        String base = config.getProperty("eetterrain_elevation", "0");
        float value = Float.parseFloat(base);
        return value;
    }

    public boolean setEetterrain_elevation(float elecation) {
        selfCheck();
        return config.setProperty("eetterrain_elevation", String.valueOf(elecation));
    }

    /**
     * zxc 设置获取净空
     */
    public float getEetterrain_clearance() {
        selfCheck();
        // Although the accessors are named Eetterrain_clearance, the key is et_terrain_clearance.
        // Both accessors use it.
        String base = config.getProperty("et_terrain_clearance", "0");
        float value = Float.parseFloat(base);
        return value;
    }

    public boolean setEetterrain_clearance(float elecation) {
        selfCheck();
        return config.setProperty("et_terrain_clearance", String.valueOf(elecation));
    }

    public boolean setPileModes(String PileModes) {
        selfCheck();
        // The pile mode text goes under the key flowmeter_Models and is read back unparsed by
        // getPileModes with fallback "0".
        return config.setProperty("flowmeter_Models", PileModes);
    }
    public String getPileModes(){
        selfCheck();
        String plieMode=config.getProperty("flowmeter_Models","0");
        return plieMode;
    }
    public String getRanks(){
        selfCheck();
        return config.getProperty("ranks","0");
    }
    public boolean setRanks(String Ranks){
        selfCheck();
        // String.valueOf turns a null argument into the text "null" before it is stored.
        return config.setProperty("ranks", String.valueOf(Ranks));
    }
    //变频器

    public int getFrequencyType() {
        selfCheck();
        // The frequency converter type is a bare int with fallback "0".
        String type = config.getProperty("frequencyType", "0");
        return Integer.parseInt(type);
    }

    public int getFrequencyAddress() {
        selfCheck();
        // The fallback is "1", so an unset converter address reads as 1.
        String type = config.getProperty("frequencyAddress", "1");
        return Integer.parseInt(type);
    }

    public boolean setFrequencyTrans(DeviceTransEnum trans){
        selfCheck();
        // The converter transport code, stored as the enum's int code under frequencyTrans.
        return config.setProperty("frequencyTrans", String.valueOf(trans.getType()));
    }
    public DeviceTransEnum getFrequencyTrans(){
        selfCheck();
        String trans = config.getProperty("frequencyTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public boolean setFrequencyActive(int active){
        selfCheck();
        // Kept under its own key, apart from the type.
        return config.setProperty("frequencyActive",String.valueOf(active));
    }

    public boolean setFrequencyType(int type) {
        selfCheck();
        return config.setProperty("frequencyType", String.valueOf(type));
    }

    public boolean setFrequencyAddress(String address){
        selfCheck();
        // The address is stored as text but read as an int by getFrequencyAddress, so it must be
        // plain integer text.
        return config.setProperty("frequencyAddress",address);
    }
    public DeviceActiveEnum getFrequencyActive() {
        selfCheck();
        String active = config.getProperty("frequencyActive", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }

    public boolean setFrequencyIp(String device, int baudrate) {
        selfCheck();
        // Despite the FLOWMETER names of the locals, the writes go to the frequencySerial and
        // frequencyBaudrate keys read by getFrequencySerial. Both are attempted before the results
        // are combined.
        boolean FLOWMETER_SERIAL = config.setProperty("frequencySerial", device);
        boolean FLOWMETER_BAUDRATE =config.setProperty("frequencyBaudrate",String.valueOf(baudrate));

        return FLOWMETER_SERIAL &&FLOWMETER_BAUDRATE;
    }

    public  DeviceConnection getFrequencySerial(){
        selfCheck();
        String device = config.getProperty("frequencySerial","");
        String baudrate = config.getProperty("frequencyBaudrate","0");
        // Unset converter port keys give an empty device name and baud 0.
        return new DeviceConnection(device,Integer.parseInt(baudrate));
    }


    //流量计1
    public int getFlowMeterType() {
        selfCheck();
        // The first flow meter's type: a bare int with fallback "0". Its keys have no suffix,
        // while the second meter's keys end in 2.
        String type = config.getProperty("flowmeterType", "0");
        return Integer.parseInt(type);
    }

    public int getFlowMeterAddress() {
        selfCheck();
        // The fallback is "1", so an unset meter address reads as 1.
        String type = config.getProperty("flowmeterAddress", "1");
        return Integer.parseInt(type);
    }

    public boolean setFlowMeterTrans(DeviceTransEnum trans) {
        selfCheck();
        // The first flow meter's transport code, stored as the enum's int code.
        return config.setProperty("flowmeterTrans",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getFlowMeterTrans() {
        selfCheck();
        String trans = config.getProperty("flowmeterTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }


    public boolean setFlowMeterActive(int active) {
        selfCheck();
        // Kept under its own key, apart from the type.
        return config.setProperty("flowmeterActive",String.valueOf(active));
    }

    public boolean setFlowMeterType(int type) {
        selfCheck();
        return config.setProperty("flowmeterType", String.valueOf(type));
    }

    public boolean setFlowMeterAddress(String address) {
        selfCheck();
        return config.setProperty("flowmeterAddress", address);
    }

    public DeviceActiveEnum getFlowMeterActive() {
        selfCheck();
        String active = config.getProperty("flowmeterActive", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }


    public boolean setFlowMeterIp(String device, int baudrate) {
        selfCheck();
        // Stores the device and baud rate under flowmeterSerial and flowmeterBaudrate, despite the
        // Ip in the name. Both writes are attempted.
        boolean FLOWMETER_SERIAL = config.setProperty("flowmeterSerial", device);
        boolean FLOWMETER_BAUDRATE =config.setProperty("flowmeterBaudrate",String.valueOf(baudrate));

        return FLOWMETER_SERIAL &&FLOWMETER_BAUDRATE;
    }

    public  DeviceConnection getFlowMeterSerial(){
        selfCheck();
        String device = config.getProperty("flowmeterSerial","");
        // Unset meter port keys give an empty device name and baud 0.
        String baudrate = config.getProperty("flowmeterBaudrate","0");
        return new DeviceConnection(device,Integer.parseInt(baudrate));
    }


    //流量计2
    public int getFlowMeterType2() {
        selfCheck();
        // The second flow meter mirrors the first with keys ending in 2, so the two meters never
        // overwrite each other's settings.
        String type = config.getProperty("flowmeterType2", "0");
        return Integer.parseInt(type);
    }

    public int getFlowMeterAddress2() {
        selfCheck();
        // The fallback is "1" here as well, so an unset second meter reads address 1.
        String type = config.getProperty("flowmeterAddress2", "1");
        return Integer.parseInt(type);
    }

    public boolean setFlowMeterTrans2(DeviceTransEnum trans) {
        selfCheck();
        return config.setProperty("flowmeterTrans2",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getFlowMeterTrans2() {
        selfCheck();
        String trans = config.getProperty("flowmeterTrans2", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }


    public boolean setFlowMeterActive2(int active) {
        selfCheck();
        // Kept under its own key, apart from the type.
        return config.setProperty("flowmeterActive2",String.valueOf(active));
    }

    public boolean setFlowMeterType2(int type) {
        selfCheck();
        return config.setProperty("flowmeterType2", String.valueOf(type));
    }

    public boolean setFlowMeterAddress2(String address) {
        selfCheck();
        return config.setProperty("flowmeterAddress2", address);
    }

    public DeviceActiveEnum getFlowMeterActive2() {
        selfCheck();
        String active = config.getProperty("flowmeterActive2", "0");
        return DeviceActiveEnum.fromInt(Integer.parseInt(active));
    }


    public boolean setFlowMeterIp2(String device, int baudrate) {
        selfCheck();
        // Writes flowmeterSerial2 and flowmeterBaudrate2, and returns true only if both writes
        // succeed.
        boolean FLOWMETER_SERIAL2 = config.setProperty("flowmeterSerial2", device);
        boolean FLOWMETER_BAUDRATE2 =config.setProperty("flowmeterBaudrate2",String.valueOf(baudrate));

        return FLOWMETER_SERIAL2 &&FLOWMETER_BAUDRATE2;
    }

    public  DeviceConnection getFlowMeterSerial2(){
        selfCheck();
        String device = config.getProperty("flowmeterSerial2","");
        String baudrate = config.getProperty("flowmeterBaudrate2","0");
        return new DeviceConnection(device,Integer.parseInt(baudrate));
    }

    // 系统通信
    public boolean setSysTrans(DeviceTransEnum trans) {
        selfCheck();
        // The system link transport code, stored as the enum's int code under sysTrans.
        return config.setProperty("sysTrans",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getSysTrans() {
        selfCheck();
        String trans = config.getProperty("sysTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getSysSerial(){
        selfCheck();
        String device = config.getProperty("sysSerial", "");
        // Unset system port keys give an empty device name and baud 0.
        String baudrate = config.getProperty("sysBaudrate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setSysSerial(String device, int baudrate){
        selfCheck();
        boolean SYS_SERIALPORT = config.setProperty("sysSerial", device);
        boolean SYS_BAUDRATE = config.setProperty("sysBaudrate", String.valueOf(baudrate));
        return SYS_SERIALPORT && SYS_BAUDRATE;
    }

    // 报文上传设置

    public boolean setUploadTrans(DeviceTransEnum trans) {
        selfCheck();
        // The message upload transport code under uploadTrans.
        return config.setProperty("uploadTrans",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getUploadTrans() {
        selfCheck();
        String trans = config.getProperty("uploadTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getUploadSerial(){
        selfCheck();
        String device = config.getProperty("uploadSerial", "");
        // Unset upload port keys give an empty device name and baud 0.
        String baudrate = config.getProperty("uploadBaudrate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setUploadSerial(String device, int baudrate){
        selfCheck();
        boolean UPLOAD_SERIALPORT = config.setProperty("uploadSerial", device);
        boolean UPLOAD_BAUDRATE = config.setProperty("uploadBaudrate", String.valueOf(baudrate));
        return UPLOAD_SERIALPORT && UPLOAD_BAUDRATE;
    }

    // 霍尔
    public boolean setHallTrans(DeviceTransEnum trans) {
        selfCheck();
        // The hall sensor transport code. Its serial keys are separate from the hallBlock and
        // hallCw wheel settings above.
        return config.setProperty("hallTrans",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getHallTrans() {
        selfCheck();
        String trans = config.getProperty("hallTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getHallSerial(){
        selfCheck();
        String device = config.getProperty("hallSerial", "");
        // Unset hall port keys give an empty device name and baud 0.
        String baudrate = config.getProperty("hallBaudrate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setHallSerial(String device, int baudrate){
        selfCheck();
        boolean HALL_SERIALPORT = config.setProperty("hallSerial", device);
        boolean HALL_BAUDRATE = config.setProperty("hallBaudrate", String.valueOf(baudrate));
        return HALL_SERIALPORT && HALL_BAUDRATE;
    }

    public boolean setFenvanexTrans(DeviceTransEnum trans) {
        selfCheck();
        // The Fenvanex accessors store their values under sdcCors* keys. Setter and getter must
        // keep that exact text.
        return config.setProperty("sdcCorsTrans",String.valueOf(trans.getType()));
    }

    public DeviceTransEnum getFenvanexTrans() {
        selfCheck();
        String trans = config.getProperty("sdcCorsTrans", "0");
        return DeviceTransEnum.fromInt(Integer.parseInt(trans));
    }

    public DeviceConnection getFenvanexSerial(){
        selfCheck();
        String device = config.getProperty("sdcCorsSerialName", "");
        // The key spelling sdcCorsBadurate must match setFenvanexSerial. Unset keys give an empty
        // device name and baud 0.
        String baudrate = config.getProperty("sdcCorsBadurate", "0");
        return new DeviceConnection(device, Integer.parseInt(baudrate));
    }

    public boolean setFenvanexSerial(String device, int baudrate){
        selfCheck();
        boolean SDKCORS_SERIALPORT = config.setProperty("sdcCorsSerialName", device);
        boolean SDKCORS_BAUDRATE = config.setProperty("sdcCorsBadurate", String.valueOf(baudrate));
        return SDKCORS_SERIALPORT && SDKCORS_BAUDRATE;
    }

    public boolean setFenvanexAk(String ak) {
        selfCheck();
        // The ak, as, sn, name and password values are each plain text with an empty fallback,
        // stored exactly as given.
        return config.setProperty("sdcCorsAk", ak);
    }
    public String getFenvanexAk() {
        selfCheck();
        String ak = config.getProperty("sdcCorsAk", "");
        return ak;
    }

    public boolean setFenvanexAs(String as) {
        selfCheck();
        return config.setProperty("sdcCorsAs", as);
    }
    public String getFenvanexAs() {
        selfCheck();
        String as = config.getProperty("sdcCorsAs", "");
        return as;
    }
    public boolean setFenvanexSn(String sn) {
        selfCheck();
        return config.setProperty("sdcCorsSn", sn);
    }
    public String getFenvanexSn() {
        selfCheck();
        String sn = config.getProperty("sdcCorsSn", "");
        return sn;
    }

    public boolean setFenvanexName(String Name) {
        selfCheck();
        return config.setProperty("sdcCorsName", Name);
    }

    public String getFenvanexName() {
        selfCheck();
        return config.getProperty("sdcCorsName", "");
    }

    public boolean setFenvanexPwd(String sn) {
        selfCheck();
        // Despite the parameter name sn, this writes the sdcCorsPwd key read by getFenvanexPwd.
        return config.setProperty("sdcCorsPwd", sn);
    }
    public String getFenvanexPwd() {
        selfCheck();
        return config.getProperty("sdcCorsPwd", "");
    }

    public boolean setFenvanexMount(String mount) {
        selfCheck();
        return config.setProperty("sdcCorsMountPoint", mount);
    }
    public String getFenvanexMount() {
        selfCheck();
        // Unlike the other sdcCors text keys, the mount point has a fixed non-empty fallback
        // rather than an empty string, so it is never empty when unset.
        String mount = config.getProperty("sdcCorsMountPoint", "RTCM33_GRCEJ");
        return mount;
    }

    public boolean setFenvanexType(int type) {
        selfCheck();
        return config.setProperty("sdcCorsType", String.valueOf(type));
    }
    public int getFenvanexType() {
        selfCheck();
        String type = config.getProperty("sdcCorsType", "0");
        // Integer.valueOf returns an Integer, which is unboxed to the int result. A stored
        // non-integer throws NumberFormatException.
        return Integer.valueOf(type);
    }
}
