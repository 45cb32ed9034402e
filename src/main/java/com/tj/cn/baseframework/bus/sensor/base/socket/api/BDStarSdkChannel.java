/*
 * Channel that gets correction data through the TP service SDK instead of a raw socket. connect
 * hands in an SdkCorsParam. process, on the worker thread, reads account and server settings from
 * it, initializes the SDK and connects to the service. On success it starts a transceiver whose
 * callbacks are forwarded to the TransChannel notifications, and received bytes are wrapped as
 * ByteWrapper. send passes byte payloads to the transceiver as UTF-8 text. afterDisConnect stops
 * and drops the transceiver.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.api;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.datasource.TransChannel;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.expand.sdkcors.SdkCorsParam;
import com.tp.tpservice.TPServiceManager;

public class BDStarSdkChannel extends TransChannel {
    
    private static final String TAG = "BDStarSdkChannel";

    private String user;
    private String pwd;
    private String deviceId;
    private String mountpoint;
    private int authtype;
    private String hostIP;
    private int port;
    private BDStartSdkTransceiver transceiver;
    private SdkCorsParam mCorsParams;

    public BDStartSdkTransceiver getTransceiver() {
        return transceiver;
    }

    public BDStarSdkChannel() {
        // Every instance asks the SDK manager to load the SDK.
        TPServiceManager.getInstance().loadSDK();
    }

    @Override
    public void beforeConnect(ConnectionParam param) {
        // Runs in connect on the caller's thread, so a parameter that is not an SdkCorsParam
        // throws there, before any thread starts.
        this.mCorsParams = (SdkCorsParam) param;
    }

    @Override
    public void afterDisConnect() {
        // Clearing the transceiver also turns later send calls into no-ops until process builds a
        // new one.
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
        }
    }

    @Override
    public void process() {
        try {
            DeviceConnection connection = mCorsParams.parser();
            hostIP = connection.getDevice();
            // The port is taken from the connection's baudrate value.
            port = connection.getBaudrate();   
            user = mCorsParams.getAk();
            pwd = mCorsParams.getAs();
            deviceId = mCorsParams.getSn();
            mountpoint = mCorsParams.getMountpoint();
            authtype = mCorsParams.getType();
            TPServiceManager cors = TPServiceManager.getInstance();
            int result = cors.initSDK(user, pwd, deviceId, mountpoint, 1, authtype);
            Log.d(TAG, "初始化情况:" + BDStarSdkStateEnum.fromInt(result).getInfo());
            // 0 is OK; an unknown code maps to the UNEXPECTED_ERROR text through fromInt.
            if (result != 0) {
                onError(BDStarSdkStateEnum.fromInt(result).getInfo());
            }
            // connectService runs even when initSDK failed, and only its result decides which path
            // follows; an init failure is reported only through onError.
            result = cors.connectService(hostIP, port);  
            if (result != 0) {
                onError(BDStarSdkStateEnum.fromInt(result).getInfo());
            }
            Log.d(TAG, "连接情况:" + BDStarSdkStateEnum.fromInt(result).getInfo());
            // A failed connect goes through onDisconnect, which clears the connected flag,
            // notifies observers and gives back one reference.
            if(result != 0) {
                onDisconnect();
            } else {
                // The channel is marked connected only when the transceiver calls onConnect, not
                // when connectService returns 0.
                transceiver = new BDStartSdkTransceiver(cors) {
                    @Override
                    public void onConnect() {
                        BDStarSdkChannel.this.onConnect();
                    }

                    @Override
                    public void onError(String msg) {
                        BDStarSdkChannel.this.onError(msg);
                    }

                    @Override
                    public void onReceive(byte[] bytes) {
                        ByteWrapper wrapper = new ByteWrapper();
                        wrapper.setBytes(bytes);
                        BDStarSdkChannel.this.onReceive(wrapper);
                    }

                    @Override
                    public void onDisconnect() {
                        BDStarSdkChannel.this.onDisconnect();
                    }
                };
                transceiver.start();
            }
        } catch (Exception e) {
            Log.e(TAG, "连接失败:" + e.getMessage());
            // Any exception here, including from parsing the parameters, is reported as a connect
            // failure and releases one reference.
            onConnectFail();
        }
    }

    @Override
    public void send(Wrapper wrapper) {
        // Only ByteWrapper payloads are sent while a transceiver exists; anything else is dropped
        // without notice.
        if (transceiver != null && wrapper instanceof ByteWrapper) {  
            try {
                ByteWrapper byteWrapper = (ByteWrapper) wrapper;
                String gga = new String(byteWrapper.getBytes(), "UTF-8");
                transceiver.send(gga);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage() + "");
            }
        }
    }
}
