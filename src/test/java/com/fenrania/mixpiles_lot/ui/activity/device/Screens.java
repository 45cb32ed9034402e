package com.fenrania.mixpiles_lot.ui.activity.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.activity.SettingActivity;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;
import com.tj.cn.baseframework.bus.sensor.base.SD.DeviceStateEnum;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SD.SerialDeviceUtil;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;

import org.angmarch.views.NiceSpinner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the settings screens: opens them as the app does and works their widgets. */
public class Screens {
    public static final int DEVICES = 0, SENSORS = 3, TERMINAL = 4;

    /** Starts the app, opens SettingActivity as the login dialog's settings link does. */
    public static SettingActivity settings() {
        Activity splash = AppRun.start();
        return (SettingActivity) AppRun.open(new Intent(splash, SettingActivity.class));
    }

    /** Shows a settings page by clicking its row in the page list. */
    public static void page(SettingActivity settings, int page) {
        ListView pages = settings.findViewById(R.id.lv_setting_listView);
        pages.performItemClick(null, page, page);
        AppRun.idle(50);
    }

    /** Opens row of the device (DEVICES) or sensor (SENSORS) list as a tap on it does. */
    public static Activity open(int page, int row) {
        SettingActivity settings = settings();
        page(settings, page);
        ListView list = settings.findViewById(page == DEVICES ? R.id.lv_device_setting : R.id.lv_sensor_device);
        list.getAdapter().getView(row, null, list).findViewById(R.id.rl_item_sensor_device).performClick();
        return AppRun.follow(settings, 1000);
    }

    /** Taps a NiceSpinner and picks item index from its list dialog. */
    public static void pick(Activity activity, int spinnerId, int index) {
        pick((NiceSpinner) activity.findViewById(spinnerId), index);
    }

    public static void pick(NiceSpinner spinner, int index) {
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
    }

    /** Taps a NiceSpinner and picks the item showing text. */
    public static void pick(NiceSpinner spinner, String text) {
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    /** The view id inside the panel the flipper shows. */
    public static <T extends View> T panel(Activity activity, int flipperId, int id) {
        return ((ViewFlipper) activity.findViewById(flipperId)).getCurrentView().findViewById(id);
    }

    /** Picks a serial device (a pseudo-terminal's path) and 9600 baud in the screen's serial panel. */
    public static void serial(Activity activity, String path) {
        pick(activity, R.id.sp_trans_serial, Arrays.asList(SerialDeviceUtil.getDevice()).indexOf(path));
        pick(activity, R.id.sp_trans_baudreate, 0);
    }

    /** Counts the frames that the devices of a registered server parse. */
    public static AtomicInteger frames(String serverKey) {
        final AtomicInteger count = new AtomicInteger();
        SensorServer server = CanBus.Instance().getSsm().get(serverKey);
        server.bindDeviceObserver("test", new SensorDeviceObserver() {
            @Override
            public void deviceFrameNotify(SensorDeviceFrame frame) {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /** Becomes true when a device of the registered server reports the state. */
    public static AtomicBoolean reaches(String serverKey, final DeviceStateEnum wanted) {
        final AtomicBoolean reached = new AtomicBoolean();
        CanBus.Instance().getSsm().get(serverKey).bindDeviceObserver("test", new SensorDeviceObserver() {
            @Override
            public void deviceStateNotify(SensorDeviceState state) {
                if (state.getType() == wanted.getType()) reached.set(true);
            }
        });
        return reached;
    }

    /** Unregisters servers a test registered (its settings set to CLOSE), so their ports are free for the next test. */
    public static void drop(String... serverKeys) {
        for (String key : serverKeys) {
            if (CanBus.Instance().getSsm().get(key) != null) CanBus.Instance().getSsm().unRegister(key);
        }
    }

    public static void type(Activity activity, int id, Object text) {
        ((TextView) activity.findViewById(id)).setText(String.valueOf(text));
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
