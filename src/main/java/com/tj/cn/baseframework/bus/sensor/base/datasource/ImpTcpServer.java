/*
 * Binds an AbsCommunication to the TCP server channel, which the base constructor creates by
 * reflection; connection, writes and events all use the inherited code.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.tcp.server.TcpServerChannel;

public class ImpTcpServer extends AbsCommunication {

    public ImpTcpServer(@NonNull String key,
                        @NonNull ConnectionParam connection){
        super(key, connection, TcpServerChannel.class);
    }
}
