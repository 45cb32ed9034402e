/*
 * Names three service states that carry no codes, so only their names and ordinals tell them
 * apart.
 */
package com.tj.cn.commonutils.vo;

public enum ServiceStateEnum  {
    FINISH,
    GUIDE,
    WORK
    ;
}
