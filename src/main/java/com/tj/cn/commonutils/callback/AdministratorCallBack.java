/*
 * Callback reporting the position of the item that was clicked.
 */
package com.tj.cn.commonutils.callback;

public  interface  AdministratorCallBack{
    void onItemClick(int pos);
}
