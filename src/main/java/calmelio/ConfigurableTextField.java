/*
 * Wraps a lazily created JTextField as an AbstractTextInput, and every accessor reaches the field
 * through getTextField. The first call to getTextField builds the field through createTextField
 * and adds the shared select-on-focus listener. createTextField tags the field with OWNER_KEY
 * pointing back to this wrapper, installs the context popup, applies configureField and sets 10
 * columns. isActive is answered from a local flag that setAllowed changes.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ConfigurableTextField extends AbstractTextInput {
    /**
     * A unique object used as the client property key, so the owning wrapper can be found from the
     * bare JTextField without clashing with other properties.
     */
    public static final Object OWNER_KEY = new Object();
    private JTextField textField;
    /**
     * Field initializers run after super(str) returns, so this stores the superclass's isActive
     * result at that point; super.isActive is called explicitly because isActive is overridden
     * below.
     */
    private boolean allowed = super.isActive();

    public ConfigurableTextField(String str) {
        super(str);
    }

    @Override
    public JTextComponent getTextComponent() {
        return getTextField();
    }

    @Override
    protected JComponent getEditorComponent() {
        return getTextComponent();
    }

    @Override
    protected void buildContextMenu(MenuBuilder menuBuilder) {
        menuBuilder.add(TextEditAction.undo(this.textField));
        menuBuilder.addSeparator();
        menuBuilder.add(TextEditAction.cut(this.textField));
        menuBuilder.add(TextEditAction.copy(this.textField));
        menuBuilder.add(TextEditAction.paste(this.textField));
        menuBuilder.addSeparator();
        menuBuilder.add(TextEditAction.selectAll(this.textField));
    }

    @Override
    public boolean isActive() {
        return allowed;
    }

    /** The field's text, as getText. */
    public String getValue() {
        return getText();
    }

    public void setEditable(boolean editable) {
        setEditable2(editable);
    }

    public final JTextField getTextField() {
        if (this.textField == null) {
            this.textField = createTextField();
            this.textField.addFocusListener(TextFocusSelector.getFocusListener());
        }
        return this.textField;
    }

    /**
     * A positive count pins the minimum size to the new preferred size so layouts cannot shrink
     * the field below that width; zero or a negative count leaves the minimum unchanged.
     */
    public void setColumnCount(int i) {
        getTextField().setColumns(i);
        if (i > 0) {
            getTextField().setMinimumSize(getTextField().getPreferredSize());
        }
    }

    public final void setColumns(int i) {
        setColumnCount(i);
    }

    /**
     * Columns are set to 0 so the width no longer comes from a column count. The field is then
     * fixed at i pixels wide and at the minimum height.
     */
    public void setFixedColumnWidth(int i) {
        JTextField textField = getTextField();
        textField.setColumns(0);
        Dimension minimumSize = textField.getMinimumSize();
        SwingUtils.setFixedSize(textField, new Dimension(i, minimumSize.height));
    }

    /**
     * Creates the text field now instead of on first use.
     */
    public final void install() {
        getTextField();
    }

    public void setAllowed(boolean z) {
        this.allowed = z;
    }

    /**
     * Runs once per wrapper, from getTextField. A subclass that overrides it without calling super
     * loses the owner tag, the popup and the default of 10 columns.
     */
    protected JTextField createTextField() {
        JTextField field = UndoRedoSupport.createTextField();
        field.putClientProperty(OWNER_KEY, this);
        TextPopupListener.install(field, this, false);
        configureField(field);
        field.setColumns(10);
        return field;
    }
}
