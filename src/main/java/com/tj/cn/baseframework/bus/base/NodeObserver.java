/*
 * NodeSubject calls these on each of its observers when a component registers or unregisters.
 */
package com.tj.cn.baseframework.bus.base;

/**
 * @description: 监听其它节点的组件监听
 */

public interface NodeObserver {
    void componentRegister(String node, String component);
    void componentUnRegister(String node, String component);
}
