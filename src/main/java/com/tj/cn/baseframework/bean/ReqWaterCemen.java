package com.tj.cn.baseframework.bean;

/**
 * Reply of the newest water-cement setting (UploadServer.getWaterCementByNew): code 200 means
 * success, data holds the slurry density and the water-cement ratio.
 */
public class ReqWaterCemen {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double density;
        private double ratio;

        public double getDensity() {
            return density;
        }

        public double getRatio() {
            return ratio;
        }
    }
}
