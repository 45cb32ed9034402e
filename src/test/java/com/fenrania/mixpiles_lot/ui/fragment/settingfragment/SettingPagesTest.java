/*
 * Tests of SettingActivity pages that are reached by clicking a row of its settings list: one
 * checks that the work-mode switches are written into ConfigUtil on save, and one checks the about
 * page's version, product name, logo and upgrade toast.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.activity.SettingActivity;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /**
     * The row index is passed as both the position and the id. AppRun.idle(50) lets the page show
     * before the test looks up its views.
     */
    private static Activity page(int row) {
        AppRun.start();
        Activity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ((ListView) settings.findViewById(R.id.lv_setting_listView)).performItemClick(null, row, row);
        AppRun.idle(50);
        return settings;
    }

    @Test
    public void workModeSwitchesAreSaved() {
        ConfigUtil config = ConfigUtil.getInstance();
        // Both values start at false so that a single click on each switch must turn them to true;
        // the download flag is stored as the string "true" or "false".
        config.setAutoStrategy(false);
        config.setAutoDownload("false");
        Activity a = page(1);
        a.findViewById(R.id.rl_switch_gnss_autopiling).performClick();
        a.findViewById(R.id.rl_switch_gnss_autodownload).performClick();
        a.findViewById(R.id.btn_save_gnss).performClick();
        assertTrue(config.getAutoStrategy());
        assertEquals("true", config.getAutoDownload());
        // The values are put back because the ConfigUtil singleton keeps them for later tests.
        config.setAutoStrategy(false);
        config.setAutoDownload("false");
    }

    @Test
    public void aboutShowsItsTextsAndLogoAndAsksBetaForAnUpgrade() {
        ConfigUtil.getInstance().setProduceName("0"); // not configured: the app's own name
        Activity a = page(5);
        // The version label puts its Chinese prefix before the version number 1.0.
        assertEquals("版本号：1.0", ((TextView) a.findViewById(R.id.about_version)).getText().toString());
        assertEquals(a.getString(R.string.product_name), ((TextView) a.findViewById(R.id.about_name)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_logo)).getDrawable());
        a.findViewById(R.id.about_update).performClick();
        // ShadowToast gives the text of the last toast shown, which is what the upgrade click
        // produces.
        assertEquals("No upgrade available", ShadowToast.getTextOfLatestToast());
    }
}
