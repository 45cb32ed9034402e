package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.fenrania.mixpiles_lot.AppRun;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardParser;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardStatus;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
