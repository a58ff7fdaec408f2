package calmelio;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Stores dates (as epoch milliseconds) and keyed options (by key) in settings files. Null is
 * stored as an absent value and read back as the default.
 */
public final class PersistUtil {

    private PersistUtil() {
    }

    public static void write(SettingsWriter writer, String key, Date date) {
        // For example, one second after the epoch is stored as 1000.
        writer.putBoxedLong(key, date == null ? null : Long.valueOf(date.getTime()));
    }

    public static Date read(PreferenceAccess reader, String key, Date defaultValue) throws PreferenceException {
        // The null default lets an absent key be told apart from a stored value.
        Long time = reader.getLong(key, (Long) null);
        return time == null ? defaultValue : new Date(time.longValue());
    }

    public static void write(SettingsWriter writer, String key, KeyedOption option) {
        writer.putString(key, option == null ? null : option.getKey());
    }

    /**
     * Throws PreferenceException for a stored key that none of the values has.
     */
    public static KeyedOption read(PreferenceAccess reader, String key, KeyedOption defaultValue, List values)
            throws PreferenceException {
        String stored = reader.getString(key, (String) null);
        if (stored == null) {
            return defaultValue;
        }
        // Keys are compared exactly, case included, and the first match wins; an element that is
        // not a KeyedOption throws ClassCastException.
        for (Iterator it = values.iterator(); it.hasNext();) {
            KeyedOption option = (KeyedOption) it.next();
            if (option.getKey().equals(stored)) {
                return option;
            }
        }
        // An unknown stored key does not fall back to the default.
        throw new PreferenceException("Unknown value '" + stored + "' for " + key);
    }
}
