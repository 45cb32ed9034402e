/*
 * Shows the satellites in view as a table. setGSVMap takes a PRN-sorted copy of the map from
 * SatelliteStyle.copy, swaps it in and notifies the adapter. clearSatellites swaps in an empty
 * list. The inner adapter builds one row per entry from mSatellites. The header row reuses the row
 * layout with its static titles.
 */
package com.fenrania.mixpiles_lot.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.SatelliteEntity;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table of the satellites in view, one row each: name, system, elevation, azimuth and SNR, under a
 * header row with the column titles.
 */
public class SatellitesDetialListView extends ListView {

    /**
     * Replaced as a whole, never changed in place, so the adapter always reads one complete list.
     */
    private List<SatelliteEntity> mSatellites = new ArrayList<SatelliteEntity>();
    private final SatelliteAdapter mAdapter = new SatelliteAdapter();

    public SatellitesDetialListView(Context context) {
        this(context, null);
    }

    public SatellitesDetialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.item_satellite_detail, this, false);
        // The header cannot be selected; the ListView places it in front of the adapter's rows, so
        // adapter position 0 is still the first satellite.
        addHeaderView(header, null, false);
        setAdapter(mAdapter);
    }

    public void setGSVMap(HashMap<Integer, SatelliteEntity> map) {
        List<SatelliteEntity> list = SatelliteStyle.copy(map);
        // A null copy means the map changed while it was being copied; the previous list stays
        // until the next call.
        if (list != null) {
            mSatellites = list;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void clearSatellites() {
        mSatellites = new ArrayList<SatelliteEntity>();
        mAdapter.notifyDataSetChanged();
    }

    private class SatelliteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSatellites.size();
        }

        @Override
        public Object getItem(int position) {
            return mSatellites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused as they are; all five fields are set below, so no old text
            // remains.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_satellite_detail, parent, false);
            }
            SatelliteEntity entity = mSatellites.get(position);
            ((TextView) view.findViewById(R.id.tv_prn_satellite)).setText(SatelliteStyle.name(entity));
            ((TextView) view.findViewById(R.id.tv_system_satellite)).setText(SatelliteStyle.system(entity));
            ((TextView) view.findViewById(R.id.tv_elevation_satellite)).setText(DecimalConvert.numberFormat(entity.getElevation(), "0") + "°");
            ((TextView) view.findViewById(R.id.tv_azimuth_satellite)).setText(DecimalConvert.numberFormat(entity.getAzimath(), "0") + "°");
            ((TextView) view.findViewById(R.id.tv_snr_satellite)).setText(String.valueOf(entity.getSnrL1()));
            return view;
        }
    }
}
