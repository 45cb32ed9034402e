/*
 * Keeps east, north and up sets of four regression coefficients, A00, A01, A10 and A11, with a key
 * value and a flag. DataTextOut writes or reads twelve lines in the order N, E, U, even though the
 * fields are declared E, N, U. Encrypt and Decrypt set the shared static rand.r to the key plus
 * 10, draw four offsets and add or subtract them on all three axes. clone copies every field,
 * while OpEquality and OpInequality look only at the twelve coefficients.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/// <summary>
/// 基于多项式拟合模型的接口参数类型
/// </summary>
public final class ParaPolyRegression implements Serializable
{
    public ParaPolyRegressionOne E = new ParaPolyRegressionOne();//东向多项式拟合参数
    public ParaPolyRegressionOne N = new ParaPolyRegressionOne();//北向多项式拟合参数
    public ParaPolyRegressionOne U = new ParaPolyRegressionOne();//天向多项式拟合参数

    public double EncryptionPWD;//加密参数
    public int IsEncrypted;//是否加密

    /**
     * Yields 0 for null or malformed text, so reading past the end of the stream fills the
     * remaining coefficients with 0 instead of failing.
     */
    private static double MyDoubleParse(String txt)
    {
        double d = 0;
        try { d = Double.parseDouble(txt); } catch (Exception ex) { }
        return d;
    }

    private static int MyIntegerParse(String txt)
    {
        int i = 0;
        try { i = Integer.parseInt(txt); } catch (Exception ex) { }
        return i;
    }
    
    /**
     * true writes to sw and false reads from rw, touching only the chosen stream. Each axis takes
     * four lines, A00, A01, A10, A11, in the order N, E, U, with no header. EncryptionPWD and
     * IsEncrypted are not part of the text, so a read leaves them as they were. Nothing is flushed
     * or closed.
     */
    public void DataTextOut(BufferedWriter sw,BufferedReader rw,boolean bStore)
    {
    	try
		{
	        if (bStore)
	        {
	            sw.write(new Double(this.N.A00).toString());
	            sw.newLine();
	            sw.write(new Double(this.N.A01).toString());
	            sw.newLine();
	            sw.write(new Double(this.N.A10).toString());
	            sw.newLine();
	            sw.write(new Double(this.N.A11).toString());
	            sw.newLine();
	
	            sw.write(new Double(this.E.A00).toString());
	            sw.newLine();
	            sw.write(new Double(this.E.A01).toString());
	            sw.newLine();
	            sw.write(new Double(this.E.A10).toString());
	            sw.newLine();
	            sw.write(new Double(this.E.A11).toString());
	            sw.newLine();
	
	            sw.write(new Double(this.U.A00).toString());
	            sw.newLine();
	            sw.write(new Double(this.U.A01).toString());
	            sw.newLine();
	            sw.write(new Double(this.U.A10).toString());
	            sw.newLine();
	            sw.write(new Double(this.U.A11).toString());
	            sw.newLine();
	        }
	        else
	        {
	        	// A blank or non-numeric line becomes 0 but still takes its slot; a bad third line
	        	// sets N.A10 to 0 and the fourth still goes to N.A11.
	        	String szTT=rw.readLine();
	            this.N.A00 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.N.A01 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.N.A10 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.N.A11 = ParaPolyRegression.MyDoubleParse(szTT);
	
	            szTT=rw.readLine();
	            this.E.A00 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.E.A01 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.E.A10 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.E.A11 = ParaPolyRegression.MyDoubleParse(szTT);
	
	            szTT=rw.readLine();
	            this.U.A00 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.U.A01 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.U.A10 = ParaPolyRegression.MyDoubleParse(szTT);
	            szTT=rw.readLine();
	            this.U.A11 = ParaPolyRegression.MyDoubleParse(szTT);
	
	        }
		}
		catch (IOException e1)
		{
			// The failure is passed on to the caller.
			throw new RuntimeException(e1);
		}
    }

    /// <summary>
    /// 参数加密
    /// </summary>
    public void Encrypt(double pwd)
    {
        //第1步 产生随机密钥
        rand.r = 10 + pwd;
        // d1 to d4 go to A00, A01, A10 and A11 of N, E and U alike, so each coefficient's
        // differences across axes are unchanged; Decrypt needs the same draws for the same pwd.
        double d1 = rand.NextInt(100);//加密数字
        double d2 = rand.NextInt(100);
        double d3 = rand.NextInt(100);
        double d4 = rand.NextInt(100);


        //第2步 加密
        this.N.A00 = this.N.A00 + d1;
        this.N.A01 = this.N.A01 + d2;
        this.N.A10 = this.N.A10 + d3;
        this.N.A11 = this.N.A11 + d4;

        this.E.A00 = this.E.A00 + d1;
        this.E.A01 = this.E.A01 + d2;
        this.E.A10 = this.E.A10 + d3;
        this.E.A11 = this.E.A11 + d4;

        this.U.A00 = this.U.A00 + d1;
        this.U.A01 = this.U.A01 + d2;
        this.U.A10 = this.U.A10 + d3;
        this.U.A11 = this.U.A11 + d4;

    }

    /// <summary>
    /// 解密方法
    /// </summary>
    public void Decrypt(double pwd)
    {
        //第1步 产生随机密钥
        rand.r = 10 + pwd;
        // Repeats Encrypt's seeding and draw order but subtracts; with a d2 of 12, an E.A01 of 0.5
        // goes to 12.5 under Encrypt and back to 0.5 here. IsEncrypted is neither checked nor
        // changed.
        double d1 = rand.NextInt(100);//加密数字
        double d2 = rand.NextInt(100);
        double d3 = rand.NextInt(100);
        double d4 = rand.NextInt(100);


        this.N.A00 = this.N.A00 - d1;
        this.N.A01 = this.N.A01 - d2;
        this.N.A10 = this.N.A10 - d3;
        this.N.A11 = this.N.A11 - d4;

        this.E.A00 = this.E.A00 - d1;
        this.E.A01 = this.E.A01 - d2;
        this.E.A10 = this.E.A10 - d3;
        this.E.A11 = this.E.A11 - d4;

        this.U.A00 = this.U.A00 - d1;
        this.U.A01 = this.U.A01 - d2;
        this.U.A10 = this.U.A10 - d3;
        this.U.A11 = this.U.A11 - d4;

    }

    /**
     * Fresh axis objects come from the constructor, so the copy shares nothing with the original.
     */
    @Override
    public ParaPolyRegression clone()
    {
        ParaPolyRegression par1 = new ParaPolyRegression();
        par1.N.A00 = this.N.A00;
        par1.N.A01 = this.N.A01;
        par1.N.A10 = this.N.A10;
        par1.N.A11 = this.N.A11;

        par1.E.A00 = this.E.A00;
        par1.E.A01 = this.E.A01;
        par1.E.A10 = this.E.A10;
        par1.E.A11 = this.E.A11;


        par1.U.A00 = this.U.A00;
        par1.U.A01 = this.U.A01;
        par1.U.A10 = this.U.A10;
        par1.U.A11 = this.U.A11;

        par1.EncryptionPWD = this.EncryptionPWD;
        par1.IsEncrypted = this.IsEncrypted;

        return par1;
    }


    /// <summary>
    /// 判断两个参数是否相等
    /// </summary>
    public static boolean OpEquality(ParaPolyRegression par1, ParaPolyRegression par2)
    {
        // Exact == on the twelve coefficients: a NaN anywhere gives false, and instances that
        // differ only in EncryptionPWD or IsEncrypted compare equal.
        if (par1.N.A00 == par2.N.A00
            && par1.N.A01 == par2.N.A01
            && par1.N.A10 == par2.N.A10
            && par1.N.A11 == par2.N.A11

            && par1.E.A00 == par2.E.A00
            && par1.E.A01 == par2.E.A01
            && par1.E.A10 == par2.E.A10
            && par1.E.A11 == par2.E.A11

            && par1.U.A00 == par2.U.A00
            && par1.U.A01 == par2.U.A01
            && par1.U.A10 == par2.U.A10
            && par1.U.A11 == par2.U.A11
           )
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /// <summary>
    /// 判断两个参数是否不相等
    /// </summary>
    public static boolean OpInequality(ParaPolyRegression par1, ParaPolyRegression par2)
    {
        // Negates each test of OpEquality, so the two always return opposite results for the same
        // arguments.
        if (par1.N.A00 != par2.N.A00
            || par1.N.A01 != par2.N.A01
            || par1.N.A10 != par2.N.A10
            || par1.N.A11 != par2.N.A11

            || par1.E.A00 != par2.E.A00
            || par1.E.A01 != par2.E.A01
            || par1.E.A10 != par2.E.A10
            || par1.E.A11 != par2.E.A11

            || par1.U.A00 != par2.U.A00
            || par1.U.A01 != par2.U.A01
            || par1.U.A10 != par2.U.A10
            || par1.U.A11 != par2.U.A11
            )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
