/*
 * Sends printable content built by PrintContent to a printer through the shared Printer singleton,
 * and opens a serial-port connection to that printer. printer and DownLoadprinter write through
 * Printer.getInstance()'s port manager, which is the same singleton that connect hands the
 * configured device to. Connection progress reaches the caller through the nested Callback
 * interface, one method per library event.
 */
package com.fenrania.mixpiles_lot.util;

import android.content.Context;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.tj.cn.baseframework.po.ResultModel;

public class PrinterUtil {

	private Context context;
	public PrinterUtil(Context context) {
		this.context = context;
	}

	/**
	 * The result reflects only the last completed write. If UUIDRight is non-null its outcome
	 * replaces the first one, but if that second write throws, the first write's result is
	 * returned.
	 */
	public boolean printer(String UUID,String UUIDRight) {
		boolean result = false;
		try {
			result = Printer.getInstance().getPortManager().writeDataImmediately(PrintContent.get58Menu(context,UUID));
			if(UUIDRight!=null) {
				result = Printer.getInstance().getPortManager().writeDataImmediately(PrintContent.get58Menu(context,UUIDRight));
			}

		} catch (Exception ex) {
			System.out.println("异常:"+ex.getMessage());
		}
		return  result;
	}
    public boolean DownLoadprinter(ResultModel resultModel) {
		boolean result = false;
		try {


			// Returns false when building the content or writing it throws, because the exception
			// is only printed.
			result = Printer.getInstance().getPortManager().writeDataImmediately(PrintContent.get58MenuResult(context,resultModel));

		} catch (Exception ex) {
			System.out.println("异常:"+ex.getMessage());
		}
		return  result;
	}


    private PrinterDevices serialPort;
	public void connect(final Callback callback) {
		try {
			// The connection settings are fixed: device path /dev/ttyS4, 19200 baud and the ESC
			// command set.
			PrinterDevices serialPort = new PrinterDevices.Build()
								.setContext(context)
								.setConnMethod(ConnMethod.SERIALPORT)
								.setSerialPort("/dev/ttyS4")
								.setBaudrate(19200)
								.setCommand(Command.ESC)
								.setCallbackListener(new CallbackListener() {

									@Override
									public void onConnecting() {
										System.out.println("连接中");
										callback.onConnecting();
									}

									@Override
									public void onCheckCommand() {
										System.out.println("查询中");
										callback.onCheckCommand();
									}

									@Override
									public void onSuccess(PrinterDevices printerDevices) {

										System.out.println("成功");
										callback.onSuccess();
									}

									@Override
									public void onReceive(byte[] data) {
										System.out.println("返回数据");
										callback.onReceive(data);
									}

									@Override
									public void onFailure() {
										System.out.println("失败");
										callback.onFailure();

									}

									@Override
									public void onDisconnect() {
										System.out.println("断开连接");
										callback.onDisconnect();
									}
								}).build();
			// If building or connecting throws, the stack trace is printed and callback is
			// notified through onFailure.
			Printer.getInstance().connect(serialPort);

		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}

	/**
	 * callback is dereferenced both in the listener and in the catch block, so connect must be
	 * given a non-null Callback.
	 */
	public interface Callback {


		void onConnecting();

		void onCheckCommand();

		void onSuccess();

		void onReceive(byte[] mData);

		 void onFailure();

		void onDisconnect();
	}
}
