package calmelio;

/**
 * Stored choices of the log window's revision graph: whether tags are shown, and whether branches
 * without revisions are shown.
 */
public final class TagBranchOptions implements Persistable {

  private boolean showTags;
  private boolean showEmptyBranches;

  public boolean getShowTags() {
    return showTags;
  }

  public void setShowTags(boolean showTags) {
    this.showTags = showTags;
  }

  public boolean getShowEmptyBranches() {
    return showEmptyBranches;
  }

  public void setShowEmptyBranches(boolean showEmptyBranches) {
    this.showEmptyBranches = showEmptyBranches;
  }

  @Override
  public void handleRequest(SettingsWriter out) throws PreferenceException {
    // The keys must match those read in handleResponse.
    out.putBoolean("showTags", showTags);
    out.putBoolean("showEmptyBranches", showEmptyBranches);
  }

  @Override
  public void handleResponse(PreferenceAccess in) throws PreferenceException {
    // A missing key keeps the current value, so the defaults are the field values, false unless
    // set before.
    showTags = in.getBoolean("showTags", showTags);
    showEmptyBranches = in.getBoolean("showEmptyBranches", showEmptyBranches);
  }
}
