/*
 * Frames and decodes the sync protocol stream. searchFrame finds the next complete frame by
 * scanning for the fixed four-byte head and reading the content length after it, then copies head
 * through content into a new array. parserFrame decodes such a frame through
 * SysUtil.decodeProtocol and, for a heartbeat, turns the content into a device number string
 * handed to the SysParserCallback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.upload.Protocol;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SysParser
 * 同步解析器
 */

public class SysParser extends MultiSensorStrategy {

    private ExChange exChange=new ExChange(false);
    private SimpleDateFormat format= new SimpleDateFormat("hh:mm:ss", Locale.SIMPLIFIED_CHINESE);

    private static final String TAG="SysParser";

    public SysParser(String deviceKey, ParserCallback callback) {
        super(deviceKey, callback);
    }

    @Override
    public boolean parserFrame(Wrapper frame) {
        // Stays false unless a ByteWrapper decodes to a non-null Protocol; a failed callback cast
        // or an unknown type code throws into the catch first.
        boolean result=false;
        try {
            if(frame instanceof ByteWrapper)
            {
                ByteWrapper recv=(ByteWrapper)frame;
                SysParserCallback callback=(SysParserCallback) getCallback();
                Protocol protocol=SysUtil.decodeProtocol(recv.getBytes());
                if(protocol!=null)
                {
                    byte[] content=protocol.ProtocolContent;
                    SysMessageType type=SysMessageType.fromInt(protocol.ProtocolType);
                    switch (type)
                    {
                        // The whole content is read as the device number text, from offset 0 to
                        // its full length.
                        case Heart:
                            //解析
                                //1.转化内容
                                String DeviceNo= exChange.BytestoString(content,0,content.length,false);
                                //2.通知回调
                                callback.notifySysHeart(DeviceNo);
                            break;
                    }

                    // Any decoded type counts as handled, including those with no case here.
                    result= true;
                }
            }
        }catch (Exception ex)
        {
            Log.e(TAG,"SysParser解析错误:"+ex.getMessage());
        }
        return result;
    }

    @Override
    public byte[] searchFrame(byte[] stream, int cursor)
    {

        byte[] data=null;
        try {
            // The minimum-length check uses the whole stream length, not the bytes left after
            // cursor.
            int length= stream.length;

            //只有当长度达到内容起始位置，才有资格开始解析
            if(length<SysIdentification.ContentStart)
                return null;

            int start,end;
            int contentlen;
            //在流里寻找4字节的头部
            start=header(stream,cursor,length-SysIdentification.ProtocolLength);
            // Without a head nothing is copied and null is returned; searchFrame never writes to
            // the stream.
            if (start==-1)
                return null;
            //找到头部后，长度字段需在流内
            if (start+SysIdentification.ProtocolLength>=length)
                return null;
            //内容长度
            contentlen=exChange.BytestoInt(stream,start+SysIdentification.ProtocolLength);
            // The length field counts content only, so the 12 fixed bytes are added: a head at 0
            // with length 5 gives end 17 and a 17-byte frame, and if fewer bytes have arrived null
            // is returned.
            end= start + SysIdentification.HeadLength + SysIdentification.ProtocolLength + SysIdentification.TypeLength + contentlen;
            //如果在内容长度内，结尾超过了总长度，退出
            if (end>length)
                return null;

            //计算长度
            int datalen=end-start;
            data=new byte[datalen];
            //复制出来
            System.arraycopy(stream,start,data,0,datalen);

            return data;
        }catch (Exception ex)
        {
            Log.e(TAG,"recv:"+ex.getMessage());
        }
        return data;
    }

    /**
     * Linear scan for the head values over the range from start up to end, exclusive; searchFrame
     * passes end as length minus 4, so i+3 stays inside the array, and -1 means not found.
     */
    private int header(byte[] stream, int start, int end) {
        int position=-1;
        for(int i=start;i<end;i++)
        {
            if(stream[i]==0x36
                    && stream[i+1]==0x37
                    && stream[i+2]==0x38
                    && stream[i+3]==0x39)
            {
                position=i;
                break;
            }
        }
        return position;
    }
}
