/*
 * Binds a list of SettingItem titles to rows of a list view. It reports the tapped item's target
 * class to a listener that the caller registers. Views are reused through a ViewHolder stored in
 * each row's tag.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.R;

import java.util.List;

public class ActivityItemAdapter extends BaseAdapter{
    private Context context;
    private List<SettingItem> strs;
    /**
     * This listener is optional; if it is unset, row taps do nothing.
     */
    private OnItemClickListener listener;

    public ActivityItemAdapter(Context context,List<SettingItem> strs){
        this.context=context;
        this.strs=strs;
    }

    @Override
    public int getCount() {
        return strs.size();
    }

    @Override
    public Object getItem(int i) {
        return strs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled row already carries its holder in the tag, so the child views are looked up
        // only when the row is first inflated.
        ViewHolder holder=null;
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.setting_select_item,null);
            TextView tvTitle=view.findViewById(R.id.tv_tilte_sensor_device);
            holder.setTvTitle(tvTitle);

            RelativeLayout rlItem=view.findViewById(R.id.rl_item_sensor_device);
            holder.setRlItem(rlItem);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        final SettingItem item=strs.get(i);
        if(item!=null){
            holder.getTvTitle().setText(item.getTitle());
            // The click listener is set again on every bind, so a recycled row always reports the
            // item it currently shows.
            holder.getRlItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // Only the target class is passed on; the listener decides how to open it.
                        listener.onItemClick(item.getClz());
                    }
                }
            });
        }
        return view;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(Class<?> clz);
    }

    class ViewHolder{
        private RelativeLayout rlItem;
        private TextView tvTitle;
        public RelativeLayout getRlItem() {
            return rlItem;
        }

        public void setRlItem(RelativeLayout rlItem) {
            this.rlItem = rlItem;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }
    }
}
