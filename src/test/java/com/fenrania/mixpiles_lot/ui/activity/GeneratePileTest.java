/*
 * Exercises generating piles from a polygon of vertices imported from a spreadsheet. The first
 * test signs in, creates zone Z-GEN and selects it as the site interval in manual mode, then opens
 * the generate screen from the project manager. It imports a 25 by 35 rectangle, asks for 10 by 10
 * spacing, and saves the result to the zone. It then checks the stored piles and the zone row, and
 * that the zone can still be set as the working zone. The second test imports two vertex files in
 * turn and checks that only the second file's vertices remain.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: GeneratePileActivity from the pile manager page, a rectangular grid saved to the zone, its other fields kept. */
@RunWith(RobolectricTestRunner.class)
public class GeneratePileTest {

    @Test
    public void rectangularGridFromVerticesIsSavedToTheZone() throws Exception {
        Piles.signIn();
        Piles.zone("Z-GEN", 6, 0);
        SysOperator.setSiteIntervalId("Z-GEN");
        SysOperator.saveConfig();
        // Automatic strategy is switched off and the manual strategy registered before any screen
        // opens, so the screens below run in manual mode.
        ConfigUtil.getInstance().setAutoStrategy(false);
        CanBus.Instance().getStrategy().registeManual();
        ProjectManagerActivity manager = Piles.open(ProjectManagerActivity.class);
        ((ListView) manager.findViewById(R.id.lv_project_table_cfg)).performItemClick(null, 2, 2);
        Piles.settle();
        manager.findViewById(R.id.btn_generate_fileimport).performClick();
        // The manager's started activity is followed with a 500 limit and cast, so a different
        // target screen fails here with a ClassCastException.
        GeneratePileActivity screen = (GeneratePileActivity) AppRun.follow(manager, 500);

        screen.findViewById(R.id.btn_drop_import_generate).performClick();
        Piles.choose(screen, Piles.xls("rect.xls", new String[]{"no", "x", "y"},
                new String[]{"1", "0", "0"}, new String[]{"2", "25", "0"}, new String[]{"3", "25", "35"}, new String[]{"4", "0", "35"}));
        // With spacing 10 the rectangle's edges at x 0 and 25 and y 0 and 35 hold no grid point,
        // which leaves 2 columns by 3 rows inside.
        screen.findViewById(R.id.btn_rect_generate).performClick();
        // Lets the spacing dialog show before it is looked up by its tag.
        AppRun.idle(50);
        View spacing = Piles.dialog(screen, "DialogZoneInterval");
        Piles.type(spacing, R.id.et_horizontial_zoneInterval_dialog, "10");
        Piles.type(spacing, R.id.et_vertical_zoneInterval_dialog, "10");
        spacing.findViewById(R.id.btn_confrim_zoneInterval_dialog).performClick();
        Piles.settle();
        // inner grid points only: X 10, 20 by Y 10, 20, 30
        assertEquals(6, ((ListView) screen.findViewById(R.id.add_point_atimport_generate)).getAdapter().getCount());

        screen.findViewById(R.id.create_homework_generate).performClick();
        Piles.settle();
        // The success toast, the OK result code and the pile count are all checked after a single
        // settle following the create click.
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The count matches the 6 rows listed on the generate screen.
        assertEquals(6, Piles.pileCount("Z-GEN"));
        // the zone keeps its other fields, its name among them, and can be set as the working zone
        assertEquals(1, new PilingZoneDaoImpl().queryCount(new SqlParam.Builder(PilingZoneModel.class)
                .selection("SiteIntervalId = ? AND HSpacing = 10 AND PilingZoneName = ?", new String[]{"Z-GEN", "Z-GEN"}).build()));
        PileZoneManagerActivity zones = Piles.open(PileZoneManagerActivity.class);
        ListView list = zones.findViewById(R.id.lv_pilingZone_pileArea);
        // The row is looked up by name, not by a fixed position.
        list.performItemClick(null, Piles.indexOf(list, "Z-GEN"), 0);
        Piles.settle();
        zones.findViewById(R.id.btn_work_pilingzone).performClick();
        AppRun.idle(50);
        Piles.dialog(zones, "DialogTipShow").findViewById(R.id.btn_confirm_tipDialog).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondVertexFileReplacesTheFirst() throws Exception {
        Piles.signIn();
        GeneratePileActivity screen = Piles.open(GeneratePileActivity.class);
        screen.findViewById(R.id.btn_drop_import_generate).performClick();
        Piles.choose(screen, Piles.xls("first.xls", new String[]{"no", "x", "y"},
                new String[]{"1", "0", "0"}, new String[]{"2", "25", "0"}, new String[]{"3", "25", "35"}, new String[]{"4", "0", "35"}));
        screen.findViewById(R.id.btn_drop_import_generate).performClick();
        // The second file has 3 vertices; 7 rows would mean the vertices were appended rather than
        // replaced.
        Piles.choose(screen, Piles.xls("second.xls", new String[]{"no", "x", "y"},
                new String[]{"1", "0", "0"}, new String[]{"2", "30", "0"}, new String[]{"3", "0", "30"}));
        // the polygon is the second file's triangle, not both files' vertices in one
        assertEquals(3, ((ListView) screen.findViewById(R.id.lv_dropPolygon_generate)).getAdapter().getCount());
    }
}
