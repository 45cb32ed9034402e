/*
 * Edits the elevation-fitting settings held in the shared Convertor.mDatumPar object and writes
 * them back when the user leaves with the back control. A top spinner picks a height model by
 * index: 0 hides the parameter area, and 1 to 4 each show one page of a ViewFlipper, which is
 * built the first time that model is chosen and filled from datumPar. The grid page lists the grid
 * files found in the configured directory and shows the header of the one selected. On exit,
 * save() compares the active page's inputs with datumPar, copies any differences into it, and
 * calls Convertor.saveDam() only when something changed.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.coord.GridFileTypeEnum;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;
import com.fenrania.mixpiles_lot.ui.view.EditTextHelper;

import java.io.File;
import java.io.FileFilter;

import org.angmarch.views.NiceSpinner;

/**
 * 说明： 高程拟合
 */

public class ElevationActivity extends TitledActivity {
    // 日志TAG
    private static final String TAG = "ElevationActivity";
    // 布局文件
    private ViewFlipper vs_transparam;
    /**
     * ViewStub.inflate() may run only once, because the stub removes itself from its parent on
     * inflation, so each stub is inflated only behind its isInflated flag.
     */
    private ViewStub vs_tgo;
    private ViewStub vs_grid;
    private ViewStub vs_freesurvery;
    // 高程转换模型选择
    private NiceSpinner sp_elevation;
    // 参数选择
    private NiceSpinner sp_elevation_common;

    /**
     * Lists the entries of grids; position 0 is the "无" placeholder, so a spinner position indexes
     * grids directly.
     */
    private NiceSpinner sp_model_grid;
    // 高程转换模型数组
    private String[] transmodel;
    // 常规法参数选项数组
    private String[] transparam;
    // 格网文件数组
    private String[] grids;
    // 常规法参数八个选项
    private EditTextHelper et_A_common;
    /**
     * The helpers for each page stay null until that page's init method runs, and save() reads
     * only the helpers of the currently selected model.
     */
    private EditTextHelper et_B_common;
    private EditTextHelper et_C_common;
    private EditTextHelper et_D_common;
    private EditTextHelper et_E_common;
    private EditTextHelper et_F_common;
    private EditTextHelper et_X0_common;
    private EditTextHelper et_Y0_common;
    // TGO法参数
    private EditTextHelper et_northIncline_tgo;
    private EditTextHelper et_eastIncline_tgo;
    private EditTextHelper et_north_tgo;
    private EditTextHelper et_east_tgo;
    private EditTextHelper et_constant_tgo;
    // 格网法参数
    private EditTextHelper et_model_grid;
    private EditTextHelper et_northmin_grid ;
    private EditTextHelper et_northmax_grid;
    private EditTextHelper et_eastmin_grid;
    private EditTextHelper et_eastmax_grid;
    private EditTextHelper et_width_grid;
    private EditTextHelper et_height_grid;
    private EditTextHelper et_row_grid;
    private EditTextHelper et_col_grid;
    // 自由测站法参数
    private EditTextHelper et_northIncline_freesurvery;
    private EditTextHelper et_eastIncline_freesurvery;
    private EditTextHelper et_bo_freesurvery;
    private EditTextHelper et_lo_freesurvery;
    private EditTextHelper et_constant_freesurvery;
    // 是否已经加载参数
    private boolean isInflatedCommon;
    /**
     * Set inside the matching init method so that choosing the same model again only switches the
     * flipper page and never rebuilds the views or re-inflates a stub.
     */
    private boolean isInflatedTgo;
    private boolean isInflatedGrid;
    private boolean isInflatedFreeSurvery;
    // 保存的数据对象
    private ZHDDatumPar datumPar;

    /**
     * The string arrays are loaded before initView() because its adapter is built from transmodel.
     * datumPar is the shared Convertor.mDatumPar object itself, so save() writes into it directly
     * and no copy is handed back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elevation);
        // 获得数据对象，和资源文件
        datumPar = Convertor.mDatumPar;
        transmodel = getResources().getStringArray(R.array.coord_elevationtrans);
        transparam = getResources().getStringArray(R.array.coord_elevationtrans_param);
        // 高程拟合活动入栈
        ActivityManager.getInstance().pushStack(this);
        // 标题栏
        setTitle(true, "高程拟合", false, false);
        // initView() must come first: initData() selects an index on sp_elevation, which only
        // exists once initView() has found and configured it.
        initView();
        initData();
    }

    /**
     * 初始化数据：
     *  默认已选转换模型
     */
    private void initData() {
        // The stored height model is used directly as the spinner position, so its values must
        // line up with the order of R.array.coord_elevationtrans (0 to 4).
        int model = datumPar.getHeightModel();
        sp_elevation.setSelectedIndex(model);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LinearLayout iv_back = findViewById(R.id.ll_back);
        // Leaving through the back control always calls save() before the activity is ended, so
        // edits are kept even though there is no separate save button.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                ActivityManager.getInstance().endActivity(ElevationActivity.this);
            }
        });

        vs_transparam = findViewById(R.id.vs_transparam_elevationtrans_coord);
        vs_tgo = findViewById(R.id.viewstub_tgo_elevationtrans_coord);
        vs_grid = findViewById(R.id.viewstub_grid_elevationtrans_coord);
        vs_freesurvery = findViewById(R.id.viewstub_freesurvery_elevationtrans_coord);

        sp_elevation = findViewById(R.id.sp_transmodel_elevationtrans_coord);
        // 默认适配器
        ArrayAdapter<String> elevationAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, transmodel);
        sp_elevation.setAdapter(elevationAdapter);
        // 转换模型点击事件
        sp_elevation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps spinner position to flipper child as position minus one: 1→0 (common), 2→1
                // (TGO), 3→2 (grid), 4→3 (free survey). For example, choosing 3 shows child 2 and
                // calls initGrid() the first time.
                switch (i){
                    // Position 0 means no model, so the whole parameter area is hidden, and save()
                    // then stores nothing beyond the model index.
                    case 0: vs_transparam.setVisibility(View.GONE);
                        break;
                    case 1:
                        vs_transparam.setVisibility(View.VISIBLE);
                        // Builds the page before it is displayed, so the helpers it reads exist on
                        // every later visit.
                        if (!isInflatedCommon) {
                            initCommon();
                        }
                        // The child index assumes the flipper holds the common, TGO, grid and
                        // free-survey pages in that order.
                        vs_transparam.setDisplayedChild(0);
                        break;
                    case 2:
                        vs_transparam.setVisibility(View.VISIBLE);
                        if (!isInflatedTgo) {
                            initTgo();
                        }
                        vs_transparam.setDisplayedChild(1);
                        break;
                    case 3:
                        vs_transparam.setVisibility(View.VISIBLE);
                        if (!isInflatedGrid) {
                            initGrid();
                        }
                        vs_transparam.setDisplayedChild(2);
                        break;
                    case 4:
                        vs_transparam.setVisibility(View.VISIBLE);
                        if (!isInflatedFreeSurvery) {
                            initFreeSurvery();
                        }
                        vs_transparam.setDisplayedChild(3);
                        break;
                    default: break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 常规法
     */
    private void initCommon(){
        // Unlike the other pages, this one is not inflated from a stub; its views are looked up
        // directly with findViewById.
        isInflatedCommon = true;

        sp_elevation_common = findViewById(R.id.sp_param_elevationtrans_common_coord);
        ArrayAdapter<String> commonAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, transparam);
        sp_elevation_common.setAdapter(commonAdapter);
        // Enables a growing set of coefficient fields for each option: 0 disables all eight, 1
        // enables only A, 2 enables A, B, C, X0 and Y0, and 3 enables all eight. The listener
        // dereferences the et_*_common helpers, so they must be assigned before any selection
        // reaches it.
        sp_elevation_common.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i){
                    // Option 0 disables every field, but the values stay in place and save() still
                    // reads and compares all eight.
                    case 0:
                        // 无
                        et_A_common.setEnabled(false);
                        et_B_common.setEnabled(false);
                        et_C_common.setEnabled(false);
                        et_D_common.setEnabled(false);
                        et_E_common.setEnabled(false);
                        et_F_common.setEnabled(false);
                        et_X0_common.setEnabled(false);
                        et_Y0_common.setEnabled(false);
                        break;
                    // Option 1 enables A alone.
                    case 1:
                        et_A_common.setEnabled(true);
                        et_B_common.setEnabled(false);
                        et_C_common.setEnabled(false);
                        et_D_common.setEnabled(false);
                        et_E_common.setEnabled(false);
                        et_F_common.setEnabled(false);
                        et_X0_common.setEnabled(false);
                        et_Y0_common.setEnabled(false);
                        break;
                    // Option 2 enables A, B, C, X0 and Y0, leaving D, E and F disabled.
                    case 2:
                        et_A_common.setEnabled(true);
                        et_B_common.setEnabled(true);
                        et_C_common.setEnabled(true);
                        et_D_common.setEnabled(false);
                        et_E_common.setEnabled(false);
                        et_F_common.setEnabled(false);
                        et_X0_common.setEnabled(true);
                        et_Y0_common.setEnabled(true);
                        break;
                    // Option 3 enables all eight coefficients.
                    case 3:
                        et_A_common.setEnabled(true);
                        et_B_common.setEnabled(true);
                        et_C_common.setEnabled(true);
                        et_D_common.setEnabled(true);
                        et_E_common.setEnabled(true);
                        et_F_common.setEnabled(true);
                        et_X0_common.setEnabled(true);
                        et_Y0_common.setEnabled(true);
                        break;
                    default: break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each field starts with the current value from datumPar.HPs, so save() finds no
        // difference unless the user edits a field or the fix option.
        et_A_common =  new EditTextHelper(findViewById(R.id.et_a_elevationtrans_common_coord));
        et_A_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_A_common.setDefaultText(String.valueOf(datumPar.HPs.getA()));

        et_B_common = new EditTextHelper(findViewById(R.id.et_b_elevationtrans_common_coord));
        et_B_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_B_common.setDefaultText(String.valueOf(datumPar.HPs.getB()));

        et_C_common = new EditTextHelper(findViewById(R.id.et_c_elevationtrans_common_coord));
        et_C_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_C_common.setDefaultText(String.valueOf(datumPar.HPs.getC()));

        et_D_common = new EditTextHelper(findViewById(R.id.et_d_elevationtrans_common_coord));
        et_D_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_D_common.setDefaultText(String.valueOf(datumPar.HPs.getD()));

        et_E_common = new EditTextHelper(findViewById(R.id.et_e_elevationtrans_common_coord));
        et_E_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_E_common.setDefaultText(String.valueOf(datumPar.HPs.getE()));

        et_F_common = new EditTextHelper(findViewById(R.id.et_f_elevationtrans_common_coord));
        et_F_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_F_common.setDefaultText(String.valueOf(datumPar.HPs.getF()));

        et_X0_common = new EditTextHelper(findViewById(R.id.et_x0_elevationtrans_common_coord));
        et_X0_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_X0_common.setDefaultText(String.valueOf(datumPar.HPs.getX0()));

        et_Y0_common = new EditTextHelper(findViewById(R.id.et_y0_elevationtrans_common_coord));
        et_Y0_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_Y0_common.setDefaultText(String.valueOf(datumPar.HPs.getY0()));
        // Done last, after all eight helpers exist, so the stored fix option is restored without
        // the listener meeting a null helper.
        sp_elevation_common.setSelectedIndex(datumPar.getHFixModel());

    }

    /**
     * 加载TGO参数
     */
    private void initTgo(){
        // Inflates the stub before the lookups below; until then the TGO fields are not in the
        // view hierarchy, and findViewById would return null for them.
        vs_tgo.inflate();
        isInflatedTgo = true;

        et_northIncline_tgo = new EditTextHelper(findViewById(R.id.et_northIncline_elevationtrans_tgo_coord));
        et_northIncline_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_northIncline_tgo.setDefaultText(String.valueOf(datumPar.THPs.getKb()));

        et_eastIncline_tgo = new EditTextHelper(findViewById(R.id.et_eastIncline_elevationtrans_tgo_coord));
        et_eastIncline_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastIncline_tgo.setDefaultText(String.valueOf(datumPar.THPs.getKl()));

        et_north_tgo = new EditTextHelper(findViewById(R.id.et_north_elevationtrans_tgo_coord));
        et_north_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_north_tgo.setDefaultText(String.valueOf(datumPar.THPs.getN0()));

        et_east_tgo = new EditTextHelper(findViewById(R.id.et_east_elevationtrans_tgo_coord));
        et_east_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_east_tgo.setDefaultText(String.valueOf(datumPar.THPs.getE0()));

        et_constant_tgo = new EditTextHelper(findViewById(R.id.et_constant_elevationtrans_tgo_coord));
        et_constant_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_constant_tgo.setDefaultText(String.valueOf(datumPar.THPs.getH0()));
    }

    /**
     * 加载格网法参数和选择格网文件
     */
    private void initGrid(){
        vs_grid.inflate();
        isInflatedGrid = true;

        // Only names accepted by GridFileTypeEnum.isHGrid are kept. listFiles returns null when
        // the directory is missing or unreadable, and the order of its results is not specified.
        File parent = new File(AppEnvironment.getHGridFilePath());
        File[] files = parent.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                return GridFileTypeEnum.isHGrid(name);
            }
        });

        // A null listing is treated as empty, so grids always holds at least the placeholder. For
        // example, two matching files a.bin and b.bin give {"无", "a.bin", "b.bin"}, and no
        // directory gives {"无"}.
        int filesLength = files == null ? 0 : files.length;
        grids = new String[filesLength + 1];
        grids[0] = "无";
        for (int i = 0; i < filesLength; i++) {
            grids[i + 1] = files[i].getName();
        }
        // 格网文件
        sp_model_grid = findViewById(R.id.sp_grid_elevationtrans_grid_coord);
        ArrayAdapter<String> gridAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, grids);
        sp_model_grid.setAdapter(gridAdapter);
        sp_model_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder clears all nine header fields. save() treats picking it as a
                // failed save whenever it differs from the stored file.
                if(i == 0) {
                    et_model_grid.setDefaultText("");
                    et_northmin_grid.setDefaultText("");
                    et_northmax_grid.setDefaultText("");
                    et_eastmin_grid.setDefaultText("");
                    et_eastmax_grid.setDefaultText("");
                    et_width_grid.setDefaultText("");
                    et_height_grid.setDefaultText("");
                    et_row_grid.setDefaultText("");
                    et_col_grid.setDefaultText("");
                }

                else {
                    // Only the bare file name is passed, so Convertor.readGridFile must resolve it
                    // against the grid directory itself. A null header leaves the fields showing
                    // the previous values and only shows a toast.
                    ZHDBINHead hGridBINHead = Convertor.readGridFile(grids[i], false);
                    if (hGridBINHead != null) {
                        ToastUtil.showMsg("加载成功");
                        loadGrid(hGridBINHead);
                    } else {
                        ToastUtil.showMsg("加载失败");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Created after the listener is attached but before setSelectedIndex below, so the
        // listener always has helpers to fill. These fields only show the header; save() reads
        // just the chosen file name.
        et_model_grid = new EditTextHelper(findViewById(R.id.et_model_elevationtrans_grid_coord));
        et_model_grid.setInput(EditTextHelper.InputType.text);
        et_northmin_grid = new EditTextHelper(findViewById(R.id.et_northmin_elevationtrans_grid_coord));
        et_northmin_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_northmax_grid = new EditTextHelper(findViewById(R.id.et_northmax_elevationtrans_grid_coord));
        et_northmax_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastmin_grid = new EditTextHelper(findViewById(R.id.et_eastmin_elevationtrans_grid_coord));
        et_eastmin_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastmax_grid = new EditTextHelper(findViewById(R.id.et_eastmax_elevationtrans_grid_coord));
        et_eastmax_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_width_grid = new EditTextHelper(findViewById(R.id.et_width_elevationtrans_grid_coord));
        et_width_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_height_grid = new EditTextHelper(findViewById(R.id.et_height_elevationtrans_grid_coord));
        et_height_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_row_grid = new EditTextHelper(findViewById(R.id.et_row_elevationtrans_grid_coord));
        et_row_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_col_grid = new EditTextHelper(findViewById(R.id.et_col_elevationtrans_grid_coord));
        et_col_grid.setInput(EditTextHelper.InputType.doubleNumber);

        // Restores the stored grid file by matching its name against the listing. A name that is
        // not found, or a null or empty value, leaves position 0, the placeholder.
        String hGridFile = datumPar.getHGridFile();
        int selectIndex = 0;
        // File names are unique within one directory, so at most one entry matches and the loop
        // needs no break.
        if(hGridFile != null && !hGridFile.equals("")){
            for(int i = 0; i < grids.length; i++){
                if(hGridFile.equals(grids[i]))
                    selectIndex = i;
            }
        }
        else{
            ToastUtil.showMsg("格网文件错误");
        }
        // Selecting here may load the file header through the listener when the index is above 0,
        // filling the fields as the page opens.
        sp_model_grid.setSelectedIndex(selectIndex);
    }

    /**
     * 自由测站法
     */
    private void initFreeSurvery(){
        // Inflated on the first choice of model 4 only. The origin fields use the latitude and
        // longitude input types, and save() reads them back with the matching getters.
        vs_freesurvery.inflate();
        isInflatedFreeSurvery = true;

        et_northIncline_freesurvery = new EditTextHelper(findViewById(R.id.et_northIncline_elevationtrans_freesurvey_coord));
        et_northIncline_freesurvery.setInput(EditTextHelper.InputType.doubleNumber);
        et_northIncline_freesurvery.setDefaultText(String.valueOf(datumPar.FHPs.getKb()));

        et_eastIncline_freesurvery = new EditTextHelper(findViewById(R.id.et_eastIncline_elevationtrans_freesurvey_coord));
        et_eastIncline_freesurvery.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastIncline_freesurvery.setDefaultText(String.valueOf(datumPar.FHPs.getKl()));

        et_bo_freesurvery = new EditTextHelper(findViewById(R.id.et_bo_freesurvey_coord));
        // B0 and L0 are read back with getlatitude()/getlongitude() rather than getDoubleValue(),
        // so their input and parsing follow these helper types and not the plain-number type used
        // by the other fields.
        et_bo_freesurvery.setInput(EditTextHelper.InputType.latitude);
        et_bo_freesurvery.setDefaultText(String.valueOf(datumPar.FHPs.getB0()));

        et_lo_freesurvery = new EditTextHelper(findViewById(R.id.et_lo_freesurvey_coord));
        et_lo_freesurvery.setInput(EditTextHelper.InputType.longitude);
        et_lo_freesurvery.setDefaultText(String.valueOf(datumPar.FHPs.getL0()));

        et_constant_freesurvery = new EditTextHelper(findViewById(R.id.et_constant_elevationtrans_freesurvey_coord));
        et_constant_freesurvery.setInput(EditTextHelper.InputType.doubleNumber);
        et_constant_freesurvery.setDefaultText(String.valueOf(datumPar.FHPs.getH0()));
    }

    /**
     * 保存参数数据
     */
    private void save(){
        // Starts from the top spinner. A model change alone sets isModify, so a new model is saved
        // even when its parameters are left unchanged.
        int mode = sp_elevation.getSelectedIndex();
        boolean isModify = false;
        int oldHeightModel = datumPar.getHeightModel();
        // The previous model is kept in oldHeightModel so the grid branch can put it back if the
        // save is rejected.
        if(oldHeightModel != mode){
            datumPar.setHeightModel(mode);
            isModify = true;
        }

        switch (mode){
            case 0:
                // 不使用模型
                break;
            case 1:
                // Each case reads the helpers created by the matching init method, so that page
                // must have been built before save() runs with this mode.
                int hfixmode = sp_elevation_common.getSelectedIndex();
                double et_A_common_value = et_A_common.getDoubleValue();
                double et_B_common_value = et_B_common.getDoubleValue();
                double et_C_common_value = et_C_common.getDoubleValue();
                double et_D_common_value = et_D_common.getDoubleValue();
                double et_E_common_value = et_E_common.getDoubleValue();
                double et_F_common_value = et_F_common.getDoubleValue();
                double et_X0_common_value = et_X0_common.getDoubleValue();
                double et_Y0_common_value = et_Y0_common.getDoubleValue();

                // Values are written back only when at least one differs from datumPar. All eight
                // coefficients and the fix option are then copied together, including those in
                // disabled fields.
                if(hfixmode != datumPar.getHFixModel()
                        || et_A_common_value != datumPar.HPs.getA()
                        || et_B_common_value != datumPar.HPs.getB()
                        || et_C_common_value != datumPar.HPs.getC()
                        || et_D_common_value != datumPar.HPs.getD()
                        || et_E_common_value != datumPar.HPs.getE()
                        || et_F_common_value != datumPar.HPs.getF()
                        || et_X0_common_value != datumPar.HPs.getX0()
                        || et_Y0_common_value != datumPar.HPs.getY0()){
                    datumPar.setHFixModel(hfixmode);
                    datumPar.HPs.setA(et_A_common_value);
                    datumPar.HPs.setB(et_B_common_value);
                    datumPar.HPs.setC(et_C_common_value);
                    datumPar.HPs.setD(et_D_common_value);
                    datumPar.HPs.setE(et_E_common_value);
                    datumPar.HPs.setF(et_F_common_value);
                    datumPar.HPs.setX0(et_X0_common_value);
                    datumPar.HPs.setY0(et_Y0_common_value);
                    isModify = true;
                }
                break;
            case 2:
                // Same pattern for TGO: the five inputs are compared with THPs, and all five are
                // written back if any one differs.
                double et_northIncline_tgo_value = et_northIncline_tgo.getDoubleValue();
                double et_eastIncline_tgo_value = et_eastIncline_tgo.getDoubleValue();
                double et_north_tgo_value = et_north_tgo.getDoubleValue();
                double et_east_tgo_value = et_east_tgo.getDoubleValue();
                double et_constant_tgo_value = et_constant_tgo.getDoubleValue();
                if(et_northIncline_tgo_value != datumPar.THPs.getKb()
                        || et_eastIncline_tgo_value != datumPar.THPs.getKl()
                        || et_north_tgo_value != datumPar.THPs.getN0()
                        || et_east_tgo_value != datumPar.THPs.getE0()
                        || et_constant_tgo_value != datumPar.THPs.getH0()){
                    datumPar.THPs.setKb(et_northIncline_tgo_value);
                    datumPar.THPs.setKl(et_eastIncline_tgo_value);
                    datumPar.THPs.setN0(et_north_tgo_value);
                    datumPar.THPs.setE0(et_east_tgo_value);
                    datumPar.THPs.setH0(et_constant_tgo_value);
                    isModify = true;
                }
                break;
            case 3:
                // Only the selected file name is stored; the header values shown in the fields are
                // not written to datumPar.
                int index = sp_model_grid.getSelectedIndex();
                String newHGridFIle = grids[index];
                String oldHGridFile = datumPar.getHGridFile();
                // Nothing happens when the chosen name equals the stored one, which covers keeping
                // the same file. With oldHGridFile null, equals returns false, so the branch below
                // is entered.
                if(!newHGridFIle.equals(oldHGridFile)){
                    if(index != 0){
                        datumPar.setHGridFile(newHGridFIle);
                        isModify = true;
                    }
                    else{
                        // Rejecting the placeholder also puts back the previous height model and
                        // clears isModify. For example, switching from model 1 to grid with "无"
                        // selected restores model 1 and saves nothing, including the model change.
                        ToastUtil.showMsg("保存失败,请选择正确格网文件");
                        datumPar.setHeightModel(oldHeightModel);
                        isModify = false;
                    }
                }
                break;
            case 4:
                // Same compare-then-copy pattern for the free-survey parameters in FHPs.
                double et_northIncline_freesurvery_value = et_northIncline_freesurvery.getDoubleValue();
                double et_eastIncline_freesurvery_value = et_eastIncline_freesurvery.getDoubleValue();
                double et_bo_freesurvery_value = et_bo_freesurvery.getlatitude();
                double et_lo_freesurvery_value = et_lo_freesurvery.getlongitude();
                double et_constant_freesurvery_value = et_constant_freesurvery.getDoubleValue();

                if(et_northIncline_freesurvery_value != datumPar.FHPs.getKb()
                        || et_eastIncline_freesurvery_value != datumPar.FHPs.getKl()
                        || et_bo_freesurvery_value != datumPar.FHPs.getB0()
                        || et_lo_freesurvery_value != datumPar.FHPs.getL0()
                        || et_constant_freesurvery_value != datumPar.FHPs.getH0()){
                    datumPar.FHPs.setKb(et_northIncline_freesurvery_value);
                    datumPar.FHPs.setKl(et_eastIncline_freesurvery_value);
                    datumPar.FHPs.setB0(et_bo_freesurvery_value);
                    datumPar.FHPs.setL0(et_lo_freesurvery_value);
                    datumPar.FHPs.setH0(et_constant_freesurvery_value);
                    isModify = true;
                }
                break;
        }

        // Convertor.saveDam() is called at most once per exit, and only if the model index or the
        // active model's parameters changed.
        if(isModify)
            Convertor.saveDam();
    }

    /**
     * Copies the nine header values into the grid fields for display. The width field takes
     * getDLA(), the height field getDLO(), and the row and column fields getNLA() and getNLO(). It
     * needs the helpers created in initGrid().
     */
    private void loadGrid(ZHDBINHead hGridBINHead){
        et_model_grid.setDefaultText(hGridBINHead.getName());
        et_northmin_grid.setDefaultText(String.valueOf(hGridBINHead.getGLAMN()));
        et_northmax_grid.setDefaultText(String.valueOf(hGridBINHead.getGLAMX()));
        et_eastmin_grid.setDefaultText(String.valueOf(hGridBINHead.getGLOMN()));
        et_eastmax_grid.setDefaultText(String.valueOf(hGridBINHead.getGLOMX()));
        et_width_grid.setDefaultText(String.valueOf(hGridBINHead.getDLA()));
        et_height_grid.setDefaultText(String.valueOf(hGridBINHead.getDLO()));
        et_row_grid.setDefaultText(String.valueOf(hGridBINHead.getNLA()));
        et_col_grid.setDefaultText(String.valueOf(hGridBINHead.getNLO()));
    }
}
