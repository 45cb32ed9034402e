/*
 * Lists machines in a full-screen dialog and hands the tapped one to the caller as a PipeMachine.
 * The caller sets the list and a DialogMachineCallBack, then calls show. initView wraps the
 * current list in a MachineInfoAdapter. An item tap copies five fields into a new PipeMachine,
 * calls setMachineInfo and closes the dialog. Tapping the title layout closes it with no result. A
 * static isShow flag blocks a second show until dismissDialog or onDestroy clears it.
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

import com.tj.cn.baseframework.bean.RespMachineBean;
import com.tj.cn.baseframework.po.PipeMachine;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.adapter.MachineInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中设备的数据
 */
public class DialogMachineInfo extends DialogFragment {
    private static final String TAG = "DialogMachineInfo";
    /**
     * Starts empty, so the adapter has a list to wrap even if setDataBeans is never called.
     */
    private List<RespMachineBean.DataBean.MachineListBean> mList = new ArrayList<>();
    private ListView mLvMachines;
    private RelativeLayout mRlMahineTitle;
    private Dialog dialog;
    /**
     * Static, shared by all instances of this class.
     */
    private static boolean isShow = false;
    private MachineInfoAdapter mAdapter;
    private DialogMachineCallBack mCallBack;

    public void setCallBack(DialogMachineCallBack callBack) {
        mCallBack = callBack;
    }

    public void setDataBeans(List<RespMachineBean.DataBean.MachineListBean> dataBeans) {
        // Replaces the reference only, so it must be called before the view is created; an adapter
        // that already exists keeps the old list.
        mList = dataBeans;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_machine, container);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        mLvMachines = (ListView) inflate.findViewById(R.id.lv_machines_machineinfo);
        mRlMahineTitle = (RelativeLayout) inflate.findViewById(R.id.rl_title_machineinfo);
        // Closes the dialog without calling the callback.
        mRlMahineTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        mAdapter = new MachineInfoAdapter(getContext(), mList);
        mLvMachines.setAdapter(mAdapter);
        mLvMachines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No null check or catch here, so setCallBack must be called before any row is
                // tapped.
                RespMachineBean.DataBean.MachineListBean bean = mList.get(position);
                PipeMachine machine = new PipeMachine();
                machine.setMachineCode(bean.getMachinecode());
                machine.setMachineType(bean.getMachinetype());
                machine.setMachineModel(bean.getMachinemodel());
                machine.setPipeDiameter(bean.getPipediameter());
                machine.setMachineId(bean.getMachineid());

                // The callback runs before the dialog closes.
                mCallBack.setMachineInfo(position, machine);
                dismissDialog();
            }
        });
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
            // Zero alpha makes this fully transparent; the window is then half-dimmed behind and
            // sized to the activity's display.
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
                dialog.getWindow()
                        .setLayout(1 * dm.widthPixels, 1 * dm.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        // Does nothing before onCreateDialog has run or once the window is hidden.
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
     * Implemented by the caller to receive the tapped position and the PipeMachine built from that
     * row.
     */
    public interface DialogMachineCallBack {
        void setMachineInfo(int position, PipeMachine machine);
    }
}
