/*
 * Collects an operator name and a phone number, checks them, and hands a new UserModel to a
 * DialogCallBack. onCreateView inflates the layout and wires the two buttons, onCreateDialog
 * removes the title and blocks closing by outside touch or the back key, and onStart makes the
 * window wrap its content on a transparent background. A class-wide isShow flag lets show() open
 * at most one instance at a time. Since the user cannot cancel it, the dialog stays until it is
 * dismissed in code.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.po.UserModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogUser extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogUser";

    private View view;

    private Button mBtnCancel;
    private Button mBtnConfirm;

    private EditText etUserName;
    private EditText etUserPhone;

    private DialogCallBack callBack;
    private Dialog dialog;


    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root element's layout parameters are not
        // applied, and the window width set in onStart decides the size.
        view = inflater.inflate(R.layout.dialog_user_cfg, null);
        initView(view);
        return view;
    }

    private void initView(View inflate) {
        mBtnCancel = (Button) inflate.findViewById(R.id.btn_cancel_userManager);
        mBtnConfirm = (Button) inflate.findViewById(R.id.btn_confirm_userManager);
        etUserName = (EditText) inflate.findViewById(R.id.et_userName_userManager);
        etUserPhone = (EditText) inflate.findViewById(R.id.et_userPhone_userManager);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_userManager:
                if (callBack != null)
                    callBack.cancel();
                break;
            case R.id.btn_confirm_userManager:
                // The checks run in order and stop at the first failure with a toast: an empty
                // name is reported before the phone is looked at, and a non-empty phone must still
                // pass CharUtils.isPhone.
                String name = etUserName.getText().toString();
                String phone = etUserPhone.getText().toString();
                if (CharUtils.isEmpty(name)) {
                    ToastUtil.showMsg("操作员不能为空");
                    return;
                }
                if (CharUtils.isEmpty(phone)) {
                    ToastUtil.showMsg("联系方式不能为空");
                    return;
                }
                if (!CharUtils.isPhone(phone)) {
                    ToastUtil.showMsg("联系方式格式错误");
                    return;
                }
                // Each valid confirm builds a new model with a new id from Tools.generateUUID, so
                // pressing confirm twice yields two users with different ids, and the dialog is
                // not closed here.
                if (callBack != null) {
                    UserModel user = new UserModel();
                    user.setUserId(Tools.generateUUID());
                    user.setUserName(name);
                    user.setUserPhone(phone);
                    callBack.click(user);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //去掉dialog的标题
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With outside touch and the back key both disabled, the dialog stays open until code
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);//点击屏幕外下去
        setCancelable(false);//点击返回键不能关闭弹窗
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog的window窗口
        Window dialogWindow = dialog.getWindow();
        //获取window对于的布局参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // dialog is the instance stored by onCreateDialog, which runs before onStart, and
        // WRAP_CONTENT lets the layout decide the window width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽度
        dialogWindow.setAttributes(lp);//设置布局
        //设置背景颜色
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //销毁Dialog
        dismissDialog();
    }

    /**
     * 销毁弹框
     */
    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Static, so it is shared by every DialogUser instance; show() sets it, and dismissDialog or
     * onDestroy clears it.
     */
    private static boolean isShow = false;

    /**
     * 显示弹框
     */
    public void show() {
        // A call made while the flag is set does nothing, so a second instance stays hidden until
        // the first one is destroyed.
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        isShow = false;
        super.onDestroy();
    }
}
