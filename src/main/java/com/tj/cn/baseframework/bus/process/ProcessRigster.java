/*
 * Keeps WorkShops by device name in a concurrent map; registering a name again replaces its entry,
 * and unregistering an unknown name does nothing.
 */
package com.tj.cn.baseframework.bus.process;

import java.util.concurrent.ConcurrentHashMap;

public class ProcessRigster {

    private ConcurrentHashMap<String, WorkShop> register_workShop = new ConcurrentHashMap<>();

    public void register(String deviceName, WorkShop workShop){
        // ConcurrentHashMap rejects nulls, so a null name or WorkShop throws NullPointerException.
        register_workShop.put(deviceName, workShop);
    }

    public void unRegister(String deviceName){
        register_workShop.remove(deviceName);
    }

}
