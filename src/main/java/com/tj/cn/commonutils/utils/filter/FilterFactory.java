/*
 * Maps a FilterEnum to a new filter object: Median yields a MedianFilter; any other value yields
 * null, and a null type throws from the switch.
 */
package com.tj.cn.commonutils.utils.filter;

public class FilterFactory {
    /**
     * creator:生成滤波对象的
     *
     */
    public static IFilter creator(FilterEnum type) {
        IFilter filterAble = null;
        switch (type) {
            case Median:
                filterAble = new MedianFilter();
                break;
            default:
                // do nothing
                break;
        }
        return filterAble;
    }
}
