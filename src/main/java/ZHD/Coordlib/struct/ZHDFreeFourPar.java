/*
 * Holds DX, DY, an angle T in radians, a scale K that starts at 1, and an origin X0, Y0, and
 * writes or reads them as six text lines through DataTextOut. The write and read branches must
 * keep the same order, DX, DY, T, K, X0, Y0, because values are matched by position only. clone
 * and the equality helpers cover all six fields.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//Define Basic Operable Structure Varible;
public final class ZHDFreeFourPar implements Serializable{
	private static double MyDoubleParse(String txt)
	{
		double d=0.0;
		try{
		    d=Double.parseDouble(txt);
		}catch(Exception e) {};
		return d;
	}
	
	/**
	 * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
	 * text. Both are swallowed here, and def is returned instead.
	 */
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
	 * With bStore true it writes the six values, and with false it reads them. An nVersion below 1
	 * skips both, and an IOException is rethrown wrapped in a RuntimeException.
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
				sw.write(new Double(getX0()).toString());
				sw.newLine();
				sw.write(new Double(getY0()).toString());
				sw.newLine();			
			}
			
		}else{
			if(nVersion>=1){
				String szTT;
				szTT=rw.readLine();
					// Unparsable or missing lines become 0.0, so a truncated file leaves X0 and Y0
					// at zero instead of throwing; K keeps its value (1 by default).
					this.setDX(MyDoubleParse(szTT));
					this.setDY(MyDoubleParse(rw.readLine()));
					this.setT(MyDoubleParse(rw.readLine()));
					this.setK(MyDoubleParse(rw.readLine(), getK()));
					this.setX0(MyDoubleParse(rw.readLine()));
					this.setY0(MyDoubleParse(rw.readLine()));
	
			}
		}
        }catch(IOException e){
        	throw new RuntimeException(e);
        }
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
	public double getT() {
		return dT;
	}

	public void setT(double value) {
		dT = value;
	}
	/**
	 * Text form of T: it formats through Coord.Radian2DMS, and setszT replaces dT with the result
	 * of Coord.DMSParser. Both calls pass the same byte argument 3.
	 */
	public String getszT() {
		return Coord.Radian2DMS((byte)3,dT,false,true);
	}
	public void setszT(String value) {
		dT = Coord.DMSParser((byte)3,value);
	}	
	private double dK=1.0;
	public double getK() {
		return dK;
	}

	public void setK(double value) {
		dK = value;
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
	@Override
	public ZHDFreeFourPar clone()
	{
		ZHDFreeFourPar d;
		d=new ZHDFreeFourPar();
		d.dDx=this.dDx;
		d.dDy=this.dDy;
		d.dK=this.dK;
		d.dT=this.dT;
		d.dX0=this.dX0;
		d.dY0=this.dY0;
		return d;
	}
	/**
	 * Exact == comparison on all six doubles, so values that differ only by rounding are unequal
	 * and NaN never matches itself. OpInequality is its exact negation.
	 */
	public static boolean OpEquality(ZHDFreeFourPar dp1,ZHDFreeFourPar dp2)
	{ 	return (dp1.dDx==dp2.dDx && dp1.dDy==dp2.dDy && dp1.dK==dp2.dK && dp1.dT==dp2.dT)&&(dp1.dX0==dp2.dX0 && dp1.dY0==dp2.dY0); 	}	
	public static boolean OpInequality(ZHDFreeFourPar dp1,ZHDFreeFourPar dp2)
	{ 	return (dp1.dDx!=dp2.dDx || dp1.dDy!=dp2.dDy || dp1.dK!=dp2.dK || dp1.dT!=dp2.dT)||(dp1.dX0!=dp2.dX0 || dp1.dY0!=dp2.dY0) ; 	}	
}
