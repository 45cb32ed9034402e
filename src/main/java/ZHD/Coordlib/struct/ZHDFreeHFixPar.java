/*
 * Holds five parameters: a height H0, two factors Kb and Kl, and an origin B0, L0 stored in
 * radians. DataTextOut writes or reads them as five text lines. Read failures are printed rather
 * than thrown, so DataTextOut returns normally even when a load stops early. B0 and L0 also have
 * text accessors through Coord, which pass true for B0 and false for L0.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//Define Basic Operable Structure Varible;
public final class ZHDFreeHFixPar implements Serializable{
    /**
     * Unlike the sibling classes, this uses Double.parseDouble directly. A bad line throws
     * NumberFormatException, which the IOException catch does not handle. A missing line ends the
     * read, and the values not yet read keep theirs.
     */
    public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
        try{
		
    	String szTT;
		if(bStore==true){			
			if(nVersion>=1){
				// The order H0, Kb, Kl, B0, L0 must match the setter order in the read branch,
				// because the lines carry no labels.
				sw.write(new Double(getH0()).toString());
				sw.newLine();
				sw.write(new Double(getKb()).toString());
				sw.newLine();
				sw.write(new Double(getKl()).toString());
				sw.newLine();
				sw.write(new Double(getB0()).toString());
				sw.newLine();
				sw.write(new Double(getL0()).toString());
				sw.newLine();
			}
			
		}else{
			if(nVersion>=1){
					szTT=rw.readLine();
					this.setH0(parseLine(szTT));
					this.setKb(parseLine(rw.readLine()));
					this.setKl(parseLine(rw.readLine()));
					this.setB0(parseLine(rw.readLine()));
					this.setL0(parseLine(rw.readLine()));

			}
		}
        }catch(IOException e){
        	e.printStackTrace();
        }
	}	

	/**
	 * Example: with only three lines left, H0, Kb and Kl are set, the fourth call throws, and B0
	 * and L0 keep their previous values.
	 */
	private static double parseLine(String szTT) throws IOException
	{
		if(szTT==null) throw new IOException("unexpected end of data");
		return Double.parseDouble(szTT);
	}

	private double dKb;
	public double getKb() {
		return dKb;
	}

	public void setKb(double value) {
		dKb = value;
	}
	private double dKl;
	public double getKl() {
		return dKl;
	}

	public void setKl(double value) {
		dKl = value;
	}
	private double dB0;
/* Warnning :弧度值 :: 显示时，最好将值域自动规范化到有限值域内 */	
	public double getB0() {
		return dB0;
	}

	public void setB0(double value) {
		dB0 = value;
	}
	/**
	 * Text form of B0 through Coord.RadianStrOut. setszB0 parses it back with Coord.GetRadian, and
	 * both pass true, where the L0 pair passes false.
	 */
	public String getszB0() {
		return Coord.RadianStrOut((byte)3,dB0,true);
	}
	public void setszB0(String value) {
		dB0 = Coord.GetRadian((byte)3,value,true);
	}
	private double dL0;
/* Warnning :弧度值 :: 显示时，最好将值域自动规范化到有限值域内 */	
	public double getL0() {
		return dL0;
	}

	public void setL0(double value) {
		dL0 = value;
	}
	public String getszL0() {
		return Coord.RadianStrOut((byte)3,dL0,false);
	}
	public void setszL0(String value) {
		dL0 = Coord.GetRadian((byte)3,value,false);
	}		
	private double dH0;
	public double getH0() {
		return dH0;
	}

	public void setH0(double value) {
		dH0 = value;
	}
	
	@Override
	public ZHDFreeHFixPar clone()
	{
		ZHDFreeHFixPar d;
		d=new ZHDFreeHFixPar();
		d.dB0=this.dB0;
		d.dL0=this.dL0;
		
		d.dKb=this.dKb;
		d.dKl=this.dKl;
		
		d.dH0=this.dH0;
		return d;
	}
	/**
	 * Compares all five fields with exact ==, so any rounding difference makes two instances
	 * unequal.
	 */
	public static boolean OpEquality(ZHDFreeHFixPar dp1,ZHDFreeHFixPar dp2)
	{ 	return (dp1.dB0==dp2.dB0 && dp1.dL0==dp2.dL0&&dp1.dKb==dp2.dKb&&dp1.dKl==dp2.dKl&&dp1.dH0==dp2.dH0);}	
	public static boolean OpInequality(ZHDFreeHFixPar dp1,ZHDFreeHFixPar dp2)
	{ 	return (dp1.dB0!=dp2.dB0 || dp1.dL0!=dp2.dL0||dp1.dKb!=dp2.dKb||dp1.dKl!=dp2.dKl||dp1.dH0!=dp2.dH0);}	

}
