/*
 * Stand-in for org.xclcharts.chart.GaugeChart of XCL-Charts, which no registry serves. Draws a
 * half-circle dial in its range (less the padding): the title on top, the coloured partitions along
 * the rim (each a Pair of its angle in degrees and its colour, from the left end clockwise), tick
 * labels at the tick steps, and a needle at the current angle (0 = left end, 180 = right end).
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;

import java.util.List;

public class GaugeChart {
    private float width, height;
    private float padLeft, padTop, padRight, padBottom;
    private String title = "";
    private double tickSteps = 1;
    private List<String> categories;
    private List<Pair> partitions;
    private float currentAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTickSteps(double steps) {
        tickSteps = steps;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setPartition(List<Pair> partitions) {
        this.partitions = partitions;
    }

    public void setCurrentAngle(float angle) {
        currentAngle = angle;
    }

    public boolean render(Canvas canvas) {
        float left = padLeft, top = padTop, right = width - padRight, bottom = height - padBottom;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Math.max(8f, (bottom - top) / 8));
        if (title != null && !title.isEmpty()) {
            canvas.drawText(title, (left + right) / 2, top - paint.ascent(), paint);
            top += paint.getFontSpacing();
        }
        float radius = Math.min((right - left) / 2, bottom - top);
        if (radius <= 0) {
            return false;
        }
        float cx = (left + right) / 2, cy = bottom, ring = radius / 5;
        RectF arc = new RectF(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float start = 180;
        if (partitions != null) {
            for (Pair p : partitions) {
                float sweep = ((Number) p.first).floatValue();
                paint.setColor(((Number) p.second).intValue());
                canvas.drawArc(arc, start, sweep, false, paint);
                start += sweep;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.max(6f, ring * 0.9f));
        float labelR = radius - ring * 1.8f;
        int ticks = (int) Math.round(tickSteps);
        for (int i = 0; categories != null && i <= ticks && i < categories.size(); i++) {
            double a = Math.toRadians(180 + 180.0 * i / ticks);
            float x = cx + (float) (labelR * Math.cos(a)), y = cy + (float) (labelR * Math.sin(a));
            canvas.drawText(categories.get(i), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        double needle = Math.toRadians(180 + currentAngle);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(Math.max(2f, ring / 4));
        canvas.drawLine(cx, cy, cx + (float) ((radius - ring) * Math.cos(needle)),
                cy + (float) ((radius - ring) * Math.sin(needle)), paint);
        canvas.drawCircle(cx, cy, Math.max(3f, ring / 2), paint);
        return true;
    }
}
