/*
 * Static helpers that guess whether the device uses on-screen navigation keys and hide or restore
 * the navigation bar through system UI visibility flags. The hide methods add immersive flags, so
 * the bar stays hidden until the user swipes it back. showNavigation clears them by setting the
 * visible flag.
 */
package com.fenrania.mixpiles_lot.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * <pre>
 *     desc  : 系统栏显示隐藏帮助类
 * </pre>
 */
public class SystemBarHelper {

    /**
     * 判断手机是否有导航虚拟键
     */
    public static boolean hasNavigationBar(Context context) {
        // Both keys start as present, so below API 14 the method reports no navigation bar; any
        // exception also leaves ret false.
        boolean hasMenuKey = true;
        boolean hasBackKey = true;
        boolean ret = false;
        try {
            //判断sdk版本，如果版本为4.0及以上就执行判断语句
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();//判断设备是否有菜单键
                hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);//判断有否有back返回键
            }
            // A navigation bar is assumed only when the device has neither a hardware menu key nor
            // a back key.
            if (!hasMenuKey && !hasBackKey) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 隐藏虚拟按键并全屏。
     */
    public static void hideNavigation(Activity context){
        if(Build.VERSION.SDK_INT > 11){
            int v = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            context.getWindow().getDecorView().setSystemUiVisibility(v);
            // The window attributes also get the hide-navigation and immersive flags, in addition
            // to the decor view flags set above.
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            context.getWindow().setAttributes(params);
        }
    }

    /**
     * 隐藏虚拟按键。
     */
    public static void hideNavigation(View view){
        if(Build.VERSION.SDK_INT > 11){
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public static void showNavigation(View view){
        if(Build.VERSION.SDK_INT > 11){
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this replaces every flag set by the hide methods.
            view.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
