/*
 * Abstract strategy that only fixes the address at 1.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

/**
 * 功能：联立代码类
 */
public abstract class Parser extends MultiSensorStrategy
{
    public Parser(String manufacture, ParserCallback callback) {
        super(manufacture, callback);
    }
}
