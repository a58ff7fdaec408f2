package calmelio;

/**
 * A named place in a menu definition that the menu's contributor fills, such as the window list.
 */
final class CustomItemEntry implements ItemFormatter {

  private String text;

  public CustomItemEntry() {
  }

  public CustomItemEntry(String text) {
    this.text = text;
  }

  /**
   * The formatter is not used; the stored text is returned as is, null if it was never set.
   */
  @Override
  public String format(ItemFormatter2 formatter) {
    return text;
  }

  @Override
  public void apply(AbstractCommandHandler handler) {
    handler.onMessage(text);
  }

  @Override
  public String toString() {
    return "custom " + text;
  }

  @Override
  public void handleRequest(SettingsWriter writer) {
    writer.putString("text", text);
  }

  @Override
  public void handleResponse(PreferenceAccess access) throws PreferenceException {
    // The current text is the default, so a document without "text" leaves it unchanged.
    text = access.getString("text", text);
  }
}
