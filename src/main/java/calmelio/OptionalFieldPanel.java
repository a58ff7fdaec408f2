/*
 * Arranges a message panel, an input panel supplied by the subclass and a toolbar inside the
 * dialog insets, with the group gap between them. Setting a message also switches the pane's
 * enabled state.
 */
package calmelio;

import java.awt.Insets;

import javax.swing.JComponent;

/** Base for panels with a message area above an input component. */
public abstract class OptionalFieldPanel extends ToolbarButtonBase 
{
    @Override
    protected abstract JComponent createPanel();
    private final MessagePanel checkField;

    protected OptionalFieldPanel(String panelTitle, String toggleText)
    {
        this.checkField = new MessagePanel(panelTitle, toggleText);
    }

    @Override
    protected JComponent buildLayout(ToolbarBuilder2 toolBar, Spacing attr)
    {
        final Insets borderInsets = attr.getDialogInsets();
        final JComponent header = toolBar.buildToolbar();        // Build the toolbar

        // The middle column fills the width between fixed columns sized from the left and right
        // insets. The filling row lets the subclass panel take the spare height, and the top
        // inset, group gap and bottom inset are passed to indexAt around the rows.
        GridPanelBuilder gb = new GridPanelBuilder();
        gb.addFixedColumn(borderInsets.left);
        gb.addFillColumn();
        gb.addFixedColumn(borderInsets.right);
        gb.addPreferredRow();
        gb.indexAt(borderInsets.top);
        gb.addFillRow();
        gb.indexAt(attr.getGroupGap());
        gb.addPreferredRow();
        gb.indexAt(borderInsets.bottom);

        gb.add(this.checkField.createPanel(), 0, 0, 1, 3);
        gb.addCell(this.createPanel(), 2, 1);
        gb.addCell(header, 4, 1);

        return gb.getContainer();
    }

    protected void setValue(String  message, boolean  encrypted)
    {
        this.checkField.setMessage(message, encrypted);
        // The pane is enabled only while no message is set, so any non-null message disables it.
        this.findPaneAdapter().setEnabled(message == null);
    }
}
