package ZHD.Coordlib.struct;

import com.zhd.core.data.RefObject;

import java.io.Serializable;

/**
 * These are static helpers for the polynomial corrections. When Coord.IsEncrypted == 1, each
 * public method decrypts its parameters before use and encrypts them again after. An exception
 * thrown in between leaves the parameters decrypted.
 */
public class Malaysian implements Serializable {
	/***************************多项式回归内部计算函数***********************************************/
	/**
	 * 计算多项式的值
	 * @param p 多项式系数
	 * @param N
	 * @param E
	 * @return
	 */
	private static double CalZ(ParaPolyRegressionOne p,double N,double E){
		// This is a bilinear surface in N and E. A11 is the cross term.
		return p.A00+p.A01*N+p.A10*E+p.A11*E*N;
	}
	/***************************多项式拟合内部计算函数***********************************************/
	
	/**
	 * 计算多项式值的正算
	 * @param p 多项式
	 * @param N 
	 * @param E
	 * @return
	 */
	private static double Forward(ParaPolyFitOne p , double N, double E) {
		double X=N,Y=E;
		return p.R + p.A1*X + p.A2*Y + X*Y*p.A3 + X*X* p.A4 + Y*Y* p.A5;
	}
	/**
	 * 计算多项式值的反算
	 * @param p 多项式
	 * @param N 
	 * @param E
	 * @return
	 */

	private static double Backward(ParaPolyFitOne p , double N, double E) {
		double X=N,Y=E;
		return p.R + p.A1*X + p.A2*Y + X*Y*p.A3 + X*X*p.A4 + Y*Y*p.A5;
	}
	
	/**
	 * 多项式回归正算
	 * @param B 纬度，传入参数和输出参数，单位是弧度
	 * @param L 经度，传入参数和输出参数，单位是弧度
	 * @param H 大地高，传入参数和输出参数
	 * @param reg 多项式回归参数
	 */
	public static void CalPolyRegForward(RefObject<Double> B,RefObject<Double> L,RefObject<Double> H,ParaPolyRegression reg) {
		if (Coord.IsEncrypted==1) reg.Decrypt(reg.EncryptionPWD);
		// The coefficients expect degrees, so the radian inputs are converted before evaluating.
		double N = B.argvalue / Math.PI * 180;
		double E = L.argvalue / Math.PI * 180;
		// The polynomial result is divided by 30 and then converted from arc-seconds to radians.
		double ZN = CalZ(reg.N.clone(),N,E) / 30 / 3600 / 180 * Math.PI;//校正数的单位：″
		double ZE = CalZ(reg.E.clone(),N,E) / 30 / 3600 / 180 * Math.PI;
		double ZU = CalZ(reg.U.clone(),N,E) ;//单位米
		
		B.argvalue = B.argvalue + ZN ;
		L.argvalue = L.argvalue + ZE ;
		H.argvalue = H.argvalue + ZU ;
		
		if (Coord.IsEncrypted==1) reg.Encrypt(reg.EncryptionPWD);
	}
	
	/**
	 * 多项式回归反算
	 * @param B 纬度，传入参数和输出参数，单位是弧度
	 * @param L 经度，传入参数和输出参数，单位是弧度
	 * @param H 大地高，传入参数和输出参数
	 * @param reg 多项式回归参数
	 */
	public static void CalPolyRegBackward(RefObject<Double> B,RefObject<Double> L,RefObject<Double> H,ParaPolyRegression reg) {
		if (Coord.IsEncrypted==1) reg.Decrypt(reg.EncryptionPWD);
		double N = B.argvalue / Math.PI * 180;
		double E = L.argvalue / Math.PI * 180;
		double ZN = CalZ(reg.N.clone(),N,E) / 30 / 3600 / 180 * Math.PI;//校正数的单位：″
		double ZE = CalZ(reg.E.clone(),N,E) / 30 / 3600 / 180 * Math.PI;
		double ZU = CalZ(reg.U.clone(),N,E) ;//单位米
		
		// The backward direction subtracts the correction evaluated at the given point; it does
		// not invert the forward step exactly.
		B.argvalue = B.argvalue - ZN ;
		L.argvalue = L.argvalue - ZE ;
		H.argvalue = H.argvalue - ZU ;
		
		if (Coord.IsEncrypted==1) reg.Encrypt(reg.EncryptionPWD);
	}
	
	/**
	 * 多项式拟合正算
	 * @param N X或Y
	 * @param E Y或X
	 * @param fit 多项式拟合参数
	 */
	public static void CalPolyFitForward(RefObject<Double> N, RefObject<Double> E,ParaPolyFit fit) {
		if (Coord.IsEncrypted==1) fit.Decrypt(fit.EncryptionPWD);
		// CM is the chain-to-metre factor used here. Inputs are divided by it, and results are
		// scaled back up at the end.
		double CM=20.11678249;
		// Coordinates are offset by OriRso and scaled by 1e-4 before entering the polynomial, so
		// the quadratic terms stay small.
		double N1 = (N.argvalue / CM - fit.N.OriRso) / 10000 ;
		double E1 = (E.argvalue / CM - fit.E.OriRso) / 10000 ;
		
		// This is a single fixed-point step: the polynomial is evaluated a second time at the
		// corrected point, not iterated to convergence.
		double tN = 10000 * N1 - Forward(fit.N.clone(),N1,E1);
		double tE = 10000 * E1 - Forward(fit.E.clone(),N1,E1);
		
		N1 = tN;
		E1 = tE;
		N.argvalue = N.argvalue / CM  - fit.N.OriRso - Forward(fit.N.clone(),N1/10000,E1/10000);
		E.argvalue = E.argvalue / CM  - fit.E.OriRso - Forward(fit.E.clone(),N1/10000,E1/10000);

		N.argvalue = N.argvalue  + fit.N.OriCsni;
		E.argvalue = E.argvalue  + fit.E.OriCsni;
		
		N.argvalue = N.argvalue * CM;//放大
		E.argvalue = E.argvalue * CM;//放大
		if (Coord.IsEncrypted==1) fit.Encrypt(fit.EncryptionPWD);
	}
	
	/**
	 * 多项式拟合反算
	 * @param N 
	 * @param E 
	 * @param fit 多项式拟合参数
	 */
	public static void CalPolyFitBackward(RefObject<Double> N, RefObject<Double> E,ParaPolyFit fit) {
		if (Coord.IsEncrypted==1) fit.Decrypt(fit.EncryptionPWD);
		double CM=20.11678249;
		
		// The inverse starts from OriCsni offsets and ends at OriRso offsets, the reverse of the
		// forward direction.
		double N1 = (N.argvalue / CM  - fit.N.OriCsni) / 10000d ;
		double E1 = (E.argvalue / CM  - fit.E.OriCsni) / 10000d ;
		
		double tN = 10000 * N1 + fit.N.OriRso + Backward(fit.N.clone(),N1,E1);
		double tE = 10000 * E1 + fit.E.OriRso + Backward(fit.E.clone(),N1,E1);
		
		N.argvalue = tN* CM ;//放大
		E.argvalue = tE* CM ;//放大
		if (Coord.IsEncrypted==1) fit.Encrypt(fit.EncryptionPWD);
	}
	
		
	
}
