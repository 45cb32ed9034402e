/*
 * Registers under the name BUSINESS and forwards bus lifecycle events to one BusinessComponent.
 * When the SSM upload or PROCESS component registers or unregisters, the matching bind or unbind
 * call is made. open binds the process source and then starts the component; close unbinds it and
 * then stops.
 */
package com.tj.cn.baseframework.bus.upload;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;

/**
 * 业务处理数据组件
 */
@Node(use = true, value = "BUSINESS")
public class BusinessNode extends BusNode {

    public BusinessComponent getBusinessComponent() {
        return businessComponent;
    }

    /**
     * Public and not final, so it may be replaced or set to null from outside; each callback below
     * checks it before use.
     */
    public BusinessComponent businessComponent = new BusinessComponent();


    /**
     * node and component must be non-null, since equals is called on them; any other pair is
     * ignored.
     */
    @Override
    public void notifyOtherNodeRegister(String node, String component) {
        if (node.equals("SSM") && component.equals("SSM_UPLOAD")) {//上传服务绑定
            if (businessComponent != null)
                businessComponent.bindUploadServer();
        }
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT")) {//过程数据源绑定
            if (businessComponent != null)
                businessComponent.bindProcessSource();
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(String node, String component) {
        // The upload service is still in the SSM registry while this runs, so it is dropped here
        // rather than looked up again.
        if (node.equals("SSM") && component.equals("SSM_UPLOAD")) {
            if (businessComponent != null)
                businessComponent.unBindUploadServer();
        }
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT")) {//过程数据源解绑
            if (businessComponent != null)
                businessComponent.unBindProcessSource();
        }
    }

    @Override
    public void open() {
        if (businessComponent != null) {
            businessComponent.bindProcessSource();
            businessComponent.start();
        }
    }

    /**
     * Reverses open: the process source is unbound before the component stops.
     */
    @Override
    public void close() {
        if (businessComponent != null) {
            businessComponent.unBindProcessSource();
            businessComponent.stop();
        }
    }
}
