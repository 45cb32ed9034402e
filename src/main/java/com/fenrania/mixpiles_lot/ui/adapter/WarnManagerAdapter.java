/*
 * Lists people who receive warnings, each row showing a name and a phone number with its middle
 * four digits hidden. Rows are recycled through a ViewHolder kept in the view's tag, and each bind
 * replaces the click and long-click listeners so they pass the current position to an optional
 * ItemClickCallback.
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

import com.tj.cn.baseframework.po.WarnModel;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警人员管理适配器
 */
public class WarnManagerAdapter extends BaseAdapter {

    private static final String TAG = "WarnManagerAdapter";


    private List<WarnModel> mList = new ArrayList<>();
    private Context mContext;
    /**
     * May stay null; the listeners check it before each call.
     */
    private ItemClickCallback callback;

    public WarnManagerAdapter(Context context, List<WarnModel> mList) {
        this.mContext = context;
        this.mList = mList;
    }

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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_warn_manager, null);
                viewHolder = new ViewHolder();
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container_warnManagerAdapter);
                viewHolder.tvWarnName = convertView.findViewById(R.id.warnName_cfg);
                viewHolder.tvWarnPhone = convertView.findViewById(R.id.warnPhone_cfg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvWarnName.setText(mList.get(position).getWarnName());
            //将电话号码中间数字****替换掉
            String phone = mList.get(position).getWarnPhone();
            // Each match of eleven consecutive digits is split into groups of 3, 4 and 4, and the
            // middle group is replaced, for instance 12345678901 becomes 123****8901.
            String reg = "(\\d{3})(\\d{4})(\\d{4})";
            // A number with no run of eleven digits, such as a shorter one, matches nothing and is
            // shown unchanged.
            String formatedStr = phone.replaceAll(reg, "$1****$3");
            viewHolder.tvWarnPhone.setText(formatedStr);
            // Set on every bind because a recycled row would otherwise report the position of the
            // item it held before.
            viewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onClick(view, position);
                    }
                }
            });
            viewHolder.llContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (callback != null) {
                        callback.onLongClick(view, position);
                    }
                    // Returning false leaves the long press unconsumed, so the click listener may
                    // also run when the finger lifts.
                    return false;
                }
            });
        } catch (Exception e) {
            // A failure while binding, such as a null phone reaching replaceAll, is logged, and
            // the view is still returned.
            Log.e(TAG, "getView Exception:" + e.getMessage());
        }

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout llContainer;
        private TextView tvWarnName;
        private TextView tvWarnPhone;
    }
}
