/*
 * Lists piling intervals in a full-screen dialog and turns the tapped row into a PilingZoneModel
 * for the caller. The caller first sets the rows and a DialogIntervalCallBack, then calls show.
 * onCreateView wraps those rows in an adapter. An item tap copies the row's fields into a new
 * model, passes it to setIntervalClick and closes the dialog. Tapping the rl_PileList layout
 * closes it with no result. A static isShow flag stops a second show until dismissDialog or
 * onDestroy clears it.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.RespLotIntervalSiteBean;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.adapter.DialogIntervalAdapter;

import java.util.List;

/**
 * 选择标段的弹框
 */
public class DialogInterval extends DialogFragment {
    private static final String TAG = "DialogWorkSiteList";
    private List<RespLotIntervalSiteBean.RowsBean> mDataBeans;
    private DialogIntervalAdapter mAdapter;
    private ListView mLvPileList;
    private Dialog dialog;
    /**
     * Static, shared by all instances of this class.
     */
    private static boolean isShow = false;
    private DialogIntervalCallBack mCallBack;
    private RelativeLayout mRlPileList;

    public void setCallBack(DialogIntervalCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Must be called before the view is created: initView reads the list once for the adapter, and
     * the item listener reads it by position.
     */
    public void setDataBeans(List<RespLotIntervalSiteBean.RowsBean> dataBeans) {
        mDataBeans = dataBeans;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_interval_cfg, container);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        mLvPileList = (ListView) inflate.findViewById(R.id.lv_PileList);
        // Closes the dialog without calling the callback.
        mRlPileList = (RelativeLayout) inflate.findViewById(R.id.rl_PileList);
        mRlPileList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        mLvPileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Anything thrown while building the model, including a null list or callback, is
                // printed and skipped. The finally block still closes the dialog, so a failed tap
                // closes with no result.
                try {
                    RespLotIntervalSiteBean.RowsBean dataBean = mDataBeans.get(position);
                    PilingZoneModel model = new PilingZoneModel();
                    // The row's pile-area id, converted to a string, becomes the interval id.
                    model.setSiteIntervalId(String.valueOf(dataBean.getPileareaId()));
                    model.setStartMile(dataBean.getStartMile());
                    model.setEndMile(dataBean.getEndMile());
                    model.setLength((float) dataBean.getIntervalLength());// 区间间距
                    // Pile type is parsed from the system category string; a non-numeric value
                    // throws NumberFormatException, which the catch absorbs before the callback
                    // runs.
                    model.setPileType(Integer.parseInt(SysOperator.getCategory()));// 桩类型
                    model.setMinLength((float) dataBean.getMinLength());
                    model.setMaxLength((float) dataBean.getMaxLength());
                    model.setVSpacing((float) dataBean.getHorizontalSpacing());
                    model.setHSpacing((float) dataBean.getVerticalSpacing());
                    model.setMakeType(dataBean.getArrangementType());// 排列方式
                    // The (int) cast drops any fraction, so a diameter of 500.8 becomes 500.
                    model.setPileDiameter((int) dataBean.getPileDiameter());
                    model.setDesignNum(dataBean.getDesignNum());
                    model.setPilingZoneName(dataBean.getPileareaName());
                    // Tags the model with the network type of PilingZoneTypeEnum.
                    model.setType(PilingZoneTypeEnum.network.type);// 正常的数据
                    mCallBack.setIntervalClick(position, model);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissDialog();
                }
            }
        });
        // With no rows set, the list gets no adapter and stays empty.
        if (mDataBeans != null) {
            mAdapter = new DialogIntervalAdapter(getContext(), mDataBeans);
            mLvPileList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so dismissDialog can close it.
        dialog = super.onCreateDialog(savedInstanceState);

        // Must run before the window receives content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            // Zero alpha, so fully transparent; the window is then half-dimmed behind and sized to
            // the activity's display.
            window.setBackgroundDrawable(new ColorDrawable(0x000000));
            //设置背景昏暗度
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.5f;
            // The vertical offset is taken from the display width in pixels.
            windowParams.y = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The factors of 1 keep the full display width and height.
                dialog.getWindow()
                        .setLayout(1 * dm.widthPixels, 1 * dm.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        // Does nothing before onCreateDialog has run or once the window is hidden; isShow then
        // stays set.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    public void show() {
        // Ignored while the shared flag is on.
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag on every teardown, including outside-touch and back-key cancels.
        isShow = false;
        super.onDestroy();
    }

    /**
     * Implemented by the caller to receive the tapped position and the model built from that row.
     */
    public interface DialogIntervalCallBack {
        void setIntervalClick(int position, PilingZoneModel model);
    }
}
