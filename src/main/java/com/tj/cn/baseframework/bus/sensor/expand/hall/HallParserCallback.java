/*
 * Carries the raw speed and direction words from XYKJ07M18HallParser into HallServer.
 */
package com.tj.cn.baseframework.bus.sensor.expand.hall;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface HallParserCallback extends ParserCallback {

    void hallCallback(int speed, int direction);
}
