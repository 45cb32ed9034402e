/*
 * Robolectric tests of the device and sensor screens. Each test opens a screen through Screens,
 * picks a transport, types its settings and saves, then checks that the matching server in
 * CanBus's sensor manager runs over that transport. The peers are local: a ServerSocket, a BackEnd
 * serving a JSON file, an MQTT broker expected at port 1883, and an NtripCaster replaying an RTCM
 * file. Each finally block sets the transport back to CLOSE and drops the servers so later tests
 * start without them. Two tests check that a result for a closed upload or IoT path is stored but
 * not queued.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import android.app.Activity;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.DeviceStateEnum;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.base.socket.tcp.client.TcpChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.BackEnd;
import standin.NtripCaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The device list's screens (Diff and Board in DiffScreensTest): each saves its transport and its server talks over it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * JUnit deletes this folder after each test. It holds the RTCM file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Counts the stored results of the pile, after a login left this machine's id. */
    static int storedResults(String uuid) {
        // The count is the number of ResultModel rows whose UUID matches.
        return new ResultDaoImpl().queryCount(new SqlParam.Builder(ResultModel.class)
                .selection("UUID = ?", new String[]{uuid}).build());
    }

    @Test
    public void canChannelSharedByTheAngleSensor() throws Exception {
        try {
            // Row 3 of the device list is the CAN screen.
            Activity can = Screens.open(Screens.DEVICES, 3);
            Screens.pick(can, R.id.sp_trans, DeviceTransEnum.CAN.getType());
            Screens.pick(can, R.id.sp_baudrate_can_device, 1);
            can.findViewById(R.id.btn_save_can_device).performClick();
            SensorDevice init = CanBus.Instance().getSsm().get("SSM_CAN").getDevice("CAN0_INIT");
            // Baud-rate index 1 is expected to give an address encoded from channel "0" and
            // 250000.
            assertEquals(Generator.encodeAddress("0", 250000), init.getConnection().getAddress());

            Activity angle = Screens.open(Screens.SENSORS, 0);
            Screens.pick(angle, R.id.sp_trans, DeviceTransEnum.CAN.getType());
            // The angle screen shows the CAN serial settings saved on the CAN screen.
            assertEquals(ConfigUtil.getInstance().getCanSerial().toString(),
                    ((TextView) angle.findViewById(R.id.tv_param_can)).getText().toString());
            Screens.pick(angle, R.id.sp_type_angle_device, 0);
            angle.findViewById(R.id.btn_save_angle_device).performClick();
            SensorDevice inclination = CanBus.Instance().getSsm().get("SSM_INCLINATION").getDevice("INCLINATION");
            // The two devices must hold the very same channel object, not equal copies.
            assertSame(init.getClient().getChannel(), inclination.getClient().getChannel());
        } finally {
            ConfigUtil.getInstance().setAngleTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setCanTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_INCLINATION", "SSM_CAN");
        }
    }

    /** Two users connect one channel and both let go of it: the last one closes it. */
    @Test
    public void sharedChannelClosesWhenBothUsersLeave() throws Exception {
        // Port 0 lets the system choose a free port. The try-with-resources block closes the
        // socket afterwards.
        try (ServerSocket peer = new ServerSocket(0)) {
            TcpChannel channel = new TcpChannel();
            ConnectionParam param = new ConnectionParam(Generator.encodeAddress("127.0.0.1", peer.getLocalPort()));
            // Connecting twice with the same parameters registers two users of the one channel.
            channel.connect(param);
            channel.connect(param);
            assertTrue(AppRun.until(5000, channel::isConnected));
            channel.disconnect("first");
            channel.disconnect("second");
            // After the second disconnect no user remains, so the channel must be closed.
            assertFalse(channel.isConnected());
        }
    }

    @Test
    public void uploadRequestsReachTheBackEnd() throws Exception {
        // The path is relative to the test's working directory.
        File data = new File("stubs/standin/backend.json");
        BackEnd backEnd = BackEnd.start(0, data.getPath());
        try {
            Activity screen = Screens.open(Screens.DEVICES, 4);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.HTTP.getType());
            Screens.type(screen, R.id.et_trans_ip, "127.0.0.1");
            // The back end was started on port 0, so its chosen port is read back and typed into
            // the screen.
            Screens.type(screen, R.id.et_trans_port, backEnd.getPort());
            screen.findViewById(R.id.btn_save_server_device).performClick();

            final AtomicInteger answered = new AtomicInteger();
            UploadServer upload = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
            SensorDevice http = upload.getDevice("SSM_UPLOAD");
            // Login is sent only once the HTTP client reports a connection, waiting up to 6 s.
            assertTrue(AppRun.until(6000, () -> http.getClient().isConnection()));
            upload.Login("operator", "123456", new HttpCallback() {
                @Override
                public void onSuccess(String data) { if (data.contains("200")) answered.incrementAndGet(); }
            });
            assertTrue(AppRun.until(9000, () -> answered.get() == 1));
            // The back end recorded exactly one request on the login path.
            assertEquals(1, backEnd.received("/basic/machine/login").size());

            // saved as CLOSE, the upload server is gone, so a pile result is not queued for it, but it is stored
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.CLOSE.getType());
            screen.findViewById(R.id.btn_save_server_device).performClick();
            PilePointModel pile = new PilePointModel();
            pile.setUUID("closed-upload");
            // The operator and machine id are set so the result can be stored, as the
            // storedResults comment requires.
            SysOperator.init("RC-dev");
            SysOperator.setMachineId("30");
            // The upload server was dropped by saving CLOSE, so false means the result was not
            // queued, yet one row was stored.
            assertFalse(CanBus.Instance().getBusiness().getBusinessComponent().uploadResult(new ReportModel(), pile, null));
            assertEquals(1, storedResults("closed-upload"));
        } finally {
            ConfigUtil.getInstance().setUploadTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_UPLOAD");
            backEnd.stop();
        }
    }

    @Test
    public void iotAndSwIotConnectToTheBroker() throws Exception {
        try {
            Activity iot = Screens.open(Screens.DEVICES, 5);
            Screens.pick(iot, R.id.sp_trans, DeviceTransEnum.MQTT.getType());
            Screens.type(iot, R.id.et_ip_mqtt_setting, "127.0.0.1");
            Screens.type(iot, R.id.et_port_mqtt_setting, 1883);
            Screens.type(iot, R.id.et_productid_mqtt_setting, "product");
            Screens.type(iot, R.id.et_devicename_mqtt_setting, "rig7");
            Screens.type(iot, R.id.et_devicepsk_mqtt_setting, "cHNrMTIzNDU2");
            iot.findViewById(R.id.btn_save_iot_device).performClick();
            // The flag turns true once SSM_IOT reports CONNECT. It is checked together with the
            // second flag at the end, under one 15 s limit.
            AtomicBoolean iotUp = Screens.reaches("SSM_IOT", DeviceStateEnum.CONNECT);

            Activity swiot = Screens.open(Screens.DEVICES, 6);
            Screens.pick(swiot, R.id.sp_trans, DeviceTransEnum.MQTT2.getType());
            Screens.type(swiot, R.id.et_ip_mqtt2_setting, "localhost");
            Screens.type(swiot, R.id.et_port_mqtt2_setting, 1883);
            Screens.type(swiot, R.id.et_username_mqtt2_setting, "rig");
            Screens.type(swiot, R.id.et_password_mqtt2_setting, "pw");
            // The generate button builds the client id from the username and password, joined by
            // '|'.
            swiot.findViewById(R.id.btn_generae_mqtt2_setting).performClick();
            swiot.findViewById(R.id.btn_save_swiot_device).performClick();
            assertEquals("rig|pw", ConfigUtil.getInstance().getSwIotClientId());
            AtomicBoolean swiotUp = Screens.reaches("SSM_SWIOT", DeviceStateEnum.CONNECT);

            assertTrue(AppRun.until(15000, () -> iotUp.get() && swiotUp.get()));
        } finally {
            ConfigUtil.getInstance().setIotTrans(DeviceTransEnum.CLOSE);
            ConfigUtil.getInstance().setSwIotTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_IOT", "SSM_SWIOT");
        }
    }

    /** A device's send-success state, stored as its code, decodes back to SENDOK, not SENDFAIL. */
    @Test
    public void sendOkCodeDecodesAsSendOk() {
        // The state's code must map back to the same constant.
        assertSame(DeviceStateEnum.SENDOK, DeviceStateEnum.int2map(DeviceStateEnum.SENDOK.getType()));
    }

    @Test
    public void iotSavedClosedWithoutShowingMqtt() throws Exception {
        // The screen opens with the transport already set to CLOSE, so no MQTT settings are shown
        // before saving.
        ConfigUtil.getInstance().setIotTrans(DeviceTransEnum.CLOSE);
        try {
            Activity iot = Screens.open(Screens.DEVICES, 5);
            iot.findViewById(R.id.btn_save_iot_device).performClick();
            // The toast text is the save-success message.
            assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
            assertEquals(DeviceTransEnum.CLOSE, ConfigUtil.getInstance().getIotTrans());

            // a pile result is not queued for the closed IoT, but it is stored
            PilePointModel pile = new PilePointModel();
            pile.setUUID("closed-iot");
            SysOperator.init("RC-dev");
            SysOperator.setMachineId("30");
            assertFalse(CanBus.Instance().getIot().getIotComponent().uploadResult(new ReportModel(), pile, null, 0f, 0));
            assertEquals(1, storedResults("closed-iot"));
        } finally {
            ConfigUtil.getInstance().setIotTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_IOT");
        }
    }

    @Test
    public void sdkCorsReceivesTheCastersRtcm() throws Exception {
        File rtcm = folder.newFile("corrections.rtcm");
        // The first byte, 1, lets the observer below recognise data that came from this file.
        Files.write(rtcm.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        // The caster accepts ak1:as1 on mount MP1. These are the key, secret and mount the screen
        // and settings are given below.
        NtripCaster caster = NtripCaster.start(0, "ak1:as1", "MP1", rtcm.getPath(), null);
        ConfigUtil.getInstance().setFenvanexMount("MP1");
        try {
            Activity screen = Screens.open(Screens.DEVICES, 7);
            Screens.pick(screen, R.id.sp_trans, DeviceTransEnum.SDK.getType());
            Screens.type(screen, R.id.et_ip_fenvanex_setting, "127.0.0.1");
            Screens.type(screen, R.id.et_port_fenvanex_setting, caster.getPort());
            Screens.type(screen, R.id.et_ak_fenvanex_setting, "ak1");
            Screens.type(screen, R.id.et_as_fenvanex_setting, "as1");
            Screens.type(screen, R.id.et_type_fenvanex_setting, 1005);
            Screens.type(screen, R.id.et_sn_fenvanex_setting, "SN42");
            screen.findViewById(R.id.btn_save_fenvanex_device).performClick();

            final AtomicInteger streamed = new AtomicInteger();
            CanBus.Instance().getSsm().get("SSM_SDKCORS").bindDeviceObserver("test", new SensorDeviceObserver() {
                @Override
                public void deviceStreamNotify(SensorDeviceStream stream) {
                    // Only streams whose first byte is 1 are counted, that is, bytes relayed from
                    // the caster's file.
                    if (((ByteWrapper) stream.getWrapper()).getBytes()[0] == 1) streamed.incrementAndGet();
                }
            });
            assertTrue(AppRun.until(15000, () -> streamed.get() > 0));
        } finally {
            ConfigUtil.getInstance().setFenvanexTrans(DeviceTransEnum.CLOSE);
            Screens.drop("SSM_SDKCORS");
            caster.stop();
        }
    }
}
