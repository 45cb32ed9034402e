/*
 * Holds six coefficients A to F plus an origin X0, Y0, and stores them as lines of text whose
 * layout depends on nVersion: from 11 up the origin comes first, then the six coefficients.
 * Encrypt and Decrypt scramble and restore A to F in place from a password through the shared rand
 * state. They leave X0, Y0, IsEncrypted and EncryptionPWD unchanged. GetString gives a labelled
 * dump, and clone and the equality helpers cover the eight numeric fields; clone also copies the
 * encryption fields.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//Define Basic Operable Structure Varible;
public final class ZHDHFixPar implements Serializable{
	private static double MyDoubleParse(String txt)
	{
		double d=0.0;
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
	
    public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
        try{
		if(bStore==true){			
			// Example: nVersion 11 writes eight lines, X0, Y0, A, B, C, D, E, F. An nVersion from
			// 1 to 10 writes only the six coefficients, and below 1 nothing is written.
			if(nVersion>=11){
				sw.write(new Double(getX0()).toString());
				sw.newLine();
				sw.write(new Double(getY0()).toString());
				sw.newLine();
			}
			if(nVersion>=1){
				sw.write(new Double(getA()).toString());
				sw.newLine();
				sw.write(new Double(getB()).toString());
				sw.newLine();
				sw.write(new Double(getC()).toString());
				sw.newLine();
				sw.write(new Double(getD()).toString());
				sw.newLine();
				sw.write(new Double(getE()).toString());
				sw.newLine();
				sw.write(new Double(getF()).toString());
				sw.newLine();
			}
			
		}else{
			// Reading must use the same nVersion as writing: reading an eight-line file with
			// version 1 would load X0 and Y0 into A and B.
			if(nVersion>=11){
				String szTT;
				szTT=rw.readLine();
				this.setX0(MyDoubleParse(szTT));
				this.setY0(MyDoubleParse(rw.readLine()));
			}
			if(nVersion>=1){
				String szTT;
				szTT=rw.readLine();
				// Missing or non-numeric lines become 0.0 through MyDoubleParse instead of
				// failing.
				this.setA(MyDoubleParse(szTT));
				this.setB(MyDoubleParse(rw.readLine()));
				this.setC(MyDoubleParse(rw.readLine()));
				this.setD(MyDoubleParse(rw.readLine()));
				this.setE(MyDoubleParse(rw.readLine()));
				this.setF(MyDoubleParse(rw.readLine()));
			}
			
		}
        }catch(IOException e){
        	throw new RuntimeException(e);
        }
	}	
    /// 加密当前实例
	public void Encrypt(double pwd)
	{
		// Uses pwd plus 6 and six draws: the first, with argument 10000000, gives the offset for
		// A, and the other five, with argument 100, give the divisors. Decrypt must repeat this
		// exact sequence to get the same numbers back.
		rand.r=pwd+6;
		double d1=rand.NextInt(10000000);
		double d2=rand.NextInt(100);
		double d3=rand.NextInt(100);
		double d4=rand.NextInt(100);
		double d5=rand.NextInt(100);
		double d6=rand.NextInt(100);
		this.setA(this.getA()+d1);
		this.setB(this.getB()/d2);
		this.setC(this.getC()/d3);
		this.setD(this.getD()/d4);
		this.setE(this.getE()/d5);
		this.setF(this.getF()/d6);
	}
	/// 解密当前实例
	public void Decrypt(double pwd)
	{
		rand.r=pwd+6;
		double d1=rand.NextInt(10000000);
		double d2=rand.NextInt(100);
		double d3=rand.NextInt(100);
		double d4=rand.NextInt(100);
		double d5=rand.NextInt(100);
		double d6=rand.NextInt(100);
		// Reverses Encrypt step for step: it subtracts the offset from A and multiplies B to F by
		// the divisors. The round trip therefore restores values only up to floating-point
		// rounding.
		this.setA(this.getA()-d1);
		this.setB(this.getB()*d2);
		this.setC(this.getC()*d3);
		this.setD(this.getD()*d4);
		this.setE(this.getE()*d5);
		this.setF(this.getF()*d6);	
	}
	/**
	 * Lists A to F before X0 and Y0, one label:value per line with CRLF endings. The file layout
	 * differs, since version 11 puts the origin first.
	 */
	public String GetString()
	{
		String sz="";
		sz=sz+"A:"+new Double(this.getA()).toString()+"\r\n";
		sz=sz+"B:"+new Double(this.getB()).toString()+"\r\n";
		sz=sz+"C:"+new Double(this.getC()).toString()+"\r\n";
		sz=sz+"D:"+new Double(this.getD()).toString()+"\r\n";
		sz=sz+"E:"+new Double(this.getE()).toString()+"\r\n";
		sz=sz+"F:"+new Double(this.getF()).toString()+"\r\n";
		sz=sz+"X0:"+new Double(this.getX0()).toString()+"\r\n";
		sz=sz+"Y0:"+new Double(this.getY0()).toString()+"\r\n";
		return sz;
	}
		
	private double dA;
	public double getA() {
		return dA;
	}
	public void setA(double value) {
		dA = value;
	}	
	private double dB;
	public double getB() {
		return dB;
	}
	public void setB(double value) {
		dB = value;
	}		
	private double dC;
	public double getC() {
		return dC;
	}
	public void setC(double value) {
		dC = value;
	}		
	private double dD;
	public double getD() {
		return dD;
	}
	public void setD(double value) {
		dD = value;
	}		
	private double dE;
	public double getE() {
		return dE;
	}
	public void setE(double value) {
		dE = value;
	}		
	private double dF;
	public double getF() {
		return dF;
	}

	public void setF(double value) {
		dF = value;
	}
	private double dX0;
	public double getX0() {
		return dX0;
	}

	public void setX0(double value) {
		dX0 = value;
	}
	private double dY0;
	public double getY0() {
		return dY0;
	}

	public void setY0(double value) {
		dY0 = value;
	}
	public int IsEncrypted=0;
	public double EncryptionPWD=0;	
	@Override
	public ZHDHFixPar clone()
	{
		ZHDHFixPar d;
		d=new ZHDHFixPar();
		d.dA=this.dA;
		d.dB=this.dB;
		d.dC=this.dC;
		d.dD=this.dD;
		d.dE=this.dE;
		d.dF=this.dF;
		d.dX0=this.dX0;
		d.dY0=this.dY0;
		d.EncryptionPWD=this.EncryptionPWD;
		d.IsEncrypted=this.IsEncrypted;
		return d;
	}
	/**
	 * Compares the eight numeric fields with exact ==, ignoring IsEncrypted and EncryptionPWD.
	 */
	public static boolean OpEquality(ZHDHFixPar dp1,ZHDHFixPar dp2)
	{ 	return (dp1.dA==dp2.dA && dp1.dB==dp2.dB&&dp1.dC==dp2.dC&&dp1.dD==dp2.dD&&dp1.dE==dp2.dE&&dp1.dF==dp2.dF&&dp1.dX0==dp2.dX0 && dp1.dY0==dp2.dY0);}	
	public static boolean OpInequality(ZHDHFixPar dp1,ZHDHFixPar dp2)
	{ 	return (dp1.dA!=dp2.dA || dp1.dB!=dp2.dB||dp1.dC!=dp2.dC||dp1.dD!=dp2.dD||dp1.dE!=dp2.dE||dp1.dF!=dp2.dF||dp1.dX0!=dp2.dX0 || dp1.dY0!=dp2.dY0);}	

}
