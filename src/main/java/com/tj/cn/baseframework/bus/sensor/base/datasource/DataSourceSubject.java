/*
 * Broadcasts data source events to registered DataSourceObservers and passes the source key and
 * wrapper along unchanged. Each method builds an ObserverNotify for one callback and hands it to
 * the inherited notifySubject.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class DataSourceSubject extends Subject<DataSourceObserver> {

    /**
     * AbsCommunication sets its connection flag before calling this method, and also before
     * dataSourceFail, dataSourceRecv and dataSourceClose, but it clears the flag only after
     * dataSourceDisconnect returns.
     */
    public void dataSourceConnect(final String key, final Wrapper bytes){
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceConnect(key, bytes);
            }
        });
    }

    public void dataSourceFail(final String key, final Wrapper bytes){
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceFail(key, bytes);
            }
        });
    }
    public void dataSourceDisconnect(final String key, final Wrapper bytes){
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceDisconnect(key, bytes);
            }
        });
    }
    public void dataSourceRecv(final String key, final Wrapper bytes) {
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceRecv(key, bytes);
            }
        });
    }
    /**
     * Send results arrive only when AbsCommunication's dataSourceSendOk or dataSourceSendFail is
     * called; its write method calls neither.
     */
    public void dataSourceSendOk(final String key, final Wrapper bytes) {
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceSendOk(key, bytes);
            }
        });
    }
    public void dataSourceSendFail(final String key, final Wrapper bytes) {
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceSendFail(key, bytes);
            }
        });
    }
    /**
     * Only the key is passed; a close carries no wrapper.
     */
    public void dataSourceClose(final String key) {
        notifySubject(new ObserverNotify<DataSourceObserver>() {
            @Override
            public void notify(DataSourceObserver observer) {
                observer.dataSourceClose(key);
            }
        });
    }
}
