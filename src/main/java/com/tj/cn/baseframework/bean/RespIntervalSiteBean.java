/*
 * Models a response made of a result code and a data object that wraps a list of interval records.
 * Each record describes a stretch by start and end mileage, length limits, spacings, type codes,
 * diameter, design count and zone name. All of these classes are plain holders with getters and
 * setters and no logic, so fields stay null or zero until something sets them.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

public class RespIntervalSiteBean {

    /**
     * The result code is kept as text, so checks against it compare strings, not numbers.
     */
    private String resultcode;
    /**
     * getData() returns null until the data is set, and so does the list inside it. Code walking
     * getData().getSiteintervallist() must check both levels.
     */
    private DataBean data;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so instances can be created without an enclosing RespIntervalSiteBean.
     */
    public static class DataBean {
        private List<SiteintervallistBean> siteintervallist;

        public List<SiteintervallistBean> getSiteintervallist() {
            return siteintervallist;
        }

        public void setSiteintervallist(List<SiteintervallistBean> siteintervallist) {
            this.siteintervallist = siteintervallist;
        }

        /**
         * Static as well, so a record can be created on its own, without an outer DataBean.
         */
        public static class SiteintervallistBean {

            private String siteintervalid;
            /**
             * Both mileages are stored as text. Ordering or measuring between them needs parsing
             * first, because string comparison puts "10" before "9".
             */
            private String startmile;
            private String stopmile;
            /**
             * Float and int fields fall back to 0 when never set, so a zero length or spacing
             * cannot be told apart from a missing one.
             */
            private float length;
            private int piletype;
            private float minlength;
            private float maxlength;
            private float vspacing;
            private float hspacing;
            private int maketype;
            private int pilediameter;
            private int designnum;
            private String pilingzonename;

            public String getSiteintervalid() {
                return siteintervalid;
            }

            public void setSiteintervalid(String siteintervalid) {
                this.siteintervalid = siteintervalid;
            }

            public String getStartmile() {
                return startmile;
            }

            public void setStartmile(String startmile) {
                this.startmile = startmile;
            }

            public String getStopmile() {
                return stopmile;
            }

            public void setStopmile(String stopmile) {
                this.stopmile = stopmile;
            }

            public float getLength() {
                return length;
            }

            public void setLength(float length) {
                this.length = length;
            }

            public int getPiletype() {
                return piletype;
            }

            public void setPiletype(int piletype) {
                this.piletype = piletype;
            }

            public float getMinlength() {
                return minlength;
            }

            public void setMinlength(float minlength) {
                this.minlength = minlength;
            }

            public float getMaxlength() {
                return maxlength;
            }

            public void setMaxlength(float maxlength) {
                this.maxlength = maxlength;
            }

            public float getVspacing() {
                return vspacing;
            }

            public void setVspacing(float vspacing) {
                this.vspacing = vspacing;
            }

            public float getHspacing() {
                return hspacing;
            }

            public void setHspacing(float hspacing) {
                this.hspacing = hspacing;
            }

            public int getMaketype() {
                return maketype;
            }

            public void setMaketype(int maketype) {
                this.maketype = maketype;
            }

            public int getPilediameter() {
                return pilediameter;
            }

            public void setPilediameter(int pilediameter) {
                this.pilediameter = pilediameter;
            }

            public int getDesignnum() {
                return designnum;
            }

            public void setDesignnum(int designnum) {
                this.designnum = designnum;
            }

            public String getPilingzonename() {
                return pilingzonename;
            }

            public void setPilingzonename(String pilingzonename) {
                this.pilingzonename = pilingzonename;
            }
        }
    }
}
