/*
 * Feeds a JLabel's text to the Tokenizer base and applies the separator character and index it
 * reports as the label's displayed mnemonic; create returns null for blank text, so no adapter
 * exists then.
 */
package calmelio;

import javax.swing.JLabel;

/**
 * Applies a mnemonic taken from a label's text to the JLabel.
 */
final class LabelMnemonicAdapter extends Tokenizer {
    private final JLabel label;

    public static Tokenizer create(JLabel aLabel) {
        String text = aLabel.getText();

        if (StringUtil.isBlankTrimmed(text)) {
            return null;
        }

        return new LabelMnemonicAdapter(text, aLabel);
    }

    private LabelMnemonicAdapter(String labelText, JLabel aLabel) {
        super(labelText);
        label = aLabel;
    }

    @Override
    public int getCount() {
        // Reports the label's current mnemonic key code, which JLabel keeps at 0 while none is
        // set.
        return label.getDisplayedMnemonic();
    }

    @Override
    public void handleSeparator(char separator, int mnemonicIndex) {
        label.setDisplayedMnemonic(separator);
        label.setDisplayedMnemonicIndex(mnemonicIndex);
    }
}
