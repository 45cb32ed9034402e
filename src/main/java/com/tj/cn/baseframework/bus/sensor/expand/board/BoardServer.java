/*
 * Receives parsed receiver data through the NmeaParserCallback methods and republishes it to
 * BoardTrackObserver listeners through its subject. The constructor wires a parser that calls back
 * into this server, wraps it with a serial-port or file client in a single device keyed "BOARD",
 * then loads the coordinate offsets from config. On each full entity, project turns the geographic
 * position of one or two receivers into planar coordinates. It uses the device's height system, an
 * azimuth adjusted for antenna side and the PointCorrect offsets. The GGA, VTG, GSV and time
 * callbacks forward their data unchanged.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpFile;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardParser;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GGAEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GSVMapEvent;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.NmeaParserCallback;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.VTGEvent;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.locationProvider;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.coord.PointCorrect;
import com.tj.cn.commonutils.coord.oberver.CoordObserverType;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;
import com.tj.cn.commonutils.vo.AltSystemEnum;
import com.tj.cn.commonutils.vo.AntennaEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;
import com.tj.cn.commonutils.vo.DirectionGpsStateEnum;

public class BoardServer extends SensorServer<BoardTrackObserver, BoardTrackSuject> implements
        NmeaParserCallback {

    private static final String TAG = "BoardServer";

    private BoardDevice device;
    private RecycleQueue queueX = new RecycleQueue(5, 3);
    private RecycleQueue queueY = new RecycleQueue(5, 3);
    private RecycleQueue queueZ = new RecycleQueue(5, 3);
    /**
     * Holds the X, Y and Z offsets that are passed to every coordinate conversion. pointThreshold
     * fills it, and project reads it again on each fix.
     */
    public PointCorrect pointCorrect;

    public BoardServer(String key, BoardConnection connection, DeviceTransEnum deviceTransEnum) {
        super(key, new SubjectFactory<BoardTrackSuject>() {
            @Override
            public BoardTrackSuject create() {
                return new BoardTrackSuject();
            }
        });
        // The parser gets this server as its callback, so parsed data comes back through
        // nmeaNotify and the other notify methods.
        MultiSensorStrategy multiSensorStrategy = new BoardParser("BOARD", 5, this);
        ((BoardParser) multiSensorStrategy).setGpsMockProvider(new locationProvider());

        switch (deviceTransEnum) {
            case SerialPort:
                AbsCommunication client = new ImpSerialPort("BOARD", connection);
                device = new BoardDevice("BOARD", client, multiSensorStrategy);
                registerDevice(device);

                break;
            case File:
                AbsCommunication client1 = new ImpFile("BOARD", connection);
                device = new BoardDevice("BOARD", client1, multiSensorStrategy);
                registerDevice(device);

                break;
            default:
                // For any other transport, no device is registered and the device field stays
                // null.
                System.out.println("该服务不支持此通讯");
        }
        pointCorrect = new PointCorrect();
        // Runs after pointCorrect is built, so the offsets from config are in place before the
        // first conversion.
        pointThreshold();
    }

    @Override
    public void nmeaNotify(BoardEntity data) {
        // Listeners get the raw entity first and the projected track second, both from the same
        // callback call.
        subject.notifyBoardEntity(data);
        project(data);
    }

    private void project(BoardEntity data) {

        AntennaEnum antennaEnum = device.getAntSystem();
        AltSystemEnum altSystemEnum = device.getAltSystem();
        // The azimuth is worked out once and passed to both receiver conversions, and it is also
        // stored on the track.
        float angle = judgeAzimuth(antennaEnum, data.angle);

        // With the ALTITUDE height system, the height anomaly passed is 0. Otherwise the entity's
        // own anomaly is used.
        double[] xyh = Convertor.BLHtoxyh(data.latGps1, data.lngGps1, data.altGps1, data.GpsQuality1, (altSystemEnum == AltSystemEnum.ALTITUDE) ? 0 : data.heightAnomaly,
                0, angle, pointCorrect.getDlatX(), pointCorrect.getDltaY(), pointCorrect.getDltaZ(), data.timestamp, CoordObserverType.GPS1);
        BoardTrack boardTrack = new BoardTrack();
        boardTrack.setX1(xyh[0]);
        boardTrack.setY1(xyh[1]);
        boardTrack.setH1(xyh[2]);

        // The second receiver is projected only if its state equals OPEN and both its latitude and
        // longitude are nonzero. Otherwise X2, Y2 and H2 keep their default of 0.
        if (data.isOpenGps2 == DirectionGpsStateEnum.OPEN.getState() && data.latGps2 != 0.00 && data.lngGps2 != 0.00) {
            double[] gps2xyh = Convertor.BLHtoxyh(data.latGps2, data.lngGps2, data.altGps2, data.GpsQuality2, (altSystemEnum == AltSystemEnum.ALTITUDE) ? 0 : data.heightAnomaly,
                    0, angle, pointCorrect.getDlatX(), pointCorrect.getDltaY(), pointCorrect.getDltaZ(), data.timestamp, CoordObserverType.GPS2);
            boardTrack.setX2(gps2xyh[0]);
            boardTrack.setY2(gps2xyh[1]);
            boardTrack.setH2(gps2xyh[2]);

        }
        boardTrack.setAngle(angle);
        // Only the first receiver's geographic position is copied. Lat2, Lng2, Speed and the
        // degree fields are not set here.
        boardTrack.setLat1(data.latGps1);
        boardTrack.setLng1(data.lngGps1);
        boardTrack.setAltGps(data.altGps1);
        boardTrack.setTimestamp(data.timestamp);
        boardTrack.setGpsQualitylnd1(data.GpsQuality1);
        boardTrack.setGpsQualitylnd2(data.GpsQuality2);
        boardTrack.setSatelliteNumb(data.numSatellites);
        if (subject != null) {
            subject.notifyBoardTrack(boardTrack);
        }
    }


    // Turns the reported heading into an azimuth depending on the antenna mounting side
    private float judgeAzimuth(AntennaEnum mode, double angle) {
        float az = 0;

        switch (mode) {
            case LEFT:
                // Adding 360 keeps the operand non-negative for angles from 0 up to 360. For
                // example, a heading of 30 gives (30 - 90 + 360) % 360 = 300.
                az = (float) ((angle - 90 + 360) % 360);
                break;
            case RIGHT:
                // For example, a heading of 300 gives 390 % 360 = 30.
                az = (float) ((angle + 90) % 360);
                break;
            case FRONT:
                // For example, a heading of 200 gives 380 % 360 = 20, so the azimuth is turned
                // half a circle.
                az = (float) ((angle + 180) % 360);
                break;
            case BEHIND:
                az = (float) angle;
                break;
            default:
                az = (float) angle;
                break;
        }
        return az;
    }


    /**
     * This method is public and can be called again to reload the offsets from config. If the
     * config read throws, the error is logged and the offsets keep whatever values they held.
     */
    public void pointThreshold() {
        if (pointCorrect == null) {
            pointCorrect = new PointCorrect();
        }
        try {
            double gnssCorrectionX = ConfigUtil.getInstance().getGnssCorrectionX();
            double gnssCorrectionY = ConfigUtil.getInstance().getGnssCorrectionY();
            double gnssCorrectionZ = ConfigUtil.getInstance().getGnssCorrectionZ();
            pointCorrect.setDlatX(gnssCorrectionX);
            pointCorrect.setDltaY(gnssCorrectionY);
            pointCorrect.setDltaZ(gnssCorrectionZ);
        } catch (Exception exception) {
            LogToFile.e(TAG, "pointThreshold fun:" + exception.getMessage());
        }
    }

    @Override
    public void ggaNotify(GGAEntity data, String sourceStc) {
        // GGA, VTG, GSV and time data skip projection and go straight to the subject.
        subject.notifyGga(data, sourceStc);
    }

    @Override
    public void vtgNotify(VTGEvent vtgEvent) {
        subject.notifyVtg(vtgEvent);
    }

    @Override
    public void gpsTimeNotify(long sourceStc) {
        subject.notifyGpsTime(sourceStc);
    }

    @Override
    public void gsvNotify(GSVMapEvent gsvMapEvent) {
        subject.notifyGsv(gsvMapEvent);
    }
}
