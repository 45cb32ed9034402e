/*
 * Lets the user browse the piles of one piling zone at a time and pick one to send back to the
 * caller. initData reads every zone and selects the first, which loads page 1 of its piles;
 * tapping another zone does the same for that zone. The page buttons and the query box start
 * queryWithPage or queryWithName, AsyncTasks that read the database off the UI thread and replace
 * the shared dataPile list only in onPostExecute. Tapping a pile opens a detail dialog whose
 * confirm returns that pile as the activity result.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.adapter.FileImportAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.PilingZoneManagerAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogPileDetail;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 桩库
 */

public class PileLibraryActivity extends TitledActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvPileZoneId;
    private TextView tv_pageIndex;
    /**
     * Total pile count of the selected zone from the last successful page query, or -1 while
     * unknown. Being static, it and the other static fields keep their values across instances of
     * this activity for as long as the process lives.
     */
    private static int allCount = -1;
    /**
     * Page shown in the label. It changes only when a query succeeds, so a rejected page request
     * leaves it as it was.
     */
    private static int currentPage = 1;
    private ListView lvPilingZone;
    private ListView lvPile;
    private FileImportAdapter fileImportAdapter;
    private PilingZoneManagerAdapter pilingZoneAdapter;

    private PilingZoneModel pilingZone;
    private List<PilePointModel> dataPile = new ArrayList<>();
    private List<PilingZoneModel> dataPilingZone = new ArrayList<>();
    private Button btn_lastPage;
    private Button btn_nextPage;
    private NiceSpinner ns_queryType;
    private EditText et_queryContent;
    private Button btn_query;
    /**
     * Spinner index. 0 means the query text is read as a page number; any other index means it is
     * matched against PileName.
     */
    private static int queryType = 0;
    /**
     * Handles a tap on a pile row. It shows the pile in DialogPileDetail, and the dialog's confirm
     * closes this screen with that pile as the result.
     */
    private ItemClickCallback callback = new ItemClickCallback() {
        @Override
        public void onClick(View view, int position) {
            PilePointModel pilePointModel = dataPile.get(position);
            final DialogPileDetail dialogPileDetail = new DialogPileDetail(pilePointModel, position, true);
            dialogPileDetail.setCallBack(new DialogPileDetail.DialogImportCallBack() {
                @Override
                public void confirm(PilePointModel item, int position, DialogPileDetail dialog) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                    Intent intent = new Intent();
                    // The extra key is this class's simple name, so the caller must read the
                    // result under the same key.
                    intent.putExtra(PileLibraryActivity.class.getSimpleName(), item);
                    setResult(RESULT_OK, intent);
                    ActivityManager.getInstance().endActivity(PileLibraryActivity.this);
                }

                @Override
                public void cancel(DialogPileDetail dialog) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                }
            });
            dialogPileDetail.show();
        }

        @Override
        public void onLongClick(View view, int position) {

        }
    };

    private static final String TAG = "PileLibraryActivity";
    /**
     * Rows per page. It sets both the SQL limit and the page count: page 3 reads rows 41 to 60.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_library);
        ActivityManager.getInstance().pushStack(PileLibraryActivity.this);
        initViews();
        initData();
    }

    private void initViews() {
        try {
            setTitle(true, getResources().getString(R.string.title_pileZoneManager), false, false);
            lvPilingZone = (ListView) findViewById(R.id.lv_pilingZone_pileLibrary);
            lvPile = (ListView) findViewById(R.id.lv_pile_pileArea_library);
            LinearLayout mBack = (LinearLayout) findViewById(R.id.ll_back);
            mBack.setOnClickListener(this);
            tvPileZoneId = (TextView) findViewById(R.id.tv_pileZoneName_pileLibrary);
            lvPilingZone.setOnItemClickListener(this);
            pilingZoneAdapter = new PilingZoneManagerAdapter(PileLibraryActivity.this, dataPilingZone);
            lvPilingZone.setAdapter(pilingZoneAdapter);
            fileImportAdapter = new FileImportAdapter(PileLibraryActivity.this, dataPile);
            fileImportAdapter.setCallback(callback);
            lvPile.setAdapter(fileImportAdapter);
            btn_lastPage = (Button) findViewById(R.id.btn_pile_lastpage_library);
            btn_nextPage = (Button) findViewById(R.id.btn_pile_nextpage_library);
            tv_pageIndex = (TextView) findViewById(R.id.tv_pile_page_library);
            tv_pageIndex.setText(generatePage());
            btn_lastPage.setOnClickListener(this);
            btn_nextPage.setOnClickListener(this);
            ns_queryType = (NiceSpinner) findViewById(R.id.ns_pile_querycondition_library);
            // The spinner and the static queryType are both reset to 0 so they agree. Without
            // this, a value left by an earlier instance could still apply.
            ns_queryType.setSelectedIndex(0);
            queryType = 0;
            ns_queryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    queryType = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });//设置查询类别
            et_queryContent = (EditText) findViewById(R.id.et_pile_querycontent_library);
            btn_query = (Button) findViewById(R.id.btn_pile_query_library);
            btn_query.setOnClickListener(this);
        } catch (Exception e) {
            Log.e(TAG, "initViews Exception:" + e.getMessage());
        }
        lvPilingZone.setOnItemClickListener(this);
    }

    private String generatePage() {
        // Total pages is allCount / PAGE_SIZE rounded up and at least 1. For example, 45 piles
        // gives 3 pages, and 0 or -1 (unknown) gives 1 page.
        return "第" + currentPage + "页/共" + pageCount(allCount, PAGE_SIZE) + "页";
    }

    /**
     * Loads every piling zone into dataPilingZone, marks the zone SysOperator reports as the
     * current one, then selects position 0. If the list is empty, no zone is selected, and every
     * later query only shows the "no zone selected" toast.
     */
    private void initData() {
        try {
            //查询所有的桩区信息
            dataPilingZone.clear();
            PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
            SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
            pilingZoneDao.query(pilingZoneSql, new QueryCallback() {
                @Override
                protected void queryReal(Cursor cursor) {
                    // Each call builds one model from the cursor's current row and appends it. The
                    // adapter already holds this same list.
                    PilingZoneModel model = new PilingZoneModel();
                    model.fromDdCursor(cursor);
                    dataPilingZone.add(model);
                }

                @Override
                protected void queryEmptyReal(String errMsg) {

                }
            });
            String siteInterval = SysOperator.getSiteIntervalId();
            pilingZoneAdapter.setCurrentPilingZone(siteInterval);//设置当前作业的桩区
            // Selects the first zone and queries its page 1, so the pile list is filled as soon as
            // the screen opens.
            setWorkPilingZone(0);
        } catch (Exception e) {
            Log.e(TAG, "initData Exception:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pile_lastpage_library:
                // On page 1 this asks for page 0, which queryData4Page rejects with a toast. After
                // a name search, currentPage is 0, so "next" asks for page 1.
                queryData4Page(currentPage - 1);
                break;
            case R.id.btn_pile_nextpage_library:
                queryData4Page(currentPage + 1);
                break;
            case R.id.btn_pile_query_library:
                String value = et_queryContent.getText().toString();
                if (CharUtils.isEmpty(value)) {
                    ToastUtil.showMsg("请输入查询条件");
                } else {
                    // With type 0 the text must parse as an int. For example, "abc" throws and
                    // shows the format toast, while "0" parses but is then refused as a page below
                    // 1.
                    if (queryType == 0) {
                        try {
                            int page = Integer.parseInt(value);
                            queryData4Page(page);
                        } catch (Exception e) {
                            ToastUtil.showMsg("请输入正确页码格式");
                        }
                    } else {
                        queryData4Name(value);
                    }
                }
                break;
            case R.id.ll_back:
                // Leaving by the back control returns RESULT_CANCELED with no pile.
                setResult(RESULT_CANCELED);
                ActivityManager.getInstance().endActivity(PileLibraryActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a page query for the selected zone. Only the lower bound is checked here; pages above
     * the last one are refused inside queryWithPage once allCount is known.
     */
    private void queryData4Page(int page) {
        try {
            if (pilingZone == null) {
                ToastUtil.showMsg("当前无选中夯区");
            } else {
                if (page < 1) {
                    ToastUtil.showMsg("请输入正确页码");
                } else {
                    String siteIntervalId = pilingZone.getSiteIntervalId();
                    KProgressHUD kProgressHUD = new KProgressHUD(PileLibraryActivity.this);
                    kProgressHUD.setLabel("加载中...");
                    // A new HUD and a new task are created on each call, because an AsyncTask
                    // instance can run only once.
                    new queryWithPage(kProgressHUD, page).execute(siteIntervalId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "query with page Exception:" + e.getMessage());
        }
    }

    /**
     * Starts an exact-name search in the selected zone. Empty text has already been rejected in
     * onClick.
     */
    private void queryData4Name(String name) {
        try {
            if (pilingZone == null) {
                ToastUtil.showMsg("当前无选中夯区");
            } else {
                String siteIntervalId = pilingZone.getSiteIntervalId();
                KProgressHUD kProgressHUD = new KProgressHUD(PileLibraryActivity.this);
                kProgressHUD.setLabel("加载中...");
                new queryWithName(kProgressHUD).execute(siteIntervalId, name);
            }
        } catch (Exception e) {
            Log.e(TAG, "query with page Exception:" + e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();
        switch (id) {
            case R.id.lv_pilingZone_pileLibrary:
                setWorkPilingZone(i);
                break;
            default:
        }
    }

    /**
     * Makes the zone at position the working zone and reloads its piles from page 1. Positions
     * outside the adapter's range are ignored.
     */
    private void setWorkPilingZone(int position) {
        if (position < pilingZoneAdapter.getCount() && position >= 0) {
            pilingZone = dataPilingZone.get(position);
            pilingZoneAdapter.setDefselect(position);
            tvPileZoneId.setText(pilingZoneAdapter.getTitle(position));
            // Clears the old zone's total so its page count cannot bound the new zone. With -1,
            // page 1 is queried without an upper-bound check.
            allCount = -1;
            queryData4Page(1);
            pilingZoneAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class queryWithPage extends AsyncTask<String, Integer, Boolean> {
        private KProgressHUD hud;
        private int page;
        private int count;
        private List<PilePointModel> piles;

        queryWithPage(KProgressHUD hud, int page) {
            this.hud = hud;
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                Thread.sleep(500);
                String siteIntervalId = params[0];
                if (page < 1)
                    return false;
                // The upper bound applies only once a total is known. For example, with allCount
                // 45 and PAGE_SIZE 20 the last page is 3, so a request for page 4 returns false.
                if (allCount != -1) {
                    int maxPage = pageCount(allCount, PAGE_SIZE);
                    if (page > maxPage)
                        return false;
                }
                String limit = String.valueOf(PAGE_SIZE);
                // The offset skips the rows of earlier pages. Page 3 gives offset 40, and the
                // limit string becomes "40,20", offset first and then count. Rows are ordered by
                // Row, then Sequence, so the pages are stable.
                String offset = String.valueOf((page - 1) * PAGE_SIZE);
                PilePointDao dao = new PilePointDaoImpl();
                SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ?", new String[]{siteIntervalId}).orderBy("Row ASC,Sequence ASC").limit(offset + "," + limit).build();
                SqlParam countSql = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ?", new String[]{siteIntervalId}).build();
                // The count uses the same zone filter without a limit, giving the zone's total
                // pile count for the page bound.
                count = dao.queryCount(countSql);
                // The shown list is replaced and the adapter told only in onPostExecute.
                piles = dao.queryAll(sqlParam);
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "displayPile Exception:" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success the list, the current page and the total are updated together, and the
            // label is rebuilt from them.
            if (result) {
                dataPile.clear();
                dataPile.addAll(piles);
                fileImportAdapter.notifyDataSetChanged();
                currentPage = page;
                allCount = count;
                tv_pageIndex.setText(generatePage());
            } else {
                ToastUtil.showMsg("请输入正确页码");
            }
            // The HUD is dismissed on both branches, so a failed query does not leave it showing.
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class queryWithName extends AsyncTask<String, Integer, Boolean> {
        private KProgressHUD hud;

        private List<PilePointModel> piles;

        queryWithName(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                String siteIntervalId = params[0];
                String name = params[1];
                // An empty name makes the task fail and show the name toast, although onClick
                // never passes one.
                if (CharUtils.isEmpty(name))
                    return false;
                PilePointDao dao = new PilePointDaoImpl();
                SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ? AND PileName = ?", new String[]{siteIntervalId, name}).build();
                piles = dao.queryAll(sqlParam);
                Thread.sleep(500);
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "displayPile Exception:" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                dataPile.clear();
                dataPile.addAll(piles);
                fileImportAdapter.notifyDataSetChanged();
                // Page 0 marks the list as search results, and the label then reads page 0 of the
                // old total. allCount is left as it was, so the next-page button goes back to page
                // 1 of the zone.
                currentPage = 0;
                tv_pageIndex.setText(generatePage());
            } else {
                ToastUtil.showMsg("请输入正确夯点名");
            }
            DialogUtils.dimissDialog(hud);
        }
    }
}
