/*
 * Names the plane fitting methods with integer codes 0 to 5, and forValue maps a stored code back
 * to its constant through a table each constructor fills as the enum loads.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

/** 
 拟合方式
*/
public enum PaneEnum implements Serializable
{
	/** 
	 不拟合，1：1
	*/
	None(0),
	/** 
	四参数
	*/
	Four(1),
	/** 
	七参数
	*/
	TGO(2),

	/** 
	格网
	*/
	Grid(3),

	/** 
	测量坐标拟合法
	*/
	FreeSurvey(4),

	/**
	 多项式改正拟合法
	*/
	PolynomialFitting(5);

	private int intValue;
	private static java.util.HashMap<Integer, PaneEnum> mappings;
	private synchronized static java.util.HashMap<Integer, PaneEnum> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, PaneEnum>();
		}
		return mappings;
	}

	private PaneEnum(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	public static PaneEnum forValue(int value)
	{
		// Returns null for any code not in 0 to 5, so callers must check before use.
		return getMappings().get(value);
	}
}
