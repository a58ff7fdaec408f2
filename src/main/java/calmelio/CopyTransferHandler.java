package calmelio;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Transfer handler of tables and trees whose rows are dragged elsewhere: rows are only copied,
 * never moved away, and nothing is dropped onto the component itself.
 */
final class CopyTransferHandler extends TransferHandler {

    @Override
    public int getSourceActions(JComponent component) {
        // Only COPY is offered, so a drag never removes rows from the source.
        return COPY;
    }
}
