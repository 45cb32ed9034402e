/*
 * Lists the supported projection types with integer codes 0 to 13; getValue gives a constant's
 * code and forValue turns a code back into a constant through a static table that each constructor
 * fills while the enum loads.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

/** 
 投影类型
*/
public enum ProjectionEnum implements Serializable
{
	/** 
	 三度带
	*/
	Guas3(0),
	/** 
	 六度带
	*/
	Guass6(1),
	/** 
	 任意带
	*/
	Guass_Userdefine(2),
	/** 
	 墨卡托投影
	*/
	Mecator(3),
	/** 
	 通用横墨卡托投影
	*/
	UTM(4),
	/** 
	 国内3度分带
	*/
	TM_South(5),
	/** 
	兰伯特正形斜轴投影
	*/
	Lambert_1CCP(6),
	/** 
	 沿纬线双标准点兰伯特正形斜轴投影
	*/
	Lambert_2CCP(7),
	/** 
	 斜轴等角投影
	*/
	Oblique_Stereo(8),
	/** 
	 斜轴墨卡托
	*/
	Mecator_Oblique(9),
	/** 
	 霍特涅 斜轴
	*/
	Mecator_Hotine_Oblique(10),
	/** 
	 双斜轴投影
	*/
	Double_Stereographic(11),
	/** 
	 卡西尼投影
	*/
	CassiniSoldner(12),
	/** 
	 WEB 墨卡托
	*/
	Web_Mecator(13);

	private int intValue;
	private static java.util.HashMap<Integer, ProjectionEnum> mappings;
	/**
	 * Synchronized lazy creation lets the constructors add to the table before any static
	 * initializer could have run.
	 */
	private synchronized static java.util.HashMap<Integer, ProjectionEnum> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, ProjectionEnum>();
		}
		return mappings;
	}

	private ProjectionEnum(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	public static ProjectionEnum forValue(int value)
	{
		// Returns null for codes outside 0 to 13.
		return getMappings().get(value);
	}
}
