/*
 * Persistable startup-tip state holding the last tip index, whether tips show at startup, and the
 * branch last seen. Turning tips on under a branch other than the stored one records the new
 * branch and resets the index to -1.
 */
package calmelio;

public final class StartupTipState implements Persistable {

  private int lastIndex = -1;
  private boolean showAtStartup = true;

  private String lastShownVersion;

  public int getLastIndex() {
    return lastIndex;
  }

  public void setLastIndex(int index) {
    lastIndex = index;
  }

  public boolean isShowAtStartup() {
    return showAtStartup;
  }

  public void setShowAtStartup(boolean isAtStart) {
    showAtStartup = isAtStart;
    // checking version number
    if (isAtStart && !Comparisons.equal((Object) ProductInfo.getInstance().getBranch(), (Object) lastShownVersion)) {
      lastShownVersion = ProductInfo.getInstance().getBranch();
      lastIndex = -1;
    }
  }

  @Override
  public void handleRequest(SettingsWriter sb) {
    sb.putInt("lastIndex", lastIndex);
    sb.putBoolean("showAtStartup", showAtStartup);
    sb.putString("lastShownVersion", lastShownVersion);
  }

  @Override
  public void handleResponse(PreferenceAccess sr) throws PreferenceException {
    // The branch is read first and the flag last, so setShowAtStartup compares against the stored
    // branch. Its reset of the index then overrides the index loaded just before it.
    lastShownVersion = sr.getString("lastShownVersion", lastShownVersion);
    setLastIndex(sr.getInteger("lastIndex", lastIndex));
    setShowAtStartup(sr.getBoolean("showAtStartup", showAtStartup));
  }
}
