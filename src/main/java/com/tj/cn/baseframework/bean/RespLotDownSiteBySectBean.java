/*
 * Read-only reply of the work-site list: code plus a list of RowsBean, where each row links a work
 * site to its bid and work zone by id and name and gives its start and end mileage as strings.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the work-site list (/basic/worksite/ztlist): code 200 and one row per work site with
 * its bid and work zone.
 */
public class RespLotDownSiteBySectBean {

    private int code;
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String bidName;
        /**
         * The ids are boxed Long values, so they stay null when unset, unlike the int code, which
         * falls back to 0.
         */
        private Long workzoneId;
        private String workzoneName;
        private Long worksiteId;
        private String worksiteCode;
        private String startMile;
        private String endMile;

        public String getBidName() {
            return bidName;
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

        public String getWorksiteCode() {
            return worksiteCode;
        }

        public String getStartMile() {
            return startMile;
        }

        public String getEndMile() {
            return endMile;
        }
    }
}
