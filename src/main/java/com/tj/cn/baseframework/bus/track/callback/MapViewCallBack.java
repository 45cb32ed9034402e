/*
 * Listener given the previous and current pile; Map passes both null.
 */
package com.tj.cn.baseframework.bus.track.callback;

import com.tj.cn.baseframework.po.PilePointModel;

public interface MapViewCallBack {
    void selected(PilePointModel lastPile, PilePointModel curPile);
}
