/*
 * Binds machine entries from a RespMachineBean response to item_machineinfo_view rows, showing
 * each machine's code, model, type name and pipe diameter.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.bean.RespMachineBean;
import com.tj.cn.commonutils.vo.MachineTypeEnum;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

/**
 * 设备列表适配器
 */

public class MachineInfoAdapter extends CommonAdapter<RespMachineBean.DataBean.MachineListBean> {

    private static final String TAG = "MachineInfoAdapter";

    public MachineInfoAdapter(Context context, List<RespMachineBean.DataBean.MachineListBean> datas) {
        super(context, R.layout.item_machineinfo_view, datas);
    }

    @Override
    public void convert(ViewHolder holder, RespMachineBean.DataBean.MachineListBean machine) {

        holder.setText(R.id.tv_MachineCode_itemMachineinfo, machine.getMachinecode()); //设备编号

        holder.setText(R.id.tv_MachineModel_itemMachineinfo, machine.getMachinemodel()); //设备型号
        // The int machine type is mapped with MachineTypeEnum.int2Mode, and that enum's name is
        // displayed.
        holder.setText(R.id.tv_MachineType_itemMachineinfo, MachineTypeEnum.int2Mode(machine.getMachinetype()).getName()); //机械类型
        // The pipe diameter is shown as plain String.valueOf text, with no unit.
        holder.setText(R.id.tv_PipeDiameter_itemMachineinfo, String.valueOf(machine.getPipediameter()));

    }
}
