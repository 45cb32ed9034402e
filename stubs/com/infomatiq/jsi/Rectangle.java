/*
 * Stand-in for com.infomatiq.jsi.Rectangle of the Java Spatial Index library (JSI 1.0), which Maven
 * Central does not serve: an axis-aligned rectangle given by two corners.
 */
package com.infomatiq.jsi;

public class Rectangle {
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    public Rectangle(float x1, float y1, float x2, float y2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
    }

    /** Grows this rectangle to cover r as well. */
    public void add(Rectangle r) {
        minX = Math.min(minX, r.minX);
        minY = Math.min(minY, r.minY);
        maxX = Math.max(maxX, r.maxX);
        maxY = Math.max(maxY, r.maxY);
    }

    /** Euclidean distance from p to the nearest point of this rectangle; 0 inside it. */
    public float distance(Point p) {
        float dx = Math.max(0, Math.max(minX - p.x, p.x - maxX));
        float dy = Math.max(0, Math.max(minY - p.y, p.y - maxY));
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public String toString() {
        return "(" + minX + ", " + minY + "), (" + maxX + ", " + maxY + ")";
    }
}
