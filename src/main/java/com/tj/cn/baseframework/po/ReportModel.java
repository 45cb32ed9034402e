/*
 * Holds one pile's report record as a plain mutable bean: private fields, a public getter and
 * setter for each, only the implicit no-argument constructor, and no checks, conversions or
 * derived values. Callers fill it field by field and read it back. Nothing links one field to
 * another, so lengths, elevations, counts and times agree only if the caller sets them that way.
 */
package com.tj.cn.baseframework.po;

/**
 * Until a setter runs, every numeric field reads as zero and every String field as null, so a zero
 * from a getter can mean a measured zero or a value never set. equals and hashCode come from
 * Object, so two reports with identical data are still different keys in a set or map.
 */
public class ReportModel {
	/**
	 * Stored exactly as passed to setAvdownspd; no unit or range is enforced here.
	 */
	private float Avdownspd;
	/*信息*/
	private String Remarks;//备注
	private String GeoCondition;//地质情况
	private String HolePeople;//成孔人员
	private String HolePhone;//成孔电话
	private String PilePeople;//混凝土灌注人员
	private String PilePhone;//混凝土灌注电话
	private String Conclusion;// 隐患及处理方法
	/**
	 * Despite the Diameter name, this int is described as the hole-forming equipment type; it is
	 * kept as a plain number with no mapping to a type.
	 */
	private int DrillDiameter;// 成孔设备类型
	private String Status;// 处理状态
	private int UpCount;// 向上提示增加孔数
	private int StirCount;// 复搅孔数
	/**
	 * Only this field starts lowercase, so its setter must write this.weigh to reach the field
	 * past the same-named parameter; the other setters differ from their fields in letter case and
	 * assign without this.
	 */
	private float weigh;// 车皮总载重量
	private String LinearWeigh;//车皮总载重量线型
	private float Verticality;//垂直度
	private float DesignLength;//设计桩长
	private float TopHeight;//桩顶高程
	private float PileBottomElevation;//桩底高程
	private float PileTopElevation;//桩顶超灌高程
	private float HeavyMixingLength;//重孔段长度
	private float Pilelength;//实际桩长
	private int PileDepthCount;// 孔深提示增加孔数
	private int CurrentCount;// 当前孔数
	private float WaterRatio;// 水灰比数值
	private float CementVolume;// 总水泥用量
	private float MinuteCementVolume;// 单桩用量
	/**
	 * Longitude and latitude share one String with no parsing, so their format and separator are
	 * whatever the caller supplied.
	 */
	private String LonAndLat;

	/*最终的桩基成孔|灌注信息*/
	private long SinkaTime; // 成孔最短沉桩时间：毫秒
	/**
	 * These millisecond times are long because clock values in milliseconds are far beyond int's
	 * limit of 2,147,483,647.
	 */
	private long LiftaTime; // 成孔最短提钻时间：毫秒
	private long TimesTamp; // 当前时间戳，毫秒
	private float AvgElectirc; // 平均电流
	private int PileId; // 桩号
	private int Row; // 行
	private int Sequence; // 列
	/**
	 * The explicit zeros match the default a long field gets anyway, so a new object reports 0 for
	 * each of these four until its setter runs.
	 */
	private long SinksTime=0; // 开始下沉误差时间
	private long SinkeTime=0; // 结束下沉误差时间
	private long LiftsTime=0;// 开始提起误差时间
	private long LifteTime=0;// 结束提起误差时间

	private float Avliftspd;
	private float Pressure; //混凝土泵压(bar)
	private float Density; //泥浆密度（g/cm3）
	/**
	 * Unlike the long times above, this millisecond value is an int, so it tops out at
	 * 2,147,483,647 ms, roughly 24.8 days.
	 */
	private int StringTime; //提升滞时（ms）
	/**
	 * Kept as an opaque String; nothing here counts or splits the axles it lists.
	 */
	private String AxleNumString; // 轴数字符串
	private float HoldingI;
	private float PileDrillDepth;

	public float getAvdownspd() {
		return Avdownspd;
	}
	public void setAvdownspd(float avdownspd) {
		Avdownspd = avdownspd;
	}
	public String getLinearWeigh() {
		return LinearWeigh;
	}
	public void setLinearWeigh(String linearWeigh) {
		LinearWeigh = linearWeigh;
	}
	public float getWeigh() {
		return weigh;
	}
	public void setWeigh(float weigh) {
		this.weigh = weigh;
	}
	public float getTopHeight() {
		return TopHeight;
	}
	public void setTopHeight(float topHeight) {
		TopHeight = topHeight;
	}
	/**
	 * CooileTop and PileDiameter are used here but declared further down. Java resolves field
	 * names across the whole class body, so this order changes nothing.
	 */
	public float getCooileTop() {
		return CooileTop;
	}
	public void setCooileTop(float cooileTop) {
		CooileTop = cooileTop;
	}
	public float getDesignLength() {
		return DesignLength;
	}
	public void setDesignLength(float designLength) {
		DesignLength = designLength;
	}
	public int getPileDiameter() {
		return PileDiameter;
	}
	public void setPileDiameter(int pileDiameter) {
		PileDiameter = pileDiameter;
	}
	private float CooileTop;//车底载重量
	private int PileDiameter; //设计桩径
	/**
	 * The X and Y offsets are ints, so a fractional measurement must be converted before it is
	 * stored; a cast truncates toward zero, turning 12.7 into 12.
	 */
	private int HoleDeviationX;// 成孔偏位X
	private int HoleDeviationY;// 成孔偏位Y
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
	/**
	 * The bean property names come from the accessor names, not the fields, so java.beans
	 * introspection sees this pair as timesTamp and getSinksTime/setSinksTime as sinksTime.
	 */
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
	public float getPileDrillDepth() {
		return PileDrillDepth;
	}
	public void setPileDrillDepth(float pileDrillDepth) {
		PileDrillDepth = pileDrillDepth;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public float getVerticality() {
		return Verticality;
	}
	public void setVerticality(float verticality) {
		Verticality = verticality;
	}
	public String getHolePeople() {
		return HolePeople;
	}
	public void setHolePeople(String holePeople) {
		HolePeople = holePeople;
	}
	public String getPilePeople() {
		return PilePeople;
	}
	public void setPilePeople(String pilePeople) {
		PilePeople = pilePeople;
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
	public float getAvgElectirc() {
		return AvgElectirc;
	}
	public void setAvgElectirc(float avgElectirc) {
		AvgElectirc = avgElectirc;
	}
	public int getPileId() {
		return PileId;
	}
	public void setPileId(int pileId) {
		PileId = pileId;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getConclusion() {
		return Conclusion;
	}
	public void setConclusion(String conclusion) {
		Conclusion = conclusion;
	}
	public int getUpCount() {
		return UpCount;
	}
	public void setUpCount(int upCount) {
		UpCount = upCount;
	}
	public String getHolePhone() {
		return HolePhone;
	}
	public void setHolePhone(String holePhone) {
		HolePhone = holePhone;
	}
	public String getPilePhone() {
		return PilePhone;
	}
	public void setPilePhone(String pilePhone) {
		PilePhone = pilePhone;
	}
	public int getDrillDiameter() {
		return DrillDiameter;
	}
	public void setDrillDiameter(int drillDiameter) {
		DrillDiameter = drillDiameter;
	}
	public String getGeoCondition() {
		return GeoCondition;
	}
	public void setGeoCondition(String geoCondition) {
		GeoCondition = geoCondition;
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
	/**
	 * Stored as a single float rather than as separate water and cement amounts, so a ratio of 0.5
	 * is passed in as 0.5 directly.
	 */
	public float getWaterRatio() {
		return WaterRatio;
	}
	public void setWaterRatio(float waterRatio) {
		WaterRatio = waterRatio;
	}
	/**
	 * The total and the single-pile amounts are independent fields; neither is computed from the
	 * other or from CurrentCount.
	 */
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
	/**
	 * Returns the int millisecond delay exactly as set, with no conversion to the long time scale
	 * used by the other timing fields.
	 */
	public int getStringTime() {
		return StringTime;
	}
	public void setStringTime(int stringTime) {
		StringTime = stringTime;
	}
	public String getAxleNumString() {
		return AxleNumString;
	}
	public void setAxleNumString(String axleNumString) {
		AxleNumString = axleNumString;
	}
	public float getPileTopElevation() {
		return PileTopElevation;
	}
	public void setPileTopElevation(float pileTopElevation) {
		PileTopElevation = pileTopElevation;
	}
	public float getPileBottomElevation() {
		return PileBottomElevation;
	}
	public void setPileBottomElevation(float pileBottomElevation) {
		PileBottomElevation = pileBottomElevation;
	}
	public float getHeavyMixingLength() {
		return HeavyMixingLength;
	}
	public void setHeavyMixingLength(float heavyMixingLength) {
		HeavyMixingLength = heavyMixingLength;
	}
	/**
	 * The actual length is stored separately from DesignLength and both elevations. Setting a top
	 * elevation of 10 and a bottom elevation of -5 leaves Pilelength at whatever was last set, not
	 * 15.
	 */
	public float getPilelength() {
		return Pilelength;
	}
	public void setPilelength(float pilelength) {
		Pilelength = pilelength;
	}
}
