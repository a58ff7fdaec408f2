/*
 * A menu-definition entry that formats as "-" and whose apply only calls the handler's onFinish;
 * its settings request and response hooks do nothing.
 */
package calmelio;

/**
 * A separator between the groups of a menu definition.
 */
final class SeparatorEntry implements ItemFormatter {

  @Override
  public String format(ItemFormatter2 formatter) {
    return "-";
  }

  @Override
  public void apply(AbstractCommandHandler handler) {
    handler.onFinish();
  }

  @Override
  public String toString() {
    return "separator";
  }

  @Override
  public void handleRequest(SettingsWriter writer) {
  }

  @Override
  public void handleResponse(PreferenceAccess access) {
  }
}
