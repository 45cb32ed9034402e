/*
 * Lets a user load pile points for the current piling zone from the cloud or from a local .xls
 * sheet, review them in a list, and save them to the local pile table. A zone must first be loaded
 * from the local database by GetData into currentZoneModel; opening a file, downloading and saving
 * all refuse to run without it. Downloads arrive in callBack, and picked files go through
 * onActivityResult, copyToCache, updatePiles and readExcelXls. Both paths refill the shared
 * pilesData list that the adapter displays. SaveDataTask then merges each pile with any stored
 * row, writes it, and asks the track data source to reload that zone.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.RespLotPileBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.track.TrackComponent;
import com.tj.cn.baseframework.bus.track.TrackNode;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.geo.CutToRid;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.activity.GeneratePileActivity;
import com.fenrania.mixpiles_lot.ui.adapter.FileImportAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogPileDetail;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * @Description: 桩点导入Fragment
 */
public class PileManagerFragment extends BaseSettingFragment implements View.OnClickListener {
    /**
     * 导入文件requestcode
     */
    private static final int REQUESTCODE = 1;
    /**
     * 生成桩requestCode
     */
    private static final int REQUESTCODE_GENERATE = 2;

    private static final String TAG = "PileManagerFragment";

    private Button btnOpenFile, btnDownloadFile, btnSaveData, btnGenarate;
    private TextView tvFilePath;
    /**
     * 当前桩基数据
     */
    private ListView lvPiles;

    private Activity mActivity;
    private FileImportAdapter fileImportAdapter;

    /**
     * Same list instance the adapter was built with in initView, so it is only cleared and
     * refilled, never reassigned, and every change is followed by notifyDataSetChanged.
     */
    private ArrayList<PilePointModel> pilesData = new ArrayList<>();

    private View view;

    /**
     * Tapping a row opens a detail dialog for that pile; both confirm and cancel only dismiss it,
     * so nothing the dialog returns is written back into pilesData.
     */
    private ItemClickCallback callback = new ItemClickCallback() {
        @Override
        public void onClick(View v, int position) {
            final PilePointModel pointModel = pilesData.get(position);
            DialogPileDetail dialog = new DialogPileDetail(pointModel, position);
            dialog.setCallBack(new DialogPileDetail.DialogImportCallBack() {
                @Override
                public void confirm(PilePointModel model, int position, DialogPileDetail dialog) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                }

                @Override
                public void cancel(DialogPileDetail dialog) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                }
            });
            dialog.show();
        }

        @Override
        public void onLongClick(View v, int position) {

        }
    };

    /**
     * 当前选中的桩区信息
     */
    private PilingZoneModel currentZoneModel;
    private Gson gson;

    /**
     * Fixed paging values passed unchanged to every cloud download; nothing in this class changes
     * them.
     */
    private int pageNum = 0;
    private int pageSize = 5000;

    /**
     * Download progress HUD, created once in downloadFile and dismissed by both HTTP callbacks and
     * when the fragment is hidden.
     */
    private KProgressHUD dialog;
    private UploadServer uploadServer;

    /**
     * Created on the thread running onCreateView; a message with what 0 refreshes the adapter
     * there, which the HTTP callback uses instead of touching the list view directly.
     */
    private Handler handler;

    @Override
    public String getSummary() {
        // Caches the localized title in the inherited _strSummary, read through BaseApp.activity's
        // application resources rather than this fragment's context.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.pileInfo);
        return _strSummary;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps only the first attached context; it is used for progress HUDs, the content
        // resolver, the cache directory and launching the generate screen.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_file_import, container, false);
        // initView must run first because it builds fileImportAdapter, which the handler created
        // by UIHandler refreshes.
        initView(view);
        UIHandler();

        // The zone is only looked up when SysOperator holds a non-empty random code; otherwise
        // currentZoneModel stays null and the file, download and save buttons all stop at their
        // zone check.
        String userToken = SysOperator.getRandomCode();
        if (!CharUtils.isEmpty(userToken)) {
            initData();
        }

        Log.i(TAG, "首次进入加载桩区");
        // Remembered so onHiddenChanged can tell whether the selected interval changed while the
        // fragment was hidden.
        lastSiteIntervalId = SysOperator.getSiteIntervalId();

        return view;
    }

    //加载数据
    private void initData() {
        // An empty interval id clears the zone at once; otherwise GetData fills currentZoneModel
        // on a background thread, so it is still null right after this call returns.
        String siteIntervalId = SysOperator.getSiteIntervalId();
        if (!CharUtils.isEmpty(siteIntervalId)) {
            //查询桩区信息
            GetData task = new GetData();
            task.execute(siteIntervalId);
        } else {
            currentZoneModel = null;
        }
    }

    private String lastSiteIntervalId = null;

    private void initView(View v) {
        tvFilePath = v.findViewById(R.id.tv_filepath_fileimport);

        btnOpenFile = v.findViewById(R.id.btn_openfile_fileimport);
        btnDownloadFile = v.findViewById(R.id.btn_download_fileimport);
        btnSaveData = v.findViewById(R.id.btn_savedata_fileimport);

        lvPiles = v.findViewById(R.id.lv_piles_fileimport);

        btnOpenFile.setOnClickListener(this);
        btnDownloadFile.setOnClickListener(this);
        btnSaveData.setOnClickListener(this);

        btnGenarate = v.findViewById(R.id.btn_generate_fileimport);

        btnGenarate.setOnClickListener(this);

        // Looked up once from the CanBus registry under the SSM_UPLOAD key; if it is absent,
        // downloadFile shows a toast instead of sending a request.
        if (null == uploadServer) {
            uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
        }

        fileImportAdapter = new FileImportAdapter(getActivity(), pilesData);
        fileImportAdapter.setCallback(callback);
        lvPiles.setAdapter(fileImportAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including the user backing out of the picker, only
        // shows the failure toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    Uri uri = data.getData();
                    if (null != uri) {
                        ToastUtil.showMsg("读取文件完成");
                        // Picked content is copied to a cache file under its own name; a file
                        // reference is read in place. Only the extension decides whether it is
                        // read.
                        String path = copyToCache(uri);
                        LogToFile.d(TAG, "文件路径:" + path);
                        // copyToCache returns null when copying fails, and updatePiles turns a
                        // null path into a toast asking for a file.
                        updatePiles(path);
                    } else {
                        tvFilePath.setText("");
                        ToastUtil.showMsg("文件路径错误");
                    }

                    break;
                case REQUESTCODE_GENERATE:
                    ToastUtil.showMsg("保存成功");
                    break;
            }
        } else {
            ToastUtil.showMsg("请求返回失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_openfile_fileimport:    //打开文件
                // readExcelXls compares the pile count to the zone's design count, so a file can't
                // be opened until a zone is loaded.
                if (null == currentZoneModel) {
                    ToastUtil.showMsg("请先下载桩区信息");
                    return;
                }
                openFile();
                break;
            case R.id.btn_savedata_fileimport:    //保存桩点信息
                try {
                    String randomcode = SysOperator.getRandomCode();
                    String goalSiteInterId = SysOperator.getSiteIntervalId();

                    if (CharUtils.isEmpty(randomcode)) {
                        Toast.makeText(getActivity(), "用户未登录，请登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both a stored interval id and a loaded zone are required, because
                    // SaveDataTask reads the zone's pile diameter and tags every pile with this
                    // id.
                    if (CharUtils.isEmpty(goalSiteInterId) || null == currentZoneModel) {
                        ToastUtil.showMsg("桩区信息未下载，请到项目信息中下载");
                        return;
                    }

                    // Each save gets its own HUD, handed to the task, which shows it in
                    // onPreExecute and dismisses it in onPostExecute.
                    KProgressHUD hud = new KProgressHUD(mActivity);
                    hud.setLabel("保存数据中...");
                    SaveDataTask task = new SaveDataTask(hud);
                    task.execute(goalSiteInterId);
                } catch (Exception e) {
                    Log.e(TAG, "onClick:" + e.getMessage());
                }
                break;
            case R.id.btn_download_fileimport:    //下载桩点信息
                String BidId = SysOperator.getBidId();
                String AreaId = SysOperator.getAreaId();
                String SiteId = SysOperator.getSiteId();
                // These three checks only warn; the request is still sent with whatever ids are
                // stored, and only a missing zone stops it.
                if (CharUtils.isEmpty(BidId)) {
                    ToastUtil.showMsg("请先下载标段信息");
                }
                if (CharUtils.isEmpty(AreaId)) {
                    ToastUtil.showMsg("请先下载工区信息");
                }
                if (CharUtils.isEmpty(SiteId)) {
                    ToastUtil.showMsg("请先下载工点信息");
                }
                if (null == currentZoneModel) {
                    ToastUtil.showMsg("请先下载桩区信息");
                    return;
                }
                // The last argument is the loaded zone's interval id, not the one currently stored
                // in SysOperator.
                downloadFile(BidId, AreaId, SiteId, currentZoneModel.getSiteIntervalId());
                break;

            case R.id.btn_generate_fileimport:

                Intent generateIntent = new Intent(mActivity, GeneratePileActivity.class);
                // The zone is passed as the PILINGZONE extra and may be null; the activity is
                // started from mActivity rather than the fragment.
                generateIntent.putExtra("PILINGZONE", currentZoneModel);
                mActivity.startActivityForResult(generateIntent, REQUESTCODE_GENERATE);
                break;
        }
    }

    private void UIHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    fileImportAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    private HttpCallback callBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Dismissed before parsing so the HUD closes on every success path, including the
            // exceptions thrown below.
            if (dialog != null && dialog.isShowing())
                DialogUtils.dimissDialog(dialog);
            try {
                if (null == gson) {
                    gson = new Gson();
                }
                // A null bean or a code other than 200 throws. The catch below reports it, and
                // the list is left untouched.
                RespLotPileBean respSilkPilesBean = gson.fromJson(result, RespLotPileBean.class);

                if (null == respSilkPilesBean) {
                    ToastUtil.showMsg("无内容返回");
                    throw new Exception("response is null");
                } else {
                    if (respSilkPilesBean.getCode() != 200) {
                        ToastUtil.showMsg("请求失败");
                        throw new Exception("resulCode is null");
                    }
                }
                // A zero total leaves the current list as it was and only shows a toast.
                if (respSilkPilesBean.getTotal() > 0) {
                    // Cleared before conversion, so an exception partway through the loop leaves
                    // the list empty; the catch then refreshes the view to show that.
                    pilesData.clear();

                    List<PilePointModel> downloadPiles = new ArrayList<>();
                    for (int i = 0; i < respSilkPilesBean.getRows().size(); i++) {
                        PilePointModel silkPointModel = new PilePointModel();

                        silkPointModel.setPilingZoneName(respSilkPilesBean.getRows().get(i).getWorkzoneName());
                        silkPointModel.setSiteId(String.valueOf(respSilkPilesBean.getRows().get(i).getWorksiteId()));
                        silkPointModel.setAreaId(String.valueOf(respSilkPilesBean.getRows().get(i).getWorkzoneId()));
                        silkPointModel.setDesignX(respSilkPilesBean.getRows().get(i).getDesignX());
                        silkPointModel.setDesignY(respSilkPilesBean.getRows().get(i).getDesignY());
                        silkPointModel.setPileName(respSilkPilesBean.getRows().get(i).getPileName());
                        // Numbers are converted through their text form; for example a mile value
                        // whose text is "12.5" makes Integer.parseInt throw, which aborts the
                        // whole download into the catch below.
                        silkPointModel.setDpLength(Float.valueOf(String.valueOf(respSilkPilesBean.getRows().get(i).getDesignLength())));
                        silkPointModel.setUUID(respSilkPilesBean.getRows().get(i).getUuid());
                        silkPointModel.setRow(Integer.parseInt(respSilkPilesBean.getRows().get(i).getRowNo()));
                        silkPointModel.setSequence(Integer.parseInt(respSilkPilesBean.getRows().get(i).getSequenceNo()));
                        silkPointModel.setMileValue(Integer.parseInt(String.valueOf(respSilkPilesBean.getRows().get(i).getMileValue())));

                        silkPointModel.setTopHeight(Float.valueOf(String.valueOf(respSilkPilesBean.getRows().get(i).getDesignTopElevation()))); //设计桩顶高程

                        // The region id is built from designY first and designX second, the same
                        // order readExcelXls uses.
                        silkPointModel.setRid(Long.valueOf(CutToRid.combine2Rid(silkPointModel.getDesignY(), silkPointModel.getDesignX())));

                        downloadPiles.add(silkPointModel);
                    }
                    pilesData.addAll(downloadPiles);
                    // Posted through the handler so the adapter is refreshed on the thread that
                    // created it.
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    ToastUtil.showMsg("下载成功");
                } else {
                    ToastUtil.showMsg("未查找到桩点");
                }
            } catch (Exception ex) {
                LogToFile.e(TAG, "" + ex.getMessage());
                handler.sendEmptyMessage(0);
                ToastUtil.showMsg("请求失败请重试");
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (dialog != null && dialog.isShowing())
                DialogUtils.dimissDialog(dialog);
            // Errors are told apart only by text: an empty message, one containing
            // SocketTimeoutException, or anything else.
            if (CharUtils.isEmpty(errorMsg)) {
                ToastUtil.showMsg("未知错误");
            } else if (errorMsg.contains("SocketTimeoutException")) {
                ToastUtil.showMsg("请求超时请重试");
            } else {
                ToastUtil.showMsg("请求失败请重试");
            }
            LogToFile.e(TAG, "onError:" + errorMsg);
        }
    };

    /**
     * 下载云服务桩点文件
     *
     * @param projectId
     * @param areaId
     * @param siteId
     * @param pileId
     */
    private void downloadFile(String projectId, String areaId, String siteId, String pileId) {
        // Reused across downloads, so the label is set only when the HUD is first built.
        if (null == dialog) {
            dialog = new KProgressHUD(mActivity);
            dialog.setLabel("正在下载中...");
        }
        DialogUtils.showDialog(dialog);
        if (null != uploadServer) {
            uploadServer.Pilesite(projectId, areaId, siteId, pileId, pageNum, pageSize, callBack);
        } else {
            ToastUtil.showMsg(BaseApp.activity.getApplication().getResources().getString(R.string.toast_upload));
        }
    }

    /**
     * 打开本地文件
     */
    private void openFile() {
        // A generic content picker for any MIME type; only openable documents are offered, and the
        // file type is checked later by extension.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        // Started from the fragment so the result comes back to this fragment's onActivityResult
        // with REQUESTCODE.
        startActivityForResult(intent, REQUESTCODE);
    }

    private String copyToCache(Uri uri) {
        // A file reference is already a filesystem path and is read where it is.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath().trim();
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // The display name from the content provider is preferred, because content URIs
            // usually don't end in the real file name.
            String name = null;
            Cursor c = mActivity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    name = c.getString(0);
                }
                c.close();
            }
            // If the provider gives no name, the last segment of the URI path is used instead.
            if (CharUtils.isEmpty(name)) {
                name = new File(uri.getPath()).getName();
            }
            // getName drops any directory part, so a name such as "dir/piles.xls" becomes
            // cacheDir/piles.xls; a later pick with the same name overwrites the earlier copy.
            File target = new File(mActivity.getCacheDir(), new File(name.trim()).getName());
            in = mActivity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read reports no more bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return target.getPath();
        } catch (Exception e) {
            LogToFile.e(TAG, "copyToCache:" + e.getMessage());
            return null;
        } finally {
            // Each stream is closed in its own try so that a failure closing one still lets the
            // other be closed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogToFile.e(TAG, "copyToCache:" + e.getMessage());
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogToFile.e(TAG, "copyToCache:" + e.getMessage());
            }
        }
    }


    /**
     * 读取文件
     *
     * @param path 文件路径
     */
    private void updatePiles(String path) {
        if (path != null) {
            try {
                // The check is case-sensitive, so "PILES.XLS" matches neither branch and gets the
                // pick-an-Excel-file message; jxl reads only the older .xls format.
                if (path.endsWith(".xls")) { //xls 文件
                    readExcelXls(path);
                } else if (path.endsWith(".xlsx")) { //xlsx 文件
                    ToastUtil.showMsg("暂不支持该格式文件");
                } else {
                    ToastUtil.showMsg("请选择excel格式文件");
                }
            } catch (Exception e) {
                ToastUtil.showMsg("没有找到打开该文件的应用程序");
            }
        } else {
            ToastUtil.showMsg("请选择或输入文件路径");
        }
    }

    /**
     * 读取xls的excel
     *
     * @param path excel路径
     */
    private void readExcelXls(String path) {
        InputStream fis = null;
        Workbook rwb = null;
        try {
            // Cleared up front, so every failed import below leaves the list empty rather than
            // showing the previous data.
            pilesData.clear();
            File file = new File(path);
            fis = new FileInputStream(file);
            rwb = Workbook.getWorkbook(fis);
            /** 得到第一个sheet */
            Sheet[] sheet = rwb.getSheets();

            // Only the first sheet is read; any other sheets are ignored.
            if (sheet.length > 0) {
                Sheet sh = sheet[0];

                int rows = sh.getRows();
                int colums = sh.getColumns();
                List<PilePointModel> pilesTemp = new ArrayList<>();
                PilePointModel pilePointModel;
                boolean isError = false;
                boolean isUnRange = false;
                boolean isNoFix = false;

                int myCount = 0;//空数据的计数

                // Starts at 1 because row 0 is the header.
                for (int i = 1; i < rows; i++) {
                    try {
                        myCount = 0;
                        // A row is blank only when every column is empty; with 12 columns, 12
                        // empty cells give myCount 12, equal to colums, and the row is skipped.
                        for (int j = 0; j < colums; j++) {
                            String cellContents = sh.getCell(j, i).getContents();
                            if (cellContents.equals("")) {
                                myCount++;
                            }
                        }
                        // Columns are fixed by position, 0 through 11: row, sequence, pile name,
                        // mileage, X, Y, ground height, top height, beam top, buried length, beam
                        // length and effective length.
                        if (myCount != colums) {
                            pilePointModel = new PilePointModel();
                            pilePointModel.setRow(Integer.parseInt(sh.getCell(0, i).getContents())); //排
                            pilePointModel.setSequence(Integer.parseInt(sh.getCell(1, i).getContents())); //序
                            pilePointModel.setPileName(sh.getCell(2, i).getContents().trim()); //桩号
                            pilePointModel.setMileValue(Double.parseDouble(sh.getCell(3, i).getContents())); //里程值
                            pilePointModel.setDesignX(Double.parseDouble(sh.getCell(4, i).getContents())); //设计坐标X
                            pilePointModel.setDesignY(Double.parseDouble(sh.getCell(5, i).getContents())); //设计坐标Y
                            pilePointModel.setDesignH(Float.parseFloat(sh.getCell(6, i).getContents())); //设计地面高程

                            pilePointModel.setTopHeight(Float.parseFloat(sh.getCell(7, i).getContents())); //设计桩顶高程
                            pilePointModel.setCooileTop(Float.parseFloat(sh.getCell(8, i).getContents())); //混凝土冠梁顶标高

                            pilePointModel.setDpLength(Float.parseFloat(sh.getCell(9, i).getContents())); //设计入土长度
                            pilePointModel.setCpLength(Float.parseFloat(sh.getCell(10, i).getContents())); //设计冠梁长度

                            pilePointModel.setDesignLength(Float.parseFloat(sh.getCell(11, i).getContents())); //有效桩长设计值（m）

                            // Every imported pile gets a newly generated UUID, which SaveDataTask
                            // later uses together with the interval id to find a stored row.
                            pilePointModel.setUUID(Tools.generateUUID()); //桩的唯一编号

                            pilePointModel.setRid(Long.valueOf(CutToRid.combine2Rid(pilePointModel.getDesignY(), pilePointModel.getDesignX())));

                            pilesTemp.add(pilePointModel);
                        }
                    } catch (Exception ex) {
                        // The failing row number goes to the log file; rows parsed before it are
                        // thrown away with pilesTemp.
                        LogToFile.e(TAG, "readExcelXls:" + ex.getMessage() + "第" + i + "个");
                        isError = true;
                        // 遇到第一个格式错误的行即停止读取
                        break;
                    }
                }

                // Checked in order: a parse error first, then too many piles; rows are added to
                // the list only when every check passes.
                if (isError) {
                    ToastUtil.showMsg("桩点文件中格式有误，请核查后再次导入");
                    tvFilePath.setText("");
                } else if (pilesTemp.size() > currentZoneModel.getDesignNum()) {
                    ToastUtil.showMsg("桩点数大于设计基桩数，请核对后再次导入");
                    tvFilePath.setText("");
                } else if (isUnRange) {
                    ToastUtil.showMsg("桩点里程值与当前桩区不符合");
                    tvFilePath.setText("");
                } else if (isNoFix) {
                    ToastUtil.showMsg("有效桩长设计值需小于施工桩长设计值");
                    tvFilePath.setText("");
                } else {
                    ToastUtil.showMsg("导入成功");
                    pilesData.addAll(pilesTemp);
                    tvFilePath.setText(path);
                }
                // Refreshes in every outcome, so a rejected import shows the list emptied at the
                // start of this method.
                fileImportAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMsg("读取失败");
                tvFilePath.setText("");
            }
        } catch (Exception e) {
            LogToFile.e(TAG, "readExcelXls:" + e.getMessage());
            tvFilePath.setText("");
            fileImportAdapter.notifyDataSetChanged();
            ToastUtil.showMsg("读取失败");
        } finally {
            // The workbook is closed before the stream it was read from.
            if (rwb != null) {
                rwb.close();
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                LogToFile.e(TAG, "Excel IOException:" + e.getMessage());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding closes the download HUD so it doesn't stay on screen over another page.
        if (hidden) {
            if (dialog != null && dialog.isShowing() == true)
                DialogUtils.dimissDialog(dialog);
        } else {

            // With no remembered interval id, every reveal tries to load the zone again, and
            // lastSiteIntervalId keeps its old value in this branch.
            if (CharUtils.isEmpty(lastSiteIntervalId)) {
                Log.i(TAG, "当前没有桩区");

                String userToken = SysOperator.getRandomCode();
                if (!CharUtils.isEmpty(userToken)) {
                    initData();
                }

            } else if (!lastSiteIntervalId.equals(SysOperator.getSiteIntervalId())) {
                // 清除所有的桩点数据
                if (null != pilesData) {
                    // Piles from the previous interval are dropped so they can't be saved under
                    // the new one.
                    pilesData.clear();
                    if (null != lvPiles && null != fileImportAdapter) {
                        fileImportAdapter.notifyDataSetChanged();
                    }
                }
                Log.i(TAG, "桩区改变加载");
                String userToken = SysOperator.getRandomCode();
                if (!CharUtils.isEmpty(userToken)) {
                    initData();
                }
                // Recorded after initData starts, so the next reveal compares against the interval
                // just loaded.
                lastSiteIntervalId = SysOperator.getSiteIntervalId();
            }

        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Loads the piling zone row for an interval off the main thread and publishes it only through
     * the currentZoneModel field; onPostExecute does nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean result = false;
            try {
                String siteIntervalId = strings[0];
                // 1. 查询当前桩区信息
                PilingZoneDao pZDao = new PilingZoneDaoImpl();
                SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class)
                        .selection("SiteIntervalId = ?", new String[]{siteIntervalId}).build();
                // Reset before the query so a missing row leaves no zone from an earlier interval.
                currentZoneModel = null;
                pZDao.query(pilingZoneSql, new QueryCallback() {
                    @Override
                    protected void queryReal(Cursor cursor) {
                        // currentZoneModel is set only when the query returns a row. An empty
                        // result leaves no zone.
                        currentZoneModel = new PilingZoneModel();
                        currentZoneModel.fromDdCursor(cursor);
                    }

                    @Override
                    protected void queryEmptyReal(String errorInfo) {
                    }
                });

                // True only when no zone row was found.
                result = null != currentZoneModel ? false : true;
            } catch (Exception ex) {
                Log.e(TAG, "GetData:" + ex.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean flag) {
        }
    }


    /**
     * Writes every pile in pilesData to the local pile table for the given interval, then asks the
     * track data source to reload that interval.
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveDataTask extends AsyncTask<String, Integer, String> {

        private KProgressHUD hud;

        public SaveDataTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected String doInBackground(String... strings) {
            String siteIntervalId = strings[0];
            try {
                // Every pile gets the zone's diameter, so the zone must still be loaded when the
                // task runs.
                int diameter = currentZoneModel.getPileDiameter();
                for (int i = 0; i < pilesData.size(); i++) {
                    PilePointModel pointModel = pilesData.get(i);

                    // The interval id must be set before the lookup below, which uses it as part
                    // of the key.
                    pointModel.setSiteIntervalId(siteIntervalId);
                    pointModel.setPileDiameter(diameter);

                    final PilePointModel pModel = pointModel;
                    PilePointDao pPDao = new PilePointDaoImpl();
                    // An existing row is found by UUID and interval id together.
                    SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class)
                            .selection("UUID = ? AND SiteIntervalId = ?",
                                    new String[]{
                                            pointModel.getUUID(),
                                            pointModel.getSiteIntervalId()
                                    }).build();
                    //查询库里是否有桩点信息
                    pPDao.query(sqlParam, new QueryCallback() {
                        @Override
                        protected void queryReal(Cursor cursor) {
                            // When a stored row exists, its UUID, old UUID, first and finish flags
                            // and actual X, Y and H replace the incoming values, so saving again
                            // keeps recorded construction progress.
                            PilePointModel pPModel = new PilePointModel();
                            pPModel.fromDdCursor(cursor);

                            //覆盖UUID值和接打桩状态属性
                            pModel.setUUID(pPModel.getUUID());
                           pModel.setOldUUID(pPModel.getOldUUID());
                            pModel.setIsFirst(pPModel.getIsFirst());
                            pModel.setIsFinish(pPModel.getIsFinish());
                            pModel.setInfactX(pPModel.getInfactX());
                            pModel.setInfactY(pPModel.getInfactY());
                            pModel.setInfactH(pPModel.getInfactH());
                        }

                        @Override
                        protected void queryEmptyReal(String errorInfo) {
                        }
                    });
                    //插入数据
                    pPDao.insert(sqlParam, Strategy.REPLACE, new InsertCallback() {
                        @Override
                        public ContentValues insertReal(int i) {
                            // Writes the merged model; with the REPLACE strategy a stored row
                            // matching the same key is replaced rather than duplicated.
                            return pModel.getContentValues();
                        }
                    });
                }
                // Keeps the HUD up for an extra second after the writes finish.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                Log.e(TAG, "SaveDataTask:" + e1.getMessage());
            }
            return siteIntervalId;
        }

        @Override
        protected void onPostExecute(String siteIntervalId) {
            // 更新主界面的数据
            TrackNode trackNode = CanBus.Instance().getTrack();
            // The track component and its data source may be missing; in that case the reload is
            // skipped, but the success toast and HUD dismissal still happen.
            TrackComponent trackComponent = trackNode.getComponent();
            if (null != trackComponent) {
                IDataSource dataSource = trackComponent.getDataSource();
                if (null != dataSource) {
                    dataSource.asynLoadData(siteIntervalId);
                }
            }
            ToastUtil.showMsg("导入成功");
            DialogUtils.dimissDialog(hud);
        }
    }

}
