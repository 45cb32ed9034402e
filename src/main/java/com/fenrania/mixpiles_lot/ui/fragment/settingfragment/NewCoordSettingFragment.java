/*
 * Lists the coordinate-system configuration screens and starts the chosen activity on tap. Rows
 * are built as title and activity class pairs in initView, and shown through an
 * ActivityItemAdapter. The adapter's listener turns the tapped class into an explicit Intent. The
 * Activity is captured in onAttach before onCreateView, so that the adapter has a context for
 * inflating rows.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.activity.coord.ElevationActivity;
import com.fenrania.mixpiles_lot.ui.activity.coord.EllipseActivity;
import com.fenrania.mixpiles_lot.ui.activity.coord.EllipseTransActivity;
import com.fenrania.mixpiles_lot.ui.activity.coord.ParamCalculateActivity;
import com.fenrania.mixpiles_lot.ui.activity.coord.PlaneActivity;
import com.fenrania.mixpiles_lot.ui.activity.coord.PointCorrectionActivity;
import com.fenrania.mixpiles_lot.ui.activity.coord.ProjectionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标系设置
 */
public class NewCoordSettingFragment extends BaseSettingFragment {

    private static final String TAG = "NewCoordSettingFragment";
    /**
     * Assigned in onAttach; the cast requires the host context to be an Activity.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    public NewCoordSettingFragment() {
        // The summary comes from BaseApp.activity, which must already be set when this fragment is
        // constructed.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.newcoord_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_new_coord_setting, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        ListView lvCoordSettings = view.findViewById(R.id.lv_coord_setting);
        // The rows appear in the order they are added, from the ellipse settings down to point
        // correction.
        List<SettingItem> list=new ArrayList<>();
        list.add(new SettingItem(getString(R.string.coord_ellipse_setting), EllipseActivity.class));
        list.add(new SettingItem(getString(R.string.coord_projection_setting), ProjectionActivity.class));
        list.add(new SettingItem(getString(R.string.coord_ellipseTrans_setting), EllipseTransActivity.class));
        list.add(new SettingItem(getString(R.string.coord_plane_setting), PlaneActivity.class));
        list.add(new SettingItem(getString(R.string.coord_elevation_setting), ElevationActivity.class));
        list.add(new SettingItem(getString(R.string.coord_paramCalculate_setting), ParamCalculateActivity.class));
        list.add(new SettingItem(getString(R.string.coord_correction_setting), PointCorrectionActivity.class));

        // The adapter uses the Activity captured in onAttach, not getActivity.
        ActivityItemAdapter adapter=new ActivityItemAdapter(mActivity,list);
        adapter.setListener(new ActivityItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Class<?> clz) {
                // Starts the tapped activity by class, with no extras; the target screen loads its
                // own state.
                Intent intent=new Intent(getActivity(),clz);
                startActivity(intent);
            }
        });
        lvCoordSettings.setAdapter(adapter);
    }

}
