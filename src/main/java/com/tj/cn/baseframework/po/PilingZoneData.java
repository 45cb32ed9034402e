/*
 * Groups the pile points of one piling zone under an integer id, and names a table through a
 * constant.
 */
package com.tj.cn.baseframework.po;

import java.util.ArrayList;
import java.util.List;

/**
 * 打桩区域类
 */
public class PilingZoneData {
    private int Id;
    private List<PilePointModel> pilesInZone=new ArrayList<>();

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns the live list itself, so callers' changes alter this zone directly.
     */
    public List<PilePointModel> getPilesInZone() {
        return pilesInZone;
    }

    public void setPilesInZone(List<PilePointModel> pilesInZone) {
        this.pilesInZone = pilesInZone;
    }

    /**
     * Empties the current list in place, so callers holding it see it empty too.
     */
    public void clear() {
        if (pilesInZone.size() != 0)
            pilesInZone.clear();
    }

    public static final String TABLE_NAME="PilingZone";
}
