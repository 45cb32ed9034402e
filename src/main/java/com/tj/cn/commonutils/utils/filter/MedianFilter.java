/*
 * Returns null for a null input; for any other stack, it returns a new empty DoubleStack of
 * capacity 10 and does not read the input.
 */
package com.tj.cn.commonutils.utils.filter;

/**
 * 中值滤波
 *
 */
public class MedianFilter implements IFilter {

    private static final int LENGTH = 5;

    @Override
    public AbstractStack filter(AbstractStack orginal) {
        if (orginal == null) {
            return null;
        }
        // TODO 待实现方法体
        DoubleStack stack = new DoubleStack(10);
        return stack;
    }

}
