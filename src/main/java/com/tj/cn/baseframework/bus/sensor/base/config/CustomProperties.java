/*
 * Keeps string settings in a ConcurrentHashMap backed by the ConfigModel database table. load
 * copies every stored row into the map, getProperty reads only the map, and setProperty writes the
 * row with the REPLACE strategy, updates the map, then writes the row again through save. Until
 * load runs, values stored in an earlier run are not visible to getProperty. Writers are
 * synchronized on the instance, and reads rely on the map's own thread safety.
 */
package com.tj.cn.baseframework.bus.sensor.base.config;

import android.content.ContentValues;

import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.dao.ConfigDao;
import com.tj.cn.baseframework.dao.impl.ConfigDaoImpl;
import com.tj.cn.baseframework.po.ConfigModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CustomProperties {

    private static final String TAG="CustomProperties";
    private ConcurrentHashMap<String, String> properties;
    private static CustomProperties customProperties = null;

    /**
     * Lazy singleton; creation is locked on the class so only one instance is made.
     */
    public static synchronized CustomProperties getInstance(){
        if(customProperties == null){
            customProperties = new CustomProperties();
        }
        return customProperties;
    }
    public CustomProperties(){
        properties = new ConcurrentHashMap<>();
    }
    public synchronized boolean setProperty(String key, final String value){
        ConfigDao configDao = new ConfigDaoImpl();
        final ConfigModel configModel = new ConfigModel();
        configModel.setName(key);
        configModel.setValue(value);
        // The row is stamped with NTP.currentTimeMillis rather than System time.
        configModel.setUpdateTime(NTP.currentTimeMillis());
        SqlParam strParam = new SqlParam.Builder("ConfigModel")
                .build();
        configDao.insert(strParam, Strategy.REPLACE, new InsertCallback() {
            @Override
            public ContentValues insertReal(int index) {
                return configModel.getContentValues();
            }
        });
        // ConcurrentHashMap rejects null, so a null key or value throws NullPointerException here,
        // after the row has already been inserted.
        properties.put(key, value);
        // An exception from the first insert reaches the caller; only an exception from save's
        // insert becomes a false result.
        return save(key, value);
    }

    public String getProperty(String key, String defalutValue){
        // The map cannot hold null, so a key that is present never yields null, and a missing key
        // returns the given default.
        boolean isContains = properties.containsKey(key);
        return isContains ? properties.get(key) : defalutValue;
    }

    public synchronized void load(){

        ConfigDao configDao = new ConfigDaoImpl();
        SqlParam strParam = new SqlParam.Builder("ConfigModel")
                .build();
        // An empty table leaves the map unchanged; rows overwrite existing entries and no entry is
        // ever removed.
        List<ConfigModel> configModels = configDao.queryAll(strParam);
        for (ConfigModel configModel : configModels) {
            String key = configModel.getName();
            String value = configModel.getValue();
            System.out.println(key + ":" + value);
            System.out.println(key + ":" + value);

            properties.put(key, value);
        }
    }

    private synchronized boolean save(String key,final String value){
        boolean isCorrect = true;
        try {
            final ConfigModel configModel = new ConfigModel();
            configModel.setName(key);
            configModel.setValue(value);
            configModel.setUpdateTime(NTP.currentTimeMillis());

            ConfigDao configDao = new ConfigDaoImpl();
            SqlParam strParam = new SqlParam.Builder("ConfigModel")
                    .selection("Name = ?", new String[]{key})
                    .build();
            configDao.insert(strParam, Strategy.REPLACE, new InsertCallback() {
                @Override
                public ContentValues insertReal(int index) {
                    return configModel.getContentValues();
                }
            });

        }catch(Exception e){
            isCorrect = false;
        }

        return isCorrect;
    }
}
