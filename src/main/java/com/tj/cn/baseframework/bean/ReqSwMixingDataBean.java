/*
 * Carries one set of machine readings between Android components as a Parcelable, and packs it
 * into a binary frame with toBinary. The parcel constructor and writeToParcel must handle the
 * fields in the same order. toBinary appends to one ExChange buffer, in this order: a packed
 * device number, a six-byte time, the coordinates, state markers around the depth, scaled readings
 * and a text trailer. If anything fails along the way, the exception is logged and
 * ex.GetAllBytes() is still returned.
 */
package com.tj.cn.baseframework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;

import java.util.Calendar;
import java.util.Locale;

public class ReqSwMixingDataBean implements Parcelable {

    /**
     * Rebuilds a bean through the protected parcel constructor; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<ReqSwMixingDataBean> CREATOR = new Creator<ReqSwMixingDataBean>() {
        @Override
        public ReqSwMixingDataBean createFromParcel(Parcel in) {
            return new ReqSwMixingDataBean(in);
        }

        @Override
        public ReqSwMixingDataBean[] newArray(int size) {
            return new ReqSwMixingDataBean[size];
        }
    };
    private static final String TAG="ReqSwMixingDataBean";
    //设备号
    private String sn;
    //时间
    private long time;
    //纬度
    private double lat;
    //经度
    private double lng;
    //搅拌频率
    private int stirringfrequency;
    //喷射次数
    private int shotcretenumber;
    //搅动深度
    private float depth;
    //状态
    private int state;
    //行进速度
    private float speed;
    //流量
    private float flow;
    //累积流量
    private float sumflow;
    //电流
    private float electric;
    //管道压力
    private float pressure;
    //桩名字
    private String pilename;

    public ReqSwMixingDataBean() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later value is read into the wrong field.
     */
    protected ReqSwMixingDataBean(Parcel in) {
        sn = in.readString();
        time = in.readLong();
        lat = in.readDouble();
        lng = in.readDouble();
        stirringfrequency = in.readInt();
        shotcretenumber = in.readInt();
        depth = in.readFloat();
        state = in.readInt();
        speed = in.readFloat();
        flow = in.readFloat();
        sumflow = in.readFloat();
        electric = in.readFloat();
        pressure = in.readFloat();
        pilename = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeLong(time);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(stirringfrequency);
        dest.writeInt(shotcretenumber);
        dest.writeFloat(depth);
        dest.writeInt(state);
        dest.writeFloat(speed);
        dest.writeFloat(flow);
        dest.writeFloat(sumflow);
        dest.writeFloat(electric);
        dest.writeFloat(pressure);
        dest.writeString(pilename);
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public float getElectric() {
        return electric;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getFlow() {
        return flow;
    }

    public void setFlow(float flow) {
        this.flow = flow;
    }

    public float getSumflow() {
        return sumflow;
    }

    public void setSumflow(float sumflow) {
        this.sumflow = sumflow;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public String getPilename() {
        return pilename;
    }

    public void setPilename(String pilename) {
        this.pilename = pilename;
    }

    /**
     * Frame layout: device number, time, latitude, longitude, three state markers with the depth
     * after the second, then speed, flow, total flow, current and pressure, then the trailer. Each
     * float is multiplied by 1000 and cast to int, which truncates toward zero: 12.3456 becomes
     * 12345. A product outside int range is clamped to Integer.MAX_VALUE or MIN_VALUE by the cast.
     */
    public  byte[] toBinary() {
        ExChange ex = new ExChange(false);
        // The device number comes from ConfigUtil's stored value, not from this bean's sn field.
        // The local name hides that field for the rest of the method.
        String sn = ConfigUtil.getInstance().getSwSn();
        //设备号
        try {
            // parseInt throws on a null, empty or non-numeric sn, and the whole frame then stops
            // before any byte is written. Locale.CHINA keeps the digits ASCII whatever the device
            // locale is. "%06d" pads to six digits, for example 1234 becomes
            // "001234", giving three bytes. More than six digits gives more bytes, and an odd
            // digit count drops the last digit.
            String machineId = String.format(Locale.CHINA, "%06d", Integer.parseInt(sn));

            byte[] bs1 = null;
            bs1 = machineId.getBytes("UTF-8");
            // Each pair of ASCII digits becomes one byte holding their two-digit value, since
            // subtracting 48 (the code of '0') turns a digit character into its number. "001234"
            // gives the bytes 0, 12, 34.
            byte[] values = new byte[bs1.length / 2];
            for (int i = 0; i < values.length; i++) {
                int high = bs1[i * 2] - 48;
                int low = bs1[i * 2 + 1] - 48;
                int v = high * 10 + low;
                values[i] = (byte) v;
            }
            ex.AddBytes(values, false);
            //时间
            Calendar calendar = Calendar.getInstance();
            // The timestamp is moved back eight hours (8*60*60*1000 ms) before it is split.
            // Calendar.getInstance() then reads the fields in the device's default time zone, so
            // both the shift and that zone decide the bytes sent.
            calendar.setTimeInMillis(time - 8 * 60 * 60 * 1000);
            // The year is sent as an offset from 2017, and Calendar.MONTH counts from 0. So March
            // 2023 gives y=6 and M=3. Each of the six values is cast to a single byte, so a year
            // before 2017 goes out as a negative byte.
            int y = calendar.get(Calendar.YEAR) - 2017;
            int M = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            int s = calendar.get(Calendar.SECOND);
            byte[] temp = new byte[]{(byte) y, (byte) M, (byte) d, (byte) h, (byte) m, (byte) s};
            ex.AddBytes(temp, false);
            //纬度
            ex.AddDoubleAsBytes(lat);
            //经度
            ex.AddDoubleAsBytes(lng);
            //搅拌状态
            if (state == 0) {
                // Only state 0 reaches this branch, which writes marker 1 in all three state
                // slots.
                temp = new byte[]{1};
                ex.AddBytes(temp, false);
                //喷射状态
                temp = new byte[]{1};
                ex.AddBytes(temp, false);
                //搅拌深度(米)
                ex.AddIntAsBytes((int) (depth * 1000));
                //状态
                temp = new byte[]{1};
                ex.AddBytes(temp, false);
            } else {
                // Any nonzero state, negative ones included, writes marker 2 in the same three
                // slots. The frame length is therefore the same in both branches.
                temp = new byte[]{2};
                ex.AddBytes(temp, false);
                //喷射状态
                temp = new byte[]{2};
                ex.AddBytes(temp, false);
                //搅拌深度(米)
                ex.AddIntAsBytes((int) (depth * 1000));
                //状态
                temp = new byte[]{2};
                ex.AddBytes(temp, false);
            }
            //行进速度
            ex.AddIntAsBytes((int) (speed * 1000));
            //流量
            ex.AddIntAsBytes((int) (flow * 1000));
            //累计总量
            ex.AddIntAsBytes((int) (sumflow * 1000));
            //电流
            ex.AddIntAsBytes((int) (electric * 1000));
            //管道压力
            ex.AddIntAsBytes((int) (pressure * 1000));

            // The trailer is the fixed text "HO1-3" turned into bytes by CharUtils.convertToBytes.
            // ReqSwResultDataBean ends its frame with "HO1-2" instead.
            ex.AddBytes(CharUtils.convertToBytes("HO1-3"), false);
        } catch (Exception e) {
            // A failure, such as a device number parseInt rejects, is only logged and not
            // rethrown, so the caller never sees an exception from this method.
            Log.e(TAG,"toBinary Exception:"+e.getMessage());
        }
        return ex.GetAllBytes();
    }

    @Override
    public String toString() {
        return "ReqSwMixingDataBean{" +
                "sn='" + sn + '\'' +
                ", time=" + time +
                ", lat=" + lat +
                ", lng=" + lng +
                ", stirringfrequency=" + stirringfrequency +
                ", shotcretenumber=" + shotcretenumber +
                ", depth=" + depth +
                ", state=" + state +
                ", speed=" + speed +
                ", flow=" + flow +
                ", sumflow=" + sumflow +
                ", electric=" + electric +
                ", pressure=" + pressure +
                ", pilename='" + pilename + '\'' +
                '}';
    }
}
