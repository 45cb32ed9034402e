/*
 * Draws a sky plot of the satellites in view. setGSVMap swaps in a PRN-sorted copy of the map and
 * clearSatellites an empty list; both call invalidate. onDraw sizes the plot from the view, draws
 * the elevation circles, the cross and the N/S/E/W letters, and then a dot and name for each
 * satellite in mSatellites.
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
 * Sky plot: the horizon is the outer circle and the zenith the centre, with circles at 30 and 60
 * degrees elevation and north up. Each satellite sits at its azimuth (clockwise from north) and
 * elevation, coloured by system; one without signal (SNR 0) is drawn hollow.
 */
public class SatellitesLocationView extends View {

    /**
     * Replaced as a whole, so onDraw always iterates one complete list.
     */
    private List<SatelliteEntity> mSatellites = new ArrayList<SatelliteEntity>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SatellitesLocationView(Context context) {
        this(context, null);
    }

    public SatellitesLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(sp(11));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGSVMap(HashMap<Integer, SatelliteEntity> map) {
        List<SatelliteEntity> list = SatelliteStyle.copy(map);
        if (list != null) {
            // A null copy means the map changed during copying; the last plot stays.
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
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the compass letters: in a 300 by 300 view with 30-pixel text and dp(4)
        // of 8, the radius is 150 - 30 - 8 = 112.
        float radius = Math.min(cx, cy) - textHeight - dp(4);
        // A view too small for the labels draws nothing.
        if (radius <= 0) {
            return;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.GRAY);
        // Elevations 0, 30 and 60 give circles of the full radius, two thirds of it and one third
        // of it.
        for (int elevation = 0; elevation < 90; elevation += 30) {
            canvas.drawCircle(cx, cy, radius * (90 - elevation) / 90f, mPaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, mPaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, mPaint);

        mTextPaint.setColor(Color.DKGRAY);
        canvas.drawText("N", cx, cy - radius - dp(2), mTextPaint);
        canvas.drawText("S", cx, cy + radius + textHeight, mTextPaint);
        // Adding a third of the text height to the baseline roughly centres the letter on the
        // cross line.
        canvas.drawText("E", cx + radius + textHeight / 2 + dp(2), cy + textHeight / 3, mTextPaint);
        canvas.drawText("W", cx - radius - textHeight / 2 - dp(2), cy + textHeight / 3, mTextPaint);

        float dot = dp(11);
        for (SatelliteEntity entity : mSatellites) {
            // Elevations outside 0 to 90 are clamped, so a negative value lands on the horizon
            // circle.
            float elevation = Math.max(0, Math.min(entity.getElevation(), 90));
            double azimuth = Math.toRadians(entity.getAzimath());
            // Example: elevation 45 and azimuth 90 give r = radius / 2, sin 1 and cos 0, so the
            // dot sits at (cx + r, cy), due east; y is subtracted so north points up.
            float r = radius * (90 - elevation) / 90f;
            float x = cx + (float) (r * Math.sin(azimuth));
            float y = cy - (float) (r * Math.cos(azimuth));
            int color = SatelliteStyle.color(entity);
            mPaint.setColor(color);
            // Style and text colour are set for every satellite because both paints are shared
            // across the loop.
            if (entity.getSnrL1() > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mTextPaint.setColor(Color.WHITE);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mTextPaint.setColor(color);
            }
            canvas.drawCircle(x, y, dot, mPaint);
            canvas.drawText(SatelliteStyle.name(entity), x, y + textHeight / 3, mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
