/*
 * Bus node under "DB" that keeps database components in a map keyed by tag and opens or closes all
 * of them together. The constructor adds the base and config databases and registers each tag with
 * the bus, without calling openDatabase on them. Components added later through registerDb are
 * opened at once, and unRegisterDb takes one out and closes it. open and close walk every entry in
 * the map at the time they are called.
 */
package com.tj.cn.baseframework.bus.db;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;
import com.tj.cn.baseframework.bus.config.ConfigDbComponent;
import com.tj.cn.commonutils.AppEnvironment;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

@Node(use = true, value = "DB")
public class DbNode extends BusNode {
    /**
     * A concurrent map, so getDb lookups and the iteration in open and close can run while tags
     * are being added or removed.
     */
    private ConcurrentHashMap<String, DbComponent> map;

    public DbComponent getDb(String tag) {
        return map.get(tag);
    }

    public DbNode() {
        super();
        map = new ConcurrentHashMap<>();
        String tag = "DB_BASE";
        //DB_BASE
        BaseDbComponent base = new BaseDbComponent(tag, AppEnvironment.getDbPath(), tag);
        registerComponent("DB", tag);
        map.put(tag, base);

        String tag2 = "CONFIG_BASE";
        //CONFIG_BASE
        ConfigDbComponent configDbComponent = new ConfigDbComponent(tag2, AppEnvironment.getConfigDB(), tag2);
        registerComponent("DB", tag2);
        map.put(tag2, configDbComponent);
    }

    public synchronized void registerDb(String tag, DbComponent db) {
        DbComponent component = map.get(tag);
        // A tag already in the map keeps its component, and the new db is then neither opened nor
        // stored.
        if (component == null) {
            db.openDatabase();
            map.put(tag, db);
            registerComponent("DB", tag);
        }
    }

    public void unRegisterDb(String tag) {
        DbComponent component = map.remove(tag);
        if (component != null) {
            // Removed first, then unregistered and closed, so the component is gone from the map
            // and the bus before its database shuts.
            unRegisterComponent("DB", tag);
            component.closeDatabase();
        }
    }

    /**
     * 打开所有已注册的数据库
     */
    @Override
    public void open() {
        Iterator<DbComponent> ite = map.values().iterator();
        while (ite.hasNext()) {
            DbComponent db = ite.next();
            db.openDatabase();
        }
    }

    /**
     * 关闭所有已注册的数据库
     */
    @Override
    public void close() {
        Iterator<DbComponent> ite = map.values().iterator();
        while (ite.hasNext()) {
            DbComponent db = ite.next();
            db.closeDatabase();
        }
    }
}
