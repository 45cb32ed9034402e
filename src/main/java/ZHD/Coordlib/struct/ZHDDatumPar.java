/*
 * Holds one complete coordinate-transformation setup and saves it to, or loads it from, a
 * line-based text file. The setup covers ellipsoid, projection, 3D conversion, plane-fit and
 * height-fit model choices, grid file names, the sub-parameter objects and licence fields.
 * DataTextOut writes the version number first and then blocks gated by version, newest first, with
 * the version 13 block last. Reading consumes lines in exactly that order, so writer and reader
 * must change together. Saving and loading both copy several settings into static fields on Coord,
 * so they act on global state beyond this object.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Grid.ZHDBINHead;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;

public class ZHDDatumPar implements Serializable {
	/**
	 * Repeats most field initializers and creates the sub-objects the field declarations leave
	 * null, such as the height-fit grids, the polynomial models and HPs, THPs and FHPs. The string
	 * file names start as "", so the equals calls in OpEquality and the writes in DataTextOut have
	 * non-null values until a setter or a load replaces them.
	 */
	public ZHDDatumPar ()
	{
	pXYGrid2=new ZHDBINHead();
	pHFixGrid=new ZHDBINHead();
	pBFixGrid=new ZHDBINHead();
	pLFixGrid=new ZHDBINHead();
    PolyRegression=new ParaPolyRegression();
    PolyFit=new ParaPolyFit();
	XYGridFile2="";
	szHGridFile="";
	szXYGridFile="";
	BGridFile="";
	LGridFile="";
	nHeighModel=0;
	HPs=new ZHDHFixPar();
	THPs=new ZHDTGOHFixPar();
	FHPs=new ZHDFreeHFixPar();
	nHFixModel=0;
	// New objects carry version 13, so DataTextOut writes every block, including the trailing
	// nHFixGridRefType line.
	this.nVersion=13;
	helmertformula=0;
	e2formula=0;
	processingmode=0;
	IsEncrypted=0;
	EncryptionPWD=0;
	UserType=1;
	// The licence defaults are year 3000, month 12, day 1 and UserType 1. The reader sets the same
	// values again when an older file has no encryption block.
	expirDateYear=3000;
	expirDateMonth=12;
	expirDateDay=1;
	IsLimitDevice=false;
	LimitedDeviceID="";
	IsEnable2ndXYGrid=0;
	expandmethod=ExpandMethod.unknow;
	}
	//#region 基准参数定义
	public ExpandMethod expandmethod = ExpandMethod.unknow;
	
	public int IsEncrypted=0;				//加密标志
	/**
	 * Key for the encrypted licence lines of version 8 and later. The key itself is saved
	 * encrypted under a fixed constant, so the reader can recover it before decrypting anything
	 * else.
	 */
	public double EncryptionPWD=0;
	
	public int expirDateYear=3000;		//授权到期时间年表示
	public int expirDateMonth=12;
	public int expirDateDay=1;
	public int UserType=1;				//授权类型
	public boolean IsLimitDevice=false;			//是否限制使用设备
	public String LimitedDeviceID="";			//限制使用的设备ID
	
	//#endregion
    //#region 透明数据文件
    public ZHDBINHead pXYGrid2=new ZHDBINHead();			//平面二维格网2
    /**
     * The second planar grid file name is saved from version 5 onward, together with its enable
     * flag IsEnable2ndXYGrid.
     */
    public String XYGridFile2="";
    public int IsEnable2ndXYGrid=0;				//格网二是否使能
    //#endregion
    
    //#region 插值格网
    public String BGridFile="";				//格网B
    public int IsEnableBGrid=0;					//是否使能格网
    public String LGridFile="";				//格网L
    public int IsEnableLGrid=0;					//是否使能格网
    //#endregion
    
    public int helmertformula=0;
    public int e2formula=0;
    public int processingmode=0;		

    //#region 椭球定义
    private int nSouceEllips=2;
    private int nLocalEllips=0;
    //#endregion
    
    //#region 平面定义
    private int nProjModel=0;
    
    //#endregion
    public ZHDProjPars PPs=new ZHDProjPars(true);
    
    //#region 三维转换模型
    private int nConvertModel=0;
    //#endregion
    public ZHDSevenPar SPs=new ZHDSevenPar();
    
    //#region 局部平面拟合模型
    private int nPaneModel=0;;
    //#endregion
    public ZHDFourPar FPs=new ZHDFourPar();
    public ZHDTGOFourPar TFPs=new ZHDTGOFourPar();
    public ZHDFreeFourPar FFPs=new ZHDFreeFourPar();

    //#region 平面格网
    public ZHDBINHead pXYGrid=new ZHDBINHead();				//平面格网
    /**
     * Gets no initializer here. The constructor sets it to "" before any save or comparison uses
     * it.
     */
    private String szXYGridFile;
    //#endregion
    
    //#region 局部高程拟合模型
    private int nHeighModel=0;
    /**
     * DataTextOut saves the grid file names but none of these ZHDBINHead headers. They are only
     * compared, for pHFixGrid, and cloned.
     */
    public ZHDBINHead pHFixGrid;
    public ZHDBINHead pBFixGrid;
    public ZHDBINHead pLFixGrid;
    public ParaPolyRegression PolyRegression;
    public ParaPolyFit PolyFit;
    //#endregion
    //#region 高程模型
    private String szHGridFile;
    //#endregion
    public ZHDHFixPar HPs;
    public ZHDTGOHFixPar THPs;
    public ZHDFreeHFixPar FHPs;
    private int nHFixModel;

    //#region 版本
    public int nVersion;
    //#endregion
    
    //#region 椭球定义
    public final int getSouceEllips()
    {
        return nSouceEllips;
    }
    public final void setSouceEllips(int value)
    {
        nSouceEllips = value;
    }
        
    public final int getLocalEllips()
    {
        return nLocalEllips;
    }
    public final void setLocalEllips(int value)
    {
        nLocalEllips = value;
    }
    //#endregion
    
    //#region 平面定义
    public final int getProjModel()
    {
        return nProjModel;
    }
    /**
     * Storing the model also recomputes PPs's Add value from PPs's longitude, which is held in
     * radians. Values other than 0 and 1 leave Add unchanged.
     */
    public final void setProjModel(int value)
    {
        nProjModel = value;
        switch(nProjModel)
        {
            case 0: //高斯
                // Converts to degrees and rounds to the nearest multiple of 3 degrees. For
                // example, 117 degrees gives 117/3 = 39, then 39.5, which truncates to 39.
                PPs.setAdd((int)(PPs.getLo()*180/Math.PI/3+0.5));
                break;
            case 1://UTM
                // For example, 117 degrees gives (117+3)/6 = 20, then 20.5, which truncates to 20.
                // The +0.5 followed by an int cast rounds half up for positive values.
                PPs.setAdd((int)(((PPs.getLo()*180/Math.PI+3)/6)+0.5));
                break;
            default:
                break;
        }
    }
    //#endregion

    //#region 三维模型
    public final int getConvertModel()
    {
        return nConvertModel;
    }
    public final void setConvertModel(int value)
    {
        nConvertModel = value;
    }
    //#endregion

    //#region 局平模型
    public final int getPaneModel()
    {
        return nPaneModel;
    }
    public final void setPaneModel(int value)
    {
        nPaneModel = value;
    }
    //#endregion

    //#region 格网
    public final String getXYGridFile()
    {
        return szXYGridFile;
    }
    public final void setXYGridFile(String value)
    {
        szXYGridFile = value;
    }
    //#endregion

    //#region 高程模型
    public final int getHeightModel()
    {
        return nHeighModel;
    }
    public final void setHeightModel(int value)
    {
        nHeighModel = value;
    }
    //#endregion

    //#region 局高模型
    public final int getHFixModel()
    {
        return nHFixModel;
    }
    public final void setHFixModel(int value)
    {
        nHFixModel = value;
    }
    
    /**
     * Only files of version 13 or later carry this value, and it is the very last line written or
     * read.
     */
    private int nHFixGridRefType;
	public final int getHFixGridRefType() {
		return nHFixGridRefType;
	}
	public final void setHFixGridRefType(int gridRefType) {
		nHFixGridRefType = gridRefType;
	}
    //#endregion
    
    //设置高程格网文件全名
    public final String getHGridFile()
    {
            return szHGridFile;
    }
    public final void setHGridFile(String value)
    {
        szHGridFile = value;
    }

    /**
     * A single method handles both directions. With bStore true it writes to sw and ignores sr;
     * with bStore false it reads from sr. Sub-objects receive both streams and the flag, so they
     * follow the same direction. An IOException is rethrown unchecked.
     */
    public final void DataTextOut(BufferedWriter sw, BufferedReader sr, boolean bStore)
    {
        String szTT;
        try
        {
            if (bStore) //保存
            {
                    // The version goes first so that the reader knows which of the following
                    // blocks exist.
                    sw.write(Integer.valueOf(this.nVersion).toString());
                    sw.newLine();                        
                    // Blocks run from newest to oldest version. A block added for a new version
                    // therefore goes before the older ones, and the reader must check for it in
                    // the same place.
                    if (nVersion >= 10)
                    {
                        sw.write(Integer.valueOf(this.IsEnableBGrid).toString());
                        sw.newLine();                                
                        sw.write(this.BGridFile.toString());
                        sw.newLine();            
                        sw.write(Integer.valueOf(this.IsEnableLGrid).toString());
                        sw.newLine();                                
                        sw.write(this.LGridFile.toString());
                        sw.newLine();
                    }
                    if (nVersion >= 9)
                    {
                        // These two calls take no version argument, so the objects write their own
                        // layout whenever the version is 9 or higher.
                        PolyFit.DataTextOut(sw, sr, bStore);
                        PolyRegression.DataTextOut(sw, sr, bStore);
                    }
                    if (nVersion >= 7)
                    {
                         // The reader matches this line against the names expand, translation,
                         // morph and unknow, so the text written must be one of those.
                         sw.write(expandmethod.toString());
                         sw.newLine();
                    }
                    if (nVersion >= 6)
                    {
                         sw.write(Integer.valueOf(this.IsEncrypted).toString());
                         sw.newLine();
                         // Six decimals are kept, so a key of 12.5 is written as 12.500000 before
                         // encryption.
                         DecimalFormat df=new DecimalFormat("0.000000");
                         String dou=df.format(this.EncryptionPWD);
                         // The key is wrapped in four spaces on each side and encrypted with a
                         // fixed constant, not with itself, because the reader needs it before it
                         // can decrypt the later lines.
                         sw.write(rand.Encrypt("    "+dou+"    ", 3.1415926));
                         sw.newLine();
                         // Saving also publishes the flag to the global Coord state, just as
                         // loading does.
                         Coord.IsEncrypted = this.IsEncrypted;
                         if (nVersion >= 8)
                         {
                        	 // Each value is zero-padded to a different width and wrapped in
                        	 // spaces before encryption with EncryptionPWD. For example, year 3000
                        	 // becomes 003000, month 12 becomes 00012, day 1 becomes 0001 and
                        	 // UserType 1 becomes 001.
                        	 sw.write(rand.Encrypt("    "+String.format("%06d", expirDateYear)+"    ",this.EncryptionPWD));
                        	 sw.newLine();
                        	 sw.write(rand.Encrypt("    "+String.format("%05d", expirDateMonth)+"    ",this.EncryptionPWD));
                        	 sw.newLine();
                        	 sw.write(rand.Encrypt("    "+String.format("%04d", expirDateDay)+"    ",this.EncryptionPWD));
                        	 sw.newLine();
                        	 sw.write(rand.Encrypt("    "+String.format("%03d", UserType)+"    ",this.EncryptionPWD));
                        	 sw.newLine();
                        	 // Writes the text true or false, which Boolean.parseBoolean on the
                        	 // reading side turns back into the flag.
                        	 sw.write(rand.Encrypt(new Boolean(this.IsLimitDevice).toString(),this.EncryptionPWD));
                        	 sw.newLine();
                        	 sw.write(rand.Encrypt(this.LimitedDeviceID, this.EncryptionPWD));
                        	 sw.newLine();
                         }
                    }
                    if (nVersion >= 5)
                    {
                    	sw.write(Integer.valueOf(this.IsEnable2ndXYGrid).toString());
                    	sw.newLine();                                
                    	sw.write(this.XYGridFile2.toString());
                    	sw.newLine();                                	                                 
                    }
                    if (nVersion >= 4)
                    {
                        sw.write(Integer.valueOf(this.processingmode).toString());
                        sw.newLine();
                        Coord.processingmode = this.processingmode;
                    }
                    if (nVersion >= 3)
                    {
                         sw.write(Integer.valueOf(this.helmertformula).toString());
                         sw.newLine();
                         sw.write(Integer.valueOf(this.e2formula).toString());
                         sw.newLine();                                 
                         Coord.e2formula = this.e2formula;
                         Coord.helmertformula = this.helmertformula;
                    }
                    if (nVersion >= 2) //版本号大于等于2的才进行处理
                    {                                                    
                        sw.write(szXYGridFile);
                        sw.newLine();
                        sw.write(szHGridFile);
                        sw.newLine();
                    }
                    if (nVersion >= 1)
                    {                                
                        sw.write(Integer.valueOf(nSouceEllips).toString());
                        sw.newLine();                                                                             
                        sw.write(Integer.valueOf(nLocalEllips).toString());
                        sw.newLine();
                        sw.write(Integer.valueOf(nProjModel).toString());
                        sw.newLine();
                        sw.write(Integer.valueOf(nConvertModel).toString());
                        sw.newLine();
                        sw.write(Integer.valueOf(nPaneModel).toString());
                        sw.newLine();
                        sw.write(Integer.valueOf(nHeighModel).toString());
                        sw.newLine();                        
                        sw.write(Integer.valueOf(nHFixModel).toString());
                        sw.newLine();
                        // The file version is passed down so that each parameter object can gate
                        // its own fields the same way. These eight calls must stay in this order
                        // on both sides.
                        PPs.DataTextOut(sw, sr, nVersion, bStore);
                        SPs.DataTextOut(sw, sr, nVersion, bStore);
                        FPs.DataTextOut(sw, sr, nVersion, bStore);
                        TFPs.DataTextOut(sw, sr, nVersion, bStore);
                        FFPs.DataTextOut(sw, sr, nVersion, bStore);
                        HPs.DataTextOut(sw, sr, nVersion, bStore);
                        THPs.DataTextOut(sw, sr, nVersion, bStore);
                        FHPs.DataTextOut(sw, sr, nVersion, bStore);
                    }
                    // This block comes after the version 1 block, unlike the descending order
                    // above, so readers of version 13 or later expect this line at the end.
                    if (nVersion >= 13)
                    {                        
                        sw.write(Integer.valueOf(nHFixGridRefType).toString());
                        sw.newLine();
                    }
                    sw.flush();
            }
            else
            {
                // A missing or non-numeric first line parses as 0, so no block is read, but the
                // encryption values are still reset and pushed to the sub-objects.
                szTT = sr.readLine();
                // The file's own version decides which lines are read. this.nVersion keeps its
                // current value and still controls the next save.
                int m_nVersion = MyIntegerParse(szTT);
                if (m_nVersion >= 10)
                {
                    // A missing enable line parses as 0. A missing file-name line leaves the field
                    // null.
                    this.IsEnableBGrid = MyIntegerParse(sr.readLine());
                    this.BGridFile = sr.readLine();
                    this.IsEnableLGrid = MyIntegerParse(sr.readLine());
                    this.LGridFile = sr.readLine();
                }
                if (m_nVersion >= 9)
                {
                    PolyFit.DataTextOut(sw, sr, bStore);
                    PolyRegression.DataTextOut(sw, sr, bStore);
                }                                                
                if (m_nVersion >= 7)
                {
                	// Any text other than the four recognised names leaves both expandmethod and
                	// Coord.expandmethod as they were.
                	String exmode=sr.readLine();
                	if(exmode.equals("expand"))
                	{
                		expandmethod=ExpandMethod.expand;
                		Coord.expandmethod=ExpandMethod.expand;
                	}
                	else if(exmode.equals("translation"))
                	{
                		expandmethod=ExpandMethod.translation;
                		Coord.expandmethod=ExpandMethod.translation;
                	} 
                	else if(exmode.equals("morph"))
                	{
                		expandmethod=ExpandMethod.morph;
                		Coord.expandmethod=ExpandMethod.morph;
                	} 
                	else if(exmode.equals("unknow"))
                	{
                		expandmethod=ExpandMethod.unknow;
                		Coord.expandmethod=ExpandMethod.unknow;
                	}
                }                
                if (m_nVersion >= 6)
                {
                        this.IsEncrypted = MyIntegerParse(sr.readLine());
                        // If decryption or reading fails, the exception is swallowed and
                        // EncryptionPWD keeps its previous value. The later licence lines are then
                        // decrypted with that value.
                        try
                        {
                            this.EncryptionPWD = MyDoubleParse(rand.Decrypt(sr.readLine(), 3.1415926));
                        }
                        catch (Exception exception)
                        {
                        }                            
                        Coord.IsEncrypted = this.IsEncrypted;
                        if (m_nVersion >= 8)
                        {
                             // These values are parsed as doubles and truncated to int.
                             // Double.parseDouble accepts surrounding spaces, which
                             // Integer.parseInt rejects. An unparseable value becomes 0.
                             this.expirDateYear = (int)(MyDoubleParse(rand.Decrypt(sr.readLine(),this.EncryptionPWD)));
                             this.expirDateMonth = (int)(MyDoubleParse(rand.Decrypt(sr.readLine(), this.EncryptionPWD)));
                             this.expirDateDay = (int)(MyDoubleParse(rand.Decrypt(sr.readLine(), this.EncryptionPWD)));
                             this.UserType = (int)(MyDoubleParse(rand.Decrypt(sr.readLine(), this.EncryptionPWD)));
                             this.IsLimitDevice = Boolean.parseBoolean(rand.Decrypt(sr.readLine(), this.EncryptionPWD));
                             this.LimitedDeviceID = rand.Decrypt(sr.readLine(), this.EncryptionPWD);
                        }
                 }
                else
                 {
                    // Files older than version 6 have no encryption data, so the flag and key go
                    // back to 0, both here and on Coord.
                    this.IsEncrypted = 0;
                    this.EncryptionPWD = 0;
                    Coord.IsEncrypted = 0;
                    if (m_nVersion >= 8)
                    {
                         this.expirDateYear = 3000;
                         this.expirDateMonth = 12;
                         this.expirDateDay = 1;
                         this.UserType = 1;
                    }
                }
                if(m_nVersion>=5)
                {
                	this.IsEnable2ndXYGrid=MyIntegerParse(sr.readLine());
                	this.XYGridFile2=sr.readLine();
                }
                if (m_nVersion >= 4)
                {
                    this.processingmode = MyIntegerParse(sr.readLine());
                    Coord.processingmode = this.processingmode;
                }
                if (m_nVersion >= 3)
                {
                    this.helmertformula = MyIntegerParse(sr.readLine());
                    this.e2formula = MyIntegerParse(sr.readLine());
                    Coord.helmertformula = this.helmertformula;
                    Coord.e2formula = this.e2formula;
                }
                if (m_nVersion >= 2) //版本号大于等于2的才进行处理
                {
                    szXYGridFile = sr.readLine();
                    szHGridFile = sr.readLine();
                }
                // Seven model selectors are read in the same order as they were written, followed
                // by the eight parameter objects.
                if (m_nVersion >= 1)
                {                                                                                                     
                    nSouceEllips = MyIntegerParse(sr.readLine());             
                    nLocalEllips = MyIntegerParse(sr.readLine());
                    nProjModel = MyIntegerParse(sr.readLine());
                    nConvertModel = MyIntegerParse(sr.readLine());
                    nPaneModel = MyIntegerParse(sr.readLine());
                    nHeighModel = MyIntegerParse(sr.readLine());                                                                                                     
                    nHFixModel = MyIntegerParse(sr.readLine());
                    PPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    SPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    FPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    TFPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    FFPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    HPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    THPs.DataTextOut(sw, sr, m_nVersion, bStore);
                    FHPs.DataTextOut(sw, sr, m_nVersion, bStore);
                }
                if (m_nVersion >= 13)
                {                        
                    nHFixGridRefType = MyIntegerParse(sr.readLine());
                }
                // After loading, only PPs, SPs, FPs, HPs, PolyFit and PolyRegression receive the
                // encryption flag and key. TFPs, FFPs, THPs and FHPs keep their own values.
                this.PPs.IsEncrypted = this.IsEncrypted;
                this.SPs.IsEncrypted = this.IsEncrypted;
                this.FPs.IsEncrypted = this.IsEncrypted;
                this.HPs.IsEncrypted = this.IsEncrypted;
                this.PolyFit.IsEncrypted = this.IsEncrypted;
                this.PolyRegression.IsEncrypted = this.IsEncrypted;
                this.PPs.EncryptionPWD=this.EncryptionPWD;
                this.SPs.EncryptionPWD=this.EncryptionPWD;
                this.FPs.EncryptionPWD=this.EncryptionPWD;
                this.HPs.EncryptionPWD=this.EncryptionPWD;
                this.PolyFit.EncryptionPWD=this.EncryptionPWD;
                this.PolyRegression.EncryptionPWD=this.EncryptionPWD;
            }
        }
        catch (IOException e)
        {
        	// The IOException is wrapped, so callers get an unchecked exception and the method
        	// declares no throws.
        	throw new RuntimeException(e);
        }
    }
    
    /**
     * Returns 0 for null, empty or malformed text instead of throwing. A bad line is
     * indistinguishable from a stored 0.
     */
    private static double MyDoubleParse(String txt) {
		double d = 0;
		try {
			d = Double.parseDouble(txt);
		} catch (Exception ex) {
		}
		return d;
	}

	/**
	 * Returns 0 when parsing fails, including for the null that readLine returns at end of stream.
	 */
	private static int MyIntegerParse(String txt) {
		int i = 0;
		try {
			i = Integer.parseInt(txt);
		} catch (Exception ex) {
		}
		return i;
	}

	//#endregion
    
    //#region ==运算符重载
	public static boolean OpEquality(ZHDDatumPar par1, ZHDDatumPar par2) {
		// Compares file names by content and sub-parameter objects through their own OpEquality
		// methods, stopping at the first mismatch. A null file name or sub-object in par1 throws
		// NullPointerException.
		return par1.nVersion==par2.nVersion&&
		par1.expandmethod==par2.expandmethod&&
		par1.LGridFile.equals(par2.LGridFile)&&
		par1.IsEnableLGrid==par2.IsEnableLGrid&&
		par1.BGridFile.equals(par2.BGridFile)&&
		par1.IsEnableBGrid==par2.IsEnableBGrid&&
		ParaPolyRegression.OpEquality(par1.PolyRegression, par2.PolyRegression)&&
		ParaPolyFit.OpEquality(par1.PolyFit, par2.PolyFit)&&
		par1.expirDateDay==par2.expirDateDay&&
		par1.expirDateMonth==par2.expirDateMonth&&
		par1.expirDateYear==par2.expirDateYear&&
		par1.UserType==par2.UserType&&
		par1.IsLimitDevice==par2.IsLimitDevice&&
		par1.LimitedDeviceID.equals(par2.LimitedDeviceID)&&
		par1.IsEncrypted==par2.IsEncrypted&&
		par1.EncryptionPWD==par2.EncryptionPWD&&
		par1.XYGridFile2.equals(par2.XYGridFile2)&&
		par1.IsEnable2ndXYGrid==par2.IsEnable2ndXYGrid&&
		par1.processingmode==par2.processingmode&&
		par1.e2formula==par2.e2formula&&
		par1.helmertformula==par2.helmertformula&&
		par1.nConvertModel==par2.nConvertModel&&
		par1.nHeighModel==par2.nHeighModel&&
		par1.nHFixModel==par2.nHFixModel&&
		par1.nHFixGridRefType==par2.nHFixGridRefType&&
		par1.nLocalEllips==par2.nLocalEllips&&
		par1.nPaneModel==par2.nPaneModel&&
		par1.nProjModel==par2.nProjModel&&
		par1.nSouceEllips==par2.nSouceEllips&&
		par1.szHGridFile.equals(par2.szHGridFile)&&
		par1.szXYGridFile.equals(par2.szXYGridFile)&&		                                               
		ZHDFourPar.OpEquality(par1.FPs, par2.FPs)&&
		ZHDFreeHFixPar.OpEquality(par1.FHPs, par2.FHPs)&&
		ZHDFreeFourPar.OpEquality(par1.FFPs, par2.FFPs)&&
		ZHDHFixPar.OpEquality(par1.HPs, par2.HPs)&&
		ZHDProjPars.OpEquality(par1.PPs, par2.PPs)&&
		ZHDSevenPar.OpEquality(par1.SPs, par2.SPs)&&
		ZHDTGOFourPar.OpEquality(par1.TFPs, par2.TFPs)&&
		ZHDTGOHFixPar.OpEquality(par1.THPs, par2.THPs)&&
		ZHDBINHead.OpEquality(par1.pHFixGrid, par2.pHFixGrid)&&
		ZHDBINHead.OpEquality(par1.pXYGrid, par2.pXYGrid);
	
		}
    
    //#endregion
    
    //#region !=运算符重载
	public static boolean OpInequality(ZHDDatumPar par1, ZHDDatumPar par2) {
		// Each term here is the negation of the matching term in OpEquality, so for the same
		// arguments it always returns the opposite result.
		return par1.nVersion != par2.nVersion||
		par1.expandmethod != par2.expandmethod||
		!par1.LGridFile.equals(par2.LGridFile)||
		par1.IsEnableLGrid != par2.IsEnableLGrid||
		!par1.BGridFile.equals(par2.BGridFile)||
		par1.IsEnableBGrid != par2.IsEnableBGrid||
		!ParaPolyRegression.OpEquality(par1.PolyRegression, par2.PolyRegression)||
		!ParaPolyFit.OpEquality(par1.PolyFit, par2.PolyFit)||
		par1.expirDateDay != par2.expirDateDay||
		par1.expirDateMonth != par2.expirDateMonth||
		par1.expirDateYear != par2.expirDateYear||
		par1.UserType != par2.UserType||
		par1.IsLimitDevice != par2.IsLimitDevice||
		!par1.LimitedDeviceID.equals(par2.LimitedDeviceID)||
		par1.IsEncrypted != par2.IsEncrypted||
		par1.EncryptionPWD != par2.EncryptionPWD||
		!par1.XYGridFile2.equals(par2.XYGridFile2)||
		par1.IsEnable2ndXYGrid != par2.IsEnable2ndXYGrid||
		par1.processingmode != par2.processingmode||
		par1.e2formula != par2.e2formula||
		par1.helmertformula != par2.helmertformula||
		par1.nConvertModel != par2.nConvertModel||
		par1.nHeighModel != par2.nHeighModel||
		par1.nHFixModel != par2.nHFixModel||
		par1.nHFixGridRefType != par2.nHFixGridRefType||
		par1.nLocalEllips != par2.nLocalEllips||
		par1.nPaneModel != par2.nPaneModel||
		par1.nProjModel != par2.nProjModel||
		par1.nSouceEllips != par2.nSouceEllips||
		!par1.szHGridFile.equals(par2.szHGridFile)||
		!par1.szXYGridFile.equals(par2.szXYGridFile)||		                                               
		!ZHDFourPar.OpEquality(par1.FPs, par2.FPs)||
		!ZHDFreeHFixPar.OpEquality(par1.FHPs, par2.FHPs)||
		!ZHDFreeFourPar.OpEquality(par1.FFPs, par2.FFPs)||
		!ZHDHFixPar.OpEquality(par1.HPs, par2.HPs)||
		!ZHDProjPars.OpEquality(par1.PPs, par2.PPs)||
		!ZHDSevenPar.OpEquality(par1.SPs, par2.SPs)||
		!ZHDTGOFourPar.OpEquality(par1.TFPs, par2.TFPs)||
		!ZHDTGOHFixPar.OpEquality(par1.THPs, par2.THPs)||
		!ZHDBINHead.OpEquality(par1.pHFixGrid, par2.pHFixGrid)||
		!ZHDBINHead.OpEquality(par1.pXYGrid, par2.pXYGrid);						
	
		}

	@Override
	public final Object clone() {
		// Starts from a freshly constructed object and overwrites its fields. Sub-objects are
		// copied through their clone methods, while strings and the enum are shared.
		ZHDDatumPar datum = new ZHDDatumPar();
		// The polynomial models are cloned first, replacing the fresh instances made by the
		// constructor.
		datum.PolyRegression = PolyRegression.clone();
		datum.PolyFit = PolyFit.clone();
		datum.expandmethod=this.expandmethod;
		datum.expirDateDay=this.expirDateDay;
		datum.expirDateMonth=this.expirDateMonth;
		datum.expirDateYear=this.expirDateYear;
		datum.UserType=this.UserType;
	    datum.IsLimitDevice=this.IsLimitDevice;
	   	datum.LimitedDeviceID=this.LimitedDeviceID;
		datum.IsEncrypted=this.IsEncrypted;
		datum.EncryptionPWD=this.EncryptionPWD;
		datum.IsEnable2ndXYGrid=this.IsEnable2ndXYGrid;
		datum.XYGridFile2=this.XYGridFile2;
		
		datum.IsEnableBGrid=this.IsEnableBGrid;
		datum.BGridFile=this.BGridFile;
		datum.IsEnableLGrid=this.IsEnableLGrid;
		datum.LGridFile=this.LGridFile;		
		
		datum.processingmode=this.processingmode;
	    datum.helmertformula=this.helmertformula;
	    datum.e2formula=this.e2formula;
		  
		//椭球定义
		datum.setSouceEllips(this.getSouceEllips());
		datum.setLocalEllips(this.getLocalEllips());
        //平面定义
		datum.setProjModel(this.getProjModel());
		// setProjModel has just recomputed Add on the constructor's default PPs. Replacing PPs
		// with a clone here means the copy keeps this object's Add value unchanged.
		datum.PPs = this.PPs.clone();		
		//三维模型
		datum.setConvertModel(this.getConvertModel());
		datum.SPs = this.SPs.clone();
		//局平模型
		datum.setPaneModel(this.getPaneModel());
		datum.FPs = this.FPs.clone();
		datum.TFPs=this.TFPs.clone();
		
		datum.FFPs = this.FFPs.clone();
		// Both planar grid headers are cloned, even though DataTextOut never saves them.
		datum.pXYGrid = this.pXYGrid.clone();
		datum.pXYGrid2 = this.pXYGrid2.clone();
		datum.szXYGridFile=this.szXYGridFile;
		//高程模型
		datum.nHeighModel=this.nHeighModel;
	    // The B, L and height-fit grid headers are cloned as well, so the copy shares no header
	    // objects with the source.
	    datum.pBFixGrid=this.pBFixGrid.clone();
		datum.pLFixGrid=this.pLFixGrid.clone();
		datum.pHFixGrid = this.pHFixGrid.clone();
		datum.szHGridFile=this.szHGridFile;		      
		datum.HPs = this.HPs.clone();
		datum.THPs = this.THPs.clone();
		datum.FHPs = this.FHPs.clone();		
		datum.nHFixModel=this.nHFixModel;
		datum.nHFixGridRefType=this.nHFixGridRefType;
		datum.nVersion=this.nVersion;
		
		return datum;
		}
	//#endregion
}
