/*
 * Lists imported pile points, one row per PilePointModel with its name and design X, Y and H. Taps
 * and long presses on a row are passed with the row position to an ItemClickCallback. Rows are
 * recycled through a ViewHolder kept in the row's tag, listeners are set again on every bind, and
 * exceptions while binding are logged, not thrown.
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

import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;

public class FileImportAdapter extends BaseAdapter {

    private static final String TAG = "FileImportAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy; a null
     * argument makes getCount throw.
     */
    private List<PilePointModel> mList = new ArrayList<>();
    private ItemClickCallback callback;

    public FileImportAdapter(Context context, List<PilePointModel> mList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mList = mList;
    }

    /**
     * Can be set at any time; listeners read the field when a row is touched, so rows already
     * shown use the newest callback.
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception in binding is caught below, and convertView is returned as it stands at
        // that point.
        try {
            ViewHolder holder ;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.adapter_file_import, null);
                holder = new ViewHolder();
                holder.llContainer = (LinearLayout) convertView.findViewById(R.id.ll_container_importAdapter);
                holder.tvPileName = (TextView) convertView.findViewById(R.id.pilename);
                holder.tvPileX = (TextView) convertView.findViewById(R.id.pilex);
                holder.tvPileY = (TextView) convertView.findViewById(R.id.piley);
                holder.tvPileH = (TextView) convertView.findViewById(R.id.pileh);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set again on each bind so a recycled row reports its current position, not the
            // position it was first inflated for.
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
                    // Returning true marks the long press as handled, so no click follows it.
                    return true;
                }
            });

            PilePointModel model = mList.get(position);
            // String.valueOf shows a null pile name as the text "null"; design values are shown
            // without formatting.
            holder.tvPileName.setText(String.valueOf(model.getPileName()));
            holder.tvPileX.setText(String.valueOf(model.getDesignX()));
            holder.tvPileY.setText(String.valueOf(model.getDesignY()));
            holder.tvPileH.setText(String.valueOf(model.getDesignH()));

            } catch (Exception e){
            // Only the exception message is logged, not its stack trace.
            Log.e(TAG,TAG+":"+e.getMessage());
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout llContainer;
        private TextView tvPileName,tvPileX,tvPileY,tvPileH;
    }
}
