/*
 * Stand-in for com.infomatiq.jsi.Point of the Java Spatial Index library (JSI 1.0), which Maven
 * Central does not serve: a point in the plane. Only what CacheTree and RTreeManager use.
 */
package com.infomatiq.jsi;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
