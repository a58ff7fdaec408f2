/*
 * Persistable holder for a RefreshOption that starts at DEFAULT and is saved and loaded under the
 * key "refresh"; setValue rejects null.
 */
package calmelio;

public final class RefreshPreference implements Persistable {
  private RefreshOption value = RefreshOption.DEFAULT;

  public RefreshOption getValue() {
    return value;
  }

  public void setValue(final RefreshOption value) {
    Preconditions.checkNotNull(value);
    this.value = value;
  }

  @Override
  public void handleRequest(final SettingsWriter writer) {
    RefreshOption.saveOption(writer, "refresh", value);
  }

  @Override
  public void handleResponse(final PreferenceAccess access)
    throws PreferenceException {
    // The current value is passed to loadOption as the default.
    value = RefreshOption.loadOption(access, "refresh", value);
  }
}
