package com.fenrania.mixpiles_lot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.ui.activity.SplashScreenActivity;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): runs the app from its manifest as its users start it
 * (SampleApplication -> BaseApp -> SplashScreenActivity, storage permission granted), follows the
 * screens it opens for -Dstart.seconds (default 6), draws the screen it reaches and its open dialog to
 * target/start.png and prints the texts they show and the latest message (toast). With
 * -Dstart.upload=host:port the upload device points at the back end, and -Dstart.login=user:password
 * is typed into the login dialog. Not part of the test suite
 * (run only with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        SplashScreenActivity splash = AppRun.start();
        Activity activity = splash;
        String upload = System.getProperty("start.upload");
        if (upload != null) {
            // the upload device as its settings screen saves it
            ConfigUtil.getInstance().setUploadTrans(DeviceTransEnum.HTTP);
            ConfigUtil.getInstance().setUploadSerial(upload.substring(0, upload.lastIndexOf(':')),
                    Integer.parseInt(upload.substring(upload.lastIndexOf(':') + 1)));
            CanBus.Instance().getSsm().initUploadServer();
        }
        String login = System.getProperty("start.login");
        if (login != null) {
            AppRun.idle(1000);
            View dialog = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogLogin")).getView();
            ((EditText) dialog.findViewById(R.id.et_username_dialog_login)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) dialog.findViewById(R.id.et_password_dialog_login)).setText(login.substring(login.indexOf(':') + 1));
            dialog.findViewById(R.id.btn_login_dialog_login).performClick();
        }
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 6);
        while (System.currentTimeMillis() < end) {
            AppRun.idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = AppRun.open(next);
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root, "  ");
        // the dialog still showing (the latest one may be a progress dialog dismissed since), not one of a
        // finished screen (Robolectric does not destroy it, so its dialogs stay marked showing)
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Activity owner = shown.getOwnerActivity();
            if (shown.isShowing() && (owner == null || !owner.isFinishing())) dialog = shown;
        }
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            System.out.println("Dialog:");
            print(top, "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/start.png");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? "[" + (text.getHint() == null ? "" : text.getHint()) + "]" : text.getText();
            if (shown != null && shown.length() > 0) System.out.println(indent + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
