/*
 * Draws a bar chart of L1 signal-to-noise per satellite. setGSVMap swaps in a PRN-sorted copy of
 * the map and clearSatellites an empty list; both call invalidate. onDraw lays out the plot area,
 * draws the scale lines and labels every 10, and then gives each satellite an equal horizontal
 * slot holding its bar.
 */
package com.fenrania.mixpiles_lot.ui.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.SatelliteEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Signal-to-noise bars of the satellites in view: one bar per satellite on a 0-60 dB-Hz scale,
 * coloured by system, the value above and the name below.
 */
public class SatellitesSNRView extends View {

    /**
     * The top of the scale; higher values are clamped to it for the bar height.
     */
    private static final int MAX_SNR = 60;

    private List<SatelliteEntity> mSatellites = new ArrayList<SatelliteEntity>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SatellitesSNRView(Context context) {
        this(context, null);
    }

    public SatellitesSNRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(sp(11));
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setGSVMap(HashMap<Integer, SatelliteEntity> map) {
        List<SatelliteEntity> list = SatelliteStyle.copy(map);
        if (list != null) {
            mSatellites = list;
            invalidate();
        }
    }

    public void clearSatellites() {
        mSatellites = new ArrayList<SatelliteEntity>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize();
        // The left margin is the width of "60", the widest scale label, plus 8dp.
        float left = mTextPaint.measureText("60") + dp(8);
        float right = getWidth() - dp(8);
        float top = textHeight + dp(8);
        float bottom = getHeight() - textHeight - dp(8);
        // A view too small for the margins draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }

        // scale lines every 10 dB-Hz
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.LTGRAY);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int snr = 0; snr <= MAX_SNR; snr += 10) {
            // Example: with 300 pixels between top and bottom, the line for 20 sits 300 * 20 / 60
            // = 100 pixels above the bottom.
            float y = bottom - (bottom - top) * snr / MAX_SNR;
            canvas.drawLine(left, y, right, y, mPaint);
            canvas.drawText(String.valueOf(snr), left - dp(4), y + textHeight / 3, mTextPaint);
        }

        // The field is read once, so the count and the loop use the same list.
        List<SatelliteEntity> satellites = mSatellites;
        int count = satellites.size();
        if (count == 0) {
            return;
        }
        // Example: 400 pixels for 8 satellites gives 50-pixel slots and a bar of 35 pixels, or
        // 24dp when that is smaller.
        float slot = (right - left) / count;
        float barWidth = Math.min(slot * 0.7f, dp(24));
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            SatelliteEntity entity = satellites.get(i);
            // Only the bar is clamped to 0 to 60; the label above it shows the raw value, so 72
            // draws a full bar labelled 72.
            int snr = Math.max(0, Math.min(entity.getSnrL1(), MAX_SNR));
            float centerX = left + slot * i + slot / 2;
            float barTop = bottom - (bottom - top) * snr / MAX_SNR;
            mPaint.setColor(SatelliteStyle.color(entity));
            canvas.drawRect(centerX - barWidth / 2, barTop, centerX + barWidth / 2, bottom, mPaint);
            canvas.drawText(String.valueOf(entity.getSnrL1()), centerX, barTop - dp(2), mTextPaint);
            // The name sits one text height plus 2dp below the baseline of the bars.
            canvas.drawText(SatelliteStyle.name(entity), centerX, bottom + textHeight + dp(2), mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
