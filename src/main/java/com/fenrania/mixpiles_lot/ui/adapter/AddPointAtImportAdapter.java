/*
 * Feeds a ListView with pile points, one row per PilePointModel showing the name and design X, Y
 * and H. Rows are recycled through a viewHolder kept in the row's tag, so the views are looked up
 * only when a new row is inflated.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.cn.baseframework.po.PilePointModel;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;

public class AddPointAtImportAdapter extends BaseAdapter {
    Context context;
    ArrayList<PilePointModel> mList;
    LayoutInflater layoutInflater;

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public AddPointAtImportAdapter (Context context, ArrayList<PilePointModel> list){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList=list;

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh = null;
        if (convertView == null) {
            // With a null parent the layout root's layout_ attributes are not applied from the
            // list.
            convertView = layoutInflater.inflate(R.layout.add_point_atimport_adapter, null);
            vh = new viewHolder();
            vh.tvName = (TextView) convertView.findViewById(R.id.point_name);
            vh.tvX = (TextView) convertView.findViewById(R.id.point_x);
            vh.tvY = (TextView) convertView.findViewById(R.id.point_y);
            vh.tvH = (TextView) convertView.findViewById(R.id.point_h);
            // tvDelete is looked up but is never given text or a listener here.
            vh.tvDelete = (TextView) convertView.findViewById(R.id.point_delete);
            convertView.setTag(vh);

        } else {
            vh = (viewHolder) convertView.getTag();

        }
        // Values are read from the list on every bind, so a recycled row always shows the item at
        // its current position.
        vh.tvName.setText(mList.get(position).getPileName());
        vh.tvX.setText(String.valueOf(mList.get(position).getDesignX()));
        vh.tvY.setText(String.valueOf(mList.get(position).getDesignY()));
        vh.tvH.setText(String.valueOf(mList.get(position).getDesignH()));

        return convertView;
    }
    public class viewHolder {
        TextView tvName;
        TextView tvX;
        TextView tvY;
        TextView tvH;
        TextView tvDelete;
    }
}
