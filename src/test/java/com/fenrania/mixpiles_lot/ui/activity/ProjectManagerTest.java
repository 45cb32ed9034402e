/*
 * Tests the four pages of ProjectManagerActivity: login, project info, pile manager and config.
 * setUp starts a local BackEnd from backend.json, signs an operator in, points the upload server's
 * HTTP device at the back end and registers the manual strategy. page opens the screen once and
 * switches pages through its table list. pick and download wait up to 15 s for back-end answers,
 * shown as a list dialog or as a success toast. Saves and loads run in the background, so each is
 * followed by Piles.settle.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.impl.ConfigDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.ConfigModel;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.List;

import standin.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: ProjectManagerActivity's login, project info, pile manager and config pages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerTest {
    /**
     * A new back end each test, on the port it reports through getPort.
     */
    private BackEnd backEnd;
    private ProjectManagerActivity screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 here; the port in use is read back for the upload address below.
        backEnd = BackEnd.start(0, "stubs/standin/backend.json");
        Piles.signIn();
        ConfigUtil.getInstance().setUploadTrans(DeviceTransEnum.HTTP);
        ConfigUtil.getInstance().setUploadSerial("127.0.0.1", backEnd.getPort());
        CanBus.Instance().getSsm().initUploadServer();
        // the main screen registers the manual strategy when auto piling is off: all four pages
        ConfigUtil.getInstance().setAutoStrategy(false);
        CanBus.Instance().getStrategy().registeManual();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    private void page(int position) throws Exception {
        // Opens the screen on the first call and reuses it for later pages within the same test.
        screen = screen != null ? screen : Piles.open(ProjectManagerActivity.class);
        ((ListView) screen.findViewById(R.id.lv_project_table_cfg)).performItemClick(null, position, position);
        // Loading a page can start background work, hence the settle.
        Piles.settle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for the list dialog a download opens and picks its first row. */
    private void pick(final String tag, int listId) throws Exception {
        // Polls up to 15 s for the dialog's tag, then idles so its list is filled before row 0 is
        // clicked.
        AppRun.until(15000, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AppRun.idle(50);
        ((ListView) Piles.dialog(screen, tag).findViewById(listId)).performItemClick(null, 0, 0);
    }

    private void download() throws Exception {
        // Clears earlier toasts, so a success toast left from a previous download cannot end the
        // wait early.
        ShadowToast.reset();
        click(R.id.btn_download_fileimport);
        AppRun.until(15000, () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.idle(50);
    }

    private List<PilePointModel> piles(String uuid) {
        return new PilePointDaoImpl().queryAll(new SqlParam.Builder(PilePointModel.class)
                .selection("UUID = ?", new String[]{uuid}).build());
    }

    @Test
    public void downloadedZoneAndPilesAreSavedKeepingProgress() throws Exception {
        // Page 1, project info: the site is picked from one list dialog and then the zone from
        // another.
        page(1);
        click(R.id.btn_download_site_project);
        pick("dialog_pilelist_cfg", R.id.lv_WorkSiteList);
        click(R.id.btn_download_pilingzone_project);
        pick("DialogWorkSiteList", R.id.lv_PileList);
        click(R.id.btn_save_cfg);
        Piles.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved zone 200 becomes the working zone, with a design number of 4.
        assertEquals("200", SysOperator.getSiteIntervalId());
        assertEquals(1, new PilingZoneDaoImpl().queryCount(new SqlParam.Builder(PilingZoneModel.class)
                .selection("SiteIntervalId = ? AND DesignNum = 4", new String[]{"200"}).build()));

        page(2);
        download();
        // Four piles come down for zone 200 and are listed before being saved.
        assertEquals(4, ((ListView) screen.findViewById(R.id.lv_piles_fileimport)).getAdapter().getCount());
        click(R.id.btn_savedata_fileimport);
        Piles.settle();
        assertEquals(4, Piles.pileCount("200"));
        // a pile driven since: a new download saved over it keeps its progress
        PilePointModel driven = piles("p-A1-1").get(0);
        // Marks pile p-A1-1 finished and writes it back with REPLACE, as if it had been driven.
        driven.setIsFinish(1);
        Piles.insert(new PilePointDaoImpl()::insert, PilePointModel.class, driven.getContentValues());
        download();
        click(R.id.btn_savedata_fileimport);
        Piles.settle();
        // After the second download and save, the pile keeps isFinish 1 and the zone still has 4
        // piles, none duplicated.
        assertEquals(1, piles("p-A1-1").get(0).getIsFinish());
        assertEquals(4, Piles.pileCount("200"));
    }

    @Test
    public void importBeyondDesignNumberIsRefused() throws Exception {
        // A working zone whose design number is 2 and which has no piles yet.
        Piles.zone("Z-LIMIT", 2, 0);
        SysOperator.setSiteIntervalId("Z-LIMIT");
        SysOperator.saveConfig();
        page(2);
        ListView list = screen.findViewById(R.id.lv_piles_fileimport);
        click(R.id.btn_openfile_fileimport);
        Piles.choose(screen, Piles.xls("three.xls", Piles.pileRows(3)));
        // Three piles exceed the design number of 2, so the file is refused and the list stays
        // empty; two piles are then accepted.
        assertEquals("桩点数大于设计基桩数，请核对后再次导入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        click(R.id.btn_openfile_fileimport);
        Piles.choose(screen, Piles.xls("two.xls", Piles.pileRows(2)));
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void importReadsAFileTheDocumentPickerReturnsAsContent() throws Exception {
        Piles.zone("Z-PICKED", 4, 0);
        SysOperator.setSiteIntervalId("Z-PICKED");
        SysOperator.saveConfig();
        page(2);
        File xls = Piles.xls("source.xls", Piles.pileRows(2));
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fpicked.xls");
        // registerInputStream makes the content resolver serve the xls bytes for the content URI,
        // as a document picker's result would.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream(xls));
        click(R.id.btn_openfile_fileimport);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers the chooser with the content URI instead of a file URI.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        AppRun.idle(100);
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_piles_fileimport)).getAdapter().getCount());
    }

    @Test
    public void configFileIsSyncedIntoConfigModelAndListed() throws Exception {
        File file = new File(AppEnvironment.getConfigFilePath());
        // Creates the config file's folder so FileWriter can create the file.
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            // One name=value line, expected to become a ConfigModel row with Name pilesSyncCheck
            // and Value 7.
            w.write("pilesSyncCheck=7\n");
        }
        page(3);
        click(R.id.btn_sys_config_fragment);
        Piles.settle();
        // This SqlParam is built from the table name rather than the model class.
        List<ConfigModel> rows = new ConfigDaoImpl().queryAll(new SqlParam.Builder("ConfigModel")
                .selection("Name = ?", new String[]{"pilesSyncCheck"}).build());
        assertEquals("7", rows.get(0).getValue());
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_config_fragment)).getAdapter().getCount());
    }

    @Test
    public void logoutEndsTheLoginAndRestarts() throws Exception {
        // Page 0 shows the user name saved by Piles.signIn.
        page(0);
        assertEquals("operator", ((EditText) screen.findViewById(R.id.userName_cfg)).getText().toString());
        click(R.id.btn_loginExit_fragment_cfgLogin);
        AppRun.idle(50);
        View tip = Piles.dialog(screen, "DialogTipShow");
        tip.findViewById(R.id.btn_confirm_tipDialog).performClick();
        Piles.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The restart goes back to the splash screen with RESTART set to 1, and getMode 0 shows
        // the login has ended.
        assertEquals(1, next.getIntExtra("RESTART", 0));
        assertEquals(0, SysOperator.getMode());
    }
}
