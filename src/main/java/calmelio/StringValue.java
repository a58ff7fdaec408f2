/*
 * Immutable non-null string wrapper that compares by content and is written to and read from
 * settings under a key the caller chooses.
 */
package calmelio;

public final class StringValue {
  private final String value;

  public static StringValue valueOf(String value) {
    Preconditions.checkNotNull((Object) value);
    return new StringValue(value);
  }

  private StringValue(String value) {
    this.value = value;
  }

  public String toString() {
    return value;
  }

  public int hashCode() {
    return value.hashCode();
  }

  public boolean equals(Object object) {
    // Compares classes exactly rather than with instanceof, so null or any other type is unequal.
    if (object == null || object.getClass() != getClass()) {
      return false;
    }
    StringValue id = (StringValue) object;
    return value.equals(id.value);
  }

  public String getValue() {
    return value;
  }

  public void writeTo(String key, SettingsWriter request) {
    request.putString(key, value);
  }

  /**
   * valueOf rejects null, so a missing key is tested for before the value is wrapped.
   */
  public static StringValue read(String key, PreferenceAccess access) throws PreferenceException {
    String result = access.getString(key, (String) null);
    if (result == null) {
      // For a key "x" the message reads "x expected".
      throw new SettingsException(key + " expected");
    }
    return StringValue.valueOf(result);
  }
}
