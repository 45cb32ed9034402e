/*
 * Plain data holder for one acquisition record. It carries live readings first: a type code,
 * depth, speed, verticality and two numbered flow/current pairs. These are followed by P-prefixed
 * values covering times, depth and verticality, plus two numbered sets, each made of an id, X and
 * Y coordinates and two further quantities. It has unchecked accessors and a toString for logging.
 */
package com.tj.cn.baseframework.bean;

public class CJResultBean {
    //数据类型
    private int Type;
    //运行深度
    private float Depth;
    //下钻速度
    private float Speed;
    //垂直角
    private float Verticality;
    //流量传感器1
    private float Flow1;
    //电流传感器1
    private float Current1;
    //流量传感器2
    private float Flow2;
    //电流传感器2
    private float Current2;
    /**
     * Times are kept as text; nothing here parses or compares them, so their format is whatever
     * the producer writes.
     */
    private String PStartTime;
    private String PEndTime;
    /**
     * PTTime is an int while the other P-prefixed numbers are float or double, so a cast into it
     * drops fractions, e.g. 12.9 becomes 12.
     */
    private int PTTime;
    private float PDepth;
    private float PVerticality;
    private float PWCR;
    private String PID1;
    /**
     * X and Y use double while the other measurements use float. A float keeps only about 7
     * significant digits, so a coordinate such as 3512345.678 would lose its decimals as a float.
     */
    private double PX1;
    private double PY1;
    private float PTCQ1;
    private float PTAQ1;
    /**
     * The second set mirrors the first field for field: id, X, Y and two float quantities.
     */
    private String PID2;
    private double PX2;
    private double PY2;
    private float PTCQ2;
    private float PTAQ2;

    /**
     * Accessors copy values in and out without checks or conversions; a fresh instance reads 0 for
     * every number and null for every String.
     */
    public int getType() {
        return Type;
    }

    /**
     * No this. is needed: the capitalised field and the lower-case parameter are different names.
     */
    public void setType(int type) {
        Type = type;
    }

    public float getDepth() {
        return Depth;
    }

    public void setDepth(float depth) {
        Depth = depth;
    }

    public float getSpeed() {
        return Speed;
    }

    public void setSpeed(float speed) {
        Speed = speed;
    }

    public float getVerticality() {
        return Verticality;
    }

    public void setVerticality(float verticality) {
        Verticality = verticality;
    }

    public float getFlow1() {
        return Flow1;
    }

    public void setFlow1(float flow1) {
        Flow1 = flow1;
    }

    public float getCurrent1() {
        return Current1;
    }

    public void setCurrent1(float current1) {
        Current1 = current1;
    }

    public float getFlow2() {
        return Flow2;
    }

    public void setFlow2(float flow2) {
        Flow2 = flow2;
    }

    public float getCurrent2() {
        return Current2;
    }

    public void setCurrent2(float current2) {
        Current2 = current2;
    }

    public String getPStartTime() {
        return PStartTime;
    }

    public void setPStartTime(String PStartTime) {
        this.PStartTime = PStartTime;
    }

    public String getPEndTime() {
        return PEndTime;
    }

    public void setPEndTime(String PEndTime) {
        this.PEndTime = PEndTime;
    }

    public int getPTTime() {
        return PTTime;
    }

    public void setPTTime(int PTTime) {
        this.PTTime = PTTime;
    }

    public float getPDepth() {
        return PDepth;
    }

    public void setPDepth(float PDepth) {
        this.PDepth = PDepth;
    }

    public float getPVerticality() {
        return PVerticality;
    }

    public void setPVerticality(float PVerticality) {
        this.PVerticality = PVerticality;
    }

    public float getPWCR() {
        return PWCR;
    }

    public void setPWCR(float PWCR) {
        this.PWCR = PWCR;
    }

    /**
     * The two numbered sets are independent; setting a field of one never changes the other.
     */
    public String getPID1() {
        return PID1;
    }

    public void setPID1(String PID1) {
        this.PID1 = PID1;
    }

    public double getPX1() {
        return PX1;
    }

    public void setPX1(double PX1) {
        this.PX1 = PX1;
    }

    public double getPY1() {
        return PY1;
    }

    public void setPY1(double PY1) {
        this.PY1 = PY1;
    }

    public float getPTCQ1() {
        return PTCQ1;
    }

    public void setPTCQ1(float PTCQ1) {
        this.PTCQ1 = PTCQ1;
    }

    public float getPTAQ1() {
        return PTAQ1;
    }

    public void setPTAQ1(float PTAQ1) {
        this.PTAQ1 = PTAQ1;
    }

    public String getPID2() {
        return PID2;
    }

    public void setPID2(String PID2) {
        this.PID2 = PID2;
    }

    public double getPX2() {
        return PX2;
    }

    public void setPX2(double PX2) {
        this.PX2 = PX2;
    }

    public double getPY2() {
        return PY2;
    }

    public void setPY2(double PY2) {
        this.PY2 = PY2;
    }

    public float getPTCQ2() {
        return PTCQ2;
    }

    public void setPTCQ2(float PTCQ2) {
        this.PTCQ2 = PTCQ2;
    }

    public float getPTAQ2() {
        return PTAQ2;
    }

    public void setPTAQ2(float PTAQ2) {
        this.PTAQ2 = PTAQ2;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. String fields are wrapped in single quotes, so
        // an unset one prints as 'null', while unset numbers print as 0 or 0.0.
        return "CJResultBean{" +
                "Type=" + Type +
                ", Depth=" + Depth +
                ", Speed=" + Speed +
                ", Verticality=" + Verticality +
                ", Flow1=" + Flow1 +
                ", Current1=" + Current1 +
                ", Flow2=" + Flow2 +
                ", Current2=" + Current2 +
                ", PStartTime='" + PStartTime + '\'' +
                ", PEndTime='" + PEndTime + '\'' +
                ", PTTime=" + PTTime +
                ", PDepth=" + PDepth +
                ", PVerticality=" + PVerticality +
                ", PWCR=" + PWCR +
                ", PID1='" + PID1 + '\'' +
                ", PX1=" + PX1 +
                ", PY1=" + PY1 +
                ", PTCQ1=" + PTCQ1 +
                ", PTAQ1=" + PTAQ1 +
                ", PID2='" + PID2 + '\'' +
                ", PX2=" + PX2 +
                ", PY2=" + PY2 +
                ", PTCQ2=" + PTCQ2 +
                ", PTAQ2=" + PTAQ2 +
                '}';
    }
}
