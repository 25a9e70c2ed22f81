package acp.util;

import java.util.Date;

public final class DateUtils
{
	/**
	 * Whole days from start to end, rounded toward zero; negative when end is before start.
	 */
	public static long daysBetween(Date start, Date end)
	{
		// A day is 86,400,000 ms. For example, 36 hours gives 1 and -36 hours gives -1.
		return (end.getTime() - start.getTime()) / (1000L * 60 * 60 * 24);
	}
}
