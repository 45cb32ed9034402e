/*
 * Carries a version number and its download path with plain getters and setters; nothing here
 * validates or compares them.
 */
package com.tj.cn.baseframework.po;

public class VersionInfoModel {
    private int versionCode;//版本号
    private String downloadPath;//版本下载地址

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
