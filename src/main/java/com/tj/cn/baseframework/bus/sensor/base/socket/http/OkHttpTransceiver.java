/*
 * Sends GET, form POST and JSON POST requests through one shared OkHttp client and reports each
 * outcome to the base class callbacks under the caller's tag. Non-blocking calls enqueue; blocking
 * calls execute on the caller's thread and return whether a 2xx arrived. Both paths end in
 * deliver, which reads the body, picks onSuccess or onError and closes the response. Failures
 * before a response, such as timeouts, go to onError with the exception message.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 实现的 Http 请求。异步请求在 OkHttp 的线程上回调，阻塞请求在调用线程上完成后回调；
 * 回应 2xx 时以 onSuccess(tag, 正文) 回调，否则以 onError(tag, 错误信息) 回调
 */
public class OkHttpTransceiver extends HttpTranseiver {

    private static final String TAG = "OkHttpTransceiver";
    /**
     * Content type attached to postJson bodies.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private OkHttpClient client;

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and exactly once under class-initialization locking.
     */
    private static class LazyHolder {
        private static final OkHttpTransceiver INSTANCE = new OkHttpTransceiver();
    }

    public static OkHttpTransceiver getInstance() {
        return LazyHolder.INSTANCE;
    }

    private OkHttpTransceiver() {
        // A connect, read or write timeout surfaces as an IOException and is reported through
        // onError.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void get(String tag, String url, Map<String, String> map) {
        enqueue(tag, buildGet(url, map));
    }

    @Override
    public void post(String tag, String url, Map<String, String> map) {
        enqueue(tag, buildPost(url, map));
    }

    @Override
    public void postJson(String tag, String url, String json) {
        enqueue(tag, buildPostJson(url, json));
    }

    @Override
    public boolean getBlock(String tag, String url, Map<String, String> map) {
        return execute(tag, buildGet(url, map));
    }

    @Override
    public boolean postBlock(String tag, String url, Map<String, String> map) {
        return execute(tag, buildPost(url, map));
    }

    @Override
    public void postJsonBlock(String tag, String url, String json) {
        // This override returns nothing, so the outcome reaches the caller only through onSuccess
        // or onError.
        execute(tag, buildPostJson(url, json));
    }

    private Request buildGet(String url, Map<String, String> map) {
        // A malformed url makes HttpUrl.get throw IllegalArgumentException here, before any
        // callback, in both get and getBlock.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (map != null) {
            for (Map.Entry<String, String> item : map.entrySet()) {
                // Names and values are percent-encoded, so {"a":"1 2"} becomes "?a=1%202".
                builder.addQueryParameter(item.getKey(), item.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private Request buildPost(String url, Map<String, String> map) {
        FormBody.Builder body = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, String> item : map.entrySet()) {
                // Null values are left out of the form, so {"a":"1","b":null} sends only "a=1".
                if (item.getValue() != null) {
                    body.add(item.getKey(), item.getValue());
                }
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    private Request buildPostJson(String url, String json) {
        // A null json is sent as an empty body that still carries the JSON content type.
        RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
        return new Request.Builder().url(url).post(body).build();
    }

    private void enqueue(final String tag, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request " + tag + " failed:" + e.getMessage());
                // Concatenating with "" turns a null message into the text "null" rather than
                // passing null on.
                onError(tag, "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp dispatcher thread, so onSuccess and onError run there as well.
                deliver(tag, response);
            }
        });
    }

    private boolean execute(String tag, Request request) {
        try {
            // Blocks until the response or a timeout; any exception goes to the catch below.
            Response response = client.newCall(request).execute();
            return deliver(tag, response);
        } catch (Exception e) {
            Log.e(TAG, "request " + tag + " failed:" + e.getMessage());
            onError(tag, "" + e.getMessage());
            return false;
        }
    }

    private boolean deliver(String tag, Response response) {
        try {
            ResponseBody body = response.body();
            // The whole body is read into memory, even for error responses, which report only the
            // status, such as "404 Not Found".
            String text = body == null ? "" : body.string();
            if (response.isSuccessful()) {
                onSuccess(tag, text);
                // If onSuccess itself throws, the catch below calls onError for the same tag and
                // the method returns false.
                return true;
            }
            onError(tag, response.code() + " " + response.message());
            return false;
        } catch (Exception e) {
            onError(tag, "" + e.getMessage());
            return false;
        } finally {
            // The response is closed on every path, releasing the connection for reuse.
            response.close();
        }
    }
}
