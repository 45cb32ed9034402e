/*
 * Draws a round guide target with a marker showing where a point lies relative to the centre, or a
 * warning text when the point is too far. When the view is inflated with attributes, its colours
 * come from the GuideView styled attributes. onMeasure fixes the centre, maxRadius and pixelSize,
 * and setData stores the point in data units and invalidates. onDraw converts to pixels with the
 * current pixelSize, so a later setZoom or resize takes effect on the next draw. The drawing steps
 * share one Paint, each setting the colour and style it needs, while the warning text uses its own
 * textPaint.
 */
package com.fenrania.mixpiles_lot.ui.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tj.cn.commonutils.utils.ScreenConvertUtils;
import com.fenrania.mixpiles_lot.R;

/**
 * 点位引导图
 */

public class PointGuideView extends View {
    private static final String TAG = "PointGuideView";
    // 初始化画笔
    private Paint paint;
    private PathEffect effects;
    private Context context;

    /**
     * These defaults stay when the single-argument constructor runs, because only the attribute
     * constructors call initTypeAttr.
     */
    private int backgroundColor = Color.WHITE;
    private int tipColor = Color.RED;
    private int canvasColor = Color.rgb(0x8b, 0x83, 0x86);

    private Paint textPaint;
    // 初始化X轴方向的大圆圆心, X轴Y轴交点
    private float centerX = 0;
    private float centerY = 0;
    // View 最大半径
    private float maxRadius = 1;
    // 球体的点离原点在各方向的距离
    private float dX = 0;
    private float dY = 0;
    /**
     * Straight-line length of the point in data units, compared against zoom in drawPileHead.
     */
    private float distance = 0;
    // 默认最大量程设置为2
    private float zoom = 2;
    // 像素尺寸，默认为1
    private float pixelSize = 1;

    public PointGuideView(Context context) {
        super(context, null);
        initView(context);
    }

    public PointGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initTypeAttr(context, attrs);
        initView(context);
    }

    public PointGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeAttr(context, attrs);
        initView(context);
    }

    /**
     * Also sets the warning limit, since drawPileHead compares distance with zoom.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        pixelSize = zoom / maxRadius;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * 设置点位置
     */
    public void setData(float x, float y) {
        // The axes are swapped: the marker's horizontal offset is -y and its vertical offset is x.
        // Example: x=1, y=0 at pixelSize 2/148 ≈ 0.0135 puts the marker about 74 px below the
        // centre, since canvas y grows downward.
        this.dX = -y;
        this.dY = x;
        // Example: x=1.5, y=1.5 gives about 2.12, above the default zoom of 2, so the warning is
        // drawn instead of the marker.
        distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        invalidate();
    }

    private void initTypeAttr(Context context, AttributeSet attrs) {
        // Reads by position within the GuideView styleable: index 0 is the background, 1 the grid
        // colour and 2 the warning colour. Each falls back to the given default when unset, and
        // recycle comes only after the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideView);
        this.backgroundColor = typedArray.getColor(0, Color.WHITE);
        this.tipColor = typedArray.getColor(2, Color.RED);
        this.canvasColor = typedArray.getColor(1, Color.argb(0xFF, 0x8b, 0x83, 0x86));
        typedArray.recycle();
    }

    private void initView(Context context) {
        this.context = context;
        paint = new Paint();
        effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 5);
        textPaint = new Paint();
        // Centre alignment lets the warning be drawn at centerX without measuring its width.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.RED);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setPathEffect(null);
        textPaint.setStrokeWidth(1);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 取宽高中小的那个作为基准
        centerX = (width) / 2;
        centerY = (height) / 2;
        float base = (centerX > centerY) ? centerY : centerX;
        // X轴Y轴交点居中,最后预留2像素
        maxRadius = base - 2;
        pixelSize = zoom / maxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawViewBack(canvas);
    }

    private void drawViewBack(Canvas canvas) {
        drawBack(canvas);
        // 视图样式
        drawCircle(canvas);
        // 内容
        drawDashed(canvas);
        drawPileHead(canvas);
        canvas.restore();
    }


    private void drawBack(Canvas canvas) {
        // View背景颜色
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, maxRadius, paint);
        canvas.save();
    }

    private void drawCircle(Canvas canvas) {
        // paint 画笔颜色
        paint.setColor(canvasColor);
        // paint 画笔风格
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(effects);
        paint.setStrokeWidth(1);
        // 三个圆,两个虚线,一个实线
        float base = maxRadius / 3;
        // 虚线
        canvas.drawCircle(centerX, centerY, base * 2, paint);
        canvas.drawCircle(centerX, centerY, base, paint);
        // 实线
        paint.setPathEffect(null);
        paint.setStrokeWidth(1);
        canvas.drawCircle(centerX, centerY, maxRadius, paint);
        canvas.save();
    }

    private void drawDashed(Canvas canvas) {
        paint.setColor(canvasColor);
        paint.setStrokeWidth(1);
        // 画刻度线, 4根虚线
        for (int i = 0; i < 360; i += 90) {
            // 4根虚线
            double rad = i * Math.PI / 180;
            double s = Math.sin(rad);
            double c = Math.cos(rad);
            // i=0 ends at the top, 90 at the right, 180 at the bottom and 270 at the left. Style
            // and dash are set on each pass because drawCircle left the dash effect off.
            float x = (float) (centerX + maxRadius * s);
            float y = (float) (centerY - maxRadius * c);
            // 四个虚线
            Path path = new Path();
            path.moveTo(centerX, centerY);
            path.lineTo(x, y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(effects);
            paint.setStrokeWidth(1);
            canvas.drawPath(path, paint);
        }
        canvas.save();
    }


    /**
     * 绘制桩头
     */
    private void drawPileHead(Canvas canvas) {
        // A distance equal to zoom still draws the marker, exactly on the outer ring.
        if (distance > zoom) {
            // 超过限量，显示提示信息
            // 无效的偏移量
            textPaint.setTextSize(maxRadius * 1.0f / 3);
            textPaint.setColor(tipColor);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Lowers the baseline by a quarter of the text's full height so the text sits near the
            // vertical centre.
            float baselineY = centerY + (metrics.bottom - metrics.top) / 4;
            canvas.drawText(String.format("%s", "距离超限!"), centerX, baselineY, textPaint);
        } else {
            // 绘制当前值所的偏移
            canvas.translate(centerX, centerY);
            paint.setAntiAlias(true);
            int multiPointColor = Color.rgb(0xFF, 0, 0);
            paint.setColor(multiPointColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(2);
            canvas.drawCircle(dX / pixelSize, dY / pixelSize, 10, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);
            // The green dot marks the target centre, and the 10 px red ring drawn above marks the
            // point.
            canvas.drawCircle(0, 0, 5, paint);
            canvas.translate(-centerX, -centerY);
            canvas.save();
        }
    }
}
