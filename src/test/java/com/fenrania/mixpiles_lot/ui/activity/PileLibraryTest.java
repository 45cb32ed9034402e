/*
 * Checks PileLibraryActivity on a zone with 25 piles. Choosing the zone shows a first page of 20,
 * and the next-page button shows the other 5. A name query narrows the list to one pile.
 * Confirming that pile's detail dialog finishes the screen with RESULT_OK and returns the pile as
 * a parcelable extra keyed by the activity's simple name. Every click that loads data is followed
 * by Piles.settle.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.po.PilePointModel;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: PileLibraryActivity pages a zone's piles, finds one by name and returns it. */
@RunWith(RobolectricTestRunner.class)
public class PileLibraryTest {

    @Test
    public void pagedSearchedAndChosenPileIsReturned() throws Exception {
        Piles.signIn();
        // 25 piles at 20 per page gives two pages: P1 to P20, then P21 to P25.
        Piles.zone("Z-LIB", 25, 25);
        PileLibraryActivity screen = Piles.open(PileLibraryActivity.class);
        ListView zones = screen.findViewById(R.id.lv_pilingZone_pileLibrary);
        int at = Piles.indexOf(zones, "Z-LIB");
        zones.performItemClick(null, at, at);
        Piles.settle();
        ListView piles = screen.findViewById(R.id.lv_pile_pileArea_library);
        TextView page = screen.findViewById(R.id.tv_pile_page_library);
        assertEquals(20, piles.getAdapter().getCount());
        assertEquals("第1页/共2页", page.getText().toString());
        screen.findViewById(R.id.btn_pile_nextpage_library).performClick();
        Piles.settle();
        assertEquals("P21", ((PilePointModel) piles.getAdapter().getItem(0)).getPileName());
        assertEquals(5, piles.getAdapter().getCount());

        ((NiceSpinner) screen.findViewById(R.id.ns_pile_querycondition_library)).setSelectedIndex(1);
        Piles.type(screen.getWindow().getDecorView(), R.id.et_pile_querycontent_library, "P7");
        screen.findViewById(R.id.btn_pile_query_library).performClick();
        Piles.settle();
        assertEquals(1, piles.getAdapter().getCount());
        // The row is built from the adapter and its container clicked, which opens the detail
        // dialog for that pile.
        piles.getAdapter().getView(0, null, piles).findViewById(R.id.ll_container_importAdapter).performClick();
        AppRun.idle(50);
        Piles.dialog(screen, "DialogPileDetail").findViewById(R.id.btn_confirm_dialog_import_detailed).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PilePointModel chosen = shadowOf(screen).getResultIntent().getParcelableExtra(PileLibraryActivity.class.getSimpleName());
        // Piles.zone gives the seventh pile the UUID Z-LIB-7, so this proves the P7 row was
        // returned.
        assertEquals("Z-LIB-7", chosen.getUUID());
    }
}
