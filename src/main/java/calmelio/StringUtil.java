/*
 * Gathers static string helpers for parsing, padding, trimming, splitting, search and replace, hex
 * formatting, list joining and URL encoding. The class keeps no mutable state. Methods given a
 * StringBuffer or StringBuilder to fill write into it in place, and the rest return new strings.
 * Several build on one another: the padding methods share padBufferAt, the hex methods share
 * appendHexCase, and urlEncode uses appendHex.
 */
package calmelio;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtil
{

	/**
	 * Only the exact lower-case words match; "TRUE", " true" or null give defaultValue.
	 */
	public static boolean parseBoolean(String value, boolean defaultValue)
	{
		if ("true".equals(value))
		{
			return true;
		}
		if ("false".equals(value))
		{
			return false;
		}
		return defaultValue;
	}

	/**
	 * Never returns null: with both parts null or empty the result is an empty string.
	 */
	public static String concatWithSeparator(String head, String separator, String tail)
	{
		return StringUtil.appendWithSeparator(null, head, separator, tail).toString();
	}

	/**
	 * Empty parts count as absent, and the separator is written only between two present parts.
	 * Head "a", tail "" and separator "," give "a", while "a" and "b" give "a,b". A null result
	 * starts a new buffer.
	 */
	public static StringBuffer appendWithSeparator(StringBuffer result, String head, String separator, String tail)
	{
		if (result == null)
		{
			result = new StringBuffer();
		}

		if (head != null && head.length() == 0)
		{
			head = null;
		}
		if (tail != null && tail.length() == 0)
		{
			tail = null;
		}

		if (head != null)
		{
			result.append(head);
			if (tail != null && separator != null)
			{
				result.append(separator);
			}
		}

		if (tail != null)
		{
			result.append(tail);
		}

		return result;
	}

	/**
	 * Only pads: a longer value comes back unchanged in a copy, and an equal-length value is
	 * returned as the same instance.
	 */
	public static String padTo(String value, int length, char padCharacter)
	{
		if (value.length() == length)
		{
			return value;
		}

		StringBuffer buffer = new StringBuffer(length);
		buffer.append(value);
		padBuffer(buffer, length, padCharacter);
		return buffer.toString();
	}

	/**
	 * Pad characters are inserted at pos, so padAt("ab", 4, 1, '0') gives "a00b"; a pos outside
	 * the current text pads at the end instead.
	 */
	public static String padAt(String value, int length, int pos, char padCharacter)
	{
		if (value.length() == length)
		{
			return value;
		}
		StringBuffer buffer = new StringBuffer(length);
		buffer.append(value);
		padBufferAt(buffer, length, pos, padCharacter);
		return buffer.toString();
	}

	public static StringBuffer padBuffer(StringBuffer buffer, int length, char padCharacter)
	{
		return padBufferAt(buffer, length, -1, padCharacter);
	}

	/**
	 * Inserting again and again at pos pushes earlier pad characters right, so all padding forms
	 * one run starting at pos. The -1 passed by padBuffer selects appending.
	 */
	public static StringBuffer padBufferAt(StringBuffer buffer, int length, int pos, char padCharacter)
	{
		buffer.ensureCapacity(length);

		if (pos >= 0 && pos < buffer.length())
		{
			while (buffer.length() < length)
			{
				buffer.insert(pos, padCharacter);
			}
		}
		else
		{
			while (buffer.length() < length)
			{
				buffer.append(padCharacter);
			}
		}
		return buffer;
	}

	/**
	 * Strips spaces and tabs only, unlike String.trim, which removes every character up to ' '.
	 */
	public static String trimLeading(String original)
	{
		return stripChars(original, " \t", true, false);
	}

	public static String trimTrailing(String original)
	{
		return stripChars(original, " \t", false, true);
	}

	/**
	 * One pass records the first and last characters not in stripChar, then each side that is not
	 * stripped is reset to the string edge. Example: stripChars(" a b ", " ", true, false) finds 1
	 * and 3, resets the end to 4 and returns "a b ". A string made only of strip characters gives
	 * "".
	 */
	public static String stripChars(String original, String stripChar, boolean leading, boolean trailing)
	{
		if (original == null || stripChar == null || stripChar.length() == 0 || (!leading && !trailing))
		{
			return original;
		}

		int firstChar = original.length();
		int lastChar = -1;

		for (int i = 0; i < original.length(); i++)
		{
			char c = original.charAt(i);
			if (!containsChar(stripChar, c))
			{
				firstChar = Math.min(firstChar, i);
				lastChar = Math.max(lastChar, i);
			}
		}

		if (!leading)
		{
			firstChar = 0;
		}
		if (!trailing)
		{
			lastChar = original.length() - 1;
		}

		if (firstChar >= original.length())
		{
			return "";
		}
		return original.substring(firstChar, lastChar + 1);
	}

	/**
	 * Blank strings become null; String.trim treats control characters as blank too.
	 */
	public static String trimToNull(String value)
	{
		if (value == null)
		{
			return null;
		}
		else
		{
			value = value.trim();
			return value.length() == 0 ? null : value;
		}
	}

	public static String trimToEmpty(String value)
	{
		if (value == null)
		{
			return "";
		}
		else
		{
			value = value.trim();
			return value.length() == 0 ? "" : value;
		}
	}

	public static boolean isBlankTrimmed(String value)
	{
		return trimToNull(value) == null;
	}

	/**
	 * With returnDelims set, StringTokenizer yields each delimiter as a one-character token, and
	 * the flags turn adjacent, leading and trailing delimiters into empty strings. Without
	 * keepDelimiter, "a,,b" gives "a", "", "b"; ",a" gives "", "a"; and "a," gives "a", "". With
	 * keepDelimiter, "a,b" gives "a", ",", "b". An empty line gives an empty list.
	 */
	public static List tokenize(String line, String delim, boolean keepDelimiter)
	{
		List result = new ArrayList();

		boolean first = true;
		boolean lastWasDelim = false;
		StringTokenizer t = new StringTokenizer(line, delim, true);
		while (t.hasMoreTokens())
		{
			String s = t.nextToken();
			if (s.length() == 1 && delim.indexOf(s.charAt(0)) >= 0)
			{
				if (first)
				{
					result.add("");
				}

				if (keepDelimiter)
				{
					result.add(s);
				}
				else
				{
					if (lastWasDelim)
					{
						result.add("");
					}
				}

				lastWasDelim = true;
			}
			else
			{
				result.add(s);
				lastWasDelim = false;
			}

			first = false;
		}

		if (lastWasDelim)
		{
			result.add("");
		}

		return result;
	}

	public static String intern(String value)
	{
		return value != null ? value.intern() : null;
	}

	public static String truncate(String value, int length)
	{
		if (value.length() < length)
		{
			return value;
		}
		else
		{
			return value.substring(0, length);
		}
	}

	public static String nullToEmpty(String value)
	{
		return value != null ? value : "";
	}

	public static String emptyToNull(String value)
	{
		return value != null && value.length() == 0 ? null : value;
	}

	/**
	 * Always adds exactly length characters after the buffer's original end: the value cut to
	 * length, then spaces. A null value counts as empty.
	 */
	public static void appendPadded(String value, int length, StringBuffer buffer)
	{
		int offset = buffer.length();
		String t = nullToEmpty(value);
		t = StringUtil.truncate(t, length);
		buffer.append(t);
		StringUtil.padBuffer(buffer, offset + length, ' ');
	}

	/**
	 * Same width, but the spaces go first, so appendPaddedLeft("7", 3, buf) adds "  7".
	 */
	public static void appendPaddedLeft(String value, int length, StringBuffer buffer)
	{
		int offset = buffer.length();
		String t = nullToEmpty(value);
		t = StringUtil.truncate(t, length);
		StringUtil.padBuffer(buffer, offset + length - t.length(), ' ');
		buffer.append(t);
	}

	public static void replaceChar(StringBuffer buffer, char search, char replace)
	{
		for (int i = 0; i < buffer.length(); i++)
		{
			if (buffer.charAt(i) == search)
			{
				buffer.setCharAt(i, replace);
			}
		}
	}

	/**
	 * After each replacement the search resumes at index + increment, clamped to 0, so the
	 * inserted text and the text before it can match again. Example: "aaa" with search "aa",
	 * replacedBy "a" and increment 0 becomes "aa" and then "a". RangeUtils.inRange bounds
	 * increment by -search.length() + 1 and replacedBy.length().
	 */
	public static String replaceRepeatedly(String main, String search, String replacedBy, int increment)
	{
		Preconditions.checkNotNull(main);
		Preconditions.checkNotNull(search);
		Preconditions.checkNotNull(replacedBy);

		Preconditions.checkTrue(search.length() > 0);
		Preconditions.checkTrue(RangeUtils.inRange(-search.length() + 1, increment, replacedBy.length()));

		// upper bound of replacements, guards against endless loops
		int iterationCounter = (main.length() + 1) * main.length() / 2;

		StringBuilder buffer = new StringBuilder(main);

		int nextIndex = 0;
		while (true)
		{
			int index = buffer.indexOf(search, nextIndex);
			if (index < 0)
			{
				return buffer.toString();
			}

			buffer.delete(index, index + search.length());
			buffer.insert(index, replacedBy);

			// With main "aaa" the cap is 4 * 3 / 2 = 6, so a seventh replacement throws
			// IllegalStateException.
			if (--iterationCounter < 0)
			{
				throw new IllegalStateException("Too much iterations (" + '\''
						+ main + "', " + '\''
						+ search + "', " + '\''
						+ replacedBy + "', " + increment + ")");
			}

			nextIndex = Math.max(0, index + increment);
		}
	}

	/**
	 * An empty string gives false even though it holds no other character.
	 */
	public static boolean isAllChar(String value, char c)
	{
		if (value.length() == 0)
		{
			return false;
		}

		for (int i = value.length(); i-- > 0;)
		{
			if (value.charAt(i) != c)
			{
				return false;
			}
		}

		return true;
	}

	public static boolean containsChar(String value, char c)
	{
		return value.indexOf(c) >= 0;
	}

	public static boolean builderContainsChar(StringBuilder builder, char c)
	{
		for (int i = builder.length(); i-- > 0;)
		{
			if (builder.charAt(i) == c)
			{
				return true;
			}
		}

		return false;
	}

	public static boolean contains(String value, String str)
	{
		return value.indexOf(str) >= 0;
	}

	public static boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	/**
	 * Writes exactly digits characters from the low end of value: toHex(255, 4) gives "00FF" and
	 * toHex(0x1234, 2) gives "34".
	 */
	public static String toHex(long value, int digits)
	{
		StringBuilder result = new StringBuilder(digits);
		appendHex(value, digits, result);
		return result.toString();
	}

	public static void appendHex(long value, int digits, StringBuilder result)
	{
		StringUtil.appendHexCase(value, digits, true, result);
	}

	/**
	 * Each loop takes the lowest four bits and inserts their digit at the starting offset, so
	 * later, more significant digits land in front of earlier ones.
	 */
	public static void appendHexCase(long value, int digits, boolean upperCase, StringBuilder result)
	{
		String hexDigitList = upperCase ? "0123456789ABCDEF" : HEX_DIGITS_LOWER;
		int offset = result.length();
		for (int i = 0; i < digits; i++)
		{
			int index = (int) (value & 15L);
			value >>= 4;
			result.insert(offset, hexDigitList.charAt(index));
		}
	}

	public static int countChar(String value, char c)
	{
		int amount = 0;
		for (int i = value.length(); i-- > 0;)
		{
			if (value.charAt(i) == c)
			{
				++amount;
			}
		}
		return amount;
	}

	/**
	 * Returns the contents and leaves the builder empty.
	 */
	public static String drainToString(StringBuilder builder)
	{
		String result = builder.toString();
		builder.setLength(0);
		return result;
	}

	public static boolean arrayContains(String[] values, String str)
	{
		for (String value : values)
		{
			if (Comparisons.equal((Object) value, (Object) str))
			{
				return true;
			}
		}
		return false;
	}

	public static void joinCollection(Collection collection, StringBuilder buffer)
	{
		joinCollectionWith(collection, buffer, new DefaultFormatter());
	}

	/**
	 * Joins in English list form: "a, b and c", "a and b", a single "a", and nothing for an empty
	 * collection. " and " lands before the last element only if size() matches the iteration
	 * count.
	 */
	public static void joinCollectionWith(Collection collection, StringBuilder buffer, Formatter formatter)
	{
		int last = collection.size() - 1;
		int i = 0;
		for (Object element : collection)
		{
			if (i > 0)
			{
				if (i == last)
				{
					buffer.append(" and ");
				}
				else
				{
					buffer.append(", ");
				}
			}

			buffer.append(formatter.format(element));
			++i;
		}
	}

	public static boolean isEmpty(String value)
	{
		return value == null || value.length() == 0;
	}

	/**
	 * Encodes the UTF-8 bytes. Allowed ASCII bytes are copied and every other byte is written as
	 * '%' plus two upper-case hex digits, so a space becomes "%20". Java always supports UTF-8, so
	 * the catch is not reached in practice.
	 */
	public static String urlEncode(String input)
	{
		byte[] bytes;

		try
		{
			bytes = input.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UnknownTokenException(e);
		}

		StringBuilder buffer = new StringBuilder(bytes.length * 3);

		for (byte b : bytes)
		{
			if (isUnreserved(b))
			{
				buffer.append((char) b);
			}
			else
			{
				buffer.append('%');
				// A negative byte is sign-extended to long, but appendHex uses only its low eight
				// bits, so -61 becomes "C3".
				appendHex(b, 2, buffer);
			}
		}

		return buffer.toString();
	}

	/**
	 * Java bytes are signed, so every non-ASCII byte is negative and fails the first test along
	 * with space and control bytes.
	 */
	private static boolean isUnreserved(byte b)
	{
		if (b <= 32 || b >= 127)
		{
			return false;
		}

		if ((b >= '&' && b <= ':') || b == '!' || b == '$' || b == '=' || b == '_' || b == '~')
		{
			return true;
		}

		return (b >= '@' && b <= 'Z') || (b >= 'a' && b <= 'z');
	}

	/**
	 * Lower-case variant of the digit table, used by appendHexCase when upperCase is false.
	 */
	private static final String HEX_DIGITS_LOWER = "0123456789ABCDEF".toLowerCase();

}
