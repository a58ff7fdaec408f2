/*
 * Read-only field showing a fixed date, or a fallback text when no date format is set. The
 * constructor sizes the field so it fits both forms. The date comes either as a Date or as a
 * string parsed with a fixed pattern.
 */
package calmelio;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateField extends ReadOnlyTextField implements DateFormatListener {
    private final Date date;
    private final String text;

    public DateField(String id, String date, String text, boolean plain) {
        this(id, parseDate(date), text, plain);
    }

    public DateField(String id, Date date, String text, boolean plain) {
        super(id);
        this.date = Preconditions.checkNotNull(date);
        this.text = text;
        // Showing the fallback text first lets the next line measure its preferred size.
        setDateFormat((DateFormat) null);
        Dimension oldPreferred = getTextField().getPreferredSize();
        // Style 1 is DateFormat.LONG: plain picks a long time format, otherwise a long date
        // format.
        setDateFormat(plain ? DateFormat.getTimeInstance(1) : DateFormat.getDateInstance(1));
        // Keeps the larger of the two preferred sizes, so switching between text and date does not
        // clip.
        getTextField().setPreferredSize(SwingUtils.maxSize(oldPreferred, getTextField().getPreferredSize()));
        setText(null);
    }

    @Override
    public void setDateFormat(DateFormat dateFormat) {
        setText(dateFormat != null ? dateFormat.format(this.date) : this.text);
    }

    private static Date parseDate(String date) {
        try {
            // Expects "yyyy-MM-dd HH:mm:ss" in the US locale; a ParseException is rethrown wrapped
            // in UnknownTokenException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException ex) {
            throw new UnknownTokenException(ex);
        }
    }
}
