/*
 * Calibration settings screen with a list beside a fragment container. Nine settings fragments are
 * built in a fixed order, and their summaries become the list rows. Only the first fragment is
 * added at start. Tapping a row hides the visible fragment and shows the chosen one, adding it on
 * first use. lastIndex records which fragment is visible. The activity registers with
 * ActivityManager on create and is ended through it when back is tapped.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.fragment.CarParameterFragment;
import com.fenrania.mixpiles_lot.ui.fragment.DrillSpeedFragment;
import com.fenrania.mixpiles_lot.ui.fragment.DropModelFragment;
import com.fenrania.mixpiles_lot.ui.fragment.ElectricFragment;
import com.fenrania.mixpiles_lot.ui.fragment.FlowMeterFragment;
import com.fenrania.mixpiles_lot.ui.fragment.InclinationFragment;
import com.fenrania.mixpiles_lot.ui.fragment.PressurePumpFragment;
import com.fenrania.mixpiles_lot.ui.fragment.SwFragment;
import com.fenrania.mixpiles_lot.ui.fragment.TransducerFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.BaseSettingFragment;
import com.fenrania.mixpiles_lot.ui.fragment.settingfragment.FragmentItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CalibrationActivity extends TitledActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
    private static final String TAG = "CalibrationActivity";

    private FragmentItemAdapter adapter;


    private LinearLayout mIvBack;


    private DropModelFragment dropModelFragment;
    private TransducerFragment transducerFragment;
    private InclinationFragment inclinationFragment;
    private ElectricFragment electricFragment;
    private FlowMeterFragment flowMeterFragment;
    private PressurePumpFragment pressurePumpFragment;
    private CarParameterFragment carParameterFragment;
    private DrillSpeedFragment drillSpeedFragment;
    private SwFragment swFragment;


    private ListView listView;


    private String strs[];

    /**
     * A position in this list equals the adapter row with the same index. lastIndex below starts
     * at 0 to match the fragment shown first.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    //最后
    private int lastIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration);
        // Requires ActivityManager.init() to have run already, or getInstance throws.
        ActivityManager.getInstance().pushStack(this);
        initView();
        setTitle(true,getResources().getString(R.string.strcalibration_cfg),false,false);
    }
    private void initView(){
        // fragment
        listView = (ListView) findViewById(R.id.lv_calibration_table_cfg);
        listView.setOnItemClickListener(this);

        // The fields start null on each new activity instance, so these checks create a fresh
        // fragment every time onCreate runs.
        if (dropModelFragment == null) dropModelFragment = new DropModelFragment();
        if (transducerFragment == null) transducerFragment = new TransducerFragment();
        if (inclinationFragment == null) inclinationFragment = new InclinationFragment();
        if (electricFragment == null) electricFragment = new ElectricFragment();
        if (flowMeterFragment == null) flowMeterFragment = new FlowMeterFragment();
        if (pressurePumpFragment == null) pressurePumpFragment = new PressurePumpFragment();
        if (carParameterFragment == null) carParameterFragment = new CarParameterFragment();
        if (drillSpeedFragment == null) drillSpeedFragment = new DrillSpeedFragment();
        if (swFragment == null) swFragment = new SwFragment();

        // The add order sets each row's position: inclination is row 0 and is shown first, and
        // drop model is last.
        fragmentList.add(inclinationFragment);
        fragmentList.add(electricFragment);
        fragmentList.add(transducerFragment);
        fragmentList.add(flowMeterFragment);
        fragmentList.add(pressurePumpFragment);
        fragmentList.add(carParameterFragment);
        fragmentList.add(drillSpeedFragment);
        fragmentList.add(swFragment);
        fragmentList.add(dropModelFragment);

        int len = fragmentList.size();
        strs = new String[len];
        Object[] fs = fragmentList.toArray();
        for (int ii = 0; ii < len; ii++) {
            // Every fragment must be a BaseSettingFragment or this cast throws ClassCastException.
            // getSummary supplies the row text.
            strs[ii] = ((BaseSettingFragment) fs[ii]).getSummary();
        }
        FragmentManager fsm = getSupportFragmentManager();
        FragmentTransaction fst = fsm.beginTransaction();
        // Only index 0 is added here; the others are added on demand in onItemClick.
        BaseSettingFragment f = (BaseSettingFragment) fs[0];
        fst.add(R.id.frame_calibration_container_cfg, f).show(f);
        fst.commit();
        adapter = new FragmentItemAdapter(this, strs);
        listView.setAdapter(adapter);
        // Highlights row 0 so the list matches the fragment being shown.
        adapter.setDefselect(0);
        mIvBack = (LinearLayout) findViewById(R.id.ll_back); mIvBack.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // Tapping the row that is already visible does nothing.
            if (position == lastIndex) return;
            adapter.setDefselect(position);
            FragmentManager fsm = getSupportFragmentManager();
            FragmentTransaction fst = fsm.beginTransaction();
            Fragment lastf = fragmentList.get(lastIndex);
            Fragment nowf = fragmentList.get(position);
            fst.hide(lastf);
            // Each fragment is added only on its first selection, because adding an already added
            // fragment throws IllegalStateException.
            if (!nowf.isAdded()) {
                fst.add(R.id.frame_calibration_container_cfg, nowf);
            }
            fst.show(nowf);
            fst.commit();
            adapter.notifyDataSetChanged();
            // Updated last, so if any earlier step throws and is logged, lastIndex still points at
            // the fragment that was visible.
            lastIndex = position;
        }catch (Exception ex){
            Log.e(TAG,""+ex.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Goes through ActivityManager, so the activity is both finished and removed from
                // its stack.
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }
}
