/*
 * Checks that IdCardChecker.isValid accepts 18-digit numbers, including a lowercase x as the check
 * character, and 15-digit ones. It rejects a wrong check character and a birth date that does not
 * exist.
 */
package telderex.controls.switchex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardCheckerTest {

	/** The reservation form accepts an ID number only when it passes this check. */
	@Test
	public void acceptsReal15And18DigitNumbersOnly() {
		assertTrue(IdCardChecker.isValid("110101199001011237"));
		assertTrue(IdCardChecker.isValid("11010519491231002x"));
		assertTrue(IdCardChecker.isValid("110101900101123"));
		// wrong check character
		assertFalse(IdCardChecker.isValid("110101199001011238"));
		assertFalse(IdCardChecker.isValid("110105194912310021"));
		// birth dates that do not exist (30 February, month 13)
		assertFalse(IdCardChecker.isValid("150102199002300018"));
		// In the 15-digit form the date has a two-digit year, so 901301 reads as month 13.
		assertFalse(IdCardChecker.isValid("150102901301001"));
	}
}
