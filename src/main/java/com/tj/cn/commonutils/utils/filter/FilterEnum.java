/*
 * Filter kinds FilterFactory.creator can build; Median is the only value.
 */
package com.tj.cn.commonutils.utils.filter;

public enum FilterEnum {
    Median
}
