/*
 * Bridges a TPServiceManager to subclass callbacks on a polling thread. start sets runFlag and
 * spawns a thread that calls onConnect, then repeatedly fetches getRtcm data, hands each non-empty
 * array to onReceive and sleeps 100 ms. send passes text to sendGGA and counts failures, and too
 * many failures stop the link. stop clears the flag that ends the polling loop, calls stopSDK,
 * drops the manager and ends in onDisconnect.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.api;

import android.util.Log;

import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;
import com.tp.tpservice.TPServiceManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BDStartSdkTransceiver implements Runnable{
	protected TPServiceManager socket;
	private static final int MAX_ERROR=60;
	private static final String TAG="BDStartSdkTransceiver";
	private AtomicInteger error=new AtomicInteger(0);

	public BDStartSdkTransceiver(TPServiceManager socket) {
        this.socket = socket;
    }

	public TPServiceManager getSocket() {
        return socket;
    }

	/**
	 * Set by start and cleared by stop; run checks it before each poll, so clearing it ends the
	 * thread after its current pass.
	 */
	private AtomicBoolean runFlag=new AtomicBoolean(false);

	public void start() {
        runFlag.set(true);
        new Thread(this).start();
    }

	public void stop() {
        runFlag.set(false);
        Log.i(TAG, "主动断开连接");
        try{
        	if (socket!=null) {
				socket.stopSDK();
			}
			socket = null;
        }catch(Exception ex)
        {
        	Log.e(TAG, "run:"+ex.getMessage());
        }
        finally {
            socket = null;
            // Runs whether or not stopSDK threw, so subclasses hear of every stop.
            onDisconnect();
        }
    }


	/**
	 * 发送并不一定成功，还要判断处理，这里只管发送
     */

	public boolean send(String data) {
		if(socket!=null)
		{
			try {
				socket.sendGGA(data);
				return true;
			}
			catch(Exception ex)
			{
				judgeError();
				Log.e(TAG, "send:发送异常"+ex.getMessage());
			}
		}
		return false;
	}

	private void judgeError()
	{
		// Successful sends do not lower the count. Failures 1 to 60 each report their number, and
		// the 61st stops the link, resets the count to 0 and asks for a restart.
		if (error.incrementAndGet()>MAX_ERROR) {
			stop();
			error.set(0);
			onError("异常,请求重启");
		}
		else
		{
			onError("异常:"+error.get());
		}
	}

	@Override
	public void run() {
		onConnect();
		while (runFlag.get()) {
			try {
				if (socket!=null) {
					byte[] needHandleBytes=socket.getRtcm();
					if (needHandleBytes!=null) {
						int available=needHandleBytes.length;
						if (available>0) {
							String result=ByteUtils.bytesToHex(needHandleBytes);
							System.out.println("RTCM:"+result);
							onReceive(needHandleBytes);
						}
					}
					Thread.sleep(100);
				}
			} catch (Exception e) {
				Log.i(TAG, "运行读取异常+++"+e.getMessage());
			}
		}
	}

	public abstract void onReceive(byte[] msg);

	public abstract void onError(String err);

	public abstract void onConnect();

	public abstract void onDisconnect();
}
