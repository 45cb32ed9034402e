/*
 * Holds five double values named E0, H0, Kb, Kl and N0 for deformation interpolation. DataTextOut
 * stores or loads them one per line in the order H0, Kb, Kl, N0, E0, which is not their
 * declaration order. Loading stops at the first missing line; the failure is only printed, and the
 * remaining fields keep their previous values. Other methods provide cloning, a text dump and
 * exact-value comparison.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/** 
 * 变形值内插结构（高斯投影）
 */
public final class ZHDTGOHFixPar implements Serializable 
{
	/**
	 * E0
	 */
	private double dE0;
	/**
	 * H0
	 */	
	private double dH0;
	/**
	 * Kb
	 */
	private double dKb;
	/**
	 * Kl
	 */
	private double dKl;
	/**
	 * N0
	 */
	private double dN0;

	public ZHDTGOHFixPar()
	{
	}
	
	/**
	 * 变形值存取
	 */
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		String szTT;
		try{
			if(bStore==true)
			{
				if(nVersion>=1)
				{				
					// This order is H0, Kb, Kl, N0, E0, and the read branch below depends on it.
					szTT = new Double(getH0()).toString();
					sw.write(szTT); sw.newLine();
					szTT = new Double(getKb()).toString();
					sw.write(szTT); sw.newLine();
					szTT = new Double(getKl()).toString();
					sw.write(szTT); sw.newLine();
					szTT = new Double(getN0()).toString();
					sw.write(szTT); sw.newLine();
					szTT = new Double(getE0()).toString();
					sw.write(szTT); sw.newLine();
				}

			}
			else
			{
				if(nVersion>=1)
				{				
					// parseLine throws IOException on a null line, which lands in the catch below.
					// A malformed number instead throws NumberFormatException, which is not caught
					// here and reaches the caller.
					szTT=rw.readLine();
					this.setH0(parseLine(szTT));
					szTT=rw.readLine();
					this.setKb(parseLine(szTT));
					szTT=rw.readLine();
					this.setKl(parseLine(szTT));
					szTT=rw.readLine();
					this.setN0(parseLine(szTT));
					szTT=rw.readLine();
					this.setE0(parseLine(szTT));
				}

				
			}

		} catch (IOException e) {
			// The exception is only printed, not rethrown, so the caller cannot tell that loading
			// stopped part way through.
			e.printStackTrace();
		}
	}

	private static double parseLine(String szTT) throws IOException
	{
		// A null line means the reader ran out of data; it is turned into an IOException so the
		// catch in DataTextOut handles it.
		if(szTT==null) throw new IOException("unexpected end of data");
		return Double.parseDouble(szTT);
	}

	public double getE0(){ return dE0;}
	public void setE0(double value) { dE0 = value;}
	public double getH0(){ return dH0;}
	public void setH0(double value) { dH0 = value;}
	public double getKb(){ return dKb;}
	public void setKb(double value) { dKb = value;}
	public double getKl(){ return dKl;}
	public void setKl(double value) { dKl = value;}
	public double getN0(){ return dN0;}
	public void setN0(double value) { dN0 = value;}
	/** 
	 * 克隆运算 
	 *	克隆一个变形值内插结构变量
	 */
	@Override
	public ZHDTGOHFixPar clone() 
	{
		ZHDTGOHFixPar par1=new ZHDTGOHFixPar();

		par1.dE0 = dE0;
		par1.dH0 = dH0;
		par1.dKb = dKb;
		par1.dKl = dKl;
		par1.dN0 = dN0;

		return par1;
	}
	
	public String GetString()
	{
		String result="";
		// Each value gets a label and ends with "\r\n". For example, dH0 = 2.5 produces the line
		// "H0:2.5".
		result += "E0" + new Double(dE0).toString() + "\r\n";
		result += "H0:" + new Double(dH0).toString() + "\r\n";
		result += "Kb:" + new Double(dKb).toString() + "\r\n";
		result += "Kl:" + new Double(dKl).toString() + "\r\n";
		result += "N0:" + new Double(dN0).toString() + "\r\n";		
		return result;
	}
	
	/**
	* 等于运算符
	* 比较两个变形值内插结构是否相等
	 */
	public static boolean OpEquality(ZHDTGOHFixPar par1, ZHDTGOHFixPar par2) 
	{
	// Exact double comparison over all five fields; NaN in any field gives false.
	return ((par1.dE0 == par2.dE0) && (par1.dH0 == par2.dH0) 
			&& (par1.dKb == par2.dKb) && (par1.dKl == par2.dKl) 
			&& (par1.dN0 == par2.dN0)); 
	}
	
	/**
	* 不等于运算符
	* 比较两个变形值内插结构是否不相等
	 */
	public static boolean OpInequality(ZHDTGOHFixPar par1, 
		ZHDTGOHFixPar par2) 
	{
		return ((par1.dE0 != par2.dE0) || (par1.dH0 != par2.dH0) 
			|| (par1.dKb != par2.dKb)   || (par1.dKl != par2.dKl) 
			|| (par1.dN0 != par2.dN0)); 
	}
}
