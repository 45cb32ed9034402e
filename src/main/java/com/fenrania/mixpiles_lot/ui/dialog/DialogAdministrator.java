/*
 * Asks for an administrator password in a full-screen dialog and, on a match, grants administrator
 * mode for a limited time. thePageView sets an index before the user confirms; a non-empty entry
 * is trimmed and compared with the password that this index selects. On success,
 * BaseApp.isAdministrator is set, a timer is armed and the AdministratorCallBack receives the
 * index, and five minutes later the timer posts to the handler, which clears the flag again. A
 * wrong or empty password also closes the dialog; isShow and adminTimer are static and shared by
 * all instances.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tj.cn.commonutils.callback.AdministratorCallBack;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * description：管理员操作
 */

public class DialogAdministrator extends DialogFragment {

    private static final String TAG = "DialogAdministrator";
    private Dialog dialog;
    private static boolean isShow=false;
    /**
     * Static, so a login through any instance replaces the timer that an earlier login armed.
     */
    private static Timer adminTimer;
    /**
     * Selects the password that applies: 3 uses the string admin password or a fixed literal, any
     * other value uses the regular admin password; it is also passed back to the callback.
     */
    private int index = 0;
    private static final int RES_CODE_TASK = 2;
    private static final int REQ_CODE_PRJ = 1;
    private static final int RES_CODE_PRJ_OK = 1;
    private static final int RES_CODE_TASK_OK = 1;
    private AdministratorCallBack callBack;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                BaseApp.isAdministrator = false;
            }
        }
    };

    /**
     * 设置回调注册
     */
    public void setCallBack(AdministratorCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_administrator, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        EditText etAdministrator = view.findViewById(R.id.et_administartor_pwd);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);

        //确认
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field closes the dialog after the toast and leaves
                // BaseApp.isAdministrator unchanged.
                if (TextUtils.isEmpty(etAdministrator.getText().toString())) {
                    Toast.makeText(getContext(), "密码不可为空", Toast.LENGTH_SHORT).show();

                    dismissDialog();
                } else {

                    Log.i(TAG, "---");
                    // Both branches trim the input before comparing, so surrounding spaces are
                    // ignored; the emptiness check above does not trim, so input made only of
                    // spaces still reaches the comparison.
                    if( index == 3) {
                        if (etAdministrator.getText().toString().trim().equals(BaseApp.getInstance().getStrAdminPassword())
                                || etAdministrator.getText().toString().trim().equals("ADMIN_PASSWORD_PLACEHOLDER")) {
                            //成功
                            BaseApp.isAdministrator = true;
                            // The timer is armed before the callback runs, so the five-minute
                            // window counts from this click.
                            onTime();
                            callBack.onItemClick(index);
                        } else {
                            //密码错误
                            BaseApp.isAdministrator = false;
                            setToastMsg("管理员密码错误");
                        }
                    } else {
                        if (etAdministrator.getText().toString().trim().equals(BaseApp.getInstance().getAdminPassword())) {
                            //成功
                            BaseApp.isAdministrator = true;
                            onTime();
                            callBack.onItemClick(index);
                        } else {
                            //密码错误
                            BaseApp.isAdministrator = false;
                            setToastMsg("管理员密码错误");
                        }
                    }
                // Runs after a match and after a mismatch alike, so a wrong password also ends the
                // dialog and a new show() is needed to try again.
                dismissDialog();
                }
            }
        });

        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭弹窗回到原界面
                dismissDialog();
            }
        });

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the outside-touch setting above, this lets the back key close the dialog.
        setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the content behind the dialog to half.
            windowParams.dimAmount = 0.5f;
            windowParams.y = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);

            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Sizes the window to the full display width and height in pixels; the factor of 1
                // leaves those values unchanged.
                dialog.getWindow().setLayout(dm.widthPixels * 1, dm.heightPixels * 1);
            }
        } catch (Exception e) {
            // Any failure while adjusting the window is only printed, and the dialog keeps its
            // default layout.
            e.printStackTrace();
        }

    }

    /**
     * Must be called before the user confirms, because it decides both which password is checked
     * and the value passed to onItemClick.
     */
    public void thePageView(int index) {
        this.index = index;
    }

    private void setToastMsg(String msg) {
        if (msg != null) {
            // Null messages are skipped; all others are shown through ToastUtil.
            ToastUtil.showMsg("" + msg);
        }
    }

    @Override
    public void onDestroy() {
        // Only the shared show flag is reset; a running admin timer is not cancelled, so the
        // granted mode still expires on schedule.
        isShow = false;
        super.onDestroy();
    }

    /**
     * 手动隐藏
     */
    public void dismissDialog() {
        // Leaves isShow set when the dialog is not showing; onDestroy clears it later.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * 显示弹框
     */
    public void show() {
        if (!isShow) {
            // Ignored while the shared flag is set by any instance.
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    /**
     * 限定时间管理员页面有效
     */
    private void onTime() {
        // Each successful login cancels the previous Timer and starts a new one, which stops
        // its own thread once it has fired.
        if (adminTimer != null) {
            adminTimer.cancel();
        }
        // A local reference lets the task cancel exactly its own timer, even after adminTimer
        // points to a newer one.
        Timer timer = new Timer();
        adminTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Code 0 is the only one the handler acts on.
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
                timer.cancel();
            }
        };
        //如果延迟5分钟任务结束
        timer.schedule(task, 1 * 60 * 5000);
    }


}
