package com.tj.cn.baseframework.bean.coord;

/**
 8 获取坐标转换数据
 */
public class RespDownEllipseTransBean {

}
