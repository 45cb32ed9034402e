package com.tj.cn.baseframework.bus.base;

/**
 * 功能描述: 生产被监听者 <br/>
 * 当某些组件不需要创建被监听者时将不进行实例化
 */
public interface SubjectFactory<T> {
    /**
     * May return null. BusNode keeps the result as its subject.
     */
    T create();
}
