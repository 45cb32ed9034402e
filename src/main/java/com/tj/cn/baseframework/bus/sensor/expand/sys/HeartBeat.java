/*
 * Heartbeat record whose toBinary writes the device id's bytes followed by the state integer into
 * one array through ExChange.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.commonutils.utils.byteHelper.ExChange;

public class HeartBeat {
    public String deviceId;
    public int state;

    public byte[] toBinary()
    {
        ExChange exChange=new ExChange(false);
        exChange.AddStringAsBytes(deviceId);
        exChange.AddIntAsBytes(state);

        return exChange.GetAllBytes();
    }
}
