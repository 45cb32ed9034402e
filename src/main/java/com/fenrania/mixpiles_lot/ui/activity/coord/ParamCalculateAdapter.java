/*
 * Binds the caller's PlanePoint list to ListView rows, each showing a 1-based number and source
 * and destination X and Y. The adapter keeps the list it is given, so its owner edits that list
 * and then calls notifyDataSetChanged. A row tap passes the position to the ItemCallback and then
 * stores it as selectIndex, which getView uses for the row colour and the owner reads when
 * deleting.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.cn.commonutils.coord.PlanePoint;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;

public class ParamCalculateAdapter extends BaseAdapter {

    private static final String TAG = "ParamCalculateAdapter";
    private Context context;
    private LayoutInflater inflater;

    private List<PlanePoint> mList = new ArrayList<>();
    /**
     * -1 means no selection; a row tap or setSelectIndex sets it, and list changes do not move it.
     */
    private int selectIndex = -1;
    public ParamCalculateAdapter(Context context,List<PlanePoint> list) {
        this.context = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Receives a tapped row's position; setCallback must be called before any row is tapped.
     */
    public interface ItemCallback{
        void click(int position);
    }
    private ItemCallback callback;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when earlier points are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            if (convertView != null) {
                // 如果ListView有缓存的内容
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.coord_adpater_param, null);
                holder = new ViewHolder();
                holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item_paramcalculate_coord);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_paramcalculate_coord);
                holder.tvSrcX = (TextView) convertView.findViewById(R.id.tv_srcx_paramcalculate_coord);
                holder.tvSrcY = (TextView) convertView.findViewById(R.id.tv_srcy_paramcalculate_coord);
                holder.tvDstX = (TextView) convertView.findViewById(R.id.tv_dstx_paramcalculate_coord);
                holder.tvDstY = (TextView) convertView.findViewById(R.id.tv_dsty_paramcalculate_coord);
                convertView.setTag(holder);
            }

            // Set again on every bind because a recycled row may now stand for another position;
            // the callback runs before selectIndex changes.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.click(position);
                    selectIndex = position;
                }
            });
            // Both branches set a colour so a recycled row never keeps an old highlight.
            if(position == selectIndex)
            {
                holder.llItem.setBackgroundColor(0xff0000ff);
            }
            else
            {
                holder.llItem.setBackgroundColor(0xffffffff);
            }
            final PlanePoint pt = mList.get(position);
            // Numbers follow list order, so after the second of three points is removed the last
            // one shows 2.
            holder.tvName.setText(String.valueOf(position + 1));
            holder.tvSrcX.setText(DecimalConvert.numberFormat(pt.getSrcX(), "0.0000"));
            holder.tvSrcY.setText(DecimalConvert.numberFormat(pt.getSrcY(), "0.0000"));
            holder.tvDstX.setText(DecimalConvert.numberFormat(pt.getDstX(), "0.0000"));
            holder.tvDstY.setText(DecimalConvert.numberFormat(pt.getDstY(), "0.0000"));


        } catch (Exception e) {
            // Adding an empty string turns a null message into text before logging.
            Log.e(TAG, e.getMessage() + "");
        }
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        private LinearLayout llItem;
        private TextView tvName;
        private TextView tvSrcX;
        private TextView tvSrcY;
        private TextView tvDstX;
        private TextView tvDstY;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }
}
