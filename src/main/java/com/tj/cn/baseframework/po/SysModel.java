/*
 * Holds one login record: user name, site, section, area and interval identifiers, terminal and
 * machine, bid, product key, device name and secret, vehicle category, and project, site and pile
 * tags, plus a login time and a state value. Every field is public and also has a getter and
 * setter pair. Each field carries a @Column annotation giving its stored name and type under the
 * @Table name SysModel. Unlike the other models here, it neither extends DatabaseModel nor builds
 * ContentValues or reads a Cursor, so the annotations are the only storage information it holds.
 */
package com.tj.cn.baseframework.po;

import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * 登录数据存储
 *
 */

@Table(name = "SysModel")
public class SysModel {
    /**
     * Column names are given explicitly in fieldName, and each matches its Java field name
     * exactly. Renaming a field therefore leaves its stored column unchanged unless fieldName is
     * edited too.
     */
    @Column(fieldName = "UserName",type = FieldType.TEXT)
    public String UserName;//分配给司机的唯一UUID

    @Column(fieldName = "SiteId",type = FieldType.TEXT)
    public String SiteId;

    @Column(fieldName = "SectName",type = FieldType.TEXT)
    public String SectName;


    @Column(fieldName = "AreaId",type = FieldType.TEXT)
    public String AreaId;

    @Column(fieldName = "AreaName",type = FieldType.TEXT)
    public String AreaName;

    @Column(fieldName = "SiteIntervalId",type = FieldType.TEXT)
    public String SiteIntervalId;

    @Column(fieldName = "TerminalId",type = FieldType.TEXT)
    public String TerminalId;

    @Column(fieldName = "MachineId",type = FieldType.TEXT)
    public String MachineId;

    /**
     * This is the only field marked primaryKey = true, so RandomCode, not UserName or any ID, is
     * the key value of a stored row.
     */
    @Column(fieldName = "RandomCode",type = FieldType.TEXT,primaryKey = true)
    public String RandomCode;

    /**
     * A Java long declared as FieldType.INTEGER. The code fixes no unit, so whatever time base
     * callers use is kept as is.
     */
    @Column(fieldName = "LoginTime",type = FieldType.INTEGER)
    public long LoginTime;

    /**
     * A plain int with no range check; the class defines no named values for it.
     */
    @Column(fieldName = "State",type = FieldType.INTEGER)
    public int State;

    @Column(fieldName = "BidId",type = FieldType.TEXT)
    public String BidId;

    @Column(fieldName = "BidName",type = FieldType.TEXT)
    public String BidName;

    @Column(fieldName = "ProductKey",type = FieldType.TEXT)
    public String ProductKey;

    @Column(fieldName = "DeviceName",type = FieldType.TEXT)
    public String DeviceName;

    @Column(fieldName = "DeviceSecret",type = FieldType.TEXT)
    public String DeviceSecret;
    /**
     * 车辆类型
     */
    @Column(fieldName = "Category",type = FieldType.TEXT)
    public String Category;
    /**
     * 所属的项目ID
     */
    @Column(fieldName = "ProjectId",type = FieldType.TEXT)
    public String ProjectId;

    /**
     * 工程段的ID标识
     */
    @Column(fieldName = "SiteTag",type = FieldType.TEXT)
    public String SiteTag;

    /**
     * 工程分项的ID
     */
    @Column(fieldName = "PileTag",type = FieldType.TEXT)
    public String PileTag;

    /**
     * Each accessor pair reads or writes the public field of the same name directly, with no
     * checks or conversions. Because the fields stay public, code may bypass these methods with
     * the same effect.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getSectName() {
        return SectName;
    }

    public void setSectName(String sectName) {
        SectName = sectName;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getSiteIntervalId() {
        return SiteIntervalId;
    }

    public void setSiteIntervalId(String siteIntervalId) {
        SiteIntervalId = siteIntervalId;
    }

    public String getTerminalId() {
        return TerminalId;
    }

    public void setTerminalId(String terminalId) {
        TerminalId = terminalId;
    }

    public String getMachineId() {
        return MachineId;
    }

    public void setMachineId(String machineId) {
        MachineId = machineId;
    }

    public String getRandomCode() {
        return RandomCode;
    }

    /**
     * Sets the primary-key field; nothing here checks for null or duplicate values.
     */
    public void setRandomCode(String randomCode) {
        RandomCode = randomCode;
    }

    public long getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(long loginTime) {
        LoginTime = loginTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getBidId() {
        return BidId;
    }

    public void setBidId(String bidId) {
        BidId = bidId;
    }

    public String getBidName() {
        return BidName;
    }

    public void setBidName(String bidName) {
        BidName = bidName;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductKey(String productKey) {
        ProductKey = productKey;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceSecret() {
        return DeviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        DeviceSecret = deviceSecret;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getSiteTag() {
        return SiteTag;
    }

    public void setSiteTag(String siteTag) {
        SiteTag = siteTag;
    }

    public String getPileTag() {
        return PileTag;
    }

    public void setPileTag(String pileTag) {
        PileTag = pileTag;
    }
}
