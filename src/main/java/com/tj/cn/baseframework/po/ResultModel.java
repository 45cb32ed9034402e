/*
 * Holds one record of the ResultModel table as plain fields and converts it both ways between the
 * object and the database. Setters and getters copy values in and out unchanged. getContentValues
 * turns the current field values into a map from column name to value for writing. fromDdCursor
 * fills every field from the current row of a cursor by column position. The two conversions share
 * nothing but the fields, so a round trip keeps values only while the cursor's column order
 * matches the positions read here.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

@Table(name="ResultModel")
public class ResultModel extends DatabaseModel {

	private String PileNo;

	/**
	 * The six fields whose names end in Time, plus TimesTamp, are longs: each is written with a
	 * Long put and read back with getLong at indexes 1 through 7.
	 */
	private long SinksTime;

	private long SinkeTime;

	private long LiftsTime;

	private long LifteTime;

	private long SinkaTime;

	private long LiftaTime;

	private long TimesTamp;

	private float Avliftspd;

	private float HoldingI;

	private float PileDepth;

	private String Remarks;

	private String Actualloc;

	private float Verticality;

	private String Material;

	private String Status;

	private int PileDiameter;

	private String HolePeople;

	private String HolePhone;

	private String PilePeople;

	private String PilePhone;

	private float DesignH;

	private float TopHeight;

	private float DesignL;

	private float DpLength;

	private float CpLength;

	private float CooileTop;

	private String dkname;

	/**
	 * The only double field; it is put as a Double and read with getDouble at index 28, while
	 * every other number in this class is a float, int or long.
	 */
	private double MileValue;

	private String UUID;

	private int IsUpload;

	private String SiteIntervalId;

	private String Conclusion;

	private float SinkAvgCurrent;

	private int PileDepthCount;

	private int CurrentCount;

	private String GeoCondition;

	private String Vendors;

	private String DllVer;

	private int DrillDiameter;

	private String TerminalId;

	private String MachineId;

	private int Type;

	private int HoleDeviationX;

	private int HoleDeviationY;

	private String OldUUID;

	private int Row;

	private int Sequence;

	private String Designloc;

	private float HoldingElectric;

	private float CementVolume;

	private float MinuteCementVolume;

	private String LonAndLat;

	private int StirCount;

	private float Pressure;

	private float Density;

	private String AxleNum;

	private float Weigh;

	private float EmptyStirDepth;

	private float WaterCementRatio;

	private String LinearWeigh;

	/**
	 * Last field in both conversions: it is put last in getContentValues and read at index 61, so
	 * fromDdCursor needs a cursor of at least 62 columns to reach it.
	 */
	private int StirringTime;


	public String getSiteIntervalId() {
		return SiteIntervalId;
	}

	/**
	 * Setters here store the value as given, with no range, null or duplicate check; a field's
	 * value only leaves the object when getContentValues is called.
	 */
	public void setSiteIntervalId(String siteIntervalId) {
		SiteIntervalId = siteIntervalId;
	}

	public int getPileDepthCount() {
		return PileDepthCount;
	}

	public void setPileDepthCount(int pileDepthCount) {
		PileDepthCount = pileDepthCount;
	}

	public int getCurrentCount() {
		return CurrentCount;
	}

	public void setCurrentCount(int currentCount) {
		CurrentCount = currentCount;
	}

	public float getSinkAvgCurrent() {
		return SinkAvgCurrent;
	}

	public void setSinkAvgCurrent(float sinkAvgCurrent) {
		SinkAvgCurrent = sinkAvgCurrent;
	}

	public String getConclusion() {
		return Conclusion;
	}

	public void setConclusion(String conclusion) {
		Conclusion = conclusion;
	}

	public String getUUID() {
		return UUID;
	}

	/**
	 * The parameter has the same name as the field, so this. is required; a bare UUID = UUID would
	 * assign the parameter to itself and leave the field unchanged.
	 */
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getPileNo() {
		return PileNo;
	}

	public void setPileNo(String pileNo) {
		PileNo = pileNo;
	}

	public long getSinksTime() {
		return SinksTime;
	}

	public void setSinksTime(long sinksTime) {
		SinksTime = sinksTime;
	}

	public long getSinkeTime() {
		return SinkeTime;
	}

	public void setSinkeTime(long sinkeTime) {
		SinkeTime = sinkeTime;
	}

	public long getLiftsTime() {
		return LiftsTime;
	}

	public void setLiftsTime(long liftsTime) {
		LiftsTime = liftsTime;
	}

	public long getLifteTime() {
		return LifteTime;
	}

	public void setLifteTime(long lifteTime) {
		LifteTime = lifteTime;
	}

	public long getSinkaTime() {
		return SinkaTime;
	}

	public void setSinkaTime(long sinkaTime) {
		SinkaTime = sinkaTime;
	}

	public long getLiftaTime() {
		return LiftaTime;
	}

	public void setLiftaTime(long liftaTime) {
		LiftaTime = liftaTime;
	}

	public long getTimesTamp() {
		return TimesTamp;
	}

	public void setTimesTamp(long timesTamp) {
		TimesTamp = timesTamp;
	}

	public float getAvliftspd() {
		return Avliftspd;
	}

	public void setAvliftspd(float avliftspd) {
		Avliftspd = avliftspd;
	}

	public float getHoldingI() {
		return HoldingI;
	}

	public void setHoldingI(float holdingI) {
		HoldingI = holdingI;
	}

	public float getPileDepth() {
		return PileDepth;
	}

	public void setPileDepth(float pileDepth) {
		PileDepth = pileDepth;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getActualloc() {
		return Actualloc;
	}

	public void setActualloc(String actualloc) {
		Actualloc = actualloc;
	}

	public float getVerticality() {
		return Verticality;
	}

	public void setVerticality(float verticality) {
		Verticality = verticality;
	}

	public String getMaterial() {
		return Material;
	}

	public void setMaterial(String material) {
		Material = material;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public int getPileDiameter() {
		return PileDiameter;
	}

	public void setPileDiameter(int pileDiameter) {
		PileDiameter = pileDiameter;
	}

	public String getHolePeople() {
		return HolePeople;
	}

	public void setHolePeople(String holePeople) {
		HolePeople = holePeople;
	}

	public String getHolePhone() {
		return HolePhone;
	}

	public void setHolePhone(String holePhone) {
		HolePhone = holePhone;
	}

	public String getPilePeople() {
		return PilePeople;
	}

	public void setPilePeople(String pilePeople) {
		PilePeople = pilePeople;
	}

	public String getPilePhone() {
		return PilePhone;
	}

	public void setPilePhone(String pilePhone) {
		PilePhone = pilePhone;
	}

	public float getDesignH() {
		return DesignH;
	}

	public void setDesignH(float designH) {
		DesignH = designH;
	}

	public float getTopHeight() {
		return TopHeight;
	}

	public void setTopHeight(float topHeight) {
		TopHeight = topHeight;
	}

	public float getDesignL() {
		return DesignL;
	}

	public void setDesignL(float designL) {
		DesignL = designL;
	}

	public float getDpLength() {
		return DpLength;
	}

	public void setDpLength(float dpLength) {
		DpLength = dpLength;
	}

	public float getCpLength() {
		return CpLength;
	}

	public void setCpLength(float cpLength) {
		CpLength = cpLength;
	}

	public float getCooileTop() {
		return CooileTop;
	}

	public void setCooileTop(float cooileTop) {
		CooileTop = cooileTop;
	}

	public String getDkname() {
		return dkname;
	}

	/**
	 * Same shadowing as setUUID: the parameter is named like the field, so the assignment needs
	 * this. to reach the field.
	 */
	public void setDkname(String dkname) {
		this.dkname = dkname;
	}

	public double getMileValue() {
		return MileValue;
	}

	public void setMileValue(double mileValue) {
		MileValue = mileValue;
	}

	public int getIsUpload() {
		return IsUpload;
	}

	public void setIsUpload(int isUpload) {
		IsUpload = isUpload;
	}

	public String getGeoCondition() {
		return GeoCondition;
	}

	public void setGeoCondition(String geoCondition) {
		GeoCondition = geoCondition;
	}

	public String getVendors() {
		return Vendors;
	}

	public void setVendors(String vendors) {
		Vendors = vendors;
	}

	public String getDllVer() {
		return DllVer;
	}

	public void setDllVer(String dllVer) {
		DllVer = dllVer;
	}

	public int getDrillDiameter() {
		return DrillDiameter;
	}

	public void setDrillDiameter(int drillDiameter) {
		DrillDiameter = drillDiameter;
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

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getHoleDeviationX() {
		return HoleDeviationX;
	}

	public void setHoleDeviationX(int holeDeviationX) {
		HoleDeviationX = holeDeviationX;
	}

	public int getHoleDeviationY() {
		return HoleDeviationY;
	}

	public void setHoleDeviationY(int holeDeviationY) {
		HoleDeviationY = holeDeviationY;
	}

	public String getOldUUID() {
		return OldUUID;
	}

	public void setOldUUID(String oldUUID) {
		OldUUID = oldUUID;
	}

	public int getRow() {
		return Row;
	}

	public void setRow(int row) {
		Row = row;
	}

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public String getDesignloc() {
		return Designloc;
	}

	public void setDesignloc(String designloc) {
		Designloc = designloc;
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
		return Pressure;
	}

	public void setPressure(float pressure) {
		Pressure = pressure;
	}

	public float getDensity() {
		return Density;
	}

	public void setDensity(float density) {
		Density = density;
	}

	public float getHoldingElectric() {
		return HoldingElectric;
	}

	public void setHoldingElectric(float holdingElectric) {
		HoldingElectric = holdingElectric;
	}


	/**
	 * AxleNum is held as a String, so it is written as a String value and read with getString at
	 * index 56, unlike the float fields around it.
	 */
	public String getAxleNum() {
		return AxleNum;
	}

	public void setAxleNum(String axleNum) {
		AxleNum = axleNum;
	}

	public float getWeigh() {
		return Weigh;
	}

	public void setWeigh(float weigh) {
		Weigh = weigh;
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

	public String getLinearWeigh() {
		return LinearWeigh;
	}

	/**
	 * LinearWeigh is a String even though Weigh is a float, so it is read with getString at index
	 * 60, not getFloat.
	 */
	public void setLinearWeigh(String linearWeigh) {
		LinearWeigh = linearWeigh;
	}

	public int getStirringTime() {
		return StirringTime;
	}

	public void setStirringTime(int stirringTime) {
		StirringTime = stirringTime;
	}

	@Override
	public ContentValues getContentValues() {
		// Builds a fresh map on every call, keyed by column names that match the field names
		// exactly, including case (dkname is lower-case). A null String field is put as a null
		// value. Primitive fields are boxed, so a numeric field never set goes out as 0 or 0.0,
		// not null. Example: after only setPileNo("A1"), the map holds PileNo=A1 and 61 more keys,
		// with Remarks null and PileDepth 0.0.
		ContentValues cvs = new ContentValues();
		cvs.put("PileNo", PileNo);
		cvs.put("SinksTime", SinksTime);
		cvs.put("SinkeTime", SinkeTime);
		cvs.put("LiftsTime", LiftsTime);
		cvs.put("LifteTime", LifteTime);
		cvs.put("SinkaTime", SinkaTime);
		cvs.put("LiftaTime", LiftaTime);
		cvs.put("TimesTamp", TimesTamp);
		cvs.put("Avliftspd", Avliftspd);
		cvs.put("HoldingI", HoldingI);
		cvs.put("PileDepth", PileDepth);
		cvs.put("Remarks", Remarks);
		cvs.put("Actualloc", Actualloc);
		cvs.put("Verticality", Verticality);
		cvs.put("Material", Material);
		cvs.put("Status", Status);
		cvs.put("PileDiameter", PileDiameter);
		cvs.put("HolePeople", HolePeople);
		cvs.put("HolePhone", HolePhone);
		cvs.put("PilePeople", PilePeople);
		cvs.put("PilePhone", PilePhone);
		cvs.put("DesignH", DesignH);
		cvs.put("TopHeight", TopHeight);
		cvs.put("DesignL", DesignL);
		cvs.put("DpLength", DpLength);
		cvs.put("CpLength", CpLength);
		cvs.put("CooileTop", CooileTop);
		cvs.put("dkname", dkname);
		cvs.put("MileValue", MileValue);
		cvs.put("UUID", UUID);
		cvs.put("IsUpload", IsUpload);
		cvs.put("SiteIntervalId", SiteIntervalId);
		cvs.put("Conclusion", Conclusion);
		cvs.put("SinkAvgCurrent", SinkAvgCurrent);
		cvs.put("PileDepthCount", PileDepthCount);
		cvs.put("CurrentCount", CurrentCount);
		cvs.put("GeoCondition", GeoCondition);
		cvs.put("Vendors", Vendors);
		cvs.put("DllVer", DllVer);
		cvs.put("DrillDiameter", DrillDiameter);
		cvs.put("TerminalId", TerminalId);
		cvs.put("MachineId", MachineId);
		cvs.put("Type", Type);
		cvs.put("HoleDeviationX", HoleDeviationX);
		cvs.put("HoleDeviationY", HoleDeviationY);
		cvs.put("OldUUID", OldUUID);
		cvs.put("Row", Row);
		cvs.put("Sequence", Sequence);
		cvs.put("Designloc", Designloc);
		cvs.put("HoldingElectric", HoldingElectric);
		cvs.put("CementVolume", CementVolume);
		cvs.put("MinuteCementVolume", MinuteCementVolume);
		cvs.put("LonAndLat", LonAndLat);
		cvs.put("StirCount", StirCount);
		cvs.put("Pressure", Pressure);
		cvs.put("Density", Density);
		cvs.put("AxleNum", AxleNum);
		cvs.put("Weigh", Weigh);
		cvs.put("EmptyStirDepth", EmptyStirDepth);
		cvs.put("WaterCementRatio", WaterCementRatio);
		cvs.put("LinearWeigh", LinearWeigh);
		cvs.put("StirringTime", StirringTime);

		return cvs;
	}

	@Override
	public void fromDdCursor(Cursor cur) {
		// Reads by position, not by column name: index 0 is PileNo, and each later field takes the
		// next index, up to StirringTime at 61. The cursor must already be moved onto a row,
		// because each get call reads the current row. A query that selects fewer columns or
		// orders them differently shifts every field after the change. If a read fails partway
		// through, the fields assigned before it keep their new values.
		PileNo = cur.getString(0);
		SinksTime = cur.getLong(1);
		SinkeTime = cur.getLong(2);
		LiftsTime = cur.getLong(3);
		LifteTime = cur.getLong(4);
		SinkaTime = cur.getLong(5);
		LiftaTime = cur.getLong(6);
		TimesTamp = cur.getLong(7);
		Avliftspd = cur.getFloat(8);
		HoldingI = cur.getFloat(9);
		PileDepth = cur.getFloat(10);
		Remarks = cur.getString(11);
		Actualloc = cur.getString(12);
		Verticality = cur.getFloat(13);
		Material = cur.getString(14);
		Status = cur.getString(15);
		PileDiameter = cur.getInt(16);
		HolePeople = cur.getString(17);
		HolePhone = cur.getString(18);
		PilePeople = cur.getString(19);
		PilePhone = cur.getString(20);
		DesignH = cur.getFloat(21);
		TopHeight = cur.getFloat(22);
		DesignL = cur.getFloat(23);
		DpLength = cur.getFloat(24);
		CpLength = cur.getFloat(25);
		CooileTop = cur.getFloat(26);
		dkname = cur.getString(27);
		// getDouble here pairs with the Double put in getContentValues, so this one column keeps
		// double precision on the way back.
		MileValue = cur.getDouble(28);
		UUID = cur.getString(29);
		IsUpload = cur.getInt(30);
		SiteIntervalId = cur.getString(31);
		Conclusion = cur.getString(32);
		SinkAvgCurrent = cur.getFloat(33);
		PileDepthCount = cur.getInt(34);
		CurrentCount = cur.getInt(35);
		GeoCondition = cur.getString(36);
		Vendors = cur.getString(37);
		DllVer = cur.getString(38);
		DrillDiameter = cur.getInt(39);
		TerminalId = cur.getString(40);
		MachineId = cur.getString(41);
		Type = cur.getInt(42);
		HoleDeviationX = cur.getInt(43);
		HoleDeviationY = cur.getInt(44);
		OldUUID = cur.getString(45);
		Row = cur.getInt(46);
		Sequence = cur.getInt(47);
		Designloc = cur.getString(48);
		// Index 49 is HoldingElectric, between Designloc and CementVolume.
		// Positions have to be kept in step with the table layout, not with that method.
		HoldingElectric = cur.getFloat(49);
		// Example: CementVolume is the 51st put in getContentValues, so with columns in put order
		// it sits at index 50, and the remaining reads count up one by one to 61.
		CementVolume=cur.getFloat(50);
		MinuteCementVolume=cur.getFloat(51);
		LonAndLat=cur.getString(52);
		StirCount =cur.getInt(53);
		Pressure =cur.getFloat(54);
		Density=cur.getFloat(55);
		AxleNum=cur.getString(56);
		Weigh=cur.getFloat(57);
		EmptyStirDepth=cur.getFloat(58);
		WaterCementRatio=cur.getFloat(59);
		LinearWeigh=cur.getString(60);
		StirringTime =cur.getInt(61);
	}

}
