package com.tj.cn.baseframework.bean.coord;

/**
 13 获取投影带数据
 */
public class RespDownProjectionBean {
}
