/*
 * Keeps a north and an east set of eight polynomial-fit coefficients, plus a key value and a flag,
 * and moves the coefficients between memory, text streams and copies. DataTextOut writes or reads
 * them one per line in a fixed order, N before E. Encrypt and Decrypt both set the shared static
 * field rand.r from the key and draw eight offsets with rand.NextInt. One adds the offsets and the
 * other subtracts them, so Decrypt undoes Encrypt only when rand gives the same draws for the same
 * rand.r. clone copies every field, while OpEquality and OpInequality look only at the sixteen
 * coefficients.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/// <summary>
/// 基于多项式拟合模型的接口参数类型
/// </summary>
public final class ParaPolyFit implements Serializable
{
    /**
     * Created with each instance, so N and E are non-null unless reassigned; the instance methods
     * and comparisons dereference them without null checks.
     */
    public ParaPolyFitOne N = new ParaPolyFitOne();//北坐标系的多项式拟合参数
    public ParaPolyFitOne E = new ParaPolyFitOne();//东坐标系的多项式拟合参数
    /**
     * EncryptionPWD and IsEncrypted are copied by clone but left out of the text format and the
     * comparisons, and Encrypt and Decrypt take their key as an argument instead of reading them.
     */
    public double EncryptionPWD;//加密参数
    public int IsEncrypted;//是否加密

    /**
     * Returns 0 instead of throwing for null or non-numeric text; null is what readLine gives past
     * the end of the stream, so a 10-line file leaves the last six E values at 0.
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
     * bStore picks the direction: true writes to sw, false reads from rw, and only the chosen
     * stream is touched. Each set takes eight lines, OriRso, OriCsni, R, then A1 to A5, N first
     * and then E, and reading relies on exactly that order. Double.toString output such as 1.5E7
     * parses back to the same double. Neither stream is flushed or closed.
     */
    public void DataTextOut(BufferedWriter sw,BufferedReader rw,boolean bStore)
    {
        try
		{
            if (bStore)
            {
                sw.write(new Double(this.N.OriRso).toString());
                sw.newLine();
                sw.write(new Double(this.N.OriCsni).toString());
                sw.newLine();
                sw.write(new Double(this.N.R).toString());
                sw.newLine();
                sw.write(new Double(this.N.A1).toString());
                sw.newLine();
                sw.write(new Double(this.N.A2).toString());
                sw.newLine();
                sw.write(new Double(this.N.A3).toString());
                sw.newLine();
                sw.write(new Double(this.N.A4).toString());
                sw.newLine();
                sw.write(new Double(this.N.A5).toString());
                sw.newLine();

                sw.write(new Double(this.E.OriRso).toString());
                sw.newLine();
                sw.write(new Double(this.E.OriCsni).toString());
                sw.newLine();
                sw.write(new Double(this.E.R).toString());
                sw.newLine();
                sw.write(new Double(this.E.A1).toString());
                sw.newLine();
                sw.write(new Double(this.E.A2).toString());
                sw.newLine();
                sw.write(new Double(this.E.A3).toString());
                sw.newLine();
                sw.write(new Double(this.E.A4).toString());
                sw.newLine();
                sw.write(new Double(this.E.A5).toString());
                sw.newLine();
            }
            else
            {
                // Each readLine uses up one slot whatever it holds, so a bad line becomes 0
                // without shifting the values after it.
                String szTT=rw.readLine();
                this.N.OriRso = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.OriCsni = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.R = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.A1 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.A2 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.A3 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.A4 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.N.A5 = ParaPolyFit.MyDoubleParse(szTT);

                szTT=rw.readLine();
                this.E.OriRso = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.OriCsni = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.R = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.A1 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.A2 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.A3 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.A4 = ParaPolyFit.MyDoubleParse(szTT);
                szTT=rw.readLine();
                this.E.A5 = ParaPolyFit.MyDoubleParse(szTT);

            }
		}
		catch (IOException e1)
		{
			// An I/O error is passed on to the caller.
			throw new RuntimeException(e1);
		}
    }

    /// <summary>
    /// 参数加密
    /// </summary>
    public void Encrypt(double pwd)
    {
        //第1步 产生随机密钥
        rand.r = 11 + pwd;
        // The same pwd sets the same rand.r, which is what lets Decrypt recompute these offsets;
        // ParaPolyRegression adds 10 rather than 11.
        double d1 = rand.NextInt(100);//加密数字
        double d2 = rand.NextInt(100);
        double d3 = rand.NextInt(100);
        double d4 = rand.NextInt(100);
        double d5 = rand.NextInt(100);
        double d6 = rand.NextInt(100);
        double d7 = rand.NextInt(100);
        double d8 = rand.NextInt(100);


        //第2步 加密
        this.N.OriRso = this.N.OriRso + d1;
        this.N.OriCsni = this.N.OriCsni + d2;
        this.N.R = this.N.R + d3;
        this.N.A1 = this.N.A1 + d4;
        this.N.A2 = this.N.A2 + d5;
        this.N.A3 = this.N.A3 + d6;
        this.N.A4 = this.N.A4 + d7;
        this.N.A5 = this.N.A5 + d8;


        // E gets the same eight offsets as N, field by field, so each north-east difference is
        // unchanged.
        this.E.OriRso = this.E.OriRso + d1;
        this.E.OriCsni = this.E.OriCsni + d2;
        this.E.R = this.E.R + d3;
        this.E.A1 = this.E.A1 + d4;
        this.E.A2 = this.E.A2 + d5;
        this.E.A3 = this.E.A3 + d6;
        this.E.A4 = this.E.A4 + d7;
        this.E.A5 = this.E.A5 + d8;

    }

    /// <summary>
    /// 解密方法
    /// </summary>
    public void Decrypt(double pwd)
    {
        //第1步 产生随机密钥
        rand.r = 11 + pwd;
        // Must set rand.r and draw in the same order as Encrypt; if d1 came out 37, an N.OriRso of
        // 100.5 goes to 137.5 in Encrypt and back to 100.5 here. Round-off can stop tiny values
        // returning exactly: 1e-20 + 37 - 37 gives 0. IsEncrypted is neither checked nor set.
        double d1 = rand.NextInt(100);//加密数字
        double d2 = rand.NextInt(100);
        double d3 = rand.NextInt(100);
        double d4 = rand.NextInt(100);
        double d5 = rand.NextInt(100);
        double d6 = rand.NextInt(100);
        double d7 = rand.NextInt(100);
        double d8 = rand.NextInt(100);

        //第2步 解密
        this.N.OriRso = this.N.OriRso - d1;
        this.N.OriCsni = this.N.OriCsni - d2;
        this.N.R = this.N.R - d3;
        this.N.A1 = this.N.A1 - d4;
        this.N.A2 = this.N.A2 - d5;
        this.N.A3 = this.N.A3 - d6;
        this.N.A4 = this.N.A4 - d7;
        this.N.A5 = this.N.A5 - d8;


        this.E.OriRso = this.E.OriRso - d1;
        this.E.OriCsni = this.E.OriCsni - d2;
        this.E.R = this.E.R - d3;
        this.E.A1 = this.E.A1 - d4;
        this.E.A2 = this.E.A2 - d5;
        this.E.A3 = this.E.A3 - d6;
        this.E.A4 = this.E.A4 - d7;
        this.E.A5 = this.E.A5 - d8;

    }

    /**
     * A new instance brings fresh N and E from its constructor, so the copy shares no
     * ParaPolyFitOne with the original; super.clone is not called, so no
     * CloneNotSupportedException can arise.
     */
    @Override
    public ParaPolyFit clone()
    {
        ParaPolyFit par1 = new ParaPolyFit();
        par1.N.OriCsni = this.N.OriCsni;
        par1.N.OriRso = this.N.OriRso;
        par1.N.R = this.N.R;
        par1.N.A1 = this.N.A1;
        par1.N.A2 = this.N.A2;
        par1.N.A3 = this.N.A3;
        par1.N.A4 = this.N.A4;
        par1.N.A5 = this.N.A5;

        par1.E.OriCsni = this.E.OriCsni;
        par1.E.OriRso = this.E.OriRso;
        par1.E.R = this.E.R;
        par1.E.A1 = this.E.A1;
        par1.E.A2 = this.E.A2;
        par1.E.A3 = this.E.A3;
        par1.E.A4 = this.E.A4;
        par1.E.A5 = this.E.A5;

        par1.EncryptionPWD = this.EncryptionPWD;
        par1.IsEncrypted = this.IsEncrypted;

        return par1;
    }


    /// <summary>
    /// 判断两个参数是否相等
    /// </summary>
    public static boolean OpEquality(ParaPolyFit par1, ParaPolyFit par2)
    {
        // Exact == on each coefficient: a NaN anywhere makes the result false, 0.0 and -0.0 count
        // as equal, and an encrypted and a plain copy of the same data differ. A null argument
        // throws NullPointerException.
        if (par1.N.OriCsni == par2.N.OriCsni
            && par1.N.OriRso == par2.N.OriRso
            && par1.N.R == par2.N.R
            && par1.N.A1 == par2.N.A1
            && par1.N.A2 == par2.N.A2
            && par1.N.A3 == par2.N.A3
            && par1.N.A4 == par2.N.A4
            && par1.N.A5 == par2.N.A5

            && par1.E.OriCsni == par2.E.OriCsni
            && par1.E.OriRso == par2.E.OriRso
            && par1.E.R == par2.E.R
            && par1.E.A1 == par2.E.A1
            && par1.E.A2 == par2.E.A2
            && par1.E.A3 == par2.E.A3
            && par1.E.A4 == par2.E.A4
            && par1.E.A5 == par2.E.A5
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
    public static boolean OpInequality(ParaPolyFit par1, ParaPolyFit par2)
    {
        // Each test negates the matching one in OpEquality, so the two always return opposite
        // results for the same arguments, NaN included.
        if (par1.N.OriCsni != par2.N.OriCsni
            || par1.N.OriRso != par2.N.OriRso
            || par1.N.R != par2.N.R
            || par1.N.A1 != par2.N.A1
            || par1.N.A2 != par2.N.A2
            || par1.N.A3 != par2.N.A3
            || par1.N.A4 != par2.N.A4
            || par1.N.A5 != par2.N.A5

            || par1.E.OriCsni != par2.E.OriCsni
            || par1.E.OriRso != par2.E.OriRso
            || par1.E.R != par2.E.R
            || par1.E.A1 != par2.E.A1
            || par1.E.A2 != par2.E.A2
            || par1.E.A3 != par2.E.A3
            || par1.E.A4 != par2.E.A4
            || par1.E.A5 != par2.E.A5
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
