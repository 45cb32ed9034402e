/*
 * Keeps a list of piles and an R-tree over them so the pile nearest to a coordinate can be looked
 * up. buildRTree appends the piles and inserts one square per pile, using the pile's position in
 * the given list as its integer id. Both find methods ask the tree for the nearest id and map it
 * back through the same list. The list and the tree are shared state, and init resets both
 * together before a fresh build.
 */
package com.tj.cn.baseframework.bus.track;

import android.util.Log;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.SpatialIndex;
import com.infomatiq.jsi.rtree.RTree;
import com.tj.cn.baseframework.po.PilePointModel;

import gnu.trove.TIntProcedure;

import java.util.ArrayList;
import java.util.List;

public class CacheTree {
    private static final String TAG = "CacheTree";
    private SpatialIndex si;
    private List<PilePointModel> piles;

    public CacheTree() {
        this.si = new RTree();
        // init must run before any add or nearest call; the same call in init() later empties the
        // tree.
        this.si.init(null);
        this.piles = new ArrayList<>();
    }

    public void buildRTree(final List<PilePointModel> list) {
        try {
            final long t = System.currentTimeMillis();
            piles.addAll(list);
            for (int i = 0; i < list.size(); ++i) {
                final PilePointModel point = list.get(i);
                final Rectangle r = this.buildMBB(point);
                // The id is the index within list, which equals the index in piles only when piles
                // was empty before addAll.
                this.si.add(r, i);
            }
            Log.e("CacheTree", "Node数量:" + list.size() + " 构建R树耗时:" + (System.currentTimeMillis() - t));
        } catch (Exception e) {
            Log.e("CacheTree", "buildRTree:" + e.getMessage());
        }
    }

    private Rectangle buildMBB(final PilePointModel point) {
        // The square's side equals the diameter divided by 1000, centred on the design point: a
        // diameter of 800 gives halfSide 0.4, so a pile at (100, 200) covers (99.6, 199.6) to
        // (100.4, 200.4).
        final float halfSide = point.getPileDiameter() / 2000.0f;
        final double x = point.getDesignX();
        final double y = point.getDesignY();
        final double minx = x - halfSide;
        final double maxx = x + halfSide;
        final double miny = y - halfSide;
        final double maxy = y + halfSide;
        return new Rectangle((float) minx, (float) miny, (float) maxx, (float) maxy);
    }

    public void find(final double x, final double y, final RtreeCallback callback) {
        if (this.si == null) {
            Log.e("CacheTree", "SpatialIndex init error!!!");
        }
        final Point p = new Point((float) x, (float) y);
        // With Float.MAX_VALUE as the distance limit any indexed pile qualifies, so the callback
        // is skipped only when the tree is empty.
        this.si.nearest(p, new TIntProcedure() {

            public boolean execute(final int i) {
                final PilePointModel node = CacheTree.this.piles.get(i);
                boolean result = false;
                if (node != null) {
                    callback.search(node);
                    result = true;
                }
                return result;
            }
        }, Float.MAX_VALUE);
    }

    public PilePointModel find(final double x, final double y) {
        PilePointModel result = null;
        if (this.si == null) {
            Log.e("CacheTree", "SpatialIndex init error!!!");
        } else {
            final Point p = new Point((float) x, (float) y);
            // A one-element array lets the anonymous procedure hand back its result, since
            // captured locals must be effectively final; each reported id overwrites it, so the
            // last one wins and null remains when the tree is empty.
            final PilePointModel[] obj = {null};
            this.si.nearest(p, new TIntProcedure() {

                public boolean execute(final int i) {
                    obj[0] = CacheTree.this.piles.get(i);
                    return obj[0] != null;
                }
            }, Float.MAX_VALUE);
            result = obj[0];
        }
        return result;
    }

    public void init() {
        // Resets the tree and the list together so later ids again start at 0 and match list
        // positions.
        this.si.init(null);
        this.piles.clear();
    }

    public interface RtreeCallback {
        void search(PilePointModel p0);
    }
}
