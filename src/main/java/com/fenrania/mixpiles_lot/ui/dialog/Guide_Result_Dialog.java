/*
 * Shows the result of one pile in a full-screen dialog. It covers the pile's name and design
 * length, the report's verticality, depth, holding current, average lift speed and sink and lift
 * times, plus the configured warning current and speed. The six-argument constructor supplies the
 * report, conclusion text and pile for both the pile and its partner. onCreateView then fills
 * every view once, through initView and then initData. The OK and cancel buttons close the dialog
 * before notifying the Result_DialogCallBack, and a static isShow flag stops show from opening a
 * second copy.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.commonutils.callback.Result_DialogCallBack;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

/**
 * @类描述:  显示结果Dialog
 */
@SuppressLint("ValidFragment")
public class Guide_Result_Dialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "DialogResult";
    private Result_DialogCallBack callBack;
    private Button btn_ok;
    private Button btn_canal;
    /**
     * Built in onCreateDialog; dismiss acts on this dialog directly.
     */
    private Dialog dialog;
    private View view;
    private TextView gupileNumber;
    private TextView guTimesTamp;
    private TextView guVerticality;
    private TextView guDesignPileLength;
    private TextView gudesign_electric;
    private TextView gudisspeed;
    private TextView guPileDepth;
    private TextView guelectric;
    private TextView guLifteTime;
    private TextView guSinksTime;
    private TextView guSinkeTime;
    private TextView guSinkaTime;
    private TextView avgspeed;
    private TextView guLiftsTime;
    private TextView guLiftaTime;
    private TextView tv_guremark;
    private TextView tv_guremarkright;
    private PilePointModel pilePointModel;
    private PilePointModel pilePointModelRight;
    private ReportModel reportModel;
    private ReportModel reportModelright;
    /**
     * Unit suffixes appended to the formatted numbers, so a depth of 12.5 shows as "12.50(m)".
     */
    private String depthunit = "(m)";
    private String electricunit = "(A)";
    private String speedunit = "(m/min)";
    /**
     * Conclusion texts shown in the remark lines; each is shown only when its matching ReportModel
     * has a non-empty conclusion of its own.
     */
    private String conclusion;
    private String conclusionRight;

    /**
     * Android re-creates fragments through this no-argument constructor, which leaves every model
     * null. In that case the first model access in initData throws and is caught, so the views
     * keep their layout text.
     */
    public Guide_Result_Dialog() {
    }

    /**
     * Takes everything the dialog shows. The lint suppression is needed because fragments are
     * expected to have only a no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public Guide_Result_Dialog(ReportModel reportModel,String conclusion,ReportModel reportModelright,String conclusionRight,PilePointModel pilePointModel,PilePointModel pilePointModelright) {
        this.reportModel = reportModel;
        this.reportModelright = reportModelright;
        this.conclusion = conclusion;
        this.conclusionRight = conclusionRight;
        this.pilePointModel = pilePointModel;
        this.pilePointModelRight = pilePointModelright;
    }

    public void setCallBack(Result_DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are filled right after inflation, so the models must already be set when the
        // fragment is shown.
        view = inflater.inflate(R.layout.guide_dialog_result_cfg, null);
        initView(view);
        initData();

        return view;
    }

    private void initView(View inflate) {
        //桩号
        gupileNumber = (TextView) inflate.findViewById(R.id.tv_gupileNumber);
        //精准时间
        guTimesTamp = (TextView) inflate.findViewById(R.id.tv_guTimesTamp);
        //垂直度
        guVerticality = (TextView) inflate.findViewById(R.id.tv_guVerticality);
        //设计桩长
        guDesignPileLength = (TextView) inflate.findViewById(R.id.tv_guDesignPileLength);
        //设计电流
        gudesign_electric = (TextView) inflate.findViewById(R.id.tv_gudesign_electric);
        //磨损提升
        gudisspeed = (TextView) inflate.findViewById(R.id.tv_gudisspeed);
        //平均提升速度
        avgspeed = (TextView) inflate.findViewById(R.id.tv_guspeed);
        //钻孔深度
        guPileDepth = (TextView) inflate.findViewById(R.id.tv_guPileDepth);
        //钻机保持电流
        guelectric = (TextView) inflate.findViewById(R.id.tv_guelectric);
        //启钻时间
        guSinksTime = (TextView) inflate.findViewById(R.id.tv_guSinksTime);
        //定深时间
        guSinkeTime = (TextView) inflate.findViewById(R.id.tv_guSinkeTime);
        //钻进用时
        guSinkaTime = (TextView) inflate.findViewById(R.id.tv_guSinkaTime);
        //提钻开始时间
        guLiftsTime = (TextView) inflate.findViewById(R.id.tv_guLiftsTime);
        //提钻结束时间
        guLifteTime = (TextView) inflate.findViewById(R.id.tv_guLifteTime);
        //提钻用时
        guLiftaTime = (TextView) inflate.findViewById(R.id.tv_guLiftaTime);
        //结论备注
        tv_guremark = (TextView) inflate.findViewById(R.id.tv_guremark);
        // Remark line for the partner pile, filled from reportModelright and pilePointModelRight.
        tv_guremarkright = (TextView) inflate.findViewById(R.id.tv_guremark_right);
        //确认
        btn_ok = (Button) inflate.findViewById(R.id.tv_guok);
        btn_canal = (Button) inflate.findViewById(R.id.tv_canal);
        // Both buttons share onClick, which tells them apart by view id.
        btn_ok.setOnClickListener(this);
        btn_canal.setOnClickListener(this);
    }

    /**
     * Fills each view from the constructor's models and from ConfigUtil. Everything runs in one
     * try block, so an exception, for example from a null model, stops the filling at that line.
     * Views after that line keep their layout text.
     */
    private void initData() {
        try {
            // The configured warning current and warning drill speed are shown as the design
            // current and the wear lift speed.
            String wearelectric = String.valueOf(ConfigUtil.getInstance().getElectricWarn());
            String wearspeed = String.valueOf(ConfigUtil.getInstance().getWarnDrillSpeed());
            gupileNumber.setText(pilePointModel.getPileName());
            guTimesTamp.setText(TimeConvert.caculateHMSTimeToString(reportModel.getTimesTamp()));
            // Two decimals and a percent sign, so a verticality of 1.234 shows as "1.23%".
            guVerticality.setText(String.format("%.2f%%", reportModel.getVerticality()));
            guDesignPileLength.setText(DecimalConvert.numberFormat(pilePointModel.getDesignLength(), "0.00") + depthunit);
            gudesign_electric.setText(wearelectric + electricunit);  //设计电流这个是预警电流定义的数值
            gudisspeed.setText(wearspeed + speedunit);
            // Speed is shown with one decimal, and depth and current with two.
            avgspeed.setText(DecimalConvert.numberFormat(reportModel.getAvliftspd(), "0.0") + speedunit);
            guPileDepth.setText(DecimalConvert.numberFormat(reportModel.getPileDrillDepth(), "0.00") + depthunit);
            guelectric.setText(DecimalConvert.numberFormat(reportModel.getHoldingI(), "0.00") + electricunit);
            // Sink and lift start and end values use getHMSTimeToString, while the sink and lift
            // totals and the timestamp use caculateHMSTimeToString.
            guSinksTime.setText(TimeConvert.getHMSTimeToString(reportModel.getSinksTime()));
            guSinkeTime.setText(TimeConvert.getHMSTimeToString(reportModel.getSinkeTime()));
            guSinkaTime.setText(TimeConvert.caculateHMSTimeToString(reportModel.getSinkaTime()));
            guLiftsTime.setText(TimeConvert.getHMSTimeToString(reportModel.getLiftsTime()));
            guLifteTime.setText(TimeConvert.getHMSTimeToString(reportModel.getLifteTime()));
            guLiftaTime.setText(TimeConvert.caculateHMSTimeToString(reportModel.getLiftaTime()));
            //判斷一個是否有數據 如有則把這個誤差結果添加一個東西標識
            if (!TextUtils.isEmpty(reportModel.getConclusion())) {
                // The check reads the report's own conclusion, but the text shown is the
                // conclusion passed to the constructor. A pile named "A1" with conclusion "X"
                // shows "桩号A1**X".
                tv_guremark.setText("桩号" + pilePointModel.getPileName() +"**"+ conclusion);
            } else {
                 tv_guremark.setText("");
            }
            // Runs after the left remark is set, so a null right report or partner pile leaves
            // only the right remark empty.
            if (!TextUtils.isEmpty(reportModelright.getConclusion())) {
                tv_guremarkright.setText("桩号" + pilePointModelRight.getPileName() +"**"+ conclusionRight);
            } else {
                tv_guremarkright.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored for dismiss; the no-title feature must be requested before any content is added.
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //点击Diallog外部取消Dialog
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        //设置Dialog背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Makes the window background transparent and dims whatever lies behind it to half. It also
     * sets the window's y offset to the display width in pixels, then sizes the window to the full
     * display width and height.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            // 设置窗口的位置,重点是这个属性的设置
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // 设置窗口背景的变暗程度( 0.0~1.0 )
            windowParams.dimAmount = 0.5f;

            // 设置窗口的纵坐标
            windowParams.y = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The window takes the whole display size from the activity's display metrics.
                dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button closes the dialog first and then notifies the callback, if one is set: OK
        // calls click(null, 0), cancel calls cancel().
        switch (v.getId()) {
            case R.id.tv_guok:
                dismiss();
                if (callBack != null) {
                    callBack.click(null, 0);
                }
                break;
            case R.id.tv_canal:
                dismiss();
                if (callBack != null) {
                    callBack.cancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the fragment's dismiss without calling super. It only closes the stored dialog when
     * that dialog is showing, then clears isShow.
     */
    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Ignored while this class's isShow is set; otherwise it shows the dialog through
     * BaseApp.activity's fragment manager under the tag "DialogResult".
     */
    public void show() {
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    /**
     * Static, so every instance of this class shares it; it is separate from the flag in
     * DialogPileList.
     */
    private static boolean isShow = false;

    @Override
    public void onDestroy() {
        // Clears the flag whenever the fragment is destroyed, not only after dismiss.
        isShow = false;
        super.onDestroy();
    }

}
