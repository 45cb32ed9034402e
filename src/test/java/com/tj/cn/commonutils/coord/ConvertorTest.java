package com.tj.cn.commonutils.coord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;

import com.zhd.core.data.RefObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coordinate jobs through Convertor as the app runs them, on the native library stubs/clib. */
@RunWith(RobolectricTestRunner.class)
public class ConvertorTest {
    // 30°31'12.3456"N 114°21'45.6789"E
    private static final double B = 30 + 31 / 60.0 + 12.3456 / 3600, L = 114 + 21 / 60.0 + 45.6789 / 3600;
    private static final double SEC = Math.PI / 180 / 3600;

    private ZHDDatumPar datum;

    @Before
    public void setUp() {
        Convertor.init(RuntimeEnvironment.getApplication());
        // the screens edit the shared datum; start from a new one: WGS84, Gauss 3° zone at 114°E
        datum = Convertor.mDatumPar = new ZHDDatumPar();
        datum.PPs.setbAdd(true);
        datum.setProjModel(0);
    }

    private void assertInverts(double[] xyh) {
        double[] bl = Convertor.xyhtoBLH(xyh[0], xyh[1], xyh[2]);
        assertEquals(Math.toRadians(B), bl[0], 1e-4 * SEC);
        assertEquals(Math.toRadians(L), bl[1], 1e-4 * SEC);
    }

    @Test
    public void gauss3ZoneGivesProjsNumbersAndInverts() {
        // proj +proj=tmerc +lon_0=114 +k=1 +x_0=38500000 +ellps=WGS84
        double[] xyh = Convertor.BLHtoxyh(B, L, 50);
        assertEquals(3377825.5504, xyh[0], 1e-3);
        assertEquals(38534810.6686, xyh[1], 1e-3);
        assertEquals(50, xyh[2], 0);
        assertInverts(xyh);
    }

    @Test
    public void everyProjectionModelConvertsAndInverts() {
        datum.PPs.setBo(Math.toRadians(30));
        datum.PPs.setB1(Math.toRadians(29));
        datum.PPs.setB2(Math.toRadians(32));
        Set<Long> seen = new HashSet<>();
        for (int m = 0; m <= 13; m++) {
            datum.setProjModel(m);
            double[] xyh = Convertor.BLHtoxyh(B, L, 50);
            // 1 and 2 are the Gauss projection of 0 too, with other zone rules
            assertTrue("model " + m, m == 1 || m == 2 || seen.add(Math.round(xyh[0] * 1000) * 31 + Math.round(xyh[1] * 1000)));
            assertInverts(xyh);
        }
    }

    @Test
    public void fourParameterPlaneAndFittedHeightFollowTheirFormulas() {
        double[] plain = Convertor.BLHtoxyh(B, L, 50);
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
        double[] xyh = Convertor.BLHtoxyh(B, L, 50);
        double c = 1.00001 * Math.cos(2 * SEC), s = 1.00001 * Math.sin(2 * SEC);
        assertEquals(12.5 + c * plain[0] - s * plain[1], xyh[0], 1e-6);
        assertEquals(-7.25 + s * plain[0] + c * plain[1], xyh[1], 1e-6);
        assertEquals(50 - (3.5 + 2e-5 * (plain[0] - 3377000) - 1e-5 * (plain[1] - 38534000)), xyh[2], 1e-9);
        assertInverts(xyh);
    }

    @Test
    public void getFourParRecoversTheTransformOfItsPointPairs() {
        ZHDCalusFour[] pairs = new ZHDCalusFour[3];
        for (int i = 0; i < 3; i++) {
            pairs[i] = new ZHDCalusFour();
            datum.setPaneModel(0);
            double[] source = Convertor.BLHtoxyh(B + 0.01 * i, L - 0.02 * i * i, 50);
            datum.setPaneModel(1);
            datum.FPs.setDX(-3300000.25);
            datum.FPs.setDY(-38400000.5);
            datum.FPs.setT(4500 * SEC);
            datum.FPs.setK(1.0000123);
            double[] target = Convertor.BLHtoxyh(B + 0.01 * i, L - 0.02 * i * i, 50);
            pairs[i].SX = source[0];
            pairs[i].SY = source[1];
            pairs[i].DX = target[0];
            pairs[i].DY = target[1];
        }
        RefObject<ZHDFourPar> got = new RefObject<>(new ZHDFourPar());
        assertTrue(Convertor.getFourPar(pairs, 3, got));
        assertEquals(-3300000.25, got.argvalue.getDX(), 1e-4);
        assertEquals(-38400000.5, got.argvalue.getDY(), 1e-4);
        assertEquals(4500 * SEC, got.argvalue.getT(), 1e-12);
        assertEquals(1.0000123, got.argvalue.getK(), 1e-12);
        assertFalse(Convertor.getFourPar(pairs, 1, got));
    }

    @Test
    public void heightGridAcrossGreenwichIsApplied() throws Exception {
        // a .grd height grid from 5°W to 10°E and 45°N to 55°N in 1° steps, 25 m at every node:
        // six little-endian header doubles, the nodes row by row, then seed 0 and flag 0
        ByteBuffer grid = ByteBuffer.allocate((6 + 11 * 16 + 2) * 8).order(ByteOrder.LITTLE_ENDIAN);
        grid.putDouble(-5).putDouble(10).putDouble(45).putDouble(55).putDouble(1).putDouble(1);
        for (int i = 0; i < 11 * 16; i++)
            grid.putDouble(25);
        File file = File.createTempFile("geoid", ".grd");
        file.deleteOnExit();
        Files.write(file.toPath(), grid.array());
        datum.setHeightModel(HighEnum.Grid.getValue());
        datum.setHGridFile(file.getName());
        datum.pHFixGrid.FilePath = file.getPath();

        assertEquals(100 - 25, Convertor.BLHtoxyh(50, 2, 100)[2], 1e-6);
    }

    @Test
    public void bursaDatumShiftGivesProjsNumbersAndInverts() {
        datum.setConvertModel(1); // WGS84 to the local Beijing54 (Krassovsky) of Ellipse.csv
        datum.SPs.setDX(-105.3);
        datum.SPs.setDY(42.1);
        datum.SPs.setDZ(98.7);
        datum.SPs.setsWX(1.2);
        datum.SPs.setsWY(-0.8);
        datum.SPs.setsWZ(2.5);
        datum.SPs.setK(3.4);
        // cct +proj=pipeline +step +proj=cart +ellps=WGS84 +step +proj=helmert +x=-105.3 +y=42.1 +z=98.7
        //   +rx=1.2 +ry=-0.8 +rz=2.5 +s=3.4 +convention=coordinate_frame +step +inv +proj=cart +a=6378245
        //   +rf=298.3 +step +proj=tmerc +lon_0=114 +k=1 +x_0=38500000 +a=6378245 +rf=298.3
        double[] xyh = Convertor.BLHtoxyh(B, L, 50);
        assertEquals(3377903.0341, xyh[0], 1e-3);
        assertEquals(38534803.9956, xyh[1], 1e-3);
        assertEquals(83.4830, xyh[2], 1e-3);
        assertInverts(xyh);
        // a datum file with helmertformula set: the rigorous rotation forward, its own inverse back
        // (the simple inverse misses by 9e-6")
        Coord.helmertformula = 1;
        try {
            xyh = Convertor.BLHtoxyh(B, L, 50);
            double[] bl = Convertor.xyhtoBLH(xyh[0], xyh[1], xyh[2]);
            assertEquals(Math.toRadians(B), bl[0], 1e-7 * SEC);
        } finally {
            Coord.helmertformula = 0;
        }
    }
}
