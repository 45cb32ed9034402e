/*
 * Holds one machine record, covering a drill rig, its pump and calibration and inspection data,
 * and converts it to and from a database row. getContentValues writes all 21 fields keyed by
 * column name, while fromDdCursor reads them back by position, so any query feeding it must return
 * columns in a fixed order. Getters and setters pass values through unchanged. Unlike
 * PilingZoneModel, this class has no Parcel or copy support.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * Description: 机械管理
 */

@Table(name = "PipeMachine")
public class PipeMachine extends DatabaseModel {
    /**
     * Text primary key; it is read from cursor column 0 but put into ContentValues near the end,
     * which is harmless because ContentValues is keyed by name.
     */
    @Column(fieldName = "MachineId", primaryKey = true, type = FieldType.TEXT)
    private String MachineId;
    @Column(fieldName = "MachineCode", type = FieldType.TEXT)
    private String MachineCode;// 设备编号
    /**
     * A plain int with no check, so values outside 0–3 are stored as given.
     */
    @Column(fieldName = "MachineType", type = FieldType.INTEGER)
    private int MachineType;// 设备类型(0,1,2,3)
    @Column(fieldName = "MachineManufacturer", type = FieldType.TEXT)
    private String MachineManufacturer;// 生产商
    /**
     * MachineDate, CalibrationDate and NextCalibrationDate are kept as TEXT; nothing here parses
     * them or derives the next date from CalibrationDate and CheckCycle.
     */
    @Column(fieldName = "MachineDate", type = FieldType.TEXT)
    private String MachineDate;// 出厂日期
    @Column(fieldName = "MachineModel", type = FieldType.TEXT)
    private String MachineModel;// 型号
    @Column(fieldName = "PipeDiameter", type = FieldType.INTEGER)
    private int PipeDiameter;// 最大钻杆直径(mm)
    @Column(fieldName = "ContactPerson", type = FieldType.TEXT)
    private String ContactPerson;// 联系人
    @Column(fieldName = "ContactPhone", type = FieldType.TEXT)
    private String ContactPhone;// 联系电话
    @Column(fieldName = "CalibrationDate", type = FieldType.TEXT)
    private String CalibrationDate;// 最后校准日期
    /**
     * CheckReport and TrsyRept hold only strings; this class never loads the content they refer
     * to.
     */
    @Column(fieldName = "CheckReport", type = FieldType.TEXT)
    private String CheckReport;// 检查报告(保存url)
    @Column(fieldName = "CheckCycle", type = FieldType.INTEGER)
    private int CheckCycle;// 检查周期（天）
    @Column(fieldName = "PumpModel", type = FieldType.TEXT)
    private String PumpModel;// 泵型号
    @Column(fieldName = "PumpVendor", type = FieldType.TEXT)
    private String PumpVendor;// 泵制造商
    @Column(fieldName = "PumpNumber", type = FieldType.TEXT)
    private String PumpNumber;// 泵设备编号
    @Column(fieldName = "DrillPower", type = FieldType.INTEGER)
    private int DrillPower;// 钻机功率(kw)
    /**
     * HoldingConi and CavliftSpd are REAL columns held as float, so they round-trip at float
     * precision.
     */
    @Column(fieldName = "HoldingConi", type = FieldType.REAL)
    private float HoldingConi;// 钻机拔力(吨)
    @Column(fieldName = "CavliftSpd", type = FieldType.REAL)
    private float CavliftSpd;// 钻机提升速度(cm/s)
    @Column(fieldName = "TrsyRept", type = FieldType.TEXT)
    private String TrsyRept;// 尺寸转移报告(跑位图)
    @Column(fieldName = "Type", type = FieldType.INTEGER)
    private int Type;// 识别标识（0，1，2）
    @Column(fieldName = "NextCalibrationDate", type = FieldType.TEXT)
    private String NextCalibrationDate;// 下次校准日期

    /**
     * Accessors perform no validation or conversion. A value set here reaches the database only
     * through a later getContentValues call.
     */
    public String getMachineId() {
        return MachineId;
    }

    public void setMachineId(String machineId) {
        MachineId = machineId;
    }

    public String getMachineCode() {
        return MachineCode;
    }

    public void setMachineCode(String machineCode) {
        MachineCode = machineCode;
    }

    public int getMachineType() {
        return MachineType;
    }

    public void setMachineType(int machineType) {
        MachineType = machineType;
    }

    public String getMachineManufacturer() {
        return MachineManufacturer;
    }

    public void setMachineManufacturer(String machineManufacturer) {
        MachineManufacturer = machineManufacturer;
    }

    public String getMachineDate() {
        return MachineDate;
    }

    public void setMachineDate(String machineDate) {
        MachineDate = machineDate;
    }

    public String getMachineModel() {
        return MachineModel;
    }

    public void setMachineModel(String machineModel) {
        MachineModel = machineModel;
    }

    public int getPipeDiameter() {
        return PipeDiameter;
    }

    public void setPipeDiameter(int pipeDiameter) {
        PipeDiameter = pipeDiameter;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getCalibrationDate() {
        return CalibrationDate;
    }

    public void setCalibrationDate(String calibrationDate) {
        CalibrationDate = calibrationDate;
    }

    public String getCheckReport() {
        return CheckReport;
    }

    public void setCheckReport(String checkReport) {
        CheckReport = checkReport;
    }

    public int getCheckCycle() {
        return CheckCycle;
    }

    public void setCheckCycle(int checkCycle) {
        CheckCycle = checkCycle;
    }

    public String getPumpModel() {
        return PumpModel;
    }

    public void setPumpModel(String pumpModel) {
        PumpModel = pumpModel;
    }

    public String getPumpVendor() {
        return PumpVendor;
    }

    public void setPumpVendor(String pumpVendor) {
        PumpVendor = pumpVendor;
    }

    public String getPumpNumber() {
        return PumpNumber;
    }

    public void setPumpNumber(String pumpNumber) {
        PumpNumber = pumpNumber;
    }

    /**
     * DrillPower is an int, so fractional kilowatt values cannot be held; 7.5 kW would have to be
     * rounded by the caller before being set.
     */
    public int getDrillPower() {
        return DrillPower;
    }

    public void setDrillPower(int drillPower) {
        DrillPower = drillPower;
    }

    public float getHoldingConi() {
        return HoldingConi;
    }

    public void setHoldingConi(float holdingConi) {
        HoldingConi = holdingConi;
    }

    public float getCavliftSpd() {
        return CavliftSpd;
    }

    public void setCavliftSpd(float cavliftSpd) {
        CavliftSpd = cavliftSpd;
    }

    public String getTrsyRept() {
        return TrsyRept;
    }

    public void setTrsyRept(String trsyRept) {
        TrsyRept = trsyRept;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * NextCalibrationDate is last in the cursor layout, at index 20, so new columns appended after
     * it keep every existing index valid.
     */
    public String getNextCalibrationDate() {
        return NextCalibrationDate;
    }

    public void setNextCalibrationDate(String nextCalibrationDate) {
        NextCalibrationDate = nextCalibrationDate;
    }

    /**
     * Puts each of the 21 fields under one key; ints and floats are boxed into the ContentValues,
     * and null strings go in as null values.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues=new ContentValues();
        contentValues.put("MachineCode",MachineCode);
        contentValues.put("MachineType",MachineType);
        contentValues.put("MachineManufacturer",MachineManufacturer);
        contentValues.put("MachineDate",MachineDate);
        contentValues.put("MachineModel",MachineModel);
        contentValues.put("PipeDiameter",PipeDiameter);
        contentValues.put("ContactPerson",ContactPerson);
        contentValues.put("ContactPhone",ContactPhone);
        contentValues.put("CalibrationDate",CalibrationDate);
        contentValues.put("CheckReport",CheckReport);
        contentValues.put("CheckCycle",CheckCycle);
        contentValues.put("PumpModel",PumpModel);
        contentValues.put("PumpVendor",PumpVendor);
        contentValues.put("PumpNumber",PumpNumber);
        contentValues.put("DrillPower",DrillPower);
        contentValues.put("HoldingConi",HoldingConi);
        contentValues.put("CavliftSpd",CavliftSpd);
        contentValues.put("TrsyRept",TrsyRept);
        contentValues.put("type",Type);
        contentValues.put("MachineId",MachineId);
        contentValues.put("NextCalibrationDate",NextCalibrationDate);
        return contentValues;
    }

    /**
     * Reads by position in field declaration order, from MachineId at index 0 to
     * NextCalibrationDate at index 20. A query with fewer or reordered columns shifts every later
     * field.
     */
    @Override
    public void fromDdCursor(Cursor cur) {
        MachineId = cur.getString(0);
        MachineCode=cur.getString(1);
        MachineType=cur.getInt(2);
        MachineManufacturer=cur.getString(3);
        MachineDate=cur.getString(4);
        MachineModel=cur.getString(5);
        PipeDiameter=cur.getInt(6);
        ContactPerson=cur.getString(7);
        ContactPhone=cur.getString(8);
        CalibrationDate=cur.getString(9);
        CheckReport=cur.getString(10);
        CheckCycle=cur.getInt(11);
        PumpModel=cur.getString(12);
        PumpVendor=cur.getString(13);
        PumpNumber=cur.getString(14);
        DrillPower=cur.getInt(15);
        // Index 16 is HoldingConi and 17 is CavliftSpd; inserting a column before them in the
        // query would move both by one.
        HoldingConi=cur.getFloat(16);
        CavliftSpd=cur.getFloat(17);
        TrsyRept=cur.getString(18);
        Type=cur.getInt(19);
        NextCalibrationDate=cur.getString(20);
    }
}
