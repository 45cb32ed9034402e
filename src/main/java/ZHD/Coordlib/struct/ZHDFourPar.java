/*
 * Holds a four-parameter set (offsets DX and DY, an angle T in radians, and a scale K that starts
 * at 1) and moves it to and from a text stream, one value per line, through DataTextOut. Encrypt
 * and Decrypt scramble and restore the four values in place from a password through the shared
 * rand state. Neither method touches IsEncrypted or EncryptionPWD. clone copies every field, while
 * OpEquality compares only the four parameters.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//Define Basic Operable Structure Varible;
public final class ZHDFourPar implements Serializable{
	public double EncryptionPWD=0;
	public int IsEncrypted=0;
	
	private static double MyDoubleParse(String txt)
	{
		double d=0.0;
		try{
		    d=Double.parseDouble(txt);
		}catch(Exception e) {};
		return d;
	}
	
	private static double MyDoubleParse(String txt, double def)
	{
		double d=def;
		try{
		    d=Double.parseDouble(txt);
		}catch(Exception e) {};
		return d;
	}
	
	private static int MyIntegerParse(String txt)
	{
		int i=0;
		try{
		    i=Integer.parseInt(txt);
		}catch(Exception e) {};
		return i;
	}	
	
    /**
     * One method serves both directions: with bStore true it writes DX, DY, T and K one per line,
     * and with false it reads them back in that same order. An nVersion below 1 does nothing, and
     * stream errors come out as a RuntimeException.
     */
    public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
        try{
		if(bStore==true){			
			if(nVersion>=1){
				sw.write(new Double(getDX()).toString());
				sw.newLine();
				sw.write(new Double(getDY()).toString());
				sw.newLine();
				sw.write(new Double(getT()).toString());
				sw.newLine();
				sw.write(new Double(getK()).toString());
				sw.newLine();
			}
			
		}else{
			
			if(nVersion>=1){
				String szTT;
				szTT=rw.readLine();
				this.setDX(MyDoubleParse(szTT));
				this.setDY(MyDoubleParse(rw.readLine()));
				this.setT(MyDoubleParse(rw.readLine()));
				// A blank, missing or non-numeric fourth line keeps the current K (1.0 on a fresh
				// instance) instead of zeroing it. The other three values fall back to 0.0.
				this.setK(MyDoubleParse(rw.readLine(), getK()));
			}
			
		}
        }catch(IOException e){
        	throw new RuntimeException(e);
        }
	}	
	
	/// 加密当前实例
	public void Encrypt(double pwd)
	{
		// Decrypt undoes this only if, after the same rand.r assignment, the four NextInt draws
		// come out identical. Both methods must therefore keep the same offset and the same draw
		// order.
		rand.r=pwd+4;
		double d1=rand.NextInt(10000000);
		double d2=rand.NextInt(10000000);
		double d3=rand.NextInt(100);
		double d4=rand.NextInt(100);
		this.setDX(this.getDX()+d1);
		this.setDY(this.getDY()+d2);
		this.setT(this.getT()/d3);
		this.setK(this.getK()/d4);
	}
	/// 解密当前实例
	public void Decrypt(double pwd)
	{
		rand.r=pwd+4;
		double d1=rand.NextInt(10000000);
		double d2=rand.NextInt(10000000);
		double d3=rand.NextInt(100);
		double d4=rand.NextInt(100);
		this.setDX(this.getDX()-d1);
		this.setDY(this.getDY()-d2);
		this.setT(this.getT()*d3);
		this.setK(this.getK()*d4);
	}

	private double dDx;
	public double getDX() {
		return dDx;
	}

	public void setDX(double value) {
		dDx = value;
	}
	private double dDy;
	public double getDY() {
		return dDy;
	}

	public void setDY(double value) {
		dDy = value;
	}
	private double dT;
/* Warnning :弧度值 :: 显示时，最好将值域自动规范化到有限值域内 */	
	public double getT() {
		return dT;
	}

	public void setT(double value) {
		dT = value;
	}
	public String getszT() {
		return Coord.Radian2DMS((byte)3,dT,false,true);
	}
	public void setszT(String value) {
		dT =Coord.DMSParser((byte)3,value);
	}
	private double dK=1.0;
	public double getK() {
		return dK;
	}

	public void setK(double value) {
		dK = value;
	}
	
	@Override
	public ZHDFourPar clone()
	{
		ZHDFourPar d;
		d=new ZHDFourPar();
		d.dDx=this.dDx;
		d.dDy=this.dDy;
		d.dK=this.dK;
		d.dT=this.dT;
		d.EncryptionPWD=this.EncryptionPWD;
		d.IsEncrypted=this.IsEncrypted;
		return d;
	}
	/**
	 * Uses == on doubles, so a NaN field never matches and 0.0 equals -0.0. The encryption fields
	 * are ignored.
	 */
	public static boolean OpEquality(ZHDFourPar dp1,ZHDFourPar dp2)
	{ 	return (dp1.dDx==dp2.dDx && dp1.dDy==dp2.dDy && dp1.dK==dp2.dK && dp1.dT==dp2.dT); 	}	
	public static boolean OpInequality(ZHDFourPar dp1,ZHDFourPar dp2)
	{ 	return (dp1.dDx!=dp2.dDx || dp1.dDy!=dp2.dDy || dp1.dK!=dp2.dK || dp1.dT!=dp2.dT ); 	}	
}
