/*
 * ElectricParser2.parserFrame calls this with each accepted frame's filtered voltage.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric2;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface ElectricParserCallback2 extends ParserCallback {
    void electricNotify(float piezoResis);
}
