/*
 * A SurfaceView that shows a Map, redraws it on a background thread, and turns touch input into
 * panning, pinch zoom and double-tap pile selection. Touches arrive in onTouchEvent. Single-finger
 * down, move and up events drive the drag logic and the double-tap check, and two-finger moves
 * change the map's zoom. A double tap is converted to world coordinates and passed to
 * searchNearest, which asks the CanBus data source for the closest pile. When the configured sumAx
 * is 2, it also derives the partner pile's name, loads that pile through the DAO and reports both
 * piles through MapViewCallBack. Refresh wakes the draw thread, which otherwise repaints about
 * once a second while the surface exists.
 */
package com.tj.cn.baseframework.bus.track.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tj.cn.baseframework.R;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.strategy.IDataSource;
import com.tj.cn.baseframework.bus.track.callback.MapViewCallBack;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

import java.util.ArrayList;
import java.util.List;

public class MapView extends SurfaceView implements SurfaceHolder.Callback {

    private static String TAG = "MapView";

    /**
     * Supplies zoom, centre and rendering; the draw thread reads this field on every frame, so
     * setMap changes what the next frame renders.
     */
    private Map map;

    private SurfaceHolder holder;

    /**
     * Off-screen frame buffer sized to the surface in surfaceCreated; Map renders into it and the
     * draw thread copies it onto the canvas.
     */
    private Bitmap imageVariable;

    /**
     * Down position of the current gesture; OnMouseUp measures the pan from it.
     */
    private PointF dragStartPoint;

    /**
     * Set once a move goes more than 10 px from the down point; only then does the up event pan
     * the map.
     */
    private boolean dragging;

    /**
     * 地图选中桩点的回调接口
     */
    private MapViewCallBack callBack;

    /**
     * 绘图线程的刷新信号
     */
    private Object RefreshSignal = new Object();

    /**
     * Loop flag of the draw thread: set true in surfaceCreated and cleared in surfaceDestroyed
     * before joining.
     */
    private boolean isDraw = false; // 绘图标志

    /**
     * Maximum gap in milliseconds between two taps for them to count as a double tap.
     */
    private static final long INTERVAL = 1000;


    /**
     * Reused result list for the partner-pile query; it is cleared before each fill so index 0
     * comes from the latest query.
     */
    private List<PilePointModel> dataPile = new ArrayList<>();


    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // XML colors are read before init so that the Map receives them; the one-argument
        // constructor skips this step and keeps the field defaults.
        initTypeAttr(context, attrs);
        init();
    }


    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeAttr(context, attrs);
        init();
    }

    public void setCallBack(MapViewCallBack callBack) {
        this.callBack = callBack;
        // Map reports selections through its own callback, and this delegate forwards them to the
        // listener stored in callBack. A Map installed later through setMap gets no such delegate
        // unless setCallBack is called again.
        map.setCallBack(new MapViewCallBack() {
            @Override
            public void selected(PilePointModel modelleft, PilePointModel modelright) {
                MapView.this.callBack.selected(modelleft, modelright);
            }
        });
    }

    private void initTypeAttr(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapView);

        // -1 is opaque white, the same value as the backgroundColor field default.
        final int defaultColor = -1;

        backgroundColor = typedArray.getColor(R.styleable.MapView_BackGround, defaultColor);

        tipColor = typedArray.getColor(R.styleable.MapView_Tip, Color.BLACK);

        finishPileColor = typedArray.getColor(R.styleable.MapView_FinishPile, Color.GREEN);

        unFinishPileColor = typedArray.getColor(R.styleable.MapView_UnFinishPile, Color.RED);

        typedArray.recycle();

    }

    /**
     * Finger distance at the last applied pinch step; -1 means there is no baseline yet, and it is
     * reset when a single finger lifts.
     */
    private float oldDist = -1;

    private int backgroundColor = Color.argb(255, 255, 255, 255);

    private int tipColor = Color.argb(255, 0, 0, 0);

    private int finishPileColor = Color.argb(255, 0, 255, 0);

    private int unFinishPileColor = Color.argb(255, 255, 0, 0);

    /**
     * 初始化
     */
    private void init() {
        this.holder = getHolder();
        this.holder.addCallback(this);

        // The colors must already be read at this point, because they are passed to the Map only
        // here.
        map = new Map();

        map.setBackColor(backgroundColor, tipColor, finishPileColor, unFinishPileColor);


    }


    /**
     * 地图刷新方法
     */
    public void Refresh() {
        // notify wakes the draw thread from its timed wait. The thread holds this lock while
        // rendering, so a call made mid-frame waits for that frame to finish. A signal sent while
        // nothing is waiting is lost, but the next timed wake-up redraws anyway.
        synchronized (RefreshSignal) {
            RefreshSignal.notify();
        }
    }

    public final Map getMap() {
        return map;
    }

    public final void setMap(Map newMap) {
        map = newMap;
    }


    /**
     * Euclidean distance in pixels between the first two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Screen position of the first tap of a pending double tap.
     */
    private Point2D lastEvent;

    /**
     * Time in ms of the first tap; isDoubleClick stays true while that first tap waits for a
     * second one.
     */
    private long doubleClicks = 0;
    private boolean isDoubleClick = false;

    /**
     * 判断是否双击事件，并调用查找最近点击信息
     */
    private void judgeDoubleClick(MotionEvent event) {
        try {

            // Example: a first tap at t=5000 stores the time. A tap at 5600 gives 600 ≤ 1000 and
            // triggers the search. A tap at 6200 gives 1200, which resets the state and makes it a
            // new first tap.
            long intervals = System.currentTimeMillis() - doubleClicks;

            if (intervals > INTERVAL) {
                isDoubleClick = false;
            }

            if (!isDoubleClick) {

                doubleClicks = System.currentTimeMillis();
                lastEvent = new Point2D(event.getX(), event.getY());

                isDoubleClick = true;

            } else {

                if (intervals <= INTERVAL) {

                    PointF pf = new PointF(event.getX(), event.getY());

                    // The world point's Y is passed as north and its X as east.
                    Point2D point = Transform.MapToWorld(pf, map);

                    searchNearest(point.Y, point.X);

                } else {

                    Log.e(TAG, "俩次间隔过大:" + intervals);
                }

                isDoubleClick = false;

            }
        } catch (Exception ex) {
            LogToFile.e(TAG, "双击错误:" + ex.getMessage());
        }
    }

    /**
     * 利用数据接口查找最近的桩点，并查找对应的另一侧桩点，一起回调给监听者
     */
    public void searchNearest(double north, double east) {

        // Without a data source, no search happens and no callback fires.
        IDataSource dataSource = CanBus.Instance().getTrack().getComponent().getDataSource();

        if (dataSource != null) {

            try {

                // Ranks must parse as an integer; otherwise the catch below ends the search with
                // only a stack trace.
                int rank = Integer.parseInt(ConfigUtil.getInstance().getRanks());

                int sumAx = ConfigUtil.getInstance().getSumAx();//纵数

                PilePointModel modelleft = dataSource.searchNearest(north, east);

                String siteIntervalId = SysOperator.getSiteIntervalId();

                // A partner pile is looked up only when sumAx is 2; any other value reports the
                // nearest pile with null as the second pile.
                if (sumAx == 2) {

                    String modelright = "";

                    // With rank 1 the middle number is incremented, so 'A-3-7' becomes 'A-4-7'.
                    // Otherwise the part after the second dash is incremented, so 'A-3-7' becomes
                    // 'A-3-8', and that tail must be a plain integer or valueOf throws.
                    if (rank == 1) {

                        modelright = substringTest03(modelleft.getPileName());

                    } else {

                        String modelrights_ = substring_(modelleft.getPileName());

                        String number = substring(modelleft.getPileName());

                        modelright = modelrights_ + (Integer.valueOf(number) + 1);
                    }

                    PilePointDao dao = new PilePointDaoImpl();

                    // The match is limited to the current site interval, so piles with the same
                    // name in other intervals are not returned.
                    SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class)
                            .selection("SiteIntervalId = ? AND PileName = ?", new String[]{siteIntervalId, modelright})
                            .build();
                    dataPile.clear();
                    dataPile.addAll(dao.queryAll(sqlParam));

                    // get(0) requires the query to find the partner pile; an empty result throws,
                    // and the catch then skips the callback.
                    if (callBack != null) {

                        callBack.selected(modelleft, dataPile.get(0));

                        Log.i(TAG, modelleft.getPileName() + "----" + dataPile.get(0).getPileName());

                    }

                } else {

                    if (callBack != null) {

                        callBack.selected(modelleft, null);

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 将第一个和第二个"-"之间的数字加一，返回新的桩名
     */
    public String substringTest03(String strName) {


        // The name needs at least two dashes and a numeric middle segment; with fewer dashes,
        // indexOf returns -1 and substring throws.
        int firstDash = strName.indexOf("-");// 获得第一个"-"的位置
        System.out.println("获得第一个点的位置:" + firstDash);


        String Str1 = strName.substring(0, strName.indexOf("-"));//一号位数据


        System.out.println("输出结果:" + Str1);

        String varstrName = strName.substring(firstDash + 1);


        String Str2 = varstrName.substring(0, varstrName.indexOf("-"));//二号位数据

        System.out.println("输出结果:" + Str2);

        int secondDash = strName.indexOf("-", firstDash + 1);// 根据第一个"-"的位置 获得第二个"-"的位置


        System.out.println("根据第一个点的位置 获得第二个点的位置:" + secondDash);

        String data1 = strName.substring(secondDash + 1);


        // Everything after the second dash is kept unchanged, including any further dashes.
        strName = Str1+"-" + (Integer.valueOf(Str2) + 1) + "-" + data1;

        System.out.println("输出结果:" + strName);

        return strName;
    }

    /**
     * Keeps the name up to and including the second dash, so 'A-3-7' gives 'A-3-'; with no second
     * dash the result is empty.
     */
    public String substring_(String StrName) {

        int firstDash = StrName.indexOf("-");// 获得第一个"-"的位置

        int secondDash = StrName.indexOf("-", firstDash + 1);// 获得第二个"-"的位置

        return StrName.substring(0, secondDash + 1);
    }

    /**
     * Returns the text after the second dash, so 'A-3-7' gives '7'; with no second dash,
     * secondDash is -1 and the whole name is returned.
     */
    public String substring(String StrName) {
        int firstDash = StrName.indexOf("-");// 获得第一个"-"的位置

        int secondDash = StrName.indexOf("-", firstDash + 1);// 获得第二个"-"的位置

        return StrName.substring(secondDash + 1);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int pointCount = event.getPointerCount();

        int action = event.getAction();

        // One pointer drives dragging and the double tap, and two pointers drive pinch zoom; other
        // pointer counts and unhandled actions fall through to the SurfaceView.
        if (pointCount == 1) {

            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    // The drag start is always recorded, but double taps are ignored while
                    // SysOperator.isAutoDownload is set.
                    OnMouseDown(event);

                    //双击判断
                    if (!SysOperator.isAutoDownload) {

                        judgeDoubleClick(event);

                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    OnMouseUp(event);
                    // Clears the pinch baseline so the next two-finger gesture measures from its
                    // own start.
                    oldDist = -1;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    OnMouseMove(event);
                    return true;
            }

        } else if (pointCount == 2) {

            // The first two-finger event sets the baseline distance.
            if (oldDist < 0) {
                oldDist = spacing(event);
            }

            switch (action) {

                case MotionEvent.ACTION_MOVE:
                    float newDist = spacing(event);
                    float dis = newDist - oldDist;
                    // Steps under 50 px are ignored, and the baseline moves only when a step is
                    // applied. Example: going from 200 to 300 px gives rate 0.5, which halves the
                    // zoom value; going from 300 to 200 px gives rate -1/3, which multiplies it by
                    // 4/3.
                    if (Math.abs(dis) > 50) {
                        Log.d(TAG, dis > 0 ? "放大" : "缩小");
                        // 计算伸缩比率
                        float rate = (newDist - oldDist) / oldDist;
                        // 放大或缩小
                        double zoom = map.getZoom() * (1 - rate);

                        map.setZoom(zoom, false);
                        Refresh();
                        oldDist = newDist;
                    }
                    return true;
            }
        }

        return super.onTouchEvent(event);

    }


    /**
     * Divides the zoom value by 1.4, while zoomOut divides by 0.8, which multiplies it by 1.25;
     * bzoom is passed straight to Map.setZoom.
     */
    public void zoomIn(boolean bzoom) {
        map.setZoom(map.getZoom() / 1.4, bzoom);
        Refresh();
    }

    public void zoomOut(boolean bzoom) {
        map.setZoom(map.getZoom() / 0.8, bzoom);
        Refresh();
    }

    public void location() {

        // Centres the map on the Map's current point and redraws.
        map.setCenter(map.getCurPoint());

        Refresh();


    }

    protected void OnMouseWheel(MotionEvent event, boolean bzoom) {
        if (map != null) {

            // Reflects the touch point through the view centre: on an 800-px-wide view, x=600
            // gives 200. That pixel is then converted to world coordinates and used as the new
            // centre.
            float NewCenterX = getWidth() / 2
                    + (getWidth() / 2 - event.getX());

            float NewCenterY = getHeight() / 2
                    + (getHeight() / 2 - event.getY());

            map.setCenter(map.ImageToWorld(new PointF(NewCenterX, NewCenterY), true));

        }

    }

    protected void OnMouseDown(MotionEvent event) {
        if (map != null) {
            dragStartPoint = new PointF(event.getX(), event.getY());

        }
    }

    protected void OnMouseMove(MotionEvent event) {
        if (map != null) {
            PointF pt = new PointF(event.getX(), event.getY());
            // Dragging starts once the finger is more than 10 px from the down point and stays on
            // until the up event.
            if (Math.sqrt(Math.pow(pt.x - dragStartPoint.x, 2)
                    + Math.pow(pt.y - dragStartPoint.y, 2)) > 10
                    && !dragging) {
                dragging = true;

            }
        }
    }

    protected void OnMouseUp(MotionEvent event) {
        if (map != null) {
            if (dragging) {
                Point2D sp = map.ImageToWorld(dragStartPoint);
                Point2D ep = map.ImageToWorld(new PointF(event.getX(), event
                        .getY()));

                // The world-space offset between the down and up points is subtracted from the
                // centre, so the content follows the finger.
                double x = ep.getX() - sp.getX();
                double y = ep.getY() - sp.getY();

                Point2D cp = map.getCenter();
                map.setCenter(new Point2D(cp.getX() - x, cp.getY() - y));

                dragging = false;

            }
        }
    }


    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        try {
            isDraw = true;

            // Paints the background once and sizes the frame buffer to the surface, recycling any
            // previous buffer first.
            Canvas canvas = holder.lockCanvas();
            Rect rc = this.holder.getSurfaceFrame();

            if (canvas != null) {

                canvas.drawColor(backgroundColor);
                this.holder.unlockCanvasAndPost(canvas);

                if (imageVariable != null) {

                    imageVariable.recycle();
                }

                imageVariable = Bitmap.createBitmap(rc.width(), rc.height(), Bitmap.Config.ARGB_8888);

            }

            // A new draw thread starts on each surface creation; surfaceDestroyed ends the loop
            // and joins the thread.
            drawThread = new Thread(new Runnable() {
                public void run() {

                    Canvas c = null;

                    while (isDraw) {

                        synchronized (RefreshSignal) {

                            try {

                                // Returns after one second or on Refresh; either way one frame is
                                // drawn, so the map repaints at least once a second.
                                RefreshSignal.wait(1000);


                                c = holder.lockCanvas();

                                if (c != null) {

                                    // Map renders the whole frame into the buffer, which is then
                                    // copied to the canvas at the origin.
                                    map.RenderMapV(imageVariable);
                                    Paint p = new Paint();
                                    c.drawBitmap(imageVariable, 0, 0, p);


                                }

                            } catch (Exception e) {
                                Log.e(TAG, "drawThread Exception:" + e.getMessage());
                            } finally {

                                // Posting in finally keeps the surface from staying locked when
                                // rendering throws.
                                if (c != null)
                                    holder.unlockCanvasAndPost(c);
                            }
                        }
                    }
                }
            });

            drawThread.start();


        } catch (Exception ex) {
            Log.e(TAG, "surfaceCreated fun Exception:" + ex.getMessage());

        }

    }


    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                               int height) {

    }

    private Thread drawThread;

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        // Clearing the flag first lets join return once the thread's current wait of up to one
        // second and its frame have finished.
        isDraw = false;

        try {

            drawThread.join();

        } catch (InterruptedException e) {

            Log.e(TAG, "surfaceDestroyed fun Exception:" + e.getMessage());

        }

    }


}
