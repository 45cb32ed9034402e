package com.tj.cn.commonutils.scan;

import com.tj.cn.commonutils.track.base.module.Point2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pile grids a zone gets from its vertices (GeneratePileActivity, NewProjectActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DropPointManagerTest {

    private static Point2D[] polygon(double... xy) {
        Point2D[] pts = new Point2D[xy.length / 2];
        for (int i = 0; i < pts.length; i++) pts[i] = new Point2D(xy[2 * i], xy[2 * i + 1]);
        return pts;
    }

    /** Drops as "row,col:x,y". */
    private static List<String> rect(Point2D[] polygon, float h, float v) {
        final List<String> drops = new ArrayList<>();
        DropPointManager.dropProcessRect(polygon, h, v, new DropPointManager.ITellDropPoint() {
            @Override
            public void notifyDrop(int row, int col, double x, double y) {
                drops.add(row + "," + col + ":" + Math.round(x) + "," + Math.round(y));
            }
        });
        return drops;
    }

    @Test
    public void rectangularGridTakesInnerPointsOnly() {
        // 25 x 35 from (1000, 500), spacing 10: rows at X 1010, 1020, columns at Y 510, 520, 530
        List<String> drops = rect(polygon(1000, 500, 1025, 500, 1025, 535, 1000, 535), 10, 10);
        assertEquals("[1,1:1010,510, 1,2:1010,520, 1,3:1010,530, 2,1:1020,510, 2,2:1020,520, 2,3:1020,530]",
                drops.toString());
        // a slanted edge: points on X + Y = 40 are outline, so only three are inside
        assertEquals("[1,1:10,10, 1,2:10,20, 2,1:20,10]", rect(polygon(0, 0, 40, 0, 0, 40), 10, 10).toString());
    }

    @Test
    public void plumGridStaggersAlternateRows() {
        final List<String> drops = new ArrayList<>();
        DropPointManager.dropProcessPlum(polygon(0, 0, 25, 0, 25, 35, 0, 35), 10, 10, new DropPointManager.ITellDropPoint() {
            @Override
            public void notifyDrop(int row, int col, double x, double y) {
                drops.add(x + "," + y);
            }
        });
        // rows every half spacing (X 0, 5 ... 25); even rows start at Y 5, odd rows at Y 0
        assertEquals(24, drops.size());
        assertEquals("[0.0,5.0, 0.0,15.0, 0.0,25.0, 0.0,35.0, 5.0,0.0, 5.0,10.0, 5.0,20.0, 5.0,30.0]",
                drops.subList(0, 8).toString());
        assertEquals("25.0,30.0", drops.get(23));
    }

    @Test
    public void plumGridTakesSpacingBelowOne() {
        final List<Double> ys = new ArrayList<>();
        DropPointManager.dropProcessPlum(polygon(0, 0, 0.6, 0, 0.6, 20, 0, 20), 10, 0.6f, new DropPointManager.ITellDropPoint() {
            @Override
            public void notifyDrop(int row, int col, double x, double y) {
                ys.add(y);
            }
        });
        // rows 0.3 apart, the middle one shifted by half the horizontal spacing
        assertEquals("[5.0, 15.0, 0.0, 10.0, 20.0, 5.0, 15.0]", ys.toString());
    }

    @Test
    public void plumGridKeepsPointsOnAnInnerStep() {
        final List<String> drops = new ArrayList<>();
        // L-shaped zone: at X 10 the outline steps from Y 20 in to Y 10, so that row runs to Y 20
        DropPointManager.dropProcessPlum(polygon(0, 0, 20, 0, 20, 10, 10, 10, 10, 20, 0, 20), 10, 10, new DropPointManager.ITellDropPoint() {
            @Override
            public void notifyDrop(int row, int col, double x, double y) {
                drops.add(x + "," + y);
            }
        });
        assertTrue(drops.toString(), drops.contains("10.0,15.0"));
    }
}
