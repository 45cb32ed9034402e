/*
 * Appends text records to daily log files, one file per kind of data, in a GNSS folder on external
 * storage, through a single eagerly created instance. Each Collect method opens its own
 * append-mode stream on first use, names the file from its prefix plus the date at that moment,
 * then writes the record with CRLF and flushes so every line reaches the file at once. Streams
 * stay open between calls, so a file keeps the date it was opened with until closeFos closes every
 * stream and clears its field, letting the next call reopen on the current date.
 */
package com.tj.cn.commonutils.utils.fileHelper;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetRawData {
	private static final String TAG = "GetRawData";
	
	/**
	 * Base folder for every log file; the prefixes below are appended to it directly, so a file
	 * lands inside GNSS.
	 */
	private static final String path = Environment.getExternalStorageDirectory().getPath()+"/GNSS";   
	/**
	 * dateFormat builds the date part of file names, timeFormat the time prefix of each record;
	 * both are static and shared by all methods.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",Locale.US);
	/**
	 * Created when the class is initialised, so the constructor's directory creation runs before
	 * any Collect call.
	 */
	private static final GetRawData instance = new GetRawData();
	
	private static final String gnssraw = "/dcgnss";
	private static final String tensionraw = "/dctension";
	private static final String hoistraw = "/dchoist";
	private static final String dataraw = "/uploadData";
	private static final String tensionnumberraw = "/dctnumber";
	private static final String hoistnumberraw = "/dchnumber";

	/**
	 * Each stream is null until its Collect method first runs and again after closeFos.
	 */
	private FileOutputStream nmeaFos;
	private FileOutputStream tensionFos;
	private FileOutputStream hoistFos;
	private FileOutputStream dataFos;
	private FileOutputStream tensionNumberFos;
	private FileOutputStream hoistNumberFos;
	private GetRawData() {
		try {
			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static GetRawData getIntance() {
		return instance;
	}

	public void CollectNMEA(final String buffer) {
		try {
			if (nmeaFos == null) {
				// Builds names such as path + "/dcgnss" + the yyyy-MM-dd text + ".txt", with no
				// separator between prefix and date.
				String fileName = path + gnssraw + dateFormat.format(new Date())+".txt";
				File f = new File(fileName);
				// Opened in append mode, so reopening on the same day adds to the existing file
				// instead of replacing it.
				nmeaFos = new FileOutputStream(f,true);
			}
			// NMEA sentences are written as given with no time prefix, unlike the other kinds;
			// getBytes uses the platform's default charset.
			nmeaFos.write(buffer.getBytes());
			nmeaFos.write("\r\n".getBytes());
			nmeaFos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void CollectTension(final String buffer){
		try {
			if (tensionFos == null) {	
				String fileName = path + tensionraw +dateFormat.format(new Date())+".txt";
				File f = new File(fileName);
				tensionFos = new FileOutputStream(f,true);
			}
			// Each record has the form "HH:mm:ss-" followed by buffer, for example a time of
			// 08:05:09 gives "08:05:09-" and then the text.
			String value = timeFormat.format(new Date())+"-"+buffer;
			tensionFos.write(value.getBytes());
			tensionFos.write("\r\n".getBytes());
			tensionFos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void CollectHoist(final String buffer) {
		try {
			if (hoistFos == null) {
				String fileName = path + hoistraw +dateFormat.format(new Date())+".txt";
				File f = new File(fileName);
				hoistFos = new FileOutputStream(f,true);
			}
			String value = timeFormat.format(new Date())+"-"+buffer;
			hoistFos.write(value.getBytes());
			hoistFos.write("\r\n".getBytes());
			hoistFos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each stream is closed in its own try so one failure does not keep the rest open; the fields
	 * are then reset to null, so a later Collect call opens a fresh stream.
	 */
	public void closeFos() {
		try {
			if (nmeaFos != null) {
				nmeaFos.flush();
				nmeaFos.close();		
			}
		} catch (Exception ex) {
			LogToFile.e(TAG, "closeFos:" + ex.getMessage());
		}
		try {
			if (tensionFos != null) {
				tensionFos.flush();
				tensionFos.close();
			}
		} catch (Exception ex) {
			LogToFile.e(TAG, "closeFos:" + ex.getMessage());
		}
		try {
			if (hoistFos != null) {
				hoistFos.flush();
				hoistFos.close();
			}
		} catch (Exception ex) {
			LogToFile.e(TAG, "closeFos:" + ex.getMessage());
		}
		try {
			if (dataFos != null) {
				dataFos.flush();
				dataFos.close();
			}
		} catch (Exception ex) {
			LogToFile.e(TAG, "closeFos:" + ex.getMessage());
		}
		try {
			if (tensionNumberFos != null) {
				tensionNumberFos.flush();
				tensionNumberFos.close();
			}
		} catch (Exception ex) {
			LogToFile.e(TAG, "closeFos:" + ex.getMessage());
		}
		try {
			if (hoistNumberFos != null) {
				hoistNumberFos.flush();
				hoistNumberFos.close();
			}
		} catch (Exception ex) {
			LogToFile.e(TAG, "closeFos:" + ex.getMessage());
		}
		nmeaFos = null;
		tensionFos = null;
		hoistFos = null;
		dataFos = null;
		tensionNumberFos = null;
		hoistNumberFos = null;
	}
	
	public void CollectData(final String buffer) {
		try {
			if (dataFos == null) {
				// Same naming and append rule as the other kinds, with the "/uploadData" prefix.
				String fileName = path + dataraw +dateFormat.format(new Date())+".txt";
				File f = new File(fileName);
				dataFos = new FileOutputStream(f,true);
			}
			String value = timeFormat.format(new Date())+"-"+buffer;
			dataFos.write(value.getBytes());
			dataFos.write("\r\n".getBytes());
			dataFos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void CollectTensionNumber(final String buffer) {
		try {
			if (tensionNumberFos == null) {
				String fileName = path + tensionnumberraw +dateFormat.format(new Date())+".txt";
				File f = new File(fileName);
				tensionNumberFos = new FileOutputStream(f,true);
			}
			// Records here and in CollectHoistNumber carry the same time prefix as tension and
			// hoist records.
			String value = timeFormat.format(new Date())+"-"+buffer;
			tensionNumberFos.write(value.getBytes());
			tensionNumberFos.write("\r\n".getBytes());
			tensionNumberFos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void CollectHoistNumber(final String buffer) {
		try {
			if (hoistNumberFos == null) {
				String fileName = path + hoistnumberraw +dateFormat.format(new Date())+".txt";
				File f = new File(fileName);
				hoistNumberFos = new FileOutputStream(f,true);
			}
			String value = timeFormat.format(new Date())+"-"+buffer;
			hoistNumberFos.write(value.getBytes());
			hoistNumberFos.write("\r\n".getBytes());
			hoistNumberFos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
