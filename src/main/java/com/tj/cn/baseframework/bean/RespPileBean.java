/*
 * Gson fills these fields from the response's "resultcode" and "data" keys; with only getters,
 * values come from deserialization.
 */
package com.tj.cn.baseframework.bean;

import com.google.gson.annotations.SerializedName;
import com.tj.cn.baseframework.po.PilePointModel;

import java.util.List;

public class RespPileBean  {

    @SerializedName("resultcode")
    private String resultCode;
    @SerializedName("data")
    private List<PilePointModel> downloadFile;


    public String getResultCode() {
        return resultCode;
    }

    public List<PilePointModel> getDownloadFile() {
        return downloadFile;
    }
}
