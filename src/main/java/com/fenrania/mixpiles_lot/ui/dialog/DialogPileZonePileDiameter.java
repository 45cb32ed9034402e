/*
 * Collects a pile's design diameter, length, drop count and drop height in a modal dialog and
 * hands the parsed numbers to a callback the caller supplies. The caller sets starting values with
 * setDate and a callback with setCallBack before showing it, and onCreateView copies those values
 * into the four input fields. OK checks and parses the fields, then passes them with the dialog
 * itself to confirm. Nothing here closes the dialog after confirm; it stays open until
 * dismissDialog runs, and Cancel reaches the callback's cancel the same way. A static flag shared
 * by all instances stops show from adding the dialog twice.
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

public class DialogPileZonePileDiameter extends DialogFragment implements android.view.View.OnClickListener
{


    private View view;
    private static final String TAG = "DialogPileZonePileDiame";
    /**
     * Shared by every instance of this class: set by show, and cleared by dismissDialog (only when
     * the dialog was showing) and by onDestroy.
     */
    private static boolean isShow = false;
    private EditText et_PileDiameter;
    private EditText et_PileLength;
    private EditText et_DropCount;
    private EditText et_DropHeight;
    private Button btn_ok;
    private Button btn_cancel;


    /**
     * Starting values for the input fields. onCreateView reads them, so setDate has to run before
     * the view is built to take effect.
     */
    private int pileDiameter;

    private float pileLength;

    private int dropCount;

    private float dropHeight;

    private Dialog dialog;

    /**
     * Only stores the values; fields already on screen are not updated. The floats are later shown
     * through String.valueOf, so a length of 12 appears as 12.0.
     */
    public void setDate(int pile_diameter,float pile_length,int drop_count,float drop_height){
        this.pileLength = pile_length;
        this.pileDiameter = pile_diameter;
        this.dropCount = drop_count;
        this.dropHeight = drop_height;
    }
 private    DialogPileDiameterCallBack callBack;

    public void setCallBack(DialogPileDiameterCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_design_pile_diameter, null);
        et_PileDiameter = (EditText) view.findViewById(R.id.et_design_pile_diameter);
        et_PileLength = (EditText) view.findViewById(R.id.et_designlength_diameter);
        et_DropCount = (EditText) view.findViewById(R.id.et_designlength_dropcount);
        et_DropHeight = (EditText) view.findViewById(R.id.et_designlength_dropheight);
        btn_ok = (Button) view.findViewById(R.id.btn_ok_pileDiameter);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel_inputDialog);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Integers show without a decimal point, so 600 appears as 600 and parses back with
        // Integer.parseInt in onClick.
        et_PileDiameter.setText(String.valueOf(pileDiameter));
        et_PileLength.setText(String.valueOf(pileLength));
        et_DropCount.setText(String.valueOf(dropCount));
        et_DropHeight.setText(String.valueOf(dropHeight));
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        dialog.setCanceledOnTouchOutside(false);//阻隔点击dialog外触发dismiss事件
        // With the line above, neither a touch outside nor the back key closes the dialog, so it
        // stays until dismissDialog is called.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Uses the Dialog kept by onCreateDialog, which runs before onStart. The width wraps the
        // layout, and ColorDrawable(0) makes the window background fully transparent so only the
        // layout's own background shows.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok_pileDiameter:
                {
                    // A value that does not parse, such as an integer field holding "1.5",
                    // shows a toast and the dialog stays open. Any other exception, including
                    // one thrown inside confirm, is only logged.
                    try {
                        String diameter =et_PileDiameter.getText().toString();
                        String length =  et_PileLength.getText().toString();
                        String dropCount = et_DropCount.getText().toString();
                        String dropHeight = et_DropHeight.getText().toString();
                        // The empty check runs before parsing, so a blank field gives the
                        // empty-field toast instead of a NumberFormatException.
                        if (CharUtils.isEmpty(diameter) || CharUtils.isEmpty(length) || CharUtils.isEmpty(dropCount) || CharUtils.isEmpty(dropHeight))
                        {
                            ToastUtil.showMsg(R.string.toast_empty);
                        }
                        else {
                            int designDiameter = Integer.parseInt(diameter);
                            float designLength = Float.parseFloat(length);
                            int designDropCount = Integer.parseInt(dropCount);
                            float designDropHeight = Float.parseFloat(dropHeight);
                            // The dialog is passed along and not closed here; it stays open until
                            // dismissDialog runs.
                            callBack.confirm(designDiameter, designLength, designDropCount,designDropHeight, this);
                        }
                    } catch (NumberFormatException ex) {
                        Log.e(TAG, "onClick Exception:" + ex.getMessage());
                        ToastUtil.showMsg("请输入有效的数字");
                    } catch (Exception ex) {
                        Log.e(TAG, "onClick Exception:" + ex.getMessage());
                    }
                }
                break;
            case R.id.btn_cancel_inputDialog:
                 callBack.cancel(this);
                break;
        }
    }


    public void dismissDialog() {
        // Does nothing when the dialog was never shown or is already hidden. In that case isShow
        // is left for onDestroy to clear.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Uses the activity held in BaseApp.activity. A second call while isShow is true is ignored,
     * even from another instance.
     */
    public void show() {
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag even when the dialog closed without dismissDialog, so a later show works
        // again.
        isShow = false;
        super.onDestroy();
    }

    public interface DialogPileDiameterCallBack {
        void confirm(int pileDiameter,float pileLength,int dropCount,float dropHeight, DialogPileZonePileDiameter inputPileDiameterDialog);

        void cancel(DialogPileZonePileDiameter inputPileDiameterDialog);
    }

}
