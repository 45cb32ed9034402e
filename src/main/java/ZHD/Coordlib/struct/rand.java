/*
 * A static pseudo-random generator whose whole state is the shared field r. The three Next methods
 * advance it with the same recurrence. Encrypt and Decrypt use it to shift printable ASCII
 * characters by per-character offsets, reseeding r from the password so that both sides produce
 * the same offset sequence.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class rand implements Serializable
{ 
	/** 随机种子数 */  
	public static double r = 10;
	 
	/**
	* 返回一个0-1的随机数
	 */
	public static double Nextdouble()
	{
		double s=65536.0;
		double u=2053.0;
		double v=13849.0;
		// These steps reduce r modulo s, compute r*u + v, and reduce modulo s again, so p lies in
		// [0, 1). For r = 10 this gives r = 34379 and p ≈ 0.5246.
		int m=(int)(r/s);  
		r-=m*s; 
		r=r*u+v; 
		m=(int)(r/s);  
		r-=m*s; 
		double p=r/s;
		return p;
	}

	/**
	 * 返回一个0-MaxValue的随机数
	 */
	public static double Nextdouble(double MaxValue)
	{
		double s=65536.0;
		double u=2053.0;
		double v=13849.0;
		int m=(int)(r/s);
		r-=m*s;
		r=r*u+v;
		m=(int)(r/s);
		r-=m*s;
		double p=r/s;
		return p*MaxValue;
	}

	/**
	* 返回一个0-MaxValue的随机数
	 */
	public static int NextInt(int MaxValue)
	{
		double s=65536.0;   
		double u=2053.0;  
		double v=13849.0;
		int m=(int)(r/s);  
		r-=m*s; 
		r=r*u+v; 
		m=(int)(r/s);  
		r-=m*s; 
		double p=r/s;
		return (int)(MaxValue*p);
	}

	/*
	 * 加密
	 */
	public static String Encrypt(String str, double pwd)
	{
		r=pwd;
		int minasc = 32;
		int maxasc=126;
		int num = maxasc-minasc+1;
		int c;
		byte[] chars=String2Bytes(str);

		for(int i=0;i<chars.length;i++)
		{
			c=chars[i];
			// Characters outside 32..126 are left unchanged and consume no random draw. Printable
			// characters stay printable, so Decrypt skips the same positions and stays in step.
			if(chars[i]<minasc||chars[i]>maxasc) 
				continue;
			c=c-minasc;
			// The offset lies in 0..95 and is reduced modulo 95. For example, a space (c = 0) with
			// offset 5 becomes '%'.
			int offset=(int)(96*Nextdouble());
			c=(c+offset)%num;
			chars[i]=(byte)(c+minasc);
		}

		return Bytes2String(chars);
	}

	/**
	 * 解密
	 */
	public static String Decrypt(String str, double pwd)
	{
		r=pwd;
		int minasc = 32;
		int maxasc=126;
		int num = maxasc-minasc+1;
		int c;
		byte[] chars=String2Bytes(str);

		for(int i=0;i<chars.length;i++)
		{
			c=chars[i];
			if(chars[i]<minasc||chars[i]>maxasc) 
				continue;
			c=c-minasc;
			int offset=(int)(96*Nextdouble());
			c=(c-offset)%num;
			// Java's % keeps the sign of its left operand, so a negative result is moved back into
			// 0..94 by adding 95.
			if(c<0)  
				c+=95;
			chars[i]=(byte)(c+minasc);
		}

		return Bytes2String(chars);
	}

	/**
	* 字符串→字节流
	 */
	private static byte[] String2Bytes(String str)
	{
		char[] chr=str.toCharArray();          
		byte[] bt=new byte[chr.length]; 
		for(int i=0;i<chr.length;i++)
		{
			// Only the low 8 bits of each char survive, so characters above 127 become negative
			// bytes and are skipped by the range check.
			bt[i]=(byte)chr[i];  
		}
		return bt;
	}

	/**
	 * 字节流→字符串
	 */
	private static String Bytes2String(byte[] bt)
	{
		String s="";
		for(int i=0;i<bt.length;i++)
		{
			s+=(char)bt[i];
		}
		return s;
	}
}
