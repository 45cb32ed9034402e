/*
 * Lets the user browse piling zones and their pile points, page through or search the points, and
 * add, edit and delete them. It also deletes a zone, clears the piling process records and sets
 * the working zone. Zones are loaded once into dataPilingZone. Selecting one stores it in
 * pilingZone and starts a background page query that refills dataPile, which the two list adapters
 * read. Database work runs in AsyncTask subclasses, and their onPostExecute updates the lists, the
 * page label and the static paging state on the UI thread. A bus observer keeps the newest
 * position sample in trackData, and smoothData averages it to prefill a new point.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.strategy.StrategyNode;
import com.tj.cn.baseframework.bus.track.TrackComponent;
import com.tj.cn.baseframework.bus.track.TrackNode;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.tj.cn.commonutils.track.base.module.Point3D;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.geo.CutToRid;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.adapter.FileImportAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.PilingZoneManagerAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.AddPileDialog;
import com.fenrania.mixpiles_lot.ui.dialog.DialogPileDetail;
import com.fenrania.mixpiles_lot.ui.dialog.DialogTip;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

//桩区管理
public class PileZoneManagerActivity extends TitledActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Also the key under which the mould observer is registered, so bind and unBind must use this
     * same value.
     */
    private static final String TAG = "PileZoneManagerActivity";
    /**
     * Ties the new-zone screen started from onClick to the reload in onActivityResult.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Rows per page, used both as the SQL limit and as the offset step: page 3 reads rows 41 to 60
     * (offset 40).
     */
    private final static int PAGE_SIZE = 20;
    private LinearLayout ll_functionMenu;
    private Button btnBuildPilingZone;
    private Button bnt_clearPile_pileArea;
    private Button btnAddPile;
    private ListView lvPilingZone;
    private ListView lvPile;
    /**
     * Shared with FileImportAdapter; tasks refill it with clear and addAll so the adapter keeps
     * reading the same list object.
     */
    private List<PilePointModel> dataPile = new ArrayList<>();
    /**
     * Shared with PilingZoneManagerAdapter in the same way as dataPile.
     */
    private List<PilingZoneModel> dataPilingZone = new ArrayList<>();
    private FileImportAdapter fileImportAdapter;
    private PilingZoneManagerAdapter pilingZoneAdapter;
    /**
     * The zone selected in the list, which need not be the working zone; null when none is
     * selected, and page, search, add and clear actions check for that.
     */
    private PilingZoneModel pilingZone;
    private TextView tvPileZoneId;
    private Button btn_lastPage;
    private Button btn_nextPage;
    private Button btn_query;
    private Button btn_work;
    private TextView tv_pageIndex;
    /**
     * These three fields are static, so they outlive a single activity instance. A count of -1
     * means the total is not known yet, and setWorkPilingZone resets it to that.
     */
    private static int allCount = -1;
    private static int currentPage = 1;
    /**
     * Spinner index: 0 treats the query text as a page number, any other index as an exact pile
     * name.
     */
    private static int queryType = 0;
    private EditText et_queryContent;
    private NiceSpinner ns_queryType;
    /**
     * Written by the bus observer and read from smoothData's background thread; holds only the
     * latest sample.
     */
    private MouldTrack trackData;//移动数据

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run first because it creates the adapters that initData fills and
        // setWorkPilingZone uses. bind then starts receiving position samples.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pile_area_list);
        ActivityManager.getInstance().pushStack(this);
        initViews();
        initData();
        bind();
    }

    private void bind() {
        // Does nothing if the bus has no mould node or component; otherwise each notification
        // replaces trackData with the newest track.
        MouldNode mouldNode = CanBus.Instance().getMould();
        if (mouldNode != null) {
            MouldComponent component = mouldNode.getMould();
            if (component != null) {
                component.bindSubject(TAG, new MouldObserver() {
                    @Override
                    public void mouldTrackNotify(MouldTrack track) {
                        trackData = track;
                    }
                });
            }
        }
    }

    private void unBind() {
        // Called from onDestroy, so the mould component drops this activity's observer, found by
        // the TAG key.
        MouldNode mouldNode = CanBus.Instance().getMould();
        if (mouldNode != null) {
            MouldComponent component = mouldNode.getMould();
            if (component != null) {
                component.unBindSubject(TAG);
            }
        }
    }

    //初始化控件
    private void initViews() {
        try {
            setTitle(true, getResources().getString(R.string.title_pileZoneManager), false, false);
            ll_functionMenu = (LinearLayout) findViewById(R.id.ll_function_pilingzone);
            // In auto-download mode the zone function menu is hidden, and onItemLongClick also
            // refuses zone deletion.
            if (SysOperator.isAutoDownload) {
                ll_functionMenu.setVisibility(View.GONE);
            }
            btnBuildPilingZone = (Button) findViewById(R.id.btn_buildPilingZone_pileArea);
            bnt_clearPile_pileArea = (Button) findViewById(R.id.bnt_clearPile_pileArea);
            btnAddPile = (Button) findViewById(R.id.bnt_addPile_pileArea);
            lvPilingZone = (ListView) findViewById(R.id.lv_pilingZone_pileArea);
            lvPile = (ListView) findViewById(R.id.lv_pile_pileArea);
            btnBuildPilingZone.setOnClickListener(this);
            btnAddPile.setOnClickListener(this);
            LinearLayout mBack = (LinearLayout) findViewById(R.id.ll_back);
            mBack.setOnClickListener(this);
            tvPileZoneId = (TextView) findViewById(R.id.tv_pileZone_name);
            lvPilingZone.setOnItemClickListener(this);//点击选中桩区
            lvPilingZone.setOnItemLongClickListener(this);//长按桩区管理
            // Both adapters wrap the field lists directly, so later changes to those lists need
            // notifyDataSetChanged to appear.
            pilingZoneAdapter = new PilingZoneManagerAdapter(this, dataPilingZone);
            lvPilingZone.setAdapter(pilingZoneAdapter);
            fileImportAdapter = new FileImportAdapter(this, dataPile);
            fileImportAdapter.setCallback(callback);//点击桩点详情，长按桩点删除
            lvPile.setAdapter(fileImportAdapter);
            btn_lastPage = (Button) findViewById(R.id.btn_pile_lastpage);
            btn_nextPage = (Button) findViewById(R.id.btn_pile_nextpage);
            tv_pageIndex = (TextView) findViewById(R.id.tv_pile_page);
            tv_pageIndex.setText(generatePage());
            btn_lastPage.setOnClickListener(this);
            btn_nextPage.setOnClickListener(this);
            bnt_clearPile_pileArea.setOnClickListener(this);
            ns_queryType = (NiceSpinner) findViewById(R.id.ns_pile_querycondition);
            ns_queryType.setSelectedIndex(0);
            // Reset explicitly because the static field may still hold a value from an earlier
            // instance while the spinner starts at index 0.
            queryType = 0;
            ns_queryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    queryType = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            et_queryContent = (EditText) findViewById(R.id.et_pile_querycontent);
            btn_query = (Button) findViewById(R.id.btn_pile_query);
            btn_query.setOnClickListener(this);
            btn_work = (Button) findViewById(R.id.btn_work_pilingzone);
            btn_work.setOnClickListener(this);
        } catch (Exception ex) {
            Log.e(TAG, "initViews Exception:" + ex.getMessage());
        }
        lvPilingZone.setOnItemClickListener(this);
    }

    private String generatePage() {
        // Pages are rounded up: 45 points give 3 pages and 40 give 2. While the count is still -1
        // the label shows one page.
        return "第" + currentPage + "页/共" + pageCount(allCount, PAGE_SIZE) + "页";
    }

    /**
     * Positions outside the adapter are ignored, for example 0 on an empty list. allCount is reset
     * to -1 so that loading page 1 of the new zone is not bounded by the previous zone's total.
     */
    private void setWorkPilingZone(int position) {
        if (position >= pilingZoneAdapter.getCount() || position < 0) {
            return;
        }
        pilingZone = dataPilingZone.get(position);
        pilingZoneAdapter.setDefselect(position);//选中桩区
        tvPileZoneId.setText(pilingZoneAdapter.getTitle(position));
        allCount = -1;
        queryData4Page(1);
        pilingZoneAdapter.notifyDataSetChanged();
    }

    private void initData() {
        try {
            // Cleared first so that a reload from onActivityResult does not duplicate zones.
            dataPilingZone.clear();
            PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
            SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
            // queryReal runs once per returned row. With no rows the list stays empty, and
            // setWorkPilingZone(0) then returns without selecting anything.
            pilingZoneDao.query(pilingZoneSql, new QueryCallback() {
                @Override
                protected void queryReal(Cursor cursor) {
                    PilingZoneModel model = new PilingZoneModel();
                    model.fromDdCursor(cursor);
                    dataPilingZone.add(model);
                }

                @Override
                protected void queryEmptyReal(String what) {

                }
            });
            String siteIntervalId = SysOperator.getSiteIntervalId();
            // Marks the configured working zone in the adapter; onItemLongClick compares against
            // it to refuse deleting that zone.
            pilingZoneAdapter.setCurrentPilingZone(siteIntervalId);
            setWorkPilingZone(0);
        } catch (Exception ex) {
            Log.e(TAG, "initData Exception:" + ex.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE:
                // Zones are reloaded only when the new-zone screen reports RESULT_OK; a cancelled
                // screen leaves the list as it is.
                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
        }
    }

    //定义点击回调
    private ItemClickCallback callback = new ItemClickCallback() {
        @Override
        public void onClick(View v, int position) {
            // Opens the detail dialog for the tapped point. On confirm, the returned model is
            // written with the REPLACE strategy by savePile, and the list is refreshed when that
            // insert succeeds.
            PilePointModel pilePointModel = dataPile.get(position);
            DialogPileDetail dialogPileDetail = new DialogPileDetail(pilePointModel, position, true);
            dialogPileDetail.setCallBack(new DialogPileDetail.DialogImportCallBack() {

                @Override
                public void confirm(PilePointModel model, int position, DialogPileDetail dialog) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                    savePile task = new savePile();
                    task.execute(model);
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
        public void onLongClick(View v, final int position) {
            DialogTip dialogTip = new DialogTip();
            dialogTip.setTitle("删除桩点");
            dialogTip.setMessage("删除后该桩点将不进行保存，请谨慎操作！");
            dialogTip.setTitleColor(Color.RED);
            dialogTip.setCallBack(new DialogCallBack() {

                @Override
                public void click(Object object) {
                    try {
                        // The row is deleted by its UUID rather than its list position, so only
                        // that one point is removed from the database.
                        PilePointModel model = dataPile.get(position);
                        if (model != null) {
                            PilePointDao dao = new PilePointDaoImpl();
                            String uuid = model.getUUID();
                            SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).selection("UUID = ?", new String[]{uuid}).build();
                            dao.delete(sqlParam, new DeleteCallback() {
                                @Override
                                public void deleteReal(boolean result, int position) {
                                    if (result) {
                                        // After deletion the current page, or page 1 after a name
                                        // search, is re-read so the list and total reflect the removal.
                                        queryData4Page(currentPage < 1 ? 1 : currentPage);
                                        // On success, the track data source reloads the working
                                        // zone from the configuration, which may differ from the
                                        // zone being viewed.
                                        TrackNode trackNode = CanBus.Instance().getTrack();
                                        TrackComponent component = trackNode.getComponent();
                                        if (component != null) {
                                            IDataSource dataSource = component.getDataSource();
                                            if (dataSource != null) {
                                                dataSource.asynLoadData(SysOperator.getSiteIntervalId());
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "onLongClick Exception:" + ex.getMessage());
                    } finally {
                        dialogTip.dismissDialog();
                    }
                }

                @Override
                public void cancel() {
                    dialogTip.dismissDialog();
                }
            });
            dialogTip.show();
        }
    };

    //处理针对对点击控件的操作
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                ActivityManager.getInstance().endActivity(this);
                break;
            case R.id.bnt_addPile_pileArea://新建桩点
                // A new point needs a selected zone, because showDialog copies the zone name, id
                // and pile diameter from pilingZone.
                if (pilingZone == null) {
                    ToastUtil.showMsg("当前无选中桩区，请重新选择或新建");
                    break;
                }
                addPile(true);
                break;
            case R.id.btn_buildPilingZone_pileArea://新建桩区
                startActivityForResult(new Intent(this, NewProjectActivity.class), REQUESTCODE);
                break;
            case R.id.bnt_clearPile_pileArea://清空配桩记录表
                if (pilingZone == null) {
                    ToastUtil.showMsg("当前无选中桩区");
                    break;
                }
                KProgressHUD hud = new KProgressHUD(this);
                deletePilingProcess task = new deletePilingProcess(hud);
                // The zone id only decides whether the task runs. The delete it builds has no
                // selection, so it clears the whole piling process table, as the case comment
                // describes.
                task.execute(pilingZone.getSiteIntervalId());
                break;
            case R.id.btn_pile_lastpage://上一页
                // Previous and next pass currentPage minus or plus one. queryData4Page rejects
                // pages below 1, queryWithPage rejects pages beyond the known count, and in both
                // cases the shown page stays unchanged.
                queryData4Page(currentPage - 1);
                break;
            case R.id.btn_pile_nextpage://下一页
                queryData4Page(currentPage + 1);
                break;
            case R.id.btn_pile_query://查询
                String value = et_queryContent.getText().toString();
                if (CharUtils.isEmpty(value)) {
                    ToastUtil.showMsg("请输入查询条件");
                } else {
                    // With query type 0 the text must parse as an int, and non-numeric text shows
                    // the format toast. Any other type searches for an exact pile name.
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
            case R.id.btn_work_pilingzone://设置工作桩区
                if (pilingZone != null) {
                    final DialogTip tipCFG = new DialogTip();
                    tipCFG.setTitle("提示");
                    tipCFG.setTitleColor(Color.RED);
                    tipCFG.setMessage("是否设置此项目为当前项目?");
                    tipCFG.setCallBack(new DialogCallBack() {
                        @Override
                        public void click(Object object) {
                            try {
                                // The default point library zone cannot become the working zone.
                                // Any other zone has its ids stored and saved to the
                                // configuration, the track data is reloaded for it, and it is
                                // marked in the adapter.
                                if (pilingZone.getPilingZoneName().equals("点库")) {
                                    ToastUtil.showMsg("默认点库无法设置为工作桩区");
                                } else {
                                    SysOperator.setSiteId(pilingZone.getSiteId());
                                    SysOperator.setSiteIntervalId(pilingZone.getSiteIntervalId());
                                    SysOperator.saveConfig();
                                    TrackNode trackNode = CanBus.Instance().getTrack();
                                    TrackComponent component = trackNode.getComponent();
                                    if (component != null) {
                                        IDataSource dataSource = component.getDataSource();
                                        if (dataSource != null) {
                                            dataSource.asynLoadData(pilingZone.getSiteIntervalId());
                                        }
                                    }
                                    pilingZoneAdapter.setCurrentPilingZone(pilingZone.getSiteIntervalId());
                                    pilingZoneAdapter.notifyDataSetChanged();
                                    ToastUtil.showMsg("设置成功");
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "onItemLongClick Exception:" + ex.getMessage());
                            } finally {
                                tipCFG.dismissDialog();
                            }
                        }

                        @Override
                        public void cancel() {
                            tipCFG.dismissDialog();
                        }
                    });
                    tipCFG.show();
                }
                break;
        }
    }

    /**
     * Checks that a zone is selected and the page is at least 1 before starting the task; each
     * call creates its own progress HUD.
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
                    queryWithPage queryWithPage = new queryWithPage(hud, page);
                    queryWithPage.execute(siteIntervalId);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "query with page Exception:" + ex.getMessage());
        }
    }

    private void queryData4Name(String name) {
        try {
            if (pilingZone == null) {
                ToastUtil.showMsg("当前无选中桩区");
            } else {
                String siteIntervalId = pilingZone.getSiteIntervalId();
                KProgressHUD hud = new KProgressHUD(this);
                hud.setLabel("加载中...");
                queryWithName task = new queryWithName(hud);
                task.execute(siteIntervalId, name);
            }
        } catch (Exception ex) {
            Log.e(TAG, "query with page Exception:" + ex.getMessage());
        }
    }

    /**
     * With true, smoothData first averages about ten seconds of position samples and then opens
     * the dialog prefilled with that point. With false, the dialog opens with a null point.
     */
    private void addPile(boolean isCurrent) {
        if (isCurrent) {
            KProgressHUD hud = new KProgressHUD(this);
            smoothData smoothData = new smoothData(hud);
            smoothData.execute();
        } else {
            showDialog(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.lv_pilingZone_pileArea:
                setWorkPilingZone(position);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Returning true consumes the long press; the value is false only in auto-download mode.
        boolean flag = true;
        if (SysOperator.isAutoDownload) {
            ToastUtil.showMsg("自动下载禁止删除");
            flag = false;
        } else if (pilingZoneAdapter.getDefselect() != position) {
            return flag;
        } else {
            String siteIntervalId = dataPilingZone.get(position).getSiteIntervalId();
            if (siteIntervalId == null) {
                return flag;
            } else if (siteIntervalId.equals(pilingZoneAdapter.getCurrentPilingZone())) {
                ToastUtil.showMsg("工作桩区禁止删除");
                return flag;
            } else {
                DialogTip dialogTip = new DialogTip();
                dialogTip.setTitle("删除当前桩区");
                dialogTip.setMessage("剔除后该桩区下所有桩点将一并删除，请谨慎操作！");
                dialogTip.setTitleColor(Color.RED);
                dialogTip.setCallBack(new DialogCallBack() {

                    @Override
                    public void click(Object object) {
                        try {
                            KProgressHUD hud = new KProgressHUD(PileZoneManagerActivity.this);
                            deletePilingZone task = new deletePilingZone(hud, 1);
                            task.execute(pilingZone.getSiteIntervalId());
                        } catch (Exception ex) {
                            Log.e(TAG, "onLongClick Exception:" + ex.getMessage());
                        } finally {
                            dialogTip.dismissDialog();
                        }
                    }

                    @Override
                    public void cancel() {
                        dialogTip.dismissDialog();
                    }
                });
                dialogTip.show();
                return flag;
            }
        }
        return flag;
    }

    private void showDialog(Point3D point3D) {
        AddPileDialog inputDialog = new AddPileDialog();
        inputDialog.setData(point3D);
        AddPileDialog.DialogInputCallBack newPileCallback = new AddPileDialog.DialogInputCallBack() {
            @Override
            public void confirm(PilePointModel model, AddPileDialog dialog) {
                // Fills the zone fields, the rid and a fresh UUID, then inserts with REPLACE. The
                // model is appended to the shown page without a new query, so the page can exceed
                // PAGE_SIZE or be out of row order until the next page load.
                try {
                    model.setPilingZoneName(pilingZone.getPilingZoneName());
                    model.setSiteIntervalId(pilingZone.getSiteIntervalId());
                    model.setPileDiameter(pilingZone.getPileDiameter());
                    // The rid is combined from designY then designX and parsed as a long. If the
                    // parse throws, the catch logs the error, no success toast appears, and the
                    // dialog is still dismissed in finally.
                    String rid = CutToRid.combine2Rid(model.getDesignY(), model.getDesignX());//生成rid
                    model.setRid(Long.parseLong(rid));
                    model.setUUID(Tools.generateUUID());
                    PilePointDao pileDao = new PilePointDaoImpl();
                    SqlParam pileSql = new SqlParam.Builder(PilePointModel.class).build();
                    pileDao.insert(pileSql, Strategy.REPLACE, new InsertCallback() {
                        @Override
                        public ContentValues insertReal(int position) {
                            return model.getContentValues();
                        }
                    });
                    dataPile.add(model);
                    fileImportAdapter.notifyDataSetChanged();
                    //如果是当前工作桩区需更新策略
                    if (SysOperator.getSiteIntervalId().equals(pilingZone.getSiteIntervalId())) {
                        StrategyNode strategyNode = CanBus.Instance().getStrategy();
                        if (strategyNode != null) {
                            IDataSource dataSource = strategyNode.getDataSource();
                            if (dataSource != null) {
                                dataSource.asynLoadData(pilingZone.getSiteIntervalId());
                            }
                        }
                    }
                    ToastUtil.showMsg("添加成功");
                } catch (Exception ex) {
                    Log.e(TAG, "showDialog Exception:" + ex.getMessage());
                } finally {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                }
            }

            @Override
            public void cancel(AddPileDialog dialog) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
            }
        };
        inputDialog.setCallBack(newPileCallback);
        inputDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    class savePile extends AsyncTask<PilePointModel, Void, Boolean> {

        @Override
        protected Boolean doInBackground(final PilePointModel... piles) {
            // The save counts as successful only if the insert callback reports a count above
            // zero; otherwise onPostExecute shows nothing.
            Boolean b = false;
            final PilePointModel model = piles[0];
            if (model != null) {
                PilePointDao dao = new PilePointDaoImpl();
                SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).build();
                InsertCallback callback = new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int position) {
                        return model.getContentValues();
                    }
                };
                dao.insert(sqlParam, Strategy.REPLACE, callback);
                if (callback.count() > 0) {
                    b = true;
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean) {
                    ToastUtil.showMsg("修改成功");
                    fileImportAdapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Log.e(TAG, "savePile Exception:" + ex.getMessage());
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    class smoothData extends AsyncTask<Void, Integer, Point3D> {

        KProgressHUD hud;

        smoothData(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("平滑数据中");
            hud.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            hud.updateLabel(String.format("剩余平滑数%d", values[0]));
            super.onProgressUpdate(values);
        }

        @Override
        protected Point3D doInBackground(Void... voids) {
            // Ten passes, one second apart, with progress counting down from 10 to 1. Only RTK
            // fixed samples are kept, and the same trackData object is added again if no new
            // sample arrived in between.
            List<MouldTrack> pointList = new ArrayList<>();
            Point3D smoothPoint = new Point3D();
            for (int i = 0; i < 10; i++) {
                try {
                    if (trackData != null) {
                        //非固定解数据跳过
                        if (trackData.getGpsQualitylnd1() == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {
                            pointList.add(trackData);
                        }
                    }
                    publishProgress(10 - i);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "smoothData Exception:" + e.getMessage());
                }
            }
            double x = 0;
            double y = 0;
            double h = 0;
            for (MouldTrack point : pointList) {
                x += point.getMouldX();
                y += point.getMouldY();
                h += point.getMouldH();
            }
            // Example: fixed samples with x values 10, 11 and 12 give x = 33 / 3 = 11. With no
            // fixed samples the size becomes 1, avoiding division by zero, and the point is (0, 0,
            // 0).
            int size = pointList.size();
            if (size == 0) {
                size = 1;
            }
            smoothPoint.x = x / size;
            smoothPoint.y = y / size;
            smoothPoint.z = h / size;
            return smoothPoint;
        }

        @Override
        protected void onPostExecute(Point3D point3D) {
            hud.dismiss();
            showDialog(point3D);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class queryWithPage extends AsyncTask<String, Integer, Boolean> {

        private int page;
        private int count;
        private KProgressHUD hud;
        private List<PilePointModel> result = new ArrayList<>();

        queryWithPage(KProgressHUD hud, int page) {
            this.hud = hud;
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Waits 500 ms, checks the page against the last known total, then queries both the
            // page rows and a fresh total for the zone.
            Boolean b = false;
            try {
                Thread.sleep(500);
                String siteIntervalId = strings[0];
                if (page < 1) {
                    b = false;
                } else {
                    if (allCount != -1) {
                        // The page bound is only checked once a count is known; -1 means "not
                        // counted yet". With 45 points maxPage is 3, so page 4
                        // returns false and the caller shows the page-number toast.
                        int maxPage = pageCount(allCount, PAGE_SIZE);
                        if (page > maxPage) {
                            return false;
                        }
                    }
                    String limit = String.valueOf(PAGE_SIZE);
                    // Page 2 gives offset 20, so the limit string becomes "20,20" (offset first,
                    // then row count).
                    String offset = String.valueOf((page - 1) * PAGE_SIZE);
                    PilePointDao dao = new PilePointDaoImpl();
                    SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ?", new String[]{siteIntervalId}).orderBy("Row ASC,Sequence ASC").limit(offset + "," + limit).build();
                    SqlParam countSql = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ?", new String[]{siteIntervalId}).build();
                    // The fresh total is held in count and published to allCount only in
                    // onPostExecute, so the bound check always uses the previous query's total.
                    count = dao.queryCount(countSql);
                    result.addAll(dao.queryAll(sqlParam));
                    b = true;
                }
            } catch (Exception e) {
                b = false;
                Log.e(TAG, "displayPile Exception:" + e.getMessage());
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                dataPile.clear();
                dataPile.addAll(result);
                fileImportAdapter.notifyDataSetChanged();
                // Page, total and list change only on success; a rejected page leaves the previous
                // page shown.
                currentPage = page;
                allCount = count;
                tv_pageIndex.setText(generatePage());
            } else {
                ToastUtil.showMsg("请输入正确页码");
            }
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class queryWithName extends AsyncTask<String, Integer, Boolean> {

        private KProgressHUD hud;

        private List<PilePointModel> result = new ArrayList<>();

        queryWithName(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean b = false;
            try {
                String siteIntervalId = strings[0];
                String name = strings[1];
                if (CharUtils.isEmpty(name)) {
                    b = false;
                } else {
                    PilePointDao dao = new PilePointDaoImpl();
                    // Matches the exact pile name within the selected zone, without paging. No
                    // match still counts as success and shows an empty list.
                    SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ? AND PileName = ?", new String[]{siteIntervalId, name}).build();
                    result.addAll(dao.queryAll(sqlParam));
                    Thread.sleep(500);
                    b = true;
                }
            } catch (Exception e) {
                b = false;
                Log.e(TAG, "displayPile Exception:" + e.getMessage());
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                dataPile.clear();
                dataPile.addAll(result);
                fileImportAdapter.notifyDataSetChanged();
                // Page 0 marks a search result: next goes to page 1, previous asks for page 0 and
                // is rejected, and a point deletion reloads page 1.
                currentPage = 0;
                tv_pageIndex.setText(generatePage());
            } else {
                ToastUtil.showMsg("请输入正确桩点名");
            }
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class deletePilingZone extends AsyncTask<String, Integer, Boolean> {

        private KProgressHUD hud;
        private int type;

        /**
         * Type 1 deletes the zone row and all its pile points by zone id; type 2 deletes a single
         * pile point by UUID.
         */
        public deletePilingZone(KProgressHUD hud, int type) {
            this.hud = hud;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("删除中...");
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String id = strings[0];
            if (!CharUtils.isEmpty(id)) {
                if (type == 1) {
                    try {
                        PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                        SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).selection("SiteIntervalId = ?", new String[]{id}).build();
                        pilingZoneDao.delete(pilingZoneSql, new DeleteCallback() {
                            @Override
                            public void deleteReal(boolean result, int position) {
                            }
                        });
                        PilePointDao pileDao = new PilePointDaoImpl();
                        SqlParam pileSql = new SqlParam.Builder("PilePointModel").selection("SiteIntervalId = ?", new String[]{id}).build();
                        pileDao.delete(pileSql, new DeleteCallback() {
                            @Override
                            public void deleteReal(boolean result, int position) {
                            }
                        });
                        return true;
                    } catch (Exception ex) {
                        Log.e(TAG, "" + ex.getMessage());
                    }
                } else if (type == 2) {
                    PilePointDao dao = new PilePointDaoImpl();
                    SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).selection("UUID = ?", new String[]{id}).build();
                    dao.delete(sqlParam, null);
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                if (type == 1) {
                    ToastUtil.showMsg("删除桩区成功");
                    // The deleted zone is removed from the list and the first remaining zone is
                    // selected. If the list is now empty, the selection is cleared.
                    dataPilingZone.remove(pilingZone);
                    if (dataPilingZone.isEmpty()) {
                        pilingZone = null;
                        pilingZoneAdapter.notifyDataSetChanged();
                    }
                    setWorkPilingZone(0);
                }
            } else {
                ToastUtil.showMsg("删除失败");
            }
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class deletePilingProcess extends AsyncTask<String, Integer, Boolean> {

        private KProgressHUD hud;

        public deletePilingProcess(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("删除中...");
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Success only closes the HUD; no message is shown in either case.
            String id = strings[0];
            if (!CharUtils.isEmpty(id)) {
                try {
                    PilingProcessDao processDao = new PilingProcessDaoImpl();
                    SqlParam sqlParam = new SqlParam.Builder(PilingProcessModel.class).build();
                    processDao.delete(sqlParam, new DeleteCallback() {
                        @Override
                        public void deleteReal(boolean result, int position) {
                        }
                    });
                    return true;
                } catch (Exception ex) {
                    Log.e(TAG, "" + ex.getMessage());
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            DialogUtils.dimissDialog(hud);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onDestroy() {
        super.onDestroy();
        unBind();
    }
}
