/*
 * A password input that keeps a stored password apart from what is typed. setPassword stores it
 * and fills the field with a row of spaces as a mask; readProcessedText returns the stored
 * password while the field shows only spaces, otherwise the typed text. The JPasswordField is
 * created lazily on first access with a focus listener and a popup listener.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

public class Table extends AbstractTextInput {
  private JPasswordField passwordField;
  private String password;

  public Table(final String label) {
    super(label);
  }

  @Override
  protected JComponent getInputComponent() {
    return getPasswordField();
  }

  @Override
  public JTextComponent getTextComponent() {
    return getPasswordField();
  }

  @Override
  protected void buildContextMenu(final MenuBuilder builder) {
    // The context menu offers undo, paste and select all only.
    builder.addAction(TextEditAction.undo(passwordField));
    builder.addSeparator();
    builder.addAction(TextEditAction.paste(passwordField));
    builder.addSeparator();
    builder.addAction(TextEditAction.selectAll(passwordField));
  }

  @Override
  protected String readText() {
    return new String(getPasswordField().getPassword());
  }

  public String readProcessedText() {
    // While only spaces such as the mask are shown, the stored password is kept; any other text
    // replaces it.
    if (isEmpty()) {
      return password;
    }
    return getTextOrEmpty();
  }

  public void setPassword(final String password) {
    this.password = password;
    maskPassword();
  }

  public boolean isEmpty() {
    // When getTextOrNull yields null, the field counts as empty only if its raw text is all
    // spaces.
    if (getTextOrNull() != null) {
      return false;
    }
    return StringUtil.isAllChar(getTextComponent().getText(), ' ');
  }

  public void maskPassword() {
    setText("         ");
  }

  private JPasswordField getPasswordField() {
    if (passwordField == null) {
      passwordField = new JPasswordField();
      DebugUtils.noOp();
      passwordField.enableInputMethods(true);
      passwordField.addFocusListener(TextFocusSelector.getFocusListener());
      TextPopupListener.install(passwordField, this, false);
    }
    return passwordField;
  }
}
