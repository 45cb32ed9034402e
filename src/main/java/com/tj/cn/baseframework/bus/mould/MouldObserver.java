/*
 * Base listener for mould tracks whose mouldTrackNotify does nothing, so subclasses override it.
 */
package com.tj.cn.baseframework.bus.mould;

import com.tj.cn.baseframework.bus.base.Observer;

public class MouldObserver implements Observer {

    public void mouldTrackNotify(MouldTrack track) {
    }


}
