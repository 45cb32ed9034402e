package com.tj.cn.baseframework.bean.coord;

/**
     7 获取椭球面数据
 */
public class RespDownEllipseBean {

}
