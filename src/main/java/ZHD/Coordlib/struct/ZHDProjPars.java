/*
 * Holds the parameters of a map projection as a mutable bean, with text persistence and a
 * reversible scrambling of eight of them. The constructor and InitPPS fill in defaults, and the
 * setters and string accessors change single values. DataTextOut writes the 27 projection fields
 * one per line, or reads them back in the same order. Encrypt and Decrypt set the shared rand
 * object from a password and apply opposite operations to the same fields, so they only cancel out
 * when paired with the same password. clone copies every field, and OpEquality compares 26 of them
 * with ==.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/** 
坐标投影的参数信息（包含加密后的信息）
*/ 
public final class ZHDProjPars implements Serializable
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
	private boolean m_bAdd; /** 带号是否相加 */
	private boolean m_bNorth; /** 是否北半球 */
	private boolean m_bEath; /** 是否东半球 */
	
	/**
	 * IsEncrypted and EncryptionPWD are public and are set here only by the constructor and clone;
	 * Encrypt and Decrypt leave them unchanged, and DataTextOut neither writes nor reads them.
	 */
	public int IsEncrypted;
	public double EncryptionPWD;
	/**
	 * Turns any parse failure into 0.0 instead of an exception, including the null that readLine
	 * returns at end of input, so a short or damaged file loads zeros for the missing values.
	 */
	private static double MyDoubleParse( String txt )
	{
		double d = 0 ;
		try
		{
			d = Double.parseDouble( txt );
		}
		catch( Exception e ){}
		return d;
	}
	/**
	 * Same fallback for ints: null, blank text, "3.0" or a number outside int range all give 0,
	 * because Integer.parseInt accepts only a plain decimal integer.
	 */
	private static int MyIntegerParse( String txt )
	{
		int i = 0;
		try
		{
			i = Integer.parseInt( txt );
		}
		catch( Exception e ){}
		return i;
	}
	
	/** 
	 *赋初始值
	*/ 
	public ZHDProjPars( boolean init )
	{
		// Starts with a default central meridian in m_Lo, a 500000 east offset in m_EF, scale 1 in
		// m_Ko and both hemisphere flags true; every other value is zero or false, and the record
		// is marked as not encrypted.
		m_Lo = 1.9896753472735356;
		m_Bo = 0.0;
		m_Bc = 0.0;
		m_NF = 0.0;
		m_EF = 500000.0;
		m_Ko = 1.0;
		m_bNorth = true;
		m_bEath = true;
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
		m_bAdd = false;
		m_Lc = 0.0;
		m_Kc = 0.0;
		m_Kp = 0.0;
		m_PH = 0.0;
	}
	public void InitPPS()
	{
		// Restores just these eight values to their constructor defaults; the other projection
		// values and the encryption fields keep whatever they held.
		m_Lo = 1.9896753472735356;
		m_Bo = 0.0;
		m_Bc = 0.0;
		m_NF = 0.0;
		m_EF = 500000.0;
		m_Ko = 1.0;
		m_bNorth = true;
		m_bEath = true;
	}
	
	/** 
	 *把数据写到文件或者从文件读取数据
	*/ 
	public void DataTextOut(BufferedWriter writer,BufferedReader reader,int nVer , boolean bStore)
	{
		try
		{
			// bStore picks the direction: true writes to writer and false reads from reader, so
			// the stream not in use may be null. An nVer below 1 does nothing either way. The line
			// order is the file format, so adding or moving a field means changing both branches
			// together, or every later value loads into the wrong field.
			if( bStore )
			{
				if( nVer >= 1 )
				{
					// Double.toString writes enough digits for Double.parseDouble to return the
					// identical value, so 500000.0 is written as "500000.0" and is restored
					// exactly.
					writer.write(new Double(getRc()).toString());writer.newLine();
					writer.write(new Double(getAc()).toString());writer.newLine();
					writer.write(new Double(getLo()).toString());writer.newLine();
					writer.write(new Double(getBo()).toString());writer.newLine();
					writer.write(new Double(getNF()).toString());writer.newLine();
					writer.write(new Double(getEF()).toString());writer.newLine();
					writer.write(new Double(getEC()).toString());writer.newLine();
					writer.write(new Double(getNC()).toString());writer.newLine();
					writer.write(new Double(getFE()).toString());writer.newLine();
					writer.write(new Double(getFN()).toString());writer.newLine();
					writer.write(new Double(getB1()).toString());writer.newLine();
					writer.write(new Double(getB2()).toString());writer.newLine();
					writer.write(new Double(getBf()).toString());writer.newLine();
					writer.write(new Double(getLf()).toString());writer.newLine();
					writer.write(new Double(getBc()).toString());writer.newLine();
					writer.write(new Double(getLc()).toString());writer.newLine();
					writer.write(new Double(getBp()).toString());writer.newLine();
					writer.write(new Double(getLi()).toString());writer.newLine();
					writer.write(new Double(getKo()).toString());writer.newLine();
					writer.write(new Double(getKc()).toString());writer.newLine();
					writer.write(new Double(getKp()).toString());writer.newLine();
					// W goes between Kp and PH, and the booleans go as the text true or false; the
					// read branch must follow this exact sequence.
					writer.write(new Integer(getW()).toString());writer.newLine();
					writer.write(new Double(getPH()).toString());writer.newLine();
					writer.write(new Boolean(getbAdd()).toString());writer.newLine();
					writer.write(new Integer(getAdd()).toString());writer.newLine();
					writer.write(new Boolean(getNorth()).toString());writer.newLine();
					writer.write(new Boolean(getEath()).toString());writer.newLine();
					// Flushes but does not close, so the caller keeps ownership of the writer and
					// may write more after this record.
					writer.flush();
				}
			}
			else
			{
				if( nVer >= 1 )
				{
					// With an empty reader, each readLine returns null, and every field is set to
					// 0 or false instead of the call failing.
					String szTT = reader.readLine();
					
					setRc( MyDoubleParse(szTT) );
					setAc( MyDoubleParse(reader.readLine()) );
					setLo( MyDoubleParse(reader.readLine()) );
					setBo( MyDoubleParse(reader.readLine()) );
					setNF( MyDoubleParse(reader.readLine()) );
					setEF( MyDoubleParse(reader.readLine()) );
					setEC( MyDoubleParse(reader.readLine()) );
					setNC( MyDoubleParse(reader.readLine()) );
					setFE( MyDoubleParse(reader.readLine()) );
					setFN( MyDoubleParse(reader.readLine()) );
					setB1( MyDoubleParse(reader.readLine()) );
					setB2( MyDoubleParse(reader.readLine()) );
					setBf( MyDoubleParse(reader.readLine()) );
					setLf( MyDoubleParse(reader.readLine()) );
					setBc( MyDoubleParse(reader.readLine()) );
					setLc( MyDoubleParse(reader.readLine()) );
					setBp( MyDoubleParse(reader.readLine()) );
					setLi( MyDoubleParse(reader.readLine()) );
					setKo( MyDoubleParse(reader.readLine()) );
					setKc( MyDoubleParse(reader.readLine()) );
					setKp( MyDoubleParse(reader.readLine()) );
					// Like the double fields, W and Add load as 0 from a missing or non-numeric
					// line.
					setW( MyIntegerParse(reader.readLine()) );
					setPH( MyDoubleParse(reader.readLine()) );
					// Boolean.parseBoolean gives true only for the text true in any letter case,
					// so a missing line or any other text loads false.
					setbAdd( Boolean.parseBoolean(reader.readLine()) );
					setAdd( MyIntegerParse(reader.readLine()) );
					setNorth( Boolean.parseBoolean(reader.readLine()) );
					setEath( Boolean.parseBoolean(reader.readLine()) );
				}
			}
		}
		catch(IOException e)
		{
			// A read or write failure is passed on to the caller.
			throw new RuntimeException(e);
		}
	}
	
	/** 
	 *对当前的投影参数信息进行加密
	 *@param pwd double 加密的密码
	*/ 
	public void Encrypt( double pwd )
	{
		// Decrypt makes this same assignment and the same nine NextInt calls in the same order;
		// the two methods only match up while that sequence stays identical in both.
		rand.r = 9+pwd;
		
		double x1 = rand.NextInt(100);
		double x2 = rand.NextInt(100);
		double x3 = rand.NextInt(100);
		double x4 = rand.NextInt(100);
		
		double y1 = rand.NextInt(10000000);
		// The result of this draw is dropped, but the call has to stay here and in Decrypt so that
		// y2, z1 and z2 come from the same positions in the sequence.
		rand.NextInt(10000000);
		double y2 = rand.NextInt(10000000);
		
		double z1 = rand.NextInt(10000000);
		double z2 = rand.NextInt(10000000);

		// The four angles are divided by the small draws, and Ko, PH, NF and EF are shifted by the
		// large ones. For example, if y1 were 1234, a Ko of 1.0 becomes 1235.0 here and returns to
		// 1.0 after Decrypt with the same pwd.
		setB1(  getB1() / x1  );
		setB2(  getB2() / x2  );
		setBo(  getBo() / x3  );
		setLo(  getLo() / x4  );

		// Calling Encrypt twice stacks the changes, so restoring the values takes two Decrypt
		// calls with the same pwd.
		setKo(  getKo() + y1  );
		setPH(  getPH() + y2  );

		setNF(  getNF() + z1  );
		setEF(  getEF() + z2  );
	}
	/** 
	 *对投影参数信息进行解密
	 *@param pwd double 密码
	*/ 
	public void Decrypt(double pwd)
	{
		// Only undoes Encrypt when given the same pwd; a different pwd sets rand.r to a different
		// value before the draws are taken.
		rand.r = 9+pwd;
		double x1 = rand.NextInt(100);
		double x2 = rand.NextInt(100);
		double x3 = rand.NextInt(100);
		double x4 = rand.NextInt(100);
		
		double y1 = rand.NextInt(10000000);
		rand.NextInt(10000000);
		double y2 = rand.NextInt(10000000);
		
		double z1 = rand.NextInt(10000000);
		double z2 = rand.NextInt(10000000);

		// Each step is the inverse of the matching line in Encrypt, so field and draw must pair
		// the same way in both methods; swapping x1 and x2 in only one of them would scale B1 and
		// B2 by the wrong factors.
		setB1(  getB1() * x1  );
		setB2(  getB2() * x2  );
		setBo(  getBo() * x3  );
		setLo(  getLo() * x4  );
		
		setKo(  getKo() - y1  );
		setPH(  getPH() - y2  );
		 
		setNF(  getNF() - z1  );
		setEF(  getEF() - z2  );
	}
	
	public double getRc(){ return m_Rc; }
	public void setRc( double value ) { m_Rc = value; }
	public double getAc(){ return m_Ac; }
	public void setAc( double value ) { m_Ac = value; }
	public double getLo() { return m_Lo; }
	public void setLo( double value ) { m_Lo = value; }
	public String getszLo()
	{
		// Passes false as the last Coord argument, where the Bo, B1, B2 and Bc string accessors
		// pass true; setszLo parses with the same arguments.
		return Coord.RadianStrOut( 3, m_Lo, false);
	}
	public void setszLo( String value ) 
	{ 
		m_Lo = Coord.GetRadian( 3, value, false);
	}
	public double getBo() { return m_Bo; }
	public void setBo( double value){ m_Bo = value; }
	public String getszBo()
	{
		return Coord.RadianStrOut(3, m_Bo, true);
	}
	public void setszBo( String value )
	{ 
		m_Bo = Coord.GetRadian(3, value, true);
	}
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
	public String getszB1()
	{
		return Coord.RadianStrOut(3, m_B1, true);
	}
	public void setszB1( String value )
	{ 
		m_B1 = Coord.GetRadian(3, value, true);
	}
	public double getB2(){return m_B2;}
	public void setB2( double value ){ m_B2 = value; }
	public String getszB2()
	{
		return Coord.RadianStrOut(3, m_B2, true);
	}
	public void setszB2( String value ) 
	{ 
		m_B2 = Coord.GetRadian(3, value, true);
	}
	
	public double getBf(){return m_Bf;}
	public void setBf( double value ){ m_Bf = value; }
	public double getLf(){return m_Lf;}
	public void setLf( double value ){ m_Lf = value; }
	
	public double getBc(){return m_Bc;}
	public void setBc( double value ){ m_Bc = value; }
	public String getszBc()
	{
		return Coord.RadianStrOut(3, m_Bc, true);
	}
	public void setszBc( String value )
	{
		m_Bc = Coord.GetRadian(3, value, true);
	}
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
	public boolean getbAdd(){return m_bAdd;}
	public void setbAdd( boolean value ){ m_bAdd = value; }

	public boolean getNorth(){return m_bNorth;}
	public void setNorth( boolean value ) { m_bNorth = value; }
	public boolean getEath(){ return m_bEath; }
	public void setEath(boolean value) { m_bEath = value; }
	
	/**
	 * Builds the copy through the constructor rather than Object.clone, so Cloneable is not needed
	 * and no CloneNotSupportedException can arise. All 27 projection fields and both encryption
	 * fields are then copied over the defaults.
	 */
	@Override
	public ZHDProjPars clone()
	{
		ZHDProjPars par1 = new ZHDProjPars(true);
		par1.m_Ac = this.m_Ac;
		par1.m_Add = this.m_Add;
		par1.m_B1 = this.m_B1;
		par1.m_B2 = this.m_B2;
		par1.m_bAdd = this.m_bAdd;
		par1.m_Bc = this.m_Bc;
		par1.m_bEath = this.m_bEath;
		par1.m_Bf = this.m_Bf;
		par1.m_bNorth = this.m_bNorth;
		par1.m_Bo = this.m_Bo;
		par1.m_Bp = this.m_Bp;
		par1.m_EC = this.m_EC;
		par1.m_EF = this.m_EF;
		par1.m_FE = this.m_FE;
		par1.m_FN = this.m_FN;
		par1.m_Kc = this.m_Kc;
		par1.m_Ko = this.m_Ko;
		par1.m_Kp = this.m_Kp;
		par1.m_Lc = this.m_Lc;
		par1.m_Lf = this.m_Lf;
		par1.m_Li = this.m_Li;
		par1.m_Lo = this.m_Lo;
		par1.m_NC = this.m_NC;
		par1.m_NF = this.m_NF;
		par1.m_PH = this.m_PH;
		par1.m_Rc = this.m_Rc;
		par1.m_W = this.m_W;
		par1.EncryptionPWD = this.EncryptionPWD;
		par1.IsEncrypted = this.IsEncrypted;
		return par1;
	}
	
	public static boolean OpEquality(ZHDProjPars par1,ZHDProjPars par2)
	{
		// Uses == on each field, so a NaN never matches, not even itself, while 0.0 matches -0.0.
		// A null argument throws NullPointerException on the first field access.
		return 
				par1.m_Ac == par2.m_Ac
			&&  par1.m_B1 == par2.m_B1
			&&  par1.m_B2 == par2.m_B2
			&&  par1.m_bAdd == par2.m_bAdd
			&&  par1.m_Bc == par2.m_Bc
			&&  par1.m_bEath == par2.m_bEath
			&&  par1.m_Bf == par2.m_Bf
			&&  par1.m_bNorth == par2.m_bNorth
			&&  par1.m_Bo == par2.m_Bo
			&&  par1.m_Bp == par2.m_Bp
			&&  par1.m_EC == par2.m_EC
			&&  par1.m_EF == par2.m_EF
			&&  par1.m_FE == par2.m_FE
			&&  par1.m_FN == par2.m_FN
			&&  par1.m_Kc == par2.m_Kc
			&&  par1.m_Ko == par2.m_Ko
			&&  par1.m_Kp == par2.m_Kp
			&&  par1.m_Lc == par2.m_Lc
			&&  par1.m_Lf == par2.m_Lf
			&&  par1.m_Li == par2.m_Li
			&&  par1.m_Lo == par2.m_Lo
			&&  par1.m_NC == par2.m_NC
			&&  par1.m_NF == par2.m_NF
			&&  par1.m_PH == par2.m_PH
			&&  par1.m_Rc == par2.m_Rc
			&&  par1.m_W == par2.m_W;
	}
	public static boolean OpInequality(ZHDProjPars par1,ZHDProjPars par2)
	{
		// The exact negation of OpEquality, so it has the same NaN and null behaviour.
		return !OpEquality(par1, par2);
	}
}
