/*
 * Converts between geodetic latitude and longitude in radians and Cassini-Soldner plane northing
 * and easting on an ellipsoid given by its semi-major axis and inverse flattening. The constructor
 * computes the eccentricities, the meridian-arc series coefficients, the arc length at the origin
 * latitude and the footpoint-latitude series coefficients once. TransformValue and both inverse
 * methods read those fields and return their results through RefObject holders. Northing is
 * measured from the origin latitude and easting from the origin meridian, with no false offsets
 * added.
 */
package ZHD.Coordlib.struct;

import com.zhd.core.data.RefObject;

import java.io.Serializable;

/**
 * 卡西尼投影，经纬度与平面坐标的互算
 * 
 */
public class CassiniSoldner implements Serializable
{
	/**
	 * 90度
	 */
	public static final double HalfPi = Math.PI / 2;
	/**
	 * 45度
	 */
	public static final double QuarterPi = Math.PI / 4;
	protected double MOriginYOffset;

	protected double ESq, ESecSq;
	protected double E, EHalf;
	/*
	 * 长半轴
	 */
	protected double MajorAxis; 
	/*
	 * 投影原点
	 */
	protected double NaturalOrigin_Lat; 
	protected double NaturalOrigin_Lon; 
	protected double MLineCoef1, MLineCoef2, MLineCoef3, MLineCoef4, MLineCoef1Major, MOrigin;

	protected double OneMinusESq, OneMinusESqSqrt;

	protected double LatLineCoef1, LatLineCoef2, LatLineCoef3, LatLineCoef4;

	/**
	 * Origin_Lat and Origin_Lon are in radians and inF is the inverse flattening; for example, inF
	 * = 298.257223563 gives ESq ≈ 0.0066944.
	 */
	public CassiniSoldner(double Origin_Lat, double Origin_Lon, double inF, double a)
	{
		// ESq = 1 - b*b/(a*a)
		double E1 = 1.0d - Math.pow((1.0d - 1.0d / inF), 2.0d);
		// Semi-minor axis b = a(1 − 1/inF).
		double b = a * ((inF - 1) / inF);
		// Second eccentricity squared, (a² − b²)/b², which TransformValue uses in its C1 term.
		double E2 = (a * a - b * b) / (b * b);
		this.ESq = E1;
		this.ESecSq = E2; // E2 Second Eccentricity Squared

		// E holds ESq squared, not the eccentricity itself.
		this.E = ESq * ESq; // Precalculate commonly used values
		this.EHalf = E / 2.0d;

		this.MajorAxis = a;
		this.NaturalOrigin_Lat = Origin_Lat; 
		this.NaturalOrigin_Lon = Origin_Lon;

		double e4 = ESq * ESq;
		double e6 = e4 * ESq; 
		// These are the coefficients of the meridian arc series a(c1·φ − c2·sin2φ + c3·sin4φ −
		// c4·sin6φ); dividing an arc length by MLineCoef1Major gives the rectifying latitude μ.
		MLineCoef1 = 1d - (ESq / 4d) - 3d * e4 / 64d - 5d * e6 / 256d;
		MLineCoef2 = ((3d * ESq) / 8d) - (3d * e4 / 32d) - (45d * e6 / 1024d);
		MLineCoef3 = ((15d * e4) / 256d) + (45d * e6 / 1024d);
		MLineCoef4 = (35d * e6) / 3072d;

		MLineCoef1Major = MLineCoef1 * MajorAxis;
 

		// Calculate MOrigin
		MOrigin = GetM(Origin_Lat);//原点纬度处的子午线弧长
		// Precalculate constants for conversion functions
		OneMinusESq = 1d - this.ESq;
		OneMinusESqSqrt = Math.sqrt(1d - this.ESq);

		// e1 = (1 − √(1−e²))/(1 + √(1−e²)); for e² ≈ 0.0066944 it is about 0.0016792.
		double ep =(1- OneMinusESqSqrt)/(1+OneMinusESqSqrt );//辅助参数设置
		double ep2 = ep * ep;
		double ep3 = ep2 * ep;
		double ep4 = ep3 * ep;
		
		// These are the coefficients of the footpoint series φ1 = μ + k1·sin2μ + k2·sin4μ +
		// k3·sin6μ + k4·sin8μ, which both inverse methods use.
		LatLineCoef1 = 1.5d * ep - 27d / 32d * ep3;
		LatLineCoef2 = 21d / 16d * ep2 - 55d / 32d * ep4;
		LatLineCoef3 = 151d / 96d * ep3 - 1097d / 512d * ep4;
		LatLineCoef4 = 2d * ep4;
		 
	}
	  
/**
 * Returns the meridian arc length from the equator to latitude B (radians) in the units of
 * MajorAxis, so B = 0 gives 0 and the sign follows B; it rebuilds its coefficients from ESq on
 * each call.
 */
public final double GetM(double B)
{
	double M = MajorAxis * (
            (1.0d - ESq / 4.0d - 3.0d * ESq * ESq / 64.0d - 5.0d * ESq * ESq * ESq / 256.0d) * B 
            - (3.0d * ESq / 8.0d + 3.0d * ESq * ESq / 32.0d + 45.0d * ESq * ESq * ESq / 1024.0d) * Math.sin(2 * B)
            + (15.0d * ESq * ESq / 256.0d + 45.0d * ESq * ESq * ESq / 1024.0d) * Math.sin(4 * B)
            - (35.0d * ESq * ESq * ESq / 3072.0d) * Math.sin(6 * B));
	return M;
}
	
	/**
	 *  正算
	 * 
	 * @param B
	 * @param L
	 * @param North
	 * @param East
	 */
	public final void TransformValue(double B, double L, RefObject<Double> North, RefObject<Double> East)//投影计算
	{   double one6th=1d/ 6d;
	    double one120th=1 / 120.0d ;
	    double one24th=1d/ 24d;
		double DeltaL = L - NaturalOrigin_Lon;
		double SinLat = Math.sin(B); 
		double RadiusAtPrime = this.MajorAxis / Math.sqrt(1.0d - this.ESq * SinLat * SinLat);
		// A = ΔL·cos B; the easting and northing series below are powers of A.
		double A = Math.cos(B) * DeltaL; 
		 
		 
		double C1 = Math.cos(B) * (this.ESecSq * Math.cos(B));
		double T1 = Math.tan(B) * Math.tan(B);
		// Easting is N(A − T·A³/6 − (8 − T + 8C)·T·A⁵/120).
		East.argvalue = RadiusAtPrime * A * (1.0d - T1 * (A * A)  * (one6th + ((8.0d - T1  + 8.0d * C1) * (A * A)  * one120th)));
		double MLat = GetM(B); 
		// Northing is M(B) − M(B0) + N·tanB·(A²/2 + (5 − T + 6C)·A⁴/24); at B = B0 and L = L0 both
		// outputs are 0.
		North.argvalue = MLat - this.MOrigin + RadiusAtPrime * Math.tan(B) * (A  * A)  * (0.5d + (5.0d - T1 + 6.0d * C1) * (A * A)  * one24th);
	}
	
	/** 反算
	 *  
	 * @param North
	 * @param East
	 * @param B
	 * @param L
	 */
	public final void ReverseValue(double North, double East, RefObject<Double> B, RefObject<Double> L) 
	{ 
		double one24th=1d/ 24d; 
		double E4 = ESq * ESq;
		double E6 = E4 * ESq;
		
		// Adding MOrigin undoes the subtraction in TransformValue, which gives the meridian arc at
		// the footpoint.
		double un = MOrigin + North ; 
		double EM = MajorAxis * (1.0d - ESq / 4.0d - 3.0d * E4 / 64.0d - 5.0d * E6 / 256.0d);
		// EM equals MLineCoef1Major, so ui is the rectifying latitude μ.
		double ui = un / EM ;
  

		double step = (1.0 - OneMinusESqSqrt) / (1.0 + OneMinusESqSqrt);//辅助参数设置=e1
		double phi =     ui 
				        + LatLineCoef1 * Math.sin(2.0 * ui)
				        + LatLineCoef2 * Math.sin(4.0 * ui)
						+ LatLineCoef3 * Math.sin(6.0 * ui)
						+ LatLineCoef4 * Math.sin(8.0 * ui); 
		double SinLat1 = Math.sin(phi);
		// rho holds a/√(1−e²sin²φ1) and RadiusAtPrime holds a(1−e²)/(1−e²sin²φ1)^1.5, so their
		// ratio is the N/M factor in the latitude correction.
		double rho = this.MajorAxis / Math.sqrt(1.0d -  this.ESq * SinLat1 * SinLat1);
		double SinLat = Math.sin(phi);//
		double RadiusAtPrime = (this.MajorAxis * (1.0d - this.ESq)) / Math.pow(1.0d -  this.ESq * SinLat * SinLat, 1.5d);
		
		
		
		double T = Math.tan(phi) * Math.tan(phi);  
		double Lat_R = Math.sin(phi);
		Lat_R = 1.0d -  Lat_R * Lat_R * this.ESq;
		// D = East/N1, because √(1 − e²sin²φ1)/a is 1/N1; East = 0 gives B = φ1 and L = origin
		// longitude.
		double D = East *  Math.sqrt(Lat_R) /  this.MajorAxis ;
		
		double D2 = D * D;
		double mu = (1.0d + 3.0d * T)*D2 ; 
		B.argvalue = phi - (rho * Math.tan(phi) / RadiusAtPrime) * D2 * (0.5d-mu *  one24th);//反算纬度，mu为(1+3T)D²
		 
		// L = L0 + (D − T·D³/3 + T(1+3T)·D⁵/15)/cos φ1.
		L.argvalue = this.NaturalOrigin_Lon + (D - T * D2 * D * (     1d/3d - mu  /15d )) / Math.cos(phi);;
	}
	
	/**
	 * This is a second inverse that gives the same footpoint latitude as ReverseValue but uses the
	 * precomputed coefficients. It writes the latitude correction with (1 - e^2 sin^2) / (1 -
	 * e^2) in place of N/M.
	 */
	public final void ReverseValue1(double North, double East, RefObject<Double> B, RefObject<Double> L) //反算
	{ 
		
		// Process inputs
		double MLat = MOrigin + North ;

		double Lat = MLat / MLineCoef1Major;

		// 底点纬度
		Lat = Lat + LatLineCoef1 * Math.sin(2d * Lat) + LatLineCoef2 * Math.sin(4d * Lat) + LatLineCoef3 * Math.sin(6d * Lat) + LatLineCoef4 * Math.sin(8d * Lat);

		//Lat_T Lat_N*Lat_N
		double Lat_N = Math.tan(Lat);
		double Lat_T = Lat_N * Lat_N;

		// Lat_R
		double SinLat = Math.sin(Lat);
		double Lat_R = 1.0d - SinLat * SinLat * this.ESq;

		double Lat_D = (Math.sqrt(Lat_R) * East) / this.MajorAxis;

		B.argvalue = Lat - ((Lat_R * Lat_N / this.OneMinusESq) * (Lat_D * Lat_D) * (0.5d  - (1.0d + 3.0d * Lat_T) * (Lat_D * Lat_D) / 24.0d));
		L.argvalue = this.NaturalOrigin_Lon + (Lat_D - Lat_T * (Lat_D * Lat_D) * Lat_D * (1.0d / 3.0d - (1.0d + 3.0d * Lat_T) * (Lat_D * Lat_D) / 15.0d)) / Math.cos(Lat);
	}
}
