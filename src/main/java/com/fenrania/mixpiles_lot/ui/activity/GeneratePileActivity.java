/*
 * Loads the corner points of a piling-zone polygon from an .xls sheet, fills the polygon with pile
 * points, lets the user drop points, and saves the zone and its points to the local database. Data
 * moves from the file picker through onActivityResult, updateAreas and readExcelAreaXls into
 * dropsData. The two generate buttons open a spacing dialog and run scanPolygon, which swaps its
 * result into pilesData on the UI thread. The save button runs SaveDataTask, which writes the
 * zone, then every point in pilesData, then refreshes the track data source and finishes with
 * RESULT_OK. Design values come from the PILINGZONE intent extra and are shared by both tasks.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.track.TrackComponent;
import com.tj.cn.baseframework.bus.track.TrackNode;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.tj.cn.commonutils.scan.DropPointManager;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.adapter.DropAreaAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.FileImportAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogTip;
import com.fenrania.mixpiles_lot.ui.dialog.DialogZoneInterval;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Class: 桩点生成
 *
 */
public class GeneratePileActivity extends TitledActivity implements View.OnClickListener {
    private static final String TITLE = "桩点生成";
    /**
     * Request code for the file picker; onActivityResult acts only on a result carrying this code
     * and RESULT_OK.
     */
    private static final int REQUESTCODE_AREA = 2;
    private Button btnDropImport;
    private Button btnRectGenerate;
    private Button btnBuildPilingZone;
    private Button btnPlumGenerate;
    private ListView lvDrops;
    private ListView lvPiles;
    private EditText etSiteInterval;
    private FileImportAdapter fileImportAdapter;
    private DropAreaAdapter dropAreaAdapter;
    private static final String TAG = "SelectFileImportActivit";
    /**
     * Set only from the PILINGZONE extra in initData; if it stays null or empty, SaveDataTask
     * saves nothing and reports failure.
     */
    private String siteInterval;  //选中的桩区ID
    private int diameter = 0;     //桩直径
    private float displacment = 0.0f; //每根桩的最短长度
    private int dropCount = 0;   //每根桩的夯击次数
    private float dropHeight = 0.0f; //每根桩的最大长度
    /**
     * Spacing values start as the zone's H/V spacing, are replaced on each dialog confirm, preload
     * the next dialog, and are written back as the zone's spacing on save.
     */
    private float horizontal = 0.0f;   //初始化排距
    private float vertical = 0.0f;     //初始化列距
    /**
     * Backs the pile list adapter; import clears it, generation replaces it, long-click removes
     * from it and SaveDataTask writes each entry.
     */
    private List<PilePointModel> pilesData = new ArrayList<>();
    /**
     * Polygon vertices read from the sheet; they back the vertex list and are copied into an array
     * by scanPolygon.
     */
    private List<Point2D> dropsData = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pile);
        // Registers with ActivityManager so that endActivity, used by the back control and after a
        // successful save, can close this screen.
        ActivityManager.getInstance().pushStack(this);
        initViews();
        initData();
    }

    private void initViews() {
        try {
            setTitle(true, TITLE, false, false);
            btnDropImport = findViewById(R.id.btn_drop_import_generate);
            btnRectGenerate = findViewById(R.id.btn_rect_generate);
            btnBuildPilingZone = findViewById(R.id.create_homework_generate);
            btnPlumGenerate = findViewById(R.id.btn_plum_generate);
            etSiteInterval = findViewById(R.id.file_name_generate);
            lvDrops = findViewById(R.id.lv_dropPolygon_generate);
            btnDropImport.setOnClickListener(this);
            btnRectGenerate.setOnClickListener(this);
            btnBuildPilingZone.setOnClickListener(this);
            btnPlumGenerate.setOnClickListener(this);
            lvPiles = findViewById(R.id.add_point_atimport_generate);
            LinearLayout mBack = findViewById(R.id.ll_back);
            // The title-bar back control is the exit path here; it reports RESULT_CANCELED so the
            // caller can tell it apart from a saved result.
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    ActivityManager.getInstance().endActivity(GeneratePileActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        fileImportAdapter = new FileImportAdapter(this, pilesData);
        lvPiles.setAdapter(fileImportAdapter);
        fileImportAdapter.setCallback(new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, final int position) {
                DialogTip dialogTip = new DialogTip();
                dialogTip.setTitle("剔除夯点");
                dialogTip.setMessage("剔除后该夯点将不进行保存，请谨慎操作！");
                dialogTip.setTitleColor(Color.RED);
                dialogTip.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        // Removes by the position captured at long-click time, so the point is
                        // dropped before any save and is never written.
                        pilesData.remove(position);
                        fileImportAdapter.notifyDataSetChanged();
                        dialogTip.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialogTip.dismissDialog();
                    }
                });
                dialogTip.show();
            }
        });

        dropAreaAdapter = new DropAreaAdapter(this, dropsData);
        lvDrops.setAdapter(dropAreaAdapter);
        dropAreaAdapter.setCallback(new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
    }


    private void initData() {
        // Without this extra every design field keeps its default of zero and siteInterval stays
        // null, so a later save returns false.
        PilingZoneModel pilingZoneModel = getIntent().getParcelableExtra("PILINGZONE");
        if (pilingZoneModel != null) {
            siteInterval = pilingZoneModel.getSiteIntervalId();
            horizontal = pilingZoneModel.getHSpacing();
            vertical = pilingZoneModel.getVSpacing();
            diameter = pilingZoneModel.getPileDiameter();
            displacment = pilingZoneModel.getMinLength();
            dropCount = pilingZoneModel.getDesignNum();
            dropHeight = pilingZoneModel.getMaxLength();
            etSiteInterval.setText(siteInterval);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_AREA) {
            // The URI string is passed on and opened through the content resolver.
            Uri uri = data.getData();
            if (uri != null) {
                // The whole URI string goes on; readExcelAreaXls tells a plain path from a content
                // URI by whether it has a scheme.
                String path = uri.toString().trim();
                updateAreas(path);
            } else {
                ToastUtil.showMsg(R.string.toast_file_pathError);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_drop_import_generate:
                selectFile(REQUESTCODE_AREA);
                break;
            case R.id.btn_rect_generate:
                // At least three vertices are needed to form a polygon; with fewer the user only
                // sees a toast and no task starts.
                if (dropsData.size() < 3) {
                    ToastUtil.showMsg("夯区顶点不可少于3");
                } else {
                    final DialogZoneInterval dialogInterval = new DialogZoneInterval();
                    // Preloads the dialog with the last spacing used, or the zone's spacing if
                    // nothing has been confirmed yet.
                    dialogInterval.setData(horizontal, vertical);
                    dialogInterval.setCallBack(new DialogZoneInterval.DialogZoneIntervalCallBack() {
                        @Override
                        public void confirm(float horizonInterval, float verticalInterval, DialogZoneInterval parent) {
                            dialogInterval.dismissDialog();
                            // The confirmed spacing is kept in the fields before the task starts,
                            // so SaveDataTask saves the same spacing that produced the points.
                            horizontal = horizonInterval;
                            vertical = verticalInterval;
                            KProgressHUD hud = new KProgressHUD(GeneratePileActivity.this);
                            // Mode 0 selects DropPointManager.dropProcessRect; the plum button
                            // passes 1 to select dropProcessPlum.
                            scanPolygon task = new scanPolygon(hud, 0);
                            task.execute(horizontal, vertical);
                        }

                        @Override
                        public void cancel(DialogZoneInterval parent) {
                            dialogInterval.dismissDialog();
                        }
                    });
                    dialogInterval.show();
                }
                break;
            case R.id.btn_plum_generate:
                if (dropsData.size() < 3) {
                    ToastUtil.showMsg("夯区顶点不可少于3");
                } else {
                    final DialogZoneInterval dialogInterval = new DialogZoneInterval();
                    dialogInterval.setData(horizontal, vertical);
                    dialogInterval.setCallBack(new DialogZoneInterval.DialogZoneIntervalCallBack() {
                        @Override
                        public void confirm(float horizonInterval, float verticalInterval, DialogZoneInterval parent) {
                            dialogInterval.dismissDialog();
                            horizontal = horizonInterval;
                            vertical = verticalInterval;
                            KProgressHUD hud = new KProgressHUD(GeneratePileActivity.this);
                            scanPolygon task = new scanPolygon(hud, 1);
                            task.execute(horizontal, vertical);
                        }

                        @Override
                        public void cancel(DialogZoneInterval parent) {
                            dialogInterval.dismissDialog();
                        }
                    });
                    dialogInterval.show();
                }
                break;
            case R.id.create_homework_generate:
                //先保存桩区的设计信息，然后保存桩点数据
                String personID = SysOperator.getRandomCode();
                // A login code and a site interval must both be present in SysOperator before
                // saving, though the saved zone ID comes from siteInterval, which the intent set.
                String currentSiteInterval = SysOperator.getSiteIntervalId();
                if (CharUtils.isEmpty(personID)) {
                    ToastUtil.showMsg("用户未登录，请登录");
                } else if (CharUtils.isEmpty(currentSiteInterval)) {
                    ToastUtil.showMsg("桩区信息未下载，请到项目信息中下载");
                } else {
                    KProgressHUD saveDataHud = new KProgressHUD(this);
                    saveDataHud.setLabel("保存数据中...");
                    SaveDataTask task = new SaveDataTask(saveDataHud);
                    task.execute();
                }
                break;
            default:
                break;
        }
    }

    private void selectFile(int tag) {
        // 设置类型
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; the extension check happens later in updateAreas, on the URI
        // string as passed.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, tag);// 请求文件目录
    }

    private void updateAreas(String path) {
        if (path != null) {
            try {
                // Only the .xls (BIFF) format read by jxl is parsed; .xlsx gets its own toast, and
                // any other ending gets a format-error toast.
                if (path.endsWith(".xls")) {
                    //兼容Excel 97-2003版本
                    readExcelAreaXls(path);
                } else if (path.endsWith(".xlsx")) {
                    //暂不支持Excel 2007及以上版本
                    ToastUtil.showMsg(R.string.toast_excel_formatUnsupport);
                } else {
                    ToastUtil.showMsg(R.string.toast_excel_formatError);
                }
            } catch (Exception ex) {
                ToastUtil.showMsg(R.string.toast_excel_cannotOpen);
            }
        } else {
            ToastUtil.showMsg(R.string.toast_file_pathEmpty);
        }
    }

    public void readExcelAreaXls(String path) {
        File file = null;
        InputStream fis = null;
        Workbook rwb = null;
        try {
            // Generated points are cleared before the file is even opened, so they are gone even
            // if reading then fails.
            pilesData.clear();
            fileImportAdapter.notifyDataSetChanged();
            file = new File(path);
            Uri uri = Uri.parse(path);
            fis = uri.getScheme() == null ? new FileInputStream(file) : getContentResolver().openInputStream(uri);
            rwb = Workbook.getWorkbook(fis);
            Sheet[] sheet = rwb.getSheets();
            if (sheet.length > 0) {
                // The old polygon is cleared only once the workbook has opened and has a sheet, so
                // a failed open keeps the previous vertices.
                dropsData.clear();
                // get the first sheet
                Sheet sh = sheet[0];
                // the number of rows
                int rows = sh.getRows();
                // the number of columns
                int colums = sh.getColumns();
                int invalidCount = 0;// 统计本行空单元格数
                // the loop by rows, Through each cell data
                for (int i = 1; i < rows; i++) {
                    invalidCount = 0;
                    try {
                        // the loop by column
                        for (int j = 0; j < colums; j++) {
                            // Counts blank cells; a row whose cells are all blank is skipped
                            // instead of ending the import.
                            if (sh.getCell(j, i).getContents().equals(""))
                                invalidCount++;
                        }
                        if (invalidCount != colums) {
                            Point2D pt = new Point2D();
                            // Column 1 holds X and column 2 holds Y; column 0 is not read. A row
                            // with "P1", "100.5" and "200.25" gives the point (100.5, 200.25).
                            pt.setX(Double.parseDouble(sh.getCell(1, i).getContents()));
                            pt.setY(Double.parseDouble(sh.getCell(2, i).getContents()));
                            dropsData.add(pt);
                        }
                    } catch (Exception e) {
                        // 读取出错时停止读取后续行
                        LogToFile.e(TAG, "readExcelAreaXls:" + e.getMessage() + "第" + i + "个");
                        // A value that fails to parse stops the import but keeps the rows read so
                        // far; for example, a row with only column 0 filled fails on column 1.
                        break;
                    }
                }
                // The vertex list refreshes once, after the loop, also when a parse error broke
                // out early.
                dropAreaAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMsg(R.string.toast_excel_readError);
            }
        } catch (Exception e) {
            Log.e(TAG, "readExcelXls:" + e.getMessage());
            ToastUtil.showMsg(R.string.toast_excel_cannotOpen);
        } finally {
            // The workbook and the stream are both closed in finally, so the input is released on
            // every exit path.
            if (rwb != null) {
                rwb.close();
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, "Excel IOException:" + e.getMessage());
                }
            }
        }
    }

    /**
     * 异步生成夯点
     */
    @SuppressLint("StaticFieldLeak")
    public class scanPolygon extends AsyncTask<Float, Integer, Boolean> {
        /**
         * The HUD is shown in onPreExecute and dismissed in onPostExecute whether generation
         * succeeded or not.
         */
        KProgressHUD hud;
        /**
         * 0 runs the dropProcessRect path; any other value runs dropProcessPlum.
         */
        int mode = 0;
        /**
         * Points are gathered here off the UI thread and copied into pilesData only in
         * onPostExecute, so the adapter's list is never changed in the background.
         */
        List<PilePointModel> generated = new ArrayList<>();

        scanPolygon(KProgressHUD hud, int mode) {
            this.hud = hud;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("生成夯点中");
            hud.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            hud.updateLabel(String.format("已生成夯点%d", values[0]));
            super.onProgressUpdate(values);
        }

        @Override
        protected Boolean doInBackground(Float... params) {
            try {
                // The order matches task.execute(horizontal, vertical): the first value is the
                // horizontal pitch and the second is the vertical pitch.
                float horizontalPitch = params[0];
                float verticalPitch = params[1];
                // dropsData is copied into an array because the DropPointManager methods take a
                // Point2D array.
                Point2D[] polygon = new Point2D[dropsData.size()];
                for (int i = 0; i < dropsData.size(); i++) {
                    polygon[i] = dropsData.get(i);
                }
                // Clears this task's own list, so points from an earlier run are not mixed in.
                generated.clear();
                DropPointManager.ITellDropPoint cb = new DropPointManager.ITellDropPoint() {
                    @Override
                    public void notifyDrop(int row, int column, double x, double y) {
                        PilePointModel pilePointModel = new PilePointModel();
                        String pointName = "A" + row + "-" + column;
                        pilePointModel.setPileName(pointName);
                        pilePointModel.setDesignX(x);
                        pilePointModel.setDesignY(y);
                        pilePointModel.setRow(row);
                        pilePointModel.setSequence(column);
                        generated.add(pilePointModel);
                    }
                };
                if (mode == 0) {
                    DropPointManager.dropProcessRect(polygon, horizontalPitch, verticalPitch, cb);
                } else {
                    DropPointManager.dropProcessPlum(polygon, horizontalPitch, verticalPitch, cb);
                }
                // Returns true once the manager has finished; any exception makes it false, and
                // the current pile list is then left unchanged.
                return true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + "");
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                // Generated points replace the whole list, so points removed by hand before are
                // not carried over.
                pilesData.clear();
                pilesData.addAll(generated);
                fileImportAdapter.notifyDataSetChanged();
            }
            hud.dismiss();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SaveDataTask extends AsyncTask<Void, Integer, Boolean> {

        private KProgressHUD hud;

        public SaveDataTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // siteInterval is set only when the PILINGZONE extra was present, so the extra read
            // again below is known to exist inside this branch.
            if (siteInterval != null && !siteInterval.equals("")) {
                // The zone the activity was given, so the REPLACE keeps its name, site and miles.
                final PilingZoneModel pilingZoneModel = getIntent().getParcelableExtra("PILINGZONE");
                // The zone is rewritten with the design values held in the fields and marked with
                // the manully type.
                pilingZoneModel.setSiteIntervalId(siteInterval);
                pilingZoneModel.setPileDiameter(diameter);
                pilingZoneModel.setType(PilingZoneTypeEnum.manully.type);
                pilingZoneModel.setHSpacing(horizontal);
                pilingZoneModel.setVSpacing(vertical);
                pilingZoneModel.setDesignNum(dropCount);
                pilingZoneModel.setMaxLength(dropHeight);
                pilingZoneModel.setMinLength(displacment);
                PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
                // REPLACE means a zone already stored with the same key is overwritten; insertReal
                // ignores its index and always returns this one zone's values.
                pilingZoneDao.insert(pilingZoneSql, Strategy.REPLACE, new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int index) {
                        return pilingZoneModel.getContentValues();
                    }
                });
                // Each point is stamped with the zone's ID and design values before its insert:
                // min length goes to design length, the design count to DpLength, and max length
                // to CpLength.
                for (int i = 0; i < pilesData.size(); i++) {
                    final PilePointModel model = pilesData.get(i);
                    model.setSiteIntervalId(siteInterval);
                    model.setPileDiameter(diameter);
                    model.setDesignLength(displacment);
                    model.setDpLength(dropCount);
                    model.setCpLength(dropHeight);
                    // A new UUID is made for each point on each save, so saving twice inserts the
                    // same points again under new IDs.
                    model.setUUID(Tools.generateUUID());
                    PilePointDao pileDao = new PilePointDaoImpl();
                    SqlParam pileSql = new SqlParam.Builder("PilePointModel").build();
                    // Points use Strategy.NULL, unlike the REPLACE used for the zone row above.
                    pileDao.insert(pileSql, Strategy.NULL, new InsertCallback() {
                        @Override
                        public ContentValues insertReal(int index) {
                            return model.getContentValues();
                        }
                    });
                }
                // The result is false only when there was no siteInterval; the outcomes of the
                // inserts are not checked.
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            DialogUtils.dimissDialog(hud);
            if (isSuccess) {
                ToastUtil.showMsg("导入成功");
                // After a save, the track's data source reloads this site interval, when both the
                // component and its source exist, so the track shows the new points.
                TrackNode trackNode = CanBus.Instance().getTrack();
                TrackComponent trackComponent = trackNode.getComponent();
                if (trackComponent != null) {
                    IDataSource ds = trackComponent.getDataSource();
                    if (ds != null) {
                        ds.asynLoadData(siteInterval);
                    }
                }
                // RESULT_OK tells the caller that data was written, unlike the RESULT_CANCELED
                // sent by the back control.
                setResult(RESULT_OK);
                ActivityManager.getInstance().endActivity(GeneratePileActivity.this);
            } else {
                ToastUtil.showMsg("导入失败");
            }
        }
    }
}
