/*
 * Application delegate loaded by the Tinker entry class. It holds the app's startup work and some
 * process-wide state. When the base context attaches, it installs multidex and Tinker patching
 * through Bugly Beta and logs each patch event. In onCreate it publishes the static instance and
 * context, then sets up ActivityManager, the crash handler, screen conversion and Bugly crash
 * reporting. The static instance and mContext stay null until onCreate, so getInstance and
 * updateNightMode must not be used before then.
 */
package com.fenrania.mixpiles_lot.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tj.cn.commonutils.utils.BaseContext;
import com.tj.cn.commonutils.utils.CrashHandler;
import com.tj.cn.commonutils.utils.DateUtil;
import com.tj.cn.commonutils.utils.ScreenConvertUtils;
import com.fenrania.mixpiles_lot.ui.activity.MyBaseActivity;
import com.fenrania.mixpiles_lot.ui.activity.SplashScreenActivity;
import com.fenrania.mixpiles_lot.util.ApplicationUtils;

import java.util.Date;
import java.util.Locale;

public class BaseApp extends DefaultApplicationLike {
    private static final String TAG = "BaseApp";

    /**
     * Holds the Application object once onCreate has run.
     */
    public static Context mContext;
    public static boolean isAdministrator = false;
    public static int AdministratorPwd=111111;
    private static BaseApp instance;
    public static MyBaseActivity activity;
    public String getDefaultUser(){
        return "admin";
    }
    public String getDefaultPassword(){
        return "YOUR_DEFAULT_PASSWORD";
    }
    public String getDefaultUserId(){
        return "www.vendor.example";
    }
    public String getStrAdminPassword(){
        // Joins month, day and hour with no separator. If DateUtil returns 3, 7 and 14, the result
        // is "3714".
        String str = String.valueOf(DateUtil.getMonth(new Date()))+String.valueOf(DateUtil.getDay(new Date()))+String.valueOf(DateUtil.getHour(new Date()));
        return str;
    }
    /**
     * Returns the current value of the public static AdministratorPwd as decimal text, so any
     * change made elsewhere shows up here.
     */
    public String  getAdminPassword(){
        return String.valueOf(AdministratorPwd);
    }

    public BaseApp (Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                    long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Runs before onCreate. MultiDex is installed before Tinker so that classes outside the
     * primary dex can be loaded.
     */
    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        BaseContext.init(base);
        MultiDex.install(base);
        Beta.installTinker(this);
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                Log.d(TAG, "onPatchReceived:" + patchFileUrl);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Computes percent in long arithmetic and guards against a zero total. For
                // example, 512 saved of 2048 gives 25%.
                Log.d(TAG, String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                Log.d(TAG, "补丁下载成功:" + msg);
            }

            @Override
            public void onDownloadFailure(String msg) {
                Log.d(TAG, "补丁下载失败:" + msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                Log.d(TAG, "补丁应用成功:" + msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                Log.d(TAG, "补丁应用失败:" + msg);
            }

            @Override
            public void onPatchRollback() {
                Log.d(TAG, "补丁回滚");
            }
        };
    }

    /**
     * This class is not an Application itself, so the registration goes to the real Application it
     * wraps.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Null until onCreate assigns it.
     */
    public static BaseApp getInstance() {
        return instance;
    }

    private boolean isSignal=false;

    public boolean isSignal() {
        return isSignal;
    }

    public void setSignal(boolean signal) {
        isSignal = signal;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and mContext are set first because the initialisers below receive mContext.
        instance = this;
        mContext = getApplication();
        ActivityManager.init();
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(mContext, true, SplashScreenActivity.class);
        ScreenConvertUtils.init(mContext);

        // 获取当前包名
        String packageName = mContext.getPackageName();
        // 获取当前进程名
        String processName = ApplicationUtils.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        // Crash reports are uploaded from the main process, whose name equals the package name, or
        // when the process name could not be read.
        strategy.setUploadProcess(
                processName == null || processName.equals(packageName));
        // 初始化Bugly
        // 参数1：上下文对象，参数2：appId，参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
        Bugly.setIsDevelopmentDevice(mContext, false);
        Bugly.init(mContext, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    /**
     * 更新夜间/日间模式
     */
    public static void updateNightMode(boolean isNight) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Clears only the night bits, then sets yes or no, so the other uiMode bits are kept. It
        // uses mContext, so it fails before onCreate.
        config.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode |= isNight ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Starts at construction time and holds that value until setNmeaTime replaces it.
     */
    private long nmeaTime = System.currentTimeMillis();
    public long getNmeaTime() {
        return nmeaTime;
    }

    public void setNmeaTime(long timetamp) {
        nmeaTime = timetamp ;
    }


}
