/*
 * Keeps one process-wide set of ellipsoid and reference-point values (A, F, E1, B0, L0, H0 and the
 * method) in static fields. It computes corrections for an ellipsoid enlarged by a height anomaly
 * H0 at the reference point. Init must run before the getters, and every getter reads the shared
 * statics, so a later Init changes results for all callers. GetDeltaB, GetDeltaL and GetDeltaH
 * return latitude, longitude and height corrections for a point (B, L, H in radians and metres)
 * under the chosen ExpandMethod; the expand and morph branches call GetDeltaA and GetDeltaF.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/**
 * Every field is static, so serializing an instance carries none of this state.
 */
public final class EllipsoidExpand implements Serializable 
{ 
    /**
     * 长半轴
     */
    public static  double A = 0;
    /**
     * 扁率倒数
     */
    public static  double F = 0;
    /**
     * 第一偏心率平方
     */
    public static  double E1 = 0;
    /**
     * 变换参照点纬度
     */
    public static  double B0 = 0;
    /**
     * 变换参照点经度
     */
    public static  double L0 = 0;
    /**
     * 变换参照点高程异常
     */
    public static  double H0 = 0;

    /**
     * 扩展椭球
     */
    private static  ExpandMethod expandmethod = ExpandMethod.unknow;
    
    
    /// <summary>
    /// 1、扩展椭球坐标变换法：通过引入高程异常值H0，等同于旋转椭球的扩展，即以实际使用参考椭球减去H0后作为原基准使用。 \n
    ///          2、平移法：将椭球沿参照点法线方向平移H0进行计算。 \n
    ///          3、变形椭球法：先变换长半轴及扁率，然后计算出第一偏心率，最后再求解其他计算量。 \n
    /// </summary>
    /// <param name="a">长半轴</param>
    /// <param name="f">扁率倒数</param>
    /// <param name="iB0">变换参照点纬度<c>B0</c></param>
    /// <param name="iL0">变换参照点经度<c>L0</c></param>
    /// <param name="iH0">变换参照点高程异常<c>H0</c></param>
    /// <param name="iexpandmethod">扩展方法</param>
    public static  void Init(double a,double f, double iB0,double iL0,double iH0,ExpandMethod iexpandmethod)
    {
        A = a;
        F = f;
        double b= a*((f-1)/f);
        // First eccentricity squared, (a² − b²)/a², with b = a(f−1)/f taken from the inverse
        // flattening f.
        E1 = (a*a - b*b) / (a*a);
        
        
        B0 = iB0;
        L0 = iL0;
        H0 = iH0;
        
        // Until Init runs, the method stays unknow.
        expandmethod = iexpandmethod;
    }
    
    /**
     * Change in semi-major axis: expand gives H0·√(1 − e²sin²B0), which is just H0 at B0 = 0;
     * translation gives 0; morph gives (H0+N0)√(1 − e²N0·sin²B0/(H0+N0)) − A; unknow, or a null
     * method, gives (1 − e²sin²B0)/√(1−e²)·H0.
     */
    public static  double GetDeltaA()
    {
    	double da;
        if (expandmethod == ExpandMethod.expand)
            da = H0 * Math.sqrt(1 - E1 * Math.sin(B0) * Math.sin(B0));
        else if (expandmethod == ExpandMethod.translation)
            da = 0;
        else if (expandmethod == ExpandMethod.morph)
        {
        	double N0= A/Math.sqrt(1-E1*Math.sin(B0)*Math.sin(B0));
          da = (H0+N0)*Math.sqrt(1-E1*N0*Math.sin(B0)*Math.sin(B0)/(H0+N0)) - A;
        }
        else //unknow
            da = (1 - E1 * Math.sin(B0) * Math.sin(B0)) / Math.sqrt(1 - E1) * H0; 
        return da;
    }
    
    /**
     * Change in flattening, non-zero only for morph; there it is the new flattening 1 − √(1 −
     * e²N0/(H0+N0)) minus 1/F, and with H0 = 0 it equals 1 − √(1−e²) − 1/F = 0.
     */
    public static  double GetDeltaF()
    {
    	double df = 0;
        if (expandmethod == ExpandMethod.expand)
            return 0;
        else if (expandmethod == ExpandMethod.translation)
            return 0;
        else if (expandmethod == ExpandMethod.morph)
        {
        	double N0= A/Math.sqrt(1-E1*Math.sin(B0)*Math.sin(B0));
            df = 1 - Math.sqrt(1 - E1 * N0 / (H0 + N0)) - 1 / F;
        }
        else //unknow
            df = 0; 
        return df;
    }
    
    /**
     * Returns 0 whenever H0 is 0, whatever the method; otherwise it picks a latitude correction by
     * expandmethod.
     */
    public static  double GetDeltaB(double B,double L,double H)
    {
    	double d ;
        if (H0 != 0)
        {
        	double N,M,da,df,W,dX0,dY0,dZ0;
            if (expandmethod == ExpandMethod.expand)
            {
                // A变化
                N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
                // M is the meridian radius of curvature a(1−e²)/(1−e²sin²B)^1.5.
                M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
                da = GetDeltaA();
                d= da * (E1 * N * Math.sin(B) * Math.cos(B) / (H0 + M) / A);
            }
            else if (expandmethod == ExpandMethod.translation)
            {
                // xyz变化
                dX0 = H0 * Math.cos(B0) * Math.cos(L0);
                dY0 = H0 * Math.cos(B0) * Math.sin(L0);
                dZ0 = H0 * Math.sin(B0);
                double d1 = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
                M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
                // This projects the shift onto the local north direction and divides by (H0+M); at
                // B = B0, L = L0 the three terms cancel to 0.
                d =  -Math.sin(B) * Math.cos(L) / (H0 + M) * dX0 - Math.sin(B) * Math.sin(L) / (H0 + M) * dY0 + Math.cos(B) / (H0 + M) * dZ0;
            }
            else if (expandmethod == ExpandMethod.morph)
            {
                // AF变化
                N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
                M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
                da = GetDeltaA();
                df = GetDeltaF();
                d = E1 * N * Math.sin(B) * Math.cos(B) / (H0 + M) / A * da + (2 - E1 * Math.sin(B) * Math.sin(B)) * M * Math.sin(B) * Math.cos(B) / (H0 + M) / (1 - 1 / F) * df;
            }
            else
            {
                W = 1 - E1 * Math.sin(B) * Math.sin(B);
                M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
                double d1 = A / W;
            	// The fallback branch divides by (M + H), using the point's own height instead of
            	// H0.
            	d= E1 * Math.sin(B) * Math.cos(B) / (M + H) / W;
            }

        }
        else
        	d= 0;
        return d;
    }
    
    /**
     * Non-zero only for translation, where it is the east component of the normal shift divided by
     * (H0+N)·cos B; at the reference point the two terms cancel to 0.
     */
    public static  double GetDeltaL(double B,double L,double H)
    {
    	double d;
        if (expandmethod == ExpandMethod.expand)
            d = 0;
        else if (expandmethod == ExpandMethod.translation)
        {
        	double dX0 = H0 * Math.cos(B0) * Math.cos(L0);
        	double dY0 = H0 * Math.cos(B0) * Math.sin(L0);
        	double d1 = H0 * Math.sin(B0);
        	double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
        	d = -Math.sin(L) / (H0 + N) / Math.cos(B) * dX0 + Math.cos(L) / (H0 + N) / Math.cos(B) * dY0;
        }
        else if (expandmethod == ExpandMethod.morph)
            d = 0;
        else if (expandmethod == ExpandMethod.unknow)
            d = 0;
        else
            d = 0;
        return d;
    }
    
    /**
     * Height correction by method; the final else is reached only when no constant matches, that
     * is, when Init was given null.
     */
    public static  double GetDeltaH(double B,double L,double H)
    {
    	 double d ;
        if (expandmethod == ExpandMethod.expand)
        {
        	double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
            double da = GetDeltaA();
            d = da * ((E1 * Math.sin(B) * Math.sin(B) - 1) * N / A);
        }
        else if (expandmethod == ExpandMethod.translation)
        {
        	double dX0 = H0 * Math.cos(B0) * Math.cos(L0);
        	double dY0 = H0 * Math.cos(B0) * Math.sin(L0);
        	double dZ0 = H0 * Math.sin(B0);
            // This projects the shift onto the point's normal; at B = B0, L = L0 it sums to
            // H0·(cos²B0 + sin²B0) = H0.
            d = Math.cos(B) * Math.cos(L) * dX0 + Math.cos(B) * Math.sin(L) * dY0 + Math.sin(B) * dZ0;
        }
        else if (expandmethod == ExpandMethod.morph)
        {
        	double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
        	double M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
        	double da = GetDeltaA();
        	double df = GetDeltaF();
            d = (E1 * Math.sin(B) * Math.sin(B) - 1) * N / A * da + (1 - E1 * Math.sin(B) * Math.sin(B)) * M * Math.sin(B) * Math.sin(B) / (1 - 1 / F) * df;
        }
        else if (expandmethod == ExpandMethod.unknow)
            d = 0;
        else
        {
        	double da = (1 - E1 * Math.sin(B0) * Math.sin(B0)) / Math.sqrt(1 - E1) * H0;
        	double W = 1 - E1 * Math.sin(B) * Math.sin(B);
            d = -da * W; 
        }
        return d;
    }
}
