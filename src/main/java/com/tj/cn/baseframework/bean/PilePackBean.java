/*
 * Plain data holder pairing left and right readings for one piling pass. Each side has depth, Z
 * offset, sequence number, time and flow. On top of these come two grouting amounts, two stirring
 * intervals, a stir count and linear cement volumes kept as text. Instances are filled either
 * field by field through the setters or mostly at once through the 14-argument constructor.
 */
package com.tj.cn.baseframework.bean;

public class PilePackBean {
    //左深度
    private float depthleft;
    //左偏移量
    private float offsetZleft;
    //左序号
    private int orderleft;
    //左时间
    private long timeleft;
    //左流量
    private float flowleft;
    //右深度
    private float depthright;
    //右偏移量
    private float offsetZright;
    //右序号
    private int orderright;
    //右时间
    private long timeright;
    //右流量
    private float flowright;
    //第一个注浆量
    private float infectX;
    //第二个注浆量
    private float infectY;
    //第一次搅拌间隔
    private int stringtime;
    //第二次搅拌间隔
    private int stringtimeright;
    //搅拌次数
    private int StirCount;
    /**
     * Held as a String, so no arithmetic is done on it here.
     */
    private String LinerCementVolume;
    /**
     * The right pile's linear-metre amounts, kept as a String like LinerCementVolume for the left.
     */
    private String RightLinerCementVolume;

    /**
     * Leaves numbers at 0 and both volume strings null until set.
     */
    public PilePackBean() {
    }

    /**
     * Arguments follow field order until the end, where LinerCementVolume comes before the stir
     * count. The earlier arguments are positional, so swapping two floats such as depthleft and
     * offsetZleft compiles silently. stringtime, stringtimeright and RightLinerCementVolume are
     * not parameters and stay 0, 0 and null.
     */
    public PilePackBean(float depthleft, float offsetZleft, int orderleft, long timeleft, float flowleft, float depthright, float offsetZright, int orderright, long timeright, float flowright, float infectX, float infectY, String LinerCementVolume,int StirCountdata) {
        this.depthleft = depthleft;
        this.offsetZleft = offsetZleft;
        this.orderleft = orderleft;
        this.timeleft = timeleft;
        this.flowleft = flowleft;
        this.depthright = depthright;
        this.offsetZright = offsetZright;
        this.orderright = orderright;
        this.timeright = timeright;
        this.flowright = flowright;
        this.infectX = infectX;
        this.infectY = infectY;
        this.LinerCementVolume = LinerCementVolume;
        this.StirCount = StirCountdata;
    }

    public int getStirCount() {
        return StirCount;
    }

    /**
     * Assigns without this. because the parameter differs from the field only by case.
     */
    public void setStirCount(int stirCount) {
        StirCount = stirCount;
    }


    public float getDepthleft() {
        return depthleft;
    }

    public void setDepthleft(float depthleft) {
        this.depthleft = depthleft;
    }

    /**
     * Each left accessor has a right-side twin below; setting one side never touches the other.
     */
    public float getOffsetZleft() {
        return offsetZleft;
    }

    public void setOffsetZleft(float offsetZleft) {
        this.offsetZleft = offsetZleft;
    }

    public int getOrderleft() {
        return orderleft;
    }

    public void setOrderleft(int orderleft) {
        this.orderleft = orderleft;
    }

    /**
     * Times are long and orders int; nothing here checks that the two sides' orders or times
     * agree.
     */
    public long getTimeleft() {
        return timeleft;
    }

    public void setTimeleft(long timeleft) {
        this.timeleft = timeleft;
    }

    public float getFlowleft() {
        return flowleft;
    }

    public void setFlowleft(float flowleft) {
        this.flowleft = flowleft;
    }

    public float getDepthright() {
        return depthright;
    }

    public void setDepthright(float depthright) {
        this.depthright = depthright;
    }

    public float getOffsetZright() {
        return offsetZright;
    }

    public void setOffsetZright(float offsetZright) {
        this.offsetZright = offsetZright;
    }

    public int getOrderright() {
        return orderright;
    }

    public void setOrderright(int orderright) {
        this.orderright = orderright;
    }

    public long getTimeright() {
        return timeright;
    }

    public void setTimeright(long timeright) {
        this.timeright = timeright;
    }

    public float getFlowright() {
        return flowright;
    }

    public void setFlowright(float flowright) {
        this.flowright = flowright;
    }

    public float getInfectX() {
        return infectX;
    }

    public void setInfectX(float infectX) {
        this.infectX = infectX;
    }

    public float getInfectY() {
        return infectY;
    }

    public void setInfectY(float infectY) {
        this.infectY = infectY;
    }

    public int getStringtime() {
        return stringtime;
    }

    public void setStringtime(int stringtime) {
        this.stringtime = stringtime;
    }

    public int getStringtimeright() {
        return stringtimeright;
    }

    public void setStringtimeright(int stringtimeright) {
        this.stringtimeright = stringtimeright;
    }

    /**
     * Returns whatever was stored, which is null for an instance built with the no-arg
     * constructor.
     */
    public String getLinerCementVolume() {
        return LinerCementVolume;
    }

    public void setLinerCementVolume(String linerCementVolume) {
        LinerCementVolume = linerCementVolume;
    }

    public String getRightLinerCementVolume() {
        return RightLinerCementVolume;
    }

    public void setRightLinerCementVolume(String rightLinerCementVolume) {
        RightLinerCementVolume = rightLinerCementVolume;
    }
}
