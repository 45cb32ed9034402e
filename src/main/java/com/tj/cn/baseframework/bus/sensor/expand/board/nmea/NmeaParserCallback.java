/*
 * Extends ParserCallback with one method per result kind: GGA with its sentence, BoardEntity, GSV
 * map, VTG event and GPS time in milliseconds, mirroring the separate observer interfaces.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface NmeaParserCallback extends ParserCallback {
    public void ggaNotify(GGAEntity data,String sentence);
    public void nmeaNotify(BoardEntity data);
    public void gsvNotify(GSVMapEvent data);
    public void vtgNotify(VTGEvent data);
    public void gpsTimeNotify(long timems);
}
