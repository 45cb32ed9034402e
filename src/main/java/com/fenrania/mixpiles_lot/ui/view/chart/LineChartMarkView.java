/*
 * Fills the chart's tap marker: the entry's x cut to an integer as the sample number and its y at
 * two decimals, in the two text views of layout_markview.
 */
package com.fenrania.mixpiles_lot.ui.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;

/**
 * Marker of the work chart: the sample number and the value of the tapped point.
 */
public class LineChartMarkView extends MarkerView {

    private TextView tvX;
    private TextView tvY;

    public LineChartMarkView(Context context) {
        super(context, R.layout.layout_markview);
        tvX = (TextView) findViewById(R.id.tv_x_markview);
        tvY = (TextView) findViewById(R.id.tv_y_markview);
    }

    @Override
    public void refreshContent(Entry e) {
        // The cast drops the fraction, so an x of 12.9 shows as 12.
        tvX.setText("序号：" + (int) e.getX());
        tvY.setText("数值：" + DecimalConvert.numberFormat(e.getY(), "0.00"));
        // The texts are set before the superclass call, so the marker is measured and laid out
        // with the new text.
        super.refreshContent(e);
    }
}
