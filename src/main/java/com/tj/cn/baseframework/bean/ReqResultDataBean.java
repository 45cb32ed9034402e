/*
 * Holds the summary of one finished pile: identifiers, design length and diameter, sink and lift
 * times, depth, measured position against design coordinates and offsets, cement, stirring and
 * electrical figures, a point-or-line tag and five free-form strings. Beyond getters and setters
 * it only implements Parcelable so the record can move between Android components. writeToParcel
 * writes its fields in a fixed wire order, and CREATOR passes a Parcel to the protected
 * constructor, which reads them back in that same order and with the same types. Two values,
 * electric and avliftSpeed, each have two accessor pairs over one backing field, so a value set
 * through one pair is seen through the other.
 */
package com.tj.cn.baseframework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReqResultDataBean implements Parcelable {
    private String linearVolume;
    private String uuid;
    private int row;
    private String pileName;
    private String pileareaId;
    private double designLength;
    private double pileDiameter;
    private String sinksTime;
    private String sinkeTime;
    /**
     * sinkaTime and liftaTime are longs while the time fields next to them are Strings; the Parcel
     * methods move them with writeLong and readLong, so changing their type means changing both
     * methods together.
     */
    private long sinkaTime;
    private String liftsTime;
    private String lifteTime;
    private long liftaTime;
    private int pileTime;
    private double pileDepth;
    private int processCount;
    private int machineId;

    /**
     * getSequence and setSequence back the int sequence field, which the Parcel methods carry
     * right after row.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private int sequence;
    private double offsetX;
    private double offsetY;
    private double currentX;
    private double currentY;
    private double currentH;
    private double designX;
    private double designY;
    private double designH;
    /**
     * Backing field shared by getAvliftSpeed/setAvliftSpeed and getAvliftspeed/setAvliftspeed.
     */
    private float avliftSpeed;

    /**
     * getElectirc/setElectirc and getElectric/setElectric read and write the same electric field;
     * for example, setElectirc(3.5f) makes getElectric() return 3.5f.
     */
    public float getElectirc() {
        return electric;
    }

    public void setElectirc(float electirc) {
        this.electric = electirc;
    }

    /**
     * Returns avliftSpeed as a float; getAvliftspeed further down returns the same field widened
     * to double.
     */
    public float getAvliftSpeed() {
        return avliftSpeed;
    }

    public void setAvliftSpeed(float avliftSpeed) {
        this.avliftSpeed = avliftSpeed;
    }

    /**
     * Backing field for both spellings of the electric accessors; it is parcelled as a float right
     * after designH.
     */
    private float electric;
    private String lonAndlat;
    private float cementVolume;
    private float minuteCementVolume;
    private int stirCount;
    private float pressure;
    private float density;
    private String axleNum;
    private float weigh;
    private float emptyStirDepth;
    private float waterCementRatio;
    private String linearWeigh;
    private int stirringTime;

    /**
     * Leaves numbers at 0 and Strings null; Parcel writes a null String and reads it back as null,
     * so an unfilled bean still round-trips.
     */
    public ReqResultDataBean() {
    }

    private String freedom1;
    private String freedom2;
    private String freedom3;
    private String freedom4;
    private String freedom5;




    public String getLonAndlat() {
        return lonAndlat;
    }

    public void setLonAndlat(String lonAndlat) {
        this.lonAndlat = lonAndlat;
    }

    public float getCementVolume() {
        return cementVolume;
    }

    public void setCementVolume(float cementVolume) {
        this.cementVolume = cementVolume;
    }

    public float getMinuteCementVolume() {
        return minuteCementVolume;
    }

    public void setMinuteCementVolume(float minuteCementVolume) {
        this.minuteCementVolume = minuteCementVolume;
    }

    public int getStirCount() {
        return stirCount;
    }

    public void setStirCount(int stirCount) {
        this.stirCount = stirCount;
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
        return freedom4;
    }

    public void setFreedom4(String freedom4) {
        this.freedom4 = freedom4;
    }

    public String getFreedom5() {
        return freedom5;
    }

    public void setFreedom5(String freedom5) {
        this.freedom5 = freedom5;
    }

    public String getFreedom1() {
        return freedom1;
    }

    public void setFreedom1(String freedom1) {
        this.freedom1 = freedom1;
    }

    public String getFreedom2() {
        return freedom2;
    }

    public void setFreedom2(String freedom2) {
        this.freedom2 = freedom2;
    }

    public String getFreedom3() {
        return freedom3;
    }

    public void setFreedom3(String freedom3) {
        this.freedom3 = freedom3;
    }

    public double getVertical() {
        return vertical;
    }

    public void setVertical(double vertical) {
        this.vertical = vertical;
    }

    public float getElectric() {
        return electric;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public String getLinearVolume() {
        return linearVolume;
    }

    public void setLinearVolume(String linearVolume) {
        this.linearVolume = linearVolume;
    }

    public String getAxleNum() {
        return axleNum;
    }

    public void setAxleNum(String axleNum) {
        this.axleNum = axleNum;
    }

    public float getWeigh() {
        return weigh;
    }

    public void setWeigh(float weigh) {
        this.weigh = weigh;
    }

    public float getEmptyStirDepth() {
        return emptyStirDepth;
    }

    public void setEmptyStirDepth(float emptyStirDepth) {
        this.emptyStirDepth = emptyStirDepth;
    }

    public float getWaterCementRatio() {
        return waterCementRatio;
    }

    public void setWaterCementRatio(float waterCementRatio) {
        this.waterCementRatio = waterCementRatio;
    }

    public String getLinearWeigh() {
        return linearWeigh;
    }

    public void setLinearWeigh(String linearWeigh) {
        this.linearWeigh = linearWeigh;
    }

    public int getStirringTime() {
        return stirringTime;
    }

    public void setStirringTime(int stirringTime) {
        this.stirringTime = stirringTime;
    }

    /**
     * Parcelled as an int after stirringTime; this class stores any int and does not enforce the 0
     * versus non-zero meaning.
     */
    private int pileTag;//桩点单点还是线记录：0,单点；非0，线

    /**
     * vertical is a double here and travels with writeDouble and readDouble, between pileTag and
     * freedom1.
     */
    private double vertical;

    public int getPileTag() {
        return pileTag;
    }

    public void setPileTag(int pileTag) {
        this.pileTag = pileTag;
    }

    /**
     * Reads in the same order and types that writeToParcel writes: uuid, pileareaId and pileName
     * first, the freedom strings last. A Parcel keeps only raw values, so a readInt where
     * writeLong was used would take 4 of its 8 bytes and shift every later field.
     */
    protected ReqResultDataBean(Parcel in) {
        uuid = in.readString();
        pileareaId = in.readString();
        pileName = in.readString();
        designLength = in.readDouble();
        pileDiameter = in.readDouble();
        sinksTime = in.readString();
        sinkeTime = in.readString();
        sinkaTime = in.readLong();
        liftsTime = in.readString();
        lifteTime = in.readString();
        liftaTime = in.readLong();
        pileTime = in.readInt();
        avliftSpeed = in.readFloat();
        pileDepth = in.readDouble();
        processCount = in.readInt();
        machineId = in.readInt();
        row = in.readInt();
        sequence = in.readInt();
        offsetX = in.readDouble();
        offsetY = in.readDouble();
        currentX = in.readDouble();
        currentY = in.readDouble();
        currentH = in.readDouble();
        designX = in.readDouble();
        designY = in.readDouble();
        designH = in.readDouble();
        electric = in.readFloat();
        lonAndlat = in.readString();
        cementVolume = in.readFloat();
        minuteCementVolume = in.readFloat();
        stirCount = in.readInt();
        pressure = in.readFloat();
        density = in.readFloat();
        axleNum = in.readString();
        weigh = in.readFloat();
        emptyStirDepth = in.readFloat();
        waterCementRatio = in.readFloat();
        linearWeigh = in.readString();
        stirringTime = in.readInt();
        pileTag = in.readInt();
        vertical = in.readDouble();
        freedom1 = in.readString();
        freedom2 = in.readString();
        freedom3 = in.readString();
        freedom4 = in.readString();
        freedom5 = in.readString();
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public double getDesignLength() {
        return designLength;
    }

    public void setDesignLength(double designLength) {
        this.designLength = designLength;
    }

    public double getPileDiameter() {
        return pileDiameter;
    }

    public void setPileDiameter(double pileDiameter) {
        this.pileDiameter = pileDiameter;
    }

    public String getSinksTime() {
        return sinksTime;
    }

    public void setSinksTime(String sinksTime) {
        this.sinksTime = sinksTime;
    }

    public String getSinkeTime() {
        return sinkeTime;
    }

    public void setSinkeTime(String sinkeTime) {
        this.sinkeTime = sinkeTime;
    }

    public long getSinkaTime() {
        return sinkaTime;
    }

    public void setSinkaTime(long sinkaTime) {
        this.sinkaTime = sinkaTime;
    }

    public String getLiftsTime() {
        return liftsTime;
    }

    public void setLiftsTime(String liftsTime) {
        this.liftsTime = liftsTime;
    }

    public String getLifteTime() {
        return lifteTime;
    }

    public void setLifteTime(String lifteTime) {
        this.lifteTime = lifteTime;
    }

    public long getLiftaTime() {
        return liftaTime;
    }

    public void setLiftaTime(long liftaTime) {
        this.liftaTime = liftaTime;
    }

    public double getPileDepth() {
        return pileDepth;
    }

    public void setPileDepth(double pileDepth) {
        this.pileDepth = pileDepth;
    }

    public int getProcessCount() {
        return processCount;
    }

    public void setProcessCount(int processCount) {
        this.processCount = processCount;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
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

    public int getPileTime() {
        return pileTime;
    }

    public void setPileTime(int pileTime) {
        this.pileTime = pileTime;
    }


    /**
     * Widens the float avliftSpeed to double, so the result keeps only float precision: a stored
     * 0.1f comes back as 0.10000000149011612, not 0.1.
     */
    public double getAvliftspeed() {
        return avliftSpeed;
    }

    /**
     * Same effect as setAvliftSpeed; both take a float and store it into avliftSpeed.
     */
    public void setAvliftspeed(float avliftspeed) {
        this.avliftSpeed = avliftspeed;
    }

    public double getCurrentX() {
        return currentX;
    }

    public void setCurrentX(double currentX) {
        this.currentX = currentX;
    }

    public double getCurrentY() {
        return currentY;
    }

    public void setCurrentY(double currentY) {
        this.currentY = currentY;
    }

    public double getCurrentH() {
        return currentH;
    }

    public void setCurrentH(double currentH) {
        this.currentH = currentH;
    }

    public double getDesignX() {
        return designX;
    }

    public void setDesignX(double designX) {
        this.designX = designX;
    }

    public double getDesignY() {
        return designY;
    }

    public void setDesignY(double designY) {
        this.designY = designY;
    }

    public double getDesignH() {
        return designH;
    }

    public void setDesignH(double designH) {
        this.designH = designH;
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

    public String getPileareaId() {
        return pileareaId;
    }

    public void setPileareaId(String pileareaId) {
        this.pileareaId = pileareaId;
    }

    /**
     * Writes in the same order and types as the Parcel constructor reads; a field added here needs
     * a read of the same type at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(pileareaId);
        dest.writeString(pileName);
        dest.writeDouble(designLength);
        dest.writeDouble(pileDiameter);
        dest.writeString(sinksTime);
        dest.writeString(sinkeTime);
        dest.writeLong(sinkaTime);
        dest.writeString(liftsTime);
        dest.writeString(lifteTime);
        dest.writeLong(liftaTime);
        dest.writeInt(pileTime);
        dest.writeFloat(avliftSpeed);
        dest.writeDouble(pileDepth);
        dest.writeInt(processCount);
        dest.writeInt(machineId);
        dest.writeInt(row);
        dest.writeInt(sequence);
        dest.writeDouble(offsetX);
        dest.writeDouble(offsetY);
        dest.writeDouble(currentX);
        dest.writeDouble(currentY);
        dest.writeDouble(currentH);
        dest.writeDouble(designX);
        dest.writeDouble(designY);
        dest.writeDouble(designH);
        dest.writeFloat(electric);
        dest.writeString(lonAndlat);
        dest.writeFloat(cementVolume);
        dest.writeFloat(minuteCementVolume);
        dest.writeInt(stirCount);
        dest.writeFloat(pressure);
        dest.writeFloat(density);
        dest.writeString(axleNum);
        dest.writeFloat(weigh);
        dest.writeFloat(emptyStirDepth);
        dest.writeFloat(waterCementRatio);
        dest.writeString(linearWeigh);
        dest.writeInt(stirringTime);
        // pileTag and vertical come just before the five freedom strings, which end the record in
        // both Parcel methods.
        dest.writeInt(pileTag);
        dest.writeDouble(vertical);
        dest.writeString(freedom1);
        dest.writeString(freedom2);
        dest.writeString(freedom3);
        dest.writeString(freedom4);
        dest.writeString(freedom5);
    }

    /**
     * 0 means the flattened bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild the bean from a Parcel; newArray supplies
     * the typed array for unparcelling arrays of these beans.
     */
    public static final Creator<ReqResultDataBean> CREATOR = new Creator<ReqResultDataBean>() {
        @Override
        public ReqResultDataBean createFromParcel(Parcel in) {
            return new ReqResultDataBean(in);
        }

        @Override
        public ReqResultDataBean[] newArray(int size) {
            return new ReqResultDataBean[size];
        }
    };
}
