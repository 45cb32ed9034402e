/*
 * Shows the users from a user response as rows of name and phone, passing the row layout and list
 * to CommonAdapter and filling each row in convert.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.content.Context;

import com.tj.cn.baseframework.bean.RespUserBean;
import com.fenrania.mixpiles_lot.R;

import java.util.List;

/**
 * 用户数据适配器
 */

public class UserInfoWebAdapter extends CommonAdapter<RespUserBean.DataBean.UserListBean> {

    private static final String TAG = "UserInfoWebAdapter";

    public UserInfoWebAdapter(Context context, List<RespUserBean.DataBean.UserListBean> datas) {
        super(context, R.layout.item_userinfo_view, datas);
    }

    @Override
    public void convert(ViewHolder holder, RespUserBean.DataBean.UserListBean itemBean) {

        holder.setText(R.id.tv_userName_itemUserinfo, itemBean.getPilingUserName());
        // The phone is shown as given, with no masking.
        holder.setText(R.id.tv_userPhone_itemUserinfo, itemBean.getPilingUserPhone());

    }
}
