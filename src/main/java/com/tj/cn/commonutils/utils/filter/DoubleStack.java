/*
 * Runs two stacks in one fixed-size array. The left stack grows upward from index 0 and the right
 * stack grows downward from the end. leftTop and rightTop point at the current tops, and -1 and
 * maxSize mean empty. The stack is full when the two tops meet. A StackOrder chooses the side; All
 * also works for count, isEmpty and toArray.
 */
package com.tj.cn.commonutils.utils.filter;

/**
 * 双端栈
 *
 */
public class DoubleStack extends AbstractStack {

    private int leftTop;
    private int rightTop;

    private int maxSize;
    private int leftBottom;
    private int rightBottom;
    private Object[] vector;

    /**
     * 创建双端栈
     *
     * @param size 容量
     */
    public DoubleStack(int size) {
        this.vector = new Object[size];
        this.maxSize = size;

        this.leftBottom = -1;
        this.leftTop = -1;

        // rightBottom stays at maxSize as the right stack's empty marker, mirroring leftBottom =
        // -1.
        this.rightBottom = this.rightTop = this.maxSize;
    }

    /**
     * push:入栈
     *
     * @param order  （left or right）
     */
    @Override
    public void push(Object object, StackOrder order) {
        // Example: with size 4, two left and two right pushes leave leftTop=1 and rightTop=2, so
        // the next push on either side throws.
        if (isFull()) {
            throw new IllegalStateException("DoubleStack is Full");
        }
        if (order == StackOrder.Left) {
            this.vector[++this.leftTop] = object;
        } else {
            // Any order other than Left, including All, pushes onto the right stack.
            this.vector[--this.rightTop] = object;
        }

    }

    /**
     * pop:出栈
     *
     * @param order (left or right)
     */

    @Override
    public Object pop(StackOrder order) {
        // isEmpty runs first, so pop(All) on an empty stack reports "Empty" rather than "Must
        // indicate the stack".
        if (isEmpty(order)) {
            throw new IllegalStateException("DoubleStack is Empty");
        } else if (order == StackOrder.All) {
            throw new IllegalStateException("Must indicate the stack");
        }
        Object value;
        if (order == StackOrder.Left) {
            value = this.vector[this.leftTop--];
        } else {
            // Reads the right top, then moves rightTop back toward maxSize.
            value = this.vector[this.rightTop++];
        }
        return value;
    }

    /** peek:查看栈顶元素
     * @param order (left or right)
     *
     */
    @Override
    public Object peek(StackOrder order) {
        if (isEmpty(order)) {
            throw new IllegalStateException("DoubleStack is Empty");
        } else if (order == StackOrder.All) {
            throw new IllegalStateException("Must indicate the stack");
        }
        Object value;
        if (order == StackOrder.Left) {
            value = this.vector[this.leftTop];
        } else {
            value = this.vector[this.rightTop];
        }
        return value;
    }

    @Override
    public void clear() {
        // Nulls every slot and then also swaps in a fresh array, resetting both tops to their
        // empty positions.
        for (int i = 0; i < this.maxSize; i++) {
            this.vector[i] = null;
        }
        this.leftTop = this.leftBottom;
        this.rightTop = this.maxSize;
        this.vector = new Object[this.maxSize];
    }

    @Override
    public int count(StackOrder order) {
        // Example: size 10, leftTop 2, rightTop 7 gives Left 3, Right 3, All 6.
        return order == StackOrder.All ? (this.leftTop + 1)
                + (this.maxSize - this.rightTop) : order == StackOrder.Left ? this.leftTop + 1
                : this.maxSize - this.rightTop;
    }

    @Override
    public Object[] toArray(StackOrder order) {
        if (isEmpty(order)) {
            throw new IllegalStateException("DoubleStack is Empty");
        }

        Object[] value = null;
        if (order == StackOrder.All) {
            // All returns the whole backing array, including the null slots between the two
            // stacks.
            value = this.vector.clone();
        } else if (order == StackOrder.Left) {
            value = new Object[this.leftTop + 1];
            // leftTop - leftBottom equals leftTop + 1, so all left elements from index 0 are
            // copied, bottom first.
            System.arraycopy(vector, 0, value, 0, this.leftTop - this.leftBottom);
        } else {
            value = new Object[this.maxSize - this.rightTop];
            // Copied in array order, so index 0 of the result is the right stack's top (most
            // recently pushed).
            System.arraycopy(vector, this.rightTop, value, 0, this.maxSize - this.rightTop);
        }
        return value;
    }

    @Override
    public boolean isFull() {
        // True when no free slot remains between the two tops.
        return this.leftTop + 1 == this.rightTop;

    }

    @Override
    public boolean isEmpty(StackOrder order) {
        return order == StackOrder.All ? (this.leftTop == -1 && this.rightTop == maxSize)
                : order == StackOrder.Left ? this.leftTop == this.leftBottom
                : this.rightTop == this.rightBottom;
    }

}
