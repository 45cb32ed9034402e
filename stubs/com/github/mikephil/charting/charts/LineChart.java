/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart, which no registry
 * serves. A View that draws the visible lines of its LineData (straight or smoothed, optionally
 * filled, with point circles and values) in a window of the x axis at most setVisibleXRangeMaximum
 * wide, with axis labels, grid, border, legend and the marker of a tapped point. The lines are
 * plotted against the left axis. Dragging moves the window, pinching narrows or widens it.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private MarkerView marker;
    private Entry highlighted;
    private boolean drawGridBackground = true, drawBorders, dragEnabled = true, scaleEnabled = true, touchEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final float[] visibleYRangeMaximum = {Float.MAX_VALUE, Float.MAX_VALUE};
    /** Left edge of the x window, centre of the y window (NaN: the axis's lower part), zoom >= 1. */
    private float viewX = -Float.MAX_VALUE, viewY = Float.NaN, zoom = 1f, phaseX = 1f;
    private ValueAnimator moveAnimator;
    // the window last drawn, in axis values, and the content rectangle in pixels
    private float winX, winW, winY, winH;
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Dragging ends when the finger lifts, with no fling, unlike MPAndroidChart, whose
            // drag deceleration is on by default.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragEnabled || content.width() <= 0) return false;
                viewX = winX + dx * winW / content.width();
                viewY = winY + winH / 2 - dy * winH / content.height();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tapping the highlighted point again keeps its marker, and no highlight lines are
                // drawn, unlike MPAndroidChart, which by default draws highlight lines and clears
                // the highlight when the same point is tapped again.
                highlighted = nearest(e.getX(), e.getY());
                if (highlighted != null && marker != null) marker.refreshContent(highlighted);
                invalidate();
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) return false;
                zoom = Math.max(1f, zoom * detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getLineData() { return data; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRangeMaximum = maxXRange; }

    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        visibleYRangeMaximum[axis.ordinal()] = maxYRange;
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Moves the window's left edge to xValue and its centre to yValue, over the given time. */
    public void moveViewToAnimated(float xValue, final float yValue, YAxis.AxisDependency axis, long duration) {
        if (moveAnimator != null) moveAnimator.cancel();
        final float fromX = winW > 0 ? winX : xValue;
        final float fromY = Float.isNaN(viewY) ? yValue : viewY;
        moveAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        final float toX = xValue;
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                viewX = fromX + (toX - fromX) * f;
                viewY = fromY + (yValue - fromY) * f;
                invalidate();
            }
        });
        moveAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        scaler.onTouchEvent(event);
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private float px(float dp) {
        return dp * density;
    }

    private float toPxX(float x) {
        return content.left + (x - winX) / winW * content.width();
    }

    private float toPxY(float y) {
        return content.bottom - (y - winY) / winH * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data the background and axes are still drawn over 0 to 1, unlike MPAndroidChart,
        // which draws only its no-data text.
        boolean empty = data == null || data.isEmpty();
        float xMin = xAxis.getMinimum(empty ? 0 : data.getXMin());
        float xMax = Math.max(xAxis.getMaximum(empty ? 1 : data.getXMax()), xMin);
        winW = Math.max(Math.min(xMax - xMin, visibleXRangeMaximum) / zoom, 1e-3f);
        winX = Math.max(xMin, Math.min(viewX, xMax - winW));
        float yMin = axisLeft.getMinimum(empty ? 0 : data.getYMin());
        float yMax = Math.max(axisLeft.getMaximum(empty ? 1 : data.getYMax()), yMin);
        winH = Math.max(Math.min(yMax - yMin, visibleYRangeMaximum[0]), 1e-3f);
        winY = Float.isNaN(viewY) ? yMin : Math.max(yMin, Math.min(viewY - winH / 2, yMax - winH));

        paint.setTextSize(px(xAxis.getTextSize()));
        float labelH = paint.getFontSpacing();
        content.set(getPaddingLeft() + px(4), getPaddingTop() + px(4),
                getWidth() - getPaddingRight() - px(4), getHeight() - getPaddingBottom() - px(4));
        RectF legendBox = legend.isEnabled() && data != null ? placeLegend() : null;
        if (legendBox != null && !legend.isDrawInside()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) content.top = legendBox.bottom;
            else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) content.bottom = legendBox.top;
            else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) content.left = legendBox.right;
            else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) content.right = legendBox.left;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= labelH;
            else content.top += labelH;
        }
        float[] rightRange = {axisRight.getMinimum(yMin), Math.max(axisRight.getMaximum(yMax), axisRight.getMinimum(yMin))};
        float rightH = Math.max(Math.min(rightRange[1] - rightRange[0], visibleYRangeMaximum[1]), 1e-3f);
        float rightY = Math.max(rightRange[0], Math.min(winY + winH / 2 - rightH / 2, rightRange[1] - rightH));
        if (axisLeft.isEnabled()) content.left += labelWidth(axisLeft, winY, winY + winH);
        if (axisRight.isEnabled()) content.right -= labelWidth(axisRight, rightY, rightY + rightH);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas, rightY, rightH);
        if (data != null) {
            int count = canvas.save();
            canvas.clipRect(content);
            for (ILineDataSet set : data.getDataSets()) {
                if (set.isVisible()) drawSet(canvas, set);
            }
            canvas.restoreToCount(count);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(px(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        if (legendBox != null) drawLegend(canvas, legendBox);
        if (marker != null && highlighted != null && highlighted.getX() >= winX && highlighted.getX() <= winX + winW) {
            marker.draw(canvas, toPxX(highlighted.getX()), toPxY(highlighted.getY()));
        }
    }

    private float labelWidth(AxisBase axis, float from, float to) {
        paint.setTextSize(px(axis.getTextSize()));
        float width = 0;
        for (float v : axis.labels(from, to)) width = Math.max(width, paint.measureText(axis.format(v)));
        return width + px(6);
    }

    private void drawAxes(Canvas canvas, float rightY, float rightH) {
        paint.setStrokeWidth(px(0.5f));
        if (xAxis.isEnabled()) {
            paint.setTextSize(px(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float textY = bottom ? content.bottom - paint.ascent() + px(2) : content.top - paint.descent() - px(2);
            for (float v : xAxis.labels(winX, winX + winW)) {
                float x = toPxX(v);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                paint.setColor(Color.DKGRAY);
                String text = xAxis.format(v);
                float half = paint.measureText(text) / 2;
                canvas.drawText(text, Math.max(half, Math.min(x, getWidth() - half)), textY, paint);
            }
        }
        drawYAxis(canvas, axisLeft, winY, winH, Paint.Align.RIGHT, content.left - px(3));
        drawYAxis(canvas, axisRight, rightY, rightH, Paint.Align.LEFT, content.right + px(3));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float from, float height, Paint.Align align, float textX) {
        if (!axis.isEnabled()) return;
        paint.setTextSize(px(axis.getTextSize()));
        paint.setTextAlign(align);
        for (float v : axis.labels(from, from + height)) {
            float y = content.bottom - (v - from) / height * content.height();
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axis.format(v), textX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        float right = winX + winW * phaseX;
        int first = 0, last = set.getEntryCount() - 1;
        while (first < last && set.getEntryForIndex(first + 1).getX() < winX) first++;
        while (last > first && set.getEntryForIndex(last - 1).getX() > right) last--;
        if (last < first) return;
        path.reset();
        float prevX = 0, prevY = 0;
        for (int i = first; i <= last; i++) {
            float x = toPxX(set.getEntryForIndex(i).getX()), y = toPxY(set.getEntryForIndex(i).getY());
            if (i == first) path.moveTo(x, y);
            else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float d = (x - prevX) / 3;
                path.cubicTo(prevX + d, prevY, x - d, y, x, y);
            } else path.lineTo(x, y);
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(toPxX(set.getEntryForIndex(first).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            // The fill uses the line's colour at alpha 85, unlike MPAndroidChart, which fills with
            // a separate fill colour set by setFillColor.
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(px(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(px(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float r = px(set.getCircleRadius());
        for (int i = first; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPxX(e.getX()), y = toPxY(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, r, paint);
            if (set.isDrawCircleHole()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, r / 2, paint);
            }
            paint.setColor(set.getColor());
            // Values show at every visible point however many there are, unlike MPAndroidChart,
            // which by default stops drawing values once the data holds more entries than 100
            // times the x zoom.
            canvas.drawText(axisLeft.format(e.getY()), x, y - r - px(2), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** The legend's box: entries in a row or a column, placed by the alignments inside the content. */
    private RectF placeLegend() {
        paint.setTextSize(px(legend.getTextSize()));
        boolean row = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float w = 0, h = 0, line = Math.max(paint.getFontSpacing(), px(8));
        for (ILineDataSet set : data.getDataSets()) {
            float itemW = px(set.getFormSize()) + px(4) + paint.measureText(set.getLabel()) + px(10);
            w = row ? w + itemW : Math.max(w, itemW);
            h = row ? line : h + line;
        }
        float left = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? content.left
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? content.right - w
                : content.centerX() - w / 2;
        float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? content.top
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? content.bottom - h
                : content.centerY() - h / 2;
        return new RectF(left, top, left + w, top + h);
    }

    private void drawLegend(Canvas canvas, RectF box) {
        paint.setTextSize(px(legend.getTextSize()));
        boolean row = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float line = Math.max(paint.getFontSpacing(), px(8));
        float x = box.left, y = box.top;
        for (ILineDataSet set : data.getDataSets()) {
            float size = px(set.getFormSize()), cy = y + line / 2;
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.FILL);
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2, cy, Math.min(size, line) / 2, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(px(set.getFormLineWidth()));
                canvas.drawLine(x, cy, x + size, cy, paint);
            } else {
                float half = Math.min(size, line) / 2;
                canvas.drawRect(x, cy - half, x + size, cy + half, paint);
            }
            paint.setColor(Color.DKGRAY);
            float textX = x + size + px(4);
            canvas.drawText(set.getLabel(), textX, cy - (paint.ascent() + paint.descent()) / 2, paint);
            if (row) x = textX + paint.measureText(set.getLabel()) + px(10);
            else y += line;
        }
    }

    /** The visible point nearest to a touch, within 20 dp. */
    private Entry nearest(float px, float py) {
        if (data == null || winW <= 0) return null;
        Entry best = null;
        // Only points within 20 dp of the tap count, unlike MPAndroidChart, whose default
        // highlight distance is 500 dp.
        double bestD = px(20);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < winX || e.getX() > winX + winW) continue;
                double d = Math.hypot(toPxX(e.getX()) - px, toPxY(e.getY()) - py);
                if (d < bestD) {
                    bestD = d;
                    best = e;
                }
            }
        }
        return best;
    }
}
