/*
 * Draws a round tilt-sensor target and places one marker on it. onMeasure centres the target in
 * the smaller of the view's width and height and sets pixelSize, the data units per pixel, from
 * zoom. setData turns two angles and a magnitude into a pixel offset with that pixelSize and then
 * invalidates. onDraw paints the background, rings, cross lines and marker in that order with one
 * shared Paint, so each step resets the paint settings it needs. Offsets are converted when
 * setData runs, so data set before measuring or before setZoom keeps the old scale until setData
 * is called again.
 */
package com.fenrania.mixpiles_lot.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倾角传感器的网格
 */

public class AngleSensorView extends View {
    private static final String TAG = "AngleSensorView";
    // 初始化画笔
    private Paint paint;
    private PathEffect effects;

    // 初始化X轴方向的大圆圆心, X轴Y轴交点
    private float centerX = 0;
    private float centerY = 0;
    // View 最大半径
    private float maxRadius = 0;
    // 球体的点离原点在各方向的距离
    private float dx = 0;
    private float dy = 0;
    /**
     * Also the marker's label value and the value compared with maxRangle to choose green or red.
     */
    private float dz = 0;
    // 像素尺寸
    private float pixelSize = 1;
    /**
     * Data value that maps onto maxRadius, so the outer ring lies zoom units from the centre.
     */
    private float zoom = 3;
    /**
     * Threshold for the marker colour: dz at or below it draws green, above it red.
     */
    private float maxRangle = 1;


    public AngleSensorView(Context context) {
        super(context, null);
        initView();
    }

    public AngleSensorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public AngleSensorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Recomputes pixelSize from the current maxRadius; the marker only moves to the new scale at
     * the next setData.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        pixelSize = zoom / maxRadius;
    }

    public void setRangle(float max) {
        this.maxRangle = max;
    }

    /**
     * x and y are angles in degrees. With one angle zero, the offset lies on one axis at
     * tan(angle) data units. With both non-zero, the direction comes from the ratio of their
     * tangents and the length is dz. Example at pixelSize 3/148 ≈ 0.0203: x=0, y=45 gives dy =
     * 1/0.0203 ≈ 49 px; x=0, y=0 leaves the marker at the centre.
     */
    public void setData(float x, float y, float z) {

        dz = z;
        // 俯仰角
        float xx = x;
        // 旋转角
        float yy = y;
        if (xx == 0) {
            dx = 0;
            dy = (float) (Math.tan(Math.toRadians(yy)) / pixelSize);
        } else if (yy == 0) {
            dx = (float) (Math.tan(Math.toRadians(xx)) / pixelSize);
            dy = 0;
        } else if (xx > 0) {
            if (yy > 0) {
                double p = Math.atan(Math.tan(Math.toRadians(xx)) / Math.tan(Math.toRadians(yy)));
                dx = (float) (Math.sin(p) * dz) / pixelSize;
                dy = (float) (Math.cos(p) * dz) / pixelSize;
            } else {
                double p = Math.atan(Math.tan(Math.toRadians(xx)) / Math.tan(Math.toRadians(yy)));
                dx = (float) (-Math.sin(p) * dz) / pixelSize;
                dy = (float) (-Math.cos(p) * dz) / pixelSize;
            }
        } else {
            if (yy > 0) {
                double p = Math.atan(Math.tan(Math.toRadians(xx)) / Math.tan(Math.toRadians(yy)));
                dx = (float) (Math.sin(p) * dz) / pixelSize;
                dy = (float) (Math.cos(p) * dz) / pixelSize;
            } else {
                double p = Math.atan(Math.tan(Math.toRadians(xx)) / Math.tan(Math.toRadians(yy)));
                dx = (float) (-Math.sin(p) * dz) / pixelSize;
                dy = (float) (-Math.cos(p) * dz) / pixelSize;
            }
        }
        // Only schedules a redraw; onDraw reads dx, dy and dz.
        invalidate();
    }

    private void initView() {
        paint = new Paint();
        // Dash pattern of 5 px on and 5 px off, shared by the dashed ring and the cross lines.
        effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 取宽高中小的那个作为基准
        centerX = (width) / 2;
        centerY = (height) / 2;
        maxRadius = 2;
        float base = (centerX > centerY) ? centerY : centerX;
        // X轴Y轴交点居中,最后预留2像素
        maxRadius = base - maxRadius;
        pixelSize = zoom / maxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBack(canvas);
        drawCircle(canvas);
        drawDashed(canvas);
        drawPileHead(canvas);
        // Pops one level of the save stack; the marker translation is already undone inside
        // drawPileHead.
        canvas.restore();
    }

    private void drawBack(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, maxRadius, paint);
        canvas.save();
    }

    private void drawCircle(Canvas canvas) {
        paint.setAntiAlias(true);
        int colorGrid = Color.rgb(0x8b, 0x83, 0x86);
        paint.setColor(colorGrid);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(effects);
        paint.setStrokeWidth(1);
        // 三个圆,一个虚线
        float base = maxRadius / 3;
        canvas.drawCircle(centerX, centerY, base * 2, paint);
        canvas.save();
        paint.setColor(Color.rgb(0x8b, 0x83, 0x86));
        paint.setPathEffect(null);
        paint.setStrokeWidth(1);
        canvas.drawCircle(centerX, centerY, maxRadius, paint);
        canvas.save();
        // 中心实心圆
        paint.setColor(Color.rgb(0, 0, 255));
        paint.setPathEffect(null);
        paint.setStrokeWidth(2);
        // The disk of radius maxRadius/3 covers zoom/3 data units, and the FILL style set here
        // stays on the paint for the next step.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, base, paint);
        canvas.save();
    }

    private void drawDashed(Canvas canvas) {
        int color = Color.rgb(0x8b, 0x83, 0x86);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        // 画刻度线, 4根虚线
        for (int i = 0; i < 360; i += 90) {
            // 4根虚线
            double rad = i * Math.PI / 180;
            double s = Math.sin(rad);
            double c = Math.cos(rad);
            // i=0 ends at (centerX, centerY - maxRadius), the top; 90 ends at the right, 180 at
            // the bottom and 270 at the left, forming a cross.
            float x = (float) (centerX + maxRadius * s);
            float y = (float) (centerY - maxRadius * c);
            // 四个虚线
            Path path = new Path();
            path.moveTo(centerX, centerY);
            path.lineTo(x, y);
            // Set on each pass because drawCircle left the paint in FILL style with no dash.
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(effects);
            canvas.drawPath(path, paint);
        }
        canvas.save();
    }


    /**
     * 绘制桩头
     */
    private void drawPileHead(Canvas canvas) {
        paint.setAntiAlias(true);
        int multiPointColor = Color.rgb(0xFF, 0, 0);
        paint.setColor(multiPointColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(1);
        // The colour depends on dz alone and overrides the red set above.
        if (dz <= maxRangle) {
            paint.setColor(Color.GREEN);
        } else {
            paint.setColor(Color.RED);
        }
        // Moves the origin to the centre so dx and dy act as offsets; the opposite translate below
        // puts it back.
        canvas.translate(centerX, centerY);
        canvas.drawCircle(dx, dy, 3, paint);
        canvas.save();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setTextSize(15);
        paint.setStrokeWidth(1);
        // Example: dz=1.234 is labelled "1.23%", drawn 5 px right of and below the marker.
        canvas.drawText(String.format("%.2f%%", dz), dx + 5, dy + 5, paint);
        canvas.translate(-centerX, -centerY);
        canvas.save();
    }
}
