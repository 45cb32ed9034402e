/*
 * Edits the plane-transformation settings in the datum parameter object that Convertor holds. The
 * user picks one of six modes from a spinner and edits the values for that mode. Choosing a mode
 * shows the matching ViewFlipper page and builds its input helpers on first use; positions 2 and 4
 * share one page, filled from TFPs or FFPs. The grid page lists grid files from the app's grid
 * folder and shows the header of the chosen file. Tapping back runs save, which writes only values
 * that differ from datumPar and then calls Convertor.saveDam if anything changed, before
 * ActivityManager ends the activity.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.util.Log;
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
 * Work starts from two places, the mode spinner listener and the back button, and the helper
 * fields stay null until their page has been built by the matching init method.
 */
public class PlaneActivity extends TitledActivity {

    /**
     * Log tag for the lifecycle and setup messages written with Log.e below.
     */
    private final static String TAG = "PlaneActivity";

    /**
    *  转换后参数对象
    */
    private  ZHDDatumPar datumPar;
    /**
    *  括展内容控件
    */
    private ViewStub vs_tgo,vs_grid,vs_poly;
    /**
     * The mode listener shows child 0 for mode 1, child 1 for modes 2 and 4, child 2 for mode 3
     * and child 3 for mode 5, so the flipper's children must stay in that order.
     */
    private ViewFlipper vs_transparam;
    /**
    * 布局状态
    */
    private boolean isInflatedCommon,isInflatedTgo,isInflatedGrid,isInflatedPoly;
    /**
    * 平面转换选择
    */
    private NiceSpinner sp_type,sp_grid;
    /**
    * 平面转换4参数控件
    */
    private EditTextHelper et_transX_common,et_transY_common,et_rotate_common,et_scale_common;
    /**
    * 平面转换TGO控件
    */
   private EditTextHelper et_transX_tgo,et_transY_tgo,et_rotate_tgo,et_scale_tgo,et_north_tgo,et_east_tgo;

     /**
    * 平面转换选择格网文件控件
    */
    private EditTextHelper et_model_grid,et_northmin_grid,et_northmax_grid,et_eastmin_grid,et_eastmax_grid,et_width_grid,et_height_grid,et_row_grid,et_col_grid;

   /**
    * 平面转换多项式法控件
    */ 
   private EditTextHelper et_noritarget_poly,et_norisource_poly,et_nr_poly,et_na1_poly,et_na2_poly,et_na3_poly,et_na4_poly,et_na5_poly,
                          et_eoritarget_poly,et_eorisource_poly,et_er_poly,et_ea1_poly,et_ea2_poly,et_ea3_poly,et_ea4_poly,et_ea5_poly;

   /**
    * Entries offered by the grid spinner: index 0 is the placeholder and indices 1..n are file
    * names, so a spinner position indexes this array directly, both in the grid listener and in
    * save.
    */
   private String[] grids;
   /**
    * Labels for the mode spinner, loaded in onCreate; the selected position also serves as the
    * pane model number stored in datumPar.
    */
   private String[] planetrans;

    /**
     * Only the grid inflation flag is written to the saved state. Each new instance takes the
     * inflation flags from its own layout.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isInflatedGrid",isInflatedGrid);
        Log.e(TAG,"onSaveInstanceState:"+isInflatedGrid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The flag set here is what later decides whether the spinner listener calls
        // initGrid, so it follows whether this instance has inflated the grid stub.
        isInflatedGrid = sp_grid != null;
        Log.e(TAG,"onRestoreInstanceState:"+isInflatedGrid);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane);
        // Loaded before initView because the mode adapter is built from this array.
        planetrans = getResources().getStringArray(R.array.coord_planetrans);
        // Holds a reference to Convertor's parameter object rather than a copy, so the setters and
        // field writes in save change the object Convertor itself holds.
        datumPar = Convertor.mDatumPar;
        ActivityManager.getInstance().pushStack(this);
        setTitle(true,"平面转换",false,false);
        // initView must run before initData, because initData selects an item on the spinner that
        // initView creates and wires.
        initView();
        initData();
    }

    private void initData(){
        // The stored pane model is used directly as the spinner index; for example, model 3
        // selects the grid entry. Only values 0 to 5 match a case in the mode listener.
        int mode = datumPar.getPaneModel();
        sp_type.setSelectedIndex(mode);
    }

    private void initView(){
        // An exception during setup is only logged by its message, so any view or listener after
        // the failing step stays unset.
        try {
            LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
            // Back saves first and then ends the activity, so edits on the visible page reach
            // datumPar before the screen closes.
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                    ActivityManager.getInstance().endActivity(PlaneActivity.this);
                }
            });
            vs_transparam = (ViewFlipper) findViewById(R.id.viewflipper_transparam_planetrans_coord);
            vs_tgo = (ViewStub) findViewById(R.id.viewstub_tgo_planetrans_coord);
            vs_grid = (ViewStub) findViewById(R.id.viewstub_grid_planetrans_coord);
            vs_poly = (ViewStub) findViewById(R.id.viewstub_poly_planetrans_coord);
            sp_type = (NiceSpinner) findViewById(R.id.sp_transmodel_planetrans_coord);
            final ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, planetrans);
            sp_type.setAdapter(typeAdapter);
            sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each position shows one flipper page and builds it on the first visit,
                    // guarded by the isInflated flags. Repeated selections reuse the same helpers
                    // and keep typed values, except on the shared TGO page, which is refilled on
                    // every visit.
                    switch (position){
                        case 0:
                            // Mode 0 has no parameters to edit, so the whole flipper is hidden.
                            vs_transparam.setVisibility(View.GONE);
                            break;
                        case 1:
                            vs_transparam.setVisibility(View.VISIBLE);
                            // The four-parameter page is not a stub; initCommon only looks up its
                            // fields and sets defaults once.
                            if(!isInflatedCommon){
                                initCommon();
                            }
                            vs_transparam.setDisplayedChild(0);
                            break;
                        case 2:
                            vs_transparam.setVisibility(View.VISIBLE);
                            if(!isInflatedTgo){
                              initTgo();
                            }
                            // Refilled on every visit because modes 2 and 4 share these fields;
                            // switching from mode 4 to mode 2 replaces the free-station values on
                            // screen with the TGO ones.
                            initTgoData();
                            vs_transparam.setDisplayedChild(1);
                            break;
                        case 3:
                            vs_transparam.setVisibility(View.VISIBLE);
                            if(!isInflatedGrid){
                              initGrid();
                            }
                            vs_transparam.setDisplayedChild(2);
                            break;
                        case 4:
                            vs_transparam.setVisibility(View.VISIBLE);
                            if(!isInflatedTgo){
                              initTgo();
                            }
                            // Fills the same shared fields from FFPs, replacing whatever mode 2
                            // left on screen.
                            initFreeSurveryData();
                            vs_transparam.setDisplayedChild(1);
                            break;
                        case 5:
                            vs_transparam.setVisibility(View.VISIBLE);
                              if(!isInflatedPoly){
                              initPoly();
                            }
                            vs_transparam.setDisplayedChild(3);
                            break;
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch (Exception ex){
               Log.e(TAG,"initView:"+ex.getMessage());
        }
    }
    
     /**
     * 布局类型1-公共坐标(4参数)
     */
    private void  initCommon(){
        // No stub is inflated here; the fields are found directly in the main layout. The flag
        // only stops the helpers from being rebuilt and their defaults from being reset on later
        // selections.
        isInflatedCommon = true;
        et_transX_common = new EditTextHelper((EditText)findViewById(R.id.et_transX_planetrans_common_coord));
        et_transX_common.setInput(EditTextHelper.InputType.doubleNumber);
        // Defaults come from FPs, the same object that save compares against and writes for mode
        // 1.
        et_transX_common.setDefaultText(String.valueOf(datumPar.FPs.getDX()));
        et_transY_common = new EditTextHelper((EditText)findViewById(R.id.et_transY_planetrans_common_coord));
        et_transY_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_transY_common.setDefaultText(String.valueOf(datumPar.FPs.getDY()));
        et_rotate_common = new EditTextHelper((EditText)findViewById(R.id.et_rotate_planetrans_common_coord));
        // Rotation uses the angle input type, and save reads it back with getAngle rather than
        // getDoubleValue.
        et_rotate_common.setInput(EditTextHelper.InputType.angle);
        et_rotate_common.setDefaultText(String.valueOf(datumPar.FPs.getT()));
        et_scale_common = new EditTextHelper((EditText)findViewById(R.id.et_scale_planetrans_common_coord));
        et_scale_common.setInput(EditTextHelper.InputType.doubleNumber);
        et_scale_common.setDefaultText(String.valueOf(datumPar.FPs.getK()));
    }
    
    /**
    * 布局类型2、4-TGO及自由设站共用控件
    */
    private void initTgo(){
        // A ViewStub can be inflated only once, so the flag set right after keeps the listener
        // from calling this again for either mode 2 or mode 4.
        vs_tgo.inflate();
        isInflatedTgo = true;
        // Only the input types are set here; the values come from initTgoData or
        // initFreeSurveryData, depending on which mode is selected.
        et_transX_tgo = new EditTextHelper((EditText)findViewById(R.id.et_transX_planetrans_tgo_coord));
        et_transX_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_transY_tgo = new EditTextHelper((EditText)findViewById(R.id.et_transY_planetrans_tgo_coord));
        et_transY_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_rotate_tgo = new EditTextHelper((EditText)findViewById(R.id.et_rotate_planetrans_tgo_coord));
        et_rotate_tgo.setInput(EditTextHelper.InputType.angle);
        et_scale_tgo = new EditTextHelper((EditText)findViewById(R.id.et_scale_planetrans_tgo_coord));
        et_scale_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_north_tgo = new EditTextHelper((EditText)findViewById(R.id.et_north_planetrans_tgo_coord));
        et_north_tgo.setInput(EditTextHelper.InputType.doubleNumber);
        et_east_tgo = new EditTextHelper((EditText)findViewById(R.id.et_east_planetrans_tgo_coord));
        et_east_tgo.setInput(EditTextHelper.InputType.doubleNumber);
    }

     /**
    * 布局类型2-加载TGO参数
    */
    private void initTgoData(){
       // Mode 2 shows TFPs, with north and east taking X0 and Y0, the same six fields that save
       // writes back for this mode.
       et_transX_tgo.setDefaultText(String.valueOf(datumPar.TFPs.getDX()));
       et_transY_tgo.setDefaultText(String.valueOf(datumPar.TFPs.getDY()));
       et_rotate_tgo.setDefaultText(String.valueOf(datumPar.TFPs.getT()));
       et_scale_tgo.setDefaultText(String.valueOf(datumPar.TFPs.getK()));
      et_north_tgo.setDefaultText(String.valueOf(datumPar.TFPs.getX0()));
      et_east_tgo.setDefaultText(String.valueOf(datumPar.TFPs.getY0()));
    }

    /**
    * 布局类型4-加载自由设站参数
    */
    private void initFreeSurveryData(){
       // Mode 4 fills the same six fields from FFPs, so the shared page always shows the set that
       // save will compare with for the current mode.
       et_transX_tgo.setDefaultText(String.valueOf(datumPar.FFPs.getDX()));
       et_transY_tgo.setDefaultText(String.valueOf(datumPar.FFPs.getDY()));
       et_rotate_tgo.setDefaultText(String.valueOf(datumPar.FFPs.getT()));
       et_scale_tgo.setDefaultText(String.valueOf(datumPar.FFPs.getK()));
       et_north_tgo.setDefaultText(String.valueOf(datumPar.FFPs.getX0()));
       et_east_tgo.setDefaultText(String.valueOf(datumPar.FFPs.getY0()));
    }
    
    /**
    * 布局类型3-格网参数
    */
    private void initGrid(){
        // Inflated once; the grid flag guards the listener against a second inflate.
        vs_grid.inflate();
        isInflatedGrid = true;
        // Keeps only the names that GridFileTypeEnum.isXyGrid accepts. listFiles returns null when
        // the path is not a directory or cannot be read, and the next step treats that as zero
        // files.
        File parent = new File(AppEnvironment.getXyGridFilePath());
        File[] files = parent.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                return GridFileTypeEnum.isXyGrid(name);
            }
        });
        int filesLength = files == null ? 0: files.length;
        // One extra slot holds the placeholder at index 0. For example, two matching files give a
        // length of 3, with the names at indices 1 and 2 in whatever order listFiles returned
        // them.
        grids = new String[filesLength+1];
        grids[0] = "无";
        for (int i = 0; i < filesLength; i++) {
            grids[i+1] = files[i].getName();
        }
        
        sp_grid = (NiceSpinner) findViewById(R.id.sp_file_planetrans_grid_coord);
        final ArrayAdapter<String> gridAdapter  = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, grids);
        sp_grid.setAdapter(gridAdapter);
        // The listener is attached before the grid helpers below are created and writes into them,
        // so the initial selection is made only at the end of this method.
        sp_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // The placeholder entry clears every header field.
                   if(position == 0){
                       et_model_grid.setDefaultText("");
                       et_northmin_grid.setDefaultText("");
                       et_northmax_grid.setDefaultText("");
                       et_eastmin_grid.setDefaultText("");
                       et_eastmax_grid.setDefaultText("");
                       et_width_grid.setDefaultText("");
                       et_height_grid.setDefaultText("");
                       et_row_grid.setDefaultText("");
                       et_col_grid.setDefaultText("");
                   }else{
                         // Only the bare file name is passed, with true as the second argument. A
                         // null result shows the failure toast and leaves the fields as they were.
                         ZHDBINHead xyGridBINHead =  Convertor.readGridFile(grids[position],true);
                         if(xyGridBINHead != null){
                            loadXyGrid(xyGridBINHead);
                            ToastUtil.showMsg("加载成功");
                         }else{
                            ToastUtil.showMsg("加载失败"); 
                         }
                   }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The model field takes free text; every other grid field takes double input, including
        // the row and column counts.
        et_model_grid = new EditTextHelper((EditText)findViewById(R.id.et_model_planetrans_grid_coord));
        et_model_grid.setInput(EditTextHelper.InputType.text);
        et_northmin_grid = new EditTextHelper((EditText)findViewById(R.id.et_northmin_planetrans_grid_coord));
        et_northmin_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_northmax_grid = new EditTextHelper((EditText)findViewById(R.id.et_northmax_planetrans_grid_coord));
        et_northmax_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastmin_grid = new EditTextHelper((EditText)findViewById(R.id.et_eastmin_planetrans_grid_coord));
        et_eastmin_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastmax_grid = new EditTextHelper((EditText)findViewById(R.id.et_eastmax_planetrans_grid_coord));
        et_eastmax_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_width_grid = new EditTextHelper((EditText)findViewById(R.id.et_width_planetrans_grid_coord));
        et_width_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_height_grid = new EditTextHelper((EditText)findViewById(R.id.et_height_planetrans_grid_coord));
        et_height_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_row_grid = new EditTextHelper((EditText)findViewById(R.id.et_row_planetrans_grid_coord));
        et_row_grid.setInput(EditTextHelper.InputType.doubleNumber);
        et_col_grid = new EditTextHelper((EditText)findViewById(R.id.et_col_planetrans_grid_coord));
        et_col_grid.setInput(EditTextHelper.InputType.doubleNumber);

        // Pre-selects the stored grid file. The index stays 0, the placeholder, when no name is
        // stored (a toast reports this) or when the stored name is not among the listed files.
        String xyGridFile =  datumPar.getXYGridFile();
        int selectIndex = 0;
        if(xyGridFile == null || xyGridFile.equals("")){
            ToastUtil.showMsg("格网文件错误");
        }else{
              // There is no break, so if names repeat the last match wins; names are compared
              // exactly, including case.
              for (int i = 0; i < grids.length; i++) {
                     if(xyGridFile.equals(grids[i])){
                         selectIndex = i;
                     }
             }
        }
        // This comes after every helper is created, which the listener needs if this selection
        // reaches it.
        sp_grid.setSelectedIndex(selectIndex);
    }

     /**
    * 布局类型5-多项式法
    */
    private void initPoly(){
        // Inflated once; the poly flag keeps the listener from repeating this.
        vs_poly.inflate();
        isInflatedPoly = true;
        et_noritarget_poly = new EditTextHelper((EditText)findViewById(R.id.et_noritarget_planetrans_poly_coord));
        et_noritarget_poly.setInput(EditTextHelper.InputType.doubleNumber);
        // The N block fills the northing fields and the E block the easting fields, each with
        // OriCsni, OriRso, R and A1 to A5. Save reads the same sixteen fields back in the same
        // order.
        et_noritarget_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.OriCsni));
        et_norisource_poly = new EditTextHelper((EditText)findViewById(R.id.et_norisource_planetrans_poly_coord));
        et_norisource_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_norisource_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.OriRso));
        et_nr_poly = new EditTextHelper((EditText)findViewById(R.id.et_nr_planetrans_poly_coord));
        et_nr_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_nr_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.R));
        et_na1_poly = new EditTextHelper((EditText)findViewById(R.id.et_na1_planetrans_poly_coord));
        et_na1_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_na1_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.A1));
        et_na2_poly = new EditTextHelper((EditText)findViewById(R.id.et_na2_planetrans_poly_coord));
        et_na2_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_na2_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.A2));
        et_na3_poly = new EditTextHelper((EditText)findViewById(R.id.et_na3_planetrans_poly_coord));
        et_na3_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_na3_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.A3));
        et_na4_poly = new EditTextHelper((EditText)findViewById(R.id.et_na4_planetrans_poly_coord));
        et_na4_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_na4_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.A4));
        et_na5_poly = new EditTextHelper((EditText)findViewById(R.id.et_na5_planetrans_poly_coord));
        et_na5_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_na5_poly.setDefaultText(String.valueOf(datumPar.PolyFit.N.A5));
        et_eoritarget_poly = new EditTextHelper((EditText)findViewById(R.id.et_eoritarget_planetrans_poly_coord));
        et_eoritarget_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_eoritarget_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.OriCsni));
        et_eorisource_poly = new EditTextHelper((EditText)findViewById(R.id.et_eorisource_planetrans_poly_coord));
        et_eorisource_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_eorisource_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.OriRso));
        et_er_poly = new EditTextHelper((EditText)findViewById(R.id.et_er_planetrans_poly_coord));
        et_er_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_er_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.R));
        et_ea1_poly = new EditTextHelper((EditText)findViewById(R.id.et_ea1_planetrans_poly_coord));
        et_ea1_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea1_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.A1));
        et_ea2_poly =  new EditTextHelper((EditText)findViewById(R.id.et_ea2_planetrans_poly_coord));
        et_ea2_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea2_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.A2));
        et_ea3_poly =  new EditTextHelper((EditText)findViewById(R.id.et_ea3_planetrans_poly_coord));
        et_ea3_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea3_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.A3));
        et_ea4_poly =  new EditTextHelper((EditText)findViewById(R.id.et_ea4_planetrans_poly_coord));
        et_ea4_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea4_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.A4));
        et_ea5_poly = new EditTextHelper((EditText)findViewById(R.id.et_ea5_planetrans_poly_coord));
        et_ea5_poly.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea5_poly.setDefaultText(String.valueOf(datumPar.PolyFit.E.A5));
    }

     /**
    * 保存转换参数修改
    */
   private void save(){
       // isModify decides whether Convertor.saveDam runs at the end; a change of pane model alone
       // is enough to set it.
       boolean isModify = false;
       // The spinner index is the new pane model. The case below reads only the helpers of that
       // mode, which exist once that mode's page has been shown.
       int mode = sp_type.getSelectedIndex();
       int oldPaneModel = datumPar.getPaneModel();
        // The new model is written before the mode's values are checked, which is why case 3
        // restores oldPaneModel when it rejects the selection.
        if(oldPaneModel != mode){
            datumPar.setPaneModel(mode);
            isModify = true;
        }
       switch (mode){
           case 0:
               {
                    datumPar.setPaneModel(mode);
               }
               break;
            case 1:
               {
                   // Values are compared with exact double inequality, and any single difference
                   // writes all four. For example, changing only the scale still rewrites DX, DY
                   // and T with the values on screen.
                   double transX_common = et_transX_common.getDoubleValue();
                   double transY_common = et_transY_common.getDoubleValue();
                   double rotate_common = et_rotate_common.getAngle();
                   double scale_common = et_scale_common.getDoubleValue();
                   if(transX_common != datumPar.FPs.getDX() || transY_common != datumPar.FPs.getDY() || rotate_common != datumPar.FPs.getT() || scale_common != datumPar.FPs.getK()){
                       datumPar.FPs.setDX(transX_common);
                       datumPar.FPs.setDY(transY_common);
                       datumPar.FPs.setT(rotate_common);
                       datumPar.FPs.setK(scale_common);
                       isModify = true;
                   }
               } 
               break;
            case 2:
               {
                   // Mode 2 compares and writes TFPs with the same all-or-nothing rule over six
                   // fields, north going to X0 and east to Y0.
                   double transX_tgo = et_transX_tgo.getDoubleValue();
                   double transY_tgo = et_transY_tgo.getDoubleValue();
                   double rotate_tgo = et_rotate_tgo.getAngle();
                   double scale_tgo = et_scale_tgo.getDoubleValue();
                   double north_tgo = et_north_tgo.getDoubleValue();
                   double east_tgo = et_east_tgo.getDoubleValue();
                   if(transX_tgo != datumPar.TFPs.getDX() || transY_tgo != datumPar.TFPs.getDY() || rotate_tgo != datumPar.TFPs.getT() || scale_tgo != datumPar.TFPs.getK() || north_tgo != datumPar.TFPs.getX0() || east_tgo != datumPar.TFPs.getY0()){
                      datumPar.TFPs.setDX(transX_tgo);
                      datumPar.TFPs.setDY(transY_tgo);
                      datumPar.TFPs.setT(rotate_tgo);
                      datumPar.TFPs.setK(scale_tgo);
                      datumPar.TFPs.setX0(north_tgo);
                      datumPar.TFPs.setY0(east_tgo);
                      isModify = true;  
                   } 
               }
               break;
             case 3:
                {
                    // Only the chosen file name is saved for this mode; the header fields on the
                    // page are never read back.
                    int grid = sp_grid.getSelectedIndex();
                    String newXyGridFIle = grids[grid];
                    String oldXyGridFile = datumPar.getXYGridFile();
                    // If the chosen file equals the stored one, nothing happens here, and a change
                    // of model is still saved. If they differ, index 0 cancels the whole save: the
                    // old model is put back and isModify is cleared, so even the mode change is
                    // dropped. For example, going from mode 1 to mode 3 with the placeholder
                    // chosen and "a.grd" stored keeps mode 1 and skips saveDam.
                    if(!newXyGridFIle.equals(oldXyGridFile)){
                        if(grid != 0){
                            datumPar.setXYGridFile(newXyGridFIle);
                            isModify = true;
                        }else{
                            ToastUtil.showMsg("保存失败,请选择正确格网文件");
                            datumPar.setPaneModel(oldPaneModel);
                            isModify = false;
                        }
                    }
                }
               break;
            case 4:
            {
                 // Mode 4 reads the same shared TGO helpers as mode 2, but compares against and
                 // writes FFPs.
                 double transX_freesurvery = et_transX_tgo.getDoubleValue();
                 double transY_freesurvery = et_transY_tgo.getDoubleValue();
                 double rotate_freesurvery = et_rotate_tgo.getAngle();
                 double scale_freesurvery = et_scale_tgo.getDoubleValue();
                 double north_freesurvery = et_north_tgo.getDoubleValue();
                 double east_freesurvery = et_east_tgo.getDoubleValue();
                 if(transX_freesurvery != datumPar.FFPs.getDX() || transY_freesurvery != datumPar.FFPs.getDY() || rotate_freesurvery != datumPar.FFPs.getT() || scale_freesurvery != datumPar.FFPs.getK() || north_freesurvery != datumPar.FFPs.getX0() || east_freesurvery != datumPar.FFPs.getY0()){
                      datumPar.FFPs.setDX(transX_freesurvery);
                      datumPar.FFPs.setDY(transY_freesurvery);
                      datumPar.FFPs.setT(rotate_freesurvery);
                      datumPar.FFPs.setK(scale_freesurvery);
                      datumPar.FFPs.setX0(north_freesurvery);
                      datumPar.FFPs.setY0(east_freesurvery);
                      isModify = true;  
                   } 
            }
            break;
               case 5: 
            {
                 // All sixteen coefficients are read before the comparison, so a single differing
                 // value writes the full N and E sets.
                 double noritarget = et_noritarget_poly.getDoubleValue();
                 double norisource = et_norisource_poly.getDoubleValue();
                 double nr = et_nr_poly.getDoubleValue();
                 double na1 = et_na1_poly.getDoubleValue();
                 double na2 = et_na2_poly.getDoubleValue();
                 double na3 = et_na3_poly.getDoubleValue();
                 double na4 = et_na4_poly.getDoubleValue();
                 double na5 = et_na5_poly.getDoubleValue();
                 double eoritarget = et_eoritarget_poly.getDoubleValue();
                 double eorisource = et_eorisource_poly.getDoubleValue();
                 double er = et_er_poly.getDoubleValue();
                 double ea1 = et_ea1_poly.getDoubleValue();
                 double ea2 = et_ea2_poly.getDoubleValue();
                 double ea3 = et_ea3_poly.getDoubleValue();
                 double ea4 = et_ea4_poly.getDoubleValue();
                 double ea5 = et_ea5_poly.getDoubleValue();

                 if(noritarget != datumPar.PolyFit.N.OriCsni || norisource != datumPar.PolyFit.N.OriRso || nr !=datumPar.PolyFit.N.R || na1 != datumPar.PolyFit.N.A1
                    || na2 != datumPar.PolyFit.N.A2 || na3 != datumPar.PolyFit.N.A3 ||na4 != datumPar.PolyFit.N.A4 
                    || na5 != datumPar.PolyFit.N.A5 || eoritarget != datumPar.PolyFit.E.OriCsni || eorisource != datumPar.PolyFit.E.OriRso || er != datumPar.PolyFit.E.R 
                    || ea1 != datumPar.PolyFit.E.A1 || ea2 != datumPar.PolyFit.E.A2 || ea3 != datumPar.PolyFit.E.A3 
                    || ea4 != datumPar.PolyFit.E.A4 || ea5 != datumPar.PolyFit.E.A5 ){
                      datumPar.PolyFit.N.OriCsni = noritarget;
                      datumPar.PolyFit.N.OriRso = norisource;
                      datumPar.PolyFit.N.R = nr;
                      datumPar.PolyFit.N.A1 = na1;
                      datumPar.PolyFit.N.A2 = na2;
                      datumPar.PolyFit.N.A3 = na3;
                      datumPar.PolyFit.N.A4 = na4;
                      datumPar.PolyFit.N.A5 = na5;
                      datumPar.PolyFit.E.OriCsni = eoritarget;
                      datumPar.PolyFit.E.OriRso = eorisource;
                      datumPar.PolyFit.E.R = er;
                      datumPar.PolyFit.E.A1 = ea1;
                      datumPar.PolyFit.E.A2 = ea2;
                      datumPar.PolyFit.E.A3 = ea3;
                      datumPar.PolyFit.E.A4 = ea4;
                      datumPar.PolyFit.E.A5 = ea5;
                      isModify = true;  
                   } 
            
            }
                break;
       }
       // saveDam runs at most once per save, and only when the mode or a value changed and case 3
       // did not cancel it.
       if(isModify){
           Convertor.saveDam();
       }
   }

    /**
     * Copies header values into the grid fields: GLAMN and GLAMX to north min and max, GLOMN and
     * GLOMX to east min and max, DLA to width, DLO to height, NLA to rows and NLO to columns.
     * These are shown only; save reads none of them.
     */
    private void loadXyGrid(ZHDBINHead xyGridBINHead){
        et_model_grid.setDefaultText(xyGridBINHead.getName());
        et_northmin_grid.setDefaultText(String.valueOf(xyGridBINHead.getGLAMN()));
        et_northmax_grid.setDefaultText(String.valueOf(xyGridBINHead.getGLAMX()));
        et_eastmin_grid.setDefaultText(String.valueOf(xyGridBINHead.getGLOMN()));
        et_eastmax_grid.setDefaultText(String.valueOf(xyGridBINHead.getGLOMX()));
        et_width_grid.setDefaultText(String.valueOf(xyGridBINHead.getDLA()));
        et_height_grid.setDefaultText(String.valueOf(xyGridBINHead.getDLO()));
        et_row_grid.setDefaultText(String.valueOf(xyGridBINHead.getNLA()));
        et_col_grid.setDefaultText(String.valueOf(xyGridBINHead.getNLO()));
    }

}
