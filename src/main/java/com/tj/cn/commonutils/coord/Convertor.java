/*
 * Holds the shared coordinate-system state and converts between angles and plane coordinates
 * through the ZHD Coord library. init must run first: it creates the parameter objects and
 * observer subject, and loads the ellipsoid table from the app assets. It also reads the datum
 * file under GeoPath and writes a blank default when that read fails. The conversions then pass
 * mDatumPar and mTemppar to the library, and the longer BLHtoxyh also adds offsets and pushes each
 * result to observers. Helpers parse and format angles and pick a central meridian.
 */
package com.tj.cn.commonutils.coord;

import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.coord.oberver.CoordObserver;
import com.tj.cn.commonutils.coord.oberver.CoordObserverType;
import com.tj.cn.commonutils.coord.oberver.CoordSubject;
import com.tj.cn.commonutils.track.base.module.Point3D;
import com.zhd.core.data.RefObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class Convertor {
	private static final String TAG = "Convertor";
	public static final String mGeopath = AppEnvironment.getGeoPath();
	public static final String mDefaultFileName = AppEnvironment.getDamPath();
	private static final String ELLIPSE_FILENAME = AppEnvironment
			.getEllipse();
	/**
	 * Set by init; its pEllipser holds the ellipsoid list loaded from the CSV asset.
	 */
	public static ZHDTempPar mTemppar;
	/**
	 * Replaced by the datum read from the dam file, or by a blank default when that read fails.
	 */
	public static ZHDDatumPar mDatumPar;
	public static Point3D mCorrection;

    //观察者
	private static CoordSubject subject;

    /**
     * Before init has created the subject, registration and removal do nothing.
     */
    public static void addObserver(String tag, CoordObserver observer){
        if(subject!=null){
            subject.addObserver(tag,observer);
        }
    }
    public static void removeObserver(String tag){
        if(subject!=null)
            subject.removeObserver(tag);
    }
    private static void notifyObserver(double x,double y,double h,int gpsQuality,float azimuth,long timestamp ,CoordObserverType type){
        if(subject!=null){
            subject.notifyObserver(x,y,h,gpsQuality,azimuth,timestamp,type);
        }
    }

	/**
	 * Each call builds fresh objects, so a repeat call drops every observer registered before it.
	 * Errors are logged and not rethrown, which can leave the state partly set.
	 */
	public static synchronized void init(Context context) {
		try {
			Coord.init();
			mTemppar = new ZHDTempPar();
			mDatumPar = new ZHDDatumPar();
            mCorrection=new Point3D();
            subject=new CoordSubject();
            boolean res = LoadInitialParams(context);
			if (!res) {
				Log.e(TAG, "加载坐标系统失败");
			} else {
				Log.d(TAG, "加载坐标系统成功");
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}

	/**
	 * Returns null, not an empty array, when no ellipsoids are loaded; mTemppar must already
	 * exist.
	 */
	public static String[] getEllipse() {
		String[] ells = null;
		if (mTemppar.pEllipser != null) {
			int length = mTemppar.pEllipser.length;
			if (length != 0) {
				ells = new String[length];
				for (int i = 0; i < length; i++) {
					ells[i] = mTemppar.pEllipser[i].toString();
				}
			}
		}
		return ells;
	}

	public static boolean saveDam() {
		try {
			boolean res = false;
			File dam = new File(mDefaultFileName);
			// An existing file is deleted before rewriting; otherwise its parent folders are made.
			// The returned flag reports only that delete or mkdirs step, not the write done by
			// DataTextOut.
			if (dam.exists()) {
				res = dam.delete();
			} else {
				int index = mDefaultFileName.lastIndexOf("/");
				String dirPath = mDefaultFileName.substring(0, index + 1);

				File dir = new File(dirPath);
				res = dir.mkdirs();
			}
			FileOutputStream fStream = new FileOutputStream(dam);
			OutputStreamWriter os = new OutputStreamWriter(fStream);
			BufferedWriter sw = new BufferedWriter(os);
			mDatumPar.DataTextOut(sw, null, true);

			return res;
		} catch (FileNotFoundException ex) {
			Log.e(TAG, "" + ex.getMessage());
		} catch (Exception ex) {
			Log.e(TAG, "" + ex.getMessage());
		}
		return false;
	}

	/**
	 * Returns false when the ellipsoid asset fails to load. It also returns false when the datum
	 * file can't be read; in that case a blank datum replaces mDatumPar and is written out by
	 * saveDam, but false is still returned.
	 */
	private static boolean LoadInitialParams(Context ctx) {
		// 首先加载csv椭圆体数据文件,ZHDEllipser[]
		boolean res = true;
		ZHDEllipser[] ells = loadEllipse(ctx);
		if (ells == null) {
			res = false;
		} else {
			mTemppar.pEllipser = ells;
			// ReadDatumPar reports success through this holder.
			RefObject<Boolean> ro = new RefObject<Boolean>(false);
			mDatumPar = DatumReader.ReadDatumPar(mDefaultFileName, ro,mGeopath);
			if (!ro.argvalue) {
				mDatumPar = new ZHDDatumPar();
				res = true;
				saveDam();
				res = false;
			}
		}
		return res;
	}

	/**
	 * Reads only the grid header from the XyGrid or HGrid folder; returns null on failure or error.
	 */
	public static ZHDBINHead readGridFile(String fileName, boolean isXY) {
		try {
			ZHDBINHead bINHead = new ZHDBINHead();
			RefObject<ZHDBINHead> r = new RefObject<ZHDBINHead>(bINHead);
			// 读取格网文件类型
			int nFileType = GridFileTypeEnum.suffix2type(fileName);
			boolean succeeded = false;
			if (isXY) {
				// 读取xy格网文件
				succeeded = ZHDBINHead.ReadXYGridFileHead(
						AppEnvironment.getXyGridFilePath() + File.separator
								+ fileName, nFileType, r);
			} else {
				succeeded = ZHDBINHead.ReadHGridFileHead(
						AppEnvironment.getHGridFilePath() + File.separator
								+ fileName, nFileType, r);
			}
			// On success the header object handed in through the holder is returned.
			if (!succeeded) {
				bINHead = null;
			}
			return bINHead;
		} catch (Exception ex) {
			Log.e(TAG, "readGridFile:" + ex.getMessage());
		}
		return null;
	}

	/**
	 * Runs the same library conversion as the three-argument form, then adds offsets before
	 * notifying observers. Example: a library height of 10.0 with anomaly 2.0, antenna 1.5 and
	 * dltaZ 0.1 gives 10.0 + 2.0 − 1.5 + 0.1 = 10.6. On an exception it returns null and no
	 * observer is notified.
	 */
	public static double[] BLHtoxyh(double B, double L, double H,int gpsQuality,double anomaly,double antenna,float azimuth,double dltaX,double dltaY,double dltaZ,long timestamp,CoordObserverType type) {
        double[] res = null;
		try {
			double rB = Coord.DMSParser(1, String.valueOf(B));
			double rL = Coord.DMSParser(1, String.valueOf(L));
			double x = 0, y = 0, h = 0;
			RefObject<Double> tx = new RefObject<Double>(x);
			RefObject<Double> ty = new RefObject<Double>(y);
			RefObject<Double> th = new RefObject<Double>(h);
			Coord.BLHtoxyh(mDatumPar, mTemppar, rB, rL, H, tx, ty, th);
			res = new double[3];
			res[0] = tx.argvalue;
			res[1] = ty.argvalue;
			res[2] = th.argvalue;
			res[0] += dltaX;
			res[1] += dltaY;
			res[2] = res[2] + anomaly - antenna + dltaZ;

            notifyObserver(res[0],res[1],res[2],gpsQuality,azimuth,timestamp,type);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		return res;
	}

	public static double[] BLHtoxyh(double B, double L, double H) {
		double[] res = null;
		try {
			double rB = Coord.DMSParser(1, String.valueOf(B));
			double rL = Coord.DMSParser(1, String.valueOf(L));
			double x = 0, y = 0, h = 0;
			RefObject<Double> tx = new RefObject<Double>(x);
			RefObject<Double> ty = new RefObject<Double>(y);
			RefObject<Double> th = new RefObject<Double>(h);
			Coord.BLHtoxyh(mDatumPar, mTemppar, rB, rL, H, tx, ty, th);
			res = new double[3];
			res[0] = tx.argvalue;
			res[1] = ty.argvalue;
			res[2] = th.argvalue;
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		return res;
	}

	public static double[] xyhtoBLH(double x, double y, double h) {
        double[] res = null;
		double B = 0, L = 0, H = 0;
		try {
			RefObject<Double> tB = new RefObject<Double>(B);
			RefObject<Double> tL = new RefObject<Double>(L);
			RefObject<Double> tH = new RefObject<Double>(H);
			Coord.xyhtoBLH(mDatumPar, mTemppar, x, y, h, tB, tL, tH);
			B = tB.argvalue;
			L = tL.argvalue;
			H = tH.argvalue;
            // The height written back by the library is not returned; the array holds only the
            // first two outputs, and null comes back on an exception.
            res = new double[2];
            res[0] = B;
            res[1] = L;
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		return res;
	}

	public enum GaussEnum {
		W_3, W_6, W_None
	}

	// ->return TM radian.
	public static double getMeridian(double curLongitude, GaussEnum mode) {
		double temp = 0;
		switch (mode) {
		case W_3:
			temp = (int) (curLongitude + 3 / (float) 2 ) / 3 * 3;
			break;
		case W_6:
			temp = ((int) (curLongitude / 6) + 1) * 6 - 3;
			break;
		case W_None:
			temp = curLongitude;
			break;
		}
		Log.i("Meridian", "" + temp);
		return temp * Math.PI / 180;
	}

	// 把类似这种格式：42:19:02.12485N,parse to 弧度
	public static double parseAngle(String str) {
		String[] tokens = str.split("\\:");
		double degree = Double.parseDouble(tokens[0]);
		double minute = Double.parseDouble(tokens[1]);
		char lastC = tokens[2].charAt(tokens[2].length() - 1);
		boolean bFlag = true;
		if (('S' == lastC) || ('W' == lastC)) {
			bFlag = false;
		}
		// Seconds are the first 8 characters of the last field, so that field must be at least 8
		// characters long or substring throws.
		double second = Double.parseDouble(tokens[2].substring(0, 8));
		double result = degree + minute / 60.0 + second / 3600.0;
		return bFlag ? result * Math.PI / 180 : -result * Math.PI / 180;
	}

	/**
	 * Splits the decimal text of the value: 30.5 gives "30:30:0.0", with minutes truncated and
	 * seconds left unrounded. Parts not reached when parsing throws print as "null".
	 */
	public static String longlatToTimeStr(double longlatD) {
		String oriStr = longlatD + "";
		String times[] = new String[3];
		try {
			times[0] = oriStr.split("\\.")[0];
			double timeM = Double.parseDouble("0." + oriStr.split("\\.")[1]) * 60;
			times[1] = String.valueOf((int) timeM);
			double timeS = (timeM - (int) timeM) * 60;
			times[2] = timeS + "";
		} catch (Exception ex) {

		}
		return times[0] + ":" + times[1] + ":" + times[2];

	}

	public static double ConvertToRadian(double degreeValue){
		return Math.PI * degreeValue / 180;
	}
	// 弧度转度分秒字符串
	public static String Radian2DMS(int DMStype, double Radian,
			boolean IsbuildExtention, boolean IsLat) {
		if (IsLat) {
			return Coord.Radian2DMS(DMStype, Radian, IsbuildExtention, IsLat);
		} else {
			return Coord.Radian2DMS(DMStype, Radian, IsbuildExtention, IsLat);
		}
	}
	
	/**
	 * Returns null when the file is missing or an I/O error occurs; names come from the first
	 * column.
	 */
	public static ZHDEllipser[] loadEllipse(String csvPath) {
		File csv = new File(csvPath);
		ZHDEllipser[] ells = null;
		if (csv.exists()) {
			try {
				FileInputStream fis = new FileInputStream(csv);
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader bReader = new BufferedReader(isr);
				ells = readEllipses(bReader, true);
				bReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return ells;
	}

	/**
	 * Reads the ellipsoid CSV from the app assets as UTF-8; returns null only when opening or
	 * closing the asset throws.
	 */
	private static ZHDEllipser[] loadEllipse(Context ctx) {
		ZHDEllipser[] ells = null;
		try {
			AssetManager am = ctx.getAssets();
			InputStream is = am.open(ELLIPSE_FILENAME);
			InputStreamReader isr = new InputStreamReader(is,"UTF-8");
			// 获取输入流对象，读取文件内容
			BufferedReader reader = new BufferedReader(isr);
			ells = readEllipses(reader, true);
			reader.close();
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return ells;
	}

	/**
	 * Skips the header line, then takes each row's name from column 0 (column 1 when isChinese is
	 * false), A from column 2 and F from column 3. Any exception, such as a row with fewer than
	 * four fields, discards all rows and yields an empty array rather than null.
	 */
	private static ZHDEllipser[] readEllipses(BufferedReader reader,
			boolean isChinese) {
		try {
			ArrayList<ZHDEllipser> ellipsoidsList = new ArrayList<ZHDEllipser>();
			// 首先第一行标题
			reader.readLine();
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				String[] szArray = temp.split(",");
				ZHDEllipser tempellpsoid = new ZHDEllipser();
				if (isChinese) {
					tempellpsoid.setName(szArray[0].trim());
				} else {
					tempellpsoid.setName(szArray[1].trim());
				}

				tempellpsoid.setA(toDouble(szArray[2]));
				tempellpsoid.setF(toDouble(szArray[3]));
				ellipsoidsList.add(tempellpsoid);
			}
			ZHDEllipser[] ells = new ZHDEllipser[ellipsoidsList.size()];
			ells = new ZHDEllipser[ellipsoidsList.size()];
			for (int i = 0; i < ells.length; i++) {
				ells[i] = new ZHDEllipser();
				ells[i].setName(ellipsoidsList.get(i).getName());
				ells[i].setA(ellipsoidsList.get(i).getA());
				ells[i].setF(ellipsoidsList.get(i).getF());
			}
			return ells;

		} catch (Exception ex) {

		}
		return new ZHDEllipser[0];
	}

	/**
	 * Null, empty or unparseable text becomes 0.
	 */
	private static double toDouble(String szValue) {
		double val = 0;
		if (szValue == null || szValue.length() == 0) {
			return val;
		}
		try {
			val = Double.parseDouble(szValue);
		} catch (Exception ex) {
			val = 0;
		}
		return val;
	}

	public static boolean getFourPar(ZHDCalusFour[] pFourArray, int nNum,
			RefObject<ZHDFourPar> fPar) {
		return Coord.GetFourPar(pFourArray, nNum, fPar);
	}
}
