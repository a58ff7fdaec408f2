/*
 * Replaces the selection of the popup menu's text component with fixed text, selects a range
 * within the inserted text, and then moves the focus back to the component later.
 */
package calmelio;

import javax.swing.text.JTextComponent;

/**
 * A simple action for inserting text into the currently focussed text field.
 */

@SuppressWarnings({"ClassWithoutLogger"})
public class VariableInsertAction extends TimedAction2 {
    private final String text;
    private final int startOffset;
    private final int endOffset;

    public VariableInsertAction(String label, String text) {
        // With both offsets at the text's length, the selection is empty and sits right after the
        // inserted text.
        this(label, text, text.length(), text.length());
    }

    public VariableInsertAction(String label, String text, int startOffset, int endOffset) {
        Preconditions.checkNotNull(label);
        Preconditions.checkNotNull(text);
        Preconditions.checkTrue(RangeUtils.isWithin(0, startOffset, text.length()));
        Preconditions.checkTrue(RangeUtils.isWithin(startOffset, endOffset, text.length()));
        setName(label);
        setDescription("");
        this.text = text;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void run3() {
        JTextComponent component = OptionsPopupMenu.getInstance().getTextComponent();
        // The selection start is read before the replacement, because the inserted text begins
        // there. With text "abc", offsets 1 and 2, and a selection starting at 10, characters 11
        // to 12 end up selected.
        int selStart = component.getSelectionStart();
        component.replaceSelection(text);
        component.select(selStart + startOffset, selStart + endOffset);
        SwingUtils.focusLater(component);
    }
}
