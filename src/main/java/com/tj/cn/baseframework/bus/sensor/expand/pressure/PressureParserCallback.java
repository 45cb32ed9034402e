/*
 * Hook through which PressureParser hands each decoded absolute pressure value upward.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pressure;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface PressureParserCallback extends ParserCallback {
    void pressureNotify(float value);
}
