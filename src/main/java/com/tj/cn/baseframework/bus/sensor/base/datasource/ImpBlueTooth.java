/*
 * Declares an empty class that neither extends AbsCommunication nor wraps any channel.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

public class ImpBlueTooth {
}
