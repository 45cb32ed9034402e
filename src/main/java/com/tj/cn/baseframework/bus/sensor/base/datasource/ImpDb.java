/*
 * Binds an AbsCommunication to DbChannel, which the base constructor creates through its
 * no-argument constructor; all connection, write and event handling is inherited unchanged.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.file.DbChannel;

public class ImpDb extends AbsCommunication {

    private static final String TAG = "ImpDb";

    public ImpDb(@NonNull String key,
                 @NonNull ConnectionParam connection){
        super(key, connection, DbChannel.class);
    }
}
