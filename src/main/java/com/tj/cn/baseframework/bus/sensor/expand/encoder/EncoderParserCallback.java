/*
 * Callback through which encoder strategies report a raw count, or a height with its fix quality,
 * to their owner.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/**
 * 编码器解析回调接口
 */
public interface EncoderParserCallback extends ParserCallback {

    /**
     * 通知返回
     *
     * @param encoder
     */
    void encoderNotify(int encoder);

    void encoderNotifyHight(double height,int Quality);
}
