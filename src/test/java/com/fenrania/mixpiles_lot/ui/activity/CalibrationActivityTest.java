package com.fenrania.mixpiles_lot.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.fragment.DropModelFragment;
import com.fenrania.mixpiles_lot.ui.fragment.FlowMeterFragment;
import com.fenrania.mixpiles_lot.ui.fragment.InclinationFragment;
import com.fenrania.mixpiles_lot.ui.fragment.PressurePumpFragment;
import com.fenrania.mixpiles_lot.ui.fragment.SwFragment;
import com.fenrania.mixpiles_lot.ui.fragment.TransducerFragment;
import com.fenrania.mixpiles_lot.ui.activity.device.PtyPair;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.GnssModelSet;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.angmarch.views.NiceSpinner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import ZHD.Coordlib.struct.ZHDDatumPar;
import standin.Rs485Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: CalibrationActivity as the main menu opens it (after DialogAdministrator). */
@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the screen and picks the row of the fragment class in its list; returns that fragment's view. */
    static View openPage(Class<? extends Fragment> page) {
        CalibrationActivity screen = (CalibrationActivity) AppRun.open(
                new Intent(RuntimeEnvironment.getApplication(), CalibrationActivity.class));
        return pick(screen, page);
    }

    static View pick(CalibrationActivity screen, Class<? extends Fragment> page) {
        ListView rows = screen.findViewById(R.id.lv_calibration_table_cfg);
        for (int i = 0; i < rows.getCount(); i++) {
            rows.performItemClick(null, i, i);
            AppRun.idle(50);
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.isVisible()) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no row for " + page.getSimpleName());
    }

    static String text(View page, int id) {
        return ((EditText) page.findViewById(id)).getText().toString();
    }

    /** Waits until the field shows the text (live values arrive through the sensor servers). */
    static void await(View page, int id, String expected) throws Exception {
        AppRun.until(15000, () -> expected.equals(text(page, id)));
        assertEquals(expected, text(page, id));
    }

    @Test
    public void encoderUnitFromTwoCountsIsSavedAndUsedByTheEncoder() throws Exception {
        Rs485Device encoder = Rs485Device.start("listen", "0", "encoder=1000");
        try {
            AppRun.start();
            ConfigUtil.getInstance().setEncoderSerial("127.0.0.1", encoder.getPort());
            ConfigUtil.getInstance().setEncoderType(0);
            ConfigUtil.getInstance().setEncoderAddress("1");
            ConfigUtil.getInstance().setEncoderActive(DeviceActiveEnum.PASSIVE.getIndex());
            ConfigUtil.getInstance().setEncoderCW(0);
            ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.TCP);
            CanBus.Instance().getSsm().initEncoderServer();
            View page = openPage(TransducerFragment.class);

            await(page, R.id.et_number_transducerFragment, "1000");
            page.findViewById(R.id.btn_startEncode_transducerFragment).performClick();
            encoder.set("encoder", "6000");
            await(page, R.id.et_number_transducerFragment, "6000");
            page.findViewById(R.id.btn_endEncode_transducerFragment).performClick();
            page.findViewById(R.id.btn_base_transducerFragment).performClick();
            ((EditText) page.findViewById(R.id.et_length_transducerFragment)).setText("2.5");
            page.findViewById(R.id.btn_caculate_transducerFragment).performClick();
            assertEquals("0.0005000000", text(page, R.id.et_unit_transducerFragment));

            ((EditText) page.findViewById(R.id.et_terrain_clearance)).setText("1.20");
            page.findViewById(R.id.btn_save_transducerFragment).performClick();
            assertEquals(0.0005f, ConfigUtil.getInstance().getEncoderUnit(), 0);
            assertEquals(6000f, ConfigUtil.getInstance().getEncoderBase(), 0);
            assertEquals(1.2f, ConfigUtil.getInstance().getEetterrain_clearance(), 1e-6);

            // the encoder server took the new unit and base: 2000 counts past the base are 1 m
            encoder.set("encoder", "8000");
            await(page, R.id.et_offset_transducerFragment, "1.00");
        } finally {
            ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.CLOSE);
            CanBus.Instance().getSsm().initEncoderServer();
            encoder.stop();
        }
    }

    @Test
    public void flowMeterSaveAnswersItsOwnButton() {
        AppRun.start();
        View page = openPage(FlowMeterFragment.class);
        page.findViewById(R.id.btn_save_flowmeterFragment).performClick();
        assertEquals("归零完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inclinationAboveOneDegreeIsShownAsTheDeviceSendsIt() throws Exception {
        AppRun.start();
        PtyPair pty = new PtyPair();
        Rs485Device device = Rs485Device.start("serial", pty.peer, "angle.x=1.75", "angle.y=-0.25",
                "push=4A59090002010105B5", "period=200");
        try {
            ConfigUtil.getInstance().setAngleSerial(pty.app, 9600);
            ConfigUtil.getInstance().setAngleTrans(DeviceTransEnum.SerialPort);
            CanBus.Instance().getSsm().initInclinationServer();
            View page = openPage(InclinationFragment.class);
            await(page, R.id.et_currentX_inclinationFragment, "1.75");
            assertEquals("-0.25", text(page, R.id.et_currentY_inclinationFragment));
        } finally {
            ConfigUtil.getInstance().setAngleTrans(DeviceTransEnum.CLOSE);
            CanBus.Instance().getSsm().initInclinationServer();
            device.stop();
            pty.close();
        }
    }

    @Test
    public void pressurePageShowsTheDeviceAndKeepsItsSavedValues() throws Exception {
        Rs485Device pump = Rs485Device.start("listen", "0", "pressure=2.75");
        try {
            AppRun.start();
            ConfigUtil.getInstance().setPressurePumpIp("127.0.0.1", pump.getPort());
            ConfigUtil.getInstance().setPressurePumpTrans(DeviceTransEnum.TCP);
            CanBus.Instance().getSsm().initPressurePumpServer();
            View page = openPage(PressurePumpFragment.class);
            await(page, R.id.et_now_electricfragment, "2.75");
            // the factor is calculated on first open, while its own field is still empty
            ((EditText) page.findViewById(R.id.et_expansionspray_electricfragment)).setText("5.5");
            page.findViewById(R.id.btn_calibration_per).performClick();
            assertEquals("2.0", text(page, R.id.et_calibrationper));

            ((EditText) page.findViewById(R.id.et_sidepanel_electricfragment)).setText("1.5");
            ((EditText) page.findViewById(R.id.et_expansionspray_electricfragment)).setText("2.25");
            ((EditText) page.findViewById(R.id.et_calibrationper)).setText("1.25");
            page.findViewById(R.id.btn_save_pressurepumpFragment).performClick();
            assertEquals("1.25", ConfigUtil.getInstance().getPressureThreshold("DEFAULT_SCALE"));
            page = openPage(PressurePumpFragment.class);
            assertEquals("1.5", text(page, R.id.et_sidepanel_electricfragment));
            assertEquals("2.25", text(page, R.id.et_expansionspray_electricfragment));
        } finally {
            ConfigUtil.getInstance().setPressurePumpTrans(DeviceTransEnum.CLOSE);
            CanBus.Instance().getSsm().initPressurePumpServer();
            pump.stop();
        }
    }

    @Test
    public void swLapWidthIsSavedAndShownAgain() {
        AppRun.start();
        View page = openPage(SwFragment.class);
        ((EditText) page.findViewById(R.id.et_project_sw_fragment)).setText("proj");
        ((EditText) page.findViewById(R.id.et_machineType_sw_fragment)).setText("mix");
        ((EditText) page.findViewById(R.id.et_sn_sw_fragment)).setText("1234");
        ((EditText) page.findViewById(R.id.et_lapWidth_sw_fragment)).setText("2.5");
        page.findViewById(R.id.btn_save_sw_fragment).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        page = openPage(SwFragment.class);
        assertEquals("2.5", text(page, R.id.et_lapWidth_sw_fragment));
    }

    @Test
    public void takingPointABeforeTheBoardReportsAsksForIt() {
        AppRun.start();
        View page = openPage(DropModelFragment.class);
        page.findViewById(R.id.btn_getA_angle_dropmachine_model).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page, R.id.et_ax_angle_dropmachine_model));
    }

    static String nmea(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("$%s*%02X", body, sum);
    }

    /** The GNSS board through its File transport, reading the file: an RTK-fixed position heading east. */
    public static void board(File board) throws Exception {
        Files.write(board.toPath(), (nmea("GPGGA,020304.00,3031.20576,N,11421.76131,E,4,18,0.8,20.000,M,0.0,M,1.0,0001")
                + "\r\n" + nmea("GPHDT,90.000,T") + "\r\n").getBytes("US-ASCII"));
        ConfigUtil.getInstance().setGnssSerial(board.getPath(), 50);
        ConfigUtil.getInstance().setGnssTrans(DeviceTransEnum.File);
        CanBus.Instance().getSsm().initBoardServer();
    }

    @Test
    public void gnssOffsetsAreSolvedAgainstAPileFromTheLibrary() throws Exception {
        AppRun.start();
        // the coordinate screens' datum: WGS84, Gauss 3-degree zone
        Convertor.mDatumPar = new ZHDDatumPar();
        Convertor.mDatumPar.PPs.setbAdd(true);
        Convertor.mDatumPar.setProjModel(0);
        ConfigUtil.getInstance().setGnssMoudle("false");
        ConfigUtil.getInstance().setBuseAngleModel("false");
        CanBus.Instance().getMould().getMould().mouldThreshold();
        ConfigUtil.getInstance().setGnssAntenna(0);
        board(folder.newFile("board.nmea"));

        ActivityController<CalibrationActivity> controller = Robolectric.buildActivity(CalibrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalibrationActivity.class)).setup();
        CalibrationActivity screen = controller.get();
        View page = pick(screen, DropModelFragment.class);
        await(page, R.id.et_mouldAngle_gps_model, "90.00");
        double x = Double.parseDouble(text(page, R.id.et_currentX_gps_model));
        double y = Double.parseDouble(text(page, R.id.et_currentY_gps_model));
        assertEquals("20.00", text(page, R.id.et_currentH_gps_model));
        ((NiceSpinner) page.findViewById(R.id.sp_transModel_dropmachine_model)).setSelectedIndex(1);

        // the pile stands 2 m north, 3 m east and 1.5 m below the antenna
        ResultQueryActivityTest.storeZone("CA-sins");
        final PilePointModel pile = new PilePointModel();
        pile.setUUID("ca-sins-1");
        pile.setPileName("G1");
        pile.setSiteIntervalId("CA-sins");
        pile.setDesignX(x + 2);
        pile.setDesignY(y + 3);
        pile.setDesignH(18.5f);
        new PilePointDaoImpl().insert(new SqlParam.Builder(PilePointModel.class).build(), Strategy.REPLACE,
                new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int position) {
                        return pile.getContentValues();
                    }
                });

        page.findViewById(R.id.btn_gnssSetting_dropmachine_model).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        controller.pause();
        PileLibraryActivity library = (PileLibraryActivity) AppRun.open(request);
        AppRun.idle(700);
        ListView zones = library.findViewById(R.id.lv_pilingZone_pileLibrary);
        for (int i = 0; i < zones.getCount(); i++) {
            if ("CA-sins".equals(((PilingZoneModel) zones.getItemAtPosition(i)).getSiteIntervalId())) {
                zones.performItemClick(null, i, i);
            }
        }
        AppRun.idle(700);
        ListView piles = library.findViewById(R.id.lv_pile_pileArea_library);
        piles.getAdapter().getView(0, null, piles).findViewById(R.id.ll_container_importAdapter).performClick();
        AppRun.idle(100);
        library.getSupportFragmentManager().findFragmentByTag("DialogPileDetail").getView()
                .findViewById(R.id.btn_confirm_dialog_import_detailed).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        controller.resume();
        AppRun.idle(100);
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("DialogCoordParam").getView();
        assertEquals("G1", ((EditText) dialog.findViewById(R.id.et_param_name)).getText().toString());
        dialog.findViewById(R.id.btn_param_add).performClick();

        // heading 90: the machine's right is south, its front east
        assertEquals("-2.00", text(page, R.id.et_gnssright_dropmachine_model));
        assertEquals("3.00", text(page, R.id.et_gnssfront_dropmachine_model));
        assertEquals("-1.50", text(page, R.id.et_gnssup_dropmachine_model));

        page.findViewById(R.id.rl_switch_dropmachine_model).performClick();
        page.findViewById(R.id.btn_save_dropmodelFragment).performClick();
        GnssModelSet saved = ConfigUtil.getInstance().getGnssMoudleSet();
        assertEquals(-2f, saved.getGnssModelX(), 0);
        assertEquals(3f, saved.getGnssModelY(), 0);
        assertEquals(-1.5f, saved.getGnssModelH(), 0);
        assertEquals(1, saved.getGnssModelTrans());
        assertTrue(ConfigUtil.getInstance().getGnssMoudle());
        ConfigUtil.getInstance().setGnssTrans(DeviceTransEnum.CLOSE);
        CanBus.Instance().getSsm().initBoardServer();
    }
}
