/*
 * Passes each MouldTrack to the registered MouldObservers by wrapping the call in an
 * ObserverNotify for the inherited notifySubject.
 */
package com.tj.cn.baseframework.bus.mould;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class MouldSubject extends Subject<MouldObserver> {

    /**
     * track is final so the anonymous notify can capture it, and every observer receives that same
     * instance.
     */
    public void mouldTrackNotify(final MouldTrack track) {
        notifySubject(new ObserverNotify<MouldObserver>() {
            @Override
            public void notify(MouldObserver mouldObserver) {
                mouldObserver.mouldTrackNotify(track);
            }
        });
    }
}
