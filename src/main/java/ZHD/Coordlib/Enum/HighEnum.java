/*
 * Names the height anomaly methods with integer codes 0 to 4, and forValue resolves a code through
 * a static table the constructors fill while the enum loads.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

/** 
 高程异常计算方法
*/
public enum HighEnum implements Serializable
{
	/** 
	1:1大地高程异常
	*/
	None(0),
	/** 
	带状高程异常
	*/
	HFix(1),
	TGO(2),

	/** 
	高程异常格网
	*/
	Grid(3),

	/** 
	常高程面拟合
	*/
	FreeSurvey(4);

	private int intValue;
	private static java.util.HashMap<Integer, HighEnum> mappings;
	private synchronized static java.util.HashMap<Integer, HighEnum> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, HighEnum>();
		}
		return mappings;
	}

	private HighEnum(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	public static HighEnum forValue(int value)
	{
		// Codes outside 0 to 4 give null.
		return getMappings().get(value);
	}
}
