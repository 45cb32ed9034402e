/*
 * Turns framed GNSS receiver output into one shared receiver state, callbacks and mock-provider
 * updates. searchHeader and searchEnd locate a frame that starts at '$' or '#' and ends after CR
 * LF. parserFrame then checks the frame with a regex and, for '$' sentences, an XOR checksum, and
 * dispatches by sentence id or, for '#' logs, by header. Every parse method reads fields in order
 * from one shared splitter and writes into one BoardStatus, so a GGA callback reports values
 * merged from whatever RMC, VTG, HDT, GSA, GSV and BESTPOS frames came before it. GGA and RMC
 * results also drive the provider status and the pending state that getGpsStatusChange hands out.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.StringWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.vo.DirectionGpsStateEnum;
import com.tj.cn.commonutils.vo.GpsEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：
 *      GGA 提供了当前的全球定位系统（GPS）修正位置数据
 *      RMC 为必提供的最小推荐的地理定位序列数据
 *      GSA GPS接收机操作模式、使用卫星、和DOP值
 *      GSV GPS卫星信息
 */
public class BoardParser extends MultiSensorStrategy {

    private static final String TAG = "BoardParser";

    /**
     * Status codes returned by getGpsStatusChange. GPS_FIXED is queued by a GGA or RMC fix, and
     * GPS_NOTIFY by any VTG or by a rejected RMC.
     */
    private final int GPS_NONE = 0;
    private final int GPS_FIXED = 3;
    private final int GPS_NOTIFY = 4;

    /**
     * Records which sentence types arrived and their times. parseGGA reads it to decide whether an
     * RMC already supplies the fix time.
     */
    private BoardState currentNmeaStatus = new BoardState();
    /**
     * Pending state for getGpsStatusChange, holding one of the three codes above; it starts at
     * GPS_NONE.
     */
    private int currentGpsStatus = 0;
    /**
     * Set once a fix has been reported, either by getGpsStatusChange or by an RMC fix handed to
     * the provider. While it is true, new fixes no longer queue GPS_FIXED, and nothing in this
     * class resets it.
     */
    private boolean gpsFixNotified = false;

    /**
     * Cursor over the current frame's comma fields, rebuilt for each frame. Each parse method
     * continues from where the sentence id or header left off, so it must run right after that
     * token is consumed.
     */
    private TextUtils.SimpleStringSplitter splitter;
    /**
     * Accumulated receiver state; each value persists across sentences until a later sentence
     * overwrites it.
     */
    private BoardStatus gnssStatus;
    private NmeaParserCallback callback;
    /**
     * PRNs seen in GSV since the last first message of a GP group. Other talkers append to it, so
     * it grows over a full GSV cycle.
     */
    private ArrayList<Integer> activeSatellites = new ArrayList<>();

    /**
     * Must be set through setGpsMockProvider before GGA or RMC sentences arrive. Those branches
     * call it without a null check, and the resulting exception is only logged by the catch in
     * parserFrame.
     */
    private locationProvider mockProvider;
    /**
     * Time of the latest GGA or RMC fix that found the provider outside status 2; it is rewritten
     * on each such change.
     */
    private long firstFixTimestamp;

    private BoardParserUtil parserUtil;

    /**
     * Satellites of the current GSV group keyed by PRN, with BeiDou PRNs shifted. It is created on
     * the first GSV and cleared at each group's first message.
     */
    private HashMap<Integer, SatelliteEntity> mGsoMap = null;
    private SatelliteEntity mGSVSatEntity = null;

    /**
     * The precision is stored in gnssStatus up front; the callback goes to the base class and is
     * also kept here for the notify calls.
     */
    public BoardParser(String id, float precision, NmeaParserCallback callback){
        super(id, callback);
        gnssStatus = new BoardStatus();
        gnssStatus.setPrecision(precision);
        parserUtil = new BoardParserUtil();
        this.callback = callback;
    }

    public void setGpsMockProvider(locationProvider mockProvider) {
        this.mockProvider = mockProvider;
    }

    public BoardStatus getGnssStatus() {
        return gnssStatus;
    }

    public long getFirstFixTimestamp() {
        return firstFixTimestamp;
    }

    //解析指令
    @Override
    public boolean parserFrame(Wrapper wrapper) throws SecurityException{
        // Byte frames are decoded with the platform default charset. Any other wrapper type is
        // rejected with false.
        String gpsSentence;
        //检测nmea数据是否正确
        if (wrapper instanceof ByteWrapper) {
            ByteWrapper wr = (ByteWrapper)wrapper;
            gpsSentence = new String(wr.getBytes());
        } else if (wrapper instanceof StringWrapper){
            gpsSentence = ((StringWrapper) wrapper).getData();
        } else {
            return false;
        }
        //正则解析指令校验
        Pattern pattern = Pattern.compile("(([#$])([^*$]*)(?:[0-9A-Fa-f]{0,2}\\*([0-9A-Fa-f]{2,8}))?)(\r\n)?");
        // Group 1 is the frame without its CR LF, group 2 the '$' or '#' marker, group 3 the body
        // up to '*', and group 4 the hex checksum. matches() needs the whole string to fit, so a
        // second '$' or stray text after the checksum fails the frame.
        Matcher matcher = pattern.matcher(gpsSentence);
        boolean matches = matcher.matches();
        if (!matches) {
            return false;
        }
        String nmeaSentence = matcher.group(1);
        String mode = matcher.group(2);
        String sentence = matcher.group(3);
        String checksumText = matcher.group(4);
        // Only '$' frames that carry a checksum are verified. The XOR of the body is printed as
        // two uppercase hex digits and compared ignoring case, so body "AB" (0x41 ^ 0x42 = 0x03)
        // must end in "*03". '#' frames and '$' frames without '*' skip the check.
        if (mode.equals("$") && checksumText != null
                && !String.format("%02X", computeChecksum(sentence) & 0xFF).equalsIgnoreCase(checksumText)) {
            Log.e(TAG, "Checksum mismatch: " + gpsSentence);
            return false;
        }


        // A '#' log must split at ';' into exactly a header and a body. Only BESTPOSA_1 and
        // BESTPOS2A headers are parsed, both by parseBESTPOSA; any other log is accepted with no
        // effect.
        if (mode.equals("#")){
            String[] split = sentence.split(";");
            String headStr = split[0];
            if (split.length == 2){
                if (headStr.contains("BESTPOSA_1")){
                    String posStr = split[1];
                    splitter = new TextUtils.SimpleStringSplitter(',');
                    splitter.setString(posStr);
                    parseBESTPOSA();
                } else if (headStr.contains("BESTPOS2A")){
                    String posStr = split[1];
                    splitter = new TextUtils.SimpleStringSplitter(',');
                    splitter.setString(posStr);
                    parseBESTPOSA();
                }
            }
        } else {
            // The first comma field is the sentence id including its talker prefix, e.g. GNGGA.
            splitter = new TextUtils.SimpleStringSplitter(',');
            splitter.setString(sentence);
            String sentenceId = splitter.next();
            try {
                if (sentenceId.equals("GPGGA") || sentenceId.equals("GNGGA")) {
                    // The timestamp is read again once parseGGA has updated currentNmeaStatus, so
                    // a fix is stamped with its own time.
                    long updateTime = currentNmeaStatus.getTimestamp();
                    // On a valid GGA fix the provider moves to status 2 only if it is not already
                    // there, and then the merged state is published. On failure it moves to status
                    // 1, stamped with the timestamp held before this sentence.
                    if (parseGGA()) {
                        updateTime = currentNmeaStatus.getTimestamp();
                        if (!mockProvider.isMockStatus(2)) {
                            firstFixTimestamp = updateTime;
                            mockProvider.notifyStatusChanged(2, updateTime);
                            if (!gpsFixNotified)
                                currentGpsStatus = GPS_FIXED;
                        }

                        // The entity merges this GGA with the antenna-2, heading, speed and
                        // satellite-count values that earlier frames left in gnssStatus.
                        BoardEntity data = new BoardEntity();
                        data.altGps1 = gnssStatus.getAltGps1();
                        data.latGps1 = gnssStatus.getLatGps1();
                        data.lngGps1 = gnssStatus.getLngGps1();
                        data.GpsQuality1 = gnssStatus.getQuality1();
                        data.latGps2 = gnssStatus.getLatGps2();
                        data.lngGps2 = gnssStatus.getLngGps2();
                        data.altGps2 = gnssStatus.getAltGps2();
                        data.GpsQuality2 = gnssStatus.getQuality2();
                        data.isOpenGps2 = gnssStatus.getIsOpenGps2();
                        data.heightAnomaly = gnssStatus.getHeightAnomaly();
                        data.timestamp = gnssStatus.getTimestamp();
                        data.angle = gnssStatus.getBearing();
                        data.speed = gnssStatus.getSpeed();
                        data.numSatellites = gnssStatus.getNumSatellites();

                        if (this.callback != null) {
                            this.callback.nmeaNotify(data);
                        }

                        if (this.callback != null) {
                            this.callback.gpsTimeNotify(data.timestamp);
                        }

                        // The parsed entity is sent together with the raw sentence minus its CR
                        // LF; the differential age travels as text.
                        GGAEntity ggaEntity = new GGAEntity(data.latGps1, data.lngGps1, gnssStatus.getNsGps(), gnssStatus.getEwGps(), data.GpsQuality1, data.numSatellites, data.altGps1,String.valueOf(gnssStatus.getDiffTime()),gnssStatus.getPDOP(),gnssStatus.getNbSat());
                        if (callback!=null){
                            callback.ggaNotify(ggaEntity,nmeaSentence);
                        }

                        // The fix is forwarded only when it has both accuracy and altitude. Unlike
                        // the RMC branch, this path leaves gpsFixNotified unchanged.
                        Location fix = gnssStatus.getFixLocation();
                        if (fix.hasAccuracy() && fix.hasAltitude()){
                            mockProvider.notifyFix(fix);
                        } else {
                            Log.e(TAG, "Failed to notify Fix becaues the fix does not have accuracy and/or altitude");
                        }
                    } else {
                        if (!mockProvider.isMockStatus(1))
                            mockProvider.notifyStatusChanged(1, updateTime);
                    }
                    // Empties the tracked-satellite list after every GGA, fixed or not.
                    gnssStatus.clearTrackedSatellites();
                }else if (sentenceId.equals("GPHDT") || sentenceId.equals("GNHDT")) {
                    parseHDT();
                } else if (sentenceId.equals("GPVTG") || sentenceId.equals("GNVTG")) {
                    parseVTG();
                    // Every VTG queues GPS_NOTIFY for getGpsStatusChange, even one whose fields
                    // fail to parse.
                    currentGpsStatus = GPS_NOTIFY;
                } else if (sentenceId.equals("GPRMC") || sentenceId.equals("GNRMC")) {
                    // Unlike the GGA branch, the timestamp is not read again after parseRMC, so
                    // the status change carries the time stored before this sentence.
                    long updateTime = currentNmeaStatus.getTimestamp();
                    if (parseRMC()) {
                        if (!mockProvider.isMockStatus(2)) {
                            {
                                mockProvider.notifyStatusChanged(2,
                                        updateTime);
                                firstFixTimestamp = updateTime;
                                if (!gpsFixNotified)
                                    currentGpsStatus = GPS_FIXED;
                            }
                        }
                        // An RMC fix that is forwarded marks the fix as notified, which stops
                        // later GGA and RMC fixes from queuing GPS_FIXED.
                        Location fix = gnssStatus.getFixLocation();
                        if (fix.hasAccuracy() && fix.hasAltitude()){
                            mockProvider.notifyFix(fix);
                            gpsFixNotified = true;
                        } else {
                            Log.e(TAG, "Failed to notify Fix becaues the fix does not have accuracy and/or altitude");
                        }
                    } else {
                        // An RMC that is 'V', has an unknown status or is malformed moves the
                        // provider to status 1 and queues GPS_NOTIFY.
                        if (!mockProvider.isMockStatus(1))
                            mockProvider.notifyStatusChanged(1, updateTime);
                        currentGpsStatus = GPS_NOTIFY;
                    }
                } else if (sentenceId.equals("GPGSA")) {
                    parseGSA("GP");
                } else if (sentenceId.equals("GNGSA")) {
                    parseGSA("GN");
                } else if (sentenceId.equals("QZGSA")) {
                    parseGSA("QZ");
                } else if (sentenceId.equals("BDGSA")) {
                    parseGSA("BD");
                } else if (sentenceId.equals("GPGSV")) {
                    parseGSV("GP",sentence);
                } else if (sentenceId.equals("GLGSV")) {
                    parseGSV("GL",sentence);
                } else if (sentenceId.equals("QZGSV")) {
                    parseGSV("QZ",sentence);
                } else if (sentenceId.equals("BDGSV")) {
                    parseGSV("BD",sentence);
                } else if (sentenceId.equals("GPGLL")) {
                    parseGLL();
                } else if (sentenceId.equals("GNGLL")) {
                    parseGLL();
                }else if (sentenceId.equals("GNGNS")) {
                    parseGNS();
                } else if (sentenceId.equals("GPGRS")) {
                    Log.i(TAG, "Range residuals message: " + System.currentTimeMillis() + " " + gpsSentence);
                } else if (sentenceId.equals("GPLLQ")) {
                    Log.i(TAG, "Leica local position and quality message: " + System.currentTimeMillis() + " " + gpsSentence);
                } else if (sentenceId.equals("GPTRA")) {
                    parseTRA();
                }
            }catch (Exception e){
                // Any exception from dispatch, including one caused by a missing provider, is
                // written to the log file with the raw frame.
                LogToFile.e(TAG, "错误信息：" + e.getMessage() + "/" + gpsSentence);
            }
        }
        // True means the frame had a valid shape, not that its fields parsed. Field errors are
        // logged inside and still reach this line. False is returned only for an unknown wrapper
        // type, a regex mismatch or an NMEA checksum mismatch.
        return true;
    }

    /**
     * 计算校验和
     */
    private byte computeChecksum(String nmeaframe) {
        // Each char is narrowed to a byte before the XOR. The input is the body alone, without the
        // '$' and the '*'.
        byte checksum = 0;
        for (char c:nmeaframe.toCharArray())
            checksum ^= (byte)c;
        return checksum;
    }

    /**
     * 解析GGA
     *      $GPGGA,033508.00,3115.67503,N,12023.06280,E,2,08,1.21,16.5000,M,-6.3000,M,,*7D
     *      (1)UTC时间，时分秒格式
     *      (2)纬度，度分格式
     *      (3)北纬/南纬
     *      (4)经度，度分格式
     *      (5)东经/西经
     *      (6)GPS状态, 标示GPS状态, 取值范围: [0, 5]
     *      (7)正在使用的卫星数量, 06~12
     *      (8)HDOP水平精度因子, 0.5~99.9
     *      (9)海拔高度
     *      (10)大地水准面高，单位：米
     *      (11)固定为 M
     */
    private boolean parseGGA() {
        try {
            // All thirteen fields are read up front. A sentence with fewer fields makes
            // SimpleStringSplitter.next() throw, and the catch turns that into false.
            String fixTimeStr = splitter.next();//UTC时间
            String latStr = splitter.next();//纬度
            String latHemiStr = splitter.next();//北纬或南纬
            String lngStr = splitter.next();//经度
            String lngHemiStr = splitter.next();//东经或西经
            String fixQualityStr = splitter.next();//GPS状态
            String satellitesStr = splitter.next();//卫星数量
            String HDOPStr = splitter.next();//HDOP水平精度因子
            String altitudeStr = splitter.next();//海拔高度
            String altitudeUnitStr = splitter.next();//固定为 M
            String geoAltStr = splitter.next();//大地水准面高，单位：米
            // The twelfth field is the geoid separation unit; it is read only to reach the
            // differential age after it.
            String cuStr = splitter.next();
            String diffTime = splitter.next();// 微分校正

            // Quality "0" means no fix and an empty field means unknown. Both return false before
            // any state changes, so the previous position stays in gnssStatus.
            if (fixQualityStr.equals("0")) {
                // 定位未被锁定
                return false;
            } else if (fixQualityStr.equals("")) {
                //无定位
                Log.e(TAG, "Unknown status of GGA quality");
                return false;
            }

            // The GGA time is always recorded, but it becomes the fix time only until an RMC has
            // been seen; after that the RMC date-and-time stamp is used.
            long fixTimestamp = parserUtil.parseNmeaTime(fixTimeStr);
            currentNmeaStatus.recvGGA(true, fixTimestamp);
            if (!currentNmeaStatus.isHasRMC()) {
                gnssStatus.setFixTimestamp(fixTimestamp);
            }

            // 天线的状态
            gnssStatus.setQuality1(parserUtil.parseNmeaInt(fixQualityStr));

            // 纬度
            if(latStr != null && !latStr.equals("")) {
                // The decimal value from the util and the raw N/S letter are stored together, and
                // both feed the GGA entity.
                gnssStatus.setLatGps1(parserUtil.parseNmeaLatitude(latStr, latHemiStr));
                gnssStatus.setNsGps(latHemiStr);
            }

            // 经度
            if(lngStr != null && !lngStr.equals("")) {
                gnssStatus.setLngGps1(parserUtil.parseNmeaLongitude(lngStr, lngHemiStr));
                gnssStatus.setEwGps(lngHemiStr);
            }
            // 水平精度因子
            if(HDOPStr != null && !HDOPStr.equals(""))
                gnssStatus.setHDOP(parserUtil.parseNmeaFloat(HDOPStr));

            // 海拔
            if(altitudeStr != null && !altitudeStr.equals(""))
                gnssStatus.setAltGps1(parserUtil.parseNmeaAlt(altitudeStr, altitudeUnitStr));

            // 正在使用的卫星数
            if(satellitesStr != null && !satellitesStr.equals(""))
                gnssStatus.setNbSat(parserUtil.parseNmeaInt(satellitesStr));

            // 大地水准面高
            if(geoAltStr != null & !geoAltStr.equals(""))
                gnssStatus.setHeightAnomaly(parserUtil.parseNmeaFloat(geoAltStr));

            // The differential age is stored as read, including when it is empty.
            gnssStatus.setDiffTime(diffTime);

            return true;
        } catch(Exception e) {
            Log.e(TAG, "解析GPGGA错误:" + e.getMessage());
            return false;
        }
    }

    /**
     * 解析BESTPOSA副天线数据
     */
    private void parseBESTPOSA() {
        try {
            // The first body field is skipped, followed by position type, latitude, longitude and
            // height. Four more fields must also exist: a shorter body throws before any setter
            // runs, and the catch sets quality NONE and antenna 2 closed.
            splitter.next();
            String position2TypeStr = splitter.next();//副天线GPS状态
            String latStr = splitter.next();//纬度
            String lngStr = splitter.next();//经度
            String altitudeStr = splitter.next();//海拔高度
            splitter.next();
            splitter.next();
            splitter.next();
            splitter.next();

            if (latStr != null && !latStr.equals("")){
                // Parsed as plain decimal numbers, unlike the NMEA latitude helpers used for
                // antenna 1.
                gnssStatus.setLatGps2(Double.parseDouble(latStr));
            }

            if (lngStr != null && !lngStr.equals("")){
                gnssStatus.setLngGps2(Double.parseDouble(lngStr));
            }

            if (altitudeStr != null && !altitudeStr.equals("")){
                gnssStatus.setAltGps2(parserUtil.parseNmeaAlt(altitudeStr,"M"));
            }

            int position2Type = GpsEnum.Gps2PositionType.fromName(position2TypeStr);
            gnssStatus.setQuality2(position2Type);
            // Antenna 2 is marked open only when every step above succeeded.
            gnssStatus.setIsOpenGps2(DirectionGpsStateEnum.OPEN.getState());
        } catch(Exception e) {
            Log.e(TAG, "parseBESTPOSA:" + e.getMessage());
            gnssStatus.setQuality2(GpsEnum.Gps2PositionType.NONE.getIndex());
            gnssStatus.setIsOpenGps2(DirectionGpsStateEnum.CLOSE.getState());
        }
    }

    /**
     * 解析GPHDT指令（双天线时）
     */
    private void parseHDT() {
        try {
            /*$GPHDT,+,T*30
            第1个字段"+"代表正北方向从零点算起转过的角度，"T"代表真北方向。
            2、$GPHDT,87.66473,T*27
            此时组合天线从正北方向转动到目前位置走过了87.66473度，方向朝东。*/
            String headingStr = splitter.next();

            // An empty heading is stored as 0 degrees. A non-numeric one throws and leaves the old
            // bearing in place.
            if (headingStr == null || headingStr.equals(""))
                headingStr = "0";

            gnssStatus.setBearing(Float.parseFloat(headingStr));
        } catch(Exception e) {
            Log.e(TAG, "解析GPHDT出错:" + e.getMessage());
        }
    }

    /**
     * 解析 GPVTG 指令
     *      $GPVTG,188.65,T,,M,0.28,N,0.57,K,A*24
     *      (1)(2)相对正北的真实角度划动
     *      (5)(6)相对地面的速率(000.0~999.9节)
     *      (7)(8)相对地面的速率(0000.0~1851.8km/h)
     *      (9)模式指示（仅NMEA0183 Ver3.00中有）A=自主定位，D=差分，E=估算，N=数据无效
     */
    private void parseVTG() {
        try {
            // Fields 1 to 6 are the true and magnetic course and the knots speed with their unit
            // letters, and field 7 is the km/h speed. Its 'K' unit field must also exist, or the
            // sentence is dropped before any setter runs.
            splitter.next();
            splitter.next();
            splitter.next();
            splitter.next();
            splitter.next();
            splitter.next();
            String unitSpeedStr = splitter.next();
            splitter.next();

            float speed = parserUtil.parseNmeaSpeed(unitSpeedStr, "K");
            // The parsed value replaces whatever speed RMC last stored, and a VTGEvent carries it
            // to the callback.
            gnssStatus.setSpeed(speed);

            gnssStatus.setVtg(true);
            if (callback != null)
                callback.vtgNotify(new VTGEvent(speed));
            currentNmeaStatus.recvVTG();
        } catch(Exception e) {
            Log.e(TAG, "解析GPVTG错误:" + e.getMessage());
        }
    }

    /**
     *
     * 解析GPRMC
     * 地标方向、速度
     *        1     2      3    4      5 6   7    8     9
     * $GPRMC,091400.00,A,3334.72737,N,08130.39764,W,0.012,,131211,,,A*6A
     * (1)UTC时间，时分秒.毫秒格式
     * (2)状态(A=数据有效, V=数据无效)
     * (3)纬度，度分.分格式
     * (4)N/S
     * (5)经度，度分.分格式
     * (6)E/W
     * (7)速率，节，Knots
     * (8)方位角，度
     * (9)日期（ddmmyy）
     *
     */
    private boolean parseRMC() {
        try {
            String fixTime = splitter.next();
            String validStr = splitter.next();
            String latStr = splitter.next();
            String latHemiStr = splitter.next();
            String lngStr = splitter.next();
            String lngHemiStr = splitter.next();
            String unitSpeedStr = splitter.next();
            String bearingStr = splitter.next();
            String dateStr = splitter.next();

            // Magnetic variation and its direction are skipped but must exist, so an RMC with
            // fewer than eleven fields throws and returns false.
            splitter.next();
            splitter.next();
            // The A/V status is written into the mode even for rejected sentences. GSA writes the
            // same mode field, so whichever sentence comes last wins.
            gnssStatus.setMode(validStr);

            // Date and UTC time are combined before the validity check, so a 'V' sentence still
            // records its time in currentNmeaStatus.
            long timestamp = parserUtil.parseRmcDate(dateStr, fixTime);
            if (validStr.equals("A")) {
                gnssStatus.setFixTimestamp(timestamp);
                // Only times from valid RMC sentences reach NTP.
                NTP.updateTimeMills(timestamp);
                // 有效数据
                currentNmeaStatus.recvRMC(true, timestamp);
            } else if (validStr.equals("V")) {
                // 无效数据
                currentNmeaStatus.recvRMC(false, timestamp);
                return false;
            } else {
                // Any status other than A or V returns false without touching currentNmeaStatus.
                return false;
            }

            // Fix latitude
            if(latStr != null && !latStr.equals("")) {
                gnssStatus.setLatGps1(parserUtil.parseNmeaLatitude(latStr, latHemiStr));
                gnssStatus.setNsGps(latHemiStr);
            }
            if(lngStr != null && !lngStr.equals("")) {
                gnssStatus.setLngGps1(parserUtil.parseNmeaLongitude(lngStr, lngHemiStr));
                gnssStatus.setEwGps(lngHemiStr);
            }
            // fixSpeed
            if(unitSpeedStr != null && !unitSpeedStr.equals(""))
                gnssStatus.setSpeed(parserUtil.parseNmeaSpeed(unitSpeedStr, "N"));
            // Fix bearing
            if(bearingStr != null && !bearingStr.equals(""))
                gnssStatus.setBearing(parserUtil.parseNmeaFloat(bearingStr));
            return true;
        } catch(Exception e) {
            Log.e(TAG, "解析GPRMC错误:" + e.getMessage());
            return false;
        }
    }

    /**
     * 解析 GSA 指令
     *      $GPGSA,A,3,03,06,08,09,11,16,19,23,26,28,31,,1.08,0.58,0.91*39
     *      (1)M=手动B,A=自动
     *      (2)[1,3] 1=没有定位 2=2D定位 3=3D定位
     *      (3~14)正在用于定位的卫星(最定12)
     *      (15)PDOP 精度因子(0.5~99.9)
     *      (16)HDOP 水平精度因子(0.5~99.9)
     *      (17)VDOP 垂直精度因子(0.5~99.9)
     */
    private void parseGSA(String satelliteType) {
        try {
            // Skip mode M=manual forced to operate in 2D or 3D, A=auto
            String mod = splitter.next();
            gnssStatus.setMode(mod);
            // Fix quality 1=No fix 2=2D fix 3=3D fix
            String quality = splitter.next();

            // Only a GPS GSA empties the tracked list. GN, QZ and BD sentences that follow add to
            // it, so the list ends up holding used PRNs from several constellations.
            if(satelliteType.equals("GP")) {
                gnssStatus.clearTrackedSatellites();
            }

            // With fix type 1 the PRN and DOP fields are not read. Otherwise twelve PRN slots are
            // read, blanks ignored, then PDOP, HDOP and VDOP. An empty DOP throws, so recvGSA is
            // skipped while any PRNs already added stay.
            if (!quality.equals("1")) {
                for (int i = 0; i < 12; i++) {
                    String prn = splitter.next();
                    if(prn != null && !prn.equals(""))
                        gnssStatus.addTrackedSatellites(Integer.parseInt(prn));
                }

                String pdop = splitter.next();
                String hdop = splitter.next();
                String vdop = splitter.next();

                gnssStatus.setPDOP(Float.parseFloat(pdop));
                // This HDOP overwrites the GGA value until the next GGA.
                gnssStatus.setHDOP(Float.parseFloat(hdop));
                gnssStatus.setVDOP(Float.parseFloat(vdop));
            }
            currentNmeaStatus.recvGSA();
        } catch(Exception e) {
            Log.e(TAG, "解析GPGSA错误:" + e.getMessage());
        }
    }

    /**
     * 解析 GSV 指令
     *      卫星信息
     *
     *      $GPGSV,1,1,04,01,,,40,08,,,29,12,,,21,17,,,32*7B
     *      (1)GSV语句的总数
     *      (2)本句GSV的编号
     *      (3)可见卫星的总数（00至12）
     *      (4)卫星号（01至32）
     *      (5)仰角（00至90）
     *      (6)方位角（00至359）
     *      (7)载噪比（dB） 00~99
     */
    private void parseGSV(String satelliteType, String sentence) {
        try {

            // The map is created on first use and reused for every constellation.
            if (mGsoMap == null)
                mGsoMap = new HashMap<>();

            GpsEnum.GpsType gpsType= GpsEnum.GpsType.NON;

            String totalMsgStr = splitter.next();
            String msgIndexStr = splitter.next();
            String satellitesInSightsStr = splitter.next();
            Integer totalMsg = Integer.parseInt(totalMsgStr);
            Integer msgIndex = Integer.parseInt(msgIndexStr);
            Integer satellitesInSights = Integer.parseInt(satellitesInSightsStr);

            // The first message of a group clears the map. A GP group also restarts
            // activeSatellites and sets the in-view count, while other talkers add to that count,
            // so it covers all constellations only when GP comes first.
            if (msgIndex == 1) {
                // start parsing a new trackedSats of satellites
                mGsoMap.clear();
                if("GP".equals(satelliteType)) {
                    activeSatellites.clear();
                    gnssStatus.setNumSatellites(satellitesInSights);
                } else {
                    gnssStatus.addNumSatellites(satellitesInSights);
                }
            }

            int seenInThisSentence;
            // Each message carries up to four satellites, and the last carries the remainder.
            // Example: 10 in view over 3 messages gives 4, 4, then 10 % 4 = 2; with 8 in view the
            // last message gives 8 % 4 = 0, which is corrected to 4.
            if(satellitesInSights != 0) {
                if (msgIndex == totalMsg) {
                    seenInThisSentence = satellitesInSights % 4;
                    if (seenInThisSentence == 0)
                        seenInThisSentence = 4;
                } else {
                    seenInThisSentence = 4;
                }
                for (int i = 0; i < seenInThisSentence; i++) {
                    String prn = splitter.next();
                    // An empty PRN slot stops reading this sentence; the satellites already read
                    // are kept.
                    if(prn == null || prn.equals("")) {
                        break;
                    }

                    String satelliteType2 = null;
                    String elevation = splitter.next();
                    String azimuth = splitter.next();
                    String snr = splitter.next();
                    // A blank SNR becomes 0 so that the Integer.parseInt call below succeeds.
                    if(snr.isEmpty() || snr.equals("") ){
                        snr = "0";
                    }

                    int prnInt = Integer.parseInt(prn);

                    // The talker decides the constellation. Under GP, PRN ranges split into GPS
                    // 1-32, GLONASS 65-96 and BeiDou 161-197, and a PRN outside them leaves
                    // satelliteType2 null. GL accepts only 65-96, and QZ maps every PRN to SBAS.
                    switch (satelliteType) {
                        case "GP":
                            if (prnInt >= 1 && prnInt <= 32) {
                                satelliteType2 = "GP";
                                gpsType = GpsEnum.GpsType.GPS;

                            } else if (prnInt >= 65 && prnInt <= 96) {
                                satelliteType2 = "GL";
                                gpsType = GpsEnum.GpsType.GLONASS;

                            } else if (prnInt >= 161 && prnInt <= 197) {
                                satelliteType2 = "BD";
                                gpsType = GpsEnum.GpsType.BD;

                            }
                            break;
                        case "GL":
                            if (prnInt > 64 && prnInt < 97) {
                                satelliteType2 = "GL";
                                gpsType = GpsEnum.GpsType.GLONASS;
                            }
                            break;
                        case "QZ":
                            satelliteType2 = "QZ";
                            gpsType = GpsEnum.GpsType.SBAS;
                            break;
                        case "BD":
                            {
                                satelliteType2 = "BD";
                                gpsType = GpsEnum.GpsType.BD;
                                // BeiDou PRNs are shifted by 200, e.g. 7 becomes 207.
                                // This keeps them from colliding with GPS PRN 7 in the shared
                                // maps.
                                prnInt += 200;
                            }
                            break;
                        default:
                            satelliteType2 = satelliteType;
                            gpsType = GpsEnum.GpsType.NON;
                    }
                    // Each satellite is stored in three places: gnssStatus, activeSatellites and
                    // the event map. In the map, a repeated PRN overwrites the earlier entry.
                    BoardSatellite bdSatellite = new BoardSatellite(satelliteType2, prnInt);

                    bdSatellite.setStatus(parserUtil.parseNmeaFloat(elevation),
                            parserUtil.parseNmeaFloat(azimuth),
                            parserUtil.parseNmeaFloat(snr));


                    gnssStatus.addSatellite(bdSatellite);
                    activeSatellites.add(prnInt);


                    mGSVSatEntity = new SatelliteEntity();
                    mGSVSatEntity.setSatPrn(prnInt);
                    mGSVSatEntity.setGpsType(gpsType);
                    // Elevation and azimuth are read with the same helper as setStatus above, so
                    // empty fields do not drop the rest of this sentence.
                    mGSVSatEntity.setElevation(parserUtil.parseNmeaFloat(elevation));
                    mGSVSatEntity.setAzimath(parserUtil.parseNmeaFloat(azimuth));
                    mGSVSatEntity.setSnrL1(Integer.parseInt(snr));
                    mGsoMap.put(prnInt,mGSVSatEntity);
                }
                // At the group's last message, activeSatellites is passed to clearSatellitesList,
                // and the map is sent with this sentence's in-view count.
                if (msgIndex == totalMsg) {
                    gnssStatus.clearSatellitesList(activeSatellites);

                    if (callback!=null){
                        GSVMapEvent gsvEvent = new GSVMapEvent(satellitesInSights,mGsoMap);
                        callback.gsvNotify(gsvEvent);
                    }

                }

            }
            // Reached even when no satellites are in view, so an empty GSV still counts as
            // received.
            currentNmeaStatus.recvGSV();
        } catch(Exception e) {
            Log.e(TAG, "解析GPGSV错误:" + sentence);
        }
    }

    /**
     * 解析GPGLL
     */
    private void parseGLL() {
        try {
            String latStr = splitter.next();
            String latDirStr = splitter.next();
            String lngStr = splitter.next();
            String lngDirStr = splitter.next();
            String timeStr = splitter.next();
            // Only the UTC time reaches currentNmeaStatus; the position fields are read just to
            // get to it.
            currentNmeaStatus.recvGLL(parserUtil.parseNmeaTime(timeStr));

        } catch(Exception e) {
            Log.e(TAG, "解析GPGLL出错:" + e.getMessage());
        }
    }

    /**
     * 解析GPGNS
     */
    private void parseGNS() {
        try {
            String fixTimeStr = splitter.next();
            currentNmeaStatus.recvGNS(parserUtil.parseNmeaTime(fixTimeStr));

        } catch(Exception e) {
            Log.e(TAG, "解析GPGNS失败:" + e.getMessage());
        }
    }

    /**
     * 解析GPGTRA
     * $GPTRA,054444,A,4.635719,-75.512230,1047.555,19.990912,-72.209515,0.000*0A
     */
    private void parseTRA() {
        try {
            String todStr = splitter.next();
            String statusStr = splitter.next();
            String trkAngleStr = splitter.next();
            String trkSpdStr = splitter.next();
            String triVertStr = splitter.next();
            String inrgRateStr = splitter.next();
            String crseRateStr = splitter.next();
            String bodyRateStr = splitter.next();
        } catch(Exception e) {
            Log.e(TAG, "解析GPTRA失败:" + e.getMessage());
        }
    }

    /**
     * 获取定位状态是否有改变
     */
    public int getGpsStatusChange() {
        // Each call acknowledges the pending state. GPS_NOTIFY is returned once and then cleared.
        // GPS_FIXED is also returned once, after which gpsFixNotified makes calls return GPS_NONE.
        // Example: a VTG then a call gives 4 and the next call gives 0; a GGA fix then a call
        // gives 3 and the next call gives 0.
        int status = GPS_NOTIFY;
        currentNmeaStatus.notified();
        if (currentGpsStatus == GPS_NOTIFY) {
            currentGpsStatus = GPS_NONE;
        } else if (currentGpsStatus == GPS_FIXED && !gpsFixNotified) {
            status = GPS_FIXED;
            gpsFixNotified = true;
        } else {
            status = GPS_NONE;
        }
        return status;
    }

    public Iterator<Map.Entry<Integer, BoardSatellite>> getSatellitesIter() {
        // Iterates the satellites that gnssStatus holds from GSV sentences.
        return gnssStatus.getSatellitesIter();
    }

    @Override
    public int searchHeader(byte[] data, int start) {
        // Returns the index of the first '$' or '#' at or after start, or -1 if the buffer holds
        // neither.
        for(int i = start; i < data.length; i++) {
            if(data[i] == '$' || data[i] == '#' ) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public  int searchEnd(byte[] data, int headerIndex) {
        // The loop stops one byte short of the end so data[i + 1] stays in range. The result is an
        // exclusive end that includes the CR LF: for "$A" plus CR LF at index 0, CR sits at 2 and
        // 4 is returned. -1 means the ending is not in the buffer yet.
        int searchMax = data.length - 1;
        for(int i = headerIndex; i < searchMax; i++) {
            if(data[i] == 0x0d && data[i+1] == 0x0a) {
                return i + 2;
            }
        }
        return -1;
    }
}
