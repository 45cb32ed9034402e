/*
 * Connects a LocationComponent to the bus lifecycle. open subscribes it to the board server and
 * starts the periodic report, and close stops the schedule before unsubscribing. SSM_BOARD
 * register and unregister notices from the SSM node repeat the subscribe or unsubscribe as the
 * board server appears or leaves. The Node annotation marks it with use set to false.
 */
package com.tj.cn.baseframework.bus.location;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;

@Node(value = "LOCATION", use = false)
public class LocationNode extends BusNode {

    public LocationComponent locationComponent = new LocationComponent();

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    @Override
    public void notifyOtherNodeRegister(String nodeTag, String classTag) {
        // nodeTag and classTag must be non-null because equals is called on them.
        if (nodeTag.equals("SSM") && classTag.equals("SSM_BOARD") && locationComponent != null) {
            locationComponent.bindBoardServer(true);
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(String nodeTag, String classTag) {
        if (nodeTag.equals("SSM") && classTag.equals("SSM_BOARD") && this.locationComponent != null) {
            locationComponent.bindBoardServer(false);
        }
    }

    @Override
    public void open() {
        if (this.locationComponent != null) {
            locationComponent.bindBoardServer(true);
            locationComponent.start();
        }
    }

    @Override
    public void close() {
        if (this.locationComponent != null) {
            locationComponent.stop();
            locationComponent.bindBoardServer(false);
        }
    }
}
