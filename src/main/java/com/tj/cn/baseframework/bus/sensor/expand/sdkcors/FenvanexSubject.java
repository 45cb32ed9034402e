package com.tj.cn.baseframework.bus.sensor.expand.sdkcors;

import com.tj.cn.baseframework.bus.base.Subject;

/**
 * @description 六藁差分观察主题 目前接口方法就是在基类方法
 */
public class FenvanexSubject extends Subject<FenvanexObserver>{
}
