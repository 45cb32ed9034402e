/*
 * Enumerates two codec policies, strict and lenient, as plain constants without behavior.
 */
package com.tj.cn.commonutils.utils.decode.base64;

public enum CodecPolicy {
    STRICT,
    LENIENT;
}
