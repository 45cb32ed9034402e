/*
 * Runs one MQTT connection through the paho Android client. beforeConnect casts the parameters to
 * MqttConnection and builds options and a signed identity through getConnectOptions. It then
 * creates the client with the signed client id and installs a callback that forwards arriving
 * messages to onReceive and reports finished deliveries through sendOk. process starts the
 * asynchronous connect. send maps MqttWrapper methods to publish, subscribe or unsubscribe.
 * afterDisConnect tears the client down. The order beforeConnect, then process, then send is
 * required, because the later steps use the client and options that beforeConnect creates.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign.SignInfo;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign.TJKJSign;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.MqttWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ResponseMqttWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;
import com.tj.cn.commonutils.utils.BaseContext;

import java.nio.charset.Charset;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT连接通道
 */

public class MqttChannel extends TransChannel {

    private static final String TAG = "MqttChannel";
    private MqttAndroidClient mqttClient;
    /**
     * The qos is read from this connection, but the connect itself uses the client id, user name
     * and password from signInfo.
     */
    private MqttConnection connection;
    private int qos;
    private int flag = 1;

    private String host;                  // MQTT连接的服务端
    private String username;              // 用户名
    private String password;              // 密码
    private String clientid;              // 客户端号
    private MqttConnectOptions mqttConnectOptions;
    private SignInfo signInfo;


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void beforeConnect(ConnectionParam param) {

        connection = (MqttConnection) param;
        System.out.println("连接前准备");
        // getConnectOptions has to run here because it sets host, qos, signInfo and
        // mqttConnectOptions, which the following lines read.
        getConnectOptions();
        mqttClient = new MqttAndroidClient(BaseContext.getAppContext(), host, signInfo.getClientid());
        mqttClient.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                System.out.println("MqttChannel断开连接:" + mqttClient.hashCode());
                // Automatic reconnect is turned off below, so a lost connection is only logged
                // here and nothing in this class reconnects.
                Log.i(TAG, "连接断开，下面做重连..");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                System.out.println("MqttChannel收到消息");
                Log.i(TAG, "MqttChannel收到消息");

                ResponseMqttWrapper responseWrapper = new ResponseMqttWrapper();
                // The topic becomes the tag and the payload stays raw bytes, so downstream parsing
                // matches messages by topic.
                responseWrapper.setTag(topic);
                responseWrapper.setData(message.getPayload());
                responseWrapper.setSuccess(true);
                onReceive(responseWrapper);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                System.out.println("MqttChannel发送成功");
                Log.i(TAG, "MqttChannel发送成功");
                // Each completed delivery of a publish is reported once through sendOk.
                sendOk();
            }
        });


        // Reconnection is left to callers running process again.
        mqttConnectOptions.setAutomaticReconnect(false);
        // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接
        mqttConnectOptions.setCleanSession(false);
        // 设置连接的用户名
        mqttConnectOptions.setUserName(signInfo.getUsername());
        // 设置连接的密码
        mqttConnectOptions.setPassword(signInfo.getPassword().toCharArray());
        // 设置超时时间 单位为秒
        mqttConnectOptions.setConnectionTimeout(10);
        // 设置会话心跳时间 单位为秒
        mqttConnectOptions.setKeepAliveInterval(50);
        // 设置最大未确认消息数
        mqttConnectOptions.setMaxInflight(3);
    }

    @Override
    public void afterDisConnect() {
        try {
            if (mqttClient != null) {
                mqttClient.disconnect();
                mqttClient.close();
                // Dropping the reference makes send skip the client and leaves isConnected
                // returning the last stored flag.
                mqttClient = null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "afterDisConnect:" + ex.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void process() {
        try {
            // connect returns at once and its outcome arrives through the listener; an exception
            // thrown by the call itself is only logged and does not reach onError.
            mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                // 连接成功

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    System.out.println("MqttChannel连接成功");
                    onConnect();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // 连接失败
                    System.out.println("MqttChannel连接失败:" + mqttClient.hashCode());
                    Log.i(TAG, "MqttChannel连接失败");
                    // The failure text includes the exception message so callers can see why the
                    // connect failed.
                    onError("MqttChannel连接失败:" + exception.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public MqttConnectOptions getConnectOptions() {
        // A fresh options object is made on each call, so settings from an earlier beforeConnect
        // do not carry over.
        mqttConnectOptions = new MqttConnectOptions();
        host = getAddress();
        qos = connection.getQos();
        clientid = connection.getClientid();
        username = connection.getUsername();
        password = connection.getPassword();

        //以下是签名类的调用
        TJKJSign tjkjSign = new TJKJSign();
        signInfo = new SignInfo();
        String ProductId = ConfigUtil.getInstance().getIotProductId();
        String DeviceName = ConfigUtil.getInstance().getIotDeviceName();
        String Devicepsk = ConfigUtil.getInstance().getIotDevicePsk();
        // The blank SignInfo above is replaced by the sign result, built from the product id,
        // device name and device key held in ConfigUtil.
        signInfo = tjkjSign.sign(ProductId, DeviceName, Devicepsk);

        return mqttConnectOptions;
    }

    @Override
    public boolean isConnected() {
        if (mqttClient != null) {
            // The stored flag is refreshed only while a client exists.
            setConnected(mqttClient.isConnected());
        }
        return super.isConnected();
    }

    @Override
    public void send(Wrapper wrapper) {
        try {
            if (wrapper instanceof MqttWrapper) {
                MqttWrapper mqttWrapper = (MqttWrapper) wrapper;
                String topic = mqttWrapper.getTopic();
                String payload = mqttWrapper.getPayload();
                // A non-MqttWrapper or any other method value sends nothing.
                switch (wrapper.getMethod()) {
                    case WrapperMethod.MQTT_PUBLISH:
                        if (mqttClient != null) {
                            // The payload string is sent as UTF-8 bytes with the configured qos
                            // and without the retained flag.
                            byte[] bytes = payload.getBytes(Charset.forName("UTF-8"));
                            mqttClient.publish(topic, bytes, qos, false);
                        }
                        break;
                    case WrapperMethod.MQTT_SUBCRIBE:
                        if (mqttClient != null) {
                            mqttClient.subscribe(topic, qos);
                        }
                        break;
                    case WrapperMethod.MQTT_UNSUBCRIBE:
                        if (mqttClient != null) {
                            mqttClient.unsubscribe(topic);
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    private String getAddress() {
        String address = connection.getAddress();

        return "tcp://" + address;
    }
}
