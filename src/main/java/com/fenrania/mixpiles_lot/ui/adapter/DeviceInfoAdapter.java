/*
 * Shows locally stored device records in item_deviceinfo_view_cfg rows: terminal code, terminal id
 * and the vendor name looked up from the numeric vendor code.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.po.DeviceInfoModel;
import com.tj.cn.commonutils.vo.TerminalVendorEnum;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

public class DeviceInfoAdapter extends CommonAdapter<DeviceInfoModel> {

    public DeviceInfoAdapter(Context context, List<DeviceInfoModel> datas) {
        super(context, R.layout.item_deviceinfo_view_cfg, datas);
    }

    @Override
    public void convert(ViewHolder holder, DeviceInfoModel deviceInfoModel) {
        holder.setText(R.id.tv_DeviceNumber, deviceInfoModel.getTerminalCode());
        holder.setText(R.id.tv_DeviceID, deviceInfoModel.getTerminalId());
        int vendor = deviceInfoModel.getVendor();
        // The int vendor code is mapped to a TerminalVendorEnum by int2Mode, and that enum's name
        // is shown.
        holder.setText(R.id.tv_DeviceFirm, TerminalVendorEnum.int2Mode(vendor).getName());

        holder.getPosition();
    }
}
