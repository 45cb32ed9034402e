/*
 * Stand-in for com.infomatiq.jsi.SpatialIndex of the Java Spatial Index library (JSI 1.0), which
 * Maven Central does not serve: the index operations CacheTree and RTreeManager call.
 */
package com.infomatiq.jsi;

import java.util.Properties;

import gnu.trove.TIntProcedure;

public interface SpatialIndex {

    /** Empties the index; props may be null. */
    void init(Properties props);

    void add(Rectangle r, int id);

    /**
     * Calls v with the id of every rectangle nearest to p (all of them on a tie), if no further than
     * furthestDistance; stops early when v returns false.
     */
    void nearest(Point p, TIntProcedure v, float furthestDistance);

    /** The rectangle covering every entry, or null when the index is empty. */
    Rectangle getBounds();
}
