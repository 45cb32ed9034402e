package ZHD.Coordlib.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zhd.core.data.RefObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coordinate jobs through Coord, as the app runs them, on the native library stubs/clib. */
@RunWith(RobolectricTestRunner.class)
public class CoordTest {
    private static final double SEC = Math.PI / 180 / 3600;
    // 30°31'12.3456"N 114°21'45.6789"E on CGCS2000
    static final double B = (30 * 3600 + 31 * 60 + 12.3456) * SEC, L = (114 * 3600 + 21 * 60 + 45.6789) * SEC;

    private ZHDDatumPar datum;
    private ZHDTempPar temp;

    @Before
    public void setUp() {
        Coord.init();
        ZHDEllipser cgcs = new ZHDEllipser();
        cgcs.setA(6378137);
        cgcs.setF(1 / 298.257222101);
        temp = new ZHDTempPar();
        temp.pEllipser = new ZHDEllipser[] {cgcs, cgcs, cgcs};
        datum = new ZHDDatumPar();
        datum.PPs.setLo(114 * 3600 * SEC);
        datum.PPs.setbAdd(true);
        datum.setProjModel(0);
    }

    private double[] toxyh(double b, double l, double h) {
        RefObject<Double> x = new RefObject<>(0.0), y = new RefObject<>(0.0), z = new RefObject<>(0.0);
        Coord.BLHtoxyh(datum, temp, b, l, h, x, y, z);
        return new double[] {x.argvalue, y.argvalue, z.argvalue};
    }

    private void assertInverts(double[] xyh, double h) {
        RefObject<Double> b = new RefObject<>(0.0), l = new RefObject<>(0.0), z = new RefObject<>(0.0);
        Coord.xyhtoBLH(datum, temp, xyh[0], xyh[1], xyh[2], b, l, z);
        assertEquals(B, b.argvalue, 1e-4 * SEC);
        assertEquals(L, l.argvalue, 1e-4 * SEC);
        assertEquals(h, z.argvalue, 1e-3);
    }

    @Test
    public void gauss3ZoneGivesProjsNumbersAndInverts() {
        // proj +proj=tmerc +lon_0=114 +k=1 +x_0=38500000 +a=6378137 +rf=298.257222101
        double[] xyh = toxyh(B, L, 50);
        assertEquals(3377825.5503, xyh[0], 1e-3);
        assertEquals(38534810.6686, xyh[1], 1e-3);
        assertEquals(50, xyh[2], 0);
        assertInverts(xyh, 50);
    }

    @Test
    public void everyProjectionModelConvertsAndInverts() {
        datum.PPs.setBo(30 * 3600 * SEC);
        datum.PPs.setB1(29 * 3600 * SEC);
        datum.PPs.setB2(32 * 3600 * SEC);
        Set<Long> seen = new HashSet<>();
        for (int m = 0; m <= 13; m++) {
            datum.setProjModel(m);
            double[] xyh = toxyh(B, L, 50);
            // 1 and 2 are the Gauss projection of 0 too, with other zone rules
            assertTrue("model " + m, m == 1 || m == 2 || seen.add(Math.round(xyh[0] * 1000) * 31 + Math.round(xyh[1] * 1000)));
            assertInverts(xyh, 50);
        }
    }

    @Test
    public void getFourParRecoversTheTransformOfItsPointPairs() {
        ZHDFourPar made = new ZHDFourPar();
        made.setDX(-3300000.25);
        made.setDY(-38400000.5);
        made.setT(1.25 * 3600 * SEC);
        made.setK(1.0000123);
        ZHDCalusFour[] pairs = new ZHDCalusFour[3];
        for (int i = 0; i < 3; i++) {
            pairs[i] = new ZHDCalusFour();
            pairs[i].SX = 3377825.5 + 900 * i;
            pairs[i].SY = 38534810.7 - 700 * i * i;
            RefObject<Double> x = new RefObject<>(pairs[i].SX), y = new RefObject<>(pairs[i].SY);
            Coord.xtox(made, x, y);
            pairs[i].DX = x.argvalue;
            pairs[i].DY = y.argvalue;
        }
        RefObject<ZHDFourPar> got = new RefObject<>(new ZHDFourPar());
        assertTrue(Coord.GetFourPar(pairs, 3, got));
        assertEquals(made.getDX(), got.argvalue.getDX(), 1e-4);
        assertEquals(made.getDY(), got.argvalue.getDY(), 1e-4);
        assertEquals(made.getT(), got.argvalue.getT(), 1e-12);
        assertEquals(made.getK(), got.argvalue.getK(), 1e-12);
        assertTrue(!Coord.GetFourPar(pairs, 1, got));
    }

    @Test
    public void fourParameterPlaneAndFittedHeightFollowTheirFormulas() {
        double[] plain = toxyh(B, L, 50);
        datum.setPaneModel(1);
        datum.FPs.setDX(12.5);
        datum.FPs.setDY(-7.25);
        datum.FPs.setT(2 * SEC);
        datum.FPs.setK(1.00001);
        datum.setHeightModel(1);
        datum.setHFixModel(2);
        datum.HPs.setA(3.5);
        datum.HPs.setB(2e-5);
        datum.HPs.setC(-1e-5);
        datum.HPs.setX0(3377000);
        datum.HPs.setY0(38534000);
        double[] xyh = toxyh(B, L, 50);
        double c = 1.00001 * Math.cos(2 * SEC), s = 1.00001 * Math.sin(2 * SEC);
        assertEquals(12.5 + c * plain[0] - s * plain[1], xyh[0], 1e-6);
        assertEquals(-7.25 + s * plain[0] + c * plain[1], xyh[1], 1e-6);
        assertEquals(50 - (3.5 + 2e-5 * (plain[0] - 3377000) - 1e-5 * (plain[1] - 38534000)), xyh[2], 1e-9);
        assertInverts(xyh, 50);
    }

    @Test
    public void bursaDatumShiftInverts() {
        datum.setConvertModel(1);
        datum.SPs.setDX(-105.3);
        datum.SPs.setDY(42.1);
        datum.SPs.setDZ(98.7);
        datum.SPs.setsWX(1.2);
        datum.SPs.setsWY(-0.8);
        datum.SPs.setsWZ(2.5);
        datum.SPs.setK(3.4);
        double[] plain = toxyh(B, L, 50);
        datum.setConvertModel(0);
        double[] xyh = toxyh(B, L, 50);
        assertTrue(Math.abs(xyh[0] - plain[0]) > 1 && Math.abs(xyh[1] - plain[1]) > 1);
        datum.setConvertModel(1);
        assertInverts(plain, 50);
    }
}
