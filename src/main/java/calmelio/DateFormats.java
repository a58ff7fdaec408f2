/*
 * Keeps a date pattern and a time pattern, builds date, time and combined formats from them when
 * first asked, and persists the two patterns. Each setter drops its own cached format and the
 * combined one, so the next getter rebuilds from the new pattern. A pattern that was never set is
 * derived from the locale's SHORT style.
 */
package calmelio;

import java.text.DateFormat;

public class DateFormats implements Persistable {
    private String time;
    private String date;
    private DateFormat dateTimeFormat;
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    public DateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            // The combined pattern is the date pattern, a space, then the time pattern. If
            // createFormat returns null, the locale's default instance is used, and either way the
            // result goes through wrapFormat.
            dateTimeFormat = DatePatterns.createFormat(getDateTimePattern());
            if (dateTimeFormat == null)
                dateTimeFormat = DateFormat.getDateTimeInstance();
            dateTimeFormat = DatePatterns.wrapFormat(dateTimeFormat);
        }
        return dateTimeFormat;
    }

    public DateFormat getDateFormat() {
        if (dateFormat == null) {
            initDate();
            dateFormat = DatePatterns.createFormat(date);
            if (dateFormat == null)
                dateFormat = DateFormat.getDateInstance();
            dateFormat = DatePatterns.wrapFormat(dateFormat);
        }
        return dateFormat;
    }

    public DateFormat getTimeFormat() {
        if (timeFormat == null) {
            initTime();
            timeFormat = DatePatterns.createFormat(time);
            if (timeFormat == null)
                timeFormat = DateFormat.getTimeInstance();
            timeFormat = DatePatterns.wrapFormat(timeFormat);
        }
        return timeFormat;
    }

    public String getDateTimePattern() {
        initDate();
        initTime();
        return date + ' ' + time;
    }

    public String getDatePattern() {
        initDate();
        return date;
    }

    public void setDatePattern(String pattern) {
        this.date = pattern;
        dateFormat = null;
        dateTimeFormat = null;
    }

    public String getTimePattern() {
        initTime();
        return time;
    }

    public void setTimePattern(String pattern) {
        this.time = pattern;
        timeFormat = null;
        dateTimeFormat = null;
    }

    private void initTime() {
        if (time == null)
            time = DatePatterns.fixPattern(DateFormat.getTimeInstance(3), "HH:mm:ss");
    }

    private void initDate() {
        if (date == null)
            date = DatePatterns.fixPattern(DateFormat.getDateInstance(3), "yyyy-MM-dd");
    }

    @Override
    public void handleRequest(SettingsWriter maker) {
        maker.putString("datePattern", date);
        maker.putString("timePattern", time);
    }

    @Override
    public void handleResponse(PreferenceAccess manager) throws PreferenceException {
        // A null result leaves the field null, so the locale-derived pattern is computed again on
        // next use.
        date = manager.getString("datePattern", (String) null);
        time = manager.getString("timePattern", (String) null);
    }
}
