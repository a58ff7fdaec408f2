package calmelio;

import java.util.TimeZone;

public class GmtTimeZone
{
	private static TimeZone tz;

	/**
	 * Lazily created once; synchronized so concurrent callers share one instance.
	 */
	public static synchronized TimeZone get()
	{
		if (tz == null)
		{
			try
			{
				// Fall back to "GMT" should this lookup throw a NullPointerException.
				tz = TimeZone.getTimeZone("GMT00");
			}
			catch (NullPointerException e)
			{
				tz = TimeZone.getTimeZone("GMT");
			}
		}
		return tz;
	}
}
