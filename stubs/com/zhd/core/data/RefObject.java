/*
 * Stand-in for com.zhd.core.data.RefObject of the receiver maker's core library, which no registry serves.
 * A holder through which a method hands a value back to its caller (Java passes values by copy).
 */
package com.zhd.core.data;

public final class RefObject<T> {
    public T argvalue;

    public RefObject(T refArg) {
        argvalue = refArg;
    }
}
