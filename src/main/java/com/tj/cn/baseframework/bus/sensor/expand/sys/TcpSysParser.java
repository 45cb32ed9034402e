/*
 * Cuts frames out of the track system's byte stream and decodes them. searchFrame finds a
 * four-byte marker and returns the frame once its declared content is fully buffered; parserFrame
 * decodes that frame through SysUtil and hands a heartbeat's device id and status to the callback.
 * The constructor builds a heartbeat of its own, with state 0, and registers it with the base
 * strategy as its request.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.upload.Protocol;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;

public class TcpSysParser extends MultiSensorStrategy {
	private static final String TAG = "TcpSysParser";
	private static final String REQUEST = "Request"; 
	
	/**
	 * The heartbeat carries sensorKey as its device id, while the base class gets deviceKey.
	 */
	public TcpSysParser( String deviceKey, String sensorKey , ParserCallback callback) {
		super( deviceKey , callback );
		

		HeartBeat asyq = new HeartBeat();
		asyq.deviceId = sensorKey;
		asyq.state = 0;
		
		byte[] send = SysUtil.BuildResponseStream( SysMessageType.Heart.toInt() , asyq.toBinary());
		
		ByteWrapper wrap = new ByteWrapper();
		wrap.setBytes(send);
		
		registerRequest( REQUEST , wrap );
	}
	
	
	private ExChange exChange = new ExChange(false); 
	
    @Override
    public boolean parserFrame(Wrapper data) {
        boolean parserResult = false;
        
        try{
	        if (data instanceof ByteWrapper) {
	            byte[] recv = ((ByteWrapper) data).getBytes();
	            
	            // The callback must implement TcpSysParserCallback; otherwise the cast throws, the
	            // exception is logged and false is returned.
	            TcpSysParserCallback call = (TcpSysParserCallback) getCallback();
	            
	            Protocol sqry = SysUtil.decodeProtocol(recv);
	             
	            if( sqry != null ){
	            	byte[] SysContent = sqry.ProtocolContent ;
	            	
		        	SysMessageType msgtype = SysMessageType.fromInt( sqry.ProtocolType );
		        	

		            int offset = 0;
		            int len = 0;
		            switch( msgtype ){
		            case Heart:
		            
		            	// Heartbeat payload: a 4-byte length n, n bytes of device id, then a
		            	// 4-byte status; with n = 5 the status is read at offset 9.
		            	len = exChange.BytestoInt(SysContent, offset);
		            	offset = offset + 4;
		            	String devid = exChange.BytestoString(SysContent, offset, len, false);
		            	offset = offset + len;
		            	int status = exChange.BytestoInt(SysContent, offset);
		            	
		            	call.notifySysHeart( devid , status );
		            	break;
		            default:
		            	break;
		            }
		        // True whenever the frame decodes, including message types the switch ignores.
		        parserResult = true;
	           }
	         }
        }
        catch( Exception e){
        	Log.e(TAG, "SysParser解析错误:" + e.getMessage() );
        }
        return  parserResult;
    }

    /**
     * Null means no complete frame yet (too short, no marker, or content not fully buffered);
     * exceptions are logged and also give null.
     */
    @Override
    public byte[] searchFrame(byte[] dstBuf, int parsePos) {
		  
        /**查找数据帧的起始和结束字节点*/
    	byte[] regByte = null;
    	
    	try{
    		int len = dstBuf.length;
			if( len < (12) ){//既表示，收到的数据比协议头还小
				return regByte;
			}
			
			int from = parsePos;
			
			int index = header( dstBuf , from , len - 4 );
	
			if (index != -1 && (index + 4) < len){
				from = index + 4;

				int contentLength = exChange.BytestoInt(dstBuf, from);
				// A frame is the marker, 8 bytes starting with the length field, then the content:
				// with the marker at 0 and length 20, from becomes 32 and 32 bytes are copied once
				// buffered.
				from = from + 8 + contentLength;
				// "<=" means a frame that ends exactly at the buffer end is returned at once.
				if (from <= len) {
					int totalLength = from - index ;
					byte[] byteArray = new byte[totalLength];
					System.arraycopy(dstBuf, index, byteArray, 0, totalLength);
					regByte = byteArray;
				}
			}
    		
		}
		catch( Exception e){
			Log.e(TAG, "searchFrame:" + e.getMessage() );
		}
        return regByte;
    }
    
    /**
     * Returns the first marker position at or after from and before maxLength, or -1.
     */
    private int header( byte[] dstBuf , int from , int maxLength ){
    	int index = -1;
    	for (int i = from; i < maxLength; i++) {
			if ((dstBuf[i] == 54) && (dstBuf[i+1] == 55) && (dstBuf[i+2] == 56) && (dstBuf[i+3] == 57)) {
				index = i;
				break;
			}
		}
       

		return index;
    }
}
