/*
 * Binds an AbsCommunication to the TCP client channel, which the base constructor creates by
 * reflection; all connection and event handling is inherited.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.tcp.client.TcpChannel;

public class ImpTcpClient extends AbsCommunication {

    public ImpTcpClient(@NonNull String key,
                        @NonNull ConnectionParam connection){
        super(key, connection, TcpChannel.class);
    }

}
