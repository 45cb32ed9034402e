package com.tj.cn.baseframework.bus.sensor.expand.sdkcors;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 * @description 六藁差分观察者 目前接口方法就是在基类方法
 */
public class FenvanexObserver implements Observer {
}
