/*
 * Shows the stored pile results of one piling zone in pages of 20, and lets the user jump to a
 * page number or search by pile number. From a chosen result it can upload the result, print it,
 * or download it again. initData loads the zones and selects the first one, which starts
 * queryData4Page. That runs a queryWithPage task: it counts and fetches rows off the UI thread and
 * copies them into dataResult on the UI thread. The static allCount, currentPage and queryType
 * fields are shared by all queries; allCount stays -1 until the first count returns. Clicking a
 * result opens a DialogResult, and the type it reports picks what UploadTask does.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.ReqGetRetsult;
import com.tj.cn.baseframework.bean.ReqPilingDataBean;
import com.tj.cn.baseframework.bean.ReqResultDataBean;
import com.tj.cn.baseframework.bean.ReqSwMixingDataBean;
import com.tj.cn.baseframework.bean.ReqSwResultDataBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.iot.IotComponent;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.iot.IotServer;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.bus.sensor.expand.swiot.SwIotServer;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.callback.Result_DialogCallBack;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.DateUtil;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.callback.UploadCallback;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.adapter.PilingZoneManagerAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.ResultAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogResult;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;
import com.fenrania.mixpiles_lot.util.PrinterUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Serves as the click listener for the back, paging and query buttons, and as the item listener
 * for both lists. onClick and onItemClick tell the sources apart by view id.
 */
public class ResultQueryActivity extends TitledActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final static String TAG = "ResultQueryActivity";

    private ListView lvPilingZone;
    private PilingZoneManagerAdapter pilingZoneAdapter;
    /**
     * Filled by initData and given to the zone adapter when it is built. The list is changed in
     * place and the adapter is told afterwards; an index into it selects the current zone.
     */
    private List<PilingZoneModel> dataPilingZone = new ArrayList<>();

    private ListView lvResult;
    private ResultAdapter resultAdapter;
    /**
     * Holds the rows of the current page or name search. Only onPostExecute, on the UI thread,
     * replaces its contents before notifying the adapter, and result clicks index into it by list
     * position.
     */
    private List<ResultModel> dataResult = new ArrayList<>();
    /**
     * Its SiteIntervalId filters every result query. It stays null until setWorkPilingZone selects
     * a row, and while null both query methods only show a toast.
     */
    private PilingZoneModel pilingZone;
    private final static int PAGE_SIZE = 20;
    /**
     * Static, so the value outlives one activity instance and is shared by all of them. It holds
     * the row total of the current zone; -1 means no count yet, and then queryWithPage skips the
     * upper page bound.
     */
    private static int allCount = -1;
    /**
     * Spinner position 0 makes the query text a page number; any other position makes it a pile
     * number.
     */
    private static int queryType = 0;
    /**
     * Page now shown. It is set to 0 after a name search, so "next" then asks for page 1.
     */
    private static int currentPage = 1;
    private TextView tv_pageIndex;
    private EditText et_queryContent;
    /**
     * These three are read from CanBus in initData and may be null. UploadTask checks iotComponent
     * and swIotServer before it uploads a result.
     */
    private IotComponent iotComponent;
    private IotServer iotServer;
    private SwIotServer swIotServer;

    /**
     * Parses the download response in DownResult.
     */
    private Gson gson;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById needs it.
        setContentView(R.layout.activity_result_query);

        // Registers the activity with ActivityManager; the back button ends it through the same
        // manager.
        ActivityManager.getInstance().pushStack(this);
        gson = new Gson();
        // initViews must run before initData, because setWorkPilingZone uses the adapters and
        // tv_pageIndex. In the other order initData would hit a NullPointerException, log it, and
        // select no zone.
        initViews();
        initData();
    }

    /**
     * Looks up the views and wires listeners and adapters. Any exception is logged and stops the
     * rest of the wiring, which leaves later fields null.
     */
    private void initViews() {
        try {
            //公共标题
            setTitle(true, getResources().getString(R.string.resultQuery_title), false, false);
            //返回按钮
            LinearLayout mBack = (LinearLayout) findViewById(R.id.ll_back);
            mBack.setOnClickListener(this);
            lvPilingZone = (ListView) findViewById(R.id.lv_pilingZone_resultQuery);
            lvResult = (ListView) findViewById(R.id.lv_result_resultQuery);
            lvPilingZone.setOnItemClickListener(this);
            lvResult.setOnItemClickListener(this);
            pilingZoneAdapter = new PilingZoneManagerAdapter(this,dataPilingZone);
            lvPilingZone.setAdapter(pilingZoneAdapter);
            resultAdapter = new ResultAdapter(this,dataResult);
            lvResult.setAdapter(resultAdapter);
            Button btn_lastPage = (Button)findViewById(R.id.btn_lastpage_resultQuery);
            Button btn_nextPage = (Button)findViewById(R.id.btn_nextpage_resultQuery);
            tv_pageIndex = (TextView)findViewById(R.id.tv_page_resultQuery);
            // The first label uses the static currentPage and allCount. Until the first query
            // finishes, these may still hold values from an earlier instance.
            tv_pageIndex.setText(generatePage());
            btn_lastPage.setOnClickListener(this);
            btn_nextPage.setOnClickListener(this);
            NiceSpinner ns_queryType = (NiceSpinner)findViewById(R.id.ns_condition_resultQuery);
            ns_queryType.setSelectedIndex(0);
            // Reset by hand to match index 0, because the static field may keep a position chosen
            // in an earlier instance.
            queryType = 0;
            ns_queryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only records the position; onClick reads it when the query button is
                    // pressed.
                    queryType = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            et_queryContent  = (EditText)findViewById(R.id.et_condition_resultQuery);
            Button btn_query  = (Button)findViewById(R.id.btn_query_resultQuery);
            btn_query.setOnClickListener(this);
        }
        catch (Exception e){
            Log.e(TAG, "initViews Exception:" + e.getMessage());
        }
    }

    /**
     * Builds the "page X of Y" label. After a name search X is 0, while Y still comes from the
     * last page query.
     */
    private String generatePage(){
        // Total pages is allCount rounded up to whole pages and at least 1, so 40 rows give 2
        // pages and 0 rows still show 1 page. While allCount is -1 (not yet counted) the
        // expression also gives 1.
        return "第" + currentPage + "页/共" + pageCount(allCount, PAGE_SIZE)  + "页";
    }

    /**
     * An out-of-range position is ignored; for example, an empty zone list with position 0 changes
     * nothing. The page 1 query runs asynchronously, so the rows and the label change when its
     * task finishes.
     */
    private void setWorkPilingZone(int position){
        if(position < pilingZoneAdapter.getCount()){
            pilingZone = dataPilingZone.get(position);
            pilingZoneAdapter.setDefselect(position);
            // Cleared so that the new zone's page 1 is not checked against the old zone's total;
            // the task then stores the new count.
            allCount = -1;
            queryData4Page(1);
            pilingZoneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the collaborators from the CanBus registry and reads every zone row. It then selects
     * index 0, whatever site interval id SysOperator reports.
     */
    private void initData() {
        try {
            iotComponent = CanBus.Instance().getIot().getIotComponent();
            iotServer = (IotServer) CanBus.Instance().getSsm().get("SSM_IOT");
            swIotServer = (SwIotServer) CanBus.Instance().getSsm().get("SSM_SWIOT");
            dataPilingZone.clear();
            PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
            SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class)
                    .build();
            // setWorkPilingZone(0) below reads dataPilingZone right after this call. A zone is
            // selected only if queryReal has added rows by then.
            pilingZoneDao.query(pilingZoneSql, new QueryCallback(){
                @Override
                protected void queryReal(Cursor cursor) {
                    // Each queryReal call turns the cursor's current row into one model and
                    // appends it.
                    PilingZoneModel model = new PilingZoneModel();
                    model.fromDdCursor(cursor);
                    dataPilingZone.add(model);
                }

                @Override
                protected void queryEmptyReal(String info) {

                }
            });
            String siteInterval = SysOperator.getSiteIntervalId();
            // Hands the current site interval id to the adapter. Selection below still goes by
            // position 0.
            pilingZoneAdapter.setCurrentPilingZone(siteInterval);
            setWorkPilingZone(0);
        }
        catch (Exception e){
            Log.e(TAG, "initData Exception:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_lastpage_resultQuery:
                // The paging buttons pass currentPage ± 1 without checks. Below 1 is refused in
                // queryData4Page and above the last page in the task; for example, "previous" on
                // page 1 asks for 0 and gets a toast.
                queryData4Page(currentPage - 1);
                break;
            case R.id.btn_nextpage_resultQuery:
                queryData4Page(currentPage + 1);
                break;
            case R.id.btn_query_resultQuery:
                String value = et_queryContent.getText().toString();
                // Empty text gets a toast and no query.
                if(CharUtils.isEmpty(value)){
                    ToastUtil.showMsg("请输入查询条件");
                    break;
                }
                if(queryType == 0){
                    try{
                        // For example, "3" loads page 3, "abc" throws and shows the format toast,
                        // and "0" or "-2" parse but are then refused by queryData4Page.
                        int page = Integer.parseInt(value);
                        queryData4Page(page);
                    }
                    catch (Exception ee){
                        ToastUtil.showMsg("请输入正确页码格式");
                    }
                }
                else {
                    // For any other query type, the text must match a PileNo exactly.
                    queryData4Name(value);
                }
                break;
            case R.id.ll_back:  //返回
                // Ends this activity through ActivityManager.
                ActivityManager.getInstance().endActivity(this);
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    class queryWithPage extends AsyncTask<String, Integer, Boolean> {
        private KProgressHUD hud = null;
        private int page;
        /**
         * count and rows are written in doInBackground and read only in onPostExecute after a true
         * result.
         */
        private int count;
        private List<ResultModel> rows;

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
            try {
                // Waits half a second before querying; the HUD from onPreExecute stays up
                // meanwhile.
                Thread.sleep(500);
                String siteIntervalId = params[0];
                // A page below 1 returns false, which leads to the "wrong page" toast.
                if (page < 1) {
                    return false;
                }
                if (allCount != -1) {
                    // Same page-count formula as generatePage. For example, 40 rows give maxPage 2,
                    // so page 3 is refused.
                    int maxPage = pageCount(allCount, PAGE_SIZE);
                    if (page > maxPage) {
                        return false;
                    }
                }
                String limit = String.valueOf(PAGE_SIZE);
                // For example, page 3 gives offset 40 and limit "40,20". In SQLite's offset,count
                // form that is rows 41 to 60, newest SinkeTime first.
                String offset = String.valueOf((page - 1) * PAGE_SIZE);
                ResultDao dao = new ResultDaoImpl();
                SqlParam sqlParam = new SqlParam.Builder(ResultModel.class)
                        .selection("SiteIntervalId = ?",
                                new String[]{siteIntervalId})
                        .orderBy("SinkeTime DESC")
                        .limit(offset + "," + limit)
                        .build();
                // Same zone filter, with no order or limit, so it counts the whole zone.
                SqlParam countSql = new SqlParam.Builder(ResultModel.class)
                        .selection("SiteIntervalId = ?",
                                new String[]{siteIntervalId})
                        .build();
                // The total is read again on each run, so rows added since the last query move the
                // upper bound for later page requests.
                count = dao.queryCount(countSql);
                // The rows are kept aside here and copied into dataResult, the list the adapter
                // shows, in onPostExecute on the UI thread.
                rows = new ArrayList<>(dao.queryAll(sqlParam));
                return true;
            } catch (Exception e) {
                Log.e(TAG, "displayPile Exception:" + e.getMessage());
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                dataResult.clear();
                dataResult.addAll(rows);
                resultAdapter.notifyDataSetChanged();
                // currentPage and allCount change only here and only on success, together with the
                // rows they describe.
                currentPage = page;
                allCount = count;
                tv_pageIndex.setText(generatePage());
            } else {
                // Every false result, whether the page is out of range or an exception occurred,
                // gives this same toast.
                ToastUtil.showMsg("请输入正确页码");
            }
            // The HUD is dismissed in both branches.
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class queryWithName extends AsyncTask<String, Integer, Boolean> {
        private KProgressHUD hud = null;
        private List<ResultModel> rows;
       queryWithName(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String siteIntervalId = params[0];
                String name = params[1];
                // An empty name returns false; onClick already rejects empty text before this
                // point.
                if (CharUtils.isEmpty(name)) {
                    return false;
                }

                ResultDao dao = new ResultDaoImpl();
                SqlParam sqlParam = new SqlParam.Builder(ResultModel.class)
                        .selection("SiteIntervalId = ? AND PileNo = ?",
                                new String[]{siteIntervalId, name})
                        .build();
                rows = new ArrayList<>(dao.queryAll(sqlParam));
                // Waits half a second after the query and before returning.
                Thread.sleep(500);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "displayPile Exception:" + e.getMessage());
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                dataResult.clear();
                dataResult.addAll(rows);
                resultAdapter.notifyDataSetChanged();
                // Page 0 marks a search result. allCount is left unchanged, so the total in the
                // label still comes from the last page query.
                currentPage = 0;
                tv_pageIndex.setText(generatePage());
            } else {
                // The same toast covers an empty name and any exception. A name with no matching
                // rows still succeeds and shows an empty list.
                ToastUtil.showMsg("请输入正确桩点名");
            }
            DialogUtils.dimissDialog(hud);
        }
    }

    /**
     * Checks the zone and the lower bound on the UI thread. It then starts a new task with its own
     * HUD and passes the zone id as params[0].
     */
    private void queryData4Page(int page) {
        try {
            if (pilingZone == null) {
                ToastUtil.showMsg("当前无选中桩区");
            } else {
                if (page < 1) {
                    ToastUtil.showMsg("请输入正确页码");
                } else {
                    String siteIntervalId = pilingZone.getSiteIntervalId();
                    KProgressHUD hud = new KProgressHUD(this);
                    hud.setLabel("加载中...");
                    new queryWithPage(hud, page).execute(new String[]{siteIntervalId});
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "query with page Exception:" + ex.getMessage());
        }
    }

    /**
     * Has no emptiness check of its own; onClick and the task both reject empty names.
     */
    private void queryData4Name(String name) {
        try {
            if (pilingZone == null) {
                ToastUtil.showMsg("当前无选中桩区");
            }
            else {
                String siteIntervalId = pilingZone.getSiteIntervalId();
                KProgressHUD hud = new KProgressHUD(this);
                hud.setLabel("加载中...");
                // The order of params matters: doInBackground reads the zone id from index 0 and
                // the name from index 1.
                new queryWithName(hud).execute(new String[]{siteIntervalId,name});
            }
        } catch (Exception ex) {
            Log.e(TAG, "query with page Exception:" + ex.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取listview标识参数，根据不同的参数进行不同的操作
        switch (parent.getId()) {
            case R.id.lv_pilingZone_resultQuery:
                // Switches the zone and reloads its page 1.
                setWorkPilingZone(position);
                break;
            case R.id.lv_result_resultQuery:
               try {
                    // The list position indexes dataResult, the list the result adapter shows.
                    ResultModel resultModel = dataResult.get(position);
                    DialogResult dialogResult = new DialogResult(resultModel);
                    dialogResult.setCallBack(new Result_DialogCallBack() {
                        @Override
                        public void click(Object object, int type) {
                            // The dialog's type becomes the UploadTask tag. Tag 1 sends the
                            // process rows and then the result to the SW server, 2 sends only the
                            // result, 3 prints, and 4 downloads and updates the record. Any other
                            // value queries the process rows and does nothing more.
                            ResultModel entity = (ResultModel) object;
                            int tag = type;
                            String randomCode = SysOperator.getRandomCode();

                            // An empty random code blocks every action, printing and downloading
                            // included, with a "log in first" toast.
                            if (CharUtils.isEmpty(randomCode)) {
                                ToastUtil.showMsg("请先登录");
                            } else {
                                KProgressHUD hud = new KProgressHUD(ResultQueryActivity.this);
                                hud.setLabel("开始上传");
                                // Each click builds a new task and HUD, so repeated clicks can run
                                // several uploads.
                                UploadTask task = new UploadTask(hud, tag);
                                task.execute(entity);
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialogResult.show();
                }catch (Exception ex){
                    Log.e(TAG, ""+ ex.getMessage());
                }
                break;
            default:
                break;
        }

    }

    @SuppressLint("StaticFieldLeak")
    class UploadTask extends AsyncTask<ResultModel, Integer, Boolean> {
        private KProgressHUD hud = null;
        private UploadCallback callback;
        private ResultModel resultModel;
        private int tag = 0;

        public UploadTask(KProgressHUD hud, int type) {
            this.hud = hud;
            tag = type;
            // On success this callback dismisses the HUD and reloads page 1; on failure it only
            // dismisses the HUD.
            callback = new UploadCallback() {
                @Override
                public void success(Object object) {
                    if (hud != null) {
                        DialogUtils.dimissDialog(hud);
                    }
                    queryData4Page(1);
                }

                @Override
                public void failed(Object object) {
                    if (hud != null) {
                        DialogUtils.dimissDialog(hud);
                    }
                }
            };
        }

        @Override
        protected void onPreExecute() {
            if (hud != null) {
                // Shows the HUD directly; a null HUD skips this step and the progress labels.
                hud.show();
            }
        }

        @Override
        protected Boolean doInBackground(ResultModel... args) {
            try {
                resultModel = args[0];
                // A null record returns false, which shows the "upload failed" toast.
                if (resultModel == null) return false;
                PilingProcessDao processDao = new PilingProcessDaoImpl();
                // The result's process rows, matched by UUID and in Timetemp order, are read for
                // every tag; only the tag 1 branch uses them.
                SqlParam sqlParam = new SqlParam.Builder(PilingProcessModel.class).
                        selection("UUID = ?", new String[]{resultModel.getUUID()}).orderBy("Timetemp")
                        .build();
                List<PilingProcessModel> pilings = processDao.queryAll(sqlParam);
                    if(tag == 1){
                        // Rows are sent one at a time. An exception on one row is logged and the
                        // loop moves on, and the 10 ms sleep spaces out the posts.
                        for (int i = 0; i <pilings.size(); i++) {
                            PilingProcessModel data = pilings.get(i);
                            try {
                                postSwProcess(data);
                                Thread.sleep(10);
                            } catch (Exception ex) {
                                Log.e(TAG, "doInBackground Exception:" + ex.getMessage());
                            }
                            // Reports the rows left: with 5 rows the label shows 4, 3, 2, 1 and
                            // then 0.
                            publishProgress(pilings.size() - i - 1);
                        }
                    }

                        if (tag==3){
                            // setPrintData returns once the printer connection starts; the
                            // printing happens later in its callback.
                            setPrintData(resultModel.getUUID());
                        }

                        if (tag==4){
                            // Bid and project ids come from SysOperator. The record and the
                            // database are updated later, in the HTTP callback.
                            DownResult(SysOperator.getBidId(),SysOperator.getProjectId(),resultModel.getUUID(),resultModel);
                        }

                Thread.sleep(10);
                return true;
            }
            catch (Exception ex) {
                Log.e(TAG, "Exception:" + ex.getMessage());
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (hud != null) {
                // Updates the HUD label with the count from publishProgress.
                hud.updateLabel("剩余条数" + values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Tags 3 and 4 only dismiss the HUD here; their work ends in the printer or HTTP
                // callbacks.
                if(tag==1||tag==2){
                    // Both iotComponent and swIotServer are checked before the upload, since
                    // uploadswiot uses swIotServer and any exception it throws is caught inside it.
                    if (iotComponent != null && swIotServer != null) {
                        uploadswiot(resultModel,null);
                    } else {
                        ToastUtil.showMsg("未找到上传节点");
                    }
                }

                DialogUtils.dimissDialog(hud);
            } else {
                // Shown when doInBackground returned false: a null record, or an exception outside
                // the per-row catch.
                ToastUtil.showMsg("上传失败");
                DialogUtils.dimissDialog(hud);
            }
        }
    }


    /**
     * Maps a stored result onto ReqResultDataBean and hands it to the IotServer found in the
     * registry at call time. When the server is missing it only shows a toast.
     */
    private void postResult(ResultModel resultModel,UploadCallback callback){
        IotServer uploadServer = (IotServer) CanBus.Instance().getSsm().get("SSM_IOT");
        if (uploadServer == null) {
            ToastUtil.showMsg("当前上传未打开");
        }
        else {
            String machineid = resultModel.getMachineId();//机器编号
            String siteintervalid = resultModel.getSiteIntervalId();//桩区主键
            String pileno = resultModel.getPileNo() == null ? "" : resultModel.getPileNo();//桩号
            int dpdimeter = resultModel.getPileDiameter(); //桩径
            double dplegth = resultModel.getDpLength(); //桩长度
            String sinkstarttime = TimeConvert.getDateToString(resultModel.getSinksTime());
            String sinkendtime = TimeConvert.getDateToString(resultModel.getSinkeTime());
            String liftstarttime = TimeConvert.getDateToString(resultModel.getLiftsTime());
            String liftendtime = TimeConvert.getDateToString(resultModel.getLifteTime());
            // Milliseconds are rounded to whole seconds: 61500 ms becomes 61.5, which rounds to
            // 62.
            long sinktotaltime = Math.round(resultModel.getSinkaTime()/1000.0f);
            long lifttotaltime = Math.round(resultModel.getLiftaTime()/1000.0f);
            double piledepth = resultModel.getPileDepth();
            int piledepthcount = resultModel.getPileDepthCount();
            String uuid = resultModel.getUUID() == null ? "" : resultModel.getUUID();
            double verticality = resultModel.getVerticality();
            double deviationx = resultModel.getHoleDeviationX();
            double deviationy = resultModel.getHoleDeviationY();
            int row = resultModel.getRow();
            int sequence = resultModel.getSequence();
            float avgspeed = resultModel.getAvliftspd();
            float Holding=resultModel.getHoldingI();
            String LonAndlat=resultModel.getLonAndLat();
            float CementVolume=resultModel.getCementVolume();
            int StirCount=resultModel.getStirCount();
            float Pressure=resultModel.getPressure();
            float Density=resultModel.getDensity();
            String AxleNum=resultModel.getAxleNum();
            float Weigh=resultModel.getWeigh();
            float EmptyStirDepth=resultModel.getEmptyStirDepth();
            float WaterCementRatio=resultModel.getWaterCementRatio();
            String LinearWeigh=resultModel.getLinearWeigh();
            int StirringTime=resultModel.getStirringTime();
            // Appending "" turns a null remark into the text "null".
            String remk = resultModel.getRemarks()+"";
            int Conclusion = 0;
            ReqResultDataBean reqResultDataBean = new ReqResultDataBean();
            reqResultDataBean.setUuid(uuid);
            reqResultDataBean.setPileareaId(siteintervalid);
            reqResultDataBean.setPileName(pileno);
            reqResultDataBean.setDesignLength(dplegth);
            reqResultDataBean.setPileDiameter(dpdimeter);
            reqResultDataBean.setSinksTime(sinkstarttime);
            reqResultDataBean.setSinkeTime(sinkendtime);
            reqResultDataBean.setSinkaTime(sinktotaltime);
            reqResultDataBean.setLiftsTime(liftstarttime);
            reqResultDataBean.setLifteTime(liftendtime);
            reqResultDataBean.setLiftaTime(lifttotaltime);
            // Adds the separately rounded sink and lift seconds: 61500 ms and 30400 ms give 62 +
            // 30 = 92.
            reqResultDataBean.setPileTime(Math.round(resultModel.getSinkaTime()/1000.0f)+Math.round(resultModel.getLiftaTime()/1000.0f));
            // Divides the stored value by the sink time in whole minutes. For example, 150000 ms
            // is 2.5 minutes, which rounds to 3, so the value is divided by 3.
            float MinuteCementVolume=resultModel.getMinuteCementVolume()/Math.round(resultModel.getSinkaTime()/(1000*60.0f)) ;//每分钟
            reqResultDataBean.setAvliftspeed(avgspeed);
            reqResultDataBean.setPileDepth(piledepth);
            reqResultDataBean.setProcessCount(piledepthcount);
            // A machine id that is not an integer throws NumberFormatException. postResult has no
            // catch, so the exception reaches its caller.
            reqResultDataBean.setMachineId(Integer.parseInt(machineid));
            reqResultDataBean.setRow(row);
            reqResultDataBean.setSequence(sequence);
            reqResultDataBean.setOffsetX(deviationx);
            reqResultDataBean.setOffsetY(deviationy);
            //桩位数据
            String[] currentLocation = resultModel.getActualloc().split("λ");//実際位置
            String[] designLocation = resultModel.getDesignloc().split("λ");//計画位置
            double currentX= Double.parseDouble(currentLocation[0]);
            double currentY= Double.parseDouble(currentLocation[1]);
            double currentH= Double.parseDouble(currentLocation[2]);
            reqResultDataBean.setCurrentX(currentX);
            reqResultDataBean.setCurrentY(currentY);
            reqResultDataBean.setCurrentH(currentH);
            double designX= Double.parseDouble(designLocation[0]);
            double designY= Double.parseDouble(designLocation[1]);
            double designH= Double.parseDouble(designLocation[2]);
            reqResultDataBean.setDesignX(designX);
            reqResultDataBean.setDesignY(designY);
            reqResultDataBean.setDesignH(designH);
            reqResultDataBean.setElectirc(Holding);
            reqResultDataBean.setLonAndlat(LonAndlat);
            reqResultDataBean.setCementVolume(CementVolume);
            reqResultDataBean.setMinuteCementVolume(MinuteCementVolume);
            reqResultDataBean.setStirCount(StirCount);
            reqResultDataBean.setPressure(Pressure);
            reqResultDataBean.setDensity(Density);
            reqResultDataBean.setVertical(verticality);
            reqResultDataBean.setLinearVolume(remk);
            reqResultDataBean.setAxleNum(AxleNum);
            reqResultDataBean.setWeigh(Weigh);
            reqResultDataBean.setEmptyStirDepth(EmptyStirDepth);
            reqResultDataBean.setWaterCementRatio(WaterCementRatio);
            reqResultDataBean.setLinearWeigh(LinearWeigh);
            reqResultDataBean.setStirringTime(StirringTime);
            // Conclusion is 0 here, so the else branch sets PileTag to 1.
            if (Conclusion== 1) {
                reqResultDataBean.setPileTag(0);
            } else
            {
                reqResultDataBean.setPileTag(1);
            }
            reqResultDataBean.setFreedom1("");
            reqResultDataBean.setFreedom2("");
            reqResultDataBean.setFreedom3("");
            reqResultDataBean.setFreedom4("");
            reqResultDataBean.setFreedom5("");
            uploadServer.UploadPileResult(reqResultDataBean);
        }
    }

    /**
     * Maps a result onto ReqSwResultDataBean and posts it through swIotServer. Exceptions are only
     * printed, so UploadTask cannot tell whether the post failed.
     */
    private void uploadswiot(ResultModel resultModel,UploadCallback callbac){
        try {
            String sn = ConfigUtil.getInstance().getSwSn();
            ReqSwResultDataBean reqResultDataBean = new ReqSwResultDataBean();
            reqResultDataBean.setSn(sn);
            // All five lat/lng pairs use the same two parts, 0 and 1, that CharUtils.substring
            // takes from LonAndLat.
            reqResultDataBean.setPilelat1(CharUtils.substring(0,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng1(CharUtils.substring(1,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat2(CharUtils.substring(0,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng2(CharUtils.substring(1,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat3(CharUtils.substring(0,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng3(CharUtils.substring(1,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat4(CharUtils.substring(0,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng4(CharUtils.substring(1,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelat5(CharUtils.substring(0,resultModel.getLonAndLat()));
            reqResultDataBean.setPilelng5(CharUtils.substring(1,resultModel.getLonAndLat()));
            // The start comes from SinksTime and the end from LifteTime, passed on as stored
            // without conversion.
            reqResultDataBean.setStartlifttime(resultModel.getSinksTime());
            reqResultDataBean.setEndtime(resultModel.getLifteTime());
            reqResultDataBean.setDepth(resultModel.getPileDepth());
            // These three fields are fixed values, not read from the record.
            reqResultDataBean.setStirringfrequency(0);
            reqResultDataBean.setShotcretenumber(0);
            reqResultDataBean.setAvgstoptime(20);
            reqResultDataBean.setFlowsum(resultModel.getCementVolume());
            reqResultDataBean.setMinutessum(resultModel.getMinuteCementVolume());
            reqResultDataBean.setAvgliftspeed(resultModel.getAvliftspd());
            reqResultDataBean.setAvgprocessspeed(resultModel.getMinuteCementVolume());
            reqResultDataBean.setAvgperpendicularity(resultModel.getVerticality());
            // Ground elevation is the third λ-separated part of Actualloc, parsed as a float.
            reqResultDataBean.setGroundelevation(Float.parseFloat(resultModel.getActualloc().split("λ")[2]));
            reqResultDataBean.setTrackstate(0);
            reqResultDataBean.setAvgpressure(resultModel.getPressure());
            reqResultDataBean.setPilename(resultModel.getPileNo());
            swIotServer.postResult(reqResultDataBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends one process row as ReqPilingDataBean through iotServer. If iotServer is null, the
     * NullPointerException is caught and logged like any other failure.
     */
    private void postTjProcess(PilingProcessModel data){
        try {
            String timestamp = TimeConvert.getTimeToString(data.getTimetemp());
            ReqPilingDataBean reqPilingDataBean = new ReqPilingDataBean();
            reqPilingDataBean.setCurrentX(data.getCurrentX()); //设置当前X坐标
            reqPilingDataBean.setCurrentY(data.getCurrentY()); //设置当前Y坐标
            reqPilingDataBean.setCurrentH(data.getCurrentH()); //设置当前高程
            reqPilingDataBean.setDepth(data.getOffsetZ()); //设置桩深
            reqPilingDataBean.setIsUp(data.getIsUp()); //设置升降状态
            reqPilingDataBean.setSpeed(data.getDrillingSpeed()); //设置钻进速度
            reqPilingDataBean.setPileName(data.getPileName()); //设置桩名
            reqPilingDataBean.setUuid(data.getUUID()); //设置uuid
            reqPilingDataBean.setElectric(data.getElectric()); //设置当前电流值
            reqPilingDataBean.setTimeStamp(timestamp); //设置时间戳
            reqPilingDataBean.setVertical(data.getVerticality()); //设置当前垂直度
            reqPilingDataBean.setCementVolume(data.getCementVolume()); //设置水泥用量
            reqPilingDataBean.setMinuteCementVolume(data.getMinuteCementVolume()); //设置每分钟
            reqPilingDataBean.setOffsetX(data.getOffsetX());//设置设计桩坐标dx
            reqPilingDataBean.setOffsetY(data.getOffsetY());//设置设计桩坐标dy
            reqPilingDataBean.setLonAndLat(data.getLonAndLat());//设置经纬度
            reqPilingDataBean.setOrderNumber(data.getOrderNumber());//设置排序
            // The pile area and machine id come from SysOperator's current values, not from the
            // row itself.
            reqPilingDataBean.setPileareaId(SysOperator.getSiteIntervalId());//设置桩区
            reqPilingDataBean.setStirCount(data.getStirCount());
            reqPilingDataBean.setPressure(data.getPressure());
            reqPilingDataBean.setDensity(data.getDensity());
            reqPilingDataBean.setAxleNuml(data.getAxleNum());
            reqPilingDataBean.setWeigh(data.getWeigh());
            reqPilingDataBean.setEmptyStirDepth(data.getEmptyStirDepth());
            reqPilingDataBean.setWaterCementRatio(data.getWaterCementRatio());
            reqPilingDataBean.setStirringTime(data.getStirringTime());
            // A machine id that is not an integer throws, which the catch below logs.
            reqPilingDataBean.setMachineId(Integer.parseInt(SysOperator.getMachineId()));
            reqPilingDataBean.setFreedom2(data.getDesignDepth()+"");
            iotServer.uploadPiling(reqPilingDataBean);
        }
        catch (Exception ex){
            Log.e(TAG,"postElectric Exception:" + ex.getMessage());
        }

    }

    /**
     * Sends one process row to the SW server; does nothing at all when swIotServer is null.
     */
    private void postSwProcess(PilingProcessModel data){
        try {
            if (swIotServer != null) {
                String sn = ConfigUtil.getInstance().getSwSn();
                ReqSwMixingDataBean reqPilingDataBean = new ReqSwMixingDataBean();
                reqPilingDataBean.setSn(sn);
                reqPilingDataBean.setTime(data.getTimetemp());
                reqPilingDataBean.setLat(CharUtils.substring(0,data.getLonAndLat()));
                reqPilingDataBean.setLng(CharUtils.substring(1,data.getLonAndLat()));
                reqPilingDataBean.setStirringfrequency(1);
                reqPilingDataBean.setShotcretenumber(1);
                // Rounds to three decimals: 1.23456 × 1000 = 1234.56, which rounds to 1235 and
                // gives 1.235.
                reqPilingDataBean.setDepth(Math.round(data.getOffsetZ()*1000.0f)/1000.0f);
                reqPilingDataBean.setState(data.getIsUp());
                reqPilingDataBean.setSpeed(Math.round(data.getDrillingSpeed()*1000.0f)/1000.0f);
                // Turns the per-minute figure into per-second before rounding: 90 becomes 1.5.
                reqPilingDataBean.setFlow(Math.round((data.getMinuteCementVolume()/60.0f)*1000.0f)/1000.0f);
                reqPilingDataBean.setSumflow(Math.round(data.getCementVolume()*1000.0f)/1000.0f);
                reqPilingDataBean.setElectric(Math.round(data.getElectric()*1000.0f)/1000.0f);
                float pressure = data.getPressure();
                // Readings above 0.5 are sent as 100 / 1000 = 0.1. Others are rounded to three
                // decimals.
                if(pressure>0.5){
                    reqPilingDataBean.setPressure( Math.round(100.0)/1000.0f);
                }else{
                    reqPilingDataBean.setPressure(Math.round(data.getPressure()*1000.0f)/1000.0f);
                }
                reqPilingDataBean.setPilename(data.getPileName());
                swIotServer.uploadRoad(reqPilingDataBean);
            }
        }
        catch (Exception ex){
            Log.e(TAG,"addUploadBean Exception:" + ex.getMessage());
        }
    }
    /**
     * Asks the upload server for the record with this UUID, using delFlag 0. The response arrives
     * in the HttpCallback, which copies the first returned item into resultModel, prints it and
     * saves it.
     */
    private void DownResult(String  bidid, String projectId, String uuid, ResultModel resultModel){
        int delFlag = 0;
        try {
            UploadServer uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
            if (uploadServer == null){
                ToastUtil.showMsg("上传管理未打开");
            }
            // The callback captures resultModel, the same object the dialog passed to UploadTask.
            uploadServer.getResult(bidid, projectId, delFlag, uuid, new HttpCallback() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onSuccess(String data) {
                    try {
                        Log.i(TAG,data.toString());
                        // Turns the response text into ReqGetRetsult with the activity's shared
                        // Gson.
                        ReqGetRetsult model = gson.fromJson(data, ReqGetRetsult.class);
                        // A null response or any code other than 200 shows a toast and then throws
                        // into the catch, which writes the message to the log file.
                        if (model == null) {
                          ToastUtil.showMsg("下载失败");
                            throw new Exception("response is null");
                        }
                        if (model.getCode() != 200){
                            ToastUtil.showMsg("请求失败");
                            throw new Exception("resultCode is null");

                        }
                        List<ReqGetRetsult.DataBean> dataBeans = new ArrayList<>();
                        dataBeans.addAll(model.getData());
                        // Only the first returned item is used. An empty list leaves the model and
                        // the database unchanged.
                        if (model.getData().size()>0)
                        {
                            resultModel.setAxleNum(dataBeans.get(0).getAxleNum());
                            resultModel.setPileDepth((float) dataBeans.get(0).getPileDepth());
                            resultModel.setMinuteCementVolume((float) dataBeans.get(0).getMinuteCementVolume());
                            resultModel.setLinearWeigh(dataBeans.get(0).getLinearWeigh());
                            resultModel.setRemarks(dataBeans.get(0).getLinearWeigh()+"");
                            // Sink times are parsed with DateUtil.getTime and lift times with
                            // DateUtil.getTimeS.
                            resultModel.setSinksTime(DateUtil.getTime(dataBeans.get(0).getSinkStime()));
                            resultModel.setSinkeTime(DateUtil.getTime(dataBeans.get(0).getSinkEtime()));
                            // The server sends seconds and the model stores milliseconds: 62
                            // becomes 62000, the reverse of the rounding in postResult.
                            resultModel.setSinkaTime(dataBeans.get(0).getSinkAtime()*1000);
                            resultModel.setLiftsTime(DateUtil.getTimeS(dataBeans.get(0).getLiftsTime()));
                            resultModel. setLifteTime(DateUtil.getTimeS(dataBeans.get(0).getLifteTime()));
                            resultModel.setLiftaTime(dataBeans.get(0).getLiftaTime()*1000);
                            resultModel.setTimesTamp(dataBeans.get(0).getPileTime()*1000);
                            resultModel.setCementVolume((float) dataBeans.get(0).getCementVolume());
                            resultModel.setWeigh((float) dataBeans.get(0).getWeigh());
                            // Prints the updated model before the database update.
                            setDowLoadPrintData(resultModel);
                            ResultDao resultDao = new ResultDaoImpl();
                            String machineId = SysOperator.getMachineId();
                            // Matches the local row by UUID and by the machine id SysOperator
                            // reports now.
                            SqlParam resultSql = new SqlParam.Builder(ResultModel.class)
                                    .selection("UUID = ? AND MachineId = ?",
                                            new String[]{resultModel.getUUID(), machineId})
                                    .build();
                            resultDao.update(resultSql, new UpdateCallback() {
                                @Override
                                public ContentValues updateReal(int position) {
                                    // Gives the same ContentValues from the updated model for
                                    // every position.
                                    return resultModel.getContentValues();
                                }
                            });
                        }
                    }catch (Exception e){
                        LogToFile.e(TAG, "" + e.getMessage());
                    }finally {
                        LogToFile.e(TAG, "");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    LogToFile.e(TAG, "onWork onError:" + errorMsg);
                    // A message containing SocketTimeoutException gets the timeout toast; any
                    // other error gets the general retry toast.
                    if (errorMsg.contains("SocketTimeoutException")){
                        ToastUtil.showMsg("请求超时请重试");
                    }
                    else {
                        ToastUtil.showMsg("请求失败请重试");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onWork Exception:" + e.getMessage());
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public long main() {
        // 两个日期时间字符串
        String dateString1 = "2024-03-28 00:00:00";
        String dateString2 = "2022-11-19 00:00:00";

        // 定义格式化字符串
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // 将字符串解析为 LocalDateTime
        LocalDateTime dateTime1 = LocalDateTime.parse(dateString1, formatter);
        LocalDateTime dateTime2 = LocalDateTime.parse(dateString2, formatter);

        // 计算两个时间之间的差异
        Duration duration = Duration.between(dateTime2, dateTime1);

        // 将时间差转换为毫秒
        return duration.getSeconds()*1000;
    }
 /**
  * Holds the UUID for the printer's onSuccess. That callback reads the field when the connection
  * succeeds, so a second setPrintData call before then makes both connections print the newer
  * UUID.
  */
 String resutUUIDData = "";
//设置打印机打印数据
    private void setPrintData(String resutUUID){
        resutUUIDData = resutUUID;
        // Each call builds a new PrinterUtil and connects it. Only a successful connection prints;
        // the other callbacks just log.
        PrinterUtil util = new PrinterUtil(this);
        util.connect(new PrinterUtil.Callback() {
            @Override
            public void onConnecting() {
                Log.i(TAG,"--");
            }

            @Override
            public void onCheckCommand() {
                Log.i(TAG,"--");
            }

            @Override
            public void onSuccess() {
              // Prints by UUID; the second argument is null.
              util.printer(resutUUIDData, null);
            }

            @Override
            public void onReceive(byte[] data) {
                Log.i(TAG,"--");
            }

            @Override
            public void onFailure() {
                Log.i(TAG,"--");
            }

            @Override
            public void onDisconnect() {
                Log.i(TAG,"--");
            }
        });
    }

    //设置下载打印机数据
    private void setDowLoadPrintData(ResultModel resultModel){
        // Same connect-then-print pattern as setPrintData, but prints the whole model captured
        // from the argument instead of a shared field.
        PrinterUtil util = new PrinterUtil(this);
        util.connect(new PrinterUtil.Callback() {
            @Override
            public void onConnecting() {
                Log.i(TAG,"--");
            }

            @Override
            public void onCheckCommand() {
                Log.i(TAG,"--");
            }

            @Override
            public void onSuccess() {
                // Runs only after a successful connection and prints the model as DownResult left
                // it.
                util.DownLoadprinter(resultModel);
            }

            @Override
            public void onReceive(byte[] data) {
                Log.i(TAG,"--");
            }

            @Override
            public void onFailure() {
                Log.i(TAG,"--");
            }

            @Override
            public void onDisconnect() {
                Log.i(TAG,"--");
            }
        });
    }
}
