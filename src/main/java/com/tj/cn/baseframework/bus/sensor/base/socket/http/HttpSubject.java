/*
 * Broadcasts request outcomes. Each method wraps the tag in an ObserverNotify and hands it to
 * notifySubject, which calls the matching HttpObserver method. Observers receive only the tag,
 * never the response data.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

/**
 * Http接收指令中心，用于实现广播机制
 */

public class HttpSubject extends Subject<HttpObserver> {

    /**
     * 某一个请求成功后的回调
     */
    public void onSuccess(final String tag) {
        notifySubject(new ObserverNotify<HttpObserver>() {
            @Override
            public void notify(HttpObserver httpObserver) {
                httpObserver.onSuccess(tag);
            }
        });
    }

    /**
     * 某一个请求失败后的回调
     */
    public void onError(final String tag) {
        notifySubject(new ObserverNotify<HttpObserver>() {
            @Override
            public void notify(HttpObserver httpObserver) {
                httpObserver.onError(tag);
            }
        });
    }
}
