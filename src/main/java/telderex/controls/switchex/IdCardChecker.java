/*
 * Validates in a fixed order: length and digits first, then the check character for 18-character
 * numbers, then province code and birth date. Any failure returns false without checking the rest.
 * The digit checks come first, so the later Integer.parseInt calls on substrings cannot throw.
 */
package telderex.controls.switchex;

import java.util.Calendar;

/**
 * 身份证号码校验
 * Checks a resident ID number of the People's Republic of China: 15 digits (with a yyMMdd birth
 * date in the 1900s), or 17 digits and a check character (digit or X) with a yyyyMMdd birth date.
 * The first two digits must be a province code, the birth date must exist and not lie in the
 * future, and for 18 characters the check character must match (ISO 7064 MOD 11-2).
 */
public class IdCardChecker
{
	//省级行政区代码
	private static final int[] PROVINCE_CODES = {
		11, 12, 13, 14, 15,
		21, 22, 23,
		31, 32, 33, 34, 35, 36, 37,
		41, 42, 43, 44, 45, 46,
		50, 51, 52, 53, 54,
		61, 62, 63, 64, 65,
		71, 81, 82
	};
	
	//前17位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	
	//校验码，下标为加权和除以11的余数
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
	
	//定义一个私有的构造函数以防止被实例化
	private IdCardChecker()
	{
		
	}
	
	/**
	 * 校验身份证号码
	 * @param idCardNo 身份证号码（15位或18位）
	 * @return 是否有效
	 */
	public static boolean isValid(String idCardNo)
	{
		if (idCardNo == null)
		{
			return false;
		}
		// Trimmed and upper-cased first, so surrounding spaces and a lower-case x check character
		// are accepted.
		String id = idCardNo.trim().toUpperCase();
		
		String birthDate;
		if (id.length() == 15)
		{
			if (!isDigits(id))
			{
				return false;
			}
			// A 15-digit number carries yyMMdd at positions 6..11, so "800101" becomes "19800101".
			birthDate = "19" + id.substring(6, 12);
		}
		else if (id.length() == 18)
		{
			if (!isDigits(id.substring(0, 17)))
			{
				return false;
			}
			if (id.charAt(17) != checkCode(id))
			{
				return false;
			}
			// Positions 6..13 hold the full yyyyMMdd birth date, already covered by the 17-digit
			// check.
			birthDate = id.substring(6, 14);
		}
		else
		{
			return false;
		}
		
		return isProvinceCode(Integer.parseInt(id.substring(0, 2))) && isBirthDate(birthDate);
	}
	
	private static boolean isDigits(String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < '0' || c > '9')
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 计算18位号码的校验码
	 */
	private static char checkCode(String id)
	{
		int sum = 0;
		for (int i = 0; i < 17; i++)
		{
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// Only the first 17 digits are weighted. For example, a weighted sum of 45 leaves 1, and
		// CHECK_CODES[1] is '0'.
		return CHECK_CODES[sum % 11];
	}
	
	private static boolean isProvinceCode(int code)
	{
		for (int i = 0; i < PROVINCE_CODES.length; i++)
		{
			if (PROVINCE_CODES[i] == code)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * yyyyMMdd 必须是真实存在且不晚于今天的日期
	 */
	private static boolean isBirthDate(String yyyyMMdd)
	{
		int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		// Years before 1800 and impossible months or days are rejected before Calendar is used.
		if (year < 1800 || month < 1 || month > 12 || day < 1)
		{
			return false;
		}
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month - 1, 1);
		// Calendar works out the month length, leap years included: day 29 passes for February
		// 2000 but fails for February 2001.
		if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH))
		{
			return false;
		}
		date.set(Calendar.DAY_OF_MONTH, day);
		// Compared with the current moment in the default time zone, so today's date, set at
		// midnight, is accepted.
		return !date.after(Calendar.getInstance());
	}
}
