/*
 * Extends ConnectionParam, handing the address to its constructor. It adds the SDK credentials,
 * serial number, mount point and auth type as plain fields that are set afterwards through
 * setters. Until they are set, the strings stay null and type stays 0.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sdkcors;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;

/**
 * 差分云 SDK 连接参数：地址为服务的 "主机:端口"，加上 ak/as 凭证、设备序列号、挂载点和认证类型
 */
public class SdkCorsParam extends ConnectionParam {
    private String ak;
    private String as;
    private String sn;
    private String mountpoint;
    private int type;

    public SdkCorsParam(String address) {
        super(address);
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMountpoint() {
        return mountpoint;
    }

    public void setMountpoint(String mountpoint) {
        this.mountpoint = mountpoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
