package com.fenrania.mixpiles_lot.ui.activity.device;

import android.app.Activity;

import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricObserver;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.Rs485Device;

import static org.junit.Assert.assertEquals;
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
        screen.findViewById(R.id.btn_save_electric_device).performClick();
        assertEquals(DeviceTransEnum.TCPSERVER, ConfigUtil.getInstance().getElectricTrans());

        Rs485Device device = Rs485Device.start("connect", "127.0.0.1:" + port, "electric=66");
        final AtomicReference<Float> read = new AtomicReference<>();
        SensorServer server = CanBus.Instance().getSsm().get("SSM_ELECTRIC");
        server.bindSubject("test", new ElectricObserver() {
            public void notifyElectric(float value) { read.set(value); }
        });
        try {
            assertTrue(Screens.await(5000, () -> read.get() != null));
            assertEquals(66f, read.get(), 0.1f);
        } finally {
            device.stop();
        }
    }
}
