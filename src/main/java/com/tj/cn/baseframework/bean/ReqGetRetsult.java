/*
 * Holds one parsed pile-result reply as read-only data. The outer object holds the status code and
 * a list of DataBean entries, one per stored result, with its depth, cement figures, weights,
 * times and durations. There are only getters, so the values stay as the reply supplied them, and
 * any field left unset keeps Java's default of 0 or null.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the pile-result query (/snjbz/achieve/listApp): code 200 and the stored results. Times:
 * sinkStime and sinkEtime as yyyy-MM-dd HH:mm:ss, liftsTime and lifteTime as epoch seconds, the
 * durations and pileTime in seconds.
 */
public class ReqGetRetsult {

    private int code;
    /**
     * The list stays null if it is never set, so it needs a check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String axleNum;
        private double pileDepth;
        private double cementVolume;
        private double minuteCementVolume;
        /**
         * linearWeigh is text while weigh is a double, so the linear value must be parsed before
         * any arithmetic.
         */
        private String linearWeigh;
        private double weigh;
        private String sinkStime;
        private String sinkEtime;
        private long sinkAtime;
        /**
         * These lift times are strings holding epoch seconds, while the sink times are date-time
         * strings, so the two pairs need different parsing before they can be compared.
         */
        private String liftsTime;
        private String lifteTime;
        private long liftaTime;
        private long pileTime;

        public String getAxleNum() {
            return axleNum;
        }

        public double getPileDepth() {
            return pileDepth;
        }

        public double getCementVolume() {
            return cementVolume;
        }

        public double getMinuteCementVolume() {
            return minuteCementVolume;
        }

        public String getLinearWeigh() {
            return linearWeigh;
        }

        public double getWeigh() {
            return weigh;
        }

        public String getSinkStime() {
            return sinkStime;
        }

        public String getSinkEtime() {
            return sinkEtime;
        }

        public long getSinkAtime() {
            return sinkAtime;
        }

        public String getLiftsTime() {
            return liftsTime;
        }

        public String getLifteTime() {
            return lifteTime;
        }

        public long getLiftaTime() {
            return liftaTime;
        }

        public long getPileTime() {
            return pileTime;
        }
    }
}
