package com.tj.cn.baseframework.bean.coord;

/**
 10 获取高程面数据
 */
public class RespDownElevationBean {

}
