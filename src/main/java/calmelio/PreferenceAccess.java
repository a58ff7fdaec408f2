/*
 * Typed reads of stored preferences by key, each taking a default value. Boolean, integer and long
 * values come as boxed and primitive overloads, so a null default selects the boxed form.
 * Serializable and collection values each have a plain form and an OrNull form. Every read may
 * throw PreferenceException.
 */
package calmelio;

import java.util.Collection;

public interface PreferenceAccess extends EmptyMarker2 {
  Boolean getBoolean(final String key, final Boolean defaultValue)
    throws PreferenceException;

  boolean getBoolean(final String key, final boolean defaultValue)
    throws PreferenceException;

  Integer getInteger(final String key, final Integer defaultValue)
    throws PreferenceException;

  int getInteger(final String key, final int defaultValue) throws PreferenceException;

  Long getLong(final String key, final Long defaultValue) throws PreferenceException;

  long getLong(final String key, final long defaultValue) throws PreferenceException;

  String getString(final String key, final String defaultValue)
    throws PreferenceException;

  Persistable getSerializable(final String key, final Persistable defaultValue)
    throws PreferenceException;

  Persistable getSerializableOrNull(final String key, final Persistable defaultValue)
    throws PreferenceException;

  Collection getCollection(final String key, final Collection defaultValue)
    throws PreferenceException;

  Collection getCollectionOrNull(final String key, final Collection defaultValue)
    throws PreferenceException;
}
