package com.tj.cn.baseframework.bean.coord;

/**
 11 获取点数据
 */
public class RespDownPointBean {
}
