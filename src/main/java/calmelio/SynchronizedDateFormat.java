/*
 * Wraps a DateFormat so that formatting and parsing run under this object's lock, since DateFormat
 * instances are not safe for concurrent use. The inherited format(Date) and parse(String) methods
 * also route through these overrides.
 */
package calmelio;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

class SynchronizedDateFormat extends SimpleDateFormat {

	private final DateFormat delegate;

	public SynchronizedDateFormat(DateFormat delegate) {
		this.delegate = delegate;
	}

	@Override
	public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
		return delegate.format(date, toAppendTo, fieldPosition);
	}

	@Override
	public synchronized Date parse(String text, ParsePosition pos) {
		return delegate.parse(text, pos);
	}
}
