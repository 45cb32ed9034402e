/*
 * Sync server that creates one sensor device per car and relays events to observers. Callers bind
 * discovery and track observers by request id. expand builds, registers and opens a SysDevice over
 * an ImpDb client when the transfer mode is File, with connect and disconnect routed to discovery
 * and unDiscovery. reduce finds the car's device by the same SYS key and unregisters it only if no
 * other device shares its address, notifying track observers either way.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.support.annotation.NonNull;
import android.util.Log;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpDb;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * SysServer
 *  同步服务
 */
public class SysServer extends SensorServer {
    private static final String TAG="SysServer";

    //广播处理
    private DiscoverySubject discoverySubject;
    private SysTrackSubject sysSubject;
    private DeviceTransEnum trans;

    /**
     * Observers are kept per id, so binding twice with the same id replaces the first; unbind with
     * that id to stop events.
     */
    public void bindPeerDiscovery(String reqid, DiscoveryObserver observer){
        if(discoverySubject!=null) {
            discoverySubject.addObserver(reqid, observer);
        }
    }

    public void unBindPeerDiscovery(String reqid)
    {
        if(discoverySubject!=null) {
            discoverySubject.removeObserver(reqid);
        }
    }

    public void bindSysTrackObserver(String reqid, SysTrackObserver observer) {
        if(sysSubject!=null) {
            sysSubject.addObserver(reqid, observer);
        }
    }

    public void unBindSysTrackObserver(String reqid)
    {
        if(sysSubject!=null) {
            sysSubject.removeObserver(reqid);
        }
    }

    /**
     * trans must be non-null: switching on a null enum throws NullPointerException from the
     * constructor.
     */
    public SysServer(@NonNull String sensorKey,ConnectionParam param, DeviceTransEnum trans) {
        super(sensorKey);
        this.discoverySubject=new DiscoverySubject();
        this.sysSubject=new SysTrackSubject();
        this.trans=trans;

        switch (this.trans)
        {
            default:
                break;
        }
    }



    /**
     * 增加车辆
     */
    public void discovery(ConnectionParam connection, String car, long recvtime)
    {
        if(discoverySubject!=null) {
        }
    }

    /**
     * 移除车辆
     */
    public void unDiscovery(ConnectionParam connection, String car, long recvtime)
    {
        if(discoverySubject!=null) {
        }
    }

    /**
     * 添加车辆
     */
    public void expand(ConnectionParam connection, String car)
    {
        try {

            // Only the File mode creates a device; any other mode leaves the server unchanged.
            switch (this.trans)
            {
                case File:
                    {
                        // The same key is rebuilt in reduce, so both must use the SYS prefix for a
                        // car to be found again.
                        String key= Generator.encodeSysCar("SYS",car);
                        ImpDb client=new ImpDb(key,connection);
                        // Created with a null strategy; the overrides keep the printed logs by
                        // calling super first, then pass the current time to discovery or
                        // unDiscovery.
                        SysDevice device=new SysDevice(key,client,null){

                            @Override
                            public void connected() {
                                super.connected();
                                discovery(connection,car,System.currentTimeMillis());
                            }

                            @Override
                            public void disConnected() {
                                super.disConnected();
                                unDiscovery(connection,car,System.currentTimeMillis());
                            }
                        };
                        registerDevice(device);
                        openDevice(device);
                    }
                    break;
                default:
                    break;
            }

        }catch (Exception ex)
        {
            Log.e(TAG,"expand:"+ex.getMessage());
        }

    }

    /**
     * 移除车辆
     */
    public void reduce(String car)
    {
        try {
            String key= Generator.encodeSysCar("SYS",car);
            // An unknown car gives no device, and then nothing is removed and no observer is told.
            SysDevice device=(SysDevice) getDevice(key);
            if(device!=null) {
                ConnectionParam connection = device.getConnection();
                //查询是否存在别的连接，判断当前的连接是否是其他车辆的
                SysDevice occupation = (SysDevice) isOccupation(connection.getAddress(), key);
                // Both branches report the disconnect to track observers; the device is
                // unregistered only when its address is not shared.
                if (occupation != null) {
                    //有连接，但是不是需要删除的车辆连接
                    System.out.println("SysServer移除车辆:"+car+" 当前还有其他车辆用此连接");
                    if(sysSubject!=null) {
                        sysSubject.notifySysDisconnectOk(car);
                    }
                } else {//去除
                    unReisgterDevice(key);
                    System.out.println("SysServer移除车辆:"+car);
                    if(sysSubject!=null) {
                        sysSubject.notifySysDisconnectOk(car);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // A null connection or a device of another class ends here, logged with its message
            // only.
            Log.e(TAG,""+ex.getMessage());
        }
    }
}
