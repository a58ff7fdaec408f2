/*
 * Helpers for SimpleDateFormat patterns: they build midnight dates, check a user pattern, create a
 * format without throwing, and normalize the pattern that a format reports. fixPattern keeps
 * four-letter years whenever the user's pattern had at least three y's.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class DatePatterns
{
	public static final Logger2 log = ServiceRegistry.getLogger( "sm.settings.date" );

	/**
	 * Create a date (always set to 00:00:00:000)
	 * 
	 * @param year the year
	 * @param month the month (1-12)
	 * @param day the day (1-31)
	 */
	public static Date date( int year, int month, int day )
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1. The next line clears the milliseconds,
		// which set leaves untouched.
		calendar.set( year, month - 1, day, 0, 0, 0 );
		calendar.set( Calendar.MILLISECOND, 0 );
		return calendar.getTime();
	}
	
	/**
	 * The check fails on NUL, on forbidden letters, on runs of more than four equal letters, and
	 * on a letter that starts a second run. Quoted text is skipped. Non-letters do not end a run,
	 * so "d.d" counts as one run of two, while "d.M.d" fails.
	 */
	public static boolean isValidPattern( String pattern, String forbiddenChars )
	{
		Set knownChars = new HashSet();
		char lastChar = '\0';
		int len = 0;
		boolean inString = false;
		for( int i = 0; i < pattern.length(); ++i )
		{
			char ch = pattern.charAt( i );
			if( ch == '\0' )
				return false;
			if( ch == '\'' )
			{
				lastChar = '\0';
				len = 0;
				inString = !inString;
				continue;
			}
			if( inString || !Character.isLetter( ch ) )
				continue;
			if( StringUtil.containsChar( forbiddenChars, ch ) )
				return false;
			if( ch == lastChar )
			{
				if( ++len > 4 )
					return false;
				continue;
			}
			lastChar = ch;
			len = 1;
			if( !knownChars.add( new Character( ch ) ) )
				return false;
		}
		return true;
	}

	public static DateFormat createFormat( String pattern )
	{
		try
		{
			// A null pattern and an invalid one both return null, but only the invalid one is
			// logged.
			if( pattern != null )
				return new SimpleDateFormat( pattern );
		}
		catch( IllegalArgumentException e )
		{
			logInvalidPattern( pattern, e );
		}
		return null;
	}

	public static String normalizePattern( String pattern, boolean expandYear )
	{
		StringBuilder clean = new StringBuilder( 30 );
		int pos = 0;
		int len = pattern.length();
		while( true )
		{
			if( pos >= len )
				return clean.toString();
			char ch = pattern.charAt( pos );
			// Each listed field letter is written once, as a doubled pair at its first occurrence.
			// With expandYear the year gets four letters. For example, "d.M.yy" becomes
			// "dd.MM.yyyy" when expanded and "dd.MM.yy" otherwise.
			if( StringUtil.containsChar( "dMyHhKkms", ch ) )
			{
				if( !StringUtil.builderContainsChar( clean, ch ) )
				{
					if( expandYear && ch == 'y' )
					{
						clean.append( ch );
						clean.append( ch );
					}
					clean.append( ch );
					clean.append( ch );
				}
			}
			else
				clean.append( ch );
			++pos;
		}
	}

	public static String fixPattern( DateFormat format, String pattern )
	{
		if( format instanceof SimpleDateFormat )
		{
			boolean expand = pattern != null && pattern.contains( "yyy" );
			return normalizePattern( ((SimpleDateFormat)format).toPattern(), expand );
		}
		return pattern;
	}

	public static void logInvalidPattern( String pattern, IllegalArgumentException e )
	{
		log.error( "Invalid date-pattern '" + pattern + "'", e );
	}

	public static SynchronizedDateFormat wrapFormat( DateFormat format )
	{
		return new SynchronizedDateFormat( format );
	}
}
