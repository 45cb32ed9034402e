/*
 * Drives the app's start and its login dialog under Robolectric against a local BackEnd that
 * serves stubs/standin/backend.json. setUp starts the back end and, once the base database exists,
 * checks out any operator that earlier tests left logged in, so each test sees a first start;
 * tearDown stops the back end again. startToLogin launches the splash screen, points the upload
 * server's HTTP device at the back end and waits for its channel, and login then fills and submits
 * the dialog. Each test then reads the next activity through AppRun.follow, the latest toast, or
 * the requests the back end recorded.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.impl.UserDaoImpl;
import com.tj.cn.baseframework.po.UserModel;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5: the start, the server login, the offline start, the built-in account, the settings link. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new back end for every test; setUp passes port 0 and startToLogin reads the port in use
     * back through getPort.
     */
    private BackEnd backEnd;
    /**
     * Set by startToLogin or by a test's own start; dialog() and AppRun.follow read the login
     * dialog and the next activity from it.
     */
    private SplashScreenActivity splash;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(0, "stubs/standin/backend.json");
        // A login from an earlier test leaves a State 1 row: this start is to be a first one.
        if (CanBus.Instance().getDb().getDb("DB_BASE") != null) {
            // init(null) runs before getMode and checkOut; the loop below repeats checkOut until
            // getMode is no longer 1, so stacked logins are all ended.
            SysOperator.init(null);
            while (SysOperator.getMode() == 1) SysOperator.checkOut();
        }
    }

    @After
    public void tearDown() {
        // Runs after every test, so the next setUp can start a back end of its own.
        backEnd.stop();
    }

    /** Starts the app to its login dialog, the upload device pointed at the back-end stand-in. */
    private void startToLogin() {
        splash = AppRun.start();
        // initUploadServer is only called after the transport and the back end's address are set,
        // and the loop below waits on the device it leaves under SSM_UPLOAD.
        ConfigUtil.getInstance().setUploadTrans(DeviceTransEnum.HTTP);
        ConfigUtil.getInstance().setUploadSerial("127.0.0.1", backEnd.getPort());
        CanBus.Instance().getSsm().initUploadServer();
        // a user types for a while: a request sent before the channel connects is dropped
        SensorServer upload = CanBus.Instance().getSsm().get("SSM_UPLOAD");
        // Takes the first device of the upload server; if none were registered, next() would throw
        // NoSuchElementException.
        SensorDevice device = (SensorDevice) upload.getDeviceMap().values().iterator().next();
        // Polls at most 100 times at 50 ms, about 5 s, and stops as soon as the channel connects;
        // if it never connects, the loop just ends.
        for (int i = 0; i < 100 && !device.getClient().getChannel().isConnected(); i++) {
            AppRun.idle(50);
        }
    }

    /**
     * Finds the login dialog by its fragment tag; this is null until splash has shown it, so
     * startToLogin must run first.
     */
    private DialogFragment dialog() {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogLogin");
    }

    /**
     * The click only starts the login, so callers wait for its outcome with AppRun.follow or by
     * polling for a toast.
     */
    private void login(String name, String pwd) {
        View dialog = dialog().getView();
        ((EditText) dialog.findViewById(R.id.et_username_dialog_login)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_password_dialog_login)).setText(pwd);
        dialog.findViewById(R.id.btn_login_dialog_login).performClick();
    }

    @Test
    public void launcherStartsToLoginDialog() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fenrania.mixpiles_lot");
        // The package's launcher intent must name SplashScreenActivity, which checks the entry
        // point as well as the dialog it shows.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        startToLogin();
        assertTrue(dialog().getDialog().isShowing());
        assertEquals(View.VISIBLE, dialog().getView().findViewById(R.id.et_username_dialog_login).getVisibility());
    }

    @Test
    public void theStartScreenLeavesTheSystemBarBackgroundsToThePlatform() {
        SplashScreenActivity start = AppRun.start();
        // Masking the window flags with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS gives 0 only if the
        // start screen left that flag unset.
        assertEquals(0, start.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Test
    public void deniedPermissionShowsItsMessage() {
        ToastUtil.init(null); // a new process: an earlier test's start initialized it
        // Built through Robolectric's setup rather than AppRun.start, so the permission request it
        // makes is the last one recorded.
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Answers the recorded request with a denial in both result slots.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝将无法正常运行", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverLoginOpensGuideWithUserStored() {
        startToLogin();
        login("operator", "123456");
        // Waits up to 8000 ms because the login goes over HTTP to the back end before the guide
        // opens.
        Activity next = AppRun.follow(splash, 8000);
        assertEquals(GuideActivity_H.class, next.getClass());
        assertEquals("operator", SysOperator.getUserName());
        // The product id is expected to come from the back end's login reply and to be kept in
        // ConfigUtil.
        assertEquals("pk-mixpiles", ConfigUtil.getInstance().getIotProductId());
        // Exactly one UserModel row with UserId 1001 shows the user was stored once, not
        // duplicated.
        SqlParam byId = new SqlParam.Builder(UserModel.class).selection("UserId = ?", new String[]{"1001"}).build();
        assertEquals(1, new UserDaoImpl().queryCount(byId));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        startToLogin();
        login("operator", "654321");
        // The server's answer arrives asynchronously, so this polls up to 100 times at 50 ms while
        // there is still no toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRun.idle(50);
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A null after 500 ms shows the refused login started no next activity.
        assertNull(AppRun.follow(splash, 500));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        startToLogin();
        login("operator", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No request recorded on the login path shows the empty password was caught locally.
        assertTrue(backEnd.received("/basic/machine/login").isEmpty());
    }

    @Test
    public void builtInAccountEntersApp() {
        startToLogin();
        // BaseApp supplies the built-in account; the empty request list below shows it is accepted
        // without asking the server.
        login(BaseApp.getInstance().getDefaultUser(), BaseApp.getInstance().getDefaultPassword());
        assertEquals(GuideActivity_H.class, AppRun.follow(splash, 4000).getClass());
        assertTrue(backEnd.received("/basic/machine/login").isEmpty());
    }

    @Test
    public void offlineStartOpensGuideAfterItsDelay() {
        startToLogin();
        // Saves a logged-in operator (state 1) the way a login would, then starts the app again,
        // so this start finds that saved login.
        SysOperator.init("offline-1");
        SysOperator.setRandomCode("offline-1");
        SysOperator.setUserName("operator");
        SysOperator.setState(1);
        SysOperator.saveConfig();
        splash = AppRun.start();
        // Nothing within 2500 ms, then the guide within 2000 ms more, which bounds the offline
        // start's delay at both ends.
        assertNull(AppRun.follow(splash, 2500));
        assertEquals(GuideActivity_H.class, AppRun.follow(splash, 2000).getClass());
    }

    @Test
    public void settingsLinkOpensSettings() {
        startToLogin();
        // The settings link sits in the login dialog itself, so it works before anyone is logged
        // in.
        dialog().getView().findViewById(R.id.tv_setting_dialog_login).performClick();
        assertEquals(SettingActivity.class, AppRun.follow(splash, 1000).getClass());
    }
}
