/*
 * Lists piling zones from a RespLotIntervalSiteBean in dialog rows, showing each zone's name, pile
 * type, arrangement mode and pile diameter.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.RespLotIntervalSiteBean;
import com.tj.cn.commonutils.vo.PilingZoneMakeTypeEnum;
import com.tj.cn.commonutils.vo.PilingZonePileTypeEnum;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

public class DialogIntervalAdapter extends CommonAdapter<RespLotIntervalSiteBean.RowsBean> {

    public DialogIntervalAdapter(Context context, List<RespLotIntervalSiteBean.RowsBean> datas) {
        super(context, R.layout.dialog_interval_item_cfg, datas);
    }

    @Override
    public void convert(ViewHolder holder, RespLotIntervalSiteBean.RowsBean PilingZone) {
        // String.valueOf shows a null zone name as the text "null" instead of throwing.
        holder.setText(R.id.tv_PilingZoneName, String.valueOf(PilingZone.getPileareaName()));
        // The pile type comes from SysOperator.getCategory(), not from the zone, so every row
        // shows the same value; the category text must parse as an int or binding throws
        // NumberFormatException.
        holder.setText(R.id.tv_StakeType, PilingZonePileTypeEnum.fromInt(Integer.parseInt(SysOperator.getCategory())).getValue());
        // The zone's int arrangement type is mapped with PilingZoneMakeTypeEnum.fromInt and its
        // value is displayed.
        holder.setText(R.id.tv_ArrangeMode, PilingZoneMakeTypeEnum.fromInt(PilingZone.getArrangementType()).getValue());
        holder.setText(R.id.tv_PileDiameter, String.valueOf(PilingZone.getPileDiameter()));
    }
}
