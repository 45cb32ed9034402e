/*
 * Ties one WorkShop to the bus as the PROCESS node. bindDataSource stores the WorkShop, registers
 * it and announces PROCESS_COMPONENT, while unBindDataSource undoes those steps and clears the
 * reference. When the MOULD node reports that MOULD_COMPONENT registered or unregistered, the
 * bound WorkShop's track data source is switched on or off. Both notification handlers do nothing
 * while workShop is null, so mould events arriving before a bind or after an unbind are dropped.
 */
package com.tj.cn.baseframework.bus.process;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;
import com.tj.cn.baseframework.bus.sensor.base.SR.RegistryCallBack;

/**
 * @description: 标签，组装过程输出
 */
@Node(use = true, value = "PROCESS")
public class ProcessNode extends BusNode {


    /*****************************
     ***************************************
     ************ BINDER SOURCE*****
     私有实例变量===========start=====
     **********************
     *********************************/
    private WorkShop workShop;

    /*****************************
     ***************************************
     ************私有实例变量===========end=====
     **********************
     *********************************/

    /*****************************
     ************************************
     ************ GETTER SETTER==== start=====
     **********************
     ********************************/

    public WorkShop getWorkShop() {
        return workShop;
    }



    /*****************************
     ************************************
     ************ GETTER SETTER==== end=====
     **********************
     ********************************/


    /**
     * 绑定数据源
     *
     * @param workShop 生产车间
     */
    public void bindDataSource(WorkShop workShop, RegistryCallBack registryCallBack) {
        // The field is assigned before register() runs, so a null workShop is stored and then
        // throws NullPointerException on the next line.
        this.workShop = workShop;
        workShop.register();
        registerComponent("PROCESS", "PROCESS_COMPONENT");
        if (registryCallBack != null) {
            // This method has no failure path, so onSuccess fires whenever a callback is given; a
            // null callback is simply skipped.
            registryCallBack.onSuccess("WorkShop注册成功");
        }

    }

    /**
     * 解除数据源绑定
     */
    public void unBindDataSource(RegistryCallBack registryCallBack) {
        // Unbinding a second time reports onError instead of throwing.
        if (workShop == null) {
            if (registryCallBack != null) {
                registryCallBack.onError("WorkShop为Null无需解除绑定");
            }
        } else {
            workShop.unRegister();
            unRegisterComponent("PROCESS", "PROCESS_COMPONENT");
            // Clearing the field turns later MOULD notifications into no-ops.
            workShop = null;
            if (registryCallBack != null) {
                registryCallBack.onSuccess("成功解除绑定");
            }
        }
    }


    @Override
    public void notifyOtherNodeRegister(String nodeName, String componentName) {
        // Acts only on MOULD_COMPONENT registrations while a WorkShop is bound. Every other node
        // or component is ignored. nodeName must not be null.
        if (nodeName.equals("MOULD") && workShop != null ){
            if (componentName.equals("MOULD_COMPONENT")) {
                //workShop绑定模具组件
                workShop.bindTrackDataSource(true);
            }
        }
    }


    @Override
    public void notifyOtherNodeUnRegister(String nodeName, String componentName) {
        // Mirrors the register handler but passes false; nodeName must not be null here either.
        if (nodeName.equals("MOULD") && workShop != null) {
            if (componentName.equals("MOULD_COMPONENT")) {
                //workShop解除绑定模具组件
                workShop.bindTrackDataSource(false);
            }
        }
    }
}
