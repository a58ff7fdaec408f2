package calmelio;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A base class for text input components.
 * 
 * 
 */
public abstract class AbstractTextInput extends Editor3 implements MenuProvider {
  /**
   * the component delimiters
   */
  private String delimiters;

  /**
   * remove spaces
   */
  private boolean trimLeading = true, trimTrailing = true;

  /**
   * whether the field must be filled in
   */
  private boolean required;

  /**
   * Returns the text component for this input handler.
   */
  public abstract JTextComponent getTextComponent();

  /**
   * Builds the context menu.
   */
  protected abstract void buildContextMenu(MenuBuilder mb);

  /**
   * Allocates a new text input with the specified name.
   */
  protected AbstractTextInput(String name) {
    super(name);

    // By default spaces and tabs are the characters stripped from the ends.
    setDelimiters(" \t");
  }

  /**
   * Gets the text displayed in this field.
   * 
   * @return the text displayed the field or null if none.
   */
  public String getTextOrNull() {
    // Both null text and text that becomes empty after stripping are returned as null.
    String value = readProcessedText();
    if (value == null) {
      return null;
    }

    if (value.length() == 0) {
      return null;
    }

    return value;
  }

  /**
   * Gets the text displayed in this field.
   * 
   * @return the text displayed in this field or an empty string.
   */
  /**
   * The text of the field, or null if none.
   */
  public final String getText() {
    return getTextOrNull();
  }

  public final String getTextOrEmpty() {
    final String ret = readProcessedText();
    return ret != null ? ret : "";
  }
  
  /**
   * @see calmelio.MenuProvider#createPopupMenu()
   */
  public final JPopupMenu createPopupMenu() {
    // create the menu
    MenuBuilder mb = new MenuBuilder("context", false);

    // add actions
    buildContextMenu(mb);

    // return the popup menu
    return mb.isEmpty() ? null : mb.getRoot().getPopupMenu();
  }

  /**
   * Selects the text before changing state when nothing is selected yet.
   */
  public void setEnabled4(boolean enabled) {
    TextFocusSelector.selectIfNoSelection(getTextComponent());

    super.setEnabled4(enabled);
  }

  /**
   * Moves the focus into the field.
   */
  public void setFocused(boolean focused) {
    if (focused) {
      SwingUtils.requestFocusOn(getTextComponent());
    }
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  /**
   * Shows a message on the field as its tool tip; null removes it.
   */
  public void setErrorMessage(String message) {
    getTextComponent().setToolTipText(message);
  }

  public boolean isEnabled() {
    return true;
  }

  public final JPopupMenu getPopupMenu() {
    return createPopupMenu();
  }

  /**
   * The component the user edits in; by default the text component.
   */
  protected JComponent getEditorComponent() {
    return getTextComponent();
  }

  protected JComponent getInputComponent() {
    return getEditorComponent();
  }

  public JComponent getBaseComponent() {
    return getToolbar();
  }

  protected JComponent getButton() {
    return getInputComponent();
  }

  @Override
  protected JComponent createComponent() {
    return getEditorComponent();
  }

  /**
   * Whether the field takes input apart from being enabled.
   */
  public boolean isActive() {
    return true;
  }

  public boolean isInputEnabled() {
    return isEnabled2() && isActive();
  }

  protected boolean isEnabledState() {
    return isInputEnabled();
  }

  @Override
  protected void onEnabledChanged() {
    super.onEnabledChanged();
    updateEnabledState();
    refreshState();
  }

  protected void refreshState() {
  }

  /**
   * Lets a subclass set up a newly created text field.
   */
  protected void configureField(JTextField field) {
  }

  /**
   * Button and text component always share the enabled state.
   */
  protected void updateEnabledState() {
    boolean value = isEnabledState();
    getButton().setEnabled(value);
    getTextComponent().setEnabled(value);
  }

  /**
   * Makes the text field editable or read-only, leaving the associated button untouched.
   */
  public final void setEditable2(boolean enable) {
    getTextComponent().setEditable(enable);
  }

  public final void setText(String text) {
    TextFocusSelector.setTextAndSelect(text, getTextComponent());
  }

  /**
   * Sets the delimiters
   * 
   * @param delimiters the delimiters
   */
  public void setDelimiters(String delimiters) {
    // An empty delimiter string is stored as null.
    this.delimiters = StringUtil.emptyToNull(delimiters);
  }

  /**
   * Adds the document change listener.
   */
  public void addDocumentChangeListener() {
    getTextComponent().getDocument().addDocumentListener(new DocumentChangeListener(this));
  }

  /**
   * Adds a focus handler.
   */
  public void addFocusHandler() {
    getTextComponent().addFocusListener(new BranchFieldFocusListener(this));
  }

  /**
   * Returns the raw, unprocessed text.
   */
  protected String readText() {
    return getTextComponent().getText();
  }

  /**
   * Strips the delimiter characters from the leading and trailing ends, as the two trim flags are
   * both true.
   */
  private String readProcessedText() {
    String value = readText();
    if (value == null) {
      return null;
    }

    return StringUtil.stripChars(value, delimiters, trimLeading, trimTrailing);
  }
}
