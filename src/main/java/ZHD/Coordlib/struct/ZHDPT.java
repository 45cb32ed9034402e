/*
 * Mutable X, Y, Z point; clone builds a new instance holding the same three double values.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

//Define Basic Operable Structure Varible;
public final class ZHDPT implements Serializable {
	public double X;
	public double Y;
	public double Z;	
    @Override
    public ZHDPT clone(){
         ZHDPT n;
         n=new ZHDPT();
         n.X=this.X;
         n.Y=this.Y;
         n.Z=this.Z;
         return n;
     }
};
