/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart, which no registry
 * serves: a labelled line over the caller's own list of entries (changes to that list show on the
 * next draw) with its colours and sizes; sizes are in dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {LINEAR, CUBIC_BEZIER}

    private final List<Entry> entries;
    private final String label;
    private boolean visible = true;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    /**
     * Defaults to 1 dp here, while MPAndroidChart's line width default is 2.5 dp.
     */
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;
    private float valueTextSize = 9f;
    private float formSize = 8f;
    private float formLineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public String getLabel() { return label; }

    public int getEntryCount() { return entries.size(); }

    public Entry getEntryForIndex(int index) { return entries.get(index); }

    public void addEntry(Entry e) { entries.add(e); }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }

    public int getCircleColor() { return circleColor; }

    /**
     * The width is kept as given, unlike MPAndroidChart, which keeps it within 0.2 to 10 dp.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public float getLineWidth() { return lineWidth; }

    /**
     * Any radius is kept, unlike MPAndroidChart, which ignores values below 1 dp.
     */
    public void setCircleRadius(float circleRadius) { this.circleRadius = circleRadius; }

    public float getCircleRadius() { return circleRadius; }

    public void setDrawCircleHole(boolean drawCircleHole) { this.drawCircleHole = drawCircleHole; }

    public boolean isDrawCircleHole() { return drawCircleHole; }

    public void setDrawFilled(boolean drawFilled) { this.drawFilled = drawFilled; }

    public boolean isDrawFilled() { return drawFilled; }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    public void setValueTextSize(float valueTextSize) { this.valueTextSize = valueTextSize; }

    public float getValueTextSize() { return valueTextSize; }

    public void setFormSize(float formSize) { this.formSize = formSize; }

    public float getFormSize() { return formSize; }

    public void setFormLineWidth(float formLineWidth) { this.formLineWidth = formLineWidth; }

    public float getFormLineWidth() { return formLineWidth; }
}
