/*
 * Lists construction zones as rows and tracks two separate markers: a highlighted row position and
 * the site interval id of the current zone. A row is labelled by the zone name, or, if that is
 * empty, by its start and end mile joined with a dash, or else by its site interval id. getView
 * draws the highlighted row in filled colours and then turns the text red for the row whose site
 * interval id equals the current zone, so callers set both markers and redraw the list to see
 * them.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.utils.CharUtils;
import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工信息管理
 */
public class PilingZoneManagerAdapter extends BaseAdapter {


    private static final String TAG = "PilingZoneManagerAdapte";

    /**
     * This field is static, so the highlighted position is shared by every instance of this
     * adapter and outlives any one of them. Its start value of -1 matches no row, because
     * positions start at 0.
     */
    private static int defItem = -1;
    private List<PilingZoneModel> list = new ArrayList<>();
    private Context context;
    /**
     * Compared with each row's site interval id; null turns the red marking off.
     */
    private String currentPilingZone;

    public PilingZoneManagerAdapter(Context context, List<PilingZoneModel> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public String getTitle(int position) {
        String value = "";
        // Out-of-range positions, negatives included, give an empty string instead of throwing.
        if (position < getCount() && position >= 0) {
            PilingZoneModel pile = (PilingZoneModel) getItem(position);
            if (!CharUtils.isEmpty(pile.getStartMile()) && !CharUtils.isEmpty(pile.getEndMile())) {
                // Both miles must be non-empty, for instance start K1 and end K2 give "K1-K2"; if
                // either is empty the site interval id is used.
                value = pile.getStartMile() + "-" + pile.getEndMile();
            } else {
                value = pile.getSiteIntervalId();
            }
        }
        return value;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void setDefselect(int position) {
        // Only stores the position; row colours change the next time getView runs for each row.
        defItem = position;
    }

    public int getDefselect() {
        return defItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_item, null);
            holder.tv_PilingZone = (TextView) convertView.findViewById(R.id.tv_setting_item_name);
            holder.iv_Icon = (ImageView) convertView.findViewById(R.id.iv_setting_item_angle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PilingZoneModel item = list.get(position);

        if (item.getPilingZoneName() != null && !item.getPilingZoneName().equals("")) {
            holder.tv_PilingZone.setText(item.getPilingZoneName());
        } else {
            if (!CharUtils.isEmpty(item.getStartMile()) && !CharUtils.isEmpty(item.getEndMile())) {
                holder.tv_PilingZone.setText(item.getStartMile() + "-" + item.getEndMile());
            } else {
                holder.tv_PilingZone.setText(item.getSiteIntervalId());
            }
        }
        // Both branches set the background, text colour and icon, since a recycled row keeps the
        // look of its previous position.
        if (position == defItem) {
            convertView.setBackgroundColor(Color.parseColor("#5e60d6"));
            holder.tv_PilingZone.setTextColor(Color.parseColor("#ffffff"));
            holder.iv_Icon.setImageResource(R.drawable.ic_setting_angle_pressed);
        } else {
            // Color.parseColor reads eight hex digits as alpha, red, green, blue, so this
            // background is a partly transparent white.
            convertView.setBackgroundColor(Color.parseColor("#b3ffffff"));
            holder.tv_PilingZone.setTextColor(Color.parseColor("#5e60d6"));
            holder.iv_Icon.setImageResource(R.drawable.ic_setting_angle_normal);
        }


        // Runs after the selection colours so the red text wins, even on the highlighted row.
        if (currentPilingZone != null) {
            String sitIntervalId = list.get(position).getSiteIntervalId();
            if (sitIntervalId.equals(currentPilingZone)) {
                holder.tv_PilingZone.setTextColor(Color.RED);
            }
        }


        return convertView;
    }

    public String getCurrentPilingZone() {
        return currentPilingZone;
    }

    /**
     * 设置当前选择的施工区间Id
     */
    public void setCurrentPilingZone(String currentPilingZone) {
        this.currentPilingZone = currentPilingZone;
    }

    class ViewHolder {
        TextView tv_PilingZone;
        ImageView iv_Icon;
    }
}
