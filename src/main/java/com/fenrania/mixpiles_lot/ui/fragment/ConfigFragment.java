/*
 * A settings screen lists configuration name/value rows and offers two background actions started
 * from button clicks. One action reads a properties file from the app config path, writes each
 * entry into the ConfigModel table, and reloads the shared ConfigUtil config. The other action
 * reads every stored row back. Both are AsyncTask inner classes: they show a progress HUD in
 * onPreExecute, do their I/O on a worker thread, and refill configResult only in onPostExecute on
 * the UI thread before notifying configAdapter. onCreateView must have run first, since both
 * onPostExecute methods use configAdapter.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.dao.ConfigDao;
import com.tj.cn.baseframework.dao.impl.ConfigDaoImpl;
import com.tj.cn.baseframework.po.ConfigModel;
import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.adapter.ConfigAdapter;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConfigFragment extends BaseSettingFragment implements View.OnClickListener {

    private final static String TAG = "ConfigFragment";
    private View view;
    private Activity mActivity;
    private ListView lvConfig;
    //存放参数配置数据
    private List<ConfigModel> configResult = new ArrayList<>();
    //参数配置列表适配器
    private ConfigAdapter configAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first context attached is kept; a later onAttach leaves mActivity unchanged, so
        // the adapter and every HUD use that Activity.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public String getSummary() {
        return "参数配置";
    }

    /**
     * 加载Fragment布局文件
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // adds it to the container.
        view = inflater.inflate(R.layout.fragment_config, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        try {
            //参数配置列表
            lvConfig = (ListView) view.findViewById(R.id.lv_config_fragment);

            // The adapter is given configResult itself, and the tasks later refill that same list
            // in place before calling notifyDataSetChanged, so no new adapter is needed.
            configAdapter = new ConfigAdapter(mActivity, configResult);
            lvConfig.setAdapter(configAdapter);

            //系统配置
            Button btn_sys = (Button) view.findViewById(R.id.btn_sys_config_fragment);
            btn_sys.setOnClickListener(this);
            //数据展示
            Button btn_query = (Button) view.findViewById(R.id.btn_query_config_fragment);
            btn_query.setOnClickListener(this);
        } catch (Exception e) {
            // Any failure while looking up views is only logged, and the buttons after the failing
            // line are then left without a listener.
            Log.e(TAG, "initViews Exception:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two buttons fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_query_config_fragment:
                dailyConfig();
                break;
            case R.id.btn_sys_config_fragment:
                sysConfig();
                break;
            default:
                break;
        }
    }

    /**
     * 查询参数配置
     */
    private void dailyConfig() {
        try {
            // A new HUD is made for each click; the task shows it before its work and dismisses it
            // when the task finishes.
            final KProgressHUD hud = new KProgressHUD(mActivity);
            hud.setLabel("查询中...");
            new dailyConfig(hud).execute();
        } catch (Exception ex) {
            Log.e(TAG, "dailyConfig Exception:" + ex.getMessage());
        }
    }

    /**
     * 同步系统配置
     */
    private void sysConfig() {
        try {
            final KProgressHUD hud = new KProgressHUD(mActivity);
            hud.setLabel("同步中...");
            new sysConfig(hud).execute();
        } catch (Exception ex) {
            Log.e(TAG, "sysConfig Exception:" + ex.getMessage());
        }
    }

    /**
     * 同步系统配置
     */
    @SuppressLint("StaticFieldLeak")
    class sysConfig extends AsyncTask<String, Integer, Boolean> {
        private KProgressHUD hud;
        private String msg;
        /**
         * Stays null unless the file produced at least one entry, so onPostExecute can tell
         * whether to replace the list.
         */
        private List<ConfigModel> loaded;

        sysConfig(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = false;
            try {
                // Pauses 500 ms on the worker thread before reading, so each run takes at least
                // that long.
                Thread.sleep(500);
                //获取配置信息
                String path = AppEnvironment.getConfigFilePath();
                Properties properties = new Properties();
                File file = new File(path);
                // A missing file returns true without loading anything; onPostExecute then keeps
                // the old rows and only notifies the adapter.
                if (!file.exists()) {
                    ToastUtil.showMsg("文件不存在");
                    isSuccess = true;
                    return isSuccess;
                }
                // The stream is closed in finally even when load throws; that exception then
                // reaches the outer catch, which returns false.
                FileInputStream fis = new FileInputStream(path);
                try {
                    properties.load(fis);
                } finally {
                    fis.close();
                }

                //遍历文件中的参数
                List<ConfigModel> values = new ArrayList<>();
                // Properties iteration order is hash order, not file order, so the rows come out
                // unordered. Each entry's update time is taken from NTP.currentTimeMillis() as it
                // is built.
                for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    System.out.println(key + ":" + value);
                    ConfigModel model = new ConfigModel();
                    model.setName(key);
                    model.setValue(value);
                    model.setUpdateTime(NTP.currentTimeMillis());
                    values.add(model);
                }
                if (values.size() > 0) {
                    //遍历保存数据
                    for (final ConfigModel model : values) {
                        ConfigDao dao = new ConfigDaoImpl();
                        // One DAO insert runs per entry, using REPLACE with a selection on Name.
                        // For example, a file holding a=1 and b=2 makes two insert calls, and the
                        // callback returns that entry's content values, ignoring position.
                        SqlParam sqlParam = new SqlParam.Builder("ConfigModel")
                                .selection("Name = ?", new String[]{model.getName()})
                                .build();
                        dao.insert(sqlParam, Strategy.REPLACE, new InsertCallback() {
                            @Override
                            public ContentValues insertReal(int position) {
                                return model.getContentValues();
                            }
                        });
                    }
                    // configResult is the adapter's backing list, so the rows are handed to
                    // onPostExecute and copied into it there, on the UI thread.
                    loaded = values;
                    //更新数据
                    ConfigUtil.getInstance().config.load();
                    // This is reached only after every entry has been passed to insert and
                    // ConfigUtil's config has been reloaded.
                    msg = "加载完成";
                } else {
                    // An empty file still counts as success, but loaded stays null, so the
                    // displayed rows do not change.
                    msg = "加载失败，内容为空";
                }

                isSuccess = true;
            } catch (Exception e) {
                Log.e(TAG, "sysConfig Exception:" + e.getMessage());
                // isSuccess stays false here, so onPostExecute shows this message and skips the
                // list refresh.
                msg = e.getMessage();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The message is shown on every outcome, both success and failure.
            ToastUtil.showMsg(msg);
            if (result) {
                // loaded is null after a missing or empty file; the old rows are kept, but the
                // adapter is still notified.
                if (loaded != null) {
                    configResult.clear();
                    configResult.addAll(loaded);
                }
                configAdapter.notifyDataSetChanged();
            }
            // The HUD is dismissed whatever the result.
            DialogUtils.dimissDialog(hud);
        }
    }

    /**
     * 查询参数配置
     */
    @SuppressLint("StaticFieldLeak")
    class dailyConfig extends AsyncTask<String, Integer, Boolean> {
        private KProgressHUD hud;
        /**
         * Set only when the query returns rows.
         */
        private List<ConfigModel> loaded;

        dailyConfig(KProgressHUD hud) {
            this.hud = hud;
        }


        @Override
        protected void onPreExecute() {
            DialogUtils.showDialog(hud);
        }


        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = false;
            try {
                Thread.sleep(500);

                ConfigDao dao = new ConfigDaoImpl();
                // No selection is set, so queryAll reads every row of the ConfigModel table.
                SqlParam sqlParam = new SqlParam.Builder("ConfigModel").build();

                List<ConfigModel> values = dao.queryAll(sqlParam);

                // Zero rows leave loaded null, so the screen keeps its previous rows rather than
                // clearing them. A null result from queryAll throws here and is caught, which
                // gives a false result.
                if (values.size() != 0) {
                    loaded = values;
                }

                isSuccess = true;

            } catch (Exception e) {
                Log.e(TAG, "dailyConfig Exception:" + e.getMessage());
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (loaded != null) {
                    configResult.clear();
                    configResult.addAll(loaded);
                }
                configAdapter.notifyDataSetChanged();
            } else {
                // Reached only when the query threw, because an empty result still returns true.
                ToastUtil.showMsg("查询失败");
            }
            DialogUtils.dimissDialog(hud);
        }
    }
}
