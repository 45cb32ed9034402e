/*
 * Holds a seven-parameter transformation between two spatial Cartesian systems. The parameters are
 * three translations, three rotations kept in radians and a scale, plus a conversion origin
 * X0/Y0/Z0. DataTextOut writes or reads these values one per line; the origin is included only for
 * version 12 and above, and rotations are carried in arc seconds. Encrypt and Decrypt alter the
 * translations, rotations and scale using numbers drawn from the static generator in rand, seeded
 * from the password, so the two calls share that state. The static OpEquality, OpInequality and
 * OpUnaryNegation and clone give value-style comparison and copying.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * 七参数结构
 */
public final class ZHDSevenPar implements Serializable 
{

	/** 转换点空间直角坐标X0 */
	private double dx0;
	/** 转换点空间直角坐标Y0 */
	private double dy0;
	/** 转换点空间直角坐标Z0 */
	private double dz0;
	/** 初始坐标系到目标坐标系平移量Dx */
	private double dDx; 
	/** 初始坐标系到目标坐标系平移量Dy */
	private double dDy; 
	/** 初始坐标系到目标坐标系平移量Dz */
	private double dDz;
	/** 初始坐标系到目标坐标系尺度变换 */
	private double dK;
	/** 初始坐标系到目标坐标系旋转量wx */
	private double dWx; 
	/** 初始坐标系到目标坐标系旋转量wy */
	private double dWy; 
	/** 初始坐标系到目标坐标系旋转量wz */
	private double dWz; 
	/** 七参数加密密码 */
	public double EncryptionPWD;
	/** 七参数是否加密 */
	public int IsEncrypted;  //0：没有加密  1：加密


	/**
	 * 字符串解析成浮点型
	 */
	private static double MyDoubleParse(String txt)
	{
		// Any failure yields 0, including null text. readLine returns null past the end of the
		// stream, so a short file loads zeros instead of throwing.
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
	 * 字符串解析成整型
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
	 * 七参数存取
	 */
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		String szTT;
		try{
			if(bStore==true)
			{
				// The reader must pass the same nVersion as the writer or every later line shifts.
				// For example, version 12 stores 10 lines, while versions 1 to 11 store 7 and
				// version 0 stores none.
				if(nVersion>=12)
				{
					szTT=new Double(getX0()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getY0()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getZ0()).toString();
					sw.write(szTT);
					sw.newLine();
				}

				if(nVersion>=1)
				{				
					szTT=new Double(getDX()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getDY()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getDZ()).toString();
					sw.write(szTT);
					sw.newLine();
					// Rotations go out through getsWX and the others in arc seconds and come back
					// through setsWX and the others, so the text holds seconds while the fields
					// hold radians.
					szTT=new Double(getsWX()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getsWY()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getsWZ()).toString();
					sw.write(szTT);
					sw.newLine();
					szTT=new Double(getK()).toString();		
					sw.write(szTT);
					sw.newLine();

				}

			}
			else
			{
				if(nVersion >= 12)
				{
					// The read order must mirror the store branch exactly: the origin, then DX,
					// DY, DZ, the three rotations and K.
					szTT=rw.readLine();
					this.dx0 = MyDoubleParse(szTT);
					szTT=rw.readLine();
					this.dy0 = MyDoubleParse(szTT);
					szTT=rw.readLine();
					this.dz0 = MyDoubleParse(szTT);					
				}

				if(nVersion>=1)
				{				
					szTT=rw.readLine();
					this.setDX(MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setDY(MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setDZ(MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setsWX( MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setsWY( MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setsWZ( MyDoubleParse(szTT));
					szTT=rw.readLine();
					this.setK( MyDoubleParse(szTT));
				}
			}

		} catch (IOException e) {
			// The failure is printed and rethrown unchecked, so fields already read keep their new
			// values and the rest keep their old ones.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 加密、解密的时候随机种子数等于加密密码的值加7
	 */
	public void Encrypt(double pwd)
	{
		// Each call reseeds the shared static rand.r and draws seven numbers in a fixed order:
		// three in [0, 10000000) and four in [0, 100). For pwd 3 the seed is 10, which gives d1 =
		// 5245819.
		rand.r = pwd+7;
		double d1 = rand.NextInt(10000000);
		double d2 = rand.NextInt(10000000);
		double d3 = rand.NextInt(10000000);
		double d4 = rand.NextInt(100);
		double d5 = rand.NextInt(100);
		double d6 = rand.NextInt(100);
		double d7 = rand.NextInt(100);
		
		
		// Translations get additive offsets, while rotations in radians and the scale are divided.
		// Neither method sets IsEncrypted or EncryptionPWD, so the caller must keep those in step.
		this.setDX( this.getDX() + d1);
		this.setDY( this.getDY() + d2);
		this.setDZ( this.getDZ() + d3);
		this.setWX(  this.getWX() / d4);
		this.setWY(  this.getWY() / d5);
		this.setWZ(  this.getWZ() / d6);
		this.setK( this.getK()/d7);
	}
	/**
	 * 解密七参数
	 */
	public void Decrypt(double pwd)
	{
		rand.r = pwd+7;
		double d1 = rand.NextInt(10000000);
		double d2 = rand.NextInt(10000000);
		double d3 = rand.NextInt(10000000);
		double d4 = rand.NextInt(100);
		double d5 = rand.NextInt(100);
		double d6 = rand.NextInt(100);
		double d7 = rand.NextInt(100);
		
		// The same seed reproduces the same seven numbers. Subtracting and multiplying undoes
		// Encrypt up to floating-point rounding, provided the same pwd is used.
		this.setDX( this.getDX() - d1);
		this.setDY( this.getDY() - d2);
		this.setDZ( this.getDZ() - d3);
		this.setWX( this.getWX() * d4);
		this.setWY( this.getWY() * d5);
		this.setWZ( this.getWZ() * d6);
		this.setK( this.getK()*d7);
	}
	/**
	 * 求逆运算
	 */
	public static ZHDSevenPar OpUnaryNegation(ZHDSevenPar par) 
	{
		// Negates the translations, rotations and scale into a new object. The origin and
		// encryption fields stay at zero, and par itself is not changed.
		ZHDSevenPar sPar=new ZHDSevenPar();
		sPar.dDx = -par.dDx;
		sPar.dDy = -par.dDy;
		sPar.dDz = -par.dDz;
		sPar.dWx = -par.dWx;
		sPar.dWy = -par.dWy;
		sPar.dWz = -par.dWz;
		sPar.dK = -par.dK;
		return sPar;
	}

	public double getX0(){return dx0;}
	public void setX0(double x0){dx0=x0;}
	public double getY0(){return dy0;}
	public void setY0(double y0){dy0=y0;}
	public double getZ0(){return dz0;}
	public void setZ0(double z0){dz0=z0;}
	public double getDX(){ return dDx;}
	public void setDX(double value) {dDx = value;}
	public double getDY(){ return dDy;}
	public void setDY(double value) {dDy = value;}
	public double getDZ(){ return dDz;}
	public void setDZ(double value) {dDz = value;}
	public double getWX(){return dWx;}
	public void setWX(double value) {dWx = value;}
	/**
	 * The value converts between radians and arc seconds: one second is π/648000, about 4.848e-6
	 * radians.
	 */
	public double getsWX(){return dWx*180*3600/Math.PI;}
	public void setsWX(double value){ dWx = value*Math.PI/(180*3600);}
	public double getWY(){return dWy;}
	public void setWY(double value) {dWy = value;}
	public double getsWY(){return dWy*180*3600/Math.PI;}
	public void setsWY(double value){ dWy = value*Math.PI/(180*3600);}
	public double getWZ(){return dWz;}
	public void setWZ(double value) {dWz = value;}
	public double getsWZ(){return dWz*180*3600/Math.PI;}
	public void setsWZ(double value){ dWz = value*Math.PI/(180*3600);}
	public double getK(){return dK;}
	public void setK(double value) {dK = value;}

	/**
	* 等于运算符
	* 比较两个七参数是否相等
	 */
	public static boolean OpEquality(ZHDSevenPar par1, ZHDSevenPar par2) 
	{
		// Uses exact double comparison over the ten geometric fields, so NaN never compares equal.
		// EncryptionPWD and IsEncrypted are not compared.
		return ((par1.dx0 == par2.dx0) && (par1.dy0 == par2.dy0) && (par1.dz0 == par2.dz0)
			&& (par1.dDx == par2.dDx) && (par1.dDy == par2.dDy) && (par1.dDz == par2.dDz) 
			&& (par1.dK == par2.dK)  && (par1.dWx == par2.dWx)   && (par1.dWy == par2.dWy) 
			&& (par1.dWz == par2.dWz)); 
	}

	/** 
	 * 克隆运算 
	 * 克隆一个七参数结构变量
	 */
	@Override
	public ZHDSevenPar clone() 
	{
		// Copies all twelve fields, including the encryption ones. Every field is a primitive, so
		// the copy shares nothing with the original.
		ZHDSevenPar par1=new ZHDSevenPar();

		par1.dx0 = dx0;
		par1.dy0 = dy0;
		par1.dz0 = dz0;

		par1.dDx = dDx;
		par1.dDy = dDy;
		par1.dDz = dDz;
		par1.dK = dK;
		par1.dWx = dWx;
		par1.dWy = dWy;
		par1.dWz = dWz;
		par1.EncryptionPWD = EncryptionPWD;
		par1.IsEncrypted = IsEncrypted;

		return par1;
	}
	
	/**
	* 不等于运算符
	* 比较两个七参数是否不相等
	 */
	public static boolean OpInequality(ZHDSevenPar par1, 
		ZHDSevenPar par2) 
	{
		// Returns the complement of OpEquality over the same ten fields: true as soon as any one
		// of them differs.
		return ((par1.dx0 != par2.dx0) || (par1.dy0 != par2.dy0) || (par1.dz0 != par2.dz0)
			|| (par1.dDx != par2.dDx) || (par1.dDy != par2.dDy) || (par1.dDz != par2.dDz) 
			|| (par1.dK != par2.dK) || (par1.dWx != par2.dWx)   || (par1.dWy != par2.dWy) 
			|| (par1.dWz != par2.dWz)); 
	}
}
