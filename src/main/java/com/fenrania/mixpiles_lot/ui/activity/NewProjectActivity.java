/*
 * Builds a new piling zone from user input and saves it. Pile points come from four sources: an
 * .xls sheet, manual entry, a position averaged from live RTK-fixed track samples, or a grid
 * generated inside a polygon of zone vertices read from a second .xls file. The pile list and the
 * vertex list are fields shared by two list adapters, the file readers and three AsyncTasks; each
 * reader or task refills its list and then notifies the matching adapter. Zone parameters and grid
 * spacing set through dialogs are kept in fields and read when saving. Saving inserts one zone row
 * and then one row per pile, and finishes the activity with RESULT_OK.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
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
import com.tj.cn.commonutils.track.base.module.Point3D;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.geo.CutToRid;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.PilingZonePileTypeEnum;
import com.tj.cn.commonutils.vo.PilingZoneTypeEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.adapter.DropAreaAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.FileImportAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.AddPileDialog;
import com.fenrania.mixpiles_lot.ui.dialog.DialogPileZonePileDiameter;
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

public class NewProjectActivity extends TitledActivity implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the subscriber key in bindBoard, so binding in onCreate
     * and unbinding in onDestroy refer to the same observer.
     */
    private static final String TAG = "SelectFileImportActivit";
    /**
     * Tells onActivityResult which import a chosen file belongs to; any code other than
     * REQUESTCODE_PIPE is handled as a vertex-file import.
     */
    private static final int REQUESTCODE_PIPE = 1;
    private static final int REQUESTCODE_AREA = 2;
    private static final String TITLE = "新建项目";


    private Button btnDropImport, btnAutoGenerate, btnImportExcel, btnAddPile, btnAddCurrentPile, btnBuildPilingZone, btnEditParameter;
    private EditText etSiteInterval;
    private ListView lvPiles, lvDrops;
    private DropAreaAdapter dropAreaAdapter;
    private FileImportAdapter fileImportAdapter;
    /**
     * Latest track pushed by the observer registered in bindBoard. It stays null until the first
     * notification and is read from the background thread of smoothData.
     */
    private MouldTrack trackData;
    /**
     * A diameter or displacment of zero means the parameter is unset, and saving is refused while
     * either is zero.
     */
    private int diameter = 0;
    private float displacment = 0f;
    private int dropCount = 0;
    private float dropHeight = 0f;
    /**
     * Grid spacing last confirmed in the interval dialog. It is reused as that dialog's defaults
     * and saved as the zone's spacing, staying 0 if no grid was generated.
     */
    private float horizontal=0f,vertical=0f;
    /**
     * Backing list of fileImportAdapter. It is changed on the UI thread by the imports, the
     * dialogs and scanPolygon.onPostExecute, and saveData reads it on a background thread.
     */
    private List<PilePointModel> pilesData = new ArrayList<>();
    /**
     * Zone polygon vertices in file order; automatic generation needs at least three of them.
     */
    private List<Point2D> dropsData=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_file);
        ActivityManager.getInstance().pushStack(this);
        // Bound before the views are built so track samples start arriving as early as possible.
        bindBoard(TAG, true);
        initViews();
        // fileImportAdapter is created inside initViews, so this call must come after it.
        fileImportAdapter.notifyDataSetInvalidated();
    }

    private void initViews() {
        try {
            setTitle(true, TITLE, false, false);
            btnDropImport = (Button) findViewById(R.id.btn_drop_import);
            btnAutoGenerate = (Button) findViewById(R.id.btn_auto_generate);
            btnImportExcel = (Button) findViewById(R.id.import_file);
            btnAddPile = (Button) findViewById(R.id.add_point);
            btnAddCurrentPile = (Button) findViewById(R.id.get_position);
            btnBuildPilingZone = (Button) findViewById(R.id.create_homework);
            btnEditParameter = (Button) findViewById(R.id.btn_diameter_selectFileImport);
            etSiteInterval = (EditText) findViewById(R.id.file_name);
            lvPiles = (ListView) findViewById(R.id.add_point_atimport);
            lvDrops = (ListView) findViewById(R.id.lv_dropPolygon);
            btnDropImport.setOnClickListener(this);
            btnAutoGenerate.setOnClickListener(this);
            btnImportExcel.setOnClickListener(this);
            btnAddPile.setOnClickListener(this);
            btnAddPile.setOnClickListener(this);
            btnAddCurrentPile.setOnClickListener(this);
            btnBuildPilingZone.setOnClickListener(this);
            btnEditParameter.setOnClickListener(this);
            // The back row returns RESULT_CANCELED so the caller can tell that nothing was saved.
            LinearLayout mBack = (LinearLayout) findViewById(R.id.ll_back);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewProjectActivity.this.setResult(RESULT_CANCELED);
                    ActivityManager.getInstance().endActivity(NewProjectActivity.this);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        fileImportAdapter = new FileImportAdapter(this, pilesData);
        lvPiles.setAdapter(fileImportAdapter);
        // A long press on a pile row asks for confirmation and then drops that row from the
        // in-memory list; nothing is in the database yet at this stage.
        fileImportAdapter.setCallback(new ItemClickCallback() {
            @Override
            public void onClick(View view, final int position) {
            }

            @Override
            public void onLongClick(View view, final int position) {
                final DialogTip dialogTip = new DialogTip();
                dialogTip.setTitle("剔除桩点");
                dialogTip.setMessage("剔除后该桩点将不进行保存，请谨慎操作！");
                dialogTip.setTitleColor(Color.RED);
                dialogTip.setCallBack(
                        new DialogCallBack() {

                            @Override
                            public void click(Object object) {
                                //删除单个桩点
                                pilesData.remove(position);
                                fileImportAdapter.notifyDataSetChanged();
                                dialogTip.dismiss();
                            }

                            @Override
                            public void cancel() {
                                dialogTip.dismissDialog();
                            }
                        }
                );
                dialogTip.show();
            }
        });
        dropAreaAdapter = new DropAreaAdapter(this, dropsData);
        lvDrops.setAdapter(dropAreaAdapter);
        // Vertex rows have no click or long-press action.
        dropAreaAdapter.setCallback(new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the chooser, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_PIPE) {
                /**
                 * when select a file via fileChooser,the uri of this file
                 * will be return via data
                 */
                Uri uri = data.getData();
                if (uri != null) {
                    // The URI string is passed on and opened through the content resolver.
                    String path = uri.toString().trim();
                    updatePiles(path);
                } else {
                    ToastUtil.showMsg(R.string.toast_file_pathError);
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = uri.toString().trim();
                    updateAreas(path);
                } else {
                    ToastUtil.showMsg(R.string.toast_file_pathError);
                }

            }
        }
    }

    /**
     * 桩点导入
     */
    public void readExcelXls(String path) {
        InputStream fis = null;
        Workbook rwb = null;
        try {

            pilesData.clear();
            File file = new File(path);
            Uri uri = Uri.parse(path);
            // A string with no scheme is opened as a plain file path; content or file URIs go
            // through the content resolver.
            fis = uri.getScheme() == null ? new FileInputStream(file) : getContentResolver().openInputStream(uri);
            // jxl reads only the older binary .xls format, which is why updatePiles rejects .xlsx
            // before this point.
            rwb = Workbook.getWorkbook(fis);
            Sheet[] sheet = rwb.getSheets();// 获取Excel中所有的工作表
            if (sheet.length <= 0) {
                ToastUtil.showMsg("读取失败");
                fileImportAdapter.notifyDataSetChanged();
                return;
            }
            Sheet sh = sheet[0];
            int rows = sh.getRows();
            int colums = sh.getColumns();
            List<PilePointModel> pilesTemp = new ArrayList<>();
            boolean isError = false;
            boolean isNoFix = false;
            // Row 0 is skipped as the header row.
            for (int i = 1; i < rows; i++) {// 逐行读取Excel表中的内容，遇到错误行即停止
                try {
                    // 排除空行
                    int count = 0;
                    for (int j = 0; j < colums; j++) {
                        if (sh.getCell(j, i).getContents().equals("")) {
                            count++;
                        }
                    }
                    // 非空行
                    if (count != colums) {
                        PilePointModel pr = new PilePointModel();

                        // Column layout: 0 row, 1 sequence, 2 name, 3 mileage, 4 X, 5 Y, 6 design
                        // height, 7 to 11 the remaining heights and lengths.
                        pr.setRow(Integer.parseInt(sh.getCell(0, i).getContents()));
                        pr.setSequence(Integer.parseInt(sh.getCell(1, i).getContents()));
                        pr.setPileName(sh.getCell(2, i).getContents().trim());
                        pr.setMileValue(Double.parseDouble(sh.getCell(3, i).getContents()));
                        pr.setDesignX(Double.parseDouble(sh.getCell(4, i).getContents()));
                        pr.setDesignY(Double.parseDouble(sh.getCell(5, i).getContents()));
                        pr.setDesignH(Float.parseFloat(sh.getCell(6, i).getContents()));
                        pr.setTopHeight(Float.parseFloat(sh.getCell(7, i).getContents()));
                        pr.setCooileTop(Float.parseFloat(sh.getCell(8, i).getContents()));
                        pr.setDpLength(Float.parseFloat(sh.getCell(9, i).getContents()));
                        pr.setCpLength(Float.parseFloat(sh.getCell(10, i).getContents()));
                        pr.setDesignLength(Float.parseFloat(sh.getCell(11, i).getContents()));
                        // This UUID is overwritten with a new one when the pile is saved.
                        pr.setUUID(Tools.generateUUID());
                        pilesTemp.add(pr);
                    }
                } catch (Exception ex) {
                    LogToFile.e(TAG, "readExcelXls:" + ex.getMessage() + "第" + i + "个");
                    isError = true;
                    break;
                }
            }

            if (isError) {
                ToastUtil.showMsg("桩点文件中格式有误，请核查后再次导入");
            } else if (isNoFix) {
                ToastUtil.showMsg("有效桩长设计值需小于施工桩长设计值");
            } else {
                ToastUtil.showMsg("导入成功");
                pilesData.addAll(pilesTemp);
            }
            // Notified in every outcome because the list was already cleared.
            fileImportAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "readExcelXls:" + e.getMessage());
            ToastUtil.showMsg("读取失败");
            fileImportAdapter.notifyDataSetChanged();
        } finally {
            // The finally block closes the workbook and stream also after the early return for a
            // workbook without sheets.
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
     * 桩区顶点导入
     */
    public void readExcelAreaXls(String path) {
        InputStream fis = null;
        Workbook rwb = null;
        try {

            File file = new File(path);
            Uri uri = Uri.parse(path);
            fis = uri.getScheme() == null ? new FileInputStream(file) : getContentResolver().openInputStream(uri);
            rwb = Workbook.getWorkbook(fis);
            Sheet[] sheet = rwb.getSheets();// 获取Excel中所有的工作表
            if (sheet.length <= 0) {
                ToastUtil.showMsg(R.string.toast_excel_readError);
                return;
            }
            Sheet sh = sheet[0];
            int rows = sh.getRows();
            int colums = sh.getColumns();
            // Clearing happens only after the workbook has opened and has a sheet, so a file that
            // cannot be opened keeps the earlier vertices.
            dropsData.clear();

            // Unlike the pile import, a bad row here keeps the vertices read before it. New
            // vertices replace those of any earlier vertex file.
            for (int i = 1; i < rows; i++) {// 逐行读取Excel表中的内容，遇到错误行即停止
                try {
                    // 排除空行
                    int count = 0;
                    for (int j = 0; j < colums; j++) {
                        if (sh.getCell(j, i).getContents().equals("")) {
                            count++;
                        }
                    }
                    // 非空行
                    if (count != colums) {
                        Point2D pt=new Point2D();

                        pt.setX(Double.parseDouble(sh.getCell(1, i).getContents()));
                        pt.setY(Double.parseDouble(sh.getCell(2, i).getContents()));
                        dropsData.add(pt);
                    }
                } catch (Exception ex) {
                    LogToFile.e(TAG, "readExcelAreaXls:" + ex.getMessage() + "第" + i + "个");
                    // No flag or toast is set here, so a partial read looks like a successful one
                    // apart from the log entry.
                    break;
                }
            }
            dropAreaAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "readExcelXls:" + e.getMessage());
            ToastUtil.showMsg(R.string.toast_excel_cannotOpen);
        } finally {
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

    private void addPile(boolean isCurrent) {
        // The current-position path averages GPS samples in the background and then opens the
        // add-pile dialog prefilled. The other path opens it with no point.
        if (isCurrent) {
            KProgressHUD hud = new KProgressHUD(this);
            smoothData task = new smoothData(hud);
            task.execute();
        } else {
            showDialog(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_point:
                addPile(false);
                break;
            case R.id.btn_auto_generate:
                // A polygon needs at least three vertices. Below that no dialog is shown and the
                // spacing is left unchanged.
                if(dropsData.size()<3)
                {
                    ToastUtil.showMsg("桩区顶点不可少于3");
                    break;
                }
                final DialogZoneInterval dialogInterval = new DialogZoneInterval();
                // The previous spacing prefills the dialog, starting at 0.
                dialogInterval.setData(horizontal,vertical);
                dialogInterval.setCallBack(new DialogZoneInterval.DialogZoneIntervalCallBack() {
                    @Override
                    public void confirm(float horizontal,float vertical,DialogZoneInterval dialog) {
                        dialogInterval.dismissDialog();
                        NewProjectActivity.this.horizontal=horizontal;
                        NewProjectActivity.this.vertical=vertical;
                        final KProgressHUD hud = new KProgressHUD(NewProjectActivity.this);
                        scanPolygon task = new scanPolygon(hud);
                        // Spacing is handed to the task as params[0] (horizontal) and params[1]
                        // (vertical).
                        task.execute(NewProjectActivity.this.horizontal, NewProjectActivity.this.vertical);
                    }

                    @Override
                    public void cancel(DialogZoneInterval dialog) {
                        dialogInterval.dismissDialog();
                    }
                });
                dialogInterval.show();

                break;
            case R.id.btn_diameter_selectFileImport:
                final DialogPileZonePileDiameter dialogPileDiameter = new DialogPileZonePileDiameter();
                // The confirm callback copies the values back. Its length argument becomes
                // displacment, which saveData later stores as the zone's minimum length, while
                // dropHeight becomes its maximum length.
                dialogPileDiameter.setDate(diameter, displacment, dropCount, dropHeight);
                dialogPileDiameter.setCallBack(new DialogPileZonePileDiameter.DialogPileDiameterCallBack() {
                    @Override
                    public void confirm(int diameter, float length, int dropCount, float dropHeight, DialogPileZonePileDiameter dialog) {
                        NewProjectActivity.this.diameter = diameter;
                        NewProjectActivity.this.displacment = length;
                        NewProjectActivity.this.dropCount = dropCount;
                        NewProjectActivity.this.dropHeight = dropHeight;
                        if (dialog != null) {
                            dialog.dismissDialog();
                        }
                    }

                    @Override
                    public void cancel(DialogPileZonePileDiameter dialog) {
                        if (dialog != null) {
                            dialog.dismissDialog();
                        }
                    }
                });
                dialogPileDiameter.show();
                break;
            case R.id.btn_drop_import:
                selectFile(REQUESTCODE_AREA);
                break;
            case R.id.create_homework:
                // The name is checked before the parameters. The HUD is created on every press but
                // is shown only by the save task.
                final KProgressHUD hud = new KProgressHUD(this);
                hud.setLabel("保存中...");
                String siteInterval = etSiteInterval.getText().toString();
                if (siteInterval.equals("")) {
                    ToastUtil.showMsg("作业名不能为空");
                } else if (diameter == 0 || displacment == 0f) {
                    ToastUtil.showMsg("请设置参数");
                } else {
                    saveData task = new saveData(hud);
                    task.execute(siteInterval);
                }
                break;
            case R.id.get_position:
                addPile(true);
                break;
            case R.id.import_file:
                selectFile(REQUESTCODE_PIPE);
                break;
        }
    }

    private void selectFile(int requestCode) {
        // Lets the user pick any openable document of any MIME type. The format is checked
        // afterwards from the suffix of the returned URI string.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        NewProjectActivity.this.startActivityForResult(intent, requestCode);
    }

    /**
     * 读取文件
     */
    public void updatePiles(String path) {
        try {
            if (path != null) {
                if (path.endsWith(".xls")) {
                    readExcelXls(path);
                } else if (path.endsWith(".xlsx")) {
                    ToastUtil.showMsg("暂不支持该格式文件");
                } else {
                    ToastUtil.showMsg("请选择excel格式文件");
                }
            } else {
                ToastUtil.showMsg("请选择或输入文件路径");
            }
        } catch (Exception e) {
            ToastUtil.showMsg("没有找到打开该文件的应用程序");
        }
    }
    /**
     * Same suffix dispatch as updatePiles, but it feeds the vertex reader and uses string
     * resources for its messages.
     */
    private void updateAreas(String path) {
        try {
            if (path != null) {
                if (path.endsWith(".xls")) {
                    readExcelAreaXls(path);
                } else if (path.endsWith(".xlsx")) {
                    ToastUtil.showMsg(R.string.toast_excel_formatUnsupport);
                } else {
                    ToastUtil.showMsg(R.string.toast_excel_formatError);
                }
            } else {
                ToastUtil.showMsg(R.string.toast_file_pathEmpty);
            }
        } catch (Exception e) {
            ToastUtil.showMsg(R.string.toast_excel_cannotOpen);
        }
    }
    /**
     * point3D is null for manual entry, or the averaged position otherwise. A confirmed model is
     * appended to the pile list.
     */
    private void showDialog(Point3D point3D) {
        final AddPileDialog dialog = new AddPileDialog();
        dialog.setData(point3D);
        dialog.setCallBack(new AddPileDialog.DialogInputCallBack() {
            @Override
            public void confirm(PilePointModel model, AddPileDialog parent) {
                pilesData.add(model);
                fileImportAdapter.notifyDataSetChanged();
                if (parent != null) {
                    parent.dismissDialog();
                }
            }

            @Override
            public void cancel(AddPileDialog dialog) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        bindBoard(TAG, false);
        super.onDestroy();
    }

    /**
     * Registers or removes the track observer on the mould component of the bus singleton. If the
     * node or component is missing nothing is bound, trackData stays null and the averaged
     * position comes out as (0,0,0).
     */
    private void bindBoard(String tag, boolean bind) {
        MouldNode mouldNode = CanBus.Instance().getMould();
        if (mouldNode != null) {
            MouldComponent component = mouldNode.getMould();
            if (component != null) {
                if (bind) {
                    component.bindSubject(tag, new MouldObserver() {

                        @Override
                        public void mouldTrackNotify(MouldTrack dataBoard) {
                            trackData = dataBoard;
                        }
                    });
                } else {
                    component.unBindSubject(tag);
                }
            }
        }
    }

    /**
     * @Describ: 平滑处理数据
     */
    @SuppressLint("StaticFieldLeak")
    public class smoothData extends AsyncTask<Void, Integer, Point3D> {
        /**
         * Progress HUD shown in onPreExecute, relabelled with the remaining sample count and
         * dismissed in onPostExecute.
         */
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
        protected void onProgressUpdate(Integer... progress) {
            hud.updateLabel(String.format("剩余平滑数%d", progress[0]));
            super.onProgressUpdate(progress);
        }


        @SuppressWarnings("null")
        @Override
        protected Point3D doInBackground(Void... params) {
            // Takes up to ten samples of the latest track, one second apart, and keeps only those
            // whose first GPS quality is RTK fixed. Every pass waits a second, whether or not its
            // sample is kept.
            List<MouldTrack> pointList = new ArrayList<>();
            Point3D smoothPoint = new Point3D();
            for (int i = 0; i < 10; i++) {
                try {
                    MouldTrack track = trackData;
                    if (track != null && track.getGpsQualitylnd1() == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {
                        pointList.add(track);
                    }
                    // The label counts down from 10 to 1, one step per pass.
                    publishProgress(10 - i);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "smoothData Exception:" + e.getMessage());
                }
            }
            double x = 0;
            double y = 0;
            double h = 0;
            for (MouldTrack packInfo : pointList) {
                x += packInfo.getMouldX();
                y += packInfo.getMouldY();
                h += packInfo.getMouldH();
            }
            // The divisor is forced to 1 when no fixed sample was kept, which avoids dividing by
            // zero and yields (0,0,0). Example: three samples with X 10, 11 and 12 give x = 33 / 3
            // = 11.
            int i = pointList.size();
            if (i == 0) {
                i = 1;
            }
            smoothPoint.x = x / i;
            smoothPoint.y = y / i;
            // z takes the averaged mould height.
            smoothPoint.z = h / i;
            return smoothPoint;
        }

        @Override
        protected void onPostExecute(Point3D pointData) {
            hud.dismiss();
            // The dialog opens even when no fixed sample was kept, prefilled with the origin.
            showDialog(pointData);
        }
    }

    /**
     * @Describ: 保存
     */
    @SuppressLint("StaticFieldLeak")
    public class saveData extends AsyncTask<String, Void, Boolean> {
        /**
         * Shown and dismissed through DialogUtils rather than directly.
         */
        private KProgressHUD hud;
        private String siteInterval;

        public saveData(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            // The job name serves as both the zone name and the site interval id, and every pile
            // is tied to the zone through these same values.
            siteInterval = params[0];
            // An empty name gives false, but onClick already refuses to start the task with one.
            if (siteInterval != null && !siteInterval.equals("")) {

                final PilingZoneModel pilingzone = new PilingZoneModel();
                pilingzone.setPilingZoneName(siteInterval);
                pilingzone.setSiteIntervalId(siteInterval);
                pilingzone.setPileDiameter(diameter);
                // Mapping of dialog values onto the zone: dropCount becomes the design number,
                // dropHeight the maximum length and displacment the minimum length.
                pilingzone.setType(PilingZoneTypeEnum.manully.type);
                pilingzone.setHSpacing(NewProjectActivity.this.horizontal);
                pilingzone.setVSpacing(NewProjectActivity.this.vertical);
                pilingzone.setDesignNum(dropCount);
                pilingzone.setMaxLength(dropHeight);
                pilingzone.setMinLength(displacment);
                pilingzone.setPileType(PilingZonePileTypeEnum.CEMENTMIXING.getIndex());
                //插入表
                PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                //table:PilingZone
                SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
                // The zone row is inserted with Strategy.REPLACE, while pile rows below use
                // Strategy.NULL. Each callback returns the ContentValues for its single row.
                pilingZoneDao.insert(pilingZoneSql, Strategy.REPLACE, new InsertCallback() {
                    @Override
                    public ContentValues insertReal(int index) {
                        return pilingzone.getContentValues();
                    }
                });
                for (int i = 0; i < pilesData.size(); i++) {
                    PilePointModel pilePointModel = pilesData.get(i);
                    pilePointModel.setSiteIntervalId(siteInterval);
                    pilePointModel.setPilingZoneName(siteInterval);
                    // The region id is built from design Y then X and stored as a long.
                    String rid = CutToRid.combine2Rid(pilePointModel.getDesignY(), pilePointModel.getDesignX());
                    pilePointModel.setRid(Long.parseLong(rid));
                    pilePointModel.setPileDiameter(diameter);
                    // Every saved pile gets a fresh UUID, replacing any set during import.
                    pilePointModel.setUUID(Tools.generateUUID());
                    // A final copy is needed so the anonymous callback can capture this
                    // iteration's model.
                    final PilePointModel temp = pilePointModel;
                    PilePointDao pilePointdao = new PilePointDaoImpl();
                    SqlParam pileSql = new SqlParam.Builder("PilePointModel").build();
                    pilePointdao.insert(pileSql, Strategy.NULL, new InsertCallback() {
                        @Override
                        public ContentValues insertReal(int index) {
                            return temp.getContentValues();
                        }

                    });
                }
                // Set once the loop has gone through every pile.
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            DialogUtils.dimissDialog(hud);
            if (aBoolean) {
                ToastUtil.showMsg("新建成功");
                // RESULT_OK tells the caller that a zone was created.
                NewProjectActivity.this.setResult(RESULT_OK);
                ActivityManager.getInstance().endActivity(NewProjectActivity.this);
            } else {
                ToastUtil.showMsg("新建失败");
            }
        }
    }

    /**
     * @Describ：按桩区顶点和间距生成桩点
     */
    @SuppressLint("StaticFieldLeak")
    public class scanPolygon extends AsyncTask<Float,Integer, Boolean> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute whatever the result.
         */
        KProgressHUD hud;
        /**
         * Filled on the background thread and copied into pilesData only in onPostExecute, so the
         * adapter's list is changed on the UI thread.
         */
        private List<PilePointModel> generated = new ArrayList<>();

        scanPolygon(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("生成桩点中");
            hud.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            hud.updateLabel(String.format("已生成桩点%d",progress[0]));
            super.onProgressUpdate(progress);
        }

        @Override
        protected Boolean doInBackground(Float... params) {
            boolean result=false;

            try {
                float horizontal=params[0];
                float vertical=params[1];
                // Vertices are copied into an array in list order, which is the form the grid
                // routine takes.
                Point2D[] data=new Point2D[dropsData.size()];
                for (int i=0;i<dropsData.size();i++)
                {
                    data[i]=dropsData.get(i);
                }
                generated.clear();
                // The callback runs once per generated point, with grid indices x and y and
                // coordinates hx and hy.
                DropPointManager.dropProcessPlum(data, horizontal, vertical, new DropPointManager.ITellDropPoint() {
                    @Override
                    public void notifyDrop(int x, int y, double hx, double hy) {

                        PilePointModel designModel=new PilePointModel();
                        // Example: indices x = 2 and y = 5 give the name "A2-5", row 2 and
                        // sequence 5. Generated piles carry only name, position, row and sequence.
                        String pointName="A"+x+"-"+y;
                        designModel.setPileName(pointName);
                        designModel.setDesignX(hx);
                        designModel.setDesignY(hy);
                        designModel.setRow(x);
                        designModel.setSequence(y);
                        generated.add(designModel);
                    }
                });
                // Reached only if the grid routine returned without throwing; on failure the
                // existing pile list is kept.
                result=true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + "");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if(aBoolean)
            {
                // A successful grid replaces every pile already listed, whether it was imported or
                // added by hand.
                pilesData.clear();
                pilesData.addAll(generated);
                fileImportAdapter.notifyDataSetChanged();
            }
            hud.dismiss();
        }
    }
}
