package calmelio;

public final class TimestampComparator
{
	private static final TimestampComparator INSTANCE = new TimestampComparator(); 
	
	public static TimestampComparator getInstance()
	{
		return INSTANCE;
	}

	private TimestampComparator()
	{ 
	}
	
	/**
	 * Compares at whole-second resolution; two times count as the same if they differ by under 3
	 * seconds, or by 3597 to 3603 seconds.
	 */
	public boolean isSameTime(long first, long second)
	{
	   long diff = Math.abs(first / 1000 - second / 1000);
	   if (diff < 3)
	      return true;
	   // A difference of one hour (+/- 3 seconds) also counts as the same time
	   if (diff >= 59 * 60 + 57 && diff <= 60 * 60 + 3)
	      return true;
	   
	   return false;
	}
}
