/*
 * Keeps one static SysModel as the app's current system record and exposes its fields through
 * static getters and setters. init loads that record from the system table. When a code is given
 * it looks the row up by RandomCode. Otherwise it takes the row whose State is 1, which sets mode
 * to 1, or leaves mode at 0 when no such row exists. While sys is null, getters return null or 0
 * and setters do nothing. Setters change only the in-memory model: saveConfig writes it back with
 * a REPLACE insert, and checkOut marks it state 0, saves it, then reloads the active row.
 */
package com.tj.cn.baseframework.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.tj.cn.baseframework.dao.SysDao;
import com.tj.cn.baseframework.dao.impl.SysDaoImpl;
import com.tj.cn.baseframework.po.SysModel;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.dbhelper.BaseDBHelper;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

public class SysOperator {
    private static final String TAG = "SysOperator";
    //是否自动下载，默认自动下载为true
    public static boolean isAutoDownload = true;
    public static boolean isBeiDou = false;
    /**
     * The one shared record; null means nothing is loaded.
     */
    private static SysModel sys;
    /**
     * Only the no-code branch of init changes this; a lookup by random code keeps whatever mode
     * was set before.
     */
    private static int mode;//0，登录  1，系统已进入
    static {
        //保证提前初始化
        init(null);
    }

    /**
     * The class's static block calls this with null on first use, so the active row is looked up
     * before any accessor runs. The callback overwrites sys only when a row comes back, so
     * whatever sys holds just before the query is the result when nothing matches.
     */
    public static void init(String randomcode) {
        if (!CharUtils.isEmpty(randomcode)) {
            // A blank model rather than null, so when no row matches the setters still work and
            // saveConfig can store it.
            sys = new SysModel();
            SysDao dao = new SysDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(SysModel.class).selection("RandomCode = ?", new String[]{randomcode}).build();
            dao.query(sqlParam, new QueryCallback() {

                @Override
                protected void queryEmptyReal(String info) {
                }

                @Override
                protected void queryReal(Cursor cursor) {
                    // Replaces the blank model with the stored row mapped onto SysModel.
                    sys = (SysModel) BaseDBHelper.getIntance().cursorfromModel(cursor, SysModel.class);
                }

            });
        } else {
            SysDao dao = new SysDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(SysModel.class).selection("State = ?", new String[]{"1"}).build();
            // Reset first: with no row at State 1, the operator ends with sys null and mode 0.
            sys = null;
            mode = 0;
            dao.query(sqlParam, new QueryCallback() {

                @Override
                protected void queryEmptyReal(String info) {
                }

                @Override
                protected void queryReal(Cursor cursor) {
                    Log.d(TAG, "已有用户登录");
                    sys = (SysModel) BaseDBHelper.getIntance().cursorfromModel(cursor, SysModel.class);
                    // Mode 1 comes only from this callback, when an active row exists.
                    mode = 1;
                }

            });
        }
    }

    public static int getMode() {
        return mode;
    }

    public static void setUserName(String username) {
        if (null != sys) {
            sys.setUserName(username);
        }
    }

    public static String getUserName() {
        return null != sys ? sys.getUserName() : null;
    }

    public static String getSiteId() {
        return null != sys ? sys.getSiteId() : null;
    }

    public static void setSiteId(String siteId) {
        if (null != sys) {
            sys.setSiteId(siteId);
        }

    }

    public static String getSectName() {
        return null != sys ? sys.getSectName() : null;
    }

    public static void setSectName(String sectName) {
        if (null != sys) {
            sys.setSectName(sectName);
        }
    }

    public static String getSiteTag() {
        return null != sys ? sys.getSiteTag() : null;
    }

    public static void setSiteTag(String SiteTag) {
        if (null != sys) {
            sys.setSiteTag(SiteTag);
        }
    }

    public static String getPileTag() {
        return null != sys ? sys.getPileTag() : null;
    }

    public static void setPileTag(String PileTag) {
        if (null != sys) {
            sys.setPileTag(PileTag);
        }
    }

    public static String getAreaId() {
        return null != sys ? sys.getAreaId() : null;
    }

    public static void setAreaId(String areaId) {
        // Skips null, empty and unchanged ids. For example, with "A1" stored, passing "A1" or ""
        // leaves it as is, while "B2" replaces it.
        if (null != sys && !CharUtils.isEmpty(areaId) && !areaId.equals(sys.getAreaId())) {
            sys.setAreaId(areaId);
        }
    }

    public static String getAreaName() {
        return null != sys ? sys.getAreaName() : null;
    }

    public static void setAreaName(String areaName) {
        if (null != sys) {
            sys.setAreaName(areaName);
        }
    }

    public static String getSiteIntervalId() {
        return null != sys ? sys.getSiteIntervalId() : null;
    }

    public static void setSiteIntervalId(String siteIntervalId) {
        if (null != sys) {
            sys.setSiteIntervalId(siteIntervalId);
        }
    }

    public static String getTerminalId() {
        return null != sys ? sys.getTerminalId() : null;
    }

    public static void setTerminalId(String terminalId) {
        if (null != sys) {
            sys.setTerminalId(terminalId);
        }
    }

    public static String getMachineId() {
        return null != sys ? sys.getMachineId() : null;
    }

    public static void setMachineId(String machineId) {
        if (null != sys) {
        	sys.setMachineId(machineId);
        }
    }
    public static void setRandomCode(String randomCode) {
        if (null != sys) {
            sys.setRandomCode(randomCode);
        }
    }

    public static String getRandomCode() {
        return null != sys ? sys.getRandomCode() : null;
    }

    public static void setLoginTime(long time) {
        if (null != sys) {
            sys.setLoginTime(time);
        }
    }

    /**
     * Returns 0 rather than a time when no record is loaded.
     */
    public static long getLoginTime() {
        return null != sys ? sys.getLoginTime() : 0;
    }

    public static String getBidId() {
        return null != sys ? sys.getBidId() : null;
    }

    public static void setBidId(String BidID) {
        if (null != sys) {
            sys.setBidId(BidID);
        }
    }

    public static String getBidName() {
        return null != sys ? sys.getBidName() : null;
    }

    public static void setBidName(String BidName) {
        if (null != sys) {
            sys.setBidName(BidName);
        }
    }

    public static void setProductKey(String ProductKey) {
        if (null != sys) {
            sys.setProductKey(ProductKey);
        }
    }

    public static String getProductKey() {
        return null != sys ? sys.getProductKey() : null;
    }

    public static void setDeviceName(String DeviceName) {
        if (null != sys) {
            sys.setDeviceName(DeviceName);
        }
    }

    public static String getDeviceName() {
        return null != sys ? sys.getDeviceName() : null;
    }

    public static void setDeviceSecret(String DeviceSecret) {
        if (null != sys) {
            sys.setDeviceSecret(DeviceSecret);
        }
    }

    public static String getDeviceSecret() {
        return null != sys ? sys.getDeviceSecret() : null;
    }

    public static void setCategory(String Category) {
        if (null != sys) {
            sys.setCategory(Category);
        }
    }

    public static String getCategory() {
        return null != sys ? sys.getCategory() : null;
    }

    /**
     * Changes only the in-memory value; nothing reaches the table until saveConfig or checkOut
     * runs.
     */
    public static void setState(int state) {
        if (null != sys) {
            sys.setState(state);
        }
    }

    public static String getProjectId() {
        return null != sys ? sys.getProjectId() : null;
    }

    public static void setProjectId(String ProjectId) {
        if (null != sys) {
            sys.setProjectId(ProjectId);
        }
    }

    /**
     * False without a record; otherwise the result of the table write.
     */
    public static boolean saveConfig() {
        return null != sys ? syncSysTable() : false;
    }

    /**
     * The state-0 row must be saved before init(null) runs, because that reload only matches rows
     * whose State is 1. Afterwards sys holds another active row if one exists, or null.
     */
    public static void checkOut() {
        sys.setState(0);
        syncSysTable();
        init(null);
    }

    /**
     * Writes the current sys as one row and reports success when the insert callback's count is
     * above zero.
     */
    private static boolean syncSysTable() {
        //保存至系统表内
        SysDao dao = new SysDaoImpl();
        SqlParam sqlParam = new SqlParam.Builder(SysModel.class).build();
        InsertCallback callback = new InsertCallback() {

            @Override
            public ContentValues insertReal(int position) {
                // The position argument is not used; each call converts the same sys into column
                // values.
                return BaseDBHelper.getIntance().translateContentValues(sys);
            }
        };
        dao.insert(sqlParam, Strategy.REPLACE, callback);
        // Logs the row count for the param, which has no selection.
        Log.i(TAG, dao.queryCount(sqlParam) + "");
        return callback.count() > 0;
    }
}
