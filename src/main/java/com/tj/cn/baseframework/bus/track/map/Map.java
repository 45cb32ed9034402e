/*
 * Keeps a rectangular view onto world coordinates and renders it into bitmaps. center, zoom (the
 * world width shown) and size (bitmap pixels) yield pixelSize (world units per pixel), the
 * top-left corner leftTop and the visible envelope. setZoom, setCenter and setSize each recompute
 * these; setSize does not touch pixelSize, so reSize follows it with setZoom. RenderMapV redraws
 * piles from the data source, the vehicle and a guide line on each call, while RenderMapS draws
 * CAD lines onto a transparent layer and clears bMapChanged. WorldToImage and ImageToWorld convert
 * points through Transform, which is handed this Map.
 */
package com.tj.cn.baseframework.bus.track.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;

import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.track.RegonData;
import com.tj.cn.baseframework.bus.track.base.PileDriver;
import com.tj.cn.baseframework.bus.track.callback.MapViewCallBack;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.base.CADLineData;
import com.tj.cn.commonutils.track.base.base.IDrawCar;
import com.tj.cn.commonutils.track.base.module.BoundingBox;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.utils.ScreenConvertUtils;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.geo.CutToRid;
import com.tj.cn.commonutils.vo.PileFinishStateEnum;
import com.tj.cn.commonutils.vo.PileOpenStateEnum;

import java.util.ArrayList;
import java.util.List;

public class Map {

    private static final String TAG = "Map";
    private                           int            R_LEN             = 20;  //边框长度
    private                           IDataSource    dataSource        = null;//数据源
    private                           Point2D curPoint          = new Point2D();//当前点数据
    /**
     * Set by changes to view, size or colours; only drawStatic clears it.
     */
    private                           boolean        bMapChanged       = true;//是否需要更新
    private                           Paint          curPaint          = new Paint();//绘图笔
    private                           Paint          guidePaint        = new Paint();//绘图笔
    private                           Paint          textPaint        = new Paint();//绘图笔
    private                           PilePointModel mSelectedPile     = null;//选中的位置
    /**
     * Piles drawn by the last RenderMapV call; emptied at the start of each call.
     */
    private                           List<PilePointModel> showPiles = new ArrayList<>();
    private                           float          radius            = 0f;//半径
    private                           int            backgroundColor   = Color.WHITE;//背景

    private                           int            tipColor          = Color.BLACK;
    private                           int            finishColor       = Color.GREEN;
    private                           int            unFinishColor     = Color.RED;

    private Matrix mapTransform       = new Matrix();
    /**
     * Inverse of mapTransform, refreshed by setMapTransform and used by ImageToWorld.
     */
    private Matrix mapTransformInverted;

    /**
     * Limits that setZoom applies unless told to skip clamping.
     */
    private double   maximumZoom  = 40;
    private double   minimumZoom  = 20;
    private double   pixelAspectRatio = 1;
    /**
     * World width spanned by the bitmap; it starts at R_LEN, but the constructor resets it to
     * maximumZoom.
     */
    private double   zoom             = R_LEN;
    private Point2D center;
    private Point2D leftTop;
    /**
     * World units per pixel: zoom divided by the bitmap width.
     */
    private float            pixelSize         = 0.05f;
    private Size             size              = new Size(100, 100); //图片大小
    private BoundingBox      envelope;
    private MapViewCallBack  callBack;
    /**
     * Heading in degrees handed to the vehicle drawer on each render.
     */
    private float mDegress=0;

    private IDrawCar mMachineCar = new PileDriver();

    public void setSelectedPile(PilePointModel mSelectedPile) {
        this.mSelectedPile = mSelectedPile;
    }

    public void setCallBack(MapViewCallBack mapViewCallBack) {
        this.callBack = mapViewCallBack;
    }

    public Map() {
        // Default bitmap size, used until reSize supplies the real one.
        this(new Size(613, 853)); //需要获取分辨率
    }

    public Map(Size size) {
        mapTransform = new Matrix();
        mapTransformInverted = new Matrix();
        pixelAspectRatio = 1;
        // center must exist before setSize and setZoom, which both derive leftTop from it, and
        // setSize comes first because setZoom divides by the width. With 613x853 and maximum zoom
        // 40, pixelSize becomes 40/613, about 0.065.
        center = new Point2D(0, 0);
        setSize(size);
        setZoom(maximumZoom, false);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setDither(true);
        guidePaint.setStrokeWidth(2);
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setAntiAlias(true);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setPathEffect(null);
        textPaint.setStrokeWidth(1);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setAntiAlias(true);
    }

//————————————————————————————————————————————————————————————基础功能函数————————————————————————————————————————————————————————————

    //获取当前点
    public Point2D getCurPoint() {
        return curPoint;
    }

    public boolean getMapChanged() {
        return bMapChanged;
    }

    public void setMachineCar(IDrawCar c) {
        mMachineCar = c;
    }

    public IDrawCar getMachineCar() {
        return mMachineCar;
    }

    //设置数据源
    public void setDataSource(IDataSource ds) {
        dataSource = ds;
    }

    //设置显示区域
    public void nearRegon(Point2D pt) {
        if (dataSource != null) {
            // The Y coordinate feeds the first index and X the second; both go to loadAllData.
            int ibx = CutToRid.north2High(pt.Y);
            int iby = CutToRid.east2Low(pt.X);
            dataSource.loadAllData(false, ibx, iby);
            // curPoint changes only when a data source exists, and only after loading; the clone
            // keeps later edits to pt from moving it.
            curPoint = pt.clone();
        }
    }

    /**
     * 地图坐标转换
     *
     * @param ret
     * @param x
     * @param y
     * @return
     */
    final float[] getPixelPoint(float[] ret, double x, double y) {
        // Y is flipped because world Y grows upward while pixel rows grow downward. Example:
        // leftTop (100, 200), pixelSize 0.05 and point (101, 199) give (20, 20). ret is filled and
        // returned, so the caller can reuse one array.
        ret[0] = (float) ((x - leftTop.getX()) / pixelSize);
        ret[1] = (float) ((leftTop.getY() - y) / pixelSize);
        return ret;
    }

    /**
     * 获取当前区域是否在屏幕中
     * @param pt
     * @return
     */
    public boolean contains(Point2D pt) {
        // envelope is built in the constructor through setSize, so it exists after construction.
        return envelope.Contains(pt);
    }

    /**
     * 渲染动态图
     */
    public final void RenderMapV(Bitmap bmp) {
        try {
            // The list is reset and the background painted before the data source check, even when
            // nothing else gets drawn.
            showPiles.clear();
            Canvas g = new Canvas(bmp);
            g.drawColor(backgroundColor);
            if (dataSource == null) {
                return;
            }
            //获取图片左上角的位置
            Point2D tmpLeftTop = leftTop;
            //获取当前小车的屏幕坐标系位置
            PointF car = Transform.WorldtoMap(curPoint, this);

            List<RegonData> list = dataSource.getWorkPilingZone();

            if (list == null) {
                return;
            }

            if (list.size() == 0) {
                return;
            }

            PointF pointF;
            Point2D point2D = new Point2D();
            for (RegonData regonData : list) {
                List<PilePointModel> modes = regonData.lregon;
                if (modes == null) {
                    continue;
                }
                for (int i = 0; i < modes.size(); i++) {
                    PilePointModel pile = regonData.lregon.get(i);
                    //如果不在这个区域内
                    point2D.setX(pile.getDesignY());
                    point2D.setY(pile.getDesignX());
                    // Piles outside the current envelope are neither drawn nor listed in
                    // showPiles.
                    if (!envelope.Contains(point2D)) {
                        continue;
                    }
                    //获取桩的像素位置
                    pointF = Transform.WorldtoMap(pile.getDesignY(), pile.getDesignX(), this);

                    // Finished piles are filled with finishColor. Among unfinished ones, ISFIRST
                    // piles are outlined in tipColor, UNFIRST piles are filled with finishColor,
                    // and any other state is outlined in blue.
                    if (pile.getIsFinish() == PileFinishStateEnum.FINISH.getMode()) {
                        //完成
                        curPaint.setStyle(Paint.Style.FILL);
                        curPaint.setColor(finishColor);
                    } else {
                        //未完成
                        curPaint.setStyle(Paint.Style.STROKE);
                        if (pile.getIsFirst() == PileOpenStateEnum.ISFIRST.getMode()) {
                            curPaint.setColor(tipColor);
                        } else if (pile.getIsFirst() == PileOpenStateEnum.UNFIRST.getMode()) {
                            curPaint.setStyle(Paint.Style.FILL);
                            curPaint.setColor(finishColor);
                        } else {
                            curPaint.setColor(Color.BLUE);
                        }
                    }
                    curPaint.setStrokeWidth(2);

                    // The diameter divided by 2000 gives the radius in world units; e.g. 800 gives
                    // 0.4. A zero diameter falls back to 0.5.
                    radius = pile.getPileDiameter() / 2000.0f;

                    if (radius == 0) {
                        radius = 0.5f;
                    }

                    // Only piles with non-negative pixel coordinates are drawn and added to
                    // showPiles.
                    if (pointF.x >= 0 && pointF.y >= 0) {
                        // A circle of radius/pixelSize pixels is drawn while one pixel is no
                        // larger than the radius, e.g. 0.4/0.05 = 8; zoomed further out, the pile
                        // becomes a single point.
                        if (pixelSize <= radius) {
                            g.drawCircle(pointF.x, pointF.y, radius / pixelSize, curPaint);
                        } else {
                            g.drawPoint(pointF.x, pointF.y, curPaint);
                        }

                        // Names appear only below 0.02 world units per pixel, with text size equal
                        // to the circle's pixel radius.
                        if (pixelSize < 0.02) {
                            textPaint.setTextSize(radius / pixelSize);
                            textPaint.setColor(tipColor);

                            g.drawText(pile.getPileName(), pointF.x, pointF.y, textPaint);

                        }
                        showPiles.add(pile);
                    }
                }
            }


            // The vehicle is drawn only when its pixel position is strictly inside the bitmap. It
            // receives world offsets from the top-left corner, with Y flipped, and divides by
            // pixelSize itself.
            if (car.x > 0 && car.x < bmp.getWidth() && car.y > 0 && car.y < bmp.getHeight()) {
                //进行drawable区域的矩阵变换
                mMachineCar.drawRollingCar(g, curPoint.getX() - tmpLeftTop.getX(), tmpLeftTop.getY() - curPoint.getY(), mDegress, pixelSize);
            }

            // A guide line in unFinishColor joins the vehicle to the selected pile; with no
            // selection, the callback receives (null, null) on every render.
            if (mSelectedPile != null) {
                PointF s = Transform.WorldtoMap(curPoint.getX(), curPoint.getY(), this);
                PointF e = Transform.WorldtoMap(mSelectedPile.getDesignY(), mSelectedPile.getDesignX(), this);
                guidePaint.setColor(unFinishColor);
                g.drawLine(s.x, s.y, e.x, e.y, guidePaint);
            } else {
                if (callBack != null) {
                    callBack.selected(null, null);
                }
            }


        } catch (Exception ex) {
            // A failure ends the frame early and leaves what was already drawn in the bitmap.
            LogToFile.e(TAG, "RenderMapV:" + ex.getMessage());
        }
    }

//————————————————————————————————————————————————————————————基础功能函数————————————————————————————————————————————————————————————


    //————————————————————————————————————————————————————————————绘制图像————————————————————————————————————————————————————————————
    //绘制需要静态数据
    public final void RenderMapS(Bitmap bmp) {
        if (bmp != null) {
            drawStatic(bmp);
        }
    }

    private void drawStatic(Bitmap bmp) {
        Canvas g = new Canvas(bmp);
        // CLEAR mode zeroes every pixel, including alpha, rather than painting a colour.
        g.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (dataSource != null) {
            Paint p = new Paint();
            p.setStrokeWidth(3);
            ArrayList<CADLineData> lscad = dataSource.getCadData();
            // Each CAD line becomes a polyline in its own colour; pts carries the previous end
            // point forward, so each vertex is converted only once.
            for (int i = 0; i < lscad.size(); i++) {
                CADLineData line = lscad.get(i);
                p.setColor(line.color);
                float x = line.points.get(0).x;
                float y = line.points.get(0).y;
                PointF pts = Transform.WorldtoMap(x, y, this);
                for (int j = 1; j < line.points.size(); j++) {
                    x = line.points.get(j).x;
                    y = line.points.get(j).y;
                    PointF pte = Transform.WorldtoMap(x, y, this);
                    g.drawLine(pts.x, pts.y, pte.x, pte.y, p);
                    pts = pte;
                }
            }
            // The flag is cleared only when a data source was present to draw from.
            bMapChanged = false;
        }
    }

    @Override
    public final Map clone() {
        // The copy gets colours, center, transform, zoom limits, aspect ratio, size and zoom, but
        // not the data source, callback, vehicle drawer, selected pile or heading. The transform
        // is copied into a new Matrix, while the center and size objects are shared.
        Map copy = new Map();
        copy.setBackColor(backgroundColor, tipColor, finishColor, unFinishColor);
        copy.setCenter(getCenter());
        copy.setMapTransform(new Matrix(getMapTransform()));
        copy.setMaximumZoom(getMaximumZoom());
        copy.setMinimumZoom(getMinimumZoom());
        copy.setPixelAspectRatio(getPixelAspectRatio());
        // Size is set before zoom so that setZoom computes pixelSize from the copied width and
        // clamps with the copied limits.
        copy.setSize(getSize());
        copy.setZoom(getZoom(), false);
        return copy;
    }
    //————————————————————————————————————————————————————————————绘制图像————————————————————————————————————————————————————————————


    public final void ZoomToBox(BoundingBox bbox) {
        if (bbox != null) {
            // Zoom starts at the box width and grows by the height ratio when the box is taller
            // than the current envelope. Example: a 30x60 box with envelope height 50 gives zoom
            // 30*60/50 = 36, which setZoom then clamps.
            zoom = bbox.getWidth();
            if (getEnvelope().getHeight() < bbox.getHeight()) {
                zoom *= bbox.getHeight() / getEnvelope().getHeight();
            }
            setZoom(zoom, false);
            // Centring after the zoom change lets leftTop and the envelope use the new zoom.
            setCenter(bbox.GetCentenid());
        }
    }

    //————————————————————————————————————————————————————————————笛卡尔坐标系转换————————————————————————————————————————————————————————————
    //世界坐标-->图像坐标
    public final PointF WorldToImage(Point2D p, boolean careAboutMapTransform) {
        //世界坐标->图形坐标
        PointF pTmp = Transform.WorldtoMap(p, this);
        // Locks the current transform object while it is checked and applied.
        synchronized(getMapTransform()) {
            if (careAboutMapTransform && !getMapTransform().isIdentity()) {
                //进行矩阵变换
                PointF[] pts = new PointF[1];
                pts[0] = pTmp;
                float[] fpts = new float[pts.length*2];
                // Points are packed as x,y pairs because Matrix.mapPoints transforms a flat float
                // array in place.
                for (int i = 0; i < pts.length; i++) {
                    fpts[i*2] = pts[i].x;
                    fpts[i*2+1] = pts[i].y;
                }
                // The mapped result in fpts becomes the returned point.
                getMapTransform().mapPoints(fpts);
                pTmp = new PointF(fpts[0], fpts[1]);
            }
            return pTmp;
        }
    }

    public final PointF WorldToImage(Point2D p) {
        return WorldToImage(p, false);
    }

    public final Point2D ImageToWorld(PointF p) {
        return ImageToWorld(p, false);
    }

    public final Point2D ImageToWorld(PointF p, boolean careAboutMapTransform) {
        // The cached inverse undoes mapTransform before the pixel point is turned back into world
        // coordinates.
        if (careAboutMapTransform && !getMapTransform().isIdentity()) {
            PointF[] pts = new PointF[1];
            pts[0] = p;
            float[] fpts = new float[pts.length*2];
            for (int i = 0; i < pts.length; i++) {
                fpts[i*2] = pts[i].x;
                fpts[i*2+1] = pts[i].y;
            }
            // The mapped result in fpts is what reaches MapToWorld.
            mapTransformInverted.mapPoints(fpts);
            p = new PointF(fpts[0], fpts[1]);
        }
        return Transform.MapToWorld(p, this);
    }
    //————————————————————————————————————————————————————————————笛卡尔坐标系转换————————————————————————————————————————————————————————————

    private void TellMapEnvelopeChange() {
        double h = getMapHeight();
        // The envelope is zoom wide and map-height tall, centred on center; map height includes
        // the pixel aspect ratio.
        Point2D ll = new Point2D(center.getX() - getZoom() * 0.5, center.getY() - h * 0.5);
        Point2D ur = new Point2D(center.getX() + getZoom() * 0.5, center.getY() + h * 0.5);
        envelope = new BoundingBox(ll, ur);
    }

    public final BoundingBox getEnvelope() {
        return envelope;
    }

    public final BoundingBox getEnvelopeTop() {
        // A NaN map height yields an empty box. These part boxes use map height for the X extent
        // and zoom for the Y extent, the reverse of getEnvelope; this one spans X from center to
        // center plus half the map height, over the full Y range.
        if (java.lang.Double.isNaN(getMapHeight())) {
            return new BoundingBox(0, 0, 0, 0);
        } else {
            Point2D ll = new Point2D(getCenter().getX(), getCenter().getY() - getZoom() * 0.5);
            Point2D ur = new Point2D(getCenter().getX() + getMapHeight() * 0.5, getCenter().getY() + getZoom() * 0.5);
            return (new BoundingBox(ll, ur));
        }
    }

    public final BoundingBox getEnvelopeLow() {
        // Same layout as getEnvelopeTop, with X running from center minus half the map height up
        // to center.
        if (java.lang.Double.isNaN(getMapHeight())) {
            return new BoundingBox(0, 0, 0, 0);
        } else {
            Point2D ll = new Point2D(getCenter().getX() - getMapHeight() * 0.5, getCenter().getY() - getZoom() * 0.5);
            Point2D ur = new Point2D(getCenter().getX(), getCenter().getY() + getZoom() * 0.5);
            return (new BoundingBox(ll, ur));
        }
    }

    public final BoundingBox getEnvelopeTopLeft() {
        // X as in getEnvelopeTop, and Y from the lower half-zoom edge up to center.
        if (java.lang.Double.isNaN(getMapHeight())) {
            return new BoundingBox(0, 0, 0, 0);
        } else {
            Point2D ll = new Point2D(getCenter().getX(), getCenter().getY() - getZoom() * 0.5);
            Point2D ur = new Point2D(getCenter().getX() + getMapHeight() * 0.5, getCenter().getY());
            return (new BoundingBox(ll, ur));
        }
    }

    public final BoundingBox getEnvelopeTopRigth() {
        // X as in getEnvelopeTop, and Y from center up to the upper half-zoom edge.
        if (java.lang.Double.isNaN(getMapHeight())) {
            return new BoundingBox(0, 0, 0, 0);
        } else {
            Point2D ll = new Point2D(getCenter().getX(), getCenter().getY());
            Point2D ur = new Point2D(getCenter().getX() + getMapHeight() * 0.5, getCenter().getY() + getZoom() * 0.5);
            return (new BoundingBox(ll, ur));
        }
    }

    public final BoundingBox getEnvelopeLowRigth() {
        // X as in getEnvelopeLow, and Y from center upward.
        if (java.lang.Double.isNaN(getMapHeight())) {
            return new BoundingBox(0, 0, 0, 0);
        } else {
            Point2D ll = new Point2D(getCenter().getX() - getMapHeight() * 0.5, getCenter().getY());
            Point2D ur = new Point2D(getCenter().getX(), getCenter().getY() + getZoom() * 0.5);
            return (new BoundingBox(ll, ur));
        }
    }

    public final BoundingBox getEnvelopeLowLeft() {
        // X as in getEnvelopeLow, and Y from center downward.
        if (java.lang.Double.isNaN(getMapHeight())) {
            return new BoundingBox(0, 0, 0, 0);
        } else {
            Point2D ll = new Point2D(getCenter().getX() - getMapHeight() * 0.5, getCenter().getY() - getZoom() * 0.5);
            Point2D ur = new Point2D(getCenter().getX(), getCenter().getY());
            return (new BoundingBox(ll, ur));
        }
    }

    public final Matrix getMapTransform() {
        return mapTransform;
    }

    public final void setMapTransform(Matrix value) {
        // The inverse is computed when the new matrix is not the identity; otherwise the inverse
        // is reset to identity.
        mapTransform = value;
        if (!mapTransform.isIdentity()) {
            mapTransformInverted = new Matrix(value);
            Matrix inverse = new Matrix();

            // invert writes into its argument; if the matrix cannot be inverted, it returns false
            // and inverse stays the identity it was constructed as.
            mapTransformInverted.invert(inverse);

            mapTransformInverted = inverse;
        } else {
            mapTransformInverted.reset();
        }
    }

    public final void setBackColor(int backColor, int tipColor, int finishPile, int unFinishPile) {
        this.backgroundColor = backColor;
        this.tipColor = tipColor;
        this.finishColor = finishPile;
        this.unFinishColor = unFinishPile;
        // Colour changes set bMapChanged, like view changes do.
        TellMapViewOnChange();
    }

    private void TellMapViewOnChange() {
        bMapChanged = true;
    }


    public final Point2D getCenter() {
        return center;
    }

    public final Point2D getLeftTop() {
        return leftTop;
    }

    /**
     * Behaves like setCenter and stores value by reference. Example: center (0,0), zoom 40 and
     * size 613x853 give h = 40*853/613 ≈ 55.66, so leftTop is (-20, 27.83).
     */
    public void setCenterEx(Point2D value) {
        center = value;
        double h = zoom * size.getHeight() / size.getWidth(); //h代表当前图片的高度
        //设置图片左上角的坐标
        leftTop = new Point2D(center.getX() - zoom * 0.5, center.getY() + h * 0.5);

        TellMapViewOnChange();
        TellMapEnvelopeChange();
    }

    /**
     * leftTop and the envelope are recomputed here, so moves should come through this method or
     * setCenterEx rather than through edits to the point getCenter returns.
     */
    public void setCenter(Point2D value) {
        center = value;

        double h = zoom * size.getHeight() / size.getWidth(); //h代表当前图片的高度
        //设置图片左上角的坐标

        leftTop = new Point2D(center.getX() - zoom * 0.5, center.getY() + h * 0.5);

        TellMapViewOnChange();
        TellMapEnvelopeChange();
    }

    public final double getZoom() {
        return zoom;
    }

    /**
     * 设置缩放因子
     *
     * @param value
     * @param b
     */
    public final void setZoom(double value, boolean b) {
        // The NaN check is on the current zoom. With b true the limits are skipped; otherwise
        // value is clamped, e.g. 50 with maximum 40 becomes 40.
        if (!java.lang.Double.isNaN(zoom)) {
            if (b) {
                zoom = value;
            } else {
                if (value < minimumZoom) {
                    zoom = minimumZoom;
                } else if (value > maximumZoom) {
                    zoom = maximumZoom;
                } else {
                    zoom = value;
                }
            }
            // pixelSize follows the new zoom, then centring on the same point refreshes leftTop
            // and the envelope.
            pixelSize = (float) (zoom / size.getWidth());
            setCenterEx(center);
        }
    }

    public final float getPixelSize() {
        return pixelSize;
    }

    /**
     * Same value as getPixelSize, widened to double.
     */
    public final double getPixelWidth() {
        return pixelSize;
    }

    public final double getPixelHeight() {
        // Width scaled by the aspect ratio; with the default ratio of 1, pixels are square.
        return pixelSize * pixelAspectRatio;
    }

    public final double getPixelAspectRatio() {
        return pixelAspectRatio;
    }

    public final void setPixelAspectRatio(double value) {
        if (pixelAspectRatio <= 0) {
            throw new IllegalArgumentException("Invalid Pixel Aspect Ratio");
        } else {
            pixelAspectRatio = value;
        }
    }

    public final double getMapHeight() {
        // World height shown: zoom times the bitmap's height/width ratio times the aspect ratio,
        // e.g. 40*853/613*1 ≈ 55.66.
        return getZoom() * getSize().getHeight() / getSize().getWidth() * getPixelAspectRatio();
    }

    public final Size getSize() {
        return size;
    }

    public final void setSize(Size value) {
        Log.e(TAG, "Width:" + value.getWidth() + " Height:" + value.getHeight());
        size = value;

        // Uses the current zoom and leaves pixelSize unchanged.
        double h = zoom * size.getHeight() / size.getWidth();
        leftTop = new Point2D(center.getX() - zoom * 0.5, center.getY() + h * 0.5);
        TellMapEnvelopeChange();
        TellMapViewOnChange();
    }

    public void reSize(Size sz) {
        setSize(sz);
        // Re-applying the current zoom recomputes pixelSize for the new width and clamps it to the
        // limits.
        setZoom(zoom, false);
    }


    public double getMinimumZoom() {
        return minimumZoom;
    }

    public void setMinimumZoom(double value) {
        // Zero is accepted; neither setter checks the minimum against the maximum.
        if (value < 0) {
            throw new IllegalArgumentException("Minimum zoom must be 0 or more");
        } else {
            minimumZoom = value;
        }
    }

    public double getMaximumZoom() {
        return maximumZoom;
    }

    public final void setMaximumZoom(double value) {
        // Zero and negative values are rejected.
        if (value <= 0) {
            throw new IllegalArgumentException("Maximum zoom must larger than 0");
        } else {
            maximumZoom = value;
        }
    }

    /**
     * Degrees, handed to the vehicle drawer's rotation on each RenderMapV.
     */
    public void setDegress(float degress) {
        mDegress = degress;
    }
}
