/*
 * Holds eight double coordinates: X and Y values with variants for the source system and the
 * target system. All fields are private, and the only member is clone, which copies them.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ZHDXY implements Serializable 
{
	/** 转换点在原坐标系的X(低)坐标 */
	private double x,x1;
	/** 转换点在原坐标系的Y(高)坐标 */
	private double y,y1;
	/** 转换点在目标坐标系的X(低)坐标 */
	private double x_,x1_;
	/** 转换点在目标坐标系的Y(高)坐标 */
	private double y_,y1_; 

	/**
	 * 克隆操作，深度复制
	 */
	 @Override
	 public ZHDXY clone() 
	 {
		// All eight fields are primitives, so copying them one by one yields an independent
		// object.
		ZHDXY varCopy = new ZHDXY();

		varCopy.x = this.x;
		varCopy.y = this.y;
		varCopy.x1 = this.x1;
		varCopy.y1 = this.y1;
		varCopy.x_ = this.x_;
		varCopy.y_ = this.y_;
		varCopy.x1_ = this.x1_;
		varCopy.y1_ = this.y1_;

		return varCopy;
	}
}
