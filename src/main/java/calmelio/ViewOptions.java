package calmelio;

/**
 * Stored choices of the edit (reserved checkout) dialog: whether to edit only after checking the
 * remote state, and whether to refresh the editors afterwards.
 */
public final class ViewOptions implements Persistable {

  private boolean checkRemoteState;
  private boolean refreshEditors;

  public boolean isCheckRemoteState() {
    return checkRemoteState;
  }

  public void setCheckRemoteState(boolean checkRemoteState) {
    this.checkRemoteState = checkRemoteState;
  }

  public boolean isRefreshEditors() {
    return refreshEditors;
  }

  public void setRefreshEditors(boolean refreshEditors) {
    this.refreshEditors = refreshEditors;
  }

  @Override
  public void handleRequest(SettingsWriter out) throws PreferenceException {
    // These keys must match the ones read in handleResponse, or stored values are lost.
    out.putBoolean("checkRemoteState", checkRemoteState);
    out.putBoolean("refreshEditors", refreshEditors);
  }

  @Override
  public void handleResponse(PreferenceAccess in) throws PreferenceException {
    // A missing key keeps the current value, which is false on a new instance.
    checkRemoteState = in.getBoolean("checkRemoteState", checkRemoteState);
    refreshEditors = in.getBoolean("refreshEditors", refreshEditors);
  }
}
