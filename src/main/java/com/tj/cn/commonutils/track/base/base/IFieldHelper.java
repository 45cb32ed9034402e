package com.tj.cn.commonutils.track.base.base;

import android.database.Cursor;

import com.tj.cn.commonutils.track.base.module.Quadrilateral;

public interface IFieldHelper {
	/**
	 * 颜色
	 * 
	 * @return
	 */
	int getColor(Object o);

	/**
	 * 当前选中的字段
	 * 
	 * @param cursor
	 * @param index
	 * @return
	 */
	Object getCurField(Cursor cursor, int index);

	/**
	 * 字段名称
	 * 
	 * @return
	 */
	String getFieldName();

	/**
	 * Counterpart to getCurField, which reads a value from a Cursor column.
	 */
	void setCurField(Quadrilateral quad);
}
