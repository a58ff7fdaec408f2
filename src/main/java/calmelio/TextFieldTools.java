package calmelio;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;

/**
 * Helpers for text fields.
 */
final class TextFieldTools {
    private TextFieldTools() {
    }

    /**
     * Commits the text being typed into a formatted field, so its value is current; a plain text
     * field holds its text already.
     */
    static void flushText(AbstractTextInput field) throws ValidationException {
        JTextComponent text = field.getTextComponent();
        // Other text components need no commit.
        if (text instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) text).commitEdit();
            } catch (ParseException e) {
                throw new ValidationException(field, MessageText.getInvalidValueMessage(field.getTitle()));
            }
        }
    }
}
