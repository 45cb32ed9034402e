/*
 * Holds the same projection parameters as ZHDProjPars, but keeps the bAdd, North and Eath flags as
 * ints instead of booleans. It offers only a constructor, plain accessors and clone, with no text
 * persistence, string accessors or scrambling. Values pass straight through the setters with no
 * parsing or conversion, so callers read back exactly what they stored.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ZHDProjPars2 implements Serializable
{
	private double m_Rc; /** 椭球的长轴 */
	private double m_Ac; /** 椭球扁率 */
	private double m_Lo; /** 中央子午线 */
	private double m_Bo; /** 起始纬度 */
	private double m_NF; /** 北向加常数 */
	private double m_EF; /** 东向加常数 */
	private double m_EC; /** 东西偏移 */
	private double m_NC; /** 南北偏移 */
	private double m_B1; /** 等高纬线1 */
	private double m_B2; /** 等高纬线2 */
	private double m_FE; /** 偏移东西 */
	private double m_FN; /** 偏移南北 */
	private double m_Bf; /** 假定参考点纬度 */
	private double m_Lf; /** 假定参考点经度 */
	private double m_Bc; /** 远点纬度 */
	private double m_Lc; /** 远点经度 */
	private double m_Bp; /** 标准纬度 */
	private double m_Li; /** 条带中央子午线 */
	private double m_Ko; /** 比例尺 */
	private double m_Kc; /** 坐标系统尺度比 */
	private double m_Kp; /** 高斯影像面尺度 */
	private double m_PH; /** 人为偏移 */
	private int m_W; /** 分带代码 */
	private int m_Add; /** 带号加带数 */
	/**
	 * These three flags are ints here where ZHDProjPars uses booleans; the constructor sets all
	 * three to 1.
	 */
	private int m_bAdd; /** 带号是否相加 */
	private int m_bNorth; /** 是否北半球 */
	private int m_bEath; /** 是否东半球 */
	
	/**
	 * Copied by clone, but no method in this class reads or changes them.
	 */
	public int IsEncrypted;/** 是否加密 */
	public double EncryptionPWD;/** 加密密码 */

	/**
	 * Same defaults as the ZHDProjPars constructor except m_bAdd, which starts at 1 here while
	 * ZHDProjPars starts it false.
	 */
	public ZHDProjPars2( boolean init )
	{
		m_Rc = 0.0;
		m_Ac = 0.0;
		m_Lo = 1.9896753472735356;
		m_Bo = 0.0;
		m_Bc = 0.0;
		m_NF = 0.0;
		m_EF = 500000.0;
		m_Ko = 1.0;
		m_bNorth = 1;
		m_bEath = 1;
		IsEncrypted = 0;
		EncryptionPWD = 0;
		
		m_Rc = 0.0;
		m_Ac = 0.0;
		m_EC = 0.0;
		m_NC = 0.0;
		m_B1 = 0.0;
		m_B2 = 0.0;
		m_FE = 0.0;
		m_FN = 0.0;
		m_Bf = 0.0;
		m_Lf = 0.0;
		m_Bp = 0.0;
		m_Li = 0.0;
		m_W = 0;
		m_Add = 0;
		m_bAdd = 1;
		m_Lc = 0.0;
		m_Kc = 0.0;
		m_Kp = 0.0;
		m_PH = 0.0;
	}
	
	public double getRc(){ return m_Rc; }
	public void setRc( double value ) { m_Rc = value; }
	public double getAc(){ return m_Ac; }
	public void setAc( double value ) { m_Ac = value; }
	public double getLo() { return m_Lo; }
	public void setLo( double value ) { m_Lo = value; }
	public double getBo() { return m_Bo; }
	public void setBo( double value){ m_Bo = value; }
	public double getNF() { return m_NF; }
	public void setNF( double value ) { m_NF = value; }
	public double getEF() { return m_EF; }
	public void setEF( double value ) { m_EF = value; }
	
	public double getEC(){return m_EC;}
	public void setEC( double value ){ m_EC = value; }
	public double getNC(){return m_NC;}
	public void setNC( double value ){ m_NC = value; }
	public double getFE(){return m_FE;}
	public void setFE( double value ){ m_FE = value; }
	public double getFN(){return m_FN;}
	public void setFN( double value ){ m_FN = value; }
	
	public double getB1(){return m_B1;}
	public void setB1( double value ){ m_B1 = value; }
	public double getB2(){return m_B2;}
	public void setB2( double value ){ m_B2 = value; }
	
	public double getBf(){return m_Bf;}
	public void setBf( double value ){ m_Bf = value; }
	public double getLf(){return m_Lf;}
	public void setLf( double value ){ m_Lf = value; }
	
	public double getBc(){return m_Bc;}
	public void setBc( double value ){ m_Bc = value; }
	public double getLc(){return m_Lc;}
	public void setLc( double value ){ m_Lc = value; }
	
	public double getBp(){return m_Bp;}
	public void setBp( double value ){ m_Bp = value; }
	
	public double getLi(){return m_Li;}
	public void setLi( double value ){ m_Li = value; }
	
	public double getKo(){return m_Ko;}
	public void setKo( double value ){ m_Ko = value; }
	
	public double getKc(){return m_Kc;}
	public void setKc( double value ){ m_Kc = value; }
	
	public double getKp(){return m_Kp;}
	public void setKp( double value ){ m_Kp = value; }
	
	public int getW(){return m_W;}
	public void setW( int value ){ m_W = value; }
	
	public double getPH(){return m_PH;}
	public void setPH( double value ) { m_PH = value; }

	public int getAdd(){return m_Add;}
	public void setAdd( int value ){ m_Add = value; }
	/**
	 * Returns the int exactly as set; nothing in this class checks it or limits it to 0 and 1.
	 */
	public int getbAdd(){return m_bAdd;}
	public void setbAdd( int value ){ m_bAdd = value; }

	public int getNorth(){return m_bNorth;}
	public void setNorth( int value ) { m_bNorth = value; }
	public int getEath(){ return m_bEath; }
	public void setEath(int value) { m_bEath = value; }
	
	@Override
	public ZHDProjPars2 clone()
	{
		// Starts from a default instance, then overwrites all 27 projection fields and both
		// encryption fields. Every member is a primitive, so the copy shares no state with this
		// object.
		ZHDProjPars2 varCopy = new ZHDProjPars2(true);
		
		varCopy.IsEncrypted = this.IsEncrypted;
		varCopy.EncryptionPWD = this.EncryptionPWD;
		
		varCopy.m_Rc = this.m_Rc;
		varCopy.m_Ac = this.m_Ac;
		
		varCopy.m_Lo = this.m_Lo;
		varCopy.m_Bo = this.m_Bo;
		
		varCopy.m_NF = this.m_NF;
		varCopy.m_EF = this.m_EF;
		
		varCopy.m_EC = this.m_EC;
		varCopy.m_NC = this.m_NC;
		
		varCopy.m_FE = this.m_FE;
		varCopy.m_FN = this.m_FN;
		
		varCopy.m_B1 = this.m_B1;
		varCopy.m_B2 = this.m_B2;
		
		varCopy.m_Bf = this.m_Bf;
		varCopy.m_Lf = this.m_Lf;
		
		varCopy.m_Bc = this.m_Bc;
		varCopy.m_Lc = this.m_Lc;
		
		varCopy.m_Bp = this.m_Bp;
		varCopy.m_Li = this.m_Li;
		
		varCopy.m_Ko = this.m_Ko;
		varCopy.m_Kc = this.m_Kc;
		varCopy.m_Kp = this.m_Kp;
		
		varCopy.m_W = this.m_W;
		
		varCopy.m_PH = this.m_PH;
		varCopy.m_Add = this.m_Add;
		varCopy.m_bAdd = this.m_bAdd;
		varCopy.m_bNorth = this.m_bNorth;
		varCopy.m_bEath = this.m_bEath;
		return varCopy;
	}
}
