/*
 * Thin wrappers over String.valueOf, BigDecimal and the JDK parse methods. Parse errors of any
 * kind, including null input, are caught and turned into 0.
 */
package telderex.util;

import java.math.BigDecimal;

/**
 * 数字与文本的转换
 * Numbers are written as plain decimal text, because station and ad numbers made here must equal
 * the server's number strings. Parsing is lenient: null, blank or malformed text gives 0.
 * Several names are the same function: format(int) = formatInt = formatCount = formatDistance,
 * format(long) = encodeId = getNameById, parseLong = parseId = getIdByName and
 * parseDouble = toDouble = parseCoordinate.
 */
public class CoordinateParser
{
	//定义一个私有的构造函数以防止被实例化
	private CoordinateParser()
	{
		
	}
	
	/**
	 * 整数转文本，例如 300 得到 "300"
	 */
	public static String format(int value)
	{
		return String.valueOf(value);
	}
	
	/**
	 * 长整数转文本，例如 1024 得到 "1024"
	 */
	public static String format(long value)
	{
		return String.valueOf(value);
	}
	
	/**
	 * 小数转文本（十进制度数，不用科学计数法），例如 40.842 得到 "40.842"
	 */
	public static String format(double value)
	{
		// BigDecimal.valueOf starts from Double.toString, so 40.0 gives "40.0", 1.0E7 gives
		// "10000000" and 1.0E-5 gives "0.000010". NaN or infinity throws NumberFormatException.
		return BigDecimal.valueOf(value).toPlainString();
	}
	
	public static String formatInt(int value)
	{
		return format(value);
	}
	
	public static String formatCount(int count)
	{
		return format(count);
	}
	
	/**
	 * 距离（米）转文本，调用者在后面加“米”
	 */
	public static String formatDistance(int metres)
	{
		return format(metres);
	}
	
	public static String encodeId(long id)
	{
		return format(id);
	}
	
	public static String getNameById(long id)
	{
		return format(id);
	}
	
	/**
	 * 文本转整数，无效时为 0
	 */
	public static int parseInt(String text)
	{
		try
		{
			// null throws NullPointerException in trim, which is caught below. "12.5" and values
			// past the int range also give 0.
			return Integer.parseInt(text.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	/**
	 * 文本转长整数，无效时为 0
	 */
	public static long parseLong(String text)
	{
		try
		{
			// Spaces around the number are trimmed, so " 1024 " gives 1024, while "1,024" gives 0.
			return Long.parseLong(text.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	public static long parseId(String text)
	{
		return parseLong(text);
	}
	
	public static long getIdByName(String name)
	{
		return parseLong(name);
	}
	
	/**
	 * 文本转小数，无效时为 0
	 */
	public static double parseDouble(String text)
	{
		try
		{
			// Unlike the integer parsers, this accepts exponents and "NaN": "1e3" gives 1000.0 and
			// "NaN" gives NaN, not 0.
			return Double.parseDouble(text.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	public static double toDouble(String text)
	{
		return parseDouble(text);
	}
	
	public static double parseCoordinate(String text)
	{
		return parseDouble(text);
	}
}
