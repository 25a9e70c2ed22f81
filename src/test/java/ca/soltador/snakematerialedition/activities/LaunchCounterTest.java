/*
 * Checks that LaunchCounter reads text of the form count,limit, keeps the count, prints the same
 * text back, and throws when the second part is missing or the count is not a number.
 */
package ca.soltador.snakematerialedition.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LaunchCounterTest {
	@Test
	public void readsCountAndLimitAndThrowsOnOtherText() {
		final LaunchCounter counter = new LaunchCounter(null, "3,15");
		assertEquals(3, counter.count);
		assertEquals("3,15", counter.toString());
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new LaunchCounter(null, "3"));
		assertThrows(NumberFormatException.class, () -> new LaunchCounter(null, "three,15"));
	}
}
