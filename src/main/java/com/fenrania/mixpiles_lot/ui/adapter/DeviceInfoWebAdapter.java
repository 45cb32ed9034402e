/*
 * Fills the same item_deviceinfo_view_cfg row as DeviceInfoAdapter, but from RespDeviceBean
 * terminal entries. Local and response-based device lists therefore look alike: terminal code,
 * terminal id and vendor name.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.bean.RespDeviceBean;
import com.tj.cn.commonutils.vo.TerminalVendorEnum;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

public class DeviceInfoWebAdapter extends CommonAdapter<RespDeviceBean.DataBean.TerminalListBean> {
    private static final String TAG = "DeviceInfoWebAdapter";
    public DeviceInfoWebAdapter(Context context, List<RespDeviceBean.DataBean.TerminalListBean> datas) {
        super(context, R.layout.item_deviceinfo_view_cfg, datas);
    }

    @Override
    public void convert(ViewHolder holder, RespDeviceBean.DataBean.TerminalListBean terminalListBean) {
        holder.setText(R.id.tv_DeviceNumber, terminalListBean.getTerminalcode());
        holder.setText(R.id.tv_DeviceID, terminalListBean.getTerminalid());
        int vendor = terminalListBean.getVendor();
        // Same vendor translation as DeviceInfoAdapter: the int code goes through int2Mode and the
        // enum's getName is displayed.
        holder.setText(R.id.tv_DeviceFirm, TerminalVendorEnum.int2Mode(vendor).getName());
    }
}
