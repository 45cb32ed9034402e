package com.tj.cn.commonutils.utils.geo;

import com.tj.cn.commonutils.track.base.module.Point2D;

import java.util.ArrayList;

/**
 * 点缓冲区
 *
 */
public class PointBuffer 
{
	/**
	 * Public and mutable, so changing it changes the point count of every later buffer.
	 */
	public static int N = 12;
	
	/**
	 * 缓冲区边界几何点串拟合
	 * 
	 * @param radius 圆半径 
	 * @param center 圆心
	 */	
	public static ArrayList<Point2D> GetBufferEdgeCoords(Point2D center,  double radius)
	{
		//缓冲区中心
		Point2D p = center;
		//初始方向角
		double alpha = 0; 
		//构造圆心角
		double phi = 0;
		//间隔角度
		double gamma = 2 * Math.PI / N;
		ArrayList<Point2D> strCoords = new ArrayList<Point2D>();
		double x, y;
		// One point per step, so N = 12 gives 12 points, from 0 up to 330 degrees.
		for(int i = 0; i < N; i++)
		{
		    phi = i * gamma;
		    y = p.getY() + radius * (Math.sin(alpha+phi));
		    x = p.getX() + radius * (Math.cos(alpha+phi));
		    strCoords.add(new Point2D(x,y));        
		}

	    return strCoords;   	    
	}
}
