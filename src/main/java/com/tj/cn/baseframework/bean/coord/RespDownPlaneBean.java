package com.tj.cn.baseframework.bean.coord;

/**
 9 获取平面面数据
 */
public class RespDownPlaneBean {

}
