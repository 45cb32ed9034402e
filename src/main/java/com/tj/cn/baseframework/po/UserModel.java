/*
 * Holds one user's id, name and phone. The annotations map each private field to a TEXT column,
 * with UserId as the primary key. There are setters but no getters, so the values can only be read
 * back by code that reaches the fields directly, as annotation-driven mapping does.
 */
package com.tj.cn.baseframework.po;

import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * A user of DB_BASE's UserModel table (see BaseDbComponent); written through
 * BaseDBHelper.translateContentValues, which reads the Column annotations.
 */
@Table(name = "UserModel")
public class UserModel {

    @Column(fieldName = "UserId", type = FieldType.TEXT, primaryKey = true)
    private String UserId;

    @Column(fieldName = "UserName", type = FieldType.TEXT)
    private String UserName;

    @Column(fieldName = "UserPhone", type = FieldType.TEXT)
    private String UserPhone;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }
}
