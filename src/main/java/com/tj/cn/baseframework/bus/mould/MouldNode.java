/*
 * Hosts one MouldComponent on the bus. open loads the GNSS mount settings and then subscribes to
 * the board and inclination servers. Register and unregister notices from the SSM node for
 * SSM_BOARD or SSM_INCLINATION subscribe again or drop the matching observer.
 */
package com.tj.cn.baseframework.bus.mould;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;

@Node(value = "MOULD", use = true)
public class MouldNode extends BusNode {

    private MouldComponent mould = new MouldComponent();

    public MouldComponent getMould() {
        return mould;
    }

    @Override
    public void notifyOtherNodeRegister(String nodeTag, String classTag) {
        if (nodeTag.equals("SSM")) {
            if (classTag.equals("SSM_BOARD")) {
                mould.bindBoard();
            }
            if (classTag.equals("SSM_INCLINATION")) {
                mould.bindInclination();
            }
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(String nodeTag, String classTag) {
        if (nodeTag.equals("SSM")) {
            if (classTag.equals("SSM_BOARD")) {
                // unBindBoard also drops the inclination observer, so losing the board server
                // leaves no tilt updates until SSM_INCLINATION registers again.
                mould.unBindBoard();
            }
            if (classTag.equals("SSM_INCLINATION")) {
                mould.unBindInclination();

            }
        }
    }

    @Override
    public void open() {
        if (this.mould != null) {
            // mouldThreshold runs first so that setting exists before the first board track
            // reaches the callback.
            mould.mouldThreshold();
            mould.bindBoard();
            mould.bindInclination();
        }
    }
}
