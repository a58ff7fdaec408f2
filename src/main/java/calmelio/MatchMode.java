/*
 * Fixed set of three string-matching modes, each a singleton with an int value and a label that
 * includes an example; a mode is persisted as that int. read maps a stored int back to the
 * identical constant, so modes can be compared with ==.
 */
package calmelio;

/**
 * This class represents how string matches should work. Fields of this class
 * represent an enumeration.
 */
public abstract class MatchMode implements Labeled, Choice {

    public static final MatchMode EXACT_CASE = new ModeOff(0, "Exact case " + "('Foo' will match 'Foo', but not 'foo')");

    public static final MatchMode IGNORE_CASE = new ModeOn(1, "Ignore case " + "('Foo' will match 'Foo' and 'foo')");

    public static final MatchMode SMART_CASE = new ModeChecked(2, "Smart upper case "
            + "('FoB' will match 'FooBar', but neither 'foobar' nor 'Fob')");

    //
    // Members
    //

    private final int value;

    private final String description;

    //
    // Construction
    //

    MatchMode(final int value, final String description) {
        this.value = value;
        this.description = description;
    }

    //
    // Overrides Labeled
    //

    @Override
    public final String getLabel() {
        return description;
    }

    //
    // Persistence
    //

    public static void write(final SettingsWriter out, final String key, final MatchMode mode) {
        out.putInt(key, mode.value);
    }

    public static MatchMode read(final PreferenceAccess prefs, final String key,
            final MatchMode defaultValue) throws PreferenceException {
        // A missing key yields the default's value; for example, a stored 1 returns IGNORE_CASE,
        // while a stored 5 throws PreferenceException instead of falling back.
        final int ordinal = prefs.getInteger(key, defaultValue.value);
        if (ordinal == EXACT_CASE.value) {
            return EXACT_CASE;
        }
        if (ordinal == IGNORE_CASE.value) {
            return IGNORE_CASE;
        }
        if (ordinal == SMART_CASE.value) {
            return SMART_CASE;
        }

        throw new PreferenceException("unsupported value " + ordinal);
    }

}
