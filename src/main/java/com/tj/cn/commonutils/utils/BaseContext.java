/*
 * Holds an app-wide Context set once: later init calls are ignored, and getAppContext returns null
 * before init.
 */
package com.tj.cn.commonutils.utils;

import android.content.Context;

/**
 * type: 获取上下文
 **/

public class BaseContext {
    private static Context sAppContext;
    public static void init(Context context){
        if (sAppContext==null){
            sAppContext=context;
        }
    }
    public static Context getAppContext(){
        return sAppContext;
    }
}
