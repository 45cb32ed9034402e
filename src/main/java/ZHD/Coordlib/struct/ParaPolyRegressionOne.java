/*
 * Holds the four coefficients A00, A01, A10 and A11 for one axis; clone copies all four doubles
 * into a new, independent instance.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ParaPolyRegressionOne implements Serializable
{
     public double A00;

     public double A01;

     public double A10;

     public double A11;

     @Override
     public ParaPolyRegressionOne clone()
     {
    	 ParaPolyRegressionOne varCopy = new ParaPolyRegressionOne();

         varCopy.A00 = this.A00;
         varCopy.A01 = this.A01;
         varCopy.A10 = this.A10;
         varCopy.A11 = this.A11;


         return varCopy;

     }
}
