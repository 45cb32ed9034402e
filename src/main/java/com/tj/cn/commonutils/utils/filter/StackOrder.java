/*
 * Selects the left stack, the right stack, or both in DoubleStack calls.
 */
package com.tj.cn.commonutils.utils.filter;

public enum StackOrder {
    Left, Right, All
}
