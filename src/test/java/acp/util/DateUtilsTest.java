/*
 * Checks that daysBetween truncates toward zero. One millisecond short of three days gives 2, one
 * short of a day gives 0, and swapping the dates gives -2, not -3.
 */
package acp.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {
	@Test
	public void wholeDaysRoundedTowardZero() {
		final long day = 24 * 60 * 60 * 1000L;
		final Date start = new Date(1_000_000_000_000L);
		assertEquals(3, DateUtils.daysBetween(start, new Date(start.getTime() + 3 * day)));
		assertEquals(2, DateUtils.daysBetween(start, new Date(start.getTime() + 3 * day - 1)));
		assertEquals(0, DateUtils.daysBetween(start, new Date(start.getTime() + day - 1)));
		assertEquals(-2, DateUtils.daysBetween(new Date(start.getTime() + 3 * day - 1), start));
	}
}
