/*
 * Exposes coordinate conversion and parameter fitting routines (Gauss projection,
 * geodetic/Cartesian conversion, four- and seven-parameter transforms, height surface fitting,
 * polynomial fits) as static methods whose work is done by private native methods of the same
 * names. Each public method turns IEStruct parameter objects into long handles through Priv(). It
 * turns each ZHDDouble holder into a one-element double array seeded with the holder's current
 * value, calls the native overload, then copies element zero back into the holder. Parameter
 * structures are reached only by handle, so separate calls share state only through the native
 * data behind those handles. The Get… methods pass arrays of point handles plus a target parameter
 * handle and return the native boolean.
 */
package obmeto;

/**
 * Holds no fields, so nothing is kept on the Java side between calls; the only link from one call
 * to the next is the native data behind the handles returned by Priv().
 */
public class ClibLibrary {
    //高斯投影正算
    public static void BLtoxy(int nModel, double ea, double ef, IEStruct.ZHDProjPars par, double dB,
                              double dL, IEStruct.ZHDDouble H, IEStruct.ZHDDouble dx, IEStruct.ZHDDouble dy, boolean bNorth, boolean bEast)
    {
        // Each holder becomes a one-element array because Java passes doubles by value. Seeding it
        // with the holder's current value lets the native code read H as an input as well as write
        // a result.
        double[] _H = new double[] {H.val};
        double[] _dx = new double[] {dx.val};
        double[] _dy = new double[] {dy.val};
        // par.Priv() yields a long, so this call resolves to the private native overload rather
        // than back to this method. If the native implementation is not linked,
        // UnsatisfiedLinkError is thrown here and the holders are left untouched.
        BLtoxy(nModel, ea, ef, par.Priv(), dB, dL, _H, _dx, _dy, bNorth, bEast);
        // Copy-back runs only after the native call returns normally. If the native code leaves
        // _dx[0] unchanged, dx keeps the value it had before, for example 0 stays 0.
        H.val = _H[0];
        dx.val = _dx[0];
        dy.val = _dy[0];
    }

    //BL to XYZ
    public static void BtoX(double a, double f, double B, double L, double H, IEStruct.ZHDDouble m_X, IEStruct.ZHDDouble m_Y, IEStruct.ZHDDouble m_Z)
    {
    	double[] _m_X = new double[] {m_X.val};
    	double[] _m_Y = new double[] {m_Y.val};
    	double[] _m_Z = new double[] {m_Z.val};
        // The geodetic inputs pass by value; only the three Cartesian results travel through
        // arrays seeded with the holders' current contents.
        BtoX(a, f, B, L, H, _m_X, _m_Y, _m_Z);
        m_X.val = _m_X[0];
        m_Y.val = _m_Y[0];
        m_Z.val = _m_Z[0];
    }

    //XYZ to BL
    public static void XtoB(double A, double f, double X, double Y, double Z, IEStruct.ZHDDouble B, IEStruct.ZHDDouble L, IEStruct.ZHDDouble H)
    {
    	double[] _B = new double[] {B.val};
    	double[] _L = new double[] {L.val};
    	double[] _H = new double[] {H.val};
        // Same marshalling as BtoX in the other direction: X, Y and Z go in by value, and B, L and
        // H come back through the arrays.
        XtoB(A, f, X, Y, Z, _B, _L, _H);
        B.val = _B[0];
        L.val = _L[0];
        H.val = _H[0];
    }

    //四参数正算
    public static void xtox(IEStruct.ZHDFourPar fPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y)
    {
    	double[] _x = new double[] {x.val};
    	double[] _y = new double[] {y.val};
        // The same x and y holders carry input and output, so the original planar values are
        // overwritten after the call; copy them first if they are still needed.
        xtox(fPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    //四参数反算
    public static void xtox_false(IEStruct.ZHDFourPar fPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y)
    {
    	double[] _x = new double[] {x.val};
    	double[] _y = new double[] {y.val};
        xtox_false(fPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    //TGO四参数正算
    public static void TGO_xtox(IEStruct.ZHDTGOFourPar tfPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y)
    {
    	double[] _x = new double[] {x.val};
    	double[] _y = new double[] {y.val};
        // Takes a ZHDTGOFourPar handle, a separate structure type from ZHDFourPar, with the same
        // in-out use of x and y.
        TGO_xtox(tfPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    //TGO四参数反算
    public static void TGO_xtox_false(IEStruct.ZHDTGOFourPar tfPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y)
    {
    	double[] _x = new double[] {x.val};
    	double[] _y = new double[] {y.val};
    	TGO_xtox_false(tfPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    //TGO高程一次曲面拟合内插正算
    public static double TGOHFixCalus(IEStruct.ZHDTGOHFixPar par,double x, double y)
    {
        // Returns the native value directly, while TGOHFixCalus2 delivers its result through a
        // holder instead.
        return TGOHFixCalus(par.Priv(), x, y);
    }

    public static void TGOHFixCalus2(IEStruct.ZHDTGOHFixPar par,double x, double y, IEStruct.ZHDDouble re)
    {
    	// re is seeded with its current value, so if the native code leaves the slot untouched the
    	// holder keeps what it had.
    	double[] _re = new double[] {re.val};
        TGOHFixCalus2(par.Priv(), x, y, _re);
        re.val = _re[0];
    }

    //Free 四参数正算
    public static void Free_xtox(IEStruct.ZHDFreeFourPar fPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y)
    {
    	double[] _x = new double[] {x.val};
    	double[] _y = new double[] {y.val};
        Free_xtox(fPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    //Free 四参数反算
    public static void Free_xtox_false(IEStruct.ZHDFreeFourPar fpar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y)
    {
    	double[] _x = new double[] {x.val};
    	double[] _y = new double[] {y.val};
        Free_xtox_false(fpar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    //Free 高程一次曲面拟合内插正算
    public static double FreeHFixCalus(IEStruct.ZHDFreeHFixPar par, double dB, double dL)
    {
        // Unlike TGOHFixCalus, the position is given as dB and dL and forwarded unchanged with the
        // parameter handle.
        return FreeHFixCalus(par.Priv(), dB, dL);
    }

    //Free 高程一次曲面拟合内插，结果写入 re
    public static void FreeHFixCalus2(IEStruct.ZHDFreeHFixPar par, double dB, double dL, IEStruct.ZHDDouble re)
    {
    	double[] _x = new double[] {re.val};
        FreeHFixCalus2(par.Priv(), dB, dL, _x);
        re.val = _x[0];
    }

    //坐标系统七参数投影正算
    public static void XtoX(int nModel, IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y, IEStruct.ZHDDouble Z)
    {
    	double[] _x = new double[] {X.val};
    	double[] _y = new double[] {Y.val};
    	double[] _z = new double[] {Z.val};
        // nModel is forwarded unchanged; its meaning and valid values are defined only by the
        // native implementation.
        XtoX(nModel, sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }

    //Bursa 七参数正算
    public static void X2XBursa(IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y, IEStruct.ZHDDouble Z)
    {
    	double[] _x = new double[] {X.val};
    	double[] _y = new double[] {Y.val};
    	double[] _z = new double[] {Z.val};
        // No model selector here, only the seven-parameter handle and the three in-out
        // coordinates.
        X2XBursa(sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }

    //坐标转换
    public static void xytoBL(int nModel, double ea, double ef, IEStruct.ZHDProjPars par, double dx, double dy,double dh,
            IEStruct.ZHDDouble dB,IEStruct.ZHDDouble dL,IEStruct.ZHDDouble dH, boolean bNorth, boolean bEast)
    {
    	double[] _dB = new double[] {dB.val};
    	double[] _dL = new double[] {dL.val};
    	double[] _dH = new double[] {dH.val};
        // Mirrors BLtoxy in argument layout: planar dx, dy and dh go in by value, the geodetic
        // results come back through the three holders, and bNorth and bEast are forwarded as
        // given.
        xytoBL(nModel, ea, ef, par.Priv(), dx, dy, dh, _dB, _dL, _dH, bNorth, bEast);
        dB.val = _dB[0];
        dL.val = _dL[0];
        dH.val = _dH[0];
    }

    //计算Bursa参数
    public static boolean GetSevenPar(int nNum, IEStruct.ZHDPT[] pXYZSArray, IEStruct.ZHDPT[] pXYZDArray, IEStruct.ZHDSevenPar fPar)
    {
    	// nNum sets both array sizes and loop bounds, so each point array needs at least nNum
    	// elements or ArrayIndexOutOfBoundsException is thrown. With nNum 3 and five points, only
    	// the first three are used. A negative nNum throws NegativeArraySizeException, and a null
    	// element fails at Priv() with NullPointerException.
    	long[] pXYs = new long[nNum];
    	for (int i = 0; i < nNum; ++i) {
    		pXYs[i] = pXYZSArray[i].Priv();
    	}
    	// Source and destination handles go into separate arrays at matching indexes, so pXYs[i]
    	// and pXYd[i] come from the same position in the two inputs; reordering one input array
    	// breaks that pairing.
    	long[] pXYd = new long[nNum];
    	for (int i = 0; i < nNum; ++i) {
    		pXYd[i] = pXYZDArray[i].Priv();
    	}
        // The native boolean is returned as is. fPar is passed only as a handle, so anything the
        // native side writes for it lands in the data behind that handle.
        return GetSevenPar(nNum, pXYs, pXYd, fPar.Priv());
    }

    //计算 Molodensky 七参数
    public static boolean GetSevenPar_Molodensky(int nNum, IEStruct.ZHDPT[] pXYZSArray, IEStruct.ZHDPT[] pXYZDArray, IEStruct.ZHDSevenPar fPar)
    {
    	// Same handle marshalling and bounds rules as GetSevenPar; only the native routine called
    	// differs.
    	long[] pXYs = new long[nNum];
    	for (int i = 0; i < nNum; ++i) {
    		pXYs[i] = pXYZSArray[i].Priv();
    	}
    	long[] pXYd = new long[nNum];
    	for (int i = 0; i < nNum; ++i) {
    		pXYd[i] = pXYZDArray[i].Priv();
    	}
        return GetSevenPar_Molodensky(nNum, pXYs, pXYd, fPar.Priv());
    }

    // 计算 HFixPar 结构
    public static boolean GetHFixPar(IEStruct.ZHDCalusH[] pXYZArray, int nUsed, int Model, IEStruct.ZHDHFixPar par){
    	// Here the point array comes first and its count second, and nUsed bounds the loop, so
    	// pXYZArray must hold at least nUsed elements.
    	long[] xy = new long[nUsed];

        for ( int i = 0 ; i < nUsed ; ++i){
        	xy[i] = pXYZArray[i].Priv();
        }

        return GetHFixPar(xy, nUsed, Model, par.Priv());
    }

    // 计算 HFixCalus 的值
    public static double HFixCalus(int Model, IEStruct.ZHDHFixPar par, double x, double y)
    {
        // Model comes before the parameter handle here, matching the native signature.
        return HFixCalus(Model, par.Priv(), x, y);
    }
    
    // 计算 HFixCalus 的值，结果写入 dResult
    public static void HFixCalus2(int Model, IEStruct.ZHDHFixPar par, double x, double y, IEStruct.ZHDDouble dResult)
    {
    	double[] _x = new double[] {dResult.val};
        // Same in-out holder pattern as HFixCalus2's siblings: dResult's current value seeds the
        // slot and is replaced by whatever the native code leaves there.
        HFixCalus2(Model, par.Priv(), x, y, _x);
        dResult.val = _x[0];
    }

    // 计算四参数
    public static boolean GetFourPar(int nNum, IEStruct.ZHDCalusFour[] pFourArray, IEStruct.ZHDFourPar fPar){
    	// nNum sizes the handle array and bounds the loop, so pFourArray must have at least nNum
    	// elements; entries beyond nNum are ignored.
    	long[] xy = new long[nNum];

        for ( int i = 0 ; i < nNum ; ++i ){
        	xy[i] = pFourArray[i].Priv();
        }
        return GetFourPar(nNum, xy, fPar.Priv());
    }

    // 初始化投影参数
    public static void InitZHDProjPars(IEStruct.ZHDProjPars p){
        // Only the handle is forwarded, so any initialization happens in the native data behind p;
        // the Java object reference itself is not replaced.
        InitZHDProjPars(p.Priv());
    }

    // 多项式回归正算
    public static void CalPolyRegForward(IEStruct.ZHDDouble B, IEStruct.ZHDDouble L, IEStruct.ZHDDouble H, IEStruct.ParaPolyRegression reg)
    {
    	double[] _B = new double[] {B.val};
    	double[] _L = new double[] {L.val};
    	double[] _H = new double[] {H.val};
        // B, L and H are all in-out: their current values are the input and are replaced by the
        // native results, with the regression handle passed last.
        CalPolyRegForward(_B, _L, _H, reg.Priv());
        B.val = _B[0];
        L.val = _L[0];
        H.val = _H[0];
    }

    // 多项式回归反算
    public static void CalPolyRegBackward(IEStruct.ZHDDouble B, IEStruct.ZHDDouble L, IEStruct.ZHDDouble H, IEStruct.ParaPolyRegression reg)
    {
    	double[] _B = new double[] {B.val};
    	double[] _L = new double[] {L.val};
    	double[] _H = new double[] {H.val};
        CalPolyRegBackward(_B, _L, _H, reg.Priv());
        B.val = _B[0];
        L.val = _L[0];
        H.val = _H[0];
    }

    // 多项式拟合正算
    public static void CalPolyFitForward(IEStruct.ZHDDouble N, IEStruct.ZHDDouble E, IEStruct.ParaPolyFit fit)
    {
    	double[] _N = new double[] {N.val};
    	double[] _E = new double[] {E.val};
        // N and E are in-out like the regression variant, but only two values are exchanged with
        // the fit handle.
        CalPolyFitForward(_N, _E, fit.Priv());
        N.val = _N[0];
        E.val = _E[0];
    }

    // 多项式拟合反算
    public static void CalPolyFitBackward(IEStruct.ZHDDouble N, IEStruct.ZHDDouble E, IEStruct.ParaPolyFit fit)
    {
    	double[] _N = new double[] {N.val};
    	double[] _E = new double[] {E.val};
        CalPolyFitBackward(_N, _E, fit.Priv());
        N.val = _N[0];
        E.val = _E[0];
    }

    // 七参数空间相似变换正算
    public static void XtoX_Bursa_Simple__(IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y, IEStruct.ZHDDouble Z)
    {
    	double[] _x = new double[] {X.val};
    	double[] _y = new double[] {Y.val};
    	double[] _z = new double[] {Z.val};
        // The three coordinates are replaced in place, so the pre-transform values are lost unless
        // the caller saved them.
        XtoX_Bursa_Simple__(sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }

    // 七参数空间相似变换反算
    public static void XtoX_Bursa_Simple_False__(IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y, IEStruct.ZHDDouble Z)
    {
    	double[] _x = new double[] {X.val};
    	double[] _y = new double[] {Y.val};
    	double[] _z = new double[] {Z.val};
        XtoX_Bursa_Simple_False__(sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }
    
    
    /**
     * Native entry points take a long handle wherever the public wrapper takes an IEStruct object,
     * and a one-element double array wherever it takes a ZHDDouble, with element zero as the
     * in-out slot. Being private, they are reachable only through the wrappers above. Each needs
     * its implementation linked into the JVM before use, or UnsatisfiedLinkError is thrown.
     */
    private static native void BLtoxy(int nModel, double ea, double ef,long par, double dB, double dL,
    	                                         double[] H, double[] dx, double[] dy, boolean bNorth, boolean bEast);

    
    static private native void BtoX(double a, double f, double B, double L, double H, double[] m_X, double[] m_Y, double[] m_Z);
    
 
    static private native void XtoB(double A, double f, double X, double Y, double Z, double[] B , double[] L , double[] H);
    
    static private native void xtox(long fPar, double[] x, double[] y);
    
    static private native void xtox_false(long fPar,  double[] x, double[] y);
    
    static private native void TGO_xtox(long tfPar, double[] x, double[] y);
    
    static private native void TGO_xtox_false(long tfPar, double[] x, double[] y);
    
    static private native double TGOHFixCalus(long par, double x, double y);
    
    static private native void TGOHFixCalus2(long par, double x, double y, double[] re);
    
    static private native void Free_xtox(long fPar, double[] x, double[] y);
    
    static private native void Free_xtox_false(long fPar, double[] x, double[] y);
    
    static private native double FreeHFixCalus(long par, double dB, double dL);
    
    static private native void FreeHFixCalus2(long par, double dB, double dL, double[] re);
    
    static private native void XtoX(int nModel, long sPar, double[] X, double[] Y, double[] Z);
    
    static private native void X2XBursa(long sPar, double[] X, double[] Y, double[] Z);
    
    static private native void xytoBL(int nModel, double ea, double ef, long par, double dx, double dy, double dh,
    		                          double[] dB, double[] dL, double[] dH, boolean bNorth, boolean bEast);
    
    /**
     * Point sets arrive as arrays of handles rather than coordinates; the wrappers size each array
     * to exactly nNum.
     */
    static private native boolean GetSevenPar(int nNum, long[] pXYs, long[] pXYd, long fPar);
    
    static private native boolean GetSevenPar_Molodensky(int nNum, long[] pXYs, long[] pXYd, long fPar);
    
    static private native boolean GetHFixPar(long[] pXY, int nUsed, int Model, long par);
    
    static private native double HFixCalus(int Model, long par, double x, double y);
    
    static private native void HFixCalus2(int Model, long par, double x, double y, double[] dResult);
    
    static private native boolean GetFourPar(int nNum, long[] pXY, long fPar);
    
    static private native void InitZHDProjPars(long p);
    
    static private native void CalPolyRegForward(double[] B, double[] L, double[] H, long reg);
    
    static private native void CalPolyRegBackward(double[] B, double[] L, double[] H, long reg);
    
    static private native void CalPolyFitForward(double[] N, double[] E, long fit);
    
    static private native void CalPolyFitBackward(double[] N, double[] E, long fit);
    
    static private native void XtoX_Bursa_Simple__(long sPar, double[] X, double[] Y, double[] Z);
    
    /**
     * Last entry point; like its forward twin, it uses the seven-parameter handle and three in-out
     * coordinate arrays.
     */
    static private native void XtoX_Bursa_Simple_False__(long sPar, double[] X, double[] Y, double[] Z);
    
}
