/*
 * Tests PileZoneManagerActivity in one long scenario and one refusal. The scenario seeds two zones
 * and a piling record. It edits and deletes a pile in the first zone, makes that zone the working
 * zone, and checks that the zone then cannot be deleted. It deletes the second zone with its pile
 * and finally clears the piling records. Each step depends on the state the step before it left.
 * confirmTip presses confirm on the DialogTipShow dialog that deletions and the working-zone
 * switch open, and row builds a pile row straight from the adapter.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 27: PileZoneManagerActivity edits and deletes piles, sets the working zone, deletes zones, clears records. */
@RunWith(RobolectricTestRunner.class)
public class PileZoneManagerTest {
    /**
     * Set by each test before confirmTip or row reads from it.
     */
    private PileZoneManagerActivity screen;

    private void confirmTip() throws Exception {
        // The confirmed action runs in the background, hence the settle.
        Piles.dialog(screen, "DialogTipShow").findViewById(R.id.btn_confirm_tipDialog).performClick();
        Piles.settle();
    }

    private View row(int position) {
        ListView piles = screen.findViewById(R.id.lv_pile_pileArea);
        // A fresh row view from the adapter carries the same click handlers as a row on screen.
        return piles.getAdapter().getView(position, null, piles).findViewById(R.id.ll_container_importAdapter);
    }

    @Test
    public void pilesEditedAndDeletedZoneSetWorkingOthersDeleted() throws Exception {
        Piles.signIn();
        // Auto piling off with the manual strategy registered, the state the screen is tested
        // under.
        ConfigUtil.getInstance().setAutoStrategy(false);
        CanBus.Instance().getStrategy().registeManual();
        Piles.zone("Z-MGR-A", 3, 3);
        Piles.zone("Z-MGR-B", 1, 1);
        // An empty piling record, so that clearing records later has a row to remove.
        Piles.insert(new PilingProcessDaoImpl()::insert, PilingProcessModel.class, new PilingProcessModel().getContentValues());
        screen = Piles.open(PileZoneManagerActivity.class);
        ListView zones = screen.findViewById(R.id.lv_pilingZone_pileArea);
        // Selects zone A by its position; the id argument is not used.
        zones.performItemClick(null, Piles.indexOf(zones, "Z-MGR-A"), 0);
        Piles.settle();

        row(0).performClick();
        AppRun.idle(50);
        View detail = Piles.dialog(screen, "DialogPileDetail");
        // Design X 3380100.5, cooile top 11.8 and top height 1.5, read back below from the first
        // pile, Z-MGR-A-1.
        Piles.type(detail, R.id.et_designx_dialog_import_detailed, "3380100.5");
        Piles.type(detail, R.id.et_cooiletop_dialog_import_detailed, "11.8");
        Piles.type(detail, R.id.et_topheight_dialog_import_detailed, "1.5");
        detail.findViewById(R.id.btn_confirm_dialog_import_detailed).performClick();
        Piles.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        PilePointModel edited = new PilePointDaoImpl().queryAll(new SqlParam.Builder(PilePointModel.class)
                .selection("UUID = ?", new String[]{"Z-MGR-A-1"}).build()).get(0);
        // A delta of 0 requires each value to come back from the table exactly.
        assertEquals(3380100.5, edited.getDesignX(), 0);
        assertEquals(11.8f, edited.getCooileTop(), 0);
        assertEquals(1.5f, edited.getTopHeight(), 0);
        // A long press on the third row (P3) asks for confirmation, then zone A drops from 3 piles
        // to 2.
        row(2).performLongClick();
        AppRun.idle(50);
        confirmTip();
        assertEquals(2, Piles.pileCount("Z-MGR-A"));

        // Makes the selected zone A the working zone once the tip is confirmed.
        screen.findViewById(R.id.btn_work_pilingzone).performClick();
        AppRun.idle(50);
        confirmTip();
        assertEquals("Z-MGR-A", SysOperator.getSiteIntervalId());
        int a = Piles.indexOf(zones, "Z-MGR-A");
        // The listener is called directly; deleting the working zone is refused with a toast and
        // no dialog opens.
        zones.getOnItemLongClickListener().onItemLongClick(zones, null, a, a);
        assertEquals("工作桩区禁止删除", ShadowToast.getTextOfLatestToast());

        int b = Piles.indexOf(zones, "Z-MGR-B");
        // Zone B is selected before its long press, so the deletion acts on it.
        zones.performItemClick(null, b, b);
        Piles.settle();
        zones.getOnItemLongClickListener().onItemLongClick(zones, null, b, b);
        AppRun.idle(50);
        confirmTip();
        assertEquals("删除桩区成功", ShadowToast.getTextOfLatestToast());
        // Both the zone row and its one pile must be gone.
        assertEquals(0, new PilingZoneDaoImpl().queryCount(new SqlParam.Builder(PilingZoneModel.class)
                .selection("SiteIntervalId = ?", new String[]{"Z-MGR-B"}).build()));
        assertEquals(0, Piles.pileCount("Z-MGR-B"));

        // Clearing needs a selected zone; afterwards no PilingProcessModel rows remain.
        screen.findViewById(R.id.bnt_clearPile_pileArea).performClick();
        Piles.settle();
        assertEquals(0, new PilingProcessDaoImpl().queryCount(new SqlParam.Builder(PilingProcessModel.class).build()));
    }

    @Test
    public void clearingRecordsWithNoZoneIsRefused() throws Exception {
        Piles.signIn();
        // no zone at all: those that earlier tests left are removed
        new PilingZoneDaoImpl().delete(new SqlParam.Builder(PilingZoneModel.class).build(), null);
        screen = Piles.open(PileZoneManagerActivity.class);
        // Clears earlier toasts, so only a toast from this click can satisfy the check.
        ShadowToast.reset();
        screen.findViewById(R.id.bnt_clearPile_pileArea).performClick();
        Piles.settle();
        assertEquals("当前无选中桩区", ShadowToast.getTextOfLatestToast());
    }
}
