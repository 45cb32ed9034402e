/*
 * Reads a text file line by line on its own thread, passing each line to onReceive and pausing
 * after it. It restarts from the top whenever the end is reached, until stop clears runFlag. The
 * same file is held open for appending so send can write bytes to its end, and repeated write
 * failures end in stop.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.file;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FileTransceiver implements Runnable {
	private static final String TAG = "FileTransceiver";
	private volatile boolean runFlag;
	private FileInputStream fis;
	private FileOutputStream fos;
	private int interval;
	private String fileName;
	private static final int MAX_ERROR = 60;
	private AtomicInteger error = new AtomicInteger(0);

	public FileTransceiver(String fileName, int interval) {
		try {
			this.fileName = fileName;
			this.interval = interval;
		} catch (Exception ex) {
			Log.e(TAG, "" + ex.getMessage());
		}
	}

	@Override
	public void run() {
		try {
			File file = new File(this.fileName);
			fis = new FileInputStream(file);
			fos = new FileOutputStream(file, true);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			onConnect();
			new BufferedWriter(new OutputStreamWriter(fos));

			String lineTxt = br.readLine();
			// An empty file gives null here, so the loop never runs and the thread ends right
			// after onConnect.
			while (lineTxt != null && runFlag) {
				try {
					onReceive(lineTxt);
					lineTxt = br.readLine();
					// At end of file the streams are reopened and reading restarts from the first
					// line; if the reopened file is empty, the loop ends.
					if (lineTxt == null) {
						// 读到末尾后重新打开文件，先关闭旧的流
						br.close();
						fos.close();
						fis = new FileInputStream(file);
						fos = new FileOutputStream(file, true);
						br = new BufferedReader(new InputStreamReader(fis));
						if (!runFlag) {
							br.close();
							fos.close();
							break;
						}
						lineTxt = br.readLine();
					}
				} catch (Exception e) {
					// If onReceive threw, lineTxt was not advanced, so the same line is offered
					// again after the pause.
					onError("接收错误");
				} finally {
					Thread.sleep(this.interval);
				}
			}
		} catch (Exception ex) {
			// An interrupt or a missing file ends the thread here, and it is logged and reported.
			Log.e(TAG, "Start:" + ex.getMessage());
			onError("Start:" + ex.getMessage());
		}
	}

	/**
	 * 定时接收
	 */
	public void start() {
		runFlag = true;
		new Thread(this).start();
	}

	public void stop() {
		try {
			runFlag = false;
			if (fis != null) {
				fis.close();
			}
			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
			onError("停止失败");
		} finally {
			onDisconnect();
		}
	}

	public boolean send(byte[] msg) {
		if (fos != null) {
			try {
				fos.write(msg);
				fos.flush();
				return true;
			} catch (Exception e) {
				judgeError();
				Log.e(TAG, "send Exception:" + e.getMessage());
			}

		}
		return false;
	}

	private void judgeError() {
		// The 61st failure stops the transceiver and resets the count; successful writes do not
		// lower it.
		if (error.incrementAndGet() > MAX_ERROR) {
			stop();
			error.set(0);
		}
	}

	public abstract void onConnect();

	public abstract void onReceive(String msg);

	public abstract void onError(String err);

	public abstract void onDisconnect();

}
