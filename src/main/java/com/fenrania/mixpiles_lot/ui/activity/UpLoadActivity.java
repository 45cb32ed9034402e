/*
 * Lists the stored pile results for the current site interval and passes a chosen result through a
 * series of upload methods while a progress HUD is shown. onCreate builds the list view around
 * mResultModels. QueryTask then reads the ResultModel rows that match
 * SysOperator.getSiteIntervalId() off the main thread, copies them into that list and refreshes
 * the adapter. Tapping a row opens DialogDropResult, and confirming it starts UploadTask only for
 * network-type results when a random code is present. UploadTask feeds each entry of
 * pilingProcessModelList to upLoadDepthData and reports how many remain, then hands the same HUD
 * to uploadCFGPile, which dismisses it when it ends.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.ReqDepthDataBean;
import com.tj.cn.baseframework.bean.ReqDeviationDataBean;
import com.tj.cn.baseframework.bean.ReqElectricDataBean;
import com.tj.cn.baseframework.bean.ReqInclinationDataBean;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.httpHelper.NetWorkCallBack;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.adapter.ResultAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogDropResult;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the back button and as the item listener for the result
 * list; initView registers both.
 */
public class UpLoadActivity
        extends TitledActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "UpLoadActivity";
    /**
     * Screen title given to setTitle in initView; it reads "result query".
     */
    private static final String TITLE = "成果查询";
    private LinearLayout mIvBack;
    private ListView mLvResultList;
    /**
     * Backing list shared with mAdapter. It is only changed in place (clear plus addAll), so the
     * adapter keeps the same reference, and onItemClick indexes into it by list position.
     */
    private List<ResultModel> mResultModels = new ArrayList<>();
    private ResultAdapter mAdapter;
    /**
     * Process samples that UploadTask.doInBackground reads from a worker thread. It starts empty,
     * and while it is empty the upload loop does nothing and goes straight to its one-second
     * pause.
     */
    private List<PilingProcessModel> pilingProcessModelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_cfg);
        // Registers the activity on the app-wide stack, which onClick later uses through
        // endActivity to close it.
        ActivityManager.getInstance().pushStack(this);
        // initView must run before initData because QueryTask.onPostExecute calls
        // notifyDataSetChanged on mAdapter, and initView is where mAdapter is created.
        initView();
        initData();
    }

    private void initView() {
        setTitle(true, TITLE, false, false);
        mIvBack = (LinearLayout) findViewById(R.id.ll_back);
        mLvResultList = (ListView) findViewById(R.id.lv_ResultList);
        mIvBack.setOnClickListener(this);
        mLvResultList.setOnItemClickListener(this);
        // The adapter is built on mResultModels itself, so later changes to that list show up once
        // notifyDataSetChanged is called.
        mAdapter = new ResultAdapter(this, mResultModels);
        mLvResultList.setAdapter(mAdapter);
    }

    private void initData() {
        KProgressHUD queryHub = new KProgressHUD(this);
        queryHub.setLabel("查询中...");
        QueryTask queryTask = new QueryTask(queryHub);
        // The site interval id is the single argument that doInBackground reads as strings[0]; an
        // empty id makes the task report failure.
        queryTask.execute(SysOperator.getSiteIntervalId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Closes the screen through ActivityManager, the same manager that the onCreate
                // pushStack call registered it with.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }

    /**
     * Inner class that holds a reference to the activity, hence the lint suppression. results
     * collects rows on the worker thread and is copied into mResultModels only on the main thread,
     * in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class QueryTask extends AsyncTask<String, Void, Boolean> {
        private KProgressHUD hud;
        private List<ResultModel> results = new ArrayList<>();

        public QueryTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            if (hud != null) {
                hud.setLabel("查询中...");
                DialogUtils.showDialog(hud);
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String siteIntervalId = strings[0];
            Boolean b = false;
            // Only a non-empty id runs the query. b becomes true once the query call returns, even
            // if it produced no rows, so an empty table gives an empty list rather than the
            // not-found toast.
            if (!CharUtils.isEmpty(siteIntervalId)) {
                results.clear();
                ResultDao resultDao = new ResultDaoImpl();
                // Selects from the ResultModel table with the id bound as a selection argument
                // rather than built into the SQL text.
                SqlParam sqlParam = new SqlParam.Builder("ResultModel").selection("SiteIntervalId = ?", new String[]{siteIntervalId}).build();
                resultDao.query(sqlParam, new QueryCallback() {
                    @Override
                    protected void queryReal(Cursor cursor) {
                        // Each cursor handed to queryReal is read into a new ResultModel and
                        // appended, keeping the order in which the callback delivers them.
                        ResultModel model = new ResultModel();
                        model.fromDdCursor(cursor);
                        results.add(model);
                    }

                    @Override
                    protected void queryEmptyReal(String info) {

                    }
                });
                b = true;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The HUD is dismissed before either outcome, so it does not stay up after the query
            // ends.
            DialogUtils.dimissDialog(hud);
            if (aBoolean) {
                // Replaced on the main thread, where the adapter reads the list, rather than in
                // doInBackground.
                mResultModels.clear();
                mResultModels.addAll(results);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMsg("未找到数据");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position comes straight from the ListView, so it indexes mResultModels. The
            // surrounding catch logs any exception from building or showing the dialog instead of
            // letting it crash the activity.
            final ResultModel resultModel = mResultModels.get(position);
            DialogDropResult dialogResult = new DialogDropResult(resultModel);
            dialogResult.setCallBack(new DialogCallBack() {
                @Override
                public void click(Object object) {
                    // A non-empty random code is what this screen treats as being logged in; an
                    // empty one yields the login toast.
                    String Uid = SysOperator.getRandomCode();
                    //是否可以在线查询桩
                    int type = resultModel.getType();
                    // Only results whose type equals PilingZoneTypeEnum.network may go on to
                    // upload; any other type gets the "not a network download" toast.
                    if (type == PilingZoneTypeEnum.network.type) {
                        if (CharUtils.isEmpty(Uid)) {
                            ToastUtil.showMsg("请先登录");
                        } else {
                            // Each confirmation creates a fresh HUD and a fresh task, because an
                            // AsyncTask instance can be executed only once.
                            KProgressHUD mUploadHub = new KProgressHUD(UpLoadActivity.this);
                            mUploadHub.setLabel("开始上传");
                            UploadTask task = new UploadTask(mUploadHub);
                            task.execute(resultModel);
                        }
                    } else {
                        ToastUtil.showMsg("当前成果非网络下载");
                    }
                }

                @Override
                public void cancel() {
                }
            });
            dialogResult.show();
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    /***
     * 上传电流数据
     */
    public void upLoadCurrentData(ReqElectricDataBean entity) {
        // Formats the current value to two decimals, then stops early when either
        // CharUtils.checkLength call returns true; the random code is limited to 128 characters
        // and the uuid to 32. Exceptions are logged at debug level.
        try {
            String uid = SysOperator.getRandomCode();
            String current = DecimalConvert.numberFormat(entity.getCurrentvalue(), "0.00");
            if (CharUtils.checkLength("随机码", uid, 128) ||
                    CharUtils.checkLength("uuid", entity.getUuid(), 32))
                return;
        } catch (Exception ex) {
            Log.d(TAG, "UpLoadCurrentData: " + ex.getMessage());
        }
    }

    /***
     * 上传深度数据
     */
    public void upLoadDepthData(ReqDepthDataBean entity) {
        // There is no try block here, so an exception from the getters or the formatting
        // propagates to the per-row catch in UploadTask.doInBackground, which logs it and moves on
        // to the next row.
        String uid = SysOperator.getRandomCode();
        String depth = DecimalConvert.numberFormat(entity.getDepthValue(), "0.00");
        String or = String.valueOf(entity.getOr());
        String vertical = String.valueOf(entity.getVertical());
        // Uses the same 128 and 32 limits as the other upload methods; because of ||, checking
        // stops at the first call that returns true.
        if (CharUtils.checkLength("随机码", uid, 128) ||
                CharUtils.checkLength("uuid", entity.getUuid(), 32))
            return;
    }

    /***
     * 上传倾角数据
     */
    private void upLoadIncIination(ReqInclinationDataBean reqInclinationDataBean) {
        try {

            Log.d(TAG, "上传倾角数据");
            String uid = SysOperator.getRandomCode();
            String timestamp = reqInclinationDataBean.getTimestamp();
            // X, Y and vertical angles are each formatted to two decimals, while or keeps
            // String.valueOf.
            String degreeX = DecimalConvert.numberFormat(reqInclinationDataBean.getDegreeX(),
                    "0.00");
            String degreeY = DecimalConvert.numberFormat(reqInclinationDataBean.getDegreeY(),
                    "0.00");
            String vertical = DecimalConvert.numberFormat(reqInclinationDataBean.getVertical(),
                    "0.00");
            String or = String.valueOf(reqInclinationDataBean.getOr());
            // A null uuid becomes an empty string so the length check receives a value rather than
            // null.
            String uuId = reqInclinationDataBean.getUuid() == null ? "" :
                    reqInclinationDataBean.getUuid();
            if (CharUtils.checkLength("随机码", uid, 128) ||
                    CharUtils.checkLength("uuid", uuId, 32))
                return;
        } catch (Exception ex) {
            Log.e(TAG, "postDepth Exception:" + ex.getMessage());
        }
    }

    /***
     * 上传偏差数据
     */
    private void upLoadDeviation(ReqDeviationDataBean reqDeviationDataBean) {
        try {

            Log.d(TAG, "上传深度数据");
            String uid = SysOperator.getRandomCode();
            reqDeviationDataBean.getTimestamp();
            DecimalConvert.numberFormat(reqDeviationDataBean.getOffsetX(), "0.00");
            DecimalConvert.numberFormat(reqDeviationDataBean.getOffsetY(), "0.00");
            reqDeviationDataBean.getOr();
            // Same null-to-empty uuid default as upLoadIncIination before the 128 and 32 length
            // checks.
            String uuId = reqDeviationDataBean.getUuid() == null ? "" :
                    reqDeviationDataBean.getUuid();
            if (CharUtils.checkLength("随机码", uid, 128) ||
                    CharUtils.checkLength("uuid", uuId, 32))
                return;
        } catch (Exception ex) {
            Log.e(TAG, "postDepth Exception:" + ex.getMessage());
        }
    }


    /**
     * Logs either the response text or the error message of a network call and keeps no other
     * state.
     */
    private NetWorkCallBack uploadCallBack = new NetWorkCallBack() {
        @Override
        public void onSuccess(String data) {
            Log.d(TAG, "onSuccess:" + data);
        }

        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, "onError:" + errorMsg);
        }
    };

    /**
     * Progress values are the number of rows still to go. resultModel keeps the task argument so
     * that onPostExecute can pass it on to uploadCFGPile.
     */
    @SuppressLint("StaticFieldLeak")
    class UploadTask extends AsyncTask<ResultModel, Integer, Boolean> {
        private KProgressHUD hud;
        private ResultModel resultModel;

        public UploadTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            if (hud != null) {
                // Shows the HUD directly, whereas QueryTask shows its HUD through DialogUtils.
                hud.show();
            }
        }

        @Override
        protected Boolean doInBackground(ResultModel... args) {
            Boolean b = false;
            try {
                resultModel = args[0];
                // Walks the activity's process list on the worker thread, turning each row into a
                // ReqDepthDataBean with timestamp, uuid, verticality and drilling depth, and
                // handing it to upLoadDepthData.
                for (int i = 0; i < pilingProcessModelList.size(); i++) {
                    PilingProcessModel data = pilingProcessModelList.get(i);
                    try {
                        // Converts the stored time value into the string form that the request
                        // bean carries.
                        String timestamp = TimeConvert.getTimeToString(data.getTimetemp());
                        ReqDepthDataBean reqDepthDataBean = new ReqDepthDataBean();
                        reqDepthDataBean.setTimestamp(timestamp);
                        reqDepthDataBean.setUuid(data.getUUID());
                        reqDepthDataBean.setVertical(data.getVerticality());
                        reqDepthDataBean.setDepthValue(data.getDrillingDepth());
                        upLoadDepthData(reqDepthDataBean);
                        // A short pause between rows. Because it sits inside the per-row try, an
                        // interrupt here is only logged and the loop continues.
                        Thread.sleep(10);
                    } catch (Exception ex) {
                        Log.e(TAG, "doInBackground Exception:" + ex.getMessage());
                    }
                    // Reports the rows left after this one; with 5 rows, i = 0 publishes 4 and i =
                    // 4 publishes 0. It sits outside the inner try, so a row that failed is still
                    // counted down.
                    publishProgress(pilingProcessModelList.size() - i - 1);
                }
                // One-second pause before reporting success; an interrupt here reaches the outer
                // catch, so the task returns false.
                Thread.sleep(1000);
                b = true;
            } catch (Exception ex) {
                Log.e(TAG, "Exception:" + ex.getMessage());
            }
            return b;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (hud != null) {
                // Runs on the main thread, so the HUD label can be changed here, e.g. to
                // "remaining rows 3".
                hud.updateLabel("剩余条数" + values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // On success the HUD stays open and is passed on, so uploadCFGPile takes over
                // dismissing it.
                hud.updateLabel("上传成果数据中....");
                uploadCFGPile(resultModel, hud);
            } else {
                // On failure this task closes the HUD itself, because uploadCFGPile is not called
                // on this path.
                ToastUtil.showMsg("上传失败");
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
            }
        }
    }

    /**
     * Builds the string fields for one pile result. Nullable text fields default to "" so the
     * length checks below never get null, while timestamp, sinkA and liftA are passed through as
     * returned. The HUD is dismissed when the method ends.
     */
    private void uploadCFGPile(ResultModel entity, KProgressHUD hud) {
        try {
            String uid = SysOperator.getRandomCode();
            // Decimal places come from each numberFormat pattern: one for the stake and both
            // current averages, two for the lengths and lift rate, three for star, coordinate and
            // density, four for verticality and five for cement consumption.
            String projectId = String.valueOf(entity.getSiteIntervalId());
            String number = entity.getPileNo() == null ? "" : entity.getPileNo();
            String pileStake = DecimalConvert.numberFormat(entity.getMileValue(), "0.0");
            String diameter = String.valueOf(entity.getPileDiameter());
            String depth = DecimalConvert.numberFormat(entity.getDpLength(), "0.00");
            String level = DecimalConvert.numberFormat(entity.getCpLength(), "0.00");
            String top = DecimalConvert.numberFormat(entity.getCooileTop(), "0.00");
            String plan = DecimalConvert.numberFormat(entity.getDesignL(), "0.00");
            String star = DecimalConvert.numberFormat(entity.getDesignL(), "0.000");
            String coordinate = DecimalConvert.numberFormat(entity.getTopHeight(), "0.000");
            String geoCondition = entity.getGeoCondition() != null ? entity.getGeoCondition() : "";
            String reality = entity.getActualloc() != null ? entity.getActualloc() : "";
            String design = entity.getDesignloc() != null ? entity.getDesignloc() : "";
            String timestamp = String.valueOf(entity.getTimesTamp());
            // Terminal and machine ids are read from SysOperator, not from the result row.
            String deviceId = SysOperator.getTerminalId();
            String machineId = SysOperator.getMachineId();
            // The four sink and lift times go through getDateToString, which differs from the
            // getTimeToString call that UploadTask uses for process timestamps.
            String lowerStart = TimeConvert
                    .getDateToString(entity.getSinksTime());
            String lowerEnd = TimeConvert
                    .getDateToString(entity.getSinkeTime());
            String liftStart = TimeConvert
                    .getDateToString(entity.getLiftsTime());
            String liftEnd = TimeConvert
                    .getDateToString(entity.getLifteTime());
            String sinkA = String.valueOf(entity.getSinkaTime());
            String liftA = String.valueOf(entity.getLiftaTime());
            String liftRate = DecimalConvert.numberFormat(entity.getAvliftspd(), "0.00");
            String sinkCurrentAVG = DecimalConvert.numberFormat(entity.getSinkAvgCurrent(), "0.0");
            String liftCurrentAVG = DecimalConvert.numberFormat(entity.getHoldingI(), "0.0");
            String rotationSpeed = String.valueOf(entity.getDrillDiameter());
            String densityCement = DecimalConvert.numberFormat(entity.getPileDepth(), "0.000");
            String consumptionCement = DecimalConvert.numberFormat(entity.getCementVolume(),
                    "0.00000");
            String status = entity.getStatus() == null ? "" : entity.getStatus();
            String statusDesc = entity.getConclusion() == null ? "" : entity.getConclusion();
            String depthCount = String.valueOf(entity.getPileDepthCount());
            String upCount = String.valueOf(entity.getCurrentCount());
            String finalGuid = entity.getUUID() == null ? "" : entity.getUUID();
            String drillUser = entity.getHolePeople() == null ? "" : entity.getHolePeople();
            String drillPhone = entity.getHolePhone() == null ? "" : entity.getHolePhone();
            String building = entity.getPilePeople() == null ? "" : entity.getPilePeople();
            String buildingPhone = entity.getPilePhone() == null ? "" : entity.getPilePhone();
            String note = entity.getRemarks() == null ? "" : entity.getRemarks();
            String verticality = DecimalConvert.numberFormat(entity.getVerticality(), "0.0000");
            String vendors = entity.getVendors() != null ? entity.getVendors() : "";
            String dllVer = entity.getDllVer() != null ? entity.getDllVer() : "";
            String x = String.valueOf(entity.getHoleDeviationX());
            String y = String.valueOf(entity.getHoleDeviationY());
            String oldId = entity.getOldUUID() != null ? entity.getOldUUID() : "";
            String coordinateX = String.valueOf(entity.getRow());
            String coordinateY = String.valueOf(entity.getSequence());
            // Limits are 32 for the uuid and for remarks, 50 for the pile number, 1024 for the
            // status description, and 20 for the status and for each operator name and phone. ||
            // stops at the first check that returns true, and that return still passes through the
            // finally block.
            if (CharUtils.checkLength("uuid", finalGuid, 32) ||
                    CharUtils.checkLength("桩编号", number, 50) ||
                    CharUtils.checkLength("桩状态", status, 20) ||
                    CharUtils.checkLength("桩状态简要描述 ", statusDesc, 1024) ||
                    CharUtils.checkLength("成孔作业人  ", drillUser, 20) ||
                    CharUtils.checkLength("成孔作业人电话", drillPhone, 20) ||
                    CharUtils.checkLength("成桩作业人  ", building, 20) ||
                    CharUtils.checkLength("成桩作业人电话", buildingPhone, 20) ||
                    CharUtils.checkLength("备注", note, 32))
                return;
        } catch (Exception e) {
            // Any exception while building the fields is logged and the HUD is closed here. The
            // finally block below repeats the same guarded dismiss.
            Log.e(TAG, "UploadPileResult: " + e.getMessage());
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
        } finally {
            // Runs on every exit, including the early return. The isShowing guard means this
            // dismiss only acts if the HUD still reports showing after the catch block.
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
        }
    }
}
