/*
 * An immutable integer width and height pair; isEmpty is true when either side is zero, and add
 * sums two sizes side by side.
 */
package com.tj.cn.baseframework.bus.track.map;

public class Size {
    public Size(int x, int y) {
        _x = x;
        _y = y;
    }

    private int _x;

    public int getWidth() {
        return _x;
    }

    private int _y;

    public int getHeight() {
        return _y;
    }

    public boolean isEmpty() {
        if (_x == 0 || _y == 0)
            return true;
        return false;
    }

    public static Size add(Size a, Size b) {
        return new Size(a.getWidth() + b.getWidth(), a.getHeight() + b.getHeight());
    }
}
