/*
 * Stand-in for com.infomatiq.jsi.rtree.RTree of the Java Spatial Index library (JSI 1.0), which
 * Maven Central does not serve. Keeps the entries in a list and answers nearest() by scanning it:
 * the framework indexes the piles of one 30 m grid cell (CacheTree) or one pile list
 * (RTreeManager), few enough for a scan.
 */
package com.infomatiq.jsi.rtree;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.SpatialIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import gnu.trove.TIntProcedure;

public class RTree implements SpatialIndex {
    private final List<Rectangle> rects = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private Rectangle bounds;

    @Override
    public synchronized void init(Properties props) {
        rects.clear();
        ids.clear();
        bounds = null;
    }

    @Override
    public synchronized void add(Rectangle r, int id) {
        rects.add(new Rectangle(r.minX, r.minY, r.maxX, r.maxY));
        ids.add(id);
        if (bounds == null) {
            bounds = new Rectangle(r.minX, r.minY, r.maxX, r.maxY);
        } else {
            bounds.add(r);
        }
    }

    @Override
    public void nearest(Point p, TIntProcedure v, float furthestDistance) {
        List<Integer> found = new ArrayList<>();
        synchronized (this) {
            float best = furthestDistance;
            for (int i = 0; i < rects.size(); i++) {
                float d = rects.get(i).distance(p);
                if (d < best) {
                    best = d;
                    found.clear();
                }
                if (d == best) {
                    found.add(ids.get(i));
                }
            }
        }
        for (int id : found) {
            if (!v.execute(id)) {
                break;
            }
        }
    }

    @Override
    public synchronized Rectangle getBounds() {
        return bounds == null ? null : new Rectangle(bounds.minX, bounds.minY, bounds.maxX, bounds.maxY);
    }
}
