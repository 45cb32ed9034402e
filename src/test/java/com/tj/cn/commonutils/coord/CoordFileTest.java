/*
 * Checks that a datum saved through Convertor.saveDam can be read back by
 * DatumReader.ReadDatumPar, and that Coord turns degree-minute-second text into radians and back.
 * The first test must set the shared static Convertor.mDatumPar before saving, because that field
 * is what gets written.
 */
package com.tj.cn.commonutils.coord;

import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;

import com.zhd.core.data.RefObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoordFileTest {

    /** The coordinate screens save Convertor.mDatumPar to coord.dam; the next start reads it back. */
    @Test
    public void datumSavedToDamIsReadBack() {
        ZHDDatumPar par = new ZHDDatumPar();
        par.setProjModel(1);
        par.PPs.setLo(Math.toRadians(114));
        par.PPs.setEF(500000);
        // This replaces the static datum that other tests share, so whatever they left there does
        // not leak into the saved file.
        Convertor.mDatumPar = par;
        Convertor.saveDam();

        RefObject<Boolean> ok = new RefObject<>(false);
        // The reader reports success through the RefObject flag. The flag starts false, so a read
        // that never sets it fails the assert below.
        ZHDDatumPar read = DatumReader.ReadDatumPar(Convertor.mDefaultFileName, ok, Convertor.mGeopath);
        assertTrue(ok.argvalue);
        assertEquals(1, read.getProjModel());
        assertEquals(Math.toRadians(114), read.PPs.getLo(), 1e-12);
        assertEquals(500000, read.PPs.getEF(), 0);
    }

    @Test
    public void dmsTextParsesToRadians() {
        // 30 + 15/60 + 36/3600 = 30.26 degrees. The same angle is written in several formats
        // below: N and S signs, a degree-symbol form with W, and format 5's packed 30.1536.
        double rad = Math.toRadians(30 + 15 / 60.0 + 36 / 3600.0);
        assertEquals(rad, Coord.DMSParser(3, "30:15:36N"), 1e-12);
        assertEquals(-rad, Coord.DMSParser(3, "30:15:36S"), 1e-12);
        assertEquals(-rad, Coord.DMSParser(7, "30°15'36\"W"), 1e-12);
        assertEquals(Math.toRadians(-114.5), Coord.DMSParser(1, "-114.5"), 1e-12);
        assertEquals(rad, Coord.DMSParser(5, "30.1536"), 1e-9);
        // text that does not fit the format gives 0
        assertEquals(0, Coord.DMSParser(3, "30.25N"), 0);
    }

    @Test
    public void smallSecondsFractionFormatsAndParsesBack() {
        // a four-parameter rotation of 0.05", as the parameter screens show it in format 3
        double rad = Math.toRadians(0.05 / 3600);
        // With format 3 the expected text has three-digit degrees and five decimal places of
        // seconds. Parsing that text back must return the same radians.
        String text = Coord.Radian2DMS(3, rad, false, true);
        assertEquals("000:00:00.05000", text);
        assertEquals(rad, Coord.DMSParser(3, text), 1e-12);
    }
}
