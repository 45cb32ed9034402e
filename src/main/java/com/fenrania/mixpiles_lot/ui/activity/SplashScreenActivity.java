/*
 * Splash screen that gets storage permission, sets up shared services, shows a logo and then
 * either skips straight on or asks the user to log in before opening GuideActivity_H. Below
 * Android M, or once EasyPermissions reports a grant, initStorage sets up the services and the
 * logo and Init picks the path from SysOperator's mode. In mode 1 gotoMain waits three seconds,
 * and in any other mode a login dialog accepts either the app's default credentials or a remote
 * login through the upload service. A successful remote login writes the account into the user
 * table, SysOperator and ConfigUtil in loginSuccess. Both paths end by posting GUIDE_RESULT to
 * mHandler, which starts the guide screen and ends this one.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.RespLotLoginBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.platfrom.PlatfromDataManager;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.dao.UserDao;
import com.tj.cn.baseframework.dao.impl.UserDaoImpl;
import com.tj.cn.baseframework.po.UserModel;
import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.BaseDBHelper;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.dialog.DialogLogin;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreenActivity extends MyBaseActivity implements EasyPermissions.PermissionCallbacks {
    private static String TAG = "SplashScreenActivity";


    /**
     * Directory scanned for a custom splash logo; setLogo appends a file name straight onto this
     * string, adding no separator.
     */
    private final String LOGO = AppEnvironment.getLogoDir();
    private ImageView ivSplash;// 启动画面

    /**
     * Intent extra key; a value equal to RESTART_OK makes onCreate pop older splash entries from
     * ActivityManager.
     */
    public static final String RESTART = "RESTART";
    /**
     * Request code passed to EasyPermissions; the grant and deny callbacks here handle any code
     * the same way and do not check it.
     */
    private final int RC_WRITE_AND_READ_STORAGE =1;

    public static final int RESTART_OK = 1;

    /**
     * Message code that mHandler acts on; every other what value is ignored.
     */
    private final static int GUIDE_RESULT = 1;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);
        Intent intent = getIntent();
        // A missing extra reads as 0, so a normal launch skips the pop below.
        int restart = intent.getIntExtra(RESTART, 0);
        if (restart == RESTART_OK) {
            // Clears stacked splash instances before this one is pushed, so a restart does not
            // leave two in ActivityManager.
            ActivityManager.getInstance().popClsActivity(SplashScreenActivity.class);
        }
        ActivityManager.getInstance().pushStack(this);

        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        // From M on, storage access is a runtime permission, so setup waits for the grant; older
        // versions set up at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initStorage();
            Init();
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initStorage(){
        // initBase runs before setLogo so the logo directory can be created before it is scanned.
        initBase(BaseApp.mContext);
        setLogo();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initBase(Context mContext){
        // All steps share one try, so an exception in any step skips every later one and is only
        // logged; CanBus must be open before IOTLogin looks up the upload service.
        try {
            createSDCardDefaultDir();
            ToastUtil.init(mContext);
            LogToFile.init(mContext, AppEnvironment.getLogDir());
            PlatfromDataManager.init();
            CanBus.Instance().open();
            Convertor.init(mContext);
            // Starts with no code; loginSuccess calls init again with the device secret from the
            // server.
            SysOperator.init(null);
        }catch (Exception ex){
            Log.e(TAG, "initBase:"+ex.getMessage());
        }
    }

    /**
     * 创建默认存储目录
     */
    private void createSDCardDefaultDir() {
        // 判断sdcard是否已经挂载
        String fileStatus = Environment.getExternalStorageState();
        // Directories are created only while external storage is mounted; otherwise nothing is
        // made and setLogo's mkdir may fail too.
        if (Environment.MEDIA_MOUNTED.equals(fileStatus)) {
            // 创建文件夹
            File folder = new File(AppEnvironment.getDefaultPath());
            if (!folder.exists())
                folder.mkdirs();

            File folderLogo = new File(AppEnvironment.getLogoDir());
            if (!folderLogo.exists()) {
                // mkdir makes only the last level, so this works only when its parent already
                // exists.
                folderLogo.mkdir();
            }
        }
    }

    //请求权限
    @TargetApi(24)
    @RequiresApi(api = 16)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When both permissions are already held, no dialog is shown and setup runs here at once.
        if (EasyPermissions.hasPermissions(this, perms)) {
            initStorage();
            Init();
        } else {
            EasyPermissions.requestPermissions(this, "请给予权限，否则程序无法运行", RC_WRITE_AND_READ_STORAGE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        for (String per : perms) {
            LogToFile.d(TAG, "权限获取成功:" + per);
        }
        // Setup runs on any grant callback; the perms list is only logged.
        initStorage();
        Init();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (String per : perms) {
            LogToFile.d(TAG, "权限获取被拒:" + per);
        }
        // initBase, which initializes ToastUtil, runs only after a grant.
        ToastUtil.init(BaseApp.mContext);
        ToastUtil.showMsg("权限被拒绝将无法正常运行");
    }

    /**
     * 设置LOGO
     *
     */
    private void setLogo() {
        // Falls back to the bundled welcome drawable unless a file named logo.jpg or logo.png is
        // found in LOGO.
        boolean isLoaded = false;
        String path = LOGO;
        File dir = new File(LOGO);
        if (!dir.exists()) {
            isLoaded = false;
            dir.mkdir();
        } else {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error or if LOGO is not a directory; an empty array
            // keeps the loop safe.
            if (files == null) {
                files = new File[0];
            }
            java.util.List<File> logos = new java.util.ArrayList<File>();
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    logos.add(file);
                }
            }
            // Only names that passed the suffix filter reach this test, so the unescaped dot can
            // only match a real dot: logo.png and logo.jpg pass, mylogo.png does not.
            String regx = "^(logo.)((jpg)|(png))$";
            // The first match in listFiles order wins when both logo.jpg and logo.png exist, and
            // that order is not defined.
            for (File logo : logos) {
                if (logo.getName().matches(regx)) {
                    isLoaded = true;
                    path += logo.getName();
                    break;
                }
            }
        }
        if (!isLoaded) {
            ivSplash.setBackgroundResource(R.drawable.welcome);
        } else {
            // createFromPath yields null when the file cannot be decoded, which leaves the view
            // with no background.
            Drawable logo = BitmapDrawable.createFromPath(path);
            ivSplash.setBackgroundDrawable(logo);
        }
    }


    private synchronized void Init() {
        try {
            // Mode 1 skips login entirely; any other value, including a failure to read it, shows
            // the login dialog.
            int mode = SysOperator.getMode();
            Log.d(TAG, "用户状态:"+mode);
            if (mode == 1) {//脱机状态
                gotoMain();
            } else {//在线状态
                final DialogLogin loginDialog = new DialogLogin();
                loginDialog.setCallBack(new DialogLogin.DialogLoginCallBack() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void login(String username, String password) {
                        Tools.getMacWithNetworkInterface();
                        if (CharUtils.isEmpty(username)) {
                            ToastUtil.showMsg("请输入用户名");
                            return;
                        }
                        if (CharUtils.isEmpty(password)) {
                            ToastUtil.showMsg("请输入密码");
                            return;
                        }
                        String defaultUserId = BaseApp.getInstance().getDefaultUserId();
                        String defaultUserName = BaseApp.getInstance().getDefaultUser();
                        String defaultPassword = BaseApp.getInstance().getDefaultPassword();
                        // A match with the app's default credentials goes on without any network
                        // call or database write.
                        if (username.equals(defaultUserName) && password.equals(defaultPassword)) {
                            UserModel userModel = new UserModel();
                            userModel.setUserId(defaultUserId);
                            userModel.setUserName(defaultUserName);
                            gotoMain();
                        } else {
                            final KProgressHUD hud = new KProgressHUD(SplashScreenActivity.this);
                            hud.setLabel("登录中...");
                            // The HUD is passed along so each IOTLogin outcome can dismiss it.
                            IOTLogin(username, password, hud);
                        }
                    }

                    @Override
                    public void setting() {
                        Intent intent = new Intent(SplashScreenActivity.this, SettingActivity.class);
                        startActivity(intent);
                    }
                });
                loginDialog.showDialog();
            }
        }catch (Exception ex){
            Log.e(TAG, "Init:"+ex.getMessage() );
        }
    }



    /**
     * Created during construction, so it is bound to the main looper; the timer thread and login
     * callbacks post here to do activity work on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            try {
                final int what = msg.what;
                if (what == GUIDE_RESULT) {
                    // Tags crash reports with the logged-in user name before leaving the splash.
                    CrashReport.setUserId(SysOperator.getUserName());
                    SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, GuideActivity_H.class));
                    ActivityManager.getInstance().endActivity(SplashScreenActivity.this);
                }
            } catch (Exception ex) {
                LogToFile.e(TAG, "启动失败:" + ex.getMessage());
                // The splash is ended even when the guide cannot be started.
                ActivityManager.getInstance().endActivity(SplashScreenActivity.this);
            }
        }
    };

    /**
     * Needs a response with non-null data; a null getData throws into the caller's catch, which
     * shows the failure toast.
     */
    private void loginSuccess(RespLotLoginBean respLotLoginBean) {
        String RandomCode = respLotLoginBean.getData().getDeviceSecret();
        String userId = "" + respLotLoginBean.getData().getUserId();
        String userName = respLotLoginBean.getData().getAccount();

        final UserModel userModel = new UserModel();
        userModel.setUserName(userName);
        userModel.setUserId(userId);

        final UserDao userDao = new UserDaoImpl();

        // Builds a parameter for the whole UserModel table, reused for both the insert and the
        // count.
        SqlParam sqlParam = new SqlParam.Builder(UserModel.class).build();
        InsertCallback callback = new InsertCallback() {
            @Override
            public ContentValues insertReal(int position) {
                return BaseDBHelper.getIntance().translateContentValues(userModel);
            }
        };
        // REPLACE strategy with a callback that turns the single userModel into ContentValues for
        // the row.
        userDao.insert(sqlParam, Strategy.REPLACE, callback);
        // Logs the row count after insert as a check.
        Log.i(TAG, "--" + userDao.queryCount(sqlParam));

        // Reinitialises SysOperator with the device secret before the setters run, so the values
        // set below are the ones later saved.
        SysOperator.init(RandomCode);
        SysOperator.setRandomCode(RandomCode);
        SysOperator.setUserName(userName);
        SysOperator.setBidId(String.valueOf(respLotLoginBean.getData().getBidId()));
        SysOperator.setBidName(respLotLoginBean.getData().getBidName());
        SysOperator.setDeviceName(respLotLoginBean.getData().getDeviceName());
        SysOperator.setAreaId(String.valueOf(respLotLoginBean.getData().getWorkzoneId()));
        SysOperator.setAreaName(String.valueOf(respLotLoginBean.getData().getWorkzoneName()));
        SysOperator.setMachineId(String.valueOf(respLotLoginBean.getData().getMachineId()));

        SysOperator.setCategory(respLotLoginBean.getData().getCategory());
        SysOperator.setProductKey(respLotLoginBean.getData().getProductKey());
        SysOperator.setDeviceName(respLotLoginBean.getData().getDeviceName());
        SysOperator.setDeviceSecret(respLotLoginBean.getData().getDeviceSecret());

        SysOperator.setProjectId(String.valueOf(respLotLoginBean.getData().getFreedom2()));

        SysOperator.setSiteTag(respLotLoginBean.getData().getSiteTag());
        SysOperator.setPileTag(respLotLoginBean.getData().getPileTag());

        ConfigUtil.getInstance().setIotProductId(respLotLoginBean.getData().getProductKey());
        ConfigUtil.getInstance().setIotDeviceName(respLotLoginBean.getData().getDeviceName());
        ConfigUtil.getInstance().setIotDevicePsk(respLotLoginBean.getData().getDeviceSecret());
        // Integer.valueOf throws on a non-numeric port; the exception reaches onSuccess's catch
        // after the user row and SysOperator fields are already written.
        ConfigUtil.getInstance().setIotSerial(respLotLoginBean.getData().getIOTAddress(), Integer.valueOf(respLotLoginBean.getData().getIOTPort()));

        SysOperator.setLoginTime(new Date().getTime());
        // State 1 and the login time are saved together with saveConfig, so the next launch can
        // read them.
        SysOperator.setState(1);
        SysOperator.saveConfig();
        Message message = new Message();
        message.what = GUIDE_RESULT;
        // Leaves through the same handler message as gotoMain rather than starting the activity
        // here.
        mHandler.sendMessage(message);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void IOTLogin(String user, String pwd, final KProgressHUD hud) {
        hud.show();
        // The service is looked up by its key and is null when the upload service is not
        // registered, as handled in the else branch.
        UploadServer uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
        if (uploadServer != null) {
            uploadServer.Login(user, pwd, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        Gson gson = new Gson();
                        RespLotLoginBean loginBean = gson.fromJson(data, RespLotLoginBean.class);
                        String resultMsg = loginBean.getMsg();
                        // An empty message counts as failure even if the code is 200; only code
                        // 200 with a message logs the user in.
                        if (!CharUtils.isEmpty(resultMsg)) {
                            if (loginBean.getCode() == 200) {
                                Log.i(TAG, loginBean.getMsg());
                                loginSuccess(loginBean);
                            } else {
                                ToastUtil.showMsg(loginBean.getMsg());
                            }
                        } else {
                            ToastUtil.showMsg("登录失败");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "" + e.getMessage());
                        ToastUtil.showMsg("登录失败");
                    } finally {
                        // The HUD is dismissed on every outcome of a response, including parse
                        // errors.
                        DialogUtils.dimissDialog(hud);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // The error text is searched for the timeout exception name to choose between
                    // a retry-after-timeout toast and a general failure toast.
                    if (errorMsg.contains("SocketTimeoutException")) {
                        ToastUtil.showMsg("请求超时请重试");
                    } else {
                        ToastUtil.showMsg("请求失败请重试");
                    }
                    DialogUtils.dimissDialog(hud);
                }
            });
        } else {
            Log.i(TAG, "上传未开启");
            DialogUtils.dimissDialog(hud);
        }
    }

    private void gotoMain() {
        final KProgressHUD hud = new KProgressHUD(this);
        hud.setLabel("加载中...");
        DialogUtils.showDialog(hud);
        // The Timer runs its task on its own background thread, which is why the result is posted
        // to mHandler.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the one-shot task ends the timer thread once it has run.
                timer.cancel();
                DialogUtils.dimissDialog(hud);
                Message message = new Message();
                message.what = GUIDE_RESULT;
                mHandler.sendMessage(message);
            }
        };
        // The loading HUD stays up for 3000 ms (three seconds) before the guide screen opens.
        timer.schedule(timerTask, 3000);
    }


}
