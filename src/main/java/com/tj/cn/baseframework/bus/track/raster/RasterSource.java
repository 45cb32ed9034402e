/*
 * Stores per-cell pass counts and attribute values of a raster grid in SQLite, with one table per
 * block. Each table is named by a long that packs the block's x index into the high 32 bits and
 * its y index into the low 32. addRegon scans a quadrilateral into scaled cells, loads each
 * touched block into allCache on demand, updates the cell and queues it. A background
 * CacheDataThread flushes the queues once a second with INSERT OR REPLACE, flipping queueBkSign so
 * writers fill the other queue during a flush. A double-buffered 3x3 window of blocks around the
 * current center is rebuilt by loadAllData, and setFieldHelper must be called before any data is
 * added or loaded.
 */
package com.tj.cn.baseframework.bus.track.raster;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.tj.cn.baseframework.bus.db.RasterDbComponent;
import com.tj.cn.baseframework.bus.track.RegonData;
import com.tj.cn.commonutils.track.base.base.CADLineData;
import com.tj.cn.commonutils.track.base.base.IFieldHelper;
import com.tj.cn.commonutils.track.base.module.Quadrilateral;
import com.tj.cn.commonutils.track.base.scan.ScanManager;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 栅格数据库
 *
 */
public class RasterSource {

    private static String TAG = RasterSource.class.getSimpleName();
    /**
     * Scale applied to quadrilateral corners before rasterizing, so one source unit spans 10 cells
     * and a block is R_LEN * STEP = 200 cells wide.
     */
    private final static int STEP = 10;//轨迹点倍数

    /**
     * Every block loaded so far, keyed by rid; LoadingData and LoadingDataBlock fill it, addRegon
     * and loadAllData read it, and only stop clears it.
     */
    private RasterCacheQueue allCache = new RasterCacheQueue();//所有缓存数据

    private final String INSERT_SQL="INSERT OR REPLACE INTO [%d] VALUES (%d,%d,%d,%f)";
    /**
     * The second %s receives attrfield right after the PassCount type, so attrfield must begin
     * with a comma to form valid column definitions. UNIQUE(Row, Col) is what lets the INSERT OR
     * REPLACE in insertSql overwrite an existing cell instead of adding a second row for it.
     */
    private final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS  [%s] ([Row] Integer,[Col] Integer,[PassCount] Integer %s,UNIQUE(Row, Col));";
    /**
     * The %s after PassCount takes the field helper's name list, which likewise needs a leading
     * comma.
     */
    private final String RETRIEVE_SQL="SELECT Row,Col,PassCount %s FROM [%s] ";
    private final String RETRIEVE_ALL="SELECT * FROM [%s] ";

    /**
     * Guards addRegon and loadAllData so cell updates and window rebuilds never interleave;
     * loadData re-enters it from inside addRegon, which Java monitors allow.
     */
    private Object mlockdb = new Object();

    /**
     * Block edge in source units: (int) x / R_LEN gives the block index, e.g. x = 45.7 gives 45 /
     * 20 = 2.
     */
    private int R_LEN = 20;
    private SQLiteDatabase _datadb;
    private long _centerRid = 0;//当前轨迹九宫格中心区块ID
    /**
     * Window width in blocks; loadAllData fills R_LINECOUNT * R_LINECOUNT = 9 slots.
     */
    private int R_LINECOUNT = 3;
    private String key;

    private ArrayList<CADLineData> lsCad = new ArrayList<CADLineData>();


    private String attrfield = "";
    private IFieldHelper _fieldHelperd;

    /**
     * Two window buffers: loadAllData fills the one curRegonDataArray does not point at and then
     * swaps, with curindex recording which one is current.
     */
    private RasterData[] _RegonDataArray1 = new RasterData[R_LINECOUNT * R_LINECOUNT];
    private RasterData[] _RegonDataArray2 = new RasterData[R_LINECOUNT * R_LINECOUNT];
    private RasterData[] curRegonDataArray = _RegonDataArray1;
    private Integer curindex = 0;//当前页（0,1 //翻页）

    private boolean isCache = false;
    private RasterCacheQueue dataQueue = new RasterCacheQueue();
    private RasterCacheQueue dataQueueBk = new RasterCacheQueue();
    /**
     * Chooses which of dataQueue and dataQueueBk receives new cells; insertSql flips it at the
     * start of a flush so addRegon keeps writing into the other queue while one is written out.
     */
    private AtomicBoolean queueBkSign = new AtomicBoolean(false);
    /**
     * Ten-thread pool running the CacheDataThread loop and LoadAllDataThread window rebuilds.
     */
    private ExecutorService executor;

    /**
     * 创建栅格数据文件
     * @param path 文件夹路径
     * @param fileName　文件名称
     * @param attrfield 列头
     */
    public RasterSource(String path, String fileName, String attrfield) {
        try {
            key = fileName;
            executor = Executors.newFixedThreadPool(10);
            // Opens or creates <path>/<fileName>.db; any exception in this constructor is only
            // logged, leaving the fields after the failing step unset.
            _datadb = SQLiteDatabase.openOrCreateDatabase(path + "/" + fileName + ".db", null);
            this.attrfield = attrfield;
            // isCache must be true before the flush thread starts, because its loop exits as soon
            // as it reads false.
            isCache = true;

            //数据缓存开启
            Runnable cahceThread = new CacheDataThread();
            executor.submit(cahceThread);

        } catch (Exception ex) {
            LogToFile.e(TAG, "RasterSource：" + ex.getMessage());
        }

    }

    public RasterSource(RasterDbComponent rasterDbComponent,String fieldName) {
        // Reuses the component's already opened database and its key instead of opening a file.
        _datadb = rasterDbComponent.getDb();
        key = rasterDbComponent.getKey();

        this.attrfield = fieldName;
        isCache = true;

        //数据缓存开启
        Runnable cahceThread = new CacheDataThread();
        executor = Executors.newFixedThreadPool(10);
        executor.submit(cahceThread);
    }

    /**
     * 缓存数据线程
     */
    class CacheDataThread implements Runnable {
        public CacheDataThread() {

        }

        @Override
        public void run() {
            // Polls once a second until stop or close clears isCache.
            while (isCache) {
                try {
                    RasterCacheQueue queue;
                    // Reads the same flag addRegon writes by, so the queue checked here is the one
                    // currently collecting cells.
                    if (queueBkSign.get())
                        queue = dataQueueBk;
                    else
                        queue = dataQueue;

                    if (queue.getCount() != 0){
                        insertSql(queue);
                    }
                    Thread.sleep(1000);

                } catch (Exception ex) {
                    // An InterruptedException from sleep is caught here too, so only isCache ends
                    // the loop.
                    Log.e(TAG, "CacheDataThread:" + ex.getMessage());
                }
            }
        }
    }

    /**
     * 数据保存到SQL
     * @param queue
     */
    private void insertSql(RasterCacheQueue queue) {

        try {
            int count = 0;
            long start = System.currentTimeMillis();
            _datadb.beginTransaction();
            synchronized (queueBkSign) {
                // addRegon chooses the queue and puts under this same lock, so once the flag flips
                // no new cells enter queue while it is written out.
                queueBkSign.set(!queueBkSign.get());//切换备用队列
            }

            //通过预编译批量执行SQL语句（绑定变量）
            for (RasterData rasterCache : queue.getDataQueue().values()) {
                // One statement per block table; only four placeholders are bound, so
                // getFieldName() has to name exactly one extra column for the column and value
                // counts to match.
                String sql_insert = "INSERT OR REPLACE INTO [" + rasterCache.rid + "] (Row,Col,PassCount" + _fieldHelperd.getFieldName() + ") VALUES( ?, ?, ?," + " ?)";
                final SQLiteStatement statement = _datadb.compileStatement(sql_insert);
                for (ConcurrentHashMap<Integer, Raster> rasters : rasterCache.rasters.values()) {
                    if (rasters.size() != 0) {
                        for (Raster aRaster : rasters.values()) {
                            statement.clearBindings();
                            statement.bindLong(1, aRaster.getRow());
                            statement.bindLong(2, aRaster.getCol());
                            statement.bindLong(3, aRaster.getPassCount());
                            // getCurAttrfield must return a Float; any other type throws
                            // ClassCastException, which aborts the whole flush through the catch
                            // below.
                            statement.bindDouble(4, ((Float) aRaster.getCurAttrfield()).floatValue());
                            statement.executeInsert();
                            count++;
                        }
                    }
                }
                statement.close();
            }
            // Reached only when every insert succeeded; if one throws, queue keeps its entries.
            queue.reset();
            _datadb.setTransactionSuccessful();
            Log.d(TAG, "数据写入数量:" + count + " 写入时间:" + (System.currentTimeMillis() - start));
        } catch (Exception ex) {
            Log.e(TAG, "insertSql fun:" + ex.getMessage());

        } finally {
            // Ending without setTransactionSuccessful rolls back every row inserted in this pass.
            _datadb.endTransaction();
        }
    }

    /**
     * 获取已绘制的面框
     */
    public ArrayList<CADLineData> getCadData() {
        // Returns the live list that loadCadData appends to; nothing here clears it.
        return lsCad;
    }

    /**
     * 区域ID
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置字段
     */
    public void setFieldHelper(IFieldHelper fieldHelper) {
        this._fieldHelperd = fieldHelper;
    }

    /**
     * Decodes as ISO-8859-1, which maps each byte to one char, so any file content yields a
     * string; a missing file or a read error gives "".
     */
    private String readToString(String fileName) {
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
     * 当前九宫格中心区块
     */
    public long getCenterRid() {
        return this._centerRid;
    }

    /**
     * Each nonblank line is a color followed by space-separated x,y pairs. The color goes through
     * Color.parseColor (e.g. "#FF0000") and falls back to black; tokens without a comma are
     * skipped, and pairs that fail to parse are logged and skipped. A line is added even when none
     * of its points parse, and repeated calls append.
     */
    public void loadCadData(String file){
        String strContent = readToString(file);
        String[] arr = strContent.split("\n");
        for(int arrIndex = 0;arrIndex < arr.length;arrIndex++){
            if (arr[arrIndex].length() <= 0) {
                continue;
            }
            String[] split = arr[arrIndex].split(" ");//多个点
            ArrayList<PointF> tmppt = new ArrayList<PointF>();
            int color = Color.BLACK;
            try {
                color = Color.parseColor(split[0]);
            } catch (Exception e) {
                Log.e(TAG,"loadCadData Exception:"+e.getMessage());
            }

            for(int splitRIndex = 1;splitRIndex < split.length;splitRIndex++){
                String[] xy = split[splitRIndex].split("\\,");
                if (xy.length > 1) {
                    try {
                        float x = Float.parseFloat(xy[0]);
                        float y = Float.parseFloat(xy[1]);
                        tmppt.add(new PointF(x, y));
                    } catch (Exception e) {
                        Log.e(TAG,"loadCadData Exception:"+e.getMessage());
                    }

                }
            }
            CADLineData line = new CADLineData();
            line.color = color;
            line.points = tmppt;
            lsCad.add(line);
        }

    }

    public RegonData[] getRegonDataArray() {
        // Always returns null; the window is exposed through getRasterDataArray.
        return null;
    }

    public RasterData[] getRasterDataArray() {

        // The returned array stays as it is until the second loadAllData after this call, which
        // refills that same buffer in place.
        return curRegonDataArray;
    }

    public  RasterCacheQueue getCache()
    {
        return allCache;
    }

    public boolean isOpne() {
        return _datadb == null ? false : _datadb.isOpen();
    }

    public void close() {
        // Stops the flush loop and the pool without writing pending cells; stop writes through
        // _datadb, so it has to run before this. shutdown lets running tasks finish without
        // interrupting them.
        isCache = false;
        if (executor != null) {
            executor.shutdown();
        }
        if (_datadb != null && _datadb.isOpen()) {
            _datadb.close();
        }
    }

    private RasterData findMaprid(RasterData[] lst, long rid) {
        // Linear scan of the window slots; null slots are skipped.
        for (int i = 0; i < lst.length; i++) {
            if (lst[i] != null && lst[i].rid == rid) {
                return lst[i];
            }
        }
        return null;
    }

    private boolean isContain(double x, double y) {

        // Block of a point in source units, e.g. (45.7, 130.2) gives block (2, 6); the result is
        // true only when that block is in the current window.
        long rid = combineInt2Long((int) x / R_LEN, (int) y / R_LEN);

        RasterData rdata = findMaprid(curRegonDataArray, rid);

        return rdata != null;
    }

    /**
     * 添加栅格数据
     * @param x 经度
     * @param y 纬度
     * @param re 采集区域
     */
    public void addRegon(double x, double y, Quadrilateral re) {

        synchronized (mlockdb) {
            try {

                // Cells are accepted only while isCache is true, i.e. between construction and
                // stop or close.
                if (isCache) {
                    // Recenters the window on the point's block once it leaves the 3x3 area,
                    // blocking until missing blocks are loaded.
                    if (!isContain(x, y))
                        loadData(x, y);

                    _fieldHelperd.setCurField(re);

                    // Corners are scaled by STEP and truncated, so (4.57, 13.02) becomes (45,
                    // 130).
                    Point[] polygon = new Point[]{
                            new Point((int) (re.pt1.getX() * STEP), (int) (re.pt1.getY() * STEP)),
                            new Point((int) (re.pt2.getX() * STEP), (int) (re.pt2.getY() * STEP)),
                            new Point((int) (re.pt3.getX() * STEP), (int) (re.pt3.getY() * STEP)),
                            new Point((int) (re.pt4.getX() * STEP), (int) (re.pt4.getY() * STEP))
                    };
                    List<Point> rasters = ScanManager.scanRaster(polygon);

                    for (Point point : rasters) {
                        // Dividing a scaled cell by R_LEN * STEP = 200 gives its block: cell (450,
                        // 730) falls in block (2, 3), the same block as source point (45, 73).
                        long rasterRid = combineInt2Long((int)(point.x / (R_LEN * STEP)), (int)(point.y / (R_LEN * STEP)));

                        RasterData rasterData = allCache.getDataQueue().get(rasterRid);//区块没有加载
                        // A block touched for the first time gets its table created and is read
                        // synchronously, which also stores it in allCache, before the cell is
                        // changed.
                        if (rasterData == null) {
                            //创建数据表
                            String sql_table = String.format(CREATE_TABLE, rasterRid, attrfield);
                            _datadb.execSQL(sql_table);

                            rasterData = new RasterData(rasterRid);
                            LoadingDataBlock loadingData = new LoadingDataBlock(null, rasterData);
                            loadingData.run();//同步阻塞
                        }

                        // left is the block's first column, and top is the y just above its top
                        // row: for block (2, 3), left = 400 and top = (60 + 20) * 10 = 800. Rows
                        // count down from top, so cell (450, 730) gets row 70 and col 50. For
                        // non-negative coordinates, col runs 0..199 and row 1..200 within a block.
                        int left = (int) (rasterRid >>> 32) * R_LEN * STEP;
                        int top = ((int) (rasterRid & 0xFFFFFFFFL) * R_LEN + R_LEN) * STEP;

                        int row = top - (int) point.y;
                        int col = (int) point.x - left;
                        Raster raster = rasterData.getHashRaster(row, col);
                        // New cells start with passCount 1 and existing ones are incremented; both
                        // take the quadrilateral's current attributes, so the latest pass wins.
                        if (raster == null) {
                            raster = new Raster(row, col);
                            raster.passCount++;
                            raster.curAttrfield = re.curAttrfield;
                            raster.attrfield = re.attrfield;
                            // The row map is created on first use; the put below reads it back
                            // from rasterData.rasters.
                            ConcurrentHashMap<Integer, Raster> rowHash = rasterData.rasters.get(row);
                            if (rowHash == null) {
                                rasterData.rasters.put(row, new ConcurrentHashMap<Integer, Raster>());
                            }
                            rasterData.rasters.get(row).put(col, raster);
                        } else {
                            raster.passCount++;
                            raster.curAttrfield = re.curAttrfield;
                            raster.attrfield = re.attrfield;
                        }
                        // Same lock insertSql flips the flag under, so the choice of queue and the
                        // put happen together.
                        synchronized (queueBkSign) {
                            if(queueBkSign.get())
                                dataQueueBk.put(rasterRid,raster);
                            else
                                dataQueue.put(rasterRid,raster);
                        }
                    }
                    rasters.clear();
                }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 加载九宫格区块
     * @param bForceLoadData 是否重新加载数据
     * @param x 经度
     * @param y 纬度
     */
    private void loadAllData(boolean bForceLoadData, int x, int y) {
        synchronized (mlockdb) {

            // The build target is always the buffer that is not currently published.
            RasterData[] nextRegonDataArray = null;
            if (curindex == 0)
                nextRegonDataArray = _RegonDataArray2;
            else
                nextRegonDataArray = _RegonDataArray1;

            //计算周边九个数据区域
            int index = 0;
            long[] listrid = new long[R_LINECOUNT * R_LINECOUNT];
            // With R_LINECOUNT 3 the loops yield index 0 for the center, 1 and 2 for y-1 and y+1,
            // 3 and 4 for x-1 and x+1, and 5 to 8 for the four corners. For center (2, 3), slot 5
            // is (1, 2) and slot 8 is (3, 4).
            for (int i = 0; i <= R_LINECOUNT / 2; i++) {
                for (int j = 0; j <= R_LINECOUNT / 2; j++) {
                    if (i == 0 && j == i) {
                        listrid[index] = combineInt2Long(x - i, y - j);
                        index++;
                    } else if (i == 0 && j != i) {
                        listrid[index] = combineInt2Long(x, y - j);
                        index++;
                        listrid[index] = combineInt2Long(x, y + j);
                        index++;
                    } else if (j == 0 && j != i) {
                        listrid[index] = combineInt2Long(x - i, y);
                        index++;
                        listrid[index] = combineInt2Long(x + i, y);
                        index++;
                    } else {
                        listrid[index] = combineInt2Long(x - i, y - j);
                        index++;
                        listrid[index] = combineInt2Long(x + i, y - j);
                        index++;
                        listrid[index] = combineInt2Long(x - i, y + j);
                        index++;
                        listrid[index] = combineInt2Long(x + i, y + j);
                        index++;
                    }
                }
            }

            ArrayList<RasterData> rdlist = new ArrayList<RasterData>();

            // Without forcing, blocks already in allCache are reused and only the missing ones are
            // read, so a block seen before is not queried again.
            if (!bForceLoadData)
            {
                for (int i = 0; i < listrid.length; i++) {
                    //从缓存中取数据
                    RasterData mrid = allCache.getDataQueue().get(listrid[i]);
                    if (mrid != null) {
                        nextRegonDataArray[i] = mrid;
                    } else {
                        RasterData rd = new RasterData();
                        rd.rid = listrid[i];

                        rdlist.add(rd);

                        nextRegonDataArray[i] = rd;

                    }

                }
            } else {
                // Forcing clears both buffers and rereads all nine blocks from the database,
                // replacing their allCache entries.
                for (int i = 0; i < listrid.length; i++) {

                    _RegonDataArray1[i] = null;
                    _RegonDataArray2[i] = null;

                    RasterData rd = new RasterData();
                    rd.rid = listrid[i];
                    nextRegonDataArray[i] = rd;

                    rdlist.add(rd);
                }
            }

            if (rdlist.size() > 0) {
                LoadingData loadingData = new LoadingData(rdlist);
                // Runs on the calling thread, so the swap below happens only after every missing
                // block has been read.
                loadingData.run();//同步阻塞
            }

            curindex = curindex == 0 ? 1 : 0;//切换当前页

            curRegonDataArray = nextRegonDataArray;
        }
    }

    /**
     * Splits rid back into the x block index (high word) and the y block index (low word), then
     * rebuilds the window on the pool. _centerRid changes at once, before that load finishes.
     */
    public void asynLoadData(long rid) {
        //异步加载线程
        int y = (int) (rid & 0xFFFFFFFFL);
        int x = (int) (rid >>> 32);
        executor.submit(new LoadAllDataThread(x, y));
        _centerRid = rid;
    }

    class LoadAllDataThread implements Runnable {
        private int x;
        private int y;

        public LoadAllDataThread(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            // Non-forced rebuild; it waits on mlockdb while addRegon holds it.
            loadAllData(false, x, y);
        }
    }

    /**
     * 区块加载线程
     */
    class LoadingData  implements Runnable {
        private List<RasterData> needLoad = new ArrayList<>();

        private LoadingData(List<RasterData> needLoad) {
            this.needLoad = needLoad;
        }

        /**
         * For each block, creates its table if missing, reads every row into a row to col to
         * Raster map, and stores the block in allCache. An empty table stores the block as given.
         * A failure inside the row loop is logged and leaves that block out of allCache, while a
         * failure before it stops the remaining blocks.
         */
        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();
                for (RasterData rd : needLoad) {
                    Log.d(TAG, "开始加载区域块:" + rd.rid);
                    //创建数据表
                    String sql_table = String.format(CREATE_TABLE, rd.rid, attrfield);
                    _datadb.execSQL(sql_table);

                    //查询附近的图块
                    String strSQL = String.format(RETRIEVE_SQL,_fieldHelperd.getFieldName(),rd.rid);
                    Cursor cur = _datadb.rawQuery(strSQL, null);
                    if (!cur.moveToFirst()) {
                        allCache.getDataQueue().put(rd.rid,rd);

                        cur.close();
                        continue;
                    }
                    try {
                        ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Raster>> tempHash = new ConcurrentHashMap<>();
                        int count = 0;
                        long start = System.currentTimeMillis();
                        do {
                            Raster raster = new Raster();
                            raster.fromDdCursor(cur,_fieldHelperd);

                            ConcurrentHashMap<Integer, Raster> rowRasters = tempHash.get(raster.row);
                            if (rowRasters == null)
                                tempHash.put(raster.row, new ConcurrentHashMap<Integer, Raster>());

                            tempHash.get(raster.row).put(raster.col, raster);

                            count++;
                        } while (cur.moveToNext());

                        Log.d(TAG, "区域信息查询结束--区域ID: " + rd.rid + " 总栅格数:" + count + " 读取时间:" + (System.currentTimeMillis() - start));
                        rd.rasters = tempHash;

                        allCache.getDataQueue().put(rd.rid,rd);

                    } catch (Exception e) {
                        Log.e(TAG, "查询出错：" + e.getMessage());
                    } finally {
                        cur.close();
                    }
                }
                Log.d(TAG, "区域信息查询结束: " + (System.currentTimeMillis() - startTime));

            } catch (Exception ex) {
                Log.e(TAG, "LoadingData:" + ex.getMessage());
            }
        }
    }

    class LoadingDataBlock  implements Runnable {
        private RasterData rd;
        private CountDownLatch latch;
        private LoadingDataBlock(CountDownLatch latch,RasterData needLoad) {

            this.rd = needLoad;
            this.latch = latch;
        }

        @Override
        public void run() {
            // Same read as LoadingData for a single block, but without CREATE TABLE; if the table
            // does not exist the query throws, and the exception is logged.
            try {
                long startTime = System.currentTimeMillis();
                    //查询附近的图块
                    String strSQL = String.format(RETRIEVE_SQL,_fieldHelperd.getFieldName(),rd.rid);
                    Cursor cur = _datadb.rawQuery(strSQL, null);
                    if (!cur.moveToFirst()) {
                        allCache.getDataQueue().put(rd.rid, rd);

                        cur.close();
                        return;
                    }
                    try {
                        ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Raster>> tempHash = new ConcurrentHashMap<>();
                        int count = 0;
                        long start = System.currentTimeMillis();
                        do {

                            Raster raster = new Raster();
                            raster.fromDdCursor(cur,_fieldHelperd);

                            ConcurrentHashMap<Integer, Raster> rowRasters = tempHash.get(raster.row);
                            if (rowRasters == null)
                                tempHash.put(raster.row, new ConcurrentHashMap<Integer, Raster>());

                            tempHash.get(raster.row).put(raster.col, raster);

                            count++;
                        } while (cur.moveToNext());

                        Log.d(TAG, "区域信息查询结束--区域ID: " + rd.rid + " 总栅格数:" + count + " 读取时间:" + (System.currentTimeMillis() - start));
                        rd.rasters = tempHash;

                        allCache.getDataQueue().put(rd.rid, rd);

                    } catch (Exception e) {
                        Log.e(TAG, "查询出错：" + e.getMessage());
                    } finally {
                        cur.close();
                    }

                Log.d(TAG, "区域信息查询结束: " + (System.currentTimeMillis() - startTime));

            } catch (Exception ex) {
                Log.e(TAG, "LoadingData:" + ex.getMessage());
            }finally {

                // Counts down even after a failure, so a thread waiting on the latch is released.
                if(latch != null)
                    latch.countDown();
            }
        }
    }

    public void blockLoadAllData(List<RasterData> needLoad,CountDownLatch latch)
    {
        // Loads blocks one after another on the calling thread; each counts the latch down once,
        // so a latch created with needLoad.size() reaches zero when all are done, and a null latch
        // is allowed.
        for(RasterData rasterData : needLoad)
            blockLoadData(rasterData,latch);
    }

    public void blockLoadData(RasterData rasterData,CountDownLatch latch)
    {
        LoadingDataBlock loadingData = new LoadingDataBlock(latch,rasterData);
        loadingData.run();//同步阻塞
    }


    /**
     * 获取当前SQL中表
     */
    public List<String> tables(){
        Cursor cursor = null;
        // Null, not an empty list, is returned when the query finds no tables.
        List<String> tables = null;
        try {
            cursor = _datadb
                    .rawQuery(
                            "select name from sqlite_master where type='table' and name is not 'android_metadata' order by name",
                            null);
            if (!cursor.moveToFirst()) {
                System.out.println("tables:this database is empty");
                return tables;
            }

            tables = new ArrayList<String>(cursor.getCount());
            String regex = "^(-)?[0-9]*$";
            Pattern pattern = Pattern.compile(regex);
            do {
                String rid = cursor.getString(0);
                // Keeps only names made of digits with an optional leading minus, i.e. block
                // tables named by their rid in decimal; combineInt2Long(-1, 0) gives -4294967296,
                // hence the minus.
                if (pattern.matcher(rid).find()) {
                    tables.add(rid);
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            System.out.println("tables:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tables;
    }
    /**
     * 加载九宫格数据
     * @param x 经度
     * @param y 纬度
     */
    private void loadData(double x, double y) {

        // Same block as isContain: the double is truncated to int first, then divided by R_LEN.
        long rid = combineInt2Long((int) x / R_LEN, (int) y / R_LEN);

        loadAllData(false,(int)x / R_LEN,(int)y / R_LEN);

        _centerRid = rid;
        Log.e(TAG, "九宫格中心点：" + _centerRid);
    }

    /**
     * 数据块ID（中心点）
     * @param high 经度
     * @param low 纬度
     */
    private long combineInt2Long(int high, int low) {
        // Masking low stops its sign extension from overwriting the high word: combineInt2Long(2,
        // -1) is 0x00000002FFFFFFFF, and (int) (rid & 0xFFFFFFFFL) gives back -1.
        return ((((long) high << 32) & 0xFFFFFFFF00000000L) | ((long) low & 0xFFFFFFFFL));
    }

    /**
     * 停止加载数据,并释放数据
     */
    public boolean stop() {
        boolean result = false;
        RasterCacheQueue queue = null;
        try {
            // Clearing isCache first ends the flush loop after its current pass and makes addRegon
            // ignore further input.
            isCache = false;

            int count = 0;
            long start = System.currentTimeMillis();

            //1.被修改的图块数据
            if (queueBkSign.get())
                queue = dataQueueBk;
            else
                queue = dataQueue;

            // insertSql opens an inner transaction, and Android nests them, so its rows are
            // committed when this outer one ends after setTransactionSuccessful.
            _datadb.beginTransaction();
            if (queue.getCount() != 0) {
                insertSql(queue);
                _datadb.setTransactionSuccessful();
            }
            Log.d(TAG, "最终数据写入数量:" + count + " 写入时间:" + (System.currentTimeMillis() - start));

            // Drops every cached block, so a later load reads from the database again.
            allCache.reset();
            result = true;
        } catch (Exception ex) {
            Log.e(TAG, "stop fun:" + ex.getMessage());
        } finally {
            _datadb.endTransaction();
            // The selected queue is reset even when writing failed.
            if(queue != null)
                queue.reset();
        }

        return result;
    }

    /**
     * 获取栅格的大小
     */
    public int getGridSize(){
        return 10;
    }
}
