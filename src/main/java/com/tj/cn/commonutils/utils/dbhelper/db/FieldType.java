package com.tj.cn.commonutils.utils.dbhelper.db;

/**
 * 字段的数据库类型
 */
public enum FieldType {
    TEXT, INTEGER, REAL
}
