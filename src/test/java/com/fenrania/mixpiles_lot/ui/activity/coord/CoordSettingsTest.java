/*
 * Robolectric tests of the coordinate settings screens and of EditTextHelper's input rules, along
 * with static helpers that CoordBoardTest also uses. open reaches a screen through the same clicks
 * a user makes, text, type and select read or set its widgets, and twoMoreTracks waits until
 * positions have reached an open screen. The screen tests cover a projection saved to the dam file
 * and read back by Convertor, grid-file headers shown by the plane and elevation transforms,
 * four-parameter solving, and a pile correction applied to the mould position. The field tests
 * feed text or keys into a bare EditText and check what the rules keep.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.activity.PileLibraryActivity;
import com.fenrania.mixpiles_lot.ui.activity.SettingActivity;
import com.fenrania.mixpiles_lot.ui.view.EditTextHelper;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static com.fenrania.mixpiles_lot.ui.activity.CalibrationActivityTest.board;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoordSettingsTest {

    /** Opens a screen of the coordinate list as the app does: SettingActivity, its coordinate page, the row. */
    static Activity open(int row) {
        Activity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ((ListView) settings.findViewById(R.id.lv_setting_listView)).performItemClick(null, 2, 2);
        AppRun.idle(50);
        ListView list = settings.findViewById(R.id.lv_coord_setting);
        // Rows used by the tests: 1 projection, 3 plane transform, 4 elevation transform, 5
        // parameter calculation, 6 correction.
        list.getChildAt(row).findViewById(R.id.rl_item_sensor_device).performClick();
        // The screen started by the row click is returned.
        return AppRun.follow(settings, 500);
    }

    /** Waits for the second mould track from now: observers are told one after another, so by then the first has reached a screen's own too. */
    static void twoMoreTracks(AtomicInteger tracks) throws Exception {
        // The count is zeroed first so that tracks arriving before the call are not counted. The
        // wait gives up after 15 s.
        tracks.set(0);
        assertTrue(AppRun.until(15000, () -> tracks.get() >= 2));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf types numbers in their Java form: 400000 as "400000" and 30.25 as "30.25".
     */
    static void type(Activity a, int id, Object value) {
        ((EditText) a.findViewById(id)).setText(String.valueOf(value));
    }

    static void select(Activity a, int id, int index) {
        ((NiceSpinner) a.findViewById(id)).setSelectedIndex(index);
    }

    @Test
    public void projectionChangeIsWrittenToDamAndReadBackAtStart() {
        // With coord.dam deleted, AppRun.start writes the default datum, so the test does not
        // depend on what earlier tests saved.
        new File(AppEnvironment.getDamPath()).delete();
        AppRun.start(); // no coord.dam: the default datum (Gauss 3° zone at 114°E) is written
        Activity projection = open(1);
        // Index 2 of the projection spinner must come back as projection model 2.
        select(projection, R.id.sp_projection_projection_coord, 2);
        // the meridian field is typed over digit by digit: 114 -> 117
        ((EditText) projection.findViewById(R.id.et_centerlmeridian_projection_coord)).getText().replace(2, 3, "7");
        type(projection, R.id.et_yconstant_projection_coord, 400000);
        // Leaving through back saves the screen's values to the dam file.
        projection.findViewById(R.id.ll_back).performClick();

        // Convertor is initialised again so its datum is read from the saved file.
        Convertor.init(RuntimeEnvironment.getApplication());
        assertEquals(2, Convertor.mDatumPar.getProjModel());
        // The central meridian is kept in radians as Lo, and the Y constant is kept as EF.
        assertEquals(Math.toRadians(117), Convertor.mDatumPar.PPs.getLo(), 1e-12);
        assertEquals(400000, Convertor.mDatumPar.PPs.getEF(), 0);
        // The file is deleted again so later tests start from the default datum.
        new File(AppEnvironment.getDamPath()).delete();
    }

    @Test
    public void aDigitTypedInsideANumberLeavesTheCaretAfterIt() {
        AppRun.start();
        EditText yConstant = open(1).findViewById(R.id.et_yconstant_projection_coord);
        yConstant.setText("4000");
        // With the caret between "40" and "00", inserting '5' gives "40500". The caret must then
        // sit at index 3, right after the new digit.
        yConstant.setSelection(2);
        yConstant.getText().insert(2, "5");
        assertEquals("40500", yConstant.getText().toString());
        assertEquals(3, yConstant.getSelectionStart());
    }

    @Test
    public void aNegativeIntegerCanBeTypedIntoAnIntegerField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        new EditTextHelper(field).setInput(EditTextHelper.InputType.negativeInteger);
        // Each key is sent as a down event followed by an up event. Under negativeInteger the
        // leading minus is accepted.
        for (int key : new int[]{KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_5}) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("-5", field.getText().toString());
    }

    @Test
    public void aDecimalCommaIsDroppedFromADoubleField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditTextHelper helper = new EditTextHelper(field);
        helper.setInput(EditTextHelper.InputType.doubleNumber);
        // Everything from the comma onward is dropped, leaving "1" and a value of 1.0.
        field.setText("1,5");
        assertEquals("1", field.getText().toString());
        assertEquals(1, helper.getDoubleValue(), 0);
    }

    @Test
    public void aNegativeNumberInScientificNotationIsExpanded() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditTextHelper helper = new EditTextHelper(field);
        helper.setInput(EditTextHelper.InputType.doubleNumber);
        // String.valueOf(-1.5E7) is "-1.5E7". The field shows it written out as "-15000000".
        helper.setDefaultText(String.valueOf(-1.5E7));
        assertEquals("-15000000", field.getText().toString());
        assertEquals(-1.5E7, helper.getDoubleValue(), 0);
    }

    @Test
    public void dmsTextIsReadAsItsAngle() {
        EditTextHelper helper = new EditTextHelper(new EditText(RuntimeEnvironment.getApplication()));
        helper.setInput(EditTextHelper.InputType.latitude);
        // 30:30:00 is 30 + 30/60 = 30.5°. The getters return radians, and the negative sign
        // carries through for the angle.
        helper.setDefaultText("30:30:00N");
        assertEquals(Math.toRadians(30.5), helper.getlatitude(), 1e-12);
        EditTextHelper angle = new EditTextHelper(new EditText(RuntimeEnvironment.getApplication()));
        angle.setInput(EditTextHelper.InputType.angle);
        angle.setDefaultText("-010:30:00");
        assertEquals(Math.toRadians(-10.5), angle.getAngle(), 1e-12);
    }

    @Test
    public void aTimeTakenFromADateTimeIsEditedInPlace() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditTextHelper helper = new EditTextHelper(field);
        helper.setInput(EditTextHelper.InputType.time);
        // The time field keeps only the time part, "15:34:56". A '2' typed at the start replaces
        // the hour's tens digit, and the resulting 25 is capped to 23.
        helper.setDefaultText("2014-01-02 15:34:56");
        field.getText().insert(0, "2");
        assertEquals("23:34:56", field.getText().toString());
    }

    @Test
    public void aTensDigitTypedOverADateIsCappedWithItsUnits() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditTextHelper helper = new EditTextHelper(field);
        helper.setInput(EditTextHelper.InputType.date);
        helper.setDefaultText("2014-01-15");
        // Position 8 is the tens digit of the day. A 3 with the units digit 5 makes 35, which is
        // capped to 31.
        field.getText().insert(8, "3");
        assertEquals("2014-01-31", field.getText().toString());
        helper.setInput(EditTextHelper.InputType.dateTime);
        helper.setDefaultText("2014-05-15 15:00:00.000");
        // In the date-time text, position 5 makes month 15 and caps it to 12, position 8 caps day
        // 35 to 31, and position 11 caps hour 25 to 23.
        field.getText().insert(5, "1");
        field.getText().insert(8, "3");
        field.getText().insert(11, "2");
        assertEquals("2014-12-31 23:00:00.000", field.getText().toString());
    }

    @Test
    public void planeAndElevationShowTheHeaderOfAGridFileOfTheirFolder() throws Exception {
        AppRun.start();
        // GRD header: longitude min/max, latitude min/max, longitude and latitude steps
        ByteBuffer head = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        // Six little-endian doubles fill the 48-byte header.
        for (double d : new double[]{113, 115, 22, 24, 0.5, 0.25}) head.putDouble(d);
        // The same header is written to both grid folders, one read by the plane screen and one by
        // the elevation screen.
        for (String dir : new String[]{AppEnvironment.getXyGridFilePath(), AppEnvironment.getHGridFilePath()}) {
            new File(dir).mkdirs();
            Files.write(new File(dir, "area.grd").toPath(), head.array());
        }
        Activity plane = open(3);
        // Transform model 3 is expected to show the grid fields, and the written area.grd is
        // expected at file index 1.
        select(plane, R.id.sp_transmodel_planetrans_coord, 3);
        select(plane, R.id.sp_file_planetrans_grid_coord, 1);
        // The values appear as Java double text: latitude minimum 22 as "22.0" and longitude
        // maximum 115 as "115.0".
        assertEquals("22.0", text(plane, R.id.et_northmin_planetrans_grid_coord));
        assertEquals("115.0", text(plane, R.id.et_eastmax_planetrans_grid_coord));

        Activity elevation = open(4);
        select(elevation, R.id.sp_transmodel_elevationtrans_coord, 3);
        select(elevation, R.id.sp_grid_elevationtrans_grid_coord, 1);
        assertEquals("24.0", text(elevation, R.id.et_northmax_elevationtrans_grid_coord));
        // Rows are (24 - 22) / 0.25 + 1 = 9.
        assertEquals("9", text(elevation, R.id.et_row_elevationtrans_grid_coord));
    }

    @Test
    public void paramCalculateSolvesFourParametersFromEnteredPairs() {
        AppRun.start();
        Activity a = open(5);
        a.findViewById(R.id.btn_add_paramcalculate_coord).performClick(); // a pair 0,0 -> 0,0, deleted below
        // The rotation is 0°30'12.34567" and the scale is 1.0002.
        double t = Math.toRadians(0.5 + 12.34567 / 3600), k = 1.0002;
        for (double[] s : new double[][]{{1000, 2000}, {3000, 1000}}) {
            type(a, R.id.et_srcx_paramcalculate_coord, s[0]);
            type(a, R.id.et_srcy_paramcalculate_coord, s[1]);
            // Each target is the shift (150.5, -80.25) plus the source point rotated by t and
            // scaled by k.
            type(a, R.id.et_dstx_paramcalculate_coord, 150.5 + k * (Math.cos(t) * s[0] - Math.sin(t) * s[1]));
            type(a, R.id.et_dsty_paramcalculate_coord, -80.25 + k * (Math.sin(t) * s[0] + Math.cos(t) * s[1]));
            a.findViewById(R.id.btn_add_paramcalculate_coord).performClick();
        }
        AppRun.idle(50);
        ListView pairs = a.findViewById(R.id.lv_list_paramcalculate_coord);
        // Row 0 is the empty pair. Deleting it leaves the two exact pairs.
        pairs.getChildAt(0).findViewById(R.id.ll_item_paramcalculate_coord).performClick();
        a.findViewById(R.id.btn_delete_paramcalculate_coord).performClick();
        a.findViewById(R.id.btn_four_paramcalculate_coord).performClick();
        // Two exact pairs recover the shift, the rotation as degrees, minutes and seconds, and the
        // scale, each to the shown digits.
        assertEquals("DX:150.50000000\nDY:-80.25000000\nT:000:30:12.34567\nK:1.00020000\n",
                text(a, R.id.tv_param_paramcalculate_coord));
    }

    @Test
    public void paramCalculateFitsAllItsPairs() {
        AppRun.start();
        Activity a = open(5);
        // Same transform as above, over four corners of a 2000 by 2000 square.
        double t = Math.toRadians(0.5 + 12.34567 / 3600), k = 1.0002;
        double[][] src = {{1000, 2000}, {3000, 2000}, {3000, 4000}, {1000, 4000}};
        for (int i = 0; i < src.length; i++) {
            double[] s = src[i];
            type(a, R.id.et_srcx_paramcalculate_coord, s[0]);
            type(a, R.id.et_srcy_paramcalculate_coord, s[1]);
            // the last pair lies 0.5 m off the transform in X
            type(a, R.id.et_dstx_paramcalculate_coord, 150.5 + k * (Math.cos(t) * s[0] - Math.sin(t) * s[1]) + (i == 3 ? 0.5 : 0));
            type(a, R.id.et_dsty_paramcalculate_coord, -80.25 + k * (Math.sin(t) * s[0] + Math.cos(t) * s[1]));
            a.findViewById(R.id.btn_add_paramcalculate_coord).performClick();
        }
        // The single 0.5 m X error, spread over the four pairs, moves DX by 0.0625, DY by 0.3125,
        // and also changes the rotation and scale.
        a.findViewById(R.id.btn_four_paramcalculate_coord).performClick();
        // the least-squares solution of the four pairs (the first two alone give the transform)
        assertEquals("DX:150.56250000\nDY:-79.93750000\nT:000:29:59.56964\nK:1.00013696\n",
                text(a, R.id.tv_param_paramcalculate_coord));
    }

    @Test
    public void correctionFromAPickedPilePutsThePositionOnThePile() throws Exception {
        AppRun.start();
        ConfigUtil c = ConfigUtil.getInstance();
        c.setGnssMoudle("false");
        // The tracks read below already include this nonzero correction, so the pick has to land
        // the position on the pile whatever correction was set before.
        c.setGnssCorrectionX("0.4");
        c.setGnssCorrectionY("0.6");
        c.setGnssCorrectionZ("-0.2");
        CanBus.Instance().getMould().getMould().mouldThreshold();
        // Starts the board feed from a file, using CalibrationActivityTest.board.
        board(new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.nmea"));
        AtomicReference<MouldTrack> track = new AtomicReference<>();
        AtomicInteger tracks = new AtomicInteger();
        CanBus.Instance().getMould().getMould().bindSubject("test", new MouldObserver() {
            @Override
            public void mouldTrackNotify(MouldTrack t) {
                track.set(t);
                tracks.incrementAndGet();
            }
        });
        try {
            Activity screen = open(6);
            twoMoreTracks(tracks);
            PilePointModel pile = new PilePointModel();
            // The pile is placed 2 m, 3 m and -1.5 m from the current mould position.
            pile.setDesignX(track.get().getMouldX() + 2);
            pile.setDesignY(track.get().getMouldY() + 3);
            pile.setDesignH((float) track.get().getMouldH() - 1.5f);
            screen.findViewById(R.id.btn_correct_correction_coord).performClick();
            // getNextStartedActivityForResult consumes the request, so the result is handed back
            // for that exact intent.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The picked pile is returned under PileLibraryActivity's simple name, as the library
            // screen would return it.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PileLibraryActivity.class.getSimpleName(), pile));
            AppRun.idle(100);
            screen.findViewById(R.id.ll_back).performClick();
            // Waiting for two tracks after leaving the screen ensures that the track read is one
            // computed with the new correction.
            twoMoreTracks(tracks);
            assertEquals(pile.getDesignX(), track.get().getMouldX(), 1e-3);
            assertEquals(pile.getDesignY(), track.get().getMouldY(), 1e-3);
            assertEquals(pile.getDesignH(), track.get().getMouldH(), 1e-3);
        } finally {
            // The cleanup runs even when an assert fails: the observer is unbound, the correction
            // is zeroed and the board is closed.
            CanBus.Instance().getMould().getMould().unBindSubject("test");
            c.setGnssCorrectionX("0");
            c.setGnssCorrectionY("0");
            c.setGnssCorrectionZ("0");
            c.setGnssTrans(DeviceTransEnum.CLOSE);
            CanBus.Instance().getSsm().initBoardServer();
        }
    }
}
