/*
 * Lets the user pick source and target ellipsoids from the list that Convertor.getEllipse()
 * returns, with each spinner opening on the index currently stored in the shared
 * Convertor.mDatumPar. Nothing is written while the user changes the spinners. Only the back
 * button's handler calls save(), which copies any changed index into mDatumPar and persists it
 * with Convertor.saveDam(). The activity is then closed through ActivityManager.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.tj.cn.commonutils.coord.Convertor;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;

import org.angmarch.views.NiceSpinner;

public class EllipseActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ellipse);

        ActivityManager.getInstance().pushStack(this);
        setTitle(true, "椭球体设置", false, false);
        initView();
    }

    private static final String TAG = "EllipseActivity";

    private NiceSpinner sp_source, //源椭球体
            sp_target; //目的椭球体

    private void initView() {
        sp_source = findViewById(R.id.sp_source_ellipse_coord);
        sp_target = findViewById(R.id.sp_target_ellipse_coord);

        // 设置adapters
        String[] ellipse = Convertor.getEllipse();
        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, ellipse);
        sp_source.setAdapter(sourceAdapter);
        // The spinner position doubles as the ellipsoid index stored in mDatumPar, so the order of
        // the getEllipse() array must match the numbering the datum parameters use; both spinners
        // share that same array.
        sp_source.setSelectedIndex(Convertor.mDatumPar.getSouceEllips());

        ArrayAdapter<String> targetAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, ellipse);
        sp_target.setAdapter(targetAdapter);
        sp_target.setSelectedIndex(Convertor.mDatumPar.getLocalEllips());

        LinearLayout iv_back = findViewById(R.id.ll_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save() runs before endActivity so the selections are written while the spinners
                // can still be read.
                save();
                ActivityManager.getInstance().endActivity(EllipseActivity.this);
            }
        });
    }

    /**
     * 保存修改的数据
     */
    private void save() {
        int source = sp_source.getSelectedIndex();
        int target = sp_target.getSelectedIndex();

        // isModify limits disk writes to the case where at least one index differs, so choosing
        // the same ellipsoids again leaves saveDam() uncalled.
        boolean isModify = false;
        if (source != Convertor.mDatumPar.getSouceEllips()) {
            Convertor.mDatumPar.setSouceEllips(source);
            isModify = true;
        }
        if (target != Convertor.mDatumPar.getLocalEllips()) {
            Convertor.mDatumPar.setLocalEllips(target);
            isModify = true;
        }
        // 如果有修改过数据，就保存
        if (isModify) {
            Convertor.saveDam();
        }
    }
}
