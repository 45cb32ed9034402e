/*
 * Lists warning messages, each row showing the message text and its send time as a local date and
 * time. Rows are recycled through a ViewHolder kept in the view's tag, and every bind replaces the
 * click and long-click listeners so they report the row's current position to an optional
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

import com.tj.cn.baseframework.po.WarnInfoModel;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.fenrania.mixpiles_lot.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 预警信息管理适配器
 */
public class WarnInfoAdapter extends BaseAdapter {

    private static final String TAG = "WarnInfoAdapter";

    private List<WarnInfoModel> mList = new ArrayList<>();
    private Context mContext;
    /**
     * May stay null; the listeners check it before each call.
     */
    private ItemClickCallback callback;


    //时间格式化 yyyy-MM-dd HH:mm:ss
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    public WarnInfoAdapter(Context context, List<WarnInfoModel> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Can be called before or after the list is shown, since the listeners read the field only
     * when a row is touched.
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_info_manager, null);
                viewHolder = new ViewHolder();
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container_warnInfoAdapter);
                viewHolder.tvWarnInfo = convertView.findViewById(R.id.warnInfo_cfg);
                viewHolder.tvSendTime = convertView.findViewById(R.id.sendTime_cfg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvWarnInfo.setText(mList.get(position).getWarnInfo());
            //格式化时间戳
            long timeStamp = mList.get(position).getSendTime();
            String timeStr = formatter.format(new Date(timeStamp));
            viewHolder.tvSendTime.setText(timeStr);
            //点击事件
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
            // A failure while binding is logged, and the view is still returned.
            Log.e(TAG, "getView Exception:" + e.getMessage());
        }
        return convertView;
    }


    private class ViewHolder {
        private LinearLayout llContainer;
        private TextView tvWarnInfo;
        private TextView tvSendTime;
    }
}
