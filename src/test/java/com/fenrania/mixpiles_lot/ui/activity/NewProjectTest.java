/*
 * Tests NewProjectActivity, reached directly or from PileZoneManagerActivity. The tests cover
 * importing pile files, rejecting bad ones, generating a staggered grid from polygon vertices, and
 * adding piles by hand. setUp signs in an operator through Piles before each test. Each test opens
 * screens through Piles, answers file choosers with .xls files that Piles.xls writes, fills
 * dialogs found by tag, and reads results from list adapters, toasts and the pile table. After a
 * click, a short AppRun.idle lets a dialog attach, while Piles.settle waits for background saves
 * and loads.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27, 28: NewProjectActivity's imports, grid and save, and the zone in PileZoneManagerActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewProjectTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens with a saved operator login.
        Piles.signIn();
    }

    private static int count(Activity screen, int listId) {
        // Counts rows through the list's adapter; listId must name a ListView whose adapter is
        // already set.
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void zoneSavedFromImportIsListedWithItsPiles() throws Exception {
        // The new-project screen is started from the zone manager here, so its result can later be
        // handed back with Piles.back.
        PileZoneManagerActivity zones = Piles.open(PileZoneManagerActivity.class);
        zones.findViewById(R.id.btn_buildPilingZone_pileArea).performClick();
        NewProjectActivity screen = (NewProjectActivity) AppRun.follow(zones, 500);
        screen.findViewById(R.id.import_file).performClick();
        // Three pile rows after a header, so three piles are expected in the list.
        Piles.choose(screen, Piles.xls("good.xls", Piles.pileRows(3)));
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(screen, R.id.add_point_atimport));

        screen.findViewById(R.id.btn_diameter_selectFileImport).performClick();
        // Lets the dialog fragment attach before Piles.dialog looks it up by tag.
        AppRun.idle(50);
        View params = Piles.dialog(screen, "DialogPileZonePileDiame");
        // Design diameter 500, length 9, drop count 3 and drop height 11; the 500 is read back
        // later from the saved zone.
        Piles.type(params, R.id.et_design_pile_diameter, "500");
        Piles.type(params, R.id.et_designlength_diameter, "9");
        Piles.type(params, R.id.et_designlength_dropcount, "3");
        Piles.type(params, R.id.et_designlength_dropheight, "11");
        params.findViewById(R.id.btn_ok_pileDiameter).performClick();
        // NP-1 becomes the zone's SiteIntervalId, which is what pileCount and indexOf match on
        // below.
        Piles.type(screen.getWindow().getDecorView(), R.id.file_name, "NP-1");
        screen.findViewById(R.id.create_homework).performClick();
        // The save runs in the background, so settle before reading the toast and the table.
        Piles.settle();
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Piles.pileCount("NP-1"));

        // Robolectric does not pass results between activities itself, so the finished screen's
        // result is delivered to the zone manager before its list is read.
        Piles.back(zones, screen);
        ListView zoneList = zones.findViewById(R.id.lv_pilingZone_pileArea);
        int at = Piles.indexOf(zoneList, "NP-1");
        assertEquals(500, ((PilingZoneModel) zoneList.getAdapter().getItem(at)).getPileDiameter());
        // Selecting the zone loads its piles in the background, hence the settle before the pile
        // list is read.
        zoneList.performItemClick(null, at, at);
        Piles.settle();
        ListView piles = zones.findViewById(R.id.lv_pile_pileArea);
        assertEquals("P1", ((PilePointModel) piles.getAdapter().getItem(0)).getPileName());
        assertEquals(3, piles.getAdapter().getCount());
    }

    @Test
    public void oneBadRowRejectsTheFile() throws Exception {
        NewProjectActivity screen = Piles.open(NewProjectActivity.class);
        String[][] rows = Piles.pileRows(3);
        // Puts a letter into the x cell of the second data row (P2), so one bad cell must reject
        // the whole file and leave the list empty.
        rows[2][4] = "3380O12";
        screen.findViewById(R.id.import_file).performClick();
        Piles.choose(screen, Piles.xls("bad.xls", rows));
        assertEquals("桩点文件中格式有误，请核查后再次导入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(screen, R.id.add_point_atimport));
        screen.findViewById(R.id.import_file).performClick();
        // This file is never created; the toast expected is the unsupported-format message rather
        // than a read error.
        Piles.choose(screen, new File("piles.xlsx"));
        assertEquals("暂不支持该格式文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plumGridFromPolygonVertices() throws Exception {
        NewProjectActivity screen = Piles.open(NewProjectActivity.class);
        screen.findViewById(R.id.btn_drop_import).performClick();
        // A header and the four corners of a 25 by 35 rectangle, one row per vertex.
        Piles.choose(screen, Piles.xls("zone.xls", new String[]{"no", "x", "y"},
                new String[]{"1", "0", "0"}, new String[]{"2", "25", "0"}, new String[]{"3", "25", "35"}, new String[]{"4", "0", "35"}));
        // One list row per vertex read from the file.
        assertEquals(4, count(screen, R.id.lv_dropPolygon));
        screen.findViewById(R.id.btn_auto_generate).performClick();
        AppRun.idle(50);
        View spacing = Piles.dialog(screen, "DialogZoneInterval");
        // A spacing of 10 in both directions over the 25 by 35 area.
        Piles.type(spacing, R.id.et_horizontial_zoneInterval_dialog, "10");
        Piles.type(spacing, R.id.et_vertical_zoneInterval_dialog, "10");
        spacing.findViewById(R.id.btn_confrim_zoneInterval_dialog).performClick();
        Piles.settle();
        // rows every half spacing, alternate rows staggered: 24 piles, the first at (0, 5)
        ListView piles = screen.findViewById(R.id.add_point_atimport);
        assertEquals(24, piles.getAdapter().getCount());
        PilePointModel first = (PilePointModel) piles.getAdapter().getItem(0);
        // Joins the name and both coordinates into one string, so a failure shows all three; the
        // name is expected as A, row, dash, sequence.
        assertEquals("A" + first.getRow() + "-" + first.getSequence() + " 0.0,5.0",
                first.getPileName() + " " + first.getDesignX() + "," + first.getDesignY());
    }

    /** Opens the screen's add-pile dialog and types row, sequence, name, mileage, X, Y and H into it. */
    private static View addPileDialog(NewProjectActivity screen, String... values) {
        // The idle lets the dialog fragment attach before it is looked up by tag.
        screen.findViewById(R.id.add_point).performClick();
        AppRun.idle(50);
        View d = Piles.dialog(screen, "AddPileDialog");
        // The ids follow the order of values, so values needs at least seven entries or the loop
        // throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_row_inputDialog, R.id.et_sequence_inputDialog, R.id.et_pileName_inputDialog, R.id.et_mailage_value_inputDialog,
                R.id.et_designX_inputDialog, R.id.et_designY_inputDialog, R.id.et_designH_inputDialog};
        for (int i = 0; i < ids.length; i++) {
            Piles.type(d, ids[i], values[i]);
        }
        return d;
    }

    @Test
    public void pileAddedByHandIsListed() {
        NewProjectActivity screen = Piles.open(NewProjectActivity.class);
        // Row 2, sequence 1, name N1, mileage 1200, X 3390012, Y 500012 and H 12, all valid
        // numbers.
        View d = addPileDialog(screen, "2", "1", "N1", "1200", "3390012", "500012", "12");
        d.findViewById(R.id.btn_addPile_inputDialog).performClick();
        ListView piles = screen.findViewById(R.id.add_point_atimport);
        // The list started empty, so the added pile is its first item.
        assertEquals("N1", ((PilePointModel) piles.getAdapter().getItem(0)).getPileName());
    }

    @Test
    public void pileWithAWordForItsRowIsRefusedWithAMessage() {
        NewProjectActivity screen = Piles.open(NewProjectActivity.class);
        // A word in the row field is rejected with a number prompt, and the list stays empty.
        View d = addPileDialog(screen, "two", "1", "N1", "1200", "3390012", "500012", "12");
        d.findViewById(R.id.btn_addPile_inputDialog).performClick();
        assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(screen, R.id.add_point_atimport));
        // The dialog stays open after the refusal, so it is closed with cancel.
        d.findViewById(R.id.btn_cancel_inputDialog).performClick();
    }
}
