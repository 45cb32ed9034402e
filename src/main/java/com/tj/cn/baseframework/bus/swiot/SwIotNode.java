/*
 * Bus node that owns one SwIotComponent and ties its lifecycle to the bus: open binds the track
 * observer and starts the upload loop, and close unbinds and stops it. Because binding quietly
 * does nothing until the PROCESS node and its WorkShop exist, registration notices for SSM_SWIOT
 * or PROCESS_COMPONENT trigger another bind, and their unregistration unbinds.
 */
package com.tj.cn.baseframework.bus.swiot;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;

@Node(use = true, value = "SWIOT")
public class SwIotNode extends BusNode {
    private SwIotComponent iotComponent = null;

    public SwIotNode() {
        iotComponent = new SwIotComponent();
    }

    /**
     * @return 获取物联网组件
     */
    public SwIotComponent getSwIotComponent() {
        return iotComponent;
    }

    @Override
    public void notifyOtherNodeRegister(String node, String component) {
        // Either component may register after open(), so the bind is retried each time one
        // appears.
        if (node.equals("SSM") && component.equals("SSM_SWIOT") && iotComponent != null) {
            iotComponent.bindProcessSource();
        }

        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT") && iotComponent != null) {
            iotComponent.bindProcessSource();
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(String node, String component) {
        // When SSM_SWIOT unregisters, the observer is unbound so that no points are queued
        // while there is no server to receive them.
        if (node.equals("SSM") && component.equals("SSM_SWIOT") && iotComponent != null) {
            iotComponent.unBindProcessSource();
        }

        // Losing the PROCESS component removes the observer as well.
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT") && iotComponent != null) {
            iotComponent.unBindProcessSource();
        }
    }

    /***
     * 打开节点资源
     */
    @Override
    public void open() {
        if (iotComponent != null) {
            iotComponent.bindProcessSource();
            iotComponent.start();
        }
    }

    /***
     * 关闭节点
     */
    @Override
    public void close() {
        if (iotComponent != null) {
            iotComponent.unBindProcessSource();
            // Points still queued stay in the component's queue and are sent after the next
            // open().
            iotComponent.stop();
        }
    }


}
