package com.tj.cn.baseframework.bus.strategy;

import com.tj.cn.baseframework.bus.track.RegonData;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.track.base.base.CADLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of pile points and drawing data for the strategy client; StrategyNode supplies either
 * AutoDataSource or TrackDataSource.
 */
public interface IDataSource {



    /**
     * 平台使用参数
     * <p>
     * 获取当前施工对象ID
     *
     * @param siteIntervalId
     */
    void setSiteIntervalId(String siteIntervalId);


    /**
     * 路轨内算法使用参数
     * <p>
     * 获取CAD数据
     */
    ArrayList<CADLineData> getCadData();

    /**
     * 路轨内算法使用参数
     * <p>
     * 获取当前已加载的桩点
     */
    List<PilePointModel> getPilesInZone();

    /**
     * In TrackDataSource this is empty, so callers get no loading effect from it there.
     */
    void loadAllData(boolean isRefresh, int x, int y);

    /**
     * 平台使用参数
     * <p>
     * 异步加载桩点
     */
    void asynLoadData(String siteIntervalId);

    /**
     * 平台使用参数
     * <p>
     * 获取当前施工的桩块
     */
    List<RegonData> getWorkPilingZone();

    /**
     * 算法使用参数
     * <p>
     * 查找距离最近桩点
     */
    PilePointModel searchNearest(double north, double east);
}
