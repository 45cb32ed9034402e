package com.tj.cn.baseframework.bus.base;

/**
 * @param : T 泛型
 */

public interface ObserverNotify<T> {
    /**
     * The callback that Subject.notifySubject runs once for each observer.
     */
    void notify(T obeserver);
}
