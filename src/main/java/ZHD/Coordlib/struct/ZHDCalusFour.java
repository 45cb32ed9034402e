/*
 * Pairs a control point's source-plane X and Y with its target-plane X and Y under an integer ID;
 * clone copies all five primitive fields, and with no serialVersionUID declared, Java computes the
 * default one.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class ZHDCalusFour  implements Serializable
{
	public int ID;//控制点的ID
     public double SX;//控制点的源平面直角坐标系的X坐标值

     public double SY;//控制点的源平面直角坐标系的Y坐标值

     public double DX;//控制点的目标平面直角坐标系的X坐标值

     public double DY;//控制点的目标平面直角坐标系的Y坐标值


     @Override
     public ZHDCalusFour clone()
     {
    	 ZHDCalusFour varCopy = new ZHDCalusFour();
         varCopy.ID = this.ID;
         varCopy.SX = this.SX;
         varCopy.SY = this.SY;
         varCopy.DX = this.DX;
         varCopy.DY = this.DY;

         return varCopy;
     }
}
