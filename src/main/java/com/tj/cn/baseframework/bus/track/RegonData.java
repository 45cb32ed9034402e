/*
 * Holds one region: its id, flags and pile list, plus a CacheTree built from that list so search
 * can return the pile nearest a point. Equality depends on rid alone.
 */
package com.tj.cn.baseframework.bus.track;

import android.util.Log;

import com.tj.cn.baseframework.po.PilePointModel;

import java.util.ArrayList;
import java.util.List;

public class RegonData {
    private static final String TAG = "RegonData";
    public String rid;
    public boolean invaild;
    public List<PilePointModel> lregon;
    public boolean isWork;
    private CacheTree cacheTree;

    public RegonData() {
        this.rid = "0";
        this.lregon = new ArrayList<>();
        this.cacheTree = new CacheTree();
    }

    public void setLregon(final List<PilePointModel> lregon) {
        // The caller's list is kept by reference, so clear() later empties that same list.
        this.lregon = lregon;
        this.cacheTree.buildRTree(lregon);
    }

    public List<PilePointModel> getLregon() {
        return this.lregon;
    }

    public int size() {
        return (this.lregon != null) ? this.lregon.size() : 0;
    }

    /**
     * Copies the flags and the pile contents into data, but data's own CacheTree is not rebuilt,
     * so data.search does not see the copied piles.
     */
    public void clone(final RegonData data) {
        data.rid = this.rid;
        data.invaild = this.invaild;
        data.isWork = this.isWork;
        data.lregon.clear();
        boolean addAll = data.lregon.addAll(this.lregon);
        Log.d("RegonData", "RegonData Copy is " + addAll);
    }

    public void clear() {
        this.lregon.clear();
        this.cacheTree.init();
    }

    public boolean equals(final Object obj) {
        final RegonData data = (RegonData) obj;
        return data != null && data.rid != null && this.rid != null && data.rid.equals(this.rid);
    }

    public PilePointModel search(final double x, final double y) {
        // Returns null when the region's tree holds no piles.
        return (this.cacheTree != null) ? this.cacheTree.find(x, y) : null;
    }
}
