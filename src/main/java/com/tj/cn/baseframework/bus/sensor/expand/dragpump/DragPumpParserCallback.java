/*
 * Lets DragPumpParser hand each filtered current value to its owner, here DragPumpServer.
 */
package com.tj.cn.baseframework.bus.sensor.expand.dragpump;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface DragPumpParserCallback extends ParserCallback {
    /**
     *  拖地泵电流回调函数
     * @param electric 电流
     */
    void dragPumpNotify(float electric);
}
