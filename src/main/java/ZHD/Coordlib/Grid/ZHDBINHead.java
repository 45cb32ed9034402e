/*
 * Reads the header of a binary grid file in one of four layouts, chosen by a type code, then reads
 * single float cells from the grid body at offsets computed from that header. ReadHGridFileHead or
 * ReadXYGridFileHead fill the caller's RefObject with bounds, spacing, point counts, model, move
 * flag, name and HeadOffset. GetValueAt then uses NLA, NLO, the move flag, the name prefix and
 * HeadOffset to seek an open file to one cell, so a header must be read into the instance before
 * it is used. Every multi-byte number in these files is little-endian, so all reads go through the
 * my-Read helpers, which reverse the bytes before DataInputStream decodes them.
 */
package ZHD.Coordlib.Grid;

import com.zhd.core.data.RefObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * 二进制网格文件头部类
 */
public class ZHDBINHead implements Serializable {
    /// <summary>
    /// 纬度最小值，minimum latitude
    /// </summary>
    private double glamn;
    public final double getGLAMN() {
        return glamn;
    }
    public final String getszGLAMN() {
        // Rounds to one decimal using the default locale, e.g. 30.25 gives "30.3"; in some locales
        // the separator is a comma.
        return String.format("%.1f", glamn);
    }
    /// <summary>
    /// 经度最小值，minimum longitude
    /// </summary>
    private double glomn;
    public final double getGLOMN() {
        return glomn;
    }
    public final String getszGLOMN() {
        return String.format("%.1f", glomn);
    }

    /// <summary>
    /// 纬度方向间隔值，the interval between latitude grid points
    /// </summary>
    private double dla;
    public final double getDLA() {
        return dla;
    }
    public final String getszDLA() {
        // Formats the spacing multiplied by 60, e.g. a dla of 0.125 gives "7.5".
        return String.format("%.1f", dla*60.0);
    }

    /// <summary>
    /// 经度方向间隔值，the interval between longitude grid points
    /// </summary>
    private double dlo;
    public final double getDLO() {
        return dlo;
    }
    public final String getszDLO() {
        return String.format("%.1f", dlo*60.0);
    }
    /// <summary>
    /// 纬度网格点数，the number of latitude grid points
    /// </summary>
    private int nla;
    public final int getNLA() {
        return nla;
    }

    /// <summary>
    /// 经度网格点数，the number of longitude grid points
    /// </summary>
    private int nlo;
    public final int getNLO() {
        return nlo;
    }
    /// <summary>
    /// 网格类型代码
    /// </summary>
    private int ikind;

    public final int getKind() {
        return ikind;
    }
    /// <summary>
    /// 经度最大值，maximum longitude
    /// </summary>
    private double glomx;
    public final double getGLOMX() {
        return glomx;
    }
    public final String getszGLOMX() {
        return String.format("%.1f", glomx);
    }

    /// <summary>
    /// 纬度最大值，maximum latitude
    /// </summary>
    private double glamx;
    public final double getGLAMX() {
        return glamx;
    }
    public final String getszGLAMX() {
        return String.format("%.1f", glamx);
    }
    /// <summary>
    /// 模型代码
    /// </summary>
    private int imodel;

    public final int getModel() {
        return imodel;
    }
    public final void setModel(int value) {
        imodel = value;
    }

    /**
     * Only a ZGF header (type 1) takes this flag from the file; every other reader sets it to 0.
     * GetValueAt treats 1 as the flag that changes indexing.
     */
    private int imove;
    public final int getMove() {
        return imove;
    }

    /// <summary>
    /// 本数据的全称
    /// </summary>
    private String name;
    public final String getName() {
        return name;
    }


    // 文件头的大小

    /// <summary>
    /// 文件头部分字节的大小
    /// </summary>
    public int HeadOffset = 0;

    /// <summary>
    /// 文件名
    /// </summary>
    public String FilePath = "";


    // 缓存部分
    /// <summary>
    /// 保存缓存的数据
    /// </summary>
    public byte[] buffer = null;


    // 文件插值部分
    /// <summary>
    /// 获取一个数值插值
    /// </summary>
    /// <param name="bReader">文件的预读</param>
    /// <param name="Hi">Hi</param>
    /// <param name="Wi">Wi</param>
    /// <param name="dimention">0无，1一维，2二维</param>
    /// <param name="col">na或no</param>
    public final float GetValueAt(RandomAccessFile bReader, int Hi, int Wi, int dimention, int col) {

        // Stays 0 for a moved GGF name, or when a read fails, because the exception is only
        // printed.
        float valueF = 0;

        try {
            int id = 0;
            // A move flag of 1 selects the flipped row order for every name except those starting
            // with GGF, which return 0 instead.
            if (getMove() == 1) {
                // Only the first three characters are tested. The readers prefix names with
                // "GGF:", "ZGF:" or "GRD:", or use "BinGEOID99".
                if (getName().substring(0, 3).equals("GGF"))
                {
                    // 已移动的GGF数据不读取，返回0
                } else {
                    // Rows are counted down from the top, e.g. NLA 5, NLO 4, Hi 0, Wi 2 gives id
                    // (5-0-1)*4+2 = 18.
                    id = (getNLA() - Hi - 1) * getNLO() + Wi;
                    if (dimention == 1) {
                        // One float per cell, so the cell sits 4*id bytes after the header; id 18
                        // is at HeadOffset+72.
                        bReader.seek(HeadOffset + id * 4);
                    } else if (dimention == 2) {
                        if (col == 1) {
                            // Two floats share each 8-byte cell: col 1 reads the first, and any
                            // other col reads the second at +4.
                            bReader.seek(HeadOffset+ id * 8);
                        } else {
                            bReader.seek(HeadOffset + id * 8 + 4);
                        }
                    }
                    // When dimention is neither 1 nor 2 no seek is done, so the float comes from
                    // the file pointer's current position.
                    valueF = myReadFloat(bReader);
                }
            } else {
                if (getName().substring(0, 3).equals("GGF"))
                {
                    // Unmoved GGF grids still use the flipped row order.
                    id = (getNLA() - Hi - 1) * getNLO() + Wi;
                } else {
                    // Other formats store rows upward by Hi, e.g. NLO 4, Hi 1, Wi 2 gives id 6,
                    // which is byte HeadOffset+24 in one dimension.
                    id = getNLO() * Hi + Wi;
                }
                if (dimention == 1) {
                    bReader.seek(HeadOffset + id * 4);
                } else if (dimention == 2) {
                    if (col == 1) {
                        bReader.seek(HeadOffset + id * 8);
                    } else {
                        bReader.seek(HeadOffset + id * 8 + 4);
                    }
                }
                valueF = myReadFloat(bReader);
            }
        } catch (IOException e) {
            // This includes EOFException from reading past the end of the file; the result stays
            // 0.
            e.printStackTrace();
        }
        return valueF;
    }


    // 单点插值部分
    /// <summary>
    /// 读网格文件的文件头部分
    /// </summary>
    /// <param name="szGridFile">文件路径</param>
    /// <param name="nFileType">网格类型,1,ZGF;2,GGF;3,BinGEOID99;4,GRD</param>
    /// <param name="head">返回的头部信息</param>
    /// <returns>读取成功或者失败</returns>
    public static boolean ReadHGridFileHead(String szGridFile, int nFileType, RefObject<ZHDBINHead> head){
    	// Precondition: head.argvalue must be non-null. FilePath is set before the file is opened,
    	// so it is kept even when the read fails.
    	head.argvalue.FilePath = szGridFile;
    	
    	try {
			RandomAccessFile bReader = new RandomAccessFile(szGridFile, "r");
	    	try {
	    		// Each case leaves HeadOffset at the byte where the grid body starts, which
	    		// GetValueAt adds to every cell offset.
	    		switch (nFileType) {
		            // 原始古格式
		            case 2:
		            {
		                // Bytes 0-16 are skipped, and the 32-byte name follows.
		                bReader.seek(16);

		                // 16-48 //保存的文件名称
		                byte[] t = new byte[32];
		                bReader.read(t);
		                // Decoded with the platform default charset, keeping all 32 bytes
		                // including any padding.
		                char[] name = new String(t).toCharArray();
		                StringBuilder st = new StringBuilder();
		                st.append(name);
		                // The "GGF:" prefix is what GetValueAt tests to recognise this format.
		                head.argvalue.name = "GGF:" + st.toString();

		                // Six doubles run from offset 48 to 96, then two ints run to 104.
		                head.argvalue.glamn = myReadDouble(bReader); //纬度最小值
		                head.argvalue.glamx = myReadDouble(bReader); //纬度最大值
		                head.argvalue.glomn = myReadDouble(bReader); //经度最小值
		                head.argvalue.glomx = myReadDouble(bReader); //经度最大值
		                head.argvalue.dla = myReadDouble(bReader);   //纬度方向间隔值
		                head.argvalue.dlo = myReadDouble(bReader);   //经度方向间隔值
		                head.argvalue.nla = myReadInt(bReader);     //纬度网格点数
		                head.argvalue.nlo = myReadInt(bReader);     //经度网格点数

		                bReader.seek(136);

		                // Bytes between the grid counts and offset 136 are skipped; the model is a
		                // little-endian short here, unlike the int used by ZGF.
		                //文件中的模型值从 1 开始，减 1 后从 0 开始
		                head.argvalue.imodel = myReadShort(bReader) - 1;

		                // 数据是否进行了移动
		                head.argvalue.imove = 0;

		                // 1 格点或 0 网格
		                head.argvalue.ikind = 1;


		                // 数据开始位置
		                bReader.seek( 146);
		                // 文件头部的大小
		                head.argvalue.HeadOffset = 146;
		            }
		                break;
		            //ZHD 文件格式
		            case 1:
		            {
		                bReader.seek( 8);  //0-8  不知道什么意思，就当它是偏移量或者掩码吧
		                head.argvalue.glamn = myReadDouble(bReader);  //    8-16     //纬度最小值
		                head.argvalue.glamx = myReadDouble(bReader);  //    16-24    //纬度最大值
		                head.argvalue.glomn = myReadDouble(bReader);  //    24-32     //经度最小值
		                head.argvalue.glomx = myReadDouble(bReader);  //    32-40     //经度最大值
		                head.argvalue.dla = myReadDouble(bReader);  //    40-48    //纬度方向间隔值
		                head.argvalue.dlo = myReadDouble(bReader);  //    48-56     //经度方向间隔值
		                head.argvalue.nla = myReadInt(bReader); //    56-60     //纬度网格点数
		                head.argvalue.nlo = myReadInt(bReader); //    60-64     //经度网格点数
		                // Unlike the other formats, ZGF reads ikind, imodel and imove from the
		                // file instead of fixing them.
		                head.argvalue.ikind = myReadInt(bReader); // 64-68   //网格类型代码

		                head.argvalue.imodel = myReadInt(bReader);  //68-72    //模型代码

		                head.argvalue.imove = myReadInt(bReader);  //72-76     //数据是否进行了移动

		                // 本数据的全称, 86-96
		                bReader.seek(86);

		                // Ten bytes at 86-96 form the name, and the body starts right after them
		                // at 96; bytes 76-86 are skipped.
		                byte[] t = new byte[10];
		                bReader.read(t);
		                char[] name = new String(t).toCharArray();
		                StringBuilder sB = new StringBuilder();
		                sB.append(name);
		                // GetValueAt sees "ZGF" here, so a move flag of 1 gives the flipped row
		                // order.
		                head.argvalue.name = "ZGF:" + sB.toString();
		                // 数据开始位置
		                head.argvalue.HeadOffset = 96;
		            }
		                break;
		            // BinGEOID99 格式，无需定位，从文件开头读取
		            case 3:
		                // 纬度最小值
		                head.argvalue.glamn = myReadDouble(bReader);
		                // Only the minimum latitude and longitude are stored; the maxima are
		                // derived from them.
		                head.argvalue.glomn = myReadDouble(bReader);

		                head.argvalue.dla = myReadDouble(bReader);
		                head.argvalue.dlo = myReadDouble(bReader);

		                // The counts feed the derived maxima, glamx = glamn + (nla-1)*dla, e.g. 30
		                // + (5-1)*0.25 = 31.
		                head.argvalue.nla = myReadInt(bReader);
		                head.argvalue.nlo = myReadInt(bReader);
		                // Four doubles (32 bytes) and three ints (12 bytes) leave the pointer at
		                // 44, the HeadOffset set below. The ikind read here is later replaced with
		                // 1.
		                head.argvalue.ikind = myReadInt(bReader); // 网格类型代码 极坐标之类的;

		                // 纬度最大值
		                head.argvalue.glamx = head.argvalue.getGLAMN() + (head.argvalue.getNLA() - 1) * head.argvalue.getDLA();
		                // 经度最大值
		                head.argvalue.glomx = head.argvalue.getGLOMN() + (head.argvalue.getNLO() - 1) * head.argvalue.getDLO();
		                // 模型代码
		                head.argvalue.imodel = 2;

		                // 数据是否进行了移动
		                head.argvalue.imove = 0;

		                // 1 格点或 0 网格
		                head.argvalue.ikind = 1;

		                // 本数据的全称
		                head.argvalue.name = "BinGEOID99";

		                // 数据开始位置
		                head.argvalue.HeadOffset = 44;
		                break;
		            // GRD 格式
		            case 4: //这个有头部，比较好找到头文件
		                // 文件偏移到最前面
		                bReader.seek( 0);
		                // 经度最小值
		                head.argvalue.glomn = myReadDouble(bReader);
		                // The layout is longitude min/max, latitude min/max, then longitude
		                // spacing before latitude spacing: six doubles, 48 bytes, matching
		                // HeadOffset.
		                head.argvalue.glomx = myReadDouble(bReader);

		                head.argvalue.glamn = myReadDouble(bReader);
		                head.argvalue.glamx = myReadDouble(bReader);

		                head.argvalue.dlo = myReadDouble(bReader);
		                // The counts are derived, not stored, as (max - min)/spacing + 1 + 0.05.
		                // The 0.05 keeps a quotient such as 19.9999 at 21 rather than 20 after the
		                // int cast; a span of 10 with spacing 0.5 gives 21.
		                head.argvalue.dla = myReadDouble(bReader);

		                // 经度方向网格点数
		                head.argvalue.nlo = (int)((head.argvalue.glomx - head.argvalue.glomn) / head.argvalue.dlo + 1.0 + 0.05);
		                // 纬度方向网格点数
		                head.argvalue.nla = (int)((head.argvalue.glamx - head.argvalue.glamn) / head.argvalue.dla + 1.0 + 0.05);

		                // 模型代码
		                head.argvalue.imodel = 3;

		                // 数据是否进行了移动
		                head.argvalue.imove = 0;

		                // 1 格点或 0 网格
		                head.argvalue.ikind = 0;

		                // 本数据的全称
		                head.argvalue.name = "GRD:" + szGridFile;

		                // 数据开始位置
		                head.argvalue.HeadOffset = 48;
		                break;
		            // An unknown type leaves every field except FilePath untouched and still
		            // returns true.
		            default:
	                break;
	            }
	            // The file is closed here on success; an IOException during the read closes it
	            // in the catch below.
	            bReader.close();
	    	} catch(IOException e){
	            // A read error, including EOF on a short file, closes the file and returns false;
	            // the head may already be partly filled.
	            e.printStackTrace();
	            bReader.close();
	            return  false;
	        }
    	}catch (IOException e) {
            // Reached when the file cannot be opened, or when close fails inside the handler
            // above.
            e.printStackTrace();
            return false;
        }        
        return true;
    }

    /// <summary>
    /// 读XYGRID高程异常文件头部分
    /// </summary>
    /// <param name="szGridFile">文件路径</param>
    /// <param name="nFileType">网格类型,4,GRD</param>
    /// <param name="head">返回的头部信息</param>
    /// <returns>读取成功或者失败</returns>
    public static boolean ReadXYGridFileHead(String szGridFile, int nFileType, RefObject<ZHDBINHead> head) {
        try {
			RandomAccessFile bReader = new RandomAccessFile(szGridFile, "r");

	        try {
	            switch (nFileType) {
	                case 4: //这个有头部，比较好找到头文件
	                    // 文件偏移到最前面
	                    bReader.seek(0);
	                    // 经度最小值
	                    head.argvalue.glomn = myReadDouble(bReader);
	                    head.argvalue.glomx = myReadDouble(bReader);

	                    head.argvalue.glamn = myReadDouble(bReader);
	                    head.argvalue.glamx = myReadDouble(bReader);

	                    head.argvalue.dlo = myReadDouble(bReader);
	                    // Uses the same 48-byte layout as GRD in ReadHGridFileHead, but nla and
	                    // nlo are set to 0 instead of being derived, and the model is 4.
	                    head.argvalue.dla = myReadDouble(bReader);

	                    // 经度方向网格点数
	                    head.argvalue.nlo = 0;
	                    // 纬度方向网格点数
	                    head.argvalue.nla = 0;

	                    // 模型代码
	                    head.argvalue.imodel = 4;

	                    // 数据是否进行了移动
	                    head.argvalue.imove = 0;

	                    // 1 格点或 0 网格
	                    head.argvalue.ikind = 0;

	                    // 本数据的全称
	                    head.argvalue.name = "GRD:" + szGridFile; //以文件名作为名字

	                    // 数据开始位置
	                    head.argvalue.HeadOffset = 48;
	                    break;
	                // Other types only open and close the file, then return true.
	                default:
	                    break;
	            }
	        } catch (Throwable e) {
	            // Any Throwable closes the file and is rethrown. An IOException lands in the outer
	            // catch and returns false; anything else propagates.
	            bReader.close();
	            throw e;
	        }
	        bReader.close();
	      // FilePath is set only when both reading and closing succeeded, unlike in
	      // ReadHGridFileHead.
	      head.argvalue.FilePath = szGridFile;   //设置文件名称
	        
		}catch (IOException e) {
	        e.printStackTrace();
	        return false;
	    }   
	    return true;
    }

    // 重写object方法
    /// <summary>
    /// 创建当前实例的副本
    /// </summary>
    /// <returns>Clone</returns>
    @Override
    public final ZHDBINHead clone() {
        // Built through the default constructor rather than Object.clone, so Cloneable is not
        // needed; each scalar and string field is assigned directly.
        ZHDBINHead copy = new ZHDBINHead();
        copy.HeadOffset = this.HeadOffset;
        // 文件名
        copy.FilePath = this.FilePath;

        // 纬度方向间隔值
        copy.dla = this.dla;
        // 经度方向间隔值
        copy.dlo = this.dlo;
        // 纬度最小值
        copy.glamn = this.glamn;
        // 纬度最大值
        copy.glamx = this.glamx;
        // 经度最小值
        copy.glomn = this.glomn;
        // 经度最大值
        copy.glomx = this.glomx;
        // 网格类型代码
        copy.ikind = this.ikind;
        //模型代码
        copy.imodel = this.imodel;
        copy.imove = this.imove;
        //本数据的全称
        copy.name = this.name;
        // 纬度网格点数
        copy.nla = this.nla;
        // 经度网格点数
        copy.nlo = this.nlo;

        // The copy gets a new array holding the same bytes, so writing to it leaves the source's
        // buffer unchanged; a null buffer stays null.
        if (this.buffer != null) {
            copy.buffer = new byte[this.buffer.length];
            System.arraycopy(this.buffer, 0, copy.buffer, 0, this.buffer.length);
        }
        return copy;
    }


    // / <summary>
    // / 获取一个值，该值指示两个ZHDBINHead是否相等
    // / </summary>
    // / <param name="pA">第一个比较的ZHDBINHead</param>
    // / <param name="pB">第二个比较的ZHDBINHead</param>
    // / <returns>如果表示的值相同并且相等，则为true;否则为false</returns>
    public static boolean OpEquality(ZHDBINHead pA, ZHDBINHead pB) {
        // buffer is compared by reference, so equal bytes in different arrays do not match.
        // Doubles use ==, so a NaN field never matches. pA.FilePath and pA.name must be non-null.
        return (pA.buffer == pB.buffer) && (pA.FilePath.equals(pB.FilePath)) && (pA.dla == pB.dla) &&
                (pA.dlo == pB.dlo) && (pA.glamn == pB.glamn) && (pA.glamx == pB.glamx) && (pA.glomn == pB.glomn) &&
                (pA.glomx == pB.glomx) && (pA.ikind == pB.ikind) && (pA.imodel == pB.imodel) && (pA.imove == pB.imove) &&
                (pA.name.equals(pB.name)) && (pA.nla == pB.nla) && (pA.nlo == pB.nlo);
    }

    // / <summary>
    // / 获取一个值，该值指示两个ZHDBINHead是否不相等
    // / </summary>
    // / <param name="q">第一个比较的ZHDBINHead</param>
    // / <param name="r">第二个比较的ZHDBINHead</param>
    // / <returns>如果有任一值不相同，则为true;否则为false</returns>
    public static boolean OpInequality(ZHDBINHead q, ZHDBINHead r) {
        // Each clause negates the matching clause of OpEquality, so the result is always its
        // opposite, with the same non-null needs on q.
        return (q.buffer != r.buffer) || !(q.FilePath.equals(r.FilePath)) || (q.dla != r.dla) ||
                (q.dlo != r.dlo) || (q.glamn != r.glamn) || (q.glamx != r.glamx) || (q.glomn != r.glomn) ||
                (q.glomx != r.glomx) || (q.ikind != r.ikind) || (q.imodel != r.imodel) || (q.imove != r.imove) ||
                !(q.name.equals(r.name)) || (q.nla != r.nla) || (q.nlo != r.nlo);
    }


    /**
     * 从流中按小端字节序读出Double
     * @param in  输入流
     * @throws IOException
     */
    public static double myReadDouble(RandomAccessFile in) throws IOException {
        // Reads eight bytes in file order; readByte throws EOFException if the file ends first.
        byte b0 = in.readByte();
        byte b1 = in.readByte();
        byte b2 = in.readByte();
        byte b3 = in.readByte();
        byte b4 = in.readByte();
        byte b5 = in.readByte();
        byte b6 = in.readByte();
        byte b7 = in.readByte();

        byte[] bytes = new byte[8];
        // Reversing turns the little-endian file bytes into the big-endian order that
        // DataInputStream decodes.
        bytes[0] = b7;
        bytes[1] = b6;
        bytes[2] = b5;
        bytes[3] = b4;
        bytes[4] = b3;
        bytes[5] = b2;
        bytes[6] = b1;
        bytes[7] = b0;
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
        return dis.readDouble();
    }

    /**
     * 从流中按小端字节序读出int
     * @param in  输入流
     * @throws IOException
     */
    public static int myReadInt(RandomAccessFile in) throws IOException {
        byte b0 = in.readByte();
        byte b1 = in.readByte();
        byte b2 = in.readByte();
        byte b3 = in.readByte();

        byte[] bytes = new byte[4];
        // E.g. file bytes 01 00 00 00 reverse to 00 00 00 01, which decodes to 1.
        bytes[0] = b3;
        bytes[1] = b2;
        bytes[2] = b1;
        bytes[3] = b0;
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
        return dis.readInt();
    }

    /**
     * 从流中按小端字节序读出short
     * @param in  输入流
     * @throws IOException
     */
    public static short myReadShort(RandomAccessFile in) throws IOException {
        byte b0 = in.readByte();
        byte b1 = in.readByte();

        byte[] bytes = new byte[2];
        // The value is signed: file bytes FF 00 decode to 255, and 00 80 decode to -32768.
        bytes[0] = b1;
        bytes[1] = b0;
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
        return dis.readShort();
    }

    /**
     * 从流中按小端字节序读出float
     * @param in  输入流
     * @throws IOException
     */
    public static Float myReadFloat(RandomAccessFile in) throws IOException {
        byte b0 = in.readByte();
        byte b1 = in.readByte();
        byte b2 = in.readByte();
        byte b3 = in.readByte();

        byte[] bytes = new byte[4];
        bytes[0] = b3;
        bytes[1] = b2;
        bytes[2] = b1;
        bytes[3] = b0;
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
        // Returned boxed as Float; GetValueAt unboxes it into its float result.
        return dis.readFloat();
    }
}
