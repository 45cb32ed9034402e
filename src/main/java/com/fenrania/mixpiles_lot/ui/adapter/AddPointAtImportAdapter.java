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

/**
 * List adapter for the pile points shown at import time: name and design X, Y and H.
 */
public class AddPointAtImportAdapter extends BaseAdapter {
    Context context;
    ArrayList<PilePointModel> mList;
    LayoutInflater layoutInflater;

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
        // Every row reports id 0, so the row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params from the XML are
            // dropped.
            convertView = layoutInflater.inflate(R.layout.add_point_atimport_adapter, null);
            vh = new viewHolder();
            vh.t1 = (TextView) convertView.findViewById(R.id.point_name);
            vh.t2 = (TextView) convertView.findViewById(R.id.point_x);
            vh.t3 = (TextView) convertView.findViewById(R.id.point_y);
            vh.t4 = (TextView) convertView.findViewById(R.id.point_h);
            // t5 is looked up but is never given text or a listener here.
            vh.t5 = (TextView) convertView.findViewById(R.id.point_delete);
            convertView.setTag(vh);

        } else {
            vh = (viewHolder) convertView.getTag();

        }
        vh.t1.setText(mList.get(position).getPileName());
        vh.t2.setText(String.valueOf(mList.get(position).getDesignX()));
        vh.t3.setText(String.valueOf(mList.get(position).getDesignY()));
        vh.t4.setText(String.valueOf(mList.get(position).getDesignH()));

        return convertView;
    }
    public class viewHolder {
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
        TextView t5;
    }
}
