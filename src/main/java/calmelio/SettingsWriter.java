/*
 * Write side of settings persistence: values are stored under a name as primitives, boxed
 * wrappers, strings, persistable objects or collections. Object and list writes can throw
 * PreferenceException, which Project.handleRequest passes on to its caller.
 */
package calmelio;

import java.util.Collection;

public interface SettingsWriter extends EmptyMarker2
{

  /**
   * Boxed variants take a wrapper object beside the primitive overloads.
   */
  public abstract void putBoxedBoolean(String s, Boolean boolean1);

  public abstract void putBoolean(String s, boolean flag);

  public abstract void putBoxedInt(String s, Integer integer);

  public abstract void putInt(String s, int i);

  public abstract void putBoxedLong(String s, Long long1);

  public abstract void putLong(String s, long l);

  public abstract void putString(String s, String s1);

  public abstract void putObject(String s, Persistable persistable)
      throws PreferenceException;

  public abstract void putOptionalObject(String s, Persistable persistable)
      throws PreferenceException;

  public abstract void putList(String s, Collection collection)
      throws PreferenceException;

  public abstract void putOptionalList(String s, Collection collection)
      throws PreferenceException;
}
