package com.tj.cn.baseframework.bus.track.raster;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.track.base.base.IAttributeField;
import com.tj.cn.commonutils.track.base.base.IFieldHelper;

/**
 * One grid cell of a track, identified by row and col, with a pass count and optional extension
 * attributes.
 */
public class Raster {

    private static final String TAG = "Raster";

    /**
     * 栅格基础属性
     */
    public int row;//行
    public int col;//列
    public int passCount;//过车次数

    /**
     * 栅格扩展属性
     */
    public IAttributeField attrfield; //当前属性字段


    // 该raster中从游标读出的扩展字段
    public Object curAttrfield;

    /**
     * Two rasters are equal when row and col match; passCount and the attribute fields are
     * ignored. A non-Raster argument is never equal, and hashCode depends only on row and col, so
     * hash-based collections treat equal cells as one key.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Raster) {
            Raster tempRst = (Raster) obj;
            if (tempRst.row == row && tempRst.col == col) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 31 * row + col;
    }

    public Raster() {
    }

    public Raster(int row, int col) {
        this.row = row;
        this.col = col;
        this.passCount = 0;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }


    public IAttributeField getAttrfield() {
        return attrfield;
    }

    public void setAttrfield(IAttributeField attrField) {
        this.attrfield = attrField;
    }

    public Object getCurAttrfield() {
        return curAttrfield;
    }

    public void setCurAttrfield(Object curAttrfield) {
        this.curAttrfield = curAttrfield;
    }

    /**
     * 填充实体类
     *
     * @param cur
     * @param helper
     */
    public void fromDdCursor(Cursor cur, IFieldHelper helper) {
        // Columns are read by position, so the query must select Row, Col and PassCount first, in
        // that order; the extension field starts at index 3.
        int index = 0;
        this.setRow(cur.getInt(index++));
        this.setCol(cur.getInt(index++));
        this.setPassCount(cur.getInt(index++));

        // The helper decides how the extension columns are decoded, starting from the column after
        // PassCount.
        this.setCurAttrfield(helper.getCurField(cur, index));
    }

    /**
     * 获取当前对象的ContentValues
     *
     * @return
     */
    public ContentValues getContentValues() {
        // Keys "Row", "Col" and "PassCount" must match the table's column names; the extension
        // attributes are added only when attrfield is set.
        ContentValues cvs = new ContentValues();
        cvs.put("Row", row);
        cvs.put("Col", col);
        cvs.put("PassCount", passCount);
        if (attrfield != null) {
            attrfield.putContentValues(cvs);
        }
        return cvs;
    }

}
