/*
 * Shows a login form in a dialog that neither the back key nor an outside touch can close, and
 * forwards its two actions to a DialogLoginCallBack. The login button reads both fields and calls
 * login; the underlined setting text calls setting. The dialog stays up until the caller calls
 * dismissDialog. A static isShow flag keeps showDialog from opening it twice.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogLogin extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogLogin";
    private Dialog dialog;
    /**
     * Static, shared by every instance; dismissDialog and onDestroy clear it.
     */
    private static boolean isShow = false;
    private View view;
    private EditText etUserName;
    private EditText etPassword;
    private Button btnLogin;
    private TextView tvSetting;
    private DialogLoginCallBack callBack;

    public void setCallBack(DialogLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_login, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        etUserName = (EditText) view.findViewById(R.id.et_username_dialog_login);
        etPassword = (EditText) view.findViewById(R.id.et_password_dialog_login);
        btnLogin = (Button) view.findViewById(R.id.btn_login_dialog_login);
        tvSetting = (TextView) view.findViewById(R.id.tv_setting_dialog_login);


        // setFlags replaces all paint flags with the underline flag alone, so any flag set before,
        // such as antialiasing, is cleared.
        tvSetting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSetting.getPaint().setStyle(Paint.Style.FILL);
        btnLogin.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Neither outside touches nor the back key close it, so only dismissDialog or fragment
        // removal ends it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_dialog_login:
                // With no callback set, both taps do nothing. The fields are passed as typed, with
                // no trimming or empty check.
                if (callBack != null) {
                    String username = etUserName.getText().toString();
                    String password = etPassword.getText().toString();
                    callBack.login(username, password);
                }
                break;
            case R.id.tv_setting_dialog_login:
                if (callBack != null) {
                    callBack.setting();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Adds nothing to the base dismissal handling.
        super.onDismiss(dialog);

    }

    public void dismissDialog() {
        // Does nothing before onCreateDialog has run or once the window is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    public void showDialog() {
        // Ignored while the shared flag is on.
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag on every teardown, however the dialog ended.
        isShow = false;
        super.onDestroy();
    }

    public interface DialogLoginCallBack {
        // 登录
        void login(String username, String password);

        // 进行系统设置
        void setting();
    }
}
