/*
 * End-to-end terminal test. An encoder is set up as a TCP client of a listening simulator and
 * saved, then the settings terminal page loads the registered devices, ENCODER is picked and
 * opened, and a command from the list is sent. The first send has CRC and line ending turned on
 * and checks both the text reply and the hex of the frame that went out. The second send turns on
 * hex receiving and waits for the reply shown as hex bytes. Cleanup closes the encoder transport,
 * drops SSM_ENCODER and stops the simulator.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.activity.SettingActivity;
import com.fenrania.mixpiles_lot.ui.activity.device.Screens;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Rs485Device;

import static org.junit.Assert.assertTrue;

/** The terminal page: a registered device is picked and opened, a command from its list goes out with CRC and CRLF, replies show as text and hex. */
@RunWith(RobolectricTestRunner.class)
public class TerminalFragmentTest {

    @Test
    public void sendsAListedCommandAndShowsTheReply() throws Exception {
        // The simulator listens on a port the system picks and answers with the encoder value
        // 4321.
        Rs485Device device = Rs485Device.start("listen", "0", "encoder=4321");
        try {
            // Opens row 3 of the sensors menu, the encoder setup screen.
            Activity encoder = Screens.open(Screens.SENSORS, 3);
            Screens.pick(encoder, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(encoder, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(encoder, R.id.et_trans_port, device.getPort());
            // Address 1, type 1 and ACTIVE mode are set before saving so that the device is
            // registered for the terminal.
            Screens.type(encoder, R.id.et_address_encoder, 1);
            Screens.pick(encoder, R.id.sp_type_encoder, 1);
            Screens.pick(encoder, R.id.sp_mode_encoder, DeviceActiveEnum.ACTIVE.getIndex());
            encoder.findViewById(R.id.btn_save_encoder_device).performClick();

            SettingActivity settings = Screens.settings();
            Screens.page(settings, Screens.TERMINAL);
            // Loading fills the device spinner asynchronously, so the next step waits until it
            // shows any text.
            settings.findViewById(R.id.btn_load_terminal).performClick();
            NiceSpinner devices = settings.findViewById(R.id.ns_devices_terminal);
            assertTrue(AppRun.until(6000, () -> devices.getText().length() > 0));
            Screens.pick(devices, "ENCODER");
            settings.findViewById(R.id.btn_open_terminal).performClick();

            ListView commands = settings.findViewById(R.id.lv_cmd_terminal);
            // The command at position 2 of the list is used for both sends.
            commands.performItemClick(null, 2, 2);
            ((CheckBox) settings.findViewById(R.id.rb_crc_terminal)).setChecked(true);
            ((CheckBox) settings.findViewById(R.id.rb_line_terminal)).setChecked(true);
            settings.findViewById(R.id.btn_send_terminal).performClick();
            TextView content = settings.findViewById(R.id.tv_content_terminal);
            // First waits for the reply text, then checks that the outgoing frame, with the CRC
            // and line ending from the two boxes, is shown as hex.
            assertTrue(AppRun.until(12000, () -> content.getText().toString().contains("X01>+0004321")));
            assertTrue(content.getText().toString().contains("44 30 31 0D C0 8E 0D 0A"));

            ((CheckBox) settings.findViewById(R.id.rb_recvhex_terminal)).setChecked(true);
            settings.findViewById(R.id.btn_send_terminal).performClick();
            // With hex receiving on, the same reply must now appear as spaced hex bytes.
            assertTrue(AppRun.until(12000, () -> content.getText().toString().contains("58 30 31 3E 2B 30 30 30 34 33 32 31 0D")));
        } finally {
            ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ENCODER");
            device.stop();
        }
    }
}
