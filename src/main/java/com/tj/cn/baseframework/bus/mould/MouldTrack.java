/*
 * Holds one mould track sample: a mould position (MouldX/MouldY/MouldH), two points with X/Y/H
 * coordinates and matching Lat/Lng, altitude, two GPS quality indicators, satellite count, angle,
 * speed, tilt and verticality. Values arrive through the setters, through clone(BoardTrack), or by
 * rebuilding from an Android Parcel. writeToParcel and the Parcel constructor move all 23 fields
 * in one fixed order with matching types, and the two must stay in step.
 */
package com.tj.cn.baseframework.bus.mould;

import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrack;

public class MouldTrack  implements Parcelable {

    /**
     * Mould coordinates kept apart from the two point sets below; only the setters and the Parcel
     * constructor fill them.
     */
    private double MouldX;
    private double MouldY;
    private double MouldH;
    private double X1;
    private double Y1;
    private double H1;
    private double X2;
    private double Y2;
    private double H2;
    /**
     * Written and read as a long in the parcel, unlike the double and int fields around it.
     */
    private long Timestamp;
    private double Lat1;
    private double Lng1;
    private double Lat2;
    private double Lng2;
    private double altGps;
    /**
     * Quality indicator for point 1 and point 2, paired with Lat1/Lng1 and Lat2/Lng2.
     */
    private int GpsQualitylnd1;
    private int GpsQualitylnd2;
    private int SatelliteNumb;
    private double Angle;
    private double Speed;
    private float DegreeX;//倾角X
    private float DegreeY;//倾角Y
    private float Verticality;//垂直度


    /**
     * Copies every track field from a BoardTrack onto this object. MouldX, MouldY and MouldH are
     * not touched, so they keep whatever values they already had. Verticality is taken from
     * BoardTrack's reading like the other fields.
     */
    public void clone(BoardTrack boardTrack){
        // A null boardTrack throws NullPointerException on this first getter call, before any
        // field of this object has changed.
        this.setX1(boardTrack.getX1());
        this.setY1(boardTrack.getY1());
        this.setH1(boardTrack.getH1());
        this.setX2(boardTrack.getX2());
        this.setY2(boardTrack.getY2());
        this.setH2(boardTrack.getH2());
        this.setTimestamp(boardTrack.getTimestamp());
        this.setLat1(boardTrack.getLat1());
        this.setLng1(boardTrack.getLng1());
        this.setLat2(boardTrack.getLat2());
        this.setLng2(boardTrack.getLng2());
        this.setAltGps(boardTrack.getAltGps());
        this.setGpsQualitylnd1(boardTrack.getGpsQualitylnd1());
        this.setGpsQualitylnd2(boardTrack.getGpsQualitylnd2());
        this.setSatelliteNumb(boardTrack.getSatelliteNumb());
        this.setAngle(boardTrack.getAngle());
        this.setSpeed(boardTrack.getSpeed());
        this.setDegreeX(boardTrack.getDegreeX());
        this.setDegreeY(boardTrack.getDegreeY());
        this.setVerticality(boardTrack.getVerticality());
    }




    /**
     * Every field starts at zero until a setter, clone or the Parcel constructor fills it.
     */
    public MouldTrack() {
    }

    /**
     * Reads values strictly in the order writeToParcel writes them, because a Parcel carries no
     * field names. Adding a field on only one side shifts every later read; for example, an extra
     * double written before Timestamp would make Timestamp read that double's bytes.
     */
    protected MouldTrack(Parcel in) {
        MouldX = in.readDouble();
        MouldY = in.readDouble();
        MouldH = in.readDouble();
        X1 = in.readDouble();
        Y1 = in.readDouble();
        H1 = in.readDouble();
        X2 = in.readDouble();
        Y2 = in.readDouble();
        H2 = in.readDouble();
        Timestamp = in.readLong();
        Lat1 = in.readDouble();
        Lng1 = in.readDouble();
        Lat2 = in.readDouble();
        Lng2 = in.readDouble();
        altGps = in.readDouble();
        GpsQualitylnd1 = in.readInt();
        GpsQualitylnd2 = in.readInt();
        SatelliteNumb = in.readInt();
        Angle = in.readDouble();
        Speed = in.readDouble();
        DegreeX = in.readFloat();
        DegreeY = in.readFloat();
        Verticality = in.readFloat();
    }


    public double getMouldX() {
        return MouldX;
    }

    public void setMouldX(double mouldX) {
        MouldX = mouldX;
    }

    public double getMouldY() {
        return MouldY;
    }

    public void setMouldY(double mouldY) {
        MouldY = mouldY;
    }

    public double getMouldH() {
        return MouldH;
    }

    public void setMouldH(double mouldH) {
        MouldH = mouldH;
    }

    public double getX1() {
        return X1;
    }

    public void setX1(double X1) {
        this.X1 = X1;
    }

    public double getY1() {
        return Y1;
    }

    public void setY1(double Y1) {
        this.Y1 = Y1;
    }

    public double getH1() {
        return H1;
    }

    public void setH1(double H1) {
        this.H1 = H1;
    }

    public double getX2() {
        return X2;
    }

    public void setX2(double X2) {
        this.X2 = X2;
    }

    public double getY2() {
        return Y2;
    }

    public void setY2(double Y2) {
        this.Y2 = Y2;
    }

    public double getH2() {
        return H2;
    }

    public void setH2(double H2) {
        this.H2 = H2;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public double getLat1() {
        return Lat1;
    }

    public void setLat1(double Lat1) {
        this.Lat1 = Lat1;
    }

    public double getLng1() {
        return Lng1;
    }

    public void setLng1(double Lng1) {
        this.Lng1 = Lng1;
    }

    public double getLat2() {
        return Lat2;
    }

    public void setLat2(double Lat2) {
        this.Lat2 = Lat2;
    }

    public double getLng2() {
        return Lng2;
    }

    public void setLng2(double Lng2) {
        this.Lng2 = Lng2;
    }

    public double getAltGps() {
        return altGps;
    }

    public void setAltGps(double altGps) {
        this.altGps = altGps;
    }

    public int getGpsQualitylnd1() {
        return GpsQualitylnd1;
    }

    public void setGpsQualitylnd1(int GpsQualitylnd1) {
        this.GpsQualitylnd1 = GpsQualitylnd1;
    }

    public int getGpsQualitylnd2() {
        return GpsQualitylnd2;
    }

    public void setGpsQualitylnd2(int GpsQualitylnd2) {
        this.GpsQualitylnd2 = GpsQualitylnd2;
    }

    public int getSatelliteNumb() {
        return SatelliteNumb;
    }

    public void setSatelliteNumb(int SatelliteNumb) {
        this.SatelliteNumb = SatelliteNumb;
    }

    public double getAngle() {
        return Angle;
    }

    public void setAngle(double Angle) {
        this.Angle = Angle;
    }

    public double getSpeed() {
        return Speed;
    }

    public void setSpeed(double Speed) {
        this.Speed = Speed;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true here because only
        // primitives are written.
        return 0;
    }

    public float getDegreeX() {
        return DegreeX;
    }

    public void setDegreeX(float degreeX) {
        DegreeX = degreeX;
    }

    public float getDegreeY() {
        return DegreeY;
    }

    public void setDegreeY(float degreeY) {
        DegreeY = degreeY;
    }

    public float getVerticality() {
        return Verticality;
    }

    public void setVerticality(float verticality) {
        Verticality = verticality;
    }

    /**
     * Returns the same shared CREATOR instance each time.
     */
    public static Creator<MouldTrack> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks up this public static final field by name to unparcel the class;
     * createFromParcel hands off to the protected Parcel constructor.
     */
    public static final Creator<MouldTrack> CREATOR = new Creator<MouldTrack>() {
        @Override
        public MouldTrack createFromParcel(Parcel in) {
            return new MouldTrack(in);
        }

        @Override
        public MouldTrack[] newArray(int size) {
            // The array comes back filled with nulls of the requested size.
            return new MouldTrack[size];
        }
    };

    /**
     * The flags argument is not used; the write order below must mirror the Parcel constructor
     * field by field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(MouldX);
        parcel.writeDouble(MouldY);
        parcel.writeDouble(MouldH);
        parcel.writeDouble(X1);
        parcel.writeDouble(Y1);
        parcel.writeDouble(H1);
        parcel.writeDouble(X2);
        parcel.writeDouble(Y2);
        parcel.writeDouble(H2);
        parcel.writeLong(Timestamp);
        parcel.writeDouble(Lat1);
        parcel.writeDouble(Lng1);
        parcel.writeDouble(Lat2);
        parcel.writeDouble(Lng2);
        parcel.writeDouble(altGps);
        parcel.writeInt(GpsQualitylnd1);
        parcel.writeInt(GpsQualitylnd2);
        parcel.writeInt(SatelliteNumb);
        parcel.writeDouble(Angle);
        parcel.writeDouble(Speed);
        parcel.writeFloat(DegreeX);
        parcel.writeFloat(DegreeY);
        parcel.writeFloat(Verticality);
    }

    @Override
    public String toString() {
        // Builds a debug string only; its field order has no effect on parcelling.
        return "MouldTrack{" +
                "MouldX=" + MouldX +
                ", MouldY=" + MouldY +
                ", MouldH=" + MouldH +
                ", X1=" + X1 +
                ", Y1=" + Y1 +
                ", H1=" + H1 +
                ", X2=" + X2 +
                ", Y2=" + Y2 +
                ", H2=" + H2 +
                ", Timestamp=" + Timestamp +
                ", Lat1=" + Lat1 +
                ", Lng1=" + Lng1 +
                ", Lat2=" + Lat2 +
                ", Lng2=" + Lng2 +
                ", GpsQualitylnd1=" + GpsQualitylnd1 +
                ", GpsQualitylnd2=" + GpsQualitylnd2 +
                ", SatelliteNumb=" + SatelliteNumb +
                ", Angle=" + Angle +
                ", Speed=" + Speed +
                ", DegreeX=" + DegreeX +
                ", DegreeY=" + DegreeY +
                ", Verticality=" + Verticality +
                '}';
    }
}
