/*
 * Null-tolerant wrappers that show or dismiss a progress HUD only when its current showing state
 * calls for it, so a repeated call does nothing.
 */
package com.fenrania.mixpiles_lot.ui.view;

import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

public class DialogUtils {
    public static void showDialog(KProgressHUD progressDialog)
    {
        if(progressDialog!=null&&!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    public static void dimissDialog(KProgressHUD progressDialog)
    {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
