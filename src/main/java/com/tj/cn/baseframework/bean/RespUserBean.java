package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * A user list reply: data holds the piling users, each shown by name and phone.
 */
public class RespUserBean {

    private DataBean data;

    public static class DataBean {

        private List<UserListBean> userList;

        public static class UserListBean {

            private String pilingUserName;
            private String pilingUserPhone;

            public String getPilingUserName() {
                return pilingUserName;
            }

            public String getPilingUserPhone() {
                return pilingUserPhone;
            }
        }
    }
}
