/*
 * Binds an AbsCommunication to CanChannel, which the base constructor creates by reflection;
 * CanInitServer builds one under the key "CAN0_INIT".
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.can.CanChannel;

public class ImpCan extends AbsCommunication {

    public ImpCan(@NonNull String key,
                  @NonNull ConnectionParam connection){
        super(key, connection, CanChannel.class);
    }
}
