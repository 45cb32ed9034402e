/*
 * Draws a car chosen by id onto a Canvas at a position, azimuth and scale.
 */
package com.tj.cn.commonutils.track.base.base;

import android.graphics.Canvas;

public interface IDrawCar {
	void updateModel();

	void setRollingCar(int carID);

	void drawRollingCar(Canvas canvas, double longitude, double latitude,
						float azimuth, float scale);
}
