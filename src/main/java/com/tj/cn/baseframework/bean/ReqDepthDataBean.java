/*
 * Request payload for one depth sample: a text timestamp, vertical and depth readings as floats,
 * an int or value and a uuid string, with plain accessors and a toString for logging.
 */
package com.tj.cn.baseframework.bean;

    public class ReqDepthDataBean {

        /**
         * The timestamp is a String, so its format is set by whoever fills it.
         */
        private String timestamp;
        private float vertical;
        private float depthValue;
        private int or;
        private String uuid;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public float getVertical() {
            return vertical;
        }

        public void setVertical(float vertical) {
            this.vertical = vertical;
        }

        public float getDepthValue() {
            return depthValue;
        }

        public void setDepthValue(float depthValue) {
            this.depthValue = depthValue;
        }

        public int getOr() {
            return or;
        }

        public void setOr(int or) {
            this.or = or;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Quotes the two String fields and prints the floats as Java renders them, e.g. 1.5 or 0.0
         * when unset.
         */
        @Override
        public String toString() {
            return "ReqDepthDataBean{" +
                    "timestamp='" + timestamp + '\'' +
                    ", vertical=" + vertical +
                    ", depthValue=" + depthValue +
                    ", or=" + or +
                    ", uuid='" + uuid + '\'' +
                    '}';
        }
    }
