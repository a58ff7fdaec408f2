package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DateFormatField extends ComboField {
    /**
     * This is where all our changes go
     */
    private final DateFormatListener formatter;
    /**
     * This determines whether we want time or date formatting
     */
    private final boolean timeMode;

    /**
     * Our current pattern, gets updated whenever the text changes. It is <code>null</code>
     * if the current text does not represent a valid pattern.
     */
    private String currentPattern;

    /**
     * Whether we are just updating.
     */
    private boolean updating;

    /**
     * Builds the UI with the predefined patterns.
     *
     * @param name      the name of the field
     * @param formatter receives the format whenever the pattern changes
     * @param timeMode  whether time (<code>true</code>) or date patterns are edited
     */
    public DateFormatField(final String name, final DateFormatListener formatter,
        final boolean timeMode) {
        // keep things
        super(name);
        this.formatter = (DateFormatListener) Preconditions.checkNotNull(formatter);
        this.timeMode = timeMode;

        // def prototype list
        final Set names = new HashSet();
        if (timeMode) {
            names.add("HH:mm");
            names.add("hh:mm a");
            names.add("HH:mm:ss");
            names.add("hh:mm:ss a");
            // The localized short format is added only if it can be turned into a usable pattern.
            final String l10n = DatePatterns.fixPattern(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
            if (l10n != null) {
                names.add(l10n);
            }
        } else {
            names.add("yyyy-MM-dd");
            names.add("yyyy/dd/MM");
            names.add("dd.MM.yyyy");
            names.add("MM/dd/yyyy");
            final String l10n = DatePatterns.fixPattern(DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
            if (l10n != null) {
                names.add(l10n);
            }
        }

        // make sure the minimum size is the preferred size
        SwingUtils.lockSizeToPreferred(getComboBox());

        // fill the ComboBox
        final ArrayList sorted = new ArrayList(names);
        // Sorted so the list order does not depend on the hash set.
        Collections.sort(sorted);
        setItems(sorted, false);
        updateEditor();
    }

    @Override
    protected void onTextChanged() {
        // Text changes made by setText() are ignored until both calls finish, then the pattern is
        // applied once.
        if (updating) {
            // don't do anything if we are "just updating"
            return;
        }
        applyPattern();
        super.onTextChanged();
    }

    @Override
    public void onItemSelected(int itemIndex) {
        // we don't do anything when the user selects an item from the list
    }

    /**
     * Return the currently selected pattern. This is a pattern string which
     * can be used directly as input into a SimpleDateFormat object.
     *
     * @return the current pattern which is never <code>null</code>
     * @throws ValidationException if the current pattern is invalid
     */
    public String getPattern()
        throws ValidationException {
        if (currentPattern == null) {
            throw new ValidationException(this,
                "The specified format is invalid.",
                "Choose or customize one from the predefined values.");
        }
        return currentPattern;
    }


    /**
     * Set the text to something else. It should be a valid pattern.
     */
    public void setText(String pattern) {
        // The flag is reset in finally so an exception cannot leave the field ignoring all later
        // edits.
        updating = true;
        try {
            setSelectedItem((Object) pattern);
            setEditText(pattern);
        } finally {
            updating = false;
        }
        applyPattern();
    }

    /**
     * Apply the pattern to the formatter (and remember it).
     */
    private void applyPattern() {
        final String text = getText();
        // The second argument lists pattern letters of the other mode, so a time field rejects
        // date letters and the reverse.
        if (text != null && DatePatterns.isValidPattern(text,
            timeMode ? "dDFEGMSwWyzZ" : "ahHkKsmSzZ")) {
            try {
                final SimpleDateFormat sdf = new SimpleDateFormat(text);
                currentPattern = text;
                formatter.setDateFormat(sdf);
                return;
            } catch (IllegalArgumentException e) {
                // invalid pattern
            }
        }
        // An invalid pattern clears both the remembered pattern and the formatter's format.
        currentPattern = null;
        formatter.setDateFormat(null);
    }
}
