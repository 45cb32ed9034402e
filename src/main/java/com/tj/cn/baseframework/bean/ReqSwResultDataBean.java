/*
 * Holds one finished pile's summary, moves it between Android components as a Parcelable, and
 * packs it into a binary frame. writeToParcel and the parcel constructor must keep one shared
 * field order. toBinary appends to one ExChange buffer, in this order: the packed device number
 * from this bean's own sn, ten coordinate doubles, two six-byte times and scaled or one-byte
 * values. These are followed by a fixed status byte, the pressure and a text trailer. Exceptions
 * are logged, and the buffer's bytes are returned all the same.
 */
package com.tj.cn.baseframework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;

import java.util.Calendar;
import java.util.Locale;

public class ReqSwResultDataBean implements Parcelable {
    private static final String TAG="ReqSwResultDataBean";
    //设备号
    private String sn;
    //第一桩位
    private double pilelat1;
    /**
     * Each pile point is a latitude and longitude pair. toBinary writes all five pairs in order 1
     * to 5, latitude before longitude, as ten doubles.
     */
    private double pilelng1;
    //第二桩位
    private double pilelat2;
    private double pilelng2;
    //第三桩位
    private double pilelat3;
    private double pilelng3;
    //第四桩位
    private double pilelat4;
    private double pilelng4;
    //第五桩位
    private double pilelat5;
    private double pilelng5;
    //提绞开始时间戳
    private long startlifttime;
    //结束时间戳
    private long endtime;
    //最大深度
    private float depth;
    //搅拌频率
    private int stirringfrequency;
    //喷射次数
    private int shotcretenumber;
    //平均喷射时间
    private int avgstoptime;
    //累积流量
    private float flowsum;
    //累加喷通时间
    private float minutessum;
    //平均提绞速度
    private float avgliftspeed;
    //平均加工速度
    private float avgprocessspeed;
    //平均垂直度
    private float avgperpendicularity;
    //地坪标高
    private float groundelevation;
    private int trackstate;
    //平均压力
    private float avgpressure;
    //桩名称
    private String pilename;
    public ReqSwResultDataBean() {
    }


    /**
     * Reads 26 values in exactly the order writeToParcel writes them. Changing the order in one
     * method and not the other shifts every later field.
     */
    protected ReqSwResultDataBean(Parcel in) {
        sn = in.readString();
        pilelat1 = in.readDouble();
        pilelng1 = in.readDouble();
        pilelat2 = in.readDouble();
        pilelng2 = in.readDouble();
        pilelat3 = in.readDouble();
        pilelng3 = in.readDouble();
        pilelat4 = in.readDouble();
        pilelng4 = in.readDouble();
        pilelat5 = in.readDouble();
        pilelng5 = in.readDouble();
        startlifttime = in.readLong();
        endtime = in.readLong();
        depth = in.readFloat();
        stirringfrequency = in.readInt();
        shotcretenumber = in.readInt();
        avgstoptime = in.readInt();
        flowsum = in.readFloat();
        minutessum = in.readFloat();
        avgliftspeed = in.readFloat();
        avgprocessspeed = in.readFloat();
        avgperpendicularity = in.readFloat();
        groundelevation = in.readFloat();
        trackstate = in.readInt();
        avgpressure = in.readFloat();
        pilename = in.readString();
    }

    /**
     * Creates beans through the protected parcel constructor; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<ReqSwResultDataBean> CREATOR = new Creator<ReqSwResultDataBean>() {
        @Override
        public ReqSwResultDataBean createFromParcel(Parcel in) {
            return new ReqSwResultDataBean(in);
        }

        @Override
        public ReqSwResultDataBean[] newArray(int size) {
            return new ReqSwResultDataBean[size];
        }
    };

    /**
     * This write order is the contract for the constructor above, from sn first to pilename last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeDouble(pilelat1);
        dest.writeDouble(pilelng1);
        dest.writeDouble(pilelat2);
        dest.writeDouble(pilelng2);
        dest.writeDouble(pilelat3);
        dest.writeDouble(pilelng3);
        dest.writeDouble(pilelat4);
        dest.writeDouble(pilelng4);
        dest.writeDouble(pilelat5);
        dest.writeDouble(pilelng5);
        dest.writeLong(startlifttime);
        dest.writeLong(endtime);
        dest.writeFloat(depth);
        dest.writeInt(stirringfrequency);
        dest.writeInt(shotcretenumber);
        dest.writeInt(avgstoptime);
        dest.writeFloat(flowsum);
        dest.writeFloat(minutessum);
        dest.writeFloat(avgliftspeed);
        dest.writeFloat(avgprocessspeed);
        dest.writeFloat(avgperpendicularity);
        dest.writeFloat(groundelevation);
        dest.writeInt(trackstate);
        dest.writeFloat(avgpressure);
        dest.writeString(pilename);
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public double getPilelat1() {
        return pilelat1;
    }

    public void setPilelat1(double pilelat1) {
        this.pilelat1 = pilelat1;
    }

    public double getPilelng1() {
        return pilelng1;
    }

    public void setPilelng1(double pilelng1) {
        this.pilelng1 = pilelng1;
    }

    public double getPilelat2() {
        return pilelat2;
    }

    public void setPilelat2(double pilelat2) {
        this.pilelat2 = pilelat2;
    }

    public double getPilelng2() {
        return pilelng2;
    }

    public void setPilelng2(double pilelng2) {
        this.pilelng2 = pilelng2;
    }

    public double getPilelat3() {
        return pilelat3;
    }

    public void setPilelat3(double pilelat3) {
        this.pilelat3 = pilelat3;
    }

    public double getPilelng3() {
        return pilelng3;
    }

    public void setPilelng3(double pilelng3) {
        this.pilelng3 = pilelng3;
    }

    public double getPilelat4() {
        return pilelat4;
    }

    public void setPilelat4(double pilelat4) {
        this.pilelat4 = pilelat4;
    }

    public double getPilelng4() {
        return pilelng4;
    }

    public void setPilelng4(double pilelng4) {
        this.pilelng4 = pilelng4;
    }

    public double getPilelat5() {
        return pilelat5;
    }

    public void setPilelat5(double pilelat5) {
        this.pilelat5 = pilelat5;
    }

    public double getPilelng5() {
        return pilelng5;
    }

    public void setPilelng5(double pilelng5) {
        this.pilelng5 = pilelng5;
    }

    public long getStartlifttime() {
        return startlifttime;
    }

    public void setStartlifttime(long startlifttime) {
        this.startlifttime = startlifttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public int getStirringfrequency() {
        return stirringfrequency;
    }

    public void setStirringfrequency(int stirringfrequency) {
        this.stirringfrequency = stirringfrequency;
    }

    public int getShotcretenumber() {
        return shotcretenumber;
    }

    public void setShotcretenumber(int shotcretenumber) {
        this.shotcretenumber = shotcretenumber;
    }

    public int getAvgstoptime() {
        return avgstoptime;
    }

    public void setAvgstoptime(int avgstoptime) {
        this.avgstoptime = avgstoptime;
    }

    public float getFlowsum() {
        return flowsum;
    }

    public void setFlowsum(float flowsum) {
        this.flowsum = flowsum;
    }

    public float getMinutessum() {
        return minutessum;
    }

    public void setMinutessum(float minutessum) {
        this.minutessum = minutessum;
    }

    public float getAvgliftspeed() {
        return avgliftspeed;
    }

    public void setAvgliftspeed(float avgliftspeed) {
        this.avgliftspeed = avgliftspeed;
    }

    public float getAvgprocessspeed() {
        return avgprocessspeed;
    }

    public void setAvgprocessspeed(float avgprocessspeed) {
        this.avgprocessspeed = avgprocessspeed;
    }

    public float getAvgperpendicularity() {
        return avgperpendicularity;
    }

    public void setAvgperpendicularity(float avgperpendicularity) {
        this.avgperpendicularity = avgperpendicularity;
    }

    public float getGroundelevation() {
        return groundelevation;
    }

    public void setGroundelevation(float groundelevation) {
        this.groundelevation = groundelevation;
    }

    public int getTrackstate() {
        return trackstate;
    }

    public void setTrackstate(int trackstate) {
        this.trackstate = trackstate;
    }

    public float getAvgpressure() {
        return avgpressure;
    }

    public void setAvgpressure(float avgpressure) {
        this.avgpressure = avgpressure;
    }

    public String getPilename() {
        return pilename;
    }

    public void setPilename(String pilename) {
        this.pilename = pilename;
    }


    /**
     * Unlike ReqSwMixingDataBean, the device number here is taken from this bean's sn field, so sn
     * must hold a numeric string before the call. Otherwise parseInt throws before anything is
     * appended. Frequency, shot count and average time are each cast to one byte, which keeps only
     * the low 8 bits: 300 goes out as 44, and 200 as the bit pattern 0xC8.
     */
    public  byte[] toBinary() {
        ExChange ex = new ExChange(false);
        //设备号

        try {
            // "%06d" pads with zeros: an sn of "42" becomes "000042", which packs into the bytes
            // 0, 0, 42.
            String machineId = String.format(Locale.CHINA, "%06d", Integer.parseInt(sn));

            byte[] bs1 = null;
            bs1 = machineId.getBytes("UTF-8");
            // Two digit characters make one byte, so a digit string of odd length loses its last
            // digit.
            byte[] values = new byte[bs1.length / 2];
            for (int i = 0; i < values.length; i++) {
                int high = bs1[i * 2] - 48;
                int low = bs1[i * 2 + 1] - 48;
                int v = high * 10 + low;
                values[i] = (byte) v;
            }
            ex.AddBytes(values, false);
            //第1捅纬度
            ex.AddDoubleAsBytes(pilelat1);
            //第1捅经度
            ex.AddDoubleAsBytes(pilelng1);
            //第2捅纬度
            ex.AddDoubleAsBytes(pilelat2);
            //第2捅经度
            ex.AddDoubleAsBytes(pilelng2);
            //第3捅纬度
            ex.AddDoubleAsBytes(pilelat3);
            //第3捅经度
            ex.AddDoubleAsBytes(pilelng3);
            //第4捅纬度
            ex.AddDoubleAsBytes(pilelat4);
            //第4捅经度
            ex.AddDoubleAsBytes(pilelng4);
            //第5捅纬度
            ex.AddDoubleAsBytes(pilelat5);
            //第5捅经度
            ex.AddDoubleAsBytes(pilelng5);
            //提绞开始时间
            Calendar calendar = Calendar.getInstance();
            // The start time is moved back eight hours before it is split, and the Calendar reads
            // the fields in the device's default time zone.
            calendar.setTimeInMillis(startlifttime - 8 * 60 * 60 * 1000);
            // The year is an offset from 2017, and MONTH is zero-based, so a start in March 2023
            // gives 6 and 3.
            int y = calendar.get(Calendar.YEAR) - 2017;
            int M = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            int s = calendar.get(Calendar.SECOND);
            byte[] temp = new byte[]{(byte) y, (byte) M, (byte) d, (byte) h, (byte) m, (byte) s};
            ex.AddBytes(temp, false);
            //提绞结束时间

            Calendar endCalendar = Calendar.getInstance();
            // The end time uses the same eight-hour shift and six-byte layout, so the two time
            // blocks can be read the same way.
            endCalendar.setTimeInMillis(endtime - 8 * 60 * 60 * 1000);
            int ey = endCalendar.get(Calendar.YEAR) - 2017;
            int eM = endCalendar.get(Calendar.MONTH) + 1;
            int ed = endCalendar.get(Calendar.DATE);
            int eh = endCalendar.get(Calendar.HOUR_OF_DAY);
            int em = endCalendar.get(Calendar.MINUTE);
            int es = endCalendar.get(Calendar.SECOND);
            byte[] etemp = new byte[]{(byte) ey, (byte) eM, (byte) ed, (byte) eh, (byte) em, (byte) es};
            ex.AddBytes(etemp, false);
            //最大深度
            ex.AddIntAsBytes((int) (depth * 1000));
            //搅拌频率
            ex.AddBytes(new byte[]{(byte) stirringfrequency}, false);
            //喷射次数
            ex.AddBytes(new byte[]{(byte) shotcretenumber}, false);
            //平均喷射时间
            ex.AddBytes(new byte[]{(byte) avgstoptime}, false);
            //累积流量
            ex.AddIntAsBytes((int) (flowsum * 1000));
            //累加喷通时间
            ex.AddIntAsBytes((int) (minutessum * 1000));
            //平均提绞速度
            ex.AddIntAsBytes((int) (avgliftspeed * 1000));
            //平均加工速度
            ex.AddIntAsBytes((int) (avgprocessspeed * 1000));
            //平均垂直度
            double perpendicularityAngle = Math.atan(avgperpendicularity / 100.0F);
            // The atan result above is in radians, and is turned into degrees before scaling. For
            // example, 1.0 gives atan(0.01) ≈ 0.5729°, which is sent as 572.
            perpendicularityAngle = Math.toDegrees(perpendicularityAngle);
            // Like the other scaled fields, the cast truncates toward zero and clamps values
            // beyond int range to Integer.MAX_VALUE or MIN_VALUE.
            ex.AddIntAsBytes((int) (perpendicularityAngle * 1000));
            //地坪标高
            ex.AddIntAsBytes((int) (groundelevation * 1000));
            //状态
            ex.AddBytes(new byte[]{4}, false);
            //平均压力
            ex.AddIntAsBytes((int) (avgpressure * 1000));
            // The status slot above always holds the constant 4, whatever the fields contain. The
            // trailer that ends the frame is the text "HO1-2" as converted by CharUtils.
            byte[] resultBytes = CharUtils.convertToBytes("HO1-2");
            ex.AddBytes(resultBytes, false);
        } catch (Exception e) {
            // Failures are only logged, so callers get no exception and must judge the returned
            // bytes themselves.
            Log.e(TAG,"toBinary Exception:"+e.getMessage());
        }
        return ex.GetAllBytes();
    }

    /**
     * Includes every field, trackstate and pilename too, so the output shows all values that were
     * parcelled.
     */
    @Override
    public String toString() {
        return "ReqSwResultDataBean{" +
                "sn='" + sn + '\'' +
                ", pilelat1=" + pilelat1 +
                ", pilelng1=" + pilelng1 +
                ", pilelat2=" + pilelat2 +
                ", pilelng2=" + pilelng2 +
                ", pilelat3=" + pilelat3 +
                ", pilelng3=" + pilelng3 +
                ", pilelat4=" + pilelat4 +
                ", pilelng4=" + pilelng4 +
                ", pilelat5=" + pilelat5 +
                ", pilelng5=" + pilelng5 +
                ", startlifttime=" + startlifttime +
                ", endtime=" + endtime +
                ", depth=" + depth +
                ", stirringfrequency=" + stirringfrequency +
                ", shotcretenumber=" + shotcretenumber +
                ", avgstoptime=" + avgstoptime +
                ", flowsum=" + flowsum +
                ", minutessum=" + minutessum +
                ", avgliftspeed=" + avgliftspeed +
                ", avgprocessspeed=" + avgprocessspeed +
                ", avgperpendicularity=" + avgperpendicularity +
                ", groundelevation=" + groundelevation +
                ", trackstate=" + trackstate +
                ", avgpressure=" + avgpressure +
                ", pilename='" + pilename + '\'' +
                '}';
    }
}
