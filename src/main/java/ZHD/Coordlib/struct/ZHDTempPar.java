/*
 * Holds an array of ZHDEllipser objects, null until a caller assigns one.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/**
  全局参数类，仅仅为了转换时保存椭球坐标系数据
 */
public class ZHDTempPar implements Serializable {

	public ZHDEllipser[] pEllipser = null;

	
}
