package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

import standin.BackEnd;
import standin.Rs485Device;

/**
 * The machine around GuideActivity_H in a test: the stand-ins started (back end, GNSS board on an NMEA
 * file, the encoder GNSS, electric and flow meter devices, a printer port file), the device settings
 * pointed at them as the settings screens save them, the operator entered as a login leaves it, and a
 * subscriber on the MQTT broker. The board stands at X/Y (backend.json's pile A1-1) with an RTK fix.
 */
final class Rig implements AutoCloseable {
    static final double X = 3380012, Y = 500012, ALT = 20;

    /** Digits unique to this run, for names the shared broker and tables must not mix up. */
    final String tag = String.valueOf(System.currentTimeMillis() % 100000000L);
    /** The MQTT 2 terminal number: six digits, so that its first byte in a frame is 90-99, never the version 3. */
    final String sn = String.valueOf(900000 + System.currentTimeMillis() % 100000L);
    final BackEnd back;
    final Rs485Device encoder, electric, flow;
    final File printer;
    final List<String[]> mqtt = Collections.synchronizedList(new ArrayList<String[]>());
    private final MqttClient sub;
    private Process pty;
    private Rs485Device inclination;

    Rig(boolean auto) throws Exception {
        AppRun.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        back = BackEnd.start(0, "stubs/standin/backend.json");
        File nmea = new File(dir, "board.nmea");
        double[] bl = Convertor.xyhtoBLH(X, Y, ALT);
        writeNmea(nmea, Math.toDegrees(bl[0]), Math.toDegrees(bl[1]));
        encoder = Rs485Device.start("listen", "0", "push=gga", "quality=4", "alt=" + ALT, "period=50");
        int electricPort = freePort();
        electric = Rs485Device.start("connect", "127.0.0.1:" + electricPort, "electric=66");
        // the flow meter also sends its small-value reply unasked every 100 ms: the app reads a reply when the
        // next one arrives, so polled once a second alone it would lag a reading behind
        flow = Rs485Device.start("listen", "0", "flow=0", "push=0103000A0001A408", "period=100");
        File dev = new File(dir, "dev");
        dev.mkdirs();
        printer = new File(dev, "ttyS4");
        printer.delete();
        printer.createNewFile();
        System.setProperty("serialport.root", dev.getPath());

        ConfigUtil c = ConfigUtil.getInstance();
        c.setGnssTrans(DeviceTransEnum.File);
        c.setGnssSerial(nmea.getPath(), 10);
        c.setGnssMoudle("false");
        c.setEncoderTrans(DeviceTransEnum.TCP);
        c.setEncoderSerial("127.0.0.1", encoder.getPort());
        c.setEncoderType(3);
        c.setRunOfSteel(0);
        c.setEetterrain_clearance(0);
        c.setElectricTrans(DeviceTransEnum.TCPSERVER);
        c.setElectricSerial("127.0.0.1", electricPort);
        c.setFlowMeterTrans(DeviceTransEnum.TCP);
        c.setFlowMeterIp("127.0.0.1", flow.getPort());
        c.setFlowMeterType(0);
        c.setUploadTrans(DeviceTransEnum.HTTP);
        c.setUploadSerial("127.0.0.1", back.getPort());
        c.setIotTrans(DeviceTransEnum.MQTT);
        c.setIotSerial("127.0.0.1", 1883);
        c.setIotProductId("pk" + tag);
        c.setIotDeviceName("dev" + tag);
        c.setIotDevicePsk("psk" + tag);
        // the second broker is the same mosquitto under another name: one address serves one server
        c.setSwIotTrans(DeviceTransEnum.MQTT2);
        c.setSwIotSerial("localhost", 1883);
        c.setSwIotUserName("sw");
        c.setSwIotPassword("sw");
        c.setSwIotClientId("sw" + tag);
        c.setSwProjectName("prj");
        c.setSwMachineType("mix");
        c.setSwSn(sn);
        c.setWarndownspeed("100");
        c.setWarnupspeed("100");
        c.setWarntotalashdeficiency("0");
        c.setWarnPilebottommixing("0");
        c.setWarnfinalholecurrent("0");
        c.setAutoStrategy(auto);
        c.setSumAx("2");
        c.setRanks("0");

        SysOperator.init("RC" + tag);
        SysOperator.setRandomCode("RC" + tag);
        SysOperator.setUserName("operator");
        SysOperator.setMachineId("30");
        SysOperator.setProjectId("5001");
        SysOperator.setProductKey("pk" + tag);
        SysOperator.setDeviceName("dev" + tag);
        SysOperator.setDeviceSecret("RC" + tag);
        SysOperator.setSiteIntervalId("Z" + tag);
        SysOperator.setState(1);
        SysOperator.saveConfig();
        CanBus.Instance().getSsm().openSensors();
        CanBus.Instance().getMould().getMould().mouldThreshold();
        shift(0, 0);

        sub = new MqttClient("tcp://127.0.0.1:1883", "guide-test" + tag, new MemoryPersistence());
        sub.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) {
                mqtt.add(new String[]{topic, new String(message.getPayload(), java.nio.charset.StandardCharsets.ISO_8859_1)});
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        sub.connect();
        sub.subscribe(new String[]{"+/sys/+/+/thing/event/result/post", "prj/mix/WorkData/" + sn});
    }

    /**
     * The PMTS485 inclinometer on its serial port: a pseudo-terminal pair made by socat, the app on one
     * end, the device stand-in pushing the angles on the other.
     */
    void inclination(double x, double y) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String app = new File(dir, "ttyAngle").getPath();
        String device = new File(dir, "ttyAngleDevice").getPath();
        pty = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + device).start();
        AppRun.until(15000, () -> new File(app).exists() && new File(device).exists());
        inclination = Rs485Device.start("serial", device, "push=4A59090002010105B5", "angle.x=" + x, "angle.y=" + y, "period=100");
        ConfigUtil.getInstance().setAngleTrans(DeviceTransEnum.SerialPort);
        ConfigUtil.getInstance().setAngleSerial(app, 9600);
        CanBus.Instance().getSsm().initInclinationServer();
    }

    /** Moves the board's position by a point correction, as the point correction screen saves it. */
    void shift(double north, double east) {
        ConfigUtil.getInstance().setGnssCorrectionX(String.valueOf(north));
        ConfigUtil.getInstance().setGnssCorrectionY(String.valueOf(east));
        ConfigUtil.getInstance().setGnssCorrectionZ("0");
        ((BoardServer) CanBus.Instance().getSsm().get("SSM_BOARD")).pointThreshold();
    }

    /**
     * The current zone Z<tag> (a downloaded one) with piles named A1-1.. in a row from the board's place east,
     * those numbered in finished already done.
     */
    List<PilePointModel> piles(int count, float length, int... finished) {
        final PilingZoneModel zone = new PilingZoneModel();
        zone.setSiteIntervalId("Z" + tag);
        zone.setPilingZoneName("Z" + tag);
        zone.setType(1);
        new PilingZoneDaoImpl().insert(new SqlParam.Builder(PilingZoneModel.class).build(), Strategy.REPLACE, new InsertCallback() {
            @Override
            public ContentValues insertReal(int position) {
                return zone.getContentValues();
            }
        });
        List<PilePointModel> piles = new ArrayList<>();
        for (int s = 1; s <= count; s++) {
            PilePointModel p = new PilePointModel();
            p.setUUID("u" + tag + "-" + s);
            p.setSiteIntervalId("Z" + tag);
            p.setPileName("A1-" + s);
            p.setRow(1);
            p.setSequence(s);
            p.setDesignX(X);
            p.setDesignY(Y + 1.5 * (s - 1));
            p.setDesignH((float) ALT);
            p.setDpLength(length);
            p.setDesignLength(length);
            p.setPileDiameter(500);
            p.setSiteId("S");
            p.setAreaId("A");
            p.setPilingZoneName("Z" + tag);
            for (int f : finished) {
                if (f == s) p.setIsFinish(1);
            }
            piles.add(p);
        }
        new PilePointDaoImpl().insertAll(new SqlParam.Builder(PilePointModel.class).build(), Strategy.REPLACE, piles);
        return piles;
    }

    List<PilePointModel> stored() {
        return new PilePointDaoImpl().queryAll(new SqlParam.Builder(PilePointModel.class)
                .selection("SiteIntervalId = ?", new String[]{"Z" + tag}).orderBy("Sequence").build());
    }

    GuideActivity_H guide() {
        GuideActivity_H guide = (GuideActivity_H) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity_H.class));
        AppRun.idle(1500);
        return guide;
    }

    /** The messages received on a topic whose payload holds the text. */
    List<String> received(String topicPart, String payloadPart) {
        List<String> found = new ArrayList<>();
        synchronized (mqtt) {
            for (String[] m : mqtt) {
                if (m[0].contains(topicPart) && m[1].contains(payloadPart)) found.add(m[1]);
            }
        }
        return found;
    }

    /** Results on the MQTT 2 topic: frames "SD" + data, where process frames carry the version 3 after "SD". */
    int resultFrames() {
        int n = 0;
        for (String m : received("/WorkData/" + sn, "SD")) {
            if (m.charAt(2) != 3) n++;
        }
        return n;
    }

    /**
     * The next screen started within ms, or null; the main screen that the launcher starts on its own
     * after an offline start is passed over (the tests open it themselves).
     */
    static Intent started(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            AppRun.idle(50);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (!next.getComponent().getClassName().equals(GuideActivity_H.class.getName())) return next;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the dialog shown last. */
    static Dialog dialog(int id) {
        AppRun.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d.findViewById(id);
        v.performClick();
        AppRun.idle(100);
        return d;
    }

    static void type(int id, String text) {
        AppRun.idle(100);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    private int litres;

    /** The encoder GNSS lowered by the depths given, one every 100 ms, the flow meter counting up. */
    void drill(double... depths) {
        for (double d : depths) {
            encoder.set("alt", String.valueOf(ALT - d));
            flow.set("flow", String.valueOf(++litres));
            AppRun.idle(100);
        }
    }

    /** Stays at the surface for the board seconds (the app's clock is the board's RMC time). */
    void surface(int seconds) throws Exception {
        final long end = NTP.currentTimeMillis() + seconds * 1000L;
        AppRun.until(50000, () -> {
            drill(0);
            return NTP.currentTimeMillis() > end;
        });
    }

    /** Stays at the depth for ms, the flow meter counting up. */
    void hold(double depth, int ms) {
        for (int t = 0; t < ms; t += 100) {
            drill(depth);
        }
    }

    @Override
    public void close() throws Exception {
        ConfigUtil c = ConfigUtil.getInstance();
        c.setGnssTrans(DeviceTransEnum.CLOSE);
        c.setEncoderTrans(DeviceTransEnum.CLOSE);
        c.setElectricTrans(DeviceTransEnum.CLOSE);
        c.setFlowMeterTrans(DeviceTransEnum.CLOSE);
        c.setAngleTrans(DeviceTransEnum.CLOSE);
        c.setUploadTrans(DeviceTransEnum.CLOSE);
        c.setIotTrans(DeviceTransEnum.CLOSE);
        c.setSwIotTrans(DeviceTransEnum.CLOSE);
        CanBus.Instance().getSsm().openSensors();
        System.clearProperty("serialport.root");
        sub.disconnect();
        sub.close();
        back.stop();
        encoder.stop();
        electric.stop();
        flow.stop();
        if (pty != null) {
            inclination.stop();
            pty.destroy();
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** GGA (RTK fixed), RMC and GSV a second apart, for an hour of board time. */
    private static void writeNmea(File f, double lat, double lon) throws Exception {
        String la = String.format(Locale.US, "%02d%011.8f", (int) lat, (lat - (int) lat) * 60);
        String lo = String.format(Locale.US, "%03d%011.8f", (int) lon, (lon - (int) lon) * 60);
        try (PrintWriter w = new PrintWriter(f, "US-ASCII")) {
            for (int s = 36000; s < 39600; s++) {
                String t = String.format(Locale.US, "%02d%02d%02d.00", s / 3600, s / 60 % 60, s % 60);
                w.print(nmea("GPGGA," + t + "," + la + ",N," + lo + ",E,4,12,0.8," + ALT + ",M,0.0,M,1.0,0001"));
                w.print(nmea("GPRMC," + t + ",A," + la + ",N," + lo + ",E,0.0,90.0,160526,,,D"));
                w.print(nmea("GPGSV,1,1,04,03,45,120,44,08,60,230,41,14,20,045,38,22,75,310,46"));
            }
        }
    }

    private static String nmea(String body) {
        int cs = 0;
        for (char ch : body.toCharArray()) cs ^= ch;
        return String.format("$%s*%02X\r\n", body, cs);
    }
}
