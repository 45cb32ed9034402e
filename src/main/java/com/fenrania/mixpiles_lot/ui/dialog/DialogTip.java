/*
 * Shows a tip dialog with a title, a message and up to two buttons, set up through setters and
 * reported through a DialogCallBack. The setters only store values in fields, and initView reads
 * them once when the view is inflated, so they must be called before show() to take effect.
 * onCreateDialog applies the cancel rules, onStart stretches the window over the whole display
 * with a half-dim backdrop, and button presses go to the callback. A static isShow flag is set in
 * show() and cleared in dismissDialog and onDestroy, which keeps a second DialogTip from opening
 * while one is up.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.cn.commonutils.callback.DialogCallBack;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogTip extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogTipShow";

    private View view;

    private RelativeLayout mRelativeLayout;

    private TextView mTitle;
    private int titleColor = Color.BLACK;

    private TextView mMessage;
    private String message;
    private int messageColor = Color.BLACK;

    private Button mBtnCancel;
    /**
     * Holds a View visibility constant such as View.VISIBLE or View.GONE, which initView passes
     * straight to setVisibility; isShowCancel works the same way.
     */
    private int isShowConfirm = View.VISIBLE;
    private int isShowCancel = View.VISIBLE;
    private String cancleText = "取消";
    private Button mBtnConfirm;
    private String confirmText = "确认";

    private DialogCallBack callBack;
    /**
     * Read only in onCreateDialog, so changing it after the dialog has been created has no effect.
     */
    private boolean canceledOnTouchOutSide = false;//点击屏幕外下去
    private boolean canceledBackKey = true;//点击返回键关闭弹窗
    private Dialog dialog;

    private String title;

    public int getIsShowConfirm() {
        return isShowConfirm;
    }

    public void setIsShowConfirm(int isShowConfirm) {
        this.isShowConfirm = isShowConfirm;
    }

    public int getIsShowCancel() {
        return isShowCancel;
    }

    public void setIsShowCancel(int isShowCancel) {
        this.isShowCancel = isShowCancel;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setMessageColor(int messageColor) {
        this.messageColor = messageColor;
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setCancleText(String cancleText) {
        // Null or empty text falls back to the default label, so this setter never leaves a button
        // blank; setTitle and setMessage have no such fallback.
        this.cancleText = TextUtils.isEmpty(cancleText) ? "取消" : cancleText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确认" : confirmText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_tip_cfg_show, container);
        initView(view);
        return view;
    }

    /**
     * Copies every configured field into the views once, so a setter called after this point
     * changes only the field and not what is on screen.
     */
    private void initView(View inflate) {

        mRelativeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_dialog_tipDialog);

        mBtnCancel = (Button) inflate.findViewById(R.id.btn_cancel_tipDialog);
        mBtnConfirm = (Button) inflate.findViewById(R.id.btn_confirm_tipDialog);

        mTitle = (TextView) inflate.findViewById(R.id.tv_title_tipDialog);
        mMessage = (TextView) inflate.findViewById(R.id.tv_message_tipDialog);

        //标题
        mTitle.setTextColor(titleColor);
        mTitle.setText(title);
        //操作按钮
        mBtnCancel.setText(cancleText);
        mBtnConfirm.setText(confirmText);
        //内容
        mMessage.setTextColor(messageColor);
        mMessage.setText(message);

        // The root layout also gets this listener, but onClick has no case for its id, so taps on
        // it pass through the switch and are consumed without effect.
        mRelativeLayout.setOnClickListener(this);
        mBtnCancel.setVisibility(isShowCancel);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setVisibility(isShowConfirm);
        mBtnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog here, and confirm sends null because this dialog
        // carries no data.
        switch (v.getId()) {
            case R.id.btn_cancel_tipDialog:
                if (callBack != null)
                    callBack.cancel();
                break;
            case R.id.btn_confirm_tipDialog:
                if (callBack != null)
                    callBack.click(null);
                break;
        }
    }

    /**
     * 设置点击屏幕外是否关闭dialog
     */
    public void setCanceledOnTouchOutSide(boolean canceledOnTouchOutSide) {
        this.canceledOnTouchOutSide = canceledOnTouchOutSide;
    }

    public void setCanceledBackKey(boolean canceledBackKey) {
        this.canceledBackKey = canceledBackKey;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //去掉dialog的标题
        dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is attached, and DialogFragment
        // attaches it only after onCreateDialog returns, so the request has to happen here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutSide);//点击屏幕外下去
        dialog.setCancelable(canceledBackKey);
        // The fragment needs the flag as well, because DialogFragment copies its own cancelable
        // flag onto the dialog during setup, which would override the dialog-level call above.
        setCancelable(canceledBackKey);//点击返回键关闭弹窗
        //设置背景颜色
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //透明背景、半透明遮罩，铺满屏幕
        try {
            // Any exception in this block, for example when getDialog() or getActivity() returns
            // null, is caught and printed, so a failure leaves the window partly configured
            // instead of crashing.
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // 0.5 dims whatever lies behind the dialog to half brightness.
            wlp.dimAmount = 0.5f;
            wlp.y = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(wlp);
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The window takes the display's pixel size, for example 1080 by 1920, so the
                // layout covers the whole screen.
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                dialog.getWindow().setLayout(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // When this is reached from onDismiss the dialog has already stopped showing, so the check
        // fails and isShow is cleared by onDestroy instead.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Static, so every DialogTip instance shares it, while the other dialog classes keep flags of
     * their own.
     */
    private static boolean isShow = false;

    /**
     * 显示弹框
     */
    public void show() {
        // While the flag is set, this call returns without showing anything, even on a new
        // instance with different text.
        if (!isShow) {
            // Gets the fragment manager from BaseApp.activity, so that field must hold a live
            // activity whenever show() is called.
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared here however the dialog was closed, so the next show() call can display again.
        isShow = false;
        super.onDestroy();
    }
}
