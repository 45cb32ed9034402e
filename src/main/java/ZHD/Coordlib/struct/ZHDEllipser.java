/*
 * Holds one ellipsoid as a name, a semi-major axis and a flattening, exposed as plain get and set
 * properties.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public class ZHDEllipser implements Serializable {
	//#region 椭球类成员
    private double da;
    private double df;
    private String szName;

    public final String getName()
    {
        return szName;
    }
    public final void setName(String value)
    {
        szName = value;
    }
    //长半轴a
    public final double getA()
    {
        return da;
    }
    public final void setA(double value)
    {
        da = value;
    }

    //扁率f
    public final double getF()
    {
        return df;
    }
    public final void setF(double value)
    {
        df = value;
    }

    //#endregion
    @Override
	public String toString()
	{
		// Returns null until setName is called, because szName has no initializer.
		return szName;		
	}
    
}
