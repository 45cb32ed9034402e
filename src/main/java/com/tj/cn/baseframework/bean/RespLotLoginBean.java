/*
 * Read-only login reply. The outer object holds code, msg and DataBean. DataBean holds the user
 * and account, the bid, work zone and machine ids with their names, and the category, tag and IoT
 * fields that the terminal uses after logging in. There are only getters, so every value is
 * exactly what the reply set, and anything unset stays null.
 */
package com.tj.cn.baseframework.bean;

/**
 * Reply of the login (/basic/machine/login): code 200 with a message means success; data holds the
 * account, its bid, work zone and machine, and the IoT credentials and broker address the terminal
 * is given.
 */
public class RespLotLoginBean {

    /**
     * The int code defaults to 0, so a reply that never sets it does not count as the 200 success
     * value.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The ids are boxed Long values and stay null when unset, so unboxing them without a check
         * throws NullPointerException.
         */
        private Long userId;
        private String account;
        private Long bidId;
        private String bidName;
        private Long workzoneId;
        private String workzoneName;
        private Long machineId;
        private String category;
        private String productKey;
        private String deviceName;
        private String deviceSecret;
        private String freedom2;
        private String siteTag;
        private String pileTag;
        /**
         * The field names start with capitals, and the getters follow them as getIOTAddress and
         * getIOTPort.
         */
        private String IOTAddress;
        /**
         * The port is a String, so it has to be parsed before it is used as a number; for example,
         * "1883" becomes 1883.
         */
        private String IOTPort;

        public Long getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public Long getBidId() {
            return bidId;
        }

        public String getBidName() {
            return bidName;
        }

        public Long getWorkzoneId() {
            return workzoneId;
        }

        public String getWorkzoneName() {
            return workzoneName;
        }

        public Long getMachineId() {
            return machineId;
        }

        public String getCategory() {
            return category;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public String getFreedom2() {
            return freedom2;
        }

        public String getSiteTag() {
            return siteTag;
        }

        public String getPileTag() {
            return pileTag;
        }

        public String getIOTAddress() {
            return IOTAddress;
        }

        public String getIOTPort() {
            return IOTPort;
        }
    }
}
