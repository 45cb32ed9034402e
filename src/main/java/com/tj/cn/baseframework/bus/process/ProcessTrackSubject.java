/*
 * Sends process data to every observer in a name-keyed map, so adding under an existing name
 * replaces the earlier observer. Track and display data go through DeepClone.deepClone once per
 * observer, so no observer receives the caller's own object. Warnings skip this step and hand the
 * same instance to all observers.
 */
package com.tj.cn.baseframework.bus.process;

import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.WarnInfoModel;
import com.tj.cn.commonutils.utils.byteHelper.DeepClone;

import java.util.HashMap;

/**
 * @description: 主空间发布广播
 */

public class ProcessTrackSubject {

    /**
     * A plain HashMap: adding or removing an observer from inside a callback during a broadcast
     * loop throws ConcurrentModificationException.
     */
    private HashMap<String, ProcessTrackObserver> observers = new HashMap<>();

    public void addObserver(String beRegistered, ProcessTrackObserver owner) {
        observers.put(beRegistered, owner);
    }

    public void removeObserver(String beRegistered) {
        observers.remove(beRegistered);
    }


    /**
     * 组装车间发布的模具跟踪位置
     *
     * @param data
     */
    public void processTrack(PilingProcessModel data) {

        for (ProcessTrackObserver observer : observers.values()) {
                //进行发送拷贝
                PilingProcessModel pilingProcessModel = (PilingProcessModel) DeepClone.deepClone(data);
                observer.ownerTrackNotify(pilingProcessModel);
        }
    }

    /**
     * 组装车间发布的模具显示跟踪
     *
     * @param data
     */
    public void displayTrack(PilingProcessModel data, int cmd) {

        for (ProcessTrackObserver observer : observers.values()) {
                //进行发送拷贝
                PilingProcessModel pilingProcessModel = (PilingProcessModel) DeepClone.deepClone(data);
                observer.ownerTrackDisplay(pilingProcessModel, cmd);
        }
    }

    /**
     * 组装车间发布的报警数据
     */
    public void warnyTrack(WarnInfoModel warnInfoModel) {

        for (ProcessTrackObserver observer : observers.values()) {
            // No clone here; every observer receives the same WarnInfoModel instance.
            observer.ownerWarn(warnInfoModel);
        }
    }

}
