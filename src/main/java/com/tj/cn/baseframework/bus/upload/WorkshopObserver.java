/*
 * Callback that receives a decision result flag together with its piling process model.
 */
package com.tj.cn.baseframework.bus.upload;

import com.tj.cn.baseframework.po.PilingProcessModel;

public interface WorkshopObserver {

	/**
	 * 通知决策结果
	 * @param isShow
	 */
	void notifyDescisionResult(boolean isShow, PilingProcessModel processModel);
}
