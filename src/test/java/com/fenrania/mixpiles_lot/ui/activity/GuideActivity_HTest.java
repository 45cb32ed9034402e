/*
 * Drives the main piling screen, GuideActivity_H, through Robolectric, mostly inside a Rig opened
 * in try-with-resources so that it is closed even when an assertion fails. Each scenario has the
 * same shape: it seeds piles with rig.piles, opens the screen with rig.guide, and picks a pile
 * from the list dialog or the map. It then starts work, feeds depths with drill and hold, and
 * stops. Finally it checks the stored rows, the messages seen by rig.received and the printer
 * file. The static helpers read the database by UUID or zone id, or tap through the list, menu and
 * start steps that several tests share.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.view.chart.AngleSensorView;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.track.map.MapView;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.CrashHandler;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.vo.GpsEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Piling on the main screen from the app's start, against the stand-ins (Rig). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivity_HTest {

    /** Opens the pile list and picks the row. */
    static void pick(GuideActivity_H guide, int row) {
        // Waits 500 for the list dialog after the click and 300 after the pick, so the screen has
        // updated before callers read it.
        guide.findViewById(R.id.btn_pilelist_guide).performClick();
        AppRun.idle(500);
        // Takes whichever dialog was shown last, so this relies on the pile list being the newest
        // dialog.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_PileList);
        list.performItemClick(null, row, row);
        AppRun.idle(300);
    }

    static ResultModel result(String uuid) {
        List<ResultModel> rows = new ResultDaoImpl().queryAll(new SqlParam.Builder(ResultModel.class)
                .selection("UUID = ?", new String[]{uuid}).build());
        // Takes the first matching row; with no stored result, get(0) throws and the test fails
        // right here.
        return rows.get(0);
    }

    @Test
    public void titleBarFollowsTheDevicesAndTheGpsIconShowsTheSatellites() throws Exception {
        // A false flag runs the rig in manual mode; the auto-mode tests pass true.
        try (Rig rig = new Rig(false)) {
            rig.inclination(0.5, -0.8);
            final GuideActivity_H guide = rig.guide();
            // the board's GGA time of day (10:0x UTC) shown at GMT+8
            assertTrue(AppRun.until(10000, () -> Rig.text(guide, R.id.title_time).matches("\\d{4}-\\d\\d-\\d\\d  18:0\\d:\\d\\d")));
            // The expected quality text is the name of position type 4. The GPS quality must
            // already show it, while the encoder quality is polled for.
            String rtk = GpsEnum.Gps1PositionType.fromInt(4).getName();
            assertEquals(rtk, Rig.text(guide, R.id.tv_gpsQuality));
            assertTrue(AppRun.until(10000, () -> rtk.equals(Rig.text(guide, R.id.tv_encoderQuality))));
            final ImageView electric = (ImageView) guide.findViewById(R.id.imgelectric);
            // The battery icon counts as correct only once a drawable is set and Robolectric
            // records that it was built from ic_electric1_g.
            assertTrue(AppRun.until(15000, () -> electric.getDrawable() != null
                    && shadowOf(electric.getDrawable()).getCreatedFromResId() == R.drawable.ic_electric1_g));

            // the inclination (with an RTK fix): tilt right 0.5° and forward 0.8°, 1.65% off vertical
            assertTrue(AppRun.until(10000, () -> "1.65%".equals(Rig.text(guide, R.id.tv_vertical_guide))));
            // Tilts are shown as whole numbers: 0.5° right reads 0 and 0.8° forward reads 1.
            assertEquals("右 0", Rig.text(guide, R.id.tv_vertical_left));
            assertEquals("前 1", Rig.text(guide, R.id.tv_vertical_qian));

            guide.findViewById(R.id.imggps).performClick();
            // The intent started by the GPS icon is taken with a 1000 limit and opened as the
            // satellite screen.
            final SatInfoActivity sat = (SatInfoActivity) AppRun.open(Rig.started(1000));
            sat.findViewById(R.id.btnToDetailInfo).performClick();
            final ListView satellites = (ListView) sat.findViewById(R.id.detailView);
            assertTrue(AppRun.until(10000, () -> satellites.getAdapter().getCount() == 5));
            assertTrue(Rig.text(sat, R.id.state_Lat_value).startsWith("30.5403"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verticalityMarkerSitsOnTheSideOfBothTilts() {
        AngleSensorView view = new AngleSensorView(RuntimeEnvironment.getApplication());
        // Measure and layout give the view its 120 by 120 size; without them it would draw at zero
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 120);
        // tilt right 0.5° and forward 0.8°, 0.9% off vertical: the green marker goes right and up
        view.setData(0.5f, -0.8f, 0.9f);
        Bitmap shot = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Averages the coordinates of every marker pixel to find the marker's centre.
        int sumX = 0, sumY = 0, n = 0;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                int c = shot.getPixel(x, y);
                // A pixel counts as marker when its green exceeds its red by more than 100, which
                // leaves out grey and red pixels.
                if (Color.green(c) > Color.red(c) + 100) {
                    sumX += x;
                    sumY += y;
                    n++;
                }
            }
        }
        assertTrue(n > 0);
        // Integer averages are used; x above 60 is right of centre, and y below 60 is the upper
        // half because bitmap y grows downward.
        assertTrue(sumX / n > 60 && sumY / n < 60);
    }

    @Test
    public void pileIsPickedFromTheListOrByDoubleTappingTheMap() throws Exception {
        try (Rig rig = new Rig(false)) {
            ConfigUtil.getInstance().setSumAx("0");
            rig.piles(3, 2f, 2);
            GuideActivity_H guide = rig.guide();
            guide.findViewById(R.id.btn_pilelist_guide).performClick();
            AppRun.idle(400);
            // Filtering by "1-3" leaves just A1-3 in the list.
            Rig.type(R.id.et_pilename_pilelist, "1-3");
            Rig.dialog(R.id.btn_query_pilelist);
            ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_PileList);
            assertEquals(1, found.getAdapter().getCount());
            found.performItemClick(null, 0, 0);
            AppRun.idle(300);
            assertEquals("桩点：A1-3", Rig.text(guide, R.id.tv_pilename_guide));
            assertEquals("0.39m3", Rig.text(guide, R.id.tv_standardperfusionv));
            // Picking another pile while A1-3 is chosen raises a tip first; the label changes only
            // once it is confirmed.
            pick(guide, 1);
            assertEquals("桩点：A1-3", Rig.text(guide, R.id.tv_pilename_guide));
            Rig.dialog(R.id.btn_confirm_tipDialog);
            assertEquals("桩点：A1-2", Rig.text(guide, R.id.tv_pilename_guide));

            MapView map = (MapView) guide.findViewById(R.id.cfgmap_guide);
            double zoom = map.getMap().getZoom();
            guide.findViewById(R.id.btn_pluszoom_guide).performClick();
            // Zooming in divides the zoom by 1.4 and zooming out then divides it by 0.8, so a zoom
            // z ends at z / 1.12; the tolerance absorbs rounding.
            assertEquals(zoom / 1.4, map.getMap().getZoom(), 1e-9);
            guide.findViewById(R.id.btn_minuszoom_guide).performClick();
            assertEquals(zoom / 1.4 / 0.8, map.getMap().getZoom(), 1e-9);
            // Two down and up pairs at the map centre with the same uptime make a double tap,
            // which picks the pile there.
            for (int tap = 0; tap < 2; tap++) {
                long now = SystemClock.uptimeMillis();
                map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
                map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
            }
            AppRun.idle(300);
            assertEquals("桩点：A1-1", Rig.text(guide, R.id.tv_pilename_guide));
        }
    }

    @Test
    public void autoModeDownloadsThePilesAroundTheRtkPositionAndMarksTheOneItWorks() throws Exception {
        try (Rig rig = new Rig(true)) {
            // a metre west of pile A1-1: the nearest pile is chosen, but too far to start on
            rig.shift(0, -1);
            final GuideActivity_H guide = rig.guide();
            assertTrue(AppRun.until(15000, () -> "桩点：A1-1".equals(Rig.text(guide, R.id.tv_pilename_guide))));
            // the pile list in auto mode downloads the grid cell of the position and reloads the map
            guide.findViewById(R.id.btn_pilelist_guide).performClick();
            // In auto mode the list button reloads rather than opening the dialog; the success
            // toast marks the end of the download.
            assertTrue(AppRun.until(15000, () -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
            // The downloaded zone "200" is stored with its name and type 1.
            assertEquals("A区", zone("200").getPilingZoneName());
            assertEquals(1, zone("200").getType());
            assertEquals("A1-1", CanBus.Instance().getTrack().getComponent().getDataSource().getPilesInZone().get(0).getPileName());
            // on the pile long enough, work starts (single mode: an auto pile has no pair)
            guide.findViewById(R.id.mbtnpileone).performClick();
            Rig.dialog(R.id.btn_confirm_tipDialog);
            rig.shift(0, 0);
            // Work begins only after the position stays on the pile; the button then reads 标记 and
            // the site interval becomes the downloaded zone.
            assertTrue(AppRun.until(15000, () -> "标记".equals(Rig.text(guide, R.id.btn_startpiling_guide)) && "200".equals(SysOperator.getSiteIntervalId())));

            // The button toggles the mark: IsFirst goes to 2 when marked and back to 1 on the
            // second tap.
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            assertEquals("已标记", Rig.text(guide, R.id.btn_startpiling_guide));
            assertEquals(2, pile("p-A1-1").getIsFirst());
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            assertEquals(1, pile("p-A1-1").getIsFirst());

            // back to manual: the work in progress is finished first
            guide.findViewById(R.id.ll_strategy_guide_h).performClick();
            Rig.dialog(R.id.btn_confirm_tipDialog);
            assertTrue(AppRun.until(20000, () -> "开始".equals(Rig.text(guide, R.id.btn_startpiling_guide))));
            assertFalse(ConfigUtil.getInstance().getAutoStrategy());
            Dialog result = ShadowDialog.getLatestDialog();
            // The result dialog is closed only if it is the latest dialog, is still showing and
            // has tv_canal; this avoids a null view when another dialog came last.
            if (result.isShowing() && result.findViewById(R.id.tv_canal) != null) Rig.dialog(R.id.tv_canal);
        }
    }

    @Test
    public void autoModeReloadForTheZoneKeepsThePilesAroundThePosition() throws Exception {
        try (Rig rig = new Rig(true)) {
            rig.shift(0, -1);
            final GuideActivity_H guide = rig.guide();
            assertTrue(AppRun.until(15000, () -> "桩点：A1-1".equals(Rig.text(guide, R.id.tv_pilename_guide))));
            // an added pile or an upload reloads with the zone's ID, which is no grid cell: each time the
            // cells around the last centre are loaded again
            for (int i = 0; i < 2; i++) {
                // Two reloads with the zone id in a row must still leave A1-1 first.
                CanBus.Instance().getStrategy().getDataSource().asynLoadData(SysOperator.getSiteIntervalId());
            }
            assertTrue(AppRun.until(5000, () -> "A1-1".equals(CanBus.Instance().getStrategy().getDataSource().getPilesInZone().get(0).getPileName())));
        }
    }

    static PilingZoneModel zone(String id) {
        final PilingZoneModel zone = new PilingZoneModel();
        // The model is filled only when the query calls back before it returns. With no match,
        // queryEmptyReal does nothing and an unfilled model is returned.
        new PilingZoneDaoImpl().query(new SqlParam.Builder(PilingZoneModel.class)
                .selection("SiteIntervalId = ?", new String[]{id}).build(), new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                zone.fromDdCursor(cursor);
            }

            @Override
            protected void queryEmptyReal(String info) {
            }
        });
        return zone;
    }

    static PilePointModel pile(String uuid) {
        return new PilePointDaoImpl().queryAll(new SqlParam.Builder(PilePointModel.class)
                .selection("UUID = ?", new String[]{uuid}).build()).get(0);
    }

    @Test
    public void pilingRunStoresTheResultUploadsItToBothBrokersAndPrintsTheReceipt() throws Exception {
        try (Rig rig = new Rig(false)) {
            // Two piles form a pair in double mode, so picking row 0 also sets A1-2 as the right
            // pile.
            List<PilePointModel> piles = rig.piles(2, 1.5f);
            GuideActivity_H guide = rig.guide();
            pick(guide, 0);
            assertEquals("桩点：A1-2", Rig.text(guide, R.id.tv_pilename_guide_right));

            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            AppRun.idle(300);
            assertEquals("停止", Rig.text(guide, R.id.btn_startpiling_guide));
            // a sinking under half a minute (of board time) gives no per-minute figure to upload
            rig.surface(40);
            // Sinks in 0.4 m steps to 1.6, holds at 2.0 for 2500, then comes back up to 0 before
            // stopping.
            rig.drill(0.4, 0.8, 1.2, 1.6);
            rig.hold(2.0, 2500);
            assertEquals("2.00  (m)", Rig.text(guide, R.id.tv_drillDepth_guide));
            assertEquals("66  (A)", Rig.text(guide, R.id.tv_electric_guide));
            // The left dataset's second entry must be positive and the third chart line must have
            // points while drilling; the array is printed in the failure message.
            assertTrue(java.util.Arrays.toString(guide.mDatasetleft), Float.parseFloat(guide.mDatasetleft[1]) > 0);
            assertTrue(guide.mLineChart.getLineData().getDataSetByIndex(GuideActivity_H.LINE_NUMBER_3).getEntryCount() > 0);
            rig.drill(1.5, 1.0, 0.5, 0.0);

            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            // Waits up to 40000 for both result frames, both uploads tagged "u" plus the rig tag,
            // and printed output.
            assertTrue(AppRun.until(40000, () -> rig.resultFrames() == 2 && rig.received("/thing/event/result/post", "u" + rig.tag).size() == 2
                    && rig.printer.length() > 0));
            for (PilePointModel pile : piles) {
                assertEquals(2.0, result(pile.getUUID()).getPileDepth(), 0.05);
            }
            // The counts are checked again after the depth checks, so a third frame or upload
            // arriving late still fails the test.
            assertEquals(2, rig.received("/thing/event/result/post", "u" + rig.tag).size());
            assertEquals(2, rig.resultFrames());
            for (PilePointModel pile : rig.stored()) {
                assertEquals(1, pile.getIsFinish());
            }
            // The receipt is decoded as GBK, the charset used to read the printer file.
            String receipt = new String(Files.readAllBytes(rig.printer.toPath()), Charset.forName("GBK"));
            assertTrue(receipt, receipt.contains("桩号:A1-1") && receipt.contains("桩号:A1-2") && receipt.contains("桩深(m):2.00"));
            assertEquals("开始", Rig.text(guide, R.id.btn_startpiling_guide));
        }
    }

    @Test
    public void pairStoppedShortOfItsDesignIsPrintedAndFinishedWhenTheConclusionIsConfirmed() throws Exception {
        try (Rig rig = new Rig(false)) {
            // The design depth of 8 is deeper than the 2 m drilled, so the conclusion dialog
            // reports a short pile.
            rig.piles(2, 8f);
            final GuideActivity_H guide = rig.guide();
            pick(guide, 0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            AppRun.idle(300);
            rig.drill(0.4, 0.8, 1.2, 1.6);
            rig.hold(2.0, 1000);
            rig.drill(1.5, 1.0, 0.5, 0.0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            assertTrue(AppRun.until(20000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_guok) != null));
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_guremark)).getText().toString().contains("桩长不足"));
            // Confirming the conclusion is what lets printing and finishing go ahead.
            Rig.dialog(R.id.tv_guok);
            assertTrue(AppRun.until(20000, () -> rig.printer.length() > 0));
            AppRun.idle(500);
            String receipt = new String(Files.readAllBytes(rig.printer.toPath()), Charset.forName("GBK"));
            assertTrue(receipt, receipt.contains("桩号:A1-2") && receipt.contains("桩深(m):2.00"));
            for (PilePointModel pile : rig.stored()) {
                assertEquals(1, pile.getIsFinish());
            }
        }
    }

    @Test
    public void pileSunkInUnderHalfAMinuteStillUploadsItsResult() throws Exception {
        try (Rig rig = new Rig(false)) {
            String uuid = rig.piles(2, 1.5f).get(0).getUUID();
            final GuideActivity_H guide = started(rig);
            // straight down to 2 m: the sinking takes well under half a minute of board time
            rig.drill(2.0);
            rig.hold(2.0, 1000);
            rig.drill(1.5, 1.0, 0.5, 0.0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            assertTrue(AppRun.until(40000, () -> rig.received("/thing/event/result/post", uuid).size() == 1));
            String result = rig.received("/thing/event/result/post", uuid).get(0);
            // The upload carries its JSON as an escaped string, so the text searched for is
            // \"minuteCementVolume\":0.0 with backslashes.
            assertTrue(result, result.contains("\\\"minuteCementVolume\\\":0.0"));
        }
    }

    static List<PilingProcessModel> records(String uuid) {
        // Returns every process record of the pile, which may be empty.
        return new PilingProcessDaoImpl().queryAll(new SqlParam.Builder(PilingProcessModel.class)
                .selection("UUID = ?", new String[]{uuid}).build());
    }

    @Test
    public void processRecordsCarryTheMeasuredVerticalityAndPressure() throws Exception {
        try (Rig rig = new Rig(false)) {
            rig.inclination(0.5, -0.8);
            List<PilePointModel> piles = rig.piles(2, 1.5f);
            final GuideActivity_H guide = rig.guide();
            assertTrue(AppRun.until(10000, () -> "1.65%".equals(Rig.text(guide, R.id.tv_vertical_guide))));
            pick(guide, 0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            AppRun.idle(300);
            rig.drill(0.4, 0.8, 1.2, 1.6);
            rig.hold(2.0, 2500);
            rig.drill(1.5, 1.0, 0.5, 0.0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            // Waits for both uploads, so that all process records are stored before they are read.
            assertTrue(AppRun.until(40000, () -> rig.received("/thing/event/result/post", "u" + rig.tag).size() == 2));
            // every record carries the inclinometer's verticality and, with no pressure sensor, no pressure;
            // the right pile has no flow meter of its own, so its grouting rate stays 0 while the left's is not
            float leftRate = 0;
            for (PilingProcessModel record : records(piles.get(0).getUUID())) {
                assertEquals(1.65, record.getVerticality(), 0.01);
                assertEquals(0, record.getPressure(), 0);
                // Keeps the highest grouting rate seen, since only some records may show flow.
                leftRate = Math.max(leftRate, record.getMinuteCementVolume());
            }
            assertTrue(leftRate > 0);
            List<PilingProcessModel> right = records(piles.get(1).getUUID());
            // Guards the loop below so that it cannot pass with no records.
            assertFalse(right.isEmpty());
            for (PilingProcessModel record : right) {
                assertEquals(1.65, record.getVerticality(), 0.01);
                assertEquals(0, record.getPressure(), 0);
                assertEquals(0, record.getMinuteCementVolume(), 0);
            }
        }
    }

    /** Single mode, the first pile picked and started. */
    static GuideActivity_H started(Rig rig) throws Exception {
        final GuideActivity_H guide = rig.guide();
        // Switching to single mode needs a confirmation, and it comes before the pick so that the
        // first pile is worked alone.
        guide.findViewById(R.id.mbtnpileone).performClick();
        Rig.dialog(R.id.btn_confirm_tipDialog);
        pick(guide, 0);
        guide.findViewById(R.id.btn_startpiling_guide).performClick();
        // Returns only once the button reads 停止, meaning work has started.
        assertTrue(AppRun.until(10000, () -> "停止".equals(Rig.text(guide, R.id.btn_startpiling_guide))));
        return guide;
    }

    @Test
    public void pileDrilledLessThanAMetreIsResetNotFinished() throws Exception {
        try (Rig rig = new Rig(false)) {
            String uuid = rig.piles(2, 1.5f).get(0).getUUID();
            final GuideActivity_H guide = started(rig);
            // Starting marks the pile with IsFirst 1.
            assertEquals(1, pile(uuid).getIsFirst());
            // Drilling stops at 0.6 m, under the one metre the test name refers to.
            rig.drill(0.3, 0.6);
            rig.hold(0.6, 1000);
            rig.drill(0.3, 0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            assertTrue(AppRun.until(15000, () -> "开始".equals(Rig.text(guide, R.id.btn_startpiling_guide))));
            // Dismisses the dialog left after stopping.
            Rig.dialog(R.id.tv_canal);
            PilePointModel pile = pile(uuid);
            assertEquals(0, pile.getIsFirst());
            assertEquals(0, pile.getIsFinish());
            assertEquals(0, pile.getInfactX(), 0);
            // The 1500 wait gives any upload or print time to appear before their absence is
            // asserted.
            AppRun.idle(1500);
            assertEquals(0, rig.received("/thing/event/result/post", uuid).size());
            assertEquals(0, rig.printer.length());
        }
    }

    @Test
    public void drillingPastTheWarningSpeedTurnsRedAndTheResultIsShownBeforeUpload() throws Exception {
        try (Rig rig = new Rig(false)) {
            // A warning speed of 1 makes the 0.4 m steps count as too fast.
            ConfigUtil.getInstance().setWarndownspeed("1");
            String uuid = rig.piles(2, 1.5f).get(0).getUUID();
            final GuideActivity_H guide = started(rig);
            rig.surface(40);
            rig.drill(0.4, 0.8, 1.2, 1.6);
            final int red = guide.getResources().getColor(R.color.color_red);
            assertTrue(AppRun.until(10000, () -> ((TextView) guide.findViewById(R.id.tv_speet_guide)).getCurrentTextColor() == red));
            rig.hold(1.6, 500);
            rig.drill(1.2, 0.8, 0.4, 0);
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            assertTrue(AppRun.until(20000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_guok) != null));
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_guremark)).getText().toString().contains("下钻速度超标"));
            // Until the conclusion is confirmed, nothing is uploaded.
            assertEquals(0, rig.received("/thing/event/result/post", uuid).size());
            Rig.dialog(R.id.tv_guok);
            assertTrue(AppRun.until(15000, () -> rig.received("/thing/event/result/post", uuid).size() == 1));
        }
    }

    @Test
    public void startRefusedForAPileWithoutPartnerLeavesTheScreenIdle() throws Exception {
        try (Rig rig = new Rig(false)) {
            rig.piles(3, 1.5f);
            GuideActivity_H guide = rig.guide();
            // the last pile has no partner: double mode asks to switch to single mode
            pick(guide, 2);
            assertEquals("桩点：A1-3", Rig.text(guide, R.id.tv_pilename_guide));
            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            AppRun.idle(300);
            assertEquals("请点击切换单打模式", ShadowToast.getTextOfLatestToast());
            assertEquals("开始", Rig.text(guide, R.id.btn_startpiling_guide));
            // nothing is being worked, so another pile can be picked
            pick(guide, 0);
            assertEquals("桩点：A1-1", Rig.text(guide, R.id.tv_pilename_guide));
        }
    }

    @Test
    public void reprintCopiesThePileAndNightModeAndLayoutAreSavedThenRestartTheApp() throws Exception {
        try (Rig rig = new Rig(false)) {
            rig.piles(2, 1.5f);
            GuideActivity_H guide = rig.guide();
            guide.findViewById(R.id.mbtnpileone).performClick();
            Rig.dialog(R.id.btn_confirm_tipDialog);
            assertEquals("当前单打", Rig.text(guide, R.id.mbtnpileone));
            pick(guide, 0);
            guide.findViewById(R.id.btn_reprintpile).performClick();
            AppRun.idle(300);
            // A reprint makes a copy named with a -B suffix and selects it.
            assertEquals("桩点：A1-1-B", Rig.text(guide, R.id.tv_pilename_guide));
            PilePointModel copy = rig.stored().get(1);
            assertEquals("A1-1-B", copy.getPileName());
            // The copy is stored second, with its design Y 0.5 above the rig's base Y.
            assertEquals(Rig.Y + 0.5, copy.getDesignY(), 1e-6);

            ConfigUtil c = ConfigUtil.getInstance();
            boolean night = c.getNight();
            guide.findViewById(R.id.btn_night_guide).performClick();
            // Confirming night mode ends in an IllegalStateException, which is passed to the crash
            // handler as an uncaught exception.
            try {
                Rig.dialog(R.id.btn_confirm_tipDialog);
                fail("restarts by an exception");
            } catch (IllegalStateException e) {
                CrashHandler.getInstance().uncaughtException(Thread.currentThread(), e);
            }
            // The flipped setting is saved before the exception; it is then restored so that later
            // runs start from the same value.
            assertEquals(!night, c.getNight());
            c.setNight(night);
            boolean horizontal = c.getDisplay();
            guide.findViewById(R.id.btn_screen_guide).performClick();
            try {
                Rig.dialog(R.id.btn_confirm_tipDialog);
                fail("restarts by an exception");
            } catch (IllegalStateException e) {
                // The layout flag is checked inside the catch, after the exception has ended the
                // confirm call.
                assertEquals(!horizontal, c.getDisplay());
            }
            c.setDisplay(horizontal);
            Application app = RuntimeEnvironment.getApplication();
            // The next scheduled alarm must relaunch SplashScreenActivity, and the process must
            // have been killed.
            PendingIntent restart = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(restart).getSavedIntent().getComponent().getClassName());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    /** Opens the menu and taps an item, typing the password into the prompt when one comes. */
    static void menu(GuideActivity_H guide, int item, String password) {
        guide.findViewById(R.id.btn_menu_guide).performClick();
        Rig.dialog(item);
        // A null password means no prompt is expected, so nothing is typed.
        if (password != null) {
            Rig.type(R.id.et_administartor_pwd, password);
            Rig.dialog(R.id.btn_confirm);
        }
    }

    static String next(GuideActivity_H guide) {
        Intent next = Rig.started(200);
        // Returns the short class name of an intent started within 200, or null when none was
        // started.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void calibrationAndDataUploadAskTheAdministratorPasswordFirst() {
        AppRun.start();
        // Clearing the administrator flag makes protected items ask for the password.
        BaseApp.isAdministrator = false;
        GuideActivity_H guide = (GuideActivity_H) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity_H.class));
        // Settings and project management open with no prompt.
        menu(guide, R.id.btn_setting, null);
        assertEquals(".ui.activity.SettingActivity", next(guide));
        menu(guide, R.id.btn_ProjectManagement, null);
        assertEquals(".ui.activity.ProjectManagerActivity", next(guide));

        // calibration: month, day and hour; 111111 is the data upload and exit password
        menu(guide, R.id.btn_Calibration, "111111");
        assertEquals("管理员密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(guide));
        Date now = new Date();
        // The calibration password is the month, day and hour with no padding; on 7 March at 9 it
        // is "379".
        menu(guide, R.id.btn_Calibration, new SimpleDateFormat("M", Locale.US).format(now) + new SimpleDateFormat("d", Locale.US).format(now)
                + new SimpleDateFormat("H", Locale.US).format(now));
        assertEquals(".ui.activity.CalibrationActivity", next(guide));
        // admitted for the next minutes: no prompt
        menu(guide, R.id.btn_UpData, null);
        assertEquals(".ui.activity.ResultQueryActivity", next(guide));

        BaseApp.isAdministrator = false;
        // With the flag cleared again, data upload rejects "1" and accepts 111111.
        menu(guide, R.id.btn_UpData, "1");
        assertEquals(null, next(guide));
        menu(guide, R.id.btn_UpData, "111111");
        assertEquals(".ui.activity.ResultQueryActivity", next(guide));
    }
}
