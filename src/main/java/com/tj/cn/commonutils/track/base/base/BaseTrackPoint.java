/*
 * Plain record of one track sample in public fields: planar position with left and right offsets,
 * geographic position, elevation, orientation, time, solution type and several measured values.
 */
package com.tj.cn.commonutils.track.base.base;

public class BaseTrackPoint {
	public double X;
	public double Y;
	public double LX;
	public double LY;
	public double RX;
	public double RY;
	public double Logitude;
	public double Latitude;
	public float Elevation;
	public float AttributeValue;
	/**
	 * 绕x轴的角度（度）
	 */
	public double Angle;
	/**
	 * 绕y轴的方向角度（度）
	 */
	public int Direction;
	public long Time;
	public int SolType;
	/**
	 * 用以记录当前采集的属性图层ID号
	 */
	public int LayerID;
	/**
	 * 表面方差
	 */
	public float VcvValue;
	public float TemperatureValue;

	public BaseTrackPoint() {
		super();
	}

	/**
	 * Copies all seventeen fields. Every one is a primitive, so the copy shares nothing with tp; a
	 * null tp throws.
	 */
	public BaseTrackPoint(BaseTrackPoint tp) {
		this.X = tp.X;
		this.Y = tp.Y;
		this.LX = tp.LX;
		this.LY = tp.LY;
		this.RX = tp.RX;
		this.RY = tp.RY;
		this.Angle = tp.Angle;
		this.Direction = tp.Direction;
		this.Elevation = tp.Elevation;
		this.Time = tp.Time;
		this.SolType = tp.SolType;
		this.LayerID = tp.LayerID;
		this.Logitude = tp.Logitude;
		this.Latitude = tp.Latitude;
		this.AttributeValue = tp.AttributeValue;
		this.VcvValue = tp.VcvValue;
		this.TemperatureValue = tp.TemperatureValue;
	}
}
