/*
 * Lists the coordinate conversion methods, each tied to a fixed integer code, and maps codes back
 * to constants through a static table that each constant's constructor fills as the enum loads.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

/** 
 转换方法
*/
public enum ConvertEnum implements Serializable
{
	/** 
	不转换
	*/
	None(0),
	/** 
	布尔莎7参数
	*/
	Bursa(1),
	/** 
	模糊转换
	*/
	Modensky(2),
	/** 
	一点法
	*/
	Onetouch(3),
	/** 
	多项式
	*/
	PolynomialRegression(4);

	private int intValue;
	/**
	 * Created lazily in getMappings because enum constants are constructed before any static field
	 * initializer of the enum would run.
	 */
	private static java.util.HashMap<Integer, ConvertEnum> mappings;
	private synchronized static java.util.HashMap<Integer, ConvertEnum> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, ConvertEnum>();
		}
		return mappings;
	}

	private ConvertEnum(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	public static ConvertEnum forValue(int value)
	{
		// Gives null for a code with no constant, such as 5 or -1.
		return getMappings().get(value);
	}
}
