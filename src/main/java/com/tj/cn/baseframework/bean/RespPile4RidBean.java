package com.tj.cn.baseframework.bean;

import com.tj.cn.baseframework.po.PilePointModel;

import java.util.List;

/**
 * Reply of the pile download by grid cell (/pileport/downCFGSiteByAreaId): one entry per piling
 * zone met in the cell, each with its piles in PilePointModel's own JSON form.
 */
public class RespPile4RidBean {

    private String resultcode;
    private List<DataBean> data;

    public String getResultcode() {
        return resultcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String siteIntervalId;
        private String pilingZoneName;
        private List<PilePointModel> list;

        public String getSiteIntervalId() {
            return siteIntervalId;
        }

        public String getPilingZoneName() {
            return pilingZoneName;
        }

        public List<PilePointModel> getList() {
            return list;
        }
    }
}
