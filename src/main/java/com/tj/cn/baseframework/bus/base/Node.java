/*
 * Defines a node annotation for types that is kept at runtime, so reflection can read it, and
 * @Inherited lets subclasses of an annotated class see it too. Both value and use have no
 * defaults, so every use must set both.
 */
package com.tj.cn.baseframework.bus.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 节点注解
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Node {
    String value();
    boolean use();
}
