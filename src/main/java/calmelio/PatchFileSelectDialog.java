/*
 * Wizard page that lists candidate patch files in a table with name, path, revision and old and
 * new info columns. setFiles fills the table and seeds the selection. When the page is checked,
 * the selected files, kept in candidate order, are passed to the apply-patch page, and an empty
 * selection is rejected. updateButtons enables the wizard's fifth button only while something is
 * selected.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

final class PatchFileSelectDialog extends PanelBase {
    /**
     * Seeded from the initial selection in setFiles; getSelectedFiles and updateButtons read it.
     */
    final Set selectedFiles = new HashSet();
    /**
     * Holds a separate copy of the initial selection, so later changes to selectedFiles do not
     * touch it.
     */
    final Set initialSelection = new HashSet();
    private final SelectableItemList fileTable;
    private final JComponent contentPanel;
    private final ButtonStateManager wizard;

    private List candidateFiles;
    Map fileInfoMap;

    /**
     * Constructor.
     */
    public PatchFileSelectDialog(ButtonStateManager wizard) {
        super("Select Files to Patch");
        this.wizard = Preconditions.checkNotNull(wizard);
        final ColumnBase nameColumn = new NameColumn2(this);
        final List list = new ArrayList();
        list.add(nameColumn);
        list.add(new ParentPathProvider(this, "Path"));
        list.add(new MapValueProvider(this, "Switch to Revision"));
        list.add(new PrimaryNameRenderer(this, "Old Info"));
        list.add(new SecondaryNameRenderer(this, "New Info"));

        // The table is built from the five columns above, in the order they were added to the
        // list.
        fileTable = SelectableItemList.create(list, true);
        final ColumnSelectTable sorter = ColumnSelectTable.create(fileTable);
        // Sorted by the name column, the column that gets the sorter.
        sorter.setColumnSelected(0, false);
        nameColumn.setSorter(sorter);

        contentPanel = createFilesPanel();
    }

    /**
     * {@inheritDoc}
     */
    public JComponent getComponent() {
        return contentPanel;
    }

    /**
     * Rejects an empty selection before the selected files are handed to the dialog.
     */
    public void submitPatch(ApplyPatchDialog dialog) throws ValidationException {
        final List files = getSelectedFiles();
        if (files.isEmpty()) {
            // The exception points at the table component, and in this case the dialog receives no
            // files.
            throw new ValidationException(fileTable.getComponent(),
                    "No file to patch selected.",
                    "You need to select at least one file to be patched.");
        }
        dialog.setSelectedPatches(files);
    }

    public void setFiles(List candidateFiles, Set initialSelection,
        Map fileInfoMap) {
        // setFiles must run before submitPatch, because getSelectedFiles iterates candidateFiles.
        Preconditions.checkNotNull(candidateFiles);
        Preconditions.checkNotNull(initialSelection);
        Preconditions.checkNotNull(fileInfoMap);

        this.candidateFiles = candidateFiles;
        this.fileInfoMap = fileInfoMap;
        // addAll merges into the existing sets instead of replacing them, so a second setFiles
        // call adds to the earlier selection.
        this.initialSelection.addAll(initialSelection);
        selectedFiles.addAll(initialSelection);
        fileTable.setItems(candidateFiles);
    }

    private List getSelectedFiles() {
        final List result = new ArrayList(selectedFiles.size());
        // Walks the candidates instead of the set, so the result follows candidate order rather
        // than hash order, and any selected file that is not a candidate is dropped. Each
        // candidate is cast to FilePatch.
        for (Iterator it = candidateFiles.iterator(); it.hasNext(); ) {
            final FilePatch file = (FilePatch) it.next();
            if (selectedFiles.contains(file)) {
                result.add(file);
            }
        }
        return result;
    }

    private JComponent createFilesPanel() {
        final RowHeaderTable table = RowHeaderTable.newTable(fileTable.getComponent());
        table.setRowWidth(400);

        final FormBuilder builder = new FormBuilder();
        builder.addFillColumn();
        builder.addFillRow();
        builder.addField(table, 0, 0);
        return builder.build();
    }

    final void updateButtons() {
        // The fifth wizard button is enabled only while at least one file is selected.
        wizard.setFifthEnabled(selectedFiles.size() > 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        // The page is cast to ApplyPatchDialog, so any other page type fails with a
        // ClassCastException.
        submitPatch((ApplyPatchDialog) page);
    }

}
