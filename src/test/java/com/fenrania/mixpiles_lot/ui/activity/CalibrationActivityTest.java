package com.fenrania.mixpiles_lot.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.fragment.FlowMeterFragment;
import com.fenrania.mixpiles_lot.ui.fragment.TransducerFragment;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Rs485Device;

import static org.junit.Assert.assertEquals;

/** Job 32: CalibrationActivity as the main menu opens it (after DialogAdministrator). */
@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {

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
    static void await(View page, int id, String expected) {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(text(page, id)) && System.currentTimeMillis() < end) {
            AppRun.idle(50);
        }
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
}
