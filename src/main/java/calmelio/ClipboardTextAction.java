/*
 * Text-component action enabled only while the clipboard holds content readable as a string.
 */
package calmelio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.text.JTextComponent;

final class ClipboardTextAction extends ComponentAction {
    ClipboardTextAction(String actionId, JTextComponent source, String description) {
        super(actionId, source, description);
    }

    @Override
    protected boolean isEnabledFor(JTextComponent source) {
        Transferable contents = SwingUtils.getClipboardContents(null);
        // The text component is not consulted; a null clipboard result counts as disabled.
        return contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
    }
}
