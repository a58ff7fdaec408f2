package calmelio;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A dialog with a question and its description above the subclass's panel, a help line and a
 * message line below it, and OK and Cancel buttons; OK is enabled only while the subclass accepts
 * the input.
 */
public abstract class CommandDialog extends FormPanel {

  private final List components;
  private final Visitor observer = new ComponentChangeListener(this);
  private final String question;
  private final String description;
  private final JLabel helpLabel = new JLabel();
  private final JLabel messageLabel = new JLabel();
  private final TimedAction2 nextAction = new IndexedAction(this, MessageText.getOk(), 2);

  protected CommandDialog(String title, String icon) {
    this.question = title;
    this.description = icon;
    components = new ArrayList();
    // Next stays disabled until a component change is validated.
    getNextButton().setEnabled(false);
  }

  /**
   * The OK action; the dialog ends with result 2 when it runs.
   */
  protected final TimedAction2 getNextButton() {
    return nextAction;
  }

  protected final JLabel getHelpLabel() {
    return helpLabel;
  }

  @Override
  protected JButton createButton(ToolbarBuilder2 buttonPanel) {
    JButton okButton = buttonPanel.createButton(nextAction, ConfirmationKind.DEFAULT);
    buttonPanel.createButton(new IndexedAction(this, MessageText.getCancel(), 0), ConfirmationKind.CANCEL);
    return okButton;
  }

  /**
   * The question and description above the subclass's panel, the help and message lines below.
   */
  @Override
  protected JComponent buildLayout(ToolbarBuilder2 buttonPanel, Spacing margins) {
    JComponent content = super.buildLayout(buttonPanel, margins);
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addRow();
    builder.addGap(5);
    builder.addRow();
    builder.addGap(10);
    builder.addFillRow();
    builder.addGap(5);
    builder.addRow();
    builder.addRow();
    builder.add(WrappedTextArea.createLabel(question, Fonts.getTitleFont()), 0, 0);
    builder.add(WrappedTextArea.createLabel(description, Fonts.defaultFont()), 2, 0);
    builder.add(content, 4, 0);
    builder.add(helpLabel, 6, 0);
    builder.add(messageLabel, 7, 0);
    return builder.build();
  }

  /**
   * The window the dialog is shown in, or null before it is shown.
   */
  protected final Window getDialog() {
    JComponent panel = getContentPanel();
    return panel != null ? SwingUtilities.getWindowAncestor(panel) : null;
  }

  @Override
  protected void reset() {
    super.reset();
    refresh();
  }

  /**
   * Resets the components to their initial state; the base clears the message.
   */
  protected void refresh() {
    messageLabel.setText(null);
  }

  /**
   * The option that gets the focus when the dialog is shown.
   */
  protected final void setInitialOption(EnableableComponent option) {
    if (option != null) {
      option.getToolbar().requestFocusInWindow();
      // The shown input is checked once, so OK is enabled when it is valid from the start.
      runAndRefresh(option);
    }
  }

  /**
   * Shows the message, as an error or as a hint; OK is enabled only when it is no error.
   */
  protected final void setMessage(String message, boolean error) {
    messageLabel.setText(message);
    messageLabel.setForeground(error ? java.awt.Color.RED : helpLabel.getForeground());
    nextAction.setEnabled(!error);
  }

  /**
   * Adds an array of components to the list of components to check on every
   * change.
   *
   * @param components the components to listen for content changes.
   */
  protected void addComponents(EnableableComponent ... components) {
    for (EnableableComponent component : components) {
      addComponent(component);
    }
  }

  /**
   * Adds the specified component to the list of components to check when they
   * change.
   *
   * @param component the component. Causes validation to be started.
   */
  protected void addComponent(EnableableComponent component) {
    // Adding the same component twice fails the precondition.
    Preconditions.checkTrue(!components.contains(component));
    if (component instanceof AbstractTextInput) {
      ((AbstractTextInput)component).addDocumentChangeListener();
    }
    component.addListener(observer);
    components.add(component);
  }

  /**
   * Executes the command, shows the error message on failure.
   *
   * @param context for user feedback and validation.
   */
  protected void runAndRefresh(ViewPanel2 context) {
    try {
      execute(context);
      // A successful run clears any previous error message.
      setMessage(null, false);
    } catch (CvsException3 ex) {
      setMessage(ex.getMessage(), true);
    }
  }

  protected abstract void execute(ViewPanel2 context) throws CvsException3;
}
