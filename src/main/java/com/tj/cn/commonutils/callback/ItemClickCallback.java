/*
 * Callback for tap and long press on a positioned view.
 */
package com.tj.cn.commonutils.callback;

import android.view.View;

public interface ItemClickCallback {

    void onClick(View view, int position);

    void onLongClick(View view, int position);

}
