/*
 * A single process-wide R-tree over one list of piles finds the pile nearest to a coordinate and
 * reports the centre of all piles. init creates the instance and must run before getInstance.
 * buildRTree then inserts each pile's square with its list index as id and records the midpoint of
 * the tree's bounds. find maps the nearest id back through the stored list, which is the caller's
 * own list rather than a copy.
 */
package com.tj.cn.baseframework.bus.track;

import android.util.Log;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.SpatialIndex;
import com.infomatiq.jsi.rtree.RTree;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.module.Point2D;

import gnu.trove.TIntProcedure;

import java.util.List;

public class RTreeManager {
    private static final String TAG = "RTreeManager";
    private SpatialIndex si;
    private Point2D center;
    private List<PilePointModel> piles;
    private static RTreeManager instance;

    /**
     * Returns the list last passed to buildRTree, or null before any build.
     */
    public List<PilePointModel> getPiles() {
        return piles;
    }

    public static RTreeManager getInstance() {
        if (RTreeManager.instance == null) {
            // Throws rather than creating the instance, so init must have run first.
            throw new IllegalStateException("RTreeManager isn't init");
        }
        return RTreeManager.instance;
    }

    public static void init() {
        // Each call replaces the instance with a fresh empty tree and centre; references obtained
        // earlier keep the old one.
        RTreeManager.instance = new RTreeManager();
    }

    private RTreeManager() {
        this.center = new Point2D();
        this.si = new RTree();
        this.si.init(null);
    }

    /**
     * Returns the centre computed by buildRTree, or a default Point2D before any successful build.
     */
    public Point2D getBound() {
        return this.center;
    }

    public void buildRTree(final List<PilePointModel> list) {
        try {
            final long t = System.currentTimeMillis();
            int capacity = list.size();
            this.piles = list;
            for (int i = 0; i < capacity; ++i) {
                final Rectangle r = this.buildMBB(list.get(i));
                this.si.add(r, i);
            }
            System.out.println("Node数量:" + list.size() + " 构建R树耗时:" + (System.currentTimeMillis() - t));
            final Rectangle rect = this.si.getBounds();
            System.out.println("Bound:" + rect.toString());
            // The Y midpoint is passed first and X second, the order TrackComponent also uses for
            // mould points: bounds X 0..10 and Y 20..40 give Point2D(30, 5).
            this.center = new Point2D((rect.minY + rect.maxY) / 2.0f, (rect.minX + rect.maxX) / 2.0f);
        } catch (Exception e) {
            // A failure leaves the centre unchanged and the tree holding only the piles added
            // before it.
            Log.e("RTreeManager", "buildRTree:" + e.getMessage());
        }
    }

    private Rectangle buildMBB(final PilePointModel point) {
        // Same square as in CacheTree: halfSide is the diameter divided by 2000, so a diameter of
        // 600 gives 0.3 on each side of the design point.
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
            Log.e("RTreeManager", "SpatialIndex init error!!!");
        }
        final Point p = new Point((float) x, (float) y);
        // With Float.MAX_VALUE as the limit any indexed pile is eligible; the callback gets the
        // nearest one and is not called on an empty tree.
        this.si.nearest(p, new TIntProcedure() {

            public boolean execute(final int i) {
                final PilePointModel node = RTreeManager.this.piles.get(i);
                boolean result = false;
                if (node != null) {
                    callback.search(node);
                    result = true;
                }
                return result;
            }
        }, Float.MAX_VALUE);
    }

    public interface RtreeCallback {
        void search(PilePointModel p0);
    }
}
