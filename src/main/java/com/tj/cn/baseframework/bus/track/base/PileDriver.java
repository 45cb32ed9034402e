/*
 * Draws a vehicle bitmap on a canvas at a map position, sized from a fixed length and the bitmap's
 * width/height ratio, and rotated by a heading in degrees. updateModel turns that ratio, held in
 * scale, into a half-width and a length in world units. drawRollingCar divides both by the pixel
 * size to get the on-screen rectangle, so the drawn car keeps the same world size at any zoom.
 */
package com.tj.cn.baseframework.bus.track.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.tj.cn.baseframework.R;
import com.tj.cn.commonutils.track.base.base.IDrawCar;
import com.tj.cn.commonutils.utils.BaseContext;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

public class PileDriver implements IDrawCar {
    private static final String TAG = "PileDriver";
    private Bitmap mBitmap;
    private Matrix mMatrix;
    /**
     * Half the drawn width and the full drawn length, in world units; only updateModel sets them.
     */
    private float disX;
    private float disY;
    private float scale;
    private Paint paint;

    private static final float CAR_LENGTH = 7f;

    public PileDriver() {
        scale = 2;
        mBitmap = BitmapFactory.decodeResource(BaseContext.getAppContext().getResources(), R.drawable.dropmachinecar);
        scale = mBitmap.getWidth() / (1.0f * mBitmap.getHeight());
        mMatrix = new Matrix();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        updateModel();
    }

    @Override
    public void drawRollingCar(Canvas c, double wX, double wY, float degress, float pixelSize) {
        try {
            if (mBitmap != null) {
                // wX and wY are world offsets from the map's top-left corner, and that point is
                // the top-centre of a rectangle 2*disX wide reaching disY down. Example: a 100x200
                // bitmap gives scale 0.5, disX 1.75 and disY 7; at pixelSize 0.05 the car is drawn
                // 70 by 140 pixels.
                float mright = (float) (wX / pixelSize + disX / pixelSize);
                float mbottom = (float) (wY / pixelSize + disY / pixelSize);
                float mleft = (float) (wX / pixelSize - disX / pixelSize);
                float mtop = (float) (wY / pixelSize);
                mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                        new RectF(mleft, mtop, mright, mbottom), Matrix.ScaleToFit.FILL);
                // Rotation is applied after the bitmap is fitted to the rectangle and pivots on
                // the same top-centre point.
                mMatrix.postRotate(degress, (float) wX / pixelSize, (float) (wY / pixelSize));
                c.drawBitmap(mBitmap, mMatrix, paint);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
            } else {
                Log.e(TAG, "小车图片资源不存在");
            }
        } catch (Exception ex) {
            Log.e(TAG, "drawRollingCar Exception:" + ex.getMessage());
        }
    }


    @Override
    public void setRollingCar(int id) {
        // The bitmap changes, then scale is recalculated from it and updateModel refreshes disX.
        mBitmap = BitmapFactory.decodeResource(BaseContext.getAppContext().getResources(), id);
        // decodeResource returns null for an id it cannot decode, so the default drawable keeps
        // scale computable below.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(BaseContext.getAppContext().getResources(), R.drawable.dropmachinecar);
            LogToFile.e(TAG, "小车资源图片不存在");
        }
        scale = mBitmap.getWidth() / (1.0f * mBitmap.getHeight());
        updateModel();
    }

    @Override
    public void updateModel() {
        try {
            disY = Math.abs(CAR_LENGTH);
            disX = scale * disY / 2f;
        } catch (Exception ex) {
            LogToFile.e(TAG, ex.getMessage() + "");
        }
    }
}
