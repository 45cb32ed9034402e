/*
 * Holds a planar four-parameter transformation: translations DX and DY, rotation T, scale K, and a
 * rotation centre X0/Y0. DataTextOut stores or loads the six values as one number per line in a
 * fixed order. Static equality helpers and clone give value semantics. The rotation can also be
 * read or set as text through Coord.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * 连续旋转四参数结构
 */
public final class ZHDTGOFourPar implements Serializable 
{

	public double getDX(){ return dDx;}
	public void setDX(double value) {dDx = value;}
	public double getDY(){ return dDy;}
	public void setDY(double value) {dDy = value;}
	public double getT(){ return dT;}
	public void setT(double value) {dT = value;}
	public String getszT(){ return Coord.Radian2DMS(3,dT,false,true);}
	public void setszT(String value) {dT = Coord.DMSParser(3,value);}
	public double getK(){return dK;}
	public void setK(double value) {dK = value;}
	public double getX0(){return dX0;}
	public void setX0(double value) {dX0 = value;}
	public double getY0(){return dY0;}
	public void setY0(double value) {dY0 = value;}

	/**
	 * 初始坐标系到目标坐标系平移量Dx
	 */
	private double dDx; 
	/** 
	 * 初始坐标系到目标坐标系平移量Dy
	 */
	private double dDy; 
	/**
	 * 初始坐标系到目标坐标系旋转量T
	 */
	private double dT; 
	/**
	 * 尺度变换K
	 */
	private double dK;
	/**
	 * 旋转中心的X坐标
	 */
	private double dX0;
	/**
	 * 旋转中心的Y坐标
	 */
	private double dY0;

	public ZHDTGOFourPar()
	{
		// K starts at 1.0, so a new object applies no scaling. Loading also falls back to this
		// value when the K line cannot be parsed.
		dK=1.0;
	}
	/** 
	 * 字符串转换成实型变量
	 */
	private static double MyDoubleParse(String txt)
	{
		// DX, DY, T, X0 and Y0 fall back to 0 on a missing or malformed line.
		double d=0;
		try
		{
			d=Double.parseDouble(txt);
		}
		catch(Exception e)
		{
			;
		}
		return d;
	}

	/**
	 * 字符串转换成实型变量，解析失败时返回缺省值
	 */
	private static double MyDoubleParse(String txt, double def)
	{
		// This overload returns def instead of 0. It is used only for K, so a bad K line keeps the
		// current scale rather than zeroing it.
		try
		{
			return Double.parseDouble(txt);
		}
		catch(Exception e)
		{
			return def;
		}
	}

	/**
	 * 字符串转换成整型变量
	 */
	private static int MyIntegerParse(String txt)
	{
		int i=0;
		try
		{
			i=Integer.parseInt(txt);
		}
		catch(Exception e)
		{
			;
		}
		return i;
	}
	
	/**
	 * 连续旋转四参数存取
	 */
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		String szTT;
		try{

			if(bStore==true)
			{
				// The six lines go out in the order DX, DY, T, K, X0, Y0, with T as raw radians
				// rather than text. The read branch must follow the same order.
				if(nVersion>=1)
				{				
					szTT = new Double(getDX()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT = new Double(getDY()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT = new Double(getT()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT = new Double(getK()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT = new Double(getX0()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT = new Double(getY0()).toString();
					sw.write(szTT);
					sw.newLine();
				}

			}
			else
			{
				if(nVersion>=1)
				{				
					szTT=rw.readLine();
					this.setDX(MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setDY(MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setT(MyDoubleParse(szTT));
					szTT=rw.readLine();
					// getK() supplies the fallback, so a fresh object keeps K = 1.0 if this line
					// is absent or unparseable.
					this.setK( MyDoubleParse(szTT, getK()));

					szTT=rw.readLine();
					this.setX0( MyDoubleParse(szTT));

					szTT=rw.readLine();
					this.setY0( MyDoubleParse(szTT));
				}
			}

		} catch (IOException e) {
			// IOException is wrapped unchecked without printing, so the caller sees the failure.
			// Fields read before it keep their new values.
			throw new RuntimeException(e);
		}
	}
	
	/** 
	 * 克隆运算 
	 */
	@Override
	public ZHDTGOFourPar clone() 
	{
		// All six fields are primitives, so the copy is independent. The constructor's default K
		// is overwritten by the source value.
		ZHDTGOFourPar par1 = new ZHDTGOFourPar();
		
		par1.dDx = dDx;
		par1.dDy = dDy;
		par1.dK = dK;
		par1.dT = dT;
		par1.dX0 = dX0;
		par1.dY0 = dY0;

		return par1;
	}

	/**
	* 等于运算符
	* 比较两个连续四参数是否相等
	 */
	public static boolean OpEquality(ZHDTGOFourPar par1, ZHDTGOFourPar par2) 
	{
		// Compares all six fields with exact double equality, so NaN in any field makes the result
		// false.
		return ((par1.dDx == par2.dDx) && (par1.dDy == par2.dDy) 
			&& (par1.dK == par2.dK)   && (par1.dT == par2.dT)
			&& (par1.dX0 == par2.dX0) && (par1.dY0 == par2.dY0));
	}
	
	/** 
	* 不等于运算符
	* 比较两个连续四参数是否不相等
	 */
	public static boolean OpInequality(ZHDTGOFourPar par1, 
		ZHDTGOFourPar par2) 
	{
		return ((par1.dDx != par2.dDx) || (par1.dDy != par2.dDy)  
			|| (par1.dK != par2.dK)   || (par1.dT != par2.dT) 
			|| (par1.dX0 != par2.dX0) || (par1.dY0 != par2.dY0));
	}
}
