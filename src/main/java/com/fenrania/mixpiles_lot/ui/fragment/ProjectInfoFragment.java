/*
 * Lets the user pick a work site and a piling zone downloaded from the server, shows their
 * details, and saves the pair locally as the active configuration. onCreateView reads the stored
 * login token and selected ids from SysOperator, blanks the views, and runs GetData to refill them
 * from the local tables. The download buttons fill list dialogs whose callbacks set the shared
 * fields siteId, areaId, siteIntervalId, currentSite and currentPilingZone. Picking a site clears
 * any chosen zone, so a zone must be picked after the site. SaveData writes both models and then
 * stores the ids back into SysOperator.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.RespDownSiteBySectBean2;
import com.tj.cn.baseframework.bean.RespIntervalSiteBean;
import com.tj.cn.baseframework.bean.RespLotDownSiteBySectBean;
import com.tj.cn.baseframework.bean.RespLotIntervalSiteBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.track.TrackComponent;
import com.tj.cn.baseframework.bus.track.TrackNode;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.SiteDao;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.dao.impl.SiteDaoImpl;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.baseframework.po.SiteModel;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.PilingZoneMakeTypeEnum;
import com.tj.cn.commonutils.vo.PilingZonePileTypeEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.dialog.DialogInterval;
import com.fenrania.mixpiles_lot.ui.dialog.DialogWorkSiteList;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page that handles its own button clicks. The three buttons wired in initView all go
 * through onClick below.
 */
public class ProjectInfoFragment extends BaseSettingFragment implements View.OnClickListener
{
    //region 常量
    private static final String TAG = "ProjectInfoFragment";

    //endregion

    //region 私有变量

    private KProgressHUD hud;
    private TextView etBdName;// 标段
    /**
     * initSiteView fills this field from SiteModel.getSiteId(), not from getSiteCode().
     */
    private TextView etSiteCode;// 区域编号
    private TextView etZoneCode;// 工区编号
    private TextView etAreaName;// 工区名称
    private TextView etSiteStartMile;// 区域开始里程
    private TextView etSiteEndMile;// 区域结束里程
    private TextView etSiteCenterMile;// 区域中心里程
    private TextView etZoneName;// 桩区名称
    private TextView etStartMile;// 桩区开始里程
    private TextView etStopMile;// 桩区结束里程
    private TextView etLength;// 桩区长度
    private TextView etPileType;// 桩类型
    private TextView etMinLength;// 桩长最小
    private TextView etMaxLength;// 桩长最大
    private TextView etVSpacing;// 垂直间距
    private TextView etHSpacing;// 水平间距
    private TextView etMakeType;// 制桩类型
    private TextView etPileDiameter;// 桩径
    private TextView etDesignNum;// 设计根数
    private Button btnSaveCfg;// 保存配置按钮

    private Button download_site;//下载工点信息
    private Button download_pilingZone;//下载桩区信息

    /**
     * Root view inflated in onCreateView and handed to initView for the findViewById lookups.
     */
    private View view;
    /**
     * Stored only on the first attach. It is the context for the save HUD, so onAttach must run
     * before initView.
     */
    private Activity mActivity;
    private Gson gson;
    /**
     * Looked up once from the CanBus service map under the key SSM_UPLOAD. Every network method
     * here goes through it; DownworkSite, onInterval and onLotInterval show a toast instead of
     * calling it when it is null.
     */
    private UploadServer uploadServer;

    /**
     * Starts as the stored site id from SysOperator and is replaced when a site is picked. It is
     * the guard for save and for the piling-zone download, and the key GetData uses to load the
     * saved site.
     */
    private String siteId;// 标段
    /**
     * Starts from SysOperator and is overwritten with the picked site's area id. It is sent to
     * both download requests and written back to SysOperator after a successful save.
     */
    private String areaId;
    private String category;
    /**
     * Id of the chosen piling zone. It is cleared when a new site is picked, so the save button
     * refuses until a zone is chosen again. GetData uses it to find the saved zone, and SaveData
     * hands it to the track data source.
     */
    private String siteIntervalId;// 桩区
    /**
     * Set by GetData from the local table or by mIntervalCallBack. SaveData saves only when this
     * and currentSite are both non-null.
     */
    private PilingZoneModel currentPilingZone;// 当前桩区
    /**
     * Set by GetData or by mWorkSiteCallBack. Its ContentValues are what SaveData writes to the
     * site table.
     */
    private SiteModel currentSite;// 当前区域

    /**
     * Login token read from SysOperator. The download-site button refuses while it is empty.
     */
    private String randomCode;
    private String bidid;
    private String bidName;
    private String workzoneName;

    /**
     * Rebuilt at the start of each site response. The same list instance is handed to
     * DialogWorkSiteList through setDataBeans.
     */
    private List<SiteModel> mSiteModels = new ArrayList<>();

    //endregion

    //region 重写方法
    @Override
    public String getSummary()
    {
        // Reads the page title from string resources through BaseApp.activity and keeps it in the
        // inherited _strSummary field before returning it.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.projectInfo);
        return _strSummary;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The null check keeps the first attached activity when the fragment is attached again.
        if (mActivity == null)
            mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_project_info, container, false);
        // 初始化变量
        this.randomCode = SysOperator.getRandomCode();
        // Snapshot of the stored login and selection ids taken when the view is created. The click
        // guards and the initial GetData lookup read these fields, not SysOperator.
        this.siteIntervalId = SysOperator.getSiteIntervalId();
        this.bidid = SysOperator.getBidId();
        this.bidName = SysOperator.getBidName();
        this.areaId = SysOperator.getAreaId();
        this.workzoneName = SysOperator.getAreaName();
        this.siteId=SysOperator.getSiteId();
        this.category = SysOperator.getCategory();
        this.siteIntervalId=SysOperator.getSiteIntervalId();
        // 初始化视图
        initView(view);
        // Blank the views first, because GetData fills a group only when it finds a matching row.
        // Otherwise fields would show nothing or stale text until the background query ends.
        clearAll();
        initData();

        return view;
    }

    //endregion

    //region 初始化
    private void initView(View view)
    {
        // Progress overlay reused by every save. It needs mActivity, which onAttach has set by
        // this point.
        hud = new KProgressHUD(mActivity);
        gson = new Gson();
        etBdName = (TextView) view.findViewById(R.id.et_bdname_project);// 标段
        etSiteCode = (TextView) view.findViewById(R.id.et_sitecode_project);// 区域编号
        etZoneCode = (TextView) view.findViewById(R.id.et_zonecode_project);// 工区编号
        etAreaName = (TextView) view.findViewById(R.id.et_areaname_project);// 工区名称
        etSiteStartMile = (TextView) view.findViewById(R.id.et_sitestartmile_project);// 区域开始里程
        etSiteEndMile = (TextView) view.findViewById(R.id.et_siteendmile_project);// 区域结束里程
        etSiteCenterMile = (TextView) view.findViewById(R.id.et_sitecentermile_project);// 区域中心里程
        etZoneName = (TextView) view.findViewById(R.id.et_zoneName_project);// 桩区名称
        etStartMile = (TextView) view.findViewById(R.id.et_startmile_project);// 桩区开始里程
        etStopMile = (TextView) view.findViewById(R.id.et_stopmile_project);// 桩区结束里程
        etLength = (TextView) view.findViewById(R.id.et_length_project);// 桩区长度
        etPileType = (TextView) view.findViewById(R.id.et_piletype_project);// 桩类型
        etMinLength = (TextView) view.findViewById(R.id.et_minlength_project);// 桩长最小
        etMaxLength = (TextView) view.findViewById(R.id.et_maxlength_project);// 桩长最大
        etVSpacing = (TextView) view.findViewById(R.id.et_vspacing_project);// 垂直间距
        etHSpacing = (TextView) view.findViewById(R.id.et_hspacing_project);// 水平间距
        etMakeType = (TextView) view.findViewById(R.id.et_maketype_project);// 制桩类型
        etPileDiameter = (TextView) view.findViewById(R.id.et_pilediameter_project);//桩径
        etDesignNum = (TextView) view.findViewById(R.id.et_designnum_project);//设计根数
        btnSaveCfg = (Button) view.findViewById(R.id.btn_save_cfg);

        download_site = (Button) view.findViewById(R.id.btn_download_site_project);//下载工点信息
        download_pilingZone=(Button) view.findViewById(R.id.btn_download_pilingzone_project);//下载桩区信息

        // All three buttons share this fragment as listener, so onClick tells them apart by view
        // id.
        btnSaveCfg.setOnClickListener(this);
        download_site.setOnClickListener(this);
        download_pilingZone.setOnClickListener(this);

        if (uploadServer == null)
            uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
    }

    //endregion

    //region 事件

    @Override
    public void onClick(View v)
    {
        // Each case checks its preconditions in order. The first empty value shows a toast and
        // returns before any dialog or task starts.
        switch (v.getId())
        {
            case R.id.btn_save_cfg:
                // siteId can still hold the stored id when no site model is loaded. In that case
                // SaveData finds currentSite null and reports failure instead of saving.
                if (CharUtils.isEmpty(siteId))
                {
                    ToastUtil.showMsg("请选择标段");
                    return;
                }

                if (CharUtils.isEmpty(siteIntervalId))
                {
                    ToastUtil.showMsg("请选择桩区");
                    return;
                }

                // 保存
                hud.setLabel("保存数据中....");
                // A new task is created per click because an AsyncTask instance can only be
                // executed once.
                SaveData saveData = new SaveData(hud);
                saveData.execute();

                break;
            case R.id.btn_download_site_project:
                // The download needs the token, bid id, bid name, area id, area name and device
                // category all non-empty. Only bidid, areaId and category are passed to the
                // request.
                if (CharUtils.isEmpty(randomCode))
                {
                    ToastUtil.showMsg("请先登录");
                    return;
                }

                if (CharUtils.isEmpty(bidid))
                {
                    ToastUtil.showMsg("缺少标段ID");
                    return;
                }

                if (CharUtils.isEmpty(bidName))
                {
                    ToastUtil.showMsg("缺少标段名称");
                    return;
                }

                if (CharUtils.isEmpty(areaId))
                {
                    ToastUtil.showMsg("缺少工区id");
                    return;
                }

                if (CharUtils.isEmpty(workzoneName))
                {
                    ToastUtil.showMsg("缺少工区名称");
                    return;
                }

                if (CharUtils.isEmpty(category))
                {
                    ToastUtil.showMsg("缺少设备类型");
                    return;
                }

                // Each download gets its own HUD built from getContext(). The request method shows
                // it and its callbacks dismiss it.
                KProgressHUD dialog = new KProgressHUD(this.getContext());
                dialog.setLabel("请稍等...");
                DownworkSite(bidid,areaId,category,dialog);
                break;
            case R.id.btn_download_pilingzone_project:
                // Piling zones are fetched per site, so a site id must exist before this request.
                // bidid is passed on without an emptiness check.
                if(CharUtils.isEmpty(siteId))
                {
                    ToastUtil.showMsg( "请先下载工点信息");
                    return;
                }

                if(CharUtils.isEmpty(areaId))
                {
                    ToastUtil.showMsg( "请先下载工区信息");
                    return;
                }

                KProgressHUD dialog2 = new KProgressHUD(this.getContext());
                dialog2.setLabel("请稍等...");
                onLotInterval(siteId,bidid,areaId,dialog2);
                break;
        }
    }
    //endregion

    //region 自定义方法

    /*
    获取区域列表
     */
    private void onWork2(String randomCode, KProgressHUD dialog)
    {
        // Fetches the sites of the section tied to the login token through DownSiteBySectId. It
        // builds one SiteModel per site listed under each area and opens the same site picker as
        // DownworkSite. Every failure inside onSuccess is raised as an exception so one catch logs
        // it, and the finally block closes the HUD.
        try
        {
            dialog.show();
            uploadServer.DownSiteBySectId(randomCode, new HttpCallback()
            {
                @Override
                public void onSuccess(String data)
                {
                    try
                    {
                        // Cleared before parsing, so any failure below leaves the list empty
                        // rather than holding the previous response.
                        mSiteModels.clear();// 清空数据源
                        RespDownSiteBySectBean2 model = gson.fromJson(data, RespDownSiteBySectBean2.class);
                        if (model == null)
                        {
                            ToastUtil.showMsg("下载失败");
                            throw new Exception("response is null");
                        } else
                        {
                            String resultCode = model.getResultcode();
                            if (resultCode == null || resultCode.equals(""))
                            {
                                ToastUtil.showMsg("状态码为空");
                                throw new Exception("resultCode is null");
                            } else
                            {
                                // The result code is read as "status:message". Status "0" is
                                // success; otherwise the text after the colon is shown. For
                                // example, "1:abc" splits into ["1","abc"], toasts "abc", and
                                // throws to the logging catch.
                                String[] code = resultCode.split(":");
                                if (!code[0].equals("0"))
                                {
                                    ToastUtil.showMsg(code[1]);
                                    throw new Exception(resultCode);
                                } else
                                {
                                    List<RespDownSiteBySectBean2.DataBean> dataBeans = new ArrayList<>();
                                    // The response holds a single data object. Wrapping it in a
                                    // one-element list makes the outer loop run exactly once.
                                    dataBeans.add(model.getData());
                                    for (int dataIndex = 0; dataIndex < dataBeans.size(); dataIndex++)
                                    {
                                        RespDownSiteBySectBean2.DataBean dataBean = dataBeans.get(dataIndex);
                                        // One SiteModel is created per (area, site) pair, and each
                                        // copies the section name and its area's id, code and
                                        // name. Two areas with 3 and 1 sites give 4 models.
                                        for (int i = 0; i < dataBean.getAreaList().size(); i++)
                                        {
                                            for (int j = 0; j < dataBean.getAreaList().get(i).getSiteList().size(); j++)
                                            {
                                                SiteModel siteModel = new SiteModel();
                                                siteModel.setDbName(dataBean.getSectname());
                                                siteModel.setAreaId(dataBean.getAreaList().get(i).getAreaid());
                                                siteModel.setZoneCode(dataBean.getAreaList().get(i).getAreacode());
                                                siteModel.setAreaName(dataBean.getAreaList().get(i).getAreaname());
                                                siteModel.setSiteId(dataBean.getAreaList().get(i).getSiteList().get(j).getSiteid());
                                                siteModel.setSiteCode(dataBean.getAreaList().get(i).getSiteList().get(j).getSitecode());
                                                siteModel.setSiteStartMile(String.valueOf(dataBean.getAreaList().get(i).getSiteList().get(j).getSitestartmile()));
                                                siteModel.setSiteEndMile(String.valueOf(dataBean.getAreaList().get(i).getSiteList().get(j).getSiteendmile()));
                                                siteModel.setSiteCenterMile(String.valueOf(dataBean.getAreaList().get(i).getSiteList().get(j).getSitecentermile()));
                                                mSiteModels.add(siteModel);
                                            }
                                        }
                                    }

                                    // 显示工点列表对话框
                                    DialogWorkSiteList workSiteListCFG = new DialogWorkSiteList();
                                    // Same callback as DownworkSite, so a pick from either
                                    // download updates the fields the same way.
                                    workSiteListCFG.setCallbase(mWorkSiteCallBack);
                                    workSiteListCFG.setDataBeans(mSiteModels);
                                    workSiteListCFG.show(BaseApp.activity.getSupportFragmentManager(), "dialog_pilelist_cfg");
                                }
                            }
                        }
                    }catch (Exception e)
                    {
                        LogToFile.e(TAG, e.getMessage() + "");
                    }
                    finally
                    {
                        // Runs on every path through onSuccess, including the early throws, so the
                        // HUD never stays open after a response.
                        DialogUtils.dimissDialog(dialog);
                    }
                }

                @Override
                public void onError(String errorMsg)
                {
                    // Network errors arrive as text. Timeouts are told apart only by the substring
                    // SocketTimeoutException in the message.
                    LogToFile.e(TAG, "onWork onError:" + errorMsg);

                    dialog.dismiss();
                    if (errorMsg.contains("SocketTimeoutException"))
                    {
                        ToastUtil.showMsg("请求超时请重试");
                    } else
                    {
                        ToastUtil.showMsg("请求失败请重试");
                    }
                }
            });
        } catch (Exception e)
        {
            // Catches failures thrown while starting the request itself, such as a null
            // uploadServer. It closes the HUD only if it is still showing.
            e.printStackTrace();
            if (dialog.isShowing())
                dialog.dismiss();

            Log.e(TAG, "onWork Exception:" + e.getMessage());
        }
    }

    /**
     * Downloads the work sites for a bid, work zone and device category. When the response code is
     * 200, each row becomes a SiteModel and the list opens in DialogWorkSiteList, whose callback
     * stores the user's pick.
     */
    private void DownworkSite(String bidid, String workzoneId, String category, KProgressHUD dialog)
    {
        try
        {
            // Checked before dialog.show(), so a missing upload service shows a toast and leaves
            // no HUD open.
            if (uploadServer == null)
            {
                ToastUtil.showMsg("上传管理未打开");
                return;
            }
            dialog.show();
            uploadServer.Worksite(bidid,workzoneId,category, new HttpCallback()
            {
                @Override
                public void onSuccess(String data)
                {
                    try
                    {
                        // Logs the raw response body before parsing.
                        Log.i(TAG, data.toString());
                        mSiteModels.clear();// 清空数据源
                        RespLotDownSiteBySectBean model = gson.fromJson(data, RespLotDownSiteBySectBean.class);
                        if (model == null)
                        {
                            ToastUtil.showMsg("下载失败");
                            throw new Exception("response is null");
                        } else
                        {
                            // Only code 200 counts as success. Any other code shows a toast and
                            // throws to reach the logging catch.
                            if (model.getCode()!=200)
                            {
                                ToastUtil.showMsg("请求失败");
                                throw new Exception("resultCode is null");
                            } else
                            {
                                List<RespLotDownSiteBySectBean.RowsBean> dataBeans = new ArrayList<RespLotDownSiteBySectBean.RowsBean>();
                                // ArrayList.addAll throws on a null collection, so a response
                                // without rows ends in the catch and no dialog opens.
                                dataBeans.addAll(model.getRows());
                                for (int siteIndex = 0; siteIndex < dataBeans.size(); siteIndex++)
                                {
                                          SiteModel siteModel = new SiteModel();
                                          siteModel.setDbName(dataBeans.get(siteIndex).getBidName());
                                          // Numeric ids from the response are turned into strings
                                          // with String.valueOf to fit the string fields of
                                          // SiteModel.
                                          siteModel.setAreaId(String.valueOf(dataBeans.get(siteIndex).getWorkzoneId()));
                                          // Zone code and center mileage are set to empty strings,
                                          // so those two fields show blank after a site from this
                                          // request is picked.
                                          siteModel.setZoneCode("");
                                          siteModel.setAreaName(dataBeans.get(siteIndex).getWorkzoneName());
                                          siteModel.setSiteId(String.valueOf(dataBeans.get(siteIndex).getWorksiteId()));
                                          siteModel.setSiteCode(dataBeans.get(siteIndex).getWorksiteCode());
                                          siteModel.setSiteStartMile(String.valueOf(dataBeans.get(siteIndex).getStartMile()));
                                          siteModel.setSiteEndMile(String.valueOf(dataBeans.get(siteIndex).getEndMile()));
                                          siteModel.setSiteCenterMile("");
                                          mSiteModels.add(siteModel);
                                }

                                // 显示工点列表对话框
                                DialogWorkSiteList workSiteListCFG = new DialogWorkSiteList();
                                workSiteListCFG.setCallbase(mWorkSiteCallBack);
                                workSiteListCFG.setDataBeans(mSiteModels);
                                workSiteListCFG.show(BaseApp.activity.getSupportFragmentManager(), "dialog_pilelist_cfg");
                            }
                        }
                    }catch (Exception e)
                    {
                        LogToFile.e(TAG, e.getMessage() + "");
                    }
                    finally
                    {
                        // The finally block closes the HUD on success and on every thrown failure.
                        DialogUtils.dimissDialog(dialog);
                    }
                }
                @Override
                public void onError(String errorMsg)
                {
                    // Same error handling as onWork2: log, close the HUD, then pick the timeout or
                    // generic toast by searching the message text.
                    LogToFile.e(TAG, "onWork onError:" + errorMsg);

                    dialog.dismiss();
                    if (errorMsg.contains("SocketTimeoutException"))
                    {
                        ToastUtil.showMsg("请求超时请重试");
                    } else
                    {
                        ToastUtil.showMsg("请求失败请重试");
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
            if (dialog.isShowing())
                dialog.dismiss();

            Log.e(TAG, "onWork Exception:" + e.getMessage());
        }
    }
    /**
     * Handles a site pick. It stores the model and its site and area ids and shows its details. It
     * then drops any chosen piling zone, because zones are fetched per site, so the user must
     * download and pick a zone again before saving.
     */
    private DialogWorkSiteList.DialogWorkSiteCallBack mWorkSiteCallBack = new DialogWorkSiteList.DialogWorkSiteCallBack()
    {
        @Override
        public void onItemClick(int position, SiteModel siteModel)
        {
            currentSite = siteModel;
            siteId = siteModel.getSiteId();
            areaId = siteModel.getAreaId();
            initSiteView(siteModel);

            // With siteIntervalId null, the save button stops at its zone check until
            // mIntervalCallBack sets a new one.
            siteIntervalId = null;
            currentPilingZone = null;
            initPilingZoneView(null);
        }
    };

    // 获取桩区
    private void onInterval(String randomCode, String siteid, KProgressHUD dialog)
    {
        // Piling-zone request keyed by login token and site id. It checks the "status:message"
        // result code like onWork2 and on status "0" opens DialogInterval with mIntervalCallBack.
        try
        {
            if (uploadServer != null)
            {
                dialog.show();
                uploadServer.DownSiteInterval(randomCode, siteid, new HttpCallback()
                {
                    @Override
                    public void onSuccess(String data)
                    {
                        try
                        {
                            RespIntervalSiteBean dataBean = gson.fromJson(data, RespIntervalSiteBean.class);
                            if (dataBean == null)
                            {
                                ToastUtil.showMsg("无内容返回");
                                throw new Exception("response is null");
                            } else
                            {
                                String resultCode = dataBean.getResultcode();
                                if (resultCode == null || resultCode.equals(""))
                                {
                                    ToastUtil.showMsg("状态码为空");
                                    throw new Exception("resultCode is null");
                                } else
                                {
                                    String[] code = resultCode.split(":");
                                    if (!code[0].equals("0"))
                                    {
                                        ToastUtil.showMsg(code[1]);
                                        throw new Exception(resultCode);
                                    } else
                                    {
                                        DialogInterval dialogInterval = new DialogInterval();
                                        dialogInterval.setCallBack(mIntervalCallBack);
                                        dialogInterval.show();
                                    }
                                }
                            }
                        } catch (Exception e)
                        {
                            LogToFile.e(TAG, e.getMessage() + "");
                        } finally
                        {
                            // The HUD is dismissed directly in finally, so it closes on success
                            // and on every thrown failure.
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg)
                    {
                        LogToFile.e(TAG, "onInterval Error:" + errorMsg);

                        dialog.dismiss();
                        if (errorMsg.contains("SocketTimeoutException"))
                        {
                            ToastUtil.showMsg("请求超时请重试");
                        } else
                        {
                            ToastUtil.showMsg("请求失败请重试");
                        }
                    }
                });
            } else
            {
                // Without the upload service, no request is made and only the resource-string
                // toast appears.
                ToastUtil.showMsg(BaseApp.activity.getApplication().getResources().getString(R.string.toast_upload));
            }
        } catch (Exception e)
        {
            if (dialog.isShowing())
                dialog.dismiss();

            Log.e(TAG, "onInterval Exception:" + e.getMessage());
        }
    }
    /**
     * Handles a piling-zone pick. The model is stamped with the current siteId before it is
     * stored, so the row SaveData writes is linked to the selected site.
     */
    private DialogInterval.DialogIntervalCallBack mIntervalCallBack = new DialogInterval.DialogIntervalCallBack()
    {
        @Override
        public void setIntervalClick(int position, PilingZoneModel model)
        {
            model.setSiteId(siteId);
            currentPilingZone = model;
            // This id is what the save guard checks and what SaveData passes to the track data
            // source.
            siteIntervalId = model.getSiteIntervalId();
            initPilingZoneView(model);
        }
    };


    /**
     * Downloads the piling areas for a site, bid and work zone through Pilearea. When the response
     * code is 200, the rows go into DialogInterval, where a pick reaches mIntervalCallBack.
     */
    private void onLotInterval(String siteid,String bidid, String areaId,KProgressHUD dialog)
    {
        try
        {
            if (uploadServer != null)
            {
                dialog.show();
                uploadServer.Pilearea(siteid, bidid, areaId,new HttpCallback()
                {
                    @Override
                    public void onSuccess(String data)
                    {
                        try
                        {
                            RespLotIntervalSiteBean dataBean = gson.fromJson(data, RespLotIntervalSiteBean.class);
                            if (dataBean == null)
                            {
                                ToastUtil.showMsg("无内容返回");
                                throw new Exception("response is null");
                            } else  if (dataBean.getCode()!=200)
                            {
                                    ToastUtil.showMsg("状态码为空");
                                    throw new Exception("resultCode is null");
                            } else
                                    {
                                        DialogInterval dialogInterval = new DialogInterval();
                                        dialogInterval.setCallBack(mIntervalCallBack);
                                        // The parsed rows are passed straight to the dialog as its
                                        // list data.
                                        dialogInterval.setDataBeans(dataBean.getRows());
                                        dialogInterval.show();
                                    }
                            }
                        catch (Exception e)
                        {
                            LogToFile.e(TAG, e.getMessage() + "");
                        } finally
                        {
                            // Runs after both the success and the failure branches, so the HUD
                            // always closes once a response arrives.
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg)
                    {
                        LogToFile.e(TAG, "onInterval Error:" + errorMsg);

                        dialog.dismiss();
                        if (errorMsg.contains("SocketTimeoutException"))
                        {
                            ToastUtil.showMsg("请求超时请重试");
                        } else
                        {
                            ToastUtil.showMsg("请求失败请重试");
                        }
                    }
                });
            } else
            {
                // Without the upload service, only the resource-string toast is shown and no HUD
                // is opened.
                ToastUtil.showMsg(BaseApp.activity.getApplication().getResources().getString(R.string.toast_upload));
            }
        } catch (Exception e)
        {
            if (dialog.isShowing())
                dialog.dismiss();

            Log.e(TAG, "onInterval Exception:" + e.getMessage());
        }
    }

    // 清空所有
    private void clearAll()
    {
        // Resets only the models and their views. siteId, areaId and siteIntervalId keep their
        // stored values.
        currentSite = null;
        initSiteView(currentSite);
        currentPilingZone = null;
        initPilingZoneView(currentPilingZone);
    }
    // 初始化数据
    private void initData()
    {
        // A new GetData is created on every call because an AsyncTask runs only once.
        GetData task = new GetData();
        task.execute();
    }

    // 初始化区域
    private void initSiteView(SiteModel site)
    {
        // A null site blanks every site field. clearAll relies on this before GetData loads
        // anything.
        if (site == null)
        {
            etBdName.setText("");
            etZoneCode.setText("");
            etAreaName.setText("");
            etSiteCode.setText("");
            etSiteStartMile.setText("");
            etSiteEndMile.setText("");
            etSiteCenterMile.setText("");
        } else
        {
            // Each null getter is shown as an empty string instead of being passed to setText.
            etBdName.setText(site.getDbName() == null ? "" : site.getDbName());
            etZoneCode.setText(site.getZoneCode() == null ? "" : site.getZoneCode());
            etAreaName.setText(site.getAreaName() == null ? "" : site.getAreaName());
            etSiteCode.setText(site.getSiteId() == null ? "" : site.getSiteId());
            etSiteStartMile.setText(site.getSiteStartMile() == null ? "" : site.getSiteStartMile());
            etSiteEndMile.setText(site.getSiteEndMile() == null ? "" : site.getSiteEndMile());
            etSiteCenterMile.setText(site.getSiteCenterMile() == null ? "" : site.getSiteCenterMile());
        }
    }

    // 初始化施工区间视图
    private void initPilingZoneView(PilingZoneModel pilingZone)
    {
        // A null zone blanks all zone fields. It is used by clearAll and after a new site pick.
        if(pilingZone==null)
        {
            etZoneName.setText("");
            etStartMile.setText("");
            etStopMile.setText("");
            etLength.setText("");
            etPileType.setText("");
            etMinLength.setText("");
            etMaxLength.setText("");
            etVSpacing.setText("");
            etHSpacing.setText("");
            etMakeType.setText("");
            etPileDiameter.setText("");
            etDesignNum.setText("");
        }else
            {
                // Text fields are set from the model as is. Numeric values are converted with
                // String.valueOf.
                etZoneName.setText(pilingZone.getPilingZoneName());
                etStartMile.setText(pilingZone.getStartMile());
                etStopMile.setText(pilingZone.getEndMile());
                etLength.setText(String.valueOf(pilingZone.getLength()));

                int pileType = pilingZone.getPileType();
                // The stored int code is mapped to display text through the enum's fromInt lookup
                // and getValue.
                etPileType.setText(PilingZonePileTypeEnum.fromInt(pileType).getValue());

                etMinLength.setText(String.valueOf(pilingZone.getMinLength()));
                etMaxLength.setText(String.valueOf(pilingZone.getMaxLength()));
                etVSpacing.setText(String.valueOf(pilingZone.getVSpacing()));
                etHSpacing.setText(String.valueOf(pilingZone.getHSpacing()));

                int makeType = pilingZone.getMakeType();
                etMakeType.setText(PilingZoneMakeTypeEnum.fromInt(makeType).getValue());
                // The diameter is divided by 1000 and formatted with the pattern 0.000. For
                // example, a stored 500 becomes 0.5 before formatting.
                etPileDiameter.setText(DecimalConvert.numberFormat(pilingZone.getPileDiameter() / 1000.0f, "0.000"));
                etDesignNum.setText(String.valueOf(pilingZone.getDesignNum()));
            }
    }
    //endregion

    //region 内部类

    // 初始化数据
    @SuppressLint("StaticFieldLeak")
    private class GetData extends AsyncTask<String, Void, Integer>
    {
        /**
         * Result codes of the load task. doInBackground returns only QUERYOK or QUERYFAIL, and
         * onPostExecute acts only on QUERYOK.
         */
        private final int QUERYOK = 1;
        private final int QUERYFAIL = 0;
        private final int UNLOGIN = -1;

        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected Integer doInBackground(String... strings)
        {
            // Stays QUERYFAIL unless both queries return without throwing.
            Integer queryResult = QUERYFAIL;

            try
            {
                // 标段
                SiteDao siteDao = new SiteDaoImpl();
                // Loads the saved site whose SiteId equals the current siteId. The callback
                // assigns currentSite on the background thread, and the views are updated later in
                // onPostExecute.
                SqlParam siteSqlParam = new SqlParam.Builder(SiteModel.class)
                        .selection("SiteId = ?", new String[]{siteId}).build();
                siteDao.query(siteSqlParam, new QueryCallback()
                {
                    @Override
                    protected void queryReal(Cursor cursor)
                    {
                        SiteModel model = new SiteModel();
                        model.fromDdCursor(cursor);
                        currentSite = model;
                    }

                    @Override
                    protected void queryEmptyReal(String info)
                    {

                    }
                });


                // 施工区间
                PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                // Same lookup for the saved piling zone by SiteIntervalId. When no row matches,
                // the empty callback leaves currentPilingZone as clearAll set it.
                SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class)
                        .selection("SiteIntervalId = ?", new String[]{siteIntervalId})
                        .build();
                pilingZoneDao.query(pilingZoneSql, new QueryCallback()
                {
                    @Override
                    protected void queryReal(Cursor cursor)
                    {
                        currentPilingZone = new PilingZoneModel();
                        currentPilingZone.fromDdCursor(cursor);
                    }

                    @Override
                    protected void queryEmptyReal(String info)
                    {

                    }
                });

                // Set even when neither query found a row. onPostExecute's null checks then decide
                // which groups get filled.
                queryResult = QUERYOK;

            } catch (Exception e)
            {
                Log.e(TAG, "GetData:" + e.getMessage());
                queryResult = QUERYFAIL;
            }

            return queryResult;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // On QUERYFAIL nothing is redrawn, so the views stay blank from clearAll.
            switch (result)
            {
                case QUERYOK:
                    // Each group is filled only when its model was found, so a found site is shown
                    // even if no zone matched.
                    if (currentSite != null)
                    {
                        initSiteView(currentSite);
                    }

                    if (currentPilingZone != null)
                    {
                        initPilingZoneView(currentPilingZone);
                    }
                    break;
            }
        }
    }

    // 保存数据
    @SuppressLint("StaticFieldLeak")
    private class SaveData extends AsyncTask<Void, Void, Boolean>
    {
        /**
         * HUD passed in by onClick. It is shown in onPreExecute and dismissed in onPostExecute on
         * either outcome.
         */
        private KProgressHUD hud;

        public SaveData(KProgressHUD hud)
        {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before the background work starts.
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            Boolean saved = false;
            try
            {
                // Waits one second before saving, so the HUD stays visible for at least that long.
                Thread.sleep(1000);

                // Both models are needed. Otherwise the task returns false and the user sees the
                // failure toast.
                if (currentSite != null && currentPilingZone != null)
                {
                    // 获取IDataSource
                    TrackNode trackNode = CanBus.Instance().getTrack();
                    // Asks the track component's data source to load data for the chosen zone id.
                    // When the component or its source is missing, this step is skipped and the
                    // save continues.
                    TrackComponent component = trackNode.getComponent();
                    if (component != null)
                    {
                        IDataSource dataSource = component.getDataSource();
                        if (dataSource != null)
                        {
                            // 加载对应的数据
                            dataSource.asynLoadData(siteIntervalId);
                        }
                    }

                    // 保存桩区
                    PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                    // Writes the zone with the REPLACE strategy, so saving the same zone again
                    // does not add a new row. The callback returns the values of
                    // currentPilingZone.
                    SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
                    pilingZoneDao.insert(pilingZoneSql, Strategy.REPLACE, new InsertCallback()
                    {
                        @Override
                        public ContentValues insertReal(int position)
                        {
                            return currentPilingZone.getContentValues();
                        }
                    });

                    // 保存标段
                    SiteDao dao = new SiteDaoImpl();
                    SqlParam sqlParam = new SqlParam.Builder(SiteModel.class).build();
                    // The site is written after the zone, also with REPLACE. An exception here
                    // still leaves the zone row written and makes the task report failure.
                    dao.insert(sqlParam, Strategy.REPLACE, new InsertCallback()
                    {
                        @Override
                        public ContentValues insertReal(int position)
                        {
                            return currentSite.getContentValues();
                        }
                    });
                    // Set only after both inserts return without an exception.
                    saved = true;
                } else
                {
                    saved = false;
                }
            } catch (Exception e)
            {
                Log.e(TAG, "SaveData Exception:" + e.getMessage());
                saved = false;
            }

            return saved;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            // On success, the chosen ids become the stored defaults so the next onCreateView and
            // GetData load this selection.
            if (aBoolean)
            {
                // 保存提示
                SysOperator.setSiteId(siteId);// 部位设为默认
                SysOperator.setAreaId(areaId);// 工区设为默认
                SysOperator.setSiteIntervalId(siteIntervalId);// 桩区设为默认

                // currentPilingZone is non-null here because doInBackground returns true only
                // after checking it.
                String zoneName = currentPilingZone.getPilingZoneName();
                SysOperator.setSectName(zoneName);// 桩区名称设为标段名称
                // Called after every setter so the new ids and name are persisted together.
                SysOperator.saveConfig();// 保存设置
                ToastUtil.showMsg("保存成功");
            } else
            {
                ToastUtil.showMsg("保存失败");
            }

            // Runs on both outcomes, after the toast, so the HUD opened in onPreExecute always
            // closes.
            DialogUtils.dimissDialog(hud);
        }
    }

    //endregion
}
