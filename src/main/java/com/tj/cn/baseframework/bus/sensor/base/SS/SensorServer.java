/*
 * Base for one sensor component identified by a sensor key. It owns a concurrent map from device
 * key to SensorDevice, and optionally a subject built by a factory that outside observers attach
 * to by tag. Devices are added with registerDevice and validated by selfCheck, which rejects the
 * set when two devices share a connection address. open then starts them all, so it must follow
 * registration. unReisgterDevice unbinds and stops a device before dropping it from the map, and
 * update merges a freshly built server into this one while keeping the existing device objects.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tj.cn.baseframework.bus.base.Observer;
import com.tj.cn.baseframework.bus.base.Subject;
import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * sensor server 具有唯一key，标示一个传感器组件
 * 具有如下功能：
 * 1、注册和注销底层设备server
 * */
public abstract class SensorServer<K extends Observer, V extends Subject<K>> {
    private String sensorKey;
    /**
     * Keyed by each device's own getDeviceKey(), so registering a second device with the same key
     * replaces the first.
     */
    private ConcurrentHashMap<String, SensorDevice>devices;
    /**
     * Null when built without a factory or with a null factory; bindSubject and unBindSubject then
     * silently do nothing.
     */
    public V subject;
    
    
    public String getSensorKey() {
        return sensorKey;
    }
    
    
    public void bindSubject(String tag, K observer) {
        if(subject != null) {
            subject.addObserver(tag, observer);
        }
    }
    
    public void unBindSubject(String tag) {
        if(subject != null) {
            subject.removeObserver(tag);
        }
    }
    
    public SensorServer(@NonNull String sensorKey) {
        try {
            this.sensorKey = sensorKey;
            this.devices = new ConcurrentHashMap<>();
            this.subject = null;
        }catch (Exception ex) {
            Log.e(sensorKey, ""+ex.getMessage());
        }
    }
    
    /**
     * Any exception from the factory is only logged under the sensor key, leaving subject null
     * while sensorKey and the device map are already set.
     */
    public SensorServer(@NonNull String sensorKey, @Nullable SubjectFactory<V> factoroy) {
        try {
            this.sensorKey = sensorKey;
            this.devices = new ConcurrentHashMap<>();
            if(factoroy == null) {
                this.subject = null;
            } else {
                this.subject = factoroy.create();
            }
        }catch (Exception ex) {
            Log.e(sensorKey, ""+ex.getMessage());
        }
    }

  
    
    /**
    *@param tag  sensorKey 标识了SensorServer的唯一性,sensorKey为bus模块中其他子模块绑定监听sensor server做准备
    **/
    public void  bindDeviceObserver(String tag, SensorDeviceObserver observer) {
        ConcurrentHashMap<String, SensorDevice>devices = getDeviceMap();
        // Binds only to devices already in the map; devices registered afterwards do not receive
        // this observer unless it is bound again.
        for (SensorDevice device : devices.values()) {
            device.bindDeviceObserver(tag, observer);
        }
    }
    
    /**
     * Removes, from every current device, the device observer bound under the given tag; the
     * parameter is used as that tag.
     */
    public void  unBindDeviceObserver(String sensorKey) {
        ConcurrentHashMap<String, SensorDevice>devices = getDeviceMap();
        for (SensorDevice device : devices.values()) {
            device.unBindDeviceObserver(sensorKey);
        }
    }
    
    public ConcurrentHashMap<String, SensorDevice> getDeviceMap() {
        return devices;
    }
    
    /**
     * 该服务下所有设备，连接参数系统唯一
     * 1、同一个传感器IP下不能开启多个设备
     * 2、连接地址要一一对应
     * 3、在其他服务上是否有连接
     * 4、开启服务，请先完成自检
     * */
    
    @CallSuper
    public boolean selfCheck() {
        //检查连接参数是否跟全局存在冲突
        boolean result = true;
        ConcurrentHashMap<String, SensorDevice>devices = getDeviceMap();
        for (SensorDevice device : devices.values()) {
            ConnectionParam param = device.getConnection();
            // Each device is compared with the other devices in this server's own map: with A and
            // B at one address, A finds B here, the result becomes false, and the loop still runs
            // through the rest. The connection is dereferenced directly, so every device needs
            // one.
            SensorDevice oldDevice = isOccupation(param.getAddress(), device.getDeviceKey());
            if(oldDevice != null) {
                result = false;
            }
        }
        return result;
    }
    
    /**
    *@Description:打开方法，自检通过后启动所有设备
    *@return 自检是否通过
    **/
    public boolean open() {
        // When the check fails no device is started and false is returned; on success every mapped
        // device is started in map iteration order.
        boolean isCheck = selfCheck();
        if(!isCheck) {
            return false;
        }
        
        ConcurrentHashMap<String, SensorDevice>devices = getDeviceMap();
        for(SensorDevice device : devices.values()) {
            openDevice(device);
        }
        return true;
    }
    
    //取代设备,若该设备key已注册，则用新设备覆盖 设备key - 设备 映射
    private void replaceDevice(String dstDeviceKey, SensorDevice newDevice) {
        ConcurrentHashMap<String, SensorDevice>devices = getDeviceMap();
        SensorDevice dstDevice = devices.get(dstDeviceKey);
        // Only acts when dstDeviceKey is already mapped; registerDevice then stores newDevice
        // under newDevice's own key, which in update is the same key and the same object.
        if(dstDevice != null) {
            registerDevice(newDevice);
        }
    }
    
    public void unRegisterDeviceMap() {
        ConcurrentHashMap<String, SensorDevice> devices = getDeviceMap();
        if(devices != null) {
            // Iterates a snapshot because each unReisgterDevice call removes its entry from the
            // live map, and the snapshot fixes which devices get closed.
            Map<String, SensorDevice> tmpMap = new HashMap<>(devices);
            for (SensorDevice device : tmpMap.values()) {
                unReisgterDevice(device.getDeviceKey());
            }
        }
    }
    
    @CallSuper
    public boolean  checkDevice(SensorServer oldServer) {
        // The result is true if any existing device changed, or if a device missing from
        // oldServer stops the loop with true.
        boolean isChanged = false;
        ConcurrentHashMap<String, SensorDevice> dvices = getDeviceMap();
        // Only this server's devices are walked, so a device present only in oldServer is not
        // counted: this {A,B} against an unchanged old {A,B,C} returns false.
        for(SensorDevice device : dvices.values()) {
            SensorDevice oldDevice = oldServer.getDevice(device.getDeviceKey());
            if(oldDevice == null) {
                isChanged = true;
                break;
            }else {
                isChanged |= oldDevice.checkChange(device);
            }
        }
        return isChanged;
    }
    
    public void registerDevice(SensorDevice device) {
        ConcurrentHashMap<String, SensorDevice> devices  = getDeviceMap();
        // Only stores the device; it is neither started nor bound to existing device observers, so
        // openDevice and bindDeviceObserver must follow when needed.
        devices.put(device.getDeviceKey(), device);
    }
    
    public void unReisgterDevice(String deviceKey) {
        ConcurrentHashMap<String, SensorDevice> devices  = getDeviceMap();
        if(devices != null) {
            SensorDevice device = devices.get(deviceKey);
            if(device != null) {
                // The device is unbound and stopped before it leaves the map.
                closeDevice(device);
            }
            // Removing an absent key does nothing, so unregistering an unknown key is a no-op.
            devices.remove(deviceKey);
        }
    }
    
    private void closeDevice(SensorDevice device) {
        // Unbinds the observer registered under this server's sensor key, then stops the device.
        device.unBindDeviceObserver(getSensorKey());
        device.stop();
    }
    
    //启动设备
    public void openDevice(SensorDevice device) {
        device.start();
    }
    
    public SensorDevice getDevice(String deviceKey) {
        ConcurrentHashMap<String, SensorDevice> devices  = getDeviceMap();
        // The null check is needed because ConcurrentHashMap.get throws NullPointerException for a
        // null key.
        return deviceKey == null ? null : devices.get(deviceKey);
    }
    
    /**
     * Returns the first device in this server's map, in iteration order, whose connection address
     * equals address but whose device key differs. Devices without a connection are skipped, and
     * address itself must not be null.
     */
    public SensorDevice isOccupation(String address, String deviceKey){
        ConcurrentHashMap<String, SensorDevice> devices  = getDeviceMap();
        for (SensorDevice device : devices.values()) {
            ConnectionParam param = device.getConnection();
            if(param != null) {
                if((address.equals(param.getAddress()) && (!device.getDeviceKey().equals(deviceKey)))) {
                    return device;
                }
            }
        }
        return null;
    }
    
    public void reqDeviceState(IRespSensorState callback) {
        ConcurrentHashMap<String, SensorDevice> devices  = getDeviceMap();
        for(SensorDevice device : devices.values()) {
            // Calls back once per device, always with this server's key rather than the device
            // key; an empty map produces no call.
            callback.respState(getSensorKey(), device.getState());
        }
    }
    
    /*
     *更新传感器server内设备，注意：server可以更新
     *1、增加设备
     *2、移除设备
     */
    @CallSuper
    public SensorServer update(SensorServer newServer) {
        // Example: old {A@x, B@y} and new {A@z, C@w}. B is closed and removed; A is kept but takes
        // the new A's client since x differs from z; C is registered, leaving {A, C}.
        ConcurrentHashMap<String, SensorDevice> oldDevices  = getDeviceMap();
        ConcurrentHashMap<String, SensorDevice> newDevices = newServer.getDeviceMap();
        // Removing entries during this loop is allowed because ConcurrentHashMap iterators are
        // weakly consistent.
        for(SensorDevice device : oldDevices.values()) {
            String deviceKey = device.getDeviceKey();
            SensorDevice newDevice = newDevices.get(deviceKey);
            if(newDevice == null) {
                unReisgterDevice(deviceKey);
            } else {
                String oldConnStr = device.getConnection().getAddress();
                String newConnStr = newDevice.getConnection().getAddress();
                // The client is swapped only on an address change; otherwise the old device keeps
                // its own client, and common settings are copied either way.
                if(!oldConnStr.equals(newConnStr)) {
                    AbsCommunication client = newDevice.getClient();
                    device.refreshClient(client);
                }
                device.updataCommon(newDevice);
                replaceDevice(deviceKey, device);
            }
        }
        
        // Devices only in newServer are registered as they are, without being started or bound,
        // and this pass sees the map after the first pass's removals.
        for (SensorDevice device : newDevices.values()) {
            String deviceKey = device.getDeviceKey();
            SensorDevice oldDevice = oldDevices.get(deviceKey);
            if(oldDevice == null) {
                registerDevice(device);
            }
        }
        // Returns this, not newServer, so the caller keeps the existing server and its device
        // objects.
        return this;
    }
};
