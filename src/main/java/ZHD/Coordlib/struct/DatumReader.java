/*
 * Loads coordinate-system parameter sets into ZHDDatumPar objects from three sources: a
 * parameter-set text stream or file, a DC2 record file, and an ellipsoid list file. The
 * parameter-set readers first let DataTextOut fill the fields from the text. Then, for each grid
 * file the loaded set names and switches on, they join GeoPath with that name, pick a format index
 * from the name's last three characters and load the grid header into the matching ZHDBINHead
 * field. The Get*Head methods redo one of those header loads on an already loaded set held in a
 * RefObject. MyDoubleParse turns unparsable numeric fields into 0.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.Enum.PaneEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.ZHDBINHead;

import com.zhd.core.data.RefObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

// 读取投影参数集文件
public final class DatumReader implements Serializable
{
	/**
	 * Returns 0 for any text Double.parseDouble rejects, including null, which throws
	 * NullPointerException and is caught here. For example "abc" gives 0 and " 12.5" gives 12.5.
	 */
	private static double MyDoubleParse(String txt)
	{
		double d=0;
		try 
		{
			d=Double.parseDouble(txt);  
		} 
		catch (Exception e) 
		{
		}	
		return d;
	}

	/**
	 * Takes a reader the caller owns and never closes it. The result is always a ZHDDatumPar, even
	 * on failure, so callers must check succeed rather than the return value.
	 */
	public static ZHDDatumPar ReadDatumPar(BufferedReader tr,RefObject<Boolean> succeed,String GeoPath)
	{
		// The writer stays null because DataTextOut is called with false, the same call the
		// file-path overload makes to read a set.
		BufferedWriter tw=null;
        
		ZHDDatumPar datumPar=new ZHDDatumPar();
		try 
		{
			//读文件
			datumPar.DataTextOut(tw,tr,false); //读成图参数集
			//判定
			int nIndex; String szFileExt; String szFilePath;RefObject<ZHDBINHead> refBINHeadNew;

			// The primary XY grid is only loaded when the pane model is Grid and the name is
			// longer than three characters, so "a.zgf" qualifies but "zgf" does not.
			if(datumPar.getPaneModel()==PaneEnum.Grid.getValue()  && datumPar.getXYGridFile().length()>3)
			{
				// Both substring bounds resolve to the last three characters, so "net.zgf" yields
				// "zgf", uppercased to "ZGF", which gives format index 1. An unknown extension
				// leaves index 0.
				szFileExt=datumPar.getXYGridFile().substring(datumPar.getXYGridFile().length()-3,(datumPar.getXYGridFile().length()-3)+3);
				szFileExt=szFileExt.toUpperCase();
				nIndex=0;
				if(szFileExt.equals("ZGF"))
					nIndex=1;
				else if(szFileExt.equals("GGF"))
					nIndex=2;
				else if(szFileExt.equals("BIN"))
					nIndex=3;
				else if(szFileExt.equals("GRD"))
					nIndex=4;
				// Grid names are relative to GeoPath. With GeoPath "/geo" and name "a.bin", the
				// header is read from "/geo/a.bin" with index 3.
				szFilePath=GeoPath+File.separator+datumPar.getXYGridFile();
				// The header reader may swap in a different ZHDBINHead, so the value is read back
				// from the wrapper before FilePath is stored on it.
				refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pXYGrid);
				ZHDBINHead.ReadXYGridFileHead(szFilePath,nIndex,refBINHeadNew);
				datumPar.pXYGrid=refBINHeadNew.argvalue;
				datumPar.pXYGrid.FilePath=szFilePath;
			}
			// The second XY grid is independent of the pane model; it needs a non-empty name, a
			// non-zero enable flag and more than three characters.
			if(!datumPar.XYGridFile2.equals("") && datumPar.IsEnable2ndXYGrid!=0 && datumPar.XYGridFile2.length()>3)
			{
				szFileExt=datumPar.XYGridFile2.substring(datumPar.XYGridFile2.length()-3,(datumPar.XYGridFile2.length()-3)+3);
				szFileExt=szFileExt.toUpperCase();
				nIndex=0;
				if(szFileExt.equals("ZGF"))
					nIndex=1;
				else if(szFileExt.equals("GGF"))
					nIndex=2;
				else if(szFileExt.equals("BIN"))
					nIndex=3;
				else if(szFileExt.equals("GRD"))
					nIndex=4;
				szFilePath=GeoPath+File.separator+datumPar.XYGridFile2;
				refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pXYGrid2);
				ZHDBINHead.ReadXYGridFileHead(szFilePath,nIndex,refBINHeadNew);
				datumPar.pXYGrid2=refBINHeadNew.argvalue;
				datumPar.pXYGrid2.FilePath=szFilePath;
			}
			// The height grid is gated by the height model being Grid and is read with the
			// height-grid header reader, not the XY one.
			if(datumPar.getHeightModel()==HighEnum.Grid.getValue() && datumPar.getHGridFile().length()>3 && datumPar.getHGridFile().length()!=0)
			{
				szFileExt=datumPar.getHGridFile().substring(datumPar.getHGridFile().length()-3,(datumPar.getHGridFile().length()-3)+3);
				szFileExt=szFileExt.toUpperCase();
				nIndex=0;			
				if(szFileExt.equals("ZGF"))
					nIndex=1;
				else if(szFileExt.equals("GGF"))
					nIndex=2;
				else if(szFileExt.equals("BIN"))
					nIndex=3;
				else if(szFileExt.equals("GRD"))
					nIndex=4;
				szFilePath=GeoPath+File.separator+datumPar.getHGridFile();
				refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pHFixGrid);
				ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,refBINHeadNew);
				datumPar.pHFixGrid=refBINHeadNew.argvalue;
				datumPar.pHFixGrid.FilePath=szFilePath;
			}
			// The B and L correction grids skip the extension check and always use format index 4,
			// whatever the file is called.
			if(!datumPar.BGridFile.equals("") && datumPar.IsEnableBGrid!=0 && datumPar.BGridFile.length()>3)
			{
				nIndex=4;
				szFilePath=GeoPath+File.separator+datumPar.BGridFile;
				refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pBFixGrid);
				ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,refBINHeadNew);
				datumPar.pBFixGrid=refBINHeadNew.argvalue;
				datumPar.pBFixGrid.FilePath=szFilePath;
			}
			if(!datumPar.LGridFile.equals("") && datumPar.IsEnableLGrid!=0 && datumPar.LGridFile.length()>3)
			{
				nIndex=4;
				szFilePath=GeoPath+File.separator+datumPar.LGridFile;
				refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pLFixGrid);
				ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,refBINHeadNew);
				datumPar.pLFixGrid=refBINHeadNew.argvalue;
				datumPar.pLFixGrid.FilePath=szFilePath;
			}
			// Success is only set after every enabled header load has returned without throwing.
			succeed.argvalue=true;
		} 
		catch(Exception e)
		{
			// Any Exception, from parsing or from a header load, marks failure but still returns
			// the partly filled set.
			succeed.argvalue=false;
		}
		catch(Throwable e)
		{
		}
		
		return datumPar;
	}
	//从文件内读参数集
	public static ZHDDatumPar ReadDatumPar(String szFile,RefObject<Boolean> succeed,String GeoPath)
	{
		BufferedWriter tw=null;
        BufferedReader tr=null;
        
		ZHDDatumPar datumPar=new ZHDDatumPar();
		try 
		{
			//读文件
			try 
			{
				// A missing or unreadable file surfaces as FileNotFoundException, an IOException,
				// so succeed becomes false before any parsing.
				tr=new BufferedReader(new FileReader(szFile));
			}
			catch(IOException e)
			{
				succeed.argvalue=false;
				return datumPar;
			}
			catch(RuntimeException e)
            {
                succeed.argvalue=false;
                return datumPar;
            }
			
            try 
            {
                datumPar.DataTextOut(tw, tr, false); //读成图参数集
                // The reader is closed as soon as the text is parsed. The later close calls,
                // including the one in finally, have no effect on an already closed
                // BufferedReader.
                tr.close();
                //判定
                int nIndex; String szFileExt; String szFilePath;RefObject<ZHDBINHead> refBINHeadNew;

                if(datumPar.getPaneModel()==PaneEnum.Grid.getValue()  && datumPar.getXYGridFile().length()>3)
                {
                    szFileExt=datumPar.getXYGridFile().substring(datumPar.getXYGridFile().length()-3,(datumPar.getXYGridFile().length()-3)+3);
                    szFileExt=szFileExt.toUpperCase();
                    nIndex=0;
                    if(szFileExt.equals("ZGF"))
                        nIndex=1;
                    else if(szFileExt.equals("GGF"))
                        nIndex=2;
                    else if(szFileExt.equals("BIN"))
                        nIndex=3;
                    else if(szFileExt.equals("GRD"))
                        nIndex=4;
                    szFilePath=GeoPath+File.separator+datumPar.getXYGridFile();
                    refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pXYGrid);
                    ZHDBINHead.ReadXYGridFileHead(szFilePath,nIndex,refBINHeadNew);
                    datumPar.pXYGrid=refBINHeadNew.argvalue;
                    datumPar.pXYGrid.FilePath=szFilePath;
                }
                if(!datumPar.XYGridFile2.equals("") && datumPar.IsEnable2ndXYGrid!=0 && datumPar.XYGridFile2.length()>3)
                {
                    szFileExt=datumPar.XYGridFile2.substring(datumPar.XYGridFile2.length()-3,(datumPar.XYGridFile2.length()-3)+3);
                    szFileExt=szFileExt.toUpperCase();
                    nIndex=0;
                    if(szFileExt.equals("ZGF"))
                        nIndex=1;
                    else if(szFileExt.equals("GGF"))
                        nIndex=2;
                    else if(szFileExt.equals("BIN"))
                        nIndex=3;
                    else if(szFileExt.equals("GRD"))
                        nIndex=4;
                    szFilePath=GeoPath+File.separator+datumPar.XYGridFile2;
                    refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pXYGrid2);
                    ZHDBINHead.ReadXYGridFileHead(szFilePath,nIndex,refBINHeadNew);
                    datumPar.pXYGrid2=refBINHeadNew.argvalue;
                    datumPar.pXYGrid2.FilePath=szFilePath;
                }
                if(datumPar.getHeightModel()==HighEnum.Grid.getValue() && datumPar.getHGridFile().length()>3 && datumPar.getHGridFile().length()!=0)
                {
                    szFileExt=datumPar.getHGridFile().substring(datumPar.getHGridFile().length()-3,(datumPar.getHGridFile().length()-3)+3);
                    szFileExt=szFileExt.toUpperCase();
                    nIndex=0;			
                    if(szFileExt.equals("ZGF"))
                        nIndex=1;
                    else if(szFileExt.equals("GGF"))
                        nIndex=2;
                    else if(szFileExt.equals("BIN"))
                        nIndex=3;
                    else if(szFileExt.equals("GRD"))
                        nIndex=4;
                    szFilePath=GeoPath+File.separator+datumPar.getHGridFile();
                    refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pHFixGrid);
                    ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,refBINHeadNew);
                    datumPar.pHFixGrid=refBINHeadNew.argvalue;
                    datumPar.pHFixGrid.FilePath=szFilePath;
                }
                if(!datumPar.BGridFile.equals("") && datumPar.IsEnableBGrid!=0 && datumPar.BGridFile.length()>3)
                {
                    nIndex=4;
                    szFilePath=GeoPath+File.separator+datumPar.BGridFile;
                    refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pBFixGrid);
                    ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,refBINHeadNew);
                    datumPar.pBFixGrid=refBINHeadNew.argvalue;
                    datumPar.pBFixGrid.FilePath=szFilePath;
                }
                if(!datumPar.LGridFile.equals("") && datumPar.IsEnableLGrid!=0 && datumPar.LGridFile.length()>3)
                {
                    nIndex=4;
                    szFilePath=GeoPath+File.separator+datumPar.LGridFile;
                    refBINHeadNew=new RefObject<ZHDBINHead>(datumPar.pLFixGrid);
                    ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,refBINHeadNew);
                    datumPar.pLFixGrid=refBINHeadNew.argvalue;
                    datumPar.pLFixGrid.FilePath=szFilePath;
                }
                succeed.argvalue=true;
                tr.close();
			}
			catch(IOException e)
            {
                succeed.argvalue=false;
                return datumPar;
            }
			catch(RuntimeException e)
            {
                // A RuntimeException, for example from a header load, marks failure and falls
                // through to the final return with the partly filled set.
                succeed.argvalue=false;
            }
			catch(Throwable e)
            {
                // An Error returns the set without changing succeed.
                return datumPar;
            }
			finally
			{
				try
				{
					tr.close();
				}
				catch(IOException e)
				{
				}
			}
		} 
		catch(Throwable e)
		{
			
		}
		return datumPar;
	}
	//从投影参数集文件夹中读取参数集
	public static ZHDDatumPar ReadProjectDatumPar(String GeoPath,String ProjPath,String DatumName,RefObject<Boolean> succeed)
	{		
		ZHDDatumPar datumPar=new ZHDDatumPar();
		// The set file is named after the datum with a ".dam" suffix. For example ProjPath "/proj"
		// and DatumName "Local" give "/proj/Local.dam".
		String szFile2=ProjPath+File.separator+DatumName+".dam";
		// succeed is forced to false first, so the branch below always runs and the result depends
		// only on the directory check and ReadDatumPar.
		succeed.argvalue=false;
		if(succeed.argvalue==false)
		{
			// Only the folder's existence is checked here; a missing .dam file inside it is
			// reported by ReadDatumPar failing to open it.
			if(new File(ProjPath).exists())
			{
				datumPar=ReadDatumPar(szFile2,succeed,GeoPath);
			}
			else
				succeed.argvalue=false;
		}
		return datumPar;
	}
	
	/**
	 * Reloads just the primary XY grid header, without looking at the pane model and without
	 * setting FilePath. A name of exactly three characters is accepted and used whole as the
	 * extension.
	 */
	public static void GetXYGridHead(String GeoPath,RefObject<ZHDDatumPar> datumPar)
	{
		if(!datumPar.argvalue.getXYGridFile().equals("") && datumPar.argvalue.getXYGridFile().length()>=3)
		{
			String szFile=GeoPath+File.separator+datumPar.argvalue.getXYGridFile();
			String szFileExt=datumPar.argvalue.getXYGridFile().substring((datumPar.argvalue.getXYGridFile().length()-3),(datumPar.argvalue.getXYGridFile().length()-3)+3);
			szFileExt=szFileExt.toUpperCase();
			int nIndex=0;
			if(szFileExt.equals("ZGF"))
				nIndex=1;
			else if(szFileExt.equals("GGF"))
				nIndex=2;
			else if(szFileExt.equals("BIN"))
				nIndex=3;
			else if(szFileExt.equals("GRD"))
				nIndex=4;
			RefObject<ZHDBINHead> pXYGridRef=new RefObject<ZHDBINHead>(datumPar.argvalue.pXYGrid);
			ZHDBINHead.ReadXYGridFileHead(szFile,nIndex,pXYGridRef);
			datumPar.argvalue.pXYGrid=pXYGridRef.argvalue;
		}
	}
	
	/**
	 * Same as GetXYGridHead but for the second XY grid; the enable flag is not consulted, only the
	 * name.
	 */
	public static void GetXYGrid2Head(String GeoPath,RefObject<ZHDDatumPar> datumPar)
	{
		if(!datumPar.argvalue.XYGridFile2.equals("") && datumPar.argvalue.XYGridFile2.length()>=3)
		{
			String szFile=GeoPath+File.separator+datumPar.argvalue.XYGridFile2;
			String szFileExt=datumPar.argvalue.XYGridFile2.substring((datumPar.argvalue.XYGridFile2.length()-3),(datumPar.argvalue.XYGridFile2.length()-3)+3);
			szFileExt=szFileExt.toUpperCase();
			int nIndex=0;
			if(szFileExt.equals("ZGF"))
				nIndex=1;
			else if(szFileExt.equals("GGF"))
				nIndex=2;
			else if(szFileExt.equals("BIN"))
				nIndex=3;
			else if(szFileExt.equals("GRD"))
				nIndex=4;
			RefObject<ZHDBINHead> pXYGrid2Ref=new RefObject<ZHDBINHead>(datumPar.argvalue.pXYGrid2);
			ZHDBINHead.ReadXYGridFileHead(szFile,nIndex,pXYGrid2Ref);
			datumPar.argvalue.pXYGrid2=pXYGrid2Ref.argvalue;
		}
	}
	
	/**
	 * Returns false for an empty B grid name without touching pBFixGrid; otherwise returns the
	 * header reader's result. Format index 4 is used and the enable flag is not checked.
	 */
	public static boolean GetBGridHead(String GeoPath,RefObject<ZHDDatumPar> datumPar)
	{
		if(datumPar.argvalue.BGridFile.equals(""))
			return false;
		else
		{
			int nIndex;
			nIndex=4;
			String szFilePath=GeoPath+File.separator+datumPar.argvalue.BGridFile;
			RefObject<ZHDBINHead> pBFixGridRef=new RefObject<ZHDBINHead>(datumPar.argvalue.pBFixGrid);
			boolean result= ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,pBFixGridRef);
			datumPar.argvalue.pBFixGrid=pBFixGridRef.argvalue;
			return result;
		}
	}
	
	/**
	 * Mirror of GetBGridHead for the L grid, writing pLFixGrid.
	 */
	public static boolean GetLGridHead(String GeoPath,RefObject<ZHDDatumPar> datumPar)
	{
		if(datumPar.argvalue.LGridFile.equals(""))
			return false;
		else
		{
			int nIndex;
			nIndex=4;
			String szFilePath=GeoPath+File.separator+datumPar.argvalue.LGridFile;
			RefObject<ZHDBINHead> pLFixGridRef=new RefObject<ZHDBINHead>(datumPar.argvalue.pLFixGrid);
			boolean result=ZHDBINHead.ReadHGridFileHead(szFilePath,nIndex,pLFixGridRef);
			datumPar.argvalue.pLFixGrid=pLFixGridRef.argvalue;
			return result;
		}
	}
	
	/**
	 * Only an empty name is rejected, so a non-empty name shorter than three characters makes the
	 * extension substring throw out of this method.
	 */
	public static boolean GetHGridHead(String GeoPath,RefObject<ZHDDatumPar> datumPar)
	{		
		if(datumPar.argvalue.getHGridFile().equals(""))
			return false;
		else
		{
			String szFile=GeoPath+File.separator+datumPar.argvalue.getHGridFile();
			String szFileExt=datumPar.argvalue.getHGridFile().substring((datumPar.argvalue.getHGridFile().length()-3),(datumPar.argvalue.getHGridFile().length()-3)+3);
			szFileExt=szFileExt.toUpperCase();
			int nIndex=0;
			if(szFileExt.equals("ZGF"))
				nIndex=1;
			else if(szFileExt.equals("GGF"))
				nIndex=2;
			else if(szFileExt.equals("BIN"))
				nIndex=3;
			else if(szFileExt.equals("GRD"))
				nIndex=4;
			RefObject<ZHDBINHead> pHFixGridRef=new RefObject<ZHDBINHead>(datumPar.argvalue.pHFixGrid);
			boolean result=ZHDBINHead.ReadHGridFileHead(szFile,nIndex,pHFixGridRef);
			datumPar.argvalue.pHFixGrid=pHFixGridRef.argvalue;
			return result;
		}
	}

	//读取DC2参数集文件
	public static ZHDDatumPar ReadDC2Datum(String filePath, ZHDTempPar tempPar)
	{
		ZHDDatumPar datum=new ZHDDatumPar();
		
		BufferedReader fs=null;
		try 
		{
			fs = new BufferedReader(new FileReader(filePath));		
			String str;
			while((str=fs.readLine())!=null)
			{
				// Every line must have at least four characters; a shorter one throws
				// StringIndexOutOfBoundsException, which is not caught here and leaves the method
				// once the finally block has closed the file.
				String head=str.substring(0,4);
				if (head.equals("64TM"))//坐标系头
				{
					int nX = Integer.parseInt(str.substring(4,5));
					// Only these projection codes are mapped; any other ends the whole read
					// through the break below, keeping what earlier lines set.
					if(nX == 3 || nX == 4 || nX == 5 || nX == 6 || nX == 10 || nX ==19)
					{
						// Angles in the file are degrees converted to radians, for example 120
						// becomes about 2.0944.
						double B0 = MyDoubleParse(str.substring(5,21)) * Math.PI / 180.0;
						// L0 and yp use Double.parseDouble directly, so an unparsable value in
						// those fields throws NumberFormatException out of the method instead of
						// becoming 0.
						double L0 = Double.parseDouble(str.substring(21,37)) * Math.PI / 180.0;
						// The field at 37–53 is parsed and its value discarded.
						MyDoubleParse(str.substring(37,53));
						double xp = MyDoubleParse(str.substring(53,69));
						double yp = Double.parseDouble(str.substring(69,85));
						double H0=MyDoubleParse(str.substring(85,101));
						double k = MyDoubleParse(str.substring(101,117));
						double B1 = MyDoubleParse(str.substring(117,133)) * Math.PI / 180.0;
						double B2 = MyDoubleParse(str.substring(133,149)) * Math.PI / 180.0;
						//投影类型
						switch(nX)
						{
							case 3:
								datum.setProjModel(ProjectionEnum.UTM.getValue());
							break;
							case 4:
								datum.setProjModel(ProjectionEnum.Mecator.getValue());
							break;
							case 5:
								datum.setProjModel(ProjectionEnum.Lambert_1CCP.getValue());
							break;
							case 6:
								datum.setProjModel(ProjectionEnum.Lambert_2CCP.getValue());
								break;
							case 10:
								datum.setProjModel(ProjectionEnum.Oblique_Stereo.getValue());
								break;
							case 19:
								datum.setProjModel(ProjectionEnum.Double_Stereographic.getValue());
								break;
						}
				   				
						// yp becomes the false easting and xp the false northing. B0 is stored as
						// both Bc and Bo.
						datum.PPs.setEF(yp);
						datum.PPs.setNF(xp);
						datum.PPs.setB1(B1);
						datum.PPs.setB2(B2);
						datum.PPs.setKo(k);
						datum.PPs.setPH(H0);
						datum.PPs.setBc(B0);
						datum.PPs.setBo(B0);
						datum.PPs.setLo(L0);
					}
					else
						break; //不支持的投影类型，停止读取
				}
				else if(head.equals("65TM"))
				{
					// The ellipsoid is identified by exact equality of a and f with an entry in
					// tempPar.pEllipser. The first match sets the local ellipsoid index; no match
					// leaves it unchanged.
					double a = MyDoubleParse(str.substring(4,20));
					double f = MyDoubleParse(str.substring(20,36));
					int idx = -1;
					for(int i = 0;i<tempPar.pEllipser.length;i++)
					{
						if(tempPar.pEllipser[i].getA() == a && (tempPar.pEllipser[i].getF()- f) == 0)
						{
							idx = i;
							break;
						}
					}
					if(idx !=-1)
						datum.setLocalEllips(idx);
				}	
				else if(head.equals("49TM"))
				{
					// Type 1 selects no conversion and type 2 Bursa; any other type leaves the
					// convert model as it was but still loads the seven parameters.
					int EllType = Integer.parseInt(str.substring(4,5));
					if(EllType == 1)
						datum.setConvertModel(ConvertEnum.None.getValue());
					else if(EllType ==2)
						datum.setConvertModel(ConvertEnum.Bursa.getValue());
					
					// Rotations are multiplied by 3600, so 0.0005 becomes 1.8.
					double dWx = (MyDoubleParse(str.substring(37,53)) * 3600);
					double dWy = (MyDoubleParse(str.substring(53,69)) * 3600);
					double dWz = (MyDoubleParse(str.substring(69,85)) * 3600);
					double dDx = MyDoubleParse(str.substring(85,101));
					double dDy = MyDoubleParse(str.substring(101,117));
					double dDz = MyDoubleParse(str.substring(117,133));
					// The scale factor is stored as its offset from 1 times one million, so
					// 1.000003 becomes about 3.
					double dK = (MyDoubleParse(str.substring(133,149))-1)*Math.pow(10, 6);
					
					datum.SPs.setDX(dDx);
					datum.SPs.setDY(dDy);
					datum.SPs.setDZ(dDz);
					datum.SPs.setsWX(dWx);
					datum.SPs.setsWY(dWy);
					datum.SPs.setsWZ(dWz);
					datum.SPs.setK(dK);	
				}	
				else if(head.equals("50TM"))
				{
					double N0 = MyDoubleParse(str.substring(4,20));
					double E0 = MyDoubleParse(str.substring(20,36));
					double Dx = MyDoubleParse(str.substring(36,52));
					double Dy = MyDoubleParse(str.substring(52,68));
					double dT = MyDoubleParse(str.substring(68,84)) *Math.PI / 180;
					double K = MyDoubleParse(str.substring(84,100));
					// A 50TM record switches the plane model to TGO. N0 goes into X0, E0 into Y0,
					// and the rotation is converted from degrees to radians.
					datum.setPaneModel(PaneEnum.TGO.getValue());
					datum.TFPs.setDX(Dx);
					datum.TFPs.setDY(Dy);
					datum.TFPs.setK(K);
					datum.TFPs.setT(dT);
					datum.TFPs.setX0(N0);
					datum.TFPs.setY0(E0);
				}	
				else if(head.equals("81TM"))
				{
					int heightType = Integer.parseInt(str.substring(4,5));
					// Only height type 1 is loaded; other types leave the height model and its
					// parameters untouched.
					if(heightType == 1)
					{
						double dB0=MyDoubleParse(str.substring(5,21));
						double dL0=MyDoubleParse(str.substring(21,37));
						double dH0=MyDoubleParse(str.substring(37,53));
						// Both slope terms are scaled by one million, so 0.0000025 becomes 2.5. B0
						// and L0 are stored as N0 and E0.
						double dKb=MyDoubleParse(str.substring(53,69)) * 1000000;
						double dKl=MyDoubleParse(str.substring(69,85)) * 1000000;
						datum.setHeightModel(HighEnum.TGO.getValue());
						datum.THPs.setE0(dL0);
						datum.THPs.setN0(dB0);
						datum.THPs.setH0(dH0);
						datum.THPs.setKb(dKb);
						datum.THPs.setKl(dKl);
					}
				}	
			}
			fs.close();
		} 
		catch (IOException e) {
			
			e.printStackTrace();
			// An I/O failure, including a file that cannot be opened, yields null instead of a
			// partly filled datum.
			datum=null;
		}
		finally
		{
			// fs stays null when opening failed, so the close is guarded. After a normal read it
			// was already closed above, and the second close has no effect.
			if(fs!=null)
			{
				try
				{
					fs.close();
				}
				catch(IOException e)
				{
				}
			}
		}
		return datum;		
	
	}
	

/**
 * 从文件中读取椭球参数
 * @param szEllipseFile:文件路径
 * @param bChinese：为true表示获取椭球中文注解，false表示获取英文注解		
 */	
	public static ZHDEllipser[] ReadEllipses(String szEllipseFile, Boolean bChinese)
	{
		// Builds one ZHDEllipser per data line of the file. It returns null if the file cannot be
		// opened or read.
		ZHDEllipser[] pEllipser;
		try 
		{
			int nLength,ii=0,nLock=0;
			String temp;
			String[] szArray=new String[5];
			ZHDEllipser tempellpsoid;
			ArrayList<ZHDEllipser> ellipsoidsList=new ArrayList<ZHDEllipser>();
			BufferedReader sr=new BufferedReader(new FileReader(szEllipseFile));
			try 
			{
				// The first line is skipped as a header.
				sr.readLine();
				while((temp=sr.readLine())!=null)
				{
					szArray=new String[5];
					nLength=temp.length();ii=1;int jj=0;nLock=0;
					// A field is captured only when a comma or '\r' follows it. For
					// "Name1,Name2,6378137,298.257223563," the fields are the two names, a and f.
					// Without a trailing separator, f is left null and MyDoubleParse turns it into
					// 0.
					for(;ii<nLength;ii++)
					{
						if(temp.charAt(ii)==','||temp.charAt(ii)=='\r')
						{
							if(jj>=24)
								break;
							szArray[jj]=temp.substring(nLock,ii);
							jj++;
							// nLock marks where the next field starts, one past the separator just
							// found.
							nLock=ii+1;
						}
					}
					tempellpsoid=new ZHDEllipser();
					// Field 0 holds the Chinese name and field 1 the English name, chosen by
					// bChinese.
					if(bChinese==true)
						tempellpsoid.setName(szArray[0].trim());
					else
						tempellpsoid.setName(szArray[1].trim());
					tempellpsoid.setA(MyDoubleParse(szArray[2]));
					tempellpsoid.setF(MyDoubleParse(szArray[3]));
					ellipsoidsList.add(tempellpsoid);
				}
			}
			finally
			{
				// The reader is closed even when a line fails to parse, and the exception still
				// propagates.
				sr.close();
			}
			ZHDEllipser[] ellipsers=new ZHDEllipser[ellipsoidsList.size()];
			pEllipser=new ZHDEllipser[ellipsoidsList.size()];

			for (int i=0;i<pEllipser.length;i++)
			{
				// The returned array holds fresh ZHDEllipser objects copying only name, a and f
				// from the parsed list.
				pEllipser[i] = new ZHDEllipser();
				pEllipser[i].setName(ellipsoidsList.get(i).getName());
				pEllipser[i].setA(ellipsoidsList.get(i).getA());
				pEllipser[i].setF(ellipsoidsList.get(i).getF());
			}
			
		} 
		catch(IOException e)
		{		
			e.printStackTrace();
			// An IOException, including the file not being found when opened, makes the method
			// return null.
			pEllipser=null;
		}

		return pEllipser;
	}
}
