package calmelio;

import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Date column that shows only the time for dates of today and the full date otherwise. While its
 * component is displayed, a timer repaints it once the day has changed.
 */
abstract class RelativeDateRenderer extends ValueComparator {

	/** Checks once a minute whether the day has changed. */
	final Timer refreshTimer = new Timer(60 * 1000, null);
	final ActionListener timerListener = new TimerTickListener(this);
	JComponent component;
	long todayStart;
	long tomorrowStart;

	protected RelativeDateRenderer(String name) {
		super(name);
		// Until updateBoundaries runs again, "today" stays the day on which this renderer was
		// created.
		updateBoundaries();
	}

	/** The date of a cell value, or null. */
	protected abstract Date toDate(Object value);

	protected abstract String formatDate(Date date);

	protected abstract String formatTime(Date date);

	/** Repaints the component when the day changes while it is displayed. */
	public void addListener(JComponent component) {
		this.component = component;
		component.addAncestorListener(new TimerAncestorListener(this));
	}

	/** Computes the start of today and of tomorrow from the current time. */
	void updateBoundaries() {
		Calendar calendar = Calendar.getInstance();
		// Midnight in the default time zone: 14:37:12.500 becomes 00:00:00.000 of the same day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		todayStart = calendar.getTimeInMillis();
		// Adding a calendar day rather than 24 hours keeps tomorrowStart at midnight on days of 23
		// or 25 hours.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		tomorrowStart = calendar.getTimeInMillis();
	}

	protected String toDisplayText(Object value) {
		Date date = toDate(value);
		if (date == null) {
			return null;
		}
		long time = date.getTime();
		// Half-open range: the midnight that starts today counts as today, and the next midnight
		// counts as another day.
		if (time >= todayStart && time < tomorrowStart) {
			return formatTime(date);
		}
		return formatDate(date);
	}

	@Override
	protected final String formatValue(Object value) {
		return toDisplayText(value);
	}

	@Override
	public int compare(Object first, Object second, boolean ascending) {
		// Sorts by the date and not by the shown text, so today's times still order correctly
		// against full dates; null dates go through compareNullable.
		return Comparisons.applyOrder(Comparisons.compareNullable(toDate(first), toDate(second)), ascending);
	}
}
