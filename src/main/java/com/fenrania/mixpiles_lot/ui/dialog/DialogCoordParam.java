/*
 * Edits one coordinate control point: a name, source and destination X and Y, and, in the non-zero
 * mode, source Z, destination Z and a height. The caller sets the point, the mode and a callback
 * before show. onCreateView shows or hides the Z rows according to the mode and fills the fields
 * from the point, and onStart sizes the window. Confirm checks the visible fields, writes them
 * into the same CoordPointModel or into a new one, passes it to the callback, and the dialog then
 * dismisses itself. Cancel notifies the callback and dismisses. A static flag shared by all
 * instances blocks a second show while one is open.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tj.cn.baseframework.po.CoordPointModel;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogCoordParam extends DialogFragment implements View.OnClickListener {
    private View view;
    private Dialog dialog;
    private Button btnConfirm, btnCancel;
    private EditText etName, etSrcX, etSrcY, etSrcZ, etDstX, etDstY, etDstZ, etHight;
    private LinearLayout llSrcZ, llDstZ, llHeight;

    private DialogParamCallBack callBack;

    private static boolean isShow = false;
    /**
     * The point being edited; confirm writes into this object, so a point passed to setData is
     * changed in place.
     */
    private CoordPointModel point3D;
    /**
     * 0 selects the form without Z; any other value shows the Z and height rows and requires them.
     * Set it before the view is created, since initViews reads it only once.
     */
    private int transModel = 0;
    private static final String TAG = "DialogCoordParam";

    public void setData(CoordPointModel point) {
        point3D = point;
    }

    public void setTransModel(int transModel){
        this.transModel = transModel;
    }

    public void setCallBack(DialogParamCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_coordparam, container);
        initViews(view);
        // Uses point3D as it is when the view is created; a null point leaves every field empty.
        initData(point3D);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and the back key do not close this dialog; only the button paths through
        // onClick do.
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

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view) {
        etName = view.findViewById(R.id.et_param_name);
        etSrcX = view.findViewById(R.id.et_param_srcx);
        etSrcY = view.findViewById(R.id.et_param_srcy);
        etSrcZ = view.findViewById(R.id.et_param_srcz);
        etDstX = view.findViewById(R.id.et_param_dstx);
        etDstY = view.findViewById(R.id.et_param_dsty);
        etDstZ = view.findViewById(R.id.et_param_dstz);
        etHight = view.findViewById(R.id.et_param_hight);
        btnConfirm = view.findViewById(R.id.btn_param_add);
        btnConfirm.setOnClickListener(this);
        btnCancel = view.findViewById(R.id.btn_param_cancel);
        btnCancel.setOnClickListener(this);
        llSrcZ = view.findViewById(R.id.ll_param_srcz);
        llDstZ = view.findViewById(R.id.ll_param_dstz);
        llHeight = view.findViewById(R.id.ll_param_hight);
        if(transModel == 0){
            llSrcZ.setVisibility(View.GONE);
            llDstZ.setVisibility(View.GONE);
            llHeight.setVisibility(View.GONE);
        }else {
            llSrcZ.setVisibility(View.VISIBLE);
            llDstZ.setVisibility(View.VISIBLE);
            llHeight.setVisibility(View.VISIBLE);
        }
    }

    private void initData(CoordPointModel point) {
        if (point != null) {
            etName.setText(point.getName());
            // Numbers are shown with String.valueOf, so 12.0 appears as "12.0".
            etSrcX.setText(String.valueOf(point.getSrcX()));
            etSrcY.setText(String.valueOf(point.getSrcY()));
            etDstX.setText(String.valueOf(point.getDstX()));
            etDstY.setText(String.valueOf(point.getDstY()));
            etSrcZ.setText(String.valueOf(point.getSrcZ()));
            etDstZ.setText(String.valueOf(point.getDstZ()));
            // The height always starts at 0, so confirming an existing point unchanged keeps its
            // srcZ, since 0 is subtracted.
            etHight.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        // Set only when confirm or cancel completes; an early return or a thrown exception leaves
        // it false.
        boolean close = false;
        try {
            switch (v.getId()) {
                case R.id.btn_param_add:
                    // An empty field returns early and leaves the dialog open.
                    if (TextUtils.isEmpty(etName.getText())) {
                        ToastUtil.showMsg("序列号不可为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etSrcX.getText())) {
                        ToastUtil.showMsg("源坐标X不可为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etSrcY.getText())) {
                        ToastUtil.showMsg("源坐标Y不可为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etDstX.getText())) {
                        ToastUtil.showMsg("目标坐标X不可为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etDstY.getText())) {
                        ToastUtil.showMsg("目标坐标Y不可为空");
                        return;
                    }
                    // These Z and height checks run only when transModel is not 0.
                    if(transModel!=0){
                        if (TextUtils.isEmpty(etDstZ.getText())) {
                            ToastUtil.showMsg("目标坐标Z不可为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etSrcZ.getText())) {
                            ToastUtil.showMsg("源坐标Z不可为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etHight.getText())) {
                            ToastUtil.showMsg("天线高不可为空");
                            return;
                        }
                    }
                    String name = etName.getText().toString();
                    // X and Y are parsed in both modes; text such as "." passes the empty check
                    // but throws here.
                    double srcX = Double.parseDouble(etSrcX.getText().toString());
                    double srcY = Double.parseDouble(etSrcY.getText().toString());
                    double dstX = Double.parseDouble(etDstX.getText().toString());
                    double dstY = Double.parseDouble(etDstY.getText().toString());
                    // Z and height are parsed only when their rows are shown. A value that is not a
                    // number throws, which the outer catch reports as a general error.
                    double hight = 0, srcZ = 0, dstZ = 0;
                    if (transModel != 0) {
                        hight = Double.parseDouble(etHight.getText().toString());
                        srcZ = Double.parseDouble(etSrcZ.getText().toString());
                        dstZ = Double.parseDouble(etDstZ.getText().toString());
                    }
                    // A new model is created only when no point was given, as when adding a point.
                    if (point3D == null) {
                        point3D = new CoordPointModel();
                    }
                    point3D.setName(name);
                    point3D.setSrcX(srcX);
                    point3D.setSrcY(srcY);
                    point3D.setDstX(dstX);
                    point3D.setDstY(dstY);
                    // When transModel is 0, Z is left untouched, so an existing point keeps its
                    // stored Z values.
                    if (transModel != 0) {
                        // The stored source Z is the entered Z minus the height: srcZ 15.30 with
                        // height 1.80 stores 13.50.
                        double realHight = srcZ - hight;
                        point3D.setSrcZ(realHight);
                        point3D.setDstZ(dstZ);
                    }
                    if (callBack != null) {
                        callBack.confirm(point3D);
                    }
                    close = true;
                    break;
                case R.id.btn_param_cancel:
                    if (callBack != null) {
                        callBack.cancel();
                    }
                    close = true;
                    break;
            }
        } catch (Exception e) {
            // Any failure, including one from the callback, shows a general toast and is logged to
            // file; close stays false, so the dialog stays open.
            ToastUtil.showMsg("发生错误");
            LogToFile.e(TAG, "onClick Exception:" + e.getMessage());
        } finally {
            // Runs after every click, but closes the dialog only after confirm or cancel.
            if (close) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismisses the Dialog directly and clears the shared flag only when it is showing.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            isShow = false;
        }
    }

    public void show() {
        // A second call is ignored until dismiss or onDestroy clears isShow.
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag even when the fragment goes away without passing through dismiss.
        isShow = false;
        super.onDestroy();
    }

    /**
     * 参数dialog回调接口
     */
    public interface DialogParamCallBack {
        /**
         * 确定
         *
         * @param point3D
         */
        void confirm(CoordPointModel point3D);

        /**
         * 取消
         */
        void cancel();
    }
}
