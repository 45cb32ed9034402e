/*
 * Packs piling progress, pile results and location data into device-tagged JSON messages and
 * publishes them over the MQTT connection this class inherits. Each upload method follows the same
 * steps. It fills a TJKJPayloadBean with the device name, secret and product key read from
 * SysOperator, and stamps it with one NTP reading used as both id and timestamp. It then sets a
 * fixed sys and version and a method string per kind of data. The model is serialized into params,
 * the whole payload is serialized with the shared Gson, and the result is published to the topic
 * Urls defines for that kind.
 */
package com.tj.cn.baseframework.bus.sensor.expand.iot;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.api.Urls;
import com.tj.cn.baseframework.bean.ReqLocationDataBean;
import com.tj.cn.baseframework.bean.ReqPilingDataBean;
import com.tj.cn.baseframework.bean.ReqResultDataBean;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.MqttConnection;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.MqttServer;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.bean.TJKJPayloadBean;
import com.tj.cn.commonutils.utils.jsonHelper.GsonUtil;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class IotServer extends MqttServer {
    private final static String TAG = "IotServer";
    private String productId;
    private String deviceName;
    private String devicePsk;
    private Gson gson;

    /**
     * Copies the connection's product id, device name and PSK into fields and builds one Gson for
     * all uploads; the upload methods take device identity from SysOperator, not from these
     * fields.
     */
    public IotServer(@NonNull String key, MqttConnection param, DeviceTransEnum trans) {
        super(key, param, trans);
        productId = param.getProductId();
        deviceName = param.getDeviceName();
        devicePsk = param.getDevicePsk();
        gson = GsonUtil.build();
    }

    public void uploadPiling(ReqPilingDataBean model) {
        String topic = Urls.TOPIC_PILING;
        Log.i(TAG, "topic---" + topic);
        TJKJPayloadBean payload = new TJKJPayloadBean();
        payload.setDevicename(SysOperator.getDeviceName());
        payload.setDevicesecret(SysOperator.getDeviceSecret());
        payload.setProductkey(SysOperator.getProductKey());

        // One NTP reading feeds both id and timestamp so the two always match, e.g. t =
        // 1700000000123 gives id "1700000000123" and timestamp 1700000000123.
        long t = NTP.currentTimeMillis();
        payload.setId(String.valueOf(t));
        payload.setTimestamp(t);
        payload.setMethod("thing/event/property/post");
        payload.setSys("{\'d\':\'ok\'}");
        payload.setVersion("1.0");

        // The model becomes JSON text before it is placed in params, and the payload is then
        // serialized again by the same Gson, so params is nested inside the outer JSON in
        // serialized form.
        String params = gson.toJson(model);
        payload.setParams(params);
        String payloadJson = gson.toJson(payload);
        // the full payload carries the device secret, so only the params are logged
        Log.i(TAG, "过程" + params.toString());
        publish(topic, payloadJson);
    }

    /**
     * Same steps as uploadPiling, but it targets the result topic with the result/post method.
     */
    public void UploadPileResult(ReqResultDataBean reqResultDataBean) {

        String topic = Urls.TOPIC_RESULT;
        TJKJPayloadBean payload = new TJKJPayloadBean();
        payload.setDevicename(SysOperator.getDeviceName());
        payload.setDevicesecret(SysOperator.getDeviceSecret());
        payload.setProductkey(SysOperator.getProductKey());

        long t = NTP.currentTimeMillis();
        payload.setId(String.valueOf(t));
        payload.setTimestamp(t);
        payload.setMethod("thing/event/result/post");
        payload.setSys("{\'d\':\'ok\'}");
        payload.setVersion("1.0");

        String params = gson.toJson(reqResultDataBean);
        payload.setParams(params);
        // Logging here, before the payload is built, has no effect on what is published.
        Log.i(TAG, "成果" + params.toString());
        String payloadJson = gson.toJson(payload);
        publish(topic, payloadJson);
    }

    /**
     * Same steps again for positions, on the location topic with the location/post method.
     */
    public void UploadLocation(ReqLocationDataBean reqLocationDataBean) {

        String topic = Urls.TOPIC_LOCATION;
        TJKJPayloadBean payload = new TJKJPayloadBean();
        payload.setDevicename(SysOperator.getDeviceName());
        payload.setDevicesecret(SysOperator.getDeviceSecret());
        payload.setProductkey(SysOperator.getProductKey());

        long t = NTP.currentTimeMillis();
        payload.setId(String.valueOf(t));
        payload.setTimestamp(t);
        payload.setMethod("thing/event/location/post");
        payload.setSys("{\'d\':\'ok\'}");
        payload.setVersion("1.0");

        String params = gson.toJson(reqLocationDataBean);
        payload.setParams(params);
        Log.i(TAG, "位置" + params.toString());
        String payloadJson = gson.toJson(payload);
        publish(topic, payloadJson);
    }
}
