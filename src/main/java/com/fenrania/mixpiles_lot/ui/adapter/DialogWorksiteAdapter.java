/*
 * Lists work sites in dialog rows, showing each SiteModel's section name, work zone name and start
 * and end mileage.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.po.SiteModel;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

public class DialogWorksiteAdapter extends CommonAdapter<SiteModel> {

    public DialogWorksiteAdapter(Context context, List<SiteModel> datas) {
        super(context, R.layout.dialog_worksite_item_cfg, datas);
    }

    @Override
    public void convert(ViewHolder holder, SiteModel dataBean) {
        holder.setText(R.id.tv_sectionName, dataBean.getDbName());
        holder.setText(R.id.tv_WorkZoneName, dataBean.getAreaName());
        // Mileage numbers are shown as String.valueOf text, with no unit or rounding added.
        holder.setText(R.id.tv_StartWorking, String.valueOf(dataBean.getSiteStartMile()));
        holder.setText(R.id.tv_EndWorking, String.valueOf(dataBean.getSiteEndMile()));

        holder.getPosition();
    }
}
