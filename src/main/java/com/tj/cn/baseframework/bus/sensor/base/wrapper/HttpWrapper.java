/*
 * Holds a url and a parameter map under the HTTP method code passed by the caller. The map is kept
 * by reference, so later changes to it show up here.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

import java.util.Map;

/**
 * Http请求：相对地址和参数，method 为 WrapperMethod 的 HTTP_* 编码。
 * hashCode 不重写：请求以对象的 hashCode 作为 tag 匹配回应
 */
public class HttpWrapper extends Wrapper {
    private String url;
    private Map<String, String> map;

    public HttpWrapper(int method) {
        super(method);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public String display() {
        // A url of "/a" with map {k=v} displays as "/a {k=v}"; unset fields print as "null".
        return url + " " + map;
    }
}
