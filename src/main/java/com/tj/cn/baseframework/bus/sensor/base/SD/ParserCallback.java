package com.tj.cn.baseframework.bus.sensor.base.SD;

/**
 * 功能：联立代码类
 */
public interface ParserCallback
{

}
