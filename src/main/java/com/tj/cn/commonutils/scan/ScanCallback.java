package com.tj.cn.commonutils.scan;

/**
 * DropPointManager reads row as scaled X and col as scaled Y.
 */
public interface ScanCallback {
	/**
	 * 处理函数
	 * 
	 * @param row
	 *            图形的行索引
	 * @param col
	 *            图形的列索引
	 * @param dlta
	 *            点到边界的距离
	 * @param type
	 *            0:边界点，1：内点
	 */
	void process(int row, int col, int dlta, int type);
}
