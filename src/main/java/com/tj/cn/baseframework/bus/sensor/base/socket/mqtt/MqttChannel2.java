/*
 * Adapts a Paho MqttClient to the TransChannel lifecycle: beforeConnect builds the client and
 * options from an MqttConnection2, process connects, send publishes, subscribes or unsubscribes,
 * and afterDisConnect disconnects and drops the client. Paho callbacks feed back into the channel:
 * an arriving message becomes a ResponseMqttWrapper passed to onReceive, a delivered publish calls
 * sendOk, and a lost connection calls onDisconnect. Every operation uses the shared mqttClient
 * field and either checks it for null or catches the failure, so calls made before beforeConnect
 * or after afterDisConnect are skipped or logged instead of thrown.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.MqttWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.MqttWrapper2;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseMqttWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;
import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;

import java.nio.charset.Charset;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * @Description: MQTT 连接通道
 */
public class MqttChannel2 extends TransChannel {

    /**
     * Kept from beforeConnect so getAddress can read the broker address.
     */
    private MqttConnection2 connection;  //连接参数

    private static final String TAG = "MqttChannel2";
    private MqttConnectOptions mqttConnectOptions;
    private MqttClient mqttClient;
    /**
     * Read once in beforeConnect and used for every publish and subscribe on this channel.
     */
    private int qos;
    private String host;

    /**
     * Written with the fully qualified Paho name because this package declares its own
     * MqttCallback type.
     */
    private org.eclipse.paho.client.mqttv3.MqttCallback callback = new org.eclipse.paho.client.mqttv3.MqttCallback() {
        //丢失连接事件
        @Override
        public void connectionLost(Throwable cause) {
            System.out.println("MQTT断开连接-connectionLost");
            onDisconnect();
        }

        //收到消息事件
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            System.out.println("MQTT收到消息");
            Log.i(TAG, "MQTT收到消息");
            ResponseMqttWrapper wrapper = new ResponseMqttWrapper();
            // The topic becomes the tag, which MqttParser passes on so MqttServer can find the
            // callback registered for that exact topic.
            wrapper.setTag(topic);
            wrapper.setData(message.getPayload());
            wrapper.setSuccess(true);
            onReceive(wrapper);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            System.out.println("MQTT发送成功");
            // Paho calls this once per publish after its QoS handshake completes: right after
            // sending for QoS 0, on PUBACK for QoS 1, on PUBCOMP for QoS 2.
            sendOk();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void beforeConnect(ConnectionParam param) {
        try {
            // The cast throws if param is not an MqttConnection2; like a null username, password
            // or client id, that is only logged, leaving the fields set as far as this method got.
            connection = (MqttConnection2) param;
            mqttConnectOptions = new MqttConnectOptions();
            host = getAddress();
            qos = connection.getQos();
            String userName = connection.getUsername().trim();
            String password = connection.getPassword().trim();
            // 此处一定要保证clientid唯一性
            String clientId = connection.getClientid().trim();
            // MemoryPersistence keeps in-flight QoS 1 and 2 state only in memory, so it does not
            // survive the process.
            mqttClient = new MqttClient(host, clientId,new MemoryPersistence());
            mqttClient.setCallback(callback);
            // Paho will not reconnect by itself; a drop only reaches connectionLost.
            mqttConnectOptions.setAutomaticReconnect(false);
            // With a persistent session the broker keeps subscriptions and queued QoS 1 and 2
            // messages for this client id between connections, which is why the id must not be
            // shared.
            mqttConnectOptions.setCleanSession(false);
            mqttConnectOptions.setUserName(userName);
            mqttConnectOptions.setPassword(password.toCharArray());
            // Paho counts these in seconds: give up connecting after 10 s, ping the broker after
            // 50 s of silence.
            mqttConnectOptions.setConnectionTimeout(10);
            mqttConnectOptions.setKeepAliveInterval(50);
            // At most three QoS 1 or 2 publishes may await acknowledgement; Paho throws on a
            // further one, and send only logs that.
            mqttConnectOptions.setMaxInflight(3);
        } catch (Exception ex) {
            Log.e(TAG, "beforeConnect Exception:" + ex.getMessage());
        }
    }

    @Override
    public void afterDisConnect() {
        try {
            if (mqttClient != null) {
                // Disconnect is skipped when not connected because Paho throws when disconnecting
                // a client that is already disconnected.
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect();
                }
                mqttClient.close();
                mqttClient = null;
            }
        }catch (Exception ex){
            Log.e(TAG, "afterDisConnect:"+ex.getMessage());
        }finally {
            // Nulls the field even if disconnect or close threw, so later calls see no client.
            mqttClient=null;
        }
    }

    @Override
    public void process() {
        try {
            //服务器连接
            mqttClient.connect(mqttConnectOptions);
            // Runs only if connect returned without throwing; a failed connect, or a null client,
            // is only logged.
            onConnect();
        } catch (Exception ex) {
            Log.e(TAG, "process Exception:" + ex.getMessage());
        }
    }

    @Override
    public boolean isConnected() {
        if (mqttClient != null) {
            // Refreshes the stored flag from Paho; with no client the superclass keeps its last
            // value.
            setConnected(mqttClient.isConnected());
        }
        return super.isConnected();
    }


    @Override
    public void send(Wrapper wrapper) {
        try {
            // MqttWrapper2 carries raw bytes sent unchanged; any other wrapper is cast to
            // MqttWrapper with a string payload.
            if (wrapper instanceof MqttWrapper2) {
                MqttWrapper2 mqttWrapper = (MqttWrapper2) wrapper;
                String topic = mqttWrapper.getTopic();
                byte[] payload = mqttWrapper.getPayload();
                // Method values other than these three cases do nothing.
                switch (wrapper.getMethod()) {
                    case WrapperMethod.MQTT_PUBLISH: //发布
                        if (mqttClient != null) {
                            // The retained flag is false, so the broker does not keep this message
                            // for later subscribers.
                            mqttClient.publish(topic, payload, qos, false);
                            Log.d(TAG,"MQTT2:"+ByteUtils.bytesToHex(payload));
                        }
                        break;
                    case WrapperMethod.MQTT_SUBCRIBE: //订阅
                        if (mqttClient != null) {
                            mqttClient.subscribe(topic, qos);
                        }
                        break;

                    case WrapperMethod.MQTT_UNSUBCRIBE: //取消订阅
                        if (mqttClient != null) {
                            mqttClient.unsubscribe(topic);
                        }
                        break;
                }
            }else{
                MqttWrapper mqttWrapper = (MqttWrapper) wrapper;
                String topic = mqttWrapper.getTopic();
                String payload = mqttWrapper.getPayload();
                switch (wrapper.getMethod()) {
                    case WrapperMethod.MQTT_PUBLISH: //发布
                        if (mqttClient != null) {
                            // For example "é" is sent as the two UTF-8 bytes C3 A9.
                            byte[] bytes = payload.getBytes(Charset.forName("UTF-8"));
                            mqttClient.publish(topic, bytes,qos,false);
                        }
                        break;

                    case WrapperMethod.MQTT_SUBCRIBE: //订阅
                        if (mqttClient != null) {
                            mqttClient.subscribe(topic, qos);
                        }
                        break;

                    case WrapperMethod.MQTT_UNSUBCRIBE: //取消订阅
                        if (mqttClient != null) {
                            mqttClient.unsubscribe(topic);
                        }
                        break;
                }
            }

        } catch (Exception ex) {
            // Cast and Paho failures end here, so send does not pass exceptions to its caller.
            Log.e(TAG,""+ex.getMessage());
        }
    }

    private String getAddress() {
        String address = connection.getAddress();
        return "tcp://" + address;
    }
}
