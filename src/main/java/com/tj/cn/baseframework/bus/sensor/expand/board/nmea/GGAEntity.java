package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

/**
 * Holds one parsed GGA fix. Fields are public and mutable, and each constructor sets only some of
 * them; the rest keep their defaults ("" for strings, 0 for numbers, "N"/"E" for hemispheres).
 */
public class GGAEntity {

    /**
     * 示例
     * $GPGGA,092725.00,4717.113390,N,00833.915187,E,1,08,1.2,499.6,M,48.0,M,,*5B  dgps 1 ,no diff 0
     * $GNGGA,114028.00,2236.770715,N,11338.367258,E,1,14,1.1,65.229,M,-6.841,M,,*44
     * <p>
     * $GPGGA,092725.00,4717.113390,N,00833.915187,E,1,08,1.2,499.6,M,48.0,M,,*5B
     * 0     0              1        2 3         4 5 6  7  8   9     10   11 12
     * <p>
     * 字段0 (GPGGA or GNGGA):GGA代表 GPS高精度数据 GP gps的定位 GN 组合定位信息
     * <p>
     * 字段1  (UTC 时间): (hhmmss.ss):0点0分0秒
     * <p>
     * 字段2  (纬度):(ddmm.mmmmm度分格式),以字符串形式给出，其中前导0也会传送。例如纬度 4717.11399 N 代表北纬 47°17.11399′，即47度加17.11399分，也就是北纬47.28523167 °
     * <p>
     * 字段3  (N/S 指示) (N=北纬，S = 南纬)
     * 字段4  (经度): (dddmm.mmmmm度分格式)，格式和纬度类型
     * 字段5  (E/W指示) (E=东经，W = 西经)
     * <p>
     * 字段6  (定位状态)
     * 0 = 无效
     * 1 = 有效SPS定位模式,无差分校正
     * 2 = 有效差分GPS,SPS模式,有差分校正
     * 6 = 正在估算
     * <p>
     * 字段7  (正在使用的卫星数量):(00-12)(前导位数不足则补0)正在解算的卫星数量
     * <p>
     * 字段8  (HDOP水平精度因子):(0.5-99.9)
     * <p>
     * 字段9  (海拔高度) (-9999.9到 9999.9米)天线离海平面的高度（大地水准面）
     * <p>
     * 字段10 (指示单位):(M 单位：米)
     * <p>
     * 字段11 (地球椭球面相对大地水准面的高度) -999.9 米
     * <p>
     * <name> <time> <latitude> <N/S> <longitude> <E/W> <quality> <eph>  <height> <hieght unit> <geodheight> <sensor id> <checksum>
     */

    /**
     * UTC时间，
     * 如 格式 hhmmss.sss 。时分秒
     * */
    public String mUtcTime = "";


    /**
     * 纬度，格式
     * 格式为度分。
     * */
    public double mLatitude = 0;


    /**
     * 经度，格式
     * 格式为度分
     * */
    public double mLongitude = 0;

    /**
     * 南北半球
     * */
    public String mNthSthHemesphere = "N";


    /**
     * 东西半球
     * */
    public String mWstEstHemesphere = "E";


    /**
     * GPS状态，
     * 0=未定位，
     * 1=非差分定位，
     * 2=差分定位，
     * 3=无效PPS，
     * 4=实时动（RTK）
     * 5=浮点解（RTK）
     * 6=正在估算（航位推算）
     * 7=人工输入固定值
     * 8=模拟模式
     * */
    public int mGpsStatus = 0;


    /**
     * 使用的卫星的颗数，00-12（前导位数不足则补0）
     * */
    public int mCaculateSatNum = 0;


    /**
     * 水平精确度Horizontal Dilution of Precision 即 定位的精确度
     * */
    public float mHdop = 0;


    /**
     * 天线离海平面的高度
     * */
    public double mHeight = 0;


    /**
     * 差分时间
     * */
    public String mDiffTime = "";

    /**
     * 基站ID号，0000-1023（前导位数不足则补0）
     * */
    public String mBaseStationNum = "";


    /**
     * 地球椭球面相对大地水准面的高度，单位为米
     * */
    public float mUndulation = 0;



    /**
     * Not part of the GGA field list above; only the first two constructors set it, so it stays 0
     * after the full-GGA constructor.
     */
    public double mPDOP;
    /**
     * Set only by the first two constructors, separately from mCaculateSatNum, which they also set
     * from their own argument.
     */
    public int mNbsat;

    /**
     * Leaves mUtcTime, mHdop, mBaseStationNum and mUndulation at defaults and hemispheres at
     * "N"/"E". The timestamp goes into mDiffTime, not mUtcTime.
     */
    public GGAEntity(double latitude, double longitude, int mGpsStatus, int satellites, double altitude, String timestamp, double pdop, int mNbsat){
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mGpsStatus = mGpsStatus;
        this.mCaculateSatNum = satellites;
        this.mHeight = altitude;
        this.mDiffTime = timestamp;
        this.mPDOP = pdop;
        this.mNbsat = mNbsat;
    }
    /**
     * Same as the constructor above but takes the hemisphere indicators. mUtcTime still stays "",
     * and the timestamp lands in mDiffTime.
     */
    public GGAEntity(double latitude, double longitude, String nsIndicator, String ewIndicator, int mGpsStatus, int satellites, double altitude, String timestamp, double pdop, int mNbsat){
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mNthSthHemesphere = nsIndicator;
        this.mWstEstHemesphere = ewIndicator;
        this.mGpsStatus = mGpsStatus;
        this.mCaculateSatNum = satellites;
        this.mHeight = altitude;
        this.mDiffTime = timestamp;
        this.mPDOP = pdop;
        this.mNbsat = mNbsat;
    }

    /**
     * Covers GGA fields 1 to 14 but never sets mPDOP or mNbsat, which stay 0. Latitude and
     * longitude are stored as given; the ddmm format means 4717.11339 is 47 degrees 17.11339
     * minutes.
     */
    public GGAEntity(String utcTIme, double mLatitude, double mLongitude, String mNthSthHemesphere, String mWstEstHemesphere,
                     int mGpsStatus, int mCaculateSatNum, float mHdop, double mHeight, String mDiffTime,
                     String mBaseStationNum, float mUndulation) {

        this.mUtcTime = utcTIme;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
        this.mNthSthHemesphere = mNthSthHemesphere;
        this.mWstEstHemesphere = mWstEstHemesphere;
        this.mGpsStatus = mGpsStatus;
        this.mCaculateSatNum = mCaculateSatNum;
        this.mHdop = mHdop;
        this.mHeight = mHeight;
        this.mDiffTime = mDiffTime;
        this.mBaseStationNum = mBaseStationNum;
        this.mUndulation = mUndulation;

    }


    /**
     * Prints every field, including ones the chosen constructor left at their defaults.
     */
    @Override
    public String toString() {
        return "GGAEntity{" +
                "mUtcTime='" + mUtcTime + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mNthSthHemesphere='" + mNthSthHemesphere + '\'' +
                ", mWstEstHemesphere='" + mWstEstHemesphere + '\'' +
                ", mGpsStatus=" + mGpsStatus +
                ", mCaculateSatNum=" + mCaculateSatNum +
                ", mHdop=" + mHdop +
                ", mHeight=" + mHeight +
                ", mDiffTime='" + mDiffTime + '\'' +
                ", mBaseStationNum='" + mBaseStationNum + '\'' +
                ", mUndulation=" + mUndulation +
                ", mPDOP=" + mPDOP +
                ", mNbsat=" + mNbsat +
                '}';
    }
}
