package com.fenrania.mixpiles_lot.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.angmarch.views.NiceSpinner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.NtripCaster;
import standin.Sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Diff screen with its NTRIP caster, and the board, radio and trans screens its corrections pass through. */
@RunWith(RobolectricTestRunner.class)
public class DiffScreensTest {
    /**
     * Gives each test an empty folder for its correction and NMEA files, removed when the test
     * ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 600-byte correction file whose byte i is i*7 cut to eight bits (index 40 gives 280,
     * stored as 24). It then starts a caster that serves that file, taking user and password as
     * one colon-joined string and the mount points as a comma list.
     */
    private NtripCaster caster() throws Exception {
        File rtcm = folder.newFile("corrections.rtcm");
        byte[] bytes = new byte[600];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(rtcm.toPath(), bytes);
        return NtripCaster.start(0, "pile:secret", "MP1,MP2", rtcm.getPath(), null);
    }

    /** Opens the Diff screen on TCP to the caster and fetches its mount points with "get". */
    private Activity diffWithMounts(NtripCaster caster) throws Exception {
        // Row 1 of the device list opens the Diff screen; choosing TCP makes the host and port
        // fields the ones that apply.
        Activity screen = Screens.open(Screens.DEVICES, 1);
        Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
        Screens.type(screen, R.id.et_ip_trans_ntrip_setting, "127.0.0.1");
        Screens.type(screen, R.id.et_port_trans_ntrip_setting, caster.getPort());
        screen.findViewById(R.id.btn_get_trans_ntrip_setting).performClick();
        TextView mounts = screen.findViewById(R.id.et_mountpoint_trans_ntrip_setting);
        // The fetch completes later, so the test polls until the mount spinner shows MP1, the
        // first of the caster's mount points.
        assertTrue(AppRun.until(9000, () -> "MP1".contentEquals(mounts.getText())));
        return screen;
    }

    @Test
    public void getFetchesTheSourceTable() throws Exception {
        NtripCaster caster = caster();
        try {
            Activity screen = diffWithMounts(caster);
            // Index 1 of the spinner's list is the caster's second mount point, so seeing MP2
            // proves the whole table arrived, not only its first entry.
            Screens.pick(screen, R.id.et_mountpoint_trans_ntrip_setting, 1);
            assertEquals("MP2", ((TextView) screen.findViewById(R.id.et_mountpoint_trans_ntrip_setting)).getText().toString());
        } finally {
            caster.stop();
        }
    }

    @Test
    public void getReadsAChunkedSourceTableAndStopsOnAnError() throws Exception {
        // Counts the connections the app closed; the thread increments it only after the app's end
        // of the socket reaches end of stream.
        AtomicInteger closed = new AtomicInteger();
        try (ServerSocket caster = new ServerSocket(0)) {
            new Thread(() -> {
                // One reply per accepted connection: first a source table split across two writes,
                // with NEAR in the first write and FAR plus the end marker in the second; then an
                // HTTP 404 for the second get.
                String[][] replies = {{"SOURCETABLE 200 OK\r\n\r\nSTR;NEAR;\r\n", "STR;FAR;\r\nENDSOURCETABLE\r\n"},
                        {"HTTP/1.0 404 Not Found\r\n\r\n"}};
                for (String[] reply : replies) {
                    try (Socket s = caster.accept()) {
                        for (String chunk : reply) {
                            s.getOutputStream().write(chunk.getBytes());
                            // The pause makes the app's reads see each chunk separately, so a
                            // client that stopped after its first read would never see FAR.
                            Thread.sleep(300);
                        }
                        // Drains the socket until the app closes its end (read returns -1), so the
                        // count proves the app released each connection.
                        while (s.getInputStream().read() >= 0) { }
                        closed.incrementAndGet();
                    } catch (Exception e) {
                        // Any failure, including accept throwing once the try block closes the
                        // server socket, simply ends the thread.
                        return;
                    }
                }
            }).start();
            Activity screen = Screens.open(Screens.DEVICES, 1);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(screen, R.id.et_ip_trans_ntrip_setting, "127.0.0.1");
            Screens.type(screen, R.id.et_port_trans_ntrip_setting, caster.getLocalPort());
            NiceSpinner mounts = screen.findViewById(R.id.et_mountpoint_trans_ntrip_setting);
            screen.findViewById(R.id.btn_get_trans_ntrip_setting).performClick();
            // NEAR comes from the first chunk; picking FAR next fails unless the second chunk was
            // read as well.
            assertTrue(AppRun.until(9000, () -> "NEAR".contentEquals(mounts.getText())));
            Screens.pick(mounts, "FAR");

            // The second click is answered by the 404 reply, which must end in a failure toast and
            // a closed connection.
            screen.findViewById(R.id.btn_get_trans_ntrip_setting).performClick();
            assertTrue(AppRun.until(9000, () -> closed.get() == 2));
            // Gives the app a short idle so the failure toast is shown before it is checked.
            AppRun.idle(100);
            assertEquals("获取失败!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void diffSavedAgainWithTheRightPasswordStreams() throws Exception {
        NtripCaster caster = caster();
        try {
            Activity diff = diffWithMounts(caster);
            Screens.type(diff, R.id.et_user_trans_ntrip_setting, "pile");
            // The first save uses a wrong password. Streaming is expected only after the second
            // save with the right one, so the app must act on a repeated save of the same screen.
            Screens.type(diff, R.id.et_pwd_trans_ntrip_setting, "wrong");
            diff.findViewById(R.id.btn_save_diff_device).performClick();
            // Waits before the second save so the first, failing attempt has time to run.
            AppRun.idle(1000);
            Screens.type(diff, R.id.et_pwd_trans_ntrip_setting, "secret");
            diff.findViewById(R.id.btn_save_diff_device).performClick();

            byte[] rtcm = Files.readAllBytes(new File(folder.getRoot(), "corrections.rtcm").toPath());
            AtomicBoolean streamed = new AtomicBoolean();
            // Watches the streams of the server the Diff save registers as SSM_CROS; a stream
            // counts only if its bytes equal the whole correction file.
            CanBus.Instance().getSsm().get("SSM_CROS").bindDeviceObserver("test", new SensorDeviceObserver() {
                @Override
                public void deviceStreamNotify(SensorDeviceStream stream) {
                    if (Arrays.equals(rtcm, ((ByteWrapper) stream.getWrapper()).getBytes())) streamed.set(true);
                }
            });
            assertTrue(AppRun.until(15000, streamed::get));
        } finally {
            // Restores the closed state and unregisters the server so its connection does not
            // carry over into the next test.
            ConfigUtil.getInstance().setDiffTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_CROS");
            caster.stop();
        }
    }

    @Test
    public void savedDiffSendsBoardGgaAndBridgesRtcmToRadioAndTrans() throws Exception {
        String gga = "GPGGA,020304.00,3012.3456,N,12034.5678,E,4,12,0.8,12.3,M,0.0,M,1.0,0000";
        int sum = 0;
        // XOR of every character between $ and *, the NMEA checksum; for "AB" it would be 0x41 ^
        // 0x42 = 0x03, which %02X writes as 03.
        for (char c : gga.toCharArray()) sum ^= c;
        File nmea = folder.newFile("board.nmea");
        Files.write(nmea.toPath(), String.format("$%s*%02X\r\n", gga, sum).getBytes());
        NtripCaster caster = caster();
        Sink sink = Sink.start(0, folder.newFile("trans.out").getPath());
        PtyPair radio = new PtyPair();
        try (InputStream radioPeer = new FileInputStream(radio.peer)) {
            Activity board = Screens.open(Screens.DEVICES, 0);
            // Row 0 of the device list is the board, set to read the NMEA file at interval 200.
            Screens.pick(board, R.id.sp_trans, DeviceTransEnum.File.getType());
            Screens.type(board, R.id.et_file_board_device, nmea.getPath());
            Screens.type(board, R.id.et_interval_board_device, 200);
            board.findViewById(R.id.btn_save_board_device).performClick();

            // Row 2 is the radio, pointed at the app end of the pseudo-terminal pair; the test
            // reads what arrives at the peer end.
            Activity radioScreen = Screens.open(Screens.DEVICES, 2);
            Screens.pick(radioScreen, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
            Screens.serial(radioScreen, radio.app);
            radioScreen.findViewById(R.id.btn_save_radio_device).performClick();

            // The trans screen is opened straight from an intent and sends to the TCP sink.
            Activity trans = AppRun.open(new Intent(board, TransDeviceActivity.class));
            Screens.pick(trans, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(trans, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(trans, R.id.et_trans_port, sink.getPort());
            trans.findViewById(R.id.btn_save_trans_device).performClick();

            Activity diff = diffWithMounts(caster);
            Screens.type(diff, R.id.et_user_trans_ntrip_setting, "pile");
            Screens.type(diff, R.id.et_pwd_trans_ntrip_setting, "secret");
            diff.findViewById(R.id.btn_save_diff_device).performClick();
            // No mount was picked, so the saved mount point is the first one fetched.
            assertEquals("MP1", ConfigUtil.getInstance().getDiffParam().getMountpoint());

            // Polls for all three effects together: a GGA line at the caster, bytes at the sink
            // and bytes waiting at the radio's peer end.
            assertTrue(AppRun.until(15000, () -> caster.ggaLines().size() > 0 && sink.received().length > 0
                    && radioPeer.available() > 0));
            // The caster's first GGA line must carry the board's sentence, so the GGA the app
            // forwards is the one read from the board file.
            assertTrue(caster.ggaLines().get(0).startsWith("$" + gga));
            byte[] got = new byte[radioPeer.available()];
            radioPeer.read(got);
            // ISO-8859-1 maps each byte to one character, so the binary corrections decode without
            // error. The radio stream must begin with the caster's ICY response line, so the app
            // passes the caster's bytes on from the very start.
            assertTrue(new String(got, "ISO-8859-1").startsWith("ICY 200 OK"));
        } finally {
            // Sets every transport saved here back to CLOSE, drops their servers, and stops the
            // caster, the sink and socat, even when an assertion has failed.
            ConfigUtil.getInstance().setDiffTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setGnssTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setRadioTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setTransTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_CROS", "SSM_BOARD", "SSM_RADIO", "SSM_TRANS");
            caster.stop();
            sink.stop();
            radio.close();
        }
    }
}
