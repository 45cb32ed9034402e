package com.tj.cn.baseframework.bus.base;

/**
 * @description ： 监听者
 */

public interface Observer {

}
