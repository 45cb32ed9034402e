/*
 * Read-only tree of the reply, from section to areas to sites. DataBean names the section and
 * lists AreaListBean entries. Each area lists its SiteListBean entries, and each site has an id, a
 * code and three mileages. Every value in the tree is a String, and each list stays null if the
 * reply never sets it.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the site download by section (/pileport/downSiteBySectId): resultcode "0" or
 * "code:message"; data is the section with its areas and their sites.
 */
public class RespDownSiteBySectBean2 {

    /**
     * Compare this with the text "0" rather than a number: any other value puts the code before
     * the colon and the message after it.
     */
    private String resultcode;
    private DataBean data;

    public String getResultcode() {
        return resultcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sectname;
        private List<AreaListBean> areaList;

        public String getSectname() {
            return sectname;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public static class AreaListBean {

            private String areaid;
            private String areacode;
            private String areaname;
            private List<SiteListBean> siteList;

            public String getAreaid() {
                return areaid;
            }

            public String getAreacode() {
                return areacode;
            }

            public String getAreaname() {
                return areaname;
            }

            public List<SiteListBean> getSiteList() {
                return siteList;
            }

            public static class SiteListBean {

                private String siteid;
                private String sitecode;
                /**
                 * The start, end and centre mileages are strings, so they need converting before
                 * they are compared; as text, "9.5" sorts after "10.0".
                 */
                private String sitestartmile;
                private String siteendmile;
                private String sitecentermile;

                public String getSiteid() {
                    return siteid;
                }

                public String getSitecode() {
                    return sitecode;
                }

                public String getSitestartmile() {
                    return sitestartmile;
                }

                public String getSiteendmile() {
                    return siteendmile;
                }

                public String getSitecentermile() {
                    return sitecentermile;
                }
            }
        }
    }
}
