/*
 * Persistent commit-message preferences: a reminder flag and how many messages to remember,
 * written and read under fixed keys.
 */
package calmelio;

public final class CommitMessageSettings implements Persistable {

  private boolean remindToEnterCommitMessage;
  /**
   * The default of 10 is also the lowest value the setter accepts.
   */
  private int maxCommitMessagesToRemember = 10;

  public CommitMessageSettings() {
  }

  public boolean getRemindToEnterCommitMessage() {
    return remindToEnterCommitMessage;
  }

  public void setRemindToEnterCommitMessage(boolean remindToEnterCommitMessage) {
    this.remindToEnterCommitMessage = remindToEnterCommitMessage;
  }

  public int getMaxCommitMessagesToRemember() {
    return maxCommitMessagesToRemember;
  }

  public void setMaxCommitMessagesToRemember(int maxCount) {
    final int MIN_COUNT = 10;
    final int MAX_COUNT = 50;
    // Values are clamped to 10..50; e.g. 5 becomes 10 and 80 becomes 50.
    this.maxCommitMessagesToRemember = RangeUtils.clamp(MIN_COUNT, maxCount, MAX_COUNT);
  }

  @Override
  public void handleRequest(SettingsWriter req) {
    req.putBoolean("remindToEnterCommitMessage", remindToEnterCommitMessage);
    req.putInt("maxCommitMessagesToRemember", maxCommitMessagesToRemember);
  }

  @Override
  public void handleResponse(PreferenceAccess res) throws PreferenceException {
    // Each read passes the current value as the default and goes through the setters, so loaded
    // counts are clamped too.
    setRemindToEnterCommitMessage(res.getBoolean("remindToEnterCommitMessage", remindToEnterCommitMessage));
    setMaxCommitMessagesToRemember(res.getInteger("maxCommitMessagesToRemember", maxCommitMessagesToRemember));
  }
}
