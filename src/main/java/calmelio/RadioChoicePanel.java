package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A form panel containing two radio buttons; the second one enables a text field.
 */
final class RadioChoicePanel implements Visitor {
  private final RadioOption firstChoice;
  private final RadioOption secondChoice;
  private final ConfigurableTextField textField;

  public RadioChoicePanel() {
    ButtonGroup group = new ButtonGroup();
    firstChoice = new RadioOption(Messages.useCvsLocationAsNameOption(), group);
    secondChoice = new RadioOption(Messages.useProfileNameOption(), group);
    textField = new ConfigurableTextField("");
    textField.setColumnCount(20);
    // Starts with the default option chosen and the text field disabled, before the listeners are
    // added.
    firstChoice.choose();
    visit(firstChoice);
    firstChoice.addListener(this);
    secondChoice.addListener(this);
  }

  @Override
  public void visit(ViewPanel2 theme) {
    // The text field is editable only when the second choice is chosen; it becomes required then
    // but stays required after switching back.
    textField.setEnabled(secondChoice.isChosen());
    if (secondChoice.isChosen()) {
      textField.setRequired(true);
    }
  }

  /**
   * Combines our two radio buttons and our
   * text field into a panel and returns that.
   */
  public JComponent buildPanel() {
    FormBuilder builder = new FormBuilder();
    builder.column();
    builder.columnGap();
    builder.fillColumn();
    builder.row();
    builder.rowGap();
    builder.row();
    // The first choice spans three columns of row 0; the second choice and the text field share
    // row 2, in columns 0 and 2.
    builder.addField(firstChoice.getToolbar(), 0, 0, 1, 3);
    builder.addField(secondChoice.getToolbar(), 2, 0);
    builder.addField(textField.getToolbar(), 2, 2);
    return builder.build();
  }

  public String getText() throws ValidationException {
    if (!secondChoice.isChosen()) {
      // Returns null when the default option is chosen; a null field value throws under the custom
      // option.
      return null;
    }
    String result = textField.getText();
    if (result == null) {
      throw new ValidationException(textField, Messages.profileNameRequiredMessage());
    }
    return result;
  }

  /**
   * If a regular text is set, returns that. If not, returns null.
   */
  public String getTextOrNull() {
    try {
      return getText();
    }
    catch (ValidationException ex) {
      return null;
    }
  }

  /**
   * With a null custom expression the default option is chosen and the field shows the default
   * expression.
   */
  public void setValues(String customExpression, String defaultExpression) {
    if (customExpression != null) {
      secondChoice.choose();
      textField.setText(customExpression);
    }
    else {
      firstChoice.choose();
      textField.setText(defaultExpression);
    }
    // Refreshes the text field state for whichever choice was just made.
    visit(secondChoice);
  }

  public void setTheme(Binding binding) {
    firstChoice.addTo(binding);
    secondChoice.addTo(binding);
  }

  /**
   * Returns the first radio button if it is chosen, otherwise the text field.
   */
  public JComponent getComponent() {
    return firstChoice.isChosen() ? firstChoice.getToolbar() : textField.getToolbar();
  }
}
