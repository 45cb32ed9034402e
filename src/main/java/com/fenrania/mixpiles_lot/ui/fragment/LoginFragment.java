/*
 * Shows the signed-in user's name and login time from SysOperator and offers a logout button.
 * Pressing the button opens a confirmation DialogTip. Confirming starts a CheckOut task that shows
 * the progress HUD and sets the operator state to 0 on a worker thread. It then signs the operator
 * out, relaunches the splash screen and ends the host activity. The HUD and the host activity are
 * fields shared by the click handler and the task.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.activity.SplashScreenActivity;
import com.fenrania.mixpiles_lot.ui.dialog.DialogTip;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

public class LoginFragment extends BaseSettingFragment implements View.OnClickListener {
    private final static String TAG = "LoginFragment";

    private EditText mEtUserName;
    private EditText mEtTimeCfg;
    private Button mBtnLoginExit;
    /**
     * The host activity, captured in onAttach. The HUD, the restart intent and endActivity all
     * depend on it.
     */
    private Activity mActivity;
    private View view;
    private KProgressHUD hud;

    public LoginFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach sets it, and the cast assumes the fragment is hosted by an
        // Activity.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public String getSummary() {
        // Reads the label through the static BaseApp.activity, not this fragment's context, so it
        // does not depend on the fragment being attached. The result is also cached in
        // _strSummary.
        return _strSummary = BaseApp.activity.getApplication()
                .getResources().getString(R.string.logininfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login_cfg, container, false);
        // initView must run before initData, because initData writes into the EditTexts that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        String userName = SysOperator.getUserName();
        // An empty name leaves the field with whatever text the layout gives it.
        if (!CharUtils.isEmpty(userName))
            mEtUserName.setText(userName);
        long loginTime = SysOperator.getLoginTime();
        // Unlike the name, the time is written without a check, so whatever TimeConvert returns
        // for the stored value is shown.
        String time = TimeConvert.getDateToString(loginTime);
        mEtTimeCfg.setText(time);
    }

    private void initView(View view) {
        mEtUserName = view.findViewById(R.id.userName_cfg);
        mEtTimeCfg = view.findViewById(R.id.et_time_fragment_cfglogin);
        mBtnLoginExit = view.findViewById(R.id.btn_loginExit_fragment_cfgLogin);
        mBtnLoginExit.setOnClickListener(this);

        // Built here because onAttach, which runs before onCreateView, has already set mActivity.
        // CheckOut shows and dismisses this same HUD.
        hud = new KProgressHUD(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loginExit_fragment_cfgLogin:
                DialogTip tipCFG = new DialogTip();
                tipCFG.setTitle("警告");
                tipCFG.setTitleColor(Color.RED);
                tipCFG.setMessage("是否退出当前账户?");
                // Confirming sets the HUD label, starts the logout task and closes the dialog
                // straight away; the task keeps running after the dialog is gone. Cancelling only
                // closes the dialog.
                tipCFG.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        hud.setLabel("退出中....");
                        CheckOut checkOut = new CheckOut(hud);
                        checkOut.execute();
                        tipCFG.dismissDialog();
                    }

                    @Override
                    public void cancel() {
                        tipCFG.dismissDialog();
                    }
                });
                tipCFG.show();
                break;
            default:
                break;
        }
    }

    /**
     * An inner, non-static task, so onPostExecute can reach mActivity. Each confirmation creates a
     * new instance, since an AsyncTask can be executed only once.
     */
    @SuppressLint("StaticFieldLeak")
    private class CheckOut extends AsyncTask<Void, Void, Boolean> {

        private KProgressHUD hud;

        public CheckOut(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the HUD stays up for the whole wait.
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            try {
                // State 0 is written off the UI thread, and the one-second sleep keeps the HUD
                // visible. Only an interrupt during the sleep makes the result false, and by then
                // setState has already run.
                SysOperator.setState(0);
                Thread.sleep(1000);
                result = true;
            } catch (InterruptedException e) {
                Log.e(TAG, "CheckOut Exception:" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The HUD is dismissed on both outcomes before the branch.
            DialogUtils.dimissDialog(hud);
            if(aBoolean){
                // On success, the operator is signed out and SplashScreenActivity is launched with
                // RESTART=1. The current activity is ended through ActivityManager only after the
                // new one has been started.
                SysOperator.checkOut();

                Intent intent = new Intent(mActivity, SplashScreenActivity.class);
                intent.putExtra("RESTART",1);
                mActivity.startActivity(intent);

                ActivityManager.getInstance().endActivity(mActivity);
            }else {
                ToastUtil.showMsg("登出失败");
            }
        }
    }
}
