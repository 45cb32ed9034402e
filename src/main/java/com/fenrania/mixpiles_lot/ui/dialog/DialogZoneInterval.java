/*
 * Edits a pair of horizontal and vertical interval values and reports them through its own
 * DialogZoneIntervalCallBack. setData stores the starting values, and onCreateView writes them
 * into the two fields, so setData must be called before show(). Confirm parses both fields as
 * floats and rejects empty, non-numeric or zero input with a toast; otherwise it passes the two
 * numbers and the dialog itself to the callback, while cancel passes only the dialog. Cancelling
 * by touch or back key is disabled, and a static isShow flag keeps show() from opening a second
 * instance.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogZoneInterval extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogZoneInterval";
    private View view;
    private Dialog dialog;
    private EditText et_Horizontal;
    private EditText et_Vertical;
    private Button btn_ok;
    private Button btn_cancel;
    /**
     * These start with the values from setData and are overwritten by each confirm that parses,
     * even when the zero check then rejects the input.
     */
    private float horizontal;
    private float vertical;
    private DialogZoneIntervalCallBack callBack;

    public void setData(float h, float v) {
        this.horizontal = h;
        this.vertical = v;
    }

    public void setCallBack(DialogZoneIntervalCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_zoneinterval, null);
        et_Horizontal = (EditText) view.findViewById(R.id.et_horizontial_zoneInterval_dialog);
        et_Vertical = (EditText) view.findViewById(R.id.et_vertical_zoneInterval_dialog);
        btn_ok = (Button) view.findViewById(R.id.btn_confrim_zoneInterval_dialog);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel_zoneInterval_dialog);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // String.valueOf prints floats with a decimal part, so setData(2f, 1.5f) shows "2.0" and
        // "1.5".
        et_Horizontal.setText(String.valueOf(horizontal));
        et_Vertical.setText(String.valueOf(vertical));
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //去掉dialog的标题
        dialog = super.onCreateDialog(savedInstanceState);
        // Has the same effect as requesting the feature on the window, and it must come before the
        // content is set, which DialogFragment does after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽度

        dialogWindow.setAttributes(lp);//设置布局
        //设置背景颜色
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confrim_zoneInterval_dialog:
                try {
                    // Empty fields are rejected before parsing. Text that is not a number throws
                    // NumberFormatException, which shows a toast, and the dialog stays open.
                    if (CharUtils.isEmpty(et_Horizontal.getText()) || CharUtils.isEmpty(et_Vertical.getText())) {
                        ToastUtil.showMsg(R.string.toast_empty);
                        return;
                    }

                    horizontal = Float.parseFloat(et_Horizontal.getText().toString());
                    vertical = Float.parseFloat(et_Vertical.getText().toString());

                    // Only exact zero is rejected, and negative zero compares equal to it too, so
                    // values such as -3 or 0.001 go on to the callback.
                    if (horizontal == 0 || vertical == 0) {
                        ToastUtil.showMsg(R.string.toast_zero);
                        return;
                    }

                    // The dialog itself is passed along, which gives the handler access to
                    // dismissDialog, and nothing in this method closes it.
                    callBack.confirm(horizontal, vertical, this);
                } catch (NumberFormatException ex) {
                    Log.e(TAG, "onClick Exception:" + ex.getMessage());
                    ToastUtil.showMsg("请输入有效的数字");
                } catch (Exception ex) {
                    // Anything else thrown in this block, including from the callback's confirm,
                    // is only logged, and the dialog stays as it is.
                    Log.e(TAG, "onClick Exception:" + ex.getMessage());
                }
                break;
            case R.id.btn_cancel_zoneInterval_dialog:
                callBack.cancel(this);
                break;
        }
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
     * Both methods receive the dialog instance because the dialog never dismisses itself on a
     * button press.
     */
    public interface DialogZoneIntervalCallBack {
        void confirm(float horizontal, float vertical, DialogZoneInterval dialogZoneInterval);

        void cancel(DialogZoneInterval dialogZoneInterval);
    }

    /**
     * Static and shared by every DialogZoneInterval; show() sets it, and dismissDialog or
     * onDestroy clears it.
     */
    private static boolean isShow = false;

    /**
     * 显示弹框
     */
    public void show() {
        // If the flag is still set from an earlier instance, show() returns without doing
        // anything.
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag here lets show() work again once this fragment is gone, even if
        // dismissDialog never reset it.
        isShow = false;
        super.onDestroy();
    }
}
