package calmelio;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Editor for a read-only text field.
 *
 */
public class ReadOnlyTextField extends Editor3 {

    /**
     * Creates a text field editor.
     * @param id the ID
     * @return a text field editor
     */
    public static ReadOnlyTextField create(String id) {
        ReadOnlyTextField editor = new ReadOnlyTextField(id);
        return editor;
    }

    /**
     * Creates a text field editor that is one column wide.
     *
     * @param id the ID
     * @return a text field editor
     */
    public static ReadOnlyTextField createNarrow(String id) {
        ReadOnlyTextField editor = new ReadOnlyTextField(id);
        // One column keeps the preferred width minimal, so the layout sets the real width.
        editor.field.setColumns(1);
        return editor;
    }

    /**
     * Creates a text field editor.
     *
     * @param id the ID
     * @param text initial text
     * @return a text field editor
     */
    public static Editor3 createWithText(String id, String text) {
        // Editors made with initial text are always one column wide.
        ReadOnlyTextField editor = createNarrow(id);
        editor.setText(text);
        return editor;
    }

    private final JTextField field;
    private boolean visible = true;

    /**
     * Creates a text field editor.
     *
     * @param id the ID
     */
    protected ReadOnlyTextField(String id) {
        super(id);

        this.field = new JTextField();
        this.field.setEditable(false);
        this.field.setOpaque(false);
        // A null background, with opaque turned off, lets the parent's background show through.
        this.field.setBackground(null);
        addContent(this.field);
    }

    @Override
    protected JComponent createComponent() {
        return field;
    }

    /** The field fills its cell's width in a form (FormBuilder reads this flag). */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        // Reports the stored flag, which is always true here, not the field's visibility.
        return visible;
    }

    public String getText() {
        return field.getText();
    }

    public void setText(String text) {
        // Null is stored as an empty string.
        if (text == null) {
            text = "";
        }
        field.setText(text);
    }

    /**
     * Returns the text field.
     *
     * @return the text field
     */
    protected final JTextField getTextField() {
        return field;
    }
}
