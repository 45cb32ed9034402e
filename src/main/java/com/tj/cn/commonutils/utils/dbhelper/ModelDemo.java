/*
 * Sample mapping of two public fields to TEXT and INTEGER columns of table Demo.
 */
package com.tj.cn.commonutils.utils.dbhelper;

@DateBaseTable(tableName = "Demo")
public class ModelDemo {
    @DateBaseField(fieldName = "DemoName", fieldType = "TEXT")
    public String demoName;
    @DateBaseField(fieldName = "DemoValue", fieldType = "INTEGER")
    public int demoValue;
}
