package com.fenrania.mixpiles_lot.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.view.SystemBarHelper;

/**
 * Class:Activity基类，屏蔽返回键和Home键
 *
 */
public class MyBaseActivity extends FragmentActivity {

    /**
     * Value set as a window flag in onCreate, below Lollipop only. It is defined here, not taken
     * from WindowManager.LayoutParams; from Lollipop on the same value is
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and Home is not dispatched to the activity.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; //需要自己定义标志

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.activity = this;
        // 隐藏虚拟按键
        SystemBarHelper.hideNavigation(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on resume so BaseApp.activity points to the foreground activity after
        // returning from another one.
        BaseApp.activity = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home (where the platform still dispatches it) are consumed for every subclass,
        // so each screen must offer its own exit control.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BaseApp.activity == this) {
            BaseApp.activity = null;
        }
    }
}
