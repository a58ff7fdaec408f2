package calmelio;

import javax.swing.AbstractButton;

/**
 * Configures a button's mnemonics.
 */
final class ButtonMnemonic extends Tokenizer {
  /**
   * Button.
   */
  private final AbstractButton button;

  /**
   * Creates a configurator for the button, or null if it has no text.
   */
  public static Tokenizer create(AbstractButton button) {
    String text = button.getText();
    // Blank or whitespace-only labels get no mnemonic handling.
    if (StringUtil.isBlankTrimmed(text)) {
      return null;
    }
    return new ButtonMnemonic(text, button);
  }

  /**
   * Initializes this configurator.
   */
  private ButtonMnemonic(String expression, AbstractButton button) {
    super(expression);
    this.button = button;
  }

  @Override
  public int getCount() {
    // The button's current mnemonic key code serves as the count.
    return button.getMnemonic();
  }

  @Override
  public void handleSeparator(char mnemonic, int separator) {
    button.setMnemonic(mnemonic);
    // Underlines the character at the separator index.
    button.setDisplayedMnemonicIndex(separator);
  }

}
