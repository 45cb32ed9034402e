/*
 * Shows one pile-driving result record in a full-screen dialog and closes it when the cancel
 * button is tapped. The ResultModel passed to the constructor is read once, when the view is
 * created: initView binds the labels, then initData fills them. Along the way it derives hammer
 * energy and average energy per pile section from a fixed hammer weight, the penetration, the blow
 * count and the pile diameter. A static isShow flag, shared by every instance, makes show skip a
 * second display until dismiss or onDestroy clears it. The optional DialogCallBack hears only
 * about the cancel button.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

/**
 * @description: 结算
 */
@SuppressLint("ValidFragment")
public class DialogDropResult extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogResult";
    private DialogCallBack callBack;
    private TextView mTvDropName;
    private TextView mTvDropNumber;
    private TextView mTvAllSettlement;
    private TextView mTvDropPosition;
    private TextView mTvDropDisplacment;
    private TextView mTvDropRadius;
    private TextView mTvDropWeight;
    private TextView mTvDropEnergy;
    private TextView mTvDropAvgEnergy;
    private TextView mTvDropSinksTime;
    private TextView mTvDropSinkeTime;
    private TextView mTvDropSinkaTime;
    private Dialog dialog;
    private Button mBtnCancel;
    /**
     * Static, so it is one flag for all instances of this class; show sets it, dismiss and
     * onDestroy clear it.
     */
    private static boolean isShow = false;
    private View view;
    private ResultModel entity;
    private TextView mTvDropDiver;

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Leaves entity null, so initData throws on its first getter, the catch prints the trace and
     * every label keeps its layout text.
     */
    public DialogDropResult() {
    }

    @SuppressLint("ValidFragment")
    public DialogDropResult(ResultModel entity) {
        this.entity = entity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied.
        view = inflater.inflate(R.layout.dialog_result_drop, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View inflate) {
        mTvDropName = (TextView) inflate.findViewById(R.id.tv_drop_name_resultDropDialog);
        mTvDropNumber = (TextView) inflate.findViewById(R.id.tv_drop_number_resultDropDialog);
        mTvAllSettlement = (TextView) inflate.findViewById(R.id.tv_drop_allSettlement_resultDropDialog);
        mTvDropPosition = (TextView) inflate.findViewById(R.id.tv_dropPosition_resulReporttDialog);
        mTvDropDisplacment = (TextView) inflate.findViewById(R.id.tv_drop_displacement);
        mTvDropRadius = (TextView) inflate.findViewById(R.id.tv_drop_radius);
        mTvDropWeight = (TextView) inflate.findViewById(R.id.tv_drop_weight);
        mTvDropEnergy = (TextView) inflate.findViewById(R.id.tv_drop_energy);
        mTvDropAvgEnergy = (TextView) inflate.findViewById(R.id.tv_Drop_AvgEnergy);
        mTvDropSinksTime = (TextView) inflate.findViewById(R.id.tv_drop_SinksTime);
        mTvDropSinkeTime = (TextView) inflate.findViewById(R.id.tv_Drop_SinkeTime);
        mTvDropSinkaTime = (TextView) inflate.findViewById(R.id.tv_Drop_SinkaTime);
        mTvDropDiver = (TextView) inflate.findViewById(R.id.tv_drop_people);
        mBtnCancel = (Button) inflate.findViewById(R.id.btn_Cancel);
        // Only the cancel button gets a listener; every other view only displays values.
        mBtnCancel.setOnClickListener(this);
    }

    private void initData() {
        // One try covers all labels, so an exception from any getter or formatter stops filling at
        // that point and the later labels keep their layout text.
        try {
            mTvDropNumber.setText(DecimalConvert.numberFormat(entity.getDpLength(), "0"));
            mTvDropDisplacment.setText(DecimalConvert.numberFormat(entity.getCpLength(), "0.00m"));
            mTvDropName.setText(entity.getPileNo());
            mTvAllSettlement.setText(DecimalConvert.numberFormat(Math.abs(entity.getPileDepth()), "0.00m"));
            mTvDropPosition.setText(entity.getActualloc());

            // 锤能量 = 锤重 * 贯入长度 * 打击次数；平均功 = 锤能量 / 桩截面积

            double chuidiaoquanzhong = 18.86d;   //当前机器的锤重

            // 桩径半径，单位 m
            double zhuijinghalfradius = entity.getPileDiameter() / 1000f / 2F;

            // 锤能量
            double hummerEnergy = chuidiaoquanzhong * entity.getCpLength() * entity.getDpLength();
            // 平均功
            double avgEnergy = zhuijinghalfradius != 0 ? hummerEnergy / (Math.PI * Math.pow(zhuijinghalfradius, 2)) : 0;

            // The values shown here come from the block above. With getPileDiameter 500, radius =
            // 500/1000/2 = 0.25 m. With getCpLength 0.5 and getDpLength 10, energy = 18.86*0.5*10
            // = 94.3. The average is then 94.3/(π*0.25²) = 94.3/0.19635 ≈ 480.27. A diameter of 0
            // gives radius 0, and the average is shown as 0 instead of dividing by zero.
            mTvDropRadius.setText(DecimalConvert.numberFormat(zhuijinghalfradius, "0.00m"));
            // Plain string concatenation, so the weight shows as Java's default double text,
            // 18.86t, not through the formatter.
            mTvDropWeight.setText(chuidiaoquanzhong + "t");
            mTvDropEnergy.setText(DecimalConvert.numberFormat(hummerEnergy, "0.00") + "KN*m");
            mTvDropAvgEnergy.setText(DecimalConvert.numberFormat(avgEnergy, "0.00") + "KN*m/㎡");
            mTvDropSinksTime.setText(TimeConvert.getHMSTimeToString(entity.getSinksTime()));
            mTvDropSinkeTime.setText(TimeConvert.getHMSTimeToString(entity.getSinkeTime()));
            mTvDropSinkaTime.setText(TimeConvert.caculateHMSTimeToString(entity.getSinkaTime()));
            mTvDropDiver.setText(entity.getHolePeople() == null ? "" : entity.getHolePeople());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in the field so the overridden dismiss can close this window later.
        dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before the window receives content, which the fragment sets
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // Back key and outside touches can both close it; removing the fragment then runs
        // onDestroy, which resets isShow.
        setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // getDialog is dereferenced here, before the null check further down, so a missing
            // dialog ends up in the catch.
            Window window = getDialog().getWindow();
            // 0x000000 has zero alpha, so this background is fully transparent, like the one set
            // in onCreateDialog.
            window.setBackgroundDrawable(new ColorDrawable(0x000000));
            //设置背景昏暗度
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims whatever lies behind the window to half brightness.
            windowParams.dimAmount = 0.5f;
            // The vertical offset is taken from the display width in pixels.
            windowParams.y = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Sizes the window to the full width and height that the activity's display
                // reports.
                dialog.getWindow()
                        .setLayout(dm.widthPixels, dm.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Cancel:
                // Closes first, then notifies the callback, which is optional.
                dismiss();
                if (callBack != null) callBack.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Closes the stored Dialog directly, not through the fragment's super.dismiss. If
        // onCreateDialog never ran or the window is already hidden, it does nothing and isShow
        // stays as it was.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    public void show() {
        // If any instance has already set the shared flag, the call is ignored; otherwise it shows
        // through the fragment manager of BaseApp.activity.
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared flag on every teardown, including cancels by back key or outside touch
        // that never go through dismiss.
        isShow = false;
        super.onDestroy();
    }
}
