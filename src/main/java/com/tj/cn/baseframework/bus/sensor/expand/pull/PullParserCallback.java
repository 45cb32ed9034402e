/*
 * Hook that PullParser calls with each decoded pull value as a float.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface PullParserCallback extends ParserCallback {
    void pullNotify(float value);
}
