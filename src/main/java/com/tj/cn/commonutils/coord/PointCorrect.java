/*
 * Mutable holder for three correction deltas, one per axis, read and written through its getters
 * and setters; all start at zero.
 */
package com.tj.cn.commonutils.coord;

public class PointCorrect {
	private double dlatX;
	private double dltaY;
	private double dltaZ;
	
	public double getDlatX() {
		return dlatX;
	}
	public void setDlatX(double dlatX) {
		this.dlatX = dlatX;
	}
	public double getDltaY() {
		return dltaY;
	}
	public void setDltaY(double dltaY) {
		this.dltaY = dltaY;
	}
	public double getDltaZ() {
		return dltaZ;
	}
	public void setDltaZ(double dltaZ) {
		this.dltaZ = dltaZ;
	}

}
