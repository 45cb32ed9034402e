/*
 * Shows a list of SiteModel entries in a full-screen dialog and reports the tapped one. The caller
 * sets the data with setDataBeans and a callback with setCallbase, then shows the fragment.
 * initView wires the list and its background while the view is being created. A row tap passes the
 * position and its SiteModel to the callback and then closes the dialog. A tap on the surrounding
 * layout only closes it. onCreateDialog and onStart strip the title, clear the background and
 * stretch the window over the display.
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

import com.tj.cn.baseframework.po.SiteModel;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.adapter.DialogWorksiteAdapter;

import java.util.List;

/**
 * 选择工点的弹框
 */
public class DialogWorkSiteList extends DialogFragment {
    private static final String TAG = "DialogWorkSiteList";
    /**
     * Read both when the adapter is built and on each row tap; a list position indexes it directly
     * because the list has no header.
     */
    private List<SiteModel> mDataBeans;
    private DialogWorksiteAdapter mAdapter;
    private ListView mLvSiteList;
    private RelativeLayout mRlSiteList;
    private Dialog dialog;
    private DialogWorkSiteCallBack mCallBack;

    /**
     * Optional: without a callback a row tap still closes the dialog.
     */
    public void setCallbase(DialogWorkSiteCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Must be called before the dialog is shown; the adapter is built when the view is created.
     */
    public void setDataBeans(List<SiteModel> dataBeans) {
        mDataBeans = dataBeans;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_worksite_cfg, container);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        mLvSiteList = (ListView) inflate.findViewById(R.id.lv_WorkSiteList);
        mRlSiteList = (RelativeLayout) inflate.findViewById(R.id.rl_WorkSiteList);
        // A tap outside the list closes the dialog without a choice.
        mRlSiteList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        mLvSiteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The finally block closes the dialog even when the callback or the list lookup
                // throws.
                try {
                    if (mCallBack != null) {
                        mCallBack.onItemClick(position, mDataBeans.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissDialog();
                }
            }
        });
        // With no data the list gets no adapter and shows nothing.
        if (mDataBeans != null) {
            mAdapter = new DialogWorksiteAdapter(getContext(), mDataBeans);
            mLvSiteList.setAdapter(mAdapter);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The feature request has to come before the fragment gives the dialog its content view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A transparent window background lets the layout draw its own look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims what lies behind to half and sizes the window to the display's pixel size, so
            // the outer layout fills the screen and catches taps beside the list.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout(dm.widthPixels, dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before onCreateDialog has set the dialog field, or once it is already closed.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface DialogWorkSiteCallBack {
        void onItemClick(int position, SiteModel siteModel);
    }
}
