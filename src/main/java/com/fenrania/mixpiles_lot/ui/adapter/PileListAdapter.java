/*
 * Shows design pile points as list rows, each with the pile name, the design X, Y and H values to
 * two decimals, and a background that marks finished piles. getView inflates a row once, keeps its
 * views in a ViewHolder stored as the view's tag, and on reuse only rebinds values, so every
 * field, background included, is set on every call.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.PileFinishStateEnum;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

/**
 * 设计桩位信息表适配器
 */
public class PileListAdapter extends BaseAdapter {


    private static final String TAG = "PileListAdapter";
    /**
     * The caller's list is kept, not copied, so later edits to it show once the rows are redrawn;
     * it may be null, which getCount reports as zero rows.
     */
    private List<PilePointModel> mList;
    private Context mContext;



    public PileListAdapter(List<PilePointModel> mList, Context mContext) {
        super();
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // There is no bounds or null check here: the position must be below getCount.
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as its id.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pilelist_item_cfg, null);
            holder.PileItem = (LinearLayout) convertView.findViewById(R.id.ll_pile_item);
            holder.PileName = (TextView) convertView.findViewById(R.id.tv_PileName);
            holder.X = (TextView) convertView.findViewById(R.id.tv_X);
            holder.Y = (TextView) convertView.findViewById(R.id.tv_Y);
            holder.H = (TextView) convertView.findViewById(R.id.tv_H);

            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder, so the findViewById lookups are not
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        //给控件赋值
        PilePointModel item = mList.get(position);
        holder.PileName.setText(item.getPileName());
        // The "0.00" pattern keeps two decimals, for instance 3.5 shows as 3.50.
        holder.X.setText(DecimalConvert.numberFormat(item.getDesignX(), "0.00"));
        holder.Y.setText(DecimalConvert.numberFormat(item.getDesignY(), "0.00"));
        holder.H.setText(DecimalConvert.numberFormat(item.getDesignH(), "0.00"));
        // Both branches set a colour, since a recycled row may still show the colour of the pile
        // it held before.
        if (item.getIsFinish() == PileFinishStateEnum.FINISH.getMode()) {
            holder.PileItem.setBackgroundColor(mContext.getResources().getColor(R.color.btn_blue_normal_));
        } else {
            holder.PileItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout PileItem;
        TextView PileName;
        TextView X;
        TextView Y;
        TextView H;
    }
}
