package com.tj.cn.baseframework.bean;

/**
 * Reply of the pile-result upload (/pileport/upLoadCFGPile): resultcode "0" means accepted, data
 * carries the server's message.
 */
public class ResultBean {

    private String resultcode;
    private String data;

    public String getResultcode() {
        return resultcode;
    }

    public String getData() {
        return data;
    }
}
