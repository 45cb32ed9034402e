/*
 * Backs a settings page for managing warning contacts and the warning messages recorded for them,
 * stored through the warn and warn-info DAOs. Creating the view wires two list views to the shared
 * mWarns and mInfos lists, then starts GetDataTask to load every contact. Each AsyncTask does its
 * DAO work in doInBackground and changes mWarns or mInfos and their adapters only in
 * onPostExecute, on the main thread. Tapping a contact loads messages for its phone, long-pressing
 * deletes the contact and its messages after confirmation, and the add button saves a contact
 * entered in DialogWarn. A second button writes a fixed test message on a plain thread.
 */
package com.fenrania.mixpiles_lot.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tj.cn.baseframework.dao.WarnDao;
import com.tj.cn.baseframework.dao.WarnInfoDao;
import com.tj.cn.baseframework.dao.impl.WarnDaoImpl;
import com.tj.cn.baseframework.dao.impl.WarnInfoDaoImpl;
import com.tj.cn.baseframework.po.WarnInfoModel;
import com.tj.cn.baseframework.po.WarnModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.callback.ItemClickCallback;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.Tools;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.adapter.WarnInfoAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.WarnManagerAdapter;
import com.fenrania.mixpiles_lot.ui.dialog.DialogTip;
import com.fenrania.mixpiles_lot.ui.dialog.DialogWarn;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.view.DialogUtils;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class WarnningFragment extends BaseSettingFragment implements View.OnClickListener {

    private static final String TAG = "WarnningFragment";
    /**
     * Set once, from the first context passed to onAttach, and used as the context for the message
     * adapter.
     */
    private Activity mActivity;
    /**
     * Backs adapter4Warns, so its order is the row order the list shows and the index that click
     * positions refer to.
     */
    private List<WarnModel> mWarns = new ArrayList<WarnModel>();
    /**
     * Backs adpater4Infos and holds messages for at most one phone number at a time, the one last
     * tapped.
     */
    private List<WarnInfoModel> mInfos = new ArrayList<WarnInfoModel>();
    private Button btnAdd;
    private View view;
    private ListView lvWarns;
    private ListView lvInfos;
    private WarnManagerAdapter adapter4Warns;
    private WarnInfoAdapter adpater4Infos;

    public WarnningFragment() {
        // Fills the label field inherited from BaseSettingFragment.
        this._strSummary = "预警管理";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later attaches keep the first activity. The cast throws ClassCastException if the
        // context is not an Activity.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not here.
        view = inflater.inflate(R.layout.fragment_cfg_warn, container, false);
        // initView runs first so that adapter4Warns exists before GetDataTask finishes and
        // notifies it.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // An AsyncTask instance can execute only once, so each load builds a new task.
        GetDataTask task = new GetDataTask();
        task.execute();
    }


    private void initView(View view) {
        lvWarns = (ListView) view.findViewById(R.id.lv_warnmanager_warns);
        adapter4Warns = new WarnManagerAdapter(getContext(), mWarns);
        adapter4Warns.setCallback(new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes mWarns directly, because that list is the adapter's data.
                WarnModel model = mWarns.get(position);
                String phone = model.getWarnPhone();
                // Messages are looked up by phone number, so a contact with a null or empty phone
                // gets a toast and no query.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMsg("当前预警人信息不完整");
                } else {
                    GetWarnInfosTask task = new GetWarnInfosTask();
                    task.execute(phone);
                }
            }

            @Override
            public void onLongClick(View view, final int position) {
                // Deletion starts only from the confirm button of this dialog; cancel just closes
                // it.
                final DialogTip tipCFG = new DialogTip();
                tipCFG.setTitle("删除");
                tipCFG.setTitleColor(Color.RED);
                tipCFG.setMessage("删除操作不可撤销，请谨慎操作!");
                tipCFG.setMessageColor(Color.BLACK);

                tipCFG.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        // The contact is read when confirm is pressed, using the position captured
                        // at the long-press.
                        WarnModel warn = mWarns.get(position);
                        KProgressHUD hud = new KProgressHUD(getContext());
                        DeleteWarnTask task = new DeleteWarnTask(hud);
                        task.execute(warn);
                        tipCFG.dismissDialog();
                    }

                    @Override
                    public void cancel() {
                        tipCFG.dismissDialog();
                    }
                });
                tipCFG.show();
            }
        });
        lvWarns.setAdapter(adapter4Warns);
        // Uses the attached activity as context, while the contact adapter uses getContext().
        adpater4Infos = new WarnInfoAdapter(mActivity, mInfos);
        lvInfos = (ListView) view.findViewById(R.id.lv_warnmanager_infos);
        lvInfos.setAdapter(adpater4Infos);

        btnAdd = (Button) view.findViewById(R.id.btn_warnmanager_add);
        btnAdd.setOnClickListener(this);

        Button btn = (Button) view.findViewById(R.id.btn_warnmanager_send);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inserts a sample warning record in the background
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The record gets a fresh UUID and the current time, so repeated taps
                            // add separate rows rather than overwriting one.
                            final WarnInfoModel model = new WarnInfoModel();
                            model.setInfoId(Tools.generateUUID());
                            model.setWarnName("张三");
                            model.setWarnPhone("13800000000");
                            model.setWarnInfo("测试预警信息");
                            model.setSendTime(System.currentTimeMillis());
                            WarnInfoDao infoDao = new WarnInfoDaoImpl();
                            SqlParam sqlParam = new SqlParam.Builder(WarnInfoModel.class)
                                    .build();
                            InsertCallback callback = new InsertCallback() {
                                @Override
                                public ContentValues insertReal(int position) {
                                    return model.getContentValues();
                                }
                            };
                            // mInfos is not refreshed here, so the new row appears only when a
                            // contact with that phone is tapped again.
                            infoDao.insert(sqlParam, Strategy.REPLACE, callback);
                        } catch (Exception ex) {
                            // Any failure is only logged; nothing is shown to the user.
                            Log.e(TAG, "" + ex.getMessage());
                        }
                    }
                }).start();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add button registers this fragment as its listener; any other id falls through
        // to default.
        switch (v.getId()) {
            case R.id.btn_warnmanager_add:
                final DialogWarn dialog = new DialogWarn();
                dialog.setCallBack(new DialogCallBack() {
                    @Override
                    public void click(Object object) {
                        // The cast relies on DialogWarn passing a WarnModel to click.
                        WarnModel warn = (WarnModel) object;
                        KProgressHUD hud = new KProgressHUD(getContext());
                        SaveDataTask task = new SaveDataTask(hud);
                        task.execute(warn);
                        dialog.dismissDialog();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismissDialog();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SaveDataTask extends AsyncTask<WarnModel, Void, Boolean> {
        private static final String TAG = "DeleteWarnTask";
        private KProgressHUD hud;

        /**
         * Filled on the background thread and read only in onPostExecute, which AsyncTask runs
         * after doInBackground returns.
         */
        private final List<WarnModel> loaded = new ArrayList<WarnModel>();

        public SaveDataTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("保存中...");
            DialogUtils.showDialog(hud);
        }

        @Override
        protected Boolean doInBackground(WarnModel... args) {
            // Only the first argument is used; execute is always called with one contact.
            final WarnModel warn = args[0];
            WarnDao warnDao = new WarnDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(WarnModel.class)
                    .build();
            InsertCallback callback = new InsertCallback() {
                @Override
                public ContentValues insertReal(int position) {
                    return warn.getContentValues();
                }
            };
            warnDao.insert(sqlParam, Strategy.REPLACE, callback);
            warnDao.queryCount(sqlParam);
            Log.i(TAG, "--" + warnDao.queryCount(sqlParam));
            // A positive insert count counts as success, and only then is the table re-read.
            // Otherwise the task returns false and mWarns stays as it was.
            if (callback.count() > 0) {
                loaded.clear();
                // The query has no selection, so loaded receives every stored contact, not just
                // the new one.
                warnDao.query(sqlParam, new QueryCallback() {
                    @Override
                    protected void queryReal(Cursor cursor) {
                        WarnModel model = new WarnModel();
                        model.fromDdCursor(cursor);
                        loaded.add(model);
                    }

                    @Override
                    protected void queryEmptyReal(String info) {
                    }
                });
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtil.showMsg("保存成功");
                mWarns.clear();
                // The old contents are dropped and replaced with the fresh read, so a replaced row
                // does not show twice.
                mWarns.addAll(loaded);
                adapter4Warns.notifyDataSetInvalidated();
            } else {
                ToastUtil.showMsg("保存失败");
            }
            // The HUD is dismissed on both outcomes.
            DialogUtils.dimissDialog(hud);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DeleteWarnTask extends AsyncTask<WarnModel, Void, WarnModel> {
        private static final String TAG = "DeleteWarnTask";
        private KProgressHUD hud;

        public DeleteWarnTask(KProgressHUD hud) {
            this.hud = hud;
        }

        @Override
        protected void onPreExecute() {
            hud.setLabel("删除中...");
            DialogUtils.showDialog(hud);
        }

        @Override
        protected WarnModel doInBackground(WarnModel... args) {
            final WarnModel warn = args[0];
            WarnDao warnDao = new WarnDaoImpl();
            // Matches the contact row by its id alone.
            SqlParam sqlParam = new SqlParam.Builder(WarnModel.class)
                    .selection("WarnId = ?", new String[]{warn.getWarnId()})
                    .build();
            DeleteCallback callback = new DeleteCallback() {
                @Override
                public void deleteReal(boolean result, int position) {

                }
            };
            warnDao.delete(sqlParam, callback);

            WarnInfoDao infoDao = new WarnInfoDaoImpl();
            // The message table is named by a string rather than a class, and its rows are matched
            // by phone. This delete runs even when the contact delete matched nothing.
            SqlParam sqlParam4WarnInfo = new SqlParam.Builder("WarnInfoModel")
                    .selection("WarnPhone = ?", new String[]{warn.getWarnPhone()})
                    .build();
            DeleteCallback callback4WarnInfo = new DeleteCallback() {
                @Override
                public void deleteReal(boolean result, int position) {

                }
            };
            infoDao.delete(sqlParam4WarnInfo, callback4WarnInfo);

            // Only the contact delete's count decides the result; the outcome of the message
            // delete is not checked.
            return callback.count() > 0 ? warn : null;
        }

        @Override
        protected void onPostExecute(WarnModel result) {
            if (result != null) {
                Log.d(TAG, "删除成功");
                // result is the very instance taken from mWarns at confirm time, so remove finds
                // it in the list.
                mWarns.remove(result);
                adapter4Warns.notifyDataSetChanged();
                // The message panel is cleared whichever contact's messages it was showing.
                mInfos.clear();
                adpater4Infos.notifyDataSetChanged();
            } else {
                Log.d(TAG, "删除失败");
            }
            // The HUD is dismissed whether or not the delete succeeded.
            DialogUtils.dimissDialog(hud);
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class GetDataTask extends AsyncTask<Void, Void, List<WarnModel>> {
        private static final String TAG = "GetDataTask";

        @Override
        protected List<WarnModel> doInBackground(Void... voids) {
            final List<WarnModel> warns = new ArrayList<WarnModel>();
            WarnDao warnDao = new WarnDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(WarnModel.class)
                    .build();
            QueryCallback callback = new QueryCallback() {
                @Override
                protected void queryReal(Cursor cursor) {
                    WarnModel model = new WarnModel();
                    model.fromDdCursor(cursor);
                    warns.add(model);
                }

                @Override
                protected void queryEmptyReal(String info) {
                }
            };
            warnDao.query(sqlParam, callback);
            return warns;
        }

        @Override
        protected void onPostExecute(List<WarnModel> warns) {
            // An empty result only logs, so the list keeps its current contents when the table is
            // empty.
            if (warns.size() > 0) {
                Log.d(TAG, "查找成功");
                mWarns.clear();
                mWarns.addAll(warns);
                adapter4Warns.notifyDataSetChanged();
            } else {
                Log.d(TAG, "查找失败");
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetWarnInfosTask extends AsyncTask<String, Void, List<WarnInfoModel>> {

        private static final String TAG = "GetDataTask";

        @Override
        protected List<WarnInfoModel> doInBackground(String... args) {
            String phone = args[0];
            final List<WarnInfoModel> infos = new ArrayList<>();
            WarnInfoDao warnInfoDao = new WarnInfoDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(WarnInfoModel.class)
                    .selection("WarnPhone = ? Order By SendTime Desc", new String[]{phone})
                    .build();
            QueryCallback callback = new QueryCallback() {
                @Override
                protected void queryReal(Cursor cursor) {
                    WarnInfoModel model = new WarnInfoModel();
                    model.fromDdCursor(cursor);
                    infos.add(model);
                }

                @Override
                protected void queryEmptyReal(String info) {

                }
            };
            warnInfoDao.query(sqlParam, callback);
            return infos;
        }

        @Override
        protected void onPostExecute(List<WarnInfoModel> infos) {
            // The panel is cleared before the size check, so a phone with no messages shows an
            // empty list, unlike GetDataTask.
            mInfos.clear();
            if (infos.size() > 0) {
                mInfos.addAll(infos);
                ToastUtil.showMsg("查找成功");
            } else {
                ToastUtil.showMsg("查找失败");
            }
            adpater4Infos.notifyDataSetChanged();
        }

    }

}
