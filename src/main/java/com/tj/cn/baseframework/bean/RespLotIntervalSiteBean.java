/*
 * Read-only reply listing the piling areas of one work site. It holds code and a list of RowsBean.
 * Each row gives an area's id and name, its mileage range as strings, and the numeric layout
 * values used to place piles: interval, minimum and maximum lengths, horizontal and vertical
 * spacing, arrangement type, pile diameter and planned pile count.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the piling-area list of a work site (/snjbz/pilearea/ztlist): code 200 and one row per
 * piling area with its layout.
 */
public class RespLotIntervalSiteBean {

    private int code;
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        /**
         * The boxed Long id stays null when unset, whereas the primitive layout fields default to
         * 0 and 0.0.
         */
        private Long pileareaId;
        private String pileareaName;
        /**
         * The mileages are text while every other measure is a double, so convert them before
         * doing range arithmetic.
         */
        private String startMile;
        private String endMile;
        private double intervalLength;
        private double minLength;
        private double maxLength;
        private double horizontalSpacing;
        private double verticalSpacing;
        /**
         * arrangementType is a plain int, and its values are defined by the reply.
         */
        private int arrangementType;
        private double pileDiameter;
        private int designNum;

        public Long getPileareaId() {
            return pileareaId;
        }

        public String getPileareaName() {
            return pileareaName;
        }

        public String getStartMile() {
            return startMile;
        }

        public String getEndMile() {
            return endMile;
        }

        public double getIntervalLength() {
            return intervalLength;
        }

        public double getMinLength() {
            return minLength;
        }

        public double getMaxLength() {
            return maxLength;
        }

        public double getHorizontalSpacing() {
            return horizontalSpacing;
        }

        public double getVerticalSpacing() {
            return verticalSpacing;
        }

        public int getArrangementType() {
            return arrangementType;
        }

        public double getPileDiameter() {
            return pileDiameter;
        }

        public int getDesignNum() {
            return designNum;
        }
    }
}
