/*
 * Drives the result query screen under Robolectric. Static helpers write zone, result and process
 * rows through the app's DAOs, open the screen and pick a zone, tap a result row and then a button
 * in the DialogResult fragment it shows, and capture what reaches the receipt printer's port file.
 * Each test starts the app with AppRun.start() and stores its rows under zone ids used by that
 * test alone. The tests then check paging and search, the dialog's figures and its survival across
 * recreation, frames published to a local MQTT broker on port 1883, printed receipts, and a result
 * downloaded from a local HTTP back end. Tests that switch on an upload or SwIot link set it back
 * to CLOSE and re-initialise it in finally, so later tests do not inherit the connection.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.ReqSwResultDataBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.DateUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.angmarch.views.NiceSpinner;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackEnd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 31: ResultQueryActivity as the main menu opens it (after DialogAdministrator). */
@RunWith(RobolectricTestRunner.class)
public class ResultQueryActivityTest {
    /**
     * Holds the back end's JSON file for serverCopyIsDownloadedPrintedAndStored; JUnit creates the
     * folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stores a zone as ProjectInfoFragment and the importers do (REPLACE on its id). */
    static void storeZone(final String id) {
        final PilingZoneModel zone = new PilingZoneModel();
        zone.setSiteIntervalId(id);
        zone.setPilingZoneName(id);
        // REPLACE on the zone's id lets a zone stored again by another test overwrite the earlier
        // row; the callback ignores its position argument because only one model is inserted.
        new PilingZoneDaoImpl().insert(new SqlParam.Builder(PilingZoneModel.class).build(), Strategy.REPLACE,
                new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int position) {
                        return zone.getContentValues();
                    }
                });
    }

    /** Stores a result row as WorkShop does at the end of a pile. */
    static void storeResult(String zone, String uuid, String pileNo, long sinkEnd) {
        final ResultModel r = new ResultModel();
        r.setUUID(uuid);
        r.setPileNo(pileNo);
        r.setSiteIntervalId(zone);
        r.setMachineId("30");
        r.setTerminalId("T-0001");
        // The times agree with each other: sinking runs from sinkEnd minus 300000 to sinkEnd
        // (300000 ms), and lifting runs from 1000 ms after sinkEnd to 200000 ms after it (199000
        // ms), so the two durations add up to the 499000 set as the timestamp.
        r.setSinksTime(sinkEnd - 300000);
        r.setSinkeTime(sinkEnd);
        r.setLiftsTime(sinkEnd + 1000);
        r.setLifteTime(sinkEnd + 200000);
        r.setSinkaTime(300000);
        r.setLiftaTime(199000);
        r.setTimesTamp(499000);
        // Stored as a negative value; the receipt test expects the printed depth 10.50 from this
        // -10.5.
        r.setPileDepth(-10.5f);
        r.setPileDiameter(500);
        r.setCementVolume(812.5f);
        r.setPressure(0.35f);
        r.setWeigh(1020.5f);
        r.setLonAndLat("30.5,114.3");
        // Both location strings end in 12.50, the elevation that the dialog test checks as text
        // and the SwIot test checks as 12500 in the frame.
        r.setActualloc("3380012.01λ500012.02λ12.50");
        r.setDesignloc("3380012.00λ500012.00λ12.50");
        r.setStatus("");
        r.setConclusion("");
        new ResultDaoImpl().insert(new SqlParam.Builder(ResultModel.class).build(), Strategy.REPLACE,
                new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int position) {
                        return r.getContentValues();
                    }
                });
    }

    /** Opens the screen as GuideActivity_H's menu does and selects the zone in its list. */
    static ResultQueryActivity openZone(String zone) {
        ResultQueryActivity screen = (ResultQueryActivity) AppRun.open(
                new Intent(RuntimeEnvironment.getApplication(), ResultQueryActivity.class));
        // Waits for the zone list to be filled before it is searched.
        AppRun.idle(700);
        ListView zones = screen.findViewById(R.id.lv_pilingZone_resultQuery);
        // Clicks every row whose id matches; if no row matches, nothing is clicked and the result
        // list stays as it was.
        for (int i = 0; i < zones.getCount(); i++) {
            if (zone.equals(((PilingZoneModel) zones.getItemAtPosition(i)).getSiteIntervalId())) {
                zones.performItemClick(null, i, i);
            }
        }
        // Gives the chosen zone's results time to load into the result list.
        AppRun.idle(700);
        return screen;
    }

    /** Stores a process row as the piling records them (one per sample, by the pile's UUID). */
    static void storeProcess(String uuid, String pileNo, long time, float depth) {
        final PilingProcessModel p = new PilingProcessModel();
        p.setUUID(uuid);
        p.setPileName(pileNo);
        p.setTimetemp(time);
        p.setOffsetZ(depth);
        p.setDrillingSpeed(0.8f);
        p.setElectric(42.5f);
        p.setLonAndLat("30.5-114.3");
        // Process rows use Strategy.NULL rather than REPLACE, because several rows, one per
        // sample, share one pile UUID.
        new PilingProcessDaoImpl().insert(new SqlParam.Builder(PilingProcessModel.class).build(), Strategy.NULL,
                new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int position) {
                        return p.getContentValues();
                    }
                });
    }

    /** The session a login leaves (DialogLogin -> loginSuccess), kept in memory. */
    static void loggedIn() {
        // Sets bid 10, which the download test expects the back end to receive as bidId.
        SysOperator.init("RC7F3A91");
        SysOperator.setRandomCode("RC7F3A91");
        SysOperator.setMachineId("30");
        SysOperator.setBidId("10");
        SysOperator.setProjectId("5001");
    }

    /** Taps the row of the result list and then the button of the DialogResult it opens. */
    static void tapResult(ResultQueryActivity screen, String uuid, int button) {
        ListView list = screen.findViewById(R.id.lv_result_resultQuery);
        for (int i = 0; i < list.getCount(); i++) {
            // The uuid must be on the list's current page; otherwise no row is clicked, no
            // DialogResult is shown, and the lookup below finds no fragment.
            if (uuid.equals(((ResultModel) list.getItemAtPosition(i)).getUUID())) {
                list.performItemClick(null, i, i);
            }
        }
        // The 100 ms lets the fragment transaction commit, so the dialog's view exists before its
        // button is clicked.
        AppRun.idle(100);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("DialogResult");
        dialog.getView().findViewById(button).performClick();
    }

    /**
     * The receipt printer's port as PrinterUtil names it (/dev/ttyS4, under serialport.root): a plain file
     * standing in for the serial device keeps what is printed (SerialPortControl). Returns what arrives after the tap.
     */
    static byte[] printed(Runnable tap) throws Exception {
        File dev = new File("target/dev");
        dev.mkdirs();
        // PrinterUtil opens ttyS4 under this root, so the plain file target/dev/ttyS4 receives the
        // printed bytes.
        System.setProperty("serialport.root", dev.getAbsolutePath());
        File port = new File(dev, "ttyS4");
        boolean made = port.createNewFile();
        try {
            // The length before the tap marks where this receipt starts when the file already
            // holds earlier output.
            long before = port.length();
            tap.run();
            long end = System.currentTimeMillis() + 15000;
            long size = before;
            // Polls every 300 ms for up to 15 s and keeps going while nothing has arrived (size
            // equals before) or the file is still growing. For example, lengths 0, 120, 240, 240
            // end the loop at the second 240, once growth has stopped between two polls.
            while (System.currentTimeMillis() < end && (size == before || size != port.length())) {
                size = port.length();
                AppRun.idle(300);
            }
            byte[] all = Files.readAllBytes(port.toPath());
            // Returns only the bytes written after the old length.
            return Arrays.copyOfRange(all, (int) before, all.length);
        } finally {
            System.clearProperty("serialport.root");
            // Deletes the port file only when this call created it; a file that existed beforehand
            // stays in place.
            if (made) {
                port.delete();
            }
        }
    }

    static boolean holds(byte[] bytes, String text) throws Exception {
        // Decodes the receipt as GB18030 before searching it for the text.
        return new String(bytes, "GB18030").contains(text);
    }

    static String pileAt(ListView list, int i) {
        return ((ResultModel) list.getItemAtPosition(i)).getPileNo();
    }

    @Test
    public void resultsOfTheZoneArePagedNewestFirstAndFoundByPileNumber() {
        AppRun.start();
        storeZone("RQ-page");
        long t0 = 1700000000000L;
        // Pile Pi ends i minutes after t0, so P25 is the newest result and P1 the oldest.
        for (int i = 1; i <= 25; i++) {
            storeResult("RQ-page", "rq-page-" + i, "P" + i, t0 + i * 60000L);
        }
        // A later result in another zone with the same pile number P25. It would head the list if
        // the results were not filtered by zone.
        storeResult("RQ-other", "rq-other", "P25", t0 + 9 * 3600000L);
        ResultQueryActivity screen = openZone("RQ-page");
        ListView list = screen.findViewById(R.id.lv_result_resultQuery);
        TextView page = screen.findViewById(R.id.tv_page_resultQuery);

        // 25 rows at 20 per page give two pages: page one runs from P25 down to P6, and page two
        // holds the last five, P5 to P1.
        assertEquals(20, list.getCount());
        assertEquals("P25", pileAt(list, 0));
        assertEquals("P6", pileAt(list, 19));
        assertEquals("第1页/共2页", page.getText().toString());

        screen.findViewById(R.id.btn_nextpage_resultQuery).performClick();
        AppRun.idle(700);
        assertEquals(5, list.getCount());
        assertEquals("P5", pileAt(list, 0));
        assertEquals("P1", pileAt(list, 4));
        assertEquals("第2页/共2页", page.getText().toString());

        ((NiceSpinner) screen.findViewById(R.id.ns_condition_resultQuery)).setSelectedIndex(1);
        ((EditText) screen.findViewById(R.id.et_condition_resultQuery)).setText("P7");
        // Spinner index 1 with the text P7 searches by pile number; exactly one row, rq-page-7, is
        // expected.
        screen.findViewById(R.id.btn_query_resultQuery).performClick();
        AppRun.idle(700);
        assertEquals(1, list.getCount());
        assertEquals("rq-page-7", ((ResultModel) list.getItemAtPosition(0)).getUUID());
    }

    @Test
    public void resultDialogShowsTheActualElevationAsDrillRodElevation() {
        AppRun.start();
        storeZone("RQ-elev");
        storeResult("RQ-elev", "rq-elev-1", "E1", 1700000000000L);
        ResultQueryActivity screen = openZone("RQ-elev");
        ((ListView) screen.findViewById(R.id.lv_result_resultQuery)).performItemClick(null, 0, 0);
        AppRun.idle(100);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("DialogResult");
        // The elevation 12.50, the pressure 0.35 and the weigh 1020.5 each appear with two
        // decimals.
        assertEquals("12.50", ((TextView) dialog.getView().findViewById(R.id.tv_reamingelevation)).getText().toString());
        assertEquals("0.35", ((TextView) dialog.getView().findViewById(R.id.tv_result_pressure)).getText().toString());
        assertEquals("1020.50", ((TextView) dialog.getView().findViewById(R.id.tv_result_sprayAmount)).getText().toString());
        dialog.getView().findViewById(R.id.btn_Cancel).performClick();
    }

    @Test
    public void resultDialogStaysOpenWhenTheScreenTurns() {
        AppRun.start();
        storeZone("RQ-turn");
        storeResult("RQ-turn", "rq-turn-1", "T1", 1700000000000L);
        // Built with a controller instead of AppRun.open so that the activity can be recreated;
        // the zone is then picked as openZone does it.
        ActivityController<ResultQueryActivity> controller = Robolectric.buildActivity(ResultQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultQueryActivity.class)).setup();
        AppRun.idle(700);
        ListView zones = controller.get().findViewById(R.id.lv_pilingZone_resultQuery);
        for (int i = 0; i < zones.getCount(); i++) {
            if ("RQ-turn".equals(((PilingZoneModel) zones.getItemAtPosition(i)).getSiteIntervalId())) {
                zones.performItemClick(null, i, i);
            }
        }
        AppRun.idle(700);
        ((ListView) controller.get().findViewById(R.id.lv_result_resultQuery)).performItemClick(null, 0, 0);
        AppRun.idle(100);

        // recreate() destroys and rebuilds the activity as a screen rotation does, and the
        // fragment manager must restore DialogResult under its tag.
        controller.recreate();
        AppRun.idle(100);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("DialogResult"));
    }

    @Test
    public void processRowsAndResultGoThroughSwIotToTheBroker() throws Exception {
        AppRun.start();
        loggedIn();
        ConfigUtil.getInstance().setSwProjectName("proj");
        ConfigUtil.getInstance().setSwMachineType("mix");
        ConfigUtil.getInstance().setSwSn("1234");
        // The topic is built from project, machine type and serial number, giving
        // proj/mix/WorkData/1234, the topic subscribed below.
        ConfigUtil.getInstance().setSwIotSerial("127.0.0.1", 1883);
        ConfigUtil.getInstance().setSwIotUserName("u");
        ConfigUtil.getInstance().setSwIotPassword("p");
        // The client id is unique per run, because an MQTT broker drops an existing connection
        // when another client connects with the same id.
        ConfigUtil.getInstance().setSwIotClientId("rq-app-" + System.nanoTime());
        ConfigUtil.getInstance().setSwIotTrans(DeviceTransEnum.MQTT2);
        // Applies the settings saved above to the SwIot link.
        CanBus.Instance().getSsm().initSwIotServer();

        final List<byte[]> frames = new CopyOnWriteArrayList<>();
        // A separate client on the same broker collects each payload; the list is copy-on-write
        // because messages arrive on the MQTT client's thread.
        MqttClient broker = new MqttClient("tcp://127.0.0.1:1883", "rq-test-" + System.nanoTime(), new MemoryPersistence());
        broker.connect();
        broker.subscribe("proj/mix/WorkData/1234", new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                frames.add(message.getPayload());
            }
        });
        try {
            storeZone("RQ-sw");
            storeResult("RQ-sw", "rq-sw-1", "S1", 1700000000000L);
            // Two process samples, 1 s and 2 s after the pile time, stored on the result's UUID.
            storeProcess("rq-sw-1", "S1", 1700000001000L, 1.0f);
            storeProcess("rq-sw-1", "S1", 1700000002000L, 2.0f);
            ResultQueryActivity screen = openZone("RQ-sw");
            AppRun.idle(1000);

            // The dialog's upload button sends the pile's two process rows and then its result, so
            // three frames are expected.
            tapResult(screen, "rq-sw-1", R.id.btn_upload_result);
            AppRun.until(15000, () -> frames.size() >= 3);
            assertEquals(3, frames.size());
            for (byte[] f : frames) {
                // Every frame starts with the ASCII bytes "SD" and ends with '#' (0x23).
                assertEquals(0x53, f[0]);
                assertEquals(0x44, f[1]);
                assertEquals(0x23, f[f.length - 1]);
            }
            // The process frames carry 3 at index 2; the third frame, the result, is kept for the
            // comparison below.
            assertEquals(3, frames.get(0)[2]);
            assertEquals(3, frames.get(1)[2]);
            byte[] result = frames.get(2);
            // the ground elevation (after the header, 98 bytes, depth, three counts and five figures) is the actual one
            assertEquals(12500, ByteBuffer.wrap(result, 124, 4).getInt());

            frames.clear();
            // The other upload button sends only the result: exactly one frame, byte for byte
            // equal to the earlier result frame. The extra 300 ms gives any second frame time to
            // arrive.
            tapResult(screen, "rq-sw-1", R.id.btn_upload);
            AppRun.until(9000, () -> !frames.isEmpty());
            AppRun.idle(300);
            assertEquals(1, frames.size());
            assertArrayEquals(result, frames.get(0));

            // a pile's result as the piling screen posts it at the end of the pile
            frames.clear();
            PilePointModel pile = new PilePointModel();
            pile.setInfactH(12.5f);
            ReportModel report = new ReportModel();
            report.setLonAndLat("30.5,114.3");
            // Posts a result straight through the SwIot component with an actual height of 12.5,
            // which must reach the frame as 12500 at the same offset.
            CanBus.Instance().getSwIot().getSwIotComponent().addResult(report, pile, 0f, 0);
            AppRun.until(9000, () -> !frames.isEmpty());
            assertEquals(12500, ByteBuffer.wrap(frames.get(0), 124, 4).getInt());
        } finally {
            // Turns SwIot off and re-initialises it, so the link does not outlive the test.
            ConfigUtil.getInstance().setSwIotTrans(DeviceTransEnum.CLOSE);
            CanBus.Instance().getSsm().initSwIotServer();
            broker.disconnect();
            broker.close();
        }
    }

    /** The SwIot result frame carries the stirring frequency, shot count and average shot time the bean holds. */
    @Test
    public void resultFrameCarriesStirringAndShots() {
        ReqSwResultDataBean bean = new ReqSwResultDataBean();
        bean.setSn("1234");
        bean.setStirringfrequency(3);
        bean.setShotcretenumber(5);
        bean.setAvgstoptime(20);
        // after the device number (3 bytes), ten coordinates (80), two times (12) and the depth (4)
        assertArrayEquals(new byte[]{3, 5, 20}, Arrays.copyOfRange(bean.toBinary(), 99, 102));
    }

    @Test
    public void receiptOfAResultIsPrintedOnThePort() throws Exception {
        AppRun.start();
        loggedIn();
        storeZone("RQ-print");
        storeResult("RQ-print", "rq-print-1", "R7", 1700000000000L);
        final ResultQueryActivity screen = openZone("RQ-print");

        // Captures the print button's output from the port file.
        byte[] receipt = printed(new Runnable() {
            @Override
            public void run() {
                tapResult(screen, "rq-print-1", R.id.btn_print);
            }
        });
        // The receipt must start with ESC '@' and end with ESC 'd' 4; the checks in between look
        // for the labelled pile number, depth and grout volume lines.
        assertEquals(0x1B, receipt[0]);
        assertEquals('@', receipt[1]);
        assertTrue(holds(receipt, "成桩记录"));
        assertTrue(holds(receipt, "桩号:R7\n"));
        assertTrue(holds(receipt, "桩深(m):10.50\n"));
        assertTrue(holds(receipt, "灌浆量(L):812.50\n"));
        assertArrayEquals(new byte[]{0x1B, 'd', 4}, Arrays.copyOfRange(receipt, receipt.length - 3, receipt.length));
    }

    @Test
    public void serverCopyIsDownloadedPrintedAndStored() throws Exception {
        File data = folder.newFile("backend.json");
        // The back end serves one result for rq-down-1. Its times come both as date-time text and
        // as epoch seconds, and its durations are given in seconds.
        Files.write(data.toPath(), ("{\"results\":[{\"uuid\":\"rq-down-1\",\"bidId\":10,\"pileNo\":\"D1\","
                + "\"axleNum\":\"2\",\"pileDepth\":11.2,\"cementVolume\":905.5,\"minuteCementVolume\":60.5,"
                + "\"linearWeigh\":\"75.5\",\"weigh\":1200,\"sinkStime\":\"2024-05-01 08:00:00\","
                + "\"sinkEtime\":\"2024-05-01 08:05:00\",\"sinkAtime\":300,\"liftsTime\":\"1714522000\","
                + "\"lifteTime\":\"1714522200\",\"liftaTime\":200,\"pileTime\":500}]}").getBytes("UTF-8"));
        // The back end listens on the port that getPort() returns, and the upload settings below
        // point at that port.
        BackEnd backEnd = BackEnd.start(0, data.getPath());
        try {
            AppRun.start();
            loggedIn();
            ConfigUtil.getInstance().setUploadSerial("127.0.0.1", backEnd.getPort());
            ConfigUtil.getInstance().setUploadTrans(DeviceTransEnum.HTTP);
            CanBus.Instance().getSsm().initUploadServer();
            storeZone("RQ-down");
            storeResult("RQ-down", "rq-down-1", "D1", 1700000000000L);
            final ResultQueryActivity screen = openZone("RQ-down");

            byte[] receipt = printed(new Runnable() {
                @Override
                public void run() {
                    tapResult(screen, "rq-down-1", R.id.btn_down_result);
                }
            });
            // The request to the list endpoint carries bidId 10, set by loggedIn().
            assertEquals("10", backEnd.received("/snjbz/achieve/listApp").get(0).get("bidId"));
            assertTrue(holds(receipt, "桩号:D1\n"));
            assertTrue(holds(receipt, "桩深(m):11.20\n"));
            assertTrue(holds(receipt, "灌浆量(L):905.50\n"));

            // The downloaded copy replaced the row stored earlier under the same UUID: there is
            // one row, with depth 11.2 instead of -10.5.
            List<ResultModel> rows = new ResultDaoImpl().queryAll(new SqlParam.Builder(ResultModel.class)
                    .selection("UUID = ?", new String[]{"rq-down-1"}).build());
            assertEquals(1, rows.size());
            ResultModel row = rows.get(0);
            assertEquals(11.2f, row.getPileDepth(), 1e-4);
            assertEquals(905.5f, row.getCementVolume(), 1e-4);
            assertEquals("2", row.getAxleNum());
            assertEquals(DateUtil.getTime("2024-05-01 08:00:00"), row.getSinksTime());
            // The epoch seconds 1714522000 are stored as 1714522000000 ms and sinkAtime 300 s as
            // 300000 ms, while the sinkStime text goes through DateUtil.getTime.
            assertEquals(1714522000000L, row.getLiftsTime());
            assertEquals(300000L, row.getSinkaTime());
        } finally {
            // Closes the HTTP upload link before the back end stops.
            ConfigUtil.getInstance().setUploadTrans(DeviceTransEnum.CLOSE);
            CanBus.Instance().getSsm().initUploadServer();
            backEnd.stop();
        }
    }
}
