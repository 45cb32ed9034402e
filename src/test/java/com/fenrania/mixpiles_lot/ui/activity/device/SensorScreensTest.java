package com.fenrania.mixpiles_lot.ui.activity.device;

import android.app.Activity;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.CanWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricObserver;
import com.tj.cn.baseframework.bus.sensor.expand.electric2.ElectricObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderObserver;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterObserver;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterObserver2;
import com.tj.cn.baseframework.bus.sensor.expand.frequency.FrequencyObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationParserCallback;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.ZCCANInclination;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.Rs485Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sensor list's screens: each saves its transport and its server reads the stand-in's replies. */
@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {

    @Test
    public void electricOverTcpServer() throws Exception {
        int port = Screens.freePort();
        Activity screen = Screens.open(Screens.SENSORS, 1);
        Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCPSERVER.getType());
        Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
        Screens.type(screen, R.id.et_trans_port, port);
        // The save both stores the transport in the configuration and registers the server that is
        // looked up below as SSM_ELECTRIC.
        screen.findViewById(R.id.btn_save_electric_device).performClick();
        assertEquals(DeviceTransEnum.TCPSERVER, ConfigUtil.getInstance().getElectricTrans());

        Rs485Device device = Rs485Device.start("connect", "127.0.0.1:" + port, "electric=66");
        final AtomicReference<Float> read = new AtomicReference<>();
        SensorServer server = CanBus.Instance().getSsm().get("SSM_ELECTRIC");
        server.bindSubject("test", new ElectricObserver() {
            public void notifyElectric(float value) { read.set(value); }
        });
        try {
            assertTrue(AppRun.until(15000, () -> read.get() != null));
            assertEquals(66f, read.get(), 0.1f);
        } finally {
            ConfigUtil.getInstance().setElectricTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ELECTRIC");
            device.stop();
        }
    }

    @Test
    public void electricSavesTheTcpServerFormShownAgain() throws Exception {
        int port = Screens.freePort();
        // Stores port 1 beforehand, so the screen opens with a stale value that the assertion can
        // tell apart from the new port.
        ConfigUtil.getInstance().setElectricSerial("127.0.0.1", 1);
        try {
            Activity screen = Screens.open(Screens.SENSORS, 1);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCPSERVER.getType());
            // Switching to TCP and back makes the server form the one shown again, which is the
            // case this test covers.
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCPSERVER.getType());
            // Activity.findViewById returns the first view with an id, which need not sit in the
            // panel on show; Screens.panel searches only the flipper's current panel.
            TextView shown = Screens.panel(screen, R.id.viewflipper_electric_device, R.id.et_trans_port);
            shown.setText(String.valueOf(port));
            screen.findViewById(R.id.btn_save_electric_device).performClick();
            // The test expects the typed port back from getBaudrate of the electric serial
            // settings.
            assertEquals(port, ConfigUtil.getInstance().getElectricSerial().getBaudrate());
        } finally {
            ConfigUtil.getInstance().setElectricTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ELECTRIC");
        }
    }

    @Test
    public void electric2OverSerial() throws Exception {
        PtyPair pty = new PtyPair();
        Rs485Device device = Rs485Device.start("serial", pty.peer, "electric=30");
        try {
            Activity screen = Screens.open(Screens.SENSORS, 2);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
            Screens.serial(screen, pty.app);
            screen.findViewById(R.id.btn_save_electric_device2).performClick();
            // Confirms the save stored the app end's path before waiting for data.
            assertEquals(pty.app, ConfigUtil.getInstance().getElectricSerial2().getDevice());

            final AtomicReference<Float> read = new AtomicReference<>();
            SensorServer server = CanBus.Instance().getSsm().get("SSM_ELECTRIC2");
            server.bindSubject("test", new ElectricObserver2() {
                public void notifyElectric2(float value) { read.set(value); }
            });
            assertTrue(AppRun.until(15000, () -> read.get() != null));
            assertEquals(30f, read.get(), 0.1f);
        } finally {
            ConfigUtil.getInstance().setElectricTrans2(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ELECTRIC2");
            device.stop();
            pty.close();
        }
    }

    @Test
    public void btmEncoderOverTcpClient() throws Exception {
        Rs485Device device = Rs485Device.start("listen", "0", "encoder=1234");
        try {
            Activity screen = Screens.open(Screens.SENSORS, 3);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, device.getPort());
            // Address, type and mode are set before the save, which stores them along with the
            // transport.
            Screens.type(screen, R.id.et_address_encoder, 1);
            Screens.pick(screen, R.id.sp_type_encoder, 0);
            Screens.pick(screen, R.id.sp_mode_encoder, DeviceActiveEnum.PASSIVE.getIndex());
            screen.findViewById(R.id.btn_save_encoder_device).performClick();

            // -1 is only a starting value; the wait ends when 1234 arrives.
            final AtomicInteger read = new AtomicInteger(-1);
            SensorServer server = CanBus.Instance().getSsm().get("SSM_ENCODER");
            server.bindSubject("test", new EncoderObserver() {
                public void notifyEncoder(int value) { read.set(value); }
            });
            assertTrue(AppRun.until(15000, () -> read.get() == 1234));
        } finally {
            ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ENCODER");
            device.stop();
        }
    }

    @Test
    public void flowMetersOverTcpClientAndServer() throws Exception {
        Rs485Device first = Rs485Device.start("listen", "0", "flow=12");
        int port = Screens.freePort();
        Rs485Device second = Rs485Device.start("connect", "127.0.0.1:" + port, "hsflow=7.5");
        try {
            Activity screen = Screens.open(Screens.SENSORS, 4);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, first.getPort());
            Screens.pick(screen, R.id.sp_type_flowmeter, 0);
            Screens.pick(screen, R.id.sp_mode_flowmeter, DeviceActiveEnum.PASSIVE.getIndex());
            screen.findViewById(R.id.btn_save_flowmeter_device).performClick();

            // Row 5 opens the second flow meter screen, which uses the same transport field ids
            // but has its own address field and save button.
            screen = Screens.open(Screens.SENSORS, 5);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCPSERVER.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, port);
            Screens.type(screen, R.id.et_address_flowmeter2, 25);
            // The second meter uses address 25 and type index 1, where the first used type index
            // 0.
            Screens.pick(screen, R.id.sp_type_flowmeter, 1);
            Screens.pick(screen, R.id.sp_mode_flowmeter, DeviceActiveEnum.PASSIVE.getIndex());
            screen.findViewById(R.id.btn_save_flowmeter_device2).performClick();

            final AtomicReference<Float> small = new AtomicReference<>(), small2 = new AtomicReference<>();
            // Only the small readings are kept and the integer callbacks are ignored; the wait
            // below needs a value from both meters.
            CanBus.Instance().getSsm().get("SSM_FLOWMETER").bindSubject("test", new FlowMeterObserver() {
                public void notifyFmInteger(float value) { }
                public void notifyFmSmall(float value) { small.set(value); }
            });
            CanBus.Instance().getSsm().get("SSM_FLOWMETER2").bindSubject("test", new FlowMeterObserver2() {
                public void notifyFmInteger2(float value) { }
                public void notifyFmSmall2(float value) { small2.set(value); }
            });
            assertTrue(AppRun.until(15000, () -> small.get() != null && small2.get() != null));
            assertEquals(12f, small.get(), 0.01f);
            assertEquals(7.5f, small2.get(), 0.01f);
        } finally {
            ConfigUtil.getInstance().setFlowMeterTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setFlowMeterTrans2(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_FLOWMETER", "SSM_FLOWMETER2");
            first.stop();
            second.stop();
        }
    }

    @Test
    public void frequencyOverTcpClient() throws Exception {
        Rs485Device device = Rs485Device.start("listen", "0");
        try {
            Activity screen = Screens.open(Screens.SENSORS, 6);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, device.getPort());
            Screens.pick(screen, R.id.sp_mode_frequency, DeviceActiveEnum.PASSIVE.getIndex());
            screen.findViewById(R.id.btn_save_frequency_device).performClick();
            // No type spinner is touched on this screen, and the saved frequency type is expected
            // to be 0.
            assertEquals(0, ConfigUtil.getInstance().getFrequencyType());

            // Counts every frame the server's devices parse, whatever its content.
            AtomicInteger frames = Screens.frames("SSM_FREQUENCY");
            assertTrue(AppRun.until(15000, () -> frames.get() > 0));
        } finally {
            ConfigUtil.getInstance().setFrequencyTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_FREQUENCY");
            device.stop();
        }
    }

    /** The start command's echo (01 06 A0 00 00 01 ..) reports its register value, 1. */
    @Test
    public void frequencyOverSerial() throws Exception {
        PtyPair pty = new PtyPair();
        Rs485Device device = Rs485Device.start("serial", pty.peer);
        try {
            Activity screen = Screens.open(Screens.SENSORS, 6);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
            Screens.serial(screen, pty.app);
            Screens.pick(screen, R.id.sp_mode_frequency, DeviceActiveEnum.PASSIVE.getIndex());
            screen.findViewById(R.id.btn_save_frequency_device).performClick();

            final AtomicReference<Integer> read = new AtomicReference<>();
            // Only notifyFrSelect records a value, so only that callback can end the wait.
            CanBus.Instance().getSsm().get("SSM_FREQUENCY").bindSubject("test", new FrequencyObserver() {
                public void notifyFrStart(int value) { }
                public void notifyFrStop(int value) { }
                public void notifyFrUpdata(int value) { }
                public void notifyFrSelect(int value) { read.set(value); }
            });
            assertTrue(AppRun.until(15000, () -> read.get() != null));
            assertEquals(Integer.valueOf(1), read.get());
        } finally {
            ConfigUtil.getInstance().setFrequencyTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_FREQUENCY");
            device.stop();
            pty.close();
        }
    }

    @Test
    public void pmts485AngleOverSerial() throws Exception {
        PtyPair pty = new PtyPair();
        Rs485Device device = Rs485Device.start("serial", pty.peer, "angle.x=0.5", "angle.y=-0.25",
                "push=4A59090002010105B5", "period=200");
        try {
            // Row 0 of the sensor list opens the angle screen, whose save button is
            // btn_save_angle_device.
            Activity screen = Screens.open(Screens.SENSORS, 0);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
            Screens.serial(screen, pty.app);
            screen.findViewById(R.id.btn_save_angle_device).performClick();

            final AtomicReference<float[]> read = new AtomicReference<>();
            CanBus.Instance().getSsm().get("SSM_INCLINATION").bindSubject("test", new InclinationObserver() {
                // notifyAngle also passes z and vertical, which this test drops.
                public void notifyAngle(float x, float y, float z, float vertical) { read.set(new float[]{x, y}); }
            });
            assertTrue(AppRun.until(15000, () -> read.get() != null));
            assertEquals(0.5f, read.get()[0], 0.01f);
            assertEquals(-0.25f, read.get()[1], 0.01f);
        } finally {
            ConfigUtil.getInstance().setAngleTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_INCLINATION");
            device.stop();
            pty.close();
        }
    }

    /** A ZC CAN inclinometer's data frame with raw 9000 (0x2328) on both axes is level: 0 on X as on Y. */
    @Test
    public void zcCanLevelFrameReadsZero() {
        // No server or transport is involved: the parser is built directly, with a callback that
        // keeps only nodeWork's X and Y.
        final float[] read = new float[2];
        new ZCCANInclination(new InclinationParserCallback() {
            public void nodeHeart(int id) { }
            public void nodeStart(int id) { }
            public void nodeStop(int id) { }
            public void nodePre(int id) { }
            public void nodeWork(int id, float x, float y, float z) { read[0] = x; read[1] = y; }
        }).parserFrame(new CanWrapper(WrapperMethod.CAN, 0x181, new byte[]{0x28, 0x23, 0x28, 0x23}));
        assertEquals(0f, read[0], 0.01f);
        assertEquals(0f, read[1], 0.01f);
    }

    @Test
    public void closeUnregistersTheServerAndFreesItsPort() throws Exception {
        int port = Screens.freePort();
        // The server is configured and started from the configuration rather than from the screen,
        // so the screen must show these saved values when it opens.
        ConfigUtil.getInstance().setElectricSerial("127.0.0.1", port);
        ConfigUtil.getInstance().setElectricTrans(DeviceTransEnum.TCPSERVER);
        CanBus.Instance().getSsm().initElectricServer();
        try {
            Activity screen = Screens.open(Screens.SENSORS, 1);
            TextView shown = Screens.panel(screen, R.id.viewflipper_electric_device, R.id.et_trans_port);
            assertEquals(String.valueOf(port), shown.getText().toString());
            // Waits until the started server holds the port, so that freeing it later is an
            // observable change.
            assertTrue(AppRun.until(6000, () -> !portFree(port)));

            // Saving with CLOSE selected must both remove the server from the registry and release
            // its port.
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.CLOSE.getType());
            screen.findViewById(R.id.btn_save_electric_device).performClick();
            assertNull(CanBus.Instance().getSsm().get("SSM_ELECTRIC"));
            assertTrue(AppRun.until(6000, () -> portFree(port)));
        } finally {
            ConfigUtil.getInstance().setElectricTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ELECTRIC");
        }
    }

    /**
     * Binding a probe socket succeeds only when nothing holds the port; try-with-resources closes
     * the probe at once so it never keeps the port itself.
     */
    private static boolean portFree(int port) {
        try (ServerSocket probe = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void portInUseIsRefused() throws Exception {
        int port = Screens.freePort();
        ConfigUtil.getInstance().setElectricSerial("127.0.0.1", port);
        ConfigUtil.getInstance().setElectricTrans(DeviceTransEnum.TCPSERVER);
        // An electric server is started on the port from the configuration, so it holds the
        // address that both screens below try to reuse.
        CanBus.Instance().getSsm().initElectricServer();
        // The encoder and frequency transports start as CLOSE, so the later CLOSE assertions show
        // that the refused saves changed nothing.
        ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.CLOSE);
        ConfigUtil.getInstance().setFrequencyTrans(DeviceTransEnum.CLOSE);
        try {
            Activity screen = Screens.open(Screens.SENSORS, 3);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCPSERVER.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, port);
            screen.findViewById(R.id.btn_save_encoder_device).performClick();
            // As a TCP server on the held port, the encoder save is refused with a toast, its
            // transport stays CLOSE and no server is registered.
            assertEquals("当前通讯被占用", ShadowToast.getTextOfLatestToast());
            assertEquals(DeviceTransEnum.CLOSE, ConfigUtil.getInstance().getEncoderTrans());
            assertNull(CanBus.Instance().getSsm().get("SSM_ENCODER"));

            // the frequency screen refuses the same address
            screen = Screens.open(Screens.SENSORS, 6);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, port);
            screen.findViewById(R.id.btn_save_frequency_device).performClick();
            // As a TCP client to the same address, the frequency screen shows a different refusal
            // toast and likewise registers nothing.
            assertEquals("该设备已被占用", ShadowToast.getTextOfLatestToast());
            assertEquals(DeviceTransEnum.CLOSE, ConfigUtil.getInstance().getFrequencyTrans());
            assertNull(CanBus.Instance().getSsm().get("SSM_FREQUENCY"));
        } finally {
            // Closes and drops what this test may have registered; the encoder is left out because
            // the test expects no server for it.
            ConfigUtil.getInstance().setElectricTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setFrequencyTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_ELECTRIC", "SSM_FREQUENCY");
        }
    }
}
