/*
 * Shows a full-screen menu of six actions and passes the chosen one to the host through
 * DialogMenuCallBack. Each button maps to a mode number and a flag saying whether administrator
 * rights are needed. jurisdiction closes the menu and then either runs the action at once or, when
 * rights are needed and BaseApp.isAdministrator is false, opens a DialogAdministrator. That dialog
 * later hands the same mode back through administratorCallBack. A static isShow flag stops show()
 * from opening the menu twice and is cleared on dismissal or destruction.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.RelativeLayout;

import com.tj.cn.commonutils.callback.AdministratorCallBack;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class DialogMenu extends DialogFragment implements View.OnClickListener {
    /**
     * Must be set before any action runs, because isJurisdiction calls it without a null check.
     */
    private DialogMenuCallBack dialogMenuCallBack;
    private Button mBtnProjectManagement;
    private Button mBtnUpData;
    private Button mBtnImportFile;
    private Button mBtnCalibration;//桩机校准
    private Button mBtnSetting;//设置
    private Button mBtnExit;
    /**
     * Static, so it is shared by every DialogMenu instance: while one menu counts as shown, show()
     * on any instance does nothing.
     */
    private static boolean isShow = false;
    private RelativeLayout layoutDialog;
    /**
     * Created with the menu; initViews attaches administratorCallBack to it so an approved request
     * returns here with its mode.
     */
    private DialogAdministrator mAdministratorCFG = new DialogAdministrator();
    private Dialog dialog;

    public void setDialogMenuCallBack(DialogMenuCallBack dialogMenuCallBack) {
        this.dialogMenuCallBack = dialogMenuCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_menu_cfg, container);
        initViews(inflate);
        return inflate;
    }

    private void initViews(View inflate) {
        mBtnProjectManagement = inflate.findViewById(R.id.btn_ProjectManagement);
        mBtnUpData = inflate.findViewById(R.id.btn_UpData);
        mBtnImportFile = inflate.findViewById(R.id.btn_ImportFile);
        mBtnCalibration = inflate.findViewById(R.id.btn_Calibration);
        mBtnSetting = inflate.findViewById(R.id.btn_setting);
        mBtnExit = inflate.findViewById(R.id.btn_exit);
        mBtnProjectManagement.setOnClickListener(this);
        mBtnUpData.setOnClickListener(this);
        mBtnImportFile.setOnClickListener(this);
        mBtnCalibration.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
        layoutDialog = inflate.findViewById(R.id.layout_dialog);
        // The root layout is clickable too, so a tap on the area around the buttons closes the
        // menu.
        layoutDialog.setOnClickListener(this);

        mAdministratorCFG.setCallBack(administratorCallBack);
    }

    @Override
    public void onClick(View v) {
        // Project management (1), import (2) and settings (4) run directly, while upload (6),
        // calibration (3) and exit (5) need administrator rights.
        switch (v.getId()) {
            case R.id.btn_ProjectManagement://项目管理
                jurisdiction(1, false);
                break;
            case R.id.btn_UpData://数据上传
                jurisdiction(6, true);
                break;
            case R.id.btn_ImportFile://导入文件
                jurisdiction(2, false);
                break;
            case R.id.btn_Calibration://桩机校准
                jurisdiction(3, true);
                break;
            case R.id.btn_setting://设置
                jurisdiction(4, false);
                break;
            case R.id.btn_exit:
                jurisdiction(5, true);
                break;
            case R.id.layout_dialog:
                dismissDialog();
            default:
                break;
        }
    }

    /**
     * 权限模块
     *
     * @param mode         选择项
     * @param isAdminister 判断此项是否需要管理员权限
     */
    private void jurisdiction(int mode, boolean isAdminister) {
        // The menu is closed first in every case, so it is gone before either the action runs or
        // the administrator dialog opens.
        dismissDialog();
        if (isAdminister) {
            // An administrator flag already set on BaseApp skips the extra dialog.
            if (BaseApp.isAdministrator) {
                isJurisdiction(mode);
            } else {
                isAdminister(mode);
            }
        } else {
            isJurisdiction(mode);
        }
    }

    /**
     * Modes come from onClick or from the administrator dialog; a number outside 0 to 6 matches no
     * case and only dismisses.
     */
    private void isJurisdiction(int mode) {
        switch (mode) {
            case 0:
                ToastUtil.showMsg("未知错误");
                break;
            case 1:
                dialogMenuCallBack.btn_ProjectManagement();
                break;
            case 2:
                dialogMenuCallBack.btn_ImportFile();
                break;
            case 3:
                dialogMenuCallBack.btn_Calibration();
                break;
            case 4:
                dialogMenuCallBack.btn_setting();
                break;
            case 5:
                dialogMenuCallBack.btn_exit();
                break;
            case 6:
                dialogMenuCallBack.btn_UpData();
                break;
        }
        dismissDialog();
    }

    private void isAdminister(int i) {
        // The mode is stored in the administrator dialog, which reports it back through
        // onItemClick once it is satisfied.
        mAdministratorCFG.thePageView(i);
        mAdministratorCFG.show();
    }

    private AdministratorCallBack administratorCallBack = new AdministratorCallBack() {
        @Override
        public void onItemClick(int mode) {
            isJurisdiction(mode);
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, which is why it is done
        // here rather than in onStart.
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
                // The window is sized to the full display in pixels, for example 1080 by 1920, so
                // the clickable root layout covers the screen.
                dialog.getWindow().setLayout(dm.widthPixels * 1, dm.heightPixels * 1);   //解决宽度不能填充屏幕的问题
            }
        } catch (Exception e) {
            // A sizing failure is only logged, and the dialog keeps its default size.
            Log.e(TAG, "onStart:" + e.getMessage());
        }

    }

    /**
     * Acts only after onCreateDialog has stored the dialog and only while it is on screen;
     * otherwise isShow is left as it is.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Needs BaseApp.activity to be set. isShow is raised as soon as showing is requested.
     */
    public void show() {
        if (!isShow) {
            this.show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing isShow here covers closings that bypass dismissDialog, such as an outside tap.
        isShow = false;
        super.onDestroy();
    }

    /**
     * Implemented by the host; each method is one menu action and is reached only after any needed
     * administrator check.
     */
    public interface DialogMenuCallBack {
        void btn_ProjectManagement();

        void btn_UpData();

        void btn_ImportFile();

        void btn_Calibration();//桩机校准

        void btn_setting();//设置

        void btn_exit();//退出
    }

    private static final String TAG = "DialogMenu";
}
