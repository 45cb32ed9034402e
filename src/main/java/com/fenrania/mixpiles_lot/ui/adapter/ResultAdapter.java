/*
 * Shows pile construction results through CommonAdapter, which is given the row layout and the
 * data list; convert fills one row with the pile number, depth, two times, the HoldingI value and
 * verticality.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

public class ResultAdapter extends CommonAdapter<ResultModel> {
    public ResultAdapter(Context context, List<ResultModel> datas) {
        super(context, R.layout.item_upload_view_cfg, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, ResultModel resultReport) {
        //设置字段
        viewHolder.setText(R.id.drop_resultReport_item_name, resultReport.getPileNo());
        // Depth is shown without its sign and to two decimals, for instance -12.5 shows as 12.50.
        viewHolder.setText(R.id.resultQuery_item_drillLength, DecimalConvert.numberFormat(Math.abs(resultReport.getPileDepth()), "0.00"));
        viewHolder.setText(R.id.resultQuery_item_sinksTime, TimeConvert.getDateToString(resultReport.getSinksTime()));
        // A different TimeConvert method is used here than for the sink time, applied to the
        // timestamp field.
        viewHolder.setText(R.id.resultQuery_item_sinkaTime, TimeConvert.caculateHMSTimeToString(resultReport.getTimesTamp()));
        viewHolder.setText(R.id.resultQuery_holdingI, DecimalConvert.numberFormat(resultReport.getHoldingI(), "0.00"));
        viewHolder.setText(R.id.resultQuery_item_vertical, DecimalConvert.numberFormat(resultReport.getVerticality(), "0.00"));

    }
}
