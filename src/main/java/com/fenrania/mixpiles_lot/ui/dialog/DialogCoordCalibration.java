/*
 * Shows a form of target and current X, Y and H values and turns them into a calibration offset.
 * The caller may set a current point and sets a callback, then calls show. onCreateDialog builds a
 * dialog with no title that cannot be cancelled. onCreateView inflates the form, finds its fields
 * and prefills the current values, and onStart sizes the window. Confirm checks all six fields,
 * subtracts current from target and passes the resulting Point3D to the callback, while cancel
 * only notifies it. A static flag shared by every instance stops show from adding the dialog again
 * while it is set.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.tj.cn.commonutils.track.base.module.Point3D;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogCoordCalibration extends DialogFragment implements View.OnClickListener {
    private View view;
    private Dialog dialog;
    private Button btnConfirm, btnCancel;
    private EditText etTargetX, etTargetY, etTargetH, etCurrentX, etCurrentY, etCurrentH;
    /**
     * Static, so one flag covers all instances: show sets it, and dismiss and onDestroy clear it.
     */
    private static boolean isShow = false;
    /**
     * The current point used to prefill the form; it is never null, because setData replaces a
     * null argument with an empty point.
     */
    private Point3D data = new Point3D();
    private DialogCoordCalibrationCallBack callBack;
    private static final String TAG = "DialogCoordCalibration";

    public void setData(Point3D data) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new Point3D();
        }
    }

    public void setCallBack(DialogCoordCalibrationCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_coordcalibration_input, container);
        initviews(view);
        // initData must run after initviews, since it writes into the EditTexts that initviews
        // looks up, so data has to be set before the dialog is shown.
        initData();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), neither an outside touch nor the back key closes the dialog,
        // so closing is left to the code the buttons reach.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取Dialog布局
        android.view.Window dialogWindow = dialog.getWindow();

        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Uses the dialog field assigned in onCreateDialog; the width wraps the form, and the
        // transparent background replaces the default window background.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initviews(View view) {
        etTargetX = view.findViewById(R.id.et_targetX_calibrationDialog);
        etTargetY = view.findViewById(R.id.et_targetY_calibrationDialog);
        etTargetH = view.findViewById(R.id.et_targetH_calibrationDialog);
        etCurrentX = view.findViewById(R.id.et_currentX_calibrationDialog);
        etCurrentY = view.findViewById(R.id.et_currentY_calibrationDialog);
        etCurrentH = view.findViewById(R.id.et_currentH_calibrationDialog);
        btnConfirm = view.findViewById(R.id.btn_confirm_calibrationDialog);
        btnCancel = view.findViewById(R.id.btn_cancel_calibrationDialog);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        // Prefills only when all three coordinates are nonzero, so a point such as (512.3, 0, 8.1)
        // leaves all three current fields empty; the target fields are never prefilled.
        if (this.data != null && (this.data.x != 0 && this.data.y != 0 && this.data.z != 0)) {
            etCurrentX.setText(DecimalConvert.numberFormat(this.data.x, "0.0000"));
            etCurrentY.setText(DecimalConvert.numberFormat(this.data.y, "0.0000"));
            etCurrentH.setText(DecimalConvert.numberFormat(this.data.z, "0.0000"));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_confirm_calibrationDialog:

                    // Checks run in field order, and the first empty field shows its message and
                    // ends the click; whether the text is a number is not checked here.
                    if (isEmpty(etTargetX)) {
                        ToastUtil.showMsg("目标X不能为空");
                        break;
                    }

                    if (isEmpty(etTargetY)) {
                        ToastUtil.showMsg("目标Y不能为空");
                        break;
                    }

                    if (isEmpty(etTargetH)) {
                        ToastUtil.showMsg("目标H不能为空");
                        break;
                    }

                    if (isEmpty(etCurrentX)) {
                        ToastUtil.showMsg("当前X不能为空");
                        break;
                    }

                    if (isEmpty(etCurrentY)) {
                        ToastUtil.showMsg("当前Y不能为空");
                        break;
                    }

                    if (isEmpty(etCurrentH)) {
                        ToastUtil.showMsg("当前H不能为空");
                        break;
                    }

                    Point3D point3D = null;

                    // Any parse failure, for example a field holding only "-", is logged and
                    // leaves point3D null, so confirm is still called, but with null.
                    try {
                        double targetX = Double.parseDouble(etTargetX.getText().toString());
                        double targetY = Double.parseDouble(etTargetY.getText().toString());
                        double targetH = Double.parseDouble(etTargetH.getText().toString());
                        double currentX = Double.parseDouble(etCurrentX.getText().toString());
                        double currentY = Double.parseDouble(etCurrentY.getText().toString());
                        double currentH = Double.parseDouble(etCurrentH.getText().toString());
                        point3D = new Point3D();
                        // The offset is target minus current on each axis: target X 1000.25 and
                        // current X 999.75 give x = 0.5.
                        point3D.x = targetX - currentX;
                        point3D.y = targetY - currentY;
                        point3D.z = targetH - currentH;
                    } catch (Exception ex) {
                        Log.e(TAG, "CoordSetting Calibration Exception:" + ex.getMessage());
                    }
                    // The dialog is not dismissed here; the callback receives this instance and
                    // decides when to close it.
                    callBack.confirm(point3D, this);
                    break;
                case R.id.btn_cancel_calibrationDialog:
                    callBack.cancel(this);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "onClick Exception:" + e.getMessage());
        }
    }

    private boolean isEmpty(EditText editText) {
        // A missing view counts as empty; text made only of spaces counts as filled.
        return editText == null || editText.getText().toString().equals("");
    }

    @Override
    public void dismiss() {
        // Clears isShow only when the underlying Dialog is currently showing.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            isShow = false;
        }
    }

    public void show() {
        // Gets the fragment manager from the activity held in BaseApp.activity and uses TAG as the
        // fragment tag.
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

    public interface DialogCoordCalibrationCallBack {
        /**
         * 确定时回调
         *
         * @param coordPoint
         * @param dialog
         */
        void confirm(Point3D coordPoint, DialogCoordCalibration dialog);

        /**
         * 取消时回调
         *
         * @param dialog
         */
        void cancel(DialogCoordCalibration dialog);
    }
}
