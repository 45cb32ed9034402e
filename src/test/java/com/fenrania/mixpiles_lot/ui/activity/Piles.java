/*
 * Shared helpers for the pile-screen tests. signIn starts the app and saves a logged-in operator.
 * zone and insert write zones and piles straight through the DAOs with the REPLACE strategy. xls
 * and pileRows build import files. choose, back, dialog and type drive the screens' file choosers,
 * activity results and dialogs, while indexOf and pileCount read results back. settle drains
 * queued AsyncTask work together with the main looper.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the project, zone and pile screens. */
class Piles {

    /** Started app, the user of backend.json signed in as loginSuccess stores it. */
    static void signIn() {
        // Starts the app before any SysOperator value is set; saveConfig at the end stores them
        // all as one logged-in operator with state 1.
        AppRun.start();
        SysOperator.init("RC7F3A91");
        SysOperator.setRandomCode("RC7F3A91");
        SysOperator.setUserName("operator");
        SysOperator.setBidId("10");
        SysOperator.setBidName("一标段");
        SysOperator.setAreaId("20");
        SysOperator.setAreaName("一工区");
        SysOperator.setCategory("11");
        SysOperator.setState(1);
        SysOperator.saveConfig();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // The cast throws if AppRun.open returns an activity of another class.
        return screen.cast(AppRun.open(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /** An .xls file of text cells, first row the header. */
    static File xls(String name, String[]... rows) throws Exception {
        // Written to the app's cache directory; reusing a name writes a new workbook to the same
        // path.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        WritableWorkbook wb = Workbook.createWorkbook(f);
        WritableSheet sh = wb.createSheet("piles", 0);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                // Label takes column, then row, so every cell, numbers included, is written as a
                // text cell.
                sh.addCell(new Label(c, r, rows[r][c]));
            }
        }
        // write must come before close, or the workbook is never written to the file.
        wb.write();
        wb.close();
        return f;
    }

    /** Pile rows of the import layout, named P1..Pn. */
    static String[][] pileRows(int n) {
        // n + 1 rows: the header at index 0 and the piles at 1 to n.
        String[][] rows = new String[n + 1][];
        rows[0] = new String[]{"row", "seq", "name", "mile", "x", "y", "h", "top", "cooile", "dp", "cp", "len"};
        for (int i = 1; i <= n; i++) {
            // Only y changes, by 1.5 per pile: P1 gets "500011.5" and P2 gets "500013.0", as "" +
            // double formats them.
            rows[i] = new String[]{"1", "" + i, "P" + i, "1200", "3390012", "" + (500010 + 1.5 * i), "12.5", "12", "11.8", "9", "0.5", "10"};
        }
        return rows;
    }

    /** Answers the file chooser the screen started with the file. */
    static void choose(Activity screen, File f) {
        // Takes the next activity started for a result, which must be the chooser the last click
        // opened; with none started this throws NullPointerException.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Gives the screen time to read and list the returned file.
        AppRun.idle(100);
    }

    static View dialog(FragmentActivity screen, String tag) {
        // A tag that is not shown returns null and makes this throw NullPointerException.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    static int pileCount(String siteIntervalId) {
        return new PilePointDaoImpl().queryCount(new SqlParam.Builder(PilePointModel.class)
                .selection("SiteIntervalId = ?", new String[]{siteIntervalId}).build());
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void back(Activity caller, Activity finished) {
        // The finished screen's own intent is passed as the request, so the result is matched to
        // the caller's startActivityForResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.idle(100);
    }

    /** Position of the zone in a zone list. */
    static int indexOf(ListView zones, String siteIntervalId) {
        // A linear scan of the adapter; it returns -1 when the zone is absent, which callers do
        // not check.
        for (int i = 0; i < zones.getAdapter().getCount(); i++) {
            if (siteIntervalId.equals(((PilingZoneModel) zones.getAdapter().getItem(i)).getSiteIntervalId())) {
                return i;
            }
        }
        return -1;
    }

    /** A zone with its design number and piles P1..Pn (row 1, sequence i) stored as a save leaves them. */
    static void zone(String id, int designNum, int piles) {
        // The zone's name equals its id, so lists and pileCount can both use the id.
        final PilingZoneModel zone = new PilingZoneModel();
        zone.setSiteIntervalId(id);
        zone.setPilingZoneName(id);
        zone.setDesignNum(designNum);
        insert(new PilingZoneDaoImpl()::insert, PilingZoneModel.class, zone.getContentValues());
        for (int i = 1; i <= piles; i++) {
            PilePointModel pile = new PilePointModel();
            // UUIDs are id-1 to id-n, which tests use to find a given pile again.
            pile.setUUID(id + "-" + i);
            pile.setSiteIntervalId(id);
            pile.setPileName("P" + i);
            pile.setRow(1);
            pile.setSequence(i);
            insert(new PilePointDaoImpl()::insert, PilePointModel.class, pile.getContentValues());
        }
    }

    /**
     * Matches the DAO insert signature, so insert can take PilingZoneDaoImpl::insert and
     * PilePointDaoImpl::insert alike.
     */
    interface Insert {
        void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback);
    }

    static void insert(Insert dao, Class<?> table, final ContentValues row) {
        // An empty SqlParam of the table with REPLACE, and the callback hands back the same row
        // whatever position it is asked for.
        dao.insert(new SqlParam.Builder(table).build(), Strategy.REPLACE, new InsertCallback() {
            @Override
            public ContentValues insertReal(int position) {
                return row;
            }
        });
    }

    /** Runs the main looper until every AsyncTask queued so far (and those their results start) has ended. */
    static void settle() throws InterruptedException {
        // Three rounds cover work chained three deep: a task whose result queues another task is
        // drained in the next round.
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs tasks in order, so this marker counts down only after
            // everything queued before it.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            do {
                // Idles the main looper every 20 ms while waiting, so tasks that post back to the
                // main thread can go on.
                shadowOf(Looper.getMainLooper()).idle();
            } while (!done.await(20, TimeUnit.MILLISECONDS));
            // One more idle runs the main-thread callback that the last task posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
