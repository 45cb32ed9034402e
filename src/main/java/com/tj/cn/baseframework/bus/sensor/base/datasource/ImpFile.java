/*
 * Binds an AbsCommunication to FileChannel, created by reflection in the base constructor; start,
 * stop, write, reset and event forwarding all come from the base class unchanged.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.file.FileChannel;

public class ImpFile extends AbsCommunication {

    private static final String TAG = "ImpFile";

    public ImpFile(@NonNull String key,
                   @NonNull ConnectionParam connection){
        super(key, connection, FileChannel.class);
    }
}
