package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

/**
 * The panel builder for date and time properties. 
 */
public final class DateTimePanel implements Visitor {
    private final Calendar calendar = Calendar.getInstance();

    private final ListenerBroadcaster changeNotifier = new ListenerBroadcaster();

    private final JLabel firstSeparator = new JLabel(":");

    private final JLabel secondSeparator = new JLabel(":");

    private final String pattern;

    private boolean updating;

    private final ComboField dayField;

    private final ComboField monthField;

    private final ComboField yearField;

    private final ComboField hourField;

    private final ComboField minuteField;

    private final ComboField secondField;

    /**
     * Uses the standard pattern for the locale's date and time as returned by
     * <code>DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)</code>.
     */
    public DateTimePanel() {
        this(((SimpleDateFormat) DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT)).toPattern());
    }

    public DateTimePanel(String pattern) {
        this.pattern = Preconditions.checkNotNull(pattern);

        dayField = new ComboField("Day");
        monthField = new ComboField("Month");
        monthField.addItem("January");
        monthField.addItem("February");
        monthField.addItem("March");
        monthField.addItem("April");
        monthField.addItem("May");
        monthField.addItem("June");
        monthField.addItem("July");
        monthField.addItem("August");
        monthField.addItem("September");
        monthField.addItem("October");
        monthField.addItem("November");
        monthField.addItem("December");
        yearField = new ComboField("Year");
        // The year list starts at 1990, so a year's index is year - 1990, as used in
        // setDateWithoutTime and getYear. The list ends at the year this panel was built.
        populateRange(1990, calendar.get(Calendar.YEAR), yearField);
        hourField = new ComboField("Hour");
        populateHours(hourField);
        minuteField = new ComboField("Minute");
        populateRange(0, 59, minuteField);
        secondField = new ComboField("Second");
        populateRange(0, 59, secondField);
        // Runs before the listeners are registered, so the initial value fires no visit callbacks.
        setDateWithoutTime(new Date(), true);
        
        dayField.addListener(this);
        monthField.addListener(this);
        yearField.addListener(this);
        hourField.addListener(this);
        minuteField.addListener(this);
        secondField.addListener(this);
    }
    
    @Override
    public void visit(ViewPanel2 context) {
        // Changing the month or year alters the number of days, so the day list is rebuilt before
        // listeners are told.
        if (context == monthField || context == yearField) {
            populateDays();
        }
        notifyChanged();
    }

    /**
     * Gets the group of components containing the combo boxes handling the
     * entry of the date as described by the format pattern of this instance.
     * 
     * @return get the container component which aligns y/m/d fields
     */
    public FieldGroup getDayFields() {
        FieldGroup result = new FieldGroup();
        for (int idx = 0; idx < pattern.length(); idx++) {
            char ch = pattern.charAt(idx);
            switch (ch) {
            case 'y':
                result.add(yearField);
                break;
            case 'M':
                result.add(monthField);
                break;
            case 'd':
                result.add(dayField);
                break;
            default:
                break;
            }
        }
        
        // After adding fields in pattern order, all three are added once more unconditionally;
        // FieldGroup behaviour with duplicates decides the result.
        result.add(yearField);
        result.add(monthField);
        result.add(dayField);
        return result;
    }

    /**
     * Gets the group of components containing the combo boxes handling the
     * entry of the time.
     * 
     * @return get the container component which aligns h/m/s fields
     */
    public FieldGroup getTimeFields() {
        FieldGroup result = new FieldGroup();
        result.addTime(hourField);
        result.addTime(minuteField);
        result.addTime(secondField);
        return result;
    }

    /**
     * Gets the selected date.
     * 
     * @return the date having the selected or entered components
     */
    public Date getDate() {
        // Months are 1-based here and Calendar months are 0-based, hence -1. Hour indexes map
        // directly to 0 to 23 even when the labels use a 12-hour format.
        calendar.set(getYear(), getMonth() - 1, getDay(), getHour(),
                getMinute(), getSecond());
        return calendar.getTime();
    }

    /**
     * Sets the date and the time.
     * 
     * @param date
     *            set the value to use for date and time.
     */
    public void setDate(Date date) {
        setDateWithoutTime(date, false);
    }

    /**
     * Sets the date. The time is set the to the specified date or to 00:00:00
     * as indicated.
     * 
     * @param date
     *            set the value to use for date
     * @param midnight
     *            if <code>true</code> the time components are set to midnight,
     *            otherwise the values from <code>date</code> are used
     */
    public void setDateWithoutTime(Date date, boolean midnight) {
        Preconditions.checkNotNull(date);
        calendar.setTime(date);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int minute = midnight ? 0 : calendar.get(Calendar.MINUTE);
        final int second = midnight ? 0 : calendar.get(Calendar.SECOND);
        final int hour = midnight ? 0 : calendar.get(Calendar.HOUR_OF_DAY);
        // updating suppresses per-field notifications; exactly one change event fires in finally,
        // even if a select throws.
        updating = true;
        try {
            // A date before 1990 or after the construction year gives an index outside the list.
            yearField.select(year - 1990);
            monthField.select(month);
            // The days are rebuilt for the new month before selecting the day, so day 31 is
            // available only in months that have it.
            populateDays();
            dayField.select(day - 1);
            hourField.select(hour);
            minuteField.select(minute);
            secondField.select(second);
        } finally {
            updating = false;
            notifyChanged();
        }
    }

    /**
     * Enables all controls in this date-time panel. Otherwise, they are
     * disabled.
     * 
     * @param enable
     *            enable the controls, disable if <code>false</code>
     */
    public void setEnabledAll(boolean enable) {
        yearField.setEnabled(enable);
        monthField.setEnabled(enable);
        dayField.setEnabled(enable);
        hourField.setEnabled(enable);
        minuteField.setEnabled(enable);
        secondField.setEnabled(enable);
        firstSeparator.setEnabled(enable);
        secondSeparator.setEnabled(enable);
    }

    private void notifyChanged() {
        if (updating) {
            return;
        }
        changeNotifier.notifyListeners(this);
    }

    private void populateHours(ComboField component) {
        DateFormat format;
        // The label style follows the locale pattern: h gives 1 to 12 with AM/PM, k gives 1 to 24,
        // K gives 0 to 11 with AM/PM, and H otherwise.
        if (StringUtil.containsChar(pattern, 'h'))
            format = new SimpleDateFormat("h a");
        else if (StringUtil.containsChar(pattern, 'k'))
            format = new SimpleDateFormat("k");
        else if (StringUtil.containsChar(pattern, 'K'))
            format = new SimpleDateFormat("K a");
        else
            format = new SimpleDateFormat("H");
        for (int ii = 0; ii <= 23; ++ii) {
            // Mutates the shared calendar; getDate and populateDays set every field they need
            // before reading it.
            calendar.set(Calendar.HOUR_OF_DAY, ii);
            String hour = format.format(calendar.getTime());
            component.addItem(hour);
        }
    }

    private void populateDays() {
        // The day is read before the list is replaced. If that day no longer exists, such as 31 in
        // April, the first day is selected instead.
        int currentDay = getDay();
        int year = getYear();
        int month = getMonth() - 1;
        DateFormat format = new SimpleDateFormat("E, d");
        List days = new ArrayList(31);
        String currentValue = null;
        for (int ii = 1; ii <= 31; ++ii) {
            // Calendar is lenient by default, so a day past the month's end rolls into the next
            // month; the month check detects that and stops the loop.
            calendar.set(year, month, ii);
            int m = calendar.get(Calendar.MONTH);
            if (m != month) {
                break;
            }
            String s = format.format(calendar.getTime());
            days.add(s);
            if (currentValue == null || ii == currentDay) {
                currentValue = s;
            }
        }
        dayField.setItems(days);
        dayField.setSelectedItem(currentValue);
    }

    private int getYear() {
        return yearField.getSelectedIndex() + 1990;
    }

    private int getMonth() {
        return monthField.getSelectedIndex() + 1;
    }

    private int getDay() {
        return dayField.getSelectedIndex() + 1;
    }

    private int getHour() {
        return hourField.getSelectedIndex();
    }

    private int getMinute() {
        return minuteField.getSelectedIndex();
    }

    private int getSecond() {
        return secondField.getSelectedIndex();
    }

    private static void populateRange(int min, int max, ComboField target) {
        for (int ii = min; ii <= max; ++ii) {
            target.addItem(String.valueOf(ii));
        }
    }
}
