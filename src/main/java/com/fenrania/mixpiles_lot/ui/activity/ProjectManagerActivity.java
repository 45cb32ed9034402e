/*
 * Shows a settings screen in which a side list chooses which fragment fills a single container.
 * onCreate builds the fragment list, takes each row label from the fragment's getSummary, and
 * attaches only the first fragment. onItemClick adds each other fragment the first time it is
 * chosen, then hides the previous one and shows the chosen one, with lastIndex tracking which one
 * is visible.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.cn.baseframework.api.SysOperator;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.fragment.ConfigFragment;
import com.fenrania.mixpiles_lot.ui.fragment.LoginFragment;
import com.fenrania.mixpiles_lot.ui.fragment.PileManagerFragment;
import com.fenrania.mixpiles_lot.ui.fragment.ProjectInfoFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.FragmentItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectManagerActivity extends TitledActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "ProjectManagerActivity";

    private ListView listView;
    private LinearLayout mIvBack;
    private ConfigFragment configFragment;
    private LoginFragment loginFragment;
    private ProjectInfoFragment projectInfoFragment;
    private PileManagerFragment pileManagerFragment;
    /**
     * Order matters: position i in the list row is the fragment at index i. Login is always first
     * and config always last; project info and pile manager sit between them only when
     * SysOperator.isAutoDownload is false. That gives either two or four rows.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentItemAdapter adapter;
    private String[] strs;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_info_cfg);
        ActivityManager.getInstance().pushStack(ProjectManagerActivity.this);
        setTitle(true, getResources().getString(R.string.menu_project), false, false);

        listView = (ListView) findViewById(R.id.lv_project_table_cfg);
        listView.setOnItemClickListener(this);

        if (loginFragment == null) {
            loginFragment = new LoginFragment();
        }
        fragmentList.add(loginFragment);
        if (!SysOperator.isAutoDownload) {
            if (projectInfoFragment == null) {
                projectInfoFragment = new ProjectInfoFragment();
            }
            fragmentList.add(projectInfoFragment);
            if (pileManagerFragment == null) {
                pileManagerFragment = new PileManagerFragment();
            }
            fragmentList.add(pileManagerFragment);
        }
        if (configFragment == null) {
            configFragment = new ConfigFragment();
        }
        fragmentList.add(configFragment);

        int length = fragmentList.size();
        strs = new String[length];

        Object[] fragments = fragmentList.toArray();
        for (int i = 0; i < length; i++) {
            // Every fragment in the list must be a BaseSettingFragment, or this cast throws a
            // ClassCastException.
            strs[i] = ((BaseSettingFragment) fragments[i]).getSummary();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored by the framework after recreation are replaced by the new instances.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null) {
                    fragmentTransaction.remove(restored);
                }
            }
        }
        // Only the login fragment is attached at start. The others are attached the first time
        // their row is tapped.
        fragmentTransaction.add(R.id.frame_project_container_cfg, loginFragment).show(loginFragment).commit();

        adapter = new FragmentItemAdapter(this, strs);
        listView.setAdapter(adapter);
        adapter.setDefselect(0);

        mIvBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(ProjectManagerActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Index of the fragment now visible. It starts at 0 to match the login fragment attached in
     * onCreate.
     */
    private int lastIndex = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Tapping the row already shown does nothing, so the same fragment is never hidden and
            // then shown again.
            if (position != lastIndex) {
                adapter.setDefselect(position);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment currentFragment;
                Fragment lastFragment = fragmentList.get(lastIndex);
                currentFragment = fragmentList.get(position);
                // isAdded stops a fragment from being added a second time. Once attached, a
                // fragment stays attached and is only hidden or shown.
                if (!currentFragment.isAdded()) {
                    transaction.add(R.id.frame_project_container_cfg, currentFragment);
                }
                transaction.hide(lastFragment);
                transaction.show(currentFragment);
                transaction.commit();
                adapter.notifyDataSetChanged();
                // Recorded only after the commit, so the next tap hides this fragment.
                lastIndex = position;
            }
        } catch (Exception ex) {
            Log.e(TAG, "列表点击错误:" + ex.getMessage());
        }
    }
}
