/*
 * Robolectric tests that drive the coordinate screens from a GNSS board replaying a file that
 * holds one GGA line. feedBoard writes the file, points the board settings at it with a zero
 * correction, and then rebuilds the board server. closeBoard closes the transport and resets the
 * correction so the next test starts without the board or a leftover shift. The first test checks
 * that the parameter-calculation screen shows the fix and projects an entered latitude, longitude
 * and height. The second picks a pile on the correction screen and checks that the next board
 * track lands on that pile's design point.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrack;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.fenrania.mixpiles_lot.ui.activity.coord.CoordSettingsTest.open;
import static com.fenrania.mixpiles_lot.ui.activity.coord.CoordSettingsTest.text;
import static com.fenrania.mixpiles_lot.ui.activity.coord.CoordSettingsTest.twoMoreTracks;
import static com.fenrania.mixpiles_lot.ui.activity.coord.CoordSettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coordinate screens fed by the GNSS board: its File transport replays an NMEA file. */
@RunWith(RobolectricTestRunner.class)
public class CoordBoardTest {
    // 30°15'N 114°30'E, 20 m above sea level, RTK fixed
    private static final String GGA = "$GNGGA,020304.00,3015.00000,N,11430.00000,E,4,12,0.8,20.000,M,-10.000,M,1.0,0000*48\n";

    /**
     * AppRun.start comes first, and initBoardServer comes last, so the server is built from the
     * transport, file, interval and correction set in between.
     */
    @Before
    public void feedBoard() throws Exception {
        AppRun.start();
        File nmea = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gnss.nmea");
        // Every replayed fix is the same point: 30°15' is 30.25° and 114°30' is 114.5°, at 20 m.
        // The tests below type or project exactly these numbers.
        Files.write(nmea.toPath(), GGA.getBytes());
        ConfigUtil config = ConfigUtil.getInstance();
        config.setGnssTrans(DeviceTransEnum.File);
        config.setGnssSerial(nmea.getPath(), 100); // a line every 100 ms
        config.setGnssAltSystem(0);
        // A zero correction keeps board positions equal to the GGA point, so the projected values
        // can be compared with Convertor directly.
        setCorrection("0", "0", "0");
        CanBus.Instance().getSsm().initBoardServer();
    }

    @After
    public void closeBoard() {
        // Setting CLOSE and rebuilding the server stops the replay. The correction is reset
        // because the pile test changes it.
        ConfigUtil.getInstance().setGnssTrans(DeviceTransEnum.CLOSE);
        CanBus.Instance().getSsm().initBoardServer();
        setCorrection("0", "0", "0");
    }

    private static void setCorrection(String x, String y, String h) {
        ConfigUtil.getInstance().setGnssCorrectionX(x);
        ConfigUtil.getInstance().setGnssCorrectionY(y);
        ConfigUtil.getInstance().setGnssCorrectionZ(h);
    }

    @Test
    public void paramCalculateShowsGps1ProjectedAndConvertsBlh() {
        // Row 5 of the coordinate list is the parameter-calculation screen.
        Activity a = open(5);
        AppRun.idle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a fix is shown a second after it came
        // GGA fix quality 4 is shown as the fixed-solution label.
        assertEquals("固定", text(a, R.id.et_gpsquality_paramcalculate_coord));
        type(a, R.id.et_src_x_paramcalculate_coord, 30.25);
        type(a, R.id.et_src_y_paramcalculate_coord, 114.5);
        type(a, R.id.et_src_h_paramcalculate_coord, 20);
        // The conversion projects the typed latitude, longitude and height. X must match
        // Convertor.BLHtoxyh within 5 mm.
        a.findViewById(R.id.btn_src2dst_paramcalculate_coord).performClick();
        double x = Double.parseDouble(text(a, R.id.et_dst_x_paramcalculate_coord));
        double y = Double.parseDouble(text(a, R.id.et_dst_y_paramcalculate_coord));
        assertEquals(Convertor.BLHtoxyh(30.25, 114.5, 20)[0], x, 0.005);
        // The projected x and y also appear in the point fields, not just the destination fields.
        assertEquals(x, Double.parseDouble(text(a, R.id.et_x_paramcalculate_coord)), 0.005);
        assertEquals(y, Double.parseDouble(text(a, R.id.et_y_paramcalculate_coord)), 0.005);
        // The height comes back unchanged as 20, shown with two decimals.
        assertEquals("20.00", text(a, R.id.et_dst_h_paramcalculate_coord));
        // The board fix is the same point that was typed, so the source X filled by this button
        // equals the converted x.
        a.findViewById(R.id.btn_get_paramcalculate_coord).performClick();
        assertEquals(x, Double.parseDouble(text(a, R.id.et_srcx_paramcalculate_coord)), 0.005);
    }

    @Test
    public void pointCorrectionFromAPileIsAppliedToTheNextPosition() throws Exception {
        // Projecting the board's fix places the pile's design point a known distance from where
        // the board reports.
        double[] xyh = Convertor.BLHtoxyh(30.25, 114.5, 20);
        final PilingZoneModel zone = new PilingZoneModel();
        zone.setSiteIntervalId("PC");
        zone.setPilingZoneName("PC");
        // REPLACE lets the rows be inserted again on each run. The site interval id "PC" ties the
        // pile to this zone.
        new PilingZoneDaoImpl().insert(new SqlParam.Builder(PilingZoneModel.class).build(), Strategy.REPLACE, new InsertCallback() {
            @Override
            public ContentValues insertReal(int index) {
                return zone.getContentValues();
            }
        });
        final PilePointModel pile = new PilePointModel();
        pile.setSiteIntervalId("PC");
        pile.setPileName("PC-1");
        pile.setUUID("PC-1");
        // For example, an x of 1000.7 gives a design x of 1001.5. Design y is 2 m below the
        // floored y, and design height is 1 m above the fix.
        pile.setDesignX(Math.floor(xyh[0]) + 1.5);
        pile.setDesignY(Math.floor(xyh[1]) - 2);
        pile.setDesignH(21);
        new PilePointDaoImpl().insert(new SqlParam.Builder(PilePointModel.class).build(), Strategy.REPLACE, new InsertCallback() {
            @Override
            public ContentValues insertReal(int index) {
                return pile.getContentValues();
            }
        });

        // The counter tells when the correction screen has started receiving mould tracks, before
        // Correct is pressed.
        final AtomicInteger tracks = new AtomicInteger();
        CanBus.Instance().getMould().getMould().bindSubject("test", new MouldObserver() {
            @Override
            public void mouldTrackNotify(MouldTrack track) {
                tracks.incrementAndGet();
            }
        });
        Activity correction = open(6);
        // The observer is unbound once two tracks have arrived, so the counter stops changing.
        twoMoreTracks(tracks);
        CanBus.Instance().getMould().getMould().unBindSubject("test");
        correction.findViewById(R.id.btn_correct_correction_coord).performClick();
        // Robolectric does not pass results between activities. The request intent is kept so the
        // library's answer can be handed back by hand.
        Intent request = shadowOf(correction).peekNextStartedActivityForResult().intent;
        Activity library = AppRun.follow(correction, 500);
        ListView zones = library.findViewById(R.id.lv_pilingZone_pileLibrary);
        // Other zones may already be listed, so the row is found by its site interval id rather
        // than by its position.
        for (int i = 0; i < zones.getCount(); i++) {
            if ("PC".equals(((PilingZoneModel) zones.getItemAtPosition(i)).getSiteIntervalId())) {
                zones.performItemClick(null, i, i);
            }
        }
        // This wait gives the pile list time to load after the zone click.
        AppRun.idle(800);
        ListView piles = library.findViewById(R.id.lv_pile_pileArea_library);
        // Zone PC holds only PC-1, so the first row is that pile.
        piles.getChildAt(0).findViewById(R.id.ll_container_importAdapter).performClick();
        AppRun.idle(50);
        // Confirming the import dialog sets the library's result code and intent, which are read
        // on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_import_detailed).performClick();
        shadowOf(correction).receiveResult(request, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        AppRun.idle(50);
        // The asserts below expect the board track after the screen is left through back to carry
        // the new correction.
        correction.findViewById(R.id.ll_back).performClick();

        final BoardTrack[] next = new BoardTrack[1];
        ((BoardServer) CanBus.Instance().getSsm().get("SSM_BOARD")).bindSubject("test", new BoardTrackObserver() {
            @Override
            public void trackNotify(BoardTrack track) {
                next[0] = track;
            }
        });
        assertTrue(AppRun.until(15000, () -> next[0] != null));
        // The corrected track must equal the design point within 1 mm, so the correction is the
        // design point minus the replayed fix.
        assertEquals(pile.getDesignX(), next[0].getX1(), 1e-3);
        assertEquals(pile.getDesignY(), next[0].getY1(), 1e-3);
        assertEquals(21, next[0].getH1(), 1e-3);
    }
}
