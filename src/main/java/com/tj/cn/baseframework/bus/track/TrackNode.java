/*
 * Bus node tagged TRACK that owns one TrackComponent and ties its bindings to the node's lifecycle
 * and to other nodes registering. A mould component arriving, or the node opening, binds track
 * updates. A strategy component arriving hands its data source to the map. Unregistering the mould
 * or closing the node unbinds.
 */
package com.tj.cn.baseframework.bus.track;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;

@Node(use = true, value = "TRACK")
public class TrackNode extends BusNode {

    private static final String TAG = "TrackNode";

    private TrackComponent component = null;

    public TrackNode() {
        // The component, and with it its worker thread, is created together with the node.
        this.component = new TrackComponent();
    }

    public TrackComponent getComponent() {
        return this.component;
    }

    @Override
    public void notifyOtherNodeRegister(final String tag, final String component) {
        if (tag.equals("MOULD")) {
            if (component.equals("MOULD_COMPONENT") && this.component != null) {
                this.component.bindOwnerData();
            }
        } else if (tag.equals("STRATEGY") && component.equals("STRATEGY_COMPONENT") && this.component != null) {
            this.component.bindDataSource();
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(final String tag, final String component) {
        if (tag.equals("MOULD") && component.equals("MOULD_COMPONENT") && this.component != null) {
            this.component.unBindOwnerData();
        }
    }

    @Override
    public void open() {
        if (this.component != null) {
            this.component.bindOwnerData();
        }
    }

    @Override
    public void close() {
        if (this.component != null) {
            this.component.unBindOwnerData();
        }
    }
}
