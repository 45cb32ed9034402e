/*
 * Robolectric tests that open device setup screens straight from an Intent, fill in a transport,
 * press save, and then wait for data from the Rs485Device simulator. The transports are a serial
 * pseudo-terminal, a TCP client, a TCP server, and UDP, which is only checked for its form. Each
 * reading test binds an observer to the bus subsystem that the save set up and polls until a value
 * arrives. The ConfigUtil and CanBus singletons outlive each test, so every finally block sets the
 * transport back to CLOSE and drops the subsystem before it stops the simulator.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.hall.HallObserver;
import com.tj.cn.baseframework.bus.sensor.expand.pressure.PressureObserver;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.Rs485Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The device screens that no menu opens: started by an Intent, each saves and its server talks to its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnlistedScreensTest {

    /**
     * The Context for the Intent comes from AppRun.start(), and AppRun.open returns the activity
     * that was launched.
     */
    private static Activity start(Class<? extends Activity> screen) {
        return AppRun.open(new Intent(AppRun.start(), screen));
    }

    @Test
    public void hallOverSerial() throws Exception {
        PtyPair pty = new PtyPair();
        // The simulator sits on the peer end of the pty and pushes hall frames that carry speed 12
        // and direction 1, one every period of 200.
        Rs485Device device = Rs485Device.start("serial", pty.peer, "hall.speed=12", "hall.direction=1", "push=hall", "period=200");
        ConfigUtil.getInstance().setHallBlock(0);
        try {
            Activity screen = start(HallDeviceActivity.class);
            // The spinner is set to serial first so that the serial field exists, and
            // Screens.serial then fills it with the app's end of the pty.
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
            Screens.serial(screen, pty.app);
            screen.findViewById(R.id.btn_save_hall_device).performClick();

            // The observer may be called off the test thread, so the reading goes through an
            // AtomicReference that the poll can see.
            final AtomicReference<int[]> read = new AtomicReference<>();
            // The observer is bound after the click, because saving is what sets up SSM_HALL.
            CanBus.Instance().getSsm().get("SSM_HALL").bindSubject("test", new HallObserver() {
                @Override
                public void hallValue(int speed, int direction) { read.set(new int[]{speed, direction}); }
            });
            // Polls until the first reading arrives, with a limit of 15000.
            assertTrue(AppRun.until(15000, () -> read.get() != null));
            assertEquals(12, read.get()[0]);
            assertEquals(1, read.get()[1]);
        } finally {
            // Cleanup runs in this order: close the config, remove the subsystem, stop the
            // simulator, then release the pty.
            ConfigUtil.getInstance().setHallTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_HALL");
            device.stop();
            pty.close();
        }
    }

    @Test
    public void pressurePumpOverTcpServer() throws Exception {
        int port = Screens.freePort();
        Rs485Device device = Rs485Device.start("connect", "127.0.0.1:" + port, "pressure=3.5");
        try {
            Activity screen = start(PressurePumpDeviceActivity.class);
            // Picking UDP must switch the ViewFlipper to child 4. This shows that the form swaps
            // with the transport before TCP server is chosen.
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.UDP.getType());
            assertEquals(4, ((ViewFlipper) screen.findViewById(R.id.viewflipper_pressurepump_device)).getDisplayedChild());
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCPSERVER.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, port);
            screen.findViewById(R.id.btn_save_pressurepump_device).performClick();

            final AtomicReference<Float> read = new AtomicReference<>();
            CanBus.Instance().getSsm().get("SSM_PRESSURE").bindSubject("test", new PressureObserver() {
                public void notifyPressure(float value) { read.set(value); }
            });
            assertTrue(AppRun.until(15000, () -> read.get() != null));
            // A float reading is compared with a 0.01 tolerance.
            assertEquals(3.5f, read.get(), 0.01f);
        } finally {
            ConfigUtil.getInstance().setPressurePumpTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_PRESSURE");
            device.stop();
        }
    }

    @Test
    public void dragPumpOverTcpClient() throws Exception {
        // Port "0" makes the simulator listen on a port the system picks; device.getPort() then
        // gives the app, as TCP client, the real port.
        Rs485Device device = Rs485Device.start("listen", "0", "dragpump=40");
        dragPumpDecodes(device, screen -> {
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(screen, R.id.et_trans_port, device.getPort());
        });
    }

    @Test
    public void dragPumpOverSerial() throws Exception {
        PtyPair pty = new PtyPair();
        try {
            // The simulator started here is stopped inside dragPumpDecodes, and only the pty is
            // closed in this method.
            dragPumpDecodes(Rs485Device.start("serial", pty.peer, "dragpump=40"), screen -> {
                Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
                Screens.serial(screen, pty.app);
            });
        } finally {
            pty.close();
        }
    }

    /** Saves the drag-pump screen with the transport that the form fills in and waits for a decoded frame. */
    private static void dragPumpDecodes(Rs485Device device, Consumer<Activity> form) throws Exception {
        try {
            Activity screen = start(DragPumpDeviceActivity.class);
            form.accept(screen);
            screen.findViewById(R.id.btn_save_dragpump_device).performClick();

            // The frame counter is taken after the save has created SSM_DRAGPUMP; any count above
            // 0 passes.
            AtomicInteger frames = Screens.frames("SSM_DRAGPUMP");
            assertTrue(AppRun.until(15000, () -> frames.get() > 0));
        } finally {
            ConfigUtil.getInstance().setDragPumpTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_DRAGPUMP");
            device.stop();
        }
    }

    @Test
    public void sensorSavedClosedWithoutShowingSerial() throws Exception {
        // The transport starts as CLOSE, so saving the untouched form must leave it as CLOSE.
        ConfigUtil.getInstance().setTjsTrans(DeviceTransEnum.CLOSE);
        Activity sensor = start(SensorDeviceActivity.class);
        sensor.findViewById(R.id.btn_save_sensor_device).performClick();
        assertEquals(DeviceTransEnum.CLOSE, ConfigUtil.getInstance().getTjsTrans());
    }

    @Test
    public void sensorAndSysSaveTheirTransports() throws Exception {
        PtyPair pty = new PtyPair();
        try {
            Activity sensor = start(SensorDeviceActivity.class);
            Screens.pick(sensor, R.id.sp_trans, DeviceTransEnum.SerialPort.getType());
            Screens.serial(sensor, pty.app);
            sensor.findViewById(R.id.btn_save_sensor_device).performClick();
            // The screen is opened again to show that the serial path was saved and is read back
            // into the form.
            sensor = start(SensorDeviceActivity.class);
            assertEquals(pty.app, ((TextView) sensor.findViewById(R.id.sp_trans_serial)).getText().toString());

            Activity sys = start(SysDeviceActivity.class);
            Screens.pick(sys, R.id.sp_trans, DeviceTransEnum.TCP.getType());
            Screens.type(sys, R.id.et_trans_ip, "127.0.0.1");
            Screens.type(sys, R.id.et_trans_port, 9100);
            sys.findViewById(R.id.btn_save_sys_device).performClick();
            // The TCP port typed in, 9100, is read back through getSysSerial().getBaudrate(),
            // which is the field the save writes it to.
            assertEquals(9100, ConfigUtil.getInstance().getSysSerial().getBaudrate());
            // Saving the system device registers SSM_SYS on the bus.
            assertNotNull(CanBus.Instance().getSsm().get("SSM_SYS"));
        } finally {
            ConfigUtil.getInstance().setTjsTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setSysTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_SYS");
            pty.close();
        }
    }
}
