/*
 * Pins CoordinateParser to write plain decimal text, with no exponent and no trailing .0, even for
 * whole doubles and longs past int range. Its parsers trim spaces and return 0 on null, empty or
 * malformed input.
 */
package telderex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateParserTest {

	@Test
	public void writesPlainDecimalTextAndReadsLenientlyWithZeroOnBadInput() {
		assertEquals("101", CoordinateParser.format(101));
		assertEquals("4294967296", CoordinateParser.encodeId(4294967296L));
		assertEquals("111.707397", CoordinateParser.format(111.707397));
		assertEquals("12000000", CoordinateParser.format(1.2e7));
		assertEquals(105, CoordinateParser.parseInt(" 105 "));
		assertEquals(40.817967, CoordinateParser.parseCoordinate("40.817967"), 0);
		assertEquals(0, CoordinateParser.parseInt("10a"));
		assertEquals(0, CoordinateParser.parseLong(null));
		assertEquals(0, CoordinateParser.parseDouble(""), 0);
		// A comma decimal separator counts as malformed and gives 0, not 40.8.
		assertEquals(0, CoordinateParser.parseDouble("40,8"), 0);
	}
}
