/*
 * Fans strategy events out to observers. Each method wraps the matching StrategyObserve call in an
 * ObserverNotify and hands it to the inherited notifySubject, so StrategySource reaches the
 * listeners registered through addObserver with this one object.
 */
package com.tj.cn.baseframework.bus.strategy;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;

public class StrategySubject extends Subject<StrategyObserve> {

    /**
     * The parameters are final because the anonymous notifier captures them. The boolean results
     * of each observer's openWork and closeWork are discarded.
     */
    public void openWork(final PilePointModel pile,final PilePointModel pileright){
        notifySubject(new ObserverNotify<StrategyObserve>() {
            @Override
            public void notify(StrategyObserve strategyObserve) {
                strategyObserve.openWork(pile,pileright);
            }
        });
    }

    public void closeWork(final PilePointModel pile,final PilePointModel pileright) {
        notifySubject(new ObserverNotify<StrategyObserve>() {
            @Override
            public void notify(StrategyObserve strategyObserve) {
                strategyObserve.closeWork(pile,pileright);
            }
        });
    }

    public void isHaveWorking(final MouldTrack track) {
        notifySubject(new ObserverNotify<StrategyObserve>() {
            @Override
            public void notify(StrategyObserve strategyObserve) {
                strategyObserve.isHaveWorking(track);
            }
        });
    }

    public void working(final PilingProcessModel pile,final int number){
        notifySubject(new ObserverNotify<StrategyObserve>() {
            @Override
            public void notify(StrategyObserve strategyObserve) {
                strategyObserve.working(pile,number);
            }
        });
    }

    /**
     * Values pass through with no null check, so each observer receives exactly what the caller
     * supplied.
     */
    public void selected(final PilePointModel data,final PilePointModel dataright){
        notifySubject(new ObserverNotify<StrategyObserve>() {
            @Override
            public void notify(StrategyObserve strategyObserve) {
                strategyObserve.selected(data,dataright);
            }
        });
    }


    public void rotaryCar(final double headPosition){
        notifySubject(new ObserverNotify<StrategyObserve>() {
            @Override
            public void notify(StrategyObserve strategyObserve) {
                strategyObserve.rotaryCar(headPosition);
            }
        });
    }

}
