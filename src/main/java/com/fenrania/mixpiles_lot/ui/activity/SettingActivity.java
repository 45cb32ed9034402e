/*
 * Shows a settings screen made of a list of section titles on one side and a fragment container
 * beside it. initView builds an ordered list of six setting fragments, uses each fragment's
 * getSummary as the matching row text, and shows a device-settings fragment with row 0
 * highlighted. Tapping a row highlights it and swaps the fragment at the same index into the
 * container. The back row closes the screen through ActivityManager.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.AboutFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.DeviceSettingFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.FragmentItemAdapter;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.NewCoordSettingFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.NewSensorSettingFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.TerminalFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.WorkModeFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends TitledActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "SettingActivity";
    private FragmentItemAdapter adapter;
    private ListView listView;
    /**
     * Row position and list index must match: row i shows fragmentList.get(i).getSummary(), and
     * onItemClick opens fragmentList.get(position).
     */
    private List<BaseSettingFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityManager.getInstance().pushStack(this);
        initView();
        setTitle(true,getResources().getString(R.string.menu_setting), false, false);
    }

    private void initView() {
        //初始化listView
        listView = (ListView) findViewById(R.id.lv_setting_listView);
        listView.setOnItemClickListener(this);
        //添加界面
        fragmentList.clear();
        fragmentList.add(new DeviceSettingFragment());
        fragmentList.add(new WorkModeFragment());
        fragmentList.add(new NewCoordSettingFragment());
        fragmentList.add(new NewSensorSettingFragment());
        fragmentList.add(new TerminalFragment());
        fragmentList.add(new AboutFragment());

        // This first fragment is a separate DeviceSettingFragment instance, not the one stored at
        // index 0 of fragmentList.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, new DeviceSettingFragment());
        fragmentTransaction.commit();

        // Row titles are read once here. A summary that changes later is not shown until the
        // adapter is rebuilt.
        int size=fragmentList.size();
        String[] strs = new String[size];
        for (int i = 0; i < size; i++) {
            strs[i] = fragmentList.get(i).getSummary();
        }
        adapter = new FragmentItemAdapter(this,strs );
        listView.setAdapter(adapter);
        // Row 0 is highlighted to match the device-settings fragment shown at startup.
        adapter.setDefselect(0);
        LinearLayout ivBack = (LinearLayout) findViewById(R.id.ll_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().endActivity(SettingActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            // The adapter records the selected position, and notifyDataSetChanged below redraws
            // the rows so the highlight moves. Any exception during the swap is written to the log
            // file and the current fragment stays in place.
            adapter.setDefselect(position);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragmentList.get(position));
            fragmentTransaction.commit();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogToFile.d(TAG,"列表点击出错:"+e.getMessage());
        }
    }
}
