/*
 * Holds X, Y and Z with a height anomaly H for one point; clone copies the four doubles into a
 * new, independent instance.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ZHDCalusH implements Serializable
{
     public double X;//X坐标值

     public double Y;//Y坐标值

     public double Z;

     public double H;//高程异常

     @Override
     public ZHDCalusH clone()
     {
    	 ZHDCalusH varCopy = new ZHDCalusH();
         varCopy.X = this.X;
         varCopy.Y = this.Y;
         varCopy.Z = this.Z;
         varCopy.H = this.H;

         return varCopy;
     }
}
