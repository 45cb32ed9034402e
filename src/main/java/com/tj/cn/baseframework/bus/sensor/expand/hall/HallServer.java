/*
 * Turns hall sensor frames into speed and direction events. For serial links it builds an
 * XYKJ07M18HallParser with an inline callback. When block is non-zero, that callback replaces the
 * device speed with one computed from the time since the previous frame, then passes the pair to
 * HallSubject. block is loaded from ConfigUtil by hallThreshold at the end of the constructor.
 */
package com.tj.cn.baseframework.bus.sensor.expand.hall;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class HallServer extends SensorServer<HallObserver, HallSubject> {

    private static final int MAX_STOP = 5;

    private XYKJ07M18HallDevice device;

    private int preDirection = 0;

    /**
     * Time of the last frame handled while block was non-zero; it starts at construction time.
     */
    private long preTimestamp = NTP.currentTimeMillis();

    /**
     * 连续停止次数
     */
    private int stopCount = 0;

    /**
     * Divisor read from the config hall block. When it is 0 the timing formula is skipped and the
     * device's own speed is passed through unchanged.
     */
    private int block = 0;

    public HallServer(@NonNull String sensorKey, ConnectionParam param,
                      DeviceTransEnum trans) {
        super(sensorKey, new SubjectFactory<HallSubject>() {
            @Override
            public HallSubject create() {
                return new HallSubject();
            }
        });

        if (trans == DeviceTransEnum.SerialPort) {
            HallParserCallback parserCallback = new HallParserCallback() {
                @Override
                public void hallCallback(int speed, int direction) {
                    // Example: with block 4 and frames 1000 ms apart, speed is 60 / (4 * 1.0) =
                    // 15; at 600 ms it is 25. Gaps over 5000 ms give 0.
                    if (block != 0) {
                        long timestamp = NTP.currentTimeMillis();
                        long dTime = timestamp - preTimestamp;
                        if (dTime > 5000) {
                            speed = 0;
                        } else if (dTime < 500) {
                            speed = 0;
                            if (direction != 0) {
                                speed = (int) (60.0f / (block * dTime / 1000.0f));
                            }
                        } else {
                            speed = (int) (60.0f / (block * dTime / 1000.0f));
                        }

                        // Example: block 4 and a 100 ms gap give 150, which is above 100, so 0 is
                        // reported.
                        if (speed > 100) {
                            speed = 0;
                        }
                        preTimestamp = NTP.currentTimeMillis();
                    }

                    if (subject != null) {
                        subject.notifyHall(speed, direction);
                    }
                }
            };

            XYKJ07M18HallParser parser = new XYKJ07M18HallParser("HALL", parserCallback);
            ImpSerialPort client = new ImpSerialPort("HALL", param);
            device = new XYKJ07M18HallDevice("HALL", client, parser);

            registerDevice(device);
        }

        // block stays 0 until this call runs; calling hallThreshold later reloads it from config.
        hallThreshold();
    }


    public void hallThreshold(){
        this.block = ConfigUtil.getInstance().getHallBlock();
    }


}
