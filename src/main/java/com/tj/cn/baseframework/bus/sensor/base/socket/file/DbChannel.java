/*
 * Opens or creates an SQLite database at the path given as the connection address before
 * connecting, and closes it after disconnecting.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.file;

import android.database.sqlite.SQLiteDatabase;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class DbChannel extends TransChannel {
    private SQLiteDatabase transceiver;
    private String sqlName;

    @Override
    public void beforeConnect(ConnectionParam param) {
        this.sqlName = param.getAddress();
        // The null cursor factory makes queries use the default cursor. A path that cannot be
        // opened throws SQLiteException out of beforeConnect.
        transceiver = SQLiteDatabase.openOrCreateDatabase(this.sqlName, null);
    }

    @Override
    public void afterDisConnect() {
        if (transceiver != null) {
            transceiver.close();
        }

    }

    @Override
    public void process() {

    }

    @Override
    public void send(Wrapper wrapper) {
    }
}
