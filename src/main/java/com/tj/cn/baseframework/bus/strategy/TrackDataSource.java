/*
 * Supplies pile points and CAD lines to the strategy layer, one site interval at a time. Piles are
 * read from the database by site interval ID, ordered by Row and then Sequence, wrapped in a
 * RegonData keyed by that ID and put into a RidAreaCacheQueue. getPilesInZone, getWorkPilingZone
 * and searchNearest all read that cache using the current siteIntervalId. Loads run either on a
 * three-thread pool (asynLoadData, which setSiteIntervalId and the ID constructor also use) or on
 * the caller's thread (blockLoadData). Because the pool loads in the background, reads made right
 * after asynLoadData can find nothing cached yet.
 */
package com.tj.cn.baseframework.bus.strategy;

import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import com.tj.cn.baseframework.bus.track.RegonData;
import com.tj.cn.baseframework.bus.track.RidAreaCacheQueue;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.base.CADLineData;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackDataSource implements IDataSource {
    private static final String TAG = "TrackDataSource";

    /**
     * This ID is both the cache key for every read and the query value for loads; only
     * asynLoadData and blockLoadData write it.
     */
    private String siteIntervalId;

    //桩块缓存队列
    private RidAreaCacheQueue cacheQueue;


    /**
     * 线程池
     */
    private ExecutorService executor;

    public TrackDataSource() {
        cacheQueue = new RidAreaCacheQueue();
        cadData = new ArrayList<>();
        try {
            // If creating the pool fails, the error is only logged and the constructor still
            // returns.
            executor = Executors.newFixedThreadPool(3);
        } catch (Exception ex) {
            LogToFile.e(TAG, "TrackDataSource:" + ex.getMessage());
        }
    }

    public TrackDataSource(String siteIntervalId) {
        cacheQueue = new RidAreaCacheQueue();
        cadData = new ArrayList<>();
        try {
            executor = Executors.newFixedThreadPool(3);
            // Loading of the given interval is queued at once; any exception while queuing it is
            // logged rather than thrown.
            asynLoadData(siteIntervalId);
        } catch (Exception ex) {
            LogToFile.e(TAG, "TrackDataSource:" + ex.getMessage());
        }
    }

    /**
     * 平台加载桩位置
     */
    @Override
    public void setSiteIntervalId(String siteIntervalId) {
        asynLoadData(siteIntervalId);
    }

    private ArrayList<CADLineData> cadData;

    @Override
    public ArrayList<CADLineData> getCadData() {
        return cadData;
    }

    /**
     * Each non-empty line is a colour token followed by space-separated "x,y" pairs; for example
     * "#FF0000 1.5,2 3,4" adds a red line with points (1.5,2) and (3,4). Lines are appended to
     * cadData, so loading the same file twice duplicates them. A missing file reads as "" and adds
     * nothing.
     */
    public void loadCadData(String path) {
        String filecontent = readToString(path);
        String[] arr = filecontent.split("\n");

        for (int arrIndex = 0; arrIndex < arr.length; arrIndex++) {
            if (arr[arrIndex].length() > 0) {
                String[] split = arr[arrIndex].split(" ");

                ArrayList<PointF> tmppt = new ArrayList<PointF>();
                // Opaque black is kept when the colour token cannot be parsed.
                int colorparse = 0xFF000000;
                try {
                    colorparse = Color.parseColor(split[0]);
                } catch (Exception e) {
                    Log.e(TAG, "loadCadData Exception:" + e.getMessage());
                }

                for (int splitRIndex = 1; splitRIndex < split.length; splitRIndex++) {
                    String[] xy = split[splitRIndex].split("\\,");
                    // Tokens without a comma are skipped, fields after the second are ignored, and
                    // pairs that are not numbers are logged and dropped.
                    if (xy.length > 1) {
                        try {
                            float x = Float.parseFloat(xy[0]);
                            float y = Float.parseFloat(xy[1]);
                            tmppt.add(new PointF(x, y));
                        } catch (Exception e) {
                            Log.e(TAG, "loadCadData Exception:" + e.getMessage());
                        }
                    }
                }
                CADLineData line = new CADLineData();
                line.color = colorparse;
                line.points = tmppt;

                cadData.add(line);
            }
        }
    }

    private String readToString(String fileName) {
        // ISO-8859-1 maps every byte to exactly one char, so any file content decodes. A missing
        // file gives "" and a read error also gives "".
        String encoding = "ISO-8859-1";
        File file = new File(fileName);
        if (!file.exists())
            return "";
        Long filelength = file.length();
        byte[] filecontent = new byte[filelength.intValue()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(filecontent);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            return new String(filecontent, encoding);
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + encoding);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The lock is held only while a load task is being handed to the executor.
     */
    private Object mlockdb = new Object();

    /**
     * 获取当前桩块桩位
     */
    @Override
    public List<PilePointModel> getPilesInZone() {
        // Returns null when nothing is cached for the current ID, for example while its background
        // load is still running.
        if (this.cacheQueue != null) {
            RegonData data = cacheQueue.getCache(siteIntervalId);
            if (data != null) {
                return data.getLregon();
            }
        }
        return null;
    }

    /**
     * 算法控制参数
     * <p>
     * 加载全部桩块
     */
    @Override
    public void loadAllData(boolean isAll, int min, int max) {
    }


    /**
     * 异步加载桩位数据
     */
    @Override
    public void asynLoadData(String siteIntervalId) {
        // The field is set before the task is queued, and the task reads it only when it runs; if
        // the ID changes again first, the task loads the newer ID.
        this.siteIntervalId = siteIntervalId;

        synchronized (mlockdb) {
            executor.execute(new LoadPilingZoneDataThread());
        }
        Log.d(TAG, ("当前加载桩区ID:" + this.siteIntervalId));
    }


    /**
     * 阻塞加载预设桩位
     * <p>
     * 作为单桩施工方式系统初始化
     */
    public boolean blockLoadData(String siteIntervalId) {
        // Runs the same query as the background task, but on the caller's thread. It returns false
        // if any step throws and true otherwise.
        try {
            if (!CharUtils.isEmpty(siteIntervalId)) {
                this.siteIntervalId = siteIntervalId;
            }
            // With an empty argument, both rid and the query use the previous ID.
            RegonData cacheData = new RegonData();
            cacheData.rid = this.siteIntervalId;
            PilePointDao ppDao = new PilePointDaoImpl();
            SqlParam psp = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ?", new String[]{this.siteIntervalId}).orderBy("Row ASC,Sequence ASC")
                    .build();
            List<PilePointModel> loadPiles = ppDao.queryAll(psp);
            cacheData.setLregon(loadPiles);
            this.cacheQueue.put(cacheData);
        } catch (Exception ex) {
            LogToFile.e(TAG, "loadAllPileData:" + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 算法使用参数
     * <p>
     * 获取工作中桩块 键是 桩块ID值是 桩数组
     */
    @Override
    public List<RegonData> getWorkPilingZone() {
        // The list is new on each call and holds at most one region, the one cached for the
        // current ID; it is empty before that region is loaded.
        List<RegonData> list = new ArrayList<>();
        RegonData cache = cacheQueue.getCache(siteIntervalId);
        if (cache != null) {
            list.add(cache);
        }
        return list;
    }


    /**
     * 算法使用参数
     * <p>
     * 获取主控传来相对于原点的连续的NE值后查找距离目前最近的桩
     */
    @Override
    public PilePointModel searchNearest(double north, double east) {
        // With no ID set there is nothing to search; otherwise the nearest pile is looked up in
        // the cached region for the current interval.
        if (this.cacheQueue == null || this.siteIntervalId == null) {
            return null;
        }
        return this.cacheQueue.search(this.siteIntervalId, north, east);
    }

    /**
     * 扩展桩到集合功能
     */
    class LoadPilingZoneDataThread implements Runnable {
        @Override
        public void run() {
            try {

                String loadId = siteIntervalId;
                PilePointDao ppDao = new PilePointDaoImpl();
                SqlParam psp = new SqlParam.Builder(PilePointModel.class).selection("SiteIntervalId = ?", new String[]{loadId})
                        .orderBy("Row ASC,Sequence ASC").build();
                List<PilePointModel> loadPiles = ppDao.queryAll(psp);
                RegonData cacheData = new RegonData();
                // Query and cache key share one read of siteIntervalId at run time, so they agree with
                // each other even if the field changed since queuing.
                cacheData.rid = loadId;
                cacheData.setLregon(loadPiles);
                // Later reads see these piles only while siteIntervalId still equals loadId.
                cacheQueue.put(cacheData);
                Log.i(TAG, "当前一共加载了" + cacheData.size());

            } catch (Exception ex) {
                // A failed load is only logged and puts nothing into the cache for this ID.
                Log.e(TAG, "loadAllPileData:" + ex.getMessage());
            }
        }
    }
}
