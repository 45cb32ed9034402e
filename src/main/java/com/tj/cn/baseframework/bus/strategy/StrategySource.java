/*
 * Decides when work should open and close at a pile by watching a stream of positions. bindBoard
 * subscribes to the mould node, and each position is forwarded to observers as isHaveWorking. For
 * an AutoDataSource, each position also goes through judgeNextStep, which selects the nearest pile
 * and counts samples inside or outside a distance threshold before raising openWork, closeWork or
 * a reselection through StrategySubject. bindProcess forwards process tracks as working and sets
 * the working flag, and unBindProcess resets everything through initVar. initVar must run before
 * positions reach judgeNextStep or bindProcess is called, because the counters and the working
 * flag are created only there.
 */
package com.tj.cn.baseframework.bus.strategy;

import android.util.Log;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.process.ProcessNode;
import com.tj.cn.baseframework.bus.process.ProcessTrackObserver;
import com.tj.cn.baseframework.bus.process.WorkShop;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class StrategySource {
    private static final String TAG="StrategySource";
    /**
     * Threshold compared with the Euclidean distance to the pile's design point. It is set by
     * initDistance and stays 0 until bindBoard runs.
     */
    private float distance=0;
    private StrategySubject subject;
    private MouldTrack lastMould;
    private IDataSource dataSource;
    private PilePointModel currentPile;
    private PilePointModel currentPileright;
    /**
     * Sample counters for judgeNextStep. None is reset when the position crosses back over the
     * threshold, so each counts the total qualifying samples since its last trigger or initVar,
     * not a consecutive run.
     */
    private AtomicInteger recordCount;
    private AtomicInteger openCount;
    private AtomicInteger closeCount;
    private AtomicInteger unSelectedCount;
    /**
     * Chooses between watching for leaving the pile (true) and watching for reaching it (false).
     * Only bindProcess sets it true and only initVar sets it false; the open and close
     * notifications leave it unchanged.
     */
    private AtomicBoolean isWork;

    public StrategySource(){
        subject=new StrategySubject();
    }

    public void setDataSource(IDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 绑定观察者
     * @param tag
     * @param strategyObserve
     */
    public void bindObserver(String tag,StrategyObserve strategyObserve){
        if(subject!=null){
            subject.addObserver(tag,strategyObserve);
        }
    }

    /**
     * 解绑定观察者
     * @param tag
     */
    public void unBindObserver(String tag){
        if(subject!=null){
            subject.removeObserver(tag);
        }
    }

    /**
     * 初始化变量
     */
    public void initVar(){
        currentPile=null;
        recordCount=new AtomicInteger(0);
        closeCount=new AtomicInteger(0);
        openCount=new AtomicInteger(0);
        unSelectedCount=new AtomicInteger(0);
        isWork=new AtomicBoolean(false);
    }

    /**
     * A configured 0 becomes 0.5. If parsing fails, distance keeps its previous value, or becomes
     * 0.5 before the first success.
     */
    private void initDistance(){
        try {
             distance= Float.valueOf( ConfigUtil.getInstance().getDistance());
             if(distance==0){
                 distance=0.5f;
             }
        }catch (Exception e){
            e.printStackTrace();
            if(distance==0){
                distance=0.5f;
            }
        }

    }

    /**
     * 判断下一步动作
     * @param nextMould
     */
    private void judgeNextStep(MouldTrack nextMould){
        if(lastMould==null){
            lastMould=nextMould;
        }

        double nextX=nextMould.getMouldX();
        double nextY=nextMould.getMouldY();
        // With no pile selected, the nearest pile to the current position is picked and announced
        // at once, without waiting for any count.
        if(currentPile==null){
            if(dataSource!=null) {
                currentPile = dataSource.searchNearest(nextX, nextY);
                if(subject!=null){
                    subject.selected(currentPile,currentPileright);
                }
            }
        }else {
            double distanceX=Math.abs(nextX-currentPile.getDesignX());
            double distanceY=Math.abs(nextY-currentPile.getDesignY());
            // For example, position (10.3, 10.4) against a pile at (10, 10) gives 0.5, which is
            // inside the default 0.5 threshold.
            double pileDistance=Math.sqrt(distanceX*distanceX+distanceY*distanceY);
            if(isWork.get()) {
                if (pileDistance > distance){
                    // While working, the sixth sample beyond the threshold raises closeWork. The
                    // counter then restarts from 0 but isWork stays true, so six more such samples
                    // raise it again.
                    if(closeCount.incrementAndGet()>5){
                        if(subject!=null){
                            subject.closeWork(currentPile,currentPileright);
                        }
                        closeCount.set(0);
                        Log.d(TAG,"closeWork");
                    }
                }
            }else {
                if(pileDistance <=distance){
                   // Reaching the pile needs the 21st in-range sample, a higher count than the 6
                   // used for leaving or reselecting.
                   if( openCount.incrementAndGet()>20){
                       if(subject!=null){
                           subject.openWork(currentPile,currentPileright);
                       }
                       openCount.set(0);
                       Log.d(TAG,"openWork");
                   }
                }else {
                   // Six out-of-range samples while idle trigger a fresh nearest-pile search. The
                   // counter is reset only when a data source exists.
                   if(unSelectedCount.incrementAndGet()>5){
                       if(dataSource!=null) {
                           currentPile = dataSource.searchNearest(nextX, nextY);
                           if(subject!=null){
                               subject.selected(currentPile,currentPileright);
                           }
                           unSelectedCount.set(0);
                       }

                    }
                }
            }
        }
        lastMould=nextMould;
    }

    public void bindBoard(){
        initDistance();
        MouldNode mouldNode = CanBus.Instance().getMould();
        if (mouldNode != null) {
            MouldComponent mouldComponent = mouldNode.getMould();
            if (mouldComponent != null) {
                // This tag must match the one unBindBoard uses to remove the listener.
                mouldComponent.bindSubject("StrategySource", new MouldObserver() {
                    @Override
                    public void mouldTrackNotify(MouldTrack mouldTrack) {
                        // Without a data source, neither the observer notice nor the step logic
                        // runs.
                        if (dataSource != null) {
                            if(subject!=null){
                                subject.isHaveWorking(mouldTrack);
                            }
                            // Other data source types only have positions passed on to observers;
                            // automatic selection, opening and closing happen only for
                            // AutoDataSource.
                            if(dataSource instanceof AutoDataSource){
                                judgeNextStep(mouldTrack);
                            }
                        }
                    }
                });

            }
        }

    }

    public void unBindBoard(){
        MouldNode mouldNode = CanBus.Instance().getMould();
        if (mouldNode != null && mouldNode.getMould() != null) {
            mouldNode.getMould().unBindSubject("StrategySource");
        }
    }

    public void bindProcess(){
        ProcessNode processNode = CanBus.Instance().getProcess();
        if(processNode != null){
            WorkShop workShop = processNode.getWorkShop();
            if(workShop != null){
                workShop.bindProcessTrackObserver("StrategySource", new ProcessTrackObserver() {
                    @Override
                    public void ownerTrackDisplay(PilingProcessModel track, int type) {
                        if(subject!=null){
                            subject.working(track,type);
                        }
                    }
                });
                // This is set only when the workshop exists, so a missing process node leaves
                // judgeNextStep in its idle branch.
                isWork.set(true);
            }
        }
    }

    public void unBindProcess(){
        try {
            ProcessNode processNode = CanBus.Instance().getProcess();
            if(processNode != null){
                WorkShop workShop=processNode.getWorkShop();
                if(workShop!=null){
                    workShop.unBindProcessTrackObserver("StrategySource");
                }
            }
        }catch (Exception e){
            Log.i(TAG,"unBindProcess"+e.getMessage());
        }finally {
            // Runs even when unbinding throws, returning to idle with no selected pile and zeroed
            // counters.
            initVar();
        }
    }



}
