/*
 * Collects a name and a phone number for a warning contact, checks them, and passes a new
 * WarnModel to a DialogCallBack. It follows the same lifecycle as DialogUser: onCreateView
 * inflates the layout and wires the buttons, onCreateDialog strips the title and blocks
 * cancelling, and onStart sizes the window to its content. A static isShow flag limits show() to
 * one visible DialogWarn at a time and is reset in dismissDialog and onDestroy.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.po.WarnModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogWarn extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogWarn";

    private View view;

    private Button mBtnCancel;
    private Button mBtnConfirm;

    private EditText etWarnName;
    private EditText etWarnPhone;

    private DialogCallBack callBack;
    private Dialog dialog;


    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is given here, so the WRAP_CONTENT width set in onStart decides how large the
        // dialog is.
        view = inflater.inflate(R.layout.dialog_warn_cfg, null);
        initView(view);
        return view;
    }

    private void initView(View inflate) {
        mBtnCancel = (Button) inflate.findViewById(R.id.btn_cancel_warnManager);
        mBtnConfirm = (Button) inflate.findViewById(R.id.btn_confirm_warnManager);
        etWarnName = (EditText) inflate.findViewById(R.id.et_warnName_warnManager);
        etWarnPhone = (EditText) inflate.findViewById(R.id.et_warnPhone_warnManager);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_warnManager:
                if (callBack != null)
                    callBack.cancel();
                break;
            case R.id.btn_confirm_warnManager:
                // Three checks apply in this order: empty name, empty phone, then phone format,
                // and the first one that fails shows its toast and returns without calling back.
                String name = etWarnName.getText().toString();
                String phone = etWarnPhone.getText().toString();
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
                // A valid submit with no callback set does nothing; otherwise a new WarnModel with
                // a generated UUID is sent, and the dialog stays open.
                if (callBack != null) {
                    WarnModel warn = new WarnModel();
                    warn.setWarnId(Tools.generateUUID());
                    warn.setWarnName(name);
                    warn.setWarnPhone(phone);
                    callBack.click(warn);
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //去掉dialog的标题
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);//点击屏幕外下去
        // The flag is set on the fragment, because DialogFragment copies its own cancelable flag
        // onto the dialog during setup.
        setCancelable(false);//点击返回键不能关闭弹窗
        return dialog;
    }

    @Override
    public void onStart() {
        // Relies on the dialog field assigned in onCreateDialog, which has already run by the time
        // onStart is called.
        super.onStart();
        //获取dialog的window窗口
        Window dialogWindow = dialog.getWindow();
        //获取window对于的布局参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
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
        // When this is reached from onDismiss the dialog is already closed, so in that case isShow
        // is cleared by onDestroy.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Class-wide, so it blocks every DialogWarn instance, not only this one.
     */
    private static boolean isShow = false;

    /**
     * 显示弹框
     */
    public void show() {
        // BaseApp.activity supplies the fragment manager, so it must hold a started activity at
        // this point.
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
