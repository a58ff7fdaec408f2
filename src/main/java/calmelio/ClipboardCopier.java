/*
 * Copies a table to the system clipboard as text, with cells separated by tabs and rows by
 * newlines.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.StringWriter;

public final class ClipboardCopier {

    public static void copySelectedRowsToClipboard(AutoScrollTable table) {
        Preconditions.checkNotNull(table);
        TableExporter rowWriter = new TableExporter(table, "\t", "\n");
        StringWriter out = new StringWriter();
        try {
            // The flag is true only when at least one row is selected.
            rowWriter.export(out, table.getSelectedRowCount() > 0);
        } catch (IOException e) {
            // should not happen on StringWriter
        }
        StringSelection selection = new StringSelection(out.toString());
        // The selection serves both as the contents and as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
