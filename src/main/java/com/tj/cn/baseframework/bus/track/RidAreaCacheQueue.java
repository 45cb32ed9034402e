/*
 * Least-recently-used cache of at most nine regions keyed by rid, with search forwarding a
 * nearest-pile lookup to the cached region.
 */
package com.tj.cn.baseframework.bus.track;

import com.tj.cn.baseframework.po.PilePointModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class RidAreaCacheQueue {
    private static final String TAG = "RidAreaCacheQueue";
    private static final int CAPACITY = 9;
    private static final float FACTOR = 0.75f;
    private LinkedHashMap<String, RegonData> cache;

    public RidAreaCacheQueue() {
        // Access order true makes each get move an entry to the newest end; once a put brings the
        // size to 10, the least recently used region is dropped.
        this.cache = new LinkedHashMap<String, RegonData>(CAPACITY, FACTOR, true) {
            @Override
            protected boolean removeEldestEntry(final Map.Entry eldest) {
                return this.size() > CAPACITY;
            }
        };
    }

    public void put(final RegonData data) {
        // A region with an existing rid replaces the old one.
        this.cache.put(data.rid, data);
    }

    public void reset() {
        this.cache.clear();
    }

    public RegonData getCache(final String rid) {
        return this.cache.get(rid);
    }

    public boolean remove(final long rid) {
        // Returns true when no region had this id and false when one was removed.
        return this.cache.remove(String.valueOf(rid)) == null;
    }

    public int size() {
        return this.cache.size();
    }

    public PilePointModel search(final String rid, final double x, final double y) {
        // This get also counts as a use for the eviction order.
        final RegonData data = this.cache.get(rid);
        PilePointModel model = null;
        if (data != null) {
            model = data.search(x, y);
        }
        return model;
    }
}
