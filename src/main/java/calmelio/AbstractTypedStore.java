/*
 * Keeps preference values in an in-memory map keyed by string and serves the typed read hooks of
 * AbstractPreferenceNode from it. Each put method stores its boxed value unchanged through
 * putValue. Each read method goes through getChecked, which tells a missing key apart from a key
 * mapped to null and rejects a value of the wrong class. Subclasses reach the stored values
 * through values().
 */
package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTypedStore extends AbstractPreferenceNode
{
   /**
    * A key may map to null, and getChecked returns that null as a stored value rather than
    * treating the key as missing.
    */
   private final Map values = new HashMap();

   protected AbstractTypedStore(EmptyMarker2 source)
   {
      super(source);
   }

   @Override
   protected final Boolean readBoolean(String key)
      throws PreferenceException
   {
      return (Boolean)getChecked(key, Boolean.class);
   }

   @Override
   protected final Integer readInteger(String key)
      throws PreferenceException
   {
      return (Integer)getChecked(key, Integer.class);
   }

   @Override
   protected final Long readLong(String key)
      throws PreferenceException
   {
      return (Long)getChecked(key, Long.class);
   }

   @Override
   protected final String readString(String key)
      throws PreferenceException
   {
      return (String)getChecked(key, String.class);
   }

   @Override
   public final void putBoxedBoolean(String key, Boolean value)
   {
      putValue(key, value);
   }

   @Override
   public final void putBoxedInt(String key, Integer value)
   {
      putValue(key, value);
   }

   @Override
   public final void putBoxedLong(String key, Long value)
   {
      putValue(key, value);
   }

   @Override
   public final void putString(String key, String value)
   {
      putValue(key, value);
   }

   /**
    * Errors passed here are dropped, because the body is empty.
    */
   @Override
   protected void logError(SettingsException e)
   {
   }

   protected final Collection values()
   {
      return values.values();
   }

   /**
    * For example, a key holding an Integer read through readString throws PreferenceException
    * naming String as expected and Integer as found, while an absent key throws SettingsException.
    */
   protected final Object getChecked(String key, Class clazz)
      throws PreferenceException
   {
      if (!values.containsKey(key))
      {
         throw new SettingsException("No element found for key '" + key + "'.");
      }
      Object result = values.get(key);
      // Null passes this check, so every typed read may return null for a key stored with a null
      // value.
      if (result != null && !clazz.isInstance(result))
      {
         throw new PreferenceException("Object for key '" + key + "' of class '" + clazz.getName() + "' expected, but " +
                                        "class '" + result.getClass() + "' found.");
      }
      return result;
   }

   /**
    * Replaces any earlier value for the key, whatever its class.
    */
   protected final void putValue(String key, Object value)
   {
      values.put(key, value);
   }
}
