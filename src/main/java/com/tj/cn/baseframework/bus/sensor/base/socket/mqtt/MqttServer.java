/*
 * Serves one MQTT sensor: the constructor builds an MqttDevice with one of two client types and an
 * MqttParser whose callback fans each arriving message out to a per-topic callback and to subject
 * observers. publish, subcribe and unSubcribe wrap their arguments in MqttWrapper or MqttWrapper2
 * objects and hand them to the device with blockWrite. subcribe and unSubcribe also keep the
 * topic-to-callback map that the dispatcher reads, so the map and the device are the shared state
 * between the two paths.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.MqttWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.MqttWrapper2;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import java.util.concurrent.ConcurrentHashMap;

public class MqttServer extends SensorServer<MqttObserver,MqttSubject> {

    private final String TAG = "MqttServer";
    /**
     * Keyed by the exact topic string; lookups use the arriving topic, so a message on a/b finds
     * nothing registered under a wildcard like a/#.
     */
    private ConcurrentHashMap<String,MqttCallback> callbackMap;
    private ConnectionParam connection;
    private MqttDevice device;


    public MqttServer(@NonNull String sensorKey, ConnectionParam connection, DeviceTransEnum trans) {
        super(sensorKey, new SubjectFactory<MqttSubject>() {
            @Override
            public MqttSubject create() {
                return new MqttSubject();
            }
        });
        callbackMap = new ConcurrentHashMap<>();
        this.connection = connection;
        // The parser calls this with the topic as tag; the per-topic callback runs before the
        // subject notifies its observers, each only if present.
        MqttCallback realCallback = new MqttCallback() {
            @Override
            public void onSuccess(String tag, byte[] response) {
                MqttCallback tagCallback = callbackMap.get(tag);
                if(tagCallback!=null){
                    tagCallback.onSuccess(tag,response);
                }
                if(subject!=null){
                    subject.onSuccess(tag);
                }
            }

            @Override
            public void onError(String tag, byte[] response) {
                MqttCallback tagCallback = callbackMap.get(tag);
                if(tagCallback!=null){
                    tagCallback.onError(tag,response);
                }
                if(subject!=null){
                    subject.onError(tag);
                }
            }
        };
        MqttParser parser = new MqttParser(sensorKey,realCallback);
        // For trans values other than MQTT and MQTT2 no device is built or registered, and device
        // stays null.
        switch (trans){
            case MQTT ://MQTT1
                ImpMqttClient client = new ImpMqttClient(sensorKey,connection);
                device = new MqttDevice(sensorKey,client,parser);
                registerDevice(device);
            break;
            case MQTT2 : //MQTT2
                ImpMqttClient2 client2 = new ImpMqttClient2(sensorKey,connection);
                device = new MqttDevice(sensorKey,client2,parser);
                registerDevice(device);
            break;
        }
    }

    public void publish(String topic,String payload){
        MqttWrapper wrapper = new MqttWrapper(WrapperMethod.MQTT_PUBLISH); //发布
        wrapper.setTopic(topic);
        wrapper.setPayload(payload);
        device.blockWrite(wrapper);
    }

    public void publish(String topic,byte[] payload){
        MqttWrapper2 wrapper = new MqttWrapper2(WrapperMethod.MQTT_PUBLISH); //发布
        wrapper.setTopic(topic);
        wrapper.setPayload(payload);
        device.blockWrite(wrapper);
    }

    public void subcribe(String topic,MqttCallback callback){
        // Stored before the subscribe request goes out so a message arriving right after finds its
        // callback; subscribing to the same topic again replaces the earlier callback, and a null
        // callback makes ConcurrentHashMap throw NullPointerException before anything is sent.
        callbackMap.put(topic,callback);
        MqttWrapper wrapper = new MqttWrapper(WrapperMethod.MQTT_SUBCRIBE); //订阅
        wrapper.setTopic(topic);
        device.blockWrite(wrapper);
    }

    public void unSubcribe(String topic){
        // Removed before the request is sent, so messages still arriving meanwhile reach only the
        // subject observers.
        callbackMap.remove(topic);
        MqttWrapper wrapper = new MqttWrapper(WrapperMethod.MQTT_UNSUBCRIBE); //取消订阅
        wrapper.setTopic(topic);
        device.blockWrite(wrapper);
    }

    @Override
    public boolean checkDevice(SensorServer oldServer) {
        MqttServer mqttServer = (MqttServer)oldServer;
        ConnectionParam old = mqttServer.connection;
        // Compares only the broker address: true when the old server's address differs from this
        // one, false when equal even if other settings changed; oldServer must be an MqttServer or
        // the cast throws.
        return !old.getAddress().equals(connection.getAddress());
    }
}
