/*
 * Fans channel events out to registered ChannelObservers. Each method wraps one callback in an
 * ObserverNotify and hands it to the inherited notifySubject to be applied to the observers. The
 * subject keeps no state of its own, so events are not stored or replayed for observers bound
 * later.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class ChannelSubject extends Subject<ChannelObserver> {

    public void sendOk(){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.sendOk();
            }
        });
    }

    public void sendFail(){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.sendFail();
            }
        });
    }
    /**
     * onConnectFail and onConnectFailed are separate events: the observer built by
     * AbsCommunication only logs the first, while for the second it opens the session and reports
     * a failed connection to its listeners.
     */
    public void onConnectFail(){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.onConnectFail();
            }
        });
    }
    public void onConnect(){

        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.onConnect();
            }
        });
    }

    public void onDisconnect(){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.onDisconnect();
            }
        });
    }

    public void onConnectFailed(){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.onConnectFailed();
            }
        });
    }

    /**
     * The parameter is final because the anonymous notifier captures it; every observer receives
     * the same wrapper object.
     */
    public void onReceive(final Wrapper wrapper){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.onReceive(wrapper);
            }
        });
    }
    public void onError(final String msg){
        notifySubject(new ObserverNotify<ChannelObserver>() {
            @Override
            public void notify(ChannelObserver observer) {
                observer.onError(msg);
            }
        });
    }
}
