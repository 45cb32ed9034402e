/*
 * Binds configuration entries to dailyconfig_item rows through CommonAdapter, showing each entry's
 * name, value and update time. A tap on a row is passed with its model to an optional
 * OnItemClickListener.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tj.cn.baseframework.po.ConfigModel;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

/**
 * 配置信息列表适配器
 */

public class ConfigAdapter extends CommonAdapter<ConfigModel> {

    /**
     * Optional and read at tap time, so a listener set after rows are bound still gets taps, and
     * taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public ConfigAdapter(Context context, List<ConfigModel> datas) {
        super(context, R.layout.dailyconfig_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, final ConfigModel model) {

        LinearLayout ll = holder.getView(R.id.ll_dailyconfig_item);
        // A new listener is set on each bind, so a recycled row reports the model it shows now,
        // captured through the final parameter.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(model);
                }
            }
        });
        holder.setText(R.id.tv_key_dailyconfig_item,model.getName());
        holder.setText(R.id.tv_value_dailyconfig_item,model.getValue());
        // TimeConvert turns the stored update time into display text.
        holder.setText(R.id.tv_time_dailyconfig_item, TimeConvert.getTimeToString(model.getUpdateTime()));
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ConfigModel model);
    }
}
