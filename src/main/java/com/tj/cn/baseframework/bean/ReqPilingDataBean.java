/*
 * Holds one pile-driving record: pile coordinates, sink or lift state, depth, speed, deviation,
 * current, cement and stirring figures, identifiers, a timestamp string and several free-form
 * string slots. It has no logic beyond getters and setters; it exists to travel between Android
 * components as a Parcelable. writeToParcel flattens every field in a fixed wire order that
 * differs from the declaration order, and CREATOR rebuilds the bean through the protected Parcel
 * constructor, which reads that same sequence back. A change to either of those two methods needs
 * the matching change in the other, or every later value comes back in the wrong field.
 */
package com.tj.cn.baseframework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReqPilingDataBean implements Parcelable {
    private double CurrentX;//桩位坐标X
    private double CurrentY;//桩位坐标Y
    private double CurrentH;//桩位坐标H
    private int IsUp;//沉放/提升
    private String uuid;
    private int machineId;

    private String pileName;//桩名

    private String pileareaId;
    private String freedom2;//存储1;1:插桩开始，2：插桩过程，3,制桩
    private String Freedom1;//记录是点还是线，0，线；非0，点
    private String Freedom3;
    private String Freedom4;
    private String Freedom5;//插桩总长度
    private String timeStamp;//Freedom6保存到时间戳,yyyy-MM-dd HH:mm:ss.fff"
    private float vertical;//Freedom7,保存偏斜率
    private float depth;//Freedom8,保存深度
    private float speed;//Freedom9,保存沉放/提升速度
    private float electric;//Freedom10,保存电流
    private float CementVolume;//水泥量

    /**
     * orderNumber is declared just below this getter but is an ordinary instance field; in the
     * parcel it sits between LonAndLat and pileareaId.
     */
    public int getOrderNumber() {
        return orderNumber;
    }

    private int orderNumber;

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    private float MinuteCementVolume;
    private double offsetX;
    private double offsetY;
    private String LonAndLat;
    private int StirCount;
    private float weigh;

    private String AxleNum;
    private float pressure;
    private float density;
    private float EmptyStirDepth;
    private float WaterCementRatio;

    private int StirringTime;




    /**
     * Leaves every number at 0 and every String null; writeToParcel accepts the null Strings and
     * the Parcel constructor gives them back as null.
     */
    public ReqPilingDataBean() {
    }


    /**
     * Reads in wire order, not declaration order: after the three coordinates come depth, then
     * IsUp, then speed. Each read must match the type and position of its write, because a Parcel
     * holds only raw values; reading offsetX with readFloat, for example, would take 4 of its 8
     * bytes and leave every later field wrong.
     */
    protected ReqPilingDataBean(Parcel in) {
        CurrentX = in.readDouble();
        CurrentY = in.readDouble();
        CurrentH = in.readDouble();
        depth = in.readFloat();
        IsUp = in.readInt();
        speed = in.readFloat();
        pileName = in.readString();
        uuid = in.readString();
        vertical = in.readFloat();
        electric = in.readFloat();
        timeStamp = in.readString();
        CementVolume = in.readFloat();
        MinuteCementVolume = in.readFloat();
        offsetX = in.readDouble();
        offsetY = in.readDouble();
        LonAndLat = in.readString();
        orderNumber = in.readInt();
        pileareaId = in.readString();
        StirCount = in.readInt();
        pressure = in.readFloat();
        density = in.readFloat();
        AxleNum = in.readString();
        weigh = in.readFloat();
        EmptyStirDepth = in.readFloat();
        WaterCementRatio = in.readFloat();
        StirringTime = in.readInt();
        machineId = in.readInt();
        // Freedom1 is read before freedom2 even though freedom2 is declared first; the five
        // Freedom strings close the record in both Parcel methods.
        Freedom1 = in.readString();
        freedom2 = in.readString();
        Freedom3 = in.readString();
        Freedom4 = in.readString();
        Freedom5 = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild the bean from a Parcel; newArray gives
     * the typed array needed when a list or array of these beans is unparcelled.
     */
    public static final Creator<ReqPilingDataBean> CREATOR = new Creator<ReqPilingDataBean>() {
        @Override
        public ReqPilingDataBean createFromParcel(Parcel in) {
            return new ReqPilingDataBean(in);
        }

        @Override
        public ReqPilingDataBean[] newArray(int size) {
            return new ReqPilingDataBean[size];
        }
    };

    public double getCurrentX() {
        return CurrentX;
    }

    public void setCurrentX(double currentX) {
        CurrentX = currentX;
    }

    public double getCurrentY() {
        return CurrentY;
    }

    public void setCurrentY(double currentY) {
        CurrentY = currentY;
    }

    public double getCurrentH() {
        return CurrentH;
    }

    public void setCurrentH(double currentH) {
        CurrentH = currentH;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    public String getPileareaId() {
        return pileareaId;
    }

    public void setPileareaId(String pileareaId) {
        this.pileareaId = pileareaId;
    }

    public int getMachineId() {
        return machineId;
    }

    /**
     * The parameter is spelled MachineId, but the this qualifier makes it assign the lowercase
     * machineId field.
     */
    public void setMachineId(int MachineId) {
        this.machineId = MachineId;
    }

    public String getFreedom1() {
        return Freedom1;
    }

    public void setFreedom1(String freedom1) {
        Freedom1 = freedom1;
    }

    public String getFreedom2() {
        return freedom2;
    }

    /**
     * Stores into the lowercase field freedom2, which getFreedom2 reads and the Parcel methods
     * carry right after Freedom1.
     */
    public void setFreedom2(String Freedom2) {
        this.freedom2 = Freedom2;
    }

    public String getFreedom3() {
        return Freedom3;
    }

    public void setFreedom3(String freedom3) {
        Freedom3 = freedom3;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPileName() {
        return pileName;
    }

    public void setPileName(String pileName) {
        this.pileName = pileName;
    }

    public float getVertical() {
        return vertical;
    }

    public void setVertical(float vertical) {
        this.vertical = vertical;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public float getElectric() {
        return electric;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public float getCementVolume() {
        return CementVolume;
    }

    public void setCementVolume(float cementVolume) {
        CementVolume = cementVolume;
    }


    public float getMinuteCementVolume() {
        return MinuteCementVolume;
    }

    public void setMinuteCementVolume(float minuteCementVolume) {
        MinuteCementVolume = minuteCementVolume;
    }

    public String getLonAndLat() {
        return LonAndLat;
    }

    public void setLonAndLat(String lonAndLat) {
        LonAndLat = lonAndLat;
    }

    public int getStirCount() {
        return StirCount;
    }

    public void setStirCount(int stirCount) {
        StirCount = stirCount;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }


    public String getFreedom4() {
        return Freedom4;
    }

    public void setFreedom4(String freedom4) {
        Freedom4 = freedom4;
    }

    public String getFreedom5() {
        return Freedom5;
    }

    public void setFreedom5(String freedom5) {
        Freedom5 = freedom5;
    }

    /**
     * getAxleNuml and setAxleNuml are the only accessors for the AxleNum field, which the Parcel
     * methods carry as a String between density and weigh.
     */
    public String getAxleNuml() {
        return AxleNum;
    }

    public void setAxleNuml(String axleNuml) {
        AxleNum = axleNuml;
    }

    public float getWeigh() {
        return weigh;
    }

    public void setWeigh(float weigh) {
        this.weigh = weigh;
    }

    public float getEmptyStirDepth() {
        return EmptyStirDepth;
    }

    public void setEmptyStirDepth(float emptyStirDepth) {
        EmptyStirDepth = emptyStirDepth;
    }

    public float getWaterCementRatio() {
        return WaterCementRatio;
    }

    public void setWaterCementRatio(float waterCementRatio) {
        WaterCementRatio = waterCementRatio;
    }

    public int getStirringTime() {
        return StirringTime;
    }

    public void setStirringTime(int stirringTime) {
        StirringTime = stirringTime;
    }

    /**
     * 0 means the flattened bean contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor line for line. To add a field, append a write here
        // and a read of the same type at the same point there; inserting it in the middle without
        // doing both would misplace every value after it.
        dest.writeDouble(CurrentX);
        dest.writeDouble(CurrentY);
        dest.writeDouble(CurrentH);
        dest.writeFloat(depth);
        dest.writeInt(IsUp);
        dest.writeFloat(speed);
        dest.writeString(pileName);
        dest.writeString(uuid);
        dest.writeFloat(vertical);
        dest.writeFloat(electric);
        // timeStamp goes through as a plain String; this bean neither parses nor checks its
        // format.
        dest.writeString(timeStamp);
        dest.writeFloat(CementVolume);
        dest.writeFloat(MinuteCementVolume);
        dest.writeDouble(offsetX);
        dest.writeDouble(offsetY);
        dest.writeString(LonAndLat);
        dest.writeInt(orderNumber);
        dest.writeString(pileareaId);
        dest.writeInt(StirCount);
        dest.writeFloat(pressure);
        dest.writeFloat(density);
        dest.writeString(AxleNum);
        dest.writeFloat(weigh);
        dest.writeFloat(EmptyStirDepth);
        dest.writeFloat(WaterCementRatio);
        dest.writeInt(StirringTime);
        dest.writeInt(machineId);
        dest.writeString(Freedom1);
        dest.writeString(freedom2);
        dest.writeString(Freedom3);
        dest.writeString(Freedom4);
        dest.writeString(Freedom5);
    }

}
