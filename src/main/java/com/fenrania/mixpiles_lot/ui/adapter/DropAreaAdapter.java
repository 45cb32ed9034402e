/*
 * Lists the vertices of a polygon as X/Y rows and reports taps and long presses on a row, with its
 * position, to an ItemClickCallback. Rows are recycled through a ViewHolder kept in the row's tag.
 * Click listeners are set again on every getView call so the position they report belongs to the
 * row being shown, and any exception while binding is logged rather than thrown.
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

import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;

public class DropAreaAdapter extends BaseAdapter {

    /**
     * The tag text is FileImportAdapter, so log lines from this adapter appear under that tag.
     */
    private static final String TAG = "FileImportAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, so a null argument
     * makes getCount throw.
     */
    private List<Point2D> mList = new ArrayList<>();
    private ItemClickCallback callback;

    public DropAreaAdapter(Context context, List<Point2D> mList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mList = mList;
    }

    /**
     * Can be set at any time; the listeners read the field when a row is touched, so rows already
     * on screen use the newest callback.
     */
    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An exception anywhere in binding is logged with its message only, and convertView is
        // returned as it stands at that point.
        try {
            ViewHolder holder ;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.adapter_drop_polygon, null);
                holder = new ViewHolder();
                holder.llContainer = (LinearLayout) convertView.findViewById(R.id.ll_container_dropPolygon);
                holder.tvPileX = (TextView) convertView.findViewById(R.id.tv_x_dropPolygon);
                holder.tvPileY = (TextView) convertView.findViewById(R.id.tv_y_dropPolygon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Listeners are replaced on every bind because a recycled row would otherwise report
            // the position it was first bound for.
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onClick(v, position);
                    }
                }
            });

            holder.llContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onLongClick(v, position);
                    }
                    // Returning true marks the long press as handled, so no click follows it, even
                    // when no callback is set.
                    return true;
                }
            });

            Point2D model = mList.get(position);

            // Coordinates are shown as String.valueOf text, with no rounding or formatting.
            holder.tvPileX.setText(String.valueOf(model.getX()));
            holder.tvPileY.setText(String.valueOf(model.getY()));

        } catch (Exception e){
            Log.e(TAG,TAG+":"+e.getMessage());
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout llContainer;
        private TextView tvPileX,tvPileY;
    }
}
