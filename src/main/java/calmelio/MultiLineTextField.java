/*
 * Text input backed by a JTextArea inside a FocuslessScrollPane. getTextArea creates the area
 * lazily on first use and, at that point, installs the focus listener and the popup listener and
 * registers the area as the label's component. Every accessor except buildContextMenu reaches the
 * area through getTextArea, so these setup steps run once. computeBorder merges the vertical
 * insets of the area and the scroll pane into one empty border, and applyBorder sets it.
 */
package calmelio;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class MultiLineTextField extends AbstractTextInput {
    private JTextArea textArea;

    public MultiLineTextField(String infoText) {
        super(infoText);

        // Space, tab, carriage return and newline are the delimiters for this input.
        setDelimiters(" \t\r\n");
    }

    protected JComponent createScrollPane() {
        return new FocuslessScrollPane(getTextComponent());
    }

    /**
     * The editor is the text area inside its scroll pane.
     */
    @Override
    protected JComponent createComponent() {
        // The component this input contributes is the scroll pane, which wraps the area returned
        // by getTextComponent.
        return createScrollPane();
    }

    public final JComponent getScrollPane() {
        return getToolbar();
    }

    public JTextComponent getTextComponent() {
        return getTextArea();
    }

    protected void buildContextMenu(MenuBuilder menu) {
        // This reads the textArea field directly instead of calling getTextArea, so it relies on
        // the area already having been created.
        menu.add(TextEditAction.undo(textArea));
        menu.addSeparator();
        menu.add(TextEditAction.cut(textArea));
        menu.add(TextEditAction.copy(textArea));
        menu.add(TextEditAction.paste(textArea));
        menu.addSeparator();
        menu.add(TextEditAction.selectAll(textArea));
    }

    public boolean isMultiLine() {
        return true;
    }

    public final void setLineWrap2(boolean wrap) {
        getTextArea().setLineWrap(wrap);
    }

    public final void setWrapStyleWord2(boolean wrap) {
        getTextArea().setWrapStyleWord(wrap);
    }

    public final void applyBorder() {
        final Border border = computeBorder();
        getScrollPane().setBorder(border);
    }

    public Border computeBorder() {
        final Insets i1 = getTextArea().getInsets();
        final Insets i2 = getScrollPane().getInsets();
        // Top and bottom are the sums of the two components' insets, and left and right are zero;
        // for example, tops of 2 and 1 give a top of 3.
        return new EmptyBorder(i1.top + i2.top, 0, i1.bottom + i2.bottom, 0);
    }

    private JTextArea getTextArea() {
        // Created once; later calls return the same area, with its listeners already installed.
        if (textArea == null) {
            textArea = UndoRedoSupport.createTextArea();
            textArea.addFocusListener(TextFocusSelector.getFocusListener());
            TextPopupListener.install(textArea, this, false);
            setLabelComponent(textArea);
        }

        return textArea;
    }
}
