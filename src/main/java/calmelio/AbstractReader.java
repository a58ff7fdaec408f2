package calmelio;

import java.util.Collection;

/**
 * This is the base class for such preference nodes that can be used for reading a preference value
 * from only.
 */
public abstract class AbstractReader extends ForwardingProperties implements PreferenceAccess {

    /**
     * Creates the reader.
     *
     * @param compatibility The value passed on to the super class.
     */
    protected AbstractReader(EmptyMarker2 compatibility) {
        super(compatibility);
    }

    /**
     * Reads a Boolean object from the underlying preference node.
     *
     * @param key   an internal unique key used for accessing the value.
     * @return The value associated with the key or <code>null</code>, if no such value exists.
     * @throws PreferenceException when an error occurs in the access to the preference store.
     */
    protected abstract Boolean readBoolean(String key) throws PreferenceException;

    /**
     * Reads an Integer object from the underlying preference node.
     *
     * @param key   an internal unique key used for accessing the value.
     * @return The value associated with the key or <code>null</code>, if no such value exists.
     * @throws PreferenceException when an error occurs in the access to the preference store.
     */
    protected abstract Integer readInteger(String key) throws PreferenceException;

    /**
     * Reads a Long object from the underlying preference node.
     *
     * @param key   an internal unique key used for accessing the value.
     * @return The value associated with the key or <code>null</code>, if no such value exists.
     * @throws PreferenceException when an error occurs in the access to the preference store.
     */
    protected abstract Long readLong(String key)  throws PreferenceException;

    /**
     * Reads a String object from the underlying preference node.
     *
     * @param key   an internal unique key used for accessing the value.
     * @return The value associated with the key or <code>null</code>, if no such value exists.
     * @throws PreferenceException when an error occurs in the access to the preference store.
     */
    protected abstract String readString(String key)  throws PreferenceException;

    /**
     * Reads a persistable value from the underlying preference node.
     *
     * @param key   an internal unique key used for accessing the value.
     * @return The value associated with the key or <code>null</code>, if no such value exists.
     * @throws PreferenceException when an error occurs in the access to the preference store.
     */
    protected abstract Persistable readObject(String key)  throws PreferenceException;

    /**
     * Backs getSerializableOrNull, which delegates here instead of to readValue.
     */
    protected abstract Persistable readReference(String key) throws PreferenceException;

    /**
     * Reads a Collection object from the underlying preference node.
     *
     * @param key   an internal unique key used for accessing the value.
     * @param filter a filter used for extracting the given array
     * @return The value associated with the key or <code>null</code>, if no such value exists.
     * @throws PreferenceException when an error occurs in the access to the preference store.
     */
    protected abstract Collection readCollection(String key, ObjectFilter2 filter)  throws PreferenceException;

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean getBoolean(String key, Boolean def) throws PreferenceException {
        // The object-typed getters return the read result as is, so a missing value yields null
        // rather than def; def is used only when reading fails.
        try {
            return readBoolean(key);
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getBoolean(String key, boolean def) throws PreferenceException {
        try {
            Boolean b = readBoolean(key);
            // Primitive getters fall back to def both for a missing value and for a read error.
            return b == null ? def : b.booleanValue();
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getInteger(String key, Integer def) throws PreferenceException {
        try {
            return readInteger(key);
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInteger(String key, int def) throws PreferenceException {
        try {
            Integer i = readInteger(key);
            return i == null ? def : i.intValue();
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getLong(String key, Long def) throws PreferenceException {
        try {
            return readLong(key);
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getLong(String key, long def) throws PreferenceException {
        try {
            Long l = readLong(key);
            return l == null ? def : l.longValue();
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getString(String key, String def) throws PreferenceException {
        try {
            return readString(key);
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Persistable getSerializable(String key, Persistable def) throws PreferenceException {
        // Final, so subclasses customise reading only through readValue.
        try {
            return readObject(key);
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Persistable getSerializableOrNull(String key, Persistable def) throws PreferenceException {
        try {
            return readReference(key);
        } catch (SettingsException e) {
            logError(e);
            return def;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection getCollection(String key, Collection def) throws PreferenceException {
        // Both collection getters share fillCollection and differ only in the filter passed to
        // readCollection.
        return fillCollection(key, def, JavaTypes.stringType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection getCollectionOrNull(String key, Collection def) throws PreferenceException {
        return fillCollection(key, def, JavaTypes.objectType);
    }

    /**
     * Reports the given exception. The default implementation prints its message to
     * <code>System.err</code>.
     *
     * @param e The exception to log.
     */
    protected void logError(SettingsException e) {
        // Read errors are reported here and swallowed; only PreferenceException reaches the
        // caller.
        System.err.println(e.getMessage());
    }

    /**
     * Used internally for filling a collection from the persistency provider.
     *
     * @param key    The key to lookup.
     * @param coll   The actual collection to fill
     * @param filter The filter passed along to the persistency provider
     * @return The actual collection instance passed in; if an error was reported, it may not have been modified.
     * @throws PreferenceException when something went wrong during its reading.
     */
    private Collection fillCollection(String key, Collection coll, ObjectFilter2 filter) throws PreferenceException {
        // A null target is rejected because the result is written into the caller's collection.
        if (coll == null) {
            throw new PreferenceException("Collection for key '"
                    + key + "' must not be null.");
        } else {
            Collection values;
            try {
                values = readCollection(key, filter);
            } catch (SettingsException e) {
                logError(e);
                // On a read error the collection is returned untouched, keeping its previous
                // content.
                return coll;
            }

            // Cleared before adding, so a null result leaves the collection empty rather than
            // unchanged.
            coll.clear();
            if (values != null) {
                try {
                    coll.addAll(values);
                } catch (Exception e) {
                    throw new PreferenceException("Invalid type found for '"
                            + key + "'.");
                }
            }

            return coll;       
        }
    }

}
