/*
 * Builds an HTTP sensor server. The constructor wires an ImpHttp client, an HttpParser and an
 * HttpDevice, then registers the device. request stores the caller's callback under the wrapper's
 * hash code and writes through the device. When the parser reports a response with that tag, the
 * internal callback calls the caller's one-argument onSuccess or onError, notifies the subject's
 * observers with the tag, and removes the entry. callbackMap is shared by the request path and the
 * response path.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import android.support.annotation.NonNull;
import android.util.Log;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.HttpWrapper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Http服务
 */

public class HttpServer extends SensorServer<HttpObserver, HttpSubject> {
    private HttpDevice device;
    /**
     * Maps tag to the caller's callback; an entry lives from request until its response arrives or
     * its write fails.
     */
    private ConcurrentHashMap<String, HttpCallback> callbackMap = new ConcurrentHashMap<>();
    private ConnectionParam connection;
    private final String TAG = "HttpServer";

    public HttpServer(@NonNull String sensorKey, ConnectionParam connection) {

        super(sensorKey, new SubjectFactory<HttpSubject>() {
            @Override
            public HttpSubject create() {
                return new HttpSubject();
            }
        });

        this.connection = connection;
        ImpHttp client = new ImpHttp(sensorKey, connection);

        // Only the two-argument methods are overridden, because those are the ones HttpParser
        // calls.
        HttpCallback realCallback = new HttpCallback() {

            @Override
            public void onSuccess(String tag, String data) {

                //Step1、调用Http 回调的SUCCESS
                HttpCallback callback = callbackMap.get(tag);
                // A missing callback, for example after a failed write already removed it, skips
                // the caller but observers are still notified.
                if (callback != null) {
                    callback.onSuccess(data);
                }

                //Step2、以通知的方式告知观察者
                if (subject != null) {
                    subject.onSuccess(tag);
                }

                //Step3、删除请求
                callbackMap.remove(tag);
            }

            @Override
            public void onError(String tag, String errorMsg) {
                HttpCallback callback = callbackMap.get(tag);

                if (callback != null) {
                    callback.onError(errorMsg);
                }

                if (subject != null) {
                    subject.onError(tag);
                }

                // Removing after the calls means a callback that issues a new request reusing the
                // same wrapper would lose its fresh entry here.
                callbackMap.remove(tag);
            }
        };

        HttpParser parser = new HttpParser(sensorKey, realCallback);

        device = new HttpDevice(sensorKey, client, parser);
        registerDevice(device);

    }

    /**
     * The callback is registered before writing so a fast response can find it. If two live
     * wrappers share a hash code, the later registration replaces the earlier one. If the write
     * fails (for example while not connected) or throws, the entry is removed from the map and the
     * callback receives onError.
     */
    public void request(HttpWrapper wrapper, HttpCallback callback) {
        String tag = String.valueOf(wrapper.hashCode());
        try {
            callbackMap.put(tag, callback);
            // The two-argument remove succeeds only while this tag still maps to this callback, so
            // a response that already consumed it prevents a second onError.
            if (!device.blockWrite(wrapper) && callbackMap.remove(tag, callback)) {
                callback.onError("请求发送失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "goTo fun Exception:" + e.getMessage());
            if (callbackMap.remove(tag, callback)) {
                callback.onError("goTo fun Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean checkDevice(SensorServer oldServer) {
        HttpServer httpServer = (HttpServer) oldServer;
        ConnectionParam old = httpServer.connection;
        // Returns true only when the addresses differ, e.g. old "a:80" and new "b:80" give true,
        // while equal addresses give false.
        return !old.getAddress().equals(connection.getAddress());
    }

}
