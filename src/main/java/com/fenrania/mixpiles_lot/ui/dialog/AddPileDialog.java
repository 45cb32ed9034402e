/*
 * Collects a manually entered pile point in a no-title dialog and hands it to the registered
 * DialogInputCallBack. setData may be called before showing to pre-fill the design X, Y and H
 * fields, which initData writes once the views are bound in onCreateView. Pressing add checks and
 * parses the fields one by one into a PilePointModel and stops at the first empty or unparsable
 * one; only a fully parsed model reaches confirm, and cancel is forwarded as is. The static isShow
 * flag is shared by all instances, so show() does nothing while it is set, until onDestroy or
 * dismissDialog clears it.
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

import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.module.Point3D;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

/**
 * <p>
 * description：手动新增数据弹框
 */

public class AddPileDialog extends DialogFragment implements View.OnClickListener{

    private static final String TAG = "AddPileDialog";
    /**
     * Static, so it is shared across every instance of this dialog; set by show(), cleared in
     * onDestroy and in dismissDialog.
     */
    private static boolean isShow = false;
    /**
     * Source of the pre-filled design values; setData replaces it and substitutes a fresh Point3D
     * for null.
     */
    private Point3D data = new Point3D();
    /**
     * Kept from onCreateDialog so onStart and dismissDialog can reach the window.
     */
    private Dialog dialog;
    private View view;
    private EditText etPileName;
    private EditText etDesignX;
    private EditText etDesignY;
    private EditText etDesignH;
    private EditText etMailageValue;
    private EditText etPileRow;
    private EditText etSequence;
    private Button btnAddPile;
    private Button btnCancel;
    private DialogInputCallBack callBack;

    /**
     * 设置回调注册
     */
    public void setCallBack(DialogInputCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initviews must run before initData, because initData writes into the EditText fields
        // that initviews binds.
        view = inflater.inflate(R.layout.item_dialog_input_xyh, container);
        initviews(view);
        initData();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        //无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false); // 外部点击取消
        // Together with the outside-touch setting, the back key cannot close the dialog either; it
        // stays open until code dismisses it, for example from the callbacks.
        setCancelable(false);//取消按钮
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //这里重新设置的宽高是去掉边框的大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;     //宽度自适应内容
        dialogWindow.setAttributes(lp);
        // 设置窗口背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initviews(View view){
        etPileName = view.findViewById(R.id.et_pileName_inputDialog);
        etDesignX = view.findViewById(R.id.et_designX_inputDialog);
        etDesignY = view.findViewById(R.id.et_designY_inputDialog);
        etDesignH = view.findViewById(R.id.et_designH_inputDialog);
        etMailageValue = view.findViewById(R.id.et_mailage_value_inputDialog);
        etPileRow = view.findViewById(R.id.et_row_inputDialog);
        etSequence = view.findViewById(R.id.et_sequence_inputDialog);
        btnAddPile = view.findViewById(R.id.btn_addPile_inputDialog);
        btnCancel = view.findViewById(R.id.btn_cancel_inputDialog);

        // Both buttons share this fragment's onClick, which dispatches on the view id.
        btnAddPile.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    private void initData() {
        // If any coordinate is exactly 0.0, none of the three fields is filled; for example
        // (512.3, 0.0, 12.1) leaves X, Y and H blank.
        if (data != null && data.x != 0.0  && data.y != 0.0 && data.z != 0.0) {
            etDesignX.setText(DecimalConvert.numberFormat(data.x, "0.0000"));
            etDesignY.setText(DecimalConvert.numberFormat(data.y, "0.0000"));
            etDesignH.setText(DecimalConvert.numberFormat(data.z, "0.0000"));
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared flag when the fragment is destroyed, so a later show() on any instance
        // is no longer blocked.
        isShow = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_addPile_inputDialog:
                    // Fields are handled in a fixed order: row, sequence, name, mileage, X, Y, H.
                    // The first empty one shows its toast and returns without calling the
                    // callback, and the fields after it are never looked at.
                    PilePointModel pile = new PilePointModel();
                    if (isEmpty(etPileRow)) {
                        ToastUtil.showMsg("排数不能为空");
                        return;
                    }
                    // Text that is not a valid integer throws here; the catch below shows a
                    // message, so the pile is not added and the dialog stays open.
                    pile.setRow(Integer.parseInt(etPileRow.getText().toString()));
                    if (isEmpty(etSequence)) {
                        ToastUtil.showMsg("横向序列号不能为空");
                        return;
                    }

                    // A non-integer sequence such as 3.5 throws here, after the row has already
                    // been set on the discarded model.
                    pile.setSequence(Integer.parseInt(etSequence.getText().toString()));
                    if (isEmpty(etPileName)) {
                        ToastUtil.showMsg("桩点名不能为空");
                        return;
                    }
                    pile.setPileName(etPileName.getText().toString());
                    if (isEmpty(etMailageValue)) {
                        ToastUtil.showMsg("里程值不能为空");
                        return;
                    }
                    // Double.parseDouble accepts forms such as 12, 12.5 or 1e3; a comma decimal
                    // such as 12,5 throws and ends in the number-format toast.
                    pile.setMileValue(Double.parseDouble(etMailageValue.getText().toString()));
                    if (isEmpty(etDesignX)) {
                        ToastUtil.showMsg("设计坐标X不能为空");
                        return;
                    }
                    pile.setDesignX(Double.parseDouble(etDesignX.getText().toString()));
                    if (isEmpty(etDesignY)) {
                        ToastUtil.showMsg("设计坐标Y不能为空");
                        return;
                    }
                    pile.setDesignY(Double.parseDouble(etDesignY.getText().toString()));
                    if (isEmpty(etDesignH)) {
                        ToastUtil.showMsg("设计坐标H不能为空");
                        return;
                    }
                    // Height is parsed as a float, unlike X and Y, so it is held only to float
                    // precision.
                    pile.setDesignH(Float.parseFloat(etDesignH.getText().toString()));
                    // Reached only when all seven fields have parsed; the dialog is not dismissed
                    // here, so closing it is left to the confirm implementation. Without a
                    // registered callback, the NullPointerException goes to the generic catch and
                    // is only logged.
                    callBack.confirm(pile, this);
                    break;
                case R.id.btn_cancel_inputDialog:
                    callBack.cancel(this);
                    break;
            }
        } catch (NumberFormatException e) {
            Log.e(TAG,"onClick Exception:"+e.getMessage());
            ToastUtil.showMsg("请输入有效的数字");
        } catch (Exception e) {
            Log.e(TAG,"onClick Exception:"+e.getMessage());
        }
    }

    private boolean isEmpty(EditText editText) {
        // Only an exactly empty string counts as empty, so whitespace-only text passes this check;
        // it then throws in the numeric parses and is kept unchanged for the pile name.
        return editText == null || editText.getText().toString().equals("");
    }

    /**
     * 手动隐藏
     */
    public void dismissDialog() {
        // Acts only while the dialog is showing; otherwise isShow stays set until onDestroy clears
        // it.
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
            // Opens the dialog in the current activity held by BaseApp; the flag is set right
            // after, so a second call before onDestroy is ignored, even from another instance.
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    public void setData(Point3D point3D) {
        // Affects the form only if it is called before the view is created, because initData reads
        // data only from onCreateView.
        if (point3D != null) {
            data = point3D;
        } else {
            data = new Point3D();
        }
    }

    /**
     * <p>
     * description————回调监听
     * </p>
     */
    public interface DialogInputCallBack {

        /**
         * Receives the fully parsed model together with this dialog, which stays open until the
         * listener closes it.
         */
        void confirm(PilePointModel pilePointModel, AddPileDialog dialog);

        void cancel(AddPileDialog dialog);
    }
}
