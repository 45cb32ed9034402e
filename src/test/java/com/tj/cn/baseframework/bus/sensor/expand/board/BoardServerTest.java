package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.ui.activity.device.PtyPair;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.CustomProperties;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.StringWrapper;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardParser;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardStatus;
import com.tj.cn.commonutils.utils.Config;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoardServerTest {

    /** The board on its File transport replays an NMEA file: the GGA fix and GSV satellites land in BoardStatus, the RMC
     *  time in NTP and,
     *  through the SSM -> MOULD route, the RTK-fixed track reaches the mould component. */
    @Test
    public void nmeaFileGivesFixAndMouldTrack() throws Exception {
        AppRun.start();
        File nmea = File.createTempFile("board", ".txt");
        try (InputStream in = getClass().getResourceAsStream("/nmea/board.txt")) {
            Files.copy(in, nmea.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        BlockingQueue<MouldTrack> tracks = new ArrayBlockingQueue<>(100);
        CanBus.Instance().getMould().getMould().bindSubject("BoardServerTest", new MouldObserver() {
            @Override
            public void mouldTrackNotify(MouldTrack track) {
                tracks.offer(track);
            }
        });
        ConfigUtil.getInstance().setGnssSerial(nmea.getPath(), 20);
        ConfigUtil.getInstance().setGnssTrans(DeviceTransEnum.File);
        SsmNode ssm = CanBus.Instance().getSsm();
        ssm.initBoardServer();
        try {
            MouldTrack track = tracks.poll(5, TimeUnit.SECONDS);
            assertNotNull(track);
            assertNotNull(tracks.poll(2, TimeUnit.SECONDS)); // the file again: its GSV lines are in
            assertEquals(4, track.getGpsQualitylnd1());
            BoardParser parser = (BoardParser) ssm.get("SSM_BOARD").getDevice("BOARD").getStrategy();
            BoardStatus status = parser.getGnssStatus();
            assertEquals(31.2612505, status.getLatGps1(), 1e-6);
            assertEquals(120.384380, status.getLngGps1(), 1e-6);
            assertEquals(16.5, status.getAltGps1(), 1e-6);
            assertEquals(12, status.getNbSat());
            assertEquals(8, status.getNumSatellites());
            assertEquals(1710473708000L, NTP.currentTimeMillis());
        } finally {
            CanBus.Instance().getMould().getMould().unBindSubject("BoardServerTest");
            ConfigUtil.getInstance().setGnssTrans(DeviceTransEnum.CLOSE);
            ssm.initBoardServer();
        }
    }

    /** The board on a serial port saved without a rate, as on a new install, opens it at 115200 baud. */
    @Test
    public void serialPortWithoutRateOpensAt115200() throws Exception {
        AppRun.start();
        ConfigUtil config = ConfigUtil.getInstance();
        CustomProperties saved = config.config;
        config.config = new CustomProperties();
        PtyPair pty = new PtyPair();
        SsmNode ssm = CanBus.Instance().getSsm();
        try {
            config.config.setProperty(Config.GNSS_SERIALPORT, pty.app);
            config.setGnssTrans(DeviceTransEnum.SerialPort);
            ssm.initBoardServer();
            assertTrue(AppRun.until(5000, () -> speed(pty.app).equals("115200")));
        } finally {
            config.setGnssTrans(DeviceTransEnum.CLOSE);
            ssm.initBoardServer();
            config.config = saved;
            pty.close();
        }
    }

    /** The baud rate a terminal is set to, as stty reports it. */
    private static String speed(String tty) throws Exception {
        Process stty = new ProcessBuilder("stty", "-F", tty, "speed").start();
        return new String(stty.getInputStream().readAllBytes()).trim();
    }

    private static StringWrapper line(String sentence) {
        StringWrapper wrapper = new StringWrapper();
        wrapper.setData(sentence + "\r\n");
        return wrapper;
    }

    /** A GGA whose longitude got a corrupted digit but kept its old checksum is refused; the last good fix stays. */
    @Test
    public void corruptedSentenceLeavesTheLastFix() {
        BoardParser parser = new BoardParser("BOARD", 5, null);
        parser.parserFrame(line("$GNGGA,033508.00,3115.67503,N,12023.06280,E,4,12,0.80,16.500,M,-6.300,M,1.0,0000*4B"));
        assertFalse(parser.parserFrame(line("$GNGGA,033508.00,3115.67503,N,12023.96280,E,4,12,0.80,16.500,M,-6.300,M,1.0,0000*4B")));
        assertEquals(120.384380, parser.getGnssStatus().getLngGps1(), 1e-6);
    }

    /** A GSV listing satellites without elevation and azimuth, as receivers send for ones not yet located, keeps all four. */
    @Test
    public void gsvWithoutElevationKeepsEverySatellite() {
        BoardParser parser = new BoardParser("BOARD", 5, null);
        String gsv = "GPGSV,1,1,04,01,,,40,08,,,29,12,,,21,17,,,32";
        int sum = 0;
        for (char c : gsv.toCharArray()) sum ^= c;
        parser.parserFrame(line(String.format("$%s*%02X", gsv, sum)));
        int count = 0;
        for (Iterator<?> it = parser.getGnssStatus().getSatellitesIter(); it.hasNext(); it.next()) count++;
        assertEquals(4, count);
    }
}
