package calmelio;

public class SystemIntegerProperty {
  public static Integer getIntegerProperty(String name, Integer defaultValue) {
    // The default, as text, is the property fallback, so a missing property parses back to it; a
    // null default with no property returns null, and an unparsable value returns defaultValue.
    String value = System.getProperty(name, defaultValue != null ? defaultValue.toString() : null);
    
    if (value == null)
      return defaultValue;
    
    try {
      return new Integer(value);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
