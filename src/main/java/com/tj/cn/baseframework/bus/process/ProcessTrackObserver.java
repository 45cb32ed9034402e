/*
 * Serves as a base callback class whose three methods do nothing; subclasses override only the
 * ones they need, and ProcessTrackSubject calls them with track, display and warning data.
 */
package com.tj.cn.baseframework.bus.process;

import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.WarnInfoModel;

public class ProcessTrackObserver {


    /**
     * 提供给主空间特有的模具数据
     * @param data
     */
    public void ownerTrackNotify(PilingProcessModel data) {

    }

    /**
     * 提供给主空间特有的显示数据
     * @param data
     * @param cmd
     */
    public void ownerTrackDisplay(PilingProcessModel data,int cmd) {

    }

    /**
     * 提供给主空间特有的报警信息
     */
    public void ownerWarn(WarnInfoModel warnInfoModel) {

    }

}
