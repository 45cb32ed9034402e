/*
 * Lists the expansion methods that EllipsoidExpand branches on, each with an integer code from −1
 * to 2. A static map built as the constants are constructed supports the reverse lookup.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 1、扩展椭球坐标变换法：通过引入高程异常值H0，等同于旋转椭球的扩展，即以实际使用参考椭球减去H0后作为原基准使用。 \n
 * 2、平移法：将椭球沿参照点法线方向平移H0进行计算。 \n
 * 3、变形椭球法：先变换长半轴及扁率，然后计算出第一偏心率，最后再求解其他计算量。 \n
 */
public enum ExpandMethod implements Serializable
{
	/// <summary>
	/// 未知的
	/// </summary>
	unknow (-1),
	/// <summary>
	/// 扩展椭球坐标变换法：通过引入高程异常值<c>H0</c>，
	/// 等同于旋转椭球的扩展，即以实际使用参考椭球减去<c>H0</c>后作为原基准使用。
	/// </summary>
	expand (0),
	/// <summary>
	/// 平移法：将椭球沿参照点法线方向平移<c>H0</c>进行计算。
	/// </summary>
	translation (1),
	/// <summary>
	/// 变形椭球法：先求出扩展后的椭球参数（<c>f</c><c>a</c>），
	/// 然后计算出第一偏心率，最后再求解其他计算量。
	/// </summary>
	morph (2);

	private static HashMap<Integer, ExpandMethod> mappings;

	/**
	 * The map is created lazily here because enum constructors run before any static initializer
	 * could create it.
	 */
	private static synchronized HashMap<Integer, ExpandMethod> getMappings()
	{

		if (mappings == null)
		{
			mappings = new HashMap<Integer, ExpandMethod>();
		}
		return mappings;
	}

	private int intValue;

	ExpandMethod(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/**
	 * HashMap.get returns null for any code other than −1, 0, 1 or 2.
	 */
	public static ExpandMethod forValue(int value)
	{
		return getMappings().get(value);
	}
}
