/*
 * Adapts the channel lifecycle to an asynchronous HTTP transceiver. beforeConnect stores the
 * connection parameters. process obtains a transceiver from TransceiverFactory, routes both
 * success and error responses into onReceive, and reports connected at once. send turns an
 * HttpWrapper into a GET, form POST, JSON POST or blocking POST against the stored address,
 * tagging each request with the wrapper's hash code so the response can be matched later.
 * beforeConnect must run before send, because getUrl reads the stored connection.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

import com.google.gson.Gson;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.HttpWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;

import java.util.Map;

public class HttpChannel extends TransChannel {
    @Override
    public void beforeConnect(ConnectionParam param) {
        connection = param;
    }

    @Override
    public void afterDisConnect() {

    }

    @Override
    public void process() {
        // The transceiver is built only on the first call, so onConnect fires once; later calls to
        // process do nothing.
        if (transeiver == null) {
            transeiver = TransceiverFactory.create();
            transeiver.setCallback(new TransceiverCallback() {
                @Override
                public void onSuccess(ResponseWrapper data) {
                    onReceive(data);
                }

                @Override
                public void onError(ResponseWrapper data) {
                    onReceive(data);
                }

                @Override
                public void onDisconnect() {
                    HttpChannel.this.onDisconnect();
                }
            });
            //异步的框架可以直接表示连接成功
            onConnect();
        }
    }

    @Override
    public void send(Wrapper wrapper) {
        HttpWrapper httpWrapper = (HttpWrapper) wrapper;
        // The tag is the wrapper's hash code as a decimal string, the same formula
        // HttpServer.request uses to key its callback map, so responses find the caller's
        // callback.
        String tag = String.valueOf(httpWrapper.hashCode());
        String url = httpWrapper.getUrl();
        Map<String, String> params = httpWrapper.getMap();

        // A method value other than these four sends no request.
        switch (wrapper.getMethod()) {
            case WrapperMethod.HTTP_GET:
                transeiver.get(tag, getUrl(url), params);
                break;
            case WrapperMethod.HTTP_POST:
                transeiver.post(tag, getUrl(url), params);
                break;
            case WrapperMethod.HTTP_POSTJSON:
                // For a JSON post the parameter map is serialized by Gson, e.g. id=3 becomes
                // {"id":"3"}.
                String json = gson.toJson(params);
                transeiver.postJson(tag, getUrl(url), json);
                break;
            case WrapperMethod.HTTP_POSTBLOCK:
                transeiver.postBlock(tag, getUrl(url), params);
                break;
        }

    }

    private String getUrl(String url) {
        String address = connection.getAddress();

        return "http://" + address + url;
    }

    private HttpTranseiver transeiver;
    private Gson gson = new Gson();
    private ConnectionParam connection;
}
