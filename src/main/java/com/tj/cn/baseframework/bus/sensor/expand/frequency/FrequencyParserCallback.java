/*
 * Events that FrequencyParser can raise toward its owner; FrequencyServer implements it and
 * forwards notifyFrSelect to its subject.
 */
package com.tj.cn.baseframework.bus.sensor.expand.frequency;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface FrequencyParserCallback extends ParserCallback {

    void notifyFrStart(float FrStart);

    void notifyFrStop(float FrStop);

    void notifyFrUpdata(int FrUpdata);

    void notifyFrSelect(int FrSelect);
}
