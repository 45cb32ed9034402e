/*
 * Empty default handlers for data source events; each receives the key of the AbsCommunication
 * that raised it, so one observer can tell several sources apart, and only dataSourceClose carries
 * no wrapper.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import com.tj.cn.baseframework.bus.base.Observer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class DataSourceObserver implements Observer {
    public void dataSourceConnect(String key, Wrapper bytes) {
    }

    public void dataSourceFail(String key, Wrapper bytes) {
    }

    public void dataSourceDisconnect(String key, Wrapper bytes) {
    }

    public void dataSourceRecv(String key, Wrapper bytes) {

    }

    public void dataSourceSendOk(String key, Wrapper bytes) {
    }

    public void dataSourceSendFail(String key, Wrapper bytes) {
    }

    public void dataSourceClose(String key) {
    }
}
