package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDCalusH;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDFreeHFixPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDProjPars2;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;
import ZHD.Coordlib.struct.ZHDTGOHFixPar;

import obmeto.ClibLibrary;
import obmeto.IEStruct;

import com.zhd.core.data.RefObject;

/** 
 供C调用转化后的算法
*/
public class clib
{
    ///#region GPS数学库
    
    /** 
     * 大地投影（将投影参数转换为ZHDProjPars2后调用BLtoxy）
     
     @param [in] nModel 椭球模型
     @param [in] ea 椭球长半径
     @param [in] ef 椭球扁率
     @param [in] p 投影参数
     @param [in] dB 输入的纬度（弧度）
     @param [in] dL 输入的经度（弧度）
     @param [in,out] H 高程
     @param [out] dx 返回的平面坐标x
     @param [out] dy 返回的平面坐标y
     @param [in] bNorth 是否是北半球
     @param [in] bEast 是否取东经
    */
    public static void Btox(int nModel,double ea,double ef,ZHDProjPars p,double dB,double dL,RefObject<Double> H,RefObject<Double> dx,RefObject<Double> dy,boolean bNorth,boolean bEast)
    {
        // The native BLtoxy only accepts ZHDProjPars2, so every field of p is copied across here.
        // A new field added to ZHDProjPars must also be copied here and in xtoB, or it is silently
        // dropped.
        ZHDProjPars2 t=new ZHDProjPars2(true);
        t.setAc(p.getAc());
        t.setAdd(p.getAdd());
        t.setB1(p.getB1());
        t.setB2(p.getB2());
        // ZHDProjPars2 stores its flags as ints, so each boolean becomes 1 for true and 0 for
        // false. The same mapping is used for Eath and North below.
        if(p.getbAdd()) t.setbAdd(1);
        else t.setbAdd(0);
        t.setBc(p.getBc());
        t.setBf(p.getBf());
        t.setBo(p.getBo());
        t.setBp(p.getBp());
        if(p.getEath()) t.setEath(1);
        else t.setEath(0);
        t.setEC(p.getEC());
        t.setEF(p.getEF());
        // EncryptionPWD and IsEncrypted are public fields, not properties, so they are assigned
        // directly rather than through setters.
        t.EncryptionPWD=p.EncryptionPWD;
        t.setFE(p.getFE());
        t.setFN(p.getFN());
        t.IsEncrypted=p.IsEncrypted;
        t.setKc(p.getKc());
        t.setKo(p.getKo());
        t.setKp(p.getKp());
        t.setLc(p.getLc());
        t.setLf(p.getLf());
        t.setLi(p.getLi());
        t.setLo(p.getLo());
        t.setNC(p.getNC());
        t.setNF(p.getNF());
        if(p.getNorth()) t.setNorth(1);
        else t.setNorth(0);
        t.setPH(p.getPH());
        t.setRc(p.getRc());
        t.setW(p.getW());
        // A clone of t is passed, so BLtoxy works on its own instance rather than on t.
        BLtoxy(nModel,ea,ef,t.clone(),dB,dL,H,dx,dy,bNorth,bEast);
    }

    /** 
     * 大地反算（将投影参数转换为ZHDProjPars2后调用xytoBL）
     
     @param [in] nModel 椭球模型
     @param [in] ea 椭球长半径
     @param [in] ef 椭球扁率
     @param [in] p 投影参数
     @param [in] dx 投影面平面坐标x
     @param [in] dy 投影面平面坐标y
     @param [in] dh 投影面高
     @param [out] dB 纬度（弧度）
     @param [out] dL 经度（弧度）
     @param [in,out] dH 椭球高
     @param [in] bNorth 是否是北半球
     @param [in] bEast 是否取东经
    */
    public static void xtoB(int nModel,double ea,double ef,ZHDProjPars p,double dx,double dy,double dh,RefObject<Double> dB,RefObject<Double> dL,RefObject<Double> dH,boolean bNorth,boolean bEast)
    {
    	 // This conversion mirrors Btox field for field. The two must stay in step, or the forward
    	 // and inverse projections will use different parameters.
    	 ZHDProjPars2 t=new ZHDProjPars2(true);
         t.setAc(p.getAc());
         t.setAdd(p.getAdd());
         t.setB1(p.getB1());
         t.setB2(p.getB2());
         if(p.getbAdd()) t.setbAdd(1);
         else t.setbAdd(0);
         t.setBc(p.getBc());
         t.setBf(p.getBf());
         t.setBo(p.getBo());
         t.setBp(p.getBp());
         if(p.getEath()) t.setEath(1);
         else t.setEath(0);
         t.setEC(p.getEC());
         t.setEF(p.getEF());
         t.EncryptionPWD=p.EncryptionPWD;
         t.setFE(p.getFE());
         t.setFN(p.getFN());
         t.IsEncrypted=p.IsEncrypted;
         t.setKc(p.getKc());
         t.setKo(p.getKo());
         t.setKp(p.getKp());
         t.setLc(p.getLc());
         t.setLf(p.getLf());
         t.setLi(p.getLi());
         t.setLo(p.getLo());
         t.setNC(p.getNC());
         t.setNF(p.getNF());
         if(p.getNorth()) t.setNorth(1);
         else t.setNorth(0);
         t.setPH(p.getPH());
         t.setRc(p.getRc());
         t.setW(p.getW());
         // A clone of t is passed, matching Btox.
         xytoBL(nModel,ea,ef,t.clone(),dx,dy,dh,dB,dL,dH,bNorth,bEast);
    }
    
    
    /** 
     图幅处的抵偿高程。
    
     @param [in] Model 椭球模型
 	 @param [in] par 参数
 	 @param [in] x 平面坐标
 	 @param [in] y 平面坐标
     @return 返回抵偿高程。
    */
    public static double HFixCalus(int Model,ZHDHFixPar par,double x ,double y )
    {
        // When par is encrypted, it is decrypted for the calculation and then re-encrypted with
        // the same password. The caller gets par back in the state it passed in.
        if(par.IsEncrypted==1)
            par.Decrypt( par.EncryptionPWD);
        double re=0; 
        // The result holder starts at 0, and HFixCalus2 passes that value to the native call as
        // its initial value.
        RefObject<Double> tempRef_re=new RefObject<>(re);
        HFixCalus2(Model, par, x, y,tempRef_re);
        re=tempRef_re.argvalue;
        // The IsEncrypted check is repeated here, so par is encrypted again only if it was
        // decrypted above.
        if(par.IsEncrypted ==1)
        	 par.Encrypt(par.EncryptionPWD);
        return re;
    }
    
    /** 
     计算图幅处的抵偿高程。带旋转。
    
     @param [in] par 参数
 	 @param [in] x 横坐标
 	 @param [in] y 纵坐标
     @return 返回抵偿高程。
    */
    public static double TGOHFixCalus(ZHDTGOHFixPar par,double x,double y)
    {
        // The result starts at 0 and is handed to the native routine as its initial value.
        double re=0; 
        RefObject<Double> tempRef_re=new RefObject<>(re);
        TGOHFixCalus2(par, x, y,tempRef_re);
        return tempRef_re.argvalue;
    }

    
    /** 
     计算图幅处的抵偿高程。自由带。
    
     @param [in] par 参数
 	 @param [in] dB 纬度，弧度
 	 @param [in] dL 经度，弧度
     @return 返回抵偿高程。
    */
    public static double FreeHFixCalus(ZHDFreeHFixPar par,double dB,double dL)
    {
    	 // The result starts at 0 and is handed to the native routine as its initial value.
    	 double re=0; 
    	 RefObject<Double> tempRef_re=new RefObject<>(re);
    	 FreeHFixCalus2(par,dB,dL,tempRef_re);
         return tempRef_re.argvalue;
    }
    
    /** 
    * 计算七参数
   
    @param [in] nNum 重合点的个数 
    @param [in] pXYZSArray 原始坐标
    @param [in] pXYZDArray   目标坐标
    @param [out] fpar 七参数
    @return 如果结果可靠返回true;否则返回false
    */  
    public static boolean GetSevenPar(int nNum, ZHDPT[] pXYZSArray, ZHDPT[]pXYZDArray, RefObject<ZHDSevenPar> fpar)
    {
    	// nNum sets the array sizes. It must not exceed the length of either input array, or the
    	// loops will fail with an index error.
    	IEStruct.ZHDPT[] array = new IEStruct.ZHDPT[nNum];
    	for (int k = 0; k < nNum; k++) {
    		array[k] = new IEStruct.ZHDPT();
    		array[k].X( pXYZSArray[k].X);
    		array[k].Y( pXYZSArray[k].Y);
    		array[k].Z( pXYZSArray[k].Z);
    	}
    	// Target points are copied in the same index order as the source points. Point k in each
    	// array must be the same common point.
    	IEStruct.ZHDPT[] array2 = new IEStruct.ZHDPT[nNum];
    	for (int k = 0; k < nNum; k++) {
    		array2[k] = new IEStruct.ZHDPT();
    		array2[k].X( pXYZDArray[k].X);
    		array2[k].Y( pXYZDArray[k].Y);
    		array2[k].Z( pXYZDArray[k].Z);
    	}
    	IEStruct.ZHDSevenPar temp=new IEStruct.ZHDSevenPar();
    	// The native call fills temp whether or not the solution is reliable. The boolean result
    	// is the only sign of quality.
    	boolean t=ClibLibrary.GetSevenPar(nNum, array,array2, temp);
    	// fpar.argvalue must already hold an object, because its fields are set in place and no
    	// new instance is created. The values are copied even when t is false.
    	fpar.argvalue.setDX( temp.DX());
    	fpar.argvalue.setDY( temp.DY());
    	fpar.argvalue.setDZ( temp.DZ());
    	fpar.argvalue.setWX( temp.WX());
    	fpar.argvalue.setWY( temp.WY());
    	fpar.argvalue.setWZ( temp.WZ());
    	fpar.argvalue.setK( temp.K());
    	return t;
    }
    
    
    /** 
     * 计算抵偿高程
     @param [in] pXYZArray 重合点的XYZH
     @param [in] nNum  重合点的个数
     @param [in] Model  解算模型
     @param [out] fpar  平面参数和原点坐标
     @return 如果结果可靠返回true;否则返回false
     */
    public static boolean GetHFixPar(ZHDCalusH[] pXYZArray, int nNum, int Model, RefObject<ZHDHFixPar> fpar )
    {
    	//转换
    	IEStruct.ZHDCalusH[] array = new IEStruct.ZHDCalusH[nNum];
    	// nNum bounds the copy and must not exceed pXYZArray.length.
    	for (int k = 0; k < nNum; k++) {
    		array[k] = new IEStruct.ZHDCalusH();
    		array[k].X( pXYZArray[k].X);
    		array[k].Y( pXYZArray[k].Y);
    		array[k].Z( pXYZArray[k].Z);
    		array[k].H( pXYZArray[k].H);
    	}
    	IEStruct.ZHDHFixPar temp=new IEStruct.ZHDHFixPar();
    	// Model picks the solution model. Its valid values are defined by the native library.
    	boolean t=ClibLibrary.GetHFixPar(array, nNum, Model, temp);
    	//返回
    	fpar.argvalue.setA(temp.A());
    	fpar.argvalue.setB(temp.B());
    	fpar.argvalue.setC(temp.C());
    	fpar.argvalue.setD(temp.D());
    	fpar.argvalue.setE(temp.E());
    	fpar.argvalue.setF(temp.F());
    	fpar.argvalue.setX0(temp.X0());
    	fpar.argvalue.setY0(temp.Y0());
    	return t;
    }
    
    
    /** 
     * 计算四参数
     @param [in] nNum 重合点的个数 
     @param [in] pFourArray 四参数结构
     @param [out] fpar  四参数
     @retval true 成功
     @retval false  失败
     */
    public static boolean GetFourPar(int nNum,ZHDCalusFour[] pFourArray,RefObject<ZHDFourPar> fpar)
    {
    	//转换
    	IEStruct.ZHDCalusFour[] array = new IEStruct.ZHDCalusFour[nNum];
    	// Each entry pairs source coordinates (SX, SY) with destination coordinates (DX, DY). nNum
    	// must not exceed the array length.
    	for (int k = 0; k < nNum; k++) {
    		array[k] = new IEStruct.ZHDCalusFour();
    		array[k].DX(pFourArray[k].DX);
    		array[k].DY(pFourArray[k].DY);
    		array[k].SX(pFourArray[k].SX);
    		array[k].SY(pFourArray[k].SY);
    	}
    	IEStruct.ZHDFourPar temp=new IEStruct.ZHDFourPar();
    	// The native struct uses Dx/Dy accessors, while the Java struct uses getDX/setDX. The
    	// mapping below bridges the two names.
    	boolean t=ClibLibrary.GetFourPar(nNum, array,temp);
    	//返回
    	fpar.argvalue.setDX(temp.Dx());
    	fpar.argvalue.setDY(temp.Dy());
    	fpar.argvalue.setK(temp.K());
    	fpar.argvalue.setT(temp.T());
    	return t;
    }
    
    
    /** 
     * 计算莫洛金斯基七参数  
     @param [in] nNum  重合点的个数
     @param [in] pXYZSArray  原始坐标数组 
     @param [in] pXYZDArray  目标坐标数组 
     @param [out] fpar  七参数
     @return 如果结果可靠返回true;否则返回false    
     */
    public static boolean GetSevenPar_Molodensky(int nNum,ZHDPT[] pXYZSArray,ZHDPT[] pXYZDArray,RefObject<ZHDSevenPar> fpar)
    {
    	//转换
    	IEStruct.ZHDPT[] array = new IEStruct.ZHDPT[nNum];
    	// This uses the same copy layout as GetSevenPar. Only the native solver differs.
    	for (int k = 0; k < nNum; k++) {
    		array[k] = new IEStruct.ZHDPT();
    		array[k].X(pXYZSArray[k].X);
    		array[k].Y(pXYZSArray[k].Y);
    		array[k].Z(pXYZSArray[k].Z);
    	}
    	IEStruct.ZHDPT[] array2 = new IEStruct.ZHDPT[nNum];
    	for (int k = 0; k < nNum; k++) {
    		array2[k] = new IEStruct.ZHDPT();
    		array2[k].X(pXYZDArray[k].X);
    		array2[k].Y(pXYZDArray[k].Y);
    		array2[k].Z(pXYZDArray[k].Z);
    	}
    	IEStruct.ZHDSevenPar temp=new IEStruct.ZHDSevenPar();
    	// The returned flag reports reliability. fpar is filled either way.
    	boolean t=ClibLibrary.GetSevenPar_Molodensky(nNum, array,array2, temp);
    	//返回
    	fpar.argvalue.setDX(temp.DX());
    	fpar.argvalue.setDY(temp.DY());
    	fpar.argvalue.setDZ(temp.DZ());
    	fpar.argvalue.setWX(temp.WX());
    	fpar.argvalue.setWY(temp.WY());
    	fpar.argvalue.setWZ(temp.WZ());
    	fpar.argvalue.setK(temp.K());
    	return t;
    }

    /** 
    * 大地投影。
   
    @param [in] nModel 椭球模型
    @param [in] ea 长半轴
    @param [in] ef 扁率
    @param [in] par 大地投影参数
    @param [in] dB 纬度(弧度)
    @param [in] dL 经度(弧度)
    @param [in,out] H 高程
    @param [out] dx 平面x
    @param [out] dy 平面y
    @param [in] bNorth　是否为北半球
    @param [in] bEast　是否取东经
    */
    public static void BLtoxy(int nModel,double ea,double ef,ZHDProjPars2 par,double dB,double dL,RefObject<Double> H,RefObject<Double> dx,RefObject<Double> dy,boolean bNorth,boolean bEast)
    {
    	//转换
    	IEStruct.ZHDProjPars p=new IEStruct.ZHDProjPars();
    	// Each projection parameter is copied one by one into the native struct. A parameter
    	// missed here reaches the native code with its default value.
    	p.Rc(par.getRc());
    	p.Ac(par.getAc());
    	p.Lo(par.getLo());
    	p.Bo(par.getBo());   
    	p.NF(par.getNF());
    	p.EF(par.getEF());
    	p.EC(par.getEC());
    	p.NC(par.getNC());
    	p.FE(par.getFE());
    	p.FN(par.getFN());
    	
    	p.B1(par.getB1());
    	p.B2(par.getB2());
    	p.Bf(par.getBf());
    	p.Lf(par.getLf());
    	p.Bc(par.getBc());
    	p.Lc(par.getLc());
    	p.Bp(par.getBp());
    	p.Li(par.getLi());
    	
    	p.Ko(par.getKo());
    	p.Kc(par.getKc());
    	p.Kp(par.getKp());

    	p.W(par.getW());
    	p.PH(par.getPH());
    	
    	p.Add(par.getAdd()); 
    	// bAdd, North and Eath are passed as the int flags held in ZHDProjPars2, not as booleans.
    	p.bAdd(par.getbAdd());
    	p.North(par.getNorth());
    	p.Eath(par.getEath());
    	// The current values of H, dx and dy go in as the initial contents of the native
    	// out-holders. H is in/out, so its input value matters.
    	double n1=H.argvalue;
    	double n2=dx.argvalue;
    	double n3=dy.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	ClibLibrary.BLtoxy(nModel, ea, ef, p, dB, dL, temp1, temp2, temp3,bNorth,bEast);
    	//返回
    	H.argvalue=temp1.val;
    	dx.argvalue=temp2.val;
    	dy.argvalue=temp3.val;
    }
    
    
    /** 
       * 大地反算。
      
       @param [in] nModel  椭球模型
       @param [in] ea 长半轴
       @param [in] ef  扁率
       @param [in] par  大地投影参数
       @param [in] dx  平面x
       @param [in] dy  平面y
       @param [in] dh 投影面高
       @param [out] dB  纬度(弧度)
       @param [out] dL  经度(弧度)
       @param [in,out] dH 椭球高
       @param [in] bNorth　是否为北半球
       @param [in] bEast　是否取东经
       */
    public static void xytoBL(int nModel,double ea,double ef,ZHDProjPars2 par,double dx,double dy,double dh,RefObject<Double> dB,RefObject<Double> dL,RefObject<Double> dH,boolean bNorth,boolean bEast)
    {
    	//转换
    	IEStruct.ZHDProjPars p=new IEStruct.ZHDProjPars();
    	// This field mapping must match BLtoxy, so that forward and inverse calls see the same
    	// projection.
    	p.Rc(par.getRc());
    	p.Ac(par.getAc());
    	p.Lo(par.getLo());
    	p.Bo(par.getBo());   
    	p.NF(par.getNF());
    	p.EF(par.getEF());
    	p.EC(par.getEC());
    	p.NC(par.getNC());
    	p.FE(par.getFE());
    	p.FN(par.getFN());
    	
    	p.B1(par.getB1());
    	p.B2(par.getB2());
    	p.Bf(par.getBf());
    	p.Lf(par.getLf());
    	p.Bc(par.getBc());
    	p.Lc(par.getLc());
    	p.Bp(par.getBp());
    	p.Li(par.getLi());
    	
    	p.Ko(par.getKo());
    	p.Kc(par.getKc());
    	p.Kp(par.getKp());
    	p.W(par.getW());
    	p.PH(par.getPH());
    	p.Add(par.getAdd()); 
    	p.bAdd(par.getbAdd());
    	p.North(par.getNorth());
    	p.Eath(par.getEath());
    	
    	// dB, dL and dH are passed in with their current values. dH is in/out, so the caller must
    	// set it before the call.
    	double n1=dB.argvalue;
    	double n2=dL.argvalue;
    	double n3=dH.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	ClibLibrary.xytoBL(nModel, ea, ef, p, dx, dy, dh, temp1, temp2, temp3,bNorth,bEast);
    	//返回
    	dB.argvalue=temp1.val;
    	dL.argvalue=temp2.val;
    	dH.argvalue=temp3.val;
    }
    
    /** 
     * 大地坐标转空间直角坐标。
     
     @param [in]  a 长半轴
     @param [in]  f  扁率
     @param [in]  B 纬度弧度
     @param [in]  L 经度弧度
     @param [in]  H 高程
     @param  [out]  m_X X
     @param  [out]  m_Y Y
     @param  [out]  m_Z Z
     */
    public static void BtoX(double a,double f,double B,double L,double H,RefObject<Double> m_X,RefObject<Double> m_Y,RefObject<Double> m_Z)
    {
    	// The out-holders start at 0. Any previous values in m_X, m_Y and m_Z are ignored and then
    	// overwritten.
    	double n1=0;
    	double n2=0;
    	double n3=0;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	ClibLibrary.BtoX(a, f, B, L, H, temp1, temp2, temp3);
    	//返回
    	m_X.argvalue=temp1.val;
    	m_Y.argvalue=temp2.val;
    	m_Z.argvalue=temp3.val;
    }
    
    /** 
     * 空间直角坐标转大地坐标。
    
    @param [in]  a  长半轴
    @param [in]  f  扁率
    @param [in]  X X
    @param [in]  Y Y
    @param [in]  Z Z
    @param  [out]  B 纬度弧度
    @param  [out]  L  经度弧度
    @param  [out]  H   高程
     */
    public static void XtoB(double a,double f,double X,double Y,double Z,RefObject<Double> B,RefObject<Double> L,RefObject<Double> H)
    {
    	// The outputs start at 0, so the incoming values of B, L and H have no effect.
    	double n1=0;
    	double n2=0;
    	double n3=0;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	ClibLibrary.XtoB(a, f, X, Y, Z, temp1, temp2, temp3);
    	//返回
    	B.argvalue=temp1.val;
    	L.argvalue=temp2.val;
    	H.argvalue=temp3.val;
    }
    
    
    
    /** 
    * 四参数转换
   
    @param [in] fPar 参数
    @param [in,out] x X
    @param [in,out] y Y
     */
    public static void xtox(ZHDFourPar fPar,RefObject<Double> x,RefObject<Double> y)
    {
    	// x and y are transformed in place. The input values are read first, and then replaced by
    	// the results.
    	double n1=x.argvalue;
    	double n2=y.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDFourPar t=new IEStruct.ZHDFourPar();
    	// The native four-parameter struct uses Dx/Dy accessor names. The scale K and rotation T
    	// are passed unchanged.
    	t.Dx(fPar.getDX());
    	t.Dy(fPar.getDY());
    	t.K(fPar.getK());
    	t.T(fPar.getT());
    	ClibLibrary.xtox(t, temp1, temp2);
    	//返回
    	x.argvalue=temp1.val;
    	y.argvalue=temp2.val;
    }
    
    /** 
    * 四参数转换(false形式)
    
    @param [in] fPar 参数
    @param [in,out] x X
    @param [in,out] y Y
     */
    public static void xtox_false(ZHDFourPar fPar,RefObject<Double> x,RefObject<Double> y)
    {
    	// This is the same parameter mapping as xtox, so the two calls use identical parameters in
    	// opposite directions.
    	double n1=x.argvalue;
    	double n2=y.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDFourPar t=new IEStruct.ZHDFourPar();
    	t.Dx(fPar.getDX());
    	t.Dy(fPar.getDY());
    	t.K(fPar.getK());
    	t.T(fPar.getT());
    	ClibLibrary.xtox_false(t, temp1, temp2);
    	//返回
    	x.argvalue=temp1.val;
    	y.argvalue=temp2.val;
    }
    

    /** 
    * 带原点的四参数转换
   
    @param [in] fpar 参数
    @param [in,out] x X
    @param [in,out] y Y
     */
    public static void TGO_xtox(ZHDTGOFourPar fpar,RefObject<Double> x,RefObject<Double> y)
    {
    	// X0 and Y0 are copied in addition to the four parameters. The native routine receives the
    	// origin along with DX, DY, K and T.
    	double n1=x.argvalue;
    	double n2=y.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDTGOFourPar f=new IEStruct.ZHDTGOFourPar();
    	f.DX(fpar.getDX());
    	f.DY(fpar.getDY());
    	f.K(fpar.getK());
    	f.T(fpar.getT());
    	f.X0(fpar.getX0());
    	f.Y0(fpar.getY0());
    	ClibLibrary.TGO_xtox(f, temp1, temp2);
    	//返回
    	x.argvalue=temp1.val;
    	y.argvalue=temp2.val;
    }

    /** 
    * 带原点的四参数转换(false形式)
  
    @param [in] fpar 参数
    @param [in,out] x X
    @param [in,out] y Y
     */
    public static void TGO_xtox_false(ZHDTGOFourPar fpar,RefObject<Double> x,RefObject<Double> y)
    {
    	// This is the same mapping as TGO_xtox, including the origin X0 and Y0.
    	double n1=x.argvalue;
    	double n2=y.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDTGOFourPar f=new IEStruct.ZHDTGOFourPar();
    	f.DX(fpar.getDX());
    	f.DY(fpar.getDY());
    	f.K(fpar.getK());
    	f.T(fpar.getT());
    	f.X0(fpar.getX0());
    	f.Y0(fpar.getY0());
    	ClibLibrary.TGO_xtox_false(f, temp1, temp2);
    	//返回
    	x.argvalue=temp1.val;
    	y.argvalue=temp2.val;
    }

    
    /** 
     自由设站法求解的四参数转换
     @param [in] fpar 四参数
     @param [in,out] x X
     @param [in,out] y Y
     */
    public static void Free_xtox(ZHDFreeFourPar fpar,RefObject<Double> x,RefObject<Double> y)
    {
    	// The parameter layout is the same as TGO_xtox, with the free-station struct type.
    	double n1=x.argvalue;
    	double n2=y.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDFreeFourPar f=new IEStruct.ZHDFreeFourPar();
    	f.DX( fpar.getDX());
    	f.DY( fpar.getDY());
    	f.K( fpar.getK());
    	f.T( fpar.getT());
    	f.X0( fpar.getX0());
    	f.Y0( fpar.getY0());
    	ClibLibrary.Free_xtox(f, temp1, temp2);
    	//返回
    	x.argvalue=temp1.val;
    	y.argvalue=temp2.val;
    }

    
    /** 
     自由设站法求解的四参数逆转换
     @param [in] fpar 四参数
     @param [in,out] x X
     @param [in,out] y Y
     */
    public static void Free_xtox_false(ZHDFreeFourPar fpar,RefObject<Double> x,RefObject<Double> y)
    {
    	// The same mapping as Free_xtox is used, so the two calls share parameters.
    	double n1=x.argvalue;
    	double n2=y.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDFreeFourPar f=new IEStruct.ZHDFreeFourPar();
    	f.DX( fpar.getDX());
    	f.DY( fpar.getDY());
    	f.K( fpar.getK());
    	f.T( fpar.getT());
    	f.X0( fpar.getX0());
    	f.Y0( fpar.getY0());
    	ClibLibrary.Free_xtox_false(f, temp1, temp2);
    	//返回
    	x.argvalue=temp1.val;
    	y.argvalue=temp2.val;
    }
    
    
    /** 
     * 空间直角坐标转换,七参数转换简化计算方法。
     
     @param [in] sPar 七参数
     @param [in,out] X X
     @param [in,out] Y Y
     @param [in,out] Z Z
     */
    public static void XtoX_Bursa_Simple__(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
    {
    	// X, Y and Z are in/out, and all three are read before the native call overwrites them.
    	double n1=X.argvalue;
    	double n2=Y.argvalue;
    	double n3=Z.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	IEStruct.ZHDSevenPar f=new IEStruct.ZHDSevenPar();
    	f.DX( sPar.getDX());
    	f.DY( sPar.getDY());
    	f.DZ( sPar.getDZ());
    	f.WX( sPar.getWX());
    	f.WY( sPar.getWY());
    	f.WZ( sPar.getWZ());
    	f.K( sPar.getK());
    	ClibLibrary.XtoX_Bursa_Simple__(f, temp1, temp2, temp3);
    	//返回
    	X.argvalue=temp1.val;
    	Y.argvalue=temp2.val;
    	Z.argvalue=temp3.val;
    }
    
    /** 
     * 空间直角坐标逆转换,七参数转换简化计算方法。
    
    @param [in] sPar 七参数
    @param [in,out] X X
    @param [in,out] Y Y
    @param [in,out] Z Z
     */
    public static void XtoX_Bursa_Simple_False__(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
    {
    	// This uses the same parameter mapping as XtoX_Bursa_Simple__, with the native inverse
    	// routine.
    	double n1=X.argvalue;
    	double n2=Y.argvalue;
    	double n3=Z.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	IEStruct.ZHDSevenPar f=new IEStruct.ZHDSevenPar();
    	f.DX( sPar.getDX());
    	f.DY( sPar.getDY());
    	f.DZ( sPar.getDZ());
    	f.WX( sPar.getWX());
    	f.WY( sPar.getWY());
    	f.WZ( sPar.getWZ());
    	f.K( sPar.getK());
    	ClibLibrary.XtoX_Bursa_Simple_False__(f, temp1, temp2, temp3);
    	//返回
    	X.argvalue=temp1.val;
    	Y.argvalue=temp2.val;
    	Z.argvalue=temp3.val;
    }

    
   /** 
	* 空间直角坐标转换,七参数转换。
   
	@param [in] sPar 七参数
	@param [in,out] X X
	@param [in,out] Y Y
	@param [in,out] Z Z
	*/  	
   public static void X2XBursa(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
   {
	   	// The native seven-parameter routine is used, unlike XtoX_Bursa, which computes the same
	   	// kind of transform in Java.
	   	double n1=X.argvalue;
   		double n2=Y.argvalue;
   		double n3=Z.argvalue;
   		IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
   		temp1.val=n1;
   		IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
   		temp2.val=n2;
   		IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
   		temp3.val=n3;
   		IEStruct.ZHDSevenPar f=new IEStruct.ZHDSevenPar();
   		f.DX( sPar.getDX());
   		f.DY( sPar.getDY());
   		f.DZ( sPar.getDZ());
   		f.WX( sPar.getWX());
   		f.WY( sPar.getWY());
   		f.WZ( sPar.getWZ());
   		f.K( sPar.getK());
   		ClibLibrary.X2XBursa(f, temp1, temp2, temp3);
   		//返回
   		X.argvalue=temp1.val;
   		Y.argvalue=temp2.val;
   		Z.argvalue=temp3.val;
   }
   
   
    /** 
    * 空间直角坐标逆转换,七参数转换。备注:1PPM=1e-6。与七参数XtoX_Bursa对应
   
    @param [in] sPar 七参数
    @param [in,out] X X
    @param [in,out] Y Y
    @param [in,out] Z Z
     */
   public static void XtoX_Bursa_False(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
   {
    	// WX, WY and WZ are used directly by Math.cos and Math.sin, so they must be in radians.
    	double cx= Math.cos(sPar.getWX());
        double cy= Math.cos(sPar.getWY());
        double cz= Math.cos(sPar.getWZ());
        double sx= Math.sin(sPar.getWX());
        double sy= Math.sin(sPar.getWY());
        double sz= Math.sin(sPar.getWZ());
        // K is in ppm, so the scale is undone by dividing by (1 + K·1e-6). For example, K = 2
        // gives m = 1/1.000002 ≈ 0.999998.
        double m=1/(1+sPar.getK()*1e-6);

        // The inverse reverses the order of the forward transform. The translation is removed
        // first, then the scale, then the rotation.
        double dx=m*(X.argvalue-sPar.getDX());
        double dy=m*(Y.argvalue-sPar.getDY());
        double dz=m*(Z.argvalue-sPar.getDZ());
        // These coefficients form the transpose of the rotation matrix in XtoX_Bursa. A rotation
        // matrix is orthogonal, so its transpose is its inverse, and no matrix inversion is
        // needed.
        double x=cy*cz* dx+(-cy*sz)* dy+sy*dz;
        double y=(cx*sz+sx*sy*cz)* dx+(cx*cz-sx*sy*sz)* dy+(-sx*cy)*dz;
        double z=(sx*sz-cx*sy*cz)* dx+(sx*cz+cx*sy*sz)* dy+cx*cy*dz;
        // Results are written back only after all three are computed. Writing X earlier would
        // corrupt the inputs of y and z.
        X.argvalue=x;
        Y.argvalue=y;
        Z.argvalue=z;
    }



    /** 
    * 空间直角坐标系七参数转换。备注:1PPM=1e-6。
   
    @param [in] sPar 七参数
    @param [in,out] X X
    @param [in,out] Y Y
    @param [in,out] Z Z
     */
    public static void XtoX_Bursa( ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
    {
    	 // The rotation angles WX, WY and WZ are taken in radians.
    	 double cx= Math.cos(sPar.getWX());
         double cy= Math.cos(sPar.getWY());
         double cz= Math.cos(sPar.getWZ());
         double sx= Math.sin(sPar.getWX());
         double sy= Math.sin(sPar.getWY());
         double sz= Math.sin(sPar.getWZ());

         // 三个分量都用转换前的坐标计算
         double x=sPar.getDX()+(1+sPar.getK()*1e-6)*(X.argvalue*cy*cz+ Y.argvalue* (sx*sy*cz+cx*sz)+ Z.argvalue* (sx*sz-cx*sy*cz));
         double y=sPar.getDY()+(1+sPar.getK()*1e-6)*(-X.argvalue*cy*sz+Y.argvalue* (cx*cz-sx*sy*sz)+ Z.argvalue* (cx*sy*sz+sx*cz));
         double z=sPar.getDZ()+(1+sPar.getK()*1e-6)*(X.argvalue*sy-Y.argvalue*sx*cy+Z.argvalue*cx*cy);
         // The write-back comes after all three computations, because X.argvalue and Y.argvalue
         // are still read while y and z are computed.
         X.argvalue=x;
         Y.argvalue=y;
         Z.argvalue=z;
    }
    
    
    /**
   * 空间直角坐标系七参数转换
  
  @param [in] nModel 转换模型
  @param [in] sPar 七参数
  @param [in,out] X X
  @param [in,out] Y Y
  @param [in,out] Z Z
   */
    public static void XtoX(int nModel,ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
    {
    	// nModel selects the native seven-parameter model. The coordinates are changed in place.
    	double n1=X.argvalue;
    	double n2=Y.argvalue;
    	double n3=Z.argvalue;
    	IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
    	temp1.val=n1;
    	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
    	temp2.val=n2;
    	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
    	temp3.val=n3;
    	IEStruct.ZHDSevenPar f=new IEStruct.ZHDSevenPar();
    	f.DX( sPar.getDX());
    	f.DY( sPar.getDY());
    	f.DZ( sPar.getDZ());
    	f.WX( sPar.getWX());
    	f.WY( sPar.getWY());
    	f.WZ( sPar.getWZ());
    	f.K( sPar.getK());
    	ClibLibrary.XtoX(nModel,f,temp1,temp2,temp3);
    	//返回
    	X.argvalue=temp1.val;
    	Y.argvalue=temp2.val;
    	Z.argvalue=temp3.val;
    }
    
    
    
    /** 
    * 计算图幅处的抵偿高程。带旋转。
   
 	 @param [in] par 参数
 	 @param [in] x 横坐标
 	 @param [in] y 纵坐标
     @param [in,out] re 返回抵偿高程。
    */
 public static void TGOHFixCalus2(ZHDTGOHFixPar par,double x,double y, RefObject<Double> re)
 {
	// The current value of re goes in as the initial value of the native out-holder.
	double n1=re.argvalue;
 	IEStruct.ZHDDouble temp=new IEStruct.ZHDDouble();
 	temp.val=n1;
 	IEStruct.ZHDTGOHFixPar f=new IEStruct.ZHDTGOHFixPar() ;
 	// Only E0, H0, Kb, Kl and N0 are passed, so the rotated fix uses these five values.
 	f.E0( par.getE0());
 	f.H0( par.getH0());
 	f.Kb( par.getKb());
 	f.Kl( par.getKl());
 	f.N0( par.getN0());
 	ClibLibrary.TGOHFixCalus2(f, x, y, temp);
	//返回
 	re.argvalue=temp.val;
 }

 
    
   /** 
    * 计算图幅处的抵偿高程。自由带。
   
 	 @param [in] par 参数
 	 @param [in] dB 纬度，弧度
 	 @param [in] dL 经度，弧度
     @param [in,out]  re 返回抵偿高程。
    */
 public static void FreeHFixCalus2(ZHDFreeHFixPar par,double dB,double dL,RefObject<Double> re)
 {
	// The current value of re goes in as the holder's starting value.
	double n1=re.argvalue;
  	IEStruct.ZHDDouble temp=new IEStruct.ZHDDouble();
  	temp.val=n1;
  	IEStruct.ZHDFreeHFixPar f=new IEStruct.ZHDFreeHFixPar();
  	// B0 and L0 are passed alongside dB and dL. They are compared in the same angular unit,
  	// radians.
  	f.B0(par.getB0());
  	f.L0(par.getL0());
  	f.Kb(par.getKb());
  	f.Kl(par.getKl());
  	f.H0(par.getH0());
  	ClibLibrary.FreeHFixCalus2(f, dB, dL, temp);
  	//返回
  	re.argvalue=temp.val;
 } 
 

    /** 
    * 图幅处的抵偿高程。
   
 	 @param [in] Model 椭球模型
 	 @param [in] par 参数
 	 @param [in] x 平面坐标
 	 @param [in] y 平面坐标
     @param [in,out]  re 返回抵偿高程。
    */
 public static void HFixCalus2(int Model,ZHDHFixPar par,double x,double y,RefObject<Double> re)
 {
	// The current value of re goes in as the holder's starting value. HFixCalus sets it to 0.
	double n1=re.argvalue;
 	IEStruct.ZHDDouble temp=new IEStruct.ZHDDouble();
 	temp.val=n1;
 	IEStruct.ZHDHFixPar f=new IEStruct.ZHDHFixPar();
 	// All six coefficients A through F and the origin X0, Y0 must be passed for the surface to be
 	// evaluated.
 	f.A(par.getA());
 	f.B(par.getB());
 	f.C(par.getC());
 	f.D(par.getD());
 	f.E(par.getE());
 	f.F(par.getF());
 	f.X0(par.getX0());
 	f.Y0(par.getY0());
 	
 	ClibLibrary.HFixCalus2(Model, f, x, y, temp);
	//返回
 	re.argvalue=temp.val;
 } 

    
   /** 
    * 多项式回归,正算
   
    @param [in,out] B B
    @param [in,out] L L
    @param [in,out] H H
    @param [in] reg  回归
     */
 public static void CalPolyRegForward(RefObject<Double> B,RefObject<Double> L,RefObject<Double> H,ParaPolyRegression reg)
	{
	// B, L and H are transformed in place. Their input values seed the native holders.
	double n1=B.argvalue;
	double n2=L.argvalue;
	double n3=H.argvalue;
	 IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
  	temp1.val=n1;
  	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
  	temp2.val=n2;
  	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
  	temp3.val=n3;
  	// The regression is built from three independent four-coefficient sets, N, E and U, one per
  	// output component. reg.N, reg.E and reg.U must all be non-null.
  	IEStruct.ParaPolyRegression t=new IEStruct.ParaPolyRegression();
  	IEStruct.ParaPolyRegressionOne t1=new IEStruct.ParaPolyRegressionOne();
  	t1.A00(reg.N.A00);
  	t1.A01(reg.N.A01);
  	t1.A10(reg.N.A10);
  	t1.A11(reg.N.A11);
  	IEStruct.ParaPolyRegressionOne t2=new IEStruct.ParaPolyRegressionOne();
  	t2.A00(reg.E.A00);
  	t2.A01(reg.E.A01);
  	t2.A10(reg.E.A10);
  	t2.A11(reg.E.A11);
  	IEStruct.ParaPolyRegressionOne t3=new IEStruct.ParaPolyRegressionOne();
  	t3.A00(reg.U.A00);
  	t3.A01(reg.U.A01);
  	t3.A10(reg.U.A10);
  	t3.A11(reg.U.A11);
  	t.N=t1;
  	t.E=t2;
  	t.U=t3;
  	ClibLibrary.CalPolyRegForward(temp1, temp2, temp3, t);
	//返回
 	B.argvalue=temp1.val;
 	L.argvalue=temp2.val;
 	H.argvalue=temp3.val;
	}
    
   /**
    * 多项式回归,反算
    *
     * {@code @param} [in,out] B B
     * {@code @param} [in,out] L L
     * {@code @param} [in,out] H H
     * {@code @param} [in] reg  回归
     */
   public static void CalPolyRegBackward(RefObject<Double> B,RefObject<Double> L,RefObject<Double> H,ParaPolyRegression reg)
	{
	     // This is the same layout as CalPolyRegForward, so forward and backward share one
	     // coefficient set.
	     double n1=B.argvalue;
		 double n2=L.argvalue;
		 double n3=H.argvalue;
		 IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
	  	temp1.val=n1;
	  	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
	  	temp2.val=n2;
	  	IEStruct.ZHDDouble temp3=new IEStruct.ZHDDouble();
	  	temp3.val=n3;
	  	// The N, E and U coefficients are copied exactly as in the forward call.
	  	IEStruct.ParaPolyRegression t=new IEStruct.ParaPolyRegression();
	  	IEStruct.ParaPolyRegressionOne t1=new IEStruct.ParaPolyRegressionOne();
	  	t1.A00(reg.N.A00);
	  	t1.A01(reg.N.A01);
	  	t1.A10(reg.N.A10);
	  	t1.A11(reg.N.A11);
	  	IEStruct.ParaPolyRegressionOne t2=new IEStruct.ParaPolyRegressionOne();
	  	t2.A00(reg.E.A00);
	  	t2.A01(reg.E.A01);
	  	t2.A10(reg.E.A10);
	  	t2.A11(reg.E.A11);
	  	IEStruct.ParaPolyRegressionOne t3=new IEStruct.ParaPolyRegressionOne();
	  	t3.A00(reg.U.A00);
	  	t3.A01(reg.U.A01);
	  	t3.A10(reg.U.A10);
	  	t3.A11(reg.U.A11);
	  	t.N=t1;
	  	t.E=t2;
	  	t.U=t3;
	  	ClibLibrary.CalPolyRegBackward(temp1, temp2, temp3, t);
		//返回
	 	B.argvalue=temp1.val;
	 	L.argvalue=temp2.val;
	 	H.argvalue=temp3.val;
	}   	 
    
   /** 
    * 多项式拟合,正算
   
    @param [in,out] N N
    @param [in,out] E E
    @param [in] fit  拟合
     */
 public static void CalPolyFitForward(RefObject<Double> N,RefObject<Double> E,ParaPolyFit fit)
	{
	 // N and E are changed in place, and only two components are fitted, with no height.
	 double n1=N.argvalue;
	 double n2=E.argvalue;
	 IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
 	temp1.val=n1;
 	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
 	temp2.val=n2;
 	// Each axis carries five coefficients plus OriCsni, OriRso and R. fit.N and fit.E must both be
 	// non-null.
 	IEStruct.ParaPolyFit t=new IEStruct.ParaPolyFit();
 	IEStruct.ParaPolyFitOne t1=new IEStruct.ParaPolyFitOne();
 	t1.A1( fit.N.A1);
 	t1.A2( fit.N.A2);
 	t1.A3( fit.N.A3);
 	t1.A4( fit.N.A4);
 	t1.A5( fit.N.A5);
 	t1.OriCsni( fit.N.OriCsni);
 	t1.OriRso(fit.N.OriRso);
 	t1.R( fit.N.R);
 	
 	IEStruct.ParaPolyFitOne t2=new IEStruct.ParaPolyFitOne();
 	t2.A1( fit.E.A1);
 	t2.A2( fit.E.A2);
 	t2.A3( fit.E.A3);
 	t2.A4( fit.E.A4);
 	t2.A5( fit.E.A5);
 	t2.OriCsni( fit.E.OriCsni);
 	t2.OriRso( fit.E.OriRso);
 	t2.R( fit.E.R);
 	t.N=t1;
 	t.E=t2;
 	ClibLibrary.CalPolyFitForward(temp1, temp2, t);
	//返回
 	N.argvalue=temp1.val;
 	E.argvalue=temp2.val;
	}
   
    
   /** 
    * 多项式拟合,反算
   
    @param [in,out] N N
    @param [in,out] E E
    @param [in] fit  拟合
     */
 public static void CalPolyFitBackward(RefObject<Double> N,RefObject<Double> E,ParaPolyFit fit)
	{
	 // This mirrors CalPolyFitForward. The same fit parameters are passed to the native inverse
	 // routine.
	 double n1=N.argvalue;
	 double n2=E.argvalue;
	 IEStruct.ZHDDouble temp1=new IEStruct.ZHDDouble();
 	temp1.val=n1;
 	IEStruct.ZHDDouble temp2=new IEStruct.ZHDDouble();
 	temp2.val=n2;
 	// The field mapping must stay identical to CalPolyFitForward.
 	IEStruct.ParaPolyFit t=new IEStruct.ParaPolyFit();
 	IEStruct.ParaPolyFitOne t1=new IEStruct.ParaPolyFitOne();
 	t1.A1( fit.N.A1);
 	t1.A2( fit.N.A2);
 	t1.A3( fit.N.A3);
 	t1.A4( fit.N.A4);
 	t1.A5( fit.N.A5);
 	t1.OriCsni( fit.N.OriCsni);
 	t1.OriRso(fit.N.OriRso);
 	t1.R( fit.N.R);
 	
 	IEStruct.ParaPolyFitOne t2=new IEStruct.ParaPolyFitOne();
 	t2.A1( fit.E.A1);
 	t2.A2( fit.E.A2);
 	t2.A3( fit.E.A3);
 	t2.A4( fit.E.A4);
 	t2.A5( fit.E.A5);
 	t2.OriCsni( fit.E.OriCsni);
 	t2.OriRso( fit.E.OriRso);
 	t2.R( fit.E.R);
 	t.N=t1;
 	t.E=t2;
 	ClibLibrary.CalPolyFitBackward(temp1, temp2, t);
	//返回
 	N.argvalue=temp1.val;
 	E.argvalue=temp2.val;
	}
    
    ///#endregion GPS数学库

}
