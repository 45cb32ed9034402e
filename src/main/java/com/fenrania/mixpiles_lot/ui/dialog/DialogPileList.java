/*
 * Shows a dialog that lists pile points, lets the user search them by name, and reports a tapped
 * pile to the caller together with its partner pile. The caller fills the list with setData, may
 * choose a starting row with setPosition, sets a PileListCFGCallBack and opens the dialog with
 * show. initView reads mList and position when the view is built, so these calls come first. A tap
 * goes through FindPile and then to one of two callback methods, chosen by the pile's finish
 * state. A static isShow flag stops show from opening a second copy while one is open.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.utils.ByteUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.vo.PileFinishStateEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.adapter.PileListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogPileList extends DialogFragment {

    private static final String TAG = "DialogPileList";
    private ListView mLvPileList;
    private PileListAdapter mAdapter;
    /**
     * Row taps call this without a null check, so it must be set before the user can tap a row.
     */
    private PileListCFGCallBack callBack;
    /**
     * Set in onCreateDialog and handed to the callbacks so the receiver can close it;
     * dismissDialog also uses it.
     */
    private Dialog dialog;

    public void setCallBack(PileListCFGCallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * Reused buffer for the partner-pile lookup in FindPile, cleared before each query.
     */
    private List<PilePointModel> dataPile = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_pilelist_cfg, container);
        initView(inflate);
        return inflate;
    }


    private void initView(View view) {
        mLvPileList = (ListView) view.findViewById(R.id.lv_PileList);
        // The adapter holds mList itself, so the query button can refill that same list and then
        // only needs to call notifyDataSetChanged.
        mAdapter = new PileListAdapter(mList, getContext());
        mLvPileList.setAdapter(mAdapter);
        mLvPileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PilePointModel pilePointModel = mList.get(position);
                PilePointModel pilePointModelright = FindPile(pilePointModel);
                // A pile whose finish state equals FINISH goes to pileChecked; every other state
                // goes to pileSelected.
                if (pilePointModel.getIsFinish() == PileFinishStateEnum.FINISH.getMode()) {
                    callBack.pileChecked(position, pilePointModel, pilePointModelright, dialog);
                } else {
                    callBack.pileSelected(position, pilePointModel,pilePointModelright, dialog);
                }
            }
        });
        // Scrolls to the row chosen by setPosition, or to row 0 if setPosition found no match.
        mLvPileList.setSelection(position);
        etRow = (EditText) view.findViewById(R.id.et_row_pilelist);
        etCol = (EditText) view.findViewById(R.id.et_col_pilelist);
        etName = (EditText) view.findViewById(R.id.et_pilename_pilelist);
        btnQuery = (Button) view.findViewById(R.id.btn_query_pilelist);
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                if (callBack != null) {
                    // Only the name field feeds the search, and the result replaces the whole
                    // list.
                    List<PilePointModel> query = callBack.query(name);
                    mList.clear();
                    mList.addAll(query);
                    mAdapter.notifyDataSetChanged(); //更新列表
                    ToastUtil.showMsg("查询成功");
                } else {
                    ToastUtil.showMsg("无数据源");
                }
            }
        });
        btnClose = (Button) view.findViewById(R.id.btn_close_pilelist);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Finds the partner pile of a tapped pile. With two axes it builds the partner's name from the
     * parts ByteUtils.substring returns for indexes 0 and 1. Rank 1 increments the first part and
     * any other rank increments the second, so parts "3" and "5" give "4-5" or "3-6". It then
     * returns the first pile with that name in the current site interval, or null when there is
     * none. With any other axis count the tapped pile is its own partner. A non-numeric part makes
     * Integer.valueOf throw NumberFormatException.
     */
    private PilePointModel FindPile(PilePointModel modelleft) {
        int rank = Integer.parseInt(ConfigUtil.getInstance().getRanks());
        int sumAx = ConfigUtil.getInstance().getSumAx();
        String siteIntervalId = SysOperator.getSiteIntervalId();

        if (sumAx == 2) {
            String modelright;
            if (rank == 1) {
                String modelrights_ = ByteUtils.substring(0, modelleft.getPileName());
                String number = ByteUtils.substring(1, modelleft.getPileName());
                modelright = (Integer.valueOf(modelrights_) + 1) + "-" + number;
            } else {
                String modelrights_ = ByteUtils.substring(0, modelleft.getPileName());
                String number = ByteUtils.substring(1, modelleft.getPileName());
                modelright = modelrights_ + "-" + (Integer.valueOf(number) + 1);
            }

            PilePointDao dao = new PilePointDaoImpl();
            SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class)
                    .selection("SiteIntervalId = ? AND PileName = ?", new String[]{siteIntervalId, modelright})
                    .build();
            dataPile.clear();
            dataPile.addAll(dao.queryAll(sqlParam));
            if (dataPile.size() > 0) {
                return dataPile.get(0);
            }
        } else {
            if(modelleft != null) {
                return modelleft;
            }
        }
        return null;
    }

    /**
     * 设置初始数据
     *
     * @param pointEntity
     */
    public void setData(List<PilePointModel> pointEntity) {
        // Changes the list in place without notifying the adapter, so call this before the
        // dialog's view is created.
        mList.clear();
        mList.addAll(pointEntity);
    }

    private Button btnQuery;
    private Button btnClose;
    private EditText etRow;
    private EditText etCol;
    private EditText etName;
    private List<PilePointModel> mList = new ArrayList<>();
    private int position = 0;

    /**
     * Stores the index of the first row whose UUID equals the given pile's. With a null pile or no
     * match, the earlier position stays. Call it after setData, since it searches mList.
     */
    public void setPosition(PilePointModel model) {
        if (model != null) {
            for (int i = 0; i < mList.size(); i++) {
                PilePointModel pile = mList.get(i);
                if (pile.getUUID().equals(model.getUUID())) {
                    position = i;
                    return;
                }
            }
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets any content.
        dialog = super.onCreateDialog(savedInstanceState);
        //设置Diallog无标题
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //点击Diallog外部取消Dialog
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        //设置Dialog背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Sizes the window to 70% of the screen width and 80% of its height; for example,
                // 1080 x 1920 pixels gives 756 x 1536.
                dialog.getWindow().setLayout((int) ((dm.widthPixels) * 0.7), (int) ((dm.heightPixels) * 0.8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the stored dialog is showing, then clears the flag so show works again.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Ignored while any instance of this class has set isShow; it shows the dialog through
     * BaseApp.activity's fragment manager.
     */
    public void show() {
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
        }
    }

    /**
     * Static, so a single flag is shared by every instance of this class.
     */
    private static boolean isShow = false;

    @Override
    public void onDestroy() {
        // Clears the flag even when the dialog closed another way, such as a touch outside it.
        isShow = false;
        super.onDestroy();
    }


    /**
     * pileSelected and pileChecked receive the tapped row, its pile, the partner from FindPile
     * (possibly null) and the dialog. query(String) supplies the rows for the name search.
     */
    public interface PileListCFGCallBack {
        void pileSelected(int position, PilePointModel pilePointModel, PilePointModel pilePointModelright, Dialog dialog);
        void pileChecked(int position, PilePointModel pilePointModel, PilePointModel pilePointModelright, Dialog dialog);
        List<PilePointModel> query(int row, int col);

        List<PilePointModel> query(String name);
    }
}
