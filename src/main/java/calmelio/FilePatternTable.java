/*
 * Keeps a two-column table model of file patterns and modes for one file. The model is refilled by
 * running a FileSetScanner under a "Please Wait" dialog. setFile starts that rescan only when the
 * file changes, while refresh forces it. Tables built from the model hide the mode column.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTable;

final class FilePatternTable {

    private final Callback3 context;

    private final SelectableItemList tableModel;

    private final StreamReaderFactory fileTypes;

    private final SelectionHandler5 taskRunner;

    private File currentFile;

    public FilePatternTable(Callback3 context,
            StreamReaderFactory readerFactory, SelectionHandler5 taskRunner) {
        this.context = Preconditions.checkNotNull(context);
        this.fileTypes = Preconditions
                .checkNotNull(readerFactory);
        this.taskRunner = Preconditions
                .checkNotNull(taskRunner);
        List list = new ArrayList();
        list.add(new FileNameLabelProvider(this, "File Pattern"));
        list.add(new DocumentLabelProvider(this, "File Mode"));
        this.tableModel = SelectableItemList.create(list, true);
    }

    public void setFile(File file) {
        // A file equal to the current one, as judged by Comparisons.equal, skips the rescan and
        // its dialog.
        if (Comparisons.equal(this.currentFile, file)) {
            return;
        }
        this.currentFile = file;
        refresh();
    }

    public Collection getRows() {
        return this.tableModel.getNodes();
    }

    public void refresh() {
        DialogPanel.show(new FileSetScanner(this.currentFile, this.tableModel,
                this.fileTypes), this.context, "Please Wait", true,
                this.taskRunner);
    }

    public ItemTable createTable() {
        ItemTable table = ItemTable.create(this.tableModel);
        // Model column 1 is the "File Mode" column added second in the constructor, so only the
        // pattern column shows.
        table.setColumnVisible(1, false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        return table;
    }

    public void fireChanged() {
        this.tableModel.fireTableDataChanged();
    }
}
