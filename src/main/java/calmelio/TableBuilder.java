package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a two-column key/value HTML table for tooltips.
 */
public final class TableBuilder {

	/**
	 * Holds StringPair elements; addRow never adds a row with a null key or value.
	 */
	private final List rows;

	// ----------------------------------------------------------------
	// object construction
	// ----------------------------------------------------------------

	public TableBuilder() {
		// Initial capacity 5 rows.
		this.rows = new ArrayList(5);
	}

	// ----------------------------------------------------------------

	public void addRow(String key, String value) {
		// check arguments
		if (key == null || value == null)
			return;

		// add a new row
		this.rows.add(new StringPair(key, value));
	}

	public String toHtml() {
		// Returns null, not an empty table, when there are no rows.
		if (this.rows.size() == 0)
			return null;

		// create HTML data
		StringBuffer buf = new StringBuffer();
		buf.append("<html><table border=\"0\">"); //$NON-NLS-1$

		for (Iterator it = this.rows.iterator(); it.hasNext();) {
			StringPair row = (StringPair)it.next();
			// Both cells are wrapped and HTML-escaped.
			appendRow(buf, wrapText(row.getFirst()),
					wrapText(row.getSecond()));
		}
		buf.append("</table></html>"); //$NON-NLS-1$

		return buf.toString();
	}

	// ----------------------------------------------------------------
	// private helpers
	// ----------------------------------------------------------------

	private void appendRow(StringBuffer buf, String key, String value) {
		buf.append("<tr valign=\"top\">");
		buf.append("<td><font face=\"Dialog\" size=\"-1\"><u>"); //$NON-NLS-1$
		buf.append(key);
		buf.append("</u></font></td>"); //$NON-NLS-1$
		buf.append("<td><font face=\"Dialog\" size=\"-1\">"); //$NON-NLS-1$
		buf.append(value);
		buf.append("</font></td></font>"); //$NON-NLS-1$
		buf.append("</tr>");
	}

	/**
	 * Wraps each line separately, drops blank lines but keeps their count as extra newlines, then
	 * escapes.
	 */
	private String wrapText(String text) {
		// Lines of at most 80 characters, broken near 60 and not before 40 where a blank allows.
		final TextWrapper w = new TextWrapper(40, 60, 80);

		int lineBreak;
		StringBuffer buf = new StringBuffer();

		// handle line breaks, if any
		lineBreak = 0;
		// Counts the parts since the last non-empty one, so a blank line adds one newline beyond
		// the usual one; "a\n\nb" gives count 2 before b and keeps the blank line.
		int count = 0;
		do {
			String part;
			int pos = lineBreak;
			// Searching from pos+1 skips the newline the previous part ended on.
			lineBreak = text.indexOf('\n', pos + 1);
			if (lineBreak < 0) {
				// last part, use rest of string
				part = text.substring(pos);
			}
			else {
				// use part in front of line break
				part = text.substring(pos, lineBreak);
				// Steps past the newline so the next part starts after it.
				lineBreak++;
			}
			// Trimming makes whitespace-only lines count as blank.
			part = part.trim();
			if (part.length() > 0) {
				// separate into extra line
				while(count > 0) {
					buf.append('\n');
					count--;
				}

				// wrap this part
				buf.append(w.wrap(part));
			}
			count++;
		}
		while (lineBreak > 0);

		// Escaping runs after wrapping, so escape sequences do not count toward line width.
		return markup(buf.toString());
	}

	/**
	 * The escaped result is what goes into the cell, so the wrapped text cannot add tags of its
	 * own.
	 */
	private String markup(String str) {
		// escape it
		return HtmlEscaper.appendEscaped(str, new StringBuilder()).toString();
	}
}
