/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart, which no registry
 * serves: a vertical axis, on the chart's left or right side.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}
}
