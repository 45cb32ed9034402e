/*
 * Holds a response that Gson fills from JSON: a result code string plus one nested depth record
 * under "data". Gson matches the keys in the SerializedName annotations, not the Java field names,
 * so a renamed field still binds as long as its annotation stays. The nested class carries pile
 * number, depth, vertical value, timestamp, order number, UUID and depth id, each with a plain
 * getter and setter and no checks.
 */
package com.tj.cn.baseframework.bean;

import com.google.gson.annotations.SerializedName;

/**
    深度返回数据
 */
public class RespPilingBean {
    /**
     * Kept as raw text; nothing here parses or compares the code.
     */
    @SerializedName("resultcode")
    private String resultcode;

    /**
     * If the JSON has no "data" key, Gson leaves this field null, so callers of getData must
     * handle null.
     */
    @SerializedName("data")
    private RespDepthBean data;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public RespDepthBean getData() {
        return data;
    }

    public void setData(RespDepthBean data) {
        this.data = data;
    }

    public static class RespDepthBean {

        /**
         * JSON key "PileNumber" fills the field named number.
         */
        @SerializedName("PileNumber")
        private int number;//桩序号
        @SerializedName("DepthValue")
        private float depthValue;
        @SerializedName("TimeStamp")
        private String timestamp;
        /**
         * JSON key "OrderNum" fills the field or, which getOr and setOr read and write.
         */
        @SerializedName("OrderNum")
        private int or;
        @SerializedName("Vertical")
        private float vertical;
        @SerializedName("UUID")
        private String uuid;
        @SerializedName("DepthId ")
        private String depthId;

        public String getDepthId() {
            return depthId;
        }

        public void setDepthId(String depthId) {
            this.depthId = depthId;
        }

        public float getVertical() {
            return vertical;
        }

        public void setVertical(float vertical) {
            this.vertical = vertical;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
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
    }
}
