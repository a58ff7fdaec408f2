/*
 * Maps classes to string identifiers and identifiers to creator factories, and keeps a separate
 * map of extras keyed by string. getIdentifier and create look up the first two maps and throw
 * PreferenceException when an entry is missing. registerAll merges another provider's three maps
 * into this one. A repeat registration is accepted only when it agrees with what is already
 * stored.
 */
package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TypeRegistry implements SettingsProvider {

  /**
   * Factory used for names that are registered without one of their own.
   */
  private static final CreatorFactory defaultCreator = new DummyCreator();

  private final Map classNames = new HashMap();
  private final Map creators = new HashMap();

  private final Map extras = new HashMap();

  @Override
  public String getIdentifier(Persistable entry) throws PreferenceException {
    Class type = entry.getClass();
    String objectTypeName = (String) classNames.get(type);
    if (objectTypeName == null) {
      throw new PreferenceException("No class identifier found for class " + type.getName());
    }
    return objectTypeName;
  }

  @Override
  public Persistable create(String key) throws PreferenceException {
    CreatorFactory creator = (CreatorFactory) creators.get(key);
    if (creator == null) {
      throw new PreferenceException("No creator found for name '" + key + "'");
    }
    return creator.create();
  }

  @Override
  public Map getSettings() {
    return Collections.unmodifiableMap(classNames);
  }

  @Override
  public Map getDefaults() {
    return Collections.unmodifiableMap(creators);
  }

  @Override
  public Map getOverrides() {
    return Collections.unmodifiableMap(extras);
  }

  public void registerName(String key) {
    registerClass(key, null, defaultCreator);
  }

  public void register(String key, CreatorFactory creator) {
    registerClass(key, null, creator);
  }

  public void registerClass(String key, Class type, CreatorFactory creator) {
    Preconditions.checkNotNull((Object) key);
    Preconditions.checkNotNull(creator);

    if (type != null) {
      // A class that is already mapped must keep the same key, and that key must already have a
      // creator.
      if (classNames.get(type) != null) {
        Preconditions.checkTrue(((String) classNames.get(type)).equals(key));
        Preconditions.checkNotNull(creators.get(key));
      } else {
        classNames.put(type, key);
      }
    }

    // An existing creator is never replaced. If the new creator differs from it, both must create
    // objects of the same class, and a creation failure becomes UnknownTokenException.
    if (creators.get(key) != null) {
      CreatorFactory oldCreator = (CreatorFactory) creators.get(key);
      if (!oldCreator.equals(creator)) {
        try {
          Preconditions.checkTrue(
              oldCreator.create().getClass().equals(creator.create().getClass()));
        } catch (PreferenceException e) {
          throw new UnknownTokenException();
        }
      }
    } else {
      creators.put(key, creator);
    }
  }

  public void registerAll(SettingsProvider _settings) {
    Map values = _settings.getSettings();
    // uses the map to remember the values that are not yet handled.
    Map remainingCreators = new HashMap(_settings.getDefaults());

    Iterator keys = values.keySet().iterator();
    while (keys.hasNext()) {
      Class type = (Class) keys.next();
      String key = (String) values.get(type);
      // The provider needs a creator for every key its class map uses, since registerClass rejects
      // null. Removing the key here leaves only class-less keys for the loop below.
      registerClass(key, type, (CreatorFactory) remainingCreators.get(key));
      remainingCreators.remove(key);
    }

    keys = remainingCreators.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      register(key, (CreatorFactory) remainingCreators.get(key));
    }

    // This local map shadows the field, but putExtra writes to the field.
    Map extras = _settings.getOverrides();
    keys = extras.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      putExtra(key, extras.get(key));
    }
  }

  /**
   * General map that does not accept a value if its key is already contained.
   */
  public void putExtra(String key, Object value) {
    Preconditions.checkNotNull((Object) key);
    Preconditions.checkNotNull(value);
    // A duplicate key throws instead of replacing the stored value.
    if (extras.containsKey(key)) {
      throw new UnknownTokenException(key + " already contained in map");
    }
    extras.put(key, value);
  }
}
