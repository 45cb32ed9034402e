package com.tj.cn.baseframework.bus.strategy;

import com.tj.cn.baseframework.bus.base.Observer;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;

/**
 * Callbacks relayed by StrategySubject to every bound observer. StrategySource raises them from
 * mould track and process updates. The booleans returned by openWork and closeWork are dropped by
 * StrategySubject.
 */
public interface StrategyObserve extends Observer {


    /**
     * 车体转向
     * @param headPosition
     */
    void rotaryCar(double headPosition);

    /**
     * 选定桩子
     * @param pile
     */
    void selected(PilePointModel pile,PilePointModel pileright);

    /**
     * 开始施工
     * @param pile
     * @param number
     */
    void working(PilingProcessModel pile,int number);

    /**
     * 寻址车体，是否在工作中
     * @param track
     */
    void isHaveWorking(MouldTrack track);

    /**
     * 打开工作状态
     * @param pile
     * @param pileright
     * @return
     */
    boolean openWork(PilePointModel pile,PilePointModel pileright);
    /**
     * 关闭工作状态
     * @param pile
     * @param pileright
     * @return*/

    boolean closeWork(PilePointModel pile,PilePointModel pileright);
}
