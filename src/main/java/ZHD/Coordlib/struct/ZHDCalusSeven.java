/*
 * Records one control point under an integer ID with latitude B, longitude L, geodetic height H,
 * source-plane x and y, and normal height h. H and h are distinct fields, and clone copies all
 * seven primitive values into a new instance.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class ZHDCalusSeven implements Serializable
{
	public int ID;//控制点的ID

     public double B;//控制点的纬度

     public double L;//控制点的经度

     public double H;//控制点大地高

     public double x;//控制点的源平面直角坐标系的X坐标值

     public double y;//控制点的源平面直角坐标系的Y坐标值

     public double h;//控制点大地高在似大地水准面上的正常高

     @Override
     public ZHDCalusSeven clone()
     {
    	 ZHDCalusSeven varCopy = new ZHDCalusSeven();
         varCopy.ID = this.ID;
         varCopy.B = this.B;
         varCopy.L = this.L;
         varCopy.H = this.H;
         varCopy.x = this.x;
         varCopy.y = this.y;
         varCopy.h = this.h;

         return varCopy;
     }
}
