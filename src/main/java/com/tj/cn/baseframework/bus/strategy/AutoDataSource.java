/*
 * Keeps a 3 by 3 grid of region cells around a center rid and fills each cell with pile points,
 * from the local database when rows exist or else downloaded through the upload server.
 * loadAllData builds the nine rids, reuses cells from allCache, loads the rest inline through
 * LoadingData, and swaps one of two arrays in as the current grid under mlockdb; getPilesInZone,
 * isContain and getWorkPilingZone read only curRegonDataArray. asynLoadData(String) unpacks a rid
 * into x and y and runs the same load on a pool thread. CAD polylines are also read from a text
 * file.
 */
package com.tj.cn.baseframework.bus.strategy;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import com.google.gson.Gson;
import com.tj.cn.baseframework.bean.RespPile4RidBean;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.bus.track.RegonData;
import com.tj.cn.baseframework.bus.track.RidAreaCacheQueue;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.dao.impl.PilingZoneDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingZoneModel;
import com.tj.cn.commonutils.track.base.base.CADLineData;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.utils.geo.CutToRid;
import com.tj.cn.commonutils.vo.PilingZonePileTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoDataSource implements IDataSource {

    private  static String TAG="AutoDataSource";
    // 区域缓存
    private RidAreaCacheQueue allCache = new RidAreaCacheQueue();

    /**
     * Held for all of loadAllData so only one grid rebuild and swap runs at a time.
     */
    private Object mlockdb = new Object();

    /**
     * Fallback rid for asynLoadData when its argument does not parse; loadAllData also updates it
     * when the center cell comes from the cache.
     */
    private String _centerRid = "0";

    /**
     * Grid side: 3 gives 9 cells, and R_LINECOUNT / 2 = 1 ring around the center.
     */
    private int R_LINECOUNT = 3;
    /**
     * Two buffers: loadAllData fills the one not in use and then makes it current, so the array
     * being filled is not the one readers hold.
     */
    private RegonData[] _RegonDataArray1 = new RegonData[R_LINECOUNT * R_LINECOUNT];
    private RegonData[] _RegonDataArray2 = new RegonData[R_LINECOUNT * R_LINECOUNT];
    private RegonData[] curRegonDataArray = _RegonDataArray1;
    private Integer curindex = 0;
    /**
     * Rids whose load is in progress; an entry is removed when the load ends, fails, or finds the
     * cell marked empty.
     */
    private LinkedHashMap<String, RegonData> needLoad = new LinkedHashMap<String, RegonData>();

    private ArrayList<CADLineData> lsCad = new ArrayList<CADLineData>();

    public AutoDataSource() {
        super();
        try {

            // Pool on which asynLoadData runs loadAllData; it is created before the lookup below,
            // so it exists even if that lookup throws.
            executor = Executors.newFixedThreadPool(10);

            // The upload server is looked up once in the CanBus registry; if the lookup or cast
            // throws, the error is logged and uploadServer stays null.
            if (uploadServer == null) {
                uploadServer = (UploadServer) CanBus.Instance().getSsm().get("SSM_UPLOAD");
            }
        } catch (Exception ex) {
            LogToFile.e(TAG, "AutoDataSource：" + ex.getMessage());
        }
    }

    /**
     * 根据rid
     **/
    public RegonData findMaprid(RegonData[] lst, String rid) {
        // Linear scan that skips null slots; returns the first cell with an equal rid, or null.
        RegonData rs = null;
        for (int k = 0; k < lst.length; k++) {
            if (lst[k] != null && lst[k].rid.equals(rid)) {
                rs = lst[k];
                break;
            }
        }
        return rs;
    }

    /**
     * 当前有效区域内的桩点
     **/
    @Override
    public List<PilePointModel> getPilesInZone() {
        // Returns the piles of the first cell flagged isWork, which loadAllData sets only for the
        // center; null when no cell is flagged, as before the first load.
        List<PilePointModel> rs = null;

        for (RegonData rgdata : curRegonDataArray) {
            if (rgdata != null && rgdata.isWork) {
                rs = rgdata.getLregon();
                break;
            }
        }

        return rs;
    }

    @Override
    public void setSiteIntervalId(String value) {
        Log.e(TAG, "AutoDataSource isnt allowed set SiteIntervalId");
    }

    /**
     * 是否在该工区内
     */
    public boolean isContain(double east, double north) {

        // True when the point's rid is one of the current nine cells, whether or not that cell's
        // piles have loaded.
        String rid = CutToRid.combine2Rid(east, north);
        RegonData rdata = findMaprid(curRegonDataArray, rid);
        if (rdata != null) {
            return true;
        }
        return false;
    }

    /**
     * 更新桩点任务(核心方法)
     *
     * @param x -scalex
     * @param y -scaley
     */
    @Override
    public void loadAllData(boolean forceInit, int x, int y) {

        synchronized (mlockdb) {
            RegonData[] nextRegonDataArray = null;
            if (curindex == 0)
                nextRegonDataArray = _RegonDataArray2;
            else
                nextRegonDataArray = _RegonDataArray1;

            // The loops list the center first, then its ring: for x = 10, y = 20 the order is
            // (10,20), (10,19), (10,21), (9,20), (11,20), (9,19), (11,19), (9,21), (11,21),
            // filling indexes 0 to 8.
            int index = 0;
            String[] listrid = new String[R_LINECOUNT * R_LINECOUNT];
            for (int i = 0; i <= R_LINECOUNT / 2; i++) {
                for (int j = 0; j <= R_LINECOUNT / 2; j++) {
                    if (i == 0 && j == i) {// 第一点
                        listrid[index++] = CutToRid.combineInt2Rid(x - i, y - j);
                    } else if (i == 0 && j != i) {// 第二点
                        listrid[index++] = CutToRid.combineInt2Rid(x, y - j);
                        listrid[index++] = CutToRid.combineInt2Rid(x, y + j);
                    } else if (j == 0 && j != i) {// 第三点
                        listrid[index++] = CutToRid.combineInt2Rid(x - i, y);
                        listrid[index++] = CutToRid.combineInt2Rid(x + i, y);
                    } else {// 四点
                        listrid[index++] = CutToRid.combineInt2Rid(x - i, y - j);
                        listrid[index++] = CutToRid.combineInt2Rid(x + i, y - j);
                        listrid[index++] = CutToRid.combineInt2Rid(x - i, y + j);
                        listrid[index++] = CutToRid.combineInt2Rid(x + i, y + j);
                    }
                }
            }
            ArrayList<RegonData> rdlist = new ArrayList<RegonData>();
            // When forceInit is true this block is skipped, so no cells are loaded and the spare
            // array keeps its earlier contents when it is swapped in.
            if (!forceInit) {
                for (int ii = 0; ii < listrid.length; ii++) {
                    RegonData mrid = allCache.getCache(listrid[ii]);
                    if (mrid != null) {
                        // A cached cell object can also sit in the current array, so changing its
                        // isWork flag shows there at once.
                        nextRegonDataArray[ii] = mrid;
                        if (mrid.rid.equals(CutToRid.combineInt2Rid(x, y))) {
                            mrid.isWork = true;
                            _centerRid = String.valueOf(mrid.rid);
                        } else {
                            mrid.isWork = false;
                        }
                    } else {
                        // Cells not in the cache start empty and are loaded below; only the center
                        // cell is marked isWork.
                        RegonData rd = new RegonData();
                        rd.rid = listrid[ii];
                        rd.isWork = rd.rid.equals(CutToRid.combineInt2Rid(x, y));
                        rdlist.add(rd);
                        nextRegonDataArray[ii] = rd;
                    }
                }
            }
            // LoadingData runs on this thread while the lock is held, so database loads finish
            // before the swap; cells fetched through the upload server are filled when its
            // callback runs.
            if (rdlist.size() > 0) {
                LoadingData loadObj = new LoadingData(rdlist);
                loadObj.run();
            }
            // 数据组替换
            curindex = curindex == 0 ? 1 : 0;
            curRegonDataArray = nextRegonDataArray;
        }
    }

    private Gson gson;

    private UploadServer uploadServer;
    private ExecutorService executor;

    class LoadingData implements Runnable {

        private List<RegonData> regonDataList = new ArrayList<RegonData>();

        public LoadingData(List<RegonData> needLoad) {
            regonDataList = needLoad;
        }

        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();
                for (final RegonData rd : regonDataList) {
                    // If a rid is already loading, only that cell is skipped, not the whole batch.
                    if (needLoad.get(rd.rid) != null)
                        continue;

                    // Marking the rid first keeps a later call from starting the same rid while a
                    // download for it is still pending.
                    needLoad.put(rd.rid, rd);

                    final String rid = rd.rid;
                    try {

                        PilePointDao oDao = new PilePointDaoImpl();
                        SqlParam sql = new SqlParam.Builder(PilePointModel.class).selection("Rid = ?",
                                new String[]{String.valueOf(rd.rid)}).build();
                        int count = oDao.queryCount(sql);
                        if (count == 0) {
                            if (rd.invaild) {
                                Log.e(TAG, "该区域已请求,无数据");
                                needLoad.remove(rd.rid);//移除当前需要加载的
                                // This return leaves run, so cells after this one in the list are
                                // not loaded on this call.
                                return;
                            }

                            uploadServer.DownRidPiles(rid, new HttpCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    RespPile4RidBean pilesBean = gson.fromJson(result, RespPile4RidBean.class);
                                    // Only reply code "0" stores anything; any other code just
                                    // clears the in-flight mark below.
                                    if ("0".equals(pilesBean.getResultcode())) {
                                        List<RespPile4RidBean.DataBean> dataBean = pilesBean.getData();
                                        if (dataBean == null || dataBean.size() == 0) {
                                            // The cell is flagged empty and gets no pile list
                                            // here.
                                            rd.invaild = true;
                                        } else {
                                            PilingZoneDao pilingZoneDao = new PilingZoneDaoImpl();
                                            SqlParam pilingZoneSql = new SqlParam.Builder(PilingZoneModel.class).build();
                                            List<PilePointModel> merged = new ArrayList<PilePointModel>();
                                            for (final RespPile4RidBean.DataBean pilingZone : dataBean) {
                                                // Each zone row is written with REPLACE, carrying
                                                // the zone's site interval id and the GROUTPILE pile
                                                // type; insertReal ignores its index and always
                                                // builds the same values.
                                                pilingZoneDao.insert(pilingZoneSql, Strategy.REPLACE, new InsertCallback() {
                                                    @Override
                                                    public ContentValues insertReal(int i) {
                                                        PilingZoneModel model = new PilingZoneModel();
                                                        model.setSiteIntervalId(pilingZone.getSiteIntervalId());
                                                        model.setPileType(PilingZonePileTypeEnum.GROUTPILE.getIndex());
                                                        Log.d(TAG, "保存桩区:" + pilingZone.getPilingZoneName() +
                                                                " 桩区性质:");
                                                        return model.getContentValues();
                                                    }
                                                });
                                                List<PilePointModel> list = pilingZone.getList();
                                                PilePointDao oDao = new PilePointDaoImpl();
                                                SqlParam sqlParam = new SqlParam.Builder(PilePointModel.class).build();
                                                // The zone's piles go to the pile table with the
                                                // IGNORE strategy, then into the cell's merged list.
                                                oDao.insertAll(sqlParam, Strategy.IGNORE, list);
                                                if (pilingZone.getList() != null && pilingZone.getList().size() != 0) {
                                                    // If a reply holds several zones, the cell keeps
                                                    // the piles of all non-empty lists.
                                                    merged.addAll(pilingZone.getList());
                                                }
                                            }
                                            rd.setLregon(merged);
                                        }
                                        // The cell is cached when the reply code is "0", even if
                                        // the data is empty, so it is then served from the cache.
                                        allCache.put(rd);
                                    }
                                    // Runs for every reply code, so a failed download can be
                                    // retried by a later load.
                                    needLoad.remove(rid);
                                }

                                @Override
                                public void onError(String result) {
                                    Log.e(TAG, "" + result);
                                    needLoad.remove(rid);
                                }
                            });
                        } else {
                            Log.e(TAG, "从本地加载：" + rd.rid);
                            List<PilePointModel> modes = oDao.queryAll(sql);

                            rd.setLregon(modes);

                            needLoad.remove(rd.rid);

                            allCache.put(rd);
                        }

                    } catch (Exception e) {
                        // Clearing the mark lets a later load retry this rid after a query error.
                        needLoad.remove(rd.rid);
                        Log.e(TAG, "查询出错：" + e.getMessage());
                    }
                }

                Log.d(TAG, "区域信息查询结束: " + (System.currentTimeMillis() - startTime));

            } catch (Exception ex) {
                Log.e(TAG, "LoadingData:" + ex.getMessage());
            }
        }
    }

    @Override
    public void asynLoadData(final String stringRid) {
        // The rid packs x in its high 32 bits and y in its low 32: 4294967298 = (1 << 32) + 2
        // gives x = 1, y = 2, and a low half of 0xFFFFFFFF gives y = -1.
        long rid = 0;
        try {
            rid = Long.parseLong(stringRid);
        } catch (Exception ex) {
            rid = Long.parseLong(_centerRid);
            Log.e(TAG, "" + ex.getMessage());
        } finally {
            int x = (int) (rid >>> 32);
            int y = (int) (rid & 0xFFFFFFFFL);
            // Loading runs on the pool, so this method returns before the grid is swapped.
            executor.submit(new LoadAllDataThread(x, y));
            // The center is set to the rid that was actually loaded.
            _centerRid = String.valueOf(rid);
        }

    }

    /**
     * Unlike the rid overload, this runs loadAllData on the calling thread and returns after the
     * swap.
     */
    public void asynLoadData(double east, double north) {

        String rid = CutToRid.combine2Rid(east, north);

        loadAllData(false, CutToRid.east2Low(east), CutToRid.north2High(north));

        _centerRid = rid;
        Log.e(TAG, "九宫格中心点：" + _centerRid);
    }

    /**
     * 清空区域缓存
     **/
    public void stop() {
        // Only the cache is cleared; the current grid, the in-flight marks and the CAD lines stay.
        allCache.reset();
    }

    /**
     * Copies the nine slots into a new list; slots are null until the first load, and the cell
     * objects are shared with the grid.
     */
    @Override
    public List<RegonData> getWorkPilingZone() {

        List<RegonData> list = new ArrayList<RegonData>();
        list.addAll(Arrays.asList(curRegonDataArray));
        return list;

    }

    @Override
    public ArrayList<CADLineData> getCadData() {

        // Returns the live list, so later loadCadData calls change what callers hold.
        return lsCad;
    }

    /**
     * Each non-empty line is a color token for Color.parseColor followed by space-separated "x,y"
     * points, e.g. "#FF0000 1.5,2 3,4" gives a red line through (1.5, 2) and (3, 4). A bad color
     * falls back to black, a point that fails to parse is left out, and tokens with fewer than two
     * comma parts are skipped.
     */
    public void loadCadData(String path) {
        String[] alines = readToString(path).split("\n");
        for (int ii = 0; ii < alines.length; ii++) {
            if (alines[ii].length() > 0) {
                String[] split = alines[ii].split(" ");
                ArrayList<PointF> tmppt = new ArrayList<PointF>();
                int color = Color.BLACK;
                try {
                    color = Color.parseColor(split[0]);
                } catch (Exception e) {
                    Log.e(TAG, "loadCadData Exception:" + e.getMessage());
                }
                for (int jj = 1; jj < split.length; jj++) {
                    String[] tmpps = split[jj].split("\\,");

                    if (tmpps.length > 1) {
                        try {
                            float x = Float.parseFloat(tmpps[0]);
                            float y = Float.parseFloat(tmpps[1]);

                            tmppt.add(new PointF(x, y));
                        } catch (Exception e) {
                            Log.e(TAG, "loadCadData Exception:" + e.getMessage());
                        }
                    }
                }

                CADLineData line = new CADLineData();
                line.color = color;
                line.points = tmppt;
                lsCad.add(line);
            }
        }
    }

    private String readToString(String fileName) {
        // ISO-8859-1 maps each byte to one char, so any byte content decodes; a missing file or a
        // read failure gives an empty string.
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

    public class LoadAllDataThread implements Runnable {
        private int x;
        private int y;

        public LoadAllDataThread(int scaleX, int scaleY) {
            x = scaleX;
            y = scaleY;
        }

        @Override
        public void run() {
            loadAllData(false, x, y);
        }
    }

    @Override
    public PilePointModel searchNearest(double north, double east) {
        PilePointModel model = null;

        if (allCache != null) {

            String rid = CutToRid.combine2Rid(east, north);
            model = allCache.search(rid, north, east);

        }
        return model;
    }

}
