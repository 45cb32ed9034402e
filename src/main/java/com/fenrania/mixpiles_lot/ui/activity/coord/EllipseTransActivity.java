/*
 * Edits how coordinates are converted between ellipsoids: a spinner picks the convert model held
 * by the shared datum parameters, and each model shows its own parameter panel in a ViewSwitcher.
 * Models 1 to 3 share one seven-parameter panel (three shifts, three rotations and a scale), and
 * model 4 shows a polynomial panel inflated from a ViewStub. Each panel's fields are wired only
 * the first time its model is picked, which isInflatedCommon and isInflatedPoly track. Edits stay
 * in the fields until the back button calls save(), which writes any changed values into
 * Convertor.mDatumPar and persists them with Convertor.saveDam().
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.tj.cn.commonutils.coord.Convertor;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;
import com.fenrania.mixpiles_lot.ui.view.EditTextHelper;

import org.angmarch.views.NiceSpinner;

/**
 * 椭球体转换页
 */
public class EllipseTransActivity extends TitledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ellipse_trans);
        // datumPar refers to the same object held in Convertor.mDatumPar, so the setters in save()
        // change Convertor's state directly, and saveDam() then persists that object.
        datumPar = Convertor.mDatumPar;
        // The order of this array defines the model numbers: position 0 means no conversion, 1 to
        // 3 the seven-parameter models and 4 polynomial fitting, matching the switch statements in
        // the listener and in save().
        ellipsetrans = getResources().getStringArray(R.array.coord_ellipsetrans);

        ActivityManager.getInstance().pushStack(this);
        setTitle(true, "椭球体转换", false, false);
        // initView must run before initData, because initData sets the selection on sp_type, which
        // initView assigns along with its listener and vs_poly.
        initView();
        initData();
    }

    private static final String TAG = "EllipseTransActivity";

    // 椭球体数据对象
    private ZHDDatumPar datumPar;
    // 转换类型列表
    private String[] ellipsetrans;

    // 转换类型选择列表
    private NiceSpinner sp_type;
    // 转换模式切换栏和多项式设置Stub
    private ViewSwitcher vs_transparams;
    private ViewStub vs_poly;
    // 是否已经激活了多项式设置
    private boolean isInflatedPoly = false;
    private boolean isInflatedCommon = false;

    //region 多项设置 参数
    private EditTextHelper et_na00, et_na01, et_na10;
    private EditTextHelper et_ea00, et_ea01, et_ea10;
    private EditTextHelper et_ua00, et_ua01, et_ua10;
    //endregion

    //region 其他转换 参数
    private EditTextHelper et_xtrans, et_ytrans, et_ztrans;
    private EditTextHelper et_xrotate, et_yrotate, et_zrotate;
    private EditTextHelper et_scale;
    //endregion

    private void initData() {
        // The stored convert model is used directly as the spinner position, so its value has to
        // fall within the coord_ellipsetrans array.
        int mode = datumPar.getConvertModel();
        sp_type.setSelectedIndex(mode);
    }

    /**
     * 激活7参数的设置界面
     */
    private void initCommonStub() {
        try {
            // The flag is set before the fields are looked up, so if a lookup throws, the catch
            // only logs it and later selections do not try to set up the panel again.
            isInflatedCommon = true;
            // Unlike the polynomial panel, these fields are found directly in the layout and
            // nothing is inflated here; each shows the current stored value as its default text.
            et_xtrans = new EditTextHelper(
                    (EditText) findViewById(R.id.et_xtrans_ellipsetrans_coord));
            et_xtrans.setInput(EditTextHelper.InputType.doubleNumber);
            et_xtrans.setDefaultText(String.valueOf(datumPar.SPs.getDX()));

            et_ytrans = new EditTextHelper(
                    (EditText) findViewById(R.id.et_ytrans_ellipsetrans_coord));
            et_ytrans.setInput(EditTextHelper.InputType.doubleNumber);
            et_ytrans.setDefaultText(String.valueOf(datumPar.SPs.getDY()));

            et_ztrans = new EditTextHelper(
                    (EditText) findViewById(R.id.et_ztrans_ellipsetrans_coord));
            et_ztrans.setInput(EditTextHelper.InputType.doubleNumber);
            et_ztrans.setDefaultText(String.valueOf(datumPar.SPs.getDZ()));

            et_xrotate = new EditTextHelper(
                    (EditText) findViewById(R.id.et_xrotate_ellipsetrans_coord));
            et_xrotate.setInput(EditTextHelper.InputType.doubleNumber);
            // Rotations are stored in radians and shown in arcseconds: radians × 3600 × 180 / π,
            // so 1e-5 rad displays as about 2.06265 arcseconds.
            double xrotate = datumPar.SPs.getWX() * 3600 * 180 / Math.PI;
            et_xrotate.setDefaultText(String.valueOf(xrotate));

            et_yrotate = new EditTextHelper(
                    (EditText) findViewById(R.id.et_yrotate_ellipsetrans_coord));
            et_yrotate.setInput(EditTextHelper.InputType.doubleNumber);
            double yrotate = datumPar.SPs.getWY() * 3600 * 180 / Math.PI;
            et_yrotate.setDefaultText(String.valueOf(yrotate));

            et_zrotate = new EditTextHelper(
                    (EditText) findViewById(R.id.et_zrotate_ellipsetrans_coord));
            et_zrotate.setInput(EditTextHelper.InputType.doubleNumber);
            double zrotate = datumPar.SPs.getWZ() * 3600 * 180 / Math.PI;
            et_zrotate.setDefaultText(String.valueOf(zrotate));

            et_scale = new EditTextHelper(
                    (EditText) findViewById(R.id.et_scale_ellipsetrans_coord));
            et_scale.setInput(EditTextHelper.InputType.doubleNumber);
            et_scale.setDefaultText(String.valueOf(datumPar.SPs.getK()));
        } catch (Exception ex) {
            Log.e(TAG, "initCommonStub:" + ex.getMessage());
        }
    }

    /**
     * 激活多项式参数设置界面
     */
    private void initPolyStub() {
        //region 激活界面并显示对应的多项式系数
        try {
            // A ViewStub replaces itself in the hierarchy on its first inflate, so the flag below
            // keeps this call from repeating; it is set only after inflate returns without
            // throwing.
            vs_poly.inflate();
            isInflatedPoly = true;

            // The nine coefficient fields can only be found after inflate, because their views
            // come from the stub's layout; they hold A00, A01 and A10 for each of the N, E and U
            // components.
            et_na00 = new EditTextHelper((EditText) findViewById(
                    R.id.et_na00_ellipsetrans_coord));
            et_na00.setInput(EditTextHelper.InputType.doubleNumber);
            et_na00.setDefaultText(String.valueOf(datumPar.PolyRegression.N.A00));
            et_na01 = new EditTextHelper((EditText) findViewById(
                    R.id.et_na01_ellipsetrans_coord));
            et_na01.setInput(EditTextHelper.InputType.doubleNumber);
            et_na01.setDefaultText(String.valueOf(datumPar.PolyRegression.N.A01));
            et_na10 = new EditTextHelper((EditText) findViewById(
                    R.id.et_na10_ellipsetrans_coord));
            et_na10.setInput(EditTextHelper.InputType.doubleNumber);
            et_na10.setDefaultText(String.valueOf(datumPar.PolyRegression.N.A10));
            et_ea00 = new EditTextHelper((EditText) findViewById(
                    R.id.et_ea00_ellipsetrans_coord));
            et_ea00.setInput(EditTextHelper.InputType.doubleNumber);
            et_ea00.setDefaultText(String.valueOf(datumPar.PolyRegression.E.A00));
            et_ea01 = new EditTextHelper((EditText) findViewById(
                    R.id.et_ea01_ellipsetrans_coord));
            et_ea01.setInput(EditTextHelper.InputType.doubleNumber);
            et_ea01.setDefaultText(String.valueOf(datumPar.PolyRegression.E.A01));
            et_ea10 = new EditTextHelper((EditText) findViewById(
                    R.id.et_ea10_ellipsetrans_coord));
            et_ea10.setInput(EditTextHelper.InputType.doubleNumber);
            et_ea10.setDefaultText(String.valueOf(datumPar.PolyRegression.E.A10));
            et_ua00 = new EditTextHelper((EditText) findViewById(
                    R.id.et_ua00_ellipsetrans_coord));
            et_ua00.setInput(EditTextHelper.InputType.doubleNumber);
            et_ua00.setDefaultText(String.valueOf(datumPar.PolyRegression.U.A00));
            et_ua01 = new EditTextHelper((EditText) findViewById(
                    R.id.et_ua01_ellipsetrans_coord));
            et_ua01.setInput(EditTextHelper.InputType.doubleNumber);
            et_ua01.setDefaultText(String.valueOf(datumPar.PolyRegression.U.A01));
            et_ua10 = new EditTextHelper((EditText) findViewById(
                    R.id.et_ua10_ellipsetrans_coord));
            et_ua10.setInput(EditTextHelper.InputType.doubleNumber);
            et_ua10.setDefaultText(String.valueOf(datumPar.PolyRegression.U.A10));
        } catch (Exception ex) {
            Log.e(TAG, "initPolyStub:" + ex.getMessage());
        }
        //endregion
    }

    private void initView() {
        LinearLayout ll_back = findViewById(R.id.ll_back);
        //region 初始化界面
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                ActivityManager.getInstance().endActivity(EllipseTransActivity.this);
            }
        });

        //region 转换类型
        vs_transparams = findViewById(R.id.viewswitch_transparam_ellipsetrans_coord);

        sp_type = findViewById(R.id.sp_transmodel_ellipsetrans_coord);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, ellipsetrans);
        sp_type.setAdapter(typeAdapter);
        // Each selection shows the matching panel and builds its fields on first use; save() later
        // reads the fields of whichever model is selected, so those fields are only assigned if
        // this listener has run for that model group.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                switch (position) {
                    case 0://不进行转换
                        // Model 0 hides the whole switcher, and save() then stores only the model
                        // number, leaving the seven-parameter and polynomial values unchanged.
                        vs_transparams.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        vs_transparams.setVisibility(View.VISIBLE);
                        if (!isInflatedCommon) {
                            initCommonStub();
                        }

                        // Child 0 of the switcher is the seven-parameter panel and child 1 the
                        // polynomial panel, which is why three models share index 0.
                        vs_transparams.setDisplayedChild(0);
                        break;
                    case 4://多项式逼近
                        vs_transparams.setVisibility(View.VISIBLE);
                        if (!isInflatedPoly) {
                            initPolyStub();
                        }

                        vs_transparams.setDisplayedChild(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region 多项式
        vs_poly = findViewById(R.id.viewstub_polytrans_ellipsetrans_coord);
        //endregion
    }

    /**
     * 保存修改的椭球体转换的数据
     */
    private void save() {
        // The selected position becomes the stored convert model, using the same numbering as the
        // listener's switch.
        int mode = sp_type.getSelectedIndex();
        boolean isModify = false;

        if (mode != datumPar.getConvertModel()) {
            datumPar.setConvertModel(mode);
            isModify = true;
        }

        // Only the parameters of the selected model are compared and written, so the other group's
        // values in datumPar stay as they were.
        switch (mode) {
            //region 布尔沙七参数
            case 1:
            case 2:
            case 3:
                // 648000 is the number of arcseconds in 180 degrees, so arcseconds × π / 648000
                // reverses the display conversion; 2.06265 arcseconds gives about 1e-5 rad.
                double xrotate = et_xrotate.getDoubleValue() * Math.PI / 648000;
                double yrotate = et_yrotate.getDoubleValue() * Math.PI / 648000;
                double zrotate = et_zrotate.getDoubleValue() * Math.PI / 648000;
                double dx = et_xtrans.getDoubleValue();
                double dy = et_ytrans.getDoubleValue();
                double dz = et_ztrans.getDoubleValue();
                double k = et_scale.getDoubleValue();

                // All seven values are written together as soon as any one differs, so a single
                // edited field stores the whole set.
                if (dx != datumPar.SPs.getDX()
                        || dy != datumPar.SPs.getDY()
                        || dz != datumPar.SPs.getDZ()
                        || xrotate != datumPar.SPs.getWX()
                        || yrotate != datumPar.SPs.getWY()
                        || zrotate != datumPar.SPs.getWZ()
                        || k != datumPar.SPs.getK()) {
                    datumPar.SPs.setDX(dx);
                    datumPar.SPs.setDY(dy);
                    datumPar.SPs.setDZ(dz);
                    datumPar.SPs.setWX(xrotate);
                    datumPar.SPs.setWY(yrotate);
                    datumPar.SPs.setWZ(zrotate);
                    datumPar.SPs.setK(k);

                    isModify = true;
                }
                break;
            //endregion

            //region 多项式回归
            case 4:
                double na00 = et_na00.getDoubleValue();
                double na01 = et_na01.getDoubleValue();
                double na10 = et_na10.getDoubleValue();
                double ea00 = et_ea00.getDoubleValue();
                double ea01 = et_ea01.getDoubleValue();
                double ea10 = et_ea10.getDoubleValue();
                double ua00 = et_ua00.getDoubleValue();
                double ua01 = et_ua01.getDoubleValue();
                double ua10 = et_ua10.getDoubleValue();

                // The nine polynomial coefficients follow the same rule: if any value differs from
                // the stored one, all nine are assigned to the public coefficient fields.
                if (na00 != datumPar.PolyRegression.N.A00
                        || na01 != datumPar.PolyRegression.N.A01
                        || na10 != datumPar.PolyRegression.N.A10
                        || ea00 != datumPar.PolyRegression.E.A00
                        || ea01 != datumPar.PolyRegression.E.A01
                        || ea10 != datumPar.PolyRegression.E.A10
                        || ua00 != datumPar.PolyRegression.U.A00
                        || ua01 != datumPar.PolyRegression.U.A01
                        || ua10 != datumPar.PolyRegression.U.A10) {
                    datumPar.PolyRegression.N.A00 = na00;
                    datumPar.PolyRegression.N.A01 = na01;
                    datumPar.PolyRegression.N.A10 = na10;
                    datumPar.PolyRegression.E.A00 = ea00;
                    datumPar.PolyRegression.E.A01 = ea01;
                    datumPar.PolyRegression.E.A10 = ea10;
                    datumPar.PolyRegression.U.A00 = ua00;
                    datumPar.PolyRegression.U.A01 = ua01;
                    datumPar.PolyRegression.U.A10 = ua10;

                    isModify = true;
                }
                break;
            //endregion

            default:
                break;
        }

        // saveDam() is called at most once, whether the model, the parameters or both changed; its
        // boolean result is only logged and does not affect closing the page.
        if (isModify) {
            boolean result = Convertor.saveDam();
            Log.d(TAG, "保存:" + result);
        }
    }
}
