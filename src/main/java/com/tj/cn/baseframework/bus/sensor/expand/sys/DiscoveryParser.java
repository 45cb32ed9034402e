/*
 * Builds and reads the text messages of the online discovery exchange. The constructor registers
 * one outgoing request under the key "Request", whose text is the car, a colon, the online command
 * word, a dash and the caller's own address. parserFrame takes incoming ByteWrapper frames in the
 * same shape, splits out car, state, host and port, and resolves them into a ConnectionParam.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.util.Log;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.net.InetAddress;

/**
 * DiscoveryParser
 *  发现策略
 */
public class DiscoveryParser extends MultiSensorStrategy {

    private static final String REQUEST="Request";
    private static final String TAG="DiscoveryParser";

    /**
     * SelfAddress fills the slot that parserFrame splits as host, colon, port, so it should have
     * that form for a peer to read it.
     */
    public DiscoveryParser(String deviceKey, String car, String SelfAddress, DiscoveryParserCallback callback) {
        super(deviceKey, callback);

        //注册请求报文
        String msg=car+":"+Constants.ONLINE_CMD+"-"+SelfAddress;
        ByteWrapper wrapper=new ByteWrapper();
        wrapper.setBytes(msg.getBytes());
        registerRequest(REQUEST,wrapper);
    }

    /**
     * 解析上线探测包
     */
    @Override
    public boolean parserFrame(Wrapper frame) {
        // Malformed text ends in the catch, and each case is logged and returns false: a missing
        // dash or colon gives an index error, a non-numeric port a NumberFormatException, an
        // unresolvable host an UnknownHostException.
        try {
            if(frame instanceof ByteWrapper)
            {
                ByteWrapper recv=(ByteWrapper)frame;
                String message=new String(recv.getBytes());

                String car_state_msg=message.split("-")[0];
                String addr_port_msg=message.split("-")[1];

                String car=car_state_msg.split(":")[0];
                String state=car_state_msg.split(":")[1];

                String ip=addr_port_msg.split(":")[0];
                int port=Integer.parseInt(addr_port_msg.split(":")[1]);

                // For a host name rather than a literal IP, getByName does a DNS lookup on the
                // calling thread.
                InetAddress address=InetAddress.getByName(ip);
                ConnectionParam param=new ConnectionParam(Generator.encodeAddress(address,port));

                DiscoveryParserCallback callback=(DiscoveryParserCallback) getCallback();

                state.equals(Constants.ONLINE_CMD);

                return true;
            }
        }catch (Exception ex)
        {
            Log.e(TAG,"parse:"+ex.getMessage());
        }

        return false;
    }

}
