/*
 * Keeps the registered sensor servers and the bridges between them in concurrent maps, and runs a
 * background thread that resets device clients which stop receiving data. registerServer checks
 * for unchanged parameters and port conflicts, opens the server and stores it. It then binds the
 * server into every bridge that names it and adds its sentinel-flagged clients to the watch map.
 * unRegisterServer undoes the bridge and watch entries before releasing the device map.
 * Registering a bridge rebinds all servers already present, so bridges and servers can be added in
 * either order, and results come through RegistryCallBack rather than exceptions.
 */
package com.tj.cn.baseframework.bus.sensor.base.SR;

import android.util.Log;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SS.IRespSensorState;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SensorRegistry {

    private final static String TAG = "SensorRegistry";

    /**
     * Maps device key to client for devices whose connection asks to be watched; buildSentinel and
     * domishSentinel write it while the Sentinel thread reads it, hence the concurrent map.
     */
    private ConcurrentHashMap<String, AbsCommunication> sentinels = new ConcurrentHashMap<>();
    /**
     * Controls the Sentinel loop; it is set true before the thread starts.
     */
    private boolean isSentinel = false;

    /**
     * 管理设备集合
     */
    private ConcurrentHashMap<String, SensorServer> registry_Server;
    /**
     * Maps bridge key to bridge; the key also encodes the source and destination sensor keys that
     * buildBridge decodes.
     */
    private ConcurrentHashMap<String, SensorSeverBridge> registry_Bridge;

    public SensorRegistry() {
        this.registry_Server = new ConcurrentHashMap<>();
        this.registry_Bridge = new ConcurrentHashMap<>();

        //启动哨兵
        this.isSentinel = true;
        // Each SensorRegistry instance starts its own watcher thread from the constructor.
        Sentinel sentinel = new Sentinel();
        sentinel.start();
    }

    /**
     * A duplicate key keeps the bridge already stored and reports an error, yet the rebind below
     * still runs, so servers end up bound to the stored bridge either way. callBack must be
     * non-null and may receive several messages.
     */
    public void registerBridge(SensorSeverBridge bridge, RegistryCallBack callBack) {
        if (this.registry_Bridge == null) {
            callBack.onError("映射表未初始化");
            return;
        }
        String key = bridge.getKey();
        SensorSeverBridge existBridge = this.registry_Bridge.get(key);
        if (existBridge != null) {
            callBack.onError(key + "-已存在桥无需新建");
        } else {
            this.registry_Bridge.put(key, bridge);
            callBack.onSuccess(key + "-桥建立成功");
        }
        //强制刷新注册器
        Iterator<SensorServer> iter = this.registry_Server.values().iterator();
        while (iter.hasNext()) {
            SensorServer server = iter.next();
            buildBridge(server, callBack);
        }
    }

    public void unRegisterBridge(String key, RegistryCallBack callBack) {
        if (this.registry_Bridge == null) {
            callBack.onError("映射表未初始化");
            return;
        }
        SensorSeverBridge existBridge = this.registry_Bridge.get(key);
        if (existBridge == null) {
            callBack.onError(key + "-桥已拆除无需再次拆除");
        } else {
            this.registry_Bridge.remove(existBridge.getKey());
            callBack.onSuccess(key + "-桥已成功拆除");
        }
    }

    /**
     * Asks each server in turn and returns the first device it reports for this address, or null;
     * with several matches, the device found depends on map iteration order.
     */
    public SensorDevice isOccupation(String address, String deviceKey) {
        for (SensorServer sensor : this.registry_Server.values()) {
            SensorDevice occupation = sensor.isOccupation(address, deviceKey);
            if (occupation != null) {
                return occupation;
            }
        }
        return null;
    }

    private boolean isExists(String sensorKey) {
        SensorServer sensor = this.registry_Server.get(sensorKey);
        return sensor != null;
    }

    public SensorServer get(String sensorKey) {
        return this.registry_Server.get(sensorKey);
    }

    /**
     * sensorKey must be registered; otherwise get returns null and the chained call throws
     * NullPointerException.
     */
    public SensorDevice reqRegistryDevice(String sensorKey, String deviceKey) {
        return this.registry_Server.get(sensorKey).getDevice(deviceKey);
    }

    /**
     * Same precondition as reqRegistryDevice.
     */
    public ConcurrentHashMap<String, SensorDevice> reqRegistryDevices(String sensorKey) {
        return this.registry_Server.get(sensorKey).getDeviceMap();
    }

    /**
     * 获取所有设备
     */
    public ConcurrentHashMap<String, SensorDevice> reqAllDevice() {
        // Merges every server's device map into a new map; a device key present under two servers
        // keeps whichever copy is put last.
        ConcurrentHashMap<String, SensorDevice> devices = new ConcurrentHashMap<>();
        Iterator<SensorServer> iter = this.registry_Server.values().iterator();
        while (iter.hasNext()) {
            SensorServer server = iter.next();
            ConcurrentHashMap<String, SensorDevice> _devices = reqRegistryDevices(server.getSensorKey());
            devices.putAll(_devices);
        }
        return devices;
    }

    /**
     * Returns the stored server on success, but returns null both when nothing changed and on
     * failure, so callers must read the callback to tell these apart. Example: an existing server
     * with two devices and a new one with two devices whose checkDevice returns false ends with
     * the unchanged message; a new one with three devices skips checkDevice and goes on to the
     * port check.
     */
    public SensorServer registerServer(SensorServer server, RegistryCallBack callback) {
        SensorServer oldSensor = this.registry_Server.get(server.getSensorKey());
        boolean isExists = isExists(server.getSensorKey());
        //已存在且设备数相同时,参数未变则无需替换
        if (isExists) {
            int newSize = server.getDeviceMap().size();
            int oldSize = oldSensor.getDeviceMap().size();
            if (newSize == oldSize) {
                boolean isChange = server.checkDevice(oldSensor);
                if (!isChange) {
                    callback.onSuccess("驱动参数未变无需替换");
                    return null;
                }
            }
        }
        //检查通讯端口占用
        ConcurrentHashMap<String, SensorDevice> devices = server.getDeviceMap();
        // Each device with a connection is checked against devices of already registered servers.
        // A conflict with a shared connection makes the new device reuse the occupant's client,
        // while any other conflict aborts registration. Devices earlier in the loop may already
        // share a channel when a later one aborts.
        Iterator<SensorDevice> iter = devices.values().iterator();

        while (iter.hasNext()) {
            SensorDevice device = iter.next();
            ConnectionParam connection = device.getConnection();
            if (connection != null) {
                String address = connection.getAddress();
                SensorDevice occupation = isOccupation(address, device.getDeviceKey());
                if (occupation != null) {
                    //可共享虚拟成相同地址同一共享对象
                    ConnectionParam occupationConn = occupation.getConnection();
                    if (occupationConn != null && occupationConn.isShared()) {
                        device.shareChannel(occupation.getClient());
                        continue;
                    }
                    callback.onError("通讯端口已被占用,占用设备:" + occupation.getDeviceKey());
                    return null;
                }
            }
        }
        // When a server with this key exists, update merges the new one into it, and its result is
        // what gets opened and stored.
        if (oldSensor != null) {
            server = oldSensor.update(server);
        }
        boolean isOpen = server.open();
        //驱动开启失败
        if (!isOpen) {
            callback.onError(server.getSensorKey() + "内部驱动冲突");
            return null;
        }
        //进行注册
        this.registry_Server.put(server.getSensorKey(), server);
        callback.onSuccess(server.getSensorKey() + "注册成功");
        //桥重新映射
        buildBridge(server, callback);
        //哨兵映射
        buildSentinel(server);
        return server;
    }

    /**
     * Decodes each bridge key into source and destination sensor keys and binds the server as
     * source or destination observer. Example: if both ends decode to the server's key, only the
     * source side is bound because of the else-if.
     */
    private void buildBridge(SensorServer server, RegistryCallBack callback) {
        //桥重新映射
        if (this.registry_Bridge != null) {
            for (Map.Entry<String, SensorSeverBridge> value : this.registry_Bridge.entrySet()) {
                SensorSeverBridge bridge = value.getValue();
                String header = Generator.decodeSrcBridge(bridge.getKey());
                String srcServer = Generator.decodeSrcAddress(header);
                String footer = Generator.decodeDstBridge(bridge.getKey());
                String dstServer = Generator.decodeDstAddress(footer);
                if (srcServer.equals(server.getSensorKey())) {
                    bridge.bindSrcObserver(server);
                    callback.onSuccess("更新桥头:" + bridge.getKey());
                } else if (dstServer.equals(server.getSensorKey())) {
                    bridge.bindDstObserver(server);
                    callback.onSuccess("更新桥尾:" + bridge.getKey());
                }
            }
        }
    }

    /**
     * Mirror of buildBridge that unbinds the server from each bridge end it matches.
     */
    private void domishBridge(SensorServer server, RegistryCallBack callback) {
        //拆桥移除
        if (this.registry_Bridge != null) {
            for (Map.Entry<String, SensorSeverBridge> value : this.registry_Bridge.entrySet()) {
                SensorSeverBridge bridge = value.getValue();
                String header = Generator.decodeSrcBridge(bridge.getKey());
                String srcServer = Generator.decodeSrcAddress(header);
                String footer = Generator.decodeDstBridge(bridge.getKey());
                String dstServer = Generator.decodeDstAddress(footer);
                if (srcServer.equals(server.getSensorKey())) {
                    bridge.unBindSrcObserver(server);
                    callback.onSuccess("拆除桥头:" + bridge.getKey());
                } else if (dstServer.equals(server.getSensorKey())) {
                    bridge.unBindDstObserver(server);
                    callback.onSuccess("拆除桥尾:" + bridge.getKey());
                }
            }
        }
    }

    /**
     * sensorKey must be registered, else server is null and domishBridge throws
     * NullPointerException. Bridge and watch entries are cleared first because domishSentinel
     * walks the server's device map, which unRegisterDeviceMap is called afterwards to release.
     */
    public void unRegisterServer(String sensorKey, RegistryCallBack callBack) {
        SensorServer server = this.registry_Server.get(sensorKey);
        domishBridge(server, callBack);
        domishSentinel(server);
        //释放内存
        server.unRegisterDeviceMap();
        this.registry_Server.remove(sensorKey);
        callBack.onSuccess(server.getSensorKey() + "成功移除");
    }

    /**
     * Passes the same callback to every server so each one reports its own device states.
     */
    public void getSensorServerState(IRespSensorState callback) {
        Iterator<SensorServer> iter = this.registry_Server.values().iterator();
        while (iter.hasNext()) {
            SensorServer sensor = iter.next();
            sensor.reqDeviceState(callback);
        }
    }

    /**
     * Only devices whose connection has the sentinel flag are watched; a device key already
     * present is overwritten with the new client.
     */
    private void buildSentinel(SensorServer server) {
        ConcurrentHashMap<String, SensorDevice> devices = server.getDeviceMap();
        Iterator<SensorDevice> iter = devices.values().iterator();
        while (iter.hasNext()) {
            SensorDevice device = iter.next();
            ConnectionParam connection = device.getConnection();
            boolean isSentinel = connection != null && connection.isSentinel();
            if (isSentinel) {
                sentinels.put(device.getDeviceKey(), device.getClient());
            }
        }
    }


    /**
     * Removes every device key of the server whether or not it was watched, since removing an
     * absent key does nothing.
     */
    private void domishSentinel(SensorServer server) {
        ConcurrentHashMap<String, SensorDevice> devices = server.getDeviceMap();
        Iterator<SensorDevice> iter = devices.values().iterator();
        while (iter.hasNext()) {
            SensorDevice device = iter.next();
            sentinels.remove(device.getDeviceKey());
        }
    }

    /**
     * 定时哨兵
     * 监控所有设备是否有数据接收
     * 无数据设备进行重启并尝试复位
     */
    class Sentinel extends Thread {
        @Override
        public void run() {
            // Checks each watched client once per second; the ConcurrentHashMap iterator does not
            // throw when devices are registered or removed meanwhile.
            while (isSentinel) {
                try {
                    Iterator<AbsCommunication> iter = sentinels.values().iterator();
                    while (iter.hasNext()) {
                        AbsCommunication client = iter.next();
                        ConnectionParam param = client.getConnection();
                        long last = client.getRecv();
                        long now = System.currentTimeMillis();
                        long internal = now - last;
                        // Elapsed milliseconds since the last receive are compared with the
                        // connection's sentinel time. Example: with a sentinel time of 5000, a
                        // last receive 6000 ms ago triggers a reset, while one 3000 ms ago does
                        // not.
                        if (internal > param.getSentinelTime()) {
                            Log.d(TAG, "哨兵发现有驱动长时间无数据:" + client.getKey());
                            // Receive time moves to now before the reset, so the client gets a
                            // full sentinel period before it can be reset again.
                            client.setRecv(System.currentTimeMillis());
                            client.reset();
                        }
                    }
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    Log.e(TAG, "Sentinel:" + ex.getMessage());
                }
            }
        }
    }

}
