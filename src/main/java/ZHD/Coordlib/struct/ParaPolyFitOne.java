/*
 * Holds one axis's eight polynomial-fit values; clone copies all eight doubles into a new
 * instance, which is fully independent because every field is primitive.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ParaPolyFitOne implements Serializable
{
     public double OriRso; public double OriCsni; public double  R; public double A1; public double A2; public double A3; public double A4; public double A5;

     @Override
     public ParaPolyFitOne clone()
     {
         ParaPolyFitOne varCopy = new ParaPolyFitOne();

         varCopy.OriRso = this.OriRso;
         varCopy.OriCsni = this.OriCsni;
         varCopy.R = this.R;

         varCopy.A1 = this.A1;
         varCopy.A2 = this.A2;
         varCopy.A3 = this.A3;
         varCopy.A4 = this.A4;
         varCopy.A5 = this.A5;

         return varCopy;
     }
}
