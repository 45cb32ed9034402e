/*
 * Lists the terminals the caller supplies and reports the one the user taps. setDataBeans supplies
 * the list and setCallBack the receiver, both before show. initView binds the list to an adapter.
 * A tap builds a DeviceInfoModel from the terminal's id, code and vendor, hands it and its
 * position to the callback and closes the dialog. Tapping the rl_deviceLayout view, touching
 * outside or pressing back also closes it, and a static flag shared by all instances stops show
 * from opening a second one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tj.cn.baseframework.bean.RespDeviceBean;
import com.tj.cn.baseframework.po.DeviceInfoModel;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.adapter.DeviceInfoWebAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogDeviceInfoWeb extends DialogFragment {

    private static final String TAG = "DialogDeviceInfoCFG";

    private ListView mLvDevices;
    private Dialog dialog;
    /**
     * Static, so it is shared by all instances; show sets it, and dismissDialog and onDestroy
     * clear it.
     */
    private static boolean isShow = false;
    private RelativeLayout mRlDeviceLayout;
    private DeviceInfoWebAdapter mAdapter;
    private List<RespDeviceBean.DataBean.TerminalListBean> mList = new ArrayList<>();
    private DialogDeviceWebCallBack mCallBack;

    public void setCallBack(DialogDeviceWebCallBack callBack) {
        mCallBack = callBack;
    }
    public void setDataBeans(List<RespDeviceBean.DataBean.TerminalListBean> dataBeans) {
        mList = dataBeans;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_device_cfg, container);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        mLvDevices = inflate.findViewById(R.id.rv_WorkSiteLayout);
        mRlDeviceLayout = inflate.findViewById(R.id.rl_deviceLayout);
        mRlDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The adapter gets the list held at this moment, and item clicks read mList by position,
        // so the list must be set before the view is created.
        mAdapter = new DeviceInfoWebAdapter(getContext(), mList);
        mLvDevices.setAdapter(mAdapter);
        mLvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id, code and vendor are copied from the terminal bean into the model.
                RespDeviceBean.DataBean.TerminalListBean bean = mList.get(position);
                DeviceInfoModel model = new DeviceInfoModel();
                model.setTerminalId(bean.getTerminalid());
                model.setTerminalCode(bean.getTerminalcode());
                model.setVendor(bean.getVendor());
                mCallBack.setDeviceInfo(position,model);
                dismissDialog();
            }
        });
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside touches and the back key cancel this dialog.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims whatever lies behind the dialog to half strength.
            windowParams.dimAmount = 0.5f;
            windowParams.y =  window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);

            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Sizes the window to the full width and height of the activity's display, read
                // from its metrics.
                dialog.getWindow().setLayout(1 * dm.widthPixels, 1 * dm.heightPixels);
            }
        } catch (Exception e) {
            // Any failure while adjusting the window is only printed, and the window keeps
            // whatever settings were already applied.
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    public void show() {
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    @Override
    public void onDestroy() {
        // Resets the flag for closings that bypass dismissDialog, such as the back key or an
        // outside touch, after which the fragment is destroyed.
        isShow = false;
        super.onDestroy();
    }
    public interface DialogDeviceWebCallBack{
        void setDeviceInfo(int position,DeviceInfoModel model);
    }
}
