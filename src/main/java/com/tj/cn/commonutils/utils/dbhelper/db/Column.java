package com.tj.cn.commonutils.utils.dbhelper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 用来标注table中带种表示数据库字段 如果是其它类型即做预留 作为 field
 * 包括 string list models  which are also table
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * 表中的字段名
     */
      String fieldName() ;

    /**
     * putArray string
     *putArray int
     * putObject
     */
     FieldType type() default  FieldType.TEXT;

    /**
     * 是否是主键
     */
      boolean primaryKey() default false;

}
