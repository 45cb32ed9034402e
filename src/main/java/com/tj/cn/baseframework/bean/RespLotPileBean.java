/*
 * Read-only reply of a piling area's pile list. It holds code, total and a list of RowsBean. Each
 * row identifies one pile by uuid and name, links it to its work zone and work site, and gives its
 * design position, length, top elevation, row and sequence numbers, and mileage.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the pile list of a piling area (/snjbz/pilesite/terminallist): code 200, total and one
 * row per pile.
 */
public class RespLotPileBean {

    private int code;
    /**
     * total is a separate field from rows, so rows.size() may differ from it.
     */
    private int total;
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String uuid;
        private String pileName;
        private Long workzoneId;
        private String workzoneName;
        private Long worksiteId;
        /**
         * The design X and Y coordinates, length and top elevation are doubles that default to 0.0
         * when unset, which looks the same as a real zero.
         */
        private double designX;
        private double designY;
        private double designLength;
        private double designTopElevation;
        /**
         * The row and sequence numbers are strings, so they sort as text unless they are parsed
         * first.
         */
        private String rowNo;
        private String sequenceNo;
        /**
         * mileValue is an int here, while the site and area replies carry their mileages as
         * strings.
         */
        private int mileValue;

        public String getUuid() {
            return uuid;
        }

        public String getPileName() {
            return pileName;
        }

        public Long getWorkzoneId() {
            return workzoneId;
        }

        public String getWorkzoneName() {
            return workzoneName;
        }

        public Long getWorksiteId() {
            return worksiteId;
        }

        public double getDesignX() {
            return designX;
        }

        public double getDesignY() {
            return designY;
        }

        public double getDesignLength() {
            return designLength;
        }

        public double getDesignTopElevation() {
            return designTopElevation;
        }

        public String getRowNo() {
            return rowNo;
        }

        public String getSequenceNo() {
            return sequenceNo;
        }

        public int getMileValue() {
            return mileValue;
        }
    }
}
