/*
 * Implementers copy their attribute fields into a caller-supplied ContentValues.
 */
package com.tj.cn.commonutils.track.base.base;

import android.content.ContentValues;

public interface IAttributeField {
	/**
	 * 将所有字段填入到ContentValues中
	 * 
	 * @param result
	 */
	public abstract void putContentValues(ContentValues result);

}
