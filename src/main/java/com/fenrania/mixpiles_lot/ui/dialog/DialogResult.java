/*
 * Shows a finished pile's construction record from a ResultModel in a full-screen dialog and
 * reports which action button was pressed. onCreateView inflates the layout and calls initView,
 * which binds the views and listeners and hides the assessment rows; initData then fills the text
 * fields from the entity. Each action button closes the dialog and then, if a callback is set,
 * sends the entity with a code: 1 and 2 for the two upload buttons, 3 for print and 4 for
 * download. Cancel calls cancel instead. As in the diameter dialog, a static flag shared by all
 * instances stops show from adding it twice.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.callback.Result_DialogCallBack;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

@SuppressLint("ValidFragment")
public class DialogResult extends DialogFragment implements View.OnClickListener {

    private View view;
    private static final String TAG = "DialogResult";
    /**
     * Static, so it is shared by every DialogResult: set in show, and cleared in dismiss (when the
     * dialog was showing) and in onDestroy.
     */
    private static boolean isShow = false;
    private TextView mTvHolepeople;
    private TextView mTvPilepeople;
    private TextView tv_Holepeople_phnum;
    private TextView tv_Pilepeople_phnum;
    private TextView tv_tv_CementVolume;
    private TextView tv_PileName;
    private TextView tv_PileDiameter;
    private TextView tv_DesignPileLength;
    private TextView tv_Mileagealue;
    private TextView tv_Grouting;
    private TextView mTvSinksTime;
    private TextView mTvSinkeTime;
    private TextView mTvSinkaTime;
    private TextView mTvLiftsTime;
    private TextView mTvLifteTime;
    private TextView mTvLiftaTime;
    private TextView mTopHeight;
    private TextView mCooileTop;
    private TextView mTvTimesTamp;
    private TextView mTvPileDepth;
    private TextView mTvVerticality;
    private TextView mTvAvliftspd;
    private TextView mTvHoldingI;
    private Dialog dialog;
    private Button mBtnCancel;
    private Button mBtnUploadresult;
    private Button mBtnUpload;
    private EditText result_et_Remarks;
    private EditText result_et_gcondition;
    /**
     * Held only in this field and not in the fragment's arguments. An instance made through the
     * empty constructor has no entity, and initData then fills nothing.
     */
    private ResultModel entity;
    private  LinearLayout mPileStatus;
    private  LinearLayout mPileLength;
    private EditText mPileLengthInsufficient;
    private LinearLayout mLlPerpendicularity;
    private EditText mPerpendicularity;
    private LinearLayout mPileDiameter;
    private EditText mPileDiameterSmallDesign;
    private LinearLayout mHoleSite;
    private EditText mEtHoleSite;
    private Button btnPrint;
    private Button btnRedultDown;
    private TextView tv_reamingelevation;
    private TextView tv_pressure;
    private TextView tv_sprayAmount;


    /**
     * May stay null. onClick checks it before every call, so without a callback the buttons only
     * close the dialog.
     */
    private Result_DialogCallBack callBack;
    public void setCallBack(Result_DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public DialogResult() {
    }

    @SuppressLint("ValidFragment")
    public DialogResult(ResultModel entity) {
        this.entity = entity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_result_cfg, null);
        initView(view);
        initData();
        return view;
    }


    private void initView(View inflate) {
        mTvHolepeople = (TextView) inflate.findViewById(R.id.et_Holepeople);
        mTvPilepeople = (TextView) inflate.findViewById(R.id.et_Pilepeople);
        tv_Holepeople_phnum = (TextView) inflate.findViewById(R.id.tv_Holepeople_phnum);
        tv_Pilepeople_phnum = (TextView) inflate.findViewById(R.id.tv_Pilepeople_phnum);
        tv_tv_CementVolume = (TextView) inflate.findViewById(R.id.tv_tv_CementVolume);
        tv_PileName = (TextView) inflate.findViewById(R.id.tv_PileName);
        tv_PileDiameter = (TextView) inflate.findViewById(R.id.tv_PileDiameter);
        tv_DesignPileLength = (TextView) inflate.findViewById(R.id.tv_DesignPileLength);
        tv_Mileagealue = (TextView) inflate.findViewById(R.id.tv_Mileagealue);
        tv_Grouting = (TextView) inflate.findViewById(R.id.tv_Grouting);
        mTvSinksTime = (TextView) inflate.findViewById(R.id.tv_SinksTime);
        mTvSinkeTime = (TextView) inflate.findViewById(R.id.tv_SinkeTime);
        mTvSinkaTime = (TextView) inflate.findViewById(R.id.tv_SinkaTime);
        mTvLiftsTime = (TextView) inflate.findViewById(R.id.tv_LiftsTime);
        mTvLifteTime = (TextView) inflate.findViewById(R.id.tv_LifteTime);
        mTvLiftaTime = (TextView) inflate.findViewById(R.id.tv_LiftaTime);
        mTopHeight = (TextView) inflate.findViewById(R.id.tv_TopHeight_result);
        mCooileTop = (TextView) inflate.findViewById(R.id.tv_CooileTop_result);
        mTvTimesTamp = (TextView) inflate.findViewById(R.id.tv_TimesTamp);
        mTvPileDepth = (TextView) inflate.findViewById(R.id.tv_PileDepth);
        mTvVerticality = (TextView) inflate.findViewById(R.id.tv_Verticality);
        mTvAvliftspd = (TextView) inflate.findViewById(R.id.tv_Avliftspd);
        mTvHoldingI = (TextView) inflate.findViewById(R.id.tv_HoldingI);
        mBtnCancel = (Button) inflate.findViewById(R.id.btn_Cancel);
        // The view ids cross over here: mBtnUpload is btn_upload_result and mBtnUploadresult is
        // btn_upload. onClick switches on the id, not the field, so btn_upload_result sends code 1
        // and btn_upload sends code 2.
        mBtnUpload = (Button) inflate.findViewById(R.id.btn_upload_result);
        mBtnUploadresult = (Button) inflate.findViewById(R.id.btn_upload);
        result_et_Remarks = (EditText) inflate.findViewById(R.id.result_et_Remarks);
        result_et_gcondition = (EditText) inflate.findViewById(R.id.result_et_gcondition);
        mPileStatus = (LinearLayout) inflate.findViewById(R.id.ll_PileStatus);
        mPileLength = (LinearLayout) inflate.findViewById(R.id.ll_PileLength);
        mPileLengthInsufficient = (EditText) inflate.findViewById(R.id.et_PileLengthInsufficient);
        mLlPerpendicularity = (LinearLayout) inflate.findViewById(R.id.ll_Perpendicularity);
        mPerpendicularity = (EditText) inflate.findViewById(R.id.et_Perpendicularity);
        mPileDiameter = (LinearLayout) inflate.findViewById(R.id.ll_PileDiameter);
        mPileDiameterSmallDesign = (EditText) inflate.findViewById(R.id.et_PileDiameterSmallDesign);
        tv_reamingelevation = (TextView) inflate.findViewById(R.id.tv_reamingelevation);
        tv_pressure = (TextView) inflate.findViewById(R.id.tv_result_pressure);
        tv_sprayAmount = (TextView) inflate.findViewById(R.id.tv_result_sprayAmount);

        mHoleSite = (LinearLayout) inflate.findViewById(R.id.ll_HoleSite);
        mEtHoleSite = (EditText)inflate.findViewById(R.id.et_HoleSite);
        btnPrint = (Button) inflate.findViewById(R.id.btn_print);
        btnRedultDown = (Button)inflate.findViewById(R.id.btn_down_result);
        btnRedultDown.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);
        mBtnUploadresult.setOnClickListener(this);

        // Runs last, so every row and input it changes has already been looked up above.
        initPileStatus();
    }

    /* 查看评定开始 */
    private void initPileStatus() {
        mPileStatus.setVisibility(View.GONE);
        mPileLength.setVisibility(View.GONE);
        mPileLengthInsufficient.setEnabled(false);/* 桩长不足 */
        mLlPerpendicularity.setVisibility(View.GONE);
        mPerpendicularity.setEnabled(false);/* 桩身不垂直 */
        mPileDiameter.setVisibility(View.GONE);
        mPileDiameterSmallDesign.setEnabled(false);/* 桩径小于设计 */
        mHoleSite.setVisibility(View.GONE);
        mEtHoleSite.setEnabled(false);/* 成孔位置不对 */
    }

    private void initData() {
        // All the setters share one try block. The first exception, for example from a null
        // entity, a null string reaching split or a short actualloc, skips every line after it,
        // and those views keep the text from the layout.
        try {
            mTvHolepeople.setText(entity.getHolePeople());/*  获取成孔施工人员 */
            mTvPilepeople.setText(entity.getPilePeople());/*  获取喷粉施工人员 */
            tv_Holepeople_phnum.setText(entity.getHolePhone());/*  获取成孔施工人员电话 */
            tv_Pilepeople_phnum.setText(entity.getPilePhone());/*  获取喷粉施工人员电话 */
            // Cement volume is shown twice: raw through String.valueOf here, and with the 0.00
            // pattern in tv_Grouting below.
            tv_tv_CementVolume.setText(String.valueOf(entity.getCementVolume()));/*  获取水泥用量 */
            tv_PileName.setText(entity.getPileNo());/*  获取桩名 */
            // Divided by 1000 in float arithmetic, so a stored 500 shows as 0.5.
            tv_PileDiameter.setText(String.valueOf(entity.getPileDiameter()/1000.0f));/* 获取桩径 */
            tv_DesignPileLength.setText(String.valueOf(entity.getDesignL()));/* 获取设计长度 */
            tv_Mileagealue.setText(DecimalConvert.numberFormat(entity.getMileValue(),"0.00"));/* 获取里程值 */
            tv_Grouting.setText(DecimalConvert.numberFormat(entity.getCementVolume(),"0.00"));/* 获取灌浆 */
            // Start and end times use getHMSTimeToString, while the durations and the total
            // timestamp below use caculateHMSTimeToString.
            mTvSinksTime.setText(TimeConvert.getHMSTimeToString(entity.getSinksTime()));/* 获取下沉开始时间 */
            mTvSinkeTime.setText(TimeConvert.getHMSTimeToString(entity.getSinkeTime()));/* 获取下沉结束时间 */
            mTvSinkaTime.setText(TimeConvert.caculateHMSTimeToString(entity.getSinkaTime()));/* 获取下沉持续时间 */
            mTvLiftsTime.setText(TimeConvert.getHMSTimeToString(entity.getLiftsTime()));/* 获取提升开始时间 */
            mTvLifteTime.setText(TimeConvert.getHMSTimeToString(entity.getLifteTime()));/* 获取提升结束时间 */
            mTvLiftaTime.setText(TimeConvert.caculateHMSTimeToString(entity.getLiftaTime()));/* 获取提升持续时间 */
            mTvTimesTamp.setText(TimeConvert.caculateHMSTimeToString(entity.getTimesTamp()));/* 获取总时间 */
            mTvPileDepth.setText(DecimalConvert.numberFormat(entity.getPileDepth(),"0.00"));// 获取桩深
            // Gives two decimals and a literal percent sign, so 1.234 shows as 1.23%.
            // String.format uses the default locale, so the decimal mark can be a comma.
            mTvVerticality.setText(String.format("%.2f%%",entity.getVerticality()));/* 获取垂直度 */
            mTvAvliftspd.setText(DecimalConvert.numberFormat(entity.getAvliftspd(),"0.00"));/* 获取提升速度 */
            mTvHoldingI.setText(String.valueOf(entity.getHoldingI()));/* 获取钻机电流 */
            // Uses the pattern 0.000, one decimal more than the 0.00 used by the nearby numeric
            // fields.
            mTopHeight.setText(DecimalConvert.numberFormat(entity.getTopHeight(),"0.000"));/* 获取喷头高度 */
            mCooileTop.setText(DecimalConvert.numberFormat(entity.getCooileTop(),"0.00"));/* 获取桩顶高程 */
            result_et_gcondition.setText(entity.getGeoCondition());/* 获取地质情况 */
            result_et_Remarks.setText(entity.getRemarks());/* 获备注 */
            tv_pressure.setText(DecimalConvert.numberFormat(entity.getPressure(),"0.00")); /* 获取压力 */
            tv_sprayAmount.setText(DecimalConvert.numberFormat(entity.getWeigh(),"0.00")); /* 获取喷粉量 */
            // Takes the third λ-separated part, so 10.5λ20.1λ3.75 shows 3.75. With fewer than
            // three parts the index throws, and the catch below absorbs it.
            tv_reamingelevation.setText(entity.getActualloc().split("λ")[2]);/*获取钻杆高程*/
            entity.getStatus().split(",");/* 获的状态 */
            entity.getConclusion().split("λ");/* 获评定结果 */
            }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested here, before the fragment sets the dialog's content
        // view, which requestFeature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//无标题
        dialog.setCanceledOnTouchOutside(true);//点击dialog外可关闭
        // The back key also closes it, unlike DialogPileZonePileDiameter.
        setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));// 背景透明
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // 透明背景
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A dimAmount of 0.5 darkens whatever lies behind the dialog by half.
            windowParams.dimAmount = 0.5f;
            windowParams.y = window.getWindowManager().getDefaultDisplay().getWidth();  // y 纵坐标
            window.setAttributes(windowParams);
            Dialog dialog = getDialog();
            if (null != dialog) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Sizes the window to the full display in pixels, so the dialog covers the whole
                // screen.
                dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Cancel:
                // Every branch closes the dialog before notifying, so the callback runs with the
                // dialog already hidden.
                dismiss();
                if (callBack != null) {
                    callBack.cancel();
                }
                break;
            case R.id.btn_down_result:
                dismiss();
                if (callBack != null) {
                    callBack.click(entity, 4);
                }
                break;
            case R.id.btn_print:
                dismiss();
                if (callBack != null) {
                    callBack.click(entity, 3);
                }
                break;
            case R.id.btn_upload:
                dismiss();
                if (callBack != null) {
                    callBack.click(entity, 2);
                }
                break;
            case R.id.btn_upload_result:
                dismiss();
                if (callBack != null) {
                    callBack.click(entity, 1);
                }
                break;
        }
    }
    @Override
    public void dismiss() {
        // Overrides DialogFragment.dismiss without calling super. It closes the Dialog itself and
        // clears isShow, and does nothing when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }
    public void show() {
        if (!isShow) {
            // Uses the fragment manager of BaseApp.activity. It is ignored while isShow is true,
            // across all instances.
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag on any destruction, including closings that go through the Dialog and
        // not through this class's dismiss.
        isShow = false;
        super.onDestroy();
    }
}
