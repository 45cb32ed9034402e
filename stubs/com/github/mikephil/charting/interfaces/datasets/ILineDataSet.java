/*
 * Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet of MPAndroidChart, which
 * no registry serves: one line of a LineChart, its points and how it is drawn.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    void addEntry(Entry e);

    void setVisible(boolean visible);

    boolean isVisible();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCircleHole();

    boolean isDrawFilled();

    LineDataSet.Mode getMode();

    float getValueTextSize();

    float getFormSize();

    float getFormLineWidth();
}
