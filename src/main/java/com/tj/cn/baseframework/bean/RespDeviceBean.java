/*
 * Read-only tree of the terminal-list reply: the reply holds DataBean, DataBean holds the list of
 * TerminalListBean, and each terminal has an id, a code and a vendor number. resultcode is a
 * String, so the negative error values have to be parsed or compared as text.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the terminal list (/pileport/downTerminalRandomList): a negative resultcode (-1, -2,
 * -3, -99) is an error, otherwise data holds the terminals.
 */
public class RespDeviceBean {

    private String resultcode;
    private DataBean data;

    public String getResultcode() {
        return resultcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TerminalListBean> terminalList;

        public List<TerminalListBean> getTerminalList() {
            return terminalList;
        }

        public static class TerminalListBean {

            private String terminalid;
            private String terminalcode;
            private int vendor;

            public String getTerminalid() {
                return terminalid;
            }

            public String getTerminalcode() {
                return terminalcode;
            }

            public int getVendor() {
                return vendor;
            }
        }
    }
}
