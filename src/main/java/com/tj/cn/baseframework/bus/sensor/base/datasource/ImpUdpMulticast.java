/*
 * Multicast data source that reuses the generic communication logic of AbsCommunication and only
 * supplies UdpChannel as the channel class, passing the key and connection parameters through
 * unchanged.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.udp.UdpChannel;

/**
 * 描述： 组播实现类
 * AbsCommunication  通用通讯类，可以各种通讯协议
 * 只需要传递不同的通道即可。
 */

public class ImpUdpMulticast extends AbsCommunication {

    private static final String TAG = "ImpUdpMulticast";
    public ImpUdpMulticast(@NonNull  String strKey, @NonNull ConnectionParam param) {
        super(strKey,param,UdpChannel.class);
    }
}
