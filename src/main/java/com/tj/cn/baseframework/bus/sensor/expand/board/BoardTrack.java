/*
 * A Parcelable value object for one projected fix: planar X/Y/H for up to two receivers, the first
 * receiver's latitude, longitude and altitude, quality, satellite count, azimuth, a timestamp, and
 * speed and tilt fields. BoardServer.project fills it and sends it to observers. Parceling writes
 * and reads all twenty fields in one fixed order. The parcel constructor and writeToParcel must
 * stay in step field by field.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board;

import android.os.Parcel;
import android.os.Parcelable;

public class BoardTrack implements Parcelable {

  /**
   * X1, Y1 and H1 hold the first receiver's projected coordinates. X2, Y2 and H2 hold the second
   * receiver's, and stay 0 when it is not projected.
   */
  private double X1;
  private double Y1;
  private double H1;
  private double X2;
  private double Y2;
  private double H2;
  private double Lat1;
  private double Lng1;
  private double Lat2;
  private double Lng2;
  private double altGps;
  private int GpsQualitylnd1;
  private int GpsQualitylnd2;
  private int SatelliteNumb;
  /**
   * This is a double, while BoardServer stores a float azimuth from 0 up to 360 in it.
   */
  private double Angle;
  private double Speed;
  private long Timestamp;

  private float DegreeX;
  private float DegreeY;
  private float Verticality;

  @Override
  public BoardTrack clone() {
    BoardTrack boardTrack = new BoardTrack();
    boardTrack.setX1(getX1());
    boardTrack.setY1(getY1());
    boardTrack.setH1(getH1());
    boardTrack.setX2(getX2());
    boardTrack.setY2(getY2());
    boardTrack.setH2(getH2());
    boardTrack.setTimestamp(getTimestamp());
    boardTrack.setLat1(getLat1());
    boardTrack.setLng1(getLng1());
    boardTrack.setLat2(getLat2());
    boardTrack.setLng2(getLng2());
    boardTrack.setAltGps(getAltGps());
    boardTrack.setGpsQualitylnd1(getGpsQualitylnd1());
    boardTrack.setGpsQualitylnd2(getGpsQualitylnd2());
    boardTrack.setSatelliteNumb(getSatelliteNumb());
    boardTrack.setAngle(getAngle());
    boardTrack.setSpeed(getSpeed());
    boardTrack.setDegreeX(getDegreeX());
    boardTrack.setDegreeY(getDegreeY());
    boardTrack.setVerticality(getVerticality());

    return boardTrack;
  }

  /**
   * Leaves every field at 0, which is what unset receiver fields read as.
   */
  public BoardTrack() {
  }

  public double getX2() {
    return X2;
  }

  public void setX2(double x2) {
    X2 = x2;
  }

  public double getY2() {
    return Y2;
  }

  public void setY2(double y2) {
    Y2 = y2;
  }

  public double getH2() {
    return H2;
  }

  public void setH2(double h2) {
    H2 = h2;
  }

  public double getX1() {
    return X1;
  }

  public void setX1(double x1) {
    X1 = x1;
  }

  public double getY1() {
    return Y1;
  }

  public void setY1(double y1) {
    Y1 = y1;
  }

  public double getH1() {
    return H1;
  }

  public void setH1(double h1) {
    H1 = h1;
  }

  public long getTimestamp() {
    return Timestamp;
  }

  public void setTimestamp(long timestamp) {
    Timestamp = timestamp;
  }

  public double getLat1() {
    return Lat1;
  }

  public void setLat1(double lat1) {
    Lat1 = lat1;
  }

  public double getLng1() {
    return Lng1;
  }

  public void setLng1(double lng1) {
    Lng1 = lng1;
  }

  public double getLat2() {
    return Lat2;
  }

  public void setLat2(double lat2) {
    Lat2 = lat2;
  }

  public double getLng2() {
    return Lng2;
  }

  public void setLng2(double lng2) {
    Lng2 = lng2;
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

  public void setGpsQualitylnd1(int gpsQualitylnd1) {
    GpsQualitylnd1 = gpsQualitylnd1;
  }

  public int getGpsQualitylnd2() {
    return GpsQualitylnd2;
  }

  public void setGpsQualitylnd2(int gpsQualitylnd2) {
    GpsQualitylnd2 = gpsQualitylnd2;
  }

  public int getSatelliteNumb() {
    return SatelliteNumb;
  }

  public void setSatelliteNumb(int satelliteNumb) {
    SatelliteNumb = satelliteNumb;
  }

  public double getAngle() {
    return Angle;
  }

  public void setAngle(double angle) {
    Angle = angle;
  }

  public double getSpeed() {
    return Speed;
  }

  public void setSpeed(double speed) {
    Speed = speed;
  }

  /**
   * The platform uses this to rebuild tracks from a parcel through the protected constructor, and
   * to allocate typed arrays.
   */
  public static final Creator<BoardTrack> CREATOR = new Creator<BoardTrack>() {
    @Override
    public BoardTrack createFromParcel(Parcel in) {
      return new BoardTrack(in);
    }

    @Override
    public BoardTrack[] newArray(int size) {
      return new BoardTrack[size];
    }
  };

  /**
   * Reads are in exactly the order writeToParcel writes. Timestamp comes right after H2, and the
   * three ints sit between altGps and Angle. Swapping any two reads shifts every later field.
   */
  protected BoardTrack(Parcel parcel) {
    X1 = parcel.readDouble();
    Y1 = parcel.readDouble();
    H1 = parcel.readDouble();
    X2 = parcel.readDouble();
    Y2 = parcel.readDouble();
    H2 = parcel.readDouble();
    Timestamp = parcel.readLong();
    Lat1 = parcel.readDouble();
    Lng1 = parcel.readDouble();
    Lat2 = parcel.readDouble();
    Lng2 = parcel.readDouble();
    altGps = parcel.readDouble();
    GpsQualitylnd1 = parcel.readInt();
    GpsQualitylnd2 = parcel.readInt();
    SatelliteNumb = parcel.readInt();
    Angle = parcel.readDouble();
    Speed = parcel.readDouble();
    DegreeX = parcel.readFloat();
    DegreeY = parcel.readFloat();
    Verticality = parcel.readFloat();
  }

  @Override
  public int describeContents() {
    // Returns 0 because nothing written is a file descriptor.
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

  public static Creator<BoardTrack> getCREATOR() {
    return CREATOR;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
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
    // altGps is the one field left out of this text.
    return "BoardTrack{" +
            "X1=" + X1 +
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
