/*
 * Collects credentials, device identity, endpoints, timeout, log level and three callback
 * references into one object. Values go in through the nested builder: each builder method stores
 * one value and returns the same builder so calls chain, and build() hands the builder to the
 * private constructor, which copies every field across. The result stays mutable through its
 * setters. The builder can keep changing or be built again without touching conf objects already
 * returned. Two nested holders of int constants supply values, and LogPrintLevel lists those meant
 * for logPrintLevel.
 */
package com.fenvanex.sdk.conf;

import com.fenvanex.sdk.base.IDiffDataCallBack;
import com.fenvanex.sdk.base.ILogCallBack;
import com.fenvanex.sdk.base.IStatusCallBack;

/**
 * A plain holder with no validation: each getter returns exactly what the last setter or the
 * builder stored, so a null string, a zero port or an unknown level passes through unchanged to
 * whatever reads it.
 */
public class SdkConf {
    private int keyType;
    private String key;
    private String secret;
    private String devID;
    private String devType;

    /**
     * Host and port of one endpoint, kept apart from serverHost and serverPort below; the two
     * pairs are set and read independently, and nothing here ties one to the other.
     */
    private String openApiHost;
    private int openApiPort;

    private String serverHost;
    private int serverPort;
    private String mountPoint;
    /**
     * Stored as given, with no unit attached in this class; zero or a negative value is accepted
     * like any other int.
     */
    private int timeout;
    /**
     * Expected to be one of the LogPrintLevel constants, 0 to 4, but any int is accepted. Its
     * scale differs from the level constants in LogUtils: here 1 is ERROR and 4 is DEBUG, while
     * LogUtils uses 1 for VERBOSE and 5 for ERROR, so a number cannot be passed between the two
     * without mapping.
     */
    private int logPrintLevel;

    /**
     * Callback references are only stored and returned by this class, never invoked; each may be
     * null, and code reading them has to allow for that.
     */
    private IDiffDataCallBack diffDataCallBack;
    private IStatusCallBack statusCallBack;
    private ILogCallBack logCallBack;


    public int getKeyType() {
        return keyType;
    }

    /**
     * Setters change a built instance in place, so every holder of the same reference sees the new
     * value.
     */
    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getOpenApiHost() {
        return openApiHost;
    }

    public void setOpenApiHost(String openApiHost) {
        this.openApiHost = openApiHost;
    }

    public int getOpenApiPort() {
        return openApiPort;
    }

    public void setOpenApiPort(int openApiPort) {
        this.openApiPort = openApiPort;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getLogPrintLevel() {
        return logPrintLevel;
    }

    public void setLogPrintLevel(int logPrintLevel) {
        this.logPrintLevel = logPrintLevel;
    }

    public IDiffDataCallBack getDiffDataCallBack() {
        return diffDataCallBack;
    }

    public void setDiffDataCallBack(IDiffDataCallBack diffDataCallBack) {
        this.diffDataCallBack = diffDataCallBack;
    }

    public IStatusCallBack getStatusCallBack() {
        return statusCallBack;
    }

    public void setStatusCallBack(IStatusCallBack statusCallBack) {
        this.statusCallBack = statusCallBack;
    }

    public ILogCallBack getLogCallBack() {
        return logCallBack;
    }

    public void setLogCallBack(ILogCallBack logCallBack) {
        this.logCallBack = logCallBack;
    }

    /**
     * Copies each builder field as it is, with no check and no default. An int that was never set
     * arrives as 0, and a reference that was never set arrives as null. With LogPrintLevel, 0
     * means FENVANEX_LL_OFF.
     */
    private SdkConf(SdkConfBuilder sdkConfBuilder) {
        this.keyType = sdkConfBuilder.keyType;
        this.key = sdkConfBuilder.key;
        this.secret = sdkConfBuilder.secret;
        this.devID = sdkConfBuilder.devID;
        this.devType = sdkConfBuilder.devType;
        this.openApiHost = sdkConfBuilder.openApiHost;
        this.openApiPort = sdkConfBuilder.openApiPort;
        this.serverHost = sdkConfBuilder.serverHost;
        this.serverPort = sdkConfBuilder.serverPort;
        this.mountPoint = sdkConfBuilder.mountPoint;
        this.timeout = sdkConfBuilder.timeout;
        this.logPrintLevel = sdkConfBuilder.logPrintLevel;
        this.diffDataCallBack = sdkConfBuilder.diffDataCallBack;
        this.statusCallBack = sdkConfBuilder.statusCallBack;
        this.logCallBack = sdkConfBuilder.logCallBack;
    }

    /**
     * Accumulates values in its own fields until build(). Setting the same value twice keeps the
     * last one, and one builder can produce several conf objects, each a separate copy of the
     * builder's values at that moment.
     */
    public static class SdkConfBuilder {
        private int keyType;
        private String key;
        private String secret;
        private String devID;
        private String devType;
        private String openApiHost;
        private int openApiPort;
        private String serverHost;
        private int serverPort;
        private String mountPoint;
        private int timeout;
        private int logPrintLevel;
        private IDiffDataCallBack diffDataCallBack;
        private IStatusCallBack statusCallBack;
        private ILogCallBack logCallBack;

        public SdkConfBuilder keyType(int keyType) {
            this.keyType = keyType;
            return this;
        }

        public SdkConfBuilder key(String key) {
            this.key = key;
            return this;
        }

        public SdkConfBuilder secret(String secret) {
            this.secret = secret;
            return this;
        }

        public SdkConfBuilder devID(String devID) {
            this.devID = devID;
            return this;
        }

        public SdkConfBuilder devType(String devType) {
            this.devType = devType;
            return this;
        }

        public SdkConfBuilder openApiHost(String openApiHost) {
            this.openApiHost = openApiHost;
            return this;
        }

        public SdkConfBuilder openApiPort(int openApiPort) {
            this.openApiPort = openApiPort;
            return this;
        }

        public SdkConfBuilder serverHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        public SdkConfBuilder serverPort(int serverPort) {
            this.serverPort = serverPort;
            return this;
        }

        public SdkConfBuilder mountPoint(String mountPoint) {
            this.mountPoint = mountPoint;
            return this;
        }

        /**
         * The method name differs in case from the field it fills; the value ends up in timeout
         * and is read back through getTimeout.
         */
        public SdkConfBuilder timeOut(int timeOut) {
            this.timeout = timeOut;
            return this;
        }

        public SdkConfBuilder logPrintLevel(int logPrintLevel) {
            this.logPrintLevel = logPrintLevel;
            return this;
        }

        public SdkConfBuilder diffDataCallBack(IDiffDataCallBack diffDataCallBack) {
            this.diffDataCallBack = diffDataCallBack;
            return this;
        }

        public SdkConfBuilder statusCallBack(IStatusCallBack statusCallBack) {
            this.statusCallBack = statusCallBack;
            return this;
        }

        public SdkConfBuilder logCallBack(ILogCallBack logCallBack) {
            this.logCallBack = logCallBack;
            return this;
        }

        /**
         * Returns a new instance on each call; because the constructor copies field by field,
         * later builder calls do not reach instances already returned.
         */
        public SdkConf build() {
            return new SdkConf(this);
        }

    }

    /**
     * Twelve consecutive int codes, 1 through 12; nothing in this class stores or checks against
     * them, so any use of them is left to callers.
     */
    public static final class fenvanexGhpLevel {
        public static final int FENVANEX_GHP_LV1 = 1;
        public static final int FENVANEX_GHP_LV2 = 2;
        public static final int FENVANEX_GHP_LV3 = 3;
        public static final int FENVANEX_GHP_LV4 = 4;
        public static final int FENVANEX_GHP_LV5 = 5;
        public static final int FENVANEX_GHP_LV6 = 6;
        public static final int FENVANEX_GHP_LV7 = 7;
        public static final int FENVANEX_GHP_LV8 = 8;
        public static final int FENVANEX_GHP_LV9 = 9;
        public static final int FENVANEX_GHP_LV10 = 10;
        public static final int FENVANEX_GHP_LV11 = 11;
        public static final int FENVANEX_GHP_LV12 = 12;
    }

    /**
     * Ordered from 0 for OFF up to 4 for DEBUG, so a larger value names a more detailed level.
     */
    public static final class LogPrintLevel {
        public static final int FENVANEX_LL_OFF = 0;
        public static final int FENVANEX_LL_ERROR = 1;
        public static final int FENVANEX_LL_WARN = 2;
        public static final int FENVANEX_LL_INFO = 3;
        public static final int FENVANEX_LL_DEBUG = 4;
    }

}
