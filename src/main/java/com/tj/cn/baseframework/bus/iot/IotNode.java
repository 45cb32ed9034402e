/*
 * Ties one IotComponent to the bus lifecycle. open binds the process source and starts the
 * component, and close unbinds it and stops the component. Register and unregister notices from
 * other nodes bind or drop the upload server (SSM node, SSM_IOT) and the process source (PROCESS
 * node, PROCESS_COMPONENT) as those peers come and go. open does not bind the upload server
 * itself, so that binding happens only through a register notice.
 */
package com.tj.cn.baseframework.bus.iot;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;

@Node(value = "IOT", use = true)
public class IotNode extends BusNode {

    public IotComponent iotComponent = new IotComponent();

    public IotComponent getIotComponent() {
        return iotComponent;
    }

    @Override
    public void notifyOtherNodeRegister(String node, String component) {
        // node and component must be non-null, since equals is called on them; the two checks use
        // different node tags, so one notice matches at most one branch.
        if (node.equals("SSM") && component.equals("SSM_IOT") && iotComponent != null) {
            iotComponent.bindUploadServer();
        }
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT") && iotComponent != null) {
            iotComponent.bindProcessSource();
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(String node, String component) {
        // SSM_IOT is still in the SSM registry while this runs, so it is dropped here rather than
        // looked up again.
        if (node.equals("SSM") && component.equals("SSM_IOT") && iotComponent != null) {
            iotComponent.unBindUploadServer();
        }
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT") && iotComponent != null) {
            iotComponent.unBindProcessSource();
        }
    }

    @Override
    public void open() {

        // iotComponent is public and non-final, so other code could set it to null; every method
        // here checks it before use.
        if (this.iotComponent != null) {
            iotComponent.bindProcessSource();
            iotComponent.start();
        }
    }

    @Override
    public void close() {
        if (this.iotComponent != null) {
            iotComponent.unBindProcessSource();
            iotComponent.stop();
        }
    }
}
