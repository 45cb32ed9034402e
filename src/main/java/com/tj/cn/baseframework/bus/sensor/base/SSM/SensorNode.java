/*
 * Bus node that keeps sensor servers and bridges in a SensorRegistry and relays what their devices
 * report to its own ServerNodeSubject. register binds a device observer under the tag "SSM" to the
 * server's current devices before handing the server to the registry. That observer logs states
 * and savable frames through a Logger and forwards states, streams and frames to subscribers.
 * unRegister undoes the steps in reverse: component entry, registry entry, then the "SSM" binding.
 * Overloads without a callback build one that writes the outcome to the same logger.
 */
package com.tj.cn.baseframework.bus.sensor.base.SSM;

import android.support.annotation.CallSuper;

import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.DeviceStateEnum;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.SR.RegistryCallBack;
import com.tj.cn.baseframework.bus.sensor.base.SR.SensorRegistry;
import com.tj.cn.baseframework.bus.sensor.base.SS.IRespSensorState;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.logger.Logger;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SensorNode extends BusNode<ServerNodeObserver, ServerNodeSubject>{
    private final static String TAG = "SensorNode";
    private SensorRegistry registry;
    private Logger logger;
    private static final String LOG = "RegisterState";
    
    public SensorNode() {
        // The factory supplies the ServerNodeSubject that the forwarding observer below publishes
        // to as subject.
        super(new SubjectFactory<ServerNodeSubject>() {
            @Override
            public ServerNodeSubject create() {
                return new ServerNodeSubject();
            }
        });
        registry = new SensorRegistry();
        logger = new Logger();
    }
    
    public void register(SensorServer server, RegistryCallBack callBack) {
        // Bound before registration so the server's devices already forward when the registry
        // takes the server; devices added to it later are not covered by this binding.
        server.bindDeviceObserver("SSM", new SensorDeviceObserver(){
            @Override
            public void deviceStateNotify(SensorDeviceState state) {
                int stateType = state.getType();
                DeviceStateEnum type = DeviceStateEnum.int2map(stateType);
                // States of type RECV are forwarded but not logged; every other state type is also
                // recorded.
                if(type != DeviceStateEnum.RECV) {
                    logger.stateRecord(state);
                }
                
                if(subject != null) {
                    subject.notifyStateObserver(state);
                }
            }
            
            @Override
            public void deviceStreamNotify(SensorDeviceStream stream) {
                if(subject != null) {
                    subject.notifyStreamObserver(stream);
                }
            }
            
            @Override
            public void deviceFrameNotify(SensorDeviceFrame frame) {
                // Only frames flagged for saving are logged; every frame is still forwarded.
                boolean isSave = frame.isSave();
                if(isSave) {
                    logger.frameRecord(frame);
                }
                
                if(subject != null) {
                    subject.notifyFrameObserver(frame);
                }
            }
        });
        
        // The registry may hand back a server other than the one passed, or null; only a non-null
        // result registers the component, using the returned server's key.
        SensorServer newServer = registry.registerServer(server, callBack);
        if(newServer != null) {
            registerComponent("SSM", newServer.getSensorKey());
            // When the returned server's hashCode differs from the passed one, the passed server's
            // devices are unbound from "SSM" so they stop feeding this node; on a null result the
            // binding made above stays in place.
            if(newServer.hashCode() != server.hashCode()) {
                server.unBindDeviceObserver("SSM");
            }
        }
    }
    
    public void register(SensorServer server) {
        RegistryCallBack callBack = buildRegisterCallBack(DeviceStateEnum.REGISTER);
        register(server, callBack);
    }
    
    /**
     * Success and error both record a state tagged with LOG, the given state type and an NTP
     * timestamp; only the message differs, the key on success and the error text otherwise.
     */
    private RegistryCallBack buildRegisterCallBack(DeviceStateEnum stateType) {
        RegistryCallBack callBack = new RegistryCallBack() {
            @Override
            public void onSuccess(String key) {
                SensorDeviceState state = new SensorDeviceState(LOG);
                state.setType(stateType.getType());
                state.setMsg(key);
                state.setTimestamp(NTP.currentTimeMillis());
                logger.stateRecord(state);
            }
            
            @Override
            public void onError(String errorMsg) {
                SensorDeviceState state = new SensorDeviceState(LOG);
                state.setType(stateType.getType());
                state.setMsg(errorMsg);
                state.setTimestamp(NTP.currentTimeMillis());
                logger.stateRecord(state);
            }
        };
        return callBack;
    }
    
    
    /*
     *
     * 注销，传感器服务
     * */
    public void unRegister(String sensorKey, RegistryCallBack callBack) {
        
        // When the key is unknown nothing is changed and the callback's onError receives a message
        // naming the key.
        SensorServer server = registry.get(sensorKey);
        if(server != null) {
            unRegisterComponent("SSM", server.getSensorKey());
            registry.unRegisterServer(sensorKey, callBack);
            server.unBindDeviceObserver("SSM");
        }else {
            callBack.onError("服务"+sensorKey+"未注册到映射表，无需移除");
        }
    }
    
    public void unRegister(String sensorKey) {
        RegistryCallBack callBack = buildRegisterCallBack(DeviceStateEnum.UNREGISTER);
        unRegister(sensorKey, callBack);
    }
    
    public void registerBridge(SensorSeverBridge bridge, RegistryCallBack callBack) {
        registry.registerBridge(bridge, callBack);
    }
    /**
     * Without a callback, the registry outcome is logged as a REGISTER state.
     */
    public void registerBridge(SensorSeverBridge bridge) {
        RegistryCallBack callBack = buildRegisterCallBack(DeviceStateEnum.REGISTER);
        registry.registerBridge(bridge, callBack);
    }
    
    public void unRegisterBridge(String key, RegistryCallBack callBack) {
        registry.unRegisterBridge(key, callBack);
    }
    /**
     * Without a callback, the registry outcome is logged as an UNREGISTER state.
     */
    public void unRegisterBridge(String key ) {
        RegistryCallBack callBack = buildRegisterCallBack(DeviceStateEnum.UNREGISTER);
        registry.unRegisterBridge(key, callBack);
    }
    
    @Override
    public void open() {
        openSensors();
    }
    
    @Override
    @CallSuper
    public void close() {
        // Overrides must call super, since this is where closeSenrsors runs.
        closeSenrsors();
    }
    
    
    public abstract void closeSenrsors();
    
    public abstract void openSensors();
    
    
    public SensorServer get(String sensorKey) {
        return registry.get(sensorKey);
    }
    
    public void reqSensorServerState(IRespSensorState callback) {
        registry.getSensorServerState(callback);
    }
    
    /**
     * Delegates device lookup by component key and device key to the registry.
     */
    public SensorDevice leapfrog(String componentKey, String deviceKey) {
        return registry.reqRegistryDevice(componentKey, deviceKey);
    }
    
    //用于地址关联校验查询
    public boolean isOccuption(String address, String deviceKey) {
        // True only when the registry finds a device with a different key at the address whose
        // connection exists and is not shared; a shared connection or no match gives false.
        boolean result = false;
        SensorDevice device = registry.isOccupation(address, deviceKey);
        if(device != null) {
            ConnectionParam param = device.getConnection();
            if(param != null) {
                result = !param.isShared();
            }else {
                result = false;
            }
        }
        return result;
    }
    
    /*
     * 请求所有注册的设备
     * */
    public ConcurrentHashMap<String, SensorDevice> reqAllDevice() {
        // Returns null only when registry is null.
        return registry != null ? registry.reqAllDevice() : null;
    }
    
    public SensorDevice reqDevice(String deviceKey) {
        if(registry != null) {
            ConcurrentHashMap<String, SensorDevice> devices = registry.reqAllDevice();
            // Linear scan over all registered devices comparing getDeviceKey; the first match
            // wins, and no match returns null.
            for(SensorDevice device : devices.values()) {
                if(device.getDeviceKey().equals(deviceKey)){
                    return device;
                }
            }
        }
        return null;
    }
}
