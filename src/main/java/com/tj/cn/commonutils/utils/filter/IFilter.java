/*
 * One-method filter contract mapping an input AbstractStack to a filtered result stack.
 */
package com.tj.cn.commonutils.utils.filter;

public interface IFilter {
    /**
     * @return 滤波后的结果
     */
    AbstractStack filter(AbstractStack orginal);
}
