/*
 * A relative-date renderer for the time column that reads each value's date from an Entry. The
 * date part is formatted with the primary format and the time part with the secondary format.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

final class DateFormatAdapter extends RelativeDateRenderer {

	private final DateFormat primaryFormat;
	private final DateFormat secondaryFormat;

	public DateFormatAdapter(DateFormat primaryFormat, DateFormat secondaryFormat) {
		super(ColumnNames.timeColumn());
		this.primaryFormat = Checks.checkNotNull(primaryFormat);
		this.secondaryFormat = Checks.checkNotNull(secondaryFormat);
	}

	protected Date dateOf(Entry entry) {
		return entry.getDate();
	}

	@Override
	protected String formatDate(Date date) {
		return primaryFormat.format(date);
	}

	@Override
	protected String formatTime(Date date) {
		return secondaryFormat.format(date);
	}

	@Override
	protected Date toDate(Object o) {
		// Values are cast to Entry, so any other type throws ClassCastException.
		return dateOf((Entry) o);
	}

}
