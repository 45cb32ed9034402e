/*
 * Shows the design values of one PilePointModel in text fields, either read-only or editable. In
 * edit mode, confirm checks that all nine design fields are filled. It then parses them, writes
 * them back into the same model object and hands the model, its list position and this dialog to
 * DialogImportCallBack.confirm. Cancel only calls DialogImportCallBack.cancel, so closing the
 * dialog is left to the callback through dismissDialog. A static isShow flag stops show() from
 * opening a second copy, and it is cleared on dismissal or destruction.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

@SuppressLint("ValidFragment")
public class DialogPileDetail extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every DialogPileDetail instance rather than kept per dialog.
     */
    private static boolean isShow = false;
    /**
     * Stored by onCreateDialog and used only by dismissDialog.
     */
    private Dialog dialog;

    private PilePointModel pilePointModel;
    private int position;
    /**
     * False keeps the nine design fields disabled, and confirm then passes the model on unchanged.
     */
    private boolean isEnable = false;
    private View view;

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setCallBack(DialogImportCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Optional: both buttons check it for null, and without it confirm neither writes to the model
     * nor closes anything.
     */
    private DialogImportCallBack callBack;

    public interface DialogImportCallBack {
        void confirm(PilePointModel item, int position, DialogPileDetail dialog);

        void cancel(DialogPileDetail dialog);
    }


    /**
     * Leaves pilePointModel null and position 0. In that case initData throws on its first line,
     * the exception is logged, and every field keeps its layout text.
     */
    public DialogPileDetail() {
    }

    /**
     * Opens read-only; use the three-argument constructor to allow editing.
     */
    public DialogPileDetail(PilePointModel pilePointModel, int position) {
        this.pilePointModel = pilePointModel;
        this.position = position;
        isEnable = false;
    }

    @SuppressLint("ValidFragment")
    public DialogPileDetail(PilePointModel pilePointModel, int position, boolean isEnable) {
        this.pilePointModel = pilePointModel;
        this.position = position;
        this.isEnable = isEnable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_import_detailed, container);
        // initView must run first, because initEnable and initData both use the fields it looks
        // up.
        initView(view);
        initEnable(isEnable);
        initData(pilePointModel);
        return view;
    }

    private void initEnable(boolean isEnable) {
        // Only the nine design fields are switched. Pile number, row and mileage keep whatever
        // enabled state the layout gives them.
        et_designx.setEnabled(isEnable);
        et_designy.setEnabled(isEnable);
        et_elevation.setEnabled(isEnable);
        et_diameter.setEnabled(isEnable);
        et_drillLength.setEnabled(isEnable);
        et_dpLength.setEnabled(isEnable);
        et_cpLength.setEnabled(isEnable);
        et_cooiletop.setEnabled(isEnable);
        et_topheight.setEnabled(isEnable);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            //得到当前dialog显示的窗口对象
            Window window = getDialog().getWindow();
            //设置窗口背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获得此窗口对象的布局属性
            WindowManager.LayoutParams windowParams = window.getAttributes();
            //设置背景灰度
            windowParams.dimAmount = 0.5f;
            //上下间距
            windowParams.y = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Same full-display sizing as in onStart of the menu, so the dialog covers the
                // screen.
                dialog.getWindow().setLayout((dm.widthPixels * 1), (dm.heightPixels * 1));   //解决宽度不能填充屏幕的问题
            }
        } catch (Exception e) {
            Log.e(TAG, "onStart Exception:" + e.getMessage());
        }

    }

    private EditText et_pileNo, et_row, et_designx, et_designy, et_elevation, et_drillLength, et_diameter, et_dpLength, et_cpLength, et_mailage, et_cooiletop, et_topheight;
    private Button import_btn_Cancel, import_btn_Confirm;

    private void initView(View view) {
        // Each EditText and both buttons are looked up here, once per inflated view.
        et_mailage = view.findViewById(R.id.et_mailage_dialog_import_detailed);
        et_row = view.findViewById(R.id.et_pileRow_dialog_import_detailed);
        et_pileNo = view.findViewById(R.id.et_pileNo_dialog_import_detailed);
        et_designx = view.findViewById(R.id.et_designx_dialog_import_detailed);
        et_designy = view.findViewById(R.id.et_designy_dialog_import_detailed);
        et_elevation = view.findViewById(R.id.et_designh_dialog_import_detailed);
        et_diameter = view.findViewById(R.id.et_diameter_dialog_import_detailed);
        et_drillLength = view.findViewById(R.id.et_drillLength_dialog_import_detailed);
        et_dpLength = view.findViewById(R.id.et_dplength_dialog_import_detailed);
        et_cpLength = view.findViewById(R.id.et_cplength_dialog_import_detailed);
        et_cooiletop = view.findViewById(R.id.et_cooiletop_dialog_import_detailed);
        et_topheight = view.findViewById(R.id.et_topheight_dialog_import_detailed);

        import_btn_Cancel = view.findViewById(R.id.btn_cancel_dialog_import_detailed);
        import_btn_Confirm = view.findViewById(R.id.btn_confirm_dialog_import_detailed);

        import_btn_Cancel.setOnClickListener(this);
        import_btn_Confirm.setOnClickListener(this);
    }

    /**
     * All fields are filled inside one try block, so an exception on any line leaves that field
     * and every later one unfilled and is only logged.
     */
    public void initData(PilePointModel pilePointModel) {
        try {
            // Row and sequence are joined with a dash: row 3, sequence 12 shows as "3-12".
            et_row.setText(pilePointModel.getRow() + "-" + pilePointModel.getSequence());
            et_mailage.setText(Tools.todkmile(pilePointModel.getMileValue(), "DK"));
            et_designx.setText(DecimalConvert.numberFormat(pilePointModel.getDesignX(), "0.00"));
            et_designy.setText(DecimalConvert.numberFormat(pilePointModel.getDesignY(), "0.00"));
            // Elevation and dp length go through String.valueOf rather than the "0.00" pattern, so
            // they appear with all their digits.
            et_elevation.setText(String.valueOf(pilePointModel.getDesignH()));
            et_pileNo.setText(pilePointModel.getPileName() == null ? "" : pilePointModel.getPileName());
            et_drillLength.setText(DecimalConvert.numberFormat(pilePointModel.getDesignLength(), "0.00"));
            // The stored diameter is in millimetres and is shown in metres: 800 becomes 0.8 and is
            // formatted with the pattern "0.00".
            et_diameter.setText(DecimalConvert.numberFormat(pilePointModel.getPileDiameter() / 1000f, "0.00"));
            et_dpLength.setText(String.valueOf(pilePointModel.getDpLength()));
            et_cpLength.setText(DecimalConvert.numberFormat(pilePointModel.getCpLength(), "0.00"));
            et_cooiletop.setText(DecimalConvert.numberFormat(pilePointModel.getCooileTop(), "0.00"));
            et_topheight.setText(DecimalConvert.numberFormat(pilePointModel.getTopHeight(), "0.00"));
        } catch (Exception e) {
            Log.e(TAG, "initData Exception:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_dialog_import_detailed:
                // In edit mode the fields are read back only when a callback exists.
                if (callBack != null) {
                    // Only in edit mode are the fields read back.
                    if (isEnable) {
                        String designx = et_designx.getText().toString();
                        String designy = et_designy.getText().toString();
                        String elevation = et_elevation.getText().toString();
                        String drillLength = et_drillLength.getText().toString();
                        String diameter = et_diameter.getText().toString();
                        String dpLength = et_dpLength.getText().toString();
                        String cpLength = et_cpLength.getText().toString();
                        String cooileTop = et_cooiletop.getText().toString();
                        String topHeight = et_topheight.getText().toString();

                        // All nine edited fields must be non-empty before any are parsed.
                        if (CharUtils.isEmpty(designx) || CharUtils.isEmpty(designy) || CharUtils.isEmpty(elevation)
                                || CharUtils.isEmpty(drillLength) || CharUtils.isEmpty(diameter)
                                || CharUtils.isEmpty(dpLength) || CharUtils.isEmpty(cpLength)
                                || CharUtils.isEmpty(cooileTop) || CharUtils.isEmpty(topHeight)) {
                            ToastUtil.showMsg("请填写完整");
                            return;
                        }
                        // Every field is parsed before any is set, so a failed parse leaves the
                        // model unchanged.
                        try {
                            double x = Double.parseDouble(designx);
                            double y = Double.parseDouble(designy);
                            float h = Float.parseFloat(elevation);
                            float dp = Float.parseFloat(dpLength);
                            float cp = Float.parseFloat(cpLength);
                            float d = Float.parseFloat(diameter);
                            float length = Float.parseFloat(drillLength);
                            float cooile = Float.parseFloat(cooileTop);
                            float top = Float.parseFloat(topHeight);
                            pilePointModel.setDesignX(x);
                            pilePointModel.setDesignY(y);
                            pilePointModel.setDesignH(h);
                            pilePointModel.setDpLength(dp);
                            pilePointModel.setCpLength(cp);
                            // diameter is entered in metres and stored in millimetres
                            pilePointModel.setPileDiameter((int) (d * 1000));

                            pilePointModel.setDesignLength(length);
                            pilePointModel.setCooileTop(cooile);
                            pilePointModel.setTopHeight(top);

                        } catch (Exception e) {
                            LogToFile.e(TAG, "" + e.getMessage());
                            // Parse errors are logged to file and reported by toast. The return
                            // skips the confirm callback, so the dialog stays open for correction.
                            ToastUtil.showMsg("输入数据不符合要求");
                            return;
                        }
                    }

                    if (callBack != null) {
                        // In read-only mode the model arrives exactly as it was passed to the
                        // constructor. Passing this lets the callback close the dialog with
                        // dismissDialog.
                        callBack.confirm(pilePointModel, position, this);
                    }

                }
                break;
            case R.id.btn_cancel_dialog_import_detailed:
                if (callBack != null) {
                    // Cancel never touches the model; closing the dialog is up to the callback.
                    callBack.cancel(this);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing before onCreateDialog has run or once the dialog is no longer showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Uses the fragment manager of BaseApp.activity, which must be set, and raises isShow as soon
     * as showing is requested.
     */
    public void show() {
        if (!isShow) {
            this.show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag even when the dialog was closed without dismissDialog, for example by an
        // outside tap.
        isShow = false;
        super.onDestroy();
    }


    private static final String TAG = "DialogPileDetail";


}
