/*
 * Static helpers that recognise lines of cvs log output and extract their values. Most parse
 * methods check for a fixed prefix and return the rest of the line, trimmed or not, or null when
 * the prefix is absent. parseRevision also reads the previous line from a ServerMessageBuffer and
 * consumes it. parseDate chooses a format from the text's length.
 */
package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CvsLogParser2 {
	/**
	 * SimpleDateFormat is not thread-safe, so both shared instances are used only inside a
	 * synchronized block on themselves.
	 */
	private static final DateFormat logDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private static final DateFormat isoDateFormat;

	static {
		// Log dates are read in the zone that GmtTimeZone.get() returns. The ISO format keeps the
		// default zone because its text carries its own offset.
		logDateFormat.setTimeZone(GmtTimeZone.get());
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZZZ");
	}

	private CvsLogParser2() {
	}

	/**
	 * Null-safe, and also accepts the separator when it is indented by one tab.
	 */
	public static boolean isSeparatorLine(String line) {
		if (line == null) {
			return false;
		}

		return (line.startsWith("=============")) ||
				(line.startsWith("\t============="));
	}

	public static boolean isEmptyLine(String line) {
		if (line == null) {
			return false;
		}

		return line.length() == 0;
	}

	/**
	 * Unlike the two checks above, these throw a NullPointerException on a null line.
	 */
	public static boolean isTotalRevisions(String line) {
		return line.startsWith("total revisions: ");
	}

	public static boolean isSymbolicNames(String line) {
		return line.startsWith("symbolic names:");
	}

	public static boolean isDead(String line) {
		return line.equals("dead");
	}

	/**
	 * A "revision " line counts only when the previous buffered line is the dashed separator. That
	 * separator is removed from the buffer, so a second call on the same line returns null.
	 */
	public static String parseRevision(String line, ServerMessageBuffer buffer) {
		if (!line.startsWith("revision ")) {
			return null;
		}

		String previous = buffer.lastLine();
		if ((previous == null) ||
				(!previous.startsWith("----------------------------"))) {
			return null;
		}

		buffer.removeLast();
		// The revision ends at the first tab after the prefix, or at the end of the line. For
		// example, "revision 1.4\tlocked" gives "1.4".
		int i = line.indexOf('\t', "revision ".length());
		if (i < 0) {
			i = line.length();
		}

		String revision = line.substring("revision ".length(), i);
		return revision;
	}

	public static String parseRcsFile(String line) {
		return extractValue(line, "RCS file: ", true);
	}

	/**
	 * parseTabbedLine and parseTabbedValue behave identically: they strip one leading tab and keep
	 * the rest untrimmed.
	 */
	public static String parseTabbedLine(String line) {
		return extractValue(line, "\t", false);
	}

	public static String parseTabbedValue(String line) {
		return extractValue(line, "\t", false);
	}

	public static String parseBranches(String line) {
		return extractValue(line, "branches: ", false);
	}

	public static String parseDateLine(String line) {
		return extractValue(line, "date: ", false);
	}

	public static String parseKeywordSubstitution(String line) {
		return extractValue(line, "keyword substitution: ", true);
	}

	public static String parseDescription(String line) {
		return extractValue(line, "description:", false);
	}

	public static String parseHead(String line) {
		return extractValue(line, "head: ", true);
	}

	public static String parseBranch(String line) {
		return extractValue(line, "branch:", true);
	}

	public static String parseLocks(String line) {
		return extractValue(line, "locks: ", true);
	}

	public static String parseAccessList(String line) {
		return extractValue(line, "access list:", true);
	}

	/**
	 * These prefixes begin with two spaces and are not trimmed, so a line matches only if it
	 * starts with exactly that text.
	 */
	public static String parseAuthor(String line) {
		return extractValue(line, "  author: ", false);
	}

	public static String parseState(String line) {
		return extractValue(line, "  state: ", false);
	}

	public static String parseLines(String line) {
		return extractValue(line, "  lines: ", false);
	}

	public static Date parseDate(String text) throws ParseException {
		// Length 19 matches the "yyyy/MM/dd HH:mm:ss" pattern exactly.
		if (text.length() == 19) {
			synchronized (logDateFormat) {
				try {
					return logDateFormat.parse(text);
				} catch (NumberFormatException e) {
					throw new ParseException("Could not parse date " + text, 0);
				}

			}

		}

		// Length 25 fits the ISO pattern: 19 characters of date and time, a space, and a
		// five-character offset such as +0100.
		if (text.length() == 25) {
			synchronized (isoDateFormat) {
				try {
					return isoDateFormat.parse(text);
				} catch (NumberFormatException e) {
					throw new ParseException("Could not parse date " + text, 0);
				}

			}

		}

		// Any other length is rejected, and the message includes the length.
		throw new ParseException("No matching date format found for '" + text + "' (" + text.length() + ")", 0);
	}

	/**
	 * For example, parseHead("head: 1.5 ") gives "1.5". Trimming also removes the leading space
	 * after prefixes without one, such as "branch:".
	 */
	private static String extractValue(String s, String pre, boolean trim) {
		if (!s.startsWith(pre)) {
			return null;
		}

		String str = s.substring(pre.length());
		return trim ? str.trim() : str;
	}
}
