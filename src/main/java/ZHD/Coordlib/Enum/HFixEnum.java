/*
 * Names the height fitting modes with integer codes 0 to 4 and resolves a code back to its
 * constant through a table that the constructors fill.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

/** 
 高程拟合
*/
public enum HFixEnum implements Serializable
{
	/** 
	 不拟合，1:1
	*/
	None(0),
	/** 
	 常高程
	*/
	Constant(1),
	/** 
	 拟合高程面
	*/
	Pane(2),
	/** 
	 拟合高程曲线
	*/
	Curve(3),
	/** 
	 带状高程异常
	*/
	Zonal(4);

	private int intValue;
	private static java.util.HashMap<Integer, HFixEnum> mappings;
	private synchronized static java.util.HashMap<Integer, HFixEnum> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, HFixEnum>();
		}
		return mappings;
	}
	private HFixEnum(int value)
	{
		intValue = value;
		// Each constant registers itself here, so forValue works as soon as the enum class has
		// loaded.
		getMappings().put(value, this);
	}
	public int getValue()
	{
		return intValue;
	}
	public static HFixEnum forValue(int value)
	{
		// An unknown code yields null, not an exception.
		return getMappings().get(value);
	}
}
