/*
 * Lists coordinate point pairs, each row showing a point name, its source X, Y, Z and its
 * destination X, Y, Z to four decimals. Taps and long presses on a row reach an ItemCallback as
 * the row position, so setCallback must be called before rows can be touched. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.cn.baseframework.po.CoordPointModel;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends BaseAdapter {

    private static final String TAG = "PointAdapter";

    private List<CoordPointModel> mList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set through setCallback; the row listeners call it without a null check.
     */
    private ItemCallback callback;

    public PointAdapter(Context context, List<CoordPointModel>
            mList) {
        this.context = context;
        this.mList = mList;
        // The inflater is built once here and reused for every new row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Any exception while binding a row is logged, and the view is still returned.
        try {

            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.adapter_point_item, null);
                viewHolder = new ViewHolder();
                viewHolder.llItem = view.findViewById(R.id.ll_pointItem);
                viewHolder.tvName = view.findViewById(R.id.tv_pointName);
                viewHolder.tvSrcX = view.findViewById(R.id.tv_srcCoordx);
                viewHolder.tvSrcY = view.findViewById(R.id.tv_srcCoordy);
                viewHolder.tvSrcZ = view.findViewById(R.id.tv_srcCoordz);
                viewHolder.tvDstX = view.findViewById(R.id.tv_dstCoordx);
                viewHolder.tvDstY = view.findViewById(R.id.tv_dstCoordy);
                viewHolder.tvDstZ = view.findViewById(R.id.tv_dstCoordz);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Listeners are replaced on every bind because a recycled row would otherwise report
            // the position it was first built for.
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.click(position);
                }
            });

            viewHolder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callback.longClick(position);
                    // Returning true consumes the long press, so no click is delivered when the
                    // finger lifts.
                    return true;
                }
            });

            CoordPointModel item = mList.get(position);

            viewHolder.tvName.setText(item.getName());
            // The "0.0000" pattern keeps four decimals, for instance 12.5 shows as 12.5000.
            viewHolder.tvSrcX.setText(DecimalConvert.numberFormat(item.getSrcX(), "0.0000"));
            viewHolder.tvSrcY.setText(DecimalConvert.numberFormat(item.getSrcY(), "0.0000"));
            viewHolder.tvSrcZ.setText(DecimalConvert.numberFormat(item.getSrcZ(), "0.0000"));

            viewHolder.tvDstX.setText(DecimalConvert.numberFormat(item.getDstX(), "0.0000"));
            viewHolder.tvDstY.setText(DecimalConvert.numberFormat(item.getDstY(), "0.0000"));
            viewHolder.tvDstZ.setText(DecimalConvert.numberFormat(item.getDstZ(), "0.0000"));
        } catch (Exception e) {
            // Appending an empty string turns a null message into the text "null", so Log.e always
            // gets a String.
            Log.e(TAG, e.getMessage() + "");
        }
        return view;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    private class ViewHolder {
        private LinearLayout llItem;
        private TextView tvName;
        private TextView tvSrcX;
        private TextView tvSrcY;
        private TextView tvSrcZ;
        private TextView tvDstX;
        private TextView tvDstY;
        private TextView tvDstZ;
    }

    /**
     * Receives the adapter position of the row that was tapped or long-pressed.
     */
    public interface ItemCallback {
        void click(int pos);

        void longClick(int pos);
    }
}
