/*
 * An alert panel whose primary button is bound to a BrowserLink built from the URL, title and
 * error handler, next to a cancel button that shows the given label. The static createButton
 * builds a warning-type page through EdtUtils.callOnEdt and hands it to
 * DialogHelper.isDialogConfirmed.
 */
package calmelio;

import javax.swing.JButton;

public final class ButtonAction extends AlertPanel {

  private final String label;
  private final BrowserLink action;

  public static void createButton(String title, String message,
      String note, String url, String label,
      SelectionHandler5 errorHandler) {
    registerCommand(warning, title, message, note, url, label,
        MessageText.getClose(), errorHandler);
  }

  public ButtonAction(MessageType type, final String title,
        String message, String footer, String url, String label,
        SelectionHandler5 errorHandler) {
    super(type, title, message, footer);
    Preconditions.checkNotNull((Object) url);
    Preconditions.checkNotNull(errorHandler);
    this.action = new BrowserLink(
        url, title, errorHandler);
    this.label = label;
  }

  /**
   * Installs text and link button into the view.
   */
  @Override
  protected JButton createButton(
      ToolbarBuilder2 builder, Binding state) {
    // Only the primary button is returned; the cancel button is added with no binding state.
    final JButton retVal =
        addButton(action, ConfirmationKind.BUTTON_ROLE_PRIMARY, builder, state);
    addButton(label, 0, ConfirmationKind.CANCEL, builder, null);
    return retVal;
  }

  /**
   * Despite its name, this replaces the URL of the link behind the primary button.
   */
  public void setActionText(String actionText) {
    action.setUrl(actionText);
  }

  private static void registerCommand(MessageType type, String title, String message,
        String note, String url, String label, String icon,
        SelectionHandler5 events) {
    DialogHelper.isDialogConfirmed((DialogPage) EdtUtils.callOnEdt(
        new DiffPanelFactory(type, title, message, note, url,
            icon, events, label)), events);
  }
}
