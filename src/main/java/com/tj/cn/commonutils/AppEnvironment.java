/*
 * Builds the app's file locations, all rooted at a MixingPiles folder under external storage. That
 * root is a static final value, so it is read once when the class loads. Most getters only join a
 * fixed suffix to the root. getConfigDir and getResourceDir also create their folder when it is
 * missing, through CreateFileNotExsit. IsWorkDataExsist checks whether base data is already on
 * disk.
 */
package com.tj.cn.commonutils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AppEnvironment {
	private static final String TAG = "AppEnvironment";
	private final static String resourcePath = "/Image";
	private final static String dataPath = "/Data";
	private final static String configBackName = "/config.properties.bk";
	private final static String configName = "/config.properties";
	private static final String ConfigPath = "/Config";
	private static final String ellipse = "Ellipse.csv";
	private static final String geoPath = "/GeoPath";
	private static final String damPath = "/coord.dam";
	private static final String colorFileName = "/Colors.xml";
	private static final String logDir = "/Log/";
	private static final String logoDir = "/Logo/";

	private final static String hallRecordBack = "/hall.record.bk";
	private final static String hallRecord = "/hall.record";

private static final String gnss = "gnss.txt";
	private static final String defaultPath = Environment
			.getExternalStorageDirectory().getPath()+"/MixingPiles";
	private static final String keyPath = "/key.code";
    private static final String xyGridPath="/XyGrid";
    private static final String hGridPath="/HGrid";
    private static final String sgTrackDir="/Track/SG";

	public static String getSgTrackDir(){ return defaultPath+sgTrackDir;}
	public static String getKeyPath(){return defaultPath+keyPath;}
	public static String getLogDir(){
		return defaultPath+logDir;
	}
	public static String getLogoDir(){
		return  defaultPath+logoDir;
	}
        public static String getDataDir(){
            return defaultPath+dataPath;
        }

	public static String getDefaultPath(){
		return defaultPath;
	}
	
	/**
	 * getDataDir and getDbPath both return the same /Data folder under the root.
	 */
	public static String getDbPath(){
		return defaultPath+dataPath;
	}
	
	public static String getGnssTextPath(){return defaultPath+"/"+gnss;}
	
	public static String getConfigFilePath(){
		String path=defaultPath+configName;
		return path;
	}
	
	public static String getConfigBackFilePath(){
		String path=defaultPath+configBackName;
		return path;
	}
	public static String getHallRecordPath(){
		String path=defaultPath+hallRecord;
		return path;
	}
	
	public static String getHallRecordBackPath(){
		String path=defaultPath+hallRecordBack;
		return path;
	}

    public static String getXyGridFilePath(){
        return defaultPath+xyGridPath;
    }
    public static String getHGridFilePath(){
        return defaultPath+hGridPath;
    }

	// 配置目录，不存在则创建
	public static String getConfigDir() {
		// The config directory is the root itself, so this call makes sure the MixingPiles folder
		// exists.
		String path = "";
		path = defaultPath;

		CreateFileNotExsit(path);
		return path;
	}
	public static String getConfigDB(){
		return defaultPath+ConfigPath;
	}
	// 获取sd卡路径
	public static String getsdcardPath() {
		return defaultPath;
	}

	// 获得椭球文件路径
	public static String getEllipse() {
		return ellipse;
	}

	// 资源目录
	public static String getResourceDir() {
		String path = "";
		path = defaultPath + resourcePath;

		CreateFileNotExsit(path);
		return defaultPath + resourcePath;
	}

	// coord.dam的文件夹
	public static String getGeoPath() {
		return defaultPath + geoPath;
	}

	// coord.dam路径
	public static String getDamPath() {
		// Convertor reads and writes its datum file at this path, inside the GeoPath folder.
		return defaultPath + geoPath + damPath;
	}


	//配色文件
	public static String getColorConfigPath() {
		return defaultPath + colorFileName;
	}

	// 备份
	public static String getBackupPath() {
		return defaultPath + "/ICCSBackUp";
	}
	/**
	 * A path that does not exist is never a directory, so this always splits at the last "/" into
	 * a parent directory and a name. The name is then created as a directory.
	 */
	private static void CreateFileNotExsit(String path) {
		String dir;
		String flName = "";
		File file = new File(path);
		if (!file.exists()) {
			if (!file.isDirectory()) {
				// For the resource folder, "…/MixingPiles/Image" splits into dir "…/MixingPiles/"
				// and name "Image"; the parent is made first, then mkdirs on the full path creates
				// Image.
				int index = path.lastIndexOf("/");
				dir = String.copyValueOf(path.toCharArray(), 0, index + 1);
				flName = String.copyValueOf(path.toCharArray(), index + 1, path
						.length()
						- index - 1);
			} else {
				dir = path;
			}
			File flDir = new File(dir);
			if (!flDir.exists()) {
				flDir.mkdirs();
			}
			try {
				// A path ending in "/" leaves an empty name, so only the parent folders are
				// created.
				if (!flName.equals("")) {
					file.mkdirs();
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * 判断是否已经存在基础数据
	 */
	public static boolean IsWorkDataExsist() {
		boolean isExsit = false;
		isExsit=false;
		String dbDir = defaultPath;
		String geoDir = dbDir +"/GeoPath";
		try {
			File db = new File(dbDir);
			File geo = new File(geoDir);
			// True needs both folders to exist as directories and each to list at least one entry.
			// GeoPath sits inside the root, so the root's listing is never empty when GeoPath
			// exists, and the result turns on GeoPath having contents.
			if (db.exists() && geo.exists()) {
				if (!db.isFile() && !geo.isFile()) {
					String[] dbChild=db.list();
					String[] geoChild=geo.list();
					
					if(dbChild.length!=0 && geoChild.length!=0){
						isExsit=true;
					}
				}
			}

		} catch (Exception ex) {
		}
		// Any exception, such as a null listing, leaves the result false.
		return isExsit;
	}
}
