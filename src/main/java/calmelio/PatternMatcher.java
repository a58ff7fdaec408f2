package calmelio;

/**
 * Matches patterns hump by hump against camel-case text.
 */
public final class PatternMatcher implements Resolver2
{
	public static final Resolver2 RESOLVER = new CachedResolver(new NullSafeLookup(
		new PatternMatcher()));

	/**
	 * Returns the text index after the matched pattern, or -1. Humps start at an upper case
	 * pattern letter; for example, "FoB" matches "FooBar" at index 0 and returns 4.
	 */
	public static int indexOfCamelCase(String pattern, String text, int index)
	{
		int i = index;
		int j = 0;

		outer: while (j < pattern.length())
		{
			int patHumpEnd = nextHumpEnd(pattern, j);

			do
			{
				// match a whole hump at a time
				if (matchRange(text, i, pattern, j, patHumpEnd))
				{
					// move the text index past the hump and go on with the next hump
					i = i + (patHumpEnd - j);
					j = patHumpEnd;
					continue outer;
				}
				else
				{
					// the first hump must match at the start index
					if (j == 0)
					{
						return -1;
					}
				}

				// an upper case character can't be skipped
				if (i >= text.length() || Character.isUpperCase(text.charAt(i)))
				{
					return -1;
				}

				// skip one character and retry while the rest of the pattern still fits
				i++;
			}
			while (i <= text.length() - (pattern.length() - j));
			return -1;
		}
		Preconditions.checkTrue(i >= 0);
		return i;
	}

	private PatternMatcher()
	{}

	/**
	 * Creates a matcher for the provided pattern.
	 * @param pattern The pattern to match.
	 */
	@Override
	public PatternMatcher2 resolve(String pattern)
	{
		return new PatternSearch(this, pattern);
	}

	private static boolean matchRange(String text, int i, String pattern, int j,
		int patHumpEnd)
	{
		for (int k = j; k < patHumpEnd; k++, i++)
		{
			if (i >= text.length() || !charsEqual(pattern.charAt(k), text.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the index of the next upper case letter after j, or the pattern length.
	 */
	private static int nextHumpEnd(String pattern, int j)
	{
		// skip first character
		int k = j + 1;
		while (k < pattern.length() && !Character.isUpperCase(pattern.charAt(k)))
		{
			k++;
		}
		return k;
	}

	/**
	 * An upper case pattern character must match exactly; a lower case one matches either case.
	 */
	private static boolean charsEqual(char a, char b)
	{
		char ch1lower = Character.toLowerCase(a);
		// return "a == b" if a is upper case
		if (a != ch1lower)
		{
			return a == b;
		}
		return ch1lower == Character.toLowerCase(b);
	}
}
