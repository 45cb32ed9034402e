/*
 * Tests the CanBus singleton after the app starts: which nodes it registers by key, which tables
 * exist in DbNode's two SQLite databases, and whether a ConfigUtil setting survives closing and
 * reopening the config database.
 */
package com.tj.cn.baseframework.bus.base;

import android.database.Cursor;

import com.fenrania.mixpiles_lot.AppRun;
import com.tj.cn.baseframework.bus.db.DbComponent;
import com.tj.cn.baseframework.bus.db.DbNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.CustomProperties;
import com.tj.cn.commonutils.AppEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CanBusTest {

    /** The app's start scans the bus package: the nine enabled nodes, not LocationNode. */
    @Test
    public void startFindsTheEnabledNodes() {
        AppRun.start();
        CanBus bus = CanBus.Instance();
        // Each of the nine keys must map to a node, and getLocation must return null.
        for (String key : new String[]{"DB", "SSM", "PROCESS", "TRACK", "IOT", "SWIOT", "MOULD", "STRATEGY", "BUSINESS"}) {
            assertNotNull(key, bus.get(key));
        }
        assertNull(bus.getLocation());
    }

    /** DbNode's two SQLite files with the tables their components create. */
    @Test
    public void startMakesTheTables() {
        AppRun.start();
        DbNode db = CanBus.Instance().getDb();
        assertTrue(tables(db.getDb("DB_BASE")).containsAll(Arrays.asList("UserModel", "SysModel", "SiteModel",
                "PilingZoneModel", "PilePointModel", "PilingProcessModel", "ResultModel", "DeviceInfoModel", "PipeMachine")));
        // CONFIG_BASE must hold ConfigModel and must also exist as a .db file in the config
        // directory.
        assertTrue(tables(db.getDb("CONFIG_BASE")).contains("ConfigModel"));
        assertTrue(new File(AppEnvironment.getConfigDB(), "CONFIG_BASE.db").isFile());
    }

    /** A setting written through ConfigUtil is in ConfigModel: after the database is closed and
     *  opened again, a newly loaded store gives it back. */
    @Test
    public void configValueReadBackAfterReopen() {
        AppRun.start();
        ConfigUtil config = ConfigUtil.getInstance();
        String old = config.getAngleOffset();
        config.setAngleOffset("1.25");
        DbComponent cfg = CanBus.Instance().getDb().getDb("CONFIG_BASE");
        // closeDatabase is called until isOpen is false, so the reopen starts from a database that
        // is really closed.
        while (cfg.isOpen()) {
            cfg.closeDatabase();
        }
        cfg.openDatabase();
        // A new CustomProperties, loaded from the reopened database, replaces the cached store, so
        // the value cannot come from memory.
        config.config = new CustomProperties();
        config.config.load();
        assertEquals("1.25", config.getAngleOffset());
        // Puts back the old offset for later tests.
        config.setAngleOffset(old);
    }

    private static List<String> tables(DbComponent db) {
        List<String> names = new ArrayList<>();
        // Reads the table names from sqlite_master; try-with-resources closes the cursor.
        try (Cursor c = db.getDb().rawQuery("select name from sqlite_master where type='table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
