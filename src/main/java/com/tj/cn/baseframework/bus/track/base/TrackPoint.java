/*
 * Plain holder for one track sample: CurrentX, CurrentY and CurrentH, an angle, DltaX and DltaY, a
 * Direction code and a SolType code.
 */
package com.tj.cn.baseframework.bus.track.base;

public class TrackPoint {

    /**
     * Every field starts at zero until set. The setters store any value without checks, so ranges,
     * units and the meaning of the int codes are left to callers.
     */
    private float CurrentX ;
    private float CurrentY ;
    private float CurrentH ;
    private float Angle ;
    private float DltaX ;
    private float DltaY ;
    private int  Direction ;
    private int  SolType ;

    public float getCurrentX() {
        return CurrentX;
    }
    public void setCurrentX(float currentX) {
        CurrentX = currentX;
    }
    public float getCurrentY() {
        return CurrentY;
    }
    public void setCurrentY(float currentY) {
        CurrentY = currentY;
    }
    public float getCurrentH() {
        return CurrentH;
    }
    public void setCurrentH(float currentH) {
        CurrentH = currentH;
    }
    public float getAngle() {
        return Angle;
    }
    public void setAngle(float angle) {
        Angle = angle;
    }
    public float getDltaX() {
        return DltaX;
    }
    public void setDltaX(float dltaX) {
        DltaX = dltaX;
    }
    public float getDltaY() {
        return DltaY;
    }
    public void setDltaY(float dltaY) {
        DltaY = dltaY;
    }
    public int getDirection() {
        return Direction;
    }
    public void setDirection(int direction) {
        Direction = direction;
    }
    public int getSolType() {
        return SolType;
    }
    public void setSolType(int solType) {
        SolType = solType;
    }

}
