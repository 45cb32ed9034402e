/*
 * Holds the mount point, user id and password for an NTRIP connection and compares them by value.
 * CrosServer compares two instances to decide whether the NTRIP configuration changed, and
 * NtripDevice reads all three fields to build its request.
 */
package com.tj.cn.baseframework.bus.sensor.expand.cros;

import java.util.Objects;

public class NtripParam{
    private String mountpoint;
    private String userId;
    private String pwd;

    public String getMountpoint() {
        return mountpoint;
    }

    public void setMountpoint(String mountpoint) {
        this.mountpoint = mountpoint;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    /**
     * Two instances are equal exactly when all three fields match, with null matching only null.
     * The nested branches pick out which field of the argument is null, so equals is never called
     * on a null string. For example, ("A", null, "p") equals ("A", null, "p") through the null
     * user id branch, while ("A", null, "p") and ("A", "u", "p") differ because this user id is
     * not null. A non-null argument is cast to NtripParam, so it must be one.
     */
    @Override
    public boolean equals(Object obj){
        boolean isEquals = true;
        if (obj == null){
            isEquals = false;
        } else {
            NtripParam param = (NtripParam)obj;
            String mp = param.getMountpoint();
            if (mp == null) {
                if (getMountpoint() != null || !Objects.equals(param.getUserId(), getUserId()) || !Objects.equals(param.getPwd(), getPwd())) {
                    isEquals = false;
                }
            } else {
                String uid = param.getUserId();
                if (uid == null) {
                    if (getUserId() != null || !mp.equals(getMountpoint()) || !Objects.equals(param.getPwd(), getPwd())) {
                        isEquals = false;
                    }
                } else {
                    String pwd = param.getPwd();
                    if (pwd == null) {
                        if (getPwd() != null || !mp.equals(getMountpoint()) || !uid.equals(getUserId())) {
                            isEquals = false;
                        }
                    } else {
                        if (mp.equals(getMountpoint())&& uid.equals(getUserId()) && pwd.equals(getPwd())){
                            isEquals = true;
                        } else {
                            isEquals = false;
                        }
                    }
                }
            }
        }
        return isEquals;
    }
}
