/*
 * Heartbeat strategy for the server side. Its constructor registers a single outgoing Request
 * frame built by SysUtil from the Heart type code and the device number's bytes. parserFrame
 * decodes incoming byte frames through SysUtil.decodeProtocol and maps the type code to a
 * SysMessageType.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.upload.Protocol;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;

/**
 * ServerParser
 *  心跳包
 */
class ServerParser extends MultiSensorStrategy
{
    private ExChange exChange=new ExChange(false);

    private static final String REQUEST="Request";
    private static final String TAG="ServerParser";


    public ServerParser(String deviceKey, String DeviceNo, ParserCallback callback) {
        super(deviceKey, callback);

        //注册请求报文
        byte[] content=DeviceNo.getBytes();
        byte[] frame= SysUtil.BuildResponseStream(SysMessageType.Heart.toInt(),content);
        ByteWrapper wrapper=new ByteWrapper();
        wrapper.setBytes(frame);
        registerRequest(REQUEST,wrapper);
    }

    @Override
    public boolean parserFrame(Wrapper frame) {
        try {
            if(frame instanceof ByteWrapper)
            {
                ByteWrapper recv=(ByteWrapper)frame;
                // The callback must be a SysRateParserCallback, otherwise the cast throws and the
                // frame is rejected through the catch.
                SysRateParserCallback callback=(SysRateParserCallback) getCallback();
                Protocol protocol=SysUtil.decodeProtocol(recv.getBytes());
                if(protocol!=null)
                {
                    byte[] content=protocol.ProtocolContent;
                    // A type code not in SysMessageType gives null, and switching on null throws
                    // NullPointerException, so such frames also return false.
                    SysMessageType type=SysMessageType.fromInt(protocol.ProtocolType);
                    switch (type)
                    {
                        case SysRate:
                            break;
                    }
                    return true;
                }
            }
        }catch (Exception ex)
        {
            Log.e(TAG,"parse:"+ex.getMessage());
        }
        return false;
    }

}
