/*
 * Contract for a stack whose operations take a StackOrder to choose a side; DoubleStack implements
 * it, and IFilter takes and returns it.
 */
package com.tj.cn.commonutils.utils.filter;

public abstract class AbstractStack {
    public abstract void push(Object object, StackOrder order);

    public abstract Object pop(StackOrder order);

    public abstract Object peek(StackOrder order);

    public abstract void clear();

    public abstract int count(StackOrder order);

    public abstract Object[] toArray(StackOrder order);

    public abstract boolean isFull();

    public abstract boolean isEmpty(StackOrder order);

}
