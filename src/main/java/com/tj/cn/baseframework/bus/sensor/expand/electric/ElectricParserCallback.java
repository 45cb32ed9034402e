/*
 * ElectricParser.parserFrame calls this with each accepted frame's filtered voltage.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface ElectricParserCallback extends ParserCallback {
    void electricNotify(float piezoResis);
}
