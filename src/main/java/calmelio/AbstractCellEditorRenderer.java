package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A table cell component made of several parts, whose text is shown by one label. Copying cells
 * takes the text from that label.
 */
public abstract class AbstractCellEditorRenderer extends JComponent {
    /**
     * Copying a cell reads the text of this label only, not the other parts.
     */
    public abstract JLabel getTextLabel();
}
