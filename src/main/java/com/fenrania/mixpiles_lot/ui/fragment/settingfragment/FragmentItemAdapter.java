/*
 * Builds the rows of the settings menu from an array of names. Each row is drawn as selected or
 * unselected, depending on the index stored in defItem. The index is kept in a static field, so it
 * is shared across adapter instances and can be read without one.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.R;

/**
 * Fragment选项菜单列表的适配器
 */
public class FragmentItemAdapter extends BaseAdapter {
	private Context context;				//需要设置Adapter的View的上下文
	private String[] strs;				//Fragment名的字符串数组
	/**
	 * This is static, so a call to setDefselect on any instance changes the highlight for all of
	 * them. The value persists as long as the class stays loaded.
	 */
	private static int defItem = 0;		//Item的默认位置
	
	public FragmentItemAdapter(Context context, String[] strs) {
		this.context = context;
		this.strs = strs;
	}

	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		return strs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only the stored index changes; the caller must refresh the list, for example with
	 * notifyDataSetChanged, before the highlight moves.
	 */
	public void setDefselect(int defItem) {
		FragmentItemAdapter.defItem = defItem;
	}

	public static int getDefselect() {
		return FragmentItemAdapter.defItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is ignored. No colors carry over
		// from a reused row, at the cost of an inflation per bind.
		View view = LayoutInflater.from(context).inflate(R.layout.setting_item, null);
		TextView tvSettingName = (TextView) view.findViewById(R.id.tv_setting_item_name);
		ImageView ivSettingAngle = (ImageView) view.findViewById(R.id.iv_setting_item_angle);

		if (getCount() != 0) {
			tvSettingName.setText(strs[position]);
			// The selected row uses inverted colors: a solid background with white text and the
			// pressed arrow icon.
			if (position == defItem) {
				view.setBackgroundColor(Color.parseColor("#5e60d6"));
				tvSettingName.setTextColor(Color.parseColor("#ffffff"));
				ivSettingAngle.setImageResource(R.drawable.ic_setting_angle_pressed);
			} else {
				// Unselected rows get a partly transparent white background, with colored text and
				// the normal arrow icon.
				view.setBackgroundColor(Color.parseColor("#b3ffffff"));
				tvSettingName.setTextColor(Color.parseColor("#5e60d6"));
				ivSettingAngle.setImageResource(R.drawable.ic_setting_angle_normal);
			}
		}
		
		return view;
	}

}
